/*
 * Collects bytes in a doubling array with a tracked length and an encoding, then copies the used
 * part into a rope whose code range is worked out at creation.
 */
package org.renvitia.core.rope;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.jcodings.Encoding;

/**
 * A growable byte buffer in an encoding, made into a rope at the end.
 */
public final class RopeBuilder {

    private byte[] bytes;
    private int length;
    private Encoding encoding;

    public RopeBuilder(Encoding encoding) {
        this(encoding, 16);
    }

    public RopeBuilder(Encoding encoding, int capacity) {
        this.encoding = encoding;
        this.bytes = new byte[Math.max(capacity, 1)];
    }

    private void ensure(int extra) {
        if (length + extra > bytes.length) {
            // Grows to the larger of double the size and the size needed: 16 bytes holding 15,
            // plus 4 more, gives 32. A zero or negative extra changes nothing.
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, length + extra));
        }
    }

    public void append(int b) {
        ensure(1);
        bytes[length++] = (byte) b;
    }

    public void append(byte[] source, int start, int count) {
        ensure(count);
        System.arraycopy(source, start, bytes, length, count);
        length += count;
    }

    public void append(byte[] source) {
        append(source, 0, source.length);
    }

    public void append(String ascii) {
        // Each char below 256 becomes one byte, so plain ASCII text maps byte for byte.
        append(ascii.getBytes(StandardCharsets.ISO_8859_1));
    }

    public int getLength() {
        return length;
    }

    public void setLength(int newLength) {
        // A grown length exposes whatever the buffer holds past the old length: zeros in fresh
        // space, or earlier bytes after a shrink.
        ensure(newLength - length);
        length = newLength;
    }

    public byte get(int index) {
        return bytes[index];
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public byte[] getBytes() {
        return Arrays.copyOf(bytes, length);
    }

    public Rope toRope() {
        return RopeOperations.create(getBytes(), encoding, CodeRange.CR_UNKNOWN);
    }

}
