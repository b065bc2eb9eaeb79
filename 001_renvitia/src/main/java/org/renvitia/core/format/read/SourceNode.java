/*
 * Answers the object the format reads from, which is kept in the frame's source slot, so every
 * reading node works on the same input.
 */
package org.renvitia.core.format.read;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;

/**
 * The source a format reads: the store of the array for pack and format, the bytes for unpack.
 */
public class SourceNode extends FormatNode {

    @Override
    public Object execute(VirtualFrame frame) {
        return getObject(frame, FormatFrameDescriptor.SOURCE_SLOT);
    }

}
