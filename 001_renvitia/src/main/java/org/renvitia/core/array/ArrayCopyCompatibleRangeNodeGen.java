/*
 * Copies a range of one RubyArray's store into another's by choosing among three cases, each
 * recorded as a bit in specializationState_: a no-op when noopGuard holds, a cached copy keyed by
 * the source store kind, and an uncached fallback. execute tests the active bits in that order. If
 * none match, it deoptimizes and calls executeAndSpecialize, which adds a case under the node
 * lock. Copy0Data entries form a list of at most ArrayGuards.storageStrategyLimit() store kinds.
 * Once that list is full, it is dropped and copy0 is excluded in favour of a single Copy1Data.
 * Both paths end in the inherited copy method, passing per-entry helper nodes and profiles.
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
import org.renvitia.language.objects.shared.IsSharedNode;
import org.renvitia.language.objects.shared.WriteBarrierNode;

@GeneratedBy(ArrayCopyCompatibleRangeNode.class)
public final class ArrayCopyCompatibleRangeNodeGen extends ArrayCopyCompatibleRangeNode {

    /**
     * Resolved once for the class and used two ways: to create libraries bound to one store kind
     * for the cached entries, and to fetch uncached ones for the fallback.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Bit 0 marks noop active, bit 1 copy0 and bit 2 copy1; zero means nothing has run yet. It is
     * read without the lock in execute and written under the lock.
     */
    private @CompilationFinal volatile int specializationState_;
    /**
     * Bit 0 set means copy0 is excluded for good, so specialization goes straight to the uncached
     * copy1 entry.
     */
    private @CompilationFinal volatile int excludedSpecializations;
    /**
     * Head of the copy0 list; new entries are pushed at the front, so the most recently added
     * store kind is tried first.
     */
    private @Child Copy0Data copy0Cache;
    private @Child Copy1Data copy1Cache;

    private ArrayCopyCompatibleRangeNodeGen() {
    }

    @Override
    @ExplodeLoop
    public void execute(RubyArray dest, RubyArray src, int srcStart, int length, int destStart) {
        int state_ = specializationState_;
        if ((state_ & 0b111) != 0 /* is-active noop(RubyArray, RubyArray, int, int, int) || copy0(RubyArray, RubyArray, int, int, int) || copy1(RubyArray, RubyArray, int, int, int) */) {
            // noop is tested first, so a range that satisfies noopGuard never reaches a copy path,
            // even when other bits are set.
            if ((state_ & 0b1) != 0 /* is-active noop(RubyArray, RubyArray, int, int, int) */ && (noopGuard(dest, src, srcStart, length, destStart))) {
                noop(dest, src, srcStart, length, destStart);
                return;
            }
            if ((state_ & 0b10) != 0 /* is-active copy0(RubyArray, RubyArray, int, int, int) */) {
                Copy0Data s1_ = copy0Cache;
                while (s1_ != null) {
                    // An entry's library accepts only the store kind it was created for; noopGuard
                    // is rechecked because its negation guards both copy cases.
                    if ((s1_.stores.accepts(src.store)) && (!noopGuard(dest, src, srcStart, length, destStart))) {
                        copy(dest, src, srcStart, length, destStart, s1_.stores, s1_.isDstShared, s1_.isSrcShared, s1_.writeBarrierNode, s1_.share, s1_.loopProfile);
                        return;
                    }
                    s1_ = s1_.next;
                }
            }
            if ((state_ & 0b100) != 0 /* is-active copy1(RubyArray, RubyArray, int, int, int) */) {
                Copy1Data s2_ = copy1Cache;
                if (s2_ != null) {
                    if ((!noopGuard(dest, src, srcStart, length, destStart))) {
                        // The fallback runs behind a boundary, keeping the uncached library lookup
                        // and the copy out of compiled code.
                        copyBoundary(state_, s2_, dest, src, srcStart, length, destStart);
                        return;
                    }
                }
            }
        }
        // No active case matched, so compiled code that assumed the current state is discarded
        // before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(dest, src, srcStart, length, destStart);
    }

    @TruffleBoundary
    private void copyBoundary(int state_, Copy1Data s2_, RubyArray dest, RubyArray src, int srcStart,
            int length, int destStart) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        // Makes this node the encapsulating node while uncached library calls run, and the finally
        // block restores the previous one even if copy throws.
        Node prev_ = encapsulating_.set(this);
        try {
            // Looks up a library for whatever store src holds now, so this path serves any store
            // kind without a cache.
            ArrayStoreLibrary stores = ARRAY_STORE_LIBRARY_.getUncached(src.store);
            copy(dest, src, srcStart, length, destStart, stores, s2_.isDstShared, s2_.isSrcShared, s2_.writeBarrierNode, s2_.share, s2_.loopProfile);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    private void executeAndSpecialize(RubyArray dest, RubyArray src, int srcStart, int length, int destStart) {
        Lock lock = getLock();
        boolean hasLock = true;
        // The state is read only after the lock is taken, so two threads specializing at once
        // cannot both push entries from the same stale view.
        lock.lock();
        int state_ = specializationState_;
        int exclude_ = excludedSpecializations;
        int oldState_ = (state_ & 0b111);
        int oldExclude_ = exclude_;
        // Recorded before any change so that the finally block can tell whether this call added a
        // case, an exclusion or a cache entry.
        int oldCacheCount = state_ == 0 ? 0 : countCaches();
        try {
            if (noopGuard(dest, src, srcStart, length, destStart)) {
                // noop needs no cached data, so only its bit is set. The lock is released before
                // noop runs, and the same happens on every success path.
                this.specializationState_ = state_ = state_ | 0b1 /* add-active noop(RubyArray, RubyArray, int, int, int) */;
                lock.unlock();
                hasLock = false;
                noop(dest, src, srcStart, length, destStart);
                return;
            }
            if ((exclude_ & 0b1) == 0 /* is-not-excluded copy0(RubyArray, RubyArray, int, int, int) */) {
                int count0_ = 0;
                Copy0Data s1_ = copy0Cache;
                if ((state_ & 0b10) != 0 /* is-active copy0(RubyArray, RubyArray, int, int, int) */) {
                    // The list is searched again under the lock because another thread may have
                    // added a matching entry; count0_ counts the entries passed, to enforce the
                    // cap.
                    while (s1_ != null) {
                        if ((s1_.stores.accepts(src.store)) && (!noopGuard(dest, src, srcStart, length, destStart))) {
                            break;
                        }
                        s1_ = s1_.next;
                        count0_++;
                    }
                }
                if (s1_ == null) {
                    if (!noopGuard(dest, src, srcStart, length, destStart)) {
                        // Example: with a limit of 3 and three entries that all reject src.store,
                        // count0_ reaches 3. No entry is added, s1_ stays null and control falls
                        // through to copy1.
                        if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                            // The new entry is adopted as a child with the current head as its
                            // next. It is published as the head only after its fields are set, and
                            // its state bit only after that.
                            s1_ = super.insert(new Copy0Data(copy0Cache));
                            s1_.stores = s1_.insertAccessor(ARRAY_STORE_LIBRARY_.create(src.store));
                            s1_.isDstShared = s1_.insertAccessor(IsSharedNode.create());
                            s1_.isSrcShared = s1_.insertAccessor(IsSharedNode.create());
                            s1_.writeBarrierNode = s1_.insertAccessor(WriteBarrierNode.create());
                            s1_.share = ConditionProfile.create();
                            s1_.loopProfile = LoopConditionProfile.createCountingProfile();
                            copy0Cache = s1_;
                            this.specializationState_ = state_ = state_ | 0b10 /* add-active copy0(RubyArray, RubyArray, int, int, int) */;
                        }
                    }
                }
                if (s1_ != null) {
                    lock.unlock();
                    hasLock = false;
                    copy(dest, src, srcStart, length, destStart, s1_.stores, s1_.isDstShared, s1_.isSrcShared, s1_.writeBarrierNode, s1_.share, s1_.loopProfile);
                    return;
                }
            }
            ArrayStoreLibrary stores = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                // The empty branch leads to the exception. It is reached only if noopGuard answers
                // differently here than it did at the top for the same arguments.
                if (noopGuard(dest, src, srcStart, length, destStart)) {
                }
                else {
                    Copy1Data s2_ = super.insert(new Copy1Data());
                    stores = ARRAY_STORE_LIBRARY_.getUncached(src.store);
                    s2_.isDstShared = s2_.insertAccessor(IsSharedNode.create());
                    s2_.isSrcShared = s2_.insertAccessor(IsSharedNode.create());
                    s2_.writeBarrierNode = s2_.insertAccessor(WriteBarrierNode.create());
                    s2_.share = ConditionProfile.create();
                    s2_.loopProfile = LoopConditionProfile.createCountingProfile();
                    copy1Cache = s2_;
                    // Switching to copy1 excludes copy0 and clears its list, so later calls stop
                    // walking the cached entries. The mask 0b11111101 clears bit 1 and 0b100 sets
                    // bit 2.
                    this.excludedSpecializations = exclude_ = exclude_ | 0b1 /* add-excluded copy0(RubyArray, RubyArray, int, int, int) */;
                    copy0Cache = null;
                    this.specializationState_ = state_ = (state_ & 0b11111101 /* remove-active copy0(RubyArray, RubyArray, int, int, int) */) | 0b100 /* add-active copy1(RubyArray, RubyArray, int, int, int) */;
                    lock.unlock();
                    hasLock = false;
                    copy(dest, src, srcStart, length, destStart, stores, s2_.isDstShared, s2_.isSrcShared, s2_.writeBarrierNode, s2_.share, s2_.loopProfile);
                    return;
                }
            } finally {
                encapsulating_.set(prev_);
            }
            // The node slots are null because no child nodes supplied the arguments; the argument
            // values are reported as given.
            throw new UnsupportedSpecializationException(this, new Node[] { null, null, null, null, null }, new Object[] { dest, src, srcStart, length, destStart });
        } finally {
            // Skipped when both old values are zero, so the first specialization of a fresh node
            // is never reported as polymorphic.
            if (oldState_ != 0 || oldExclude_ != 0) {
                checkForPolymorphicSpecialize(oldState_, oldExclude_, oldCacheCount);
            }
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports a polymorphic specialization when the active bits or exclusions changed, or when the
     * copy0 list grew past the count taken before specializing.
     */
    private void checkForPolymorphicSpecialize(int oldState_, int oldExclude_, int oldCacheCount) {
        int newState_ = (this.specializationState_ & 0b111);
        int newExclude_ = this.excludedSpecializations;
        if (((oldState_ ^ newState_) != 0) || (oldExclude_ ^ newExclude_) != 0 || oldCacheCount < countCaches()) {
            this.reportPolymorphicSpecialize();
        }
    }

    /**
     * Counts only copy0 entries, since copy1 keeps a single entry in one field and noop keeps
     * none.
     */
    private int countCaches() {
        int cacheCount = 0;
        Copy0Data s1_ = copy0Cache;
        while (s1_ != null) {
            cacheCount++;
            s1_ = s1_.next;
        }
        return cacheCount;
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.specializationState_;
        if ((state_ & 0b111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly one
            // bit is set: 0b010 & 0b001 is 0, but 0b110 & 0b101 is 0b100. With one case active and
            // a copy0 list of at most one entry, the node is monomorphic.
            if ((state_ & 0b111 & (state_ & 0b111) - 1) == 0) {
                Copy0Data s1_ = copy0Cache;
                if (s1_ == null || s1_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ArrayCopyCompatibleRangeNode create() {
        return new ArrayCopyCompatibleRangeNodeGen();
    }

    @GeneratedBy(ArrayCopyCompatibleRangeNode.class)
    private static final class Copy0Data extends Node {

        @Child Copy0Data next;
        @Child ArrayStoreLibrary stores;
        @Child IsSharedNode isDstShared;
        @Child IsSharedNode isSrcShared;
        @Child WriteBarrierNode writeBarrierNode;
        @CompilationFinal ConditionProfile share;
        @CompilationFinal LoopConditionProfile loopProfile;

        Copy0Data(Copy0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // Entries report NONE because the outer getCost already judges the node by its state
            // bits and list length.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes Node.insert so that the outer node can adopt helper nodes as children of
            // this entry rather than of itself.
            return super.insert(node);
        }

    }
    @GeneratedBy(ArrayCopyCompatibleRangeNode.class)
    private static final class Copy1Data extends Node {

        @Child IsSharedNode isDstShared;
        @Child IsSharedNode isSrcShared;
        @Child WriteBarrierNode writeBarrierNode;
        @CompilationFinal ConditionProfile share;
        @CompilationFinal LoopConditionProfile loopProfile;

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
}
