/*
 * Turns the keyword Hash of a `**hash`-only call into a SplattedArgument that wraps an Array of
 * zero or one elements, so the call spreads it like a positional splat.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.ArgumentsExpander.SplattedArgument;

/**
 * Keyword arguments of a call made of `**hash` only: no argument at all when they are empty (as `m(...)`
 * passes on none), else the Hash; spread by the call as a splat.
 */
public final class KeywordSplatArgumentNode extends RubyContextSourceNode {

    /**
     * A HashLiteralNode.
     */
    @Child private RubyNode hash;

    public KeywordSplatArgumentNode(RubyNode hash) {
        this.hash = hash;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyHash value = (RubyHash) hash.execute(frame);
        // An empty Hash yields an empty Array, so the callee receives no extra argument rather
        // than `{}`. Example: `**{}` adds nothing, and `**{a: 1}` adds one Hash.
        final Object[] store = value.size == 0 ? RubyNode.EMPTY_ARGUMENTS : new Object[]{ value };
        return new SplattedArgument(ArrayHelpers.createArray(getContext(), store));
    }

}
