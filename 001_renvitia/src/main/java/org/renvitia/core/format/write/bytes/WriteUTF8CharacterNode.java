/*
 * Picks a specialization by the range of the code point, so the guard fixes how many bytes each
 * form takes. All multibyte forms share writeMultibyte, and a value that is negative or above
 * 0x7fffffff raises RangeException without writing anything.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.RangeException;

/**
 * Writes a code point as UTF-8 (pack U), in the original scheme of up to six bytes that covers every
 * non-negative int.
 */
@NodeChild("value")
public abstract class WriteUTF8CharacterNode extends FormatNode {

    /**
     * An ASCII value is written as its own single byte.
     */
    @Specialization(guards = { "value >= 0", "value <= 0x7f" })
    protected Object writeSingleByte(VirtualFrame frame, long value,
            @Cached ConditionProfile rangeProfile) {
        writeByte(frame, (byte) value);
        return null;
    }

    /**
     * Each upper bound is the largest value that fits the payload bits of that many bytes: 11 bits
     * for two, 16 for three, 21 for four, 26 for five and 31 for six.
     */
    @Specialization(guards = { "value > 0x7f", "value <= 0x7ff" })
    protected Object writeTwoBytes(VirtualFrame frame, long value,
            @Cached ConditionProfile rangeProfile) {
        writeMultibyte(frame, value, 2, 0xc0);
        return null;
    }

    @Specialization(guards = { "value > 0x7ff", "value <= 0xffff" })
    protected Object writeThreeBytes(VirtualFrame frame, long value,
            @Cached ConditionProfile rangeProfile) {
        writeMultibyte(frame, value, 3, 0xe0);
        return null;
    }

    @Specialization(guards = { "value > 0xffff", "value <= 0x1fffff" })
    protected Object writeFourBytes(VirtualFrame frame, long value,
            @Cached ConditionProfile rangeProfile) {
        writeMultibyte(frame, value, 4, 0xf0);
        return null;
    }

    @Specialization(guards = { "value > 0x1fffff", "value <= 0x3ffffff" })
    protected Object writeFiveBytes(VirtualFrame frame, long value,
            @Cached ConditionProfile rangeProfile) {
        writeMultibyte(frame, value, 5, 0xf8);
        return null;
    }

    @Specialization(guards = { "value > 0x3ffffff", "value <= 0x7fffffff" })
    protected Object writeSixBytes(VirtualFrame frame, long value,
            @Cached ConditionProfile rangeProfile) {
        writeMultibyte(frame, value, 6, 0xfc);
        return null;
    }

    @Specialization(guards = "value < 0")
    protected Object writeNegative(long value) {
        throw new RangeException("pack(U): value out of range");
    }

    /**
     * A value above 31 bits would need more than six bytes, so it is refused.
     */
    @Specialization(guards = "value > 0x7fffffff")
    protected Object writeOutOfRange(long value) {
        throw new RangeException("pack(U): value out of range");
    }

    /**
     * Fills the continuation bytes from the end, 6 bits each with the 10 prefix, then ORs the bits
     * left over into the lead byte; for example, 0xE9 in two bytes gives 0xC3 0xA9.
     */
    private void writeMultibyte(VirtualFrame frame, long value, int length, int lead) {
        final byte[] bytes = new byte[length];
        long rest = value;
        for (int i = length - 1; i > 0; i--) {
            bytes[i] = (byte) (0x80 | (rest & 0x3f));
            rest >>>= 6;
        }
        // The guards keep rest below the lead's free bits, so the OR leaves the lead prefix
        // intact.
        bytes[0] = (byte) (lead | rest);
        writeBytes(frame, bytes);
    }

}
