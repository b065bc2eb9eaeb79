/*
 * Holds a 7-bit Java literal, builds its US-ASCII rope on first use, then hands out frozen Ruby
 * Strings that share that one rope.
 */
package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;

/**
 * An ASCII string the runtime answers often, such as the results of `defined?`.
 */
public final class CoreString {

    private final RubyLanguage language;
    private final String literal;
    /**
     * Volatile so a rope built by one thread is seen whole by others; compilation-final so
     * compiled code treats it as a constant once set.
     */
    @CompilationFinal private volatile Rope rope;

    public CoreString(RubyLanguage language, String literal) {
        assert RopeOperations.isAsciiOnly(literal);
        this.language = language;
        this.literal = literal;
    }

    public Rope getRope() {
        if (rope == null) {
            // Invalidates compiled code that saw the field unset, before the field is written.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            rope = RopeOperations.encodeAscii(literal, USASCIIEncoding.INSTANCE);
        }
        return rope;
    }

    /**
     * A new frozen String of the literal.
     */
    public RubyString createInstance(RubyContext context) {
        return StringOperations.createFrozenString(context, getRope());
    }

    @Override
    public String toString() {
        return literal;
    }

}
