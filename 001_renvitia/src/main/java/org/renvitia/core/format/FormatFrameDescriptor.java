/*
 * Declares one frame layout shared by every compiled format, with a slot for each piece of state
 * the nodes pass to each other: the source and how far it is read, the output and how far it is
 * written, and a few flags. The slots are static, so all format roots and nodes name them the same
 * way.
 */
package org.renvitia.core.format;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotKind;

/**
 * The frame of a compiled format: what is read, what is written, and where each one is.
 */
public final class FormatFrameDescriptor {

    /**
     * Each slot must be set with its kind before it is read, since FormatNode.getInt turns a
     * wrong-kind or unset read into IllegalStateException; FormatRootNode sets every slot first.
     */
    public static final FrameDescriptor FRAME_DESCRIPTOR = new FrameDescriptor();
    public static final FrameSlot SOURCE_SLOT = FRAME_DESCRIPTOR.addFrameSlot("source", FrameSlotKind.Object);
    public static final FrameSlot SOURCE_LENGTH_SLOT = FRAME_DESCRIPTOR.addFrameSlot("source-length", FrameSlotKind.Int);
    public static final FrameSlot SOURCE_POSITION_SLOT = FRAME_DESCRIPTOR.addFrameSlot("source-position", FrameSlotKind.Int);
    public static final FrameSlot OUTPUT_SLOT = FRAME_DESCRIPTOR.addFrameSlot("output", FrameSlotKind.Object);
    public static final FrameSlot OUTPUT_POSITION_SLOT = FRAME_DESCRIPTOR.addFrameSlot("output-position", FrameSlotKind.Int);
    public static final FrameSlot STRING_LENGTH_SLOT = FRAME_DESCRIPTOR.addFrameSlot("string-length", FrameSlotKind.Int);
    public static final FrameSlot TAINT_SLOT = FRAME_DESCRIPTOR.addFrameSlot("taint", FrameSlotKind.Boolean);
    public static final FrameSlot ASSOCIATED_SLOT = FRAME_DESCRIPTOR.addFrameSlot("associated", FrameSlotKind.Object);
    /**
     * The encoding of a format's result so far (its strings may change it); null for pack and unpack.
     */
    public static final FrameSlot ENCODING_SLOT = FRAME_DESCRIPTOR.addFrameSlot("encoding", FrameSlotKind.Object);

    private FormatFrameDescriptor() {
    }

}
