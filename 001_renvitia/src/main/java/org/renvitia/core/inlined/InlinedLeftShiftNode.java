/*
 * Shifts Integers left in place while Integer#<< is unchanged: an int is widened to long, and a
 * long shifted by an int goes right, stays a long or becomes a Bignum; other types make the
 * general call.
 */
package org.renvitia.core.inlined;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline &lt;&lt; for Integer operands: a negative shift shifts right, and bits shifted out of a long make a Bignum.
 */
public abstract class InlinedLeftShiftNode extends BinaryInlinedOperationNode {

    public InlinedLeftShiftNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters, language.coreMethodAssumptions.integerLeftShiftAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected Object intLeftShift(int a, int b) {
        return longLeftShift(a, b);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longLeftShift(long a, int b) {
        if (b < 0) {
            // Negating as a long keeps Integer.MIN_VALUE positive, and the cap at 63 matters
            // because Java masks long shift counts to six bits; -5 << -100 gives -5 >> 63, which
            // is -1.
            return normalize(a >> Math.min(-(long) b, 63));
        } else if (b < 64 && (a << b) >> b == a) {
            // Reached only when shifting back restores a: 3 << 62 shifts back to -1, so it takes
            // the Bignum branch instead.
            return normalize(a << b);
        } else {
            return bignum(BigInteger.valueOf(a).shiftLeft(b));
        }
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
