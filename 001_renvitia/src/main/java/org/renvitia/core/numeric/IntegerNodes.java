/*
 * Implements Ruby's Integer arithmetic, comparison, bitwise, shift and to_s methods as Truffle
 * specialization nodes, one node class per operator. Each node tries exact int and long arithmetic
 * first. When a Math.*Exact call throws ArithmeticException, the node rewrites to a specialization
 * that redoes the work on BigInteger through NumericOperations, and the replaces attribute keeps
 * the long form from coming back. Operands mixed with a Float use double arithmetic, and operands
 * mixed with a RubyBignum widen the long with big. Any argument that is not a Ruby number goes to
 * the coercion helpers in IntegerBinaryNode, which redispatch the operator on the coerced pair.
 * Shifts share their range rules in ShiftNode, and bignum ordering always goes through compareBig.
 */
package org.renvitia.core.numeric;

import static org.renvitia.core.numeric.NumericOperations.big;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The Integer operators that the inlined operator nodes and Float's operators fall back to, and
 * to_s. An Integer is an int, a long or a RubyBignum; the int specializations come first so that
 * results stay ints while they fit.
 */
@CoreModule(value = "Integer", isClass = true)
public abstract class IntegerNodes {

    /**
     * Base for the binary operator nodes, holding the zero-division error and the two coercion
     * fallbacks they share.
     */
    @ImportStatic(RubyGuards.class)
    public abstract static class IntegerBinaryNode extends CoreMethodArrayArgumentsNode {

        /**
         * Builds but does not throw the ZeroDivisionError, so callers write throw zeroDivision()
         * and the branch visibly ends there.
         */
        protected RaiseException zeroDivision() {
            return new RaiseException(getContext(), coreExceptions().zeroDivisionError(this));
        }

        /**
         * Coerces the pair for arithmetic and sends operator to the first coerced value with the
         * second as argument, so 1 + x becomes c0 + c1 for whatever pair comes back; the cached
         * DispatchNode passed in belongs to the calling specialization.
         */
        protected Object redoCoerced(DispatchNode dispatch, Object a, String operator, Object b) {
            final Object[] pair = NumericOperations.coerceForArithmetic(a, b);
            return dispatch.call(pair[0], operator, pair[1]);
        }

        /**
         * Same redispatch as redoCoerced, but with the comparison form of coercion, used by the
         * ordering operators.
         */
        protected Object redoCompare(DispatchNode dispatch, Object a, String operator, Object b) {
            final Object[] pair = NumericOperations.coerceForComparison(a, b);
            return dispatch.call(pair[0], operator, pair[1]);
        }

    }

    /**
     * Unary minus; the exact specializations step aside on overflow for the BigInteger ones below
     * them.
     */
    @CoreMethod(names = "-@")
    public abstract static class NegNode extends CoreMethodArrayArgumentsNode {

        /**
         * Only Integer.MIN_VALUE overflows here; negateExact then throws, this specialization is
         * dropped and a later one takes the value, so -(-2147483648) gives 2147483648 without
         * wrapping.
         */
        @Specialization(rewriteOn = ArithmeticException.class)
        protected int negInt(int value) {
            return Math.negateExact(value);
        }

        @Specialization(rewriteOn = ArithmeticException.class)
        protected long negLong(long value) {
            return Math.negateExact(value);
        }

        /**
         * Reached once negLong has overflowed on Long.MIN_VALUE; because it replaces negLong,
         * every later long goes through BigInteger too.
         */
        @Specialization(replaces = "negLong")
        protected Object negWithOverflow(long value) {
            return NumericOperations.negate(big(value));
        }

        @Specialization
        protected Object neg(RubyBignum value) {
            return NumericOperations.negate(value.value);
        }

    }

    /**
     * abs and magnitude share this node; overflow only happens for the most negative int and long.
     */
    @CoreMethod(names = { "abs", "magnitude" })
    public abstract static class AbsNode extends CoreMethodArrayArgumentsNode {

        @Specialization(rewriteOn = ArithmeticException.class)
        protected int absInt(int value) {
            // The value < 0 test guards the negation, so only Integer.MIN_VALUE can throw and
            // trigger the rewrite.
            return value < 0 ? Math.negateExact(value) : value;
        }

        @Specialization(rewriteOn = ArithmeticException.class)
        protected long absLong(long value) {
            return value < 0 ? Math.negateExact(value) : value;
        }

        // Replaces absLong after Long.MIN_VALUE has overflowed, so later longs are handled in
        // BigInteger.
        @Specialization(replaces = "absLong")
        protected Object absWithOverflow(long value) {
            return NumericOperations.abs(big(value));
        }

        @Specialization
        protected Object abs(RubyBignum value) {
            return NumericOperations.abs(value.value);
        }

    }

    @CoreMethod(names = "+", required = 1)
    public abstract static class AddNode extends IntegerBinaryNode {

        /**
         * Exact addition: 2147483647 + 1 throws instead of wrapping to -2147483648, so the node
         * moves to the long form and the sum is kept exact.
         */
        @Specialization(rewriteOn = ArithmeticException.class)
        protected int addInt(int a, int b) {
            return Math.addExact(a, b);
        }

        @Specialization(rewriteOn = ArithmeticException.class)
        protected long addLong(long a, long b) {
            return Math.addExact(a, b);
        }

        /**
         * Widens both operands with big and adds in BigInteger; the result is whatever
         * NumericOperations.add returns for the sum.
         */
        @Specialization(replaces = "addLong")
        protected Object addWithOverflow(long a, long b) {
            return NumericOperations.add(big(a), big(b));
        }

        /**
         * A Float argument turns the sum into a double, e.g. 1 + 0.5 gives 1.5.
         */
        @Specialization
        protected double add(long a, double b) {
            return a + b;
        }

        @Specialization
        protected Object add(long a, RubyBignum b) {
            return NumericOperations.add(big(a), b.value);
        }

        @Specialization
        protected Object add(RubyBignum a, long b) {
            return NumericOperations.add(a.value, big(b));
        }

        @Specialization
        protected double add(RubyBignum a, double b) {
            return NumericOperations.toDouble(a.value) + b;
        }

        @Specialization
        protected Object add(RubyBignum a, RubyBignum b) {
            return NumericOperations.add(a.value, b.value);
        }

        /**
         * Any argument that is not a Ruby number, such as an object answering coerce, goes to the
         * coercion path.
         */
        @Specialization(guards = "!isRubyNumber(b)")
        protected Object addCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "+", b);
        }

    }

    @CoreMethod(names = "-", required = 1)
    public abstract static class SubNode extends IntegerBinaryNode {

        @Specialization(rewriteOn = ArithmeticException.class)
        protected int subInt(int a, int b) {
            // Exact subtraction, so -2147483648 - 1 throws and the node rewrites to the long form.
            return Math.subtractExact(a, b);
        }

        @Specialization(rewriteOn = ArithmeticException.class)
        protected long subLong(long a, long b) {
            return Math.subtractExact(a, b);
        }

        /**
         * Replaces subLong after an overflow, so every later long difference is computed in
         * BigInteger.
         */
        @Specialization(replaces = "subLong")
        protected Object subWithOverflow(long a, long b) {
            return NumericOperations.sub(big(a), big(b));
        }

        @Specialization
        protected double sub(long a, double b) {
            return a - b;
        }

        @Specialization
        protected Object sub(long a, RubyBignum b) {
            return NumericOperations.sub(big(a), b.value);
        }

        @Specialization
        protected Object sub(RubyBignum a, long b) {
            return NumericOperations.sub(a.value, big(b));
        }

        @Specialization
        protected double sub(RubyBignum a, double b) {
            return NumericOperations.toDouble(a.value) - b;
        }

        @Specialization
        protected Object sub(RubyBignum a, RubyBignum b) {
            return NumericOperations.sub(a.value, b.value);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object subCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "-", b);
        }

    }

    @CoreMethod(names = "*", required = 1)
    public abstract static class MulNode extends IntegerBinaryNode {

        @Specialization(rewriteOn = ArithmeticException.class)
        protected int mulInt(int a, int b) {
            // multiplyExact on 65536 * 65536 throws because 2^32 exceeds the int range, so the
            // product is recomputed in the long form.
            return Math.multiplyExact(a, b);
        }

        @Specialization(rewriteOn = ArithmeticException.class)
        protected long mulLong(long a, long b) {
            return Math.multiplyExact(a, b);
        }

        /**
         * Replaces mulLong once a long product has overflowed; later products are built in
         * BigInteger.
         */
        @Specialization(replaces = "mulLong")
        protected Object mulWithOverflow(long a, long b) {
            return NumericOperations.mul(big(a), big(b));
        }

        @Specialization
        protected double mul(long a, double b) {
            return a * b;
        }

        @Specialization
        protected Object mul(long a, RubyBignum b) {
            return NumericOperations.mul(big(a), b.value);
        }

        @Specialization
        protected Object mul(RubyBignum a, long b) {
            return NumericOperations.mul(a.value, big(b));
        }

        @Specialization
        protected double mul(RubyBignum a, double b) {
            return NumericOperations.toDouble(a.value) * b;
        }

        @Specialization
        protected Object mul(RubyBignum a, RubyBignum b) {
            return NumericOperations.mul(a.value, b.value);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object mulCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "*", b);
        }

    }

    /**
     * Integer division floors toward negative infinity; a Float operand gives Float division
     * instead.
     */
    @CoreMethod(names = "/", required = 1)
    public abstract static class DivNode extends IntegerBinaryNode {

        // Integer.MIN_VALUE / -1 overflows into a long, so the int case leaves it to the long one.
        @Specialization(guards = "!isMinusOne(b)")
        protected int divInt(int a, int b) {
            // Checked before floorDiv so Ruby's ZeroDivisionError is raised; this specialization
            // declares no rewrite for ArithmeticException.
            if (b == 0) {
                throw zeroDivision();
            }
            // floorDiv rounds toward negative infinity as Ruby does: -7 / 2 gives -4, not the -3
            // of Java's / operator.
            return Math.floorDiv(a, b);
        }

        @Specialization(guards = "!isMinusOne(b)")
        protected long divLong(long a, long b) {
            if (b == 0) {
                throw zeroDivision();
            }
            return Math.floorDiv(a, b);
        }

        @Specialization(guards = "isMinusOne(b)")
        protected Object divByMinusOne(long a, long b) {
            // Only b == -1 reaches this method; Long.MIN_VALUE / -1 would be 2^63, past the long
            // range, so it is computed as a negated BigInteger, and any other a simply changes
            // sign.
            if (a == Long.MIN_VALUE) {
                return NumericOperations.negate(big(a));
            }
            return -a;
        }

        /**
         * Takes a long so the same guard serves the int and long specializations through widening.
         */
        protected static boolean isMinusOne(long value) {
            return value == -1;
        }

        @Specialization
        protected double div(long a, double b) {
            // Floating division, so 1 / 0.0 gives Infinity and raises no ZeroDivisionError.
            return a / b;
        }

        @Specialization
        protected Object div(long a, RubyBignum b) {
            return NumericOperations.floorDiv(big(a), b.value);
        }

        @Specialization
        protected Object div(RubyBignum a, long b) {
            // The long divisor may be zero, so it is tested here before the BigInteger floor
            // division.
            if (b == 0) {
                throw zeroDivision();
            }
            return NumericOperations.floorDiv(a.value, big(b));
        }

        @Specialization
        protected double div(RubyBignum a, double b) {
            return NumericOperations.toDouble(a.value) / b;
        }

        @Specialization
        protected Object div(RubyBignum a, RubyBignum b) {
            return NumericOperations.floorDiv(a.value, b.value);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object divCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "/", b);
        }

    }

    @CoreMethod(names = "%", required = 1)
    public abstract static class ModNode extends IntegerBinaryNode {

        /**
         * No -1 guard is needed: floorMod(Integer.MIN_VALUE, -1) is 0 and cannot overflow.
         */
        @Specialization
        protected int modInt(int a, int b) {
            if (b == 0) {
                throw zeroDivision();
            }
            // The result takes the sign of the divisor as in Ruby: -7 % 3 gives 2, and 7 % -3
            // gives -2.
            return Math.floorMod(a, b);
        }

        @Specialization
        protected long modLong(long a, long b) {
            if (b == 0) {
                throw zeroDivision();
            }
            return Math.floorMod(a, b);
        }

        @Specialization
        protected double mod(long a, double b) {
            // The Float modulo is left to NumericOperations.floatMod.
            return NumericOperations.floatMod(a, b);
        }

        @Specialization
        protected Object mod(long a, RubyBignum b) {
            return NumericOperations.floorMod(big(a), b.value);
        }

        @Specialization
        protected Object mod(RubyBignum a, long b) {
            // The long divisor may be zero, so it raises ZeroDivisionError before the BigInteger
            // modulo.
            if (b == 0) {
                throw zeroDivision();
            }
            return NumericOperations.floorMod(a.value, big(b));
        }

        @Specialization
        protected double mod(RubyBignum a, double b) {
            return NumericOperations.floatMod(NumericOperations.toDouble(a.value), b);
        }

        @Specialization
        protected Object mod(RubyBignum a, RubyBignum b) {
            return NumericOperations.floorMod(a.value, b.value);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object modCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "%", b);
        }

    }

    /**
     * divmod returns the two-element Array of quotient and remainder, both floored.
     */
    @CoreMethod(names = "divmod", required = 1)
    public abstract static class DivModNode extends IntegerBinaryNode {

        @Specialization
        protected RubyArray divMod(long a, long b) {
            // A zero divisor raises before floorDiv and floorMod are reached.
            if (b == 0) {
                throw zeroDivision();
            }
            // Long.MIN_VALUE divided by -1 needs a BigInteger quotient of 2^63; the remainder is
            // always 0 in that case.
            if (b == -1 && a == Long.MIN_VALUE) {
                return pair(NumericOperations.negate(big(a)), 0);
            }
            // Quotient and remainder are both floored, so a == q * b + r holds: -7.divmod(2) gives
            // [-4, 1].
            return pair(Math.floorDiv(a, b), Math.floorMod(a, b));
        }

        @Specialization
        protected RubyArray divMod(long a, double b) {
            return pair(NumericOperations.floatDivMod(a, b));
        }

        @Specialization
        protected RubyArray divMod(long a, RubyBignum b) {
            return pair(NumericOperations.divMod(big(a), b.value));
        }

        @Specialization
        protected RubyArray divMod(RubyBignum a, long b) {
            if (b == 0) {
                throw zeroDivision();
            }
            return pair(NumericOperations.divMod(a.value, big(b)));
        }

        @Specialization
        protected RubyArray divMod(RubyBignum a, double b) {
            return pair(NumericOperations.floatDivMod(NumericOperations.toDouble(a.value), b));
        }

        @Specialization
        protected RubyArray divMod(RubyBignum a, RubyBignum b) {
            return pair(NumericOperations.divMod(a.value, b.value));
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object divModCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "divmod", b);
        }

        /**
         * Builds the Ruby Array [div, mod] that divmod returns.
         */
        private RubyArray pair(Object div, Object mod) {
            return ArrayHelpers.createArray(getContext(), new Object[]{ div, mod });
        }

        /**
         * Wraps a two-element result already built by NumericOperations without copying it into a
         * new Java array.
         */
        private RubyArray pair(Object[] divMod) {
            return ArrayHelpers.createArray(getContext(), divMod);
        }

    }

    @CoreMethod(names = "**", required = 1)
    public abstract static class PowNode extends IntegerBinaryNode {

        /**
         * Square-and-multiply over the bits of b; any overflow in multiplyExact drops this
         * specialization for powWithOverflow. For 3 ** 5 (binary 101) the low bit sets result to
         * 3, base squares to 9 then 81, and the high bit gives 3 * 81 = 243.
         */
        @Specialization(guards = "b >= 0", rewriteOn = ArithmeticException.class)
        protected long powLong(long a, long b) {
            // result starts at 1, so b == 0 returns 1 for any base, including 0 ** 0.
            long result = 1;
            long base = a;
            long exponent = b;
            while (exponent > 0) {
                if ((exponent & 1) != 0) {
                    result = Math.multiplyExact(result, base);
                }
                exponent >>= 1;
                // Skipping the square after the last bit avoids an overflow in a product that is
                // never used; 2 ** 32 would otherwise square 2^32 to 2^64 and throw.
                if (exponent > 0) {
                    base = Math.multiplyExact(base, base);
                }
            }
            return result;
        }

        /**
         * Once this has replaced powLong, every non-negative long power is computed in BigInteger
         * through powBig.
         */
        @Specialization(guards = "b >= 0", replaces = "powLong")
        protected Object powWithOverflow(long a, long b) {
            return powBig(big(a), b);
        }

        // Without Rational, a negative exponent gives the Float result.
        @Specialization(guards = "b < 0")
        protected double powNegative(long a, long b) {
            // 0 raised to a negative power raises ZeroDivisionError instead of returning Infinity.
            if (a == 0) {
                throw zeroDivision();
            }
            // The result is a double, e.g. 2 ** -2 gives 0.25.
            return Math.pow(a, b);
        }

        @Specialization
        protected double pow(long a, double b) {
            return Math.pow(a, b);
        }

        @Specialization
        protected Object pow(long a, RubyBignum b) {
            // With a bignum exponent only the bases 0, 1 and -1 give an exact Integer; 0 to a
            // negative power raises.
            if (a == 0 && b.value.signum() < 0) {
                throw zeroDivision();
            } else if (a == 0 || a == 1) {
                return (int) a;
            } else if (a == -1) {
                // testBit(0) tells odd from even, so -1 to an odd exponent is -1 and to an even
                // one 1.
                return b.value.testBit(0) ? -1 : 1;
            }
            // Any other base gives a double, which for large exponents becomes Infinity or 0.0.
            return Math.pow(a, NumericOperations.toDouble(b.value));
        }

        @Specialization(guards = "b >= 0")
        protected Object pow(RubyBignum a, long b) {
            return powBig(a.value, b);
        }

        @Specialization(guards = "b < 0")
        protected double powNegative(RubyBignum a, long b) {
            return Math.pow(NumericOperations.toDouble(a.value), b);
        }

        @Specialization
        protected double pow(RubyBignum a, double b) {
            return Math.pow(NumericOperations.toDouble(a.value), b);
        }

        @Specialization
        protected double pow(RubyBignum a, RubyBignum b) {
            return Math.pow(NumericOperations.toDouble(a.value), NumericOperations.toDouble(b.value));
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object powCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "**", b);
        }

        /**
         * When NumericOperations.pow returns null, the result is given as an infinity, negative
         * only when the base is negative and the exponent odd.
         */
        private static Object powBig(BigInteger a, long b) {
            final Object result = NumericOperations.pow(a, b);
            if (result == null) {
                return a.signum() < 0 && (b & 1) != 0 ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
            }
            return result;
        }

    }

    @CoreMethod(names = "<", required = 1)
    public abstract static class LessNode extends IntegerBinaryNode {

        @Specialization
        protected boolean less(int a, int b) {
            return a < b;
        }

        @Specialization
        protected boolean less(long a, long b) {
            return a < b;
        }

        /**
         * Only an exact -1 from NumericOperations.compare counts as less; any other code it
         * returns gives false.
         */
        @Specialization
        protected boolean less(long a, double b) {
            return NumericOperations.compare(a, b) == -1;
        }

        @Specialization
        protected boolean less(long a, RubyBignum b) {
            // Only the bignum's sign decides: a positive bignum is taken to exceed every long and
            // a negative one to lie below it, the same rule that lets EqualNode answer false for a
            // long against a bignum.
            return b.value.signum() > 0;
        }

        @Specialization
        protected boolean less(RubyBignum a, long b) {
            return a.value.signum() < 0;
        }

        @Specialization
        protected boolean less(RubyBignum a, double b) {
            // As with the long case, only an exact -1 from the comparison makes the bignum smaller
            // than the Float.
            return NumericOperations.compare(a.value, b) == -1;
        }

        @Specialization
        protected boolean less(RubyBignum a, RubyBignum b) {
            return compareBig(a, b) < 0;
        }

        /**
         * Non-number arguments use comparison coercion and then redispatch <.
         */
        @Specialization(guards = "!isRubyNumber(b)")
        protected Object lessCoerced(Object a, Object b,
                @Cached DispatchNode redoCompare) {
            return redoCompare(redoCompare, a, "<", b);
        }

    }

    @CoreMethod(names = "<=", required = 1)
    public abstract static class LessEqualNode extends IntegerBinaryNode {

        @Specialization
        protected boolean lessEqual(int a, int b) {
            return a <= b;
        }

        @Specialization
        protected boolean lessEqual(long a, long b) {
            return a <= b;
        }

        @Specialization
        protected boolean lessEqual(long a, double b) {
            // Both -1 and 0 count as less-or-equal; any other code from compare gives false.
            final int cmp = NumericOperations.compare(a, b);
            return cmp == -1 || cmp == 0;
        }

        @Specialization
        protected boolean lessEqual(long a, RubyBignum b) {
            // As for <, the bignum's sign alone decides, since equality with a long never arises.
            return b.value.signum() > 0;
        }

        @Specialization
        protected boolean lessEqual(RubyBignum a, long b) {
            return a.value.signum() < 0;
        }

        @Specialization
        protected boolean lessEqual(RubyBignum a, double b) {
            final int cmp = NumericOperations.compare(a.value, b);
            return cmp == -1 || cmp == 0;
        }

        @Specialization
        protected boolean lessEqual(RubyBignum a, RubyBignum b) {
            return compareBig(a, b) <= 0;
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object lessEqualCoerced(Object a, Object b,
                @Cached DispatchNode redoCompare) {
            return redoCompare(redoCompare, a, "<=", b);
        }

    }

    @CoreMethod(names = ">", required = 1)
    public abstract static class GreaterNode extends IntegerBinaryNode {

        @Specialization
        protected boolean greater(int a, int b) {
            return a > b;
        }

        @Specialization
        protected boolean greater(long a, long b) {
            return a > b;
        }

        @Specialization
        protected boolean greater(long a, double b) {
            // Only an exact 1 from compare counts as greater.
            return NumericOperations.compare(a, b) == 1;
        }

        @Specialization
        protected boolean greater(long a, RubyBignum b) {
            // A negative bignum lies below every long, so the long is greater exactly when the
            // bignum is negative.
            return b.value.signum() < 0;
        }

        @Specialization
        protected boolean greater(RubyBignum a, long b) {
            return a.value.signum() > 0;
        }

        @Specialization
        protected boolean greater(RubyBignum a, double b) {
            return NumericOperations.compare(a.value, b) == 1;
        }

        @Specialization
        protected boolean greater(RubyBignum a, RubyBignum b) {
            return compareBig(a, b) > 0;
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object greaterCoerced(Object a, Object b,
                @Cached DispatchNode redoCompare) {
            return redoCompare(redoCompare, a, ">", b);
        }

    }

    @CoreMethod(names = ">=", required = 1)
    public abstract static class GreaterEqualNode extends IntegerBinaryNode {

        @Specialization
        protected boolean greaterEqual(int a, int b) {
            return a >= b;
        }

        @Specialization
        protected boolean greaterEqual(long a, long b) {
            return a >= b;
        }

        @Specialization
        protected boolean greaterEqual(long a, double b) {
            // Both 1 and 0 count as greater-or-equal; any other code from compare gives false.
            final int cmp = NumericOperations.compare(a, b);
            return cmp == 1 || cmp == 0;
        }

        @Specialization
        protected boolean greaterEqual(long a, RubyBignum b) {
            // A negative bignum is below every long, so that sign alone makes the long greater or
            // equal.
            return b.value.signum() < 0;
        }

        @Specialization
        protected boolean greaterEqual(RubyBignum a, long b) {
            return a.value.signum() > 0;
        }

        @Specialization
        protected boolean greaterEqual(RubyBignum a, double b) {
            final int cmp = NumericOperations.compare(a.value, b);
            return cmp == 1 || cmp == 0;
        }

        @Specialization
        protected boolean greaterEqual(RubyBignum a, RubyBignum b) {
            return compareBig(a, b) >= 0;
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object greaterEqualCoerced(Object a, Object b,
                @Cached DispatchNode redoCompare) {
            return redoCompare(redoCompare, a, ">=", b);
        }

    }

    /**
     * == and === share this node; it always answers a boolean.
     */
    @CoreMethod(names = { "==", "===" }, required = 1)
    public abstract static class EqualNode extends IntegerBinaryNode {

        @Specialization
        protected boolean equal(int a, int b) {
            return a == b;
        }

        @Specialization
        protected boolean equal(long a, long b) {
            return a == b;
        }

        @Specialization
        protected boolean equal(long a, double b) {
            // Equal only when compare reports 0; an unordered result is never equal.
            return NumericOperations.compare(a, b) == 0;
        }

        @Specialization
        protected boolean equal(long a, RubyBignum b) {
            // A long and a RubyBignum are treated as never equal, so no conversion is done.
            return false;
        }

        @Specialization
        protected boolean equal(RubyBignum a, long b) {
            return false;
        }

        @Specialization
        protected boolean equal(RubyBignum a, double b) {
            return NumericOperations.compare(a.value, b) == 0;
        }

        @Specialization
        protected boolean equal(RubyBignum a, RubyBignum b) {
            return compareBig(a, b) == 0;
        }

        /**
         * Another object is asked whether it equals the Integer.
         */
        @Specialization(guards = "!isRubyNumber(b)")
        protected boolean equalReverse(Object a, Object b,
                @Cached DispatchNode reverseEqual) {
            // b == a is sent with the Integer as the argument, and the reply is read by Ruby
            // truthiness: nil and false give false, any other object true.
            final Object result = reverseEqual.call(b, "==", a);
            return result != Nil.INSTANCE && result != Boolean.FALSE;
        }

    }

    /**
     * <=> answers -1, 0 or 1, or nil when the operands cannot be ordered.
     */
    @CoreMethod(names = "<=>", required = 1)
    public abstract static class CompareNode extends IntegerBinaryNode {

        @Specialization
        protected int compare(int a, int b) {
            return Integer.compare(a, b);
        }

        @Specialization
        protected int compare(long a, long b) {
            return Long.compare(a, b);
        }

        @Specialization
        protected Object compare(long a, double b) {
            return orderOrNil(NumericOperations.compare(a, b));
        }

        @Specialization
        protected int compare(long a, RubyBignum b) {
            // A positive bignum is above any long, so the long compares as -1, and a negative one
            // gives 1.
            return -b.value.signum();
        }

        @Specialization
        protected int compare(RubyBignum a, long b) {
            // The bignum's sign is the answer directly: positive means it is above the long.
            return a.value.signum();
        }

        @Specialization
        protected Object compare(RubyBignum a, double b) {
            return orderOrNil(NumericOperations.compare(a.value, b));
        }

        @Specialization
        protected int compare(RubyBignum a, RubyBignum b) {
            return compareBig(a, b);
        }

        @Specialization(guards = "!isRubyNumber(b)")
        protected Object compareCoerced(Object a, Object b,
                @Cached DispatchNode redoCompare) {
            // When the pair cannot be coerced, <=> answers nil instead of raising, unlike the
            // other operators.
            final Object[] pair = NumericOperations.coerceOrNull(a, b);
            if (pair == null) {
                return nil;
            }
            return redoCompare.call(pair[0], "<=>", pair[1]);
        }

        private static Object orderOrNil(int order) {
            // Boxes a -1, 0 or 1 order for Ruby and maps NumericOperations.UNORDERED to nil.
            return order == NumericOperations.UNORDERED ? nil : (Object) order;
        }

    }

    @CoreMethod(names = "&", required = 1)
    public abstract static class BitAndNode extends IntegerBinaryNode {

        @Specialization
        protected int bitAnd(int a, int b) {
            return a & b;
        }

        @Specialization
        protected long bitAnd(long a, long b) {
            return a & b;
        }

        @Specialization
        protected Object bitAnd(long a, RubyBignum b) {
            return NumericOperations.and(big(a), b.value);
        }

        @Specialization
        protected Object bitAnd(RubyBignum a, long b) {
            return NumericOperations.and(a.value, big(b));
        }

        @Specialization
        protected Object bitAnd(RubyBignum a, RubyBignum b) {
            return NumericOperations.and(a.value, b.value);
        }

        /**
         * The guard tests for Integer, not number, so a Float argument has no specialization here
         * and also goes to coercion.
         */
        @Specialization(guards = "!isRubyInteger(b)")
        protected Object bitAndCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "&", b);
        }

    }

    @CoreMethod(names = "|", required = 1)
    public abstract static class BitOrNode extends IntegerBinaryNode {

        @Specialization
        protected int bitOr(int a, int b) {
            return a | b;
        }

        @Specialization
        protected long bitOr(long a, long b) {
            return a | b;
        }

        @Specialization
        protected Object bitOr(long a, RubyBignum b) {
            return NumericOperations.or(big(a), b.value);
        }

        @Specialization
        protected Object bitOr(RubyBignum a, long b) {
            return NumericOperations.or(a.value, big(b));
        }

        @Specialization
        protected Object bitOr(RubyBignum a, RubyBignum b) {
            return NumericOperations.or(a.value, b.value);
        }

        /**
         * As with &, a Float argument falls to coercion because only Integers have
         * specializations.
         */
        @Specialization(guards = "!isRubyInteger(b)")
        protected Object bitOrCoerced(Object a, Object b,
                @Cached DispatchNode redoCoerced) {
            return redoCoerced(redoCoerced, a, "|", b);
        }

    }

    /**
     * Shifts by a negative count go the other way; a count beyond the size of an int cannot be
     * made to the left, and to the right leaves 0 or -1.
     */
    public abstract static class ShiftNode extends CoreMethodArrayArgumentsNode {

        /**
         * Left shift of a long, using a plain Java shift when the result fits and a BigInteger
         * shift when it does not.
         */
        protected Object shiftLeft(long a, long count) {
            if (count < 0) {
                // Negative counts become right shifts; Long.MIN_VALUE cannot be negated, so
                // Long.MAX_VALUE is used instead, which still yields 0 or -1.
                return shiftRight(a, count == Long.MIN_VALUE ? Long.MAX_VALUE : -count);
            } else if (a == 0) {
                // Zero shifted any distance is zero, so even a count too large for BigInteger
                // returns 0 rather than raising.
                return 0;
            } else if (count < Long.SIZE && Long.numberOfLeadingZeros(a < 0 ? ~a : a) > count) {
                return a << count;
            } else if (count > Integer.MAX_VALUE) {
                throw shiftTooBig();
            }
            return NumericOperations.shiftLeft(big(a), (int) count);
        }

        /**
         * Arithmetic right shift of a long, rounding toward negative infinity: -5 >> 1 gives -3.
         */
        protected Object shiftRight(long a, long count) {
            if (count < 0) {
                return shiftLeft(a, count == Long.MIN_VALUE ? Long.MAX_VALUE : -count);
            } else if (count >= Long.SIZE) {
                return a < 0 ? -1 : 0;
            }
            return a >> count;
        }

        /**
         * Counts that do not fit an int are decided here: too far left raises RangeError and too
         * far right leaves only the sign, -1 or 0.
         */
        protected Object shiftLeft(BigInteger a, long count) {
            if (count > Integer.MAX_VALUE) {
                throw shiftTooBig();
            } else if (count < Integer.MIN_VALUE) {
                return a.signum() < 0 ? -1 : 0;
            }
            return NumericOperations.shiftLeft(a, (int) count);
        }

        /**
         * Shift by a bignum count, wider than any shift the other methods can do. A positive count
         * to the left, or a non-positive one to the right, is a left shift, which raises
         * RangeError unless a is a zero long; every other case is a right shift that leaves -1 or
         * 0 by the sign of a.
         */
        protected Object shiftBy(Object a, RubyBignum count, boolean left) {
            if ((count.value.signum() > 0) == left) {
                // A long a arrives boxed here, so it is read back through Number.
                if (!(a instanceof RubyBignum) && ((Number) a).longValue() == 0) {
                    return 0;
                }
                throw shiftTooBig();
            }
            final int sign = a instanceof RubyBignum
                    ? ((RubyBignum) a).value.signum()
                    : Long.signum(((Number) a).longValue());
            return sign < 0 ? -1 : 0;
        }

        /**
         * Builds the RangeError used for every over-wide shift.
         */
        private RaiseException shiftTooBig() {
            return new RaiseException(getContext(), coreExceptions().rangeError("shift width too big", this));
        }

    }

    @CoreMethod(names = "<<", required = 1)
    public abstract static class LeftShiftNode extends ShiftNode {

        @Specialization
        protected Object leftShift(long a, long b) {
            return shiftLeft(a, b);
        }

        @Specialization
        protected Object leftShift(RubyBignum a, long b) {
            return shiftLeft(a.value, b);
        }

        @Specialization
        protected Object leftShift(long a, RubyBignum b) {
            return shiftBy(a, b, true);
        }

        @Specialization
        protected Object leftShift(RubyBignum a, RubyBignum b) {
            return shiftBy(a, b, true);
        }

        @Specialization
        protected Object leftShift(Object a, double b,
                @Cached DispatchNode redoShift) {
            // A Float count is converted with to_int and the shift redispatched, so 1 << 2.9
            // shifts by 2 and gives 4.
            return redoShift.call(a, "<<", redoShift.call(b, "to_int"));
        }

    }

    @CoreMethod(names = ">>", required = 1)
    public abstract static class RightShiftNode extends ShiftNode {

        @Specialization
        protected Object rightShift(long a, long b) {
            return shiftRight(a, b);
        }

        @Specialization
        protected Object rightShift(RubyBignum a, long b) {
            // A right shift of a bignum is a left shift by the negated count; Long.MIN_VALUE
            // cannot be negated, so Long.MAX_VALUE is used, which makes shiftLeft raise RangeError
            // just as a left shift by 2^63 would.
            return shiftLeft(a.value, b == Long.MIN_VALUE ? Long.MAX_VALUE : -b);
        }

        @Specialization
        protected Object rightShift(long a, RubyBignum b) {
            return shiftBy(a, b, false);
        }

        @Specialization
        protected Object rightShift(RubyBignum a, RubyBignum b) {
            return shiftBy(a, b, false);
        }

        @Specialization
        protected Object rightShift(Object a, double b,
                @Cached DispatchNode redoShift) {
            // A Float count is converted with to_int and >> redispatched, as for <<.
            return redoShift.call(a, ">>", redoShift.call(b, "to_int"));
        }

    }

    @CoreMethod(names = { "to_s", "inspect" }, optional = 1)
    public abstract static class ToSNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString toS(long value, NotProvided base) {
            // With no base given the digits are decimal.
            return string(value, 10);
        }

        @Specialization
        protected RubyString toS(RubyBignum value, NotProvided base) {
            return string(NumericOperations.toString(value.value, 10));
        }

        @Specialization
        protected RubyString toS(long value, int base) {
            // Checked first because Long.toString quietly falls back to base 10 for a radix
            // outside 2 to 36; here such a radix raises ArgumentError.
            checkRadix(base);
            // Digits come out in lower case with a leading minus: 255.to_s(16) gives "ff" and -255
            // gives "-ff".
            return string(value, base);
        }

        @Specialization
        protected RubyString toS(RubyBignum value, int base) {
            checkRadix(base);
            return string(NumericOperations.toString(value.value, base));
        }

        @Specialization
        protected Object toS(Object value, double base,
                @Cached DispatchNode redoToS) {
            // A Float base is converted with to_int and to_s redispatched with the resulting
            // Integer.
            return redoToS.call(value, "to_s", redoToS.call(base, "to_int"));
        }

        private void checkRadix(int base) {
            if (base < 2 || base > 36) {
                throw new RaiseException(getContext(), coreExceptions().argumentErrorInvalidRadix(base, this));
            }
        }

        // String building stays behind a TruffleBoundary, outside compiled code.
        @TruffleBoundary
        private RubyString string(long value, int base) {
            return string(Long.toString(value, base));
        }

        @TruffleBoundary
        private RubyString string(String digits) {
            // The digits and sign are all ASCII, so they are encoded as a US-ASCII rope.
            return StringOperations.createString(getContext(),
                    RopeOperations.encodeAscii(digits, USASCIIEncoding.INSTANCE));
        }

    }

    /**
     * Three-way comparison of two bignums, shared by every ordering and equality node.
     */
    private static int compareBig(RubyBignum a, RubyBignum b) {
        return compareTo(a.value, b.value);
    }

    /**
     * BigInteger.compareTo is kept behind a TruffleBoundary; its -1, 0 or 1 is what <=> returns
     * for two bignums.
     */
    @TruffleBoundary
    private static int compareTo(BigInteger a, BigInteger b) {
        return a.compareTo(b);
    }

}
