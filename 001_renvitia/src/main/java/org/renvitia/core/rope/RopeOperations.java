/*
 * Static helpers that build leaf ropes from Java strings or byte arrays, read ropes back as bytes
 * or Java strings, and map between byte and character positions. Every leaf is built through
 * create, which either trusts a 7-bit code range or scans the bytes with
 * calculateCodeRangeAndLength, whose packed long carries both the range and the character count.
 * Reading goes through copyBytes, shared by flattenBytes, extractRange, substring and concat,
 * which descends substring, concatenation and repeating nodes until it reaches a flat byte array.
 */
package org.renvitia.core.rope;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;

/**
 * Operations on ropes that need no node.
 */
public final class RopeOperations {

    /**
     * A leaf rope of the bytes, with the code range worked out unless it is given as 7-bit.
     */
    @TruffleBoundary
    public static LeafRope create(byte[] bytes, Encoding encoding, CodeRange codeRange) {
        // Only a 7-bit range is trusted as given; any other value, even CR_VALID, is ignored and
        // the bytes are scanned, because a leaf needs an exact character count.
        if (codeRange == CodeRange.CR_7BIT) {
            return new AsciiOnlyLeafRope(bytes, encoding);
        }
        // Example: UTF-8 bytes C3 A9 scan as one two-byte character with a valid range, so a
        // ValidLeafRope of character length 1 comes back.
        final long packed = calculateCodeRangeAndLength(encoding, bytes, 0, bytes.length);
        return create(bytes, encoding, unpackCodeRange(packed), unpackCharacterLength(packed));
    }

    /**
     * Chooses the leaf class from a range the caller already knows and trusts characterLength as
     * given; every range other than 7-bit and valid builds an InvalidLeafRope.
     */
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
        // The caller must pass only 7-bit characters, because String.getBytes writes '?' for any
        // char US-ASCII cannot map.
        return new AsciiOnlyLeafRope(value.getBytes(StandardCharsets.US_ASCII), encoding);
    }

    @TruffleBoundary
    public static boolean isAsciiOnly(String string) {
        // Tests UTF-16 chars, so any char at or above 0x80, surrogate halves included, fails; an
        // empty string counts as ASCII-only.
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= 0x80) {
                return false;
            }
        }
        return true;
    }

    /**
     * A rope of the Java string in UTF-8, or US-ASCII when it is all 7-bit.
     */
    @TruffleBoundary
    public static LeafRope encodeRope(String value, Encoding encoding) {
        if (isAsciiOnly(value)) {
            return encodeAscii(value, encoding);
        }
        final Charset charset = charsetFor(encoding);
        // The charset follows the encoding through charsetFor, and CR_UNKNOWN makes create scan
        // the encoded bytes for range and length.
        return create(value.getBytes(charset), encoding, CodeRange.CR_UNKNOWN);
    }

    /**
     * The Java string the rope spells, invalid bytes replaced.
     */
    @TruffleBoundary
    public static String decodeRope(Rope rope) {
        final byte[] bytes = rope.getBytes();
        // ASCII-only and ASCIIEncoding ropes map each byte to the char of the same value, 0 to
        // 255, so byte E9 becomes U+00E9 and nothing is replaced.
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
        // With both error actions set to REPLACE, malformed or unmappable input becomes
        // replacement text instead of an exception; the catch only wraps a
        // CharacterCodingException as unchecked.
        final CharsetDecoder decoder = charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        try {
            final CharBuffer chars = decoder.decode(ByteBuffer.wrap(bytes, offset, length));
            return chars.toString();
        } catch (CharacterCodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    @TruffleBoundary
    public static Charset charsetFor(Encoding encoding) {
        // Both ASCII encodings decode as ISO-8859-1, which maps each of the 256 byte values to one
        // char, so no byte is lost; encodings with no Java charset fall back to UTF-8.
        if (encoding == USASCIIEncoding.INSTANCE || encoding == ASCIIEncoding.INSTANCE) {
            return StandardCharsets.ISO_8859_1;
        }
        final Charset charset = encoding.getCharset();
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }

    // region Code range
    /**
     * The code range and character length of the bytes, packed as (codeRange << 32) | length.
     */
    @TruffleBoundary
    public static long calculateCodeRangeAndLength(Encoding encoding, byte[] bytes, int start, int end) {
        boolean asciiOnly = true;
        for (int i = start; i < end; i++) {
            // A byte with the high bit set is negative in Java, so this finds the first non-ASCII
            // byte and stops.
            if (bytes[i] < 0) {
                asciiOnly = false;
                break;
            }
        }
        // An encoding that is not ASCII-compatible falls through to the later checks even when
        // every byte is below 0x80.
        if (asciiOnly && encoding.isAsciiCompatible()) {
            return pack(CodeRange.CR_7BIT, end - start);
        }
        // In US-ASCII a byte at or above 0x80 is invalid, so the range is broken while the length
        // still counts one character per byte.
        if (encoding == USASCIIEncoding.INSTANCE) {
            return pack(CodeRange.CR_BROKEN, end - start);
        }
        if (encoding.isSingleByte()) {
            return pack(CodeRange.CR_VALID, end - start);
        }
        CodeRange codeRange = CodeRange.CR_VALID;
        int characters = 0;
        int p = start;
        // Steps by the length jcodings reports at p; for UTF-8 bytes 61 C3 A9 the steps are 1 then
        // 2, giving two characters and a valid range.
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
        // The mask stops a negative int from sign-extending into the high half; an ordinal of 2
        // with length 5 packs to 0x200000005, and the low 32 bits alone give the length back.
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
        // Folds each signed byte into the given start with 31 * h + b, so adjacent ranges can be
        // chained by passing one result as the next start: from 0, bytes 01 02 give 1 then 33, and
        // byte FF adds -1.
        final byte[] bytes = rope.getBytes();
        int hash = startingHashCode;
        for (int i = offset; i < offset + length; i++) {
            hash = 31 * hash + bytes[i];
        }
        return hash;
    }

    /**
     * Compares the bytes as unsigned values, then the lengths.
     */
    @TruffleBoundary
    public static int compare(Rope a, Rope b) {
        final byte[] x = a.getBytes();
        final byte[] y = b.getBytes();
        final int length = Math.min(x.length, y.length);
        for (int i = 0; i < length; i++) {
            // Masking compares bytes as unsigned, so 0x80 sorts after 0x7f; when the common prefix
            // matches, the shorter rope sorts first, so "ab" comes before "abc".
            final int cmp = (x[i] & 0xff) - (y[i] & 0xff);
            if (cmp != 0) {
                return cmp < 0 ? -1 : 1;
            }
        }
        return Integer.compare(x.length, y.length);
    }

    /**
     * The bytes of the rope, built from its parts when it has no flat array yet.
     */
    @TruffleBoundary
    public static byte[] flattenBytes(Rope rope) {
        // A rope with a flat array gives back the array getRawBytes returns, not a copy.
        if (rope.getRawBytes() != null) {
            return rope.getRawBytes();
        }
        final byte[] out = new byte[rope.byteLength()];
        // The built array is not stored on the rope, so each call on such a rope walks the tree
        // again.
        copyBytes(rope, 0, rope.byteLength(), out, 0);
        return out;
    }

    /**
     * Copies length bytes of the rope from offset into dest at destPos, without recursion on concatenations.
     */
    @TruffleBoundary
    public static void copyBytes(Rope start, int startOffset, int startLength, byte[] dest, int startDestPos) {
        // Work items are {rope, offset, length, destPos}; an explicit stack instead of recursion
        // keeps deep concatenation trees from overflowing the Java stack.
        final Deque<Object[]> pending = new ArrayDeque<>();
        pending.push(new Object[]{ start, startOffset, startLength, startDestPos });
        while (!pending.isEmpty()) {
            final Object[] job = pending.pop();
            Rope rope = (Rope) job[0];
            int offset = (int) job[1];
            final int length = (int) job[2];
            final int destPos = (int) job[3];
            // Follows one branch down by rewriting rope and offset in place, pushing work only
            // when a range spans both sides of a concatenation.
            while (true) {
                if (length == 0) {
                    break;
                }
                final byte[] raw = rope.getRawBytes();
                // Checked before the node type, so any node that already holds flat bytes is
                // copied from directly.
                if (raw != null) {
                    System.arraycopy(raw, offset, dest, destPos, length);
                    break;
                } else if (rope instanceof SubstringRope) {
                    // A substring shifts the offset by its start in the child and keeps the same
                    // length.
                    offset += ((SubstringRope) rope).getByteOffset();
                    rope = ((SubstringRope) rope).getChild();
                } else if (rope instanceof ConcatRope) {
                    final ConcatRope concat = (ConcatRope) rope;
                    final int leftLength = concat.getLeft().byteLength();
                    if (offset >= leftLength) {
                        offset -= leftLength;
                        rope = concat.getRight();
                    } else if (offset + length <= leftLength) {
                        rope = concat.getLeft();
                    } else {
                        // Example: left length 4, offset 2, length 5 gives two bytes from the left
                        // and three from the right at destPos + 2. Left is pushed last so it pops
                        // first, but each item writes its own part of dest, so order does not
                        // change the result.
                        final int fromLeft = leftLength - offset;
                        pending.push(new Object[]{ concat.getRight(), 0, length - fromLeft, destPos + fromLeft });
                        pending.push(new Object[]{ concat.getLeft(), offset, fromLeft, destPos });
                        break;
                    }
                } else if (rope instanceof RepeatingRope) {
                    final Rope child = ((RepeatingRope) rope).getChild();
                    final byte[] childBytes = child.getBytes();
                    final int childLength = childBytes.length;
                    for (int i = 0; i < length; i++) {
                        // The child's bytes repeat, so each byte is found modulo the child's
                        // length; with child "ab" and offset 3 the copy starts with 'b'.
                        dest[destPos + i] = childBytes[(offset + i) % childLength];
                    }
                    break;
                } else {
                    System.arraycopy(rope.getBytes(), offset, dest, destPos, length);
                    break;
                }
            }
        }
    }

    public static byte[] extractRange(Rope rope, int byteOffset, int byteLength) {
        final byte[] out = new byte[byteLength];
        copyBytes(rope, byteOffset, byteLength, out, 0);
        return out;
    }

    /**
     * The same bytes as a flat leaf rope.
     */
    @TruffleBoundary
    public static LeafRope flatten(Rope rope) {
        if (rope instanceof LeafRope) {
            return (LeafRope) rope;
        }
        // Range and character length are carried over, so the four-argument create builds the leaf
        // without rescanning.
        return create(rope.getBytes(), rope.encoding, rope.getCodeRange(), rope.characterLength());
    }

    @TruffleBoundary
    public static Rope substring(Rope base, int byteOffset, int byteLength) {
        // An empty range gives the shared empty rope and the full range gives the base itself,
        // neither copying bytes.
        if (byteLength == 0) {
            return RopeConstants.emptyRope(base.encoding);
        }
        if (byteOffset == 0 && byteLength == base.byteLength()) {
            return base;
        }
        // An ASCII-only base lets create skip the scan; any other base is rescanned, since the cut
        // may split a character.
        return create(extractRange(base, byteOffset, byteLength), base.encoding,
                base.isAsciiOnly() ? CodeRange.CR_7BIT : CodeRange.CR_UNKNOWN);
    }

    @TruffleBoundary
    public static Rope concat(Rope left, Rope right, Encoding encoding) {
        final byte[] bytes = new byte[left.byteLength() + right.byteLength()];
        copyBytes(left, 0, left.byteLength(), bytes, 0);
        copyBytes(right, 0, right.byteLength(), bytes, left.byteLength());
        // Known 7-bit only when both sides are ASCII-only and the encoding is ASCII-compatible;
        // otherwise create scans the joined bytes.
        final CodeRange codeRange = left.isAsciiOnly() && right.isAsciiOnly() && encoding.isAsciiCompatible()
                ? CodeRange.CR_7BIT
                : CodeRange.CR_UNKNOWN;
        return create(bytes, encoding, codeRange);
    }

    public static Rope withEncoding(Rope rope, Encoding encoding) {
        if (rope.encoding == encoding) {
            return rope;
        }
        // ASCII-only bytes spell the same characters in any ASCII-compatible encoding, so the
        // rope's own withEncoding can keep its shape; otherwise a new leaf is rescanned.
        if (rope.isAsciiOnly() && encoding.isAsciiCompatible()) {
            return rope.withEncoding(encoding, CodeRange.CR_7BIT);
        }
        return create(rope.getBytes(), encoding, CodeRange.CR_UNKNOWN);
    }

    /**
     * The byte length of the character at byteIndex, 1 for a broken one.
     */
    public static int characterLength(Encoding encoding, byte[] bytes, int byteIndex, int end) {
        final int length = encoding.length(bytes, byteIndex, end);
        // Never more than the bytes left before end and never less than 1, so callers stepping by
        // it always move forward and stop at end.
        return length > 0 ? Math.min(length, end - byteIndex) : 1;
    }

    /**
     * The byte index of the character with the given index, or -1 if past the end.
     */
    @TruffleBoundary
    public static int byteIndexOfCharacter(Rope rope, int characterIndex) {
        if (rope.isSingleByteOptimizable()) {
            // One byte is one character here, and an index equal to byteLength is allowed as the
            // end position.
            return characterIndex <= rope.byteLength() ? characterIndex : -1;
        }
        final byte[] bytes = rope.getBytes();
        int p = 0;
        // For bytes 61 C3 A9 62 and index 2, p goes 0, 1, 3 and 3 is returned.
        for (int i = 0; i < characterIndex; i++) {
            if (p >= bytes.length) {
                return -1;
            }
            p += characterLength(rope.encoding, bytes, p, bytes.length);
        }
        return p <= bytes.length ? p : -1;
    }

    /**
     * The number of characters in the first byteIndex bytes.
     */
    @TruffleBoundary
    public static int characterIndexOfByte(Rope rope, int byteIndex) {
        if (rope.isSingleByteOptimizable()) {
            return byteIndex;
        }
        final byte[] bytes = rope.getBytes();
        int p = 0;
        int characters = 0;
        // Counts characters starting before byteIndex, so an index inside a character counts that
        // character: for 61 C3 A9 62, byte index 2 and 3 both give 2.
        while (p < byteIndex) {
            p += characterLength(rope.encoding, bytes, p, bytes.length);
            characters++;
        }
        return characters;
    }

}
