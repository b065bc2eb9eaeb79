/*
 * Decodes one BER-compressed unsigned integer from the byte source at the current position and
 * moves the position past it. Up to eight bytes are decoded in a long and returned as an int when
 * the value fits; longer numbers go through BigInteger.
 */
package org.renvitia.core.format.read.bytes;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.numeric.FixnumOrBignumNode;

/**
 * Reads one BER-compressed Integer (unpack w): 7 bits a byte, most significant first, the high bit
 * set on every byte but the last. Nothing is read past the end of the source, or from a number
 * cut short by it.
 */
@NodeChild(value = "source", type = SourceNode.class)
public abstract class ReadBERNode extends FormatNode {

    @Specialization
    protected Object encode(VirtualFrame frame, byte[] source) {
        final int start = getSourcePosition(frame);
        final int end = getSourceLength(frame);
        int last = start;
        // Finds the last byte of the number, which is the first byte with its high bit clear.
        while (last < end && (source[last] & 0x80) != 0) {
            last++;
        }
        // When every remaining byte has the high bit set, the number is cut off. The whole rest is
        // consumed, and MissingValue is answered instead of a number.
        if (last == end) {
            setSourcePosition(frame, end);
            return MissingValue.INSTANCE;
        }
        setSourcePosition(frame, last + 1);

        // Eight 7-bit groups make 56 bits, which always fit in a long without overflow. For
        // example, bytes 0x81 0x00 give (1 << 7) | 0 = 128.
        if (last + 1 - start <= 8) {
            long value = 0;
            for (int i = start; i <= last; i++) {
                value = (value << 7) | (source[i] & 0x7f);
            }
            // Values that fit in an int are returned as Integer, and larger ones as Long.
            return (int) value == value ? (Object) (int) value : (Object) value;
        }
        return decodeBig(source, start, last);
    }

    @TruffleBoundary
    private static Object decodeBig(byte[] source, int start, int last) {
        // Nine or more groups are combined the same way, then normalised so that a value small
        // enough is not left as a Bignum.
        BigInteger value = BigInteger.ZERO;
        for (int i = start; i <= last; i++) {
            value = value.shiftLeft(7).or(BigInteger.valueOf(source[i] & 0x7f));
        }
        return FixnumOrBignumNode.normalize(value);
    }

}
