/*
 * Packs characters into bits for the bit-string directives of pack. It counts every character when
 * star is set and the fixed length otherwise, and writes the resulting bytes in one call.
 */
package org.renvitia.core.format.write.bytes;

import java.nio.ByteOrder;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Packs a String of bits, the low bit of each character, 8 to a byte (pack B: the first bit the most
 * significant; b: the least significant). Bits past the end of the String are 0.
 */
@NodeChild("value")
public abstract class WriteBitStringNode extends FormatNode {

    private final ByteOrder byteOrder;
    private final boolean star;
    private final int length;

    public WriteBitStringNode(ByteOrder byteOrder, boolean star, int length) {
        this.byteOrder = byteOrder;
        this.star = star;
        this.length = length;
    }

    @Specialization
    protected Object write(VirtualFrame frame, byte[] bits) {
        final int count = star ? bits.length : length;
        // Rounded up to whole bytes, so 10 bits give 2 bytes, the last of them with 6 zero bits.
        final byte[] result = new byte[(count + 7) / 8];
        // Stops at whichever is shorter, count or the String; bits that are not set stay 0.
        for (int i = 0; i < count && i < bits.length; i++) {
            if ((bits[i] & 1) != 0) {
                // For example, the second character of "01" sets 0x40 under BIG_ENDIAN and 0x02
                // otherwise.
                final int shift = byteOrder == ByteOrder.BIG_ENDIAN ? 7 - i % 8 : i % 8;
                result[i / 8] |= 1 << shift;
            }
        }
        writeBytes(frame, result);
        return null;
    }

}
