/*
 * Converts a count of seconds into non-negative milliseconds as a Java long. A missing argument,
 * and nil when acceptsNil is set, become Long.MAX_VALUE. Integers and floats are multiplied by
 * 1000 and checked by validate. Other Ruby objects are first turned into a Float with to_f and
 * then take the float path.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A duration in seconds (sleep, timeouts) as milliseconds; none means forever.
 */
@NodeChild(value = "duration", type = RubyNode.class)
public abstract class DurationToMillisecondsNode extends RubyContextSourceNode {

    /**
     * Decides whether nil means no limit or raises a TypeError.
     */
    private final boolean acceptsNil;

    @Child private DispatchNode floatCastNode;

    public DurationToMillisecondsNode(boolean acceptsNil) {
        this.acceptsNil = acceptsNil;
    }

    @Specialization
    protected long noDuration(NotProvided duration) {
        return Long.MAX_VALUE;
    }

    @Specialization
    protected long duration(int duration) {
        // The 1000L literal widens the value before multiplying, so 3000000 seconds gives
        // 3000000000 instead of wrapping in int arithmetic.
        return validate(duration * 1000L);
    }

    @Specialization
    protected long duration(long duration) {
        return validate(duration * 1000);
    }

    @Specialization
    protected long duration(double duration) {
        // The cast truncates toward zero: 1.5 gives 1500, and 0.0015 gives 1.
        return validate((long) (duration * 1000));
    }

    @Specialization
    protected long durationNil(Nil duration) {
        if (acceptsNil) {
            return Long.MAX_VALUE;
        }
        throw new RaiseException(getContext(), coreExceptions().typeError(
                "can't convert NilClass into time interval",
                this));
    }

    @Specialization
    protected long duration(RubyDynamicObject duration) {
        if (floatCastNode == null) {
            // The child is created on first use. Invalidating first makes compiled code that
            // lacked the child recompile once insert has adopted it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            floatCastNode = insert(DispatchNode.create());
        }
        final Object seconds = floatCastNode.call(duration, "to_f");
        // to_f must answer a Float. Anything else raises a TypeError, with no second conversion
        // attempt.
        if (!(seconds instanceof Double)) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertInto(
                    duration, "time interval", this));
        }
        return duration((double) seconds);
    }

    private long validate(long durationInMillis) {
        // The check is on milliseconds, not seconds: -1 gives -1000 and raises ArgumentError.
        if (durationInMillis < 0) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "time interval must not be negative",
                    this));
        }
        return durationInMillis;
    }

}
