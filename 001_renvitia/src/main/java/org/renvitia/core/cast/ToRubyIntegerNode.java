/*
 * Gives the Ruby Integer for a value, as rb_to_int does. int, long and Bignum values are returned
 * unchanged, with no narrowing. Every other value, including a Float, must respond to to_int and
 * answer an Integer, or TypeError is raised. Unlike ToIntNode and ToLongNode, this node does no
 * range check and no truncation of its own.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;

/**
 * An Integer, or the Integer that to_int answers (rb_to_int).
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToRubyIntegerNode extends RubyContextSourceNode {

    @Child private InternalRespondToNode respondToNode;

    public static ToRubyIntegerNode create() {
        return ToRubyIntegerNodeGen.create(null);
    }

    public abstract Object execute(Object object);

    @Specialization
    protected Object coerceInt(int value) {
        return value;
    }

    @Specialization
    protected Object coerceLong(long value) {
        return value;
    }

    @Specialization
    protected Object coerceRubyBignum(RubyBignum value) {
        return value;
    }

    @Specialization(guards = "!isRubyInteger(object)")
    protected Object coerceObject(Object object,
            @Cached DispatchNode toIntNode) {
        // The respond_to? child is inserted the first time a non-Integer arrives.
        if (respondToNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            respondToNode = insert(InternalRespondToNode.create());
        }
        // This is checked before the call, so an object without to_int raises the
        // implicit-conversion TypeError and is never sent to_int.
        if (!respondToNode.execute(null, object, "to_int")) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(
                    object, "Integer", this));
        }
        final Object coerced = toIntNode.call(object, "to_int");
        // The answer is returned unchanged, as an int, long or Bignum, so callers must accept all
        // three.
        if (RubyGuards.isRubyInteger(coerced)) {
            return coerced;
        }
        throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                object, "Integer", "to_int", coerced, this));
    }

}
