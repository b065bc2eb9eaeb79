/*
 * Evaluates == in place for two Integers under the Integer#== assumption, and for two Strings when
 * the method the receiver finds for == is still the core String#==; any other pair, or a
 * redefinition, makes the general call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.StringEqualNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline == for Integer operands, and for two Strings while String#== is the core method.
 */
public abstract class InlinedEqualNode extends BinaryInlinedOperationNode {

    protected final Assumption integerEqualAssumption;

    public InlinedEqualNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
        // Kept apart from the base assumptions, so invalidating it removes only the Integer
        // specializations and leaves the String one guarded by its own lookup.
        this.integerEqualAssumption = language.coreMethodAssumptions.integerEqualAssumption;
    }

    @Specialization(assumptions = { "assumptions", "integerEqualAssumption" })
    protected boolean intEqual(int a, int b) {
        return a == b;
    }

    @Specialization(assumptions = { "assumptions", "integerEqualAssumption" })
    protected boolean longEqual(long a, long b) {
        return a == b;
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, self, \"==\") == coreMethods().STRING_EQUAL",
            assumptions = "assumptions")
    protected boolean stringEqual(VirtualFrame frame, RubyString self, RubyString b,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached StringEqualNode stringEqualNode) {
        // Both operands must be RubyStrings; a String compared with any other object falls through
        // to the general call.
        return stringEqualNode.executeStringEqual(self, b);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
