package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.FlattenNode.class)
    public static final class FlattenNodeGen extends RopeNodes.FlattenNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;

        @Node.Child private RopeNodes.NativeToManagedNode flattenNativeRope_nativeToManagedNode_;

        private FlattenNodeGen() {
        }

        @Override
        public LeafRope executeFlatten(Rope rope) {
            int stateBits_ = state_;
            if ((stateBits_ & 0b1) != 0 /* is-active flattenLeafRope(LeafRope) */ && rope instanceof LeafRope) {
                LeafRope ropeCasted0 = (LeafRope) rope;
                return flattenLeafRope(ropeCasted0);
            }
            if ((stateBits_ & 0b10) != 0 /* is-active flattenNativeRope(NativeRope, NativeToManagedNode) */ && rope instanceof NativeRope) {
                NativeRope ropeCasted1 = (NativeRope) rope;
                return flattenNativeRope(ropeCasted1, this.flattenNativeRope_nativeToManagedNode_);
            }
            // The non-leaf guards are checked after the instanceof tests for LeafRope and
            // NativeRope. The raw-bytes test then chooses between the cheaper with-bytes path and
            // the full flatten.
            if ((stateBits_ & 0b1100) != 0 /* is-active flattenNonLeafWithBytes(ManagedRope) || flatten(ManagedRope) */ && rope instanceof ManagedRope) {
                ManagedRope ropeCasted2 = (ManagedRope) rope;
                if ((stateBits_ & 0b100) != 0 /* is-active flattenNonLeafWithBytes(ManagedRope) */) {
                    if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() != null) {
                        return flattenNonLeafWithBytes(ropeCasted2);
                    }
                }
                if ((stateBits_ & 0b1000) != 0 /* is-active flatten(ManagedRope) */) {
                    if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() == null) {
                        return flatten(ropeCasted2);
                    }
                }
            }
            // Reaching here means the active bits did not cover this input. The node leaves
            // compiled code and invalidates it, because its state is about to change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private LeafRope executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int stateBits_ = state_;
            try {
                if (rope instanceof LeafRope) {
                    LeafRope ropeCasted0 = (LeafRope) rope;
                    // The lock is released before running the specialization itself, so the
                    // specialization body never runs while holding it. hasLock stops the finally
                    // block from unlocking a second time.
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active flattenLeafRope(LeafRope) */;
                    lock.unlock();
                    hasLock = false;
                    return flattenLeafRope(ropeCasted0);
                } else if (rope instanceof NativeRope) {
                    NativeRope ropeCasted1 = (NativeRope) rope;
                    // The child is inserted before its state bit is published. A caller that sees
                    // bit 0b10 in executeFlatten then always finds a non-null child.
                    this.flattenNativeRope_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                    this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active flattenNativeRope(NativeRope, NativeToManagedNode) */;
                    lock.unlock();
                    hasLock = false;
                    return flattenNativeRope(ropeCasted1, this.flattenNativeRope_nativeToManagedNode_);
                } else if (rope instanceof ManagedRope) {
                    ManagedRope ropeCasted2 = (ManagedRope) rope;
                    if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() != null) {
                        this.state_ = stateBits_ = stateBits_ | 0b100 /* add-active flattenNonLeafWithBytes(ManagedRope) */;
                        lock.unlock();
                        hasLock = false;
                        return flattenNonLeafWithBytes(ropeCasted2);
                    } else if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() == null) {
                        this.state_ = stateBits_ = stateBits_ | 0b1000 /* add-active flatten(ManagedRope) */;
                        lock.unlock();
                        hasLock = false;
                        return flatten(ropeCasted2);
                    }
                }
                // No specialization matched; the finally block still releases the lock here. One
                // case is a ManagedRope that is neither a LeafRope nor passes the non-leaf guards.
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            // Each bit of state_ stands for one specialization. stateBits_ & (stateBits_ - 1)
            // clears the lowest set bit, so it is zero only when exactly one bit is set. Example:
            // 0b100 & 0b011 = 0 (monomorphic), but 0b110 & 0b101 = 0b100 (polymorphic).
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.FlattenNode create() {
            return new FlattenNodeGen();
        }

    }

    @GeneratedBy(RopeNodes.EqualNode.class)
    public static final class EqualNodeGen extends RopeNodes.EqualNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;

        @CompilerDirectives.CompilationFinal private BranchProfile ropesEqual_differentEncodingProfile_;
        @Node.Child private RopeNodes.BytesEqualNode ropesEqual_bytesEqualNode_;

        private EqualNodeGen() {
        }

        @Override
        public boolean execute(Rope a, Rope b) {
            int stateBits_ = state_;
            if (stateBits_ != 0 /* is-active  */) {
                if ((stateBits_ & 0b1) != 0 /* is-active sameRopeEqual(Rope, Rope) */ && a == b) {
                    return sameRopeEqual(a, b);
                }
                if ((stateBits_ & 0b10) != 0 /* is-active ropesEqual(Rope, Rope, BranchProfile, BytesEqualNode) */) {
                    // Once bit 0b10 is set, every pair not caught by the identical-rope check ends
                    // here. ropesEqual therefore accepts identical ropes as well.
                    return ropesEqual(a, b, this.ropesEqual_differentEncodingProfile_, this.ropesEqual_bytesEqualNode_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(a, b);
        }

        private boolean executeAndSpecialize(Rope a, Rope b) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int stateBits_ = state_;
            try {
                // Identical references are answered without creating the profile or the child
                // node.
                if (a == b) {
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active sameRopeEqual(Rope, Rope) */;
                    lock.unlock();
                    hasLock = false;
                    return sameRopeEqual(a, b);
                }
                // The profile and child node are assigned before bit 0b10 is set. The fast path
                // reads them right after testing that bit.
                this.ropesEqual_differentEncodingProfile_ = BranchProfile.create();
                this.ropesEqual_bytesEqualNode_ = super.insert((RopeNodes.BytesEqualNode.create()));
                this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active ropesEqual(Rope, Rope, BranchProfile, BytesEqualNode) */;
                lock.unlock();
                hasLock = false;
                return ropesEqual(a, b, this.ropesEqual_differentEncodingProfile_, this.ropesEqual_bytesEqualNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.EqualNode create() {
            return new EqualNodeGen();
        }

    }

    @GeneratedBy(RopeNodes.BytesEqualNode.class)
    public static final class BytesEqualNodeGen extends RopeNodes.BytesEqualNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;

        /**
         * exclude_ bits mark specializations this node will never try again. Bit 0b1 is
         * cachedRopes, 0b10 is sameByteArrays and 0b100 is characterEqual.
         */
        @CompilerDirectives.CompilationFinal private volatile int exclude_;

        @CompilerDirectives.CompilationFinal private CachedRopesData cachedRopes_cache;

        @Node.Child private FullRopeEqualData fullRopeEqual_cache;

        private BytesEqualNodeGen() {
        }

        @ExplodeLoop
        @Override
        public boolean execute(Rope a, Rope b) {
            int stateBits_ = state_;
            if (stateBits_ != 0 /* is-active  */) {
                if ((stateBits_ & 0b1) != 0 /* is-active sameRopes(Rope, Rope) */ && a == b) {
                    return sameRopes(a, b);
                }
                if ((stateBits_ & 0b10) != 0 /* is-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */) {
                    CachedRopesData s1_ = this.cachedRopes_cache;
                    while (s1_ != null) {
                        // The match is by object identity, not content. Two equal but distinct
                        // ropes get separate entries.
                        if (a == s1_.cachedA_ && b == s1_.cachedB_) {
                            // Entries are only created when canBeCached returned true, so this
                            // always holds for a list member.
                            assert (s1_.canBeCached_);
                            return cachedRopes(a, b, s1_.cachedA_, s1_.cachedB_, s1_.canBeCached_, s1_.equal_);
                        }
                        s1_ = s1_.next_;
                    }
                }
                // Two distinct ropes that share one raw byte array are settled by that shared
                // reference alone.
                if ((stateBits_ & 0b100) != 0 /* is-active sameByteArrays(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null) {
                        if (a.getRawBytes() == b.getRawBytes()) {
                            return sameByteArrays(a, b);
                        }
                    }
                }
                // This applies only when both ropes already hold raw bytes and each is one byte
                // long.
                if ((stateBits_ & 0b1000) != 0 /* is-active characterEqual(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null && b.getRawBytes() != null) {
                        if (a.byteLength() == 1 && b.byteLength() == 1) {
                            return characterEqual(a, b);
                        }
                    }
                }
                if ((stateBits_ & 0b10000) != 0 /* is-active fullRopeEqual(Rope, Rope, ConditionProfile, BranchProfile, BranchProfile, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, BytesNode) */) {
                    FullRopeEqualData s16_ = this.fullRopeEqual_cache;
                    // The null test covers a reader that sees the state bit but not yet the cache
                    // field. If the cache is null, control goes to executeAndSpecialize.
                    if (s16_ != null && a != b) {
                        return fullRopeEqual(a, b, s16_.aRawBytesProfile_, s16_.sameByteArraysProfile_, s16_.differentLengthProfile_, s16_.aCalculatedHashProfile_, s16_.bCalculatedHashProfile_, s16_.differentHashProfile_, s16_.aBytesNode_, s16_.bBytesNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(a, b);
        }

        private boolean executeAndSpecialize(Rope a, Rope b) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int stateBits_ = state_;
            int excludeBits_ = exclude_;
            try {
                // Identity is tested before anything else. Later branches also require a != b, so
                // the identity case never reaches the cache or the full comparison.
                if (a == b) {
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active sameRopes(Rope, Rope) */;
                    lock.unlock();
                    hasLock = false;
                    return sameRopes(a, b);
                }
                // The cache walk counts the entries it passes. That count is compared with the
                // limit before a new entry is added.
                if ((excludeBits_ & 0b1) == 0 /* is-not-excluded cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */) {
                    int cachedRopes_cacheLimit_ = 0;
                    CachedRopesData s1_ = this.cachedRopes_cache;
                    if ((stateBits_ & 0b10) != 0 /* is-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */) {
                        while (s1_ != null) {
                            if (a == s1_.cachedA_ && b == s1_.cachedB_) {
                                assert (s1_.canBeCached_);
                                break;
                            }
                            s1_ = s1_.next_;
                            cachedRopes_cacheLimit_++;
                        }
                    }
                    if (s1_ == null) {
                        Rope cachedA__ = (a);
                        Rope cachedB__ = (b);
                        boolean canBeCached__ = canBeCached(cachedA__, cachedB__);
                        // A new identity pair is cached only if canBeCached allows it and fewer
                        // than getIdentityCacheLimit() entries were walked above. Otherwise this
                        // falls through to the byte-based specializations.
                        if (canBeCached__ && cachedRopes_cacheLimit_ < (getIdentityCacheLimit())) {
                            // New entries are pushed at the head of the list, so the newest pair
                            // is checked first on the fast path.
                            s1_ = new CachedRopesData(this.cachedRopes_cache);
                            s1_.cachedA_ = cachedA__;
                            s1_.cachedB_ = cachedB__;
                            s1_.canBeCached_ = canBeCached__;
                            // Equality is computed once, when the pair is cached. Later calls with
                            // the same two Rope instances reuse this answer without comparing
                            // bytes.
                            s1_.equal_ = cachedA__.bytesEqual(cachedB__);
                            this.cachedRopes_cache = s1_;
                            this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */;
                        }
                    }
                    // This also covers a hit on an existing entry found by the walk above.
                    if (s1_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return cachedRopes(a, b, s1_.cachedA_, s1_.cachedB_, s1_.canBeCached_, s1_.equal_);
                    }
                }
                if ((excludeBits_ & 0b10) == 0 /* is-not-excluded sameByteArrays(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null) {
                        if (a.getRawBytes() == b.getRawBytes()) {
                            this.state_ = stateBits_ = stateBits_ | 0b100 /* add-active sameByteArrays(Rope, Rope) */;
                            lock.unlock();
                            hasLock = false;
                            return sameByteArrays(a, b);
                        }
                    }
                }
                if ((excludeBits_ & 0b100) == 0 /* is-not-excluded characterEqual(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null && b.getRawBytes() != null) {
                        if (a.byteLength() == 1 && b.byteLength() == 1) {
                            this.state_ = stateBits_ = stateBits_ | 0b1000 /* add-active characterEqual(Rope, Rope) */;
                            lock.unlock();
                            hasLock = false;
                            return characterEqual(a, b);
                        }
                    }
                }
                if (a == b) {
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, a, b);
                }
                // Switching to the general comparison is one-way for this node. The
                // full-comparison data is built first, then the three narrower specializations are
                // excluded, the identity cache is dropped and their active bits are cleared.
                // Nothing can re-enable them, because executeAndSpecialize checks exclude_ before
                // trying each one.
                FullRopeEqualData s16_ = super.insert(new FullRopeEqualData());
                s16_.aRawBytesProfile_ = ConditionProfile.create();
                s16_.sameByteArraysProfile_ = BranchProfile.create();
                s16_.differentLengthProfile_ = BranchProfile.create();
                s16_.aCalculatedHashProfile_ = ConditionProfile.create();
                s16_.bCalculatedHashProfile_ = ConditionProfile.create();
                s16_.differentHashProfile_ = ConditionProfile.create();
                s16_.aBytesNode_ = s16_.insertAccessor(RopeNodes.BytesNode.create());
                s16_.bBytesNode_ = s16_.insertAccessor(RopeNodes.BytesNode.create());
                this.fullRopeEqual_cache = s16_;
                this.exclude_ = excludeBits_ = excludeBits_ | 0b111 /* add-excluded cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean), sameByteArrays(Rope, Rope), characterEqual(Rope, Rope) */;
                this.cachedRopes_cache = null;
                // 0xfffffff1 keeps bit 0 (sameRopes) and bits 4 and up, and clears bits 1 to 3.
                // Example: state 0b01111 becomes 0b00001, and the next line makes it 0b10001.
                stateBits_ = stateBits_ & 0xfffffff1 /* remove-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean), sameByteArrays(Rope, Rope), characterEqual(Rope, Rope) */;
                this.state_ = stateBits_ = stateBits_ | 0b10000 /* add-active fullRopeEqual(Rope, Rope, ConditionProfile, BranchProfile, BranchProfile, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, BytesNode) */;
                lock.unlock();
                hasLock = false;
                return fullRopeEqual(a, b, s16_.aRawBytesProfile_, s16_.sameByteArraysProfile_, s16_.differentLengthProfile_, s16_.aCalculatedHashProfile_, s16_.bCalculatedHashProfile_, s16_.differentHashProfile_, s16_.aBytesNode_, s16_.bBytesNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                CachedRopesData s1_ = this.cachedRopes_cache;
                if (s1_ == null || s1_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.BytesEqualNode create() {
            return new BytesEqualNodeGen();
        }

        @GeneratedBy(RopeNodes.BytesEqualNode.class)
        private static final class CachedRopesData {

            @CompilerDirectives.CompilationFinal CachedRopesData next_;
            @CompilerDirectives.CompilationFinal Rope cachedA_;
            @CompilerDirectives.CompilationFinal Rope cachedB_;
            @CompilerDirectives.CompilationFinal boolean canBeCached_;
            @CompilerDirectives.CompilationFinal boolean equal_;

            CachedRopesData(CachedRopesData next_) {
                this.next_ = next_;
            }

        }

        @GeneratedBy(RopeNodes.BytesEqualNode.class)
        private static final class FullRopeEqualData extends Node {

            @CompilerDirectives.CompilationFinal ConditionProfile aRawBytesProfile_;
            @CompilerDirectives.CompilationFinal BranchProfile sameByteArraysProfile_;
            @CompilerDirectives.CompilationFinal BranchProfile differentLengthProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile aCalculatedHashProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile bCalculatedHashProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile differentHashProfile_;
            @Node.Child RopeNodes.BytesNode aBytesNode_;
            @Node.Child RopeNodes.BytesNode bBytesNode_;

            FullRopeEqualData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return ((T) (super.insert(node)));
            }
        }

    }

    @GeneratedBy(RopeNodes.BytesNode.class)
    public static final class BytesNodeGen extends RopeNodes.BytesNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Unlike the other nodes here, specialization below takes no lock. State bits are only
         * ever added, never cleared.
         */
        @CompilerDirectives.CompilationFinal private int state_;

        private BytesNodeGen() {
        }

        @Override
        public byte[] execute(Rope rope) {
            int stateBits_ = state_;
            // Managed ropes are split by whether raw bytes already exist. Ropes without them go to
            // the flattening variant.
            if ((stateBits_ & 0b11) != 0 /* is-active getBytesManaged(ManagedRope), getBytesManagedAndFlatten(ManagedRope) */) {
                if (rope instanceof ManagedRope) {
                    ManagedRope ropeCasted0 = (ManagedRope) rope;
                    if ((stateBits_ & 0b1) != 0 /* is-active getBytesManaged(ManagedRope) */) {
                        if (ropeCasted0.getRawBytes() != null) {
                            return getBytesManaged(ropeCasted0);
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-active getBytesManagedAndFlatten(ManagedRope) */) {
                        if (ropeCasted0.getRawBytes() == null) {
                            return getBytesManagedAndFlatten(ropeCasted0);
                        }
                    }
                }
            }
            if ((stateBits_ & 0b100) != 0 /* is-active getBytesNative(NativeRope) */ && rope instanceof NativeRope) {
                NativeRope ropeCasted1 = (NativeRope) rope;
                return getBytesNative(ropeCasted1);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private byte[] executeAndSpecialize(Rope rope) {
            int stateBits_ = state_;
            if (rope instanceof ManagedRope) {
                ManagedRope ropeCasted0 = (ManagedRope) rope;
                if (ropeCasted0.getRawBytes() != null) {
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active getBytesManaged(ManagedRope) */;
                    return getBytesManaged(ropeCasted0);
                } else if (ropeCasted0.getRawBytes() == null) {
                    this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active getBytesManagedAndFlatten(ManagedRope) */;
                    return getBytesManagedAndFlatten(ropeCasted0);
                }
            }
            if (rope instanceof NativeRope) {
                NativeRope ropeCasted1 = (NativeRope) rope;
                this.state_ = stateBits_ = stateBits_ | 0b100 /* add-active getBytesNative(NativeRope) */;
                return getBytesNative(ropeCasted1);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
        }

        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.BytesNode create() {
            return new BytesNodeGen();
        }

        public static RopeNodes.BytesNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(RopeNodes.BytesNode.class)
        private static final class Uncached extends RopeNodes.BytesNode {

            /**
             * Marked as a boundary so partial evaluation does not inline this dispatch.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public byte[] execute(Rope rope) {
                if (rope instanceof ManagedRope) {
                    ManagedRope ropeCasted0 = (ManagedRope) rope;
                    if (ropeCasted0.getRawBytes() != null) {
                        return getBytesManaged(ropeCasted0);
                    } else if (ropeCasted0.getRawBytes() == null) {
                        return getBytesManagedAndFlatten(ropeCasted0);
                    }
                }
                if (rope instanceof NativeRope) {
                    NativeRope ropeCasted1 = (NativeRope) rope;
                    return getBytesNative(ropeCasted1);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
