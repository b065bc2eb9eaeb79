/*
 * Sets the output position absolutely: from position 5, @8 writes three NULs and @3 moves back to
 * 3, leaving later bytes in the array but outside the string length.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Moves to an absolute position of the output (pack @): cuts it there, or fills it with NULs.
 */
public class AtOutputNode extends FormatNode {

    private final int position;

    public AtOutputNode(int position) {
        this.position = position;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int current = getOutputPosition(frame);
        if (position > current) {
            writeNullBytes(frame, position - current);
        } else {
            setOutputPosition(frame, position);
            setStringLength(frame, position);
        }
        return null;
    }

}
