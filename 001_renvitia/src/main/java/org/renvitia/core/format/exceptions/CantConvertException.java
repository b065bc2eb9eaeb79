/*
 * A format failure whose text is supplied by the caller; it adds no state of its own.
 */
package org.renvitia.core.format.exceptions;

public class CantConvertException extends FormatException {

    private static final long serialVersionUID = 1L;

    public CantConvertException(String message) {
        super(message);
    }

}
