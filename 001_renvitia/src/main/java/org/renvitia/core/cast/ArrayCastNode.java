/*
 * Turns a value into a Ruby Array for implicit conversion. Numbers and booleans give nil, and an
 * Array passes through unchanged. Other objects are asked for to_ary, and nil follows the
 * NilBehavior chosen at construction. The to_ary dispatch node is inserted only the first time an
 * object reaches that path.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * An Array, the result of to_ary, or nil when the value has no to_ary.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ArrayCastNode extends RubyContextSourceNode {

    /**
     * Decides what nil becomes; the no-argument constructor uses NIL.
     */
    private final SplatCastNode.NilBehavior nilBehavior;

    @Child private DispatchNode toArrayNode;

    public ArrayCastNode() {
        this(SplatCastNode.NilBehavior.NIL);
    }

    public ArrayCastNode(SplatCastNode.NilBehavior nilBehavior) {
        this.nilBehavior = nilBehavior;
    }

    public abstract Object execute(Object value);

    protected abstract RubyNode getChild();

    /**
     * Booleans and numbers are never converted and need no call.
     */
    @Specialization
    protected Object cast(boolean value) {
        return nil;
    }

    @Specialization
    protected Object cast(int value) {
        return nil;
    }

    @Specialization
    protected Object cast(long value) {
        return nil;
    }

    @Specialization
    protected Object cast(double value) {
        return nil;
    }

    @Specialization
    protected Object castBignum(RubyBignum value) {
        return nil;
    }

    @Specialization
    protected Object castArray(RubyArray array) {
        return array;
    }

    /**
     * EMPTY_ARRAY gives [], ARRAY_WITH_NIL gives [nil], and NIL and CONVERT both give nil.
     */
    @Specialization
    protected Object cast(Nil nil) {
        switch (nilBehavior) {
            case EMPTY_ARRAY:
                return ArrayHelpers.createEmptyArray(getContext());
            case ARRAY_WITH_NIL:
                return ArrayHelpers.createArray(getContext(), new Object[]{ nil });
            case NIL:
            case CONVERT:
                return nil;
            default:
                // Reached only if a NilBehavior value has no case in this switch.
                throw CompilerDirectives.shouldNotReachHere();
        }
    }

    /**
     * Bignums and Arrays are excluded because their own specializations above handle them.
     */
    @Specialization(guards = { "!isRubyBignum(object)", "!isRubyArray(object)" })
    protected Object cast(RubyDynamicObject object,
            @Cached BranchProfile errorProfile) {
        // The dispatch returns MISSING instead of raising when to_ary is not defined, so an object
        // without to_ary gives nil, as does a to_ary that returns nil.
        final Object result = getToArrayNode().call(object, "to_ary");
        if (result == nil || result == DispatchNode.MISSING) {
            return nil;
        }
        // Any other non-Array result raises TypeError naming the object, Array, to_ary and the
        // result.
        if (!(result instanceof RubyArray)) {
            errorProfile.enter();
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                    object, "Array", "to_ary", result, this));
        }
        return result;
    }

    private DispatchNode getToArrayNode() {
        if (toArrayNode == null) {
            // Inserting a child changes the node tree, so compiled code is invalidated first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            toArrayNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        return toArrayNode;
    }

}
