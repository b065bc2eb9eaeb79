/*
 * Extracts part of a RubyArray's store for copy-on-write, choosing a case by whether the store's
 * library reports the store as mutable. Each side has a cached per-store-kind list and an uncached
 * fallback. specializationState_ bits 0 and 1 are the cached and uncached mutable cases, and bits
 * 2 and 3 the non-mutable ones. execute tests these in that order and otherwise deoptimizes into
 * executeAndSpecialize. Under the node lock, that method reuses or adds a cached entry, up to
 * ArrayGuards.storageStrategyLimit() per list. When a list is full, it switches that side to the
 * uncached case, clearing the list and excluding the cached case for good.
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

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;

@GeneratedBy(ArrayCopyOnWriteNode.class)
public final class ArrayCopyOnWriteNodeGen extends ArrayCopyOnWriteNode {

    /**
     * Used both to create libraries bound to one store kind for cached entries and, through
     * getUncached(), for the fallbacks that handle any store.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Bits 0 to 3 mark the four cases as described above. The field is read without the lock on
     * the fast path and written only under the lock in executeAndSpecialize.
     */
    private @CompilationFinal volatile int specializationState_;
    /**
     * Bit 0 excludes the cached mutable case and bit 1 the cached non-mutable case; each is set
     * when the matching uncached case takes over.
     */
    private @CompilationFinal volatile int excludedSpecializations;
    /**
     * Heads of the two cached lists; entries are pushed at the front, so the newest store kind is
     * tried first.
     */
    private @Child ExtractFromMutableArray0Data extractFromMutableArray0Cache;
    private @Child ExtractFromNonMutableArray0Data extractFromNonMutableArray0Cache;

    private ArrayCopyOnWriteNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object execute(RubyArray array, int start, int exclude) {
        int state_ = specializationState_;
        // The mask 0b1111 spans all four case bits; with none set, nothing has run yet and the
        // call goes to specialization.
        if ((state_ & 0b1111) != 0 /* is-active extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) || extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
            if ((state_ & 0b1) != 0 /* is-active extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                ExtractFromMutableArray0Data s0_ = extractFromMutableArray0Cache;
                while (s0_ != null) {
                    // An entry matches only when its library accepts the current store kind and
                    // reports that store mutable; the list length is capped, which bounds the
                    // unrolled loop.
                    if ((s0_.stores.accepts(array.store)) && (s0_.stores.isMutable(array.store))) {
                        return extractFromMutableArray(array, start, exclude, s0_.stores);
                    }
                    s0_ = s0_.next;
                }
            }
            if ((state_ & 0b10) != 0 /* is-active extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // The encapsulating node is set while the uncached library answers isMutable, and
                // restored in finally even if the call throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    // getUncached() with no receiver returns a library that dispatches on whatever
                    // store it is given, so this guard is checked against the current array.store.
                    ArrayStoreLibrary mutableStores = ARRAY_STORE_LIBRARY_.getUncached();
                    if ((mutableStores.isMutable(array.store))) {
                        // The extraction runs behind a boundary, keeping the uncached library call
                        // out of compiled code.
                        return extractFromMutableArrayBoundary(state_, array, start, exclude);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            if ((state_ & 0b100) != 0 /* is-active extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                ExtractFromNonMutableArray0Data s3_ = extractFromNonMutableArray0Cache;
                while (s3_ != null) {
                    // Non-mutable entries are tried only after both mutable cases have failed to
                    // match.
                    if ((s3_.stores.accepts(array.store)) && (!(s3_.stores.isMutable(array.store)))) {
                        return extractFromNonMutableArray(array, start, exclude, s3_.stores);
                    }
                    s3_ = s3_.next;
                }
            }
            if ((state_ & 0b1000) != 0 /* is-active extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary nonMutableStores = ARRAY_STORE_LIBRARY_.getUncached();
                    if (!(nonMutableStores.isMutable(array.store))) {
                        return extractFromNonMutableArrayBoundary(state_, array, start, exclude);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
        }
        // No active case matched: compiled code assuming the current state is discarded before
        // specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, start, exclude);
    }

    @TruffleBoundary
    private Object extractFromMutableArrayBoundary(int state_, RubyArray array, int start, int exclude) {
        // Fetches the uncached library again inside the boundary and passes it as the stores
        // argument, matching the library the guard used.
        ArrayStoreLibrary mutableStores = ARRAY_STORE_LIBRARY_.getUncached();
        return extractFromMutableArray(array, start, exclude, mutableStores);
    }

    @TruffleBoundary
    private Object extractFromNonMutableArrayBoundary(int state_, RubyArray array, int start,
            int exclude) {
        ArrayStoreLibrary nonMutableStores = ARRAY_STORE_LIBRARY_.getUncached();
        return extractFromNonMutableArray(array, start, exclude, nonMutableStores);
    }

    private Object executeAndSpecialize(RubyArray array, int start, int exclude) {
        Lock lock = getLock();
        boolean hasLock = true;
        // The state is read only after the lock is held, so concurrent specializations cannot push
        // entries from the same stale view.
        lock.lock();
        try {
            int state_ = specializationState_;
            int exclude_ = excludedSpecializations;
            if ((exclude_ & 0b1) == 0 /* is-not-excluded extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                int count0_ = 0;
                ExtractFromMutableArray0Data s0_ = extractFromMutableArray0Cache;
                if ((state_ & 0b1) != 0 /* is-active extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                    // The list is searched again under the lock in case another thread added a
                    // match; count0_ counts the entries passed, to enforce the cap.
                    while (s0_ != null) {
                        if ((s0_.stores.accepts(array.store)) && (s0_.stores.isMutable(array.store))) {
                            break;
                        }
                        s0_ = s0_.next;
                        count0_++;
                    }
                }
                if (s0_ == null) {
                    // A library for this store kind is created and adopted to evaluate the guard.
                    // It goes into a new entry only if the store is mutable and the list has room.
                    ArrayStoreLibrary stores__ = super.insert(ARRAY_STORE_LIBRARY_.create(array.store));
                    if ((stores__.isMutable(array.store))) {
                        // Example: with a limit of 2 and two entries that reject array.store,
                        // count0_ is 2. No entry is added, so the uncached mutable check below
                        // decides.
                        if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                            // The new entry links to the current head and becomes the head only
                            // after its library is set; the state bit is set last.
                            s0_ = super.insert(new ExtractFromMutableArray0Data(extractFromMutableArray0Cache));
                            s0_.stores = s0_.insertAccessor(stores__);
                            extractFromMutableArray0Cache = s0_;
                            this.specializationState_ = state_ = state_ | 0b1 /* add-active extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */;
                        }
                    }
                }
                if (s0_ != null) {
                    // The lock is dropped before the extraction runs, so the work itself does not
                    // hold it.
                    lock.unlock();
                    hasLock = false;
                    return extractFromMutableArray(array, start, exclude, s0_.stores);
                }
            }
            ArrayStoreLibrary mutableStores = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                mutableStores = ARRAY_STORE_LIBRARY_.getUncached();
                // The empty branch skips stores that report not mutable, since neither mutable
                // case applies to them; control goes on to the non-mutable cases.
                if (!(mutableStores.isMutable(array.store))) {
                } else {
                    // Switches to the uncached mutable case: exclusion bit 0 is set, the list is
                    // cleared and state bit 0 is replaced by bit 1. For example, state 0b0101
                    // becomes 0b0110.
                    this.excludedSpecializations = exclude_ = exclude_ | 0b1 /* add-excluded extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */;
                    extractFromMutableArray0Cache = null;
                    this.specializationState_ = state_ = (state_ & 0b11111110 /* remove-active extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) | 0b10 /* add-active extractFromMutableArray(RubyArray, int, int, ArrayStoreLibrary) */;
                    lock.unlock();
                    hasLock = false;
                    return extractFromMutableArray(array, start, exclude, mutableStores);
                }
            } finally {
                encapsulating_.set(prev_);
            }
            if ((exclude_ & 0b10) == 0 /* is-not-excluded extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                // Mirrors the mutable search for the non-mutable list, with count3_ capped by the
                // same limit.
                int count3_ = 0;
                ExtractFromNonMutableArray0Data s3_ = extractFromNonMutableArray0Cache;
                if ((state_ & 0b100) != 0 /* is-active extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) {
                    while (s3_ != null) {
                        if ((s3_.stores.accepts(array.store)) && (!(s3_.stores.isMutable(array.store)))) {
                            break;
                        }
                        s3_ = s3_.next;
                        count3_++;
                    }
                }
                if (s3_ == null) {
                    // As on the mutable side, a fresh library for this store kind decides the
                    // guard before any entry is made.
                    ArrayStoreLibrary storesNonMutable__ = super.insert(ARRAY_STORE_LIBRARY_.create(array.store));
                    if (!(storesNonMutable__.isMutable(array.store))) {
                        // A full non-mutable list leaves s3_ null, which hands the call to the
                        // uncached non-mutable check below.
                        if (count3_ < (ArrayGuards.storageStrategyLimit())) {
                            s3_ = super.insert(new ExtractFromNonMutableArray0Data(extractFromNonMutableArray0Cache));
                            s3_.stores = s3_.insertAccessor(storesNonMutable__);
                            extractFromNonMutableArray0Cache = s3_;
                            this.specializationState_ = state_ = state_ | 0b100 /* add-active extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */;
                        }
                    }
                }
                if (s3_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return extractFromNonMutableArray(array, start, exclude, s3_.stores);
                }
            }
            ArrayStoreLibrary nonMutableStores = null;
            EncapsulatingNodeReference encapsulatingNonMutable_ = EncapsulatingNodeReference.getCurrent();
            Node prevNonMutable_ = encapsulatingNonMutable_.set(this);
            try {
                nonMutableStores = ARRAY_STORE_LIBRARY_.getUncached();
                // The empty branch leads to the exception. A store reaching here reported mutable,
                // yet the uncached mutable check above did not take it.
                if ((nonMutableStores.isMutable(array.store))) {
                } else {
                    // Switches to the uncached non-mutable case: exclusion bit 1 is set, the list
                    // is cleared and bit 2 is replaced by bit 3. For example, 0b0110 becomes
                    // 0b1010.
                    this.excludedSpecializations = exclude_ = exclude_ | 0b10 /* add-excluded extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */;
                    extractFromNonMutableArray0Cache = null;
                    this.specializationState_ = state_ = (state_ & 0b11111011 /* remove-active extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */) | 0b1000 /* add-active extractFromNonMutableArray(RubyArray, int, int, ArrayStoreLibrary) */;
                    lock.unlock();
                    hasLock = false;
                    return extractFromNonMutableArray(array, start, exclude, nonMutableStores);
                }
            } finally {
                encapsulatingNonMutable_.set(prevNonMutable_);
            }
            // Reached only when no case accepted the arguments; the node slots are null because
            // the values came from the caller, not from child nodes.
            throw new UnsupportedSpecializationException(this, new Node[] { null, null, null }, new Object[] { array, start, exclude });
        } finally {
            // Each success path unlocks before running its case, so the lock is released here only
            // if it is still held.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.specializationState_;
        if ((state_ & 0b1111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The single-bit test (x & (x - 1) == 0) passes only with one case active. The node is
            // then monomorphic only if each list has at most one entry, so state 0b0100 with two
            // non-mutable entries is polymorphic.
            if ((state_ & 0b1111 & (state_ & 0b1111) - 1) == 0) {
                ExtractFromMutableArray0Data s0_ = extractFromMutableArray0Cache;
                ExtractFromNonMutableArray0Data s3_ = extractFromNonMutableArray0Cache;
                if ((s0_ == null || s0_.next == null) && (s3_ == null || s3_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ArrayCopyOnWriteNode create() {
        return new ArrayCopyOnWriteNodeGen();
    }

    @GeneratedBy(ArrayCopyOnWriteNode.class)
    private static final class ExtractFromMutableArray0Data extends Node {

        @Child ExtractFromMutableArray0Data next;
        @Child ArrayStoreLibrary stores;

        ExtractFromMutableArray0Data(ExtractFromMutableArray0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // Entries report NONE; the outer getCost judges cost from the state bits and list
            // lengths.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes Node.insert so that the outer node can adopt the library as a child of this
            // entry.
            return super.insert(node);
        }

    }
    @GeneratedBy(ArrayCopyOnWriteNode.class)
    private static final class ExtractFromNonMutableArray0Data extends Node {

        @Child ExtractFromNonMutableArray0Data next;
        @Child ArrayStoreLibrary stores;

        ExtractFromNonMutableArray0Data(ExtractFromNonMutableArray0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Lets the outer node adopt the non-mutable library as a child of this entry.
            return super.insert(node);
        }

    }
}
