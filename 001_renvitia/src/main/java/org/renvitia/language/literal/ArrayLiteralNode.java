/*
 * Evaluates each element node in order into a fresh Object[] and hands that to
 * ArrayHelpers.createArray, so each run of the literal yields its own Array.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * An array literal without splats: a new Array of the values each time.
 */
public final class ArrayLiteralNode extends RubyContextSourceNode {

    @Children private final RubyNode[] values;

    public ArrayLiteralNode(RubyNode[] values) {
        this.values = values;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        // The store is allocated per run, never shared between evaluations. ExplodeLoop can unroll
        // the loop because the element count is fixed when the node is built.
        final Object[] store = new Object[values.length];
        for (int n = 0; n < values.length; n++) {
            store[n] = values[n].execute(frame);
        }
        return ArrayHelpers.createArray(getContext(), store);
    }

}
