/*
 * Expands bits from the current position into a 7-bit String of '0' and '1' characters, one per
 * bit. Under star it takes every remaining bit; otherwise it takes length bits, clamped to what is
 * left. The position moves past every byte touched, a partly read last byte included.
 */
package org.renvitia.core.format.read.bytes;

import java.nio.ByteOrder;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.string.StringNodes;

/**
 * The bits of the next bytes of the source as a String of 0 and 1 (unpack B: the most significant
 * bit of each byte first; b: the least significant first).
 */
@NodeChild(value = "source", type = SourceNode.class)
public abstract class ReadBitStringNode extends FormatNode {

    private final ByteOrder byteOrder;
    private final boolean star;
    private final int length;

    @Child private StringNodes.MakeStringNode makeStringNode;

    public ReadBitStringNode(ByteOrder byteOrder, boolean star, int length) {
        this.byteOrder = byteOrder;
        this.star = star;
        this.length = length;
    }

    @Specialization
    protected Object read(VirtualFrame frame, byte[] source) {
        final int start = getSourcePosition(frame);
        final int remaining = getSourceLength(frame) - start;
        // Example: length 10 with 3 bytes left reads 10 bits and advances 2 bytes, since (10 + 7)
        // / 8 is 2.
        final int bits = star ? remaining * 8 : Math.min(length, remaining * 8);

        final byte[] result = new byte[bits];
        for (int i = 0; i < bits; i++) {
            // The byte is sign-extended, but only bits 0 to 7 are ever tested, so negative bytes
            // read correctly.
            final int b = source[start + i / 8];
            // Example: 0x41 reads as "01000001" under BIG_ENDIAN and as "10000010" otherwise.
            final int shift = byteOrder == ByteOrder.BIG_ENDIAN ? 7 - i % 8 : i % 8;
            result[i] = (byte) (((b >> shift) & 1) == 0 ? '0' : '1');
        }

        setSourcePosition(frame, start + (bits + 7) / 8);
        if (makeStringNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            makeStringNode = insert(StringNodes.MakeStringNode.create());
        }
        return makeStringNode.executeMake(result, USASCIIEncoding.INSTANCE, CodeRange.CR_7BIT);
    }

}
