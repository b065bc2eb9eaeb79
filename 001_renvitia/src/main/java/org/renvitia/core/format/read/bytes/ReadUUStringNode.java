/*
 * Decodes uuencoded lines from the current position to the end of the source into a binary String,
 * then moves the position to the end. For each line, decode reads the length character, then turns
 * groups of 4 characters into 6-bit values through sixBits. It writes up to 3 bytes per group
 * until the line's count is used, then skips to the next line.
 */
package org.renvitia.core.format.read.bytes;

import java.io.ByteArrayOutputStream;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.ASCIIEncoding;

import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.string.StringNodes;

/**
 * Decodes the rest of the source as uuencoded lines (unpack u): each line starts with the count of
 * its bytes (32 + count) and holds them 3 to 4 characters of 6 bits.
 */
public class ReadUUStringNode extends FormatNode {

    @Child private StringNodes.MakeStringNode makeStringNode = StringNodes.MakeStringNode.create();

    @Override
    public Object execute(VirtualFrame frame) {
        final byte[] source = (byte[]) getObject(frame, FormatFrameDescriptor.SOURCE_SLOT);
        final int start = getSourcePosition(frame);
        final int end = getSourceLength(frame);
        final byte[] result = decode(source, start, end);
        setSourcePosition(frame, end);
        return makeStringNode.executeMake(result, ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN);
    }

    private static int sixBits(byte[] source, int index, int end) {
        // Past the end or at a newline the value is 0, so a short last group still decodes without
        // reading outside the line.
        if (index >= end || source[index] == '\n') {
            return 0;
        }
        // The & 0x3f maps '`' to 0, the same as ' '.
        return (source[index] - ' ') & 0x3f;
    }

    @TruffleBoundary
    private static byte[] decode(byte[] source, int start, int end) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = start;
        // Decoding stops at the first line whose length character is not between '!' and '`'. A
        // '`' line has length 0 and is just skipped.
        while (i < end && source[i] > ' ' && source[i] < 'a') {
            int length = (source[i] - ' ') & 0x3f;
            i++;
            while (length > 0) {
                final int a = sixBits(source, i, end);
                final int b = sixBits(source, i + 1, end);
                final int c = sixBits(source, i + 2, end);
                final int d = sixBits(source, i + 3, end);
                // Example "#86)C": '#' gives length 3, and the values 24, 22, 9 and 35 give bytes
                // 97, 98 and 99, so "abc".
                final int[] bytes = { (a << 2) | (b >> 4), ((b << 4) | (c >> 2)) & 0xff, ((c << 6) | d) & 0xff };
                // The last group writes only as many bytes as the count still allows.
                for (int j = 0; j < 3 && length > 0; j++, length--) {
                    out.write(bytes[j]);
                }
                i += 4;
            }
            while (i < end && source[i] != '\n') {
                i++;
            }
            // Steps past the newline, or past the end when there is none, which ends the loop.
            i++;
        }
        return out.toByteArray();
    }

}
