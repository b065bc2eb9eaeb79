/*
 * Converts a Ruby value to a Java int for built-in arguments. Integers in int range pass through,
 * while longs outside that range and Bignums raise RangeError. Floats in range are truncated
 * toward zero, and nil raises TypeError. Any other object must respond to to_int and answer an
 * Integer. That answer is fed to a nested ToIntNode so the same range checks apply to it.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;

/**
 * An integer argument as an int: Integers that fit, Floats truncated, others by to_int.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToIntNode extends RubyContextSourceNode {

    /**
     * The child is inserted on the first object conversion and is then shared by every later call
     * to coerceObject.
     */
    @Child private InternalRespondToNode respondToNode;

    public static ToIntNode create() {
        return ToIntNodeGen.create(null);
    }

    public static ToIntNode create(RubyNode child) {
        return ToIntNodeGen.create(child);
    }

    public abstract int execute(Object object);

    @Specialization
    protected int coerceInt(int value) {
        return value;
    }

    /**
     * The two long specialisations split on this guard. For example, 3000000000L, which is above
     * 2147483647, reaches the RangeError below instead of wrapping to a negative int.
     */
    @Specialization(guards = "fitsInInteger(value)")
    protected int coerceFittingLong(long value) {
        return (int) value;
    }

    @Specialization(guards = "!fitsInInteger(value)")
    protected int coerceTooBigLong(long value) {
        throw new RaiseException(getContext(), coreExceptions().rangeError(
                "integer " + value + " too big to convert to `int'",
                this));
    }

    @Specialization
    protected int coerceRubyBignum(RubyBignum value) {
        throw new RaiseException(getContext(), coreExceptions().rangeError(
                "bignum too big to convert into `long'",
                this));
    }

    @Specialization
    protected int coerceDouble(double value,
            @Cached BranchProfile errorProfile) {
        // A double just below 2**31 must not round up to it, hence the strict bounds.
        if (value > Integer.MIN_VALUE - 1.0 && value < Integer.MAX_VALUE + 1.0) {
            // The cast drops the fraction toward zero: -2.9 gives -2, and 2147483647.5 gives
            // 2147483647. NaN fails both comparisons and so raises.
            return (int) value;
        }
        errorProfile.enter();
        throw new RaiseException(getContext(), coreExceptions().rangeError(
                "float " + value + " out of range of integer",
                this));
    }

    @Specialization
    protected int coerceNil(Nil nil) {
        throw new RaiseException(getContext(), coreExceptions().typeError(
                "no implicit conversion from nil to integer",
                this));
    }

    /**
     * The guards leave this case for values that no specialisation above takes, such as Strings or
     * user objects.
     */
    @Specialization(guards = { "!isRubyInteger(object)", "!isDouble(object)", "!isNil(object)" })
    protected int coerceObject(Object object,
            @Cached DispatchNode toIntNode,
            @Cached ToIntNode fitNode) {
        if (respondToNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            respondToNode = insert(InternalRespondToNode.create());
        }
        // respond_to? is asked before any call, so an object without to_int raises the
        // implicit-conversion TypeError and to_int is never dispatched.
        if (!respondToNode.execute(null, object, "to_int")) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(
                    object, "Integer", this));
        }
        final Object coerced = toIntNode.call(object, "to_int");
        // If to_int answers something that is not an Integer, such as a Float, the result is a
        // TypeError built from the object and that answer.
        if (!RubyGuards.isRubyInteger(coerced)) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                    object, "Integer", "to_int", coerced, this));
        }
        // The nested node re-applies the range checks. A to_int that answers 2**40 therefore still
        // ends in RangeError.
        return fitNode.execute(coerced);
    }

}
