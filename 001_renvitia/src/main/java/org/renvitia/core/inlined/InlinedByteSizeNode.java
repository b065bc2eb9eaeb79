/*
 * Returns a String's length in bytes straight from its rope while bytesize on the receiver still
 * resolves to the core String#bytesize, and otherwise makes the general call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline String#bytesize while it is the core method.
 */
public abstract class InlinedByteSizeNode extends UnaryInlinedOperationNode {

    public InlinedByteSizeNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, self, \"bytesize\") == coreMethods().STRING_BYTESIZE",
            assumptions = "assumptions")
    protected int byteSize(VirtualFrame frame, RubyString self,
            @Cached LookupMethodOnSelfNode lookupNode) {
        // This counts bytes, not characters, so a character encoded in two bytes adds 2.
        return self.rope.byteLength();
    }

    /**
     * Non-String receivers and a redefined bytesize both end up here.
     */
    @Specialization
    protected Object fallback(VirtualFrame frame, Object self) {
        return rewriteAndCall(frame, self);
    }
}
