package org.renvitia.core.rope;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;

/** Operations on ropes that need no node. */
public final class RopeOperations {

    /** A leaf rope of the bytes, with the code range worked out unless given. */
    @TruffleBoundary
    public static LeafRope create(byte[] bytes, Encoding encoding, CodeRange codeRange) {
        if (codeRange == CodeRange.CR_UNKNOWN || codeRange == null) {
            final long packed = calculateCodeRangeAndLength(encoding, bytes, 0, bytes.length);
            codeRange = unpackCodeRange(packed);
            return create(bytes, encoding, codeRange, unpackCharacterLength(packed));
        }
        switch (codeRange) {
            case CR_7BIT:
                return new AsciiOnlyLeafRope(bytes, encoding);
            default:
                final long packed = calculateCodeRangeAndLength(encoding, bytes, 0, bytes.length);
                return create(bytes, encoding, unpackCodeRange(packed), unpackCharacterLength(packed));
        }
    }

    public static LeafRope create(byte[] bytes, Encoding encoding, CodeRange codeRange, int characterLength) {
        switch (codeRange) {
            case CR_7BIT:
                return new AsciiOnlyLeafRope(bytes, encoding);
            case CR_VALID:
                return new ValidLeafRope(bytes, encoding, characterLength);
            default:
                return new InvalidLeafRope(bytes, encoding, characterLength);
        }
    }

    @TruffleBoundary
    public static LeafRope encodeAscii(String value, Encoding encoding) {
        return new AsciiOnlyLeafRope(value.getBytes(StandardCharsets.US_ASCII), encoding);
    }

    @TruffleBoundary
    public static boolean isAsciiOnly(String string) {
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= 0x80) {
                return false;
            }
        }
        return true;
    }

    /** A rope of the Java string in UTF-8, or US-ASCII when it is all 7-bit. */
    @TruffleBoundary
    public static LeafRope encodeRope(String value, Encoding encoding) {
        if (isAsciiOnly(value)) {
            return encodeAscii(value, encoding);
        }
        final Charset charset = charsetFor(encoding);
        return create(value.getBytes(charset), encoding, CodeRange.CR_UNKNOWN);
    }

    /** The Java string the rope spells, invalid bytes replaced. */
    @TruffleBoundary
    public static String decodeRope(Rope rope) {
        final byte[] bytes = rope.getBytes();
        if (rope.isAsciiOnly() || rope.encoding == ASCIIEncoding.INSTANCE) {
            final char[] chars = new char[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                chars[i] = (char) (bytes[i] & 0xff);
            }
            return new String(chars);
        }
        return decode(charsetFor(rope.encoding), bytes, 0, bytes.length);
    }

    @TruffleBoundary
    public static String decode(Charset charset, byte[] bytes, int offset, int length) {
        final CharsetDecoder decoder = charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        try {
            final CharBuffer chars = decoder.decode(ByteBuffer.wrap(bytes, offset, length));
            return chars.toString();
        } catch (java.nio.charset.CharacterCodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    @TruffleBoundary
    public static Charset charsetFor(Encoding encoding) {
        if (encoding == USASCIIEncoding.INSTANCE || encoding == ASCIIEncoding.INSTANCE) {
            return StandardCharsets.ISO_8859_1;
        }
        final Charset charset = encoding.getCharset();
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }

    // region Code range
    /** The code range and character length of the bytes, packed as (codeRange << 32) | length. */
    @TruffleBoundary
    public static long calculateCodeRangeAndLength(Encoding encoding, byte[] bytes, int start, int end) {
        boolean asciiOnly = true;
        for (int i = start; i < end; i++) {
            if (bytes[i] < 0) {
                asciiOnly = false;
                break;
            }
        }
        if (asciiOnly) {
            return pack(encoding.isAsciiCompatible() ? CodeRange.CR_7BIT : CodeRange.CR_VALID, end - start);
        }
        if (encoding.isSingleByte()) {
            return pack(CodeRange.CR_VALID, end - start);
        }
        CodeRange codeRange = CodeRange.CR_VALID;
        int characters = 0;
        int p = start;
        while (p < end) {
            final int length = encoding.length(bytes, p, end);
            if (length <= 0) {
                // An invalid or truncated sequence counts as one character of one byte.
                codeRange = CodeRange.CR_BROKEN;
                p++;
            } else {
                p += length;
            }
            characters++;
        }
        return pack(codeRange, characters);
    }

    private static long pack(CodeRange codeRange, int characterLength) {
        return ((long) codeRange.ordinal() << 32) | (characterLength & 0xffffffffL);
    }

    public static CodeRange unpackCodeRange(long packed) {
        return CodeRange.values()[(int) (packed >>> 32)];
    }

    public static int unpackCharacterLength(long packed) {
        return (int) packed;
    }
    // endregion

    @TruffleBoundary
    public static int hashForRange(Rope rope, int startingHashCode, int offset, int length) {
        final byte[] bytes = rope.getBytes();
        int hash = startingHashCode;
        for (int i = offset; i < offset + length; i++) {
            hash = 31 * hash + bytes[i];
        }
        return hash;
    }

    /** Compares the bytes as unsigned values, then the lengths. */
    @TruffleBoundary
    public static int compare(Rope a, Rope b) {
        final byte[] x = a.getBytes();
        final byte[] y = b.getBytes();
        final int length = Math.min(x.length, y.length);
        for (int i = 0; i < length; i++) {
            final int cmp = (x[i] & 0xff) - (y[i] & 0xff);
            if (cmp != 0) {
                return cmp < 0 ? -1 : 1;
            }
        }
        return Integer.compare(x.length, y.length);
    }

    /** The bytes of the rope, built from its parts when it has no flat array yet. */
    @TruffleBoundary
    public static byte[] flattenBytes(Rope rope) {
        return rope.getBytes();
    }

}
