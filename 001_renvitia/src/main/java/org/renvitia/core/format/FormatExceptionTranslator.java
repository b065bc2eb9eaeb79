/*
 * Turns the internal exceptions thrown while running a compiled pack, unpack or format into the
 * Ruby error each stands for, built through the context's CoreExceptions and tied to the current
 * node. The method returns the RaiseException rather than throwing it, so the caller decides where
 * it is thrown. Each failure type picks an error class, and most keep the failure's own message.
 */
package org.renvitia.core.format;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.core.exception.CoreExceptions;
import org.renvitia.core.format.exceptions.CantCompressNegativeException;
import org.renvitia.core.format.exceptions.CantConvertException;
import org.renvitia.core.format.exceptions.FormatException;
import org.renvitia.core.format.exceptions.InvalidFormatException;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;
import org.renvitia.core.format.exceptions.OutsideOfStringException;
import org.renvitia.core.format.exceptions.RangeException;
import org.renvitia.core.format.exceptions.TooFewArgumentsException;
import org.renvitia.language.control.RaiseException;

/**
 * Makes the Ruby exception that a failed pack, unpack or format raises.
 */
public abstract class FormatExceptionTranslator {

    /**
     * Kept out of compiled code by TruffleBoundary; the branches are tried in order and the first
     * instanceof that matches wins.
     */
    @TruffleBoundary
    public static RaiseException translate(RubyContext context, Node currentNode, FormatException exception) {
        final CoreExceptions coreExceptions = context.getCoreExceptions();
        if (exception instanceof TooFewArgumentsException) {
            // Uses a fixed message, ignoring any the exception holds.
            return new RaiseException(context, coreExceptions.argumentError("too few arguments", currentNode));
        } else if (exception instanceof NoImplicitConversionException) {
            final NoImplicitConversionException e = (NoImplicitConversionException) exception;
            // Builds the TypeError from the offending object and the target type the exception
            // carries, not from its message.
            return new RaiseException(context,
                    coreExceptions.typeErrorNoImplicitConversion(e.getObject(), e.getTarget(), currentNode));
        } else if (exception instanceof OutsideOfStringException) {
            return new RaiseException(context, coreExceptions.argumentError(exception.getMessage(), currentNode));
        } else if (exception instanceof CantCompressNegativeException) {
            return new RaiseException(context, coreExceptions.argumentError(exception.getMessage(), currentNode));
        } else if (exception instanceof RangeException) {
            return new RaiseException(context, coreExceptions.rangeError(exception.getMessage(), currentNode));
        } else if (exception instanceof CantConvertException) {
            return new RaiseException(context, coreExceptions.typeError(exception.getMessage(), currentNode));
        } else if (exception instanceof InvalidFormatException) {
            return new RaiseException(context, coreExceptions.argumentError(exception.getMessage(), currentNode));
        }
        // Any other FormatException becomes an ArgumentError with its own message, the same as the
        // three ArgumentError branches above.
        return new RaiseException(context, coreExceptions.argumentError(exception.getMessage(), currentNode));
    }

}
