package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.DivModNode.class)
    public static final class DivModNodeFactory implements NodeFactory<BigDecimalNodes.DivModNode> {

        private static final DivModNodeFactory DIV_MOD_NODE_FACTORY_INSTANCE = new DivModNodeFactory();

        private DivModNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.DivModNode> getNodeClass() {
            return BigDecimalNodes.DivModNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.DivModNode createNode(Object... arguments) {
            // Exactly two arguments are accepted, and each may be null or a RubyNode. Anything
            // else is rejected rather than cast.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.DivModNode> getInstance() {
            return DIV_MOD_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.DivModNode create(RubyNode a, RubyNode b) {
            return new DivModNodeGen(a, b);
        }

        @GeneratedBy(BigDecimalNodes.DivModNode.class)
        public static final class DivModNodeGen extends BigDecimalNodes.DivModNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            /**
             * This is a bit set of active specializations: 0b1 divmod, 0b10 zero dividend, 0b100
             * zero divisor, 0b1000 special, 0b10000 coerced. A value of 0 means nothing has run
             * yet. The field is volatile so a bit written under the lock is seen by threads that
             * read it without the lock.
             */
            @CompilationFinal private volatile int state_;

            @Child private DivmodSpecialData divmodSpecial_cache;
            @Child private DispatchNode divmodCoerced_redoCoerced_;

            private DivModNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                // Only the divisor passes through coerceB. The dividend is stored as given.
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once before the operands are evaluated, so one call sees a
                // single consistent set of active bits. Both children are always executed,
                // whatever the state.
                final int state = state_;
                Object aValue_ = a_.execute(frameValue);
                Object bValue_ = b_.execute(frameValue);
                if (state != 0) {
                    if (aValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                        // The low four bits belong to the specializations that need both operands
                        // as RubyBigDecimal. If none of them is active, b is not tested here, and
                        // control falls through to the coerced check.
                        if ((state & 0b1111) != 0 /* is-active divmod || divmodZeroDividend || divmodZeroDivisor || divmodSpecial */) {
                            if (bValue_ instanceof RubyBigDecimal) {
                                RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                                // The checks run in order, and the guards are kept disjoint. For
                                // example, divmod excludes a zero on either side, and
                                // divmodZeroDivisor takes every zero divisor, including 0 divided
                                // by 0. Reordering the checks or loosening a guard would send the
                                // same values to a different method.
                                if ((state & 0b1) != 0 /* is-active divmod(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && !BigDecimalCoreMethodNode.isNormalZero(aValue__) && !BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return divmod(aValue__, bValue__);
                                } else if ((state & 0b10) != 0 /* is-active divmodZeroDividend(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && BigDecimalCoreMethodNode.isNormalZero(aValue__) && !BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return divmodZeroDividend(aValue__, bValue__);
                                } else if ((state & 0b100) != 0 /* is-active divmodZeroDivisor(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return divmodZeroDivisor(aValue__, bValue__);
                                } else if ((state & 0b1000) != 0 /* is-active divmodSpecial */) {
                                    {
                                        DivmodSpecialData s4_ = this.divmodSpecial_cache;
                                        // The bit is set only after the cache is assigned (see
                                        // executeAndSpecialize). The null check still lets a
                                        // racing reader fall back to specialization instead of
                                        // dereferencing an empty cache.
                                        if (s4_ != null) {
                                            if (!(BigDecimalCoreMethodNode.isNormal(aValue__)) || !(BigDecimalCoreMethodNode.isNormal(bValue__))) {
                                                return divmodSpecial(aValue__, bValue__, s4_.signCall_, s4_.signIntegerCast_, s4_.nanProfile_, s4_.normalNegProfile_, s4_.negNormalProfile_, s4_.infinityProfile_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only operands that are not RubyBigDecimal reach the coerced path. A
                        // RubyBigDecimal divisor always has one of the four guards above that fits
                        // it.
                        if ((state & 0b10000) != 0 /* is-active divmodCoerced */ && !(RubyGuards.isRubyBigDecimal(bValue_))) {
                            return divmodCoerced(aValue__, bValue_, this.divmodCoerced_redoCoerced_);
                        }
                    }
                }
                // Reaching this point means a new specialization is needed, so state_ will change.
                // Compiled code built on the old state must be discarded before rewriting.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_);
            }

            /**
             * Runs under the node lock, so two threads that specialize at once cannot lose each
             * other's bits. state is re-read under the lock, and each branch ORs in its own bit.
             */
            private Object executeAndSpecialize(Object aValue, Object bValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                final int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        if (bValue instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                            if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && !BigDecimalCoreMethodNode.isNormalZero(aValue_) && !BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b1 /* add-active divmod(RubyBigDecimal, RubyBigDecimal) */;
                                // The lock is released before the specialization runs, so
                                // Ruby-level work never runs while the lock is held. hasLock stops
                                // the finally block from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return divmod(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && BigDecimalCoreMethodNode.isNormalZero(aValue_) && !BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b10 /* add-active divmodZeroDividend(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return divmodZeroDividend(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b100 /* add-active divmodZeroDivisor(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return divmodZeroDivisor(aValue_, bValue_);
                            } else if (!(BigDecimalCoreMethodNode.isNormal(aValue_)) || !(BigDecimalCoreMethodNode.isNormal(bValue_))) {
                                // The holder is adopted as a child of this node before its own
                                // children are inserted, so they hang under a node that is already
                                // in the tree.
                                DivmodSpecialData s4_ = super.insert(new DivmodSpecialData());
                                s4_.signCall_ = s4_.insertAccessor(DispatchNode.create());
                                s4_.signIntegerCast_ = s4_.insertAccessor(IntegerCastNode.create());
                                s4_.nanProfile_ = ConditionProfile.create();
                                s4_.normalNegProfile_ = ConditionProfile.create();
                                s4_.negNormalProfile_ = ConditionProfile.create();
                                s4_.infinityProfile_ = ConditionProfile.create();
                                // The cache is published before the state bit, so any reader that
                                // sees bit 0b1000 also finds the cache set.
                                this.divmodSpecial_cache = s4_;
                                this.state_ = state | 0b1000 /* add-active divmodSpecial */;
                                lock.unlock();
                                hasLock = false;
                                return divmodSpecial(aValue_, bValue_, s4_.signCall_, s4_.signIntegerCast_, s4_.nanProfile_, s4_.normalNegProfile_, s4_.negNormalProfile_, s4_.infinityProfile_);
                            }
                        }
                        if (!(RubyGuards.isRubyBigDecimal(bValue))) {
                            this.divmodCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            this.state_ = state | 0b10000 /* add-active divmodCoerced */;
                            lock.unlock();
                            hasLock = false;
                            return divmodCoerced(aValue_, bValue, this.divmodCoerced_redoCoerced_);
                        }
                    }
                    // This is reached only when a is not a RubyBigDecimal. The four guards cover
                    // every pair of RubyBigDecimal values, and any other b is taken by the coerced
                    // branch.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, aValue, bValue);
                } finally {
                    // The lock is still held only when no branch returned, either on the throw
                    // above or on an unexpected exception.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Clearing the lowest set bit leaves zero only when exactly one bit was set.
                    // For example, 0b1000 & 0b0111 = 0 gives MONOMORPHIC, while 0b1010 & 0b1001 =
                    // 0b1000 gives POLYMORPHIC.
                    if ((state & (state - 0b1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }


            @GeneratedBy(BigDecimalNodes.DivModNode.class)
            private static final class DivmodSpecialData extends Node {

                @Child DispatchNode signCall_;
                @Child IntegerCastNode signIntegerCast_;
                @CompilationFinal ConditionProfile nanProfile_;
                @CompilationFinal ConditionProfile normalNegProfile_;
                @CompilationFinal ConditionProfile negNormalProfile_;
                @CompilationFinal ConditionProfile infinityProfile_;

                DivmodSpecialData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

        }
    }

    @GeneratedBy(BigDecimalNodes.RemainderNode.class)
    public static final class RemainderNodeFactory implements NodeFactory<BigDecimalNodes.RemainderNode> {

        private static final RemainderNodeFactory REMAINDER_NODE_FACTORY_INSTANCE = new RemainderNodeFactory();

        private RemainderNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.RemainderNode> getNodeClass() {
            return BigDecimalNodes.RemainderNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.RemainderNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.RemainderNode> getInstance() {
            return REMAINDER_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.RemainderNode create(RubyNode a, RubyNode b) {
            return new RemainderNodeGen(a, b);
        }

        @GeneratedBy(BigDecimalNodes.RemainderNode.class)
        public static final class RemainderNodeGen extends BigDecimalNodes.RemainderNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            /**
             * Bits: 0b1 remainder, 0b10 zero divisor, 0b100 special, 0b1000 coerced. A value of 0
             * means uninitialized.
             */
            @CompilationFinal private volatile int state_;

            @CompilationFinal private ConditionProfile remainderSpecial_zeroProfile_;
            @Child private DispatchNode remainderCoerced_redoCoerced_;

            private RemainderNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object aValue_ = a_.execute(frameValue);
                Object bValue_ = b_.execute(frameValue);
                if (state != 0) {
                    if (aValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                        if ((state & 0b111) != 0 /* is-active remainder || remainderZero || remainderSpecial */) {
                            if (bValue_ instanceof RubyBigDecimal) {
                                RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                                // Unlike divmod, remainder accepts a zero dividend. Only a zero
                                // divisor is split out, to remainderZero.
                                if ((state & 0b1) != 0 /* is-active remainder(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && !BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return remainder(aValue__, bValue__);
                                } else if ((state & 0b10) != 0 /* is-active remainderZero(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return remainderZero(aValue__, bValue__);
                                } else if ((state & 0b100) != 0 /* is-active remainderSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile) */ && (!(BigDecimalCoreMethodNode.isNormal(aValue__)) || !(BigDecimalCoreMethodNode.isNormal(bValue__)))) {
                                    return remainderSpecial(aValue__, bValue__, this.remainderSpecial_zeroProfile_);
                                }
                            }
                        }
                        if ((state & 0b1000) != 0 /* is-active remainderCoerced */ && !(RubyGuards.isRubyBigDecimal(bValue_))) {
                            return remainderCoerced(aValue__, bValue_, this.remainderCoerced_redoCoerced_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_);
            }

            private Object executeAndSpecialize(Object aValue, Object bValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                final int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        if (bValue instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                            if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && !BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b1 /* add-active remainder(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return remainder(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b10 /* add-active remainderZero(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return remainderZero(aValue_, bValue_);
                            } else if (!(BigDecimalCoreMethodNode.isNormal(aValue_)) || !(BigDecimalCoreMethodNode.isNormal(bValue_))) {
                                // The profile is created before the state bit is set, so a reader
                                // that sees 0b100 never passes a null profile.
                                this.remainderSpecial_zeroProfile_ = ConditionProfile.create();
                                this.state_ = state | 0b100 /* add-active remainderSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return remainderSpecial(aValue_, bValue_, this.remainderSpecial_zeroProfile_);
                            }
                        }
                        if (!(RubyGuards.isRubyBigDecimal(bValue))) {
                            this.remainderCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            this.state_ = state | 0b1000 /* add-active remainderCoerced */;
                            lock.unlock();
                            hasLock = false;
                            return remainderCoerced(aValue_, bValue, this.remainderCoerced_redoCoerced_);
                        }
                    }
                    // This is reached only for a dividend that is not a RubyBigDecimal. The three
                    // guards cover every pair of RubyBigDecimal values.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, aValue, bValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 0b1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

}
