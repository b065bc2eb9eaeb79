/*
 * Classifies a value as immutable by its Java type alone: primitive booleans, ints, longs and
 * doubles, and every ImmutableRubyObject, answer true, while dynamic objects and everything else
 * answer false.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyDynamicObject;

/**
 * Whether the value can never change: true, false, an Integer, a Float, nil, a Symbol. `dup` answers
 * such a value itself.
 */
@GenerateUncached
public abstract class IsImmutableObjectNode extends RubyBaseNode {

    public static IsImmutableObjectNode create() {
        return IsImmutableObjectNodeGen.create();
    }

    public abstract boolean execute(Object object);

    @Specialization
    protected boolean isImmutableObject(boolean object) {
        return true;
    }

    @Specialization
    protected boolean isImmutableObject(int object) {
        return true;
    }

    @Specialization
    protected boolean isImmutableObject(long object) {
        return true;
    }

    @Specialization
    protected boolean isImmutableObject(double object) {
        return true;
    }

    @Specialization
    protected boolean isImmutableObject(ImmutableRubyObject object) {
        return true;
    }

    /**
     * Every RubyDynamicObject answers false whatever its state, because the test looks only at the
     * type and never at the contents.
     */
    @Specialization
    protected boolean isImmutableObject(RubyDynamicObject object) {
        return false;
    }

    /**
     * Values of any other Java type also answer false.
     */
    @Fallback
    protected boolean isImmutableObject(Object object) {
        return false;
    }

}
