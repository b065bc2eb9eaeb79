/*
 * Splits the bytes into lines of length bytes. Each line gets a count character, four characters
 * for every three bytes and a newline. An empty String writes nothing, and a long value is refused
 * instead of converted.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;

/**
 * Writes a String uuencoded (pack u): lines of up to length input bytes, each starting with the
 * character 32 + its byte count and ending with a newline; 0 is written as a backquote.
 */
@NodeChild("value")
public abstract class WriteUUStringNode extends FormatNode {

    private final int length;
    private final boolean ignoreStar;

    public WriteUUStringNode(int length, boolean ignoreStar) {
        this.length = length;
        this.ignoreStar = ignoreStar;
    }

    @Specialization
    protected Object write(long bytes) {
        throw new NoImplicitConversionException(bytes, "String");
    }

    /**
     * Empty input matches here and writes no line at all, not even one with a zero count.
     */
    @Specialization(guards = "isEmpty(bytes)")
    protected Object writeEmpty(VirtualFrame frame, byte[] bytes) {
        return null;
    }

    @Specialization(guards = "!isEmpty(bytes)")
    protected Object write(VirtualFrame frame, byte[] bytes) {
        // For example, 50 bytes with a length of 45 give a line counted 45, written 'M', and a
        // line counted 5, written '%'.
        for (int start = 0; start < bytes.length; start += length) {
            final int end = Math.min(bytes.length, start + length);
            writeByte(frame, encode(end - start));
            for (int i = start; i < end; i += 3) {
                final int b0 = bytes[i] & 0xff;
                // Missing bytes of the last group count as 0, and unlike base64, all four
                // characters are still written.
                final int b1 = i + 1 < end ? bytes[i + 1] & 0xff : 0;
                final int b2 = i + 2 < end ? bytes[i + 2] & 0xff : 0;
                writeByte(frame, encode(b0 >> 2));
                writeByte(frame, encode(((b0 << 4) | (b1 >> 4)) & 0x3f));
                writeByte(frame, encode(((b1 << 2) | (b2 >> 6)) & 0x3f));
                writeByte(frame, encode(b2 & 0x3f));
            }
            writeByte(frame, (byte) '\n');
        }
        return null;
    }

    protected static boolean isEmpty(byte[] bytes) {
        return bytes.length == 0;
    }

    private static byte encode(int sixBits) {
        // Zero maps to a backquote instead of a space; a six-bit group of 1 to 63 becomes one of
        // the characters 33 to 95.
        return sixBits == 0 ? (byte) '`' : (byte) (sixBits + ' ');
    }

}
