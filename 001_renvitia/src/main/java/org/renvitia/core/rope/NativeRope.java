/*
 * Wraps a byte array that native code may write into, so the code range and character length can
 * go stale at any time. Writes through set clear both, and the next query recomputes them from the
 * first byteLength bytes; updateAttributes lets a caller store values it already knows.
 * withEncoding and resize share the same memory, while getBytesSlow and toLeafRope hand out
 * copies.
 */
package org.renvitia.core.rope;

import java.util.Arrays;

import org.jcodings.Encoding;

/**
 * The bytes of a String handed to native code, which may change them in place. The memory is a
 * Java array that native code writes through; the attributes are worked out again after a change.
 */
public final class NativeRope extends Rope {

    private byte[] memory;
    private CodeRange codeRange;
    private int characterLength;

    public NativeRope(byte[] memory, int byteLength, Encoding encoding, int characterLength, CodeRange codeRange) {
        super(encoding, byteLength, null);
        // A shorter array is copied and padded with zeros up to byteLength, so later reads stay in
        // bounds.
        this.memory = memory.length < byteLength ? Arrays.copyOf(memory, byteLength) : memory;
        this.characterLength = characterLength;
        this.codeRange = codeRange;
    }

    /**
     * The native memory itself (longer than byteLength when it has spare capacity).
     */
    public byte[] getMemory() {
        return memory;
    }

    public void set(int index, int value) {
        memory[index] = (byte) value;
        // Any write may change which characters the bytes form, so the cached attributes are
        // dropped.
        clearCodeRange();
    }

    public void clearCodeRange() {
        codeRange = CodeRange.CR_UNKNOWN;
        // -1 marks the length as unknown, alongside CR_UNKNOWN.
        characterLength = -1;
    }

    /**
     * The code range if known, else CR_UNKNOWN.
     */
    public CodeRange getRawCodeRange() {
        return codeRange;
    }

    /**
     * The character length if known, else -1.
     */
    public int getRawCharacterLength() {
        return characterLength;
    }

    public void updateAttributes(CodeRange codeRange, int characterLength) {
        this.codeRange = codeRange;
        this.characterLength = characterLength;
    }

    private void calculateAttributes() {
        // Recomputes when either attribute is unknown; the scan returns code range and length
        // packed into one long.
        if (codeRange == CodeRange.CR_UNKNOWN || characterLength < 0) {
            final long packed = RopeOperations.calculateCodeRangeAndLength(encoding, memory, 0, byteLength());
            codeRange = RopeOperations.unpackCodeRange(packed);
            characterLength = RopeOperations.unpackCharacterLength(packed);
        }
    }

    @Override
    public int characterLength() {
        calculateAttributes();
        return characterLength;
    }

    @Override
    public CodeRange getCodeRange() {
        calculateAttributes();
        return codeRange;
    }

    @Override
    public boolean isSingleByteOptimizable() {
        // The encoding is checked first, so a single-byte encoding never triggers a code range
        // scan.
        return encoding.isSingleByte() || getCodeRange() == CodeRange.CR_7BIT;
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        // Shares the memory and leaves both attributes unknown, so they are recomputed under the
        // new encoding on first use.
        return new NativeRope(memory, byteLength(), newEncoding, -1, CodeRange.CR_UNKNOWN);
    }

    /**
     * This memory seen with another byte length (the memory is shared while it is long enough).
     */
    public NativeRope resize(int newByteLength) {
        // If newByteLength exceeds the memory length, the constructor copies, and later writes no
        // longer reach the old rope.
        return new NativeRope(memory, newByteLength, encoding, -1, CodeRange.CR_UNKNOWN);
    }

    /**
     * A managed copy of the bytes.
     */
    public LeafRope toLeafRope() {
        // Copies first, so later native writes do not affect the returned leaf.
        return RopeOperations.create(getBytesSlow(), encoding, CodeRange.CR_UNKNOWN);
    }

    @Override
    protected byte getByteSlow(int index) {
        return memory[index];
    }

    @Override
    protected byte[] getBytesSlow() {
        // Copies only the first byteLength bytes, leaving out any spare capacity.
        return Arrays.copyOf(memory, byteLength());
    }

}
