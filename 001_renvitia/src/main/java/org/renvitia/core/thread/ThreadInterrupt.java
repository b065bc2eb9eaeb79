/*
 * An immutable interrupt request. Each factory sets exactly one of its three fields, and
 * pollInterrupts dispatches by checking the task first, then the exception, then the termination.
 */
package org.renvitia.core.thread;

import java.util.function.Consumer;

import com.oracle.truffle.api.nodes.Node;

import org.renvitia.core.exception.RubyException;

/**
 * An action another thread asks this thread to run at its next poll: raise an exception, end by a
 * Java exception (kill, exit), or run a task and go on (read its backtrace).
 */
public final class ThreadInterrupt {

    /**
     * The exception to raise, or null.
     */
    public final RubyException exception;
    /**
     * The Java exception to throw when exception is null.
     */
    public final RuntimeException termination;
    /**
     * The task to run, given the polling node, when both are null; never masked.
     */
    public final Consumer<Node> task;

    /**
     * Private, so that instances come only from the three factories.
     */
    private ThreadInterrupt(RubyException exception, RuntimeException termination, Consumer<Node> task) {
        this.exception = exception;
        this.termination = termination;
        this.task = task;
    }

    public static ThreadInterrupt raise(RubyException exception) {
        return new ThreadInterrupt(exception, null, null);
    }

    public static ThreadInterrupt terminate(RuntimeException termination) {
        return new ThreadInterrupt(null, termination, null);
    }

    /**
     * Tasks run even inside a NEVER handle_interrupt block, because pollInterrupts checks for a
     * task before it asks isMasked.
     */
    public static ThreadInterrupt run(Consumer<Node> task) {
        return new ThreadInterrupt(null, null, task);
    }

}
