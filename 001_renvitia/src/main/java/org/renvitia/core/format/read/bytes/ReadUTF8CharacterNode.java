/*
 * Decodes one UTF-8 sequence at the current position into its code point. The lead byte gives the
 * length and the first payload bits, and each continuation byte must have the form 10xxxxxx and
 * adds 6 bits. The position advances only on success, and an empty rest answers MissingValue.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.core.format.exceptions.InvalidFormatException;

/**
 * The code point of the next UTF-8 character of the source (unpack U); nothing at its end.
 */
public class ReadUTF8CharacterNode extends FormatNode {

    @Override
    public Object execute(VirtualFrame frame) {
        final byte[] source = (byte[]) getObject(frame, FormatFrameDescriptor.SOURCE_SLOT);
        final int start = getSourcePosition(frame);
        final int end = getSourceLength(frame);
        if (start >= end) {
            return MissingValue.INSTANCE;
        }

        final int first = source[start] & 0xff;
        final int length;
        int codePoint;
        // An ASCII byte is its own code point and advances the position by one.
        if (first < 0x80) {
            setSourcePosition(frame, start + 1);
            return first;
        } else if (first < 0xc0) {
            throw new InvalidFormatException("malformed UTF-8 character");
        } else if (first < 0xe0) {
            length = 2;
            codePoint = first & 0x1f;
        } else if (first < 0xf0) {
            length = 3;
            codePoint = first & 0x0f;
        } else if (first < 0xf8) {
            length = 4;
            codePoint = first & 0x07;
        } else if (first < 0xfc) {
            // Lead bytes up to 0xfd are accepted, giving 5- and 6-byte forms; 0xfe and 0xff are
            // rejected.
            length = 5;
            codePoint = first & 0x03;
        } else if (first < 0xfe) {
            length = 6;
            codePoint = first & 0x01;
        } else {
            throw new InvalidFormatException("malformed UTF-8 character");
        }

        // A sequence cut off by the end reports how many bytes it needed and how many were left.
        // Example: lead 0xe2 with 2 bytes left gives expected 3, given 2.
        if (start + length > end) {
            throw new InvalidFormatException(malformed(length, end - start));
        }
        for (int i = 1; i < length; i++) {
            final int b = source[start + i] & 0xff;
            if ((b & 0xc0) != 0x80) {
                throw new InvalidFormatException("malformed UTF-8 character");
            }
            // Example: 0xe2 0x82 0xac builds 0x2, then 0x82, then 0x20ac.
            codePoint = (codePoint << 6) | (b & 0x3f);
        }
        setSourcePosition(frame, start + length);
        return codePoint;
    }

    @TruffleBoundary
    private static String malformed(int expected, int given) {
        return "malformed UTF-8 character (expected " + expected + " bytes, given " + given + " bytes)";
    }

}
