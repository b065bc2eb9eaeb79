/*
 * Writes a value at an int index of a RubyArray by picking one of five write strategies from the
 * index and the array's store. The five are: in bounds with a store that accepts the value, in
 * bounds needing a store that can hold it, extending by exactly one, and beyond the end for a
 * primitive or a non-primitive store. executeWrite reads the shared specializationState bits and
 * tries each active strategy in a fixed order. When none matches, it drops to the interpreter, and
 * executeAndSpecialize, under the node lock, records the first strategy whose guards hold and runs
 * it. Four strategies keep linked lists of per-store-kind libraries bounded by
 * ArrayGuards.storageStrategyLimit(); when a list is full, an uncached variant replaces it and an
 * exclusions bit keeps it from being rebuilt.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;

/**
 * Final subclass of ArrayWriteNormalizedNode, obtained through create(); the guards isInBounds and
 * isExtendingByOne and the write bodies are inherited, while this class only adds dispatch,
 * caching and specialization bookkeeping.
 */
@GeneratedBy(ArrayWriteNormalizedNode.class)
public final class ArrayWriteNormalizedNodeGen extends ArrayWriteNormalizedNode {

    /**
     * Resolved once and shared by every instance: create(store) gives a library specialized to one
     * store's type, createDispatched(1) one that dispatches over a single receiver kind, and
     * getUncached() one that serves any store.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Bit set of active strategies: 0b1 cached within, 0b10 uncached within, 0b100 cached
     * generalize, 0b1000 uncached generalize, 0b10000 extend by one, 0b100000 cached
     * beyond-primitive, 0b1000000 uncached beyond-primitive, 0b10000000 cached beyond-object,
     * 0b100000000 uncached beyond-object. Compiled code treats it as a constant, so it is only
     * changed after transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    /**
     * Bits 0b1, 0b10, 0b100 and 0b1000 mark the cached within, generalize, beyond-primitive and
     * beyond-object lists as replaced by their uncached variants; bits are only ever ORed in here,
     * never cleared.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclusions;

    /**
     * Head of the cached within-bounds list, newest entry first; each entry's library accepts one
     * store kind.
     */
    @Node.Child private WriteWithin0Data writeWithin0Cache;
    /**
     * Head of the cached generalize list, used when an in-bounds write carries a value the current
     * store rejects.
     */
    @Node.Child private WriteWithinGeneralizeNonMutable0Data writeWithinGeneralizeNonMutable0Cache;
    /**
     * New-store library for the uncached generalize variant, inserted just before bit 0b1000 is
     * published.
     */
    @Node.Child private ArrayStoreLibrary writeWithinGeneralizeNonMutable1NewArrays;
    /**
     * Append node for the extend-by-one strategy; set when bit 0b10000 is first turned on.
     */
    @Node.Child private ArrayAppendOneNode writeExtendByOneAppendNode;
    /**
     * Head of the cached beyond-primitive list, one entry per primitive store kind seen.
     */
    @Node.Child private WriteBeyondPrimitive0Data writeBeyondPrimitive0Cache;
    /**
     * New-store library and, below, counting loop profile for the uncached beyond-primitive
     * variant; both are set together before bit 0b1000000 is published.
     */
    @Node.Child private ArrayStoreLibrary writeBeyondPrimitive1NewArrays;
    @CompilerDirectives.CompilationFinal private LoopConditionProfile writeBeyondPrimitive1LoopProfile;
    /**
     * Head of the cached beyond-object list, for stores whose library reports isPrimitive false.
     */
    @Node.Child private WriteBeyondObject0Data writeBeyondObject0Cache;
    /**
     * Single shared entry for the uncached beyond-object variant; not a list, because its store
     * library is fetched uncached on each call.
     */
    @Node.Child private WriteBeyondObject1Data writeBeyondObject1Cache;

    /**
     * Private so every instance comes from create().
     */
    private ArrayWriteNormalizedNodeGen() {
    }

    /**
     * Fast path: returns from the first active strategy whose guards hold, in the same order
     * executeAndSpecialize adds them, so a call that would specialize to strategy N is not
     * captured by a later one. ExplodeLoop unrolls the walks over the cache lists, whose lengths
     * are bounded by the strategy limit.
     */
    @ExplodeLoop
    public Object executeWrite(RubyArray arg0Value, int arg1Value, Object arg2Value) {
        int state = specializationState;
        // Mask covers all nine strategy bits; zero means nothing was recorded yet and the call
        // goes straight to specialization.
        if ((state & 0b111111111) != 0) {
            if ((state & 0b1) != 0) {
                // An entry is used only when its library accepts this store; for example, with
                // entries for two store kinds, a write to an array of the older kind fails accepts
                // on the head and matches on next.
                for (WriteWithin0Data withinEntry_ = writeWithin0Cache; withinEntry_ != null; withinEntry_ = withinEntry_.next) {
                    if (withinEntry_.arrays.accepts(arg0Value.store)
                            && ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)
                            && withinEntry_.arrays.acceptsValue(arg0Value.store, arg2Value)) {
                        return writeWithin(arg0Value, arg1Value, arg2Value, withinEntry_.arrays);
                    }
                }
            }
            if ((state & 0b10) != 0) {
                // Makes this node the current encapsulating node while the uncached library is
                // called, so those calls see this node as their location; the finally block
                // restores the previous node even if a guard throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    if (ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)) {
                        ArrayStoreLibrary writeWithin1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if (writeWithin1Arrays.acceptsValue(arg0Value.store, arg2Value)) {
                            // The body runs behind a TruffleBoundary, so the uncached library
                            // calls are not pulled into compiled code.
                            return writeWithin1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    }
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }
            if ((state & 0b100) != 0) {
                for (WriteWithinGeneralizeNonMutable0Data generalizeEntry_ = writeWithinGeneralizeNonMutable0Cache; generalizeEntry_ != null; generalizeEntry_ = generalizeEntry_.next) {
                    // Same in-bounds test as the within list but with acceptsValue negated: the
                    // value can't go in the current store, so the write needs a more general one
                    // from newArrays.
                    if (generalizeEntry_.arrays.accepts(arg0Value.store)
                            && ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)
                            && !(generalizeEntry_.arrays.acceptsValue(arg0Value.store, arg2Value))) {
                        return writeWithinGeneralizeNonMutable(arg0Value, arg1Value, arg2Value, generalizeEntry_.arrays,
                                generalizeEntry_.newArrays);
                    }
                }
            }
            if ((state & 0b1000) != 0) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    if (ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)) {
                        ArrayStoreLibrary writeWithinGeneralizeNonMutable1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if (!writeWithinGeneralizeNonMutable1Arrays.acceptsValue(arg0Value.store, arg2Value)) {
                            return writeWithinGeneralizeNonMutable1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    }
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }
            // Needs no cache or library, only the stored append node; both in-bounds strategies
            // are tried before it.
            if ((state & 0b10000) != 0
                    && ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value)) {
                return writeExtendByOne(arg0Value, arg1Value, arg2Value, this.writeExtendByOneAppendNode);
            }
            if ((state & 0b100000) != 0) {
                for (WriteBeyondPrimitive0Data primitiveEntry_ = writeBeyondPrimitive0Cache; primitiveEntry_ != null; primitiveEntry_ = primitiveEntry_.next) {
                    // Beyond the end but not by exactly one, on a primitive store: the write uses
                    // a new store from newArrays and the entry's loop profile.
                    if (primitiveEntry_.arrays.accepts(arg0Value.store)
                            && !(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                            && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value))
                            && primitiveEntry_.arrays.isPrimitive(arg0Value.store)) {
                        return writeBeyondPrimitive(arg0Value, arg1Value, arg2Value, primitiveEntry_.arrays, primitiveEntry_.newArrays,
                                primitiveEntry_.loopProfile);
                    }
                }
            }
            if ((state & 0b1000000) != 0) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    if (!ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)
                            && !ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value)) {
                        ArrayStoreLibrary writeBeyondPrimitive1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if (writeBeyondPrimitive1Arrays.isPrimitive(arg0Value.store)) {
                            return writeBeyondPrimitive1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    }
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }
            if ((state & 0b10000000) != 0) {
                // Counterpart of the primitive case for non-primitive stores, which also carries
                // an ensureCapacityNode.
                for (WriteBeyondObject0Data objectEntry_ = writeBeyondObject0Cache; objectEntry_ != null; objectEntry_ = objectEntry_.next) {
                    if (objectEntry_.arrays.accepts(arg0Value.store)
                            && !(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                            && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value))
                            && !(objectEntry_.arrays.isPrimitive(arg0Value.store))) {
                        return writeBeyondObject(arg0Value, arg1Value, arg2Value, objectEntry_.arrays, objectEntry_.newArrays,
                                objectEntry_.ensureCapacityNode, objectEntry_.loopProfile);
                    }
                }
            }
            if ((state & 0b100000000) != 0) {
                WriteBeyondObject1Data objectEntry1 = this.writeBeyondObject1Cache;
                // The entry is stored in the field before bit 0b100000000 is set, so a reader that
                // sees the bit normally finds it; the null test keeps a missing entry from being
                // dereferenced.
                if (objectEntry1 != null) {
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        if ((!(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                                && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value)))) {
                            ArrayStoreLibrary arrays = ARRAY_STORE_LIBRARY_.getUncached();
                            if ((!(arrays.isPrimitive(arg0Value.store)))) {
                                return writeBeyondObject1Boundary(state, objectEntry1, arg0Value, arg1Value, arg2Value);
                            }
                        }
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                }
            }
        }
        // No active strategy matched: deoptimize any compiled code built on the current state,
        // then specialize in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
    }

    /**
     * Fetches the uncached library again inside the boundary and runs writeWithin with it.
     */
    @CompilerDirectives.TruffleBoundary
    private Object writeWithin1Boundary(int state, RubyArray arg0Value, int arg1Value, Object arg2Value) {
        ArrayStoreLibrary writeWithin1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
        return writeWithin(arg0Value, arg1Value, arg2Value, writeWithin1Arrays);
    }

    /**
     * Uses the uncached library for the current store and the dispatched library in
     * writeWithinGeneralizeNonMutable1NewArrays for the new store.
     */
    @CompilerDirectives.TruffleBoundary
    private Object writeWithinGeneralizeNonMutable1Boundary(int state, RubyArray arg0Value, int arg1Value, Object arg2Value) {
        ArrayStoreLibrary writeWithinGeneralizeNonMutable1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
        return writeWithinGeneralizeNonMutable(arg0Value, arg1Value, arg2Value, writeWithinGeneralizeNonMutable1Arrays,
                this.writeWithinGeneralizeNonMutable1NewArrays);
    }

    /**
     * Reuses the new-store library and loop profile stored when the uncached beyond-primitive
     * variant was enabled.
     */
    @CompilerDirectives.TruffleBoundary
    private Object writeBeyondPrimitive1Boundary(int state, RubyArray arg0Value, int arg1Value, Object arg2Value) {
        ArrayStoreLibrary writeBeyondPrimitive1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
        return writeBeyondPrimitive(arg0Value, arg1Value, arg2Value, writeBeyondPrimitive1Arrays, this.writeBeyondPrimitive1NewArrays,
                this.writeBeyondPrimitive1LoopProfile);
    }

    /**
     * Takes its new-store library, capacity node and loop profile from the shared entry, and the
     * current-store library from the uncached instance.
     */
    @CompilerDirectives.TruffleBoundary
    private Object writeBeyondObject1Boundary(int state, WriteBeyondObject1Data objectEntry1, RubyArray arg0Value, int arg1Value,
                                              Object arg2Value) {
        ArrayStoreLibrary arrays = ARRAY_STORE_LIBRARY_.getUncached();
        return writeBeyondObject(arg0Value, arg1Value, arg2Value, arrays, objectEntry1.newArrays,
                objectEntry1.ensureCapacityNode, objectEntry1.loopProfile);
    }

    /**
     * Slow path that picks and records a strategy under the node lock, then runs it after
     * releasing the lock. For each cached strategy it first looks for a matching entry, then tries
     * to add one, and if the list is excluded or full falls to the uncached variant, which
     * replaces the list for good.
     */
    private Object executeAndSpecialize(RubyArray arg0Value, int arg1Value, Object arg2Value) {
        Lock lock = getLock();
        // Tracks whether the lock is still held: each successful branch unlocks before running the
        // write body, and the outer finally must not unlock twice.
        boolean hasLock = true;
        lock.lock();
        try {
            int state = specializationState;
            int exclude = exclusions;
            // Snapshots of state, exclusions and cache count, compared in the inner finally to
            // decide on a polymorphism report; the state is zero only before any strategy was ever
            // recorded, so the lists are empty then and counting is skipped.
            int oldState = state & 0b111111111;
            int oldExclude = exclude;
            int oldCacheCount = state == 0 ? 0 : countCaches();
            try {

                // Skipped once the uncached within variant has excluded this list.
                if ((exclude & 0b01) == 0) {
                    int count0_ = 0;
                    WriteWithin0Data withinEntry;
                    if ((state & 0b1) != 0) {
                        withinEntry = writeWithin0Cache;
                        // Looks for an entry whose guards match; when none does, count0_ ends
                        // equal to the list length, which the limit check below uses.
                        while (withinEntry != null) {
                            if (withinEntry.arrays.accepts(arg0Value.store)
                                    && ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)
                                    && withinEntry.arrays.acceptsValue(arg0Value.store, arg2Value)) {
                                break;
                            }
                            withinEntry = withinEntry.next;
                            count0_++;
                        }
                    } else {
                        withinEntry = null;
                    }
                    if (withinEntry == null) {
                        if (ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)) {
                            // Library specialized to this store's type, inserted into the tree
                            // before its guards are called.
                            ArrayStoreLibrary withinArrays = super.insert(ARRAY_STORE_LIBRARY_.create(arg0Value.store));
                            if (withinArrays.acceptsValue(arg0Value.store, arg2Value)) {
                                // Worked case: with a limit of 2 and two entries already present,
                                // count0_ is 2, no entry is added, and control falls through to
                                // the uncached within variant.
                                if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                                    // The new entry becomes the head and links the previous head
                                    // as its next.
                                    withinEntry = super.insert(new WriteWithin0Data(writeWithin0Cache));
                                    withinEntry.arrays = withinEntry.insertAccessor(withinArrays);
                                    writeWithin0Cache = withinEntry;
                                    // The bit is published only after the entry is linked in, so a
                                    // fast-path reader that sees the bit also finds the entry.
                                    state = state | 0b1;
                                    specializationState = state;
                                }
                            }
                        }
                    }
                    if (withinEntry != null) {
                        // Released before the write so the body runs without holding the node
                        // lock.
                        lock.unlock();
                        hasLock = false;
                        return writeWithin(arg0Value, arg1Value, arg2Value, withinEntry.arrays);
                    }
                }
                ArrayStoreLibrary writeWithin1Arrays = null;
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    // Reached when the list is excluded, full, or its guards failed; only
                    // isInBounds and acceptsValue are tested because the uncached library serves
                    // any store.
                    if (ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)) {
                        writeWithin1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if (writeWithin1Arrays.acceptsValue(arg0Value.store, arg2Value)) {
                            // Switches to the uncached variant: set exclusion 0b01, drop the
                            // cached list, clear bit 0b1 with 0xfffffffe (all other bits kept),
                            // then set 0b10, so later in-bounds writes with accepted values go
                            // only through the uncached path.
                            exclude = exclude | 0b01;
                            exclusions = exclude;
                            writeWithin0Cache = null;
                            state = state & 0xfffffffe;
                            state = state | 0b10;
                            specializationState = state;
                            lock.unlock();
                            hasLock = false;
                            return writeWithin(arg0Value, arg1Value, arg2Value, writeWithin1Arrays);
                        }
                    }
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }

                // Same pattern as the within list, for in-bounds writes whose value the current
                // store rejects.
                if ((exclude & 0b10) == 0) {
                    int count1_ = 0;
                    WriteWithinGeneralizeNonMutable0Data generalizeEntry;
                    if ((state & 0b100) != 0) {
                        generalizeEntry = writeWithinGeneralizeNonMutable0Cache;
                        while (generalizeEntry != null) {
                            if (generalizeEntry.arrays.accepts(arg0Value.store)
                                    && ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)
                                    && !(generalizeEntry.arrays.acceptsValue(arg0Value.store, arg2Value))) {
                                break;
                            }
                            generalizeEntry = generalizeEntry.next;
                            count1_++;
                        }
                    } else {
                        generalizeEntry = null;
                    }
                    if (generalizeEntry == null) {
                        if (ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)) {
                            ArrayStoreLibrary generalizeArrays = super.insert(ARRAY_STORE_LIBRARY_.create(arg0Value.store));
                            if (!(generalizeArrays.acceptsValue(arg0Value.store, arg2Value))) {
                                if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                    generalizeEntry = super.insert(new WriteWithinGeneralizeNonMutable0Data(writeWithinGeneralizeNonMutable0Cache)
                                    );
                                    generalizeEntry.arrays = generalizeEntry.insertAccessor(generalizeArrays);
                                    // A second, dispatched library for the more general store the
                                    // write moves to, separate from the library bound to the
                                    // current store.
                                    generalizeEntry.newArrays = generalizeEntry.insertAccessor(ARRAY_STORE_LIBRARY_.createDispatched(1));
                                    writeWithinGeneralizeNonMutable0Cache = generalizeEntry;
                                    state = state | 0b100;
                                    specializationState = state;
                                }
                            }
                        }
                    }
                    if (generalizeEntry != null) {
                        lock.unlock();
                        hasLock = false;
                        return writeWithinGeneralizeNonMutable(arg0Value, arg1Value, arg2Value, generalizeEntry.arrays,
                                generalizeEntry.newArrays);
                    }
                }
                ArrayStoreLibrary writeWithinGeneralizeNonMutable1Arrays = null;
                EncapsulatingNodeReference encapsulating_1 = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_1 = encapsulating_1.set(this);
                try {
                    if (ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value)) {
                        writeWithinGeneralizeNonMutable1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if (!writeWithinGeneralizeNonMutable1Arrays.acceptsValue(arg0Value.store, arg2Value)) {
                            // Inserted before the state bit is set, so a fast-path call into the
                            // boundary finds it present.
                            this.writeWithinGeneralizeNonMutable1NewArrays = super.insert(ARRAY_STORE_LIBRARY_.createDispatched(1));
                            // Excludes the cached generalize list and clears bit 0b100 via
                            // 0xfffffffb before setting 0b1000.
                            exclude = exclude | 0b10;
                            exclusions = exclude;
                            writeWithinGeneralizeNonMutable0Cache = null;
                            state = state & 0xfffffffb;
                            state = state | 0b1000;
                            specializationState = state;
                            lock.unlock();
                            hasLock = false;
                            return writeWithinGeneralizeNonMutable(arg0Value, arg1Value, arg2Value,
                                    writeWithinGeneralizeNonMutable1Arrays,
                                    this.writeWithinGeneralizeNonMutable1NewArrays);

                        }
                    }
                } finally {
                    encapsulating_1.set(encapsulatingNode_1);
                }

                // Any in-bounds index has already returned above, because either acceptsValue or
                // its negation holds for it; only out-of-bounds indexes reach this test.
                if (ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value)) {
                    // Stored in a field and inserted into the tree so the fast path can reuse it
                    // once bit 0b10000 is set.
                    this.writeExtendByOneAppendNode = super.insert(ArrayAppendOneNode.create());
                    state = state | 0b10000;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return writeExtendByOne(arg0Value, arg1Value, arg2Value, this.writeExtendByOneAppendNode);
                }

                // Cached beyond-primitive list, skipped after exclusion bit 0b100 is set.
                if ((exclude & 0b100) == 0) {
                    int count2_ = 0;
                    WriteBeyondPrimitive0Data primitiveEntry;
                    if ((state & 0b100000) != 0) {
                        primitiveEntry = writeBeyondPrimitive0Cache;
                        while (primitiveEntry != null) {
                            if (primitiveEntry.arrays.accepts(arg0Value.store)
                                    && !(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                                    && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value))
                                    && primitiveEntry.arrays.isPrimitive(arg0Value.store)) {
                                break;
                            }
                            primitiveEntry = primitiveEntry.next;
                            count2_++;
                        }
                    } else {
                        primitiveEntry = null;
                    }
                    if (primitiveEntry == null) {
                        // Same two negated bounds guards as the fast path; the library is created
                        // only when they hold, and then isPrimitive picks between this strategy
                        // and the object one.
                        if (!(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                                && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value))) {
                            ArrayStoreLibrary primitiveArrays = super.insert(ARRAY_STORE_LIBRARY_.create(arg0Value.store));
                            if (primitiveArrays.isPrimitive(arg0Value.store)) {
                                if (count2_ < (ArrayGuards.storageStrategyLimit())) {
                                    primitiveEntry = super.insert(new WriteBeyondPrimitive0Data(writeBeyondPrimitive0Cache));
                                    primitiveEntry.arrays = primitiveEntry.insertAccessor(primitiveArrays);
                                    primitiveEntry.newArrays = primitiveEntry.insertAccessor(ARRAY_STORE_LIBRARY_.createDispatched(1));
                                    // Each cached entry gets its own counting loop profile, so
                                    // loop counts for different store kinds are kept apart.
                                    primitiveEntry.loopProfile = LoopConditionProfile.createCountingProfile();
                                    writeBeyondPrimitive0Cache = primitiveEntry;
                                    state = state | 0b100000;
                                    specializationState = state;
                                }
                            }
                        }
                    }
                    if (primitiveEntry != null) {
                        lock.unlock();
                        hasLock = false;
                        return writeBeyondPrimitive(arg0Value, arg1Value, arg2Value, primitiveEntry.arrays, primitiveEntry.newArrays,
                                primitiveEntry.loopProfile);
                    }
                }
                ArrayStoreLibrary writeBeyondPrimitive1Arrays = null;
                EncapsulatingNodeReference encapsulating_2 = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_2 = encapsulating_2.set(this);
                try {
                    if ((!(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                            && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value)))) {
                        writeBeyondPrimitive1Arrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if (writeBeyondPrimitive1Arrays.isPrimitive(arg0Value.store)) {
                            // The new-store library and loop profile are stored before the state
                            // bit is published, since the boundary method reads them from fields.
                            this.writeBeyondPrimitive1NewArrays = super.insert(ARRAY_STORE_LIBRARY_.createDispatched(1));
                            this.writeBeyondPrimitive1LoopProfile = LoopConditionProfile.createCountingProfile();
                            // Excludes the cached beyond-primitive list and clears bit 0b100000
                            // via 0xffffffdf before setting 0b1000000.
                            exclude = exclude | 0b100;
                            exclusions = exclude;
                            writeBeyondPrimitive0Cache = null;
                            state = state & 0xffffffdf;
                            state = state | 0b1000000;
                            specializationState = state;
                            lock.unlock();
                            hasLock = false;
                            return writeBeyondPrimitive(arg0Value, arg1Value, arg2Value, writeBeyondPrimitive1Arrays,
                                    this.writeBeyondPrimitive1NewArrays, this.writeBeyondPrimitive1LoopProfile);

                        }
                    }
                } finally {
                    encapsulating_2.set(encapsulatingNode_2);
                }

                // Cached beyond-object list, skipped after exclusion bit 0b1000 is set.
                if ((exclude & 0b1000) == 0) {
                    int count4_ = 0;
                    WriteBeyondObject0Data objectEntry;
                    if ((state & 0b10000000) != 0) {
                        objectEntry = writeBeyondObject0Cache;
                        while (objectEntry != null) {
                            if (objectEntry.arrays.accepts(arg0Value.store)
                                    && !(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                                    && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value))
                                    && !(objectEntry.arrays.isPrimitive(arg0Value.store))) {
                                break;
                            }
                            objectEntry = objectEntry.next;
                            count4_++;
                        }
                    } else {
                        objectEntry = null;
                    }
                    if (objectEntry == null) {
                        if (!(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                                && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value))) {
                            ArrayStoreLibrary objectArrays = super.insert(ARRAY_STORE_LIBRARY_.create(arg0Value.store));
                            if (!(objectArrays.isPrimitive(arg0Value.store))) {
                                if (count4_ < (ArrayGuards.storageStrategyLimit())) {
                                    objectEntry = super.insert(new WriteBeyondObject0Data(writeBeyondObject0Cache));
                                    objectEntry.arrays = objectEntry.insertAccessor(objectArrays);
                                    objectEntry.newArrays = objectEntry.insertAccessor(ARRAY_STORE_LIBRARY_.createDispatched(1));
                                    // Each entry carries its own capacity node alongside its
                                    // libraries and loop profile.
                                    objectEntry.ensureCapacityNode = objectEntry.insertAccessor(ArrayEnsureCapacityNode.create());
                                    objectEntry.loopProfile = LoopConditionProfile.createCountingProfile();
                                    writeBeyondObject0Cache = objectEntry;
                                    state = state | 0b10000000;
                                    specializationState = state;
                                }
                            }
                        }
                    }
                    if (objectEntry != null) {
                        lock.unlock();
                        hasLock = false;
                        return writeBeyondObject(arg0Value, arg1Value, arg2Value, objectEntry.arrays, objectEntry.newArrays,
                                objectEntry.ensureCapacityNode, objectEntry.loopProfile);
                    }
                }

                // Last resort for out-of-bounds, non-extending writes; since isPrimitive is either
                // true or false, these writes return either here or in the primitive variants
                // above.
                ArrayStoreLibrary arrays = null;
                WriteBeyondObject1Data objectEntry1 = null;
                EncapsulatingNodeReference encapsulating_3 = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_3 = encapsulating_3.set(this);
                try {
                    if ((!(ArrayWriteNormalizedNode.isInBounds(arg0Value, arg1Value))
                            && !(ArrayWriteNormalizedNode.isExtendingByOne(arg0Value, arg1Value)))) {
                        arrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if ((!(arrays.isPrimitive(arg0Value.store)))) {
                            // One entry shared by every non-primitive store kind, holding the
                            // dispatched new-store library, capacity node and loop profile.
                            objectEntry1 = super.insert(new WriteBeyondObject1Data());
                            objectEntry1.newArrays = objectEntry1.insertAccessor(ARRAY_STORE_LIBRARY_.createDispatched(1));
                            objectEntry1.ensureCapacityNode = objectEntry1.insertAccessor(ArrayEnsureCapacityNode.create());
                            objectEntry1.loopProfile = LoopConditionProfile.createCountingProfile();
                            writeBeyondObject1Cache = objectEntry1;
                            // Excludes the cached beyond-object list and clears bit 0b10000000 via
                            // 0xffffff7f before setting 0b100000000.
                            exclude = exclude | 0b1000;
                            exclusions = exclude;
                            writeBeyondObject0Cache = null;
                            state = state & 0xffffff7f;
                            state = state | 0b100000000;
                            specializationState = state;
                            lock.unlock();
                            hasLock = false;
                            return writeBeyondObject(arg0Value, arg1Value, arg2Value, arrays, objectEntry1.newArrays, objectEntry1.ensureCapacityNode,
                                    objectEntry1.loopProfile);

                        }
                    }
                } finally {
                    encapsulating_3.set(encapsulatingNode_3);
                }
                // Reached only if no strategy's guards held; the exception lists the three
                // argument values, with no child nodes for them.
                throw new UnsupportedSpecializationException(this, new Node[]{null, null, null}, new Object[]{arg0Value, arg1Value, arg2Value});
            } finally {
                // Runs on every exit, including the returns above; a node that was uninitialized
                // with no exclusions when this call began never reports.
                if (oldState != 0 || oldExclude != 0) {
                    checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                }
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports polymorphism when this call changed the strategy bits or exclusions, or grew a cache
     * list; for example, adding a second within entry keeps the state at 0b1 but raises the count
     * from 1 to 2.
     */
    private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
        int newState = specializationState & 0b111111111;
        int newExclude = exclusions;
        if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0
                || oldCacheCount < countCaches()) {
            reportPolymorphicSpecialize();
        }
    }

    /**
     * Sums the lengths of the four cached lists; the single uncached beyond-object entry is not
     * included.
     */
    private int countCaches() {
        int cacheCount = 0;
        {
            WriteWithin0Data withinEntry_ = writeWithin0Cache;
            while (withinEntry_ != null) {
                cacheCount++;
                withinEntry_ = withinEntry_.next;
            }
        }
        {
            WriteWithinGeneralizeNonMutable0Data generalizeEntry_ = writeWithinGeneralizeNonMutable0Cache;
            while (generalizeEntry_ != null) {
                cacheCount++;
                generalizeEntry_ = generalizeEntry_.next;
            }
        }
        {
            WriteBeyondPrimitive0Data primitiveEntry_ = writeBeyondPrimitive0Cache;
            while (primitiveEntry_ != null) {
                cacheCount++;
                primitiveEntry_ = primitiveEntry_.next;
            }
        }
        {
            WriteBeyondObject0Data objectEntry_ = writeBeyondObject0Cache;
            while (objectEntry_ != null) {
                cacheCount++;
                objectEntry_ = objectEntry_.next;
            }
        }
        return cacheCount;
    }

    /**
     * UNINITIALIZED with no strategy bits; MONOMORPHIC only when exactly one bit is set and every
     * cached list has at most one entry; POLYMORPHIC otherwise.
     */
    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if ((state & 0b111111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if (Integer.bitCount(state & 0b111111111) == 1) {
            WriteWithin0Data withinEntry = this.writeWithin0Cache;
            WriteWithinGeneralizeNonMutable0Data generalizeEntry = this.writeWithinGeneralizeNonMutable0Cache;
            WriteBeyondPrimitive0Data primitiveEntry = this.writeBeyondPrimitive0Cache;
            WriteBeyondObject0Data objectEntry = this.writeBeyondObject0Cache;
            if ((withinEntry == null || withinEntry.next == null)
                    && (generalizeEntry == null || generalizeEntry.next == null)
                    && (primitiveEntry == null || primitiveEntry.next == null)
                    && (objectEntry == null || objectEntry.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Only way to get an instance; the node starts with state zero and specializes on its first
     * write.
     */
    public static ArrayWriteNormalizedNode create() {
        return new ArrayWriteNormalizedNodeGen();
    }

    /**
     * One cached within entry; as a Node it can adopt its library child into the tree, and next
     * chains the older entries.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    private static final class WriteWithin0Data extends Node {

        /**
         * Older entry, or null at the tail; entries are only prepended, never removed one by one.
         */
        @Node.Child WriteWithin0Data next;
        @Node.Child ArrayStoreLibrary arrays;

        WriteWithin0Data(WriteWithin0Data next) {
            this.next = next;
        }

        /**
         * Reports NONE because the entry only holds children and does no dispatch of its own.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T accessor) {
            // Exposes the protected Node.insert so the enclosing node can adopt children under
            // this entry rather than under itself.
            return super.insert(accessor);
        }

    }

    /**
     * Cached generalize entry: arrays is bound to the current store's type, newArrays dispatches
     * over the store the write moves to.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    private static final class WriteWithinGeneralizeNonMutable0Data extends Node {

        @Node.Child WriteWithinGeneralizeNonMutable0Data next;
        @Node.Child ArrayStoreLibrary arrays;
        @Node.Child ArrayStoreLibrary newArrays;

        WriteWithinGeneralizeNonMutable0Data(WriteWithinGeneralizeNonMutable0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T accessor) {
            return super.insert(accessor);
        }

    }

    /**
     * Cached beyond-primitive entry pairing a store-specific library with a new-store library and
     * its own loop profile.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    private static final class WriteBeyondPrimitive0Data extends Node {

        @Node.Child WriteBeyondPrimitive0Data next;
        @Node.Child ArrayStoreLibrary arrays;
        @Node.Child ArrayStoreLibrary newArrays;
        /**
         * Compilation-final, so compiled code reads the profile reference as a constant.
         */
        @CompilerDirectives.CompilationFinal LoopConditionProfile loopProfile;

        WriteBeyondPrimitive0Data(WriteBeyondPrimitive0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T accessor) {
            return super.insert(accessor);
        }

    }

    /**
     * Cached beyond-object entry; in addition to the primitive case it holds the capacity node
     * used before the write.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    private static final class WriteBeyondObject0Data extends Node {

        @Node.Child WriteBeyondObject0Data next;
        @Node.Child ArrayStoreLibrary arrays;
        @Node.Child ArrayStoreLibrary newArrays;
        @Node.Child ArrayEnsureCapacityNode ensureCapacityNode;
        @CompilerDirectives.CompilationFinal LoopConditionProfile loopProfile;

        WriteBeyondObject0Data(WriteBeyondObject0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T accessor) {
            return super.insert(accessor);
        }

    }

    /**
     * The single shared entry for the uncached beyond-object variant; it has no arrays field or
     * next link because the current-store library is fetched uncached on each call.
     */
    @GeneratedBy(ArrayWriteNormalizedNode.class)
    private static final class WriteBeyondObject1Data extends Node {

        @Node.Child ArrayStoreLibrary newArrays;
        @Node.Child ArrayEnsureCapacityNode ensureCapacityNode;
        @CompilerDirectives.CompilationFinal LoopConditionProfile loopProfile;

        /**
         * Starts empty; executeAndSpecialize fills every field before publishing the entry.
         */
        WriteBeyondObject1Data() {
            super();
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T accessor) {
            return super.insert(accessor);
        }

    }

}
