/*
 * Moves the source position back by count without touching the output: at position 4, X2 gives 2,
 * while X5 throws OutsideOfStringException.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.OutsideOfStringException;

/**
 * Goes back over bytes of the source (unpack X).
 */
public class BackSourceNode extends FormatNode {

    private final int count;

    public BackSourceNode(int count) {
        this.count = count;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int position = getSourcePosition(frame);
        if (count > position) {
            throw new OutsideOfStringException('X');
        }
        setSourcePosition(frame, position - count);
        return null;
    }

}
