/*
 * Builds the Array for an array literal that contains splats. Every part is evaluated left to
 * right into one Object[]. The ArgumentsExpander then spreads the splatted values in that
 * Object[], and ArrayHelpers wraps the result.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.ArgumentsExpander;

/**
 * An array literal with splats, `[a, *b, c]`: the splatted parts (SplatToArgumentNode values) spread.
 */
public final class ArrayConcatNode extends RubyContextSourceNode {

    @Children private final RubyNode[] parts;
    @Child private ArgumentsExpander expander = new ArgumentsExpander();

    public ArrayConcatNode(RubyNode[] parts) {
        this.parts = parts;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] values = new Object[parts.length];
        for (int n = 0; n < parts.length; n++) {
            values[n] = parts[n].execute(frame);
        }
        // All parts run before any expansion, so side effects happen in source order even when a
        // later part is a splat.
        return ArrayHelpers.createArray(getContext(), expander.expand(values));
    }

}
