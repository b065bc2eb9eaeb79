/*
 * Truncates and pads a string's bytes for %s-style output: formatBytes works on raw bytes, and
 * formatObject first calls to_s and then reuses it. Lengths are measured in characters of the
 * node's encoding, set by initialize; byteLengthOfCharacters maps a precision to a byte count and
 * characterLength counts the characters kept, so the width is padded by characters, not bytes.
 */
package org.renvitia.core.format.format;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.dsl.Specialization;
import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Formats the bytes of a String for %s and %p: the precision keeps that many characters, the width
 * pads with spaces (a negative width on the right). Characters are counted in the encoding of the
 * format string, which the compiler sets.
 */
@NodeChildren({
        @NodeChild("width"),
        @NodeChild("precision"),
        @NodeChild("value"),
})
public abstract class FormatStringNode extends FormatNode {

    // Until initialize is called these default to ASCII and right justification; being
    // compilation-final, compiled code treats them as constants.
    @CompilationFinal private Encoding encoding = ASCIIEncoding.INSTANCE;
    @CompilationFinal private boolean leftJustified;

    /**
     * Sets what the format string says beyond width and precision: its encoding and the - flag.
     */
    public FormatStringNode initialize(Encoding encoding, boolean leftJustified) {
        // Returns the node itself so the call can be chained onto its creation.
        this.encoding = encoding;
        this.leftJustified = leftJustified;
        return this;
    }

    @TruffleBoundary
    @Specialization
    protected byte[] formatBytes(int width, int precision, byte[] bytes) {
        int length = bytes.length;
        if (precision >= 0) {
            // Precision is a character count, turned into the byte length of that many leading
            // characters.
            length = byteLengthOfCharacters(bytes, precision);
        }
        final int characters = characterLength(bytes, length);
        final boolean left = leftJustified || width < 0;
        // Padding is counted in characters: one two-byte character with width 3 gets 2 spaces,
        // making 4 bytes.
        final int padding = Math.max(0, Math.abs(width) - characters);
        final byte[] result = new byte[length + padding];
        if (left) {
            System.arraycopy(bytes, 0, result, 0, length);
            Arrays.fill(result, length, result.length, (byte) ' ');
        } else {
            Arrays.fill(result, 0, padding, (byte) ' ');
            System.arraycopy(bytes, 0, result, padding, length);
        }
        return result;
    }

    @TruffleBoundary
    @Specialization
    protected byte[] formatObject(int width, int precision, Object value) {
        // Any other value is converted by to_s, whose result is taken to be a RubyString.
        final Object string = DispatchNode.getUncached().call(value, "to_s");
        return formatBytes(width, precision, ((RubyString) string).rope.getBytes());
    }

    private int byteLengthOfCharacters(byte[] bytes, int characters) {
        int index = 0;
        for (int i = 0; i < characters && index < bytes.length; i++) {
            index += characterByteLength(bytes, index);
        }
        // The last character may claim more bytes than remain, so the count is capped at the array
        // length.
        return Math.min(index, bytes.length);
    }

    private int characterLength(byte[] bytes, int length) {
        int characters = 0;
        for (int index = 0; index < length; index += characterByteLength(bytes, index)) {
            characters++;
        }
        return characters;
    }

    private int characterByteLength(byte[] bytes, int index) {
        final int length = encoding.length(bytes, index, bytes.length);
        // An invalid or truncated sequence gives a non-positive length and counts as one byte, so
        // the loops always move forward.
        return length > 0 ? length : 1;
    }

}
