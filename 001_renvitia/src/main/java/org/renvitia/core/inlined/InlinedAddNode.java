/*
 * Adds two Integers or two Floats in place while their + is unchanged, widening an int sum to long
 * and turning a long overflow into a Bignum; any other operand pair, or a state where an
 * assumption no longer holds, goes to the general call.
 */
package org.renvitia.core.inlined;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline + for Integer and Float operands; an overflowing sum becomes a Bignum.
 */
public abstract class InlinedAddNode extends BinaryInlinedOperationNode {

    public InlinedAddNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters,
                language.coreMethodAssumptions.integerAddAssumption,
                language.coreMethodAssumptions.floatAddAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected Object intAdd(int a, int b) {
        // Widening first means the sum cannot overflow: 2147483647 + 2147483647 is 4294967294 as a
        // long, and that long is what normalize receives.
        return normalize((long) a + b);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longAdd(long a, long b) {
        try {
            // addExact throws on overflow, e.g. Long.MAX_VALUE + 1, whose exact sum 2^63 is then
            // rebuilt in BigInteger.
            return normalize(Math.addExact(a, b));
        } catch (ArithmeticException e) {
            return bignum(BigInteger.valueOf(a).add(BigInteger.valueOf(b)));
        }
    }

    @Specialization(assumptions = "assumptions")
    protected double floatAdd(double a, double b) {
        return a + b;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
