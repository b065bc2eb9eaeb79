/*
 * Returns a RubyArray through implicit conversion. An Array passes through, and anything else is
 * sent to_ary. If the method is absent, the error is a "no implicit conversion" TypeError. If it
 * answers a non-Array, the error names to_ary and the result.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * An Array, or the result of to_ary; TypeError otherwise.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToAryNode extends RubyContextSourceNode {

    /**
     * Created on first use in the object case; the invalidation makes compiled code pick up the
     * new child.
     */
    @Child private DispatchNode toAryNode;

    public abstract RubyArray executeToAry(Object object);

    @Specialization
    protected RubyArray coerceRubyArray(RubyArray array) {
        return array;
    }

    @Specialization(guards = "!isRubyArray(object)")
    protected RubyArray coerceObject(Object object,
            @Cached BranchProfile errorProfile) {
        if (toAryNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // With PRIVATE_RETURN_MISSING, a missing to_ary answers the MISSING marker, which is
            // checked below.
            toAryNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        final Object coerced = toAryNode.call(object, "to_ary");
        if (coerced instanceof RubyArray) {
            return (RubyArray) coerced;
        }
        // One profile covers both error kinds, so the compiler treats both as rare.
        errorProfile.enter();
        if (coerced == DispatchNode.MISSING) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(object, "Array", this));
        }
        throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                object, "Array", "to_ary", coerced, this));
    }

}
