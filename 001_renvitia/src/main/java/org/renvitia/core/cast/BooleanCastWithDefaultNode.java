/*
 * Turns an optional argument into a Java boolean. A missing argument (NotProvided) yields the
 * default fixed at construction, and nil is false. Booleans, Symbols, numbers and Ruby objects
 * follow Ruby truth. Only these types have specializations, and unlike BooleanCastNode there is no
 * case for foreign values or Bignums.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;

/**
 * The truth of an optional argument, the default when it is not given.
 */
@NodeChild(value = "value", type = RubyNode.class)
public abstract class BooleanCastWithDefaultNode extends RubyContextSourceNode {

    /**
     * The default is set once per node, so a node built with true answers true every time the
     * argument is left out.
     */
    private final boolean defaultValue;

    public BooleanCastWithDefaultNode(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Specialization
    protected boolean doDefault(NotProvided value) {
        return defaultValue;
    }

    @Specialization
    protected boolean doBoolean(boolean value) {
        return value;
    }

    @Specialization
    protected boolean doNil(Nil nil) {
        return false;
    }

    @Specialization
    protected boolean doSymbol(RubySymbol value) {
        return true;
    }

    @Specialization
    protected boolean doInt(int value) {
        return true;
    }

    @Specialization
    protected boolean doLong(long value) {
        return true;
    }

    @Specialization
    protected boolean doFloat(double value) {
        return true;
    }

    @Specialization
    protected boolean doBasicObject(RubyDynamicObject object) {
        return true;
    }

}
