package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.SqrtNode.class)
    public static final class SqrtNodeFactory implements NodeFactory<BigDecimalNodes.SqrtNode> {

        private SqrtNodeFactory() {
        }

        @Override
        public BigDecimalNodes.SqrtNode createNode(Object... arguments) {
            // Only a single argument is accepted, and it must be a RubyNode[] or null. A null
            // array, like a short one, leaves the missing children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.SqrtNode> getNodeClass() {
            return BigDecimalNodes.SqrtNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single shared instance, since the factory holds no state.
         */
        private static final SqrtNodeFactory SQRT_NODE_FACTORY_INSTANCE = new SqrtNodeFactory();

        public static NodeFactory<BigDecimalNodes.SqrtNode> getInstance() {
            return SQRT_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.SqrtNode create(RubyNode[] arguments) {
            return new SqrtNodeGen(arguments);
        }

        @GeneratedBy(BigDecimalNodes.SqrtNode.class)
        public static final class SqrtNodeGen extends BigDecimalNodes.SqrtNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private ConditionProfile sqrt_positiveValueProfile_;
            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private SqrtNodeGen.SqrtSpecialData sqrtSpecial_cache;
            @Node.Child private RubyNode arguments1_;

            private SqrtNodeGen(RubyNode[] arguments) {
                // Entries beyond the array length become null children rather than raising an
                // error.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object executeSqrt(RubyBigDecimal arguments0Value_, int arguments1Value) {
                // state_ is read once, so the whole dispatch uses one consistent snapshot even if
                // another thread specializes meanwhile.
                int state = state_;
                // low four bits: active specializations; bits 4-6: implicit integer cast
                if ((state & 0b1111) != 0) {
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value)) {
                        int arguments1Value_ = (int) RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value);
                        // The guards are exclusive: negative, zero, or positive precision, with
                        // positive split by isNormal. At most one specialization matches a given
                        // call, so their order does not change the result.
                        if ((state & 0b1) != 0 /* is-active sqrtNegativePrecision(RubyBigDecimal, int) */ && arguments1Value_ < 0) {
                            return sqrtNegativePrecision(arguments0Value_, arguments1Value_);
                        }
                        if ((state & 0b10) != 0 /* is-active sqrtZeroPrecision(RubyBigDecimal, int) */ && arguments1Value_ == 0) {
                            return sqrtZeroPrecision(arguments0Value_, arguments1Value_);
                        }
                        if ((state & 0b100) != 0 /* is-active sqrt(RubyBigDecimal, int, ConditionProfile) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value_) && arguments1Value_ > 0) {
                            return sqrt(arguments0Value_, arguments1Value_, this.sqrt_positiveValueProfile_);
                        }
                        if ((state & 0b1000) != 0 /* is-active sqrtSpecial(RubyBigDecimal, int, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value_) && arguments1Value_ > 0) {
                            SqrtNodeGen.SqrtSpecialData s8_ = this.sqrtSpecial_cache;
                            // The bit can be set while this read still returns null. In that case
                            // the call falls through to respecialization instead of passing null
                            // profiles.
                            if (s8_ != null) {
                                return sqrtSpecial(arguments0Value_, arguments1Value_, s8_.nanProfile_, s8_.posInfProfile_, s8_.negInfProfile_, s8_.negZeroProfile_);
                            }
                        }
                    }
                }
                // Reaching here means no active specialization fits. Compiled code that assumed
                // the current state is invalidated before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Both child nodes are always evaluated, first then second, before any type or
                // state check.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value = this.arguments1_.execute(frameValue);
                if ((state & 0b1111) != 0) {
                    // A receiver that is not a RubyBigDecimal always goes to executeAndSpecialize,
                    // which throws for it.
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value)) {
                            int arguments1Value_ = (int) RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value);
                            if ((state & 0b1) != 0 /* is-active sqrtNegativePrecision(RubyBigDecimal, int) */ && arguments1Value_ < 0) {
                                return sqrtNegativePrecision(arguments0Value__, arguments1Value_);
                            }
                            if ((state & 0b10) != 0 /* is-active sqrtZeroPrecision(RubyBigDecimal, int) */ && arguments1Value_ == 0) {
                                return sqrtZeroPrecision(arguments0Value__, arguments1Value_);
                            }
                            if ((state & 0b100) != 0 /* is-active sqrt(RubyBigDecimal, int, ConditionProfile) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__) && arguments1Value_ > 0) {
                                return sqrt(arguments0Value__, arguments1Value_, this.sqrt_positiveValueProfile_);
                            }
                            if ((state & 0b1000) != 0 /* is-active sqrtSpecial(RubyBigDecimal, int, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__) && arguments1Value_ > 0) {
                                SqrtNodeGen.SqrtSpecialData s8_ = this.sqrtSpecial_cache;
                                if (s8_ != null) {
                                    return sqrtSpecial(arguments0Value__, arguments1Value_, s8_.nanProfile_, s8_.posInfProfile_, s8_.negInfProfile_, s8_.negZeroProfile_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value);
            }

            /**
             * Runs under the node lock so concurrent threads cannot both rewrite state_. Each
             * branch releases the lock before calling the specialization, so the operation itself
             * runs unlocked. hasLock stops the finally block from unlocking a second time.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        int arguments1Value_ = 0;
                        // Returns the implicit-cast code for this argument, or 0 when no implicit
                        // integer cast applies. A 0 skips every branch and ends in
                        // UnsupportedSpecializationException.
                        arguments1Value_ = RubyTypesGen.specializeImplicitInteger(arguments1Value);
                        if (arguments1Value_ != 0) {
                            if ((int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) < 0) {
                                // The cast code is stored in bits 4-6, next to the specialization
                                // bit, so the fast paths reuse the same conversion without looking
                                // it up again.
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return sqrtNegativePrecision(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value));
                            } else if ((int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) == 0) {
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return sqrtZeroPrecision(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value));
                            } else if (BigDecimalCoreMethodNode.isNormal(arguments0Value_) && (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) > 0) {
                                // The profile is created before the volatile write of state_. A
                                // fast path that sees bit 0b100 therefore also sees a non-null
                                // profile.
                                this.sqrt_positiveValueProfile_ = ConditionProfile.create();
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b100;
                                lock.unlock();
                                hasLock = false;
                                return sqrt(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value), this.sqrt_positiveValueProfile_);
                            } else if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_) && (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) > 0) {
                                // All four profiles are filled before the cache field is published
                                // and before bit 0b1000 is set.
                                SqrtNodeGen.SqrtSpecialData s8_ = new SqrtNodeGen.SqrtSpecialData();
                                s8_.nanProfile_ = BranchProfile.create();
                                s8_.posInfProfile_ = BranchProfile.create();
                                s8_.negInfProfile_ = BranchProfile.create();
                                s8_.negZeroProfile_ = BranchProfile.create();
                                this.sqrtSpecial_cache = s8_;
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b1000;
                                lock.unlock();
                                hasLock = false;
                                return sqrtSpecial(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value), s8_.nanProfile_, s8_.posInfProfile_, s8_.negInfProfile_, s8_.negZeroProfile_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                    // exactly one specialization active
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(BigDecimalNodes.SqrtNode.class)
            private static final class SqrtSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negInfProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;

                SqrtSpecialData() {
                }
            }
        }
    }
}
