/*
 * Gives every format node shared helpers over the slots of FormatFrameDescriptor, so a directive
 * only reads and moves the source position and writes or appends to the output. Pack and format
 * write bytes into a byte[] output, unpack appends values to an Object[] one; both grow by copying
 * and store the new array back into the output slot, so a node must read the output again after
 * any write rather than keep an old reference. The byte writers move the output position and
 * string length together. Running out of source raises TooFewArgumentsException, which
 * FormatExceptionTranslator turns into a Ruby error.
 */
package org.renvitia.core.format;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.exception.CoreExceptions;
import org.renvitia.core.format.exceptions.TooFewArgumentsException;

/**
 * A node of a compiled pack, unpack or format string: it reads the source and writes the output through the frame.
 */
public abstract class FormatNode extends Node {

    /**
     * Records whether writeNullBytes ever sees a positive length, so a never-taken branch can be
     * left out of compiled code.
     */
    private final ConditionProfile writeMoreThanZeroBytes = ConditionProfile.create();
    /**
     * Records whether the output ever had to grow in ensureCapacity.
     */
    private final ConditionProfile tooShortProfile = ConditionProfile.create();

    public abstract Object execute(VirtualFrame frame);

    @Override
    public NodeCost getCost() {
        // Always reports monomorphic cost, whatever the node holds.
        return NodeCost.MONOMORPHIC;
    }

    protected RubyContext getContext() {
        return RubyLanguage.getCurrentContext();
    }

    protected RubyLanguage getLanguage() {
        return RubyLanguage.getCurrentLanguage();
    }

    protected CoreExceptions coreExceptions() {
        return getContext().getCoreExceptions();
    }

    /**
     * Wraps the checked FrameSlotTypeException, thrown when the slot holds another kind or was
     * never set, in an unchecked IllegalStateException.
     */
    public static int getInt(Frame frame, FrameSlot slot) {
        try {
            return frame.getInt(slot);
        } catch (FrameSlotTypeException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean getBoolean(Frame frame, FrameSlot slot) {
        try {
            return frame.getBoolean(slot);
        } catch (FrameSlotTypeException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getObject(Frame frame, FrameSlot slot) {
        try {
            return frame.getObject(slot);
        } catch (FrameSlotTypeException e) {
            throw new IllegalStateException(e);
        }
    }

    protected int getSourceLength(VirtualFrame frame) {
        return getInt(frame, FormatFrameDescriptor.SOURCE_LENGTH_SLOT);
    }

    protected int getSourcePosition(VirtualFrame frame) {
        return getInt(frame, FormatFrameDescriptor.SOURCE_POSITION_SLOT);
    }

    protected void setSourcePosition(VirtualFrame frame, int position) {
        frame.setInt(FormatFrameDescriptor.SOURCE_POSITION_SLOT, position);
    }

    /**
     * The index of the next value of the source, which then moves on by one.
     */
    protected int advanceSourcePosition(VirtualFrame frame) {
        return advanceSourcePosition(frame, 1);
    }

    /**
     * Returns the old position and moves it by count, or throws without moving it: position 2,
     * length 3, count 2 gives 4 > 3 and TooFewArgumentsException.
     */
    protected int advanceSourcePosition(VirtualFrame frame, int count) {
        final int sourcePosition = getSourcePosition(frame);
        if (sourcePosition + count > getSourceLength(frame)) {
            // Invalidates the compiled code and goes on in the interpreter before throwing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new TooFewArgumentsException();
        }
        setSourcePosition(frame, sourcePosition + count);
        return sourcePosition;
    }

    /**
     * Returns -1 instead of throwing when too few values remain; with consumePartial the position
     * then jumps to the end: position 5, length 7, count 4 gives 9 > 7, position 7 and -1.
     */
    protected int advanceSourcePositionNoThrow(VirtualFrame frame, int count, boolean consumePartial) {
        final int sourcePosition = getSourcePosition(frame);
        final int sourceLength = getSourceLength(frame);
        if (sourcePosition + count > sourceLength) {
            if (consumePartial) {
                setSourcePosition(frame, sourceLength);
            }
            return -1;
        }
        setSourcePosition(frame, sourcePosition + count);
        return sourcePosition;
    }

    protected Object getOutput(VirtualFrame frame) {
        return getObject(frame, FormatFrameDescriptor.OUTPUT_SLOT);
    }

    protected void setOutput(VirtualFrame frame, Object output) {
        frame.setObject(FormatFrameDescriptor.OUTPUT_SLOT, output);
    }

    protected int getOutputPosition(VirtualFrame frame) {
        return getInt(frame, FormatFrameDescriptor.OUTPUT_POSITION_SLOT);
    }

    protected void setOutputPosition(VirtualFrame frame, int position) {
        frame.setInt(FormatFrameDescriptor.OUTPUT_POSITION_SLOT, position);
    }

    protected int getStringLength(VirtualFrame frame) {
        return getInt(frame, FormatFrameDescriptor.STRING_LENGTH_SLOT);
    }

    protected void setStringLength(VirtualFrame frame, int length) {
        frame.setInt(FormatFrameDescriptor.STRING_LENGTH_SLOT, length);
    }

    protected void increaseStringLength(VirtualFrame frame, int additionalLength) {
        setStringLength(frame, getStringLength(frame) + additionalLength);
    }

    protected void setTainted(VirtualFrame frame) {
        frame.setBoolean(FormatFrameDescriptor.TAINT_SLOT, true);
    }

    /**
     * Appends one value to the output of unpack (an Object[] that grows).
     */
    protected void appendToOutput(VirtualFrame frame, Object value) {
        // Growth to length * 2 + 1 turns 16 slots into 33 and still grows an empty array.
        Object[] output = (Object[]) getOutput(frame);
        final int outputPosition = getOutputPosition(frame);
        if (outputPosition >= output.length) {
            output = Arrays.copyOf(output, output.length * 2 + 1);
            setOutput(frame, output);
        }
        output[outputPosition] = value;
        setOutputPosition(frame, outputPosition + 1);
    }

    public Object writeByte(VirtualFrame frame, byte value) {
        final byte[] output = ensureCapacity(frame, 1);
        final int outputPosition = getOutputPosition(frame);
        output[outputPosition] = value;
        setOutputPosition(frame, outputPosition + 1);
        increaseStringLength(frame, 1);
        return null;
    }

    protected void writeBytes(VirtualFrame frame, byte[] values) {
        writeBytes(frame, values, 0, values.length);
    }

    /**
     * The output is grown before the copy, so the destination has room for valuesLength bytes past
     * the output position.
     */
    protected void writeBytes(VirtualFrame frame, byte[] values, int valuesStart, int valuesLength) {
        final byte[] output = ensureCapacity(frame, valuesLength);
        final int outputPosition = getOutputPosition(frame);
        System.arraycopy(values, valuesStart, output, outputPosition, valuesLength);
        setOutputPosition(frame, outputPosition + valuesLength);
        increaseStringLength(frame, valuesLength);
    }

    /**
     * A length of zero or less writes nothing and leaves position and string length as they were.
     */
    protected void writeNullBytes(VirtualFrame frame, int length) {
        if (writeMoreThanZeroBytes.profile(length > 0)) {
            final byte[] output = ensureCapacity(frame, length);
            final int outputPosition = getOutputPosition(frame);
            Arrays.fill(output, outputPosition, outputPosition + length, (byte) 0);
            setOutputPosition(frame, outputPosition + length);
            increaseStringLength(frame, length);
        }
    }

    /**
     * Answers a byte[] with room for length more bytes past the output position, growing it to the
     * larger of double its size and the exact need: size 16 at position 14 needing 5 grows to 32,
     * and at position 10 needing 40 it grows to 50. It casts the output slot to byte[], so it
     * serves pack and format, not unpack.
     */
    private byte[] ensureCapacity(VirtualFrame frame, int length) {
        byte[] output = (byte[]) getOutput(frame);
        final int outputPosition = getOutputPosition(frame);
        if (tooShortProfile.profile(outputPosition + length > output.length)) {
            // If we ran out of output byte[], deoptimize and next time we'll allocate more
            CompilerDirectives.transferToInterpreterAndInvalidate();
            output = Arrays.copyOf(output, Math.max(output.length * 2, outputPosition + length));
            setOutput(frame, output);
        }
        return output;
    }

}
