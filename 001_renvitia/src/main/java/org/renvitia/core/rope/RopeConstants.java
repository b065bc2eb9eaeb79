/*
 * Builds, at class load, the empty ropes and a 256-entry table of one-byte ropes for each of
 * UTF-8, US-ASCII and ASCII-8BIT, indexed by the unsigned byte value. Substring and empty-rope
 * creation return these shared instances instead of building new ones.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;

/**
 * Ropes made once: the empty ropes and the one-byte ropes of the common encodings.
 */
public final class RopeConstants {

    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final LeafRope EMPTY_ASCII_8BIT_ROPE = new AsciiOnlyLeafRope(EMPTY_BYTES, ASCIIEncoding.INSTANCE);
    public static final LeafRope EMPTY_US_ASCII_ROPE = new AsciiOnlyLeafRope(EMPTY_BYTES, USASCIIEncoding.INSTANCE);
    public static final LeafRope EMPTY_UTF8_ROPE = new AsciiOnlyLeafRope(EMPTY_BYTES, UTF8Encoding.INSTANCE);

    public static final LeafRope[] UTF8_SINGLE_BYTE_ROPES = new LeafRope[256];
    public static final LeafRope[] US_ASCII_SINGLE_BYTE_ROPES = new LeafRope[256];
    public static final LeafRope[] ASCII_8BIT_SINGLE_BYTE_ROPES = new LeafRope[256];

    static {
        for (int i = 0; i < 256; i++) {
            // Each rope gets its own one-byte array.
            final byte[] bytes = new byte[]{ (byte) i };
            // Bytes below 0x80 are ASCII in all three encodings. Higher bytes form a broken
            // one-character rope in UTF-8 and US-ASCII, but a valid character in binary.
            if (i < 0x80) {
                UTF8_SINGLE_BYTE_ROPES[i] = new AsciiOnlyLeafRope(bytes, UTF8Encoding.INSTANCE);
                US_ASCII_SINGLE_BYTE_ROPES[i] = new AsciiOnlyLeafRope(bytes, USASCIIEncoding.INSTANCE);
                ASCII_8BIT_SINGLE_BYTE_ROPES[i] = new AsciiOnlyLeafRope(bytes, ASCIIEncoding.INSTANCE);
            } else {
                UTF8_SINGLE_BYTE_ROPES[i] = new InvalidLeafRope(bytes, UTF8Encoding.INSTANCE, 1);
                US_ASCII_SINGLE_BYTE_ROPES[i] = new InvalidLeafRope(bytes, USASCIIEncoding.INSTANCE, 1);
                ASCII_8BIT_SINGLE_BYTE_ROPES[i] = new ValidLeafRope(bytes, ASCIIEncoding.INSTANCE, 1);
            }
        }
    }

    public static LeafRope emptyRope(Encoding encoding) {
        if (encoding == UTF8Encoding.INSTANCE) {
            return EMPTY_UTF8_ROPE;
        } else if (encoding == USASCIIEncoding.INSTANCE) {
            return EMPTY_US_ASCII_ROPE;
        } else if (encoding == ASCIIEncoding.INSTANCE) {
            return EMPTY_ASCII_8BIT_ROPE;
        }
        // Any other encoding gets a new empty rope on each call. It is marked 7-bit when the
        // encoding is ASCII-compatible and valid otherwise, as CalculateAttributesNode does for
        // empty input.
        return RopeOperations.create(EMPTY_BYTES, encoding,
                encoding.isAsciiCompatible() ? CodeRange.CR_7BIT : CodeRange.CR_VALID, 0);
    }

}
