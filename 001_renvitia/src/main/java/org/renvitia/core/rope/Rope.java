/*
 * Holds a string's encoding, byte length, a lazily computed hash and a byte array that stays null
 * until the rope is flattened. Subclasses supply the code range, the character count and slow byte
 * access. getBytes fills and keeps the array on first use for every kind of rope except
 * NativeRope, whose bytes are produced again on each call. Equality needs the same encoding object
 * and equal bytes, while ordering and text conversion go to RopeOperations.
 */
package org.renvitia.core.rope;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jcodings.Encoding;

import org.renvitia.core.string.RubyString;

/**
 * The bytes of a String and their encoding: immutable, shared by strings that hold the same.
 */
public abstract class Rope implements Comparable<Rope> {

    public final Encoding encoding;
    private final int byteLength;
    /**
     * Zero means not yet computed; hashCode replaces a computed 0 by 1, so zero never stands for a
     * real hash.
     */
    private int hashCode = 0;
    /**
     * Null until the bytes are flattened. Being compilation-final with one dimension, compiled
     * code may fold both the reference and its elements, so the field is only set after
     * invalidating.
     */
    @CompilationFinal(dimensions = 1) protected byte[] bytes;

    protected Rope(Encoding encoding, int byteLength, byte[] bytes) {
        assert encoding != null;
        this.encoding = encoding;
        this.byteLength = byteLength;
        this.bytes = bytes;
    }

    /**
     * The same bytes in another encoding.
     */
    public abstract Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange);

    public abstract int characterLength();

    public abstract CodeRange getCodeRange();

    public abstract boolean isSingleByteOptimizable();

    protected abstract byte getByteSlow(int index);

    protected abstract byte[] getBytesSlow();

    public final Encoding getEncoding() {
        return encoding;
    }

    public final int byteLength() {
        return byteLength;
    }

    public final boolean isEmpty() {
        return byteLength == 0;
    }

    public final boolean isAsciiOnly() {
        return getCodeRange() == CodeRange.CR_7BIT;
    }

    /**
     * The bytes if the rope holds them flat already, else null.
     */
    public final byte[] getRawBytes() {
        return bytes;
    }

    /**
     * The bytes, flattened on the first call.
     */
    public final byte[] getBytes() {
        if (bytes == null) {
            // Native bytes are never kept in the field, so each call asks getBytesSlow again.
            if (this instanceof NativeRope) {
                return getBytesSlow();
            }
            // Compiled code may have folded the null value, so it is invalidated before the field
            // changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            bytes = getBytesSlow();
        }
        return bytes;
    }

    public final byte get(int index) {
        if (bytes != null) {
            return bytes[index];
        }
        // An unflattened rope is read through getByteSlow rather than flattened here.
        return getByteSlow(index);
    }

    /**
     * A copy of the bytes, which the caller may change.
     */
    public byte[] getBytesCopy() {
        return getBytes().clone();
    }

    public final boolean bytesEqual(Rope other) {
        // Encoding is ignored. The length test short-circuits, so ropes of different lengths are
        // never flattened.
        return this == other || (byteLength == other.byteLength && Arrays.equals(getBytes(), other.getBytes()));
    }

    public final boolean isHashCodeCalculated() {
        return hashCode != 0;
    }

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            hashCode = RopeOperations.hashForRange(this, 1, 0, byteLength);
            if (hashCode == 0) {
                hashCode = 1;
            }
        }
        return hashCode;
    }

    /**
     * Zero when the hash has not been computed yet; callers check isHashCodeCalculated first.
     */
    public final int calculatedHashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Rope) {
            final Rope other = (Rope) o;
            // Encodings match only as the same object.
            return encoding == other.encoding && bytesEqual(other);
        }
        return false;
    }

    @TruffleBoundary
    @Override
    public int compareTo(Rope other) {
        return RopeOperations.compare(this, other);
    }

    /**
     * The rope of a string, copied if it lives in native memory so the string may change it.
     */
    public static Rope privatizeRope(RubyString string) {
        if (string.rope instanceof NativeRope) {
            return ((NativeRope) string.rope).toLeafRope();
        }
        return string.rope;
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return RopeOperations.decodeRope(this);
    }

}
