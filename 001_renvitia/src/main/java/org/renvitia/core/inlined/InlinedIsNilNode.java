/*
 * Answers nil? without a call: nil gives true while the NilClass#nil? assumption holds, and a
 * receiver whose nil? resolves to Kernel#nil? gives false unless it is foreign; everything else
 * makes the general call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline nil?: true for nil while NilClass#nil? is the core method, false for a receiver whose
 * nil? is Kernel#nil?. A foreign object finds Kernel#nil? too, but only its own call can tell
 * whether it is a foreign null.
 */
public abstract class InlinedIsNilNode extends UnaryInlinedOperationNode {

    public InlinedIsNilNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters, language.coreMethodAssumptions.nilClassIsNilAssumption);
    }

    /**
     * Declared first, so nil is matched by type before the lookup in notNil; once the assumption
     * is invalidated, nil falls to the later specializations.
     */
    @Specialization(assumptions = "assumptions")
    protected boolean nil(Nil self) {
        return true;
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, self, \"nil?\") == coreMethods().KERNEL_IS_NIL",
            assumptions = "assumptions")
    protected Object notNil(VirtualFrame frame, Object self,
            @Cached LookupMethodOnSelfNode lookupNode) {
        // The foreign check runs after the lookup guard, so a foreign receiver still pays for the
        // lookup before it is sent to the general call.
        if (RubyGuards.isForeignObject(self)) {
            return rewriteAndCall(frame, self);
        }
        return false;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self) {
        return rewriteAndCall(frame, self);
    }
}
