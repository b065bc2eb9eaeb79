package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<BigDecimalNodes.CompareNode> {

        @Override
        public BigDecimalNodes.CompareNode createNode(Object... arguments) {
            // Exactly two arguments are accepted, and either may be null. Any other count or type
            // throws IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.CompareNode> getNodeClass() {
            return BigDecimalNodes.CompareNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only creation signature is (left, right), matching create.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        private CompareNodeFactory() {
        }

        public static NodeFactory<BigDecimalNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared instance; the factory holds no per-node state.
         */
        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        public static BigDecimalNodes.CompareNode create(RubyNode left, RubyNode right) {
            return new CompareNodeGen(left, right);
        }

        @GeneratedBy(BigDecimalNodes.CompareNode.class)
        public static final class CompareNodeGen extends BigDecimalNodes.CompareNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            /**
             * Bit layout of state_: bits 0-11 mark the twelve specializations on a RubyBigDecimal
             * left value, in execute order, and bit 12 marks the fallback. Bits 13-16 hold the
             * implicit-long cast ids and bits 17-18 the implicit-double cast ids. Bits are only
             * ever added, so the node can widen but never narrows back.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private CompareNodeGen(RubyNode left, RubyNode right) {
                this.a_ = left;
                // The right child is stored as whatever coerceB returns, so the node executes that
                // result instead of the original right node.
                this.b_ = coerceB(right);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                // The 12-bit mask leaves out bit 12 on purpose. The fallback accepts any left
                // value, so it is checked after this block rather than behind the RubyBigDecimal
                // test.
                if ((state & 0b111111111111) != 0 /* is-active compare(RubyBigDecimal, long) || compareFinite(RubyBigDecimal, double) || compareNotFinite(RubyBigDecimal, double) || compare(RubyBigDecimal, RubyBignum) || compareNormal(RubyBigDecimal, RubyBigDecimal) || compareSpecial(RubyBigDecimal, long) || compareSpecialFinite(RubyBigDecimal, double) || compareSpecialInfinite(RubyBigDecimal, double) || compareSpecialBignum(RubyBigDecimal, RubyBignum) || compareSpecialNan(RubyBigDecimal, RubyBigDecimal) || compareSpecial(RubyBigDecimal, RubyBigDecimal) || compareCoerced(RubyBigDecimal, RubyDynamicObject) */) {
                    if (leftValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                        // The cast bits passed here limit the fast path to the source types
                        // already seen. A right value convertible to long but of a new source type
                        // fails this test and ends in executeAndSpecialize, which records its
                        // cast.
                        if ((state & 0b1) != 0 /* is-active compare(RubyBigDecimal, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_)) {
                            long rightLong = RubyTypesGen.asImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_);
                            // When the left value is not normal, control falls through to the
                            // special-value checks below rather than returning. It can end in
                            // executeAndSpecialize.
                            if (BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compare(leftValue__, rightLong);
                            }
                        }
                        // One double conversion serves both branches. The isFinite test picks
                        // which of the two methods handles the value.
                        if ((state & 0b110) != 0 /* is-active compareFinite(RubyBigDecimal, double) || compareNotFinite(RubyBigDecimal, double) */ && RubyTypesGen.isImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_)) {
                            double rightDouble = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_);
                            if ((state & 0b10) != 0 /* is-active compareFinite(RubyBigDecimal, double) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && RubyGuards.isFinite(rightDouble)) {
                                return compareFinite(leftValue__, rightDouble);
                            } else if ((state & 0b100) != 0 /* is-active compareNotFinite(RubyBigDecimal, double) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && !RubyGuards.isFinite(rightDouble)) {
                                return compareNotFinite(leftValue__, rightDouble);
                            }
                        }
                        if ((state & 0b1000) != 0 /* is-active compare(RubyBigDecimal, RubyBignum) */ && rightValue_ instanceof RubyBignum) {
                            RubyBignum rightBignum = (RubyBignum) rightValue_;
                            if (BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compare(leftValue__, rightBignum);
                            }
                        }
                        if ((state & 0b10000) != 0 /* is-active compareNormal(RubyBigDecimal, RubyBigDecimal) */ && rightValue_ instanceof RubyBigDecimal) {
                            RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue_;
                            if (BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) {
                                return compareNormal(leftValue__, rightBigDecimal);
                            }
                        }
                        // This reads the same bits 13-16 as compare(RubyBigDecimal, long). A
                        // source type recorded by either long specialization is therefore accepted
                        // by both.
                        if ((state & 0b100000) != 0 /* is-active compareSpecial(RubyBigDecimal, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_)) {
                            long rightLong = RubyTypesGen.asImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_);
                            if (!BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compareSpecial(leftValue__, rightLong);
                            }
                        }
                        if ((state & 0b11000000) != 0 /* is-active compareSpecialFinite(RubyBigDecimal, double) || compareSpecialInfinite(RubyBigDecimal, double) */ && RubyTypesGen.isImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_)) {
                            double rightDouble = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_);
                            if ((state & 0b1000000) != 0 /* is-active compareSpecialFinite(RubyBigDecimal, double) */ && !BigDecimalCoreMethodNode.isNormal(leftValue__) && RubyGuards.isFinite(rightDouble)) {
                                return compareSpecialFinite(leftValue__, rightDouble);
                            } else if ((state & 0b10000000) != 0 /* is-active compareSpecialInfinite(RubyBigDecimal, double) */ && !BigDecimalCoreMethodNode.isNormal(leftValue__) && !RubyGuards.isFinite(rightDouble)) {
                                return compareSpecialInfinite(leftValue__, rightDouble);
                            }
                        }
                        if ((state & 0b100000000) != 0 /* is-active compareSpecialBignum(RubyBigDecimal, RubyBignum) */ && rightValue_ instanceof RubyBignum) {
                            RubyBignum rightBignum = (RubyBignum) rightValue_;
                            if (!BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compareSpecialBignum(leftValue__, rightBignum);
                            }
                        }
                        if ((state & 0b11000000000) != 0 /* is-active compareSpecialNan(RubyBigDecimal, RubyBigDecimal) || compareSpecial(RubyBigDecimal, RubyBigDecimal) */ && rightValue_ instanceof RubyBigDecimal) {
                            RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue_;
                            if ((state & 0b1000000000) != 0 /* is-active compareSpecialNan(RubyBigDecimal, RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isNan(leftValue__)) {
                                return compareSpecialNan(leftValue__, rightBigDecimal);
                            } else if ((state & 0b10000000000) != 0 /* is-active compareSpecial(RubyBigDecimal, RubyBigDecimal) */ && ((!BigDecimalCoreMethodNode.isNormal(leftValue__) || !BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) && (BigDecimalCoreMethodNode.isNormal(leftValue__) || !BigDecimalCoreMethodNode.isNan(leftValue__)))) {
                                return compareSpecial(leftValue__, rightBigDecimal);
                            }
                        }
                        if ((state & 0b100000000000) != 0 /* is-active compareCoerced(RubyBigDecimal, RubyDynamicObject) */ && rightValue_ instanceof RubyDynamicObject) {
                            RubyDynamicObject rightObject = (RubyDynamicObject) rightValue_;
                            if (!RubyGuards.isRubyBigDecimal(rightObject)) {
                                return compareCoerced(leftValue__, rightObject);
                            }
                        }
                    }
                }
                // Guarded by fallbackGuard_ because a pair that reaches here may still fit a
                // specialization whose cast or active bit is not yet set. That pair must go
                // through executeAndSpecialize, not the fallback.
                if ((state & 0b1000000000000) != 0 /* is-active compareCoercedFallback(Object, Object) */ && fallbackGuard_(leftValue_, rightValue_)) {
                    return compareCoercedFallback(leftValue_, rightValue_);
                }
                // state_ is compilation-final, so compiled code has folded its current value.
                // Invalidating before executeAndSpecialize changes it makes the rewritten state
                // take effect instead of running stale machine code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_);
            }

            /**
             * The checks run in the same order as execute and fallbackGuard_, normal cases before
             * special ones. The first specialization whose guards hold is activated and called.
             * Reordering them would change which method handles overlapping inputs and break the
             * match with fallbackGuard_.
             */
            private Object executeAndSpecialize(Object leftValue, Object rightValue) {
                int state = state_;
                if (leftValue instanceof RubyBigDecimal) {
                    RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                    int longCast;
                    // A zero return means the right value cannot be taken as a long. A non-zero
                    // value is the cast id that is stored in state_.
                    if ((longCast = RubyTypesGen.specializeImplicitLong(rightValue)) != 0 /* is-implicit long(rightValue) */) {
                        long rightLong = RubyTypesGen.asImplicitLong(longCast, rightValue);
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            // Casts are ORed in, not replaced. Example: seeing two different long
                            // source types leaves both ids set in bits 13-16.
                            state |= longCast << 13 /* set-implicit-state 1:1 compare(RubyBigDecimal, long) */;
                            state = state | 0b1 /* add-active compare(RubyBigDecimal, long) */;
                            // state_ is written before the specialization runs. If that call
                            // throws, the specialization still stays active.
                            state_ = state;
                            return compare(leftValue_, rightLong);
                        }
                    }
                    int doubleCast;
                    if ((doubleCast = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0 /* is-implicit double(rightValue) */) {
                        double rightDouble = RubyTypesGen.asImplicitDouble(doubleCast, rightValue);
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_) && RubyGuards.isFinite(rightDouble)) {
                            state |= doubleCast << 17 /* set-implicit-state 1:1 compareFinite(RubyBigDecimal, double) */;
                            state = state | 0b10 /* add-active compareFinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareFinite(leftValue_, rightDouble);
                        } else if (BigDecimalCoreMethodNode.isNormal(leftValue_) && !RubyGuards.isFinite(rightDouble)) {
                            state |= doubleCast << 17 /* set-implicit-state 1:1 compareNotFinite(RubyBigDecimal, double) */;
                            state = state | 0b100 /* add-active compareNotFinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareNotFinite(leftValue_, rightDouble);
                        }
                    }
                    if (rightValue instanceof RubyBignum) {
                        RubyBignum rightBignum = (RubyBignum) rightValue;
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            state = state | 0b1000 /* add-active compare(RubyBigDecimal, RubyBignum) */;
                            state_ = state;
                            return compare(leftValue_, rightBignum);
                        }
                    }
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue;
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) {
                            state = state | 0b10000 /* add-active compareNormal(RubyBigDecimal, RubyBigDecimal) */;
                            state_ = state;
                            return compareNormal(leftValue_, rightBigDecimal);
                        }
                    }
                    // This recomputes the same cast as longCast, because the normal-left branch
                    // above may have passed it over.
                    int specialLongCast;
                    if ((specialLongCast = RubyTypesGen.specializeImplicitLong(rightValue)) != 0 /* is-implicit long(rightValue) */) {
                        long rightLong = RubyTypesGen.asImplicitLong(specialLongCast, rightValue);
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            state |= specialLongCast << 13 /* set-implicit-state 1:1 compareSpecial(RubyBigDecimal, long) */;
                            state = state | 0b100000 /* add-active compareSpecial(RubyBigDecimal, long) */;
                            state_ = state;
                            return compareSpecial(leftValue_, rightLong);
                        }
                    }
                    int specialDoubleCast;
                    if ((specialDoubleCast = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0 /* is-implicit double(rightValue) */) {
                        double rightDouble = RubyTypesGen.asImplicitDouble(specialDoubleCast, rightValue);
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_) && RubyGuards.isFinite(rightDouble)) {
                            state |= specialDoubleCast << 17 /* set-implicit-state 1:1 compareSpecialFinite(RubyBigDecimal, double) */;
                            state = state | 0b1000000 /* add-active compareSpecialFinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareSpecialFinite(leftValue_, rightDouble);
                        } else if (!BigDecimalCoreMethodNode.isNormal(leftValue_) && !RubyGuards.isFinite(rightDouble)) {
                            state |= specialDoubleCast << 17 /* set-implicit-state 1:1 compareSpecialInfinite(RubyBigDecimal, double) */;
                            state = state | 0b10000000 /* add-active compareSpecialInfinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareSpecialInfinite(leftValue_, rightDouble);
                        }
                    }
                    if (rightValue instanceof RubyBignum) {
                        RubyBignum rightBignum = (RubyBignum) rightValue;
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            state = state | 0b100000000 /* add-active compareSpecialBignum(RubyBigDecimal, RubyBignum) */;
                            state_ = state;
                            return compareSpecialBignum(leftValue_, rightBignum);
                        }
                    }
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue;
                        // A NaN left operand is claimed here for any RubyBigDecimal right operand,
                        // normal or not. The next branch excludes a NaN left on purpose.
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isNan(leftValue_)) {
                            state = state | 0b1000000000 /* add-active compareSpecialNan(RubyBigDecimal, RubyBigDecimal) */;
                            state_ = state;
                            return compareSpecialNan(leftValue_, rightBigDecimal);
                        } else if ((!BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) && (BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNan(leftValue_))) {
                            state = state | 0b10000000000 /* add-active compareSpecial(RubyBigDecimal, RubyBigDecimal) */;
                            state_ = state;
                            return compareSpecial(leftValue_, rightBigDecimal);
                        }
                    }
                    if (rightValue instanceof RubyDynamicObject) {
                        RubyDynamicObject rightObject = (RubyDynamicObject) rightValue;
                        if (!RubyGuards.isRubyBigDecimal(rightObject)) {
                            state = state | 0b100000000000 /* add-active compareCoerced(RubyBigDecimal, RubyDynamicObject) */;
                            state_ = state;
                            return compareCoerced(leftValue_, rightObject);
                        }
                    }
                }
                // This line is reached when the left value is not a RubyBigDecimal, or when no
                // guard above matched the right value. Examples are a right value that is not
                // numeric and not a RubyDynamicObject.
                state = state | 0b1000000000000 /* add-active compareCoercedFallback(Object, Object) */;
                state_ = state;
                return compareCoercedFallback(leftValue, rightValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // The 13-bit mask takes in the fallback bit but not the cast bits. Cast ids alone
                // never count as activity.
                if ((state & 0b1111111111111) == 0 /* is-not-active  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero exactly when
                    // one specialization is active. Example: 0b10010 gives 0b10000, which is
                    // non-zero, so the node is POLYMORPHIC.
                    if ((state & 0b1111111111111 & (state & 0b1111111111111) - 1) == 0 /* only one specialization active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Returns true only when no other specialization's guards accept the pair, so the
             * fallback never takes inputs meant for a specific method. Each block repeats one
             * specialization's guards, in execute order. The implicit checks here take every cast,
             * not just the ones recorded in state_. So keep these blocks in step with any guard
             * change above.
             */
            private static boolean fallbackGuard_(Object leftValue, Object rightValue) {
                if (leftValue instanceof RubyBigDecimal) {
                    if ((RubyTypesGen.isImplicitLong(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_)) && (RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue)))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_)) && (!RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue)))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBignum) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_)) && (BigDecimalCoreMethodNode.isNormal((RubyBigDecimal) rightValue))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitLong(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && !RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBignum) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && BigDecimalCoreMethodNode.isNan(leftValue_)) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((!BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNormal((RubyBigDecimal) rightValue)) && (BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNan(leftValue_))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyDynamicObject) {
                        RubyDynamicObject rightObject = (RubyDynamicObject) rightValue;
                        if (!(RubyGuards.isRubyBigDecimal(rightObject))) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
    }
}
