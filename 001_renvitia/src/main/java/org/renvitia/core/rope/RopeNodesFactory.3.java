package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;

@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.ConcatNode.class)
    public static final class ConcatNodeGen extends RopeNodes.ConcatNode {

        @Node.Child private RopeNodes.NativeToManagedNode concatNativeRopeLeft_nativeToManagedNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile concatNativeRopeLeft_emptyNativeRopeProfile_;
        @Node.Child private RopeNodes.NativeToManagedNode concatNativeRopeRight_nativeToManagedNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile concatNativeRopeRight_emptyNativeRopeProfile_;
        @Node.Child private RopeNodes.WithEncodingNode concatLeftEmpty_withEncodingNode_;
        @Node.Child private RopeNodes.WithEncodingNode concatRightEmpty_withEncodingNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile concat_sameCodeRangeProfile_;
        @CompilerDirectives.CompilationFinal private ConditionProfile concat_brokenCodeRangeProfile_;
        @Node.Child private ConcatCrBrokenData concatCrBroken_cache;

        /**
         * Bit set of activated cases: 0b1 native left, 0b10 native right, 0b100 empty left, 0b1000
         * empty right, 0b10000 concat, 0b100000 concatCrBroken. It is volatile because
         * executeAndSpecialize writes it under the lock while other threads read it here without
         * the lock.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;

        private ConcatNodeGen() {
        }

        @Override
        public Rope executeConcat(Rope left, Rope right, Encoding encoding) {
            // Read the state once so every check below sees the same set of bits.
            int state = state_;
            if (state != 0) {
                // The checks run in the same order as in executeAndSpecialize, so a native left
                // rope takes this path even when the right rope is also native.
                if ((state & 0b1) != 0 /* is concatNativeRopeLeft(NativeRope, Rope, Encoding) */ && left instanceof NativeRope) {
                    NativeRope leftNative = (NativeRope) left;
                    return concatNativeRopeLeft(leftNative, right, encoding, concatNativeRopeLeft_nativeToManagedNode_, concatNativeRopeLeft_emptyNativeRopeProfile_);
                }
                if ((state & 0b110) != 0) {
                    if ((state & 0b10) != 0 /* is concatNativeRopeRight(Rope, NativeRope, Encoding) */ && right instanceof NativeRope) {
                        NativeRope rightNative = (NativeRope) right;
                        return concatNativeRopeRight(left, rightNative, encoding, concatNativeRopeRight_nativeToManagedNode_, concatNativeRopeRight_emptyNativeRopeProfile_);
                    }
                    // When both ropes are empty and managed, this case wins over the empty-right
                    // case because it is tested first.
                    if ((state & 0b100) != 0 /* is concatLeftEmpty(Rope, Rope, Encoding) */ && right instanceof ManagedRope) {
                        ManagedRope rightManaged = (ManagedRope) right;
                        if (left.isEmpty()) {
                            return concatLeftEmpty(left, rightManaged, encoding, concatLeftEmpty_withEncodingNode_);
                        }
                    }
                }
                if ((state & 0b111000) != 0 && left instanceof ManagedRope) {
                    ManagedRope leftManaged = (ManagedRope) left;
                    if ((state & 0b1000) != 0 /* is concatRightEmpty(Rope, Rope, Encoding) */ && right.isEmpty()) {
                        return concatRightEmpty(leftManaged, right, encoding, concatRightEmpty_withEncodingNode_);
                    }
                    if ((state & 0b110000) != 0 && right instanceof ManagedRope) {
                        ManagedRope rightManaged = (ManagedRope) right;
                        // concat and concatCrBroken split non-empty managed pairs by
                        // isCodeRangeBroken, so at most one of them matches a given pair.
                        if ((state & 0b10000) != 0 /* is concat(ManagedRope, ManagedRope, Encoding) */ && !leftManaged.isEmpty() && !rightManaged.isEmpty() && !(RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged))) {
                            return concat(leftManaged, rightManaged, encoding, concat_sameCodeRangeProfile_, concat_brokenCodeRangeProfile_);
                        }
                        if ((state & 0b100000) != 0 /* is concatCrBroken(ManagedRope, ManagedRope, Encoding) */) {
                            ConcatCrBrokenData s2_ = concatCrBroken_cache;
                            // The cache can still be null when another thread set the bit, so it
                            // is checked before use.
                            if (s2_ != null) {
                                if (!leftManaged.isEmpty() && !rightManaged.isEmpty() && RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged)) {
                                    return concatCrBroken(leftManaged, rightManaged, encoding, s2_.makeLeafRopeNode_, s2_.leftBytesNode_, s2_.rightBytesNode_);
                                }
                            }
                        }
                    }
                }
            }
            // No active case matched, so compiled code that assumed the current state is dropped
            // before the state grows.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(left, right, encoding);
        }

        private Rope executeAndSpecialize(Rope left, Rope right, Encoding encoding) {
            // The lock covers child insertion and the state update; it is released before the
            // chosen case runs. hasLock stops the finally block from unlocking a second time.
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (left instanceof NativeRope) {
                    NativeRope leftNative = (NativeRope) left;
                    // The children and profiles are set before the state bit is published, so a
                    // reader who sees the bit through the volatile state_ also sees these fields.
                    this.concatNativeRopeLeft_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                    this.concatNativeRopeLeft_emptyNativeRopeProfile_ = ConditionProfile.create();
                    state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return concatNativeRopeLeft(leftNative, right, encoding, concatNativeRopeLeft_nativeToManagedNode_, concatNativeRopeLeft_emptyNativeRopeProfile_);
                } else if (right instanceof NativeRope) {
                    NativeRope rightNative = (NativeRope) right;
                    this.concatNativeRopeRight_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                    this.concatNativeRopeRight_emptyNativeRopeProfile_ = ConditionProfile.create();
                    state_ = state = state | 0b10;
                    lock.unlock();
                    hasLock = false;
                    return concatNativeRopeRight(left, rightNative, encoding, concatNativeRopeRight_nativeToManagedNode_, concatNativeRopeRight_emptyNativeRopeProfile_);
                } else if (right instanceof ManagedRope && left.isEmpty()) {
                    ManagedRope rightManaged = (ManagedRope) right;
                    this.concatLeftEmpty_withEncodingNode_ = super.insert((RopeNodes.WithEncodingNode.create()));
                    state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    return concatLeftEmpty(left, rightManaged, encoding, concatLeftEmpty_withEncodingNode_);
                } else if (left instanceof ManagedRope) {
                    ManagedRope leftManaged = (ManagedRope) left;
                    if (right.isEmpty()) {
                        this.concatRightEmpty_withEncodingNode_ = super.insert((RopeNodes.WithEncodingNode.create()));
                        state_ = state = state | 0b1000;
                        lock.unlock();
                        hasLock = false;
                        return concatRightEmpty(leftManaged, right, encoding, concatRightEmpty_withEncodingNode_);
                    } else if (right instanceof ManagedRope) {
                        ManagedRope rightManaged = (ManagedRope) right;
                        // This case needs both ropes non-empty; the empty cases above have already
                        // taken empty ropes.
                        if (!leftManaged.isEmpty() && !rightManaged.isEmpty() && !(RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged))) {
                            this.concat_sameCodeRangeProfile_ = ConditionProfile.create();
                            this.concat_brokenCodeRangeProfile_ = ConditionProfile.create();
                            state_ = state = state | 0b10000;
                            lock.unlock();
                            hasLock = false;
                            return concat(leftManaged, rightManaged, encoding, concat_sameCodeRangeProfile_, concat_brokenCodeRangeProfile_);
                        } else if (!leftManaged.isEmpty() && !rightManaged.isEmpty() && RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged)) {
                            ConcatCrBrokenData s2_ = super.insert(new ConcatCrBrokenData());
                            s2_.makeLeafRopeNode_ = s2_.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                            s2_.leftBytesNode_ = s2_.insertAccessor((RopeNodes.BytesNode.create()));
                            s2_.rightBytesNode_ = s2_.insertAccessor((RopeNodes.BytesNode.create()));
                            // The cache is stored before its bit is set, for the same visibility
                            // reason as the other fields.
                            concatCrBroken_cache = s2_;
                            state_ = state = state | 0b100000;
                            lock.unlock();
                            hasLock = false;
                            return concatCrBroken(leftManaged, rightManaged, encoding, s2_.makeLeafRopeNode_, s2_.leftBytesNode_, s2_.rightBytesNode_);
                        }
                    }
                }
                // Reached only when none of the guards above match.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, left, right, encoding);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) clears the lowest set bit, so the result is zero only when
                // exactly one case is active. For example, 0b100 & 0b011 = 0 gives MONOMORPHIC,
                // while 0b110 & 0b101 = 0b100 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static RopeNodes.ConcatNode create() {
            return new ConcatNodeGen();
        }

        /**
         * Holds the three children of concatCrBroken, so they are created only when that case
         * activates and are attached as one child.
         */
        @GeneratedBy(RopeNodes.ConcatNode.class)
        private static final class ConcatCrBrokenData extends Node {

            @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;
            @Node.Child RopeNodes.BytesNode leftBytesNode_;
            @Node.Child RopeNodes.BytesNode rightBytesNode_;

            ConcatCrBrokenData() {
            }

            /**
             * Reports NONE so this holder adds nothing to the node cost.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            /**
             * Gives the enclosing node access to insert and keeps the child's static type.
             */
            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return (T) insert(node);
            }

        }
    }
}
