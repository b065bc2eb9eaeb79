/*
 * Runs each child directive in array order against the same frame, so each one starts from the
 * source and output positions the one before left behind. It always returns null; the output lives
 * in the frame.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.core.format.FormatNode;

/**
 * Runs the directives of a format one after the other.
 */
public class SequenceNode extends FormatNode {

    @Children private final FormatNode[] children;

    public SequenceNode(FormatNode[] children) {
        this.children = children;
    }

    /**
     * ExplodeLoop unrolls this loop when the node is compiled, which relies on the children array
     * being final and never changing length.
     */
    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        for (FormatNode child : children) {
            child.execute(frame);
        }
        return null;
    }

}
