/*
 * Appends count zero bytes to the output through the FormatNode helper, and returns null.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Writes NUL bytes (pack x).
 */
public class WriteNullBytesNode extends FormatNode {

    private final int count;

    public WriteNullBytesNode(int count) {
        this.count = count;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        writeNullBytes(frame, count);
        return null;
    }

}
