/*
 * Fails the run when values of the source were never read: with three arguments and position 2 it
 * throws InvalidFormatException, and at position 3 it does nothing.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.InvalidFormatException;

/**
 * Ends a format run under $DEBUG: an argument left unused is an error.
 */
public class CheckAllArgumentsUsedNode extends FormatNode {

    @Override
    public Object execute(VirtualFrame frame) {
        if (getSourcePosition(frame) < getSourceLength(frame)) {
            throw new InvalidFormatException("too many arguments for format string");
        }
        return null;
    }

}
