/*
 * A termination exception with the fixed message "thread killed", thrown or queued to end a killed
 * thread.
 */
package org.renvitia.core.thread;

import org.renvitia.language.control.TerminationException;

/**
 * Unwinds a thread that Thread#kill ended: ensure clauses run, rescue clauses do not.
 */
public final class KillException extends TerminationException {

    private static final long serialVersionUID = 1L;

    public KillException() {
        super("thread killed");
    }

}
