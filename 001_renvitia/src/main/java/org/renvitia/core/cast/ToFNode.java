/*
 * Converts a number to a Java double for callers that need a Float. An int, long or double widens
 * directly, and a boolean raises TypeError. Ruby objects are handed to a NumericToFloatNode that
 * is inserted the first time one arrives.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.control.RaiseException;

/**
 * A number as a double.
 */
public abstract class ToFNode extends RubyContextNode {

    @Child private NumericToFloatNode numericToFloatNode;

    public static ToFNode create() {
        return ToFNodeGen.create();
    }

    public abstract double executeToDouble(Object value);

    @Specialization
    protected double coerceInt(int value) {
        return value;
    }

    @Specialization
    protected double coerceLong(long value) {
        // Widening from long may round once values pass 2**53. For example, 2**53 + 1 becomes
        // 2**53.
        return value;
    }

    @Specialization
    protected double coerceDouble(double value) {
        return value;
    }

    @Specialization
    protected double coerceBoolean(boolean value,
            @Cached BranchProfile errorProfile) {
        errorProfile.enter();
        throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(value, "Float", this));
    }

    @Specialization
    protected double coerceDynamicObject(RubyDynamicObject object,
            @Cached BranchProfile errorProfile) {
        // The child is created only on first use, and compiled code is invalidated once. Nodes
        // that never see an object therefore never carry it.
        if (numericToFloatNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            numericToFloatNode = insert(NumericToFloatNode.create());
        }
        return numericToFloatNode.executeDouble(object);
    }

}
