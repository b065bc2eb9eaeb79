/*
 * Keeps bytes marked CR_BROKEN together with a character length the caller supplies; every
 * re-encoding builds a fresh rope from the same bytes through RopeOperations.create, whatever code
 * range is requested.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;

/**
 * A leaf rope with bytes that are not a valid character in its encoding.
 */
public final class InvalidLeafRope extends LeafRope {

    public InvalidLeafRope(byte[] bytes, Encoding encoding, int characterLength) {
        super(bytes, encoding, CodeRange.CR_BROKEN, characterLength);
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        return RopeOperations.create(bytes, newEncoding, newCodeRange);
    }

}
