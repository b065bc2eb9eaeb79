/*
 * Joins two managed ropes without copying their bytes: the byte length is the sum of both sides,
 * and no flat array exists until the bytes are asked for. Single-byte reads walk down to the side
 * that holds the index, while whole-array reads go through RopeOperations.flattenBytes.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;

/**
 * The bytes of two managed ropes, one after the other.
 */
public final class ConcatRope extends ManagedRope {

    private final ManagedRope left;
    private final ManagedRope right;
    private final int depth;

    public ConcatRope(ManagedRope left, ManagedRope right, Encoding encoding, CodeRange codeRange,
            int characterLength) {
        super(encoding, codeRange, left.byteLength() + right.byteLength(), characterLength, null);
        this.left = left;
        this.right = right;
        // A non-concat rope counts as depth 1, so two leaves give depth 2 and joining that result
        // with another leaf gives depth 3.
        this.depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    public static int depthOf(Rope rope) {
        return rope instanceof ConcatRope ? ((ConcatRope) rope).depth : 1;
    }

    public ManagedRope getLeft() {
        return left;
    }

    public ManagedRope getRight() {
        return right;
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        // When the rope stays 7-bit, one byte is one character, so the children and the stored
        // character length remain correct under the new encoding.
        if (newCodeRange == getCodeRange() && newCodeRange == CodeRange.CR_7BIT) {
            return new ConcatRope(left, right, newEncoding, newCodeRange, characterLength());
        }
        return RopeOperations.create(getBytes(), newEncoding, newCodeRange);
    }

    @Override
    protected byte getByteSlow(int index) {
        // Indexes below the left length go left; the rest are shifted, so with a 3-byte left side,
        // index 5 reads right.get(2).
        if (index < left.byteLength()) {
            return left.get(index);
        }
        return right.get(index - left.byteLength());
    }

    @Override
    protected byte[] getBytesSlow() {
        return RopeOperations.flattenBytes(this);
    }

}
