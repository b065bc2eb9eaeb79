/*
 * Writes one byte to the output, either from a byte value or from a long that is narrowed to its
 * low 8 bits.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

@NodeChild("value")
public abstract class WriteByteNode extends FormatNode {

    @Specialization
    protected Object doWrite(VirtualFrame frame, byte value) {
        writeByte(frame, value);
        return null;
    }

    /**
     * The cast keeps only the low 8 bits. For example, 300 (0x12C) is written as 44 (0x2C), and
     * 255 as -1.
     */
    @Specialization
    protected Object doWrite(VirtualFrame frame, long value) {
        return doWrite(frame, (byte) value);
    }

}
