/*
 * Negates an Integer or Float receiver inline while the integer and float negation assumptions
 * hold, widening wherever negation leaves the type's range. Any other receiver rewrites the node
 * into a real call.
 */
package org.renvitia.core.inlined;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline unary - for Integer and Float operands; negating the smallest long makes a Bignum.
 */
public abstract class InlinedNegNode extends UnaryInlinedOperationNode {

    public InlinedNegNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(
                language,
                callNodeParameters,
                language.coreMethodAssumptions.integerNegAssumption,
                language.coreMethodAssumptions.floatNegAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected Object intNeg(int value) {
        // Widening first matters for Integer.MIN_VALUE: -(-2147483648) is 2147483648, which
        // normalize keeps as a long.
        return normalize(-(long) value);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longNeg(long value) {
        // In Java, negating Long.MIN_VALUE overflows back to itself, so that one value is negated
        // in BigInteger instead.
        if (value == Long.MIN_VALUE) {
            return bignum(BigInteger.valueOf(value).negate());
        }
        return normalize(-value);
    }

    @Specialization(assumptions = "assumptions")
    protected double floatNeg(double value) {
        return -value;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self) {
        return rewriteAndCall(frame, self);
    }
}
