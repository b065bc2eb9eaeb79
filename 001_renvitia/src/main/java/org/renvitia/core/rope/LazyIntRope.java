/*
 * Stores a long and reports its decimal length up front, so the ASCII digits are built only when
 * the whole array is requested. Byte length and character length are equal because every digit and
 * the minus sign take one byte.
 */
package org.renvitia.core.rope;

import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jcodings.Encoding;
import org.jcodings.specific.USASCIIEncoding;

/**
 * The decimal digits of an integer, spelled out only when the bytes are read.
 */
public final class LazyIntRope extends ManagedRope {

    private final long value;

    public LazyIntRope(long value) {
        this(value, USASCIIEncoding.INSTANCE, length(value));
    }

    private LazyIntRope(long value, Encoding encoding, int length) {
        super(encoding, CodeRange.CR_7BIT, length, length, null);
        this.value = value;
    }

    private static int length(long value) {
        // Math.abs(Long.MIN_VALUE) overflows and stays negative, so its 20 characters, a sign and
        // 19 digits, are returned directly.
        if (value == Long.MIN_VALUE) {
            return 20;
        }
        // The count starts at 2 for negatives to include the sign: for -305, abs goes 305 → 30 →
        // 3, giving 4.
        int length = value < 0 ? 2 : 1;
        long abs = Math.abs(value);
        while (abs >= 10) {
            abs /= 10;
            length++;
        }
        return length;
    }

    public long getValue() {
        return value;
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        if (newCodeRange != CodeRange.CR_7BIT) {
            return RopeOperations.create(getBytes(), newEncoding, newCodeRange);
        }
        // A 7-bit encoding change keeps the same digits, so the byte length already computed is
        // passed as the length.
        return new LazyIntRope(value, newEncoding, byteLength());
    }

    @TruffleBoundary
    @Override
    protected byte[] getBytesSlow() {
        // Long.toString yields exactly the characters that length() counts.
        return Long.toString(value).getBytes(StandardCharsets.US_ASCII);
    }

}
