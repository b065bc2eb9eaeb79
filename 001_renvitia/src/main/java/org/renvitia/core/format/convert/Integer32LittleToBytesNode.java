/*
 * Packs the low four bytes of a long, low byte first, by shifting each byte down and casting it.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;

/**
 * The low 32 bits of an integer as 4 bytes, most significant last.
 */
@NodeChild("value")
public abstract class Integer32LittleToBytesNode extends FormatNode {

    @Specialization
    protected byte[] encode(long value) {
        // For example, 0x01020304 gives {4, 3, 2, 1}. Bits 32 and above never reach the output.
        return new byte[]{
                (byte) value,
                (byte) (value >>> 8),
                (byte) (value >>> 16),
                (byte) (value >>> 24)
        };
    }

}
