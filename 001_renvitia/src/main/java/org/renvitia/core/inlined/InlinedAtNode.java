/*
 * Reads an element for array.at(index) directly when the receiver is a RubyArray, the index is an
 * int and the method found for "at" is still the core Array#at; a negative index counts from the
 * end before the read, and every other case makes the general call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayIndexNodes;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline array.at(index) for an Integer index while Array#at is the core method.
 */
public abstract class InlinedAtNode extends BinaryInlinedOperationNode {

    public InlinedAtNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
    }

    @Specialization(
            guards = "lookupNode.lookupProtected(frame, array, \"at\") == coreMethods().ARRAY_AT",
            assumptions = "assumptions")
    protected Object arrayAt(VirtualFrame frame, RubyArray array, int index,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached ArrayIndexNodes.ReadNormalizedNode readNormalizedNode,
            @Cached ConditionProfile denormalized) {
        // The profile records whether negative indexes occur, so the compiled code can keep or
        // drop this branch; with size 3, index -1 becomes 2.
        if (denormalized.profile(index < 0)) {
            index += array.size;
        }
        return readNormalizedNode.executeRead(array, index);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object array, Object index) {
        return rewriteAndCall(frame, array, index);
    }
}
