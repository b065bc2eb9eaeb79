/*
 * Converts hex-digit characters to nibbles, ORs them into a zeroed byte array sized for the digit
 * count, and writes that array.
 */
package org.renvitia.core.format.write.bytes;

import java.nio.ByteOrder;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Packs a String of hex digits, 2 to a byte (pack H: the first digit the high nibble; h: the low
 * one). A length of -1 (a *) takes every digit; digits past the end of the String are 0.
 */
@NodeChild("value")
public abstract class WriteHexStringNode extends FormatNode {

    private final ByteOrder byteOrder;
    private final int length;

    public WriteHexStringNode(ByteOrder byteOrder, int length) {
        this.byteOrder = byteOrder;
        this.length = length;
    }

    @Specialization
    protected Object write(VirtualFrame frame, byte[] digits) {
        final int count = length == -1 ? digits.length : length;
        // Rounded up, so 3 digits need 2 bytes, and the last nibble of those bytes stays 0.
        final byte[] result = new byte[(count + 1) / 2];
        for (int i = 0; i < count && i < digits.length; i++) {
            final int c = digits[i];
            // A letter maps to its low 3 bits plus 9, so 'a' or 'A' gives 10 and 'f' gives 15; any
            // other character keeps its low 4 bits, so '7' gives 7.
            final int value = Character.isLetter(c) ? ((c & 7) + 9) & 15 : c & 15;
            // Even positions go to the high nibble for BIG_ENDIAN and to the low nibble otherwise;
            // for example, "4a" gives 0x4a as H and 0xa4 as h.
            final boolean high = (i % 2 == 0) == (byteOrder == ByteOrder.BIG_ENDIAN);
            result[i / 2] |= high ? value << 4 : value;
        }
        writeBytes(frame, result);
        return null;
    }

}
