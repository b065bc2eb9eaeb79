/*
 * Base for exits that skip Ruby rescue. It is built with no cause, no suppression and no writable
 * stack trace, which keeps throwing it cheap.
 */
package org.renvitia.language.control;

/**
 * Ends Ruby execution on a thread without running Ruby rescue code: exit!, thread kill.
 */
public abstract class TerminationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    protected TerminationException(String message) {
        super(message, null, false, false);
    }

}
