/*
 * Moves the output position back by count and cuts the string length to match: at position 5, X3
 * gives 2, while X6 throws OutsideOfStringException.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.OutsideOfStringException;

/**
 * Drops bytes from the end of the output (pack X).
 */
public class BackOutputNode extends FormatNode {

    private final int count;

    public BackOutputNode(int count) {
        this.count = count;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int position = getOutputPosition(frame);
        if (count > position) {
            throw new OutsideOfStringException('X');
        }
        setOutputPosition(frame, position - count);
        setStringLength(frame, position - count);
        return null;
    }

}
