/*
 * Answers kind_of? in place with the IsANode when the argument is a Module and the method found on
 * self for kind_of? is the core Kernel#kind_of?; otherwise it makes the general call with both
 * values.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.language.objects.IsANode;

/**
 * Inline kind_of? with a Module argument while it is Kernel#kind_of?.
 */
public abstract class InlinedKindOfNode extends BinaryInlinedOperationNode {

    public InlinedKindOfNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, self, \"kind_of?\") == coreMethods().KERNEL_KIND_OF",
            assumptions = "assumptions")
    protected boolean doKindOf(VirtualFrame frame, Object self, RubyModule module,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached IsANode isANode) {
        // This is the same test as is_a?, but the guard compares against KERNEL_KIND_OF rather
        // than KERNEL_IS_A, so redefining one of the two leaves the other inlined.
        return isANode.executeIsA(self, module);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self, Object module) {
        return rewriteAndCall(frame, self, module);
    }
}
