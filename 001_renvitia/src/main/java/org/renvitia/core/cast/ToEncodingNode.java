/*
 * Resolves a value to a jcodings Encoding. Regexps and Encoding objects give the encoding they
 * already hold. Strings and Symbols are looked up by name, first in the jcodings encoding table
 * and then in its alias table. Any other type raises TypeError, and a name that neither table
 * knows raises ArgumentError.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;

import java.nio.charset.StandardCharsets;

import org.jcodings.Encoding;
import org.jcodings.EncodingDB;
import org.jcodings.util.CaseInsensitiveBytesHash;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.control.RaiseException;

/**
 * The jcodings Encoding named by a String or Symbol, or of an Encoding or Regexp.
 */
public abstract class ToEncodingNode extends RubyContextNode {

    public static ToEncodingNode create() {
        return ToEncodingNodeGen.create();
    }

    public abstract Encoding executeToEncoding(Object value);

    @Specialization
    protected Encoding stringToEncoding(RubyString value) {
        // The String's Java string is the lookup key, so Strings and Symbols share the name lookup
        // in getEncoding.
        return getEncoding(value.getJavaString());
    }

    @Specialization
    protected Encoding symbolToEncoding(RubySymbol value) {
        return getEncoding(value.getString());
    }

    @Specialization
    protected Encoding regexpToEncoding(RubyRegexp value) {
        return value.regex.getEncoding();
    }

    @Specialization
    protected Encoding rubyEncodingToEncoding(RubyEncoding value) {
        return value.encoding;
    }

    @Fallback
    protected Encoding failure(Object value) {
        throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(value, "Encoding", this));
    }

    @TruffleBoundary
    private Encoding getEncoding(String name) {
        // The hash matches names case-insensitively, so "utf-8" and "UTF-8" find the same entry.
        // Primary names are always tried before aliases.
        final CaseInsensitiveBytesHash<EncodingDB.Entry> encodings = EncodingDB.getEncodings();
        // Encoding to US-ASCII replaces any non-ASCII character of the name with '?'.
        final byte[] bytes = name.getBytes(StandardCharsets.US_ASCII);
        EncodingDB.Entry entry = encodings.get(bytes);
        if (entry == null) {
            entry = EncodingDB.getAliases().get(bytes);
        }
        if (entry == null) {
            // This is reached only when neither table holds the name, so the message quotes the
            // name as it was given.
            throw new RaiseException(getContext(), coreExceptions().argumentError("unknown encoding name - " + name, this));
        }
        return entry.getEncoding();
    }

}
