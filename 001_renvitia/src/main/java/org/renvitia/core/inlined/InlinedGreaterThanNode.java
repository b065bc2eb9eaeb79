/*
 * Compares two ints or two longs with > in place while the Integer#> assumption holds, returning a
 * Java boolean; every other pair of operands makes the general call, which also takes over once
 * the assumption is invalidated.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline &gt; for Integer operands.
 */
public abstract class InlinedGreaterThanNode extends BinaryInlinedOperationNode {

    public InlinedGreaterThanNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters, language.coreMethodAssumptions.integerGreaterThanAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected boolean doInt(int a, int b) {
        return a > b;
    }

    @Specialization(assumptions = "assumptions")
    protected boolean doLong(long a, long b) {
        return a > b;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
