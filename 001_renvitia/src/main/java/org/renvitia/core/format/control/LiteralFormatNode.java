/*
 * Answers the same object on every run and never reads or writes the frame.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * A value fixed by the format string: a width, a precision, or the bytes of its plain text.
 */
public class LiteralFormatNode extends FormatNode {

    private final Object value;

    public LiteralFormatNode(Object value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return value;
    }

}
