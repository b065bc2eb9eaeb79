/*
 * Converts a Ruby or Java value into a RubyBigDecimal, with one Truffle specialization for each
 * pair of value type and digits argument. Every path ends in newNormal, which wraps a finite
 * java.math.BigDecimal, or in newSpecial, which tags a non-finite or negative-zero result with a
 * BigDecimalType. Infinite and NaN Floats and the strings for Infinity and NaN are sent back
 * through executeCreate as a BigDecimalType. This makes the BigDecimal.mode check in
 * createInfinity and createNaN the single place where they can raise. All rounding to a digit
 * count goes through round.
 */
package org.renvitia.stdlib.bigdecimal;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.FloatNodes;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Makes a BigDecimal of a value (Integer, Float, String, BigDecimal, java.math.BigDecimal or a
 * BigDecimalType for a special value) with at most digits significant digits (none or 0: exact).
 * A special value made while BigDecimal.mode asks for its exception raises FloatDomainError; so
 * does an invalid String when strict, where a lax parse takes the longest valid start.
 */
@ImportStatic({ RubyGuards.class, BigDecimalType.class })
@NodeChild(value = "value", type = RubyNode.class)
@NodeChild(value = "digits", type = RubyNode.class)
@NodeChild(value = "strict", type = RubyNode.class)
public abstract class CreateBigDecimalNode extends RubyContextSourceNode {

    /**
     * The digits of a Float made exact: Float::DIG + 1.
     */
    private static final int FLOAT_DIGITS = 17;

    // Matches a numeric prefix only, since there is no end anchor. Group 1 is the sign, group 2
    // the integral digits, group 3 the fraction digits and group 4 the exponent after e, E, d or
    // D. Underscores are allowed only between digits. For "  -1_000.5e2xyz" the groups are "-",
    // "1_000", "5" and "2", and parse decides what to do with the leftover "xyz".
    private static final Pattern NUMBER = Pattern.compile(
            "^\\s*([+-]?)(\\d+(?:_\\d+)*)?(?:\\.(\\d+(?:_\\d+)*)?)?(?:[eEdD]([+-]?\\d+))?");
    // Must match the whole string apart from surrounding whitespace. Only Infinity may carry a
    // sign, so "-NaN" falls through to NUMBER, which finds no digits in it.
    private static final Pattern SPECIAL = Pattern.compile("^\\s*([+-]?Infinity|NaN)\\s*$");

    // Callers enter here. createInfinite and parse also call back in with a BigDecimalType so that
    // special values reach the mode-checking specializations.
    public abstract RubyBigDecimal executeCreate(Object value, Object digits, boolean strict);

    @Specialization
    protected RubyBigDecimal create(long value, NotProvided digits, boolean strict) {
        return newNormal(BigDecimal.valueOf(value));
    }

    @Specialization
    protected RubyBigDecimal create(long value, int digits, boolean strict,
            @Cached BigDecimalCastNode bigDecimalCastNode,
            @CachedLanguage RubyLanguage language) {
        // Rounds the cast value HALF_UP to digits significant digits; a digits of 0 or less leaves
        // it as cast.
        return newNormal(round((BigDecimal) bigDecimalCastNode.execute(value), digits));
    }

    /**
     * The shortest decimal that reads back as the Float.
     */
    @Specialization
    protected RubyBigDecimal create(double value, NotProvided digits, boolean strict,
            @Cached ConditionProfile finiteValueProfile,
            @Cached BranchProfile nanProfile,
            @Cached BranchProfile positiveInfinityProfile,
            @Cached BranchProfile negativeInfinityProfile,
            @CachedLanguage RubyLanguage language) {
        // java.math.BigDecimal has no negative zero, so -0.0 is caught before shortest and kept as
        // NEGATIVE_ZERO. Non-finite values go to createInfinite with digits 0.
        if (finiteValueProfile.profile(RubyGuards.isFinite(value))) {
            if (RubyGuards.isNegativeZero(value)) {
                return newSpecial(BigDecimalType.NEGATIVE_ZERO);
            }
            return newNormal(shortest(value));
        }
        return createInfinite(value, 0, strict, nanProfile, positiveInfinityProfile, negativeInfinityProfile,
                language);
    }

    // Digits are ignored for -0.0, which always yields NEGATIVE_ZERO.
    @Specialization(guards = "isNegativeZero(value)")
    protected RubyBigDecimal createNegativeZero(double value, int digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        return newSpecial(BigDecimalType.NEGATIVE_ZERO);
    }

    @Specialization(guards = { "isFinite(value)", "!isNegativeZero(value)" })
    protected RubyBigDecimal createFinite(double value, int digits, boolean strict,
            @Cached BigDecimalCastNode bigDecimalCastNode,
            @CachedLanguage RubyLanguage language) {
        // A digits above FLOAT_DIGITS is refused with ArgumentError, and 0 means the shortest
        // form. Any other count rounds the cast value HALF_UP. A negative count passes both checks
        // and reaches round, which leaves the cast value unrounded.
        if (digits > FLOAT_DIGITS) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("precision too large.", this));
        } else if (digits == 0) {
            return newNormal(shortest(value));
        }
        return newNormal(round((BigDecimal) bigDecimalCastNode.execute(value), digits));
    }

    @Specialization(guards = "!isFinite(value)")
    protected RubyBigDecimal createInfinite(double value, int digits, boolean strict,
            @Cached BranchProfile nanProfile,
            @Cached BranchProfile positiveInfinityProfile,
            @Cached BranchProfile negativeInfinityProfile,
            @CachedLanguage RubyLanguage language) {
        // digits is passed on unchanged, but createInfinity and createNaN never use it. The
        // profiles only record which of the three branches has run.
        if (Double.isNaN(value)) {
            nanProfile.enter();
            return executeCreate(BigDecimalType.NAN, digits, strict);
        } else if (value > 0) {
            positiveInfinityProfile.enter();
            return executeCreate(BigDecimalType.POSITIVE_INFINITY, digits, strict);
        } else {
            negativeInfinityProfile.enter();
            return executeCreate(BigDecimalType.NEGATIVE_INFINITY, digits, strict);
        }
    }

    @Specialization(guards = "type == NEGATIVE_INFINITY || type == POSITIVE_INFINITY")
    protected RubyBigDecimal createInfinity(BigDecimalType type, Object digits, boolean strict,
            @Cached BooleanCastNode booleanCastNode,
            @Cached GetIntegerConstantNode getIntegerConstantNode,
            @Cached DispatchNode modeCallNode,
            @Cached ConditionProfile raiseProfile,
            @CachedLanguage RubyLanguage language) {
        // Raises FloatDomainError when BigDecimal.mode reports EXCEPTION_INFINITY as set;
        // otherwise returns the signed infinity without applying digits.
        if (raiseProfile.profile(exceptionMode("EXCEPTION_INFINITY", getIntegerConstantNode, modeCallNode))) {
            throw new RaiseException(getContext(), coreExceptions().floatDomainError(
                    type == BigDecimalType.POSITIVE_INFINITY
                            ? "Computation results to 'Infinity'"
                            : "Computation results to '-Infinity'",
                    this));
        }
        return newSpecial(type);
    }

    @Specialization(guards = "type == NAN")
    protected RubyBigDecimal createNaN(BigDecimalType type, Object digits, boolean strict,
            @Cached BooleanCastNode booleanCastNode,
            @Cached GetIntegerConstantNode getIntegerConstantNode,
            @Cached DispatchNode modeCallNode,
            @Cached ConditionProfile raiseProfile,
            @CachedLanguage RubyLanguage language) {
        // The same gate as for infinity, keyed on EXCEPTION_NaN.
        if (raiseProfile.profile(exceptionMode("EXCEPTION_NaN", getIntegerConstantNode, modeCallNode))) {
            throw new RaiseException(getContext(), coreExceptions().floatDomainError(
                    "Computation results to 'NaN'(Not a Number)", this));
        }
        return newSpecial(type);
    }

    @Specialization(guards = "type == NEGATIVE_ZERO")
    protected RubyBigDecimal createNegativeZero(BigDecimalType type, Object digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        // Negative zero has no mode check and is returned for any digits.
        return newSpecial(type);
    }

    @Specialization
    protected RubyBigDecimal create(BigDecimal value, NotProvided digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        // Wrapped with its own scale and precision, unrounded.
        return newNormal(value);
    }

    @Specialization
    protected RubyBigDecimal create(BigDecimal value, int digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        return newNormal(round(value, digits));
    }

    @Specialization
    protected RubyBigDecimal createBignum(RubyBignum value, NotProvided digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        return newNormal(toBigDecimal(value));
    }

    @Specialization
    protected RubyBigDecimal createBignum(RubyBignum value, int digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        return newNormal(round(toBigDecimal(value), digits));
    }

    @Specialization
    protected RubyBigDecimal createBigDecimal(RubyBigDecimal value, NotProvided digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        // With no digits, returns the very object it was given.
        return value;
    }

    @Specialization
    protected RubyBigDecimal createBigDecimal(RubyBigDecimal value, int digits, boolean strict,
            @CachedLanguage RubyLanguage language) {
        // Specials come back unchanged because rounding applies only to the value of a NORMAL. A
        // NORMAL gets a new object holding the rounded value, and the argument is left as it was.
        if (value.type != BigDecimalType.NORMAL) {
            return value;
        }
        return newNormal(round(value.value, digits));
    }

    @Specialization
    protected RubyBigDecimal createString(RubyString value, NotProvided digits, boolean strict) {
        // A missing digits becomes 0, which parse and round treat as no rounding.
        return parse(StringOperations.getString(value), 0, strict);
    }

    @Specialization
    protected RubyBigDecimal createString(RubyString value, int digits, boolean strict) {
        return parse(StringOperations.getString(value), digits, strict);
    }

    @Specialization(guards = { "!isRubyBignum(value)", "!isRubyBigDecimal(value)", "!isRubyString(value)" })
    protected RubyBigDecimal create(RubyDynamicObject value, int digits, boolean strict,
            @Cached BigDecimalCastNode bigDecimalCastNode,
            @Cached ConditionProfile castProfile,
            @CachedLanguage RubyLanguage language) {
        // Any other object goes through BigDecimalCastNode. If the result is not a
        // java.math.BigDecimal, TypeError is raised.
        final Object cast = bigDecimalCastNode.execute(value);
        if (castProfile.profile(cast instanceof BigDecimal)) {
            return newNormal(round((BigDecimal) cast, digits));
        }
        throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertInto(value, "BigDecimal", this));
    }

    // region Helpers
    /**
     * Whether BigDecimal.mode(BigDecimal::name) asks for that exception.
     */
    private boolean exceptionMode(String name, GetIntegerConstantNode getIntegerConstantNode,
            DispatchNode modeCallNode) {
        final RubyClass bigDecimalClass = bigDecimalClass(getContext());
        final int mode = getIntegerConstantNode.executeGetIntegerConstant(bigDecimalClass, name);
        // Reads the named flag constant from the BigDecimal class, passes it to BigDecimal.mode
        // and tests that bit in the reply. If the flag were 2 and mode returned 3, then 3 & 2 is 2
        // and the exception is raised. A reply that is not an Integer counts as not set.
        final Object flags = modeCallNode.call(bigDecimalClass, "mode", mode);
        return flags instanceof Integer && ((int) flags & mode) != 0;
    }

    private RubyBigDecimal newNormal(BigDecimal value) {
        final RubyClass bigDecimalClass = bigDecimalClass(getContext());
        return new RubyBigDecimal(bigDecimalClass, bigDecimalClass.instanceShape, value, BigDecimalType.NORMAL);
    }

    private RubyBigDecimal newSpecial(BigDecimalType type) {
        final RubyClass bigDecimalClass = bigDecimalClass(getContext());
        // Every special stores BigDecimal.ZERO, so code that reads value must check type first, as
        // createBigDecimal does.
        return new RubyBigDecimal(bigDecimalClass, bigDecimalClass.instanceShape, BigDecimal.ZERO, type);
    }

    @TruffleBoundary
    public static RubyClass bigDecimalClass(RubyContext context) {
        // Looks up the BigDecimal constant on every call, outside compiled code because of
        // TruffleBoundary. It is static and needs only a context.
        return (RubyClass) context.getCoreLibrary().getObjectConstant("BigDecimal");
    }

    @TruffleBoundary
    private static BigDecimal round(BigDecimal value, int digits) {
        // A digits of 0 or less means no rounding. Otherwise the value is rounded HALF_UP to that
        // many significant digits, so 2.345 with 3 gives 2.35 and 12345 with 2 gives 1.2E+4.
        if (digits <= 0) {
            return value;
        }
        return value.round(new MathContext(digits, RoundingMode.HALF_UP));
    }

    @TruffleBoundary
    private static BigDecimal toBigDecimal(RubyBignum value) {
        return new BigDecimal(value.value);
    }

    private static BigDecimal shortest(double value) {
        // Passes the magnitude to FloatNodes.shortestDecimal and negates the result for negative
        // values.
        return value < 0 ? FloatNodes.shortestDecimal(-value).negate() : FloatNodes.shortestDecimal(value);
    }

    @TruffleBoundary
    private RubyBigDecimal parse(String string, int digits, boolean strict) {
        // Specials are tried first, so only a bare Infinity or NaN string, allowing surrounding
        // whitespace, becomes a special. "+Infinity" reaches the default branch.
        final Matcher special = SPECIAL.matcher(string);
        if (special.matches()) {
            switch (special.group(1)) {
                case "NaN":
                    return executeCreate(BigDecimalType.NAN, digits, strict);
                case "-Infinity":
                    return executeCreate(BigDecimalType.NEGATIVE_INFINITY, digits, strict);
                default:
                    return executeCreate(BigDecimalType.POSITIVE_INFINITY, digits, strict);
            }
        }
        final Matcher number = NUMBER.matcher(string);
        // A match needs digits before or after the point, so "", ".", "-" and "e5" all count as
        // not found.
        final boolean found = number.find() && (number.group(2) != null || number.group(3) != null);
        // Strict mode also rejects anything but whitespace after the match, so "1.5 " passes and
        // "1.5x" raises ArgumentError. Lax mode keeps the matched prefix and returns 0 when no
        // digits were found.
        if (!found || (strict && !string.substring(number.end()).trim().isEmpty())) {
            if (strict) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "invalid value for BigDecimal(): \"" + string + "\"", this));
            }
            return newNormal(BigDecimal.ZERO);
        }
        // Underscores are dropped and a missing integral part becomes "0". So ".5" parses as 0.5,
        // and "1_2.5e1" parses as 12.5, which the exponent then scales to 125.
        final String integral = number.group(2) == null ? "0" : number.group(2).replace("_", "");
        final String fraction = number.group(3) == null ? "" : number.group(3).replace("_", "");
        BigDecimal value = new BigDecimal(integral + (fraction.isEmpty() ? "" : "." + fraction));
        if (number.group(4) != null) {
            value = value.scaleByPowerOfTen(Integer.parseInt(number.group(4)));
        }
        // The sign is applied after scaling. A zero with a minus sign becomes NEGATIVE_ZERO and
        // skips rounding, so "-0.00" keeps its sign.
        if (value.signum() == 0 && "-".equals(number.group(1))) {
            return newSpecial(BigDecimalType.NEGATIVE_ZERO);
        } else if ("-".equals(number.group(1))) {
            value = value.negate();
        }
        return newNormal(round(value, digits));
    }
    // endregion

}
