/*
 * Reads one fixed slot, specializing on the tag the given frame has for it, so boolean, int, long
 * and double values come back unboxed. The slot is fixed at construction and the frame is given
 * per call.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;

import org.renvitia.language.RubyBaseNode;

/**
 * Reads a frame slot of whatever kind it holds (nil when it was never written).
 */
public abstract class ReadFrameSlotNode extends RubyBaseNode {

    protected final FrameSlot frameSlot;

    public ReadFrameSlotNode(FrameSlot frameSlot) {
        this.frameSlot = frameSlot;
    }

    public static ReadFrameSlotNode create(FrameSlot frameSlot) {
        return ReadFrameSlotNodeGen.create(frameSlot);
    }

    public abstract Object executeRead(Frame frame);

    @Specialization(guards = "frame.isBoolean(frameSlot)")
    protected boolean readBoolean(Frame frame) {
        // The guard proved the tag, so the cast of the boxed value from getValue matches.
        return (boolean) frame.getValue(frameSlot);
    }

    @Specialization(guards = "frame.isInt(frameSlot)")
    protected int readInt(Frame frame) {
        return (int) frame.getValue(frameSlot);
    }

    @Specialization(guards = "frame.isLong(frameSlot)")
    protected long readLong(Frame frame) {
        return (long) frame.getValue(frameSlot);
    }

    @Specialization(guards = "frame.isDouble(frameSlot)")
    protected double readDouble(Frame frame) {
        return (double) frame.getValue(frameSlot);
    }

    @Specialization(guards = "frame.isObject(frameSlot)")
    protected Object readObject(Frame frame) {
        // An Object slot that was never set holds null, which is turned into nil so this read
        // never answers Java null.
        final Object value = frame.getValue(frameSlot);
        return value == null ? nil : value;
    }

}
