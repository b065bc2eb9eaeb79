/*
 * Copies a run of bytes from the current source position into a new binary String. Its length
 * comes from one of three modes, checked in order: up to a NUL, all that remain, or at most count
 * bytes. That length is then cut at the first NUL or stripped of trailing spaces and NULs, as the
 * flags say. The position advances by the bytes consumed before any trimming, so trimmed bytes are
 * still skipped.
 */
package org.renvitia.core.format.read.bytes;

import java.util.Arrays;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.ASCIIEncoding;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;

/**
 * A binary String of the next bytes of the source (the a, A and Z directives of unpack): count
 * bytes, all that are left, or up to the next NUL; trimmed as the directive says.
 */
@NodeChild(value = "source", type = SourceNode.class)
public abstract class ReadBinaryStringNode extends FormatNode {

    private final boolean readToEnd;
    private final boolean readToNull;
    private final int count;
    private final boolean trimTrailingSpaces;
    private final boolean trimTrailingNulls;
    private final boolean trimToFirstNull;

    public ReadBinaryStringNode(boolean readToEnd, boolean readToNull, int count, boolean trimTrailingSpaces,
            boolean trimTrailingNulls, boolean trimToFirstNull) {
        this.readToEnd = readToEnd;
        this.readToNull = readToNull;
        this.count = count;
        this.trimTrailingSpaces = trimTrailingSpaces;
        this.trimTrailingNulls = trimTrailingNulls;
        this.trimToFirstNull = trimToFirstNull;
    }

    /**
     * With a null source nothing is read; the position just jumps to the end.
     */
    @Specialization(guards = "isNull(source)")
    protected void read(VirtualFrame frame, Object source) {
        setSourcePosition(frame, getSourceLength(frame));
    }

    @Specialization
    protected RubyString read(VirtualFrame frame, byte[] source,
            @Cached StringNodes.MakeStringNode makeStringNode) {
        final int start = getSourcePosition(frame);
        final int remaining = getSourceLength(frame) - start;

        int length;
        int consumed;
        // readToNull is tested before readToEnd, so a directive that sets both stops at the NUL.
        // Example "ab\0cd": length 2 and consumed 3, since the NUL is consumed but not kept. With
        // no NUL, all remaining bytes are taken and nothing extra is consumed.
        if (readToNull) {
            length = 0;
            while (length < remaining && source[start + length] != 0) {
                length++;
            }
            consumed = length < remaining ? length + 1 : length;
        } else if (readToEnd) {
            length = remaining;
            consumed = length;
        } else {
            // A count larger than what is left is clamped, so reading never passes the end.
            length = Math.min(count, remaining);
            consumed = length;
        }

        if (trimToFirstNull) {
            for (int i = 0; i < length; i++) {
                if (source[start + i] == 0) {
                    length = i;
                    break;
                }
            }
        }

        if (trimTrailingSpaces || trimTrailingNulls) {
            // Trailing bytes are stripped one by one while they match an enabled kind, so with
            // both flags set "ab \0 " becomes "ab".
            while (length > 0 && ((trimTrailingSpaces && source[start + length - 1] == ' ') ||
                    (trimTrailingNulls && source[start + length - 1] == 0))) {
                length--;
            }
        }

        setSourcePosition(frame, start + consumed);
        // The bytes are copied, so the String does not share the source array.
        return makeStringNode.executeMake(Arrays.copyOfRange(source, start, start + length),
                ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN);
    }

    protected static boolean isNull(Object source) {
        return FormatGuards.isNull(source);
    }

}
