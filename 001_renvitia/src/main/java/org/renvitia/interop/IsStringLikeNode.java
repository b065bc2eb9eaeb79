/*
 * Decides by the argument's Java type alone. RubyString, RubySymbol and java.lang.String give
 * true, and any other object gives false. The generated uncached variant lets callers use it
 * without a cached node instance.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;

/**
 * Whether a value can stand for a name: a Ruby String, a Symbol or a Java string.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
public abstract class IsStringLikeNode extends RubyBaseNode {

    public static IsStringLikeNode create() {
        return IsStringLikeNodeGen.create();
    }

    public abstract boolean executeIsStringLike(Object object);

    @Specialization
    protected boolean isRubyStringStringLike(RubyString value) {
        return true;
    }

    @Specialization
    protected boolean isRubySymbolStringLike(RubySymbol value) {
        return true;
    }

    @Specialization
    protected boolean isJavaStringStringLike(String value) {
        return true;
    }

    /**
     * The three negated guards keep this fallback disjoint from the specializations above, so a
     * string-like value can never be reported false whichever specializations are already active.
     */
    @Specialization(guards = { "!isRubyString(value)", "!isRubySymbol(value)", "!isString(value)" })
    protected boolean notStringLike(Object value) {
        return false;
    }

}
