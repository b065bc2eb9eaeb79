/*
 * Turns a Ruby object that is a Numeric into a Java double by calling its to_f. The isNumeric
 * guard asks IsANode about the Numeric class. Objects that fail it reach the fallback and raise
 * TypeError without any method call.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.IsANode;

/**
 * A Numeric object that is not a Float, by its to_f.
 */
public abstract class NumericToFloatNode extends RubyContextNode {

    /**
     * Both children exist from construction because the guard itself needs isANode.
     */
    @Child private IsANode isANode = IsANode.create();
    @Child private DispatchNode toFloatNode = DispatchNode.create();

    public static NumericToFloatNode create() {
        return NumericToFloatNodeGen.create();
    }

    public abstract double executeDouble(RubyDynamicObject value);

    @Specialization(guards = "isNumeric(value)")
    protected double castNumeric(RubyDynamicObject value,
            @Cached BranchProfile errorProfile) {
        final Object result = toFloatNode.call(value, "to_f");
        // to_f must return a Float. An Integer or anything else answered here raises a TypeError
        // instead of being converted again.
        if (result instanceof Double) {
            return (double) result;
        }
        errorProfile.enter();
        throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                value, "Float", "to_f", result, this));
    }

    @Fallback
    protected double fallback(RubyDynamicObject value) {
        throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertInto(value, "Float", this));
    }

    protected boolean isNumeric(RubyDynamicObject value) {
        return isANode.executeIsA(value, coreLibrary().numericClass);
    }

}
