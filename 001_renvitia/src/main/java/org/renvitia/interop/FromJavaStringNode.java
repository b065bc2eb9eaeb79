/*
 * Builds a UTF-8 Ruby String from a Java String and makes a fresh RubyString on every call. While
 * no more than getLimit() distinct values have been seen, each one keeps its encoded rope, and
 * later equal strings reuse it. Once one more value turns up, doGeneric replaces the cache and
 * encodes on every call.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.jcodings.specific.UTF8Encoding;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;

/**
 * Makes a new UTF-8 Ruby String of a Java string; the rope of a string seen before is reused.
 */
@GenerateUncached
public abstract class FromJavaStringNode extends RubyBaseNode {

    public static FromJavaStringNode create() {
        return FromJavaStringNodeGen.create();
    }

    public static FromJavaStringNode getUncached() {
        return FromJavaStringNodeGen.getUncached();
    }

    public abstract RubyString executeFromJavaString(Object value);

    /**
     * Matching uses equals, so an equal string built elsewhere still hits the entry. The rope is
     * encoded once, when the entry is created, not on each call.
     */
    @Specialization(guards = "stringsEquals(cachedValue, value)", limit = "getLimit()")
    protected RubyString doCached(String value,
            @Cached("value") String cachedValue,
            @Cached("getRope(value)") Rope cachedRope,
            @Cached MakeStringNode makeStringNode) {
        return makeStringNode.executeMake(cachedRope, NotProvided.INSTANCE, NotProvided.INSTANCE);
    }

    @Specialization(replaces = "doCached")
    protected RubyString doGeneric(String value,
            @Cached MakeStringNode makeStringNode) {
        return makeStringNode.executeMake(getRope(value), NotProvided.INSTANCE, NotProvided.INSTANCE);
    }

    protected boolean stringsEquals(String a, String b) {
        return a.equals(b);
    }

    @TruffleBoundary
    protected Rope getRope(String value) {
        return RopeOperations.encodeRope(value, UTF8Encoding.INSTANCE);
    }

    /**
     * The cache size comes from the INTEROP_CONVERT_CACHE option.
     */
    protected int getLimit() {
        return getLanguage().options.INTEROP_CONVERT_CACHE;
    }

}
