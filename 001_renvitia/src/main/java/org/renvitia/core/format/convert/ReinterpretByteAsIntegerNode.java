/*
 * Turns one decoded byte into an Integer. The constructor decides whether the top bit is a sign
 * bit. nil passes through.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;

/**
 * A byte as an Integer, signed (-128..127) or not (0..255).
 */
@NodeChild("value")
public abstract class ReinterpretByteAsIntegerNode extends FormatNode {

    private final boolean signed;

    public ReinterpretByteAsIntegerNode(boolean signed) {
        this.signed = signed;
    }

    @Specialization
    protected Object decode(Nil nil) {
        return nil;
    }

    @Specialization
    protected int decode(byte value) {
        if (signed) {
            return value;
        } else {
            // For example, (byte) 0xFF gives -1 when signed and 255 when not, because the mask
            // cancels the sign extension.
            return value & 0xff;
        }
    }

}
