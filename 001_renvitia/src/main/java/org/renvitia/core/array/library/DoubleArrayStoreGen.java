/*
 * Supplies the ArrayStoreLibrary implementation for receivers that are plain double[] arrays,
 * forwarding each array operation it overrides to static helpers on DoubleArrayStore. A
 * registration object hands out either a Cached node, which records in a bit set the argument-type
 * cases it has already met and tests only those on its fast path, or an Uncached instance that
 * tests every case on each call behind a compilation boundary. When a Cached call meets an
 * unrecorded case it leaves compiled code, takes the node lock, sets the matching bit and only
 * then runs the helper outside the lock. For arguments that are stores of an unknown kind, the
 * Cached node keeps short linked lists of per-store library nodes and, once a list is full and
 * nothing matches, switches that message for good to a fresh uncached lookup per call.
 * Registration happens in the static initializer, after the two library factories it relies on
 * have been resolved.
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
 * Serves only as a holder: the private constructor allows no instances, so the nested export
 * classes and the static registration are all it provides.
 */
@GeneratedBy(DoubleArrayStore.class)
@SuppressWarnings("javadoc")
final class DoubleArrayStoreGen {

    private DoubleArrayStoreGen() {
    }

    /**
     * Factory consulted by the library system whenever an ArrayStoreLibrary is needed for a
     * double[] receiver; neither factory method keeps the receiver, so the instances they return
     * are not tied to one particular array.
     */
    @GeneratedBy(DoubleArrayStore.class)
    private static final class ArrayStoreLibraryExports extends LibraryExport<ArrayStoreLibrary> {

        private ArrayStoreLibraryExports() {
            // Binds the export to ArrayStoreLibrary and the double[] receiver class; the true
            // argument marks it as a default export for that receiver class.
            super(ArrayStoreLibrary.class, double[].class, true);
        }

        @Override
        protected ArrayStoreLibrary createUncached(Object $receiver) {
            // Only checked with assertions enabled; with them off, a wrong receiver passes through
            // and the mismatch appears later in the casts inside Uncached.
            assert $receiver instanceof double[];
            // Each uncached request gets a new Uncached; it has no fields, so separate instances
            // behave identically.
            ArrayStoreLibrary $uncachedValue = new Uncached();
            return $uncachedValue;
        }

        @Override
        protected ArrayStoreLibrary createCached(Object $receiver) {
            assert $receiver instanceof double[];
            // Each cached request gets its own node, because a Cached instance gathers
            // specialization bits and child caches that belong to the single call site adopting
            // it.
            return new Cached();
        }

        @GeneratedBy(DoubleArrayStore.class)
        private static final class Cached extends ArrayStoreLibrary {

            /**
             * Bits record the active cases: 0x1–0x8 acceptsAllValues, 0x10–0x40 copyContents,
             * 0x80–0x100 generalizeForValue, 0x200–0x4000 generalizeForStore, 0x8000–0x10000
             * allocateForNewValue, 0x20000–0x400000 allocateForNewStore, 0x800000–0x1000000
             * isDefaultValue. Being compilation-final, any change must follow an invalidation, or
             * compiled code would keep using the old value.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bits 0x1, 0x2 and 0x4 close the cached-library lists of copyContents,
             * generalizeForStore and allocateForNewStore; in the code shown they are set and never
             * cleared, so a closed list stays closed.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Heads of the three cache lists; each entry holds an adopted ArrayStoreLibrary for
             * one kind of argument store, and new entries are prepended, so the head is the most
             * recently added kind.
             */
            @Node.Child private CopyContentsCopyContents1Data copyContents_copyContents1_cache;
            @Node.Child private GeneralizeForStoreGeneralize4Data generalizeForStore_generalize4_cache;
            @Node.Child private AllocateForNewStoreAllocate4Data allocateForNewStore_allocate4_cache;

            Cached() {
            }

            @Override
            public boolean accepts(Object $receiver) {
                // Checks that double[] receivers are not also subject to dynamic dispatch, because
                // this export would then bypass the dispatched implementation; outside assertions
                // only the instanceof test matters.
                assert !($receiver instanceof double[]) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch($receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return $receiver instanceof double[];
            }

            @Override
            public boolean acceptsAllValues(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                // A cached library reached before adoption would have no lock or parent node, and
                // the AndSpecialize paths below need both.
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                double[] array = (double[]) $receiver;
                // The state is read once into a local, so every test in this call sees the same
                // snapshot even if another thread widens state_ meanwhile.
                int state = state_;
                // 0xf covers all four acceptsAllValues cases; when none is set the whole chain is
                // skipped and specialization starts at once.
                if ((state & 0xf) != 0 /* is-active acceptsAllValues() */) {
                    if ((state & 0x1) != 0 /* is-active acceptsAllValues(double[], ZeroLengthArrayStore) */ && value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore zeros = (ZeroLengthArrayStore) value;
                        return DoubleArrayStore.AcceptsAllValues.acceptsZeroValues(array, zeros);
                    } else if ((state & 0x2) != 0 /* is-active acceptsAllValues(double[], double[]) */ && value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        return DoubleArrayStore.AcceptsAllValues.acceptsDoubleValues(array, doubles);
                    } else if ((state & 0x4) != 0 /* is-active acceptsAllValues(double[], DelegatedArrayStorage) */ && value instanceof DelegatedArrayStorage) {
                        DelegatedArrayStorage delegate = (DelegatedArrayStorage) value;
                        return DoubleArrayStore.AcceptsAllValues.acceptsDelegateValues(array, delegate);
                    } else if ((state & 0x8) != 0 /* is-active acceptsAllValues(double[], Object) */ && acceptsAllValuesFallbackGuard_(state, array, value)) {
                        return DoubleArrayStore.AcceptsAllValues.acceptsOtherValues(array, value);
                    }
                }
                // Leaves compiled code and discards it, because the code below changes state_,
                // which compiled code treated as a constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return acceptsAllValuesAndSpecialize(array, value);
            }

            /**
             * Tests the cases in the same order as the fast path, so the bit set here is the one
             * the next fast-path call matches first; each branch publishes its bit, releases the
             * lock and runs the helper without holding it.
             */
            private boolean acceptsAllValuesAndSpecialize(double[] array, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore zeros = (ZeroLengthArrayStore) value;
                        // The bit is stored while still locked, so a thread waiting on the lock
                        // then reads the widened state rather than an older one.
                        state_ = state |= 0x1 /* add-active acceptsAllValues(double[], ZeroLengthArrayStore) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AcceptsAllValues.acceptsZeroValues(array, zeros);
                    }
                    if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        state_ = state |= 0x2 /* add-active acceptsAllValues(double[], double[]) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AcceptsAllValues.acceptsDoubleValues(array, doubles);
                    }
                    if (value instanceof DelegatedArrayStorage) {
                        DelegatedArrayStorage delegate = (DelegatedArrayStorage) value;
                        state_ = state |= 0x4 /* add-active acceptsAllValues(double[], DelegatedArrayStorage) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AcceptsAllValues.acceptsDelegateValues(array, delegate);
                    }
                    {
                        state_ = state |= 0x8 /* add-active acceptsAllValues(double[], Object) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AcceptsAllValues.acceptsOtherValues(array, value);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0xf) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0xf & (state & 0xf) - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @Override
            @ExplodeLoop
            public void copyContents(Object $receiver, int srcStart, Object destination, int destStart, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                double[] array = (double[]) $receiver;
                int state = state_;
                // 0x70 groups the three copyContents cases: 0x10 for a double[] destination, 0x20
                // for the per-store cache list and 0x40 for the uncached lookup.
                if ((state & 0x70) != 0 /* is-active copyContents() */) {
                    if ((state & 0x10) != 0 /* is-active copyContents(double[], int, double[], int, int) */ && destination instanceof double[]) {
                        double[] destDoubles = (double[]) destination;
                        DoubleArrayStore.CopyContents.copyContents(array, srcStart, destDoubles, destStart, length);
                        return;
                    } else if ((state & 0x60) != 0 /* is-active copyContents(double[], int, Object, int, int) */) {
                        if ((state & 0x20) != 0 /* is-active copyContents(double[], int, Object, int, int, copyContents(double[], int, Object, int, int)) */) {
                            for (CopyContentsCopyContents1Data s = copyContents_copyContents1_cache; s != null; s = s.next_) {
                                // Each entry must accept the destination and the destination must
                                // fail isDoubleStore; the second test repeats the guard of the
                                // generic case, since a cached library accepting a destination is
                                // not enough on its own.
                                if (s.destStores_.accepts(destination) && (!DoubleArrayStore.CopyContents.isDoubleStore(destination))) {
                                    DoubleArrayStore.CopyContents.copyContents(array, srcStart, destination, destStart, length, s.destStores_);
                                    return;
                                }
                            }
                        }
                        // Reached once the cache list has been closed; the isDoubleStore guard is
                        // checked here too, so such destinations still fall through to
                        // specialization and to the exception raised there.
                        if ((state & 0x40) != 0 /* is-active copyContents(double[], int, Object, int, int) */ && (!DoubleArrayStore.CopyContents.isDoubleStore(destination))) {
                            copyContents2Boundary(state, array, srcStart, destination, destStart, length);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                copyContentsAndSpecialize(array, srcStart, destination, destStart, length);
            }

            /**
             * Resolves a library for the destination on every call; it runs behind a compilation
             * boundary so this open-ended lookup stays out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private void copyContents2Boundary(int state, double[] array, int srcStart, Object destination, int destStart, int length) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                // Makes this node the encapsulating node while the uncached library runs, since
                // that library is not adopted and has no parent of its own; the previous value is
                // restored in the finally block even if the copy throws.
                Node prev = encapsulating.set(this);
                try {
                    ArrayStoreLibrary destStoresUncached_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(destination);
                    DoubleArrayStore.CopyContents.copyContents(array, srcStart, destination, destStart, length, destStoresUncached_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Specializes copyContents in three steps: a double[] destination gets the direct
             * case; otherwise, while the list is open, an entry is reused or added for the
             * destination's store; if neither works, the list is closed and the uncached case is
             * enabled.
             */
            private void copyContentsAndSpecialize(double[] array, int srcStart, Object destination, int destStart, int length) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (destination instanceof double[]) {
                        double[] destDoubles = (double[]) destination;
                        state_ = state |= 0x10 /* add-active copyContents(double[], int, double[], int, int) */;
                        lock.unlock();
                        hasLock = false;
                        DoubleArrayStore.CopyContents.copyContents(array, srcStart, destDoubles, destStart, length);
                        return;
                    }
                    // Once exclude bit 0x1 is set, the list is never consulted or grown again and
                    // every generic destination goes to the uncached case.
                    if ((exclude & 0x1) == 0 /* is-not-exclude copyContents(double[], int, Object, int, int) */) {
                        int count0_ = 0;
                        // The walk counts entries that do not match, so when it ends with s ==
                        // null, count0_ equals the list length and is compared with the limit
                        // below.
                        CopyContentsCopyContents1Data s = copyContents_copyContents1_cache;
                        if ((state & 0x20) != 0 /* is-active copyContents(double[], int, Object, int, int, copyContents(double[], int, Object, int, int)) */) {
                            while (s != null) {
                                if (s.destStores_.accepts(destination) && (!DoubleArrayStore.CopyContents.isDoubleStore(destination))) {
                                    break;
                                }
                                s = s.next_;
                                count0_++;
                            }
                        }
                        if (s == null) {
                            // A new entry needs room: with a limit of 3 and 3 entries that all
                            // reject the destination, count0_ is 3, no entry is added and the code
                            // goes on to the uncached case.
                            if ((!DoubleArrayStore.CopyContents.isDoubleStore(destination)) && count0_ < (ArrayGuards.storageStrategyLimit())) {
                                // The new entry is adopted as a child of this node and points to
                                // the old head, so it becomes the first entry tried on the next
                                // call.
                                s = super.insert(new CopyContentsCopyContents1Data(copyContents_copyContents1_cache));
                                // The library created for this destination is adopted under the
                                // entry rather than directly under this node, which keeps each
                                // entry's library inside its own subtree.
                                s.destStores_ = s.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(destination));
                                // The head is assigned only after the entry's library is set, so a
                                // fast-path reader that sees the new head never finds an entry
                                // without a library.
                                copyContents_copyContents1_cache = s;
                                state_ = state = state | 0x20 /* add-active copyContents(double[], int, Object, int, int, copyContents(double[], int, Object, int, int)) */;
                            }
                        }
                        if (s != null) {
                            lock.unlock();
                            hasLock = false;
                            // Runs with the matching or newly added entry; the lock is already
                            // released, so the copy may re-enter this node without deadlocking on
                            // the lock.
                            DoubleArrayStore.CopyContents.copyContents(array, srcStart, destination, destStart, length, s.destStores_);
                            return;
                        }
                    }
                    // Reached when the list is closed, full without a match, or blocked by the
                    // isDoubleStore guard.
                    ArrayStoreLibrary destStoresUncached_ = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prev = encapsulating.set(this);
                    try {
                        // A destination that fails the double[] test yet passes isDoubleStore fits
                        // no case; the exception is thrown while the lock is still held, and the
                        // outer finally releases it.
                        if (DoubleArrayStore.CopyContents.isDoubleStore(destination)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, new Object[] {array, srcStart, destination, destStart, length});
                        }
                        {
                            destStoresUncached_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(destination);
                            exclude_ = exclude |= 0x1 /* add-exclude copyContents(double[], int, Object, int, int) */;
                            // Dropping the list frees its entries and, together with the cleared
                            // bit below, stops the fast path from walking it.
                            copyContents_copyContents1_cache = null;
                            // 0xffffffdf is the complement of 0x20, so only the cache-list bit is
                            // cleared; 0x10 and 0x40 keep whatever values they had.
                            state = state & 0xffffffdf /* remove-active copyContents(double[], int, Object, int, int, copyContents(double[], int, Object, int, int)) */;
                            state_ = state |= 0x40 /* add-active copyContents(double[], int, Object, int, int) */;
                            lock.unlock();
                            hasLock = false;
                            DoubleArrayStore.CopyContents.copyContents(array, srcStart, destination, destStart, length, destStoresUncached_);
                            return;
                        }
                    } finally {
                        encapsulating.set(prev);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public ArrayAllocator generalizeForValue(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                double[] array = (double[]) $receiver;
                int state = state_;
                // 0x180 combines the Double case 0x80 and the Object case 0x100.
                if ((state & 0x180) != 0 /* is-active generalizeForValue() */) {
                    if ((state & 0x80) != 0 /* is-active generalizeForValue(double[], double) */ && value instanceof Double) {
                        double doubleValue = (double) value;
                        return DoubleArrayStore.GeneralizeForValue.generalize(array, doubleValue);
                    } else if ((state & 0x100) != 0 /* is-active generalizeForValue(double[], Object) */ && generalizeForValueFallbackGuard_(state, array, value)) {
                        return DoubleArrayStore.GeneralizeForValue.generalize(array, value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForValueAndSpecialize(array, value);
            }

            /**
             * Unlike the list-based messages, there is no cache or exclude bit here, so
             * specialization always succeeds and can only add 0x80 or 0x100.
             */
            private ArrayAllocator generalizeForValueAndSpecialize(double[] array, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (value instanceof Double) {
                        double doubleValue = (double) value;
                        state_ = state |= 0x80 /* add-active generalizeForValue(double[], double) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.GeneralizeForValue.generalize(array, doubleValue);
                    }
                    {
                        state_ = state |= 0x100 /* add-active generalizeForValue(double[], Object) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.GeneralizeForValue.generalize(array, value);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            @ExplodeLoop
            public ArrayAllocator generalizeForStore(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                double[] array = (double[]) $receiver;
                int state = state_;
                // 0x7e00 covers the six cases from 0x200 (int[]) to 0x4000 (uncached lookup).
                if ((state & 0x7e00) != 0 /* is-active generalizeForStore() */) {
                    if ((state & 0x200) != 0 /* is-active generalizeForStore(double[], int[]) */ && value instanceof int[]) {
                        int[] ints = (int[]) value;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, ints);
                    } else if ((state & 0x400) != 0 /* is-active generalizeForStore(double[], long[]) */ && value instanceof long[]) {
                        long[] longs = (long[]) value;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, longs);
                    } else if ((state & 0x800) != 0 /* is-active generalizeForStore(double[], double[]) */ && value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, doubles);
                    } else if ((state & 0x1000) != 0 /* is-active generalizeForStore(double[], Object[]) */ && value instanceof Object[]) {
                        Object[] objects = (Object[]) value;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, objects);
                    } else if ((state & 0x6000) != 0 /* is-active generalizeForStore(double[], Object) */) {
                        if ((state & 0x2000) != 0 /* is-active generalizeForStore(double[], Object, generalizeForStore(double[], Object)) */) {
                            for (GeneralizeForStoreGeneralize4Data s = generalizeForStore_generalize4_cache; s != null; s = s.next_) {
                                // Unlike copyContents and allocateForNewStore, entries here carry
                                // no extra guard, so any value a cached library accepts is handled
                                // by that entry.
                                if (s.newStores_.accepts(value)) {
                                    return DoubleArrayStore.GeneralizeForStore.generalize(array, value, s.newStores_);
                                }
                            }
                        }
                        // Reached when no entry accepts the value, or the list was closed; once
                        // 0x4000 is set, any value that matched no earlier case is handled
                        // uncached without respecializing.
                        if ((state & 0x4000) != 0 /* is-active generalizeForStore(double[], Object) */) {
                            return generalize5Boundary(state, array, value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForStoreAndSpecialize(array, value);
            }

            @CompilerDirectives.TruffleBoundary
            private ArrayAllocator generalize5Boundary(int state, double[] array, Object value) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    ArrayStoreLibrary newStoresUncached_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(value);
                    return DoubleArrayStore.GeneralizeForStore.generalize(array, value, newStoresUncached_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Mirrors the fast path's order so that array types always take their dedicated bit
             * before the generic cases are considered.
             */
            private ArrayAllocator generalizeForStoreAndSpecialize(double[] array, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (value instanceof int[]) {
                        int[] ints = (int[]) value;
                        state_ = state |= 0x200 /* add-active generalizeForStore(double[], int[]) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, ints);
                    }
                    if (value instanceof long[]) {
                        long[] longs = (long[]) value;
                        state_ = state |= 0x400 /* add-active generalizeForStore(double[], long[]) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, longs);
                    }
                    if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        state_ = state |= 0x800 /* add-active generalizeForStore(double[], double[]) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, doubles);
                    }
                    if (value instanceof Object[]) {
                        Object[] objects = (Object[]) value;
                        state_ = state |= 0x1000 /* add-active generalizeForStore(double[], Object[]) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.GeneralizeForStore.generalize(array, objects);
                    }
                    // Exclude bit 0x2 marks a closed list; the code then skips straight to the
                    // uncached block below.
                    if ((exclude & 0x2) == 0 /* is-not-exclude generalizeForStore(double[], Object) */) {
                        int count2_ = 0;
                        GeneralizeForStoreGeneralize4Data s = generalizeForStore_generalize4_cache;
                        if ((state & 0x2000) != 0 /* is-active generalizeForStore(double[], Object, generalizeForStore(double[], Object)) */) {
                            while (s != null) {
                                if (s.newStores_.accepts(value)) {
                                    break;
                                }
                                s = s.next_;
                                count2_++;
                            }
                        }
                        if (s == null) {
                            // There is no type guard in this condition, so any value, including
                            // one no array store would accept, gets an entry while fewer than the
                            // limit exist.
                            if (count2_ < (ArrayGuards.storageStrategyLimit())) {
                                // Prepended under the lock and adopted by this node; the library
                                // is inserted under the entry before the entry becomes the head.
                                s = super.insert(new GeneralizeForStoreGeneralize4Data(generalizeForStore_generalize4_cache));
                                s.newStores_ = s.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(value));
                                generalizeForStore_generalize4_cache = s;
                                state_ = state |= 0x2000 /* add-active generalizeForStore(double[], Object, generalizeForStore(double[], Object)) */;
                            }
                        }
                        if (s != null) {
                            lock.unlock();
                            hasLock = false;
                            return DoubleArrayStore.GeneralizeForStore.generalize(array, value, s.newStores_);
                        }
                    }
                    {
                        // Runs only when the list is closed or full with no match, and from then
                        // on it is the only generic path for this message.
                        ArrayStoreLibrary newStoresUncached_ = null;
                        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                        Node prev = encapsulating.set(this);
                        try {
                            newStoresUncached_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(value);
                            // Set before the helper call so that every later unmatched value
                            // bypasses the list, even if the helper throws.
                            exclude_ = exclude |= 0x2 /* add-exclude generalizeForStore(double[], Object) */;
                            generalizeForStore_generalize4_cache = null;
                            // 0xffffdfff clears only 0x2000, the list bit; the four array bits
                            // stay as they were.
                            state = state & 0xffffdfff /* remove-active generalizeForStore(double[], Object, generalizeForStore(double[], Object)) */;
                            state_ = state |= 0x4000 /* add-active generalizeForStore(double[], Object) */;
                            lock.unlock();
                            hasLock = false;
                            return DoubleArrayStore.GeneralizeForStore.generalize(array, value, newStoresUncached_);
                        } finally {
                            encapsulating.set(prev);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object allocateForNewValue(Object $receiver, Object value, int capacity) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                double[] array = (double[]) $receiver;
                int state = state_;
                // 0x18000 combines the Double case 0x8000 and the Object case 0x10000.
                if ((state & 0x18000) != 0 /* is-active allocateForNewValue() */) {
                    if ((state & 0x8000) != 0 /* is-active allocateForNewValue(double[], double, int) */ && value instanceof Double) {
                        double doubleValue = (double) value;
                        return DoubleArrayStore.AllocateForNewValue.allocateForNewStore(array, doubleValue, capacity);
                    } else if ((state & 0x10000) != 0 /* is-active allocateForNewValue(double[], Object, int) */ && allocateForNewValueFallbackGuard_(state, array, value, capacity)) {
                        return DoubleArrayStore.AllocateForNewValue.allocateForNewStore(array, value, capacity);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewValueAndSpecialize(array, value, capacity);
            }

            /**
             * Always succeeds: a Double enables 0x8000 and anything else enables 0x10000.
             */
            private Object allocateForNewValueAndSpecialize(double[] array, Object value, int capacity) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (value instanceof Double) {
                        double doubleValue = (double) value;
                        state_ = state |= 0x8000 /* add-active allocateForNewValue(double[], double, int) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AllocateForNewValue.allocateForNewStore(array, doubleValue, capacity);
                    }
                    {
                        state_ = state |= 0x10000 /* add-active allocateForNewValue(double[], Object, int) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AllocateForNewValue.allocateForNewStore(array, value, capacity);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            @ExplodeLoop
            public Object allocateForNewStore(Object $receiver, Object value, int capacity) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                double[] array = (double[]) $receiver;
                int state = state_;
                // 0x7e0000 covers the six cases from 0x20000 (int[]) to 0x400000 (uncached
                // lookup).
                if ((state & 0x7e0000) != 0 /* is-active allocateForNewStore() */) {
                    if ((state & 0x20000) != 0 /* is-active allocateForNewStore(double[], int[], int) */ && value instanceof int[]) {
                        int[] ints = (int[]) value;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, ints, capacity);
                    } else if ((state & 0x40000) != 0 /* is-active allocateForNewStore(double[], long[], int) */ && value instanceof long[]) {
                        long[] longs = (long[]) value;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, longs, capacity);
                    } else if ((state & 0x80000) != 0 /* is-active allocateForNewStore(double[], double[], int) */ && value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, doubles, capacity);
                    } else if ((state & 0x100000) != 0 /* is-active allocateForNewStore(double[], Object[], int) */ && value instanceof Object[]) {
                        Object[] objects = (Object[]) value;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, objects, capacity);
                    } else if ((state & 0x600000) != 0 /* is-active allocateForNewStore(double[], Object, int) */) {
                        if ((state & 0x200000) != 0 /* is-active allocateForNewStore(double[], Object, int, allocateForNewStore(double[], Object, int)) */) {
                            for (AllocateForNewStoreAllocate4Data s = allocateForNewStore_allocate4_cache; s != null; s = s.next_) {
                                // The basicStore test is repeated per entry, so a value for which
                                // it holds is never handled by a cached library even if that
                                // library accepts it.
                                if (s.newStores_.accepts(value) && (!ArrayGuards.basicStore(value))) {
                                    return DoubleArrayStore.AllocateForNewStore.allocate(array, value, capacity, s.newStores_);
                                }
                            }
                        }
                        // Values for which basicStore holds fail here too and end up in
                        // specialization, where they raise UnsupportedSpecializationException.
                        if ((state & 0x400000) != 0 /* is-active allocateForNewStore(double[], Object, int) */ && (!ArrayGuards.basicStore(value))) {
                            return allocate5Boundary(state, array, value, capacity);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewStoreAndSpecialize(array, value, capacity);
            }

            @CompilerDirectives.TruffleBoundary
            private Object allocate5Boundary(int state, double[] array, Object value, int capacity) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    ArrayStoreLibrary newStoresUncached_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(value);
                    return DoubleArrayStore.AllocateForNewStore.allocate(array, value, capacity, newStoresUncached_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Same three-stage scheme as copyContents: fixed array types, then an open list
             * guarded by basicStore, then a closed list with an uncached lookup.
             */
            private Object allocateForNewStoreAndSpecialize(double[] array, Object value, int capacity) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (value instanceof int[]) {
                        int[] ints = (int[]) value;
                        state_ = state |= 0x20000 /* add-active allocateForNewStore(double[], int[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, ints, capacity);
                    }
                    if (value instanceof long[]) {
                        long[] longs = (long[]) value;
                        state_ = state |= 0x40000 /* add-active allocateForNewStore(double[], long[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, longs, capacity);
                    }
                    if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        state_ = state |= 0x80000 /* add-active allocateForNewStore(double[], double[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, doubles, capacity);
                    }
                    if (value instanceof Object[]) {
                        Object[] objects = (Object[]) value;
                        state_ = state |= 0x100000 /* add-active allocateForNewStore(double[], Object[], int) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.AllocateForNewStore.allocate(array, objects, capacity);
                    }
                    // Exclude bit 0x4 marks this list as closed.
                    if ((exclude & 0x4) == 0 /* is-not-exclude allocateForNewStore(double[], Object, int) */) {
                        int count1_ = 0;
                        AllocateForNewStoreAllocate4Data s = allocateForNewStore_allocate4_cache;
                        if ((state & 0x200000) != 0 /* is-active allocateForNewStore(double[], Object, int, allocateForNewStore(double[], Object, int)) */) {
                            while (s != null) {
                                if (s.newStores_.accepts(value) && (!ArrayGuards.basicStore(value))) {
                                    break;
                                }
                                s = s.next_;
                                count1_++;
                            }
                        }
                        if (s == null) {
                            // A value that passes basicStore never gets an entry, whatever the
                            // list length; it falls through to the throw below.
                            if ((!ArrayGuards.basicStore(value)) && count1_ < (ArrayGuards.storageStrategyLimit())) {
                                s = super.insert(new AllocateForNewStoreAllocate4Data(allocateForNewStore_allocate4_cache));
                                s.newStores_ = s.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(value));
                                // Published as head only after its library has been inserted,
                                // matching the order used by the other two lists.
                                allocateForNewStore_allocate4_cache = s;
                                state_ = state |= 0x200000 /* add-active allocateForNewStore(double[], Object, int, allocateForNewStore(double[], Object, int)) */;
                            }
                        }
                        if (s != null) {
                            lock.unlock();
                            hasLock = false;
                            return DoubleArrayStore.AllocateForNewStore.allocate(array, value, capacity, s.newStores_);
                        }
                    }
                    ArrayStoreLibrary newStoresUncached_ = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prev = encapsulating.set(this);
                    try {
                        // Raised with the lock still held; the outer finally unlocks it, and the
                        // inner finally restores the encapsulating node first.
                        if (ArrayGuards.basicStore(value)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {array, value, capacity});
                        }
                        {
                            newStoresUncached_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(value);
                            // The exclude bit is set only once the basicStore check has passed, so
                            // a rejected value does not close the list.
                            exclude_ = exclude |= 0x4 /* add-exclude allocateForNewStore(double[], Object, int) */;
                            allocateForNewStore_allocate4_cache = null;
                            // 0xffdfffff is the complement of 0x200000, so only the list bit is
                            // cleared before 0x400000 is added.
                            state = state & 0xffdfffff /* remove-active allocateForNewStore(double[], Object, int, allocateForNewStore(double[], Object, int)) */;
                            state_ = state |= 0x400000 /* add-active allocateForNewStore(double[], Object, int) */;
                            lock.unlock();
                            hasLock = false;
                            return DoubleArrayStore.AllocateForNewStore.allocate(array, value, capacity, newStoresUncached_);
                        }
                    } finally {
                        encapsulating.set(prev);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isDefaultValue(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                double[] array = (double[]) $receiver;
                int state = state_;
                // 0x1800000 covers the Double case 0x800000 and the Object case 0x1000000.
                if ((state & 0x1800000) != 0 /* is-active isDefaultValue() */) {
                    if ((state & 0x800000) != 0 /* is-active isDefaultValue(double[], double) */ && value instanceof Double) {
                        double doubleValue = (double) value;
                        return DoubleArrayStore.IsDefaultValue.isDefaultValue(array, doubleValue);
                    } else if ((state & 0x1000000) != 0 /* is-active isDefaultValue(double[], Object) */ && isDefaultValueFallbackGuard_(state, array, value)) {
                        return DoubleArrayStore.IsDefaultValue.isDefaultValue(array, value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isDefaultValueAndSpecialize(array, value);
            }

            /**
             * Always succeeds by enabling 0x800000 for a Double or 0x1000000 for any other value.
             */
            private boolean isDefaultValueAndSpecialize(double[] array, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (value instanceof Double) {
                        double doubleValue = (double) value;
                        state_ = state |= 0x800000 /* add-active isDefaultValue(double[], double) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.IsDefaultValue.isDefaultValue(array, doubleValue);
                    }
                    {
                        state_ = state |= 0x1000000 /* add-active isDefaultValue(double[], Object) */;
                        lock.unlock();
                        hasLock = false;
                        return DoubleArrayStore.IsDefaultValue.isDefaultValue(array, value);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object read(Object $receiver, int index) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.read((double[]) $receiver, index);
            }

            @Override
            public boolean acceptsValue(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.acceptsValue((double[]) $receiver, value);
            }

            @Override
            public boolean isMutable(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.isMutable((double[]) $receiver);
            }

            @Override
            public boolean isPrimitive(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.isPrimitive((double[]) $receiver);
            }

            @Override
            public String toString(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.toString((double[]) $receiver);
            }

            @Override
            public void write(Object $receiver, int index, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // The value reaches the helper as a plain Object; nothing here checks its type
                // before the helper is called.
                DoubleArrayStore.write((double[]) $receiver, index, value);
            }

            @Override
            public int capacity(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.capacity((double[]) $receiver);
            }

            @Override
            public Object expand(Object $receiver, int capacity) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.expand((double[]) $receiver, capacity);
            }

            @Override
            public Object[] boxedCopyOfRange(Object $receiver, int start, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.boxedCopyOfRange((double[]) $receiver, start, length);
            }

            @Override
            public void fill(Object $receiver, int start, int length, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                DoubleArrayStore.fill((double[]) $receiver, start, length, value);
            }

            @Override
            public Object toJavaArrayCopy(Object $receiver, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.toJavaArrayCopy((double[]) $receiver, length);
            }

            @Override
            public void sort(Object $receiver, int size) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                DoubleArrayStore.sort((double[]) $receiver, size);
            }

            @Override
            public Iterable<Object> getIterable(Object $receiver, int start, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.getIterable((double[]) $receiver, start, length);
            }

            @Override
            public ArrayAllocator allocator(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return DoubleArrayStore.allocator((double[]) $receiver);
            }

            /**
             * Allows the Object case only when value is not a specific type whose case is still
             * inactive. With state 0x8 only and a double[] value, bit 0x2 is clear, so it returns
             * false and the caller specializes, enabling 0x2; once 0x2 is set the same value
             * passes the double[] test first.
             */
            private static boolean acceptsAllValuesFallbackGuard_(int state, double[] array, Object value) {
                if ((state & 0x1) == 0 /* is-not-active acceptsAllValues(double[], ZeroLengthArrayStore) */ && value instanceof ZeroLengthArrayStore) {
                    return false;
                } else if ((state & 0x2) == 0 /* is-not-active acceptsAllValues(double[], double[]) */ && value instanceof double[]) {
                    return false;
                } else if ((state & 0x4) == 0 /* is-not-active acceptsAllValues(double[], DelegatedArrayStorage) */ && value instanceof DelegatedArrayStorage) {
                    return false;
                }
                return true;
            }

            /**
             * Returns false only for a Double while 0x80 is unset; null and every other value
             * pass.
             */
            private static boolean generalizeForValueFallbackGuard_(int state, double[] array, Object value) {
                if ((state & 0x80) == 0 /* is-not-active generalizeForValue(double[], double) */ && value instanceof Double) {
                    return false;
                }
                return true;
            }

            /**
             * Returns false only for a Double while 0x8000 is unset; capacity is ignored.
             */
            private static boolean allocateForNewValueFallbackGuard_(int state, double[] array, Object value, int capacity) {
                if ((state & 0x8000) == 0 /* is-not-active allocateForNewValue(double[], double, int) */ && value instanceof Double) {
                    return false;
                }
                return true;
            }

            /**
             * Returns false only for a Double while 0x800000 is unset.
             */
            private static boolean isDefaultValueFallbackGuard_(int state, double[] array, Object value) {
                if ((state & 0x800000) == 0 /* is-not-active isDefaultValue(double[], double) */ && value instanceof Double) {
                    return false;
                }
                return true;
            }

            /**
             * Entry of the copyContents list; as a Node, its children are adopted into the tree
             * through the child chain from the owning Cached node.
             */
            @GeneratedBy(DoubleArrayStore.class)
            private static final class CopyContentsCopyContents1Data extends Node {

                /**
                 * Marked as a child so the rest of the list stays adopted below this entry.
                 */
                @Node.Child CopyContentsCopyContents1Data next_;
                /**
                 * Set once, right after construction, while the owner holds its lock.
                 */
                @Node.Child ArrayStoreLibrary destStores_;

                CopyContentsCopyContents1Data(CopyContentsCopyContents1Data next_) {
                    this.next_ = next_;
                }

                @SuppressWarnings("unchecked")
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }
            }

            /**
             * Entry of the generalizeForStore list; same shape as the copyContents entry, holding
             * the library for one value store.
             */
            @GeneratedBy(DoubleArrayStore.class)
            private static final class GeneralizeForStoreGeneralize4Data extends Node {

                @Node.Child GeneralizeForStoreGeneralize4Data next_;
                /**
                 * Filled by the owner right after the entry is inserted, before the entry becomes
                 * the list head.
                 */
                @Node.Child ArrayStoreLibrary newStores_;

                GeneralizeForStoreGeneralize4Data(GeneralizeForStoreGeneralize4Data next_) {
                    this.next_ = next_;
                }

                @SuppressWarnings("unchecked")
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }
            }

            /**
             * Entry of the allocateForNewStore list; same shape as the other two, holding the
             * library for one value store.
             */
            @GeneratedBy(DoubleArrayStore.class)
            private static final class AllocateForNewStoreAllocate4Data extends Node {

                @Node.Child AllocateForNewStoreAllocate4Data next_;
                @Node.Child ArrayStoreLibrary newStores_;

                AllocateForNewStoreAllocate4Data(AllocateForNewStoreAllocate4Data next_) {
                    this.next_ = next_;
                }

                @SuppressWarnings("unchecked")
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }
            }
        }

        @GeneratedBy(DoubleArrayStore.class)
        private static final class Uncached extends ArrayStoreLibrary {

            Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object $receiver) {
                // Same dynamic-dispatch sanity check as the cached version, done here with an
                // uncached dispatch library.
                assert !($receiver instanceof double[]) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch($receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return $receiver instanceof double[];
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean acceptsAllValues(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                double[] array = (double[]) $receiver;
                if (value instanceof ZeroLengthArrayStore) {
                    ZeroLengthArrayStore zeros = (ZeroLengthArrayStore) value;
                    return DoubleArrayStore.AcceptsAllValues.acceptsZeroValues(array, zeros);
                } else if (value instanceof double[]) {
                    double[] doubles = (double[]) value;
                    return DoubleArrayStore.AcceptsAllValues.acceptsDoubleValues(array, doubles);
                } else if (value instanceof DelegatedArrayStorage) {
                    DelegatedArrayStorage delegate = (DelegatedArrayStorage) value;
                    return DoubleArrayStore.AcceptsAllValues.acceptsDelegateValues(array, delegate);
                } else {
                    return DoubleArrayStore.AcceptsAllValues.acceptsOtherValues(array, value);
                }
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void copyContents(Object $receiver, int srcStart, Object destination, int destStart, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                double[] array = (double[]) $receiver;
                if (destination instanceof double[]) {
                    double[] destDoubles = (double[]) destination;
                    DoubleArrayStore.CopyContents.copyContents(array, srcStart, destDoubles, destStart, length);
                    return;
                }
                if ((!DoubleArrayStore.CopyContents.isDoubleStore(destination))) {
                    DoubleArrayStore.CopyContents.copyContents(array, srcStart, destination, destStart, length, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(destination));
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, new Object[] {array, srcStart, destination, destStart, length});
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public ArrayAllocator generalizeForValue(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                double[] array = (double[]) $receiver;
                if (value instanceof Double) {
                    double doubleValue = (double) value;
                    return DoubleArrayStore.GeneralizeForValue.generalize(array, doubleValue);
                }
                {
                    return DoubleArrayStore.GeneralizeForValue.generalize(array, value);
                }
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public ArrayAllocator generalizeForStore(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                double[] array = (double[]) $receiver;
                if (value instanceof int[]) {
                    int[] ints = (int[]) value;
                    return DoubleArrayStore.GeneralizeForStore.generalize(array, ints);
                }
                if (value instanceof long[]) {
                    long[] longs = (long[]) value;
                    return DoubleArrayStore.GeneralizeForStore.generalize(array, longs);
                }
                if (value instanceof double[]) {
                    double[] doubles = (double[]) value;
                    return DoubleArrayStore.GeneralizeForStore.generalize(array, doubles);
                }
                if (value instanceof Object[]) {
                    Object[] objects = (Object[]) value;
                    return DoubleArrayStore.GeneralizeForStore.generalize(array, objects);
                }
                {
                    return DoubleArrayStore.GeneralizeForStore.generalize(array, value, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(value));
                }
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object allocateForNewValue(Object $receiver, Object value, int capacity) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                double[] array = (double[]) $receiver;
                if (value instanceof Double) {
                    double doubleValue = (double) value;
                    return DoubleArrayStore.AllocateForNewValue.allocateForNewStore(array, doubleValue, capacity);
                }
                {
                    return DoubleArrayStore.AllocateForNewValue.allocateForNewStore(array, value, capacity);
                }
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object allocateForNewStore(Object $receiver, Object value, int capacity) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                double[] array = (double[]) $receiver;
                if (value instanceof int[]) {
                    int[] ints = (int[]) value;
                    return DoubleArrayStore.AllocateForNewStore.allocate(array, ints, capacity);
                }
                if (value instanceof long[]) {
                    long[] longs = (long[]) value;
                    return DoubleArrayStore.AllocateForNewStore.allocate(array, longs, capacity);
                }
                if (value instanceof double[]) {
                    double[] doubles = (double[]) value;
                    return DoubleArrayStore.AllocateForNewStore.allocate(array, doubles, capacity);
                }
                if (value instanceof Object[]) {
                    Object[] objects = (Object[]) value;
                    return DoubleArrayStore.AllocateForNewStore.allocate(array, objects, capacity);
                }
                // Array types were handled above, so this guard applies only to the remaining
                // values; its outcome decides between the library-based allocation and the
                // exception below.
                if ((!ArrayGuards.basicStore(value))) {
                    return DoubleArrayStore.AllocateForNewStore.allocate(array, value, capacity, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(value));
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {array, value, capacity});
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isDefaultValue(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                double[] array = (double[]) $receiver;
                if (value instanceof Double) {
                    double doubleValue = (double) value;
                    return DoubleArrayStore.IsDefaultValue.isDefaultValue(array, doubleValue);
                }
                {
                    return DoubleArrayStore.IsDefaultValue.isDefaultValue(array, value);
                }
            }

            /**
             * The remaining methods carry no case analysis: each asserts the receiver, casts it
             * and delegates.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object read(Object $receiver, int index) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.read((double[]) $receiver, index);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean acceptsValue(Object $receiver, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.acceptsValue((double[]) $receiver, value);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMutable(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.isMutable((double[]) $receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPrimitive(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.isPrimitive((double[]) $receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public String toString(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.toString((double[]) $receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void write(Object $receiver, int index, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleArrayStore.write((double[]) $receiver, index, value);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int capacity(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.capacity((double[]) $receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object expand(Object $receiver, int capacity) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.expand((double[]) $receiver, capacity);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object[] boxedCopyOfRange(Object $receiver, int start, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.boxedCopyOfRange((double[]) $receiver, start, length);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void fill(Object $receiver, int start, int length, Object value) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleArrayStore.fill((double[]) $receiver, start, length, value);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toJavaArrayCopy(Object $receiver, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.toJavaArrayCopy((double[]) $receiver, length);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void sort(Object $receiver, int size) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleArrayStore.sort((double[]) $receiver, size);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Iterable<Object> getIterable(Object $receiver, int start, int length) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.getIterable((double[]) $receiver, start, length);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public ArrayAllocator allocator(Object $receiver) {
                assert accepts($receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleArrayStore.allocator((double[]) $receiver);
            }
        }
    }

    /**
     * Used only inside the accepts assertions, to confirm that double[] receivers do not use
     * dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    /**
     * Provides both the cached libraries stored in the list entries and the uncached ones fetched
     * per call for arguments of unknown kind.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    static {
        // Registers the export keyed by DoubleArrayStore; it is placed after both factory fields,
        // so they are already initialized when this runs.
        LibraryExport.register(DoubleArrayStore.class, new ArrayStoreLibraryExports());
    }
}
