/*
 * Writes a byte[] padded to a width, with justification fixed at construction. Both children are
 * evaluated on every call, width before value. The single case needs the width to convert to int
 * through RubyTypesGen's implicit casts and the value to be a byte[]. stateBits bit 0 marks that
 * case active, and bits 1-3 store the width's source type code, which the fast path hands back to
 * isImplicitInteger and asImplicitInteger.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WritePaddedBytesNode.class)
public final class WritePaddedBytesNodeGen extends WritePaddedBytesNode {

    @Node.Child private FormatNode widthNode;
    @Node.Child private FormatNode valueNode;

    @CompilerDirectives.CompilationFinal private int stateBits;

    private WritePaddedBytesNodeGen(boolean leftJustified, FormatNode width, FormatNode value) {
        super(leftJustified);
        this.widthNode = width;
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object width = widthNode.execute(frameValue);
        Object value = valueNode.execute(frameValue);
        // The stored code limits the fast path to width types already seen. A width of another
        // type, or a value that is not a byte[], falls through to the slow path.
        if ((state & 0b1) != 0 /* is-active write(VirtualFrame, int, byte[]) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, width)) {
            int widthCasted = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, width);
            if (value instanceof byte[]) {
                byte[] valueCasted = (byte[]) value;
                return write(frameValue, widthCasted, valueCasted);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, width, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object widthValue, Object value) {
        int state = stateBits;
        int widthType;
        // A zero result means the width has no implicit int conversion, so the code skips straight
        // to the exception.
        if ((widthType = RubyTypesGen.specializeImplicitInteger(widthValue)) != 0) {
            int widthCasted = RubyTypesGen.asImplicitInteger(widthType, widthValue);
            if (value instanceof byte[]) {
                byte[] valueCasted = (byte[]) value;
                // The type code is shifted left by one so it sits in bits 1-3 above the active
                // bit, matching the 0b1110 mask and >>> 1 in execute.
                this.stateBits = state = state | (widthType << 1) /* set-implicit-state 1:width */ | 0b1 /* add-active write(VirtualFrame, int, byte[]) */;
                return write(frameValue, widthCasted, valueCasted);
            }
        }
        throw new UnsupportedSpecializationException(this, new Node[] {
                this.widthNode, this.valueNode
        }, widthValue, value);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        // Only bit 0 counts here; the width type bits do not affect the reported cost.
        if ((state & 0b1) == 0b0 /* no-active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static WritePaddedBytesNode create(boolean leftJustified, FormatNode width, FormatNode value) {
        return new WritePaddedBytesNodeGen(leftJustified, width, value);
    }

}
