/*
 * Expands nibbles from the current position into a 7-bit String of lowercase hex digits, taking
 * the source straight from the frame slot. Under star it takes every remaining nibble; otherwise
 * it takes length nibbles, clamped to what is left. The position moves past every byte touched.
 */
package org.renvitia.core.format.read.bytes;

import java.nio.ByteOrder;

import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.string.StringNodes;

/**
 * The nibbles of the next bytes of the source as a String of hex digits (unpack H: the high nibble
 * of each byte first; h: the low nibble first).
 */
public class ReadHexStringNode extends FormatNode {

    private static final byte[] DIGITS = "0123456789abcdef".getBytes();

    private final boolean highFirst;
    private final boolean star;
    private final int length;

    @Child private StringNodes.MakeStringNode makeStringNode = StringNodes.MakeStringNode.create();

    public ReadHexStringNode(ByteOrder byteOrder, boolean star, int length) {
        this.highFirst = byteOrder == ByteOrder.BIG_ENDIAN;
        this.star = star;
        this.length = length;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final byte[] source = (byte[]) getObject(frame, FormatFrameDescriptor.SOURCE_SLOT);
        final int start = getSourcePosition(frame);
        final int remaining = getSourceLength(frame) - start;
        final int nibbles = star ? remaining * 2 : Math.min(length, remaining * 2);

        final byte[] result = new byte[nibbles];
        for (int i = 0; i < nibbles; i++) {
            final int b = source[start + i / 2];
            // Even indexes take the high nibble when highFirst, and odd indexes take it otherwise.
            // Example: 0x4f reads "4f" under BIG_ENDIAN and "f4" otherwise.
            final boolean high = (i % 2 == 0) == highFirst;
            // Masking with 0xf drops the sign extension of negative bytes, so the index stays
            // within DIGITS.
            result[i] = DIGITS[high ? (b >> 4) & 0xf : b & 0xf];
        }

        // Example: 3 nibbles advance the position by 2 bytes.
        setSourcePosition(frame, start + (nibbles + 1) / 2);
        return makeStringNode.executeMake(result, USASCIIEncoding.INSTANCE, CodeRange.CR_7BIT);
    }

}
