/*
 * Implements Math as core methods and primitives. They take Integers of any size and Floats,
 * convert them to double, and compute with java.lang.Math or with the series and continued
 * fractions in the helpers below. SimpleMonadicMathNode and SimpleDyadicMathNode give each
 * function the numeric specializations plus a fallback that converts other objects through
 * ToFNode. A subclass supplies the formula and, when the function has a domain, a check and a name
 * for the DomainError. Bignums become doubles, except that log, log2, log10 and sqrt work on the
 * BigInteger so that huge values stay finite. gamma, lgamma, erf and erfc are computed here rather
 * than by java.lang.Math.
 */
package org.renvitia.core;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.ToFNode;
import org.renvitia.core.numeric.NumericOperations;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.control.RaiseException;

/**
 * The functions of Math. Integer arguments are taken as Floats; an argument outside the domain of
 * a function raises Math::DomainError.
 */
@CoreModule("Math")
public abstract class MathNodes {

    private static final double LN_2 = Math.log(2.0);
    /**
     * log(2π)/2, the constant term of the Stirling form in logGamma.
     */
    private static final double HALF_LOG_2_PI = 0.5 * Math.log(2.0 * Math.PI);

    /**
     * A function of one Float: subclasses give doFunction and, if it has one, the domain.
     */
    public abstract static class SimpleMonadicMathNode extends CoreMethodArrayArgumentsNode {

        /**
         * Created only when a non-numeric argument first arrives, so call sites that only ever see
         * numbers never hold one.
         */
        @Child private ToFNode toFNode;

        /**
         * The name in Math::DomainError messages.
         */
        protected String name() {
            // Called only when isValidArgument returns false, so every subclass that narrows the
            // domain must override this too.
            throw new UnsupportedOperationException("name");
        }

        /**
         * A false result raises Math::DomainError before doFunction runs.
         */
        protected boolean isValidArgument(double a) {
            return true;
        }

        protected double doFunction(double a) {
            throw new UnsupportedOperationException("doFunction");
        }

        @Specialization
        protected double function(int a) {
            // Integers are widened and re-enter the double path, so the domain check applies to
            // them as well.
            return function((double) a);
        }

        @Specialization
        protected double function(long a) {
            return function((double) a);
        }

        @Specialization
        protected double function(RubyBignum a) {
            // The Bignum becomes a double, which is infinite when the value is beyond the double
            // range. log2, log10 and sqrt override this to stay finite.
            return function(NumericOperations.toDouble(a.value));
        }

        @Specialization
        protected double function(double a) {
            // The checks are written as !(a < limit), and every comparison with NaN is false, so
            // NaN passes and reaches doFunction; for example, sqrt(NaN) returns NaN rather than
            // raising.
            if (!isValidArgument(a)) {
                throw domainError(this, name());
            }
            return doFunction(a);
        }

        @Fallback
        protected double function(Object a) {
            if (toFNode == null) {
                // Inserting a child changes the tree, so compiled code is invalidated first.
                transferToInterpreterAndInvalidate();
                toFNode = insert(ToFNode.create());
            }
            // The converted double re-enters the double path, so a converted argument is
            // domain-checked too.
            return function(toFNode.executeToDouble(a));
        }

    }

    /**
     * A function of two Floats.
     */
    public abstract static class SimpleDyadicMathNode extends CoreMethodArrayArgumentsNode {

        @Child private ToFNode toFNode;

        protected double doFunction(double a, double b) {
            throw new UnsupportedOperationException("doFunction");
        }

        // @formatter:off
        @Specialization protected double function(int a, int b) { return doFunction(a, b); }
        /**
         * All sixteen pairs of Integer, Bignum and Float are widened to double, with Bignums going
         * through big; no pair has a domain check.
         */
        @Specialization protected double function(int a, long b) { return doFunction(a, b); }
        @Specialization protected double function(int a, RubyBignum b) { return doFunction(a, big(b)); }
        @Specialization protected double function(int a, double b) { return doFunction(a, b); }
        @Specialization protected double function(long a, int b) { return doFunction(a, b); }
        @Specialization protected double function(long a, long b) { return doFunction(a, b); }
        @Specialization protected double function(long a, RubyBignum b) { return doFunction(a, big(b)); }
        @Specialization protected double function(long a, double b) { return doFunction(a, b); }
        @Specialization protected double function(RubyBignum a, int b) { return doFunction(big(a), b); }
        @Specialization protected double function(RubyBignum a, long b) { return doFunction(big(a), b); }
        @Specialization protected double function(RubyBignum a, RubyBignum b) { return doFunction(big(a), big(b)); }
        @Specialization protected double function(RubyBignum a, double b) { return doFunction(big(a), b); }
        @Specialization protected double function(double a, int b) { return doFunction(a, b); }
        @Specialization protected double function(double a, long b) { return doFunction(a, b); }
        @Specialization protected double function(double a, RubyBignum b) { return doFunction(a, big(b)); }
        @Specialization protected double function(double a, double b) { return doFunction(a, b); }
        // @formatter:on

        @Fallback
        protected double function(Object a, Object b) {
            if (toFNode == null) {
                transferToInterpreterAndInvalidate();
                toFNode = insert(ToFNode.create());
            }
            // Both arguments go through ToFNode, including one that is already a number.
            return doFunction(toFNode.executeToDouble(a), toFNode.executeToDouble(b));
        }

    }

    @CoreMethod(names = "acos", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ACosNode extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "acos";
        }

        @Override
        protected boolean isValidArgument(double a) {
            // The domain is [-1, 1] inclusive; outside it, for example at 1.5, DomainError is
            // raised.
            return !(a < -1.0 || a > 1.0);
        }

        @Override
        protected double doFunction(double a) {
            return Math.acos(a);
        }

    }

    @CoreMethod(names = "acosh", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ACosHNode extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "acosh";
        }

        @Override
        protected boolean isValidArgument(double a) {
            // The domain is a >= 1; for example, 0.5 raises DomainError.
            return !(a < 1.0);
        }

        @Override
        protected double doFunction(double a) {
            // For large a, a² - 1 is a² to double precision, so acosh(a) = log(2a) = log(a) + ln
            // 2, which avoids squaring a. For example, a = 1e200 gives about 460.5 + 0.693.
            if (a > 1e8) {
                return Math.log(a) + LN_2;
            }
            final double t = a - 1.0;
            // log(a + √(a² - 1)) rewritten with t = a - 1 as log1p(t + √(t(a + 1))), which keeps
            // precision near 1; a = 1 gives log1p(0) = 0.
            return Math.log1p(t + Math.sqrt(t * (a + 1.0)));
        }

    }

    @CoreMethod(names = "asin", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ASinNode extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "asin";
        }

        @Override
        protected boolean isValidArgument(double a) {
            return !(a < -1.0 || a > 1.0);
        }

        @Override
        protected double doFunction(double a) {
            return Math.asin(a);
        }

    }

    @CoreMethod(names = "asinh", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ASinHNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            // Computed on |a| and signed at the end, since asinh is odd.
            final double x = Math.abs(a);
            final double result;
            if (x > 1e8) {
                result = Math.log(x) + LN_2;
            } else {
                // log(x + √(x² + 1)) rewritten as log1p(x + x²/(1 + √(1 + x²))), which avoids
                // cancellation for small x. For large x the log(x) + ln 2 branch above avoids
                // squaring x.
                result = Math.log1p(x + x * x / (1.0 + Math.sqrt(1.0 + x * x)));
            }
            return Math.copySign(result, a);
        }

    }

    @CoreMethod(names = "atan", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ATanNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.atan(a);
        }

    }

    @CoreMethod(names = "atan2", isModuleFunction = true, needsSelf = false, required = 2)
    public abstract static class ATan2Node extends SimpleDyadicMathNode {

        @Override
        protected double doFunction(double y, double x) {
            return Math.atan2(y, x);
        }

    }

    @CoreMethod(names = "atanh", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ATanHNode extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "atanh";
        }

        @Override
        protected boolean isValidArgument(double a) {
            // The endpoints are allowed. At a = 1, 1 - x is 0, so 2/0 is Infinity, log1p gives
            // Infinity, and the result is +Infinity; -1 gives -Infinity.
            return !(a < -1.0 || a > 1.0);
        }

        @Override
        protected double doFunction(double a) {
            final double x = Math.abs(a);
            // ½·log((1 + x)/(1 - x)) written as ½·log1p(2x/(1 - x)). For example, x = 0.5 gives
            // 2·0.5/0.5 = 2 and log1p(2)/2 ≈ 0.549.
            return Math.copySign(0.5 * Math.log1p(2.0 * x / (1.0 - x)), a);
        }

    }

    @CoreMethod(names = "cbrt", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class CbRtNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.cbrt(a);
        }

    }

    @CoreMethod(names = "cos", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class CosNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.cos(a);
        }

    }

    @CoreMethod(names = "cosh", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class CosHNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.cosh(a);
        }

    }

    @CoreMethod(names = "erf", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ErfNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return erf(a);
        }

    }

    @CoreMethod(names = "erfc", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ErfcNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return erfc(a);
        }

    }

    @CoreMethod(names = "exp", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ExpNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.exp(a);
        }

    }

    /**
     * [fraction, exponent] with value = fraction * 2**exponent and 0.5 <= |fraction| < 1.
     */
    @Primitive(name = "math_frexp")
    public abstract static class FrExpNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyArray frexp(double a) {
            double fraction = a;
            int exponent = 0;
            // Zero, NaN and the infinities come back unchanged, with exponent 0.
            if (a != 0.0 && !Double.isNaN(a) && !Double.isInfinite(a)) {
                // A subnormal has getExponent equal to MIN_EXPONENT - 1, below the normal range,
                // so its exponent cannot be read directly.
                if (Math.getExponent(a) < Double.MIN_EXPONENT) {
                    // subnormal: bring it into the normal range first
                    fraction = a * 0x1p64;
                    // Multiplying by 2^64 makes the value normal, and -64 keeps value =
                    // fraction·2^exponent true.
                    exponent = -64;
                }
                // getExponent gives e with 1 <= |f|/2^e < 2, so dividing by 2^(e+1) puts
                // |fraction| in [0.5, 1). For example, 8.0 has e = 3, binaryExponent 4, fraction
                // 0.5 and exponent 4.
                final int binaryExponent = Math.getExponent(fraction) + 1;
                fraction = Math.scalb(fraction, -binaryExponent);
                exponent += binaryExponent;
            }
            return ArrayHelpers.createArray(getContext(), new Object[]{ fraction, exponent });
        }

        @Fallback
        protected RubyArray frexp(Object a) {
            // Integers are widened; anything that is not a number raises TypeError without a
            // ToFNode conversion.
            return frexp(integerToDouble(this, a));
        }

    }

    @CoreMethod(names = "gamma", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class GammaNode extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "gamma";
        }

        @Override
        protected boolean isValidArgument(double a) {
            // The poles are rejected: -Infinity and every negative integer. Zero passes, and gamma
            // answers +Infinity or -Infinity for it by the sign of the zero.
            return !(a == Double.NEGATIVE_INFINITY || (a < 0 && a == Math.rint(a)));
        }

        @Override
        protected double doFunction(double a) {
            return gamma(a);
        }

    }

    @Primitive(name = "math_hypot")
    public abstract static class HypotNode extends PrimitiveArrayArgumentsNode {

        // @formatter:off
        @Specialization protected double function(int a, int b) { return Math.hypot(a, b); }
        /**
         * Every numeric pair becomes doubles for Math.hypot, which avoids overflow and underflow
         * in the intermediate squares.
         */
        @Specialization protected double function(int a, long b) { return Math.hypot(a, b); }
        @Specialization protected double function(int a, RubyBignum b) { return Math.hypot(a, big(b)); }
        @Specialization protected double function(int a, double b) { return Math.hypot(a, b); }
        @Specialization protected double function(long a, int b) { return Math.hypot(a, b); }
        @Specialization protected double function(long a, long b) { return Math.hypot(a, b); }
        @Specialization protected double function(long a, RubyBignum b) { return Math.hypot(a, big(b)); }
        @Specialization protected double function(long a, double b) { return Math.hypot(a, b); }
        @Specialization protected double function(RubyBignum a, int b) { return Math.hypot(big(a), b); }
        @Specialization protected double function(RubyBignum a, long b) { return Math.hypot(big(a), b); }
        @Specialization protected double function(RubyBignum a, RubyBignum b) { return Math.hypot(big(a), big(b)); }
        @Specialization protected double function(RubyBignum a, double b) { return Math.hypot(big(a), b); }
        @Specialization protected double function(double a, int b) { return Math.hypot(a, b); }
        @Specialization protected double function(double a, long b) { return Math.hypot(a, b); }
        @Specialization protected double function(double a, RubyBignum b) { return Math.hypot(a, big(b)); }
        @Specialization protected double function(double a, double b) { return Math.hypot(a, b); }
        // @formatter:on

        @Fallback
        protected double function(Object a, Object b) {
            // Non-numeric arguments raise TypeError; there is no ToFNode conversion here.
            return Math.hypot(integerToDouble(this, a), integerToDouble(this, b));
        }

    }

    /**
     * a * 2**b.
     */
    @Primitive(name = "math_ldexp", lowerFixnum = 1)
    public abstract static class LdexpNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected double ldexp(double a, int b) {
            // scalb gives infinity or zero when the result leaves the double range, rather than
            // raising.
            return Math.scalb(a, b);
        }

        @Fallback
        protected double ldexp(Object a, Object b) {
            final int exponent;
            if (b instanceof Integer) {
                // An Integer exponent is used as it is.
                exponent = (int) b;
            } else if (b instanceof Long || b instanceof RubyBignum) {
                // beyond any exponent a double can have: only the sign matters
                final int sign = b instanceof Long ? Long.signum((long) b) : ((RubyBignum) b).value.signum();
                // Only the sign of b is kept: positive becomes Integer.MAX_VALUE, so a nonzero
                // finite a scales to infinity, and negative becomes Integer.MIN_VALUE, so a scales
                // to zero.
                exponent = sign < 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            } else if (b instanceof Double && !Double.isNaN((double) b)) {
                // A Float exponent is clamped to the int range, then truncated toward zero; for
                // example, 2.7 becomes 2. A NaN exponent falls through to the TypeError below.
                exponent = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, (double) b));
            } else {
                throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(b, "Integer", this));
            }
            // A non-numeric a raises TypeError inside integerToDouble.
            return Math.scalb(integerToDouble(this, a), exponent);
        }

    }

    /**
     * [log(|gamma(a)|), the sign of gamma(a)].
     */
    @CoreMethod(names = "lgamma", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class LGammaNode extends CoreMethodArrayArgumentsNode {

        @Child private ToFNode toFNode;

        @Specialization
        protected RubyArray lgamma(int a) {
            return lgamma((double) a);
        }

        @Specialization
        protected RubyArray lgamma(long a) {
            return lgamma((double) a);
        }

        @Specialization
        protected RubyArray lgamma(RubyBignum a) {
            return lgamma(NumericOperations.toDouble(a.value));
        }

        @Specialization
        protected RubyArray lgamma(double a) {
            // -Infinity is the only DomainError here. Negative integers reach logGamma, which
            // answers [Infinity, 1].
            if (a == Double.NEGATIVE_INFINITY) {
                throw domainError(this, "lgamma");
            }
            final double[] result = logGamma(a);
            // logGamma returns the sign as a double, so it is cast to int for the Ruby array.
            return ArrayHelpers.createArray(getContext(), new Object[]{ result[0], (int) result[1] });
        }

        @Fallback
        protected RubyArray lgamma(Object a) {
            if (toFNode == null) {
                transferToInterpreterAndInvalidate();
                toFNode = insert(ToFNode.create());
            }
            return lgamma(toFNode.executeToDouble(a));
        }

    }

    /**
     * log(a), or with a base log(a) / log(base).
     */
    @CoreMethod(names = "log", isModuleFunction = true, needsSelf = false, required = 1, optional = 1)
    public abstract static class LogNode extends CoreMethodArrayArgumentsNode {

        // @formatter:off
        @Specialization protected double function(int a, int b) { return log(a, b); }
        @Specialization protected double function(int a, long b) { return log(a, b); }
        /**
         * A Bignum base goes through logOf, so its sign is checked and a base beyond the double
         * range still gives a finite log.
         */
        @Specialization protected double function(int a, RubyBignum b) { return Math.log(checked(a)) / logOf(b); }
        @Specialization protected double function(int a, double b) { return log(a, b); }
        @Specialization protected double function(long a, int b) { return log(a, b); }
        @Specialization protected double function(long a, long b) { return log(a, b); }
        @Specialization protected double function(long a, RubyBignum b) { return Math.log(checked(a)) / logOf(b); }
        @Specialization protected double function(long a, double b) { return log(a, b); }
        /**
         * A Bignum a uses logOfBig, and the base is checked and logged once. For example,
         * log(2**2000, 2) = 2000·ln 2 / ln 2 = 2000.
         */
        @Specialization protected double function(RubyBignum a, int b) { return log(a, Math.log(checked(b))); }
        @Specialization protected double function(RubyBignum a, long b) { return log(a, Math.log(checked(b))); }
        @Specialization protected double function(RubyBignum a, RubyBignum b) { return log(a, logOf(b)); }
        @Specialization protected double function(RubyBignum a, double b) { return log(a, Math.log(checked(b))); }
        @Specialization protected double function(double a, int b) { return log(a, b); }
        @Specialization protected double function(double a, long b) { return log(a, b); }
        @Specialization protected double function(double a, RubyBignum b) { return Math.log(checked(a)) / logOf(b); }
        @Specialization protected double function(double a, double b) { return log(a, b); }
        /**
         * Without a base this is the natural log, with zero allowed; log(0) is -Infinity.
         */
        @Specialization protected double function(int a, NotProvided b) { return Math.log(checked(a)); }
        @Specialization protected double function(long a, NotProvided b) { return Math.log(checked(a)); }
        @Specialization protected double function(RubyBignum a, NotProvided b) { return logOf(a); }
        @Specialization protected double function(double a, NotProvided b) { return Math.log(checked(a)); }
        // @formatter:on

        @Specialization
        protected double function(Object a, NotProvided b,
                @Cached ToFNode toFNode) {
            // A non-numeric a with no base is converted by ToFNode and then checked like a Float.
            return Math.log(checked(toFNode.executeToDouble(a)));
        }

        @Fallback
        protected double function(Object a, Object b) {
            // Chooses which argument to name in the TypeError: a when a is not a number, otherwise
            // b.
            final boolean aIsNumber = a instanceof Integer || a instanceof Long || a instanceof Double ||
                    a instanceof RubyBignum;
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertInto(
                    aIsNumber ? b : a, "Float", this));
        }

        private double log(double a, double base) {
            // Both operands are checked before either log is taken. For example, log(8, 2) =
            // 2.079/0.693 = 3.0.
            return Math.log(checked(a)) / Math.log(checked(base));
        }

        private double log(RubyBignum a, double logOfBase) {
            return logOf(a) / logOfBase;
        }

        private double checked(double a) {
            // Only negatives raise DomainError. Zero passes and logs to -Infinity, and NaN passes
            // because the comparison is false.
            if (a < 0.0) {
                throw domainError(this, "log");
            }
            return a;
        }

        private double logOf(RubyBignum a) {
            // The sign is checked on the BigInteger itself, before any conversion.
            if (a.value.signum() < 0) {
                throw domainError(this, "log");
            }
            return logOfBig(a.value);
        }

    }

    @CoreMethod(names = "log10", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class Log10Node extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "log10";
        }

        @Override
        protected boolean isValidArgument(double a) {
            // Zero is allowed and gives -Infinity.
            return !(a < 0.0);
        }

        /**
         * Overridden so that a Bignum never passes through a double, which would be infinite
         * beyond the double range.
         */
        @Override
        protected double function(RubyBignum a) {
            if (a.value.signum() < 0) {
                throw domainError(this, name());
            }
            // The natural log divided by ln 10.
            return logOfBig(a.value) / Math.log(10.0);
        }

        @Override
        protected double doFunction(double a) {
            return Math.log10(a);
        }

    }

    @CoreMethod(names = "log2", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class Log2Node extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "log2";
        }

        @Override
        protected boolean isValidArgument(double a) {
            return !(a < 0.0);
        }

        @Override
        protected double function(RubyBignum a) {
            if (a.value.signum() < 0) {
                throw domainError(this, name());
            }
            // The natural log divided by ln 2.
            return logOfBig(a.value) / LN_2;
        }

        @Override
        protected double doFunction(double a) {
            // exact for powers of two
            final int exponent = Math.getExponent(a);
            // A positive normal power of two equals scalb(1, e), so e is returned exactly; for
            // example, 1024 gives 10. Zero and subnormals fail the exponent test, and so does NaN
            // because its comparisons are false.
            if (a > 0 && exponent >= Double.MIN_EXPONENT && a == Math.scalb(1.0, exponent)) {
                return exponent;
            }
            // Otherwise the quotient of natural logs, which for 0 gives -Infinity.
            return Math.log(a) / LN_2;
        }

    }

    @Primitive(name = "min")
    public abstract static class MinNode extends PrimitiveArrayArgumentsNode {

        /**
         * Specialized only for two ints or two longs.
         */
        @Specialization
        protected int min(int a, int b,
                @Cached ConditionProfile smallerProfile) {
            // On a tie, b is returned, which has the same value as a.
            return smallerProfile.profile(a < b) ? a : b;
        }

        @Specialization
        protected long min(long a, long b,
                @Cached ConditionProfile smallerProfile) {
            return smallerProfile.profile(a < b) ? a : b;
        }

    }

    @CoreMethod(names = "sin", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class SinNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.sin(a);
        }

    }

    @CoreMethod(names = "sinh", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class SinHNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.sinh(a);
        }

    }

    @CoreMethod(names = "tan", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class TanNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.tan(a);
        }

    }

    @CoreMethod(names = "tanh", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class TanHNode extends SimpleMonadicMathNode {

        @Override
        protected double doFunction(double a) {
            return Math.tanh(a);
        }

    }

    @CoreMethod(names = "sqrt", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class SqrtNode extends SimpleMonadicMathNode {

        @Override
        protected String name() {
            return "sqrt";
        }

        @Override
        protected boolean isValidArgument(double a) {
            return !(a < 0.0);
        }

        /**
         * Exact enough for a Bignum beyond the range of double too.
         */
        @Override
        protected double function(RubyBignum a) {
            if (a.value.signum() < 0) {
                throw domainError(this, name());
            }
            // Negative values have already raised DomainError, so sqrtOfBig only receives values
            // of at least zero.
            return sqrtOfBig(a.value);
        }

        @Override
        protected double doFunction(double a) {
            // A negative double never gets here, because isValidArgument rejects it.
            return Math.sqrt(a);
        }

    }

    // region Helpers
    private static RaiseException domainError(RubyBaseNode node, String name) {
        // The context comes from the current language context, so these static helpers can build
        // the exception from any node.
        final RubyContext context = RubyLanguage.getCurrentContext();
        return new RaiseException(context, context.getCoreExceptions().mathDomainError(name, node));
    }

    private static double big(RubyBignum value) {
        return NumericOperations.toDouble(value.value);
    }

    /**
     * An Integer or Float argument of a primitive as a double; anything else is a TypeError.
     */
    private static double integerToDouble(RubyBaseNode node, Object value) {
        // Float, then int or long, then Bignum; anything else is a TypeError that names the value.
        if (value instanceof Double) {
            return (double) value;
        } else if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).doubleValue();
        } else if (value instanceof RubyBignum) {
            return big((RubyBignum) value);
        }
        final RubyContext context = RubyLanguage.getCurrentContext();
        throw new RaiseException(context, context.getCoreExceptions().typeErrorCantConvertInto(value, "Float", node));
    }

    /**
     * log(value) for a positive integer of any size.
     */
    @TruffleBoundary
    static double logOfBig(BigInteger value) {
        // A value over 1000 bits is shifted right by the excess so doubleValue stays finite, and
        // excess·ln 2 is added back. For example, 2^2000 has 2001 bits, so the excess is 1001, the
        // shifted value is 2^999, and the result is 999·ln 2 + 1001·ln 2 = 2000·ln 2.
        final int excess = value.bitLength() - 1000;
        if (excess <= 0) {
            // A value of zero gives log(0) = -Infinity.
            return Math.log(value.doubleValue());
        }
        return Math.log(value.shiftRight(excess).doubleValue()) + excess * LN_2;
    }

    @TruffleBoundary
    static double sqrtOfBig(BigInteger value) {
        final int excess = value.bitLength() - 1000;
        if (excess <= 0) {
            return Math.sqrt(value.doubleValue());
        }
        // The shift is rounded up to an even count, 2·half, so the root of the shifted value
        // scales back by exactly 2^half. For example, an excess of 1001 gives half = 501 and a
        // shift of 1002 bits.
        final int half = (excess + 1) / 2;
        return Math.scalb(Math.sqrt(value.shiftRight(2 * half).doubleValue()), half);
    }

    /**
     * 2/√π, the factor in front of the erf series.
     */
    private static final double TWO_OVER_SQRT_PI = 1.1283791670955126;

    /**
     * erf by its Taylor series for |x| <= 1, else by erfc.
     */
    static double erf(double x) {
        if (Double.isNaN(x)) {
            return x;
        }
        final double ax = Math.abs(x);
        // From |x| = 6 on, erf is ±1 to double precision.
        if (ax >= 6.0) {
            return Math.copySign(1.0, x);
        } else if (ax > 1.0) {
            // For 1 < |x| < 6, erfc's continued fraction is used on |x| and the sign restored,
            // since erf is odd. erfc sends x <= 1 back to the series here, so the two never
            // recurse into each other without end.
            return Math.copySign(1.0 - erfc(ax), x);
        }
        // Σ (-1)ⁿ x²ⁿ⁺¹ / (n! (2n+1))
        final double x2 = x * x;
        double power = x;
        double sum = x;
        // Each step multiplies power by -x²/n, so power holds (-1)ⁿx²ⁿ⁺¹/n!. For example, n = 1
        // gives -x³ and the term -x³/3. The loop stops once a term no longer changes the sum, or
        // after 99 terms.
        for (int n = 1; n < 100; n++) {
            power *= -x2 / n;
            final double term = power / (2 * n + 1);
            sum += term;
            if (Math.abs(term) <= Math.abs(sum) * 1e-17) {
                break;
            }
        }
        return TWO_OVER_SQRT_PI * sum;
    }

    /**
     * erfc by the continued fraction exp(-x²)/√π · 1/(x + (1/2)/(x + 1/(x + (3/2)/(x + …)))).
     */
    static double erfc(double x) {
        if (Double.isNaN(x)) {
            return x;
        } else if (x < 0.0) {
            // erfc(-x) = 2 - erfc(x).
            return 2.0 - erfc(-x);
        } else if (x <= 1.0) {
            // For 0 <= x <= 1 it uses 1 - erf(x), which is the series branch.
            return 1.0 - erf(x);
        } else if (x > 27.3) {
            // Beyond this point exp(-x²) is below the smallest double, so the result is 0.
            return 0.0;
        }
        // modified Lentz's method for x + a1/(x + a2/(x + ...)), a_n = n/2
        final double tiny = 1e-300;
        double f = x;
        double c = x;
        double d = 0.0;
        for (int n = 1; n < 5000; n++) {
            final double a = n / 2.0;
            // d and c follow the usual recurrences with every partial denominator equal to x and
            // numerators a = n/2. tiny replaces a zero so the next division stays finite.
            d = x + a * d;
            d = d == 0.0 ? tiny : d;
            c = x + a / c;
            c = c == 0.0 ? tiny : c;
            d = 1.0 / d;
            final double delta = c * d;
            f *= delta;
            // Stops when a step changes f by a relative amount below 1e-16, or after 4999 steps.
            if (Math.abs(delta - 1.0) < 1e-16) {
                break;
            }
        }
        // f is the value of x + (1/2)/(x + 1/(x + …)), so erfc = exp(-x²)/√π/f.
        return Math.exp(-x * x) / Math.sqrt(Math.PI) / f;
    }

    private static final double[] LANCZOS = {
            0.99999999999980993, 676.5203681218851, -1259.1392167224028,
            771.32342877765313, -176.61502916214059, 12.507343278686905,
            -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7 };

    /**
     * FACTORIALS[n] holds n! for n = 0 to 22.
     */
    private static final double[] FACTORIALS = new double[23];

    static {
        BigInteger factorial = BigInteger.ONE;
        for (int n = 0; n < FACTORIALS.length; n++) {
            // Products are exact BigIntegers, each rounded to double only once, so rounding does
            // not build up.
            if (n > 0) {
                factorial = factorial.multiply(BigInteger.valueOf(n));
            }
            FACTORIALS[n] = factorial.doubleValue();
        }
    }

    /**
     * The Lanczos sum for 0.5 <= x < 10; gamma(x) = √(2π) · t^(x-0.5) · e^-t · sum with t = x + 6.5.
     */
    private static double lanczosSum(double x) {
        final double xm = x - 1.0;
        double sum = LANCZOS[0];
        for (int i = 1; i < LANCZOS.length; i++) {
            // sum = c0 + Σ cᵢ/(x - 1 + i) for i = 1 to 8.
            sum += LANCZOS[i] / (xm + i);
        }
        return sum;
    }

    static double gamma(double x) {
        if (x == 0.0) {
            // The sign of the zero decides the infinity: +0.0 gives +Infinity and -0.0 gives
            // -Infinity.
            return Math.copySign(Double.POSITIVE_INFINITY, x);
        } else if (Double.isNaN(x) || x == Double.POSITIVE_INFINITY) {
            return x;
        } else if (x == Math.rint(x) && x > 0 && x <= FACTORIALS.length) {
            return FACTORIALS[(int) x - 1];
        } else if (x > 171.7) {
            // Above 171.7 the result exceeds the double range.
            return Double.POSITIVE_INFINITY;
        } else if (x < 0.5) {
            // The reflection gamma(x) = π/(sin(πx)·gamma(1 - x)) handles x < 0.5 by way of 1 - x >
            // 0.5. For example, x = -0.5 gives π/(-1·0.886) ≈ -3.545.
            return Math.PI / (Math.sin(Math.PI * x) * gamma(1.0 - x));
        } else if (x >= 10.0) {
            // t^(x - 0.5) is split into two equal factors, with e^-x applied between them, so
            // neither intermediate overflows for x up to 171.7.
            final double power = Math.pow(x, (x - 0.5) / 2.0);
            return Math.sqrt(2.0 * Math.PI) * power * (power * Math.exp(-x)) * Math.exp(stirlingSeries(x));
        }
        final double t = x + 6.5;
        final double power = Math.pow(t, (x - 0.5) / 2.0);
        // The same split power with t = x + 6.5, times the Lanczos sum, for 0.5 <= x < 10 outside
        // the factorial table.
        return Math.sqrt(2.0 * Math.PI) * power * (power * Math.exp(-t)) * lanczosSum(x);
    }

    /**
     * {log(|gamma(x)|), sign of gamma(x)}.
     */
    static double[] logGamma(double x) {
        if (Double.isNaN(x)) {
            return new double[]{ x, 1 };
        } else if (x == 0.0) {
            // 1/x tells the zeros apart: 1/-0.0 is -Infinity, so -0.0 gives sign -1.
            return new double[]{ Double.POSITIVE_INFINITY, 1 / x < 0 ? -1 : 1 };
        } else if (x == Double.POSITIVE_INFINITY) {
            return new double[]{ x, 1 };
        } else if (x < 0 && x == Math.rint(x)) {
            // The poles at negative integers give [Infinity, 1] rather than an error.
            return new double[]{ Double.POSITIVE_INFINITY, 1 };
        } else if (x > 0 && x < 30) {
            // gamma is positive and finite for 0 < x < 30, so its log is taken directly and the
            // sign is 1.
            final double g = gamma(x);
            return new double[]{ Math.log(Math.abs(g)), 1 };
        } else if (x < 0.5) {
            final double sin = Math.sin(Math.PI * x);
            // The reflection in log form for negative non-integers: log|gamma(x)| = log(π/|sin
            // πx|) - log gamma(1 - x), and the sign of gamma(x) is that of sin πx. For example, x
            // = -0.5 gives sin = -1, log π - log gamma(1.5) ≈ 1.266, and sign -1.
            final double value = Math.log(Math.PI / Math.abs(sin)) - logGamma(1.0 - x)[0];
            return new double[]{ value, sin < 0 ? -1 : 1 };
        }
        // The Stirling form for x >= 30, where gamma itself would overflow for larger x.
        final double value = HALF_LOG_2_PI + (x - 0.5) * Math.log(x) - x + stirlingSeries(x);
        return new double[]{ value, 1 };
    }

    /**
     * log(gamma(x)) - ((x - 0.5) log(x) - x + log(2π) / 2) by its asymptotic series, exact enough for x >= 10.
     */
    private static double stirlingSeries(double x) {
        final double x2 = x * x;
        // Horner form in 1/x² of 1/(12x) - 1/(360x³) + 1/(1260x⁵) - …, ending with the 3617/122400
        // term, which is then divided by x.
        return (1.0 / 12 - (1.0 / 360 - (1.0 / 1260 - (1.0 / 1680 - (1.0 / 1188 - (691.0 / 360360 -
                (1.0 / 156 - 3617.0 / 122400 / x2) / x2) / x2) / x2) / x2) / x2) / x2) / x;
    }
    // endregion

}
