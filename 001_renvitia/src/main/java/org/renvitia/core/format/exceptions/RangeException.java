/*
 * A format failure carrying the caller's own message text unchanged.
 */
package org.renvitia.core.format.exceptions;

public class RangeException extends FormatException {

    private static final long serialVersionUID = 1L;

    public RangeException(String message) {
        super(message);
    }

}
