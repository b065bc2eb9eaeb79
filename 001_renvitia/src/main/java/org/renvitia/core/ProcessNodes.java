package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.symbol.RubySymbol;

import sun.misc.Signal;

/**
 * Each specialization here sits behind a TruffleBoundary, so the host call is kept out of
 * partially evaluated code.
 */
@CoreModule(value = "Process", isClass=true)
public abstract class ProcessNodes {

    /**
     * System.nanoTime is monotonic but has an arbitrary origin, so only the difference between two
     * readings is meaningful.
     */
    @Primitive(name = "process_time_nanotime")
    public static abstract class ProcessTimeNanoTimeNode extends PrimitiveArrayArgumentsNode {
        @TruffleBoundary
        @Specialization
        protected long nanoTime() {
            return System.nanoTime();
        }
    }

    /**
     * Wall-clock milliseconds since the Unix epoch. Unlike the nanotime primitive, it can jump
     * when the system clock is adjusted.
     */
    @Primitive(name = "process_time_currenttimemillis")
    public static abstract class ProcessTimeCurrentTimeMillisNode extends PrimitiveArrayArgumentsNode {
        @TruffleBoundary
        @Specialization
        protected long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    /**
     * Raises the named signal in the current process. Returns 1 when Signal.raise accepts it and
     * -1 when the signal name is unknown or Signal.raise throws IllegalArgumentException, so callers
     * test the result rather than catching a Java exception.
     */
    @Primitive(name = "process_kill_raise")
    public abstract static class ProcessKillRaiseNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int raise(RubySymbol signalName) {
            try {
                Signal signal = new Signal(signalName.getString());
                Signal.raise(signal);
                return 1;
            } catch (IllegalArgumentException e) {
                return -1;
            }
        }
    }

}
