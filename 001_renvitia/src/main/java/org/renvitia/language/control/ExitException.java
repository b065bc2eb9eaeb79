/*
 * Carries the exit code: the message reads "exit 3" for code 3, and getCode answers the number
 * itself.
 */
package org.renvitia.language.control;

/**
 * Leaves the program with an exit code, as exit and Primitive.vm_exit do.
 */
public final class ExitException extends TerminationException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ExitException(int code) {
        super("exit " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
