/*
 * Holds a flat byte array already known to be 7-bit, so its character length is always its byte
 * length; a re-encoding stays in this class only while the requested code range is still 7-bit.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;

/**
 * A leaf rope whose bytes are all below 0x80.
 */
public final class AsciiOnlyLeafRope extends LeafRope {

    public AsciiOnlyLeafRope(byte[] bytes, Encoding encoding) {
        super(bytes, encoding, CodeRange.CR_7BIT, bytes.length);
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        // Any other code range goes through RopeOperations.create with the same bytes, while a
        // 7-bit request with the same encoding returns this rope itself.
        if (newCodeRange != CodeRange.CR_7BIT) {
            return RopeOperations.create(bytes, newEncoding, newCodeRange);
        }
        return newEncoding == encoding ? this : new AsciiOnlyLeafRope(bytes, newEncoding);
    }

}
