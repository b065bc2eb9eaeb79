/*
 * Represents a child rope repeated a number of times without copying it. Single-byte reads map the
 * index back into the child, and the flat array is built only when asked for; re-encoding always
 * builds a flat rope from those bytes.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;

/**
 * The bytes of a managed rope, repeated a number of times.
 */
public final class RepeatingRope extends ManagedRope {

    private final ManagedRope child;
    private final int times;

    public RepeatingRope(ManagedRope child, int times, int byteLength) {
        // The character length is the child's times the count, so 3 characters repeated 4 times
        // gives 12; the byte length is taken from the caller, not computed here.
        super(child.getEncoding(), child.getCodeRange(), byteLength, child.characterLength() * times, null);
        this.child = child;
        this.times = times;
    }

    public ManagedRope getChild() {
        return child;
    }

    public int getTimes() {
        return times;
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        return RopeOperations.create(getBytes(), newEncoding, newCodeRange);
    }

    @Override
    protected byte getByteSlow(int index) {
        // The modulo wraps the index into the child, so with a 3-byte child, index 7 reads child
        // byte 1.
        return child.get(index % child.byteLength());
    }

    @Override
    protected byte[] getBytesSlow() {
        final byte[] childBytes = child.getBytes();
        final int length = childBytes.length;
        final byte[] result = new byte[byteLength()];
        for (int i = 0; i < times; i++) {
            // Copy i lands at offset i * length, so the result is filled exactly when byteLength
            // equals length * times.
            System.arraycopy(childBytes, 0, result, i * length, length);
        }
        return result;
    }

}
