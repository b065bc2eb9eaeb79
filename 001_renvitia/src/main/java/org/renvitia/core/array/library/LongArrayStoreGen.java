/*
 * Supplies the ArrayStoreLibrary messages for receivers that are plain long[] arrays, in two
 * forms: a Cached node that profiles the argument types it has met, and an Uncached instance that
 * tests every type on each call. Both forms cast the receiver to long[] and pass the work to
 * static helpers on LongArrayStore, picking an overload by the runtime type of the second
 * argument. Cached records each type case it has handled as a bit in stateBits. Its compiled fast
 * paths test only recorded cases; on a miss they leave compiled code and run a locked
 * ...AndSpecialize method that adds the bit. Where the other argument is an arbitrary store,
 * Cached keeps a short linked list of per-store library nodes, and past
 * ArrayGuards.storageStrategyLimit() it switches permanently to an uncached lookup marked in
 * excludeBits.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.CompilerDirectives;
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
 * Holder for the static library factories and the nested export. It is never instantiated; its
 * only runtime effect is the registration in the static initializer.
 */
@GeneratedBy(LongArrayStore.class)
final class LongArrayStoreGen {

    private LongArrayStoreGen() {
    }

    /**
     * Resolved once when the class loads. It is used only inside the accepts assertions, to check
     * that a long[] receiver reports no dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Factory for ArrayStoreLibrary instances of other stores. It creates the cached nodes kept in
     * the three per-store lists and supplies uncached instances once a list is abandoned, or on
     * every call in Uncached.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    static {
        // Runs when this class is initialized and makes the long[] export known to the library
        // system. createCached and createUncached below are reached only through this
        // registration, so the export has no effect until the class has been loaded.
        LibraryExport.register(LongArrayStore.class, new ArrayStoreLibraryExports());
    }

    /**
     * Factory the library system calls to obtain library instances for long[] receivers. It holds
     * no state of its own.
     */
    @GeneratedBy(LongArrayStore.class)
    private static final class ArrayStoreLibraryExports extends LibraryExport<ArrayStoreLibrary> {

        private ArrayStoreLibraryExports() {
            // Binds the export to ArrayStoreLibrary with long[] as the receiver class. Both
            // library forms depend on this binding when they cast the receiver to long[] without a
            // further check beyond an assertion.
            super(ArrayStoreLibrary.class, long[].class, true);
        }

        /**
         * Returns a new stateless Uncached object. Since Uncached keeps no fields, any two
         * instances behave the same. The assertion only runs when Java assertions are enabled.
         */
        @Override
        protected ArrayStoreLibrary createUncached(Object receiver) {
            assert receiver instanceof long[];
            ArrayStoreLibrary uncached = new Uncached();
            return uncached;
        }

        /**
         * Each call yields a fresh Cached node with stateBits and excludeBits at zero. The first
         * call of every specialized message therefore takes its ...AndSpecialize path before any
         * fast path can match.
         */
        @Override
        protected ArrayStoreLibrary createCached(Object receiver) {
            assert receiver instanceof long[];
            return new Cached();
        }

        /**
         * Profiling library node for one call site. Each specialized message first tests the
         * type-case bits already set in stateBits and runs the matching LongArrayStore helper. On
         * no match it deoptimizes and calls its ...AndSpecialize method, which takes the lock,
         * sets the bit for the new case, releases the lock and then runs the helper. Messages with
         * no type cases, such as read or capacity, cast and delegate directly.
         */
        @GeneratedBy(LongArrayStore.class)
        private static final class Cached extends ArrayStoreLibrary {

            /**
             * One bit per type case already seen, grouped by message: acceptsAllValues 0x1-0x10,
             * write 0x20-0x40, copyContents 0x80-0x200, fill 0x400-0x800, generalizeForValue
             * 0x1000-0x8000, generalizeForStore 0x10000-0x200000, allocateForNewValue
             * 0x400000-0x2000000, allocateForNewStore 0x4000000-0x80000000 and isDefaultValue
             * 0x100000000-0x200000000. The last group lies above bit 31, so the field must be a
             * long. Bits are set only under the lock. The three cached-list bits are the only ones
             * ever cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile long stateBits;
            /**
             * Abandonment flags for the three per-store lists: 0b1 for copyContents, 0b10 for
             * generalizeForStore and 0b100 for allocateForNewStore. Once a flag is set, the
             * matching specialize method skips its list and goes straight to the uncached lookup.
             */
            @CompilerDirectives.CompilationFinal private volatile int excludeBits;
            /**
             * Head of a singly linked list of nodes, each wrapping a cached ArrayStoreLibrary for
             * one kind of copy source. New entries are prepended, and the list is set to null when
             * the 0b1 exclusion is taken.
             */
            @Node.Child private CopyContentsCache copyContentsCache;
            /**
             * Head of the per-store list for generalizeForStore. It is built and dropped like
             * copyContentsCache but is guarded only by the library's accepts, with no isLongStore
             * or basicStore test.
             */
            @Node.Child private GeneralizeForStoreCache generalizeForStoreCache;
            /**
             * Head of the per-store list for allocateForNewStore. Its entries are only used for
             * stores for which ArrayGuards.basicStore is false.
             */
            @Node.Child private AllocateForNewStoreCache allocateForNewStoreCache;

            Cached() {
            }

            /**
             * Answers whether this node may serve a receiver; the answer is purely a long[]
             * instanceof test. The assertion requires that a long[] receiver has no dynamic
             * dispatch, since this export is bound by static receiver class.
             */
            @Override
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof long[]) || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof long[];
            }

            @Override
            public boolean acceptsAllValues(Object receiver, Object otherArray) {
                // Both assertions guard every cached message. The first requires a receiver this
                // node accepts. The second requires that the node has been adopted into a tree
                // with a RootNode, since getLock and deoptimization work on an adopted node.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                // The volatile field is read once into a local so that every check below sees one
                // consistent snapshot, even if another thread specializes concurrently.
                long state = stateBits;
                // 0x1f is the union of the five acceptsAllValues bits. One test skips all five
                // branches when none has been seen yet and goes straight to specialization.
                if ((state & 0x1fL) != 0 /* is-active acceptsAllValues(long[], ZeroLengthArrayStore) || acceptsAllValues(long[], int[]) || acceptsAllValues(long[], long[]) || acceptsAllValues(long[], DelegatedArrayStorage) || acceptsAllValues(long[], Object) */) {
                    // Each branch needs both its bit and a matching runtime type. A
                    // ZeroLengthArrayStore argument reaching here before bit 0x1 is set falls
                    // through to specialization rather than into the Object fallback, because the
                    // fallback guard rejects it.
                    if ((state & 0x1L) != 0 /* is-state_0 acceptsAllValues(long[], ZeroLengthArrayStore) */ && otherArray instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore values_ = (ZeroLengthArrayStore) otherArray;
                        return LongArrayStore.AcceptsAllValues.acceptsZeroValues(receiver_, values_);
                    }
                    if ((state & 0x2L) != 0 /* is-state_0 acceptsAllValues(long[], int[]) */ && otherArray instanceof int[]) {
                        int[] values_1 = (int[]) otherArray;
                        return LongArrayStore.AcceptsAllValues.acceptsIntValues(receiver_, values_1);
                    }
                    if ((state & 0x4L) != 0 /* is-state_0 acceptsAllValues(long[], long[]) */ && otherArray instanceof long[]) {
                        long[] values_2 = (long[]) otherArray;
                        return LongArrayStore.AcceptsAllValues.acceptsLongValues(receiver_, values_2);
                    }
                    if ((state & 0x8L) != 0 /* is-state_0 acceptsAllValues(long[], DelegatedArrayStorage) */ && otherArray instanceof DelegatedArrayStorage) {
                        DelegatedArrayStorage values_3 = (DelegatedArrayStorage) otherArray;
                        return LongArrayStore.AcceptsAllValues.acceptsDelegateValues(receiver_, values_3);
                    }
                    // The Object case handles any type other than the four above. Its guard
                    // returns false for one of those four whose own bit is still clear, so such a
                    // value is routed to specialization and gets its specific bit instead of being
                    // absorbed by the fallback.
                    if ((state & 0x10L) != 0 /* is-state_0 acceptsAllValues(long[], Object) */ && acceptsAllValuesFallbackGuard_(state, receiver_, otherArray)) {
                        return LongArrayStore.AcceptsAllValues.acceptsOtherValues(receiver_, otherArray);
                    }
                }
                // Reached when no recorded case matches. In compiled code this deoptimizes and
                // invalidates the code, so it is recompiled with the new bit set. In the
                // interpreter it has no effect.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return acceptsAllValuesAndSpecialize(receiver_, otherArray);
            }

            /**
             * Chooses the acceptsAllValues case by testing, in order, ZeroLengthArrayStore, int[],
             * long[] and DelegatedArrayStorage, and otherwise the Object case. The chosen bit is
             * ORed into stateBits and the helper runs after the lock is released. For example,
             * with stateBits 0x4 and an int[] argument, stateBits becomes 0x6 and acceptsIntValues
             * is called.
             */
            private boolean acceptsAllValuesAndSpecialize(long[] receiver, Object otherArray) {
                // The lock serializes specialization across threads sharing this node. State is
                // re-read under the lock, so bits set by another thread since the fast-path
                // snapshot are kept rather than overwritten.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                try {
                    if (otherArray instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore values_ = (ZeroLengthArrayStore) otherArray;
                        // The new bit is stored before the lock is released so any thread reading
                        // stateBits afterwards sees it. The helper call then runs without the
                        // lock, so a slow or reentrant helper cannot block other specializations.
                        this.stateBits = state = state | 0x1L /* add-state_0 acceptsAllValues(long[], ZeroLengthArrayStore) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AcceptsAllValues.acceptsZeroValues(receiver, values_);
                    } else if (otherArray instanceof int[]) {
                        int[] values_1 = (int[]) otherArray;
                        this.stateBits = state = state | 0x2L /* add-state_0 acceptsAllValues(long[], int[]) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AcceptsAllValues.acceptsIntValues(receiver, values_1);
                    } else if (otherArray instanceof long[]) {
                        long[] values_2 = (long[]) otherArray;
                        this.stateBits = state = state | 0x4L /* add-state_0 acceptsAllValues(long[], long[]) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AcceptsAllValues.acceptsLongValues(receiver, values_2);
                    } else if (otherArray instanceof DelegatedArrayStorage) {
                        DelegatedArrayStorage values_3 = (DelegatedArrayStorage) otherArray;
                        this.stateBits = state = state | 0x8L /* add-state_0 acceptsAllValues(long[], DelegatedArrayStorage) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AcceptsAllValues.acceptsDelegateValues(receiver, values_3);
                    } else {
                        // No earlier bit is cleared when the Object case is added. The specific
                        // cases keep priority on the fast path because they are tested first
                        // there.
                        this.stateBits = state = state | 0x10L /* add-state_0 acceptsAllValues(long[], Object) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AcceptsAllValues.acceptsOtherValues(receiver, otherArray);
                    }
                } finally {
                    // hasLock is still true only if something throws between lock() and the unlock
                    // in a branch. This finally then releases the lock, while avoiding a second
                    // unlock after a branch has already released it.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports the node's cost from the acceptsAllValues bits alone (mask 0x1f). No bit set
             * gives UNINITIALIZED. Otherwise the cost is MONOMORPHIC when clearing the lowest set
             * bit leaves nothing inside the mask, and POLYMORPHIC if more remains.
             */
            @Override
            public NodeCost getCost() {
                long state = stateBits;
                if ((state & 0x1fL) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit. With state 0x4 this gives 0x4
                    // & 0x3 = 0, so the result is MONOMORPHIC. With state 0x6 it gives 0x6 & 0x5 =
                    // 0x4, which is inside 0x1f, so the result is POLYMORPHIC.
                    if ((state & (0x1fL & (state - 1))) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Stores an Integer or Long into the long[] receiver through the matching
             * LongArrayStore.Write overload. Any other value type is not served: the first such
             * call specializes and throws UnsupportedSpecializationException.
             */
            @Override
            public void write(Object receiver, int index, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0x60 covers the two write bits: 0x20 for Integer and 0x40 for Long.
                if ((state & 0x60L) != 0 /* is-active write(long[], int, int) || write(long[], int, long) */) {
                    // The value is unboxed before the call, so the int overload of Write.write
                    // receives a primitive int. It does not widen the value to long here.
                    if ((state & 0x20L) != 0 /* is-state_0 write(long[], int, int) */ && value instanceof Integer) {
                        int value_ = (int) (Integer) value;
                        LongArrayStore.Write.write(receiver_, index, value_);
                        return;
                    }
                    if ((state & 0x40L) != 0 /* is-state_0 write(long[], int, long) */ && value instanceof Long) {
                        long value_1 = (long) (Long) value;
                        LongArrayStore.Write.write(receiver_, index, value_1);
                        return;
                    }
                }
                // Deoptimizes before the locked path, so the compiled code never contains the
                // specialization logic and is rebuilt once a bit has been added.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeAndSpecialize(receiver_, index, value);
            }

            /**
             * Tests Integer and then Long. The matching bit is added under the lock, which is
             * released before the store. Only these two boxed types are handled.
             */
            private void writeAndSpecialize(long[] receiver, int index, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                try {
                    if ((value instanceof Integer)) {
                        int value_ = (int) (Integer) value;
                        this.stateBits = state = state | 0x20L /* add-state_0 write(long[], int, int) */;
                        lock.unlock();
                        hasLock = false;
                        LongArrayStore.Write.write(receiver, index, value_);
                        return;
                    }
                    if ((value instanceof Long)) {
                        long value_1 = (long) (Long) value;
                        this.stateBits = state = state | 0x40L /* add-state_0 write(long[], int, long) */;
                        lock.unlock();
                        hasLock = false;
                        LongArrayStore.Write.write(receiver, index, value_1);
                        return;
                    }
                    // Any other value, such as a Double or null, reaches this throw. Nothing is
                    // written to the array, and no bit is set, so each later call with that type
                    // repeats the same path and the same exception.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, index, value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Copies length elements from source, starting at sourceIndex, into the receiver at
             * destIndex. A long[] source goes through the direct overload. Any other source for
             * which isLongStore is false is read through an ArrayStoreLibrary for that source: a
             * cached node from the list, or an uncached instance once the list has been abandoned.
             */
            @Override
            @ExplodeLoop
            public void copyContents(Object receiver, int destIndex, Object source, int sourceIndex, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0x380 unites bit 0x80 (long[] source), 0x100 (cached per-store list) and 0x200
                // (uncached lookup).
                if ((state & 0x380L) != 0) {
                    if ((state & 0x80L) != 0 /* is-state_0 copyContents(long[], int, long[], int, int) */ && source instanceof long[]) {
                        long[] source_ = (long[]) source;
                        LongArrayStore.CopyContents.copyContents(receiver_, destIndex, source_, sourceIndex, length);
                        return;
                    }
                    if ((state & 0x300L) != 0) {
                        // @ExplodeLoop unrolls this walk during compilation. That is practical
                        // only because the list length is capped by
                        // ArrayGuards.storageStrategyLimit() when entries are added.
                        if ((state & 0x100L) != 0) {
                            CopyContentsCache s2_ = copyContentsCache;
                            while (s2_ != null) {
                                // An entry is used only if its library accepts this source and the
                                // source is not a long store. A source that passes accepts but for
                                // which isLongStore holds skips the entry and continues down the
                                // list.
                                if (s2_.destStores.accepts(source)) {
                                    if (!LongArrayStore.CopyContents.isLongStore(source)) {
                                        LongArrayStore.CopyContents.copyContents(receiver_, destIndex, source, sourceIndex, length, s2_.destStores);
                                        return;
                                    }
                                }
                                s2_ = s2_.next;
                            }
                        }
                        // The uncached case does not match the source against a stored library.
                        // Every call fetches an uncached library for the current source inside a
                        // boundary method, which keeps the lookup out of compiled code.
                        if ((state & 0x200L) != 0) {
                            if (!LongArrayStore.CopyContents.isLongStore(source)) {
                                copyContents2Boundary(state, receiver_, destIndex, source, sourceIndex, length);
                                return;
                            }
                        }
                    }
                }
                // Reached when no recorded case applies, including the first call and sources for
                // which isLongStore is true but which are not long[].
                CompilerDirectives.transferToInterpreterAndInvalidate();
                copyContentsAndSpecialize(receiver_, destIndex, source, sourceIndex, length);
            }

            /**
             * TruffleBoundary keeps this method out of compilation, since it performs a dynamic
             * uncached library lookup on every call. The state parameter is passed through but not
             * read.
             */
            @CompilerDirectives.TruffleBoundary
            private void copyContents2Boundary(long state, long[] receiver, int destIndex, Object source, int sourceIndex, int length) {
                // This node is recorded as the encapsulating node for the duration of the uncached
                // call. Code running inside it can then find the calling node, since the uncached
                // library has no parent of its own.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary destStores = ((ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(source));
                    LongArrayStore.CopyContents.copyContents(receiver, destIndex, source, sourceIndex, length, destStores);
                } finally {
                    // The previous encapsulating node is restored in finally, so an exception from
                    // the copy cannot leave this node registered for unrelated later calls.
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specialization order for copyContents: a long[] source sets 0x80 and copies
             * directly. Otherwise, unless the 0b1 exclusion is set, the source goes to a cached
             * per-store entry, either found or newly added. Only when the list is full or excluded
             * does the method switch to the uncached lookup. A source that is not long[] but for
             * which isLongStore holds is rejected with UnsupportedSpecializationException.
             */
            private void copyContentsAndSpecialize(long[] receiver, int destIndex, Object source, int sourceIndex, int length) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                // The exclusion flags are read under the same lock as the state, so the
                // list-or-uncached decision below sees one consistent pair.
                int exclude = excludeBits;
                try {
                    if ((source instanceof long[])) {
                        long[] source_ = (long[]) source;
                        this.stateBits = state = state | 0x80L /* add-state_0 copyContents(long[], int, long[], int, int) */;
                        lock.unlock();
                        hasLock = false;
                        LongArrayStore.CopyContents.copyContents(receiver, destIndex, source_, sourceIndex, length);
                        return;
                    }
                    // While 0b1 is clear the cached list is still in use. Once it is set, this
                    // whole block is skipped and control goes straight to the uncached path.
                    if ((exclude & 0b1) == 0) {
                        // Counts entries walked without a match. After a full walk it equals the
                        // list length, which is compared to the limit before a new entry is added.
                        int count0_ = 0;
                        CopyContentsCache s2_ = this.copyContentsCache;
                        // The list is walked only while bit 0x100 is set. With that bit clear the
                        // head may be null, and count0_ stays 0.
                        if ((state & 0x100L) != 0) {
                            while (s2_ != null) {
                                if (s2_.destStores.accepts(source)) {
                                    if (!LongArrayStore.CopyContents.isLongStore(source)) {
                                        // Leaves s2_ on the first entry that accepts the source
                                        // for a non-long store. The null check below then skips
                                        // insertion, and that entry is used.
                                        break;
                                    }
                                }
                                s2_ = s2_.next;
                                count0_++;
                            }
                        }
                        // No entry matched. A new one is added only for a source that is not a
                        // long store and only while the list is shorter than the limit. For
                        // example, with two entries and a limit of two, count0_ is 2 and no entry
                        // is added, so s2_ stays null and the uncached path follows.
                        if (s2_ == null) {
                            if (!LongArrayStore.CopyContents.isLongStore(source)) {
                                if (count0_ < ArrayGuards.storageStrategyLimit()) {
                                    // The new entry takes the current head as its next link and
                                    // becomes the new head, so the newest source kind is tested
                                    // first. insert adopts it as a child of this node.
                                    s2_ = super.insert(new CopyContentsCache(this.copyContentsCache));
                                    // A cached library is created for this specific source and
                                    // adopted under the entry through insertAccessor, so it
                                    // becomes part of the node tree and can specialize itself.
                                    s2_.destStores = s2_.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY.create(source));
                                    this.copyContentsCache = s2_;
                                    // Bit 0x100 is set only after the head has been replaced, so a
                                    // fast path that sees the bit also finds the new entry.
                                    this.stateBits = state = state | 0x100L;
                                }
                            }
                        }
                        // s2_ is non-null when an existing entry matched or a new one was just
                        // added. Either way the lock is released before the copy runs.
                        if (s2_ != null) {
                            lock.unlock();
                            hasLock = false;
                            LongArrayStore.CopyContents.copyContents(receiver, destIndex, source, sourceIndex, length, s2_.destStores);
                            return;
                        }
                    }
                    // Reached when the list is excluded, when it is full, or when the source is a
                    // long store and so could not take an entry.
                    ArrayStoreLibrary destStores = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        if (!LongArrayStore.CopyContents.isLongStore(source)) {
                            destStores = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(source);
                            // Switching to uncached is one-way. The 0b1 flag stops further list
                            // use, the list head is dropped, 0x100 is cleared with the mask
                            // ...feff, and 0x200 is set. For example, state 0x180 becomes 0x280.
                            this.excludeBits = exclude = exclude | 0b1;
                            copyContentsCache = null;
                            state = state & 0xfffffffffffffeffL;
                            this.stateBits = state = state | 0x200L;
                            lock.unlock();
                            hasLock = false;
                            LongArrayStore.CopyContents.copyContents(receiver, destIndex, source, sourceIndex, length, destStores);
                        } else {
                            // A source for which isLongStore holds but which is not long[] cannot
                            // be served by any case. No bit is changed, so every such call ends
                            // here.
                            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, receiver, destIndex, source, sourceIndex, length);
                        }
                    } finally {
                        // Restores the encapsulating node even when the throw above leaves this
                        // try.
                        encapsulating_.set(prev_);
                    }
                    // Every branch inside the try either returns or throws. This return is reached
                    // only after the uncached copy at the end of the try.
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Sets receiver elements from index from to index to to one value, using
             * LongArrayStore.Fill.fill for an Integer and LongArrayStore.Fill.write for a Long.
             * Other value types throw on their first call, as in write.
             */
            @Override
            public void fill(Object receiver, int from, int to, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0xc00 covers the two fill bits: 0x400 for Integer and 0x800 for Long.
                if ((state & 0xc00L) != 0 /* is-active fill(long[], int, int, int) || fill(long[], int, int, long) */) {
                    if ((state & 0x400L) != 0 /* is-state_0 fill(long[], int, int, int) */ && value instanceof Integer) {
                        int value_ = (int) (Integer) value;
                        LongArrayStore.Fill.fill(receiver_, from, to, value_);
                        return;
                    }
                    if ((state & 0x800L) != 0 /* is-state_0 fill(long[], int, int, long) */ && value instanceof Long) {
                        long value_1 = (long) (Long) value;
                        // The Long case calls Fill.write, not Fill.fill. The two calls take
                        // different overloads and must stay paired with their bits.
                        LongArrayStore.Fill.write(receiver_, from, to, value_1);
                        return;
                    }
                }
                // Any value type not yet recorded, including unsupported ones, leaves compiled
                // code here before reaching fillAndSpecialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                fillAndSpecialize(receiver_, from, to, value);
            }

            /**
             * Mirrors writeAndSpecialize: it tests Integer, then Long, adds the bit under the lock
             * and fills after releasing it.
             */
            private void fillAndSpecialize(long[] receiver, int from, int to, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                try {
                    if ((value instanceof Integer)) {
                        int value_ = (int) (Integer) value;
                        this.stateBits = state = state | 0x400L /* add-state_0 fill(long[], int, int, int) */;
                        lock.unlock();
                        hasLock = false;
                        LongArrayStore.Fill.fill(receiver, from, to, value_);
                        return;
                    }
                    if ((value instanceof Long)) {
                        long value_1 = (long) (Long) value;
                        this.stateBits = state = state | 0x800L /* add-state_0 fill(long[], int, int, long) */;
                        lock.unlock();
                        hasLock = false;
                        LongArrayStore.Fill.write(receiver, from, to, value_1);
                        return;
                    }
                    // Any value other than Integer or Long ends here without touching the array.
                    // The state is left unchanged, so later such calls keep landing on this throw.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, from, to, value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Returns the ArrayAllocator that LongArrayStore.GeneralizeForValue.generalize picks
             * for storing value into this long[] store. Integer, Long and Double get their
             * primitive overloads, and every other value goes to the Object overload, so this
             * message never throws for an unsupported type.
             */
            @Override
            public ArrayAllocator generalizeForValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0xf000 covers the four generalizeForValue bits: Integer 0x1000, Long 0x2000,
                // Double 0x4000 and the Object fallback 0x8000.
                if ((state & 0xf000L) != 0 /* is-active generalizeForValue(long[], int) || generalizeForValue(long[], long) || generalizeForValue(long[], double) || generalizeForValue(long[], Object) */) {
                    if ((state & 0x1000L) != 0 /* is-state_0 generalizeForValue(long[], int) */ && value instanceof Integer) {
                        int value_ = (int) (Integer) value;
                        return LongArrayStore.GeneralizeForValue.generalize(receiver_, value_);
                    }
                    if ((state & 0x2000L) != 0 /* is-state_0 generalizeForValue(long[], long) */ && value instanceof Long) {
                        long value_1 = (long) (Long) value;
                        return LongArrayStore.GeneralizeForValue.generalize(receiver_, value_1);
                    }
                    if ((state & 0x4000L) != 0 /* is-state_0 generalizeForValue(long[], double) */ && value instanceof Double) {
                        double value_2 = (double) (Double) value;
                        return LongArrayStore.GeneralizeForValue.generalize(receiver_, value_2);
                    }
                    // The fallback is used on the fast path only for values that are not Integer,
                    // Long or Double, or for one of those three whose own bit is already set. In
                    // the second case the earlier branch has already returned, so in effect the
                    // fallback serves only other types.
                    if ((state & 0x8000L) != 0 /* is-state_0 generalizeForValue(long[], Object) */ && generalizeForValueFallbackGuard_(state, receiver_, value)) {
                        return LongArrayStore.GeneralizeForValue.generalize(receiver_, value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForValueAndSpecialize(receiver_, value);
            }

            /**
             * Tests Integer, Long and Double in that order, and otherwise takes the Object case.
             * Exactly one bit is added per call, and the lock is released before generalize runs.
             */
            private ArrayAllocator generalizeForValueAndSpecialize(long[] receiver, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                try {
                    if ((value instanceof Integer)) {
                        int value_ = (int) (Integer) value;
                        this.stateBits = state = state | 0x1000L /* add-state_0 generalizeForValue(long[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForValue.generalize(receiver, value_);
                    } else if ((value instanceof Long)) {
                        long value_1 = (long) (Long) value;
                        this.stateBits = state = state | 0x2000L /* add-state_0 generalizeForValue(long[], long) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForValue.generalize(receiver, value_1);
                    } else if ((value instanceof Double)) {
                        double value_2 = (double) (Double) value;
                        this.stateBits = state = state | 0x4000L /* add-state_0 generalizeForValue(long[], double) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForValue.generalize(receiver, value_2);
                    } else {
                        // The Object case needs no further guard here because the three primitive
                        // boxes were ruled out by the branches above.
                        this.stateBits = state = state | 0x8000L /* add-state_0 generalizeForValue(long[], Object) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForValue.generalize(receiver, value);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Returns the ArrayAllocator to use when contents of another store, value, must be
             * held together with this long[] store. int[], long[], double[] and Object[] use fixed
             * overloads. Any other store goes through an ArrayStoreLibrary for it: cached in
             * generalizeForStoreCache, or uncached after the 0b10 exclusion.
             */
            @Override
            @ExplodeLoop
            public ArrayAllocator generalizeForStore(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0x3f0000 unites the six generalizeForStore bits: four array types
                // 0x10000-0x80000, the cached list 0x100000 and the uncached lookup 0x200000.
                if ((state & 0x3f0000L) != 0) {
                    if ((state & 0x10000L) != 0 /* is-state_0 generalizeForStore(long[], int[]) */ && value instanceof int[]) {
                        int[] values = (int[]) value;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver_, values);
                    }
                    if ((state & 0x20000L) != 0 /* is-state_0 generalizeForStore(long[], long[]) */ && value instanceof long[]) {
                        long[] values_1 = (long[]) value;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver_, values_1);
                    }
                    if ((state & 0x40000L) != 0 /* is-state_0 generalizeForStore(long[], double[]) */ && value instanceof double[]) {
                        double[] values_2 = (double[]) value;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver_, values_2);
                    }
                    if ((state & 0x80000L) != 0 /* is-state_0 generalizeForStore(long[], Object[]) */ && value instanceof Object[]) {
                        Object[] values_3 = (Object[]) value;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver_, values_3);
                    }
                    if ((state & 0x300000L) != 0) {
                        if ((state & 0x100000L) != 0) {
                            GeneralizeForStoreCache s4_ = generalizeForStoreCache;
                            while (s4_ != null) {
                                // Unlike copyContents and allocateForNewStore, an entry here is
                                // chosen by its library's accepts alone, with no extra store
                                // guard.
                                if (s4_.newStores.accepts(value)) {
                                    return LongArrayStore.GeneralizeForStore.generalize(receiver_, value, s4_.newStores);
                                }
                                s4_ = s4_.next;
                            }
                        }
                        if ((state & 0x200000L) != 0) {
                            // With the uncached bit set, any value not matched above is served
                            // through a boundary call, so no cached-list lookup remains in
                            // compiled code.
                            return generalize5Boundary(state, receiver_, value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForStoreAndSpecialize(receiver_, value);
            }

            /**
             * Keeps the per-call uncached library lookup for generalizeForStore out of compiled
             * code and records this node as the encapsulating node while it runs. The state
             * argument is not read.
             */
            @CompilerDirectives.TruffleBoundary
            private ArrayAllocator generalize5Boundary(long state, long[] receiver, Object value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary newStores = ((ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(value));
                    return LongArrayStore.GeneralizeForStore.generalize(receiver, value, newStores);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specialization order: the four plain array types first, each setting its own bit.
             * Then, while 0b10 is clear, the cached list is searched or extended. Finally comes
             * the uncached switch. Because this last step has no extra guard, this method never
             * throws for an unsupported store.
             */
            private ArrayAllocator generalizeForStoreAndSpecialize(long[] receiver, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                int exclude = excludeBits;
                try {
                    if ((value instanceof int[])) {
                        int[] values = (int[]) value;
                        this.stateBits = state = state | 0x10000L /* add-state_0 generalizeForStore(long[], int[]) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver, values);
                    }
                    if ((value instanceof long[])) {
                        long[] values_1 = (long[]) value;
                        this.stateBits = state = state | 0x20000L /* add-state_0 generalizeForStore(long[], long[]) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver, values_1);
                    }
                    if ((value instanceof double[])) {
                        double[] values_2 = (double[]) value;
                        this.stateBits = state = state | 0x40000L /* add-state_0 generalizeForStore(long[], double[]) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver, values_2);
                    }
                    if ((value instanceof Object[])) {
                        Object[] values_3 = (Object[]) value;
                        this.stateBits = state = state | 0x80000L /* add-state_0 generalizeForStore(long[], Object[]) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver, values_3);
                    }
                    // The list is consulted only while the 0b10 flag is clear. After exclusion,
                    // every unmatched store goes to the uncached path below.
                    if ((exclude & 0b10) == 0) {
                        int count4_ = 0;
                        GeneralizeForStoreCache s4_ = this.generalizeForStoreCache;
                        if ((state & 0x100000L) != 0) {
                            while (s4_ != null) {
                                // The first accepting entry wins, and the walk stops with s4_ on
                                // it. Entries earlier in the list have already raised count4_.
                                if (s4_.newStores.accepts(value)) {
                                    break;
                                }
                                s4_ = s4_.next;
                                count4_++;
                            }
                        }
                        if (s4_ == null) {
                            // count4_ equals the list length after an unmatched walk. A new entry
                            // is added only while that length is below
                            // ArrayGuards.storageStrategyLimit().
                            if (count4_ < ArrayGuards.storageStrategyLimit()) {
                                // The new entry is prepended with the old head as its next link
                                // and adopted as a child of this node.
                                s4_ = super.insert(new GeneralizeForStoreCache(this.generalizeForStoreCache));
                                // Creates a library specialized for this value and adopts it under
                                // the entry. Later values whose kind this library accepts reuse
                                // the entry.
                                s4_.newStores = s4_.insertAccessor(ARRAY_STORE_LIBRARY.create(value));
                                this.generalizeForStoreCache = s4_;
                                this.stateBits = state = state | 0x100000L;
                            }
                        }
                        // A matched or newly added entry is used after the lock is released. s4_
                        // is null only when the list was full.
                        if (s4_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return LongArrayStore.GeneralizeForStore.generalize(receiver, value, s4_.newStores);
                        }
                    }
                    ArrayStoreLibrary newStores = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        // The uncached library is fetched once here for this call. Later calls
                        // fetch their own in generalize5Boundary.
                        newStores = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(value);
                        // Makes the switch permanent. Flag 0b10 blocks list use, the head is
                        // dropped, the mask ...efffff clears 0x100000 and 0x200000 is set. For
                        // example, state 0x110000 becomes 0x210000.
                        this.excludeBits = exclude = exclude | 0b10;
                        generalizeForStoreCache = null;
                        state = state & 0xffffffffffefffffL;
                        this.stateBits = state = state | 0x200000L;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.GeneralizeForStore.generalize(receiver, value, newStores);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Builds a new store of length newLength able to hold this receiver's contents plus
             * value, through LongArrayStore.AllocateForNewValue.allocateForNewStore. Integer, Long
             * and Double use primitive overloads and all other values use the Object overload.
             */
            @Override
            public Object allocateForNewValue(Object receiver, Object value, int newLength) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0x3c00000 covers Integer 0x400000, Long 0x800000, Double 0x1000000 and the
                // Object fallback 0x2000000.
                if ((state & 0x3c00000L) != 0 /* is-active allocateForNewValue(long[], int, int) || allocateForNewValue(long[], long, int) || allocateForNewValue(long[], double, int) || allocateForNewValue(long[], Object, int) */) {
                    if ((state & 0x400000L) != 0 /* is-state_0 allocateForNewValue(long[], int, int) */ && value instanceof Integer) {
                        int value_ = (int) (Integer) value;
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value_, newLength);
                    }
                    if ((state & 0x800000L) != 0 /* is-state_0 allocateForNewValue(long[], long, int) */ && value instanceof Long) {
                        long value_1 = (long) (Long) value;
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value_1, newLength);
                    }
                    if ((state & 0x1000000L) != 0 /* is-state_0 allocateForNewValue(long[], double, int) */ && value instanceof Double) {
                        double value_2 = (double) (Double) value;
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value_2, newLength);
                    }
                    // As in generalizeForValue, the fallback guard keeps a not-yet-recorded
                    // Integer, Long or Double off the Object path, so such a value specializes to
                    // its own overload first.
                    if ((state & 0x2000000L) != 0 /* is-state_0 allocateForNewValue(long[], Object, int) */ && allocateForNewValueFallbackGuard_(state, receiver_, value, newLength)) {
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value, newLength);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewValueAndSpecialize(receiver_, value, newLength);
            }

            /**
             * Tests Integer, Long and Double and otherwise takes the Object case. One bit is added
             * under the lock and the allocation runs after it is released. newLength is passed
             * through unchanged and is not checked here.
             */
            private Object allocateForNewValueAndSpecialize(long[] receiver, Object value, int newLength) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                try {
                    if ((value instanceof Integer)) {
                        int value_ = (int) (Integer) value;
                        this.stateBits = state = state | 0x400000L /* add-state_0 allocateForNewValue(long[], int, int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver, value_, newLength);
                    } else if ((value instanceof Long)) {
                        long value_1 = (long) (Long) value;
                        this.stateBits = state = state | 0x800000L /* add-state_0 allocateForNewValue(long[], long, int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver, value_1, newLength);
                    } else if ((value instanceof Double)) {
                        double value_2 = (double) (Double) value;
                        this.stateBits = state = state | 0x1000000L /* add-state_0 allocateForNewValue(long[], double, int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver, value_2, newLength);
                    } else {
                        // Reached for any value not boxed as Integer, Long or Double, including
                        // null.
                        this.stateBits = state = state | 0x2000000L /* add-state_0 allocateForNewValue(long[], Object, int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver, value, newLength);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Builds a store of length newLength shaped after newStore through
             * LongArrayStore.AllocateForNewStore.allocate. The four plain array types use fixed
             * overloads. Any other store for which ArrayGuards.basicStore is false goes through an
             * ArrayStoreLibrary for it, cached or uncached. Other basic stores cause
             * UnsupportedSpecializationException.
             */
            @Override
            @ExplodeLoop
            public Object allocateForNewStore(Object receiver, Object newStore, int newLength) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0xfc000000 covers the array-type bits 0x4000000-0x20000000, the cached list
                // 0x40000000 and the uncached lookup 0x80000000. These are all bits below bit 32.
                if ((state & 0xfc000000L) != 0) {
                    if ((state & 0x4000000L) != 0 /* is-state_0 allocateForNewStore(long[], int[], int) */ && newStore instanceof int[]) {
                        int[] newStore_ = (int[]) newStore;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_, newLength);
                    }
                    if ((state & 0x8000000L) != 0 /* is-state_0 allocateForNewStore(long[], long[], int) */ && newStore instanceof long[]) {
                        long[] newStore_1 = (long[]) newStore;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_1, newLength);
                    }
                    if ((state & 0x10000000L) != 0 /* is-state_0 allocateForNewStore(long[], double[], int) */ && newStore instanceof double[]) {
                        double[] newStore_2 = (double[]) newStore;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_2, newLength);
                    }
                    if ((state & 0x20000000L) != 0 /* is-state_0 allocateForNewStore(long[], Object[], int) */ && newStore instanceof Object[]) {
                        Object[] newStore_3 = (Object[]) newStore;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_3, newLength);
                    }
                    if ((state & 0xc0000000L) != 0) {
                        if ((state & 0x40000000L) != 0) {
                            AllocateForNewStoreCache s6_ = allocateForNewStoreCache;
                            while (s6_ != null) {
                                if (s6_.newStores.accepts(newStore)) {
                                    // An entry is used only for stores that are not basic. A basic
                                    // store that is not one of the four array types skips every
                                    // entry and reaches specialization, which rejects it.
                                    if (!ArrayGuards.basicStore(newStore)) {
                                        return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore, newLength, s6_.newStores);
                                    }
                                }
                                s6_ = s6_.next;
                            }
                        }
                        // The uncached path applies the same basicStore test before doing a
                        // per-call lookup in allocate5Boundary.
                        if ((state & 0x80000000L) != 0) {
                            if (!ArrayGuards.basicStore(newStore)) {
                                return allocate5Boundary(state, receiver_, newStore, newLength);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewStoreAndSpecialize(receiver_, newStore, newLength);
            }

            /**
             * Boundary wrapper for the uncached allocateForNewStore case. It looks up a library
             * for newStore on every call, with this node recorded as the encapsulating node. The
             * state argument is unused.
             */
            @CompilerDirectives.TruffleBoundary
            private Object allocate5Boundary(long state, long[] receiver, Object newStore, int newLength) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary newStores = ((ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(newStore));
                    return LongArrayStore.AllocateForNewStore.allocate(receiver, newStore, newLength, newStores);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specialization order: int[], long[], double[], Object[], then the cached list while
             * 0b100 is clear, then the uncached switch. Both later steps require a store that is
             * not basic, so a basic store of another type ends in
             * UnsupportedSpecializationException.
             */
            private Object allocateForNewStoreAndSpecialize(long[] receiver, Object newStore, int newLength) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                int exclude = excludeBits;
                try {
                    if ((newStore instanceof int[])) {
                        int[] newStore_ = (int[]) newStore;
                        this.stateBits = state = state | 0x4000000L /* add-state_0 allocateForNewStore(long[], int[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver, newStore_, newLength);
                    }
                    if ((newStore instanceof long[])) {
                        long[] newStore_1 = (long[]) newStore;
                        this.stateBits = state = state | 0x8000000L /* add-state_0 allocateForNewStore(long[], long[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver, newStore_1, newLength);
                    }
                    if ((newStore instanceof double[])) {
                        double[] newStore_2 = (double[]) newStore;
                        this.stateBits = state = state | 0x10000000L /* add-state_0 allocateForNewStore(long[], double[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver, newStore_2, newLength);
                    }
                    if ((newStore instanceof Object[])) {
                        Object[] newStore_3 = (Object[]) newStore;
                        this.stateBits = state = state | 0x20000000L /* add-state_0 allocateForNewStore(long[], Object[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.AllocateForNewStore.allocate(receiver, newStore_3, newLength);
                    }
                    // While flag 0b100 is clear the per-store list is searched and may grow.
                    if ((exclude & 0b100) == 0) {
                        int count6_ = 0;
                        AllocateForNewStoreCache s6_ = this.allocateForNewStoreCache;
                        if ((state & 0x40000000L) != 0) {
                            while (s6_ != null) {
                                if (s6_.newStores.accepts(newStore)) {
                                    if (!ArrayGuards.basicStore(newStore)) {
                                        break;
                                    }
                                }
                                s6_ = s6_.next;
                                count6_++;
                            }
                        }
                        if (s6_ == null) {
                            // Only non-basic stores may get a list entry. For a basic store s6_
                            // stays null and control falls to the throw at the end.
                            if (!ArrayGuards.basicStore(newStore)) {
                                // When the list has reached the limit, s6_ stays null and the code
                                // below switches to uncached, provided the store is not basic.
                                if (count6_ < ArrayGuards.storageStrategyLimit()) {
                                    s6_ = super.insert(new AllocateForNewStoreCache(this.allocateForNewStoreCache));
                                    s6_.newStores = s6_.insertAccessor(ARRAY_STORE_LIBRARY.create(newStore));
                                    this.allocateForNewStoreCache = s6_;
                                    this.stateBits = state = state | 0x40000000L;
                                }
                            }
                        }
                        if (s6_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return LongArrayStore.AllocateForNewStore.allocate(receiver, newStore, newLength, s6_.newStores);
                        }
                    }
                    ArrayStoreLibrary newStores = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        // The same basicStore guard protects the uncached switch, so a basic store
                        // never sets flag 0b100 or bit 0x80000000.
                        if (!ArrayGuards.basicStore(newStore)) {
                            newStores = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(newStore);
                            // One-way switch: flag 0b100 is set, the list is dropped, the mask
                            // ...bfffffff clears 0x40000000 and 0x80000000 is set. For example,
                            // state 0x44000000 becomes 0x84000000.
                            this.excludeBits = exclude = exclude | 0b100;
                            allocateForNewStoreCache = null;
                            state = state & 0xffffffffbfffffffL;
                            this.stateBits = state = state | 0x80000000L;
                            lock.unlock();
                            hasLock = false;
                            return LongArrayStore.AllocateForNewStore.allocate(receiver, newStore, newLength, newStores);
                        } else {
                            // Reached only for a basic store that is not one of the four handled
                            // array types. State and exclusions are left unchanged.
                            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, newStore, newLength);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Asks LongArrayStore.IsDefaultValue whether value counts as the default for this
             * store. A Long is unboxed to the primitive overload, and anything else, including an
             * Integer, goes to the Object overload.
             */
            @Override
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                long state = stateBits;
                // 0x300000000 covers the Long bit 0x100000000 and the Object bit 0x200000000. Both
                // lie above bit 31, so these masks need the long-typed state.
                if ((state & 0x300000000L) != 0 /* is-active isDefaultValue(long[], long) || isDefaultValue(long[], Object) */) {
                    if ((state & 0x100000000L) != 0 /* is-state_0 isDefaultValue(long[], long) */ && value instanceof Long) {
                        long value_ = (long) (Long) value;
                        return LongArrayStore.IsDefaultValue.isDefaultValue(receiver_, value_);
                    }
                    // Once bit 0x200000000 is set, any value except a Long whose bit is still
                    // clear takes the Object overload. That one Long case goes to specialization
                    // instead.
                    if ((state & 0x200000000L) != 0 /* is-state_0 isDefaultValue(long[], Object) */ && isDefaultValueFallbackGuard_(state, receiver_, value)) {
                        return LongArrayStore.IsDefaultValue.isDefaultValue(receiver_, value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isDefaultValueAndSpecialize(receiver_, value);
            }

            /**
             * Only two cases exist: a Long gets the primitive overload and everything else the
             * Object one. The chosen bit is added under the lock before the check runs.
             */
            private boolean isDefaultValueAndSpecialize(long[] receiver, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = stateBits;
                try {
                    if ((value instanceof Long)) {
                        long value_ = (long) (Long) value;
                        this.stateBits = state = state | 0x100000000L /* add-state_0 isDefaultValue(long[], long) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.IsDefaultValue.isDefaultValue(receiver, value_);
                    } else {
                        this.stateBits = state = state | 0x200000000L /* add-state_0 isDefaultValue(long[], Object) */;
                        lock.unlock();
                        hasLock = false;
                        return LongArrayStore.IsDefaultValue.isDefaultValue(receiver, value);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Messages from here to allocator have no type cases. Each checks the receiver, casts
             * it and calls the LongArrayStore helper, so none of them touches stateBits or the
             * lock.
             */
            @Override
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.read(receiver_, index);
            }

            /**
             * Returns LongArrayStore.acceptsValue for the receiver. There is no profiling: the
             * value's type is examined inside the helper on every call.
             */
            @Override
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.acceptsValue(receiver_, value);
            }

            /**
             * Forwards to LongArrayStore.isMutable with no per-type specialization.
             */
            @Override
            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.isMutable(receiver_);
            }

            /**
             * Forwards to LongArrayStore.isPrimitive. The answer depends only on the receiver,
             * which this export fixes as long[].
             */
            @Override
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.isPrimitive(receiver_);
            }

            /**
             * Forwards to LongArrayStore.toString, the library message and not Object.toString of
             * this node.
             */
            @Override
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.toString(receiver_);
            }

            /**
             * Returns LongArrayStore.capacity for the receiver array.
             */
            @Override
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.capacity(receiver_);
            }

            /**
             * Forwards to LongArrayStore.expand with the requested capacity. Its result is
             * returned as an Object store, so a caller must treat it as a new store.
             */
            @Override
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.expand(receiver_, capacity);
            }

            /**
             * Returns LongArrayStore.boxedCopyOfRange for start and length. Range checks, if any,
             * are left to the helper.
             */
            @Override
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.boxedCopyOfRange(receiver_, start, length);
            }

            /**
             * Forwards to LongArrayStore.toJavaArrayCopy for the first length elements, per its
             * parameter.
             */
            @Override
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.toJavaArrayCopy(receiver_, length);
            }

            /**
             * Forwards to LongArrayStore.sort with size.
             */
            @Override
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                LongArrayStore.sort(receiver_, size);
            }

            /**
             * Returns LongArrayStore.getIterable over the given range of the receiver.
             */
            @Override
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.getIterable(receiver_, start, length);
            }

            /**
             * Returns the receiver's allocator from LongArrayStore.allocator, without profiling.
             */
            @Override
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.allocator(receiver_);
            }

            /**
             * Fallback guard for acceptsAllValues. It returns false for a ZeroLengthArrayStore,
             * int[], long[] or DelegatedArrayStorage argument whose own bit is not set, so the
             * fast path defers it to specialization. For example, with state 0x10 and an int[]
             * argument it returns false and the int[] case is added.
             */
            private static boolean acceptsAllValuesFallbackGuard_(long state, long[] receiver, Object otherArray) {
                if ((state & 0x1L) == 0 /* is-not-state_0 acceptsAllValues(long[], ZeroLengthArrayStore) */ && otherArray instanceof ZeroLengthArrayStore) {
                    return false;
                }
                if ((state & 0x2L) == 0 /* is-not-state_0 acceptsAllValues(long[], int[]) */ && otherArray instanceof int[]) {
                    return false;
                }
                if ((state & 0x4L) == 0 /* is-not-state_0 acceptsAllValues(long[], long[]) */ && otherArray instanceof long[]) {
                    return false;
                }
                if ((state & 0x8L) == 0 /* is-not-state_0 acceptsAllValues(long[], DelegatedArrayStorage) */ && otherArray instanceof DelegatedArrayStorage) {
                    return false;
                }
                return true;
            }

            /**
             * Returns false for an Integer, Long or Double whose generalizeForValue bit is clear,
             * so the Object overload on the fast path is never used for a primitive box that has
             * its own overload.
             */
            private static boolean generalizeForValueFallbackGuard_(long state, long[] receiver, Object value) {
                if ((state & 0x1000L) == 0 /* is-not-state_0 generalizeForValue(long[], int) */ && value instanceof Integer) {
                    return false;
                }
                if ((state & 0x2000L) == 0 /* is-not-state_0 generalizeForValue(long[], long) */ && value instanceof Long) {
                    return false;
                }
                if ((state & 0x4000L) == 0 /* is-not-state_0 generalizeForValue(long[], double) */ && value instanceof Double) {
                    return false;
                }
                return true;
            }

            /**
             * Same rule for allocateForNewValue with bits 0x400000, 0x800000 and 0x1000000. The
             * newLength and receiver arguments take no part in the decision.
             */
            private static boolean allocateForNewValueFallbackGuard_(long state, long[] receiver, Object value, int newLength) {
                if ((state & 0x400000L) == 0 /* is-not-state_0 allocateForNewValue(long[], int, int) */ && value instanceof Integer) {
                    return false;
                }
                if ((state & 0x800000L) == 0 /* is-not-state_0 allocateForNewValue(long[], long, int) */ && value instanceof Long) {
                    return false;
                }
                if ((state & 0x1000000L) == 0 /* is-not-state_0 allocateForNewValue(long[], double, int) */ && value instanceof Double) {
                    return false;
                }
                return true;
            }

            /**
             * Returns false only for a Long while bit 0x100000000 is clear. Any other value,
             * including Integer and Double, may use the Object overload.
             */
            private static boolean isDefaultValueFallbackGuard_(long state, long[] receiver, Object value) {
                if ((state & 0x100000000L) == 0 /* is-not-state_0 isDefaultValue(long[], long) */ && value instanceof Long) {
                    return false;
                }
                return true;
            }

            /**
             * List node for the copyContents cache. Each node holds one adopted library for a
             * source kind and a child link to the next node, so the whole chain belongs to the
             * node tree under Cached.
             */
            @GeneratedBy(LongArrayStore.class)
            private static final class CopyContentsCache extends Node {

                /**
                 * Next older entry, or null at the tail. It is fixed at construction, so entries
                 * are only ever added at the head.
                 */
                @Node.Child CopyContentsCache next;
                /**
                 * Cached library for one source kind. It is set right after the entry is inserted
                 * and stays unchanged afterwards.
                 */
                @Node.Child ArrayStoreLibrary destStores;

                /**
                 * The caller passes the current list head, which makes this entry the new head
                 * once it is assigned to copyContentsCache.
                 */
                CopyContentsCache(CopyContentsCache next) {
                    this.next = next;
                }

                /**
                 * Reports NONE so that list bookkeeping nodes do not add to the cost of the owning
                 * Cached node.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Adopts a child under this entry and returns it with its own static type. The
                 * unchecked cast is sound because insert returns the node it is given.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }
            /**
             * List node for the generalizeForStore cache, built like CopyContentsCache. It holds
             * the library for one value kind and a link to the next entry.
             */
            @GeneratedBy(LongArrayStore.class)
            private static final class GeneralizeForStoreCache extends Node {

                @Node.Child GeneralizeForStoreCache next;
                @Node.Child ArrayStoreLibrary newStores;

                GeneralizeForStoreCache(GeneralizeForStoreCache next) {
                    this.next = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }
            /**
             * List node for the allocateForNewStore cache. Only non-basic stores get an entry, and
             * each entry holds the library created for that store.
             */
            @GeneratedBy(LongArrayStore.class)
            private static final class AllocateForNewStoreCache extends Node {

                @Node.Child AllocateForNewStoreCache next;
                @Node.Child ArrayStoreLibrary newStores;

                AllocateForNewStoreCache(AllocateForNewStoreCache next) {
                    this.next = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }
        }
        /**
         * Non-profiling form used where no adopted node is available. Every message is a
         * TruffleBoundary that tests the same type cases as Cached, in the same order, on each
         * call and keeps no state. Non-plain stores are served by a per-call uncached library
         * lookup instead of a list.
         */
        @GeneratedBy(LongArrayStore.class)
        private static final class Uncached extends ArrayStoreLibrary {

            Uncached() {
            }

            /**
             * Same receiver test and dispatch assertion as Cached.accepts, kept behind a boundary
             * because uncached calls are not meant to be compiled in line.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof long[]) || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof long[];
            }

            /**
             * Returns false so this library is never adopted into a node tree. It can therefore be
             * shared between call sites, with no parent and no getRootNode check.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reports MEGAMORPHIC because every call tests all type cases instead of relying on
             * recorded ones.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Tests ZeroLengthArrayStore, int[], long[] and DelegatedArrayStorage in the same
             * order as Cached, and otherwise uses acceptsOtherValues, so both forms choose the
             * same helper for the same argument.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean acceptsAllValues(Object receiver, Object otherArray) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if (otherArray instanceof ZeroLengthArrayStore) {
                    ZeroLengthArrayStore values = (ZeroLengthArrayStore) otherArray;
                    return LongArrayStore.AcceptsAllValues.acceptsZeroValues(receiver_, values);
                }
                if (otherArray instanceof int[]) {
                    int[] values_1 = (int[]) otherArray;
                    return LongArrayStore.AcceptsAllValues.acceptsIntValues(receiver_, values_1);
                }
                if (otherArray instanceof long[]) {
                    long[] values_2 = (long[]) otherArray;
                    return LongArrayStore.AcceptsAllValues.acceptsLongValues(receiver_, values_2);
                }
                if (otherArray instanceof DelegatedArrayStorage) {
                    DelegatedArrayStorage values_3 = (DelegatedArrayStorage) otherArray;
                    return LongArrayStore.AcceptsAllValues.acceptsDelegateValues(receiver_, values_3);
                }
                return LongArrayStore.AcceptsAllValues.acceptsOtherValues(receiver_, otherArray);
            }

            /**
             * Handles Integer and Long exactly as the cached write does, and throws for any other
             * type on every such call.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void write(Object receiver, int index, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if ((value instanceof Integer)) {
                    int value_ = (int) (Integer) value;
                    LongArrayStore.Write.write(receiver_, index, value_);
                    return;
                }
                if ((value instanceof Long)) {
                    long value_1 = (long) (Long) value;
                    LongArrayStore.Write.write(receiver_, index, value_1);
                    return;
                }
                // The Node array holds one null per argument of write, matching the three values
                // passed to the exception.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, index, value);
            }

            /**
             * A long[] source is copied directly. Other sources for which isLongStore is false go
             * through an uncached library fetched per call. A long store that is not long[] is
             * rejected.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void copyContents(Object receiver, int destIndex, Object source, int sourceIndex, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if (source instanceof long[]) {
                    long[] source_ = (long[]) source;
                    LongArrayStore.CopyContents.copyContents(receiver_, destIndex, source_, sourceIndex, length);
                    return;
                }
                if (!LongArrayStore.CopyContents.isLongStore(source)) {
                    // The uncached library is fetched for this particular source on each call,
                    // since Uncached has no place to keep one.
                    LongArrayStore.CopyContents.copyContents(receiver_, destIndex, source, sourceIndex, length, ((ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(source)));
                    return;
                }
                // Reached only for a source for which isLongStore is true but which is not a
                // long[]. This matches the Cached rejection.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, receiver, destIndex, source, sourceIndex, length);
            }

            /**
             * Integer goes to Fill.fill and Long to Fill.write, as in Cached. Other value types
             * throw without filling any element.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void fill(Object receiver, int from, int to, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if ((value instanceof Integer)) {
                    int value_ = (int) (Integer) value;
                    LongArrayStore.Fill.fill(receiver_, from, to, value_);
                    return;
                }
                if ((value instanceof Long)) {
                    long value_1 = (long) (Long) value;
                    LongArrayStore.Fill.write(receiver_, from, to, value_1);
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, from, to, value);
            }

            /**
             * Checks Integer, Long and Double, then falls back to the Object overload, so like the
             * cached form this message never throws for an unsupported value type.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public ArrayAllocator generalizeForValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if ((value instanceof Integer)) {
                    int value_ = (int) (Integer) value;
                    return LongArrayStore.GeneralizeForValue.generalize(receiver_, value_);
                }
                if ((value instanceof Long)) {
                    long value_1 = (long) (Long) value;
                    return LongArrayStore.GeneralizeForValue.generalize(receiver_, value_1);
                }
                if ((value instanceof Double)) {
                    double value_2 = (double) (Double) value;
                    return LongArrayStore.GeneralizeForValue.generalize(receiver_, value_2);
                }
                return LongArrayStore.GeneralizeForValue.generalize(receiver_, value);
            }

            /**
             * The four plain array types use their fixed overloads. Every other value is passed
             * with an uncached library for it, without the store guard that copyContents and
             * allocateForNewStore apply.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public ArrayAllocator generalizeForStore(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if ((value instanceof int[])) {
                    int[] values = (int[]) value;
                    return LongArrayStore.GeneralizeForStore.generalize(receiver_, values);
                }
                if ((value instanceof long[])) {
                    long[] values_1 = (long[]) value;
                    return LongArrayStore.GeneralizeForStore.generalize(receiver_, values_1);
                }
                if ((value instanceof double[])) {
                    double[] values_2 = (double[]) value;
                    return LongArrayStore.GeneralizeForStore.generalize(receiver_, values_2);
                }
                if ((value instanceof Object[])) {
                    Object[] values_3 = (Object[]) value;
                    return LongArrayStore.GeneralizeForStore.generalize(receiver_, values_3);
                }
                // The library for value is looked up on each call, so this path costs a dynamic
                // lookup every time it runs.
                return LongArrayStore.GeneralizeForStore.generalize(receiver_, value, ((ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(value)));
            }

            /**
             * Same case order as the cached allocateForNewValue: Integer, Long, Double, then the
             * Object overload for everything else.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object allocateForNewValue(Object receiver, Object value, int newLength) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if ((value instanceof Integer)) {
                    int value_ = (int) (Integer) value;
                    return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value_, newLength);
                }
                if ((value instanceof Long)) {
                    long value_1 = (long) (Long) value;
                    return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value_1, newLength);
                }
                if ((value instanceof Double)) {
                    double value_2 = (double) (Double) value;
                    return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value_2, newLength);
                }
                return LongArrayStore.AllocateForNewValue.allocateForNewStore(receiver_, value, newLength);
            }

            /**
             * The four plain array types first, then any non-basic store through an uncached
             * library. A basic store of another type ends in UnsupportedSpecializationException.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object allocateForNewStore(Object receiver, Object newStore, int newLength) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if ((newStore instanceof int[])) {
                    int[] newStore_ = (int[]) newStore;
                    return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_, newLength);
                }
                if ((newStore instanceof long[])) {
                    long[] newStore_1 = (long[]) newStore;
                    return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_1, newLength);
                }
                if ((newStore instanceof double[])) {
                    double[] newStore_2 = (double[]) newStore;
                    return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_2, newLength);
                }
                if ((newStore instanceof Object[])) {
                    Object[] newStore_3 = (Object[]) newStore;
                    return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore_3, newLength);
                }
                // ArrayGuards.basicStore decides whether a store may be served through its own
                // library. A basic store that reaches here has matched none of the fixed cases.
                if (!ArrayGuards.basicStore(newStore)) {
                    return LongArrayStore.AllocateForNewStore.allocate(receiver_, newStore, newLength, ((ArrayStoreLibrary) ARRAY_STORE_LIBRARY.getUncached(newStore)));
                }
                // Thrown for a basic store outside int[], long[], double[] and Object[], which
                // matches the rejection in the cached specialization.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, newStore, newLength);
            }

            /**
             * Long uses the primitive overload and every other value the Object one, as in Cached.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                if ((value instanceof Long)) {
                    long value_ = (long) (Long) value;
                    return LongArrayStore.IsDefaultValue.isDefaultValue(receiver_, value_);
                }
                return LongArrayStore.IsDefaultValue.isDefaultValue(receiver_, value);
            }

            /**
             * Messages from here to the end delegate straight to LongArrayStore, as their Cached
             * counterparts do. The only differences are the boundary annotation and the missing
             * adoption assertion.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.read(receiver_, index);
            }

            /**
             * Forwards to LongArrayStore.acceptsValue. No state is consulted.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.acceptsValue(receiver_, value);
            }

            /**
             * Forwards to LongArrayStore.isMutable for the cast receiver.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.isMutable(receiver_);
            }

            /**
             * Forwards to LongArrayStore.isPrimitive for the cast receiver.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.isPrimitive(receiver_);
            }

            /**
             * Forwards to LongArrayStore.toString for the cast receiver.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.toString(receiver_);
            }

            /**
             * Returns LongArrayStore.capacity for the receiver.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.capacity(receiver_);
            }

            /**
             * Forwards to LongArrayStore.expand and returns whatever store it produces.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.expand(receiver_, capacity);
            }

            /**
             * Forwards to LongArrayStore.boxedCopyOfRange with the given start and length.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.boxedCopyOfRange(receiver_, start, length);
            }

            /**
             * Forwards to LongArrayStore.toJavaArrayCopy with the requested length.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.toJavaArrayCopy(receiver_, length);
            }

            /**
             * Forwards to LongArrayStore.sort with the given size.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                LongArrayStore.sort(receiver_, size);
            }

            /**
             * Forwards to LongArrayStore.getIterable over start and length.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.getIterable(receiver_, start, length);
            }

            /**
             * Returns LongArrayStore.allocator for the receiver, the last message of this export.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                long[] receiver_;
                receiver_ = (long[]) receiver;
                return LongArrayStore.allocator(receiver_);
            }
        }
    }
}
