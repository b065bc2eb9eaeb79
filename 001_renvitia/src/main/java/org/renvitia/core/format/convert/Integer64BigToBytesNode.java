/*
 * Packs all eight bytes of a long, high byte first. Each element shifts one byte into the lowest
 * position and casts it, so nothing is lost.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;

/**
 * The low 64 bits of an integer as 8 bytes, most significant first.
 */
@NodeChild("value")
public abstract class Integer64BigToBytesNode extends FormatNode {

    @Specialization
    protected byte[] encode(long value) {
        // For example, 0x0102030405060708L gives {1, 2, 3, 4, 5, 6, 7, 8}. Negative values come
        // out in two's complement, so -1 gives eight 0xFF bytes.
        return new byte[]{
                (byte) (value >>> 56),
                (byte) (value >>> 48),
                (byte) (value >>> 40),
                (byte) (value >>> 32),
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }

}
