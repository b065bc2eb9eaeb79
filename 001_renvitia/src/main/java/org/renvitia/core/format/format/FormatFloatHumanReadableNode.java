/*
 * Turns a double into bytes by one of two specializations chosen by isIntegerValue: integral
 * values are printed directly from their long value with ".0" appended, and everything else goes
 * through a Ruby to_s call.
 */
package org.renvitia.core.format.format;

import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A Float as Float#to_s shows it: "3.0" for an integral value, the shortest exact digits otherwise.
 */
@NodeChild("value")
public abstract class FormatFloatHumanReadableNode extends FormatNode {

    @TruffleBoundary
    @Specialization(guards = "isIntegerValue(value)")
    protected byte[] formatInteger(double value) {
        // Example: 3.0 becomes "3" + ".0", that is "3.0"; the 1e16 limit in the guard keeps the
        // long cast exact.
        return (Long.toString((long) value) + ".0").getBytes(StandardCharsets.US_ASCII);
    }

    @TruffleBoundary
    @Specialization(guards = "!isIntegerValue(value)")
    protected byte[] format(double value) {
        // The to_s result is taken to be a RubyString and its bytes are used as they are.
        final Object string = DispatchNode.getUncached().call(value, "to_s");
        return ((RubyString) string).rope.getBytes();
    }

    /**
     * Integral and small enough for Float#to_s to print all its digits rather than an exponent.
     */
    protected static boolean isIntegerValue(double value) {
        // Negative zero is excluded because (long) -0.0 prints as "0" and would lose the sign; it
        // goes through to_s instead.
        return value == Math.rint(value) && Math.abs(value) < 1e16 && !(value == 0 && 1 / value < 0);
    }

}
