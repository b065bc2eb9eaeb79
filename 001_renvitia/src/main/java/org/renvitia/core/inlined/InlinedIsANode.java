/*
 * Answers is_a? in place with the IsANode when the argument is a Module and the method self finds
 * for is_a? is the core Kernel#is_a?; a non-Module argument or a redefined is_a? makes the general
 * call.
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
 * Inline is_a? with a Module argument while it is Kernel#is_a?.
 */
public abstract class InlinedIsANode extends BinaryInlinedOperationNode {

    public InlinedIsANode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, self, \"is_a?\") == coreMethods().KERNEL_IS_A",
            assumptions = "assumptions")
    protected boolean doIsA(VirtualFrame frame, Object self, RubyModule module,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached IsANode isANode) {
        // Here self is the object tested and module is the class asked about, the reverse of the
        // order used for ===.
        return isANode.executeIsA(self, module);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self, Object module) {
        return rewriteAndCall(frame, self, module);
    }
}
