package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.CompareRopesNode.class)
    public static final class CompareRopesNodeGen extends RopeNodes.CompareRopesNode {

        /**
         * Compiled code treats this as a constant, so every change must be preceded by the
         * invalidation on line 35.
         */
        @CompilerDirectives.CompilationFinal
        private volatile int state_;
        @Node.Child private CompareRopesNodeGen.CompareRopesData compareRopes_cache;

        private CompareRopesNodeGen() {
        }

        @Override
        public int execute(Rope left, Rope right) {
            int state = this.state_;
            if (state != 0 /* is-active */
                    ) {
                CompareRopesNodeGen.CompareRopesData s0_ = this.compareRopes_cache;
                // A state bit without a cache falls through and specializes again instead of
                // failing.
                if (s0_ != null) {
                    return compareRopes(left, right, s0_.equalSubsequenceProfile_, s0_.equalLengthProfile_, s0_.firstStringShorterProfile_, s0_.greaterThanProfile_, s0_.equalProfile_, s0_.notComparableProfile_, s0_.encodingIndexGreaterThanProfile_, s0_.firstBytesNode_, s0_.secondBytesNode_, s0_.areComparableRopesNode_);
                }
            }
            // Deoptimizes compiled code that assumed the uninitialized state before the node is
            // rewritten.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(left, right);
        }

        /**
         * Runs under the node lock. Each call builds a fresh cache that replaces any earlier one.
         */
        private int executeAndSpecialize(Rope left, Rope right) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = this.state_;
            try {
                // Adopting the holder makes it this node's child, so the nodes it holds get a
                // parent chain.
                CompareRopesNodeGen.CompareRopesData s0_ = super.insert(new CompareRopesNodeGen.CompareRopesData());
                s0_.equalSubsequenceProfile_ = ConditionProfile.create();
                s0_.equalLengthProfile_ = ConditionProfile.create();
                s0_.firstStringShorterProfile_ = ConditionProfile.create();
                s0_.greaterThanProfile_ = ConditionProfile.create();
                s0_.equalProfile_ = ConditionProfile.create();
                s0_.notComparableProfile_ = ConditionProfile.create();
                s0_.encodingIndexGreaterThanProfile_ = ConditionProfile.create();
                // The holder's public wrapper around the protected insert adopts each child under
                // the holder.
                s0_.firstBytesNode_ = s0_.insertAccessor(RopeNodes.BytesNode.create());
                s0_.secondBytesNode_ = s0_.insertAccessor(RopeNodes.BytesNode.create());
                s0_.areComparableRopesNode_ = s0_.insertAccessor(RopeNodes.AreComparableRopesNode.create());
                // The cache is published before the state bit so that a reader seeing the bit
                // finds a cache.
                this.compareRopes_cache = s0_;
                this.state_ = state = state | 0b1 /* add-active */;
                // Unlocks before the comparison so it never runs under the lock; hasLock stops the
                // finally block unlocking twice.
                lock.unlock();
                hasLock = false;
                return compareRopes(left, right, s0_.equalSubsequenceProfile_, s0_.equalLengthProfile_, s0_.firstStringShorterProfile_, s0_.greaterThanProfile_, s0_.equalProfile_, s0_.notComparableProfile_, s0_.encodingIndexGreaterThanProfile_, s0_.firstBytesNode_, s0_.secondBytesNode_, s0_.areComparableRopesNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // There is only one specialization, so any set bit means monomorphic.
            int state = this.state_;
            if (state == 0b0 /* is-uninitialized */
                    ) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static RopeNodes.CompareRopesNode create() {
            return new CompareRopesNodeGen();
        }

        @GeneratedBy(RopeNodes.CompareRopesNode.class)
        private static final class CompareRopesData extends Node {

            @CompilerDirectives.CompilationFinal ConditionProfile equalSubsequenceProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile equalLengthProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile firstStringShorterProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile greaterThanProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile equalProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile notComparableProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile encodingIndexGreaterThanProfile_;
            @Node.Child RopeNodes.BytesNode firstBytesNode_;
            @Node.Child RopeNodes.BytesNode secondBytesNode_;
            @Node.Child RopeNodes.AreComparableRopesNode areComparableRopesNode_;

            CompareRopesData() {
            }

            @Override
            public NodeCost getCost() {
                // Holds cached values only and adds no cost of its own.
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
    }
}
