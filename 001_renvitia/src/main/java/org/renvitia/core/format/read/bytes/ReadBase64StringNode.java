/*
 * Turns the bytes from the current source position to the end into a binary String by base64
 * decoding. read picks strict or lenient decoding from count. It always moves the position to the
 * end of the source, so later directives find nothing left, and hands the bytes to a
 * MakeStringNode that is inserted on first use. Both decoders share valueOf, which maps one
 * alphabet character to its 6-bit value.
 */
package org.renvitia.core.format.read.bytes;

import java.io.ByteArrayOutputStream;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.ASCIIEncoding;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.InvalidFormatException;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.string.StringNodes;

/**
 * Decodes the rest of the source as base64 (unpack m). With a count of 0 the input must be strict
 * RFC 4648 base64; otherwise characters outside the alphabet are skipped and decoding stops at the
 * first '='.
 */
@NodeChild(value = "source", type = SourceNode.class)
public abstract class ReadBase64StringNode extends FormatNode {

    /**
     * 0 picks decodeStrict; any other value, such as the -1 UnpackCompiler passes when m has no
     * count, picks decode.
     */
    private final int count;

    @Child private StringNodes.MakeStringNode makeStringNode;

    public ReadBase64StringNode(int count) {
        this.count = count;
    }

    @Specialization
    protected Object read(VirtualFrame frame, byte[] source) {
        final int start = getSourcePosition(frame);
        final int end = getSourceLength(frame);
        final byte[] result = count == 0 ? decodeStrict(source, start, end) : decode(source, start, end);
        // The whole rest counts as consumed, even when lenient decoding stopped early at '='.
        setSourcePosition(frame, end);
        // The child is created on first use; transferring to the interpreter first invalidates
        // compiled code, so compiled code never runs with the field still null.
        if (makeStringNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            makeStringNode = insert(StringNodes.MakeStringNode.create());
        }
        return makeStringNode.executeMake(result, ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN);
    }

    private static int valueOf(int c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        }
        // -1 marks a byte outside the alphabet, '=' included; decode skips such bytes while
        // decodeStrict rejects them.
        return -1;
    }

    @TruffleBoundary
    private static byte[] decode(byte[] source, int start, int end) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // bits collects 6-bit values. High bits shifted out of the int are never needed, since
        // only the low filled + 8 bits are read. Example "TWE": T=19 gives filled 6. W=22 makes
        // bits 1238 and filled 12, so 1238 >> 4 writes 77 ('M') and filled drops to 4. E=4 makes
        // bits 79236 and filled 10, so (79236 >> 2) & 0xff writes 97 ('a'), and the 2 spare bits
        // are dropped.
        int bits = 0;
        int filled = 0;
        for (int i = start; i < end; i++) {
            final int c = source[i] & 0xff;
            if (c == '=') {
                break;
            }
            final int value = valueOf(c);
            if (value == -1) {
                continue;
            }
            bits = (bits << 6) | value;
            filled += 6;
            if (filled >= 8) {
                filled -= 8;
                out.write((bits >> filled) & 0xff);
            }
        }
        return out.toByteArray();
    }

    @TruffleBoundary
    private static byte[] decodeStrict(byte[] source, int start, int end) {
        // Every group has 4 characters, so a length not divisible by 4 fails before anything is
        // written; an empty range yields an empty String.
        if ((end - start) % 4 != 0) {
            throw new InvalidFormatException("invalid base64");
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = start; i < end; i += 4) {
            final boolean last = i + 4 == end;
            int bits = 0;
            int chars = 0;
            for (int j = 0; j < 4; j++) {
                final int c = source[i + j] & 0xff;
                // '=' ends a group only in the last group, at its third or fourth character, and
                // at the third only when the fourth is also '='. Any other '=' reaches valueOf,
                // gets -1 and fails.
                if (c == '=' && last && j >= 2 && (j == 3 || source[i + 3] == '=')) {
                    break;
                }
                final int value = valueOf(c);
                if (value == -1) {
                    throw new InvalidFormatException("invalid base64");
                }
                bits = (bits << 6) | value;
                chars++;
            }
            if (chars == 4) {
                // ByteArrayOutputStream.write keeps only the low 8 bits, so no masking is needed.
                out.write(bits >> 16);
                out.write(bits >> 8);
                out.write(bits);
            } else if (chars == 3) {
                // Three characters carry 18 bits: the top 16 make two bytes, and the 2 spare low
                // bits must be 0 or the input is rejected.
                if ((bits & 0x3) != 0) {
                    throw new InvalidFormatException("invalid base64");
                }
                out.write(bits >> 10);
                out.write(bits >> 2);
            } else {
                // Two characters carry 12 bits for one byte, and the 4 spare bits must be 0.
                // Example "TQ==": T=19 and Q=16 give bits 1232, whose low 4 bits are 0, and 1232
                // >> 4 writes 77 ('M').
                if ((bits & 0xf) != 0) {
                    throw new InvalidFormatException("invalid base64");
                }
                out.write(bits >> 4);
            }
        }
        return out.toByteArray();
    }

}
