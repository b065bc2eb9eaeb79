/*
 * Reads size bytes and builds them into a long, most significant byte first, taking indexes in
 * reverse for little-endian order. It then narrows the long by size and signedness.
 */
package org.renvitia.core.format.read.bytes;

import java.nio.ByteOrder;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.language.Nil;

/**
 * Reads a 2, 4 or 8 byte integer from the source (the integer and float directives of unpack).
 * Signed, it answers the Integer; unsigned, the raw short, int or long for ReinterpretAsUnsignedNode
 * and the float reinterpreting nodes. Too few bytes left give nil, or, under a *, nothing
 * (MissingValue) and the rest is consumed.
 */
public class ReadBytesAsIntegerNode extends FormatNode {

    private final int size;
    private final boolean bigEndian;
    private final boolean signed;
    private final boolean consumePartial;

    public ReadBytesAsIntegerNode(int size, ByteOrder byteOrder, boolean signed, boolean consumePartial) {
        this.size = size;
        this.bigEndian = byteOrder == ByteOrder.BIG_ENDIAN;
        this.signed = signed;
        this.consumePartial = consumePartial;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Gives the index where the bytes start, or -1 when fewer than size bytes are left.
        final int start = advanceSourcePositionNoThrow(frame, size, consumePartial);
        if (start == -1) {
            return consumePartial ? MissingValue.INSTANCE : Nil.INSTANCE;
        }
        final byte[] source = (byte[]) getObject(frame, FormatFrameDescriptor.SOURCE_SLOT);
        long value = 0;
        for (int i = 0; i < size; i++) {
            // Example: size 2 with little-endian bytes 0x01 0xff. Index 1 gives 0xff and index 0
            // gives 0x01, so value is 0xff01; signed, the short cast yields -255 as an int.
            final int b = source[start + (bigEndian ? i : size - 1 - i)] & 0xff;
            value = (value << 8) | b;
        }
        switch (size) {
            case 2:
                return signed ? (Object) (int) (short) value : (Object) (short) value;
            case 4:
                // The int cast keeps the 32 bits as they are, so unsigned callers get the raw bit
                // pattern to reinterpret.
                return (int) value;
            default:
                // A signed 8-byte value that fits in an int is answered as an int, otherwise as a
                // long; unsigned 8-byte values stay long.
                if (signed && (int) value == value) {
                    return (int) value;
                }
                return value;
        }
    }

}
