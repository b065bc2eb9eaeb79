/*
 * Signals a format failure with a fixed message about negative numbers; it takes no arguments and
 * holds no state.
 */
package org.renvitia.core.format.exceptions;

public class CantCompressNegativeException extends FormatException {

    private static final long serialVersionUID = 1L;

    public CantCompressNegativeException() {
        super("can't compress negative numbers");
    }

}
