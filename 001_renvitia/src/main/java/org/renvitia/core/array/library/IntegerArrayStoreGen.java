/*
 * Supplies the ArrayStoreLibrary implementation for receivers that are plain int[] arrays, and
 * registers it in a static initializer so that library lookups on an int[] find it. Two variants
 * exist. Cached nodes record in a bit set which argument-type cases they have already seen and run
 * only those on the fast path; anything else goes under a lock to a slow path that adds the case.
 * Uncached checks argument types on every call behind TruffleBoundary. Every operation ends in a
 * static method of IntegerArrayStore or one of its nested classes, so this code only picks the
 * overload and, for other store kinds, the ArrayStoreLibrary to pass along.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.ArrayGuards;

/**
 * Holder for the two static library factories and the export registration. It is never
 * instantiated; everything it does happens in its static initializer and nested classes.
 */
@GeneratedBy(IntegerArrayStore.class)
final class IntegerArrayStoreGen {

    /**
     * Used only inside the accepts assertions, to confirm that an int[] receiver reports no
     * dynamic dispatch target through the uncached DynamicDispatchLibrary.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Shared source of ArrayStoreLibrary instances for store arguments that are not int[].
     * create(value) builds an adoptable node for the bounded per-call-site caches, and
     * getUncached(value) serves the megamorphic fallbacks.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Private and empty because only the static state and nested classes are used.
     */
    private IntegerArrayStoreGen() {/* no instances */}

    static {
        // Runs once when the class is initialized. Until this registration happens, the
        // ArrayStoreLibrary machinery has no export to hand out for int[] receivers, so both
        // createCached and createUncached depend on it.
        LibraryExport.register(IntegerArrayStore.class, new ArrayStoreLibraryExports());
    }

    /**
     * Factory that the library framework calls to obtain cached or uncached ArrayStoreLibrary
     * instances for an int[] receiver. Its constructor binds the export to ArrayStoreLibrary and
     * to the receiver class int[].
     */
    @GeneratedBy(IntegerArrayStore.class)
    private static final class ArrayStoreLibraryExports extends LibraryExport<ArrayStoreLibrary> {

        private ArrayStoreLibraryExports() {
            // The receiver class is int[].class, cast to Class<?> so it fits the parameter type.
            // This is why every accepts check below is a plain instanceof int[] test.
            super(ArrayStoreLibrary.class, ((Class<?>)int[].class), true);
        }

        /**
         * Returns a fresh Uncached on each call. Its only precondition is the assertion that the
         * receiver is an int[]; the receiver value is not stored, so the instance works for any
         * int[].
         */
        @Override
        protected ArrayStoreLibrary createUncached(Object receiver) {
            assert receiver instanceof int[];
            ArrayStoreLibrary uncached = new Uncached();
            return uncached;
        }

        /**
         * Returns a new Cached node with an empty state. The node must be adopted into an AST
         * before use, which the getRootNode assertions in every Cached method check.
         */
        @Override
        @SuppressWarnings("unused")
        protected ArrayStoreLibrary createCached(Object receiver) {
            assert receiver instanceof int[];
            return new Cached();
        }

        /**
         * Self-specializing implementation: each library message keeps its own group of bits in
         * state_, and a bit is set the first time a matching argument type is seen. Fast paths
         * test only the bits already set. A miss invalidates compiled code and calls an
         * AndSpecialize method, which holds getLock() while it updates state_, exclude_ and the
         * caches.
         */
        @GeneratedBy(IntegerArrayStore.class)
        private static final class Cached extends ArrayStoreLibrary  {

            /**
             * Specialization bits. Bits 0-3 belong to acceptsAllValues; bits 4-6 (0b1110000) to
             * copyContents; 0x780 to generalizeForValue; 0x1f800 to generalizeForStore; 0x1e0000
             * to allocateForNewValue; 0x7e00000 to allocateForNewStore; 0x18000000 to
             * isDefaultValue. CompilationFinal lets compiled code fold the value, which is why
             * every write is preceded by transferToInterpreterAndInvalidate. volatile makes writes
             * done under the lock visible to readers that hold no lock.
             */
            @CompilationFinal volatile int state_;
            /**
             * Bits that permanently switch off a cached-library specialization once its cache has
             * overflowed: 0b01 for copyContents, 0b10 for generalizeForStore, 0b100 for
             * allocateForNewStore. Bits are only ever added here.
             */
            @CompilationFinal volatile int exclude_;
            /**
             * Heads of three singly linked lists of cached ArrayStoreLibrary nodes, one per
             * message that can specialize on a foreign store. New entries are pushed at the front,
             * and a list is set to null when its message moves to the uncached form.
             */
            @Child private Cached.CopyContentsCopyContents1Data copyContents_copyContents1_cache;
            @Child private Cached.GeneralizeForStoreGeneralize4Data generalizeForStore_generalize4_cache;
            @Child private Cached.AllocateForNewStoreAllocate4Data allocateForNewStore_allocate4_cache;

            Cached() {
            }

            /**
             * Claims exactly the int[] receivers. The assertion (active only with assertions
             * enabled) rejects an int[] for which DynamicDispatchLibrary names a dispatch target,
             * because this export is registered for the class itself.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof int[]) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof int[];
            }

            /**
             * Fast path. The second argument is tested against each already-active case in a fixed
             * order: ZeroLengthArrayStore, int[], DelegatedArrayStorage, then the Object fallback.
             * The first match calls the matching AcceptsAllValues method. With no active bits, or
             * no match, control goes to the slow path.
             */
            @Override
            public boolean acceptsAllValues(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                int[] arg0Value = (int[]) arg0Value_;
                int state = state_;
                // Single test of all four bits, so an uninitialized node skips the type checks at
                // once.
                if ((state & 0b1111) != 0 /* is-active acceptsAllValues(int[], Object, ZeroLengthArrayStore) || acceptsAllValues(int[], Object, int[]) || acceptsAllValues(int[], Object, DelegatedArrayStorage) || acceptsAllValues(int[], Object, Object) */) {
                    if ((state & 0b0001) != 0 /* is-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, ZeroLengthArrayStore arg1Value_) */ && arg1Value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore arg1Value_ = (ZeroLengthArrayStore) arg1Value;
                        return IntegerArrayStore.AcceptsAllValues.acceptsZeroValues(arg0Value, arg1Value_);
                    }
                    if ((state & 0b0010) != 0 /* is-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, int[] arg1Value_) */ && arg1Value instanceof int[]) {
                        int[] arg1Value_ = (int[]) arg1Value;
                        return IntegerArrayStore.AcceptsAllValues.acceptsIntValues(arg0Value, arg1Value_);
                    }
                    if ((state & 0b0100) != 0 /* is-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, DelegatedArrayStorage arg1Value_) */ && arg1Value instanceof DelegatedArrayStorage) {
                        DelegatedArrayStorage arg1Value_ = (DelegatedArrayStorage) arg1Value;
                        return IntegerArrayStore.AcceptsAllValues.acceptsDelegateValues(arg0Value, arg1Value_);
                    }
                    // The fallback case is taken only if the guard confirms the value does not
                    // belong to a typed case that is still inactive. Otherwise, an int[] arriving
                    // after the fallback had been activated would keep using the generic method
                    // instead of activating its own case.
                    if ((state & 0b1000) != 0 /* is-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, Object arg1Value_) */ && acceptsAllValuesFallbackGuard_(state, arg0Value, arg1Value)) {
                        return IntegerArrayStore.AcceptsAllValues.acceptsOtherValues(arg0Value, arg1Value);
                    }
                }
                // Discards compiled code that assumed the current state_, so the bit added next is
                // seen when the code is compiled again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return acceptsAllValuesAndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Slow path. Under the lock it rereads state_ (another thread may have added bits),
             * picks the first matching case in the same order as the fast path, sets that case's
             * bit, and calls the case's method. The fallback bit 0b1000 is set only when none of
             * the three types matched.
             */
            private boolean acceptsAllValuesAndSpecialize(int[] arg0Value, Object arg1Value) {
                Lock lock = getLock();
                // hasLock records whether the lock is still held, so the finally block unlocks
                // exactly once, whether a branch has already released it or an exception escaped
                // before that point.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arg1Value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore arg1Value_ = (ZeroLengthArrayStore) arg1Value;
                        // Bits are ORed in and never removed for this message, so repeated or
                        // concurrent slow-path visits leave the same state. For example, with a
                        // state of 0b0010, seeing a ZeroLengthArrayStore gives 0b0011.
                        state_ = state = state | 0b0001 /* add-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, ZeroLengthArrayStore arg1Value_) */;
                        // The lock is released before the IntegerArrayStore method runs, so the
                        // lock covers only the state change and not the work, which may be slow or
                        // re-enter this node.
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AcceptsAllValues.acceptsZeroValues(arg0Value, arg1Value_);
                    }
                    if (arg1Value instanceof int[]) {
                        int[] arg1Value_ = (int[]) arg1Value;
                        state_ = state = state | 0b0010 /* add-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, int[] arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AcceptsAllValues.acceptsIntValues(arg0Value, arg1Value_);
                    }
                    if (arg1Value instanceof DelegatedArrayStorage) {
                        DelegatedArrayStorage arg1Value_ = (DelegatedArrayStorage) arg1Value;
                        state_ = state = state | 0b0100 /* add-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, DelegatedArrayStorage arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AcceptsAllValues.acceptsDelegateValues(arg0Value, arg1Value_);
                    }
                    // Reached for every value that is not one of the three named types, including
                    // null, because instanceof is false for null.
                    state_ = state = state | 0b1000 /* add-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, Object arg1Value_) */;
                    lock.unlock();
                    hasLock = false;
                    return IntegerArrayStore.AcceptsAllValues.acceptsOtherValues(arg0Value, arg1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports the cost from the acceptsAllValues bits only. No bit gives UNINITIALIZED.
             * Exactly one bit gives MONOMORPHIC, found by x & (x - 1) == 0: for 0b0100, 0b0100 &
             * 0b0011 = 0. More bits give POLYMORPHIC: 0b0110 & 0b0101 = 0b0100, which is not zero.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0 /* is-state_0 acceptsAllValues(int[], Object, ZeroLengthArrayStore) || acceptsAllValues(int[], Object, int[]) || acceptsAllValues(int[], Object, DelegatedArrayStorage) || acceptsAllValues(int[], Object, Object) */) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b1111 & ((state & 0b1111) - 1)) == 0 /* is-single-state_0 acceptsAllValues(int[], Object, ZeroLengthArrayStore) || acceptsAllValues(int[], Object, int[]) || acceptsAllValues(int[], Object, DelegatedArrayStorage) || acceptsAllValues(int[], Object, Object) */)) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Three cases on the non-receiver store argument (the third parameter). For an int[],
             * the direct overload is called. For another store accepted by a cached
             * ArrayStoreLibrary entry and rejected by isIntStore, that entry is passed. Otherwise,
             * with the uncached bit set and isIntStore false, the call goes through the boundary
             * method. ExplodeLoop unrolls the cache walk, which is bounded by the entry limit.
             */
            @Override
            @ExplodeLoop
            public void copyContents(Object arg0Value_, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                int[] arg0Value = (int[]) arg0Value_;
                int state = state_;
                // Mask 0b1110000 covers all three copyContents bits (4, 5 and 6). They sit just
                // above the acceptsAllValues bits and do not overlap them.
                if ((state & 0b1110000) != 0 /* is-active copyContents(int[], int, Object, int, int, int[]) || copyContents(int[], int, Object, int, int, ArrayStoreLibrary) || copyContents(int[], int, Object, int, int, Object) */) {
                    if ((state & 0b0010000) != 0 /* is-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, int[] arg2Value_) */ && arg2Value instanceof int[]) {
                        int[] arg2Value_ = (int[]) arg2Value;
                        IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value_, arg3Value, arg4Value);
                        return;
                    }
                    if ((state & 0b1100000) != 0 /* is-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, ArrayStoreLibrary destStores) || copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, Object destStores) */) {
                        if ((state & 0b0100000) != 0 /* is-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, ArrayStoreLibrary destStores) */) {
                            // Walks the list from the newest entry. Each node is a @Child, so
                            // compiled code sees a fixed chain of constant length.
                            for (Cached.CopyContentsCopyContents1Data s2_ = this.copyContents_copyContents1_cache; s2_ != null; s2_ = s2_.next_) {
                                // Both guards are needed. accepts ties the entry to the store kind
                                // it was created for, and the isIntStore check keeps int-store
                                // arguments that are not raw int[] out of this case; those end in
                                // the slow path's exception.
                                if ((s2_.destStores_.accepts(arg2Value)) && (!IntegerArrayStore.CopyContents.isIntStore(arg2Value))) {
                                    IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, s2_.destStores_);
                                    return;
                                }
                            }
                        }
                        // Reached only after the cache has been given up, in which case bit 5 and
                        // the list have already been cleared. Any non-int store is then served
                        // through an uncached library, at the cost of a boundary call.
                        if ((state & 0b1000000) != 0 /* is-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, Object destStores) */) {
                            if (!IntegerArrayStore.CopyContents.isIntStore(arg2Value)) {
                                copyContents2Boundary(state, arg0Value, arg1Value, arg2Value, arg3Value, arg4Value);
                                return;
                            }
                        }
                    }
                }
                // Also reached when the argument is an int store that is not an int[], so the slow
                // path sees the argument and throws.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                copyContentsAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value);
                return;
            }

            /**
             * Looks up the uncached ArrayStoreLibrary for the destination on each call.
             * TruffleBoundary keeps this megamorphic lookup and the call out of compiled code.
             */
            @TruffleBoundary
            private void copyContents2Boundary(int state, int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                // Makes this node the current encapsulating node while the uncached library runs,
                // and restores the previous one in finally, so an exception cannot leave this node
                // installed.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary copyContents_copyContents2_destStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg2Value);
                    IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, copyContents_copyContents2_destStores__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            /**
             * Slow path for copyContents, run under the lock, which picks the case in this order:
             * raw int[]; a matching or newly added cache entry, unless exclude bit 0b01 is set;
             * the uncached library; and an UnsupportedSpecializationException if the argument is
             * an int store that is not an int[].
             */
            private void copyContentsAndSpecialize(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    // The int[] check comes first and needs no cache entry, so an int[]
                    // destination never uses up a cache slot.
                    if (arg2Value instanceof int[]) {
                        int[] arg2Value_ = (int[]) arg2Value;
                        state_ = state = state | 0b0010000 /* add-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, int[] arg2Value_) */;
                        lock.unlock();
                        hasLock = false;
                        IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value_, arg3Value, arg4Value);
                        return;
                    }
                    // Once exclude bit 0b01 is set, the cached list is skipped for good and every
                    // miss goes straight to the uncached block.
                    if ((exclude & 0b01) == 0 /* is-not-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, ArrayStoreLibrary destStores) */) {
                        int count2_ = 0;
                        Cached.CopyContentsCopyContents1Data s2_ = this.copyContents_copyContents1_cache;
                        if ((state & 0b0100000) != 0 /* is-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, ArrayStoreLibrary destStores) */) {
                            // Counts entries that do not match while walking. count2_ ends equal
                            // to the list length when nothing matches, and that count is compared
                            // with the limit below.
                            while (s2_ != null && (!s2_.destStores_.accepts(arg2Value) || IntegerArrayStore.CopyContents.isIntStore(arg2Value))) {
                                s2_ = s2_.next_;
                                count2_++;
                            }
                        }
                        // A new entry is added only when nothing matched, the argument is not an
                        // int store, and fewer than ArrayGuards.storageStrategyLimit() entries
                        // exist. For example, with a limit of 2 and two entries already present, a
                        // third store kind gives count2_ = 2, nothing is added, and the code falls
                        // through to the uncached block.
                        if (s2_ == null) {
                            if (!IntegerArrayStore.CopyContents.isIntStore(arg2Value)) {
                                if (count2_ < (ArrayGuards.storageStrategyLimit())) {
                                    // The new node is pushed at the front, with next_ pointing at
                                    // the old head. insert adopts it under this node before it
                                    // becomes reachable through the field.
                                    s2_ = super.insert(new Cached.CopyContentsCopyContents1Data(this.copyContents_copyContents1_cache));
                                    // create(arg2Value) builds a library specialized for this
                                    // store kind, and insertAccessor adopts it under the new data
                                    // node, so its accepts is the guard used on later fast-path
                                    // visits.
                                    s2_.destStores_ = s2_.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(arg2Value));
                                    this.copyContents_copyContents1_cache = s2_;
                                    state_ = state = state | 0b0100000 /* add-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, ArrayStoreLibrary destStores) */;
                                }
                            }
                        }
                        // s2_ is non-null only if an entry matched or was just added. In both
                        // cases the lock is released and that entry's library is passed to the
                        // copy.
                        if (s2_ != null) {
                            lock.unlock();
                            hasLock = false;
                            IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, s2_.destStores_);
                            return;
                        }
                    }
                    {
                        // Uncached case, used once the cache is full or excluded. The
                        // encapsulating node is set for the getUncached lookup and for the copy
                        // that follows it.
                        ArrayStoreLibrary copyContents_copyContents2_destStores__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            if (!IntegerArrayStore.CopyContents.isIntStore(arg2Value)) {
                                copyContents_copyContents2_destStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg2Value);
                                // Switching to the uncached form is one-way. The exclude bit
                                // blocks new entries, the list is dropped so its nodes can be
                                // collected, and bit 5 is cleared so the fast path stops walking a
                                // list that is gone.
                                this.exclude_ = exclude = exclude | 0b01 /* add-exclude copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, ArrayStoreLibrary destStores) */;
                                copyContents_copyContents1_cache = null;
                                // 0xffffffdf is the complement of 0x20, that is bit 5, the
                                // cached-library copyContents case. Only that bit is cleared
                                // before bit 6 (0x40) is set.
                                state = (state & 0xffffffdf) /* remove-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, ArrayStoreLibrary destStores) */;
                                state_ = state = state | 0b1000000 /* add-state_0 copyContents(int[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value, Object destStores) */;
                                lock.unlock();
                                hasLock = false;
                                IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, copyContents_copyContents2_destStores__);
                                return;
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                        // Reached only for an argument that is not an int[] and for which
                        // isIntStore is true; no case accepts it. The null entries show that there
                        // are no child nodes for the arguments.
                        throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, arg0Value, arg1Value, arg2Value, arg3Value, arg4Value);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Picks an ArrayAllocator from the type of the new value: Integer, Long, Double, or
             * any other object. The boxed values are unboxed so the primitive overloads of
             * GeneralizeForValue.generalize receive an int, long or double.
             */
            @Override
            public ArrayAllocator generalizeForValue(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                int[] arg0Value = (int[]) arg0Value_;
                int state = state_;
                // 0x780 covers bits 7-10, one for each of the four value-type cases.
                if ((state & 0x780) != 0 /* is-active generalizeForValue(int[], Object, int) || generalizeForValue(int[], Object, long) || generalizeForValue(int[], Object, double) || generalizeForValue(int[], Object, Object) */) {
                    if ((state & 0x80) != 0 /* is-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, int arg1Value_) */ && arg1Value instanceof Integer) {
                        int arg1Value_ = (int)(Integer) arg1Value;
                        return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                    }
                    if ((state & 0x100) != 0 /* is-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, long arg1Value_) */ && arg1Value instanceof Long) {
                        long arg1Value_ = (long)(Long) arg1Value;
                        return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                    }
                    if ((state & 0x200) != 0 /* is-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, double arg1Value_) */ && arg1Value instanceof Double) {
                        double arg1Value_ = (double)(Double) arg1Value;
                        return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                    }
                    // As in acceptsAllValues, the Object case applies only when the value's boxed
                    // type does not have an inactive primitive case waiting to be activated.
                    if ((state & 0x400) != 0 /* is-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, Object arg1Value_) */ && generalizeForValueFallbackGuard_(state, arg0Value, arg1Value)) {
                        return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForValueAndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Sets exactly one of bits 7-10, based on the first matching type, under the lock. A
             * null value or any non-numeric box ends in the Object case with bit 0x400.
             */
            private ArrayAllocator generalizeForValueAndSpecialize(int[] arg0Value, Object arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arg1Value instanceof Integer) {
                        int arg1Value_ = (int)(Integer) arg1Value;
                        state_ = state = state | 0x80 /* add-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, int arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                    }
                    if (arg1Value instanceof Long) {
                        long arg1Value_ = (long)(Long) arg1Value;
                        state_ = state = state | 0x100 /* add-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, long arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                    }
                    if (arg1Value instanceof Double) {
                        double arg1Value_ = (double)(Double) arg1Value;
                        state_ = state = state | 0x200 /* add-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, double arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                    }
                    state_ = state = state | 0x400 /* add-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, Object arg1Value_) */;
                    lock.unlock();
                    hasLock = false;
                    return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Same pattern as copyContents, for the store argument: raw int[], long[], double[]
             * and Object[] each get a direct overload. Other store kinds use a cached
             * ArrayStoreLibrary entry (bit 0x8000) or, once the cache is given up, the uncached
             * boundary method (bit 0x10000). Unlike copyContents, no guard rejects any remaining
             * value.
             */
            @Override
            @ExplodeLoop
            public ArrayAllocator generalizeForStore(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                int[] arg0Value = (int[]) arg0Value_;
                int state = state_;
                // 0x1f800 covers bits 11-16, the six cases of this message.
                if ((state & 0x1f800) != 0 /* is-active generalizeForStore(int[], Object, int[]) || generalizeForStore(int[], Object, long[]) || generalizeForStore(int[], Object, double[]) || generalizeForStore(int[], Object, Object[]) || generalizeForStore(int[], Object, Object, ArrayStoreLibrary) || generalizeForStore(int[], Object, Object, Object) */) {
                    if ((state & 0x800) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, int[] arg1Value_) */ && arg1Value instanceof int[]) {
                        int[] arg1Value_ = (int[]) arg1Value;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    if ((state & 0x1000) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, long[] arg1Value_) */ && arg1Value instanceof long[]) {
                        long[] arg1Value_ = (long[]) arg1Value;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    if ((state & 0x2000) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, double[] arg1Value_) */ && arg1Value instanceof double[]) {
                        double[] arg1Value_ = (double[]) arg1Value;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    if ((state & 0x4000) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object[] arg1Value_) */ && arg1Value instanceof Object[]) {
                        Object[] arg1Value_ = (Object[]) arg1Value;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    if ((state & 0x18000) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object arg1Value_, ArrayStoreLibrary newStores) || generalizeForStore(int[] arg0Value, Object arg1Value, Object arg1Value_, Object newStores) */) {
                        // An entry is chosen by its library's accepts alone. The four Java array
                        // types are handled before it, so a plain array never reaches this walk
                        // while its typed bit is set.
                        if ((state & 0x8000) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object arg1Value_, ArrayStoreLibrary newStores) */) {
                            for (Cached.GeneralizeForStoreGeneralize4Data s5_ = this.generalizeForStore_generalize4_cache; s5_ != null; s5_ = s5_.next_) {
                                if ((s5_.newStores_.accepts(arg1Value))) {
                                    return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value, s5_.newStores_);
                                }
                            }
                        }
                        // No further guard is needed: once bit 0x10000 is set, any store not
                        // caught by the typed cases is handled here.
                        if ((state & 0x10000) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object arg1Value_, Object newStores) */) {
                            return generalize5Boundary(state, arg0Value, arg1Value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForStoreAndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Uncached lookup and call for generalizeForStore. It is kept behind a boundary for
             * the same reason as copyContents2Boundary.
             */
            @TruffleBoundary
            private ArrayAllocator generalize5Boundary(int state, int[] arg0Value, Object arg1Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary generalizeForStore_generalize5_newStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg1Value);
                    return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value, generalizeForStore_generalize5_newStores__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            /**
             * Slow path for generalizeForStore. It tests the four array types first, then the
             * bounded cache (unless exclude bit 0b10 is set), then the uncached library. With no
             * extra guard, this message has no path that throws.
             */
            private ArrayAllocator generalizeForStoreAndSpecialize(int[] arg0Value, Object arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (arg1Value instanceof int[]) {
                        int[] arg1Value_ = (int[]) arg1Value;
                        state_ = state = state | 0x800 /* add-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, int[] arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    if (arg1Value instanceof long[]) {
                        long[] arg1Value_ = (long[]) arg1Value;
                        state_ = state = state | 0x1000 /* add-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, long[] arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    if (arg1Value instanceof double[]) {
                        double[] arg1Value_ = (double[]) arg1Value;
                        state_ = state = state | 0x2000 /* add-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, double[] arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    if (arg1Value instanceof Object[]) {
                        Object[] arg1Value_ = (Object[]) arg1Value;
                        state_ = state = state | 0x4000 /* add-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object[] arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                    }
                    // Exclude bit 0b10 is specific to this message. Overflow of another message's
                    // cache does not affect it.
                    if ((exclude & 0b10) == 0 /* is-not-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object newStores) */) {
                        int count5_ = 0;
                        Cached.GeneralizeForStoreGeneralize4Data s5_ = this.generalizeForStore_generalize4_cache;
                        if ((state & 0x8000) != 0 /* is-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object arg1Value_, ArrayStoreLibrary newStores) */) {
                            // Stops at the first entry whose library accepts the value. count5_
                            // counts the entries passed over, and is compared with the limit only
                            // if nothing matched.
                            while (s5_ != null) {
                                if ((s5_.newStores_.accepts(arg1Value))) {
                                    break;
                                }
                                s5_ = s5_.next_;
                                count5_++;
                            }
                        }
                        if (s5_ == null) {
                            // Without an isIntStore or basicStore guard, every miss below the
                            // limit adds an entry; at the limit the message switches to uncached.
                            if (count5_ < (ArrayGuards.storageStrategyLimit())) {
                                s5_ = super.insert(new Cached.GeneralizeForStoreGeneralize4Data(this.generalizeForStore_generalize4_cache));
                                s5_.newStores_ = s5_.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(arg1Value));
                                this.generalizeForStore_generalize4_cache = s5_;
                                state_ = state = state | 0x8000 /* add-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object arg1Value_, ArrayStoreLibrary newStores) */;
                            }
                        }
                        if (s5_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value, s5_.newStores_);
                        }
                    }
                    {
                        ArrayStoreLibrary generalizeForStore_generalize5_newStores__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            generalizeForStore_generalize5_newStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg1Value);
                            // Same one-way switch as for copyContents. Exclude bit 0b10 is set,
                            // the list is dropped, and 0xffff7fff clears bit 15 (0x8000) before
                            // bit 16 (0x10000) is set.
                            this.exclude_ = exclude = exclude | 0b10 /* add-exclude generalizeForStore(int[] arg0Value, Object arg1Value, Object newStores) */;
                            generalizeForStore_generalize4_cache = null;
                            state = (state & 0xffff7fff) /* remove-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object newStores) */;
                            state_ = state = state | 0x10000 /* add-state_0 generalizeForStore(int[] arg0Value, Object arg1Value, Object arg1Value_, Object newStores) */;
                            lock.unlock();
                            hasLock = false;
                            return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value, generalizeForStore_generalize5_newStores__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Allocates new storage according to the incoming value's type, as in
             * generalizeForValue; arg2Value is passed unchanged to every overload. Bits 17-20
             * (0x1e0000) hold the four cases.
             */
            @Override
            public Object allocateForNewValue(Object arg0Value_, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                int[] arg0Value = (int[]) arg0Value_;
                int state = state_;
                if ((state & 0x1e0000) != 0 /* is-active allocateForNewValue(int[], Object, int, int) || allocateForNewValue(int[], Object, long, int) || allocateForNewValue(int[], Object, double, int) || allocateForNewValue(int[], Object, Object, int) */) {
                    if ((state & 0x20000) != 0 /* is-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, int arg1Value_, int arg2Value) */ && arg1Value instanceof Integer) {
                        int arg1Value_ = (int)(Integer) arg1Value;
                        return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                    }
                    if ((state & 0x40000) != 0 /* is-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, long arg1Value_, int arg2Value) */ && arg1Value instanceof Long) {
                        long arg1Value_ = (long)(Long) arg1Value;
                        return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                    }
                    if ((state & 0x80000) != 0 /* is-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, double arg1Value_, int arg2Value) */ && arg1Value instanceof Double) {
                        double arg1Value_ = (double)(Double) arg1Value;
                        return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                    }
                    // The fallback guard stops a later Integer, Long or Double from being absorbed
                    // by the Object case while its own case is still inactive.
                    if ((state & 0x100000) != 0 /* is-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value) */ && allocateForNewValueFallbackGuard_(state, arg0Value, arg1Value, arg2Value)) {
                        return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value, arg2Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewValueAndSpecialize(arg0Value, arg1Value, arg2Value);
            }

            /**
             * Under the lock, sets one of bits 17-20 by the first matching type and calls the
             * matching overload. Null and every other object use the Object overload with bit
             * 0x100000.
             */
            private Object allocateForNewValueAndSpecialize(int[] arg0Value, Object arg1Value, int arg2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arg1Value instanceof Integer) {
                        int arg1Value_ = (int)(Integer) arg1Value;
                        state_ = state = state | 0x20000 /* add-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, int arg1Value_, int arg2Value) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                    }
                    if (arg1Value instanceof Long) {
                        long arg1Value_ = (long)(Long) arg1Value;
                        state_ = state = state | 0x40000 /* add-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, long arg1Value_, int arg2Value) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                    }
                    if (arg1Value instanceof Double) {
                        double arg1Value_ = (double)(Double) arg1Value;
                        state_ = state = state | 0x80000 /* add-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, double arg1Value_, int arg2Value) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                    }
                    state_ = state = state | 0x100000 /* add-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value) */;
                    lock.unlock();
                    hasLock = false;
                    return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value, arg2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Allocation keyed on the type of an existing store. The four Java array types have
             * direct overloads. Other stores use a cached library entry or the uncached boundary
             * method, but only while ArrayGuards.basicStore rejects them; a value that basicStore
             * accepts and that is none of the four arrays matches no case.
             */
            @Override
            @ExplodeLoop
            public Object allocateForNewStore(Object arg0Value_, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                int[] arg0Value = (int[]) arg0Value_;
                int state = state_;
                if ((state & 0x7e00000) != 0 /* is-active allocateForNewStore(int[], Object, int[], int) || allocateForNewStore(int[], Object, long[], int) || allocateForNewStore(int[], Object, double[], int) || allocateForNewStore(int[], Object, Object[], int) || allocateForNewStore(int[], Object, Object, int, ArrayStoreLibrary) || allocateForNewStore(int[], Object, Object, int, Object) */) {
                    if ((state & 0x200000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, int[] arg1Value_, int arg2Value) */ && arg1Value instanceof int[]) {
                        int[] arg1Value_ = (int[]) arg1Value;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    if ((state & 0x400000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, long[] arg1Value_, int arg2Value) */ && arg1Value instanceof long[]) {
                        long[] arg1Value_ = (long[]) arg1Value;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    if ((state & 0x800000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, double[] arg1Value_, int arg2Value) */ && arg1Value instanceof double[]) {
                        double[] arg1Value_ = (double[]) arg1Value;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    if ((state & 0x1000000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object[] arg1Value_, int arg2Value) */ && arg1Value instanceof Object[]) {
                        Object[] arg1Value_ = (Object[]) arg1Value;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    if ((state & 0x6000000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value, ArrayStoreLibrary newStores) || allocateForNewStore(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value, Object newStores) */) {
                        if ((state & 0x2000000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value, ArrayStoreLibrary newStores) */) {
                            for (Cached.AllocateForNewStoreAllocate4Data s5_ = this.allocateForNewStore_allocate4_cache; s5_ != null; s5_ = s5_.next_) {
                                // The cached entry is used only for stores that are not basic.
                                // Both this guard and accepts must hold, exactly as when the entry
                                // was created in the slow path.
                                if ((s5_.newStores_.accepts(arg1Value)) && (!ArrayGuards.basicStore(arg1Value))) {
                                    return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value, arg2Value, s5_.newStores_);
                                }
                            }
                        }
                        if ((state & 0x4000000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value, Object newStores) */) {
                            // The uncached form keeps the basicStore guard, so a basic store that
                            // is not a plain array still ends in the slow path.
                            if (!ArrayGuards.basicStore(arg1Value)) {
                                return allocate5Boundary(state, arg0Value, arg1Value, arg2Value);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewStoreAndSpecialize(arg0Value, arg1Value, arg2Value);
            }

            /**
             * Boundary call for the uncached allocateForNewStore case, with the encapsulating node
             * set for its duration and restored in finally.
             */
            @TruffleBoundary
            private Object allocate5Boundary(int state, int[] arg0Value, Object arg1Value, int arg2Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary allocateForNewStore_allocate5_newStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg1Value);
                    return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value, arg2Value, allocateForNewStore_allocate5_newStores__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            /**
             * Slow path. Its order: the four array types; the cache unless exclude bit 0b100 is
             * set; the uncached library for non-basic stores; then
             * UnsupportedSpecializationException.
             */
            private Object allocateForNewStoreAndSpecialize(int[] arg0Value, Object arg1Value, int arg2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (arg1Value instanceof int[]) {
                        int[] arg1Value_ = (int[]) arg1Value;
                        state_ = state = state | 0x200000 /* add-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, int[] arg1Value_, int arg2Value) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    if (arg1Value instanceof long[]) {
                        long[] arg1Value_ = (long[]) arg1Value;
                        state_ = state = state | 0x400000 /* add-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, long[] arg1Value_, int arg2Value) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    if (arg1Value instanceof double[]) {
                        double[] arg1Value_ = (double[]) arg1Value;
                        state_ = state = state | 0x800000 /* add-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, double[] arg1Value_, int arg2Value) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    if (arg1Value instanceof Object[]) {
                        Object[] arg1Value_ = (Object[]) arg1Value;
                        state_ = state = state | 0x1000000 /* add-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object[] arg1Value_, int arg2Value) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                    }
                    // Exclude bit 0b100 belongs to allocateForNewStore alone.
                    if ((exclude & 0b100) == 0 /* is-not-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object newStores, int arg2Value) */) {
                        int count5_ = 0;
                        Cached.AllocateForNewStoreAllocate4Data s5_ = this.allocateForNewStore_allocate4_cache;
                        if ((state & 0x2000000) != 0 /* is-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value, ArrayStoreLibrary newStores) */) {
                            while (s5_ != null) {
                                if ((s5_.newStores_.accepts(arg1Value)) && (!ArrayGuards.basicStore(arg1Value))) {
                                    break;
                                }
                                s5_ = s5_.next_;
                                count5_++;
                            }
                        }
                        if (s5_ == null) {
                            // Basic stores are never cached. They fall through to the uncached
                            // block, which also refuses them and throws.
                            if (!ArrayGuards.basicStore(arg1Value)) {
                                if (count5_ < (ArrayGuards.storageStrategyLimit())) {
                                    s5_ = super.insert(new Cached.AllocateForNewStoreAllocate4Data(this.allocateForNewStore_allocate4_cache));
                                    s5_.newStores_ = s5_.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(arg1Value));
                                    this.allocateForNewStore_allocate4_cache = s5_;
                                    state_ = state = state | 0x2000000 /* add-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value, ArrayStoreLibrary newStores) */;
                                }
                            }
                        }
                        if (s5_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value, arg2Value, s5_.newStores_);
                        }
                    }
                    {
                        ArrayStoreLibrary allocateForNewStore_allocate5_newStores__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            if (!ArrayGuards.basicStore(arg1Value)) {
                                allocateForNewStore_allocate5_newStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg1Value);
                                this.exclude_ = exclude = exclude | 0b100 /* add-exclude allocateForNewStore(int[] arg0Value, Object arg1Value, Object newStores, int arg2Value) */;
                                allocateForNewStore_allocate4_cache = null;
                                // 0xfdffffff clears bit 25 (0x2000000), the cached-library case,
                                // so the fast path stops walking the dropped list; bit 26
                                // (0x4000000) then turns on the uncached case.
                                state = (state & 0xfdffffff) /* remove-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object newStores, int arg2Value) */;
                                state_ = state = state | 0x4000000 /* add-state_0 allocateForNewStore(int[] arg0Value, Object arg1Value, Object arg1Value_, int arg2Value, Object newStores) */;
                                lock.unlock();
                                hasLock = false;
                                return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value, arg2Value, allocateForNewStore_allocate5_newStores__);
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                        // Reached when ArrayGuards.basicStore accepts the value and it is not an
                        // int[], long[], double[] or Object[].
                        throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Two cases: an Integer is unboxed for the int overload; anything else goes to the
             * Object overload. Bits 27 and 28 (0x18000000) record them.
             */
            @Override
            public boolean isDefaultValue(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                int[] arg0Value = (int[]) arg0Value_;
                int state = state_;
                if ((state & 0x18000000) != 0 /* is-active isDefaultValue(int[], Object, int) || isDefaultValue(int[], Object, Object) */) {
                    if ((state & 0x8000000) != 0 /* is-state_0 isDefaultValue(int[] arg0Value, Object arg1Value, int arg1Value_) */ && arg1Value instanceof Integer) {
                        int arg1Value_ = (int)(Integer) arg1Value;
                        return IntegerArrayStore.IsDefaultValue.isDefaultValue(arg0Value, arg1Value_);
                    }
                    // Returns true for an Integer only if the int case is already active.
                    // Otherwise the slow path sets 0x8000000 and later Integers take the typed
                    // route.
                    if ((state & 0x10000000) != 0 /* is-state_0 isDefaultValue(int[] arg0Value, Object arg1Value, Object arg1Value_) */ && isDefaultValueFallbackGuard_(state, arg0Value, arg1Value)) {
                        return IntegerArrayStore.IsDefaultValue.isDefaultValue(arg0Value, arg1Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isDefaultValueAndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Under the lock, sets 0x8000000 for an Integer or 0x10000000 for anything else, null
             * included, then calls the matching overload.
             */
            private boolean isDefaultValueAndSpecialize(int[] arg0Value, Object arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arg1Value instanceof Integer) {
                        int arg1Value_ = (int)(Integer) arg1Value;
                        state_ = state = state | 0x8000000 /* add-state_0 isDefaultValue(int[] arg0Value, Object arg1Value, int arg1Value_) */;
                        lock.unlock();
                        hasLock = false;
                        return IntegerArrayStore.IsDefaultValue.isDefaultValue(arg0Value, arg1Value_);
                    }
                    state_ = state = state | 0x10000000 /* add-state_0 isDefaultValue(int[] arg0Value, Object arg1Value, Object arg1Value_) */;
                    lock.unlock();
                    hasLock = false;
                    return IntegerArrayStore.IsDefaultValue.isDefaultValue(arg0Value, arg1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * From here on, the messages have no specializations. Each one asserts that the
             * receiver is accepted and the node is adopted, casts the receiver to int[], and
             * forwards to the IntegerArrayStore method of the same name, with no state change.
             */
            @Override
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.read((int[]) receiver, index);
            }

            /**
             * Forwards the value unchanged; any type test on it happens inside
             * IntegerArrayStore.acceptsValue.
             */
            @Override
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.acceptsValue((int[]) receiver, value);
            }

            @Override
            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.isMutable((int[]) receiver);
            }

            @Override
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.isPrimitive((int[]) receiver);
            }

            @Override
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.toString((int[]) receiver);
            }

            /**
             * Writes go through IntegerArrayStore.write, with the value still boxed as an Object.
             */
            @Override
            public void write(Object receiver, int index, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                IntegerArrayStore.write((int[]) receiver, index, value);
            }

            @Override
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.capacity((int[]) receiver);
            }

            /**
             * Returns Object rather than int[], so callers must not assume that the result has the
             * receiver's type.
             */
            @Override
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.expand((int[]) receiver, capacity);
            }

            @Override
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.boxedCopyOfRange((int[]) receiver, start, length);
            }

            /**
             * The start, length and value arguments are passed through without checks here.
             */
            @Override
            public void fill(Object receiver, int start, int length, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                IntegerArrayStore.fill((int[]) receiver, start, length, value);
            }

            @Override
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.toJavaArrayCopy((int[]) receiver, length);
            }

            @Override
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                IntegerArrayStore.sort((int[]) receiver, size);
            }

            @Override
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.getIterable((int[]) receiver, start, length);
            }

            /**
             * The returned allocator comes only from the receiver, unlike generalizeForValue or
             * generalizeForStore, which also look at a second value.
             */
            @Override
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return IntegerArrayStore.allocator((int[]) receiver);
            }

            /**
             * Returns true only if, for each typed case, either that case's bit is already set or
             * the value is not of that type. For example, with state 0b1000 and an int[] value,
             * bit 0b0010 is clear and the value is an int[], so it returns false and the caller
             * takes the slow path.
             */
            private static boolean acceptsAllValuesFallbackGuard_(int state, int[] arg0Value, Object arg1Value) {
                if ((state & 0b0001) != 0 /* is-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, ZeroLengthArrayStore arg1Value_) */ || !(arg1Value instanceof ZeroLengthArrayStore)) {
                    if ((state & 0b0010) != 0 /* is-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, int[] arg1Value_) */ || !(arg1Value instanceof int[])) {
                        if ((state & 0b0100) != 0 /* is-state_0 acceptsAllValues(int[] arg0Value, Object arg1Value, DelegatedArrayStorage arg1Value_) */ || !(arg1Value instanceof DelegatedArrayStorage)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * Same rule for generalizeForValue over Integer, Long and Double. With only bit 0x400
             * set, a Long value fails the 0x100 test and is sent to the slow path.
             */
            private static boolean generalizeForValueFallbackGuard_(int state, int[] arg0Value, Object arg1Value) {
                if ((state & 0x80) != 0 /* is-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, int arg1Value_) */ || !(arg1Value instanceof Integer)) {
                    if ((state & 0x100) != 0 /* is-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, long arg1Value_) */ || !(arg1Value instanceof Long)) {
                        if ((state & 0x200) != 0 /* is-state_0 generalizeForValue(int[] arg0Value, Object arg1Value, double arg1Value_) */ || !(arg1Value instanceof Double)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * Same rule for allocateForNewValue, using bits 0x20000, 0x40000 and 0x80000.
             * arg0Value and arg2Value are not read.
             */
            private static boolean allocateForNewValueFallbackGuard_(int state, int[] arg0Value, Object arg1Value, int arg2Value) {
                if ((state & 0x20000) != 0 /* is-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, int arg1Value_, int arg2Value) */ || !(arg1Value instanceof Integer)) {
                    if ((state & 0x40000) != 0 /* is-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, long arg1Value_, int arg2Value) */ || !(arg1Value instanceof Long)) {
                        if ((state & 0x80000) != 0 /* is-state_0 allocateForNewValue(int[] arg0Value, Object arg1Value, double arg1Value_, int arg2Value) */ || !(arg1Value instanceof Double)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * Only one typed case exists, so the guard is false just for an Integer that arrives
             * while bit 0x8000000 is clear.
             */
            private static boolean isDefaultValueFallbackGuard_(int state, int[] arg0Value, Object arg1Value) {
                if ((state & 0x8000000) != 0 /* is-state_0 isDefaultValue(int[] arg0Value, Object arg1Value, int arg1Value_) */ || !(arg1Value instanceof Integer)) {
                    return true;
                }
                return false;
            }

            /**
             * One cache entry for copyContents. Being a Node, it lets its ArrayStoreLibrary be
             * adopted and treated as a compile-time constant. next_ links to the older entries.
             */
            @GeneratedBy(IntegerArrayStore.class)
            private static final class CopyContentsCopyContents1Data extends Node  {

                @Child CopyContentsCopyContents1Data next_;
                @Child ArrayStoreLibrary destStores_;

                CopyContentsCopyContents1Data(Cached.CopyContentsCopyContents1Data next__0) {
                    this.next_ = next__0;
                }

                /**
                 * NONE keeps this bookkeeping node from counting toward the owner's reported cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected Node.insert so the enclosing Cached can adopt a
                    // library as a child of this entry instead of itself.
                    return super.insert(node);
                }

            }
            /**
             * Cache entry for generalizeForStore, built the same way as the copyContents entry:
             * one adopted library plus a link to the next entry.
             */
            @GeneratedBy(IntegerArrayStore.class)
            private static final class GeneralizeForStoreGeneralize4Data extends Node  {

                @Child GeneralizeForStoreGeneralize4Data next_;
                @Child ArrayStoreLibrary newStores_;

                GeneralizeForStoreGeneralize4Data(Cached.GeneralizeForStoreGeneralize4Data next__1) {
                    this.next_ = next__1;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            /**
             * Cache entry for allocateForNewStore. It is added only for non-basic stores, as
             * checked in allocateForNewStoreAndSpecialize.
             */
            @GeneratedBy(IntegerArrayStore.class)
            private static final class AllocateForNewStoreAllocate4Data extends Node  {

                @Child AllocateForNewStoreAllocate4Data next_;
                @Child ArrayStoreLibrary newStores_;

                AllocateForNewStoreAllocate4Data(Cached.AllocateForNewStoreAllocate4Data next__2) {
                    this.next_ = next__2;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
        /**
         * Stateless variant for megamorphic or non-AST use. Each message re-tests the argument
         * types in the same order as the Cached slow paths, and uses getUncached libraries for
         * foreign stores, so it gives the same overload choices without locks or caches.
         */
        @GeneratedBy(IntegerArrayStore.class)
        private static final class Uncached extends ArrayStoreLibrary {

            Uncached() {
            }

            /**
             * Same int[] test and dynamic-dispatch assertion as Cached.accepts, behind a boundary.
             */
            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof int[]) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof int[];
            }

            /**
             * false tells the framework this instance is not placed in an AST, which is why no
             * method here asserts getRootNode.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Always MEGAMORPHIC, because every call dispatches on types afresh.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Tests the types in the same order as the cached version: ZeroLengthArrayStore,
             * int[], DelegatedArrayStorage, then everything else, null included.
             */
            @Override
            @TruffleBoundary
            public boolean acceptsAllValues(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                int[] arg0Value = (int[]) arg0Value_;
                if (arg1Value instanceof ZeroLengthArrayStore) {
                    ZeroLengthArrayStore arg1Value_ = (ZeroLengthArrayStore) arg1Value;
                    return IntegerArrayStore.AcceptsAllValues.acceptsZeroValues(arg0Value, arg1Value_);
                }
                if (arg1Value instanceof int[]) {
                    int[] arg1Value_ = (int[]) arg1Value;
                    return IntegerArrayStore.AcceptsAllValues.acceptsIntValues(arg0Value, arg1Value_);
                }
                if (arg1Value instanceof DelegatedArrayStorage) {
                    DelegatedArrayStorage arg1Value_ = (DelegatedArrayStorage) arg1Value;
                    return IntegerArrayStore.AcceptsAllValues.acceptsDelegateValues(arg0Value, arg1Value_);
                }
                return IntegerArrayStore.AcceptsAllValues.acceptsOtherValues(arg0Value, arg1Value);
            }

            /**
             * An int[] argument uses the direct overload. Any argument for which isIntStore is
             * false gets an uncached library looked up per call.
             */
            @Override
            @TruffleBoundary
            public void copyContents(Object arg0Value_, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                int[] arg0Value = (int[]) arg0Value_;
                if (arg2Value instanceof int[]) {
                    int[] arg2Value_ = (int[]) arg2Value;
                    IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value_, arg3Value, arg4Value);
                    return;
                }
                if (!IntegerArrayStore.CopyContents.isIntStore(arg2Value)) {
                    IntegerArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg2Value));
                    return;
                }
                // Same refusal as in the cached slow path, for an int store that is not an int[].
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, arg0Value, arg1Value, arg2Value, arg3Value, arg4Value);
            }

            /**
             * Unboxes Integer, Long and Double for the primitive overloads. Any other value, null
             * included, takes the Object overload.
             */
            @Override
            @TruffleBoundary
            public ArrayAllocator generalizeForValue(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                int[] arg0Value = (int[]) arg0Value_;
                if (arg1Value instanceof Integer) {
                    int arg1Value_ = (int)(Integer) arg1Value;
                    return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                }
                if (arg1Value instanceof Long) {
                    long arg1Value_ = (long)(Long) arg1Value;
                    return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                }
                if (arg1Value instanceof Double) {
                    double arg1Value_ = (double)(Double) arg1Value;
                    return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value_);
                }
                return IntegerArrayStore.GeneralizeForValue.generalize(arg0Value, arg1Value);
            }

            /**
             * Raw int[], long[], double[] and Object[] are checked before any library lookup, so
             * the uncached lookup happens only for other store kinds.
             */
            @Override
            @TruffleBoundary
            public ArrayAllocator generalizeForStore(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                int[] arg0Value = (int[]) arg0Value_;
                if (arg1Value instanceof int[]) {
                    int[] arg1Value_ = (int[]) arg1Value;
                    return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                }
                if (arg1Value instanceof long[]) {
                    long[] arg1Value_ = (long[]) arg1Value;
                    return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                }
                if (arg1Value instanceof double[]) {
                    double[] arg1Value_ = (double[]) arg1Value;
                    return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                }
                if (arg1Value instanceof Object[]) {
                    Object[] arg1Value_ = (Object[]) arg1Value;
                    return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value_);
                }
                // No guard and no throw: every remaining value, null included, is passed to
                // getUncached and the library-taking overload.
                return IntegerArrayStore.GeneralizeForStore.generalize(arg0Value, arg1Value, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg1Value));
            }

            /**
             * Same four-way split as generalizeForValue. arg2Value goes through to each overload
             * unchanged.
             */
            @Override
            @TruffleBoundary
            public Object allocateForNewValue(Object arg0Value_, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                int[] arg0Value = (int[]) arg0Value_;
                if (arg1Value instanceof Integer) {
                    int arg1Value_ = (int)(Integer) arg1Value;
                    return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                }
                if (arg1Value instanceof Long) {
                    long arg1Value_ = (long)(Long) arg1Value;
                    return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                }
                if (arg1Value instanceof Double) {
                    double arg1Value_ = (double)(Double) arg1Value;
                    return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value_, arg2Value);
                }
                return IntegerArrayStore.AllocateForNewValue.allocateForNewValue(arg0Value, arg1Value, arg2Value);
            }

            /**
             * Mirrors the cached allocateForNewStore: four array types, then non-basic stores
             * through an uncached library.
             */
            @Override
            @TruffleBoundary
            public Object allocateForNewStore(Object arg0Value_, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                int[] arg0Value = (int[]) arg0Value_;
                if (arg1Value instanceof int[]) {
                    int[] arg1Value_ = (int[]) arg1Value;
                    return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                }
                if (arg1Value instanceof long[]) {
                    long[] arg1Value_ = (long[]) arg1Value;
                    return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                }
                if (arg1Value instanceof double[]) {
                    double[] arg1Value_ = (double[]) arg1Value;
                    return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                }
                if (arg1Value instanceof Object[]) {
                    Object[] arg1Value_ = (Object[]) arg1Value;
                    return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value_, arg2Value);
                }
                // The basicStore guard is checked again here, so this variant rejects the same
                // inputs as the cached one.
                if (!ArrayGuards.basicStore(arg1Value)) {
                    return IntegerArrayStore.AllocateForNewStore.allocate(arg0Value, arg1Value, arg2Value, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg1Value));
                }
                // Reached for a value that basicStore accepts and that is none of the four Java
                // array types.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
            }

            /**
             * An Integer uses the int overload; every other value, null included, uses the Object
             * overload.
             */
            @Override
            @TruffleBoundary
            public boolean isDefaultValue(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                int[] arg0Value = (int[]) arg0Value_;
                if (arg1Value instanceof Integer) {
                    int arg1Value_ = (int)(Integer) arg1Value;
                    return IntegerArrayStore.IsDefaultValue.isDefaultValue(arg0Value, arg1Value_);
                }
                return IntegerArrayStore.IsDefaultValue.isDefaultValue(arg0Value, arg1Value);
            }

            /**
             * From here to the end, each method is a boundary-wrapped forward to the
             * IntegerArrayStore method of the same name, after the accepts assertion.
             */
            @Override
            @TruffleBoundary
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.read((int[]) receiver, index);
            }

            @Override
            @TruffleBoundary
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.acceptsValue((int[]) receiver, value);
            }

            @Override
            @TruffleBoundary
            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.isMutable((int[]) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.isPrimitive((int[]) receiver);
            }

            @Override
            @TruffleBoundary
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.toString((int[]) receiver);
            }

            /**
             * Writes the boxed value through IntegerArrayStore.write, just as the cached variant
             * does.
             */
            @Override
            @TruffleBoundary
            public void write(Object receiver, int index, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerArrayStore.write((int[]) receiver, index, value);
            }

            @Override
            @TruffleBoundary
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.capacity((int[]) receiver);
            }

            @Override
            @TruffleBoundary
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.expand((int[]) receiver, capacity);
            }

            @Override
            @TruffleBoundary
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.boxedCopyOfRange((int[]) receiver, start, length);
            }

            @Override
            @TruffleBoundary
            public void fill(Object receiver, int start, int length, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerArrayStore.fill((int[]) receiver, start, length, value);
            }

            @Override
            @TruffleBoundary
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.toJavaArrayCopy((int[]) receiver, length);
            }

            @Override
            @TruffleBoundary
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerArrayStore.sort((int[]) receiver, size);
            }

            @Override
            @TruffleBoundary
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.getIterable((int[]) receiver, start, length);
            }

            /**
             * Same as the cached allocator(), minus the adoption assertion, since Uncached is
             * never adopted.
             */
            @Override
            @TruffleBoundary
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerArrayStore.allocator((int[]) receiver);
            }

        }
    }
}
