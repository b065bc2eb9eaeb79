/*
 * Gives a Float for a format or pack value. The numeric types are tested first, then nil and
 * String, and only then is to_f sent. A String is refused unless parsingStrings was called when
 * the node was built. Anything whose to_f does not return a Float raises a conversion error that
 * names the value's class.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.CantConvertException;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.string.StringSupport;
import org.renvitia.language.Nil;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A Float for the value: Integers and Floats directly, a String read strictly as Float() reads it
 * (format only; pack refuses it), other objects through their to_f.
 */
@NodeChild("value")
public abstract class ToDoubleWithCoercionNode extends FormatNode {

    /**
     * This dispatch node is created and inserted only the first time a non-numeric, non-String
     * value arrives.
     */
    @Child private DispatchNode floatNode;
    /**
     * The flag is compilation-final, so it must be set before the node is compiled. A later change
     * would not reach code that has already been compiled.
     */
    @CompilationFinal private boolean parsesStrings;

    /**
     * Lets Strings be read as Float() reads them, as format does.
     */
    public ToDoubleWithCoercionNode parsingStrings() {
        // The node is returned so this can be chained right after it is built.
        this.parsesStrings = true;
        return this;
    }

    @Specialization
    protected Object toDouble(VirtualFrame frame, Object value) {
        if (value instanceof Double) {
            return value;
        } else if (value instanceof Integer) {
            return (double) (int) value;
        } else if (value instanceof Long) {
            return (double) (long) value;
        } else if (value instanceof RubyBignum) {
            return bignumToDouble((RubyBignum) value);
        }

        // nil is refused before the String and to_f paths, so nil.to_f, which is 0.0, is never
        // used.
        if (value == Nil.INSTANCE) {
            throw new CantConvertException("can't convert nil into Float");
        } else if (value instanceof RubyString) {
            if (!parsesStrings) {
                throw new CantConvertException("can't convert String into Float");
            }
            return parseStrictly((RubyString) value);
        }
        if (floatNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            floatNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        // PRIVATE_RETURN_MISSING lets private methods be called, and returns the missing marker
        // when there is no to_f. That marker is not a Double, so it falls through to the error.
        final Object result = floatNode.call(value, "to_f");
        if (result instanceof Double) {
            return result;
        }
        throw new CantConvertException("can't convert " + className(value) + " into Float");
    }

    @TruffleBoundary
    private double parseStrictly(RubyString string) {
        // A NaN result counts as a failed parse unless the trimmed text is NaN itself, with an
        // optional sign. For example, "abc" raises ArgumentError, while " -NaN " is accepted.
        final double result = StringNodes.parseFloat(string.getJavaString(), true);
        if (Double.isNaN(result) && !string.getJavaString().trim().matches("[+-]?NaN")) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "invalid value for Float(): " + StringSupport.inspect(string.rope, UTF8Encoding.INSTANCE),
                    this));
        }
        return result;
    }

    @TruffleBoundary
    private static double bignumToDouble(RubyBignum value) {
        return value.value.doubleValue();
    }

    @TruffleBoundary
    private String className(Object value) {
        // This is the name of the value's logical class, which is used only in the conversion
        // error message.
        return getContext().getCoreLibrary().getLogicalClass(value).fields.getName();
    }

}
