/*
 * Produces the bytes for one %c conversion: execute evaluates the width and value children, then
 * format builds the character's bytes and pads them with spaces. characterBytes takes the first
 * character of a RubyString, or turns any other value into an integer code point (calling to_int
 * if needed) and encodes it in the node's encoding, raising RangeException when that encoding has
 * no such character. The minus flag or a negative width puts the padding after the character.
 */
package org.renvitia.core.format.format;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.Encoding;
import org.jcodings.exception.JCodingsException;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;
import org.renvitia.core.format.exceptions.RangeException;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Formats %c: an Integer is the code point of a character in the encoding of the format, a String
 * gives its first character. The width pads with spaces.
 */
public class FormatCharacterNode extends FormatNode {

    private final boolean hasMinusFlag;
    private final Encoding encoding;

    @Child private FormatNode widthNode;
    @Child private FormatNode valueNode;

    public FormatCharacterNode(boolean hasMinusFlag, Encoding encoding, FormatNode width, FormatNode value) {
        this.hasMinusFlag = hasMinusFlag;
        this.encoding = encoding;
        this.widthNode = width;
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int width = (int) widthNode.execute(frame);
        final Object value = valueNode.execute(frame);
        return format(width, value);
    }

    @TruffleBoundary
    private byte[] format(int width, Object value) {
        final byte[] character = characterBytes(value);
        // A negative width comes from a * argument and left-justifies just like the minus flag.
        final boolean left = hasMinusFlag || width < 0;
        // Padding is counted in characters and the result is always one character: width 3 with
        // "a" gives 2 spaces, "  a", width -3 gives "a  ", and a width of 0 or 1 gives no padding.
        final int padding = Math.max(0, Math.abs(width) - 1);
        final byte[] result = new byte[character.length + padding];
        final int start = left ? 0 : padding;
        System.arraycopy(character, 0, result, start, character.length);
        for (int i = 0; i < padding; i++) {
            result[left ? character.length + i : i] = ' ';
        }
        return result;
    }

    private byte[] characterBytes(Object value) {
        if (value instanceof RubyString) {
            final Rope rope = ((RubyString) value).rope;
            final byte[] bytes = rope.getBytes();
            // An empty string yields no bytes at all, so the result is just the padding.
            if (bytes.length == 0) {
                return bytes;
            }
            // The encoding reports the byte length of the first character; an invalid or truncated
            // sequence gives a non-positive length, so at least one byte is taken, and never more
            // than the string holds.
            final int length = Math.max(1, rope.getEncoding().length(bytes, 0, bytes.length));
            return Arrays.copyOf(bytes, Math.min(length, bytes.length));
        }
        Object codePoint = value;
        if (!(codePoint instanceof Integer || codePoint instanceof Long)) {
            // Values that are neither Integer nor Long are asked for to_int; a result of any other
            // type is rejected just below.
            codePoint = DispatchNode.getUncached().call(value, "to_int");
        }
        if (!(codePoint instanceof Integer || codePoint instanceof Long)) {
            throw new NoImplicitConversionException(value, "Integer");
        }
        final long code = ((Number) codePoint).longValue();
        try {
            // Codes that do not fit in an int skip the encoding and get length -1, which raises
            // the RangeException below.
            final int length = code < 0 || code > Integer.MAX_VALUE ? -1 : encoding.codeToMbcLength((int) code);
            // A single-byte encoding only takes codes up to 0xff.
            if (length <= 0 || (encoding.maxLength() == 1 && code > 0xff)) {
                throw new RangeException(code + " out of char range");
            }
            final byte[] bytes = new byte[length];
            encoding.codeToMbc((int) code, bytes, 0);
            return bytes;
        } catch (JCodingsException e) {
            throw new RangeException(code + " out of char range");
        }
    }

}
