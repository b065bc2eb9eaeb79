/*
 * Runs an array-each iteration through one of two paths. Arrays of exactly one element with a
 * start index of zero take iterateOne, and arrays of any other size take iterateMany. Each path
 * first keeps a short per-node list of ArrayStoreLibrary entries, each matched by whether its
 * library accepts the array's store. When a new store would push the list past
 * ArrayGuards.storageStrategyLimit(), the list is dropped for good and an uncached library is
 * looked up on every call behind a Truffle boundary. execute only reads stateBits and the lists,
 * while executeAndSpecialize changes them under the node lock.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.proc.RubyProc;

@GeneratedBy(ArrayEachIteratorNode.class)
public final class ArrayEachIteratorNodeGen extends ArrayEachIteratorNode {

    /**
     * Resolved once and used two ways: create() builds a cached library for a list entry, and
     * getUncached() fetches a library per call on the uncached paths.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Active paths: 0b0001 cached iterateOne, 0b0010 uncached iterateOne, 0b0100 cached
     * iterateMany, 0b1000 uncached iterateMany. It is volatile so execute sees bits written under
     * the lock.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * 0b1 disables cached iterateOne and 0b10 disables cached iterateMany. Bits are only ever ORed
     * in here, so a disabled cached path stays disabled for this node.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Heads of singly linked lists. New entries are prepended, so the newest store seen is tried
     * first.
     */
    @Child private IterateOneData iterateOneCache;
    @Child private IterateManyData iterateManyCache;

    /**
     * Profiles for the uncached iterateMany path only; cached entries carry their own.
     */
    @CompilationFinal private LoopConditionProfile iterateManyLoopProfile;
    @CompilationFinal private ConditionProfile iterateManyStrategyMatchProfile;

    /**
     * Instances come only from create().
     */
    private ArrayEachIteratorNodeGen() {
    }

    @Override
    @ExplodeLoop
    public RubyArray execute(RubyArray arg0Value, RubyProc arg1Value, int arg2Value, ArrayEachIteratorNode.ArrayElementConsumerNode arg3Value) {
        // State is read once so every check in this call sees the same bits.
        int state = stateBits;
        if ((state & 0b1111) != 0 /* is-active any specialization */) {
            if ((state & 0b0001) != 0 /* is-active cached iterateOne */) {
                // The loop can be unrolled because the list never grows beyond
                // storageStrategyLimit() entries.
                for (IterateOneData cache = iterateOneCache; cache != null; cache = cache.next) {
                    if (cache.arrays.accepts((arg0Value.store)) && arg0Value.size == 1 && arg2Value == 0) {
                        return iterateOne(arg0Value, arg1Value, arg2Value, arg3Value, cache.arrays);
                    }
                }
            }
            // The uncached path checks only size and start index, since a fitting library is
            // fetched for whatever store the array holds.
            if ((state & 0b0010) != 0 /* is-active uncached iterateOne */ && arg0Value.size == 1 && arg2Value == 0) {
                return iterateOne1Boundary(state, arg0Value, arg1Value, arg2Value, arg3Value);
            }
            if ((state & 0b0100) != 0 /* is-active cached iterateMany */) {
                for (IterateManyData cache = iterateManyCache; cache != null; cache = cache.next) {
                    if (cache.arrays.accepts((arg0Value.store)) && arg0Value.size != 1) {
                        return iterateMany(arg0Value, arg1Value, arg2Value, arg3Value, cache.arrays, cache.loopProfile, cache.strategyMatchProfile);
                    }
                }
            }
            if ((state & 0b1000) != 0 /* is-active uncached iterateMany */ && arg0Value.size != 1) {
                return iterateMany1Boundary(state, arg0Value, arg1Value, arg2Value, arg3Value);
            }
        }
        // Reached when no active path fits. For example, a one-element array with start index 3
        // fails the iterateOne guards and the size != 1 guard, and so comes here on every call.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
    }

    @TruffleBoundary
    private RubyArray iterateOne1Boundary(int state, RubyArray arg0Value, RubyProc arg1Value, int arg2Value, ArrayElementConsumerNode arg3Value) {
        {
            // Makes this node the encapsulating node while the uncached library runs; the finally
            // block restores the previous one even if the iteration throws.
            Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
            try {
                ArrayStoreLibrary arrays_ = (ARRAY_STORE_LIBRARY.getUncached((arg0Value.store)));
                return iterateOne(arg0Value, arg1Value, arg2Value, arg3Value, arrays_);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(prev_);
            }
        }
    }

    @TruffleBoundary
    private RubyArray iterateMany1Boundary(int state, RubyArray arg0Value, RubyProc arg1Value, int arg2Value, ArrayElementConsumerNode arg3Value) {
        {
            Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
            try {
                ArrayStoreLibrary arrays_ = (ARRAY_STORE_LIBRARY.getUncached((arg0Value.store)));
                return iterateMany(arg0Value, arg1Value, arg2Value, arg3Value, arrays_, iterateManyLoopProfile, iterateManyStrategyMatchProfile);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(prev_);
            }
        }
    }

    private RubyArray executeAndSpecialize(RubyArray arg0Value, RubyProc arg1Value, int arg2Value, ArrayEachIteratorNode.ArrayElementConsumerNode arg3Value) {
        // The lock serializes changes to the bits and lists, so concurrent specializations cannot
        // both prepend or both exclude.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = stateBits;
        int exclude = excludeBits;
        int oldState = state & 0b1111;
        int oldExclude = exclude;
        // The cache count from before any change is kept so the finally block can tell whether
        // this call added entries.
        int oldCacheCount = state == 0 ? 0 : countCaches();
        try {
            if ((exclude & 0b1) == 0 /* is-not-excluded cached iterateOne */) {
                int oneCount_ = 0;
                IterateOneData cache = this.iterateOneCache;
                if ((state & 0b1) != 0 /* is-active */) {
                    // Breaking out leaves cache on the matching entry. Walking off the end leaves
                    // cache null and oneCount_ equal to the list length.
                    wrongIterateOne:
                    {
                        while (cache != null) {
                            if (cache.arrays.accepts((arg0Value.store)) && arg0Value.size == 1 && arg2Value == 0) {
                                break wrongIterateOne;
                            }
                            cache = cache.next;
                            oneCount_++;
                        }
                    }
                }
                // A new entry is added only below the limit. With a limit of 3 and three
                // non-accepting entries, none is added and control falls to the uncached branch.
                if (cache == null && arg0Value.size == 1 && arg2Value == 0 && oneCount_ < (ArrayGuards.storageStrategyLimit())) {
                    cache = this.insert(new ArrayEachIteratorNodeGen.IterateOneData(this.iterateOneCache));
                    // insertAccessor adopts the library as a child of the entry, so it sits in the
                    // node tree under that entry.
                    cache.arrays = ((ArrayStoreLibrary) cache.insertAccessor(ARRAY_STORE_LIBRARY.create((arg0Value.store))));
                    // The entry is filled in before it becomes the list head, and the state bit is
                    // set after.
                    this.iterateOneCache = cache;
                    state = state | 0b1 /* add-active cached iterateOne */;
                    this.stateBits = state;
                }
                // The lock is released before iterating, so the iteration itself never runs while
                // holding it.
                if (cache != null) {
                    lock.unlock();
                    hasLock = false;
                    return iterateOne(arg0Value, arg1Value, arg2Value, arg3Value, cache.arrays);
                }
            }
            ArrayStoreLibrary arrays_ = null;
            {
                Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    // Reached when cached iterateOne is excluded or full. The whole cached list is
                    // dropped and its bit cleared, so later calls go straight to the uncached
                    // path.
                    if (arg0Value.size == 1 && arg2Value == 0) {
                        arrays_ = (ARRAY_STORE_LIBRARY.getUncached((arg0Value.store)));
                        exclude = exclude | 0b1 /* add-excluded cached iterateOne */;
                        this.excludeBits = exclude;
                        this.iterateOneCache = null;
                        state = state & 0xfffffffe /* remove-active cached iterateOne */;
                        state = state | 0b10 /* add-active uncached iterateOne */;
                        this.stateBits = state;
                        lock.unlock();
                        hasLock = false;
                        return iterateOne(arg0Value, arg1Value, arg2Value, arg3Value, arrays_);
                    }
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev_);
                }
            }
            // Same scheme as iterateOne, but the guard only requires size != 1 and ignores the
            // start index.
            if ((exclude & 0b10) == 0 /* is-not-excluded cached iterateMany */) {
                int manyCount_ = 0;
                IterateManyData cache = this.iterateManyCache;
                if ((state & 0b100) != 0 /* is-active */) {
                    wrongIterateMany:
                    {
                        while (cache != null) {
                            if (cache.arrays.accepts((arg0Value.store)) && arg0Value.size != 1) {
                                break wrongIterateMany;
                            }
                            cache = cache.next;
                            manyCount_++;
                        }
                    }
                }
                // The new entry gets fresh profiles, so each cached store keeps its own loop count
                // and strategy-match history.
                if (cache == null && arg0Value.size != 1 && manyCount_ < (ArrayGuards.storageStrategyLimit())) {
                    cache = this.insert(new ArrayEachIteratorNodeGen.IterateManyData(this.iterateManyCache));
                    cache.arrays = ((ArrayStoreLibrary) cache.insertAccessor(ARRAY_STORE_LIBRARY.create((arg0Value.store))));
                    cache.loopProfile = LoopConditionProfile.createCountingProfile();
                    cache.strategyMatchProfile = ConditionProfile.create();
                    this.iterateManyCache = cache;
                    state = state | 0b100 /* add-active cached iterateMany */;
                    this.stateBits = state;
                }
                if (cache != null) {
                    lock.unlock();
                    hasLock = false;
                    return iterateMany(arg0Value, arg1Value, arg2Value, arg3Value, cache.arrays, cache.loopProfile, cache.strategyMatchProfile);
                }
            }
            ArrayStoreLibrary arrays__ = null;
            {
                Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    if (arg0Value.size != 1) {
                        arrays__ = (ARRAY_STORE_LIBRARY.getUncached((arg0Value.store)));
                        // New profiles are stored on the node before the state bit is published,
                        // so iterateMany1Boundary never reads them unset.
                        this.iterateManyLoopProfile = LoopConditionProfile.createCountingProfile();
                        this.iterateManyStrategyMatchProfile = ConditionProfile.create();
                        exclude = exclude | 0b10 /* add-excluded cached iterateMany */;
                        this.excludeBits = exclude;
                        this.iterateManyCache = null;
                        state = state & 0xfffffffb /* remove-active cached iterateMany */;
                        state = state | 0b1000 /* add-active uncached iterateMany */;
                        this.stateBits = state;
                        lock.unlock();
                        hasLock = false;
                        return iterateMany(arg0Value, arg1Value, arg2Value, arg3Value, arrays__, this.iterateManyLoopProfile, this.iterateManyStrategyMatchProfile);
                    }
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev_);
                }
            }
            // Only a one-element array with a nonzero start index reaches here, because every
            // other input matched one of the branches above.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        } finally {
            // A polymorphism check runs only when the node was already specialized or excluded
            // before this call; the very first specialization is not reported.
            if (oldState != 0 || oldExclude != 0) {
                checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
            }
            // hasLock is false after any early return that already unlocked, so the lock is never
            // released twice.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports when any state or exclude bit changed, or when either list grew.
     */
    private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
        int newState = stateBits & 0b1111;
        int newExclude = excludeBits;
        if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
            reportPolymorphicSpecialize();
        }
    }

    /**
     * Total entries across both lists; an uncached path contributes nothing.
     */
    private int countCaches() {
        int cacheCount = 0;
        for (IterateOneData cache = iterateOneCache; cache != null; cache = cache.next) {
            cacheCount++;
        }
        for (IterateManyData cache = iterateManyCache; cache != null; cache = cache.next) {
            cacheCount++;
        }
        return cacheCount;
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b1111) == 0 /* no specialization active */) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0 /* single specialization active */) {
            IterateOneData iterateOne__ = this.iterateOneCache;
            IterateManyData iterateMany__ = this.iterateManyCache;
            // Even with one active path, the node counts as monomorphic only if each list holds at
            // most one entry.
            if ((iterateOne__ == null || iterateOne__.next == null) && (iterateMany__ == null || iterateMany__.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ArrayEachIteratorNode create() {
        return new ArrayEachIteratorNodeGen();
    }

    /**
     * One cached iterateOne entry: a store library plus the link to the next entry.
     */
    @GeneratedBy(ArrayEachIteratorNode.class)
    private static final class IterateOneData extends Node {

        @Child IterateOneData next;
        @Child ArrayStoreLibrary arrays;

        IterateOneData(ArrayEachIteratorNodeGen.IterateOneData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // NONE keeps entries from counting as separate nodes when cost is reported.
            return NodeCost.NONE;
        }

        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return ((T) (super.insert(node)));
        }

    }

    /**
     * One cached iterateMany entry, which also holds its own loop and strategy-match profiles.
     */
    @GeneratedBy(ArrayEachIteratorNode.class)
    private static final class IterateManyData extends Node {

        @Child IterateManyData next;
        @Child ArrayStoreLibrary arrays;
        @CompilationFinal LoopConditionProfile loopProfile;
        @CompilationFinal ConditionProfile strategyMatchProfile;

        IterateManyData(ArrayEachIteratorNodeGen.IterateManyData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            // Same adoption helper as in IterateOneData, needed because insert is protected on
            // Node.
            return ((T) (super.insert(node)));
        }

    }

}
