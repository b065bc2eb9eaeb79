/*
 * Integer and Float arithmetic that does not fit long or plain double operations, each result
 * brought back to its canonical form. BigInteger results pass through
 * FixnumOrBignumNode.normalize, so a caller always gets an int or long when the value fits and a
 * Bignum otherwise. The comparisons of integers with doubles are exact rather than done in double
 * precision, and both report NaN with UNORDERED. The three coerce entry points share one private
 * call of other.coerce(self) and differ only in the error they raise when it fails.
 */
package org.renvitia.core.numeric;

import java.math.BigDecimal;
import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.exception.CoreExceptions;
import org.renvitia.language.Nil;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The arithmetic that Integer and Float share: BigInteger operations (kept out of compiled code),
 * exact comparison of integers with doubles, and coercion of other operands.
 */
public final class NumericOperations {

    /**
     * What the comparison of a number with NaN answers; never a real result of compare.
     */
    public static final int UNORDERED = 2;

    private NumericOperations() {
    }

    // region BigInteger arithmetic, results in their canonical form
    @TruffleBoundary
    public static BigInteger big(long value) {
        return BigInteger.valueOf(value);
    }

    @TruffleBoundary
    public static Object add(BigInteger a, BigInteger b) {
        return FixnumOrBignumNode.normalize(a.add(b));
    }

    @TruffleBoundary
    public static Object sub(BigInteger a, BigInteger b) {
        return FixnumOrBignumNode.normalize(a.subtract(b));
    }

    @TruffleBoundary
    public static Object mul(BigInteger a, BigInteger b) {
        return FixnumOrBignumNode.normalize(a.multiply(b));
    }

    @TruffleBoundary
    public static Object negate(BigInteger a) {
        return FixnumOrBignumNode.normalize(a.negate());
    }

    @TruffleBoundary
    public static Object abs(BigInteger a) {
        return FixnumOrBignumNode.normalize(a.abs());
    }

    /**
     * Division rounding toward negative infinity, as Integer#/ does; b is not zero.
     */
    @TruffleBoundary
    public static Object floorDiv(BigInteger a, BigInteger b) {
        // Takes the quotient from floorDivMod, which has already corrected truncating division
        // toward negative infinity.
        return FixnumOrBignumNode.normalize(floorDivMod(a, b)[0]);
    }

    /**
     * The remainder with the sign of b, as Integer#% gives it; b is not zero.
     */
    @TruffleBoundary
    public static Object floorMod(BigInteger a, BigInteger b) {
        return FixnumOrBignumNode.normalize(floorDivMod(a, b)[1]);
    }

    @TruffleBoundary
    public static Object[] divMod(BigInteger a, BigInteger b) {
        final BigInteger[] qr = floorDivMod(a, b);
        // Both halves are normalized separately, so a large quotient can come with a small
        // remainder such as a long.
        return new Object[]{ FixnumOrBignumNode.normalize(qr[0]), FixnumOrBignumNode.normalize(qr[1]) };
    }

    /**
     * BigInteger.divideAndRemainder truncates toward zero. When the remainder is nonzero and its
     * sign differs from b, the quotient is stepped down by one and b is added back to the
     * remainder. For a = -7 and b = 2 this gives q = -3, r = -1, then q = -4, r = 1.
     */
    private static BigInteger[] floorDivMod(BigInteger a, BigInteger b) {
        final BigInteger[] qr = a.divideAndRemainder(b);
        if (qr[1].signum() != 0 && qr[1].signum() != b.signum()) {
            qr[0] = qr[0].subtract(BigInteger.ONE);
            qr[1] = qr[1].add(b);
        }
        return qr;
    }

    @TruffleBoundary
    public static Object and(BigInteger a, BigInteger b) {
        return FixnumOrBignumNode.normalize(a.and(b));
    }

    @TruffleBoundary
    public static Object or(BigInteger a, BigInteger b) {
        return FixnumOrBignumNode.normalize(a.or(b));
    }

    @TruffleBoundary
    public static Object shiftLeft(BigInteger a, int bits) {
        return FixnumOrBignumNode.normalize(a.shiftLeft(bits));
    }

    /**
     * a ** b for b >= 0, or null when the result would be too large to make.
     */
    @TruffleBoundary
    public static Object pow(BigInteger a, long b) {
        // The cases that are cheap whatever the size of b come first: b of 0 gives 1, a of 0 or 1
        // gives a itself, and a of -1 gives 1 or -1 by the parity of b. These never reach the size
        // check, so a huge b still answers for them.
        if (b == 0) {
            return 1;
        } else if (a.signum() == 0 || a.equals(BigInteger.ONE)) {
            return FixnumOrBignumNode.normalize(a);
        } else if (a.equals(BigInteger.ONE.negate())) {
            return (b & 1) == 0 ? 1 : -1;
        } else if (b > Integer.MAX_VALUE || (a.abs().bitLength() - 1) * b > MAX_POW_BITS) {
            return null;
        }
        return FixnumOrBignumNode.normalize(a.pow((int) b));
    }

    private static final long MAX_POW_BITS = 32L * 1024 * 1024;

    @TruffleBoundary
    public static double toDouble(BigInteger value) {
        return value.doubleValue();
    }

    @TruffleBoundary
    public static String toString(BigInteger value, int radix) {
        return value.toString(radix);
    }
    // endregion

    // region Comparison of integers with doubles
    /**
     * -1, 0 or 1 as a is less than, equal to or greater than b, exactly; UNORDERED if b is NaN.
     */
    public static int compare(long a, double b) {
        if (Double.isNaN(b)) {
            return UNORDERED;
        }
        // Converting a long to double can round; the checks that follow settle the cases that
        // rounding made equal.
        final double aDouble = a;
        if (aDouble < b) {
            return -1;
        } else if (aDouble > b) {
            return 1;
        } else if (b >= 0x1p63) {
            // a rounded up to 2**63, which no long reaches
            return -1;
        }
        // b is integral here and in the range of long
        return Long.compare(a, (long) b);
    }

    @TruffleBoundary
    public static int compare(BigInteger a, double b) {
        if (Double.isNaN(b)) {
            return UNORDERED;
        } else if (Double.isInfinite(b)) {
            // Positive infinity lies above every integer and negative infinity below, so neither
            // needs converting.
            return b > 0 ? -1 : 1;
        }
        // BigDecimal holds both values exactly, so no bit of a large a is lost to rounding.
        return new BigDecimal(a).compareTo(new BigDecimal(b));
    }
    // endregion

    // region Float arithmetic
    /**
     * The remainder of x / y with the sign of y, as Float#% gives it.
     */
    public static double floatMod(double x, double y) {
        double r = x % y;
        // A zero remainder is left as it is, negative zero included. For x = -7.0 and y = 2.0, r =
        // -1.0 is moved to 1.0.
        if (r != 0.0 && (r < 0) != (y < 0)) {
            r += y;
        }
        return r;
    }

    /**
     * The quotient rounded down of x / y, as Float#divmod gives it (before it becomes an Integer).
     */
    public static double floatFloorDiv(double x, double y) {
        // An infinite dividend with a finite divisor is returned as it is, so that floatDivMod
        // then raises FloatDomainError for it.
        if (Double.isInfinite(x) && !Double.isInfinite(y)) {
            return x;
        }
        final double r = x % y;
        // Subtracting the remainder first makes the division nearly exact. Math.rint then removes
        // rounding error, and the step down mirrors floatMod: for -7.0 and 2.0 this gives -3.0,
        // stepped down to -4.0.
        double div = (x - r) / y;
        if (r != 0.0 && (r < 0) != (y < 0)) {
            div -= 1.0;
        }
        return Math.rint(div);
    }

    /**
     * [q, r] of x.divmod(y) for Floats: q rounded down, as an Integer.
     */
    @TruffleBoundary
    public static Object[] floatDivMod(double x, double y) {
        // y == 0.0 is also true for -0.0, so either zero raises ZeroDivisionError before any
        // division is done.
        if (y == 0.0) {
            throw new RaiseException(context(), context().getCoreExceptions().zeroDivisionError(null));
        }
        final double div = floatFloorDiv(x, y);
        // A NaN operand or an infinite dividend leaves a quotient that cannot become an Integer.
        if (Double.isNaN(div) || Double.isInfinite(div)) {
            throw new RaiseException(context(), context().getCoreExceptions().floatDomainError(
                    floatToString(div), null));
        }
        return new Object[]{ FixnumOrBignumNode.normalizeDouble(div), floatMod(x, y) };
    }

    /**
     * The name of a special Float, as FloatDomainError gives it.
     */
    public static String floatToString(double value) {
        if (Double.isNaN(value)) {
            return "NaN";
        } else if (value == Double.POSITIVE_INFINITY) {
            return "Infinity";
        } else if (value == Double.NEGATIVE_INFINITY) {
            return "-Infinity";
        }
        return Double.toString(value);
    }
    // endregion

    // region Coercion of an operand that is not a number
    /**
     * other.coerce(self) as a two-element array, for an arithmetic operator.
     */
    @TruffleBoundary
    public static Object[] coerceForArithmetic(Object self, Object other) {
        final Object[] pair = coerce(self, other, true);
        if (pair == null) {
            final CoreExceptions exceptions = context().getCoreExceptions();
            // nil and the booleans are named by their own string, every other value by its class
            // name.
            final String from = other == Nil.INSTANCE || other instanceof Boolean
                    ? String.valueOf(other)
                    : exceptions.className(other);
            throw new RaiseException(context(), exceptions.typeError(
                    from + " can't be coerced into " + exceptions.className(self), null));
        }
        return pair;
    }

    /**
     * other.coerce(self) for a comparison operator, which fails with an ArgumentError.
     */
    @TruffleBoundary
    public static Object[] coerceForComparison(Object self, Object other) {
        // With raiseOnBadResult true, a coerce that returns something other than a pair still
        // raises the TypeError. Only a MISSING result leads to the ArgumentError below.
        final Object[] pair = coerce(self, other, true);
        if (pair == null) {
            final CoreExceptions exceptions = context().getCoreExceptions();
            throw new RaiseException(context(), exceptions.argumentError("comparison of " +
                    exceptions.className(self) + " with " + inspectForComparison(other) + " failed", null));
        }
        return pair;
    }

    /**
     * other.coerce(self) for <=>, or null when other cannot be coerced.
     */
    @TruffleBoundary
    public static Object[] coerceOrNull(Object self, Object other) {
        return coerce(self, other, false);
    }

    private static Object[] coerce(Object self, Object other, boolean raiseOnBadResult) {
        // When dispatch answers MISSING, null is returned, so each caller picks its own error.
        final Object result = DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING)
                .call(other, "coerce", self);
        if (result == DispatchNode.MISSING) {
            return null;
        }
        // The result must be a RubyArray of exactly two elements. Otherwise coerceOrNull gets null
        // and the other callers get a TypeError.
        if (!(result instanceof RubyArray) || ((RubyArray) result).size != 2) {
            if (!raiseOnBadResult) {
                return null;
            }
            throw new RaiseException(context(),
                    context().getCoreExceptions().typeError("coerce must return [x, y]", null));
        }
        final Object store = ((RubyArray) result).store;
        // The uncached library reads the store whatever its layout.
        final ArrayStoreLibrary stores = ArrayStoreLibrary.getUncached();
        return new Object[]{ stores.read(store, 0), stores.read(store, 1) };
    }

    private static String inspectForComparison(Object value) {
        if (value == Nil.INSTANCE || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return context().getCoreExceptions().className(value);
    }

    private static RubyContext context() {
        // Looked up on every call, so these static helpers need no context passed in.
        return RubyLanguage.getCurrentContext();
    }
    // endregion

}
