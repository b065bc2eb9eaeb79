/*
 * Copies String bytes into pack output under settings fixed when the node is built. A nil value
 * writes only padding, and only when padOnNil is set. A String writes all of its bytes or a fixed
 * width of them, and the optional NUL comes after either branch.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;

/**
 * Writes the bytes of a String for the a, A and Z directives of pack: all of them (takeAll, and a
 * NUL after them with appendNull), or exactly width bytes, cut or padded with the padding byte.
 */
@NodeChild("value")
public abstract class WriteBinaryStringNode extends FormatNode {

    private final boolean pad;
    private final boolean padOnNil;
    private final int width;
    private final byte padding;
    private final boolean takeAll;
    private final boolean appendNull;

    public WriteBinaryStringNode(boolean pad, boolean padOnNil, int width, byte padding, boolean takeAll,
            boolean appendNull) {
        this.pad = pad;
        this.padOnNil = padOnNil;
        this.width = width;
        this.padding = padding;
        this.takeAll = takeAll;
        this.appendNull = appendNull;
    }

    @Specialization
    protected Object write(VirtualFrame frame, Nil nil) {
        // Without padOnNil, a nil writes nothing at all.
        if (padOnNil) {
            writePadding(frame, width);
        }
        return null;
    }

    @Specialization
    protected Object write(VirtualFrame frame, byte[] bytes) {
        if (takeAll) {
            writeBytes(frame, bytes);
        } else {
            // Bytes beyond width are cut off; for example, width 5 and "ab" write a and b, then 3
            // padding bytes when pad is set.
            final int length = Math.min(width, bytes.length);
            writeBytes(frame, bytes, 0, length);
            if (pad) {
                writePadding(frame, width - length);
            }
        }
        // The NUL follows whatever was written, padding included, so with a width the output can
        // be one byte longer than width.
        if (appendNull) {
            writeByte(frame, (byte) 0);
        }
        return null;
    }

    private void writePadding(VirtualFrame frame, int count) {
        // A count of 0 or less writes nothing.
        for (int i = 0; i < count; i++) {
            writeByte(frame, padding);
        }
    }

}
