/*
 * Escapes and wraps bytes in one pass. It tracks the length of the current output line and the
 * last character written so it can add soft breaks. A nil value writes nothing.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;

/**
 * Writes a String quoted-printable (pack M): printable ASCII but '=' stands for itself, other bytes
 * are =XX; a line longer than length gets a soft break (=, newline), and the text ends with one
 * unless it ends with a newline.
 */
@NodeChild("value")
public abstract class WriteMIMEStringNode extends FormatNode {

    private static final byte[] HEX = "0123456789ABCDEF".getBytes();

    private final int length;

    public WriteMIMEStringNode(int length) {
        this.length = length;
    }

    @Specialization
    protected Object write(Nil nil) {
        return null;
    }

    @Specialization
    protected Object write(VirtualFrame frame, byte[] bytes) {
        int lineLength = 0;
        // previous is -1 before the first byte and 'X' after an escape, so neither counts as
        // trailing white space.
        int previous = -1;
        for (int i = 0; i < bytes.length; i++) {
            final int c = bytes[i] & 0xff;
            // Tab and newline pass through as they are; every other control byte, every byte above
            // 126 and '=' itself become three characters, so 0xE9, for example, is written as =E9.
            if (c > 126 || (c < 32 && c != '\n' && c != '\t') || c == '=') {
                writeByte(frame, (byte) '=');
                writeByte(frame, HEX[c >> 4]);
                writeByte(frame, HEX[c & 0xf]);
                lineLength += 3;
                previous = 'X';
            } else if (c == '\n') {
                // A space or tab right before a newline is protected by a soft break before the
                // hard one.
                if (previous == ' ' || previous == '\t') {
                    writeByte(frame, (byte) '=');
                    writeByte(frame, (byte) '\n');
                }
                writeByte(frame, (byte) '\n');
                lineLength = 0;
                previous = c;
                // A newline resets the count and skips the length check below.
                continue;
            } else {
                writeByte(frame, (byte) c);
                lineLength++;
                previous = c;
            }
            // The check runs after the byte is written, so a line can go past length by up to
            // three characters before the break.
            if (lineLength > length) {
                writeByte(frame, (byte) '=');
                writeByte(frame, (byte) '\n');
                lineLength = 0;
                previous = '\n';
            }
        }
        // Empty input, or input that ends in a newline, gets no final soft break.
        if (lineLength > 0) {
            writeByte(frame, (byte) '=');
            writeByte(frame, (byte) '\n');
        }
        return null;
    }

}
