/*
 * Builds a new Hash by walking keys and values as pairs in source order. A non-null key node adds
 * one entry. A null key marks a double-splat, whose value is converted by toHash and then copied
 * in entry by entry. Everything is set into one Hash in order, so a later key overwrites an
 * earlier one, including keys that arrive from a merged Hash.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.RubyContext;
import org.renvitia.core.hash.HashOperations;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * `{ key => value, **other }`: a new Hash of the entries in order, a later key replacing an earlier one.
 * A null key stands for `**value`, whose entries are merged.
 */
public final class HashLiteralNode extends RubyContextSourceNode {

    @Children private final RubyNode[] keys;
    @Children private final RubyNode[] values;
    /**
     * Created lazily on the first double-splat value that is not already a Hash, so literals that
     * only splat Hashes never insert a dispatch node.
     */
    @Child private DispatchNode toHashNode;

    public HashLiteralNode(RubyNode[] keys, RubyNode[] values) {
        assert keys.length == values.length;
        this.keys = keys;
        this.values = values;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        final RubyHash hash = HashOperations.newEmptyHash(context);
        for (int n = 0; n < keys.length; n++) {
            if (keys[n] == null) {
                merge(context, hash, toHash(values[n].execute(frame)));
            } else {
                // The key is evaluated before its value, so in `{a() => b()}` a is called before
                // b.
                final Object key = keys[n].execute(frame);
                set(context, hash, key, values[n].execute(frame));
            }
        }
        return hash;
    }

    private RubyHash toHash(Object value) {
        if (value instanceof RubyHash) {
            return (RubyHash) value;
        }
        if (toHashNode == null) {
            // Compiled code that assumed the child was absent is invalidated before the node is
            // inserted, so it is rebuilt with the dispatch node present.
            transferToInterpreterAndInvalidate();
            toHashNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        final Object converted = toHashNode.call(value, "to_hash");
        // However the to_hash call ends, any result that is not a Hash leads to the TypeError
        // below, which names the original value.
        if (converted instanceof RubyHash) {
            return (RubyHash) converted;
        }
        throw new RaiseException(getContext(),
                coreExceptions().typeErrorNoImplicitConversion(value, "Hash", this));
    }

    @TruffleBoundary
    private static void set(RubyContext context, RubyHash hash, Object key, Object value) {
        HashOperations.set(context, hash, key, value);
    }

    /**
     * Copies each entry of other through HashOperations.set, so a key already in hash takes
     * other's value, as a literal key written at that point would.
     */
    @TruffleBoundary
    private static void merge(RubyContext context, RubyHash hash, RubyHash other) {
        for (Object[] entry : HashOperations.entries(other)) {
            HashOperations.set(context, hash, entry[0], entry[1]);
        }
    }

}
