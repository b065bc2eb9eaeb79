/*
 * Pairs the returned value with the ReturnID that names its target, so a catcher can tell which
 * method or lambda the return belongs to.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Unwinds to the method that `return` returns from.
 */
public final class ReturnException extends ControlFlowException {

    private static final long serialVersionUID = -45053969587014940L;

    private final ReturnID returnID;
    private final Object value;

    public ReturnException(ReturnID returnID, Object value) {
        this.returnID = returnID;
        this.value = value;
    }

    public ReturnID getReturnID() {
        return returnID;
    }

    public Object getValue() {
        return value;
    }

}
