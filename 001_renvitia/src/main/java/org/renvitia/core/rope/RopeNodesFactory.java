package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.renvitia.core.rope.RopeNodes.GetByteNode;
import org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode;
import org.renvitia.core.rope.RopeNodes.MakeSubstringRopeNode;
import org.renvitia.core.rope.RopeNodes.SubstringNode;
import org.renvitia.core.rope.RopeNodes.WithEncodingNode;

import java.util.concurrent.locks.Lock;

/**
 * Factory holding the specialized and uncached implementations of the SubstringNode operation.
 */
@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.SubstringNode.class)
    public static final class SubstringNodeGen extends SubstringNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit set of active specializations, one bit per case from 0b1 up to 0b100000000 (nine
         * cases). Bits are only ever added, never cleared, so a case once seen stays compiled in.
         * Compiled code treats the value as constant, so any change must go through the
         * invalidation at the end of executeSubstring.
         */
        @CompilationFinal private volatile int state_;

        @Child private MakeLeafRopeNode substringZeroBytes_makeLeafRopeNode_;
        @Child private RopeNodesFactory.SubstringNodeGen.SubstringOneByteData substringOneByte_cache;
        @Child private MakeSubstringRopeNode substringLeafRope_makeSubstringRopeNode_;
        @Child private MakeSubstringRopeNode substringSubstringRope_makeSubstringRopeNode_;
        @Child private RopeNodesFactory.SubstringNodeGen.SubstringRepeatingRopeData substringRepeatingRope_cache;
        @Child private MakeSubstringRopeNode substringLazyRope_makeSubstringRopeNode_;
        @Child private MakeLeafRopeNode substringNativeRope_makeLeafRopeNode_;
        @Child private RopeNodesFactory.SubstringNodeGen.SubstringConcatRopeData substringConcatRope_cache;

        private SubstringNodeGen() {
        }

        @Override
        public Rope executeSubstring(Rope arg0, int arg1, int arg2) {
            // Read the volatile field once so every check below sees the same snapshot.
            int state = state_;
            if ((state & 0b111111111) != 0 /* is-active */) {
                // The three length-based cases are tried before the rope-type cases, keeping the
                // same order as executeAndSpecialize and Uncached so all paths pick the same case
                // for the same input.
                if ((state & 0b111) != 0 /* is-any-active substringZeroBytes(Rope, int, int, MakeLeafRopeNode) || substringOneByte(Rope, int, int, ConditionProfile, ConditionProfile, ConditionProfile, GetByteNode, WithEncodingNode) || substringSameAsBase(Rope, int, int) */) {
                    if ((state & 0b001) != 0 /* is-active substringZeroBytes(Rope, int, int, MakeLeafRopeNode) */ && arg2 == 0) {
                        return substringZeroBytes(arg0, arg1, arg2, this.substringZeroBytes_makeLeafRopeNode_);
                    }
                    if ((state & 0b010) != 0 /* is-active substringOneByte(Rope, int, int, ConditionProfile, ConditionProfile, ConditionProfile, GetByteNode, WithEncodingNode) */) {
                        SubstringOneByteData s1_ = this.substringOneByte_cache;
                        // The holder can be read here before another thread finishes publishing
                        // it, so a null holder counts as not active.
                        if (s1_ != null && arg2 == 1) {
                            return substringOneByte(arg0, arg1, arg2, s1_.isUTF8_, s1_.isUSAscii_, s1_.isAscii8Bit_, s1_.getByteNode_, s1_.withEncodingNode_);
                        }
                    }
                    if ((state & 0b100) != 0 /* is-active substringSameAsBase(Rope, int, int) */ && arg2 > 1 && sameAsBase(arg0, arg2)) {
                        return substringSameAsBase(arg0, arg1, arg2);
                    }
                }
                // Every rope-type case also requires arg2 > 1 and !sameAsBase, so none of them
                // overlaps the three cases above.
                if ((state & 0b111111000) != 0 /* is-any-active substringLeafRope(LeafRope, int, int, MakeSubstringRopeNode) || substringSubstringRope(SubstringRope, int, int, MakeSubstringRopeNode) || substringRepeatingRope(RepeatingRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) || substringLazyRope(LazyIntRope, int, int, MakeSubstringRopeNode) || substringNativeRope(NativeRope, int, int, MakeLeafRopeNode) || substringConcatRope(ConcatRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */) {
                    if ((state & 0b1000) != 0 /* is-active substringLeafRope(LeafRope, int, int, MakeSubstringRopeNode) */ && arg0 instanceof LeafRope) {
                        LeafRope rope_ = (LeafRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringLeafRope(rope_, arg1, arg2, this.substringLeafRope_makeSubstringRopeNode_);
                        }
                    }
                    if ((state & 0b10000) != 0 /* is-active substringSubstringRope(SubstringRope, int, int, MakeSubstringRopeNode) */ && arg0 instanceof SubstringRope) {
                        SubstringRope rope_ = (SubstringRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringSubstringRope(rope_, arg1, arg2, this.substringSubstringRope_makeSubstringRopeNode_);
                        }
                    }
                    if ((state & 0b100000) != 0 /* is-active substringRepeatingRope(RepeatingRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */ && arg0 instanceof RepeatingRope) {
                        RepeatingRope rope_ = (RepeatingRope) arg0;
                        SubstringRepeatingRopeData s10_ = this.substringRepeatingRope_cache;
                        if (s10_ != null && arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringRepeatingRope(rope_, arg1, arg2, s10_.withEncodingNode_, s10_.makeSubstringRopeNode_, s10_.matchesChildProfile_);
                        }
                    }
                    if ((state & 0b1000000) != 0 /* is-active substringLazyRope(LazyIntRope, int, int, MakeSubstringRopeNode) */ && arg0 instanceof LazyIntRope) {
                        LazyIntRope rope_ = (LazyIntRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringLazyRope(rope_, arg1, arg2, this.substringLazyRope_makeSubstringRopeNode_);
                        }
                    }
                    if ((state & 0b10000000) != 0 /* is-active substringNativeRope(NativeRope, int, int, MakeLeafRopeNode) */ && arg0 instanceof NativeRope) {
                        NativeRope rope_ = (NativeRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringNativeRope(rope_, arg1, arg2, this.substringNativeRope_makeLeafRopeNode_);
                        }
                    }
                    if ((state & 0b100000000) != 0 /* is-active substringConcatRope(ConcatRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */ && arg0 instanceof ConcatRope) {
                        ConcatRope rope_ = (ConcatRope) arg0;
                        SubstringConcatRopeData s14_ = this.substringConcatRope_cache;
                        if (s14_ != null && arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringConcatRope(rope_, arg1, arg2, s14_.withEncodingNode_, s14_.makeSubstringRopeNode_, s14_.matchesChildProfile_);
                        }
                    }
                }
            }
            // Reached when no active case accepts the arguments. Compiled code built on the old
            // state must be dropped before new bits are added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0, arg1, arg2);
        }

        /**
         * Picks the first case whose guard holds, installs the children that case needs, publishes
         * the new bit and runs it. Runs under the node lock so two threads cannot install the same
         * case at once.
         */
        private Rope executeAndSpecialize(Rope arg0, int arg1, int arg2) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                if (arg2 == 0) {
                    // Children are stored before state_ is written. The volatile write then makes
                    // them visible to any thread that sees the new bit.
                    this.substringZeroBytes_makeLeafRopeNode_ = super.insert(MakeLeafRopeNode.create());
                    state = state | 0b1 /* add-active substringZeroBytes(Rope, int, int, MakeLeafRopeNode) */;
                    state_ = state;
                    // The lock is released before the case body runs, so other threads are not
                    // held up by the substring work.
                    lock.unlock();
                    // Keeps the finally block from unlocking a second time.
                    hasLock = false;
                    return substringZeroBytes(arg0, arg1, arg2, this.substringZeroBytes_makeLeafRopeNode_);
                }
                if (arg2 == 1) {
                    // The five objects are filled in on the holder and only then stored in
                    // substringOneByte_cache. The fast path therefore sees either null or a
                    // complete holder.
                    SubstringOneByteData s1_ = super.insert(new SubstringNodeGen.SubstringOneByteData());
                    s1_.isUTF8_ = ConditionProfile.create();
                    s1_.isUSAscii_ = ConditionProfile.create();
                    s1_.isAscii8Bit_ = ConditionProfile.create();
                    s1_.getByteNode_ = s1_.insertAccessor((GetByteNode.create()));
                    s1_.withEncodingNode_ = s1_.insertAccessor((WithEncodingNode.create()));
                    this.substringOneByte_cache = s1_;
                    state = state | 0b10 /* add-active substringOneByte(Rope, int, int, ConditionProfile, ConditionProfile, ConditionProfile, GetByteNode, WithEncodingNode) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return substringOneByte(arg0, arg1, arg2, s1_.isUTF8_, s1_.isUSAscii_, s1_.isAscii8Bit_, s1_.getByteNode_, s1_.withEncodingNode_);
                }
                // Only reached when arg2 is neither 0 nor 1. A negative arg2 fails this guard and
                // every rope-type guard below and ends in the exception.
                if (arg2 > 1 && sameAsBase(arg0, arg2)) {
                    state = state | 0b100 /* add-active substringSameAsBase(Rope, int, int) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return substringSameAsBase(arg0, arg1, arg2);
                }
                // Rope-type checks are kept separate. A rope that is none of these types, with
                // arg2 > 1 and not sameAsBase, also ends in the exception.
                if (arg0 instanceof LeafRope) {
                    LeafRope rope_ = (LeafRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringLeafRope_makeSubstringRopeNode_ = super.insert(MakeSubstringRopeNode.create());
                        state = state | 0b1000 /* add-active substringLeafRope(LeafRope, int, int, MakeSubstringRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringLeafRope(rope_, arg1, arg2, this.substringLeafRope_makeSubstringRopeNode_);
                    }
                }
                if (arg0 instanceof SubstringRope) {
                    SubstringRope rope_ = (SubstringRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringSubstringRope_makeSubstringRopeNode_ = super.insert(MakeSubstringRopeNode.create());
                        state = state | 0b10000 /* add-active substringSubstringRope(SubstringRope, int, int, MakeSubstringRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringSubstringRope(rope_, arg1, arg2, this.substringSubstringRope_makeSubstringRopeNode_);
                    }
                }
                if (arg0 instanceof RepeatingRope) {
                    RepeatingRope rope_ = (RepeatingRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        SubstringRepeatingRopeData s10_ = super.insert(new SubstringNodeGen.SubstringRepeatingRopeData());
                        s10_.withEncodingNode_ = s10_.insertAccessor((WithEncodingNode.create()));
                        s10_.makeSubstringRopeNode_ = s10_.insertAccessor((MakeSubstringRopeNode.create()));
                        s10_.matchesChildProfile_ = ConditionProfile.create();
                        this.substringRepeatingRope_cache = s10_;
                        state = state | 0b100000 /* add-active substringRepeatingRope(RepeatingRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringRepeatingRope(rope_, arg1, arg2, s10_.withEncodingNode_, s10_.makeSubstringRopeNode_, s10_.matchesChildProfile_);
                    }
                }
                if (arg0 instanceof LazyIntRope) {
                    LazyIntRope rope_ = (LazyIntRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringLazyRope_makeSubstringRopeNode_ = super.insert(MakeSubstringRopeNode.create());
                        state = state | 0b1000000 /* add-active substringLazyRope(LazyIntRope, int, int, MakeSubstringRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringLazyRope(rope_, arg1, arg2, this.substringLazyRope_makeSubstringRopeNode_);
                    }
                }
                if (arg0 instanceof NativeRope) {
                    NativeRope rope_ = (NativeRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringNativeRope_makeLeafRopeNode_ = super.insert(MakeLeafRopeNode.create());
                        state = state | 0b10000000 /* add-active substringNativeRope(NativeRope, int, int, MakeLeafRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringNativeRope(rope_, arg1, arg2, this.substringNativeRope_makeLeafRopeNode_);
                    }
                }
                if (arg0 instanceof ConcatRope) {
                    ConcatRope rope_ = (ConcatRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        SubstringConcatRopeData s14_ = super.insert(new SubstringNodeGen.SubstringConcatRopeData());
                        s14_.withEncodingNode_ = s14_.insertAccessor((WithEncodingNode.create()));
                        s14_.makeSubstringRopeNode_ = s14_.insertAccessor((MakeSubstringRopeNode.create()));
                        s14_.matchesChildProfile_ = ConditionProfile.create();
                        this.substringConcatRope_cache = s14_;
                        state = state | 0b100000000 /* add-active substringConcatRope(ConcatRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringConcatRope(rope_, arg1, arg2, s14_.withEncodingNode_, s14_.makeSubstringRopeNode_, s14_.matchesChildProfile_);
                    }
                }
                // The three null entries stand for the three arguments, which have no child nodes.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * UNINITIALIZED when no bit is set, MONOMORPHIC when exactly one is set, POLYMORPHIC
         * otherwise.
         */
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b111111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so the result is zero only when a single
                // bit is set. For example, 0b1000 & 0b0111 = 0 gives MONOMORPHIC, while 0b1010 &
                // 0b1001 = 0b1000 gives POLYMORPHIC.
                if ((state & 0b111111111 & ((state & 0b111111111) - 1 /* is-single-active  */)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Each call returns a fresh node with no active case; it specializes on first execution.
         */
        public static SubstringNode create() {
            return new SubstringNodeGen();
        }

        /**
         * Returns one shared instance that needs no state and is not inserted into a tree.
         */
        public static SubstringNode getUncached() {
            return SubstringNodeGen.UNCACHED;
        }

        /**
         * Groups the children and profiles used by substringOneByte. One field then publishes them
         * all together, and they are only allocated once that case is first used.
         */
        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class SubstringOneByteData extends Node {

            @CompilationFinal ConditionProfile isUTF8_;
            @CompilationFinal ConditionProfile isUSAscii_;
            @CompilationFinal ConditionProfile isAscii8Bit_;
            @Child GetByteNode getByteNode_;
            @Child WithEncodingNode withEncodingNode_;

            SubstringOneByteData() {
            }

            /**
             * Reports NONE so the holder does not count toward node cost; the owning node reports
             * for it.
             */
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Holder for the substringRepeatingRope children and profile, published together through
         * one field.
         */
        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class SubstringRepeatingRopeData extends Node {

            @Child WithEncodingNode withEncodingNode_;
            @Child MakeSubstringRopeNode makeSubstringRopeNode_;
            @CompilationFinal ConditionProfile matchesChildProfile_;

            SubstringRepeatingRopeData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Holder for the substringConcatRope children and profile, published together through one
         * field.
         */
        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class SubstringConcatRopeData extends Node {

            @Child WithEncodingNode withEncodingNode_;
            @Child MakeSubstringRopeNode makeSubstringRopeNode_;
            @CompilationFinal ConditionProfile matchesChildProfile_;

            SubstringConcatRopeData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Variant with no cached state for use outside a specialized tree. It passes uncached
         * children and profiles and tests the guards in the same order on every call.
         */
        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class Uncached extends SubstringNode {

            /**
             * Kept out of compilation since the guard chain and uncached children would not fold
             * into constants.
             */
            @Override
            @TruffleBoundary
            public Rope executeSubstring(Rope arg0, int arg1, int arg2) {
                if (arg2 == 0) {
                    return substringZeroBytes(arg0, arg1, arg2, MakeLeafRopeNodeGen.getUncached());
                }
                if (arg2 == 1) {
                    return substringOneByte(arg0, arg1, arg2, ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), GetByteNodeGen.getUncached(), WithEncodingNodeGen.getUncached());
                }
                if (arg2 > 1 && sameAsBase(arg0, arg2)) {
                    return substringSameAsBase(arg0, arg1, arg2);
                }
                if (arg0 instanceof LeafRope) {
                    LeafRope rope_ = (LeafRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringLeafRope(rope_, arg1, arg2, MakeSubstringRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof SubstringRope) {
                    SubstringRope rope_ = (SubstringRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringSubstringRope(rope_, arg1, arg2, MakeSubstringRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof RepeatingRope) {
                    RepeatingRope rope_ = (RepeatingRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringRepeatingRope(rope_, arg1, arg2, WithEncodingNodeGen.getUncached(), MakeSubstringRopeNodeGen.getUncached(), ConditionProfile.getUncached());
                    }
                }
                if (arg0 instanceof LazyIntRope) {
                    LazyIntRope rope_ = (LazyIntRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringLazyRope(rope_, arg1, arg2, MakeSubstringRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof NativeRope) {
                    NativeRope rope_ = (NativeRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringNativeRope(rope_, arg1, arg2, MakeLeafRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof ConcatRope) {
                    ConcatRope rope_ = (ConcatRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringConcatRope(rope_, arg1, arg2, WithEncodingNodeGen.getUncached(), MakeSubstringRopeNodeGen.getUncached(), ConditionProfile.getUncached());
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

            /**
             * Reports MEGAMORPHIC since every case stays possible on every call.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false keeps this shared instance from being adopted as a child of any
             * node.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
