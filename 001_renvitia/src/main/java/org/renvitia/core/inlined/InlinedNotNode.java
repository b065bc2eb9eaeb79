/*
 * Evaluates ! inline as the negation of the receiver's truthiness, but only while looking up ! on
 * the receiver still yields the core NOT method. A receiver with its own ! fails the guard, and
 * the node rewrites into a real call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline ! while the receiver's ! is BasicObject#!.
 */
public abstract class InlinedNotNode extends UnaryInlinedOperationNode {

    public InlinedNotNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        // No assumptions are passed here, so the lookup in the guard alone decides whether ! has
        // been redefined.
        super(language, callNodeParameters);
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, self, \"!\") == coreMethods().NOT",
            assumptions = "assumptions")
    protected boolean not(VirtualFrame frame, Object self,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached BooleanCastNode booleanCastNode) {
        return !booleanCastNode.executeToBoolean(self);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self) {
        return rewriteAndCall(frame, self);
    }
}
