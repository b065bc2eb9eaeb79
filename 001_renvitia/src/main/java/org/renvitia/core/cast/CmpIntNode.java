/*
 * Reduces the result of a <=> call to -1, 0 or 1. Integer results give their sign directly, and
 * nil raises ArgumentError. Any other object is asked > 0 and then < 0 through dynamic calls. The
 * receiver and other arguments are used only to word the error message.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * rb_cmpint: the sign of what <=> answered, as -1, 0 or 1. nil means the values are not comparable.
 */
@ImportStatic(RubyGuards.class)
public abstract class CmpIntNode extends RubyContextNode {

    public static CmpIntNode create() {
        return CmpIntNodeGen.create();
    }

    public abstract int executeCmpInt(Object cmpResult, Object a, Object b);

    @Specialization
    protected int cmpInt(int value, Object receiver, Object other) {
        return Integer.compare(value, 0);
    }

    @Specialization
    protected int cmpLong(long value, Object receiver, Object other) {
        return Long.compare(value, 0);
    }

    @Specialization
    protected int cmpBignum(RubyBignum value, Object receiver, Object other) {
        return value.value.signum();
    }

    @Specialization
    protected int cmpNil(Nil nil, Object receiver, Object other) {
        // nil from <=> means the two values cannot be ordered, so the node raises instead of
        // returning a sign.
        throw new RaiseException(getContext(), coreExceptions().argumentError(comparisonFailed(receiver, other), this));
    }

    @Specialization(guards = { "!isRubyInteger(value)", "!isNil(value)" })
    protected int cmpObject(Object value, Object receiver, Object other,
            @Cached DispatchNode gtNode,
            @Cached DispatchNode ltNode,
            @Cached BooleanCastNode gtCastNode,
            @Cached BooleanCastNode ltCastNode) {
        // The node asks > 0 first and stops if the answer is truthy; < 0 is called only when it is
        // not. A result of 2.5 gives 1. For -0.5 the first test is false and the second true,
        // giving -1. A value for which both tests are falsy gives 0.
        if (gtCastNode.executeToBoolean(gtNode.call(value, ">", 0))) {
            return 1;
        }
        if (ltCastNode.executeToBoolean(ltNode.call(value, "<", 0))) {
            return -1;
        }
        return 0;
    }

    /**
     * A TruffleBoundary keeps the string building out of compiled code.
     */
    @TruffleBoundary
    private String comparisonFailed(Object receiver, Object other) {
        // nil is written as "nil" and true or false as their own text; any other value is written
        // by its class name from className.
        final String otherName = other == nil || other instanceof Boolean
                ? String.valueOf(other == nil ? "nil" : other)
                : coreExceptions().className(other);
        return "comparison of " + coreExceptions().className(receiver) + " with " + otherName + " failed";
    }

}
