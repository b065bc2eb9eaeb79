/*
 * Jumps the source position to the given index: with length 4, @4 moves to the end and @5 throws
 * OutsideOfStringException, leaving the position unchanged.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.OutsideOfStringException;

/**
 * Moves to an absolute position of the source (unpack @).
 */
public class AtSourceNode extends FormatNode {

    private final int position;

    public AtSourceNode(int position) {
        this.position = position;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (position > getSourceLength(frame)) {
            throw new OutsideOfStringException();
        }
        setSourcePosition(frame, position);
        return null;
    }

}
