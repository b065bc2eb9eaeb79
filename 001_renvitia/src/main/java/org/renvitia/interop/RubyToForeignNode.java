/*
 * Prepares one value for another language: Ruby Strings and Symbols are turned into Java strings
 * through ToJavaStringNode, and every other value is returned as it is.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;

/**
 * Converts a value going to another language: Ruby Strings and Symbols become Java strings.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
public abstract class RubyToForeignNode extends RubyBaseNode {

    public static RubyToForeignNode create() {
        return RubyToForeignNodeGen.create();
    }

    public static RubyToForeignNode getUncached() {
        return RubyToForeignNodeGen.getUncached();
    }

    public abstract Object executeConvert(Object object);

    @Specialization(guards = "isRubySymbolOrString(value)")
    protected Object convertString(Object value,
            @Cached ToJavaStringNode toJavaStringNode) {
        return toJavaStringNode.executeToJavaString(value);
    }

    /**
     * These guards are the exact complement of convertString's, so each value matches exactly one
     * specialization.
     */
    @Specialization(guards = { "!isRubyString(value)", "!isRubySymbol(value)" })
    protected Object noConversion(Object value) {
        return value;
    }

}
