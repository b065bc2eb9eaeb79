/*
 * Keeps one Regex per Encoding in a ConcurrentHashMap; getOrCreate looks the encoding up and, when
 * it is absent, builds the Regex with the caller's creator through
 * ConcurrentOperations.getOrCompute.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.jcodings.Encoding;
import org.joni.Regex;
import org.renvitia.collections.ConcurrentOperations;

public class EncodingCache {

    private final Map<Encoding, Regex> encodings = new ConcurrentHashMap<>();

    @CompilerDirectives.TruffleBoundary
    public EncodingCache() {
    }

    public Regex getOrCreate(Encoding raw, Function<Encoding, Regex> creator) {
        return ConcurrentOperations.getOrCompute(encodings, raw, creator);
    }

}
