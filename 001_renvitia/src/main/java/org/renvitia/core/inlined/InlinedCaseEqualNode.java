/*
 * Evaluates === in place for two Integers, and for a Module receiver as the is-a test behind `when
 * SomeClass`; the Module path checks the looked-up method each time it runs, while the Integer
 * paths rest on an assumption, and anything else makes the general call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.language.objects.IsANode;

/**
 * Inline === for Integer operands, and for a Module receiver while Module#=== is the core method
 * (`when SomeClass`).
 */
public abstract class InlinedCaseEqualNode extends BinaryInlinedOperationNode {

    protected final Assumption integerCaseEqualAssumption;

    public InlinedCaseEqualNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
        // Held apart from the base assumptions so that invalidating it drops only the Integer
        // specializations and leaves the Module one working.
        this.integerCaseEqualAssumption = language.coreMethodAssumptions.integerCaseEqualAssumption;
    }

    @Specialization(assumptions = { "assumptions", "integerCaseEqualAssumption" })
    protected boolean intCaseEqual(int a, int b) {
        return a == b;
    }

    @Specialization(assumptions = { "assumptions", "integerCaseEqualAssumption" })
    protected boolean longCaseEqual(long a, long b) {
        return a == b;
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, self, \"===\") == coreMethods().MODULE_CASE_EQUAL",
            assumptions = "assumptions")
    protected boolean doModule(VirtualFrame frame, RubyModule self, Object b,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached IsANode isANode) {
        // The argument order is swapped here: `String === x` asks whether x is a String, so b is
        // the object tested and self is the module.
        return isANode.executeIsA(b, self);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
