/*
 * Turns a value received from another language into the form Ruby code expects. A char first
 * becomes a one-character Java String, and both kinds of string go through FromJavaStringNode. A
 * byte or short widens to int, a float widens to double, and every other value passes through
 * unchanged. getUncached serves callers that have no node tree.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;

/**
 * Converts a value coming from another language: Java strings and chars become Ruby Strings, the small
 * Java number types become int and double.
 */
@GenerateUncached
public abstract class ForeignToRubyNode extends RubyBaseNode {

    public static ForeignToRubyNode create() {
        return ForeignToRubyNodeGen.create();
    }

    public static ForeignToRubyNode getUncached() {
        return ForeignToRubyNodeGen.getUncached();
    }

    public abstract Object executeConvert(Object argument);

    @Specialization
    protected Object convertCharacterCached(char value,
            @Cached FromJavaStringNode fromJavaStringNode) {
        return fromJavaStringNode.executeFromJavaString(String.valueOf(value));
    }

    @Specialization
    protected Object convertStringCached(String value,
            @Cached FromJavaStringNode fromJavaStringNode) {
        return fromJavaStringNode.executeFromJavaString(value);
    }

    /**
     * The guards keep anything accepted by isCharacter or isString out of this case. Widening
     * keeps the number: a Byte of -5 becomes the int -5, and a Float of 1.5f becomes the double
     * 1.5.
     */
    @Specialization(guards = { "!isCharacter(value)", "!isString(value)" })
    protected Object convert(Object value) {
        if (value instanceof Byte) {
            return (int) (byte) value;
        } else if (value instanceof Short) {
            return (int) (short) value;
        } else if (value instanceof Float) {
            return (double) (float) value;
        } else {
            return value;
        }
    }

    protected static boolean isCharacter(Object value) {
        return RubyGuards.isCharacter(value);
    }

    protected static boolean isString(Object value) {
        return RubyGuards.isString(value);
    }

}
