/*
 * Implements Ruby's >= for call sites expected to reach the core Integer method. Int pairs and
 * long pairs are compared directly while the integer >= assumption holds, and any other operands
 * go to rewriteAndCall.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

public abstract class InlinedGreaterOrEqualNode extends BinaryInlinedOperationNode {

    public InlinedGreaterOrEqualNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters,  language.coreMethodAssumptions.integerGreaterOrEqualAssumption);
    }

    @Specialization(assumptions = "assumptions")
    protected boolean doInt(int a, int b) {
        return a >= b;
    }

    @Specialization(assumptions = "assumptions")
    protected boolean doLong(long a, long b) {
        return a >= b;
    }

    /**
     * Catches operands that match neither specialization and passes them, with the frame, to
     * rewriteAndCall.
     */
    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
