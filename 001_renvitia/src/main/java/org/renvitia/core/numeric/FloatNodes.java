package org.renvitia.core.numeric;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.profiles.BranchProfile;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Float's operators and conversions, and the rounding primitives. Another Integer operand is
 * compared exactly (NumericOperations); an operand that is no number is coerced.
 */
@CoreModule(value = "Float", isClass = true)
public abstract class FloatNodes {

    @ImportStatic(RubyGuards.class)
    public abstract static class FloatOperatorNode extends CoreMethodArrayArgumentsNode {

        /**
         * Coercion answers a pair, and the operator is sent again to the first element with the
         * second as argument, so the coerced classes decide the result.
         */
        protected Object redoCoerced(DispatchNode dispatch, double a, String operator, Object b) {
            final Object[] pair = NumericOperations.coerceForArithmetic(a, b);
            return dispatch.call(pair[0], operator, pair[1]);
        }

        /**
         * The comparison counterpart of redoCoerced, using coerceForComparison to build the pair.
         */
        protected Object redoCompare(DispatchNode dispatch, double a, String operator, Object b) {
            final Object[] pair = NumericOperations.coerceForComparison(a, b);
            return dispatch.call(pair[0], operator, pair[1]);
        }

    }

    @CoreMethod(names = "-@")
    public abstract static class NegNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected double neg(double value) {
            return -value;
        }

    }

    @CoreMethod(names = "+", required = 1)
    public abstract static class AddNode extends FloatOperatorNode {

        @Specialization
        protected double add(double a, long b) {
            // The long is widened to double, so a long above 2**53 may be rounded before the
            // addition.
            return a + b;
        }

        @Specialization
        protected double add(double a, double b) {
            return a + b;
        }

        @Specialization
        protected double add(double a, RubyBignum b) {
            return a + NumericOperations.toDouble(b.value);
        }

        /**
         * Numbers are left to the specializations above; any other operand is coerced and the
         * operator is sent again.
         */
        @Specialization(guards = "!isRubyNumber(b)")
        protected Object addCoerced(double a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "+", b);
        }

    }

    @CoreMethod(names = "-", required = 1)
    public abstract static class SubNode extends FloatOperatorNode {

        @Specialization
        protected double sub(double a, long b) {
            return a - b;
        }

        @Specialization
        protected double sub(double a, double b) {
            return a - b;
        }

        @Specialization
        protected double sub(double a, RubyBignum b) {
            return a - NumericOperations.toDouble(b.value);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object subCoerced(double a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "-", b);
        }

    }

    @CoreMethod(names = "*", required = 1)
    public abstract static class MulNode extends FloatOperatorNode {

        @Specialization
        protected double mul(double a, long b) {
            return a * b;
        }

        @Specialization
        protected double mul(double a, double b) {
            return a * b;
        }

        @Specialization
        protected double mul(double a, RubyBignum b) {
            return a * NumericOperations.toDouble(b.value);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object mulCoerced(double a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "*", b);
        }

    }

    /**
     * Without Complex, a negative base with a fractional exponent gives NaN.
     */
    @CoreMethod(names = "**", required = 1)
    public abstract static class PowNode extends FloatOperatorNode {

        /**
         * For exponents 0 to 9, the loop count is a cached constant that ExplodeLoop unrolls into
         * straight multiplications; for example exponent 3 becomes base*base*base. Up to ten
         * distinct exponents are cached per node.
         */
        @ExplodeLoop
        @Specialization(
                guards = { "exponent == cachedExponent", "cachedExponent >= 0", "cachedExponent < 10" },
                limit = "10")
        protected double powCached(double base, long exponent,
                @Cached("exponent") long cachedExponent) {
            double result = 1.0;
            for (int i = 0; i < cachedExponent; i++) {
                result *= base;
            }
            return result;
        }

        /**
         * Once this case is used it replaces powCached entirely, so every later long exponent goes
         * through Math.pow.
         */
        @Specialization(replaces = "powCached")
        protected double pow(double a, long b) {
            return Math.pow(a, b);
        }

        @Specialization
        protected double pow(VirtualFrame frame, double a, double b) {
            return Math.pow(a, b);
        }

        @Specialization
        protected double pow(double a, RubyBignum b) {
            return Math.pow(a, NumericOperations.toDouble(b.value));
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object powCoerced(double a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "**", b);
        }

    }

    @CoreMethod(names = "/", required = 1)
    public abstract static class DivNode extends FloatOperatorNode {

        @Specialization
        protected double div(double a, long b) {
            // The long is widened to double, so division by zero gives an infinity or NaN under
            // IEEE rules, never ZeroDivisionError.
            return a / b;
        }

        @Specialization
        protected double div(double a, double b) {
            return a / b;
        }

        @Specialization
        protected double div(double a, RubyBignum b) {
            return a / NumericOperations.toDouble(b.value);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object divCoerced(double a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "/", b);
        }

    }

    @CoreMethod(names = "%", required = 1)
    public abstract static class ModNode extends FloatOperatorNode {

        public static ModNode create() {
            // Built without a child, so other nodes can call executeMod directly with two doubles.
            return FloatNodesFactory.ModNodeFactory.create(null);
        }

        public abstract Object executeMod(double a, double b);

        @Specialization
        protected double mod(double a, long b) {
            return NumericOperations.floatMod(a, b);
        }

        @Specialization
        protected double mod(double a, double b) {
            return NumericOperations.floatMod(a, b);
        }

        @Specialization
        protected double mod(double a, RubyBignum b) {
            return NumericOperations.floatMod(a, NumericOperations.toDouble(b.value));
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object modCoerced(double a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "%", b);
        }

    }

    @CoreMethod(names = "divmod", required = 1)
    public abstract static class DivModNode extends FloatOperatorNode {

        @Specialization
        protected RubyArray divMod(double a, long b) {
            return divModArray(a, b);
        }

        @Specialization
        protected RubyArray divMod(double a, double b) {
            return divModArray(a, b);
        }

        @Specialization
        protected RubyArray divMod(double a, RubyBignum b) {
            return divModArray(a, NumericOperations.toDouble(b.value));
        }

        /**
         * Only object operands that are not bignums are coerced here.
         */
        @Specialization(guards = "!isRubyBignum(b)")
        protected Object divModCoerced(double a, RubyDynamicObject b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "divmod", b);
        }

        private RubyArray divModArray(double a, double b) {
            return ArrayHelpers.createArray(getContext(), NumericOperations.floatDivMod(a, b));
        }

    }

    @CoreMethod(names = "<", required = 1)
    public abstract static class LessNode extends FloatOperatorNode {

        @Specialization
        protected boolean less(double a, long b) {
            // The arguments are swapped: a < b exactly when the Integer b compares greater than a,
            // that is when compare(b, a) is 1.
            return NumericOperations.compare(b, a) == 1;
        }

        @Specialization
        protected boolean less(double a, double b) {
            // Any comparison with NaN is false.
            return a < b;
        }

        @Specialization
        protected boolean lessBignum(double a, RubyBignum b) {
            return NumericOperations.compare(b.value, a) == 1;
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object lessCoerced(double a, Object b,
                @Cached DispatchNode redoCompare,
                @CachedLanguage RubyLanguage language) {
            return redoCompare(redoCompare, a, "<", b);
        }

    }

    @CoreMethod(names = "<=", required = 1)
    public abstract static class LessEqualNode extends FloatOperatorNode {

        @Specialization
        protected boolean lessEqual(double a, long b) {
            final int cmp = NumericOperations.compare(b, a);
            // A result of 1 or 0 from b's side means b >= a, that is a <= b.
            return cmp == 1 || cmp == 0;
        }

        @Specialization
        protected boolean lessEqual(double a, double b) {
            return a <= b;
        }

        @Specialization
        protected boolean lessEqual(double a, RubyBignum b) {
            final int cmp = NumericOperations.compare(b.value, a);
            return cmp == 1 || cmp == 0;
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object lessEqualCoerced(double a, Object b,
                @Cached DispatchNode redoCompare,
                @CachedLanguage RubyLanguage language) {
            return redoCompare(redoCompare, a, "<=", b);
        }

    }

    @ImportStatic(RubyGuards.class)
    @CoreMethod(names = "eql?", required = 1)
    public abstract static class EqlNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean eql(double a, double b) {
            // Plain double equality, so 0.0 eql? -0.0 is true and NaN eql? NaN is false.
            return a == b;
        }

        /**
         * Any other class, Integer included, is never eql? to a Float.
         */
        @Specialization(guards = "!isDouble(b)")
        protected boolean eqlGeneral(double a, Object b) {
            return false;
        }

    }

    @CoreMethod(names = { "==", "===" }, required = 1)
    public abstract static class EqualNode extends FloatOperatorNode {

        @Child private DispatchNode reverseEqual;

        @Specialization
        protected boolean equal(double a, long b) {
            // Exact comparison from the Integer's side, so a long that is not exactly
            // representable as a double is not equal to it.
            return NumericOperations.compare(b, a) == 0;
        }

        @Specialization
        protected boolean equal(double a, double b) {
            return a == b;
        }

        @Specialization
        protected boolean equal(double a, RubyBignum b) {
            return NumericOperations.compare(b.value, a) == 0;
        }

        /**
         * Another object is asked whether it equals the Float.
         */
        @Specialization(guards = "!isRubyNumber(b)")
        protected boolean equal(VirtualFrame frame, double a, Object b) {
            // The dispatch node is created on first use; transferToInterpreterAndInvalidate
            // discards compiled code before insert changes the tree.
            if (reverseEqual == null) {
                transferToInterpreterAndInvalidate();
                reverseEqual = insert(DispatchNode.create());
            }
            final Object result = reverseEqual.call(b, "==", a);
            // Ruby truthiness: only nil and false count as not equal.
            return result != Nil.INSTANCE && result != Boolean.FALSE;
        }

    }

    @CoreMethod(names = "<=>", required = 1)
    public abstract static class CompareNode extends FloatOperatorNode {

        /**
         * NaN on either side answers nil; every numeric case below also guards against NaN, so no
         * ordered comparison ever sees it.
         */
        @Specialization(guards = "isNaN(a)")
        protected Object compareFirstNaN(double a, Object b) {
            return nil;
        }

        @Specialization(guards = "isNaN(b)")
        protected Object compareSecondNaN(Object a, double b) {
            return nil;
        }

        @Specialization(guards = "!isNaN(a)")
        protected int compare(double a, long b) {
            // compare works from the Integer's side, so its result is negated; for example 2.5 <=>
            // 2 gives 1.
            return -NumericOperations.compare(b, a);
        }

        @Specialization(guards = "isInfinity(a)")
        protected int compareInfinity(double a, RubyBignum b) {
            // An infinite Float lies beyond any bignum, so only its sign matters and the bignum is
            // never converted.
            return a < 0 ? -1 : 1;
        }

        @Specialization(guards = { "!isNaN(a)", "!isInfinity(a)" })
        protected int compareBignum(double a, RubyBignum b) {
            // A finite receiver against a bignum, again negated from the bignum's side.
            return -NumericOperations.compare(b.value, a);
        }

        @Specialization(guards = { "!isNaN(a)", "!isNaN(b)" })
        protected int compare(double a, double b) {
            // Neither operand is NaN here, so exactly one branch holds, and -0.0 against 0.0 gives
            // 0.
            return a < b ? -1 : (a > b ? 1 : 0);
        }

        @Specialization(guards = { "!isNaN(a)", "!isRubyBignum(b)" })
        protected Object compare(double a, RubyDynamicObject b,
                @Cached DispatchNode redoCompare) {
            // A null pair means coercion failed, and <=> then answers nil instead of raising.
            final Object[] pair = NumericOperations.coerceOrNull(a, b);
            if (pair == null) {
                return nil;
            }
            return redoCompare.call(pair[0], "<=>", pair[1]);
        }

        @Specialization(guards = "!isNaN(a)")
        protected Object compare(double a, Nil b,
                @Cached DispatchNode redoCompare) {
            return nil;
        }

    }

    @CoreMethod(names = ">=", required = 1)
    public abstract static class GreaterEqualNode extends FloatOperatorNode {

        @Specialization
        protected boolean greaterEqual(double a, long b) {
            final int cmp = NumericOperations.compare(b, a);
            // A result of -1 or 0 from b's side means b <= a, that is a >= b.
            return cmp == -1 || cmp == 0;
        }

        @Specialization
        protected boolean greaterEqual(double a, double b) {
            return a >= b;
        }

        @Specialization
        protected boolean greaterEqual(double a, RubyBignum b) {
            final int cmp = NumericOperations.compare(b.value, a);
            return cmp == -1 || cmp == 0;
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object greaterEqualCoerced(double a, Object b,
                @Cached DispatchNode redoCompare,
                @CachedLanguage RubyLanguage language) {
            return redoCompare(redoCompare, a, ">=", b);
        }

    }

    @CoreMethod(names = ">", required = 1)
    public abstract static class GreaterNode extends FloatOperatorNode {

        @Specialization
        protected boolean greater(double a, long b) {
            // A result of -1 from b's side means b < a, that is a > b.
            return NumericOperations.compare(b, a) == -1;
        }

        @Specialization
        protected boolean greater(double a, double b) {
            return a > b;
        }

        @Specialization
        protected boolean greater(double a, RubyBignum b) {
            // The same exact comparison as the long case, with the bignum's full value.
            return NumericOperations.compare(b.value, a) == -1;
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object greaterCoerced(double a, Object b,
                @Cached DispatchNode redoCompare,
                @CachedLanguage RubyLanguage language) {
            return redoCompare(redoCompare, a, ">", b);
        }

    }

    @CoreMethod(names = { "abs", "magnitude" })
    public abstract static class AbsNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected double abs(double value) {
            return Math.abs(value);
        }

    }

    @CoreMethod(names = "infinite?")
    public abstract static class InfiniteNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object infinite(double value) {
            if (Double.isInfinite(value)) {
                // The sign of the infinity as -1 or 1; finite values and NaN give nil.
                return value < 0 ? -1 : 1;
            }
            return nil;
        }

    }

    @CoreMethod(names = "nan?")
    public abstract static class NaNNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean nan(double value) {
            return Double.isNaN(value);
        }

    }

    @CoreMethod(names = "next_float")
    public abstract static class NextFloatNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected double nextFloat(double value) {
            // The adjacent larger double; from the largest finite double it gives Infinity.
            return Math.nextUp(value);
        }

    }

    @CoreMethod(names = "prev_float")
    public abstract static class PrevFloatNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected double prevFloat(double value) {
            // The adjacent smaller double; both 0.0 and -0.0 give the negative of the smallest
            // subnormal.
            return Math.nextDown(value);
        }

    }

    /**
     * Turns an integral double into an Integer; NaN and the infinities raise FloatDomainError.
     */
    public abstract static class FloatToIntegerPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private FixnumOrBignumNode fixnumOrBignum = new FixnumOrBignumNode();
        private final BranchProfile errorProfile = BranchProfile.create();

        protected Object toInteger(double integral) {
            // NaN and the infinities have no Integer form, and fixnumOrBignum needs a finite
            // value, so they raise FloatDomainError with the to_s text as the message.
            if (Double.isNaN(integral) || Double.isInfinite(integral)) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().floatDomainError(NumericOperations.floatToString(integral), this));
            }
            // The value is already integral here, so fixnumOrBignum loses nothing in truncating
            // it.
            return fixnumOrBignum.fixnumOrBignum(integral);
        }

    }

    @Primitive(name = "float_ceil")
    public abstract static class FloatCeilPrimitiveNode extends FloatToIntegerPrimitiveNode {

        @Specialization
        protected Object ceil(double value) {
            // Math.ceil already gives an integral double; for example 2.1 gives 3.0, and -0.5
            // gives -0.0, which becomes 0.
            return toInteger(Math.ceil(value));
        }

    }

    /**
     * ndigits > 0: rounds the decimal form of the Float, as to_s shows it, up at that digit.
     */
    @Primitive(name = "float_ceil_ndigits", lowerFixnum = 1)
    public abstract static class FloatCeilNDigitsPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected double ceilNDigits(double value, int ndigits) {
            // For example 1.21 with ndigits 1 is rounded up to 1.3.
            return roundDecimal(value, ndigits, RoundingMode.CEILING);
        }

    }

    @Primitive(name = "float_floor")
    public abstract static class FloatFloorPrimitiveNode extends FloatToIntegerPrimitiveNode {

        @Specialization
        protected Object floor(double value) {
            return toInteger(Math.floor(value));
        }

    }

    @Primitive(name = "float_floor_ndigits", lowerFixnum = 1)
    public abstract static class FloatFloorNDigitsPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected double floorNDigits(double value, int ndigits) {
            // For example 1.29 with ndigits 1 gives 1.2, and -1.21 gives -1.3.
            return roundDecimal(value, ndigits, RoundingMode.FLOOR);
        }

    }

    /**
     * Rounding to the nearest Integer; the three primitives differ in how they break a tie. The
     * int and long cases need no FixnumOrBignumNode: a value within their range stays so rounded.
     */
    @ImportStatic({ RubyGuards.class, FloatRoundGuards.class })
    public abstract static class FloatRoundPrimitiveNode extends PrimitiveArrayArgumentsNode {

        // The guard tests the unrounded value strictly inside int range, so its rounding still
        // fits; for example 2147483646.7 rounds to 2147483647.
        @Specialization(guards = { "fitsInInteger(value)", "isPositive(value)" })
        protected int roundFittingIntPositive(double value) {
            return (int) roundedPositive(value);
        }

        @Specialization(guards = { "fitsInInteger(value)", "!isPositive(value)" })
        protected int roundFittingIntNegative(double value) {
            return (int) roundedNegative(value);
        }

        // This case replaces the int one, so once a value outside int range is seen, results stay
        // long even when small.
        @Specialization(guards = { "fitsInLong(value)", "isPositive(value)" }, replaces = "roundFittingIntPositive")
        protected long roundFittingLongPositive(double value) {
            return (long) roundedPositive(value);
        }

        @Specialization(guards = { "fitsInLong(value)", "!isPositive(value)" }, replaces = "roundFittingIntNegative")
        protected long roundFittingLongNegative(double value) {
            return (long) roundedNegative(value);
        }

        // Infinities and values beyond long range reach these two general cases, and toInteger
        // rejects NaN and the infinities.
        @Specialization(guards = "isPositive(value)", replaces = { "roundFittingIntPositive", "roundFittingLongPositive" })
        protected Object roundPositive(double value,
                @Cached("new()") FixnumOrBignumNode fixnumOrBignum) {
            return toInteger(roundedPositive(value), fixnumOrBignum);
        }

        @Specialization(guards = "!isPositive(value)", replaces = { "roundFittingIntNegative", "roundFittingLongNegative" })
        protected Object roundNegative(double value,
                @Cached("new()") FixnumOrBignumNode fixnumOrBignum) {
            return toInteger(roundedNegative(value), fixnumOrBignum);
        }

        /**
         * The rounding of value >= 0 (or NaN), an integral double.
         */
        protected abstract double roundedPositive(double value);

        /**
         * The rounding of value < 0, an integral double.
         */
        protected abstract double roundedNegative(double value);

        private Object toInteger(double integral, FixnumOrBignumNode fixnumOrBignum) {
            // The same domain check as FloatToIntegerPrimitiveNode, but without a branch profile.
            if (Double.isNaN(integral) || Double.isInfinite(integral)) {
                throw new RaiseException(getContext(),
                        coreExceptions().floatDomainError(NumericOperations.floatToString(integral), this));
            }
            return fixnumOrBignum.fixnumOrBignum(integral);
        }

    }

    /**
     * Ties to the even neighbour.
     */
    @Primitive(name = "float_round_even")
    public abstract static class FloatRoundEvenPrimitiveNode extends FloatRoundPrimitiveNode {

        @Override
        protected double roundedPositive(double value) {
            // Math.rint breaks ties toward the even neighbour for either sign; for example 2.5
            // gives 2.0 and -3.5 gives -4.0.
            return Math.rint(value);
        }

        @Override
        protected double roundedNegative(double value) {
            return Math.rint(value);
        }

    }

    /**
     * Ties away from zero.
     */
    @Primitive(name = "float_round_up")
    public abstract static class FloatRoundUpPrimitiveNode extends FloatRoundPrimitiveNode {

        @Override
        protected double roundedPositive(double value) {
            final double floor = Math.floor(value);
            // The fractional part decides: 2.5 has 0.5 and goes to 3.0, while 2.4 stays at 2.0.
            return value - floor >= 0.5 ? floor + 1.0 : floor;
        }

        @Override
        protected double roundedNegative(double value) {
            final double ceil = Math.ceil(value);
            // Mirrors the positive case from the ceiling, so -2.5 gives -3.0.
            return ceil - value >= 0.5 ? ceil - 1.0 : ceil;
        }

    }

    /**
     * Ties toward zero.
     */
    @Primitive(name = "float_round_down")
    public abstract static class FloatRoundDownPrimitiveNode extends FloatRoundPrimitiveNode {

        @Override
        protected double roundedPositive(double value) {
            final double floor = Math.floor(value);
            // The fraction must be strictly above 0.5, so 2.5 stays at 2.0 while 2.6 gives 3.0.
            return value - floor > 0.5 ? floor + 1.0 : floor;
        }

        @Override
        protected double roundedNegative(double value) {
            final double ceil = Math.ceil(value);
            // So -2.5 stays at -2.0, while -2.6 gives -3.0.
            return ceil - value > 0.5 ? ceil - 1.0 : ceil;
        }

    }

    @CoreMethod(names = { "to_i", "to_int" })
    public abstract static class ToINode extends CoreMethodArrayArgumentsNode {

        @Child private FixnumOrBignumNode fixnumOrBignum = new FixnumOrBignumNode();

        public abstract Object executeToI(double value);

        @Specialization
        protected Object toI(double value,
                @Cached BranchProfile errorProfile) {
            // Checked first because fixnumOrBignum cannot convert NaN or the infinities.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().floatDomainError(NumericOperations.floatToString(value), this));
            }
            // Truncates toward zero; for example -3.7 gives -3, and 1e20, beyond long range, gives
            // a RubyBignum.
            return fixnumOrBignum.fixnumOrBignum(value);
        }

    }

    @CoreMethod(names = "to_f")
    public abstract static class ToFNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected double toF(double value) {
            return value;
        }

    }

    @CoreMethod(names = { "to_s", "inspect" })
    public abstract static class ToSNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString toS(double value) {
            // floatToString produces only ASCII characters, so the string is encoded as US-ASCII.
            return StringOperations.createString(getContext(),
                    RopeOperations.encodeAscii(floatToString(value), USASCIIEncoding.INSTANCE));
        }

    }

    /**
     * [digits, decimal exponent, sign, number of digits]: the shortest digits that read back as the
     * Float, with the value 0.digits * 10**exponent; sign is 1 for a negative Float.
     */
    @CoreMethod(names = "dtoa", visibility = Visibility.PRIVATE)
    public abstract static class DToANode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray dToA(double value) {
            // 1 / value tells -0.0, which gives -Infinity, apart from 0.0; NaN gets sign 0.
            final int sign = value < 0 || (value == 0.0 && 1 / value < 0) ? 1 : 0;
            final String digits;
            final int exponent;
            if (value == 0.0 || Double.isNaN(value) || Double.isInfinite(value)) {
                // Zero gives the digits 0 with exponent 1; NaN and the infinities take their text
                // with the sign removed and exponent 0.
                digits = value == 0.0 ? "0" : NumericOperations.floatToString(Math.abs(value));
                exponent = value == 0.0 ? 1 : 0;
            } else {
                final BigDecimal decimal = shortestDecimal(Math.abs(value));
                digits = decimal.unscaledValue().toString();
                // For example 1.5 has digits 15 and scale 1, so exponent = 2 - 1 = 1, as 0.15 *
                // 10**1 is 1.5. For 100.0 the digits are 1 with scale -2, so the exponent is 3.
                exponent = digits.length() - decimal.scale();
            }
            final RubyString string = StringOperations.createString(getContext(),
                    RopeOperations.encodeAscii(digits, USASCIIEncoding.INSTANCE));
            return ArrayHelpers.createArray(getContext(),
                    new Object[]{ string, exponent, sign, digits.length() });
        }

    }

    public abstract static class FloatRoundGuards {

        /**
         * The rounding of the value is within the range of int.
         */
        public static boolean fitsInInteger(double value) {
            // The strict bounds leave room for rounding: a value just inside either end still
            // rounds to a value within int range.
            return Integer.MIN_VALUE < value && value < Integer.MAX_VALUE;
        }

        /**
         * The rounding of the value is within the range of long.
         */
        public static boolean fitsInLong(double value) {
            // 2**63 is exactly representable as a double, and doubles this close to it are already
            // integral, so any value strictly inside rounds to a value within long range.
            return -0x1p63 < value && value < 0x1p63;
        }

    }

    // region Decimal forms
    /**
     * The decimal with the fewest digits that reads back as the finite, positive value, without
     * trailing zeros.
     */
    @TruffleBoundary
    public static BigDecimal shortestDecimal(double value) {
        // new BigDecimal(double) holds the exact binary value, which for 0.1 has far more digits
        // than 0.1 itself.
        final BigDecimal exact = new BigDecimal(value);
        // Precisions are tried from 1 upward until one reads back as the same double; for example
        // 0.1 succeeds at 1 digit and 1.0/3 at 16.
        for (int precision = 1; precision < 17; precision++) {
            final BigDecimal rounded = exact.round(new MathContext(precision, RoundingMode.HALF_EVEN));
            if (rounded.doubleValue() == value) {
                // Trailing zeros are stripped so that 100 becomes 1E+2, that is the unscaled
                // digits 1 with scale -2.
                return rounded.stripTrailingZeros();
            }
        }
        // Seventeen significant digits always identify a double, so the search ends here.
        return exact.round(new MathContext(17, RoundingMode.HALF_EVEN)).stripTrailingZeros();
    }

    /**
     * Float#to_s: plain up to 16 digits before the point and 3 zeros after it, else with an
     * exponent.
     */
    @TruffleBoundary
    public static String floatToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return NumericOperations.floatToString(value);
        } else if (value == 0.0) {
            // -0.0 is told apart by 1 / value, which gives -Infinity only for it.
            return 1 / value < 0 ? "-0.0" : "0.0";
        }
        final StringBuilder builder = new StringBuilder();
        if (value < 0) {
            builder.append('-');
        }
        final BigDecimal decimal = shortestDecimal(Math.abs(value));
        final String digits = decimal.unscaledValue().toString();
        final int exponent = digits.length() - decimal.scale();
        // For example 123.45 has digits 12345 and exponent 3 and prints plainly, while 1e16 has
        // exponent 17 and takes the exponent form, 1.0e+16.
        if (exponent > 0 && exponent <= 16) {
            if (digits.length() <= exponent) {
                // Every digit lies before the point, so zeros fill the gap up to the exponent and
                // .0 follows; 100.0 is built from 1, 00 and .0.
                builder.append(digits).append("0".repeat(exponent - digits.length())).append(".0");
            } else {
                builder.append(digits, 0, exponent).append('.').append(digits, exponent, digits.length());
            }
        } else if (exponent <= 0 && exponent > -4) {
            // Values from 0.001 up to 1 print plainly; 0.0012 has digits 12 and exponent -2, so
            // two zeros follow the 0. before the 12.
            builder.append("0.").append("0".repeat(-exponent)).append(digits);
        } else {
            // The exponent form has one digit before the point and at least one after. For example
            // 0.00001 has exponent -4, so e = -5 and it prints as 1.0e-05, with the exponent
            // padded to two digits.
            builder.append(digits.charAt(0)).append('.');
            builder.append(digits.length() > 1 ? digits.substring(1) : "0");
            final int e = exponent - 1;
            builder.append('e').append(e < 0 ? '-' : '+');
            builder.append(Math.abs(e) < 10 ? "0" : "").append(Math.abs(e));
        }
        return builder.toString();
    }

    @TruffleBoundary
    static double roundDecimal(double value, int ndigits, RoundingMode mode) {
        if (value == 0.0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Rounding works on the shortest decimal, not the exact binary value; a negative value is
        // handled by its magnitude and negated, so CEILING and FLOOR keep their direction on the
        // number line.
        final BigDecimal decimal = value < 0
                ? shortestDecimal(-value).negate()
                : shortestDecimal(value);
        // Nothing is rounded when the decimal has no more places than ndigits. For example 1.1
        // with ndigits 1 comes back unchanged, though its exact binary value lies slightly above
        // 1.1 and would round up to 1.2.
        if (decimal.scale() <= ndigits) {
            return value;
        }
        // doubleValue takes the nearest double to the rounded decimal; for example 1.25 rounded up
        // to one place becomes 1.3.
        return decimal.setScale(ndigits, mode).doubleValue();
    }
    // endregion

}
