/*
 * Writes formatted bytes inside a field width taken from a child, with spaces either before the
 * bytes or after them.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Writes bytes padded with spaces to a width, on the left or (left justified) on the right.
 */
@NodeChildren({
        @NodeChild("width"),
        @NodeChild("value"),
})
public abstract class WritePaddedBytesNode extends FormatNode {

    private final boolean leftJustified;

    public WritePaddedBytesNode(boolean leftJustified) {
        this.leftJustified = leftJustified;
    }

    @Specialization
    protected Object write(VirtualFrame frame, int width, byte[] bytes) {
        // A negative width also left-justifies, using its absolute value; for example, width -5
        // and "ab" write ab, then 3 spaces.
        final boolean left = leftJustified || width < 0;
        // Bytes longer than the width are written whole, with no padding.
        final int padding = Math.max(0, Math.abs(width) - bytes.length);
        if (!left) {
            writeSpaces(frame, padding);
        }
        writeBytes(frame, bytes);
        if (left) {
            writeSpaces(frame, padding);
        }
        return null;
    }

    private void writeSpaces(VirtualFrame frame, int count) {
        for (int i = 0; i < count; i++) {
            writeByte(frame, (byte) ' ');
        }
    }

}
