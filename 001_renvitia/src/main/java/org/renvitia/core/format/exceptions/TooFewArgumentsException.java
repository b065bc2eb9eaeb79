/*
 * Reports that the arguments ran out, always with the fixed message "too few arguments".
 */
package org.renvitia.core.format.exceptions;

public class TooFewArgumentsException extends FormatException {

    private static final long serialVersionUID = 1L;

    public TooFewArgumentsException() {
        super("too few arguments");
    }

}
