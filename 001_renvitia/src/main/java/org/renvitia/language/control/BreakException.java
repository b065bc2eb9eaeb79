/*
 * Carries a break's value, and the ID of the block it leaves, up to the catch node holding that
 * ID. As a ControlFlowException it unwinds without a Java stack trace.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Unwinds to the call of the method that was given the block `break` leaves, or out of a loop.
 */
public final class BreakException extends ControlFlowException {

    private static final long serialVersionUID = -8650123232850256133L;

    private final BreakID breakID;
    private final Object result;

    public BreakException(BreakID breakID, Object result) {
        this.breakID = breakID;
        this.result = result;
    }

    public BreakID getBreakID() {
        return breakID;
    }

    public Object getResult() {
        return result;
    }

}
