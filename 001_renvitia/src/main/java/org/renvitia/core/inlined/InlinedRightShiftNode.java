/*
 * Shifts an Integer right inline while the integer right-shift assumption holds. int receivers
 * reuse the long path, and a negative count becomes a BigInteger left shift. Other operands
 * rewrite the node into a real call.
 */
package org.renvitia.core.inlined;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline &gt;&gt; for Integer operands: a negative shift shifts left.
 */
public abstract class InlinedRightShiftNode extends BinaryInlinedOperationNode {

    public InlinedRightShiftNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters, language.coreMethodAssumptions.integerRightShiftAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected Object intRightShift(int a, int b) {
        return longRightShift(a, b);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longRightShift(long a, int b) {
        if (b < 0) {
            return bignum(BigInteger.valueOf(a).shiftLeft(-b));
        } else {
            // Java shifts a long by the count modulo 64, so the count is capped at 63: -5 >> 100
            // gives -1 and 5 >> 100 gives 0.
            return normalize(a >> Math.min(b, 63));
        }
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
