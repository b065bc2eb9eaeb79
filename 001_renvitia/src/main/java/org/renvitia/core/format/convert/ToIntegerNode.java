/*
 * Gives the Integer that an integer format directive prints. Integers pass through unchanged. A
 * Float must be finite and is truncated. A String must parse completely, and any other object goes
 * through to_int, falling back to to_i. Results can be int, long or Bignum.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.CantConvertException;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringSupport;
import org.renvitia.core.string.StringToInteger;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The Integer a format directive such as %d prints: a Float is truncated, a String is read as
 * Integer() reads it, other objects go through to_int or to_i.
 */
@NodeChild("value")
public abstract class ToIntegerNode extends FormatNode {

    /**
     * This dispatch node is inserted lazily and used for both to_int and to_i.
     */
    @Child private DispatchNode integerNode;

    public abstract Object executeToInteger(VirtualFrame frame, Object value);

    @Specialization
    protected int toInteger(int value) {
        return value;
    }

    @Specialization
    protected long toInteger(long value) {
        return value;
    }

    @Specialization
    protected RubyBignum toInteger(RubyBignum value) {
        return value;
    }

    @Specialization
    protected Object toInteger(double value) {
        // A NaN or an infinite Float has no integer value, so it raises FloatDomainError with a
        // name such as "Infinity" or "NaN".
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            throw new RaiseException(getContext(), coreExceptions().floatDomainError(floatToString(value), this));
        }
        // normalizeDouble gives an int, long or Bignum, whichever the truncated value fits. For
        // example, 3.9 gives 3 and 1e20 gives a Bignum.
        return FixnumOrBignumNode.normalizeDouble(value);
    }

    /**
     * The guard leaves numbers to the typed specializations above, so only non-numeric values
     * reach this general case.
     */
    @Specialization(guards = "!isRubyNumber(value)")
    protected Object toInteger(VirtualFrame frame, Object value) {
        if (value == Nil.INSTANCE) {
            throw new CantConvertException("can't convert nil into Integer");
        } else if (value instanceof RubyString) {
            return parse((RubyString) value);
        }
        if (integerNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            integerNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        Object result = integerNode.call(value, "to_int");
        // to_i is tried only when to_int does not exist. A to_int that exists but returns a
        // non-Integer still fails at the check below.
        if (result == DispatchNode.MISSING) {
            result = integerNode.call(value, "to_i");
        }
        if (!RubyGuards.isRubyInteger(result)) {
            throw new CantConvertException("can't convert " + className(value) + " into Integer");
        }
        return result;
    }

    protected static boolean isRubyNumber(Object value) {
        return RubyGuards.isRubyNumber(value);
    }

    @TruffleBoundary
    private Object parse(RubyString string) {
        // Base 0 takes the base from the text's prefix, as Integer() does, and strict parsing
        // rejects trailing garbage. A null result means the parse failed, so "12x" raises
        // ArgumentError.
        final Object result = StringToInteger.parse(string.getJavaString(), 0, true);
        if (result == null) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "invalid value for Integer(): " + StringSupport.inspect(string.rope, UTF8Encoding.INSTANCE),
                    this));
        }
        return result;
    }

    @TruffleBoundary
    private static String floatToString(double value) {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        // NaN is handled first, so any remaining value is an infinity and its sign picks the name.
        return value > 0 ? "Infinity" : "-Infinity";
    }

    @TruffleBoundary
    private String className(Object value) {
        return getContext().getCoreLibrary().getLogicalClass(value).fields.getName();
    }

}
