/*
 * A flat leaf whose bytes are known valid with some non-ASCII character; a change of encoding
 * builds a fresh leaf through create, which rescans unless told 7-bit.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;

/**
 * A leaf rope whose characters are all valid in its encoding, some above 0x7f.
 */
public final class ValidLeafRope extends LeafRope {

    public ValidLeafRope(byte[] bytes, Encoding encoding, int characterLength) {
        super(bytes, encoding, CodeRange.CR_VALID, characterLength);
    }

    @Override
    public Rope withEncoding(Encoding newEncoding, CodeRange newCodeRange) {
        return RopeOperations.create(bytes, newEncoding, newCodeRange);
    }

}
