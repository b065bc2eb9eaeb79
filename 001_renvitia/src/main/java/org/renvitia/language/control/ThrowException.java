/*
 * Holds the tag and value of a throw, which a catcher reads through the getters. As a
 * ControlFlowException it carries no Java stack trace.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Unwinds to the vm_catch of the tag, with the value.
 */
public final class ThrowException extends ControlFlowException {

    private static final long serialVersionUID = 8711286396441576938L;

    private final Object tag;
    private final Object value;

    public ThrowException(Object tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    public Object getTag() {
        return tag;
    }

    public Object getValue() {
        return value;
    }

}
