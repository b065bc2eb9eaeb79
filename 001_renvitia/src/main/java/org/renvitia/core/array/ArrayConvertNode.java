/*
 * Converts any value to an Array. An Array is returned as it is. A value that responds to to_ary,
 * counting private methods, is converted by calling it. A result that is an Array is returned. A
 * nil result falls through to wrapping. Any other result raises TypeError. Everything else,
 * including nil results, becomes a new one-element array holding the value.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.array.ArrayBuilderNode.BuilderState;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The value as an Array: itself, what its to_ary answers, or else a new array of just the value.
 */
public abstract class ArrayConvertNode extends RubyContextNode {

    /**
     * Turns the answer of respond_to? into a Java boolean, since that answer may be any Ruby
     * value.
     */
    @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();

    public static ArrayConvertNode create() {
        return ArrayConvertNodeGen.create();
    }

    public abstract RubyArray execute(Object value);

    @Specialization
    protected RubyArray castArray(RubyArray array) {
        return array;
    }

    @Specialization(guards = "!isRubyArray(object)")
    protected RubyArray cast(Object object,
            @Cached ConditionProfile canCast,
            @Cached ArrayBuilderNode arrayBuilder,
            @Cached DispatchNode toArrayNode) {
        // The same dispatch node makes both the respond_to? and to_ary calls.
        if (booleanCastNode.executeToBoolean(toArrayNode.call(object, "respond_to?", getSymbol("to_ary"), true))) {
            final Object result = toArrayNode.call(object, "to_ary");
            if (canCast.profile(result instanceof RubyArray)) {
                return (RubyArray) result;
            } else if (result != nil) {
                throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                        object, "Array", "to_ary", result, this));
            }
        }
        // Example: 5 without to_ary gives a builder expecting 1 element, 5 at index 0, and an
        // array of size 1 holding [5].
        final BuilderState state = arrayBuilder.start(1);
        arrayBuilder.appendValue(state, 0, object);
        return ArrayHelpers.createArray(getContext(), arrayBuilder.finish(state, 1), 1);
    }

    protected static boolean isRubyArray(Object value) {
        return RubyGuards.isRubyArray(value);
    }

}
