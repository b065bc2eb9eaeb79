/*
 * Divides in place while Integer#/ and Float#/ are unchanged; Integer division is inlined only for
 * a non-negative dividend and a positive divisor, leaving zero divisors and negative operands to
 * the general call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline / for Integer operands that are not negative (so truncation is the floor) and for Floats.
 */
public abstract class InlinedDivNode extends BinaryInlinedOperationNode {

    public InlinedDivNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters,
                language.coreMethodAssumptions.integerDivAssumption,
                language.coreMethodAssumptions.floatDivAssumption);
    }

    @Specialization(guards = "a >= 0 && b > 0", assumptions = "assumptions")
    protected Object intDiv(int a, int b) {
        // Java truncates toward zero but Ruby floors, so -7 / 2 gives -3 here and -4 in Ruby,
        // which is why the guard excludes negatives; b > 0 also rules out division by zero.
        return a / b;
    }

    @Specialization(guards = "a >= 0 && b > 0", assumptions = "assumptions")
    protected Object longDiv(long a, long b) {
        return normalize(a / b);
    }

    @Specialization(assumptions = "assumptions")
    protected double floatDiv(double a, double b) {
        return a / b;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
