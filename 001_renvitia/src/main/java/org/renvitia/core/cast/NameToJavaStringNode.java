/*
 * Produces the Java String for a name argument. Ruby Strings and Symbols go through
 * ToJavaStringNode, and a Java String passes unchanged. Any other value is sent to_str, whose
 * answer must be a Ruby String. The node has a child form for use in a node tree, a childless form
 * for execute(Object), and an uncached form.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A method or variable name given as a Symbol, a String or something with to_str, as a Java String.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
@NodeChild(value = "valueNode", type = RubyNode.class)
public abstract class NameToJavaStringNode extends RubyNode {

    public static NameToJavaStringNode create() {
        // Without a child, the name must be passed to execute(Object).
        return NameToJavaStringNodeGen.create(null);
    }

    public static NameToJavaStringNode create(RubyNode name) {
        return NameToJavaStringNodeGen.create(name);
    }

    public static NameToJavaStringNode getUncached() {
        return NameToJavaStringNodeGen.getUncached();
    }

    public abstract String execute(Object name);

    @Specialization
    protected String stringNameToJavaString(RubyString value,
            @Cached ToJavaStringNode toJavaStringNode) {
        return toJavaStringNode.executeToJavaString(value);
    }

    @Specialization
    protected String symbolNameToJavaString(RubySymbol value,
            @Cached ToJavaStringNode toJavaStringNode) {
        return toJavaStringNode.executeToJavaString(value);
    }

    @Specialization
    protected String nameToJavaString(String value) {
        return value;
    }

    /**
     * Together the three guards leave this case only the values the specializations above don't
     * take.
     */
    @Specialization(guards = { "!isString(object)", "!isRubySymbol(object)", "!isRubyString(object)" })
    protected String nameToJavaString(Object object,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile,
            @Cached DispatchNode toStr) {
        final Object coerced;
        try {
            // to_str is called without checking for it first. A value that lacks it surfaces as a
            // NoMethodError, which the handler below turns into the usual TypeError.
            coerced = toStr.call(object, "to_str");
        } catch (RaiseException e) {
            errorProfile.enter();
            // The exact class is compared, so only a plain NoMethodError is reworded. Any other
            // Ruby error raised inside to_str, including a NoMethodError subclass, is rethrown
            // unchanged.
            if (e.getException().getLogicalClass() == context.getCoreLibrary().noMethodErrorClass) {
                throw new RaiseException(context, context.getCoreExceptions().typeError(
                        context.getCoreExceptions().inspect(object) + " is not a symbol nor a string",
                        this));
            }
            throw e;
        }
        if (coerced instanceof RubyString) {
            // Only a Ruby String answer from to_str is accepted. A Symbol or any other answer
            // falls through to the TypeError below.
            return ((RubyString) coerced).getJavaString();
        }
        errorProfile.enter();
        throw new RaiseException(context, context.getCoreExceptions().typeErrorCantConvertTo(
                object, "String", "to_str", coerced, this));
    }

}
