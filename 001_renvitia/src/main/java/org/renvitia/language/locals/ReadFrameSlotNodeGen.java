/*
 * Reads a value from one frame slot through a reader picked by the kind of value the slot
 * currently holds. Five bits of state record which readers have been used, and executeRead tries
 * only those, in the fixed order boolean, int, long, double, object. A miss goes to
 * executeAndSpecialize, which adds the bit for the slot's current kind and then reads. Bits are
 * only ever added, so a slot seen as int and later as double keeps both paths.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;

@GeneratedBy(ReadFrameSlotNode.class)
public final class ReadFrameSlotNodeGen extends ReadFrameSlotNode {

    /**
     * Bit 0 is boolean, bit 1 int, bit 2 long, bit 3 double and bit 4 object; for example, an int
     * read followed by a double read leaves 0b1010.
     */
    @CompilerDirectives.CompilationFinal private int state;

    private ReadFrameSlotNodeGen(FrameSlot slot) {
        super(slot);
    }

    @Override
    public Object executeRead(Frame frame) {
        int state_ = state;
        if (state_ != 0) {
            if ((state_ & 0b1) != 0 /* is-active readBoolean(Frame) */  && frame.isBoolean(frameSlot)) {
                return readBoolean(frame);
            }
            if ((state_ & 0b10) != 0 /* is-active readInt(Frame) */  && frame.isInt(frameSlot)) {
                return readInt(frame);
            }
            if ((state_ & 0b100) != 0 /* is-active readLong(Frame) */  && frame.isLong(frameSlot)) {
                return readLong(frame);
            }
            if ((state_ & 0b1000) != 0 /* is-active readDouble(Frame) */  && frame.isDouble(frameSlot)) {
                return readDouble(frame);
            }
            if ((state_ & 0b10000) != 0 /* is-active readObject(Frame) */  && frame.isObject(frameSlot)) {
                return readObject(frame);
            }
        }
        // Any kind whose bit is not yet set ends up here, including every first call made with
        // state 0.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame);
    }

    private Object executeAndSpecialize(Frame frame) {
        int state_ = state;
        if (frame.isBoolean(frameSlot)) {
            state_ = state_ | 0b1 /* add-active readBoolean(Frame) */ ;
            state = state_;
            return readBoolean(frame);
        }
        if (frame.isInt(frameSlot)) {
            state_ = state_ | 0b10 /* add-active readInt(Frame) */ ;
            state = state_;
            return readInt(frame);
        }
        if (frame.isLong(frameSlot)) {
            state_ = state_ | 0b100 /* add-active readLong(Frame) */ ;
            state = state_;
            return readLong(frame);
        }
        if (frame.isDouble(frameSlot)) {
            state_ = state_ | 0b1000 /* add-active readDouble(Frame) */ ;
            state = state_;
            return readDouble(frame);
        }
        if (frame.isObject(frameSlot)) {
            state_ = state_ | 0b10000 /* add-active readObject(Frame) */ ;
            state = state_;
            return readObject(frame);
        }
        // Thrown when the slot holds none of the five kinds; state is left unchanged.
        throw new UnsupportedSpecializationException(this, null);
    }

    public static ReadFrameSlotNode create(FrameSlot slot) {
        return new ReadFrameSlotNodeGen(slot);
    }

}
