package org.renvitia.core.thread;

import org.renvitia.core.exception.RubyException;

/** An action another thread asks this thread to run at its next poll: raise an exception, or end by a
 * Java exception (kill, exit). */
public final class ThreadInterrupt {

    /** The exception to raise, or null. */
    public final RubyException exception;
    /** The Java exception to throw when exception is null. */
    public final RuntimeException termination;

    private ThreadInterrupt(RubyException exception, RuntimeException termination) {
        this.exception = exception;
        this.termination = termination;
    }

    public static ThreadInterrupt raise(RubyException exception) {
        return new ThreadInterrupt(exception, null);
    }

    public static ThreadInterrupt terminate(RuntimeException termination) {
        return new ThreadInterrupt(null, termination);
    }

}
