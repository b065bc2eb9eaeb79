/*
 * Turns the bytes of a String into base64 text, three input bytes to four alphabet characters,
 * split into lines by the byte count the node was built with. A long value is refused with
 * NoImplicitConversionException instead of being converted.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;

/**
 * Writes a String as base64 (pack m): lines of length input bytes, each ended by a newline, or with
 * a length of 0 one line with no newline.
 */
@NodeChild("value")
public abstract class WriteBase64StringNode extends FormatNode {

    /**
     * The 64 characters, indexed by each 6-bit group.
     */
    private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private final int length;
    private final boolean ignoreStar;

    public WriteBase64StringNode(int length, boolean ignoreStar) {
        this.length = length;
        this.ignoreStar = ignoreStar;
    }

    @Specialization
    protected Object write(long bytes) {
        throw new NoImplicitConversionException(bytes, "String");
    }

    @Specialization
    protected Object write(VirtualFrame frame, byte[] bytes) {
        if (length == 0) {
            writeLine(frame, bytes, 0, bytes.length);
        } else {
            // Each line takes length input bytes, and the last line may take fewer; an empty
            // String writes nothing. For example, 50 bytes with a length of 45 give a line of 60
            // characters and a line of 8.
            for (int start = 0; start < bytes.length; start += length) {
                writeLine(frame, bytes, start, Math.min(bytes.length, start + length));
                writeByte(frame, (byte) '\n');
            }
        }
        return null;
    }

    private void writeLine(VirtualFrame frame, byte[] bytes, int start, int end) {
        for (int i = start; i < end; i += 3) {
            final int b0 = bytes[i] & 0xff;
            // Bytes past end count as 0 so the shifts below stay defined; the checks below then
            // turn their characters into '='.
            final int b1 = i + 1 < end ? bytes[i + 1] & 0xff : 0;
            final int b2 = i + 2 < end ? bytes[i + 2] & 0xff : 0;
            writeByte(frame, ALPHABET[b0 >> 2]);
            writeByte(frame, ALPHABET[((b0 << 4) | (b1 >> 4)) & 0x3f]);
            // With one byte left in the group, the third and fourth characters are '='; with two
            // bytes left, only the fourth is.
            writeByte(frame, i + 1 < end ? ALPHABET[((b1 << 2) | (b2 >> 6)) & 0x3f] : (byte) '=');
            writeByte(frame, i + 2 < end ? ALPHABET[b2 & 0x3f] : (byte) '=');
        }
    }

}
