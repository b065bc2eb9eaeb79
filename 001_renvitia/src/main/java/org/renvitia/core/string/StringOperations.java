/*
 * Builds RubyString objects of the core String class, either from a rope or from a Java string
 * encoded as UTF-8, and decodes a string's rope back into a Java String. Every new string takes
 * its class and instance shape from the context's core library String class.
 */
package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jcodings.Encoding;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.RubyContext;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;

/**
 * Making strings and reading them from Java.
 */
public abstract class StringOperations {

    public static RubyString createString(RubyContext context, Rope rope) {
        return new RubyString(context.getCoreLibrary().stringClass, context.getCoreLibrary().stringClass.instanceShape,
                false, false, rope);
    }

    public static RubyString createFrozenString(RubyContext context, Rope rope) {
        // Same as createString except that the first boolean argument is true instead of false.
        return new RubyString(context.getCoreLibrary().stringClass, context.getCoreLibrary().stringClass.instanceShape,
                true, false, rope);
    }

    @TruffleBoundary
    public static RubyString createUTF8String(RubyContext context, String string) {
        // The Java string is encoded to UTF-8 bytes first, so the resulting rope always carries
        // UTF8Encoding.
        return createString(context, RopeOperations.encodeRope(string, UTF8Encoding.INSTANCE));
    }

    @TruffleBoundary
    public static String getString(RubyString string) {
        return RopeOperations.decodeRope(string.rope);
    }

}
