/*
 * Converts a Ruby value to a Java long for built-in arguments. int and long pass through, and a
 * Bignum raises RangeError. Floats within long range are truncated toward zero, and nil raises
 * TypeError. Any other object must respond to to_int and answer an Integer. A nested ToLongNode
 * then checks that answer the same way, so a Bignum from to_int still raises.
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
 * An integer argument as a long: Integers that fit, Floats truncated, others by to_int.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToLongNode extends RubyContextSourceNode {

    /**
     * The child is inserted lazily by coerceObject, the only method that reads it.
     */
    @Child private InternalRespondToNode respondToNode;

    public static ToLongNode create() {
        return ToLongNodeGen.create(null);
    }

    public static ToLongNode create(RubyNode child) {
        return ToLongNodeGen.create(child);
    }

    public abstract long execute(Object object);

    @Specialization
    protected long coerceInt(int value) {
        return value;
    }

    @Specialization
    protected long coerceLong(long value) {
        return value;
    }

    @Specialization
    protected long coerceRubyBignum(RubyBignum value) {
        throw new RaiseException(getContext(), coreExceptions().rangeError(
                "bignum too big to convert into `long'",
                this));
    }

    @Specialization
    protected long coerceDouble(double value,
            @Cached BranchProfile errorProfile) {
        // -0x1p63 is exactly Long.MIN_VALUE, so it is allowed. 0x1p63 is one past Long.MAX_VALUE
        // and is the first double excluded. The largest double below it, 9223372036854774784.0,
        // still converts exactly. NaN fails both tests and raises.
        if (value >= -0x1p63 && value < 0x1p63) {
            return (long) value;
        }
        errorProfile.enter();
        throw new RaiseException(getContext(), coreExceptions().rangeError(
                "float " + value + " out of range of integer",
                this));
    }

    @Specialization
    protected long coerceNil(Nil nil) {
        throw new RaiseException(getContext(), coreExceptions().typeError(
                "no implicit conversion from nil to integer",
                this));
    }

    /**
     * Only values outside Integer, Float and nil come here, as the guards require.
     */
    @Specialization(guards = { "!isRubyInteger(object)", "!isDouble(object)", "!isNil(object)" })
    protected long coerceObject(Object object,
            @Cached DispatchNode toIntNode,
            @Cached ToLongNode fitNode) {
        if (respondToNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            respondToNode = insert(InternalRespondToNode.create());
        }
        // Asking respond_to? first makes a missing to_int raise the implicit-conversion TypeError
        // without attempting the call.
        if (!respondToNode.execute(null, object, "to_int")) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(
                    object, "Integer", this));
        }
        final Object coerced = toIntNode.call(object, "to_int");
        if (!RubyGuards.isRubyInteger(coerced)) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                    object, "Integer", "to_int", coerced, this));
        }
        // The nested node turns a Bignum answer from to_int into RangeError. An int answer is
        // widened to long.
        return fitNode.execute(coerced);
    }

}
