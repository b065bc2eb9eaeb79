/*
 * Multiplies two Integers or two Floats inline while the integer and float multiplication
 * assumptions hold. The int case widens to long, and the long case detects overflow and moves to
 * BigInteger. Any other operands rewrite the node into a real call.
 */
package org.renvitia.core.inlined;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline * for Integer and Float operands; an overflowing product becomes a Bignum.
 */
public abstract class InlinedMulNode extends BinaryInlinedOperationNode {

    public InlinedMulNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters,
                language.coreMethodAssumptions.integerMulAssumption,
                language.coreMethodAssumptions.floatMulAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected Object intMul(int a, int b) {
        // Two ints multiplied as longs can never overflow: 65536 * 65536 is 4294967296, which
        // normalize keeps as a long.
        return normalize((long) a * b);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longMul(long a, long b) {
        try {
            // multiplyExact throws on overflow, for example on Long.MAX_VALUE * 2, and the exact
            // product is then computed again with BigInteger.
            return normalize(Math.multiplyExact(a, b));
        } catch (ArithmeticException e) {
            return bignum(BigInteger.valueOf(a).multiply(BigInteger.valueOf(b)));
        }
    }

    @Specialization(assumptions = "assumptions")
    protected double floatMul(double a, double b) {
        return a * b;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
