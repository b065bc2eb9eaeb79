/*
 * Returns a RubyArray for any value. An Array passes through unchanged, and anything else is sent
 * to_a, whose answer must be an Array. No MISSING marker is checked here, so a missing to_a is
 * left to the dispatch itself.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyBaseNodeWithExecute;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * An Array, or the result of to_a, which must be an Array (TypeError otherwise).
 */
@NodeChild(value = "childNode", type = RubyBaseNodeWithExecute.class)
public abstract class ToANode extends RubyBaseNodeWithExecute {

    public abstract RubyArray executeToA(Object object);

    abstract RubyBaseNodeWithExecute getChildNode();

    @Specialization
    protected RubyArray toA(RubyArray array) {
        return array;
    }

    @Specialization(guards = "!isRubyArray(object)")
    protected RubyArray coerceObject(Object object,
            @Cached DispatchNode toAryNode) {
        // The answer from to_a is returned without copying, so it may be the object's own Array.
        final Object array = toAryNode.call(object, "to_a");
        if (array instanceof RubyArray) {
            return (RubyArray) array;
        }
        throw new RaiseException(getContext(),
                coreExceptions().typeErrorCantConvertTo(object, "Array", "to_a", array, this));
    }

}
