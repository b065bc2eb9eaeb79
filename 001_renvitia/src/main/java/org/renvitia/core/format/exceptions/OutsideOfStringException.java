/*
 * Reports a directive that moved outside the string; the message names the given directive, or @
 * by default.
 */
package org.renvitia.core.format.exceptions;

public class OutsideOfStringException extends FormatException {

    private static final long serialVersionUID = 1L;

    public OutsideOfStringException() {
        super("@ outside of string");
    }

    public OutsideOfStringException(char directive) {
        super(directive + " outside of string");
    }

}
