/*
 * Chooses, per call, one of seven ways to prepare a destination array before a copy into it. The
 * choice depends on where destIndex falls relative to dest.size, on length, and on whether
 * compatible(...) accepts the source for the destination store. execute is the fast path: it tests
 * only the ways already recorded in specializationState_, trying per-store cached entries before
 * their uncached fallbacks, and otherwise deoptimizes into executeAndSpecialize. That method
 * records a new way or cache entry under the node lock. Once a cache list is full, it excludes
 * that way, drops its list and switches to the uncached fallback from then on.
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

@GeneratedBy(ArrayPrepareForCopyNode.class)
public final class ArrayPrepareForCopyNodeGen extends ArrayPrepareForCopyNode {

    /**
     * Resolved once for the class: create(store) yields cached library nodes specialized for a
     * given store, and getUncached yields the slow shared variants used by the fallback paths.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * One bit per way, low to high: noChange, nilPad, nilPadBoundary, resizeCompatible,
     * resizeCompatibleBoundary, resizeGeneralize, resizeGeneralizeBoundary. Bits are only added,
     * or swapped from a cached way to its fallback. Compiled code treats the value as constant, so
     * every change here is preceded by a deoptimization in execute.
     */
    @CompilationFinal private volatile int specializationState_;
    /**
     * Bit 0 nilPad, bit 1 resizeCompatible, bit 2 resizeGeneralize; once a bit is set,
     * executeAndSpecialize never grows that cached list again and the matching Boundary way takes
     * those cases.
     */
    @CompilationFinal private volatile int exclusionState_;
    /**
     * Head of a list of nilPad entries, newest first, one per destination store its library
     * accepts; set to null when nilPad is excluded.
     */
    @Child private NilPadData nilPadCache_;
    @Child private ResizeCompatibleData resizeCompatibleCache_;
    /**
     * Set only when resizeCompatibleBoundary is enabled; resizeCompatibleBoundary reads it, so it
     * must be inserted before bit 0b10000 is published.
     */
    @Child private ArrayEnsureCapacityNode resizeCompatibleEnsureCapacityNode_;
    @Child private ResizeGeneralizeData resizeGeneralizeCache_;

    private ArrayPrepareForCopyNodeGen() {
    }

    @Override
    @ExplodeLoop
    public void execute(RubyArray dest, RubyArray source, int destIndex, int length) {
        // Read the volatile state once so every guard below sees the same snapshot.
        int state_ = this.specializationState_;
        if ((state_ & 0b1111111) != 0 /* is-active any specialization */) {
            // Example: length 0, destIndex 3, dest.size 5 takes noChange; with destIndex 6 this
            // guard fails and the nilPad checks follow.
            if ((state_ & 0b1) != 0 /* is-state_0 noChange(RubyArray, RubyArray, int, int) */ && length == 0 && destIndex <= dest.size) {
                noChange(dest, source, destIndex, length);
                return;
            }
            if ((state_ & 0b10) != 0 /* is-state_0 nilPad(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */) {
                NilPadData s1_ = this.nilPadCache_;
                while (s1_ != null) {
                    // accepts confirms this entry's library was made for a store like dest.store;
                    // the index guard is rechecked because entries are keyed by store only.
                    if (s1_.dstStores_.accepts(dest.store) && destIndex > dest.size) {
                        nilPad(dest, source, destIndex, length, s1_.dstStores_);
                        return;
                    }
                    s1_ = s1_.next_;
                }
            }
            // Reached when no cached entry accepts the store; it fits any store because
            // nilPadBoundary fetches a library for dest.store itself.
            if ((state_ & 0b100) != 0 /* is-state_0 nilPadBoundary(int, RubyArray, RubyArray, int, int) */ && destIndex > dest.size) {
                nilPadBoundary(state_, dest, source, destIndex, length);
                return;
            }
            if ((state_ & 0b1000) != 0 /* is-state_0 resizeCompatible(RubyArray, RubyArray, int, int, ArrayEnsureCapacityNode, ArrayStoreLibrary) */) {
                ResizeCompatibleData s3_ = this.resizeCompatibleCache_;
                while (s3_ != null) {
                    // Same guards as resizeGeneralize but with compatible(...) true, so for a
                    // given store and source at most one of the two can match.
                    if (s3_.dstStores_.accepts(dest.store) && length > 0 && destIndex <= dest.size && compatible(s3_.dstStores_, dest, source)) {
                        resizeCompatible(dest, source, destIndex, length, s3_.ensureCapacityNode_, s3_.dstStores_);
                        return;
                    }
                    s3_ = s3_.next_;
                }
            }
            if ((state_ & 0b10000) != 0 /* is-state_0 resizeCompatibleBoundary(int, RubyArray, RubyArray, int, int) */) {
                // Makes this node the current one while the uncached library runs and restores the
                // previous node in finally, even if compatible throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (length > 0 && destIndex <= dest.size) {
                        ArrayStoreLibrary resizeCompatibleStores;
                        // The argument-less uncached library dispatches on whatever receiver it is
                        // given, so it serves any dest.store.
                        resizeCompatibleStores = ARRAY_STORE_LIBRARY_.getUncached();
                        if (compatible(resizeCompatibleStores, dest, source)) {
                            resizeCompatibleBoundary(state_, dest, source, destIndex, length);
                            return;
                        }
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            if ((state_ & 0b100000) != 0 /* is-state_0 resizeGeneralize(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */) {
                ResizeGeneralizeData s5_ = this.resizeGeneralizeCache_;
                while (s5_ != null) {
                    // Negated compatible check: only sources the destination store cannot take as
                    // they stand reach resizeGeneralize.
                    if (s5_.dstStores_.accepts(dest.store) && length > 0 && destIndex <= dest.size && !compatible(s5_.dstStores_, dest, source)) {
                        resizeGeneralize(dest, source, destIndex, length, s5_.dstStores_);
                        return;
                    }
                    s5_ = s5_.next_;
                }
            }
            if ((state_ & 0b1000000) != 0 /* is-state_0 resizeGeneralizeBoundary(int, RubyArray, RubyArray, int, int) */) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (length > 0 && destIndex <= dest.size) {
                        ArrayStoreLibrary resizeGeneralizeStores;
                        resizeGeneralizeStores = ARRAY_STORE_LIBRARY_.getUncached();
                        if (!compatible(resizeGeneralizeStores, dest, source)) {
                            resizeGeneralizeBoundary(state_, dest, source, destIndex, length);
                            return;
                        }
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
        }
        // No recorded way matched: discard compiled code built on the current state and specialize
        // in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(dest, source, destIndex, length);
    }

    /**
     * Kept out of compilation; the uncached library is fetched for dest.store here, and the caller
     * has only checked destIndex > dest.size.
     */
    @TruffleBoundary
    private void nilPadBoundary(int state_, RubyArray dest, RubyArray source, int destIndex,
                    int length) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            ArrayStoreLibrary nilPadStores = ARRAY_STORE_LIBRARY_.getUncached(dest.store);
            nilPad(dest, source, destIndex, length, nilPadStores);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Runs outside compilation with the shared uncached library and the one ensure-capacity node
     * inserted when this way was enabled; the caller has already checked compatible(...).
     */
    @TruffleBoundary
    private void resizeCompatibleBoundary(int state_, RubyArray dest, RubyArray source,
                    int destIndex, int length) {
        ArrayStoreLibrary resizeCompatibleStores = ARRAY_STORE_LIBRARY_.getUncached();
        resizeCompatible(dest, source, destIndex, length, resizeCompatibleEnsureCapacityNode_, resizeCompatibleStores);
    }

    /**
     * Runs outside compilation with the shared uncached library; the caller has already checked
     * that compatible(...) is false.
     */
    @TruffleBoundary
    private void resizeGeneralizeBoundary(int state_, RubyArray dest, RubyArray source,
                    int destIndex, int length) {
        ArrayStoreLibrary resizeGeneralizeStores = ARRAY_STORE_LIBRARY_.getUncached();
        resizeGeneralize(dest, source, destIndex, length, resizeGeneralizeStores);
    }

    /**
     * Under the node lock, tries the ways in execute's order, enables the first whose guards hold,
     * then releases the lock before running it. A negative length with destIndex within dest.size
     * fails every guard and ends in UnsupportedSpecializationException.
     */
    private void executeAndSpecialize(RubyArray dest, RubyArray source, int destIndex, int length) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state_ = specializationState_;
        int exclude_ = exclusionState_;
        // Masks off the noChange bit, so enabling only noChange, or adding it later, is not
        // reported as polymorphic.
        int oldState_ = (state_) & 0b1111110;
        int oldExclude_ = exclude_;
        // Lists are walked only when some way is already enabled; a fresh node counts zero.
        int oldCacheCount_ = (state_) == 0 ? 0 : countCaches();
        try {
            if (length == 0 && destIndex <= dest.size) {
                specializationState_ = state_ = state_ | 0b1 /* add-state_0 noChange(RubyArray, RubyArray, int, int) */;
                // Unlock before running the way; hasLock tells the finally block not to unlock
                // again.
                lock.unlock();
                hasLock = false;
                noChange(dest, source, destIndex, length);
                return;
            }

            if ((exclude_ & 0b1) == 0 /* is-not-exclude nilPad(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */) {
                int nilPadCount_ = 0;
                NilPadData s1_ = this.nilPadCache_;
                if ((state_ & 0b10) != 0 /* is-state_0 nilPad(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */) {
                    // Counts the entries passed over, so after a full walk nilPadCount_ is the
                    // list length compared with the limit.
                    while (s1_ != null) {
                        if (s1_.dstStores_.accepts(dest.store) && destIndex > dest.size) {
                            break;
                        }
                        s1_ = s1_.next_;
                        nilPadCount_++;
                    }
                }
                if (s1_ == null) {
                    {
                        if (destIndex > dest.size) {
                            // Example: with a limit of 3 and three entries that all reject the
                            // store, nothing is added, s1_ stays null and control falls to the
                            // uncached nilPad step below.
                            if (nilPadCount_ < (ArrayGuards.storageStrategyLimit())) {
                                // The new entry goes at the head, linked to the old list, and is
                                // adopted as a child before its library is inserted under it.
                                s1_ = super.insert(new NilPadData(nilPadCache_));
                                s1_.dstStores_ = s1_.insertAccessor((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(dest.store));
                                nilPadCache_ = s1_;
                                specializationState_ = state_ = state_ | 0b10 /* add-state_0 nilPad(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */;
                            }
                        }
                    }
                }
                if (s1_ != null) {
                    lock.unlock();
                    hasLock = false;
                    nilPad(dest, source, destIndex, length, s1_.dstStores_);
                    return;
                }
            }

            ArrayStoreLibrary nilPadStores;
            nilPadStores = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                // Reached when nilPad is excluded or its list is full: exclude it, drop the list
                // and swap bit 0b10 for 0b100 so later calls use nilPadBoundary.
                if (destIndex > dest.size) {
                    nilPadStores = ARRAY_STORE_LIBRARY_.getUncached(dest.store);
                    exclusionState_ = exclude_ = exclude_ | 0b1 /* add-exclude-state_0 nilPad(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */;
                    nilPadCache_ = null;
                    specializationState_ = state_ = state_ & 0b1111101 /* remove-state_0 nilPad(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */ | 0b100 /* add-state_0 nilPadBoundary(int, RubyArray, RubyArray, int, int) */;
                    lock.unlock();
                    hasLock = false;
                    nilPad(dest, source, destIndex, length, nilPadStores);
                    return;
                }
            } finally {
                encapsulating_.set(prev_);
            }

            if ((exclude_ & 0b10) == 0 /* is-not-exclude resizeCompatible(RubyArray, RubyArray, int, int, ArrayEnsureCapacityNode, ArrayStoreLibrary) */) {
                int resizeCompatibleCount_ = 0;
                ResizeCompatibleData s3_ = this.resizeCompatibleCache_;
                if ((state_ & 0b1000) != 0 /* is-state_0 resizeCompatible(RubyArray, RubyArray, int, int, ArrayEnsureCapacityNode, ArrayStoreLibrary) */) {
                    while (s3_ != null) {
                        if (s3_.dstStores_.accepts(dest.store) && length > 0 && destIndex <= dest.size && compatible(s3_.dstStores_, dest, source)) {
                            break;
                        }
                        s3_ = s3_.next_;
                        resizeCompatibleCount_++;
                    }
                }
                if (s3_ == null) {
                    if (length > 0 && destIndex <= dest.size) {
                        // The library is made for dest.store first because compatible(...) must be
                        // evaluated with it before deciding whether to keep a new entry.
                        ArrayStoreLibrary dstStores__ = super.insert((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(dest.store));
                        if (compatible(dstStores__, dest, source)) {
                            // At the limit, s3_ stays null and the uncached resizeCompatible step
                            // below takes over.
                            if (resizeCompatibleCount_ < (ArrayGuards.storageStrategyLimit())) {
                                s3_ = super.insert(new ResizeCompatibleData(resizeCompatibleCache_));
                                s3_.ensureCapacityNode_ = s3_.insertAccessor(ArrayEnsureCapacityNode.create());
                                s3_.dstStores_ = s3_.insertAccessor((dstStores__));
                                resizeCompatibleCache_ = s3_;
                                specializationState_ = state_ = state_ | 0b1000 /* add-state_0 resizeCompatible(RubyArray, RubyArray, int, int, ArrayEnsureCapacityNode, ArrayStoreLibrary) */;
                            }
                        }
                    }
                }
                if (s3_ != null) {
                    lock.unlock();
                    hasLock = false;
                    resizeCompatible(dest, source, destIndex, length, s3_.ensureCapacityNode_, s3_.dstStores_);
                    return;
                }
            }

            ArrayStoreLibrary resizeCompatibleStores;
            resizeCompatibleStores = null;
            EncapsulatingNodeReference encapsulating1_ = EncapsulatingNodeReference.getCurrent();
            Node prev1_ = encapsulating1_.set(this);
            try {
                // Fallback once resizeCompatible is excluded or full; the ensure-capacity node is
                // inserted before the state swap so resizeCompatibleBoundary finds it set.
                if (length > 0 && destIndex <= dest.size) {
                    resizeCompatibleStores = ARRAY_STORE_LIBRARY_.getUncached();
                    if (compatible(resizeCompatibleStores, dest, source)) {
                        resizeCompatibleEnsureCapacityNode_ = super.insert(ArrayEnsureCapacityNode.create());
                        exclusionState_ = exclude_ = exclude_ | 0b10 /* add-exclude-state_0 resizeCompatible(RubyArray, RubyArray, int, int, ArrayEnsureCapacityNode, ArrayStoreLibrary) */;
                        resizeCompatibleCache_ = null;
                        specializationState_ = state_ = state_ & 0b1110111 /* remove-state_0 resizeCompatible(RubyArray, RubyArray, int, int, ArrayEnsureCapacityNode, ArrayStoreLibrary) */ | 0b10000 /* add-state_0 generated resizeCompatibleBoundary(int, RubyArray, RubyArray, int, int) */;
                        lock.unlock();
                        hasLock = false;
                        resizeCompatible(dest, source, destIndex, length, resizeCompatibleEnsureCapacityNode_, resizeCompatibleStores);
                        return;
                    }
                }
            } finally {
                encapsulating1_.set(prev1_);
            }

            if ((exclude_ & 0b100) == 0 /* is-not-exclude resizeGeneralize(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */) {
                int resizeGeneralizeCount_ = 0;
                ResizeGeneralizeData s5_ = this.resizeGeneralizeCache_;
                if ((state_ & 0b100000) != 0 /* is-state_0 resizeGeneralize(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */) {
                    while (s5_ != null) {
                        if (s5_.dstStores_.accepts(dest.store) && length > 0 && destIndex <= dest.size && !compatible(s5_.dstStores_, dest, source)) {
                            break;
                        }
                        s5_ = s5_.next_;
                        resizeGeneralizeCount_++;
                    }
                }
                if (s5_ == null) {
                    if (length > 0 && destIndex <= dest.size) {
                        ArrayStoreLibrary dstStores__ = super.insert((ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(dest.store));
                        // Only sources that compatible(...) rejects are cached here; a compatible
                        // source has already been taken by resizeCompatible or its fallback above.
                        if (!compatible(dstStores__, dest, source)) {
                            if (resizeGeneralizeCount_ < (ArrayGuards.storageStrategyLimit())) {
                                s5_ = super.insert(new ResizeGeneralizeData(resizeGeneralizeCache_));
                                s5_.dstStores_ = s5_.insertAccessor((dstStores__));
                                resizeGeneralizeCache_ = s5_;
                                specializationState_ = state_ = state_ | 0b100000 /* add-state_0 resizeGeneralize(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */;
                            }
                        }
                    }
                }
                if (s5_ != null) {
                    lock.unlock();
                    hasLock = false;
                    resizeGeneralize(dest, source, destIndex, length, s5_.dstStores_);
                    return;
                }
            }

            ArrayStoreLibrary resizeGeneralizeStores;
            resizeGeneralizeStores = null;
            EncapsulatingNodeReference encapsulating2_ = EncapsulatingNodeReference.getCurrent();
            Node prev2_ = encapsulating2_.set(this);
            try {
                // Fallback once resizeGeneralize is excluded or full; swaps bit 0b100000 for
                // 0b1000000 and drops the cached list.
                if (length > 0 && destIndex <= dest.size) {
                    resizeGeneralizeStores = ARRAY_STORE_LIBRARY_.getUncached();
                    if (!compatible(resizeGeneralizeStores, dest, source)) {
                        exclusionState_ = exclude_ = exclude_ | 0b100 /* add-exclude-state_0 resizeGeneralize(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */;
                        resizeGeneralizeCache_ = null;
                        specializationState_ = state_ = state_ & 0b1011111 /* remove-state_0 resizeGeneralize(RubyArray, RubyArray, int, int, ArrayStoreLibrary) */ | 0b1000000 /* add-state_0 generated resizeGeneralizeBoundary(int, RubyArray, RubyArray, int, int) */;
                        lock.unlock();
                        hasLock = false;
                        resizeGeneralize(dest, source, destIndex, length, resizeGeneralizeStores);
                        return;
                    }
                }
            } finally {
                encapsulating2_.set(prev2_);
            }
            // Reached only when length is negative while destIndex is within dest.size, the one
            // input no guard above covers.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {dest, source, destIndex, length});
        } finally {
            // Skipped on the first specialization; after that, any new state bit, exclusion bit or
            // cache entry is reported to the runtime as polymorphic.
            if (oldState_ != 0 || oldExclude_ != 0) {
                checkForPolymorphicSpecialize(oldState_, oldExclude_, oldCacheCount_);
            }
            // Still held only if no way was run, as on the exception path.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Compares the masked state, the exclusions and the total cache count with the values captured
     * before specializing; the noChange bit is masked the same way here.
     */
    private void checkForPolymorphicSpecialize(int oldState_, int oldExclude_, int oldCacheCount_) {
        int newState_ = (specializationState_) & 0b1111110;
        int newExclude_ = exclusionState_;
        if ((oldState_ ^ newState_) != 0 || (oldExclude_ ^ newExclude_) != 0 || oldCacheCount_ < countCaches()) {
            reportPolymorphicSpecialize();
        }
    }

    /**
     * Sum of the three list lengths; the Boundary ways keep no list and add nothing.
     */
    private int countCaches() {
        int cacheCount_ = 0;
        NilPadData s1_ = nilPadCache_;
        while (s1_ != null) {
            cacheCount_++;
            s1_ = s1_.next_;
        }
        ResizeCompatibleData s3_ = resizeCompatibleCache_;
        while (s3_ != null) {
            cacheCount_++;
            s3_ = s3_.next_;
        }
        ResizeGeneralizeData s5_ = resizeGeneralizeCache_;
        while (s5_ != null) {
            cacheCount_++;
            s5_ = s5_.next_;
        }
        return cacheCount_;
    }

    /**
     * UNINITIALIZED with no ways, MONOMORPHIC with exactly one way bit and every list at most one
     * entry long, POLYMORPHIC otherwise.
     */
    @Override
    public NodeCost getCost() {
        int state_ = this.specializationState_;
        if ((state_ & 0b1111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so it is zero only for a single bit: 0b1000 &
            // 0b0111 is 0, while 0b1010 & 0b1001 is 0b1000.
            if ((state_ & 0b1111111 & (state_ & 0b1111111) - 1) == 0 /* is-single-active */) {
                NilPadData nilPadCache__ = this.nilPadCache_;
                ResizeCompatibleData resizeCompatibleCache__ = this.resizeCompatibleCache_;
                ResizeGeneralizeData resizeGeneralizeCache__ = this.resizeGeneralizeCache_;
                if ((nilPadCache__ == null || nilPadCache__.next_ == null) && (resizeCompatibleCache__ == null || resizeCompatibleCache__.next_ == null) && (resizeGeneralizeCache__ == null || resizeGeneralizeCache__.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * The constructor is private, so nodes are built only through this factory.
     */
    public static ArrayPrepareForCopyNode create() {
        return new ArrayPrepareForCopyNodeGen();
    }

    @GeneratedBy(ArrayPrepareForCopyNode.class)
    private static final class NilPadData extends Node {

        @Child NilPadData next_;
        @Child ArrayStoreLibrary dstStores_;

        NilPadData(NilPadData next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            // Reports NONE so the entry is not counted as a node of its own; the outer getCost
            // accounts for it.
            return NodeCost.NONE;
        }

        /**
         * Exposes insert so the outer node can make the library a child of the entry rather than
         * of itself.
         */
        final <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
    @GeneratedBy(ArrayPrepareForCopyNode.class)
    private static final class ResizeCompatibleData extends Node {

        @Child ResizeCompatibleData next_;
        @Child ArrayEnsureCapacityNode ensureCapacityNode_;
        @Child ArrayStoreLibrary dstStores_;

        ResizeCompatibleData(ResizeCompatibleData next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        final <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
    @GeneratedBy(ArrayPrepareForCopyNode.class)
    private static final class ResizeGeneralizeData extends Node {

        @Child ResizeGeneralizeData next_;
        @Child ArrayStoreLibrary dstStores_;

        ResizeGeneralizeData(ResizeGeneralizeData next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        final <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
}
