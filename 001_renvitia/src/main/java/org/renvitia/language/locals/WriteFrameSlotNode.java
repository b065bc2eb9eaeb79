/*
 * Writes one fixed slot and fixes the slot's kind in the frame's descriptor as it goes. The first
 * boolean, int, long or double write claims that kind for a slot still Illegal, and later writes
 * of the same type stay unboxed. A value of any other type, or of a type that does not match the
 * claimed kind, falls to writeObject. writeObject sets the slot to Object kind and replaces the
 * typed specializations in this node. Every write answers the value it stored.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotKind;

import org.renvitia.language.RubyContextNode;

/**
 * Writes a frame slot, keeping the slot of one primitive kind while only values of that kind are
 * written to it, else of the Object kind.
 */
@ImportStatic(FrameSlotKind.class)
public abstract class WriteFrameSlotNode extends RubyContextNode {

    protected final FrameSlot frameSlot;

    public WriteFrameSlotNode(FrameSlot frameSlot) {
        this.frameSlot = frameSlot;
    }

    public static WriteFrameSlotNode create(FrameSlot frameSlot) {
        return WriteFrameSlotNodeGen.create(frameSlot);
    }

    public abstract Object executeWrite(Frame frame, Object value);

    /**
     * The kind guards change the descriptor: evaluating one can claim the slot's kind, so they are
     * not pure tests.
     */
    @Specialization(guards = "checkBooleanKind(frame)")
    protected Object writeBoolean(Frame frame, boolean value) {
        frame.setBoolean(frameSlot, value);
        return value;
    }

    @Specialization(guards = "checkIntegerKind(frame)")
    protected Object writeInteger(Frame frame, int value) {
        frame.setInt(frameSlot, value);
        return value;
    }

    @Specialization(guards = "checkLongKind(frame)")
    protected Object writeLong(Frame frame, long value) {
        frame.setLong(frameSlot, value);
        return value;
    }

    @Specialization(guards = "checkDoubleKind(frame)")
    protected Object writeDouble(Frame frame, double value) {
        frame.setDouble(frameSlot, value);
        return value;
    }

    /**
     * For example, an int written first makes the slot Int. A later long write fails checkLongKind
     * and does not fit writeInteger's int parameter, so it lands here and the slot becomes Object.
     */
    @Specialization(
            guards = "checkObjectKind(frame)",
            replaces = { "writeBoolean", "writeInteger", "writeLong", "writeDouble" })
    protected Object writeObject(Frame frame, Object value) {
        frame.setObject(frameSlot, value);
        return value;
    }

    protected boolean checkBooleanKind(Frame frame) {
        return checkKind(frame, FrameSlotKind.Boolean);
    }

    protected boolean checkIntegerKind(Frame frame) {
        return checkKind(frame, FrameSlotKind.Int);
    }

    protected boolean checkLongKind(Frame frame) {
        return checkKind(frame, FrameSlotKind.Long);
    }

    protected boolean checkDoubleKind(Frame frame) {
        return checkKind(frame, FrameSlotKind.Double);
    }

    protected boolean checkObjectKind(Frame frame) {
        final FrameDescriptor descriptor = frame.getFrameDescriptor();
        // Written only when different, which avoids a descriptor write on every call. The
        // descriptor is the frame's own, so every node writing this slot in frames of that
        // descriptor sees the new kind.
        if (descriptor.getFrameSlotKind(frameSlot) != FrameSlotKind.Object) {
            descriptor.setFrameSlotKind(frameSlot, FrameSlotKind.Object);
        }
        return true;
    }

    /**
     * Whether the slot is of the kind, making it so if no value was written yet.
     */
    private boolean checkKind(Frame frame, FrameSlotKind kind) {
        final FrameDescriptor descriptor = frame.getFrameDescriptor();
        final FrameSlotKind slotKind = descriptor.getFrameSlotKind(frameSlot);
        if (slotKind == kind) {
            return true;
        } else if (slotKind == FrameSlotKind.Illegal) {
            descriptor.setFrameSlotKind(frameSlot, kind);
            return true;
        }
        return false;
    }

}
