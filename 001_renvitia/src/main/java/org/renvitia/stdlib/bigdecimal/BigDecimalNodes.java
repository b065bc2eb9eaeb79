/*
 * Implements Ruby BigDecimal's arithmetic, comparison, rounding, conversion and query methods,
 * with one node class per method. Each node splits on whether its operands are normal or special,
 * and hands the special cases to the helpers in BigDecimalCoreMethodNode. Binary operators wrap
 * their second child so that Integers and Floats arrive already as BigDecimals. Any other operand
 * is sent back through Ruby's coerce protocol with the same method name. Every java.math call goes
 * through the Arith holder, which keeps it behind a Truffle boundary.
 */
package org.renvitia.stdlib.bigdecimal;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.numeric.NumericOperations;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The methods of BigDecimal over java.math.BigDecimal. The special values (NaN, the infinities and
 * -0) follow IEEE arithmetic; a special result goes through CreateBigDecimalNode, which raises when
 * BigDecimal.mode asks for the exception. The Ruby side (numbers.rb) adds to_s and the rest.
 */
@CoreModule(value = "BigDecimal", isClass = true)
public abstract class BigDecimalNodes {

    /**
     * BigDecimal(value, digits, exception): digits 0 means exact.
     */
    @Primitive(name = "bigdecimal_new")
    public abstract static class NewNode extends BigDecimalCoreMethodNode {

        /**
         * checkConvertible runs first, so a value that is neither a Ruby object nor a number
         * raises TypeError before any conversion is tried.
         */
        @Specialization
        protected RubyBigDecimal newBigDecimal(Object value, NotProvided digits, boolean strict) {
            checkConvertible(value);
            return createBigDecimal(value);
        }

        /**
         * The convertibility check comes before the precision check, so a value failing both
         * reports the TypeError. A digits value of 0 is passed on unchanged.
         */
        @Specialization
        protected RubyBigDecimal newBigDecimal(Object value, int digits, boolean strict) {
            checkConvertible(value);
            if (digits < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("negative precision", this));
            }
            return createBigDecimal(value, digits);
        }

        /**
         * Any RubyDynamicObject passes, leaving its conversion to CreateBigDecimalNode; only
         * values that are neither such objects nor Ruby numbers are rejected.
         */
        private void checkConvertible(Object value) {
            if (!(value instanceof RubyDynamicObject) && !RubyGuards.isRubyNumber(value)) {
                throw new RaiseException(getContext(),
                        coreExceptions().typeErrorCantConvertInto(value, "BigDecimal", this));
            }
        }

    }

    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = "+", required = 1)
    public abstract static class AddOpNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * Both operands finite: the sum is exact with no rounding, so 0.1 + 0.2 is exactly 0.3.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object add(RubyBigDecimal a, RubyBigDecimal b) {
            return normal(Arith.add(a.value, b.value, MathContext.UNLIMITED));
        }

        /**
         * At least one operand is special, so addSpecial's rules apply: Infinity + -Infinity is
         * NaN and -0 + -0 stays -0.
         */
        @Specialization(guards = { "!isNormal(a) || !isNormal(b)" })
        protected Object addSpecial(RubyBigDecimal a, RubyBigDecimal b) {
            return addSpecial(a, b, MathContext.UNLIMITED);
        }

        /**
         * b is still not a BigDecimal after the wrapper, such as a Rational. b.coerce(a) then
         * decides the receiver, and + is dispatched again on the pair.
         */
        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object addCoerced(RubyBigDecimal a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "+", b);
        }

    }

    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @NodeChild(value = "precision", type = RubyNode.class)
    @CoreMethod(names = "add", required = 2)
    public abstract static class AddNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * Unlike +, the sum is rounded to precision significant digits using the BigDecimal.mode
         * rounding. Precision 0 keeps it exact and a negative precision raises. Example:
         * add(1.23456, 0, 3) gives 1.23 under HALF_UP.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object add(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return normal(Arith.add(a.value, b.value, precisionContext(precision)));
        }

        @Specialization(guards = { "!isNormal(a) || !isNormal(b)" })
        protected Object addSpecial(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return addSpecial(a, b, precisionContext(precision));
        }

        /**
         * The precision is forwarded as an extra argument, so the coerced receiver gets add(b',
         * precision).
         */
        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object addCoerced(RubyBigDecimal a, Object b, int precision,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "add", b, precision);
        }

    }

    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = "-", required = 1)
    public abstract static class SubOpNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * Both finite: the difference is exact.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object sub(RubyBigDecimal a, RubyBigDecimal b) {
            return normal(Arith.sub(a.value, b.value, MathContext.UNLIMITED));
        }

        /**
         * a - b is computed as a + (-b). negated raises no mode exception for a special b, so
         * Infinity - Infinity becomes Infinity + -Infinity, which is NaN.
         */
        @Specialization(guards = { "!isNormal(a) || !isNormal(b)" })
        protected Object subSpecial(RubyBigDecimal a, RubyBigDecimal b) {
            return addSpecial(a, negated(b), MathContext.UNLIMITED);
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object subCoerced(RubyBigDecimal a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "-", b);
        }

    }

    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @NodeChild(value = "precision", type = RubyNode.class)
    @CoreMethod(names = "sub", required = 2)
    public abstract static class SubNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * Rounded like add: precision significant digits in the BigDecimal.mode rounding, with 0
         * exact and a negative value raising.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object sub(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return normal(Arith.sub(a.value, b.value, precisionContext(precision)));
        }

        @Specialization(guards = { "!isNormal(a) || !isNormal(b)" })
        protected Object subSpecial(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return addSpecial(a, negated(b), precisionContext(precision));
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object subCoerced(RubyBigDecimal a, Object b, int precision,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "sub", b, precision);
        }

    }

    @CoreMethod(names = "-@")
    public abstract static class NegNode extends BigDecimalCoreMethodNode {

        /**
         * A non-zero finite value flips sign exactly. Zero is excluded because its negation must
         * be the special -0, which negating BigDecimal.ZERO cannot produce.
         */
        @Specialization(guards = { "isNormal(value)", "!isNormalZero(value)" })
        protected Object negNormal(RubyBigDecimal value) {
            return normal(Arith.negate(value.value));
        }

        /**
         * Zero becomes -0 through special, unlike negated, which constructs -0 directly.
         */
        @Specialization(guards = { "isNormal(value)", "isNormalZero(value)" })
        protected Object negNormalZero(RubyBigDecimal value) {
            return special(BigDecimalType.NEGATIVE_ZERO);
        }

        /**
         * NaN is returned as the same object, -0 becomes a normal zero, and negated swaps the
         * infinities. The profiles only record which branch is taken.
         */
        @Specialization(guards = "!isNormal(value)")
        protected Object negSpecial(RubyBigDecimal value,
                @Cached ConditionProfile nanProfile,
                @Cached ConditionProfile negZeroProfile,
                @Cached ConditionProfile infProfile) {
            if (nanProfile.profile(value.type == BigDecimalType.NAN)) {
                return value;
            } else if (negZeroProfile.profile(value.type == BigDecimalType.NEGATIVE_ZERO)) {
                return normal(BigDecimal.ZERO);
            }
            return negated(value);
        }

    }

    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = "*", required = 1)
    public abstract static class MultOpNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * The product is exact, and a zero product gets its sign from the operands, so 0 * -3 is
         * -0.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object mult(RubyBigDecimal a, RubyBigDecimal b) {
            return multiply(a, b, MathContext.UNLIMITED);
        }

        /**
         * The three special guards are disjoint and all reach multiplySpecial. For example, 2 *
         * Infinity is Infinity and Infinity * 0 is NaN.
         */
        @Specialization(guards = { "isNormal(a)", "isSpecial(b)" })
        protected Object multNormalSpecial(RubyBigDecimal a, RubyBigDecimal b) {
            return multiplySpecial(a, b);
        }

        @Specialization(guards = { "!isNormal(a)", "isNormal(b)" })
        protected Object multSpecialNormal(RubyBigDecimal a, RubyBigDecimal b) {
            return multiplySpecial(a, b);
        }

        @Specialization(guards = { "!isNormal(a)", "isSpecial(b)" })
        protected Object multSpecial(RubyBigDecimal a, RubyBigDecimal b) {
            return multiplySpecial(a, b);
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object multCoerced(RubyBigDecimal a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "*", b);
        }

    }

    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @NodeChild(value = "precision", type = RubyNode.class)
    @CoreMethod(names = "mult", required = 2)
    public abstract static class MultNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * The product is rounded to precision significant digits, with 0 exact. Example: mult(1.5,
         * 1.5, 2) gives 2.3 under HALF_UP, since 2.25 rounds up.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object mult(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return multiply(a, b, precisionContext(precision));
        }

        @Specialization(guards = { "isNormal(a)", "isSpecial(b)" })
        protected Object multNormalSpecial(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return multiplySpecial(a, b);
        }

        @Specialization(guards = { "!isNormal(a)", "isNormal(b)" })
        protected Object multSpecialNormal(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return multiplySpecial(a, b);
        }

        @Specialization(guards = { "!isNormal(a)", "isSpecial(b)" })
        protected Object multSpecial(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return multiplySpecial(a, b);
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object multCoerced(RubyBigDecimal a, Object b, int precision,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "mult", b, precision);
        }

    }

    /**
     * a / b with DIVISION_DIGITS, or the digits of a and b together.
     */
    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = { "/", "quo" }, required = 1)
    public abstract static class DivOpNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        // Precision 0 makes divide pick max(DIVISION_DIGITS, digits of a + digits of b), so 1 / 3
        // yields 18 threes after the point. A normal zero divisor goes to divideByZero.
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object div(RubyBigDecimal a, RubyBigDecimal b) {
            return divide(a, b, 0);
        }

        // Any special operand goes to divideSpecial: 1 / Infinity is 0, and Infinity / Infinity is
        // NaN. 1 / -0 is -Infinity or a ZeroDivisionError, depending on BigDecimal.mode.
        @Specialization(guards = { "isNormal(a)", "isSpecial(b)" })
        protected Object divNormalSpecial(RubyBigDecimal a, RubyBigDecimal b) {
            return divideSpecial(a, b);
        }

        @Specialization(guards = { "!isNormal(a)", "isNormal(b)" })
        protected Object divSpecialNormal(RubyBigDecimal a, RubyBigDecimal b) {
            return divideSpecial(a, b);
        }

        @Specialization(guards = { "!isNormal(a)", "isSpecial(b)" })
        protected Object divSpecialSpecial(RubyBigDecimal a, RubyBigDecimal b) {
            return divideSpecial(a, b);
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object divCoerced(RubyBigDecimal a, Object b,
                @Cached DispatchNode redoCoerced,
                @CachedLanguage RubyLanguage language) {
            return redoCoerced(redoCoerced, a, "/", b);
        }

    }

    /**
     * div(b): the quotient rounded down, an Integer; div(b, digits): the quotient with that many
     * digits (0: as /).
     */
    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @NodeChild(value = "precision", type = RubyNode.class)
    @CoreMethod(names = "div", required = 1, optional = 1)
    public abstract static class DivNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * With no precision the result is an Integer: floor(a / b), normalized to Fixnum or
         * Bignum, so -7.div(2) is -4. A zero divisor always raises here, whatever BigDecimal.mode
         * says.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object div(RubyBigDecimal a, RubyBigDecimal b, NotProvided precision,
                @Cached ConditionProfile bZeroProfile,
                @Cached DispatchNode floorNode) {
            if (bZeroProfile.profile(isNormalZero(b))) {
                throw zeroDivisionError();
            }
            return FixnumOrBignumNode.normalize(Arith.floorDivide(a.value, b.value));
        }

        /**
         * With a precision, div works like / rounded to that many digits, and 0 uses the same
         * automatic digits as /. A zero divisor goes through divideByZero and so follows
         * BigDecimal.mode.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object div(RubyBigDecimal a, RubyBigDecimal b, int precision,
                @Cached ConditionProfile zeroPrecisionProfile) {
            if (zeroPrecisionProfile.profile(precision == 0)) {
                return divide(a, b, 0);
            }
            return divide(a, b, precision);
        }

        /**
         * The Integer form with a special divisor: -0 raises ZeroDivisionError and NaN raises
         * FloatDomainError. Otherwise b is an infinity. The result is 0 when a is zero or has b's
         * sign, and -1 otherwise, so 5.div(-Infinity) is -1.
         */
        @Specialization(guards = { "isNormal(a)", "isSpecial(b)" })
        protected Object divNormalSpecial(RubyBigDecimal a, RubyBigDecimal b, NotProvided precision,
                @Cached ConditionProfile negativeZeroProfile,
                @Cached ConditionProfile nanProfile) {
            if (negativeZeroProfile.profile(b.type == BigDecimalType.NEGATIVE_ZERO)) {
                throw zeroDivisionError();
            } else if (nanProfile.profile(b.type == BigDecimalType.NAN)) {
                throw floatDomainError("Computation results to 'NaN'(Not a Number)");
            }
            // a finite number divided by an infinity, rounded down
            return a.value.signum() == 0 || (a.value.signum() > 0) == (b.type == BigDecimalType.POSITIVE_INFINITY)
                    ? 0
                    : -1;
        }

        /**
         * With a precision, special cases return BigDecimal results from divideSpecial instead of
         * raising.
         */
        @Specialization(guards = { "isNormal(a)", "isSpecial(b)" })
        protected Object divNormalSpecial(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return divideSpecial(a, b);
        }

        /**
         * The Integer form with a special dividend: a normal zero b raises first. NaN and the
         * infinities have no Integer quotient and raise FloatDomainError. What remains is -0 over
         * a non-zero finite b, which gives 0.
         */
        @Specialization(guards = { "!isNormal(a)", "isNormal(b)" })
        protected Object divSpecialNormal(RubyBigDecimal a, RubyBigDecimal b, NotProvided precision,
                @Cached ConditionProfile zeroDivisionProfile,
                @Cached ConditionProfile nanProfile,
                @Cached ConditionProfile infinityProfile) {
            if (zeroDivisionProfile.profile(isNormalZero(b))) {
                throw zeroDivisionError();
            } else if (nanProfile.profile(a.type == BigDecimalType.NAN)) {
                throw floatDomainError("Computation results to 'NaN'(Not a Number)");
            } else if (infinityProfile.profile(isInfinite(a))) {
                throw floatDomainError("Computation results to 'Infinity'");
            }
            return 0;
        }

        @Specialization(guards = { "!isNormal(a)", "isNormal(b)" })
        protected Object divSpecialNormal(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return divideSpecial(a, b);
        }

        /**
         * Both special: a -0 divisor raises ZeroDivisionError. NaN on either side, or an infinite
         * dividend, raises FloatDomainError. That leaves -0 over an infinity, which gives 0.
         */
        @Specialization(guards = { "!isNormal(a)", "isSpecial(b)" })
        protected Object divSpecialSpecial(RubyBigDecimal a, RubyBigDecimal b, NotProvided precision,
                @Cached ConditionProfile negZeroProfile,
                @Cached ConditionProfile nanProfile) {
            if (negZeroProfile.profile(b.type == BigDecimalType.NEGATIVE_ZERO)) {
                throw zeroDivisionError();
            } else if (nanProfile.profile(a.type == BigDecimalType.NAN || b.type == BigDecimalType.NAN ||
                    isInfinite(a))) {
                throw floatDomainError("Computation results to 'NaN'(Not a Number)");
            }
            return 0;
        }

        @Specialization(guards = { "!isNormal(a)", "isSpecial(b)" })
        protected Object divSpecialSpecial(RubyBigDecimal a, RubyBigDecimal b, int precision) {
            return divideSpecial(a, b);
        }

        /**
         * Only b' is forwarded, so the receiver's one-argument div applies; the overload below
         * also forwards the precision.
         */
        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object divCoerced(RubyBigDecimal a, Object b, NotProvided precision,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "div", b);
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object divCoerced(RubyBigDecimal a, Object b, int precision,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "div", b, precision);
        }

    }

    /**
     * [a.div(b) as a BigDecimal, a.modulo(b)].
     */
    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = "divmod", required = 1)
    public abstract static class DivModNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * Both finite and non-zero: floorDivMod gives a floored quotient and a modulo with b's
         * sign, so -7 divmod 2 is [-4, 1]. Both parts are BigDecimals.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)", "!isNormalZero(a)", "!isNormalZero(b)" })
        protected Object divmod(RubyBigDecimal a, RubyBigDecimal b) {
            final BigDecimal[] divMod = Arith.floorDivMod(a.value, b.value);
            return pair(normal(divMod[0]), normal(divMod[1]));
        }

        /**
         * A normal zero dividend short-cuts to [0, 0] without dividing.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)", "isNormalZero(a)", "!isNormalZero(b)" })
        protected Object divmodZeroDividend(RubyBigDecimal a, RubyBigDecimal b) {
            return pair(normal(BigDecimal.ZERO), normal(BigDecimal.ZERO));
        }

        /**
         * A normal zero divisor always raises, whatever BigDecimal.mode says, and this includes 0
         * divmod 0.
         */
        @Specialization(guards = { "isNormal(a)", "isNormalZero(b)" })
        protected Object divmodZeroDivisor(RubyBigDecimal a, RubyBigDecimal b) {
            throw zeroDivisionError();
        }

        /**
         * A zero b, 0 or -0, raises. NaN anywhere, or an infinite a, gives [NaN, NaN]. An infinite
         * b gives [0, a] when a is zero or has b's sign and [-1, b] otherwise, so 5 divmod
         * -Infinity is [-1, -Infinity]. The only case left is -0 over a non-zero finite b.
         */
        @Specialization(guards = "!isNormal(a) || !isNormal(b)")
        protected Object divmodSpecial(RubyBigDecimal a, RubyBigDecimal b,
                @Cached DispatchNode signCall,
                @Cached IntegerCastNode signIntegerCast,
                @Cached ConditionProfile nanProfile,
                @Cached ConditionProfile normalNegProfile,
                @Cached ConditionProfile negNormalProfile,
                @Cached ConditionProfile infinityProfile) {
            if (isZero(b)) {
                throw zeroDivisionError();
            } else if (nanProfile.profile(a.type == BigDecimalType.NAN || b.type == BigDecimalType.NAN ||
                    isInfinite(a))) {
                return pair(special(BigDecimalType.NAN), special(BigDecimalType.NAN));
            } else if (infinityProfile.profile(isInfinite(b))) {
                if (isZero(a) || isNegative(a) == isNegative(b)) {
                    return pair(normal(BigDecimal.ZERO), a);
                }
                return pair(normal(BigDecimal.ONE.negate()), b);
            }
            // a is -0
            return pair(normal(BigDecimal.ZERO), normal(BigDecimal.ZERO));
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object divmodCoerced(RubyBigDecimal a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "divmod", b);
        }

        /**
         * Builds the two-element Ruby Array result.
         */
        private RubyArray pair(Object a, Object b) {
            return ArrayHelpers.createArray(getContext(), new Object[]{ a, b });
        }

    }

    /**
     * a - b * (a / b truncated): the sign of a.
     */
    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = "remainder", required = 1)
    public abstract static class RemainderNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        /**
         * Java's remainder truncates the quotient, so the result keeps a's sign: -7 remainder 2 is
         * -1, while -7 % 2 is 1.
         */
        @Specialization(guards = { "isNormal(a)", "isNormal(b)", "!isNormalZero(b)" })
        protected Object remainder(RubyBigDecimal a, RubyBigDecimal b) {
            return normal(Arith.remainder(a.value, b.value));
        }

        @Specialization(guards = { "isNormal(a)", "isNormal(b)", "isNormalZero(b)" })
        protected Object remainderZero(RubyBigDecimal a, RubyBigDecimal b) {
            throw zeroDivisionError();
        }

        /**
         * A zero b raises, even -0. NaN, or an infinite a, gives NaN. Otherwise a is returned
         * unchanged, which covers a finite a over an infinity and -0 over a finite b.
         */
        @Specialization(guards = "!isNormal(a) || !isNormal(b)")
        protected Object remainderSpecial(RubyBigDecimal a, RubyBigDecimal b,
                @Cached ConditionProfile zeroProfile) {
            if (zeroProfile.profile(isZero(b))) {
                throw zeroDivisionError();
            } else if (a.type == BigDecimalType.NAN || b.type == BigDecimalType.NAN || isInfinite(a)) {
                return special(BigDecimalType.NAN);
            }
            // b is infinite or a is -0: a finite a remains
            return a;
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object remainderCoerced(RubyBigDecimal a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "remainder", b);
        }

    }

    /**
     * a - b * (a / b rounded down): the sign of b.
     */
    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = { "%", "modulo" }, required = 1)
    public abstract static class ModuloNode extends BigDecimalCoreMethodNode {

        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            return super.coerceB(b);
        }

        // This is the second element of floorDivMod; the floored quotient gives the result b's
        // sign. Example: 7 % -2 has quotient floor(-3.5) = -4, so the modulo is 7 - 8 = -1.
        @Specialization(guards = { "isNormal(a)", "isNormal(b)", "!isNormalZero(b)" })
        protected Object modulo(RubyBigDecimal a, RubyBigDecimal b) {
            return normal(Arith.floorDivMod(a.value, b.value)[1]);
        }

        @Specialization(guards = { "isNormal(a)", "isNormal(b)", "isNormalZero(b)" })
        protected Object moduloZero(RubyBigDecimal a, RubyBigDecimal b) {
            throw zeroDivisionError();
        }

        // A zero b raises, and NaN or an infinite a gives NaN. For an infinite b, a is kept when
        // it is zero or shares b's sign; otherwise b itself is returned, so -3 % Infinity is
        // Infinity. -0 over a finite b gives 0.
        @Specialization(guards = "!isNormal(a) || !isNormal(b)")
        protected Object moduloSpecial(RubyBigDecimal a, RubyBigDecimal b,
                @Cached ConditionProfile nanProfile,
                @Cached ConditionProfile normalNegProfile,
                @Cached ConditionProfile negNormalProfile,
                @Cached ConditionProfile posNegInfProfile,
                @Cached ConditionProfile negPosInfProfile) {
            if (isZero(b)) {
                throw zeroDivisionError();
            } else if (nanProfile.profile(a.type == BigDecimalType.NAN || b.type == BigDecimalType.NAN ||
                    isInfinite(a))) {
                return special(BigDecimalType.NAN);
            } else if (isInfinite(b)) {
                if (isZero(a) || isNegative(a) == isNegative(b)) {
                    return a;
                }
                return b;
            }
            // a is -0
            return normal(BigDecimal.ZERO);
        }

        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object moduloCoerced(RubyBigDecimal a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "%", b);
        }

    }

    /**
     * a ** n for an Integer n, with precision digits if given; a negative n divides.
     */
    @CoreMethod(names = { "**", "power" }, required = 1, optional = 1)
    public abstract static class PowerNode extends BigDecimalCoreMethodNode {

        // Every specialization takes an int exponent; there is none for other exponent types.
        public abstract Object executePower(Object a, Object exponent, Object precision);

        // Without a precision, positive exponents are exact and negative ones divide with
        // automatic digits.
        @Specialization(guards = "isNormal(a)")
        protected Object power(RubyBigDecimal a, int exponent, NotProvided precision) {
            return powerNormal(a, exponent, 0);
        }

        // precision limits the result's significant digits. Positive exponents are rounded by
        // precisionContext, where 0 is exact and a negative value raises. Negative exponents
        // divide with exactly precision digits.
        @Specialization(guards = "isNormal(a)")
        protected Object power(RubyBigDecimal a, int exponent, int precision,
                @Cached ConditionProfile positiveExponentProfile,
                @Cached ConditionProfile zeroProfile,
                @Cached ConditionProfile zeroExponentProfile) {
            return powerNormal(a, exponent, precision);
        }

        // For special bases the exponent's parity decides the sign: (-Infinity)**3 is -Infinity,
        // (-Infinity)**2 is Infinity and (-Infinity)**-3 is -0. Any base except NaN raised to 0
        // gives 1, and the precision is ignored.
        @Specialization(guards = "!isNormal(a)")
        protected Object power(RubyBigDecimal a, int exponent, Object precision,
                @Cached BranchProfile nanProfile,
                @Cached BranchProfile posInfinityProfile,
                @Cached BranchProfile negInfinityProfile,
                @Cached BranchProfile negZeroProfile) {
            final boolean odd = (exponent & 1) != 0;
            switch (a.type) {
                case NAN:
                    nanProfile.enter();
                    return special(BigDecimalType.NAN);
                case POSITIVE_INFINITY:
                    posInfinityProfile.enter();
                    if (exponent == 0) {
                        return normal(BigDecimal.ONE);
                    }
                    return exponent > 0 ? a : normal(BigDecimal.ZERO);
                case NEGATIVE_INFINITY:
                    negInfinityProfile.enter();
                    if (exponent == 0) {
                        return normal(BigDecimal.ONE);
                    } else if (exponent > 0) {
                        return odd ? a : special(BigDecimalType.POSITIVE_INFINITY);
                    }
                    return odd ? special(BigDecimalType.NEGATIVE_ZERO) : normal(BigDecimal.ZERO);
                // Only -0 reaches here, since NaN, the infinities and normal values are handled
                // elsewhere. (-0)**3 is -0, (-0)**2 is 0, (-0)**-1 is -Infinity and (-0)**-2 is
                // Infinity.
                default:
                    negZeroProfile.enter();
                    if (exponent == 0) {
                        return normal(BigDecimal.ONE);
                    } else if (exponent > 0) {
                        return odd ? a : normal(BigDecimal.ZERO);
                    }
                    return special(odd ? BigDecimalType.NEGATIVE_INFINITY : BigDecimalType.POSITIVE_INFINITY);
            }
        }

        // Exponent 0 is checked first, so 0**0 is 1, and 0 raised to a negative power is
        // +Infinity. A negative exponent computes a**-n exactly and then divides 1 by it. Example:
        // 2**-3 is 1/8 with max(18, 1 * 3) = 18 digits, giving 0.125.
        private Object powerNormal(RubyBigDecimal a, int exponent, int precision) {
            if (exponent == 0) {
                return normal(BigDecimal.ONE);
            } else if (isNormalZero(a)) {
                return exponent > 0 ? a : special(BigDecimalType.POSITIVE_INFINITY);
            } else if (exponent > 0) {
                return normal(Arith.pow(a.value, exponent, precisionContext(precision)));
            }
            final BigDecimal power = Arith.pow(a.value, -exponent, MathContext.UNLIMITED);
            final int digits = precision != 0
                    ? precision
                    : Math.max(DIVISION_DIGITS, digits(a.value) * -exponent);
            return normal(Arith.divide(BigDecimal.ONE, power, new MathContext(digits, getRoundMode())));
        }

    }

    /**
     * The square root with at least digits significant digits.
     */
    @CoreMethod(names = "sqrt", required = 1)
    public abstract static class SqrtNode extends BigDecimalCoreMethodNode {

        /**
         * sqrtZeroPrecision calls this again with the digit count it has chosen.
         */
        public abstract Object executeSqrt(RubyBigDecimal value, int precision);

        @Specialization(guards = "precision < 0")
        protected Object sqrtNegativePrecision(RubyBigDecimal a, int precision) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("negative precision", this));
        }

        /**
         * Precision 0 picks max(DIVISION_DIGITS, digits of a), so sqrt(2, 0) uses 18 digits, and
         * special values count as 1 digit. The call then goes back through executeSqrt to a
         * specialization taking precision > 0.
         */
        @Specialization(guards = "precision == 0")
        protected Object sqrtZeroPrecision(RubyBigDecimal a, int precision) {
            return executeSqrt(a, Math.max(DIVISION_DIGITS, isNormal(a) ? digits(a.value) : 1));
        }

        /**
         * Negative finite values raise. Zero and positive values use Java's sqrt, rounded to
         * precision digits in the BigDecimal.mode rounding.
         */
        @Specialization(guards = { "isNormal(a)", "precision > 0" })
        protected Object sqrt(RubyBigDecimal a, int precision,
                @Cached ConditionProfile positiveValueProfile) {
            if (positiveValueProfile.profile(a.value.signum() >= 0)) {
                return normal(Arith.sqrt(a.value, new MathContext(precision, getRoundMode())));
            }
            throw floatDomainError("sqrt of negative value");
        }

        /**
         * NaN and -Infinity raise, while Infinity and -0 are their own roots and are returned
         * unchanged.
         */
        @Specialization(guards = { "!isNormal(a)", "precision > 0" })
        protected Object sqrtSpecial(RubyBigDecimal a, int precision,
                @Cached BranchProfile nanProfile,
                @Cached BranchProfile posInfProfile,
                @Cached BranchProfile negInfProfile,
                @Cached BranchProfile negZeroProfile) {
            switch (a.type) {
                case NAN:
                    nanProfile.enter();
                    throw floatDomainError("sqrt of 'NaN'(Not a Number)");
                case POSITIVE_INFINITY:
                    posInfProfile.enter();
                    return a;
                case NEGATIVE_INFINITY:
                    negInfProfile.enter();
                    throw floatDomainError("sqrt of negative value");
                default:
                    negZeroProfile.enter();
                    return a;
            }
        }

    }

    /**
     * -1, 0 or 1, or nil when a NaN takes part or the other value cannot be compared.
     */
    @NodeChild(value = "a", type = RubyNode.class)
    @NodeChild(value = "b", type = RubyNode.class)
    @CoreMethod(names = "<=>", required = 1)
    public abstract static class CompareNode extends BigDecimalCoreMethodNode {

        /**
         * Integers and Floats are compared as they are.
         */
        @CreateCast("b")
        @Override
        protected RubyNode coerceB(RubyNode b) {
            // Because b is left alone, a Float b can be NaN or infinite here, and those doubles
            // get their own specializations below.
            return b;
        }

        @Specialization(guards = "isNormal(a)")
        protected int compare(RubyBigDecimal a, long b) {
            return Arith.compare(a.value, BigDecimal.valueOf(b));
        }

        /**
         * A finite double is converted exactly, so BigDecimal 0.1 is less than the Float 0.1,
         * whose binary value lies slightly above it.
         */
        @Specialization(guards = { "isNormal(a)", "isFinite(b)" })
        protected Object compareFinite(RubyBigDecimal a, double b) {
            return Arith.compare(a.value, Arith.exact(b));
        }

        /**
         * A finite a is below +Infinity and above -Infinity; a NaN Float makes the comparison nil.
         */
        @Specialization(guards = { "isNormal(a)", "!isFinite(b)" })
        protected Object compareNotFinite(RubyBigDecimal a, double b) {
            if (Double.isNaN(b)) {
                return nil;
            }
            return b > 0 ? -1 : 1;
        }

        @Specialization(guards = "isNormal(a)")
        protected int compare(RubyBigDecimal a, RubyBignum b) {
            return Arith.compare(a.value, Arith.exact(b));
        }

        @Specialization(guards = { "isNormal(a)", "isNormal(b)" })
        protected Object compareNormal(RubyBigDecimal a, RubyBigDecimal b) {
            return Arith.compare(a.value, b.value);
        }

        /**
         * Against an Integer only b's sign matters: -0 <=> 5 is -1 and -0 <=> 0 is 0. A NaN a
         * gives nil.
         */
        @Specialization(guards = "!isNormal(a)")
        protected Object compareSpecial(RubyBigDecimal a, long b) {
            return compareOrdered(a, Long.signum(b));
        }

        @Specialization(guards = { "!isNormal(a)", "isFinite(b)" })
        protected Object compareSpecialFinite(RubyBigDecimal a, double b) {
            return compareOrdered(a, (int) Math.signum(b));
        }

        /**
         * Both are non-finite, so their ranks are compared, with ±Infinity ranked ±2. Infinity <=>
         * Infinity is 0 and -0 <=> Infinity is -1.
         */
        @Specialization(guards = { "!isNormal(a)", "!isFinite(b)" })
        protected Object compareSpecialInfinite(RubyBigDecimal a, double b) {
            if (Double.isNaN(b) || a.type == BigDecimalType.NAN) {
                return nil;
            }
            return Integer.compare(rank(a.type), b > 0 ? 2 : -2);
        }

        @Specialization(guards = "!isNormal(a)")
        protected Object compareSpecialBignum(RubyBigDecimal a, RubyBignum b) {
            return compareOrdered(a, b.value.signum());
        }

        /**
         * A NaN receiver compares as nil against any BigDecimal; the !isNan guard keeps
         * compareSpecial from seeing it.
         */
        @Specialization(guards = { "!isNormal(a)", "isNan(a)" })
        protected Object compareSpecialNan(RubyBigDecimal a, RubyBigDecimal b) {
            return nil;
        }

        /**
         * For a normal a and a special b, the comparison is done from b's side and negated.
         * Example: 3 <=> -Infinity is -(compareOrdered(-Infinity, 1)) = -(-1) = 1. The int cast
         * holds because b is not NaN there. Two specials compare by rank, so -0 <=> -0 is 0.
         */
        @Specialization(guards = { "!isNormal(a) || !isNormal(b)", "!isNan(a)" })
        protected Object compareSpecial(RubyBigDecimal a, RubyBigDecimal b) {
            if (b.type == BigDecimalType.NAN) {
                return nil;
            } else if (isNormal(b)) {
                return compareOrdered(a, b.value.signum());
            } else if (isNormal(a)) {
                return -(int) compareOrdered(b, a.value.signum());
            }
            return Integer.compare(rank(a.type), rank(b.type));
        }

        /**
         * For any other Ruby object, coerceOrNull yields the pair to compare, or null when
         * coercion fails, which gives nil instead of an error.
         */
        @Specialization(guards = "!isRubyBigDecimal(b)")
        protected Object compareCoerced(RubyBigDecimal a, RubyDynamicObject b) {
            final Object[] pair = NumericOperations.coerceOrNull(a, b);
            if (pair == null) {
                return nil;
            }
            return DispatchNode.getUncached().call(pair[0], "<=>", pair[1]);
        }

        /**
         * Anything no specialization takes gives nil.
         */
        @Fallback
        protected Object compareCoercedFallback(Object a, Object b) {
            return nil;
        }

        /**
         * The comparison of a special a (not NaN) with a finite b, whose sign is given.
         */
        private Object compareOrdered(RubyBigDecimal a, int bSign) {
            // -0 acts as zero, so its result is the opposite of b's sign. An infinity is above or
            // below every finite b, whatever b's sign.
            switch (a.type) {
                case NAN:
                    return nil;
                case NEGATIVE_ZERO:
                    return -bSign;
                default:
                    return rank(a.type) > 0 ? 1 : -1;
            }
        }

        /**
         * The order of the kinds of value: -Infinity, finite (including -0), Infinity.
         */
        private static int rank(BigDecimalType type) {
            // NaN also ranks 0, so callers must rule it out before comparing ranks.
            switch (type) {
                case NEGATIVE_INFINITY:
                    return -2;
                case POSITIVE_INFINITY:
                    return 2;
                default:
                    return 0;
            }
        }

    }

    @CoreMethod(names = "zero?")
    public abstract static class ZeroNode extends BigDecimalCoreMethodNode {

        /**
         * A normal zero of any scale, such as 0.000, has signum 0.
         */
        @Specialization(guards = "isNormal(value)")
        protected boolean zeroNormal(RubyBigDecimal value) {
            return value.value.signum() == 0;
        }

        /**
         * -0 counts as a zero; NaN and the infinities do not.
         */
        @Specialization(guards = "!isNormal(value)")
        protected boolean zeroSpecial(RubyBigDecimal value) {
            return value.type == BigDecimalType.NEGATIVE_ZERO;
        }

    }

    /**
     * BigDecimal::SIGN_*: NaN 0, +0 1, -0 -1, finite ±2, infinite ±3.
     */
    @CoreMethod(names = "sign")
    public abstract static class SignNode extends BigDecimalCoreMethodNode {

        /**
         * A normal zero is +0 whatever its scale.
         */
        @Specialization(guards = { "isNormal(value)", "isNormalZero(value)" })
        protected int signNormalZero(RubyBigDecimal value) {
            return 1;
        }

        @Specialization(guards = { "isNormal(value)", "!isNormalZero(value)" })
        protected int signNormal(RubyBigDecimal value,
                @Cached ConditionProfile positiveProfile) {
            return positiveProfile.profile(value.value.signum() > 0) ? 2 : -2;
        }

        /**
         * NaN reaches the default and gives 0.
         */
        @Specialization(guards = "!isNormal(value)")
        protected int signSpecial(RubyBigDecimal value) {
            switch (value.type) {
                case NEGATIVE_ZERO:
                    return -1;
                case POSITIVE_INFINITY:
                    return 3;
                case NEGATIVE_INFINITY:
                    return -3;
                default:
                    return 0;
            }
        }

    }

    @CoreMethod(names = "nan?")
    public abstract static class NanNode extends BigDecimalCoreMethodNode {

        @Specialization(guards = "isNormal(value)")
        protected boolean nanNormal(RubyBigDecimal value) {
            return false;
        }

        @Specialization(guards = "!isNormal(value)")
        protected boolean nanSpecial(RubyBigDecimal value) {
            return value.type == BigDecimalType.NAN;
        }

    }

    /**
     * The power of ten of the value as 0.digits * 10**exponent.
     */
    @CoreMethod(names = "exponent")
    public abstract static class ExponentNode extends BigDecimalCoreMethodNode {

        /**
         * Computed as the precision minus the scale of the stripped value. 123.45 is 12345 with
         * scale 2 and precision 5, giving 3 (0.12345e3). 0.0012 is 12 with scale 4 and precision
         * 2, giving -2 (0.12e-2).
         */
        @Specialization(guards = { "isNormal(value)", "!isNormalZero(value)" })
        protected Object exponent(RubyBigDecimal value) {
            return Arith.exponent(value.value);
        }

        /**
         * Zero is kept away from Arith.exponent and reports 0, as does every special value below.
         */
        @Specialization(guards = { "isNormal(value)", "isNormalZero(value)" })
        protected Object exponentZero(RubyBigDecimal value) {
            return 0;
        }

        @Specialization(guards = "!isNormal(value)")
        protected Object exponentSpecial(RubyBigDecimal value) {
            return 0;
        }

    }

    @CoreMethod(names = "abs")
    public abstract static class AbsNode extends BigDecimalCoreMethodNode {

        /**
         * A non-negative normal is returned as the same object; only a negative one allocates a
         * new BigDecimal.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object absNormal(RubyBigDecimal value) {
            return value.value.signum() < 0 ? normal(Arith.negate(value.value)) : value;
        }

        @Specialization(guards = "!isNormal(value)")
        protected Object absSpecial(RubyBigDecimal value,
                @Cached BranchProfile negInfProfile,
                @Cached BranchProfile negZeroProfile,
                @Cached BranchProfile posInfProfile) {
            // -Infinity becomes Infinity through special, and -0 becomes a plain zero. Infinity
            // and NaN are returned unchanged.
            switch (value.type) {
                case NEGATIVE_INFINITY:
                    negInfProfile.enter();
                    return special(BigDecimalType.POSITIVE_INFINITY);
                case NEGATIVE_ZERO:
                    negZeroProfile.enter();
                    return normal(BigDecimal.ZERO);
                case POSITIVE_INFINITY:
                    posInfProfile.enter();
                    return value;
                default:
                    return value;
            }
        }

    }

    /**
     * round: the nearest Integer; round(n): a BigDecimal with n digits after the point (before it,
     * for a negative n); round(n, mode) with a mode of BigDecimal::ROUND_* or its Symbol.
     */
    @CoreMethod(names = "round", optional = 2)
    public abstract static class RoundNode extends BigDecimalCoreMethodNode {

        /**
         * With no arguments, the value is rounded to scale 0 in the BigDecimal.mode rounding and
         * returned as an Integer. 2.5 gives 3 under HALF_UP and 2 under HALF_EVEN.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object round(RubyBigDecimal value, NotProvided digits, NotProvided roundingMode,
                @Cached("new()") FixnumOrBignumNode fixnumOrBignumNode) {
            return fixnumOrBignumNode.fixnumOrBignum(Arith.setScale(value.value, 0, getRoundMode()).toBigInteger());
        }

        /**
         * The digits set the scale: round(2) of 1.2345 is 1.23 under HALF_UP, and round(-1) of 123
         * is 1.2E+2, that is 120.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object round(RubyBigDecimal value, int digits, NotProvided roundingMode) {
            return normal(Arith.setScale(value.value, digits, getRoundMode()));
        }

        /**
         * The Symbol's name is looked up by roundingModeOf, and an unknown name raises
         * ArgumentError.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object round(RubyBigDecimal value, int digits, RubySymbol roundingMode,
                @Cached DispatchNode callRoundModeFromSymbol) {
            return normal(Arith.setScale(value.value, digits, roundingModeOf(roundingMode.getString())));
        }

        /**
         * The range check must come first, because toRoundingMode throws a Java
         * IllegalArgumentException, not a Ruby error, outside 1..7.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object round(RubyBigDecimal value, int digits, int roundingMode) {
            if (roundingMode < 1 || roundingMode > 7) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("invalid rounding mode", this));
            }
            return normal(Arith.setScale(value.value, digits, toRoundingMode(roundingMode)));
        }

        /**
         * The Integer form has no result for NaN or the infinities, so they raise
         * FloatDomainError; -0 rounds to the Integer 0.
         */
        @Specialization(guards = "!isNormal(value)")
        protected Object roundSpecial(RubyBigDecimal value, NotProvided digits, NotProvided roundingMode,
                @Cached("new()") FixnumOrBignumNode fixnumOrBignumNode,
                @Cached BranchProfile negInfinityProfile,
                @Cached BranchProfile posInfinityProfile,
                @Cached BranchProfile negZeroProfile,
                @Cached BranchProfile nanProfile) {
            switch (value.type) {
                case NEGATIVE_INFINITY:
                    negInfinityProfile.enter();
                    throw floatDomainError("Computation results to '-Infinity'");
                case POSITIVE_INFINITY:
                    posInfinityProfile.enter();
                    throw floatDomainError("Computation results to 'Infinity'");
                case NEGATIVE_ZERO:
                    negZeroProfile.enter();
                    return 0;
                default:
                    nanProfile.enter();
                    throw floatDomainError("Computation results to 'NaN'(Not a Number)");
            }
        }

        /**
         * When digits are given, a special value is returned unchanged, whatever the rounding
         * mode.
         */
        @Specialization(guards = { "!isNormal(value)", "wasProvided(digits)", "wasProvided(roundingMode)" })
        protected Object roundSpecial(RubyBigDecimal value, Object digits, Object roundingMode) {
            return value;
        }

        @Specialization(guards = { "!isNormal(value)", "wasProvided(digits)" })
        protected Object roundSpecial(RubyBigDecimal value, Object digits, NotProvided roundingMode) {
            return value;
        }

        /**
         * Several names share a mode: banker and half_even, ceil and ceiling, truncate and down.
         * default maps to HALF_UP here, not to the current BigDecimal.mode.
         */
        private RoundingMode roundingModeOf(String name) {
            switch (name) {
                case "up":
                    return RoundingMode.UP;
                case "down":
                case "truncate":
                    return RoundingMode.DOWN;
                case "half_up":
                case "default":
                    return RoundingMode.HALF_UP;
                case "half_down":
                    return RoundingMode.HALF_DOWN;
                case "half_even":
                case "banker":
                    return RoundingMode.HALF_EVEN;
                case "ceiling":
                case "ceil":
                    return RoundingMode.CEILING;
                case "floor":
                    return RoundingMode.FLOOR;
                default:
                    throw new RaiseException(getContext(), coreExceptions().argumentError("invalid rounding mode", this));
            }
        }

    }

    @CoreMethod(names = "finite?")
    public abstract static class FiniteNode extends BigDecimalCoreMethodNode {

        @Specialization(guards = "isNormal(value)")
        protected boolean finiteNormal(RubyBigDecimal value) {
            return true;
        }

        /**
         * -0 counts as finite; NaN and the infinities do not.
         */
        @Specialization(guards = "!isNormal(value)")
        protected boolean finiteSpecial(RubyBigDecimal value) {
            return value.type == BigDecimalType.NEGATIVE_ZERO;
        }

    }

    /**
     * nil, or 1 or -1 for an infinity.
     */
    @CoreMethod(names = "infinite?")
    public abstract static class InfiniteNode extends BigDecimalCoreMethodNode {

        @Specialization(guards = "isNormal(value)")
        protected Object infiniteNormal(RubyBigDecimal value) {
            return nil;
        }

        @Specialization(guards = "!isNormal(value)")
        protected Object infiniteSpecial(RubyBigDecimal value) {
            switch (value.type) {
                case POSITIVE_INFINITY:
                    return 1;
                case NEGATIVE_INFINITY:
                    return -1;
                default:
                    return nil;
            }
        }

    }

    /**
     * [digits in use, digits available], counted in words of 9 digits as MRI does.
     */
    @CoreMethod(names = "precs")
    public abstract static class PrecsNode extends BigDecimalCoreMethodNode {

        /**
         * The significant digits are rounded up to a multiple of 9. Ten digits give (10 + 8) / 9 *
         * 9 = 18, so [18, 27]. Zero counts as 1 digit and gives [9, 18].
         */
        @Specialization(guards = "isNormal(value)")
        protected RubyArray precsNormal(RubyBigDecimal value) {
            final int used = (digits(value.value) + 8) / 9 * 9;
            return ArrayHelpers.createArray(getContext(), new Object[]{ used, used + 9 });
        }

        @Specialization(guards = "!isNormal(value)")
        protected RubyArray precsSpecial(RubyBigDecimal value) {
            // Every special value reports a single word, [9, 9].
            return ArrayHelpers.createArray(getContext(), new Object[]{ 9, 9 });
        }

    }

    @CoreMethod(names = "to_f")
    public abstract static class ToFNode extends BigDecimalCoreMethodNode {

        @Specialization(guards = "isNormal(value)")
        protected double toFNormal(RubyBigDecimal value) {
            // Java rounds to the nearest double; a magnitude beyond the double range becomes an
            // infinity and a very small one becomes zero.
            return Arith.toDouble(value.value);
        }

        @Specialization(guards = "!isNormal(value)")
        protected double toFSpecial(RubyBigDecimal value,
                @Cached BranchProfile negInfinityProfile,
                @Cached BranchProfile posInfinityProfile,
                @Cached BranchProfile negZeroProfile,
                @Cached BranchProfile nanProfile) {
            // Every special value has an exact double counterpart, -0 included, so none of them
            // raises.
            switch (value.type) {
                case NEGATIVE_INFINITY:
                    negInfinityProfile.enter();
                    return Double.NEGATIVE_INFINITY;
                case POSITIVE_INFINITY:
                    posInfinityProfile.enter();
                    return Double.POSITIVE_INFINITY;
                case NEGATIVE_ZERO:
                    negZeroProfile.enter();
                    return -0.0;
                default:
                    nanProfile.enter();
                    return Double.NaN;
            }
        }

    }

    /**
     * Rational(numerator, denominator) of the exact value; the Rational comes from Kernel#Rational.
     */
    @CoreMethod(names = "to_r")
    public abstract static class ToRNode extends BigDecimalCoreMethodNode {

        /**
         * The exact value becomes a fraction, with both parts normalized to Fixnum or Bignum and
         * passed to the private Rational on the value. For example, 1.25 becomes 125/100 and 1200
         * becomes 1200/1.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object toR(RubyBigDecimal value,
                @Cached("new()") FixnumOrBignumNode numeratorConversionNode,
                @Cached("new()") FixnumOrBignumNode denominatorConversionNode) {
            final BigInteger[] fraction = Arith.toFraction(value.value);
            return DispatchNode.getUncached(DispatchNode.PRIVATE).call(value, "Rational",
                    numeratorConversionNode.fixnumOrBignum(fraction[0]),
                    denominatorConversionNode.fixnumOrBignum(fraction[1]));
        }

        @Specialization(guards = "!isNormal(value)")
        protected Object toRSpecial(RubyBigDecimal value,
                @Cached BranchProfile negInfinityProfile,
                @Cached BranchProfile posInfinityProfile,
                @Cached BranchProfile negZeroProfile,
                @Cached BranchProfile nanProfile) {
            // -0 converts like zero to Rational(0, 1); the other special values have no rational
            // form and raise FloatDomainError.
            switch (value.type) {
                case NEGATIVE_INFINITY:
                    negInfinityProfile.enter();
                    throw floatDomainError("-Infinity");
                case POSITIVE_INFINITY:
                    posInfinityProfile.enter();
                    throw floatDomainError("Infinity");
                case NEGATIVE_ZERO:
                    negZeroProfile.enter();
                    return DispatchNode.getUncached(DispatchNode.PRIVATE).call(value, "Rational", 0, 1);
                default:
                    nanProfile.enter();
                    throw floatDomainError("NaN");
            }
        }

    }

    /**
     * The significant digits of the absolute value, without trailing zeros ("0" for zero), or the
     * name of a special value: "NaN", "Infinity", "-Infinity", "-0".
     */
    @CoreMethod(names = "unscaled", visibility = Visibility.PRIVATE)
    public abstract static class UnscaledNode extends BigDecimalCoreMethodNode {

        /**
         * Example: -12.300 gives "123", with the trailing zeros stripped and the sign dropped.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object unscaled(RubyBigDecimal value) {
            return string(Arith.unscaledDigits(value.value));
        }

        @Specialization(guards = "!isNormal(value)")
        protected Object unscaledSpecial(RubyBigDecimal value) {
            switch (value.type) {
                case NEGATIVE_INFINITY:
                    return string("-Infinity");
                case POSITIVE_INFINITY:
                    return string("Infinity");
                case NEGATIVE_ZERO:
                    return string("-0");
                default:
                    return string("NaN");
            }
        }

        /**
         * Wraps a Java String as a US-ASCII Ruby String; every string built here is digits or an
         * ASCII name.
         */
        @TruffleBoundary
        private RubyString string(String value) {
            return StringOperations.createString(getContext(),
                    RopeOperations.encodeAscii(value, USASCIIEncoding.INSTANCE));
        }

    }

    /**
     * The Integer part; NaN and the infinities raise FloatDomainError.
     */
    @CoreMethod(names = { "to_i", "to_int" })
    public abstract static class ToINode extends BigDecimalCoreMethodNode {

        // Java's toBigInteger drops the fraction and so truncates toward zero: -1.7 gives -1, not
        // -2.
        @Specialization(guards = "isNormal(value)")
        protected Object toINormal(RubyBigDecimal value,
                @Cached("new()") FixnumOrBignumNode fixnumOrBignumNode) {
            return fixnumOrBignumNode.fixnumOrBignum(Arith.toBigInteger(value.value));
        }

        // -0 gives 0, while NaN and the infinities raise FloatDomainError with only their name as
        // the message.
        @Specialization(guards = "!isNormal(value)")
        protected Object toISpecial(RubyBigDecimal value) {
            switch (value.type) {
                case NEGATIVE_INFINITY:
                    throw floatDomainError("-Infinity");
                case POSITIVE_INFINITY:
                    throw floatDomainError("Infinity");
                case NEGATIVE_ZERO:
                    return 0;
                default:
                    throw floatDomainError("NaN");
            }
        }

    }

    /**
     * Equal values have equal hashes, whatever their trailing zeros.
     */
    @CoreMethod(names = "hash")
    public abstract static class HashNode extends BigDecimalCoreMethodNode {

        /**
         * Arith.hash strips trailing zeros, so 1.0 and 1.00 hash alike, and zero of any scale
         * hashes to 0. The int is widened to long for the Ruby Integer.
         */
        @Specialization(guards = "isNormal(value)")
        protected Object hashNormal(RubyBigDecimal value) {
            return (long) Arith.hash(value.value);
        }

        /**
         * Each special kind hashes to its enum ordinal, so equal special values hash equally.
         */
        @Specialization(guards = "!isNormal(value)")
        protected Object hashSpecial(RubyBigDecimal value) {
            return (long) value.type.ordinal();
        }

    }

    /**
     * Java's BigDecimal operations, kept out of compiled code.
     */
    static final class Arith {

        @TruffleBoundary
        static BigDecimal add(BigDecimal a, BigDecimal b, MathContext context) {
            return a.add(b, context);
        }

        @TruffleBoundary
        static BigDecimal sub(BigDecimal a, BigDecimal b, MathContext context) {
            return a.subtract(b, context);
        }

        @TruffleBoundary
        static BigDecimal multiply(BigDecimal a, BigDecimal b, MathContext context) {
            return a.multiply(b, context);
        }

        /**
         * With MathContext.UNLIMITED, java.math throws ArithmeticException for a non-terminating
         * quotient such as 1/3. divide and powerNormal therefore build a MathContext from a digit
         * count.
         */
        @TruffleBoundary
        static BigDecimal divide(BigDecimal a, BigDecimal b, MathContext context) {
            return a.divide(b, context);
        }

        @TruffleBoundary
        static BigDecimal negate(BigDecimal a) {
            return a.negate();
        }

        /**
         * The quotient rounded down, as an integer.
         */
        @TruffleBoundary
        static BigInteger floorDivide(BigDecimal a, BigDecimal b) {
            // Scale 0 with FLOOR rounds toward negative infinity, so -7 / 2 = -3.5 becomes -4.
            return a.divide(b, 0, RoundingMode.FLOOR).toBigInteger();
        }

        /**
         * [quotient rounded down, a - b * quotient].
         */
        @TruffleBoundary
        static BigDecimal[] floorDivMod(BigDecimal a, BigDecimal b) {
            // The modulo is computed exactly as a - b * quotient. For a = -7 and b = 2, the
            // quotient is -4 and the modulo is -7 - (-8) = 1, taking b's sign.
            final BigDecimal quotient = a.divide(b, 0, RoundingMode.FLOOR);
            return new BigDecimal[]{ quotient, a.subtract(b.multiply(quotient)) };
        }

        @TruffleBoundary
        static BigDecimal remainder(BigDecimal a, BigDecimal b) {
            return a.remainder(b);
        }

        @TruffleBoundary
        static BigDecimal pow(BigDecimal a, int exponent, MathContext context) {
            return a.pow(exponent, context);
        }

        @TruffleBoundary
        static BigDecimal sqrt(BigDecimal a, MathContext context) {
            // With a context the root is rounded to that precision. Java throws
            // ArithmeticException for a negative value, which SqrtNode rules out beforehand.
            return a.sqrt(context);
        }

        @TruffleBoundary
        static BigDecimal setScale(BigDecimal a, int scale, RoundingMode mode) {
            return a.setScale(scale, mode);
        }

        @TruffleBoundary
        static int compare(BigDecimal a, BigDecimal b) {
            // compareTo ignores scale, so 2.0 and 2.00 compare as equal.
            return a.compareTo(b);
        }

        @TruffleBoundary
        static BigDecimal exact(double value) {
            // new BigDecimal(double) keeps the binary value exactly, so 0.1 becomes a long
            // expansion slightly above 0.1.
            return new BigDecimal(value);
        }

        @TruffleBoundary
        static BigDecimal exact(RubyBignum value) {
            return new BigDecimal(value.value);
        }

        @TruffleBoundary
        static int exponent(BigDecimal value) {
            // Stripping first makes the result independent of trailing zeros: 1.20 and 1.2 both
            // give 2 - 1 = 1.
            final BigDecimal stripped = value.stripTrailingZeros();
            return stripped.precision() - stripped.scale();
        }

        @TruffleBoundary
        static String unscaledDigits(BigDecimal value) {
            // Zero is handled first, so it prints as "0" whatever its scale.
            if (value.signum() == 0) {
                return "0";
            }
            return value.stripTrailingZeros().unscaledValue().abs().toString();
        }

        @TruffleBoundary
        static double toDouble(BigDecimal value) {
            return value.doubleValue();
        }

        @TruffleBoundary
        static BigInteger toBigInteger(BigDecimal value) {
            return value.toBigInteger();
        }

        /**
         * [numerator, denominator] of the value, not reduced.
         */
        @TruffleBoundary
        static BigInteger[] toFraction(BigDecimal value) {
            // Zero is replaced by BigDecimal.ZERO so that it always ends as [0, 1]. A non-positive
            // scale after stripping means an integer: 1.2E+3 gives [1200, 1]. Otherwise the result
            // is the unscaled digits over 10**scale, so 1.25 gives [125, 100].
            final BigDecimal stripped = value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
            if (stripped.scale() <= 0) {
                return new BigInteger[]{ stripped.toBigIntegerExact(), BigInteger.ONE };
            }
            return new BigInteger[]{ stripped.unscaledValue(), BigInteger.TEN.pow(stripped.scale()) };
        }

        @TruffleBoundary
        static int hash(BigDecimal value) {
            // Zero is special-cased to 0 so that every scale of zero hashes alike.
            return value.signum() == 0 ? 0 : value.stripTrailingZeros().hashCode();
        }

    }

}
