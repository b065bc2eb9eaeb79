/*
 * Produces a Java String from a Ruby String, a Ruby Symbol or a Java String, choosing the
 * specialization by the runtime type. Each type has a cached path that returns a string computed
 * once and an uncached fallback that replaces it once the cache limit is passed. Ruby Strings are
 * cached by rope content; Symbols and Java strings by identity. The child value lets the node be
 * used in an AST; create() with no child is for calling executeToJavaString directly.
 */
package org.renvitia.interop;

import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The Java string of a Ruby String, a Symbol or a Java string.
 */
@GenerateUncached
@ImportStatic({ StringCachingGuards.class })
@NodeChild(value = "value", type = RubyNode.class)
public abstract class ToJavaStringNode extends RubyContextSourceNode {

    public static ToJavaStringNode create() {
        return ToJavaStringNodeGen.create(null);
    }

    public static ToJavaStringNode create(RubyNode value) {
        return ToJavaStringNodeGen.create(value);
    }

    public static ToJavaStringNode getUncached() {
        return ToJavaStringNodeGen.getUncached();
    }

    public abstract String executeToJavaString(Object value);

    // Matches by rope content, so different Ruby String objects with equal ropes share one
    // converted Java string; up to getLimit() distinct contents are kept.
    @Specialization(guards = "equalsNode.execute(value.rope, cachedRope)", limit = "getLimit()")
    protected String stringCached(RubyString value,
            @Cached("privatizeRope(value)") Rope cachedRope,
            @Cached("value.getJavaString()") String convertedString,
            @Cached RopeNodes.EqualNode equalsNode) {
        return convertedString;
    }

    // Converts every call; an ASCII-only rope is read as US-ASCII bytes directly, and anything
    // else goes through RopeOperations.decodeRope.
    @Specialization(replaces = "stringCached")
    protected String stringUncached(RubyString value,
            @Cached ConditionProfile asciiOnlyProfile,
            @Cached RopeNodes.AsciiOnlyNode asciiOnlyNode,
            @Cached RopeNodes.BytesNode bytesNode) {
        final Rope rope = value.rope;
        // The profile records which branch has been taken so compiled code can favour it.
        if (asciiOnlyProfile.profile(asciiOnlyNode.execute(rope))) {
            return asciiString(bytesNode.execute(rope));
        } else {
            return decode(rope);
        }
    }

    // Matched by identity: the same Symbol object returns the string computed when it was first
    // seen.
    @Specialization(guards = "value == cachedSymbol", limit = "getIdentityCacheLimit()")
    protected String symbolCached(RubySymbol value,
            @Cached("value") RubySymbol cachedSymbol,
            @Cached("symbolToString(value)") String convertedString) {
        return convertedString;
    }

    @Specialization(replaces = "symbolCached")
    protected String symbolUncached(RubySymbol value) {
        return symbolToString(value);
    }

    // Identity comparison, so an equal Java string that is a different object takes a new cache
    // entry, or the uncached path once the limit is reached.
    @Specialization(guards = "value == cachedString", limit = "getIdentityCacheLimit()")
    protected String javaStringCached(String value,
            @Cached("value") String cachedString) {
        return cachedString;
    }

    // A Java string needs no conversion and is returned itself.
    @Specialization(replaces = "javaStringCached")
    protected String javaStringUncached(String value) {
        return value;
    }

    protected static String symbolToString(RubySymbol symbol) {
        return symbol.getString();
    }

    // The boundary keeps String construction out of compiled code.
    @TruffleBoundary
    private static String asciiString(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    @TruffleBoundary
    private static String decode(Rope rope) {
        return RopeOperations.decodeRope(rope);
    }

    protected int getLimit() {
        return getLanguage().options.INTEROP_CONVERT_CACHE;
    }

    protected int getIdentityCacheLimit() {
        return getLanguage().options.IDENTITY_CACHE;
    }

}
