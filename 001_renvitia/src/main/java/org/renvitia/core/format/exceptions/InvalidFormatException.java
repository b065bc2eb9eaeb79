/*
 * A format failure whose message comes from the caller; it adds nothing beyond FormatException.
 */
package org.renvitia.core.format.exceptions;

public class InvalidFormatException extends FormatException {

    private static final long serialVersionUID = 1L;

    public InvalidFormatException(String message) {
        super(message);
    }

}
