/*
 * Carries the value from `next` up the Java stack to whatever catches it; as a
 * ControlFlowException it is thrown without a Java stack trace.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Ends the current run of a block or loop body with a value.
 */
public final class NextException extends ControlFlowException {

    private static final long serialVersionUID = -302759969186731457L;

    private final Object result;

    public NextException(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

}
