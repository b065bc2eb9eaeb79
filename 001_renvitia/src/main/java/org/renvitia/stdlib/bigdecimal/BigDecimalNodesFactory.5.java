package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.DivNode.class)
    public static final class DivNodeFactory implements NodeFactory<BigDecimalNodes.DivNode> {

        private DivNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.DivNode> getNodeClass() {
            return BigDecimalNodes.DivNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.DivNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or a RubyNode. Any other count or
            // type throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.DivNode> getInstance() {
            return DIV_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared instance, returned by getInstance.
         */
        private static final DivNodeFactory DIV_NODE_FACTORY_INSTANCE = new DivNodeFactory();

        public static BigDecimalNodes.DivNode create(RubyNode a, RubyNode b, RubyNode precision) {
            return new DivNodeGen(a, b, precision);
        }

        @GeneratedBy(BigDecimalNodes.DivNode.class)
        public static final class DivNodeGen extends BigDecimalNodes.DivNode {

            @CompilerDirectives.CompilationFinal private ConditionProfile div0_bZeroProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile div1_zeroPrecisionProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile divNormalSpecial0_negativeZeroProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile divNormalSpecial0_nanProfile_;
            @CompilerDirectives.CompilationFinal private DivSpecialNormal0Data divSpecialNormal0_cache;
            @CompilerDirectives.CompilationFinal private ConditionProfile divSpecialSpecial0_negZeroProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile divSpecialSpecial0_nanProfile_;
            @Node.Child private DispatchNode div0_floorNode_;
            @Node.Child private DispatchNode divCoerced0_redoCoerced_;
            @Node.Child private DispatchNode divCoerced1_redoCoerced_;
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;
            @Node.Child private RubyNode precision_;

            private DivNodeGen(RubyNode a, RubyNode b, RubyNode precision) {
                this.a_ = a;
                // The divisor child is passed through coerceB, while a and precision are stored as
                // given.
                this.b_ = coerceB(b);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read the volatile state once so every check below sees the same snapshot. All
                // three children are evaluated in order a, b, precision before any guard runs,
                // even when a is not a RubyBigDecimal.
                int state_ = this.state_;
                Object a_ = this.a_.execute(frameValue);
                Object b_ = this.b_.execute(frameValue);
                Object precision_ = this.precision_.execute(frameValue);
                // Bits 0-9 hold one flag per specialization, in declaration order. Bits 10-12 hold
                // the implicit int type code. A state of zero means nothing has been specialized
                // yet, so execution drops straight to executeAndSpecialize.
                if ((state_ & 0b1111111111) != 0 /* is-active any specialization */ && a_ instanceof RubyBigDecimal) {
                    RubyBigDecimal a__ = (RubyBigDecimal) a_;
                    // The low eight flags are the specializations whose divisor must be a
                    // RubyBigDecimal. Bits 8 and 9 are the coerced cases, which are checked after
                    // this block.
                    if ((state_ & 0b11111111) != 0 /* is-active any specialization with a RubyBigDecimal divisor */ && b_ instanceof RubyBigDecimal) {
                        RubyBigDecimal b__ = (RubyBigDecimal) b_;
                        if ((state_ & 0b1) != 0 /* is-active div(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, DispatchNode) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                return div(a__, b__, precision__, div0_bZeroProfile_, div0_floorNode_);
                            }
                        }
                        // The int-precision cases accept precision only in the representation
                        // recorded in bits 10-12. Example: state 0b1_0000000010 holds type code 1
                        // and div(int). A precision of another implicit type fails here and is
                        // re-specialized.
                        if ((state_ & 0b10) != 0 /* is-active div(RubyBigDecimal, RubyBigDecimal, int, ConditionProfile) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                return div(a__, b__, precision__, div1_zeroPrecisionProfile_);
                            }
                        }
                        if ((state_ & 0b100) != 0 /* is-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, ConditionProfile) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divNormalSpecial(a__, b__, precision__, divNormalSpecial0_negativeZeroProfile_, divNormalSpecial0_nanProfile_);
                            }
                        }
                        if ((state_ & 0b1000) != 0 /* is-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divNormalSpecial(a__, b__, precision__);
                            }
                        }
                        if ((state_ & 0b10000) != 0 /* is-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, ConditionProfile, ConditionProfile) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            s5_: {
                                // The profiles for this case sit in a separate holder object. A
                                // null holder means the case was never specialized, so control
                                // falls through to the next check.
                                DivSpecialNormal0Data s5_cache = this.divSpecialNormal0_cache;
                                if (s5_cache == null) {
                                    break s5_;
                                }

                                // The guard is "a not normal and b normal". The NOT applies only
                                // to the first isNormal call.
                                if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                    return divSpecialNormal(a__, b__, precision__, s5_cache.zeroDivisionProfile_, s5_cache.nanProfile_, s5_cache.infinityProfile_);
                                }

                            }
                        }
                        if ((state_ & 0b100000) != 0 /* is-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                return divSpecialNormal(a__, b__, precision__);
                            }
                        }
                        if ((state_ & 0b1000000) != 0 /* is-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, ConditionProfile) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divSpecialSpecial(a__, b__, precision__, divSpecialSpecial0_negZeroProfile_, divSpecialSpecial0_nanProfile_);
                            }
                        }
                        if ((state_ & 0b10000000) != 0 /* is-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divSpecialSpecial(a__, b__, precision__);
                            }
                        }
                    }
                    if ((state_ & 0b1100000000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, NotProvided, DispatchNode) || divCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                        if ((state_ & 0b100000000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, NotProvided, DispatchNode) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            // The coerced cases catch any divisor that is not a RubyBigDecimal,
                            // including non-BigDecimal values that reach this point.
                            if (!(RubyGuards.isRubyBigDecimal(b_))) {
                                return divCoerced(a__, b_, precision__, divCoerced0_redoCoerced_);
                            }
                        }
                        if ((state_ & 0b1000000000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if (!(RubyGuards.isRubyBigDecimal(b_))) {
                                return divCoerced(a__, b_, precision__, divCoerced1_redoCoerced_);
                            }
                        }
                    }
                }
                // No active specialization matched. Invalidate compiled code before rewriting the
                // state, so compiled code never runs with a stale state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a_, b_, precision_);
            }

            /**
             * Runs under the node lock so that concurrent callers cannot interleave state updates.
             * Candidates are tried in the same order as the fast path, and the first matching
             * guard wins. Each branch releases the lock before calling the chosen method, so the
             * division itself never runs while the lock is held.
             */
            private Object executeAndSpecialize(Object a, Object b, Object precision) {
                Lock lock = getLock();
                // Tracks whether this method still owns the lock. The finally block then unlocks
                // exactly once, both on an early return and when the exception below is thrown.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    if (a instanceof RubyBigDecimal) {
                        RubyBigDecimal a_ = (RubyBigDecimal) a;
                        if (b instanceof RubyBigDecimal) {
                            RubyBigDecimal b_ = (RubyBigDecimal) b;
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    // Profiles and child nodes are stored before the state bit is
                                    // set. A fast-path reader that sees the bit therefore also
                                    // finds them initialized.
                                    this.div0_bZeroProfile_ = ConditionProfile.create();
                                    // The node goes through insert so it is adopted as a child of
                                    // this node before it is used.
                                    this.div0_floorNode_ = (DispatchNode) super.insert((DispatchNode.create()));
                                    this.state_ = state_ = state_ | 0b1;
                                    lock.unlock();
                                    hasLock = false;
                                    return div(a_, b_, precision_, this.div0_bZeroProfile_, this.div0_floorNode_);
                                }
                            }
                            int precision__cast2;
                            // A result of 0 means precision has no implicit int conversion. A
                            // nonzero result is the type code, which is then used both to convert
                            // and to fill bits 10-12.
                            if ((precision__cast2 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast2, precision);
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    this.div1_zeroPrecisionProfile_ = ConditionProfile.create();
                                    // The type code is ORed into bits 10-12 along with flag 0b10.
                                    // Example: code 2 gives state | 0b1000_0000_0000 | 0b10. Later
                                    // int cases OR their codes into the same field rather than
                                    // replacing it.
                                    this.state_ = state_ = state_ | precision__cast2 << 10 | 0b10;
                                    lock.unlock();
                                    hasLock = false;
                                    return div(a_, b_, precision_, this.div1_zeroPrecisionProfile_);
                                }
                            }
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    this.divNormalSpecial0_negativeZeroProfile_ = ConditionProfile.create();
                                    this.divNormalSpecial0_nanProfile_ = ConditionProfile.create();
                                    this.state_ = state_ = state_ | 0b100;
                                    lock.unlock();
                                    hasLock = false;
                                    return divNormalSpecial(a_, b_, precision_, this.divNormalSpecial0_negativeZeroProfile_, this.divNormalSpecial0_nanProfile_);
                                }
                            }
                            int precision__cast21;
                            if ((precision__cast21 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast21, precision);
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    this.state_ = state_ = state_ | precision__cast21 << 10 | 0b1000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divNormalSpecial(a_, b_, precision_);
                                }
                            }
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    // All three profiles are filled in before the holder is
                                    // published through the field. The fast path reads the holder
                                    // without the lock, so it must never see a half-built holder.
                                    DivSpecialNormal0Data s5_cache = new DivSpecialNormal0Data();
                                    s5_cache.zeroDivisionProfile_ = ConditionProfile.create();
                                    s5_cache.nanProfile_ = ConditionProfile.create();
                                    s5_cache.infinityProfile_ = ConditionProfile.create();
                                    this.divSpecialNormal0_cache = s5_cache;
                                    this.state_ = state_ = state_ | 0b10000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialNormal(a_, b_, precision_, s5_cache.zeroDivisionProfile_, s5_cache.nanProfile_, s5_cache.infinityProfile_);
                                }
                            }
                            int precision__cast22;
                            if ((precision__cast22 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast22, precision);
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    this.state_ = state_ = state_ | precision__cast22 << 10 | 0b100000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialNormal(a_, b_, precision_);
                                }
                            }
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    this.divSpecialSpecial0_negZeroProfile_ = ConditionProfile.create();
                                    this.divSpecialSpecial0_nanProfile_ = ConditionProfile.create();
                                    this.state_ = state_ = state_ | 0b1000000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialSpecial(a_, b_, precision_, this.divSpecialSpecial0_negZeroProfile_, this.divSpecialSpecial0_nanProfile_);
                                }
                            }
                            int precision__cast23;
                            if ((precision__cast23 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast23, precision);
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    this.state_ = state_ = state_ | precision__cast23 << 10 | 0b10000000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialSpecial(a_, b_, precision_);
                                }
                            }
                        }
                        // This point is reached when b is not a RubyBigDecimal, or when no
                        // BigDecimal-divisor guard matched. The explicit isRubyBigDecimal check
                        // still keeps the coerced cases limited to non-BigDecimal divisors.
                        if (precision instanceof NotProvided) {
                            NotProvided precision_ = (NotProvided) precision;
                            if (!(RubyGuards.isRubyBigDecimal(b))) {
                                this.divCoerced0_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                                this.state_ = state_ = state_ | 0b100000000;
                                lock.unlock();
                                hasLock = false;
                                return divCoerced(a_, b, precision_, this.divCoerced0_redoCoerced_);
                            }
                        }
                        int precision__cast2123;
                        if ((precision__cast2123 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                            int precision_ = RubyTypesGen.asImplicitInteger(precision__cast2123, precision);
                            if (!(RubyGuards.isRubyBigDecimal(b))) {
                                this.divCoerced1_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                                this.state_ = state_ = state_ | precision__cast2123 << 10 | 0b1000000000;
                                lock.unlock();
                                hasLock = false;
                                return divCoerced(a_, b, precision_, this.divCoerced1_redoCoerced_);
                            }
                        }
                    }
                    // No guard matched, for example when a is not a RubyBigDecimal or precision is
                    // neither NotProvided nor an implicit int. The lock is still held here and is
                    // released by the finally block.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, a, b, precision);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // Only the ten specialization flags count. The int type bits are ignored.
                if ((state_ & 0b1111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one flag is set. Example: 0b100 & 0b011 = 0 gives monomorphic, while
                    // 0b101 & 0b100 = 0b100 gives polymorphic.
                    if ((state_ & 0b1111111111 & ((state_ & 0b1111111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(BigDecimalNodes.DivNode.class)
            private static final class DivSpecialNormal0Data {

                @CompilerDirectives.CompilationFinal ConditionProfile zeroDivisionProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile nanProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile infinityProfile_;

                DivSpecialNormal0Data() {
                }
            }
        }
    }

}
