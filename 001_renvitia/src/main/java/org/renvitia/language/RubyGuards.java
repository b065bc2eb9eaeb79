/*
 * Static, stateless type tests that answer whether a value is a given boxed Java type, a given
 * Ruby object class, an argument array of a given shape, or a given kind of double. No state is
 * shared and call order never matters. Overloads with narrower parameter types return a constant
 * or a single instanceof, so overload resolution alone settles the result once the static type is
 * known. A few tests build on others: isBasicInteger on isIntOrLong, isRubyNumber on
 * isRubyInteger, and isForeignObject on isPrimitive.
 */
package org.renvitia.language;

import org.renvitia.core.array.RubyArray;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.range.RubyRange;
import org.renvitia.core.regexp.RubyMatchData;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.stdlib.bigdecimal.RubyBigDecimal;

/**
 * Type tests that node guards use. The overloads on narrower types let guards on an already
 * specialized value be decided by the compiler.
 */
public abstract class RubyGuards {

    // region Java types

    public static boolean isInteger(Object value) {
        return value instanceof Integer;
    }

    public static boolean isInteger(int value) {
        // Always true: a primitive int boxes to an Integer, so this overload is chosen only when
        // the answer is already fixed.
        return true;
    }

    public static boolean isLong(Object value) {
        return value instanceof Long;
    }

    public static boolean isDouble(Object value) {
        return value instanceof Double;
    }

    public static boolean isIntOrLong(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

    public static boolean isBasicInteger(Object value) {
        // Same result as isIntOrLong; unlike isRubyInteger, a RubyBignum is not accepted.
        return isIntOrLong(value);
    }

    public static boolean isPrimitive(Object value) {
        // Only these four boxed types count. Character, String, Float and Short are not primitive
        // here, so isForeignObject treats them as foreign.
        return value instanceof Boolean || value instanceof Integer || value instanceof Long || value instanceof Double;
    }

    /**
     * Whether the class is that of a value {@link #isPrimitive} accepts.
     */
    public static boolean isPrimitiveClass(Class<?> clazz) {
        return clazz == Boolean.class || clazz == Integer.class || clazz == Long.class || clazz == Double.class;
    }

    public static boolean isCharacter(Object value) {
        return value instanceof Character;
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static boolean fitsInInteger(long value) {
        // The cast keeps the low 32 bits, so equality holds only inside the int range. For
        // example, 2147483648L casts to -2147483648, which differs, giving false; -5L casts back
        // to -5, giving true.
        return (int) value == value;
    }

    // endregion

    // region Ruby values

    public static boolean isNil(Object value) {
        // Identity comparison with the single Nil.INSTANCE; no equals call is made, so a null
        // value simply yields false.
        return value == Nil.INSTANCE;
    }

    public static boolean isNil(ImmutableRubyObject value) {
        return value == Nil.INSTANCE;
    }

    public static boolean wasProvided(Object value) {
        // Any value except a NotProvided counts as provided, including null and nil.
        return !(value instanceof NotProvided);
    }

    public static boolean isRubyInteger(Object value) {
        // Accepts all three integer forms: Integer, Long, and RubyBignum for values beyond long.
        return value instanceof Integer || value instanceof Long || value instanceof RubyBignum;
    }

    public static boolean isRubyNumber(Object value) {
        // Adds Double to the integer forms; a RubyBigDecimal is not a number by this test.
        return isRubyInteger(value) || value instanceof Double;
    }

    public static boolean isRubyBignum(RubyDynamicObject value) {
        return false;
    }

    public static boolean isRubyBigDecimal(Object value) {
        return value instanceof RubyBigDecimal;
    }

    public static boolean isRubyBigDecimal(RubyDynamicObject value) {
        return value instanceof RubyBigDecimal;
    }

    public static boolean isRubySymbol(Object value) {
        return value instanceof RubySymbol;
    }

    public static boolean isRubySymbol(int value) {
        // A primitive int can never be a RubySymbol, so the answer is constant.
        return false;
    }

    public static boolean isRubyString(Object value) {
        return value instanceof RubyString;
    }

    public static boolean isRubyString(int value) {
        return false;
    }

    public static boolean isRubyString(RubyDynamicObject value) {
        return value instanceof RubyString;
    }

    public static boolean isRubySymbolOrString(Object value) {
        return value instanceof RubySymbol || value instanceof RubyString;
    }

    public static boolean isRubyArray(Object value) {
        return value instanceof RubyArray;
    }

    public static boolean isRubyArray(RubyDynamicObject value) {
        return value instanceof RubyArray;
    }

    public static boolean isRubyArray(RubyArray value) {
        // The static type already proves the answer, so it is constant.
        return true;
    }

    public static boolean isRubyHash(Object value) {
        return value instanceof RubyHash;
    }

    public static boolean isRubyHash(RubyDynamicObject value) {
        return value instanceof RubyHash;
    }

    public static boolean isRubyHash(RubyHash value) {
        return true;
    }

    public static boolean isRubyRange(Object value) {
        return value instanceof RubyRange;
    }

    public static boolean isIntRange(Object value) {
        return value instanceof RubyIntRange;
    }

    public static boolean isIntRange(RubyRange value) {
        // RubyIntRange is a subtype test within RubyRange; other RubyRange values yield false.
        return value instanceof RubyIntRange;
    }

    public static boolean isIntRange(int value) {
        // A primitive int is never a range object.
        return false;
    }

    public static boolean isRubyProc(Object value) {
        return value instanceof RubyProc;
    }

    public static boolean isRubyModule(Object value) {
        return value instanceof RubyModule;
    }

    /**
     * A RubyClass is a RubyModule subtype, so modules that are not classes yield false.
     */
    public static boolean isRubyClass(RubyModule value) {
        return value instanceof RubyClass;
    }

    public static boolean isRubyClass(RubyDynamicObject value) {
        return value instanceof RubyClass;
    }

    public static boolean isRubyMethod(Object value) {
        return value instanceof RubyMethod;
    }

    public static boolean isRubyUnboundMethod(Object value) {
        return value instanceof RubyUnboundMethod;
    }

    public static boolean isRubyEncoding(Object value) {
        return value instanceof RubyEncoding;
    }

    public static boolean isRubyRegexp(Object value) {
        return value instanceof RubyRegexp;
    }

    public static boolean isRubyMatchData(Object value) {
        return value instanceof RubyMatchData;
    }

    public static boolean isRubyMatchData(RubyDynamicObject value) {
        return value instanceof RubyMatchData;
    }

    public static boolean isRubyDynamicObject(Object value) {
        return value instanceof RubyDynamicObject;
    }

    /**
     * An object of another language: neither a Ruby object nor a Java value that stands for one.
     */
    public static boolean isForeignObject(Object value) {
        // Foreign means none of the three Ruby-side forms. Since instanceof and isPrimitive are
        // both false for null, null is counted as foreign.
        return !(value instanceof RubyDynamicObject) && !(value instanceof ImmutableRubyObject) &&
                !isPrimitive(value);
    }

    public static boolean isForeignObject(RubyDynamicObject value) {
        // Constant false because any RubyDynamicObject is a Ruby object by the Object overload's
        // own rule.
        return false;
    }

    // endregion

    // region Arguments

    public static boolean noArguments(Object[] arguments) {
        // Reads length directly, so a null array throws NullPointerException rather than returning
        // false.
        return arguments.length == 0;
    }

    public static boolean singleArgument(Object[] arguments) {
        return arguments.length == 1;
    }

    // endregion

    // region Floats

    public static boolean isFinite(double value) {
        // Excludes NaN and both infinities; every other double, including -0.0, is finite.
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isInfinity(double value) {
        return Double.isInfinite(value);
    }

    public static boolean isPositive(double value) {
        // Numeric comparison, so -0.0 counts as positive (it equals 0.0) while NaN does not; use
        // isNegativeZero to tell the zeros apart.
        return value >= 0;
    }

    public static boolean isNegativeZero(double value) {
        // Compares raw bit patterns because -0.0 == 0.0 under ==; the sign bit differs, so 0.0
        // gives false and only -0.0 matches.
        return Double.doubleToRawLongBits(value) == Double.doubleToRawLongBits(-0.0);
    }

    // endregion

}
