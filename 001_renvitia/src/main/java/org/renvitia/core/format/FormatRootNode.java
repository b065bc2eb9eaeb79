/*
 * Runs one compiled pack, unpack or format call: execute fills every frame slot with its starting
 * value, runs each directive node in order over the same frame, then wraps what the output slot
 * holds. The kind decides the output array type, whether the encoding slot is used and which
 * result type comes back. The arguments are the source object and its length as an Integer.
 */
package org.renvitia.core.format;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.RootNode;

import org.renvitia.RubyLanguage;
import org.renvitia.core.format.unpack.ArrayResult;
import org.renvitia.core.rope.CodeRange;

/**
 * The root of a compiled pack, unpack or format: sets up the frame, runs the directives, answers the result.
 */
public class FormatRootNode extends RootNode {

    public enum Kind {
        PACK,
        UNPACK,
        PRINTF
    }

    private final Kind kind;
    private final FormatEncoding encoding;
    /**
     * Fixed at construction, which lets ExplodeLoop unroll the loop over it in compiled code.
     */
    @Children private final FormatNode[] children;

    public FormatRootNode(RubyLanguage language, Kind kind, FormatNode[] children, FormatEncoding encoding) {
        super(language, FormatFrameDescriptor.FRAME_DESCRIPTOR);
        this.kind = kind;
        this.encoding = encoding;
        this.children = children;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        frame.setObject(FormatFrameDescriptor.SOURCE_SLOT, frame.getArguments()[0]);
        frame.setInt(FormatFrameDescriptor.SOURCE_LENGTH_SLOT, (int) frame.getArguments()[1]);
        // Every slot is set before any child runs, since reading an unset slot through
        // FormatNode.getInt or getObject throws.
        frame.setInt(FormatFrameDescriptor.SOURCE_POSITION_SLOT, 0);
        frame.setInt(FormatFrameDescriptor.OUTPUT_POSITION_SLOT, 0);
        frame.setInt(FormatFrameDescriptor.STRING_LENGTH_SLOT, 0);
        frame.setBoolean(FormatFrameDescriptor.TAINT_SLOT, false);
        frame.setObject(FormatFrameDescriptor.ASSOCIATED_SLOT, null);
        frame.setObject(FormatFrameDescriptor.ENCODING_SLOT, kind == Kind.PRINTF ? encoding : null);
        // Both output kinds start with 16 entries and grow as nodes write.
        frame.setObject(FormatFrameDescriptor.OUTPUT_SLOT, kind == Kind.UNPACK ? new Object[16] : new byte[16]);
        for (FormatNode child : children) {
            child.execute(frame);
        }
        // The output position is the result length, because the array may be longer than what was
        // written.
        final int outputLength = FormatNode.getInt(frame, FormatFrameDescriptor.OUTPUT_POSITION_SLOT);
        final Object output = FormatNode.getObject(frame, FormatFrameDescriptor.OUTPUT_SLOT);
        if (kind == Kind.UNPACK) {
            return new ArrayResult((Object[]) output, outputLength);
        }
        // Format takes the encoding its nodes left in the slot; pack answers the one it was built
        // with.
        return new BytesResult((byte[]) output, outputLength, CodeRange.CR_UNKNOWN, kind == Kind.PRINTF
                ? (FormatEncoding) FormatNode.getObject(frame, FormatFrameDescriptor.ENCODING_SLOT)
                : encoding);
    }

    @Override
    public String getName() {
        return kind.name().toLowerCase();
    }

    @Override
    public String toString() {
        return getName();
    }

}
