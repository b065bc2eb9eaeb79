/*
 * Exports ArrayStoreLibrary for ZeroLengthArrayStore receivers by registering, when the class
 * loads, factories that build a cached or an uncached library for a receiver. The cached library
 * keeps a volatile bit set recording which argument types each message has seen. Its fast path
 * tests those bits and calls the matching ZeroLengthArrayStore helper. Any unseen case drops to
 * the interpreter, takes the node lock, sets a bit (or adds to a bounded chain of per-value
 * libraries) and then runs the helper. The uncached library makes the same type choices on every
 * call and keeps no state. Messages with no type choices are forwarded to the store itself.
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

@GeneratedBy(ZeroLengthArrayStore.class)
final class ZeroLengthArrayStoreGen {

    private ZeroLengthArrayStoreGen() {
    }

    /**
     * Resolved once and shared by both library variants; it is used only inside the accepts
     * assertions, to check that a receiver does not report a dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_FACTORY = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Creates a cached library for each distinct value class held in the inline caches, or fetches
     * the shared uncached library once a cache is full or switched off.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_FACTORY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    static {
        // Runs when this class initializes and links ZeroLengthArrayStore to the factories below;
        // library lookups for that receiver class depend on this registration having happened.
        LibraryExport.register(ZeroLengthArrayStore.class, new ArrayStoreLibraryExports());
    }

    @GeneratedBy(ZeroLengthArrayStore.class)
    private static final class ArrayStoreLibraryExports extends LibraryExport<ArrayStoreLibrary> {

        private ArrayStoreLibraryExports() {
            // The false argument marks this as a normal export for ZeroLengthArrayStore, not a
            // default export.
            super(ArrayStoreLibrary.class, ZeroLengthArrayStore.class, false);
        }

        /**
         * The receiver must already be a ZeroLengthArrayStore; the assertion checks this only when
         * assertions are enabled. Each call builds a new Uncached bound to the receiver's exact
         * class.
         */
        protected ArrayStoreLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof ZeroLengthArrayStore;
            ArrayStoreLibrary c = new Uncached(receiver_);
            return c;
        }

        /**
         * Same precondition as createUncached; the returned Cached starts with no state bits set,
         * so its first call on each message always specializes.
         */
        protected ArrayStoreLibrary createCached(Object receiver_) {
            assert receiver_ instanceof ZeroLengthArrayStore;
            return new Cached(receiver_);
        }

        @GeneratedBy(ZeroLengthArrayStore.class)
        private static final class Cached extends ArrayStoreLibrary {

            /**
             * Exact class captured at construction. accepts compares against it with ==, so an
             * instance of a subclass is not accepted, and castExact uses it to give the compiler a
             * precise type.
             */
            private final Class<? extends ZeroLengthArrayStore> receiverClass;

            // One bit per activated specialization across all exported messages
            @CompilationFinal private volatile int stateBits;
            /**
             * Bit 0 set means generalizeForStore has given up its per-class cache for the shared
             * uncached library; bit 1 means the same for allocateForNewStore. Once a bit is set it
             * is never cleared, and the matching specialize method skips cache lookup and
             * insertion from then on.
             */
            @CompilationFinal private volatile int excludeBits;

            /**
             * Head of the linked chain of per-value-class libraries for generalizeForStore. New
             * entries go at the head, and the whole chain is dropped when exclude bit 0 is set.
             */
            @Node.Child private GeneralizeForStoreCacheData generalizeForStoreCache;
            /**
             * Head of the chain for allocateForNewStore, built and dropped the same way but
             * governed by exclude bit 1.
             */
            @Node.Child private AllocateForNewStoreCacheData allocateForNewStoreCache;

            /**
             * Only the receiver's class is kept, not the receiver, so one cached library can serve
             * any later receiver of that exact class.
             */
            Cached(Object originalReceiver_) {
                ZeroLengthArrayStore receiver_ = (ZeroLengthArrayStore) originalReceiver_;
                receiverClass = (Class<? extends ZeroLengthArrayStore>) receiver_.getClass();
            }

            /**
             * Accepts only receivers of exactly receiverClass. The assertion rejects a receiver of
             * that class which also reports a dynamic dispatch target, a case this export does not
             * expect.
             */
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY_FACTORY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass;
            }

            public ArrayAllocator generalizeForValue(Object receiverObject, Object value) {
                // Both assertions hold only when assertions are on: the receiver must match this
                // library, and the library must sit in a tree with a root node, since getLock and
                // insert below work on that tree.
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                ZeroLengthArrayStore store;
                {
                    // castExact gives the compiler the exact class held in receiverClass, so the
                    // helper calls on store need no further type checks.
                    store = (ZeroLengthArrayStore) CompilerDirectives.castExact(receiverObject, receiverClass);
                }
                // Reading the volatile field once gives one consistent snapshot for every test
                // below. Bits 0 to 3 belong to this message: int, long, double and the Object
                // fallback.
                int state = stateBits;
                // Skips all four checks when none of bits 0 to 3 is set, which is the state of a
                // library that has never run this message.
                if ((state & 0b1111) != 0) {
                    // Each primitive case runs only if its bit is set and the boxed type matches;
                    // the value is then unboxed so the primitive overload of generalize is chosen.
                    if ((state & 0b1) != 0 && value instanceof Integer) {
                        int typedValue = (int) value;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    if ((state & 0b10) != 0 && value instanceof Long) {
                        long typedValue = (long) value;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    if ((state & 0b100) != 0 && value instanceof Double) {
                        double typedValue = (double) value;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    // The Object fallback also needs its guard, which rejects an Integer, Long or
                    // Double whose own bit is still clear. Such a value has to go through
                    // specialization so that its primitive case is activated rather than being
                    // taken by the fallback.
                    if ((state & 0b1000) != 0 && generalizeForValueFallbackGuard_(state, store, value)) {
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, value);
                    }
                }
                // Reaching here means a value type that stateBits does not yet cover. Invalidating
                // first discards compiled code that lacked this case, so it is recompiled with the
                // new bit.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForValueAndSpecialize(store, value);
            }

            /**
             * Runs in the interpreter under the node lock, so concurrent callers cannot lose each
             * other's bit updates. Types are checked as int, long, double, then Object, so a value
             * matching an earlier type never sets the fallback bit here. Example: with state 0 and
             * value Long 7, bit 1 is set, giving state 0b10, and the long overload is called.
             */
            private ArrayStoreLibrary.ArrayAllocator generalizeForValueAndSpecialize(ZeroLengthArrayStore store, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = stateBits;
                    if (value instanceof Integer) {
                        int typedValue = (int) value;
                        // The new bit is published before unlocking; the helper itself then runs
                        // without the lock held.
                        this.stateBits = state = state | 0b1;
                        // Unlocking before the helper runs keeps a slow or re-entrant helper from
                        // holding the lock; setting hasLock to false stops the finally block from
                        // unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    if (value instanceof Long) {
                        long typedValue = (long) value;
                        this.stateBits = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    if (value instanceof Double) {
                        double typedValue = (double) value;
                        this.stateBits = state = state | 0b100;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    // No primitive type matched, so fallback bit 3 is set. From then on the fast
                    // path sends here any value that is not an Integer, Long or Double, plus any
                    // of those whose bit has since been set by the guard's rule.
                    this.stateBits = state = state | 0b1000;
                    lock.unlock();
                    hasLock = false;
                    return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, value);
                } finally {
                    // True only when the try block exits through an exception before reaching any
                    // of its explicit unlocks; releasing here keeps the lock from staying held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Looks only at bits 0 to 3, the generalizeForValue bits. With none set it reports
             * UNINITIALIZED. x & (x - 1) clears the lowest set bit, so a zero result means exactly
             * one bit is set, which is MONOMORPHIC. Example: 0b0100 & 0b0011 = 0 is monomorphic,
             * while 0b0101 & 0b0100 = 0b0100 is polymorphic.
             */
            public NodeCost getCost() {
                int state = stateBits;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * ExplodeLoop unrolls the walk over the cache chain in compiled code; the chain stays
             * short because its length is capped by ArrayGuards.storageStrategyLimit().
             */
            @ExplodeLoop
            public ArrayAllocator generalizeForStore(Object receiverObject, Object value) {
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                ZeroLengthArrayStore store;
                {
                    store = (ZeroLengthArrayStore) CompilerDirectives.castExact(receiverObject, receiverClass);
                }
                int state = stateBits;
                // Bits 4 to 6 belong to this message: bit 4 for a value that is itself a
                // ZeroLengthArrayStore, bit 5 for the per-class cache chain, and bit 6 for the
                // shared uncached library.
                if ((state & 0b1110000) != 0) {
                    // Checked first, so a value of the receiver's own type uses the two-argument
                    // helper and never takes a cache entry.
                    if ((state & 0b10000) != 0 && value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore typedValue = (ZeroLengthArrayStore) value;
                        return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, typedValue);
                    }
                    if ((state & 0b1100000) != 0) {
                        if ((state & 0b100000) != 0) {
                            {
                                GeneralizeForStoreCacheData cache = this.generalizeForStoreCache;
                                // Walks the entries newest first and passes the first library
                                // whose accepts holds for the value to the helper. If no entry
                                // matches, control moves on to bit 6 or to specialization.
                                while (cache != null) {
                                    if (cache.newStores.accepts(value)) {
                                        return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, value, cache.newStores);
                                    }
                                    cache = cache.next;
                                }
                            }
                        }
                        // Specialization never leaves bits 5 and 6 set together: setting bit 6
                        // clears bit 5 and the chain. The generic path accepts any value.
                        if ((state & 0b1000000) != 0) {
                            return generalize2Boundary_(state, store, value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return generalizeForStoreAndSpecialize(store, value);
            }

            /**
             * TruffleBoundary keeps the uncached lookup and the helper out of compiled code.
             */
            @TruffleBoundary
            private ArrayStoreLibrary.ArrayAllocator generalize2Boundary_(int state, ZeroLengthArrayStore store, Object value) {
                // Setting this library as the encapsulating node lets code reached through the
                // uncached library find a node in the tree. set returns the previous node, and the
                // finally block restores it even if the helper throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prevNode_ = encapsulating_.set(this);
                try {
                    {
                        // getUncached(value) returns the library that serves the value's class
                        // without building a cached node, so there is no per-class limit here.
                        ArrayStoreLibrary generalizedStores = ARRAY_STORE_LIBRARY_FACTORY.getUncached(value);
                        return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, value, generalizedStores);
                    }
                } finally {
                    encapsulating_.set(prevNode_);
                }
            }

            /**
             * Interpreter path under the node lock. The choices are tried in order: an own-type
             * value, then the per-class cache unless it is excluded, then the shared uncached
             * library. Example with a limit of 2: a third distinct value class walks past two
             * entries, count0_ reaches 2, no entry is added, and the method switches to the
             * generic path.
             */
            private ArrayStoreLibrary.ArrayAllocator generalizeForStoreAndSpecialize(ZeroLengthArrayStore store, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // getLock gives the lock of this library's tree, so all specialize methods of this
                // instance serialize their state changes on it.
                try {
                    int state = stateBits;
                    int exclude = excludeBits;
                    if (value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore typedValue = (ZeroLengthArrayStore) value;
                        this.stateBits = state = state | 0b10000;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, typedValue);
                    }
                    // The cache path is tried only while exclude bit 0 is clear; once the generic
                    // path takes over, it stays off.
                    if ((exclude & 0b1) == 0) {
                        {
                            int count0_ = 0;
                            GeneralizeForStoreCacheData cache = this.generalizeForStoreCache;
                            // The chain is walked only if bit 5 says it exists. When no entry
                            // accepts the value, count0_ ends equal to the chain length, which is
                            // then compared with the limit.
                            if ((state & 0b100000) != 0) {
                                while (cache != null && !cache.newStores.accepts(value)) {
                                    cache = cache.next;
                                    count0_++;
                                }
                            }
                            // A miss with room left adds an entry. The new node takes the old head
                            // as next, so the newest class is checked first on the fast path.
                            if (cache == null) {
                                if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                                    // insert adopts the entry as a child of this library so it
                                    // lies under the same root, and insertAccessor then adopts the
                                    // newly created library under that entry.
                                    cache = super.insert(new GeneralizeForStoreCacheData(generalizeForStoreCache));
                                    cache.newStores = cache.insertAccessor(ARRAY_STORE_LIBRARY_FACTORY.create(value));
                                    // The head is stored before the state bit is published, so a
                                    // fast path that reads bit 5 through the volatile field also
                                    // sees the new entry.
                                    generalizeForStoreCache = cache;
                                    this.stateBits = state = state | 0b100000;
                                }
                            }
                            // Non-null here means either an existing entry accepted the value or a
                            // new entry was just built for it.
                            if (cache != null) {
                                lock.unlock();
                                hasLock = false;
                                return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, value, cache.newStores);
                            }
                        }
                    }
                    // Reached when the cache is excluded or full.
                    ArrayStoreLibrary generalizedStores = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prevNode_ = encapsulating_.set(this);
                    try {
                        {
                            generalizedStores = ARRAY_STORE_LIBRARY_FACTORY.getUncached(value);
                        }
                        // Setting exclude bit 0, dropping the chain and clearing bit 5 with mask
                        // 0xffffffdf (every bit but 0x20) makes the generic path replace the cache
                        // for good. Bit 6 then sends every value that is not of the receiver's own
                        // type to the boundary method.
                        this.excludeBits = exclude = exclude | 0b1;
                        this.generalizeForStoreCache = null;
                        state = state & 0xffffffdf;
                        this.stateBits = state = state | 0b1000000;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, value, generalizedStores);
                    } finally {
                        encapsulating_.set(prevNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Same scheme as generalizeForValue, using bits 7 to 10 for int, long, double and the
             * Object fallback; size is passed through unchanged to every helper.
             */
            public Object allocateForNewValue(Object receiverObject, Object value, int size) {
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                ZeroLengthArrayStore store;
                {
                    store = (ZeroLengthArrayStore) CompilerDirectives.castExact(receiverObject, receiverClass);
                }
                int state = stateBits;
                // Mask 0b11110000000 covers bits 7 to 10; when none of them is set, the call goes
                // straight to specialization.
                if ((state & 0b11110000000) != 0) {
                    if ((state & 0b10000000) != 0 && value instanceof Integer) {
                        int typedValue = (int) value;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    if ((state & 0b100000000) != 0 && value instanceof Long) {
                        long typedValue = (long) value;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    if ((state & 0b1000000000) != 0 && value instanceof Double) {
                        double typedValue = (double) value;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    // As in generalizeForValue, the guard rejects a boxed primitive whose bit is
                    // still clear, so that value is specialized instead of falling back.
                    if ((state & 0b10000000000) != 0 && allocateForNewValueFallbackGuard_(state, store, value, size)) {
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, value, size);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewValueAndSpecialize(store, value, size);
            }

            /**
             * Sets bit 7, 8 or 9 for int, long or double, or else fallback bit 10, and releases
             * the lock before calling the helper. Example: with state 0b10000000 and value Double
             * 1.5, bit 9 is added, giving 0b1010000000.
             */
            private Object allocateForNewValueAndSpecialize(ZeroLengthArrayStore store, Object value, int size) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = stateBits;
                    if (value instanceof Integer) {
                        int typedValue = (int) value;
                        this.stateBits = state = state | 0b10000000;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    if (value instanceof Long) {
                        long typedValue = (long) value;
                        this.stateBits = state = state | 0b100000000;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    if (value instanceof Double) {
                        double typedValue = (double) value;
                        this.stateBits = state = state | 0b1000000000;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    this.stateBits = state = state | 0b10000000000;
                    lock.unlock();
                    hasLock = false;
                    return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, value, size);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bits 11 to 13 belong to this message: bit 11 for an own-type value, bit 12 for the
             * per-class cache and bit 13 for the shared uncached library.
             */
            @ExplodeLoop
            public Object allocateForNewStore(Object receiverObject, Object value, int size) {
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                ZeroLengthArrayStore store;
                {
                    store = (ZeroLengthArrayStore) CompilerDirectives.castExact(receiverObject, receiverClass);
                }
                int state = stateBits;
                if ((state & 0b11100000000000) != 0) {
                    if ((state & 0b100000000000) != 0 && value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore typedValue = (ZeroLengthArrayStore) value;
                        return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, typedValue, size);
                    }
                    if ((state & 0b11000000000000) != 0) {
                        if ((state & 0b1000000000000) != 0) {
                            {
                                AllocateForNewStoreCacheData cache = this.allocateForNewStoreCache;
                                while (cache != null) {
                                    // Besides the library accepting the value, every path except
                                    // the own-type one also requires zeroLengthStore(value) to be
                                    // false. When it is true, the cached and generic paths are all
                                    // skipped.
                                    if (cache.newStores.accepts(value) && !ZeroLengthArrayStore.AllocateForNewStore.zeroLengthStore(value)) {
                                        return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, value, size, cache.newStores);
                                    }
                                    cache = cache.next;
                                }
                            }
                        }
                        // If zeroLengthStore(value) holds here, the value falls through to
                        // specialization, which either matches the own-type case or throws.
                        if ((state & 0b10000000000000) != 0) {
                            if (!ZeroLengthArrayStore.AllocateForNewStore.zeroLengthStore(value)) {
                                return allocateForNewStore2Boundary_(state, store, value, size);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return allocateForNewStoreAndSpecialize(store, value, size);
            }

            /**
             * Same boundary and node-marking pattern as generalize2Boundary_, applied to
             * allocation with the requested size.
             */
            @TruffleBoundary
            private Object allocateForNewStore2Boundary_(int state, ZeroLengthArrayStore store, Object value, int size) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prevNode_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary allocatedStores = ARRAY_STORE_LIBRARY_FACTORY.getUncached(value);
                        return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, value, size, allocatedStores);
                    }
                } finally {
                    encapsulating_.set(prevNode_);
                }
            }

            /**
             * Mirrors generalizeForStoreAndSpecialize, using exclude bit 1, state bits 11 to 13
             * and the zeroLengthStore guard on both the cache and generic paths.
             */
            private Object allocateForNewStoreAndSpecialize(ZeroLengthArrayStore store, Object value, int size) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = stateBits;
                    int exclude = excludeBits;
                    if (value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore typedValue = (ZeroLengthArrayStore) value;
                        this.stateBits = state = state | 0b100000000000;
                        lock.unlock();
                        hasLock = false;
                        return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, typedValue, size);
                    }
                    if ((exclude & 0b10) == 0) {
                        {
                            int count0_ = 0;
                            AllocateForNewStoreCacheData cache = this.allocateForNewStoreCache;
                            if ((state & 0b1000000000000) != 0) {
                                // An entry counts as a hit only if it accepts the value and
                                // zeroLengthStore(value) is false. When the guard is true, the
                                // walk passes every entry and cache ends null.
                                while (cache != null && (!cache.newStores.accepts(value) || ZeroLengthArrayStore.AllocateForNewStore.zeroLengthStore(value))) {
                                    cache = cache.next;
                                    count0_++;
                                }
                            }
                            // No entry is added for a value that the zeroLengthStore guard
                            // matches, since no cached path may take that value.
                            if (cache == null && !ZeroLengthArrayStore.AllocateForNewStore.zeroLengthStore(value)) {
                                if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                                    cache = super.insert(new AllocateForNewStoreCacheData(allocateForNewStoreCache));
                                    cache.newStores = cache.insertAccessor(ARRAY_STORE_LIBRARY_FACTORY.create(value));
                                    allocateForNewStoreCache = cache;
                                    this.stateBits = state = state | 0b1000000000000;
                                }
                            }
                            if (cache != null) {
                                lock.unlock();
                                hasLock = false;
                                return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, value, size, cache.newStores);
                            }
                        }
                    }
                    ArrayStoreLibrary allocatedStores = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prevNode_ = encapsulating_.set(this);
                    try {
                        // The guard is checked again because the generic path, like the cached
                        // one, must not take a value for which zeroLengthStore is true.
                        if (!ZeroLengthArrayStore.AllocateForNewStore.zeroLengthStore(value)) {
                            {
                                allocatedStores = ARRAY_STORE_LIBRARY_FACTORY.getUncached(value);
                            }
                            // Switches to the generic path: sets exclude bit 1, drops the chain,
                            // clears bit 12 with mask 0xffffefff (every bit but 0x1000) and sets
                            // bit 13.
                            this.excludeBits = exclude = exclude | 0b10;
                            this.allocateForNewStoreCache = null;
                            state = state & 0xffffefff;
                            this.stateBits = state = state | 0b10000000000000;
                            lock.unlock();
                            hasLock = false;
                            return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, value, size, allocatedStores);
                        }
                    } finally {
                        encapsulating_.set(prevNode_);
                    }
                    // Reached only when value is not a ZeroLengthArrayStore and
                    // zeroLengthStore(value) is true, so no specialization applies. The lock is
                    // still held at this point and is released by the finally block below.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, store, value, size);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Messages with no specializations are forwarded straight to the store's own method
             * after the exact cast; this one and each below keep no state and never drop to the
             * interpreter.
             */
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).read(index);
                }
            }

            /**
             * Result comes from the store itself; this layer adds nothing beyond the receiver
             * assertions and the exact cast.
             */
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).isPrimitive();
                }
            }

            /**
             * toString goes through a static helper that takes the store as argument, unlike the
             * instance calls around it.
             */
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ZeroLengthArrayStore.toString((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass));
                }
            }

            /**
             * Forwarded unchanged; capacity is whatever the store's own method reports.
             */
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).capacity();
                }
            }

            /**
             * The requested capacity is passed through, and the returned object comes from the
             * store, with no check in this method.
             */
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).expand(capacity);
                }
            }

            /**
             * start and end are passed through with no range check in this method.
             */
            public Object extractRange(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).extractRange(start, end);
                }
            }

            /**
             * start and length are forwarded as given; any bounds rule is up to the store.
             */
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).boxedCopyOfRange(start, length);
                }
            }

            /**
             * dest is passed as given, with no check here against its type or length.
             */
            public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).copyContents(srcStart, dest, destStart, length);
                }
            }

            /**
             * length is forwarded unchanged to the store's copy method.
             */
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).toJavaArrayCopy(length);
                }
            }

            /**
             * size is forwarded unchanged; this method adds no bounds check.
             */
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).sort(size);
                }
            }

            /**
             * The iterable comes from the store, with start and length passed as given.
             */
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).getIterable(start, length);
                }
            }

            /**
             * Forwards the test to the store; value may be any object.
             */
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass)).isDefaultValue(value);
                }
            }

            /**
             * Like toString, calls a static helper that takes the store as argument.
             */
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                {
                    return ZeroLengthArrayStore.allocator((ZeroLengthArrayStore) CompilerDirectives.castExact(receiver, receiverClass));
                }
            }

            /**
             * Returns false for an Integer, Long or Double whose specialization bit is clear, and
             * true otherwise. Example: with state 0b1000 and value Integer 3 it gives false, so
             * the call specializes and sets bit 0 instead of using the fallback; with state 0b1001
             * the fast path takes bit 0 first and never reaches this guard.
             */
            private static boolean generalizeForValueFallbackGuard_(int state, ZeroLengthArrayStore store, Object value) {
                if ((state & 0b1) == 0 && value instanceof Integer) {
                    return false;
                }
                if ((state & 0b10) == 0 && value instanceof Long) {
                    return false;
                }
                if ((state & 0b100) == 0 && value instanceof Double) {
                    return false;
                }
                return true;
            }

            /**
             * Same rule for allocateForNewValue, reading bits 7, 8 and 9. For example, state
             * 0b10000000000 with value Long 4 returns false, so bit 8 gets set.
             */
            private static boolean allocateForNewValueFallbackGuard_(int state, ZeroLengthArrayStore store, Object value, int size) {
                if ((state & 0b10000000) == 0 && value instanceof Integer) {
                    return false;
                }
                if ((state & 0b100000000) == 0 && value instanceof Long) {
                    return false;
                }
                if ((state & 0b1000000000) == 0 && value instanceof Double) {
                    return false;
                }
                return true;
            }

            /**
             * One node per value class in the generalizeForStore cache. next links to the older
             * entry, and newStores is the cached library that accepted that class.
             */
            @GeneratedBy(ZeroLengthArrayStore.class)
            private static final class GeneralizeForStoreCacheData extends Node {

                @Node.Child GeneralizeForStoreCacheData next;
                @Node.Child ArrayStoreLibrary newStores;

                /**
                 * Takes the current head as next, so the entry becomes the head once the caller
                 * stores it.
                 */
                GeneralizeForStoreCacheData(GeneralizeForStoreCacheData next) {
                    this.next = next;
                }

                /**
                 * Reported as NONE so the cache entries add nothing to the cost reported for the
                 * library.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes the protected insert, so the owning library can adopt the new library
                 * node as a child of this entry.
                 */
                final <T extends Node> T insertAccessor(T n) {
                    return super.insert(n);
                }
            }

            /**
             * Same structure as GeneralizeForStoreCacheData, used for the allocateForNewStore
             * cache.
             */
            @GeneratedBy(ZeroLengthArrayStore.class)
            private static final class AllocateForNewStoreCacheData extends Node {

                @Node.Child AllocateForNewStoreCacheData next;
                @Node.Child ArrayStoreLibrary newStores;

                AllocateForNewStoreCacheData(AllocateForNewStoreCacheData next) {
                    this.next = next;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                final <T extends Node> T insertAccessor(T n) {
                    return super.insert(n);
                }
            }

        }
        /**
         * Serves calls that have no node tree. It keeps no state, is not adoptable, and makes
         * every type decision on each call inside a TruffleBoundary.
         */
        @GeneratedBy(ZeroLengthArrayStore.class)
        private static final class Uncached extends ArrayStoreLibrary {

            private final Class<? extends ZeroLengthArrayStore> receiverClass;

            Uncached(Object receiver_) {
                // Keeps the exact class, so accepts, as in Cached, only takes receivers of exactly
                // that class.
                this.receiverClass = (Class<? extends ZeroLengthArrayStore>) ((ZeroLengthArrayStore) receiver_).getClass();
            }

            @TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY_FACTORY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass;
            }

            /**
             * Returning false tells the framework not to adopt this library into a node tree.
             */
            public boolean isAdoptable() {
                return false;
            }

            /**
             * MEGAMORPHIC marks that this variant handles every type without specializing.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @TruffleBoundary
            public ArrayAllocator generalizeForValue(Object receiverObject, Object value) {
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                // A plain cast is used; the body runs behind the boundary and is not compiled into
                // callers.
                ZeroLengthArrayStore store = (ZeroLengthArrayStore) receiverObject;
                {
                    if (value instanceof Integer) {
                        int typedValue = (int) value;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    if (value instanceof Long) {
                        long typedValue = (long) value;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    if (value instanceof Double) {
                        double typedValue = (double) value;
                        return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, typedValue);
                    }
                    return ZeroLengthArrayStore.GeneralizeForValue.generalize(store, value);
                }
            }

            @TruffleBoundary
            public ArrayAllocator generalizeForStore(Object receiverObject, Object value) {
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                ZeroLengthArrayStore store = (ZeroLengthArrayStore) receiverObject;
                {
                    {
                        // An own-type value takes the two-argument helper; every other value gets
                        // the shared uncached library for its class, with no cache and no limit.
                        if (value instanceof ZeroLengthArrayStore) {
                            ZeroLengthArrayStore typedValue = (ZeroLengthArrayStore) value;
                            return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, typedValue);
                        }
                        ArrayStoreLibrary generalizedStores = ARRAY_STORE_LIBRARY_FACTORY.getUncached(value);
                        return ZeroLengthArrayStore.GeneralizeForStore.generalize(store, value, generalizedStores);
                    }
                }
            }

            @TruffleBoundary
            public Object allocateForNewValue(Object receiverObject, Object value, int size) {
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                ZeroLengthArrayStore store = (ZeroLengthArrayStore) receiverObject;
                {
                    if (value instanceof Integer) {
                        int typedValue = (int) value;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    if (value instanceof Long) {
                        long typedValue = (long) value;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    if (value instanceof Double) {
                        double typedValue = (double) value;
                        return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, typedValue, size);
                    }
                    return ZeroLengthArrayStore.AllocateForNewValue.allocateForNewValue(store, value, size);
                }
            }

            @TruffleBoundary
            public Object allocateForNewStore(Object receiverObject, Object value, int size) {
                assert accepts(receiverObject) : "Invalid library usage. Library does not accept given receiver.";
                ZeroLengthArrayStore store = (ZeroLengthArrayStore) receiverObject;
                {
                    // The own-type value comes first. Otherwise a value for which zeroLengthStore
                    // is false uses the uncached library, and anything left throws, matching the
                    // final case of the cached path.
                    if (value instanceof ZeroLengthArrayStore) {
                        ZeroLengthArrayStore typedValue = (ZeroLengthArrayStore) value;
                        return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, typedValue, size);
                    }
                    if (!ZeroLengthArrayStore.AllocateForNewStore.zeroLengthStore(value)) {
                        ArrayStoreLibrary allocatedStores = ARRAY_STORE_LIBRARY_FACTORY.getUncached(value);
                        return ZeroLengthArrayStore.AllocateForNewStore.allocateForNewStore(store, value, size, allocatedStores);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, store, value, size);
                }
            }

            /**
             * The forwarding messages below act like the cached ones, only behind a boundary and
             * with a plain cast instead of castExact.
             */
            @TruffleBoundary
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).read(index);
                }
            }

            @TruffleBoundary
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).isPrimitive();
                }
            }

            @TruffleBoundary
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ZeroLengthArrayStore.toString((ZeroLengthArrayStore) receiver);
                }
            }

            /**
             * Each call crosses the boundary, so even this small forward is not inlined into
             * compiled callers.
             */
            @TruffleBoundary
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).capacity();
                }
            }

            @TruffleBoundary
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).expand(capacity);
                }
            }

            @TruffleBoundary
            public Object extractRange(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).extractRange(start, end);
                }
            }

            @TruffleBoundary
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).boxedCopyOfRange(start, length);
                }
            }

            @TruffleBoundary
            public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    ((ZeroLengthArrayStore) receiver).copyContents(srcStart, dest, destStart, length);
                }
            }

            @TruffleBoundary
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).toJavaArrayCopy(length);
                }
            }

            @TruffleBoundary
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    ((ZeroLengthArrayStore) receiver).sort(size);
                }
            }

            @TruffleBoundary
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).getIterable(start, length);
                }
            }

            @TruffleBoundary
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ((ZeroLengthArrayStore) receiver).isDefaultValue(value);
                }
            }

            /**
             * Calls the same static allocator helper as the cached variant.
             */
            @TruffleBoundary
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    return ZeroLengthArrayStore.allocator((ZeroLengthArrayStore) receiver);
                }
            }
        }
    }
}
