/*
 * Brings Integer results to their smallest form: int, then long, then RubyBignum. The instance
 * methods profile each range check for the compiler, while the static normalize methods run the
 * same checks unprofiled for callers without a node. A double within int or long range is
 * truncated toward zero. Otherwise it is converted exactly through BigDecimal and handled as a
 * BigInteger, which then always gives a RubyBignum. NaN and the infinities have no BigDecimal
 * form, so callers must exclude them.
 */
package org.renvitia.core.numeric;

import java.math.BigDecimal;
import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.language.RubyBaseNode;

/**
 * Turns the result of an Integer operation into its canonical form: an int if it fits, else a long
 * if it fits, else a RubyBignum.
 */
public class FixnumOrBignumNode extends RubyBaseNode {

    private final ConditionProfile fitsLongProfile = ConditionProfile.create();
    private final ConditionProfile fitsIntProfile = ConditionProfile.create();
    private final ConditionProfile doubleFitsIntProfile = ConditionProfile.create();
    private final ConditionProfile doubleFitsLongProfile = ConditionProfile.create();

    public static FixnumOrBignumNode create() {
        return new FixnumOrBignumNode();
    }

    public Object fixnumOrBignum(BigInteger value) {
        // The long test runs first because int range lies inside it; for example 2**40 gives a
        // long and 7 gives an int.
        if (fitsLongProfile.profile(fitsIntoLong(value))) {
            final long longValue = longValue(value);
            if (fitsIntProfile.profile(fitsIntoInteger(longValue))) {
                return (int) longValue;
            }
            return longValue;
        }
        return new RubyBignum(value);
    }

    /**
     * The integral part of a finite double.
     */
    public Object fixnumOrBignum(double value) {
        // The open bounds, one past each end of int range, admit fractions that truncate into it;
        // for example -2147483648.9 becomes -2147483648.
        if (doubleFitsIntProfile.profile(value > Integer.MIN_VALUE - 1.0 && value < Integer.MAX_VALUE + 1.0)) {
            return (int) value;
        }
        // 2**63 is the first double above Long.MAX_VALUE; -2**63 itself still fits.
        if (doubleFitsLongProfile.profile(value >= -0x1p63 && value < 0x1p63)) {
            return (long) value;
        }
        return fixnumOrBignum(toBigInteger(value));
    }

    /**
     * The canonical form of a BigInteger, for code outside a node.
     */
    public static Object normalize(BigInteger value) {
        if (fitsIntoLong(value)) {
            final long longValue = longValue(value);
            return fitsIntoInteger(longValue) ? (Object) (int) longValue : (Object) longValue;
        }
        return new RubyBignum(value);
    }

    /**
     * The canonical form of the integral part of a finite double, for code outside a node.
     */
    @TruffleBoundary
    public static Object normalizeDouble(double value) {
        if (value > Integer.MIN_VALUE - 1.0 && value < Integer.MAX_VALUE + 1.0) {
            return (int) value;
        } else if (value >= -0x1p63 && value < 0x1p63) {
            return (long) value;
        }
        return normalize(toBigInteger(value));
    }

    public static boolean fitsIntoInteger(long value) {
        // True when narrowing to int and widening back gives the same value; for example
        // 2147483648 narrows to -2147483648 and so fails.
        return value == (int) value;
    }

    @TruffleBoundary
    public static boolean fitsIntoLong(BigInteger value) {
        // bitLength leaves out the sign, so Long.MIN_VALUE, at 63 bits, fits, while 2**63, at 64
        // bits, does not.
        return value.bitLength() < Long.SIZE;
    }

    @TruffleBoundary
    private static long longValue(BigInteger value) {
        return value.longValue();
    }

    @TruffleBoundary
    private static BigInteger toBigInteger(double value) {
        // The BigDecimal holds the exact binary value, and toBigInteger drops its fraction,
        // truncating toward zero.
        return new BigDecimal(value).toBigInteger();
    }

}
