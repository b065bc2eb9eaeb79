/*
 * Evaluates an array-producing child and passes the resulting RubyArray to dropTail, together with
 * a copy-on-write helper node, a condition profile and the index fixed at construction. The first
 * call goes through executeAndSpecialize. That method inserts the helper, creates the profile,
 * publishes each behind a store-store fence and then sets the state bit. Later calls take the fast
 * path only while state is nonzero and both cached objects are non-null. A value that is not a
 * RubyArray reaches the slow path and raises UnsupportedSpecializationException.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.language.RubyNode;

@GeneratedBy(ArrayDropTailNode.class)
public final class ArrayDropTailNodeGen extends ArrayDropTailNode {

    @Child private RubyNode arrayNode;

    /**
     * Bit 0b1 marks the dropTail case as active; zero means the caches have not been set up, so
     * the first call always takes the slow path.
     */
    @CompilerDirectives.CompilationFinal private int state;

    @Child private ArrayCopyOnWriteNode cowNode;
    /**
     * Created once and kept, so the profile collects branch counts across every later call instead
     * of starting fresh.
     */
    @CompilerDirectives.CompilationFinal private ConditionProfile indexLargerThanSize;

    private ArrayDropTailNodeGen(int index, RubyNode arrayNode) {
        super(index);
        this.arrayNode = arrayNode;
    }

    @Override
    public RubyNode getArrayNode() {
        return arrayNode;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = state;
        Object arrayNodeValue_ = arrayNode.execute(frameValue);
        if ((state_ != 0) && (arrayNodeValue_ instanceof RubyArray)) {
            RubyArray arrayNodeValue__ = (RubyArray) arrayNodeValue_;
            ArrayCopyOnWriteNode cowNode__ = this.cowNode;
            if (cowNode__ != null) {
                ConditionProfile indexLargerThanSize__ = this.indexLargerThanSize;
                // Both caches must be non-null before use; this also covers a reader that sees
                // state set before both cache fields.
                if (indexLargerThanSize__ != null) {
                    return dropTail(arrayNodeValue__, cowNode__, indexLargerThanSize__);
                }
            }
        }
        // State and the caches are compilation-final, so compiled code is invalidated before the
        // slow path changes them.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arrayNodeValue_);
    }

    private RubyArray executeAndSpecialize(Object arrayNodeValue) {
        int state_ = state;
        if (arrayNodeValue instanceof RubyArray) {
            RubyArray arrayNodeValue_ = (RubyArray) arrayNodeValue;
            // insert adopts the new helper as a child of this node before it is cached.
            ArrayCopyOnWriteNode cowNode__ = (ArrayCopyOnWriteNode) super.insert(ArrayCopyOnWriteNodeGen.create());
            Objects.requireNonNull(cowNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // The fence orders the helper's construction before the field store, so a reader that
            // finds cowNode non-null sees a fully built object.
            VarHandle.storeStoreFence();
            this.cowNode = cowNode__;
            ConditionProfile indexLargerThanSize__ = ConditionProfile.create();
            Objects.requireNonNull(indexLargerThanSize__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.indexLargerThanSize = indexLargerThanSize__;
            // The state bit is set only after both caches are stored.
            state_ = state_ | 0b1 /* add-active-dropTail(RubyArray, ArrayCopyOnWriteNode, ConditionProfile) */;
            state = state_;
            return dropTail((arrayNodeValue_), cowNode__, indexLargerThanSize__);
        }
        throw new UnsupportedSpecializationException(this, new Node[] { arrayNode }, arrayNodeValue);
    }

    public static ArrayDropTailNode create(int index, RubyNode arrayNode) {
        return new ArrayDropTailNodeGen(index, arrayNode);
    }

}
