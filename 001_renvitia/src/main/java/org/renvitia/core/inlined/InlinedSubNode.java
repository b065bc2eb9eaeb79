/*
 * Subtracts two Integers or two Floats inline while the subtraction assumptions hold. ints
 * subtract as longs, long overflow moves to BigInteger, and other operand types rewrite the node
 * into a real call.
 */
package org.renvitia.core.inlined;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline - for Integer and Float operands; an overflowing difference becomes a Bignum.
 */
public abstract class InlinedSubNode extends BinaryInlinedOperationNode {

    public InlinedSubNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters,
                language.coreMethodAssumptions.integerSubAssumption,
                language.coreMethodAssumptions.floatSubAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected Object intSub(int a, int b) {
        // The long difference of two ints cannot overflow: -2147483648 - 1 is -2147483649, which
        // normalize keeps as a long.
        return normalize((long) a - b);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longSub(long a, long b) {
        try {
            // subtractExact throws on overflow, as for Long.MIN_VALUE - 1, and the exact
            // difference is then taken in BigInteger.
            return normalize(Math.subtractExact(a, b));
        } catch (ArithmeticException e) {
            return bignum(BigInteger.valueOf(a).subtract(BigInteger.valueOf(b)));
        }
    }

    @Specialization(assumptions = "assumptions")
    protected double floatSub(double a, double b) {
        return a - b;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
