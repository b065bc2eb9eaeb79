/*
 * Passes a byte[] child value straight to the output with writeBytes, adding nothing before or
 * after it, and returns null as the other write nodes do.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Writes the bytes of its value to the output.
 */
@NodeChild("value")
public abstract class WriteBytesNode extends FormatNode {

    @Specialization
    protected Object write(VirtualFrame frame, byte[] bytes) {
        writeBytes(frame, bytes);
        return null;
    }

}
