/*
 * Holds what the BigDecimal method nodes share: predicates on a value's kind, lazily created
 * children that build results and call BigDecimal.mode, and the arithmetic on special values used
 * by both the operators and their named forms. Results go through CreateBigDecimalNode, so
 * building a special result may raise depending on BigDecimal.mode; negated instead constructs its
 * values directly. Rounding modes and exception flags are read from BigDecimal.mode on every call,
 * so a change made from Ruby applies to the next operation.
 */
package org.renvitia.stdlib.bigdecimal;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.ImportStatic;

import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.NumericOperations;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The base of the BigDecimal methods: the guards on the kind of a BigDecimal, the coercion of the
 * other operand, and the rounding mode of BigDecimal.mode.
 */
@ImportStatic(RubyGuards.class)
public abstract class BigDecimalCoreMethodNode extends CoreMethodNode {

    // the arguments of BigDecimal.mode
    public static final int EXCEPTION_INFINITY = 0x01;
    /**
     * divideByZero tests this bit in the value BigDecimal.mode returns when asked for it.
     */
    public static final int EXCEPTION_ZERODIVIDE = 0x10;
    /**
     * Passing this to BigDecimal.mode returns a ROUND_* number, which toRoundingMode maps to a
     * Java rounding mode.
     */
    public static final int ROUND_MODE = 0x100;

    /**
     * The precision of a quotient whose operands have fewer digits.
     */
    public static final int DIVISION_DIGITS = 18;

    /**
     * Both children are created on first use, by getCreateBigDecimal and callBigDecimal.
     */
    @Child private CreateBigDecimalNode createBigDecimal;
    @Child private DispatchNode bigDecimalCall;

    /**
     * NORMAL covers every finite value except -0, which has its own type because java.math has no
     * negative zero.
     */
    public static boolean isNormal(RubyBigDecimal value) {
        return value.type == BigDecimalType.NORMAL;
    }

    public static boolean isNormalZero(RubyBigDecimal value) {
        return value.type == BigDecimalType.NORMAL && value.value.signum() == 0;
    }

    public static boolean isSpecial(RubyBigDecimal value) {
        return value.type != BigDecimalType.NORMAL;
    }

    public static boolean isNan(RubyBigDecimal value) {
        return value.type == BigDecimalType.NAN;
    }

    /**
     * The other operand of an arithmetic operator becomes a BigDecimal if it is an Integer or a
     * Float.
     */
    protected RubyNode coerceB(RubyNode b) {
        return new BigDecimalCoerceNode(b);
    }

    protected RubyBigDecimal createBigDecimal(Object value) {
        return getCreateBigDecimal().executeCreate(value, NotProvided.INSTANCE, true);
    }

    protected RubyBigDecimal createBigDecimal(Object value, int digits) {
        return getCreateBigDecimal().executeCreate(value, digits, true);
    }

    /**
     * Inserts the child the first time it is needed; transferToInterpreterAndInvalidate discards
     * compiled code because the tree changes shape.
     */
    private CreateBigDecimalNode getCreateBigDecimal() {
        if (createBigDecimal == null) {
            transferToInterpreterAndInvalidate();
            createBigDecimal = insert(CreateBigDecimalNodeFactory.create(null, null, null));
        }
        return createBigDecimal;
    }

    /**
     * The value of BigDecimal.mode(mode).
     */
    protected int getMode(int mode) {
        // Dispatches BigDecimal.mode(mode) on the class at every call, so the result always
        // reflects the latest setting; the result is cast to int.
        return (int) callBigDecimal("mode", mode);
    }

    protected RoundingMode getRoundMode() {
        return toRoundingMode(getMode(ROUND_MODE));
    }

    /**
     * The context for a precision given to a method (0: no limit).
     */
    protected MathContext precisionContext(int precision) {
        // Example: precision 3 gives MathContext(3, current rounding), so 2 / 3 becomes 0.667
        // under HALF_UP. Each call reads the rounding mode from BigDecimal.mode again.
        if (precision < 0) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("negative precision", this));
        }
        return precision == 0 ? MathContext.UNLIMITED : new MathContext(precision, getRoundMode());
    }

    protected RaiseException floatDomainError(String message) {
        return new RaiseException(getContext(), coreExceptions().floatDomainError(message, this));
    }

    protected RaiseException zeroDivisionError() {
        return new RaiseException(getContext(), coreExceptions().zeroDivisionError(this));
    }

    /**
     * One DispatchNode serves every call this node makes, whatever the method name.
     */
    private Object callBigDecimal(String method, Object... arguments) {
        if (bigDecimalCall == null) {
            transferToInterpreterAndInvalidate();
            bigDecimalCall = insert(DispatchNode.create());
        }
        return bigDecimalCall.call(getBigDecimalClass(), method, arguments);
    }

    protected RubyClass getBigDecimalClass() {
        return CreateBigDecimalNode.bigDecimalClass(getContext());
    }

    // region Results
    protected RubyBigDecimal normal(BigDecimal value) {
        return createBigDecimal(value);
    }

    /**
     * A special value, raising if BigDecimal.mode asks for its exception.
     */
    protected RubyBigDecimal special(BigDecimalType type) {
        return createBigDecimal(type);
    }

    /**
     * A zero, negative when asked.
     */
    protected RubyBigDecimal zero(boolean negative) {
        // A positive zero is the normal BigDecimal.ZERO; only -0 is a special value.
        return negative ? special(BigDecimalType.NEGATIVE_ZERO) : normal(BigDecimal.ZERO);
    }

    protected RubyBigDecimal infinity(boolean negative) {
        return special(negative ? BigDecimalType.NEGATIVE_INFINITY : BigDecimalType.POSITIVE_INFINITY);
    }

    /**
     * -value, for any value; no exception is raised for a special one.
     */
    protected RubyBigDecimal negated(RubyBigDecimal value) {
        // Zero becomes -0, -0 becomes 0 and the infinities swap; NaN reaches default and the same
        // object is returned. The -0 and infinity results are constructed directly instead of
        // through special, so no mode exception can be raised here.
        final RubyClass bigDecimalClass = getBigDecimalClass();
        switch (value.type) {
            case NORMAL:
                if (value.value.signum() == 0) {
                    return new RubyBigDecimal(bigDecimalClass, bigDecimalClass.instanceShape, BigDecimal.ZERO,
                            BigDecimalType.NEGATIVE_ZERO);
                }
                return normal(BigDecimalNodes.Arith.negate(value.value));
            case NEGATIVE_ZERO:
                return normal(BigDecimal.ZERO);
            case POSITIVE_INFINITY:
                return new RubyBigDecimal(bigDecimalClass, bigDecimalClass.instanceShape, BigDecimal.ZERO,
                        BigDecimalType.NEGATIVE_INFINITY);
            case NEGATIVE_INFINITY:
                return new RubyBigDecimal(bigDecimalClass, bigDecimalClass.instanceShape, BigDecimal.ZERO,
                        BigDecimalType.POSITIVE_INFINITY);
            default:
                return value;
        }
    }

    /**
     * True for a normal zero of any scale, such as 0.00, and for -0.
     */
    protected static boolean isZero(RubyBigDecimal value) {
        return isNormalZero(value) || value.type == BigDecimalType.NEGATIVE_ZERO;
    }

    protected static boolean isInfinite(RubyBigDecimal value) {
        return value.type == BigDecimalType.POSITIVE_INFINITY || value.type == BigDecimalType.NEGATIVE_INFINITY;
    }

    /**
     * Negative, -0 and -Infinity included.
     */
    protected static boolean isNegative(RubyBigDecimal value) {
        switch (value.type) {
            case NORMAL:
                return value.value.signum() < 0;
            case NEGATIVE_ZERO:
            case NEGATIVE_INFINITY:
                return true;
            default:
                return false;
        }
    }
    // endregion

    // region Arithmetic shared by the operators and their named forms
    /**
     * a + b when one is special.
     */
    protected Object addSpecial(RubyBigDecimal a, RubyBigDecimal b, MathContext context) {
        // The branch order matters. NaN wins over everything, and two infinities give a when equal
        // and NaN when opposite. A single infinity beats any finite value, and -0 + -0 stays -0.
        // Then -0 + b gives b, rounded by context when normal. The last line is a normal a plus
        // -0, giving a rounded by context.
        if (isNan(a) || isNan(b)) {
            return special(BigDecimalType.NAN);
        } else if (isInfinite(a) && isInfinite(b)) {
            return a.type == b.type ? a : special(BigDecimalType.NAN);
        } else if (isInfinite(a)) {
            return a;
        } else if (isInfinite(b)) {
            return b;
        } else if (a.type == BigDecimalType.NEGATIVE_ZERO && b.type == BigDecimalType.NEGATIVE_ZERO) {
            return a;
        } else if (a.type == BigDecimalType.NEGATIVE_ZERO) {
            return isNormal(b) ? normal(BigDecimalNodes.Arith.add(b.value, BigDecimal.ZERO, context)) : b;
        }
        return normal(BigDecimalNodes.Arith.add(a.value, BigDecimal.ZERO, context));
    }

    /**
     * a * b of two finite values; a zero product is negative when the signs differ.
     */
    protected Object multiply(RubyBigDecimal a, RubyBigDecimal b, MathContext context) {
        // Java has no signed zero, so the sign of a zero product is rebuilt from the operands.
        // Example: 0 * -3 has signs false and true, which differ, giving -0.
        final BigDecimal product = BigDecimalNodes.Arith.multiply(a.value, b.value, context);
        if (product.signum() == 0) {
            return zero(isNegative(a) != isNegative(b));
        }
        return normal(product);
    }

    /**
     * a * b when one is special.
     */
    protected Object multiplySpecial(RubyBigDecimal a, RubyBigDecimal b) {
        // NaN is checked first. An infinity times either zero is NaN; otherwise it gives an
        // infinity whose sign is the XOR of the operand signs. What remains is -0 times a finite
        // value or -0, a signed zero: -0 * -2 is +0.
        final boolean negative = isNegative(a) != isNegative(b);
        if (isNan(a) || isNan(b)) {
            return special(BigDecimalType.NAN);
        } else if (isInfinite(a) || isInfinite(b)) {
            return isZero(a) || isZero(b) ? special(BigDecimalType.NAN) : infinity(negative);
        }
        return zero(negative);
    }

    /**
     * a / b of two finite values with precision digits, or (precision 0) with DIVISION_DIGITS or
     * the digits of a and b together.
     */
    protected Object divide(RubyBigDecimal a, RubyBigDecimal b, int precision) {
        // A normal zero divisor goes to divideByZero before Java's divide could throw. With
        // precision 0, 1 / 3 uses max(18, 1 + 1) = 18 digits, while a 20-digit a over a 5-digit b
        // uses 25. A zero dividend gives a signed zero, so 0 / -2 is -0.
        final boolean negative = isNegative(a) != isNegative(b);
        if (isNormalZero(b)) {
            return divideByZero(a, negative);
        }
        final int digits;
        if (precision > 0) {
            digits = precision;
        } else {
            digits = Math.max(DIVISION_DIGITS, digits(a.value) + digits(b.value));
        }
        final BigDecimal quotient = BigDecimalNodes.Arith.divide(a.value, b.value,
                new MathContext(digits, getRoundMode()));
        if (quotient.signum() == 0) {
            return zero(negative);
        }
        return normal(quotient);
    }

    /**
     * a / b when one is special.
     */
    protected Object divideSpecial(RubyBigDecimal a, RubyBigDecimal b) {
        // NaN, or two infinities, give NaN. An infinite a gives a signed infinity and an infinite
        // b a signed zero. A -0 divisor goes to divideByZero. The last case is -0 over a non-zero
        // finite b, which gives a signed zero.
        final boolean negative = isNegative(a) != isNegative(b);
        if (isNan(a) || isNan(b) || (isInfinite(a) && isInfinite(b))) {
            return special(BigDecimalType.NAN);
        } else if (isInfinite(a)) {
            return infinity(negative);
        } else if (isInfinite(b)) {
            return zero(negative);
        } else if (isZero(b)) {
            return divideByZero(a, negative);
        }
        return zero(negative);
    }

    private Object divideByZero(RubyBigDecimal a, boolean negative) {
        // 0 / 0, with either zero, is NaN whatever the mode. For any other dividend, the
        // ZERODIVIDE bit from BigDecimal.mode chooses between ZeroDivisionError and an infinity
        // signed by negative.
        if (isZero(a)) {
            return special(BigDecimalType.NAN);
        } else if ((getMode(EXCEPTION_ZERODIVIDE) & EXCEPTION_ZERODIVIDE) != 0) {
            throw zeroDivisionError();
        }
        return infinity(negative);
    }

    /**
     * other.coerce(a), then the operator on the pair, with the extra arguments.
     */
    protected Object redoCoerced(DispatchNode dispatch, RubyBigDecimal a, String operator, Object b,
            Object... extra) {
        // pair[0] becomes the receiver and pair[1] the first argument, followed by the extras.
        // Example: a.add(r, 5) is re-sent as pair[0].add(pair[1], 5).
        final Object[] pair = NumericOperations.coerceForArithmetic(a, b);
        final Object[] arguments = new Object[1 + extra.length];
        arguments[0] = pair[1];
        System.arraycopy(extra, 0, arguments, 1, extra.length);
        return dispatch.call(pair[0], operator, arguments);
    }
    // endregion

    /**
     * The Java rounding mode of a BigDecimal::ROUND_* value.
     */
    public static RoundingMode toRoundingMode(int mode) {
        // Maps ROUND_* numbers 1 to 7. Any other number throws a Java IllegalArgumentException
        // rather than a Ruby error, so callers taking user input, such as RoundNode, check the
        // range first.
        switch (mode) {
            case 1:
                return RoundingMode.UP;
            case 2:
                return RoundingMode.DOWN;
            case 3:
                return RoundingMode.HALF_UP;
            case 4:
                return RoundingMode.HALF_DOWN;
            case 5:
                return RoundingMode.CEILING;
            case 6:
                return RoundingMode.FLOOR;
            case 7:
                return RoundingMode.HALF_EVEN;
            default:
                throw new IllegalArgumentException("rounding mode " + mode);
        }
    }

    /**
     * The number of significant digits, without trailing zeros.
     */
    @TruffleBoundary
    protected static int digits(BigDecimal value) {
        // For 1200, stripping gives 1.2E+3 with precision 2. Zero is counted as 1 digit directly
        // instead of being stripped.
        return value.signum() == 0 ? 1 : value.stripTrailingZeros().precision();
    }

}
