/*
 * Turns an optional argument into a Java string: a NotProvided value gives the defaultValue fixed
 * when the node was created, and any other value goes through ToJavaStringNode. With default "x",
 * a missing argument yields "x", while a Symbol :y yields "y".
 */
package org.renvitia.interop;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * The Java string of an optional argument, or the default when it was not given.
 */
@NodeChild(value = "value", type = RubyNode.class)
public abstract class ToJavaStringWithDefaultNode extends RubyContextSourceNode {

    private final String defaultValue;

    public ToJavaStringWithDefaultNode(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static ToJavaStringWithDefaultNode create(String defaultValue, RubyNode value) {
        return ToJavaStringWithDefaultNodeGen.create(defaultValue, value);
    }

    @Specialization
    protected String doDefault(NotProvided value) {
        return defaultValue;
    }

    /**
     * wasProvided excludes NotProvided, so the two specializations never overlap; a value
     * ToJavaStringNode has no specialization for is not handled here either.
     */
    @Specialization(guards = "wasProvided(value)")
    protected String doProvided(Object value,
            @Cached ToJavaStringNode toJavaStringNode) {
        return toJavaStringNode.executeToJavaString(value);
    }

    protected static boolean wasProvided(Object value) {
        return RubyGuards.wasProvided(value);
    }

}
