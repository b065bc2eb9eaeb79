/*
 * The base of every format failure here; it carries an optional message and answers it from
 * getMessage, which is null when no message was given, as for NoImplicitConversionException.
 */
package org.renvitia.core.format.exceptions;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * A failure of a pack, unpack or format, made into a Ruby exception by FormatExceptionTranslator.
 */
public class FormatException extends ControlFlowException {

    private static final long serialVersionUID = -6570494930134398720L;

    private final String message;

    public FormatException() {
        this.message = null;
    }

    public FormatException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
