/*
 * Passes an optional argument through unchanged, or substitutes a fixed default when it was not
 * given (NotProvided).
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * An optional argument, or the default value when it is not given.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "value", type = RubyNode.class)
public abstract class DefaultValueNode extends RubyContextSourceNode {

    /**
     * Every call that lacks the argument returns this same object, so a mutable default is shared
     * across those calls.
     */
    private final Object defaultValue;

    public DefaultValueNode(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Specialization
    protected Object doDefault(NotProvided value) {
        return defaultValue;
    }

    /**
     * wasProvided keeps NotProvided out of this case, so the two specializations never overlap.
     */
    @Specialization(guards = "wasProvided(value)")
    protected Object doProvided(Object value) {
        return value;
    }

}
