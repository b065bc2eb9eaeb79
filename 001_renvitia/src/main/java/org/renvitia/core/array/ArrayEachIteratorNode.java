/*
 * Drives an iteration such as Array#each from a given start index, while the consumer node passed
 * in decides what is done with each element. The consumer may run a block that grows, shrinks or
 * converts the array, so the size and store are read again for every element. When the store's
 * kind no longer fits the cached library, execute is called again from the current index and
 * another specialization takes over. Each iteration ends when the index reaches the size as it is
 * at that moment.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.LoopNode;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyContextNode;

/**
 * Gives each element of an array, from an index on, to a consumer, reading the size and store of
 * the array again for every element since the block may change them.
 */
@ImportStatic(ArrayGuards.class)
@ReportPolymorphism
public abstract class ArrayEachIteratorNode extends RubyContextNode {

    /**
     * What is done with each element: implemented by the node that uses the iterator.
     */
    public interface ArrayElementConsumerNode {

        /**
         * Called once per element, in index order, with the index the element was read from; the
         * consumer owns whatever the block does with it.
         */
        void accept(RubyArray array, RubyProc block, Object element, int index);

    }

    public static ArrayEachIteratorNode create() {
        return ArrayEachIteratorNodeGen.create();
    }

    public abstract RubyArray execute(RubyArray array, RubyProc block, int startAt,
            ArrayElementConsumerNode consumerNode);

    @Specialization(guards = { "array.size == 1", "startAt == 0" }, limit = "storageStrategyLimit()")
    protected RubyArray iterateOne(RubyArray array, RubyProc block, int startAt,
            ArrayElementConsumerNode consumerNode,
            @CachedLibrary("array.store") ArrayStoreLibrary arrays) {
        final Object store = array.store;
        // The one-element case reads index 0 without a loop; a second pass from index 1 runs only
        // if the block appended elements.
        consumerNode.accept(array, block, arrays.read(store, 0), 0);
        if (array.size > 1) {
            // the block made the array longer
            return execute(array, block, 1, consumerNode);
        }
        return array;
    }

    @Specialization(guards = "array.size != 1", limit = "storageStrategyLimit()")
    protected RubyArray iterateMany(RubyArray array, RubyProc block, int startAt,
            ArrayElementConsumerNode consumerNode,
            @CachedLibrary("array.store") ArrayStoreLibrary arrays,
            @Cached("createCountingProfile()") LoopConditionProfile loopProfile,
            @Cached ConditionProfile strategyMatchProfile) {
        int i = startAt;
        try {
            for (; loopProfile.profile(i < array.size); i++) {
                final Object store = array.store;
                // A block may have replaced the store with one of another kind; re-dispatching
                // from i continues with the next unread element instead of starting again.
                if (strategyMatchProfile.profile(arrays.accepts(store))) {
                    consumerNode.accept(array, block, arrays.read(store, i), i);
                } else {
                    return execute(array, block, i, consumerNode);
                }
            }
        } finally {
            // Reported in finally, so the loop count is passed on even when the consumer throws or
            // the loop leaves early through re-dispatch.
            LoopNode.reportLoopCount(this, i - startAt);
        }
        return array;
    }

}
