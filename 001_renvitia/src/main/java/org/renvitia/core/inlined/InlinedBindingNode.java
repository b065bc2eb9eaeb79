/*
 * Builds a Binding at the call site itself, so the materialized frame belongs to the code that
 * wrote binding, as long as the method self finds for "binding", looked up regardless of
 * visibility, is the core one; otherwise the general call runs.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyLanguage;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline Kernel#binding: the Binding of the current frame, made without a call so the frame is the
 * caller's own.
 */
public abstract class InlinedBindingNode extends UnaryInlinedOperationNode {

    public InlinedBindingNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
    }

    @Specialization(
            guards = "lookupNode.lookupIgnoringVisibility(frame, self, \"binding\") == coreMethods().BINDING",
            assumptions = "assumptions")
    protected RubyBinding binding(VirtualFrame frame, Object self,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached("getMyEncapsulatingSourceSection()") SourceSection sourceSection) {
        final RubyClass bindingClass = coreLibrary().bindingClass;
        // materialize lets the frame outlive this execution, which the Binding needs because it
        // can be kept after the method returns; the source section is cached once per
        // specialization, so every Binding made here shares it.
        return new RubyBinding(bindingClass, bindingClass.instanceShape, frame.materialize(), sourceSection);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self) {
        return rewriteAndCall(frame, self);
    }
}
