/*
 * Gives format nodes the output of the running format, read from the frame, so they can take it as
 * a child value.
 */
package org.renvitia.core.format.write;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * The output a format writes to: bytes for pack and format, the values array for unpack.
 */
public class OutputNode extends FormatNode {

    @Override
    public Object execute(VirtualFrame frame) {
        return getOutput(frame);
    }

}
