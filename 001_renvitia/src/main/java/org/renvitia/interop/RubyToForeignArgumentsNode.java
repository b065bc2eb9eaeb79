/*
 * Converts a whole argument array for a call into another language, passing each element through
 * one RubyToForeignNode and storing the results in a new array, so the caller's array is left
 * unchanged. Calls with a small number of distinct argument counts get a loop unrolled for that
 * count.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.language.RubyBaseNode;

/**
 * Converts each argument of a call going to another language.
 */
@GenerateUncached
public abstract class RubyToForeignArgumentsNode extends RubyBaseNode {

    public static RubyToForeignArgumentsNode create() {
        return RubyToForeignArgumentsNodeGen.create();
    }

    public static RubyToForeignArgumentsNode getUncached() {
        return RubyToForeignArgumentsNodeGen.getUncached();
    }

    public abstract Object[] executeConvert(Object[] arguments);

    /**
     * Guarded on the array length, so the count is a constant in compiled code and the loop can be
     * unrolled; up to getLimit() different lengths get their own specialization.
     */
    @ExplodeLoop
    @Specialization(guards = "arguments.length == cachedArgsLength", limit = "getLimit()")
    protected Object[] convertCached(Object[] arguments,
            @Cached("arguments.length") int cachedArgsLength,
            @Cached RubyToForeignNode rubyToForeignNode) {
        final Object[] converted = new Object[cachedArgsLength];
        for (int n = 0; n < cachedArgsLength; n++) {
            converted[n] = rubyToForeignNode.executeConvert(arguments[n]);
        }
        return converted;
    }

    /**
     * Used once more lengths have been seen than the limit; the same single RubyToForeignNode
     * converts every element in an ordinary loop.
     */
    @Specialization(replaces = "convertCached")
    protected Object[] convertUncached(Object[] arguments,
            @Cached RubyToForeignNode rubyToForeignNode) {
        final Object[] converted = new Object[arguments.length];
        for (int n = 0; n < arguments.length; n++) {
            converted[n] = rubyToForeignNode.executeConvert(arguments[n]);
        }
        return converted;
    }

    /**
     * Shares the INTEROP_CONVERT_CACHE option with ToJavaStringNode.
     */
    protected int getLimit() {
        return getLanguage().options.INTEROP_CONVERT_CACHE;
    }

}
