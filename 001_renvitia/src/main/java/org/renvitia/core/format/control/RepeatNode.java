/*
 * Runs its child count times over the same frame, so each run starts where the last left the
 * positions; a count of zero or less runs nothing.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Runs a directive the number of times its count says.
 */
public class RepeatNode extends FormatNode {

    private final int count;

    @Child private FormatNode child;

    public RepeatNode(int count, FormatNode child) {
        this.count = count;
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        for (int i = 0; i < count; i++) {
            child.execute(frame);
        }
        return null;
    }

}
