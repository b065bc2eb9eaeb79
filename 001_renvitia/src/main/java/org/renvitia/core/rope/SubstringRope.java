/*
 * A rope that views a byte range of a child rope without copying it; reads go through the child
 * with byteOffset added, and copyBytes in RopeOperations follows the same offset down into the
 * child.
 */
package org.renvitia.core.rope;

import java.util.Arrays;

import org.jcodings.Encoding;

/**
 * A range of the bytes of another managed rope.
 */
public final class SubstringRope extends ManagedRope {

    private final ManagedRope child;
    private final int byteOffset;

    public SubstringRope(Encoding encoding, ManagedRope child, int byteOffset, int byteLength, int characterLength,
            CodeRange codeRange) {
        super(encoding, codeRange, byteLength, characterLength, null);
        this.child = child;
        this.byteOffset = byteOffset;
    }

    public ManagedRope getChild() {
        return child;
    }

    public int getByteOffset() {
        return byteOffset;
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        // Only a 7-bit rope staying 7-bit keeps the view, since its byte-to-character mapping
        // cannot change; every other case copies the bytes into a new leaf.
        if (newCodeRange == getCodeRange() && newCodeRange == CodeRange.CR_7BIT) {
            return new SubstringRope(newEncoding, child, byteOffset, byteLength(), characterLength(), newCodeRange);
        }
        return RopeOperations.create(getBytes(), newEncoding, newCodeRange);
    }

    @Override
    protected byte getByteSlow(int index) {
        return child.get(byteOffset + index);
    }

    @Override
    protected byte[] getBytesSlow() {
        // A new array holding just this range, cut from the child's full bytes.
        return Arrays.copyOfRange(child.getBytes(), byteOffset, byteOffset + byteLength());
    }

}
