/*
 * Accepts a name that may be a Symbol or a String. Both pass through unchanged and keep their
 * type. Any other object is converted through to_str, so the result for such an object is always a
 * String. An object without to_str raises a TypeError saying it is neither a symbol nor a string.
 * A to_str that answers a non-String raises the can't-convert TypeError instead.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;

/**
 * A Symbol or a String as it is, anything else by to_str.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToStringOrSymbolNode extends RubyContextSourceNode {

    @Child private InternalRespondToNode respondToNode;
    @Child private DispatchNode toStrNode;

    @Specialization
    protected RubySymbol coerceRubySymbol(RubySymbol symbol) {
        return symbol;
    }

    @Specialization
    protected RubyString coerceRubyString(RubyString string) {
        return string;
    }

    @Specialization(guards = { "!isRubySymbol(object)", "!isRubyString(object)" })
    protected RubyString coerceObject(VirtualFrame frame, Object object,
            @Cached BranchProfile errorProfile) {
        // Both children are created together on the first other value, so the null check on
        // respondToNode also covers toStrNode.
        if (respondToNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            respondToNode = insert(InternalRespondToNode.create());
            toStrNode = insert(DispatchNode.create());
        }
        // to_str is the only conversion tried; no to_sym call is made.
        if (respondToNode.execute(frame, object, "to_str")) {
            final Object coerced = toStrNode.call(object, "to_str");
            if (coerced instanceof RubyString) {
                return (RubyString) coerced;
            }
            errorProfile.enter();
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                    object, "String", "to_str", coerced, this));
        }
        errorProfile.enter();
        // The message is built from the object's inspect output followed by the fixed text.
        throw new RaiseException(getContext(), coreExceptions().typeError(
                coreExceptions().inspect(object) + " is not a symbol nor a string",
                this));
    }

}
