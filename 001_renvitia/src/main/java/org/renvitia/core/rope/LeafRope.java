/*
 * Backs a rope with one array supplied at construction, which becomes both its byte length and its
 * stored bytes, so no flattening step is ever needed.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;

/**
 * A rope that holds its bytes in one flat array.
 */
public abstract class LeafRope extends ManagedRope {

    protected LeafRope(byte[] bytes, Encoding encoding, CodeRange codeRange, int characterLength) {
        super(encoding, codeRange, bytes.length, characterLength, bytes);
    }

    @Override
    protected byte getByteSlow(int index) {
        return bytes[index];
    }

    @Override
    protected byte[] getBytesSlow() {
        // Returns the stored array itself, not a copy.
        return bytes;
    }

}
