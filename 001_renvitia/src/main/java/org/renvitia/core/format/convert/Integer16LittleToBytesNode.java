/*
 * Packs the low two bytes of a long, low byte first. The byte casts drop every higher bit.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;

/**
 * The low 16 bits of an integer as 2 bytes, most significant last.
 */
@NodeChild("value")
public abstract class Integer16LittleToBytesNode extends FormatNode {

    @Specialization
    protected byte[] encode(long value) {
        // For example, 0x1234 gives {0x34, 0x12}. A negative value such as -1 gives {0xFF, 0xFF}.
        return new byte[]{
                (byte) value,
                (byte) (value >>> 8)
        };
    }

}
