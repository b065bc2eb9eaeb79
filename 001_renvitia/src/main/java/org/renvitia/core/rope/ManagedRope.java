/*
 * Fixes the code range and character length at construction and never changes them, so the queries
 * for them are plain field reads. Subclasses provide the bytes, either as a ready array or as one
 * built on demand.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;

/**
 * A rope on the Java heap, whose code range and character length are known when it is made.
 */
public abstract class ManagedRope extends Rope {

    private final CodeRange codeRange;
    private final int characterLength;

    protected ManagedRope(Encoding encoding, CodeRange codeRange, int byteLength, int characterLength, byte[] bytes) {
        super(encoding, byteLength, bytes);
        this.codeRange = codeRange;
        this.characterLength = characterLength;
    }

    @Override
    public final int characterLength() {
        return characterLength;
    }

    @Override
    public final CodeRange getCodeRange() {
        return codeRange;
    }

    @Override
    public final boolean isSingleByteOptimizable() {
        // 7-bit content or a single-byte encoding both mean one byte per character.
        return codeRange == CodeRange.CR_7BIT || encoding.isSingleByte();
    }

    @Override
    protected byte getByteSlow(int index) {
        // This default builds the full array for a single byte; subclasses override it where they
        // can read one byte directly.
        return getBytes()[index];
    }

}
