/*
 * Decodes quoted-printable text from the current position to the end of the source into a binary
 * String, then moves the position to the end. decode walks the bytes once: each = escape becomes a
 * byte or, as a soft line break, is dropped, and every other byte is copied.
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
 * Decodes the rest of the source as quoted-printable (unpack M): =XX is the byte XX, = at the end
 * of a line joins it to the next, anything else stands for itself.
 */
public class ReadMIMEStringNode extends FormatNode {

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

    @TruffleBoundary
    private static byte[] decode(byte[] source, int start, int end) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = start;
        while (i < end) {
            final int c = source[i] & 0xff;
            if (c == '=') {
                // A soft break may end in LF or CRLF; the '=' and the line ending are both
                // dropped.
                if (i + 1 < end && source[i + 1] == '\n') {
                    i += 2;
                    continue;
                } else if (i + 2 < end && source[i + 1] == '\r' && source[i + 2] == '\n') {
                    i += 3;
                    continue;
                } else if (i + 2 < end) {
                    final int high = Character.digit(source[i + 1], 16);
                    final int low = Character.digit(source[i + 2], 16);
                    if (high >= 0 && low >= 0) {
                        out.write((high << 4) | low);
                        i += 3;
                        continue;
                    }
                }
            }
            // An '=' without a valid escape or line ending after it is kept as a literal, as is
            // every other byte, so "=4" at the end stays "=4".
            out.write(c);
            i++;
        }
        return out.toByteArray();
    }

}
