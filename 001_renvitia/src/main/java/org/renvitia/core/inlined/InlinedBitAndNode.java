/*
 * ANDs Integer operands of any int and long mix while Integer#& is unchanged, and makes the
 * general call for anything else.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline &amp; for Integer operands.
 */
public abstract class InlinedBitAndNode extends BinaryInlinedOperationNode {

    public InlinedBitAndNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters, language.coreMethodAssumptions.integerBitAndAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected int intBitAnd(int a, int b) {
        // An int AND an int always fits in an int, so no normalize is needed.
        return a & b;
    }

    @Specialization(assumptions = "assumptions")
    protected Object intLongBitAnd(int a, long b) {
        // a is sign-extended to long before the AND: -1 & 5L is 5 and 255 & Long.MAX_VALUE is 255,
        // so a long result may fit an int, which is why it goes through normalize.
        return normalize(a & b);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longIntBitAnd(long a, int b) {
        return normalize(a & b);
    }

    @Specialization(assumptions = "assumptions")
    protected Object longBitAnd(long a, long b) {
        return normalize(a & b);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
