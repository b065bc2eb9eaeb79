/*
 * Encodes non-negative integers as BER-compressed bytes. An int is widened to long, a long is
 * encoded in a fixed buffer filled from its end, and a Bignum goes through a BigInteger encoder
 * behind a Truffle boundary. A negative value of any kind raises CantCompressNegativeException
 * before anything is written.
 */
package org.renvitia.core.format.write.bytes;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.CantCompressNegativeException;
import org.renvitia.core.numeric.RubyBignum;

/**
 * Writes an Integer BER-compressed (pack w): 7 bits a byte, most significant first, the high bit set
 * on every byte but the last.
 */
@NodeChild("value")
public abstract class WriteBERNode extends FormatNode {

    @Specialization
    protected Object doWrite(VirtualFrame frame, int value) {
        return doWrite(frame, (long) value);
    }

    @Specialization
    protected Object doWrite(VirtualFrame frame, long value) {
        if (value < 0) {
            throw new CantCompressNegativeException();
        }
        // Ten bytes of 7 bits each cover the 63 bits of a non-negative long.
        final byte[] buffer = new byte[10];
        int start = buffer.length - 1;
        // The last group is written first, with its high bit clear, and every earlier byte gets
        // 0x80; for example, 300 puts 0x2c in the last slot, and the rest, 2, gives 0x82, so the
        // output is 0x82 0x2c.
        buffer[start] = (byte) (value & 0x7f);
        long rest = value >>> 7;
        while (rest != 0) {
            buffer[--start] = (byte) ((rest & 0x7f) | 0x80);
            rest >>>= 7;
        }
        // Only the filled tail, from start to the end of the buffer, is written.
        writeBytes(frame, buffer, start, buffer.length - start);
        return null;
    }

    @Specialization
    protected Object doWrite(VirtualFrame frame, RubyBignum value) {
        writeBytes(frame, encode(value.value));
        return null;
    }

    @TruffleBoundary
    private static byte[] encode(BigInteger value) {
        if (value.signum() < 0) {
            throw new CantCompressNegativeException();
        }
        // This is the number of 7-bit groups, rounded up; zero has a bitLength of 0, so max still
        // gives one byte, 0x00.
        final int length = Math.max(1, (value.bitLength() + 6) / 7);
        final byte[] bytes = new byte[length];
        BigInteger rest = value;
        for (int i = length - 1; i >= 0; i--) {
            // intValue keeps the low 32 bits, which is enough for the 7 taken here; only the last
            // byte lacks the 0x80 flag.
            bytes[i] = (byte) (rest.intValue() & 0x7f | (i == length - 1 ? 0 : 0x80));
            rest = rest.shiftRight(7);
        }
        return bytes;
    }

}
