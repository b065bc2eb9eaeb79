/*
 * Performs implicit conversion to String. A RubyString is returned unchanged. Other objects must
 * respond to to_str, and the answer must itself be a RubyString. Either failing case raises
 * TypeError. Other cast nodes such as ToPathNode call it directly. It can also wrap a child node
 * so that an argument is converted as it is evaluated.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;

/**
 * A String, or what to_str answers; TypeError otherwise.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToStrNode extends RubyContextSourceNode {

    @Child private InternalRespondToNode respondToNode;

    /**
     * Has no child. Callers pass values in through executeToStr, as ToPathNode does.
     */
    public static ToStrNode create() {
        return ToStrNodeGen.create(null);
    }

    public static ToStrNode create(RubyNode child) {
        return ToStrNodeGen.create(child);
    }

    public abstract RubyString executeToStr(Object object);

    @Specialization
    protected RubyString coerceRubyString(RubyString string) {
        return string;
    }

    @Specialization(guards = "!isRubyString(object)")
    protected RubyString coerceObject(Object object,
            @Cached BranchProfile errorProfile,
            @Cached DispatchNode toStrNode) {
        if (respondToNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            respondToNode = insert(InternalRespondToNode.create());
        }
        // respond_to? is asked before the call. A missing to_str, as on an Integer, raises the
        // implicit-conversion TypeError without any call.
        if (!respondToNode.execute(null, object, "to_str")) {
            errorProfile.enter();
            throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(
                    object, "String", this));
        }
        final Object coerced = toStrNode.call(object, "to_str");
        // Only an actual RubyString is accepted. A Symbol answer, for example, raises the
        // can't-convert TypeError naming to_str.
        if (coerced instanceof RubyString) {
            return (RubyString) coerced;
        }
        errorProfile.enter();
        throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                object, "String", "to_str", coerced, this));
    }

}
