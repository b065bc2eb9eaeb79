/*
 * ORs two ints or two longs in place while Integer#| is unchanged; any other pair of operands
 * makes the general call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline | for Integer operands.
 */
public abstract class InlinedBitOrNode extends BinaryInlinedOperationNode {

    public InlinedBitOrNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters, language.coreMethodAssumptions.integerBitOrAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected int intBitOr(int a, int b) {
        return a | b;
    }

    @Specialization(assumptions = "assumptions")
    protected Object longBitOr(long a, long b) {
        // A long OR can still give a value that fits an int, e.g. 1L | 2L is 3, so the result goes
        // through normalize.
        return normalize(a | b);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
