/*
 * Evaluates the source child and reads from it through one of two inherited read overloads. For a
 * value accepted by FormatGuards.isNull, read receives the raw value and the node returns null.
 * For a byte[], the node returns what read produces. Each case sets its own state bit the first
 * time it is seen, without a lock; any other value throws.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.read.SourceNode;

@GeneratedBy(ReadByteNode.class)
public final class ReadByteNodeGen extends ReadByteNode {

    @Child private SourceNode sourceNode_;

    /**
     * Bit 0 marks the null case and bit 1 marks the byte[] case. Only bit 1 enables the fast path
     * in execute.
     */
    @CompilationFinal private int stateBits;

    private ReadByteNodeGen(SourceNode source) {
        this.sourceNode_ = source;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int stateBitsValue = this.stateBits;
        Object sourceValue = this.sourceNode_.execute(frameValue);
        // A value accepted by the null guard never matches here, so each such call goes through
        // executeAndSpecialize.
        if ((stateBitsValue & 0b10) != 0 /* is-active read(VirtualFrame, byte[]) */ && sourceValue instanceof byte[]) {
            byte[] bytesCast = (byte[]) sourceValue;
            return this.read(frameValue, bytesCast);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, sourceValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object sourceValue) {
        int stateBitsValue = this.stateBits;
        // Checked before the byte[] test, so a value accepted by the guard always takes this
        // branch.
        if (FormatGuards.isNull(sourceValue)) {
            this.stateBits = stateBitsValue = stateBitsValue | 0b1 /* add-active read(VirtualFrame, Object) */;
            this.read(frameValue, sourceValue);
            // The overload's result is not used; the node yields null.
            return null;
        } else if (sourceValue instanceof byte[]) {
            byte[] bytesCast = (byte[]) sourceValue;
            this.stateBits = stateBitsValue = stateBitsValue | 0b10 /* add-active read(VirtualFrame, byte[]) */;
            return this.read(frameValue, bytesCast);
        }
        // The exception carries the source child and the value it produced.
        throw new UnsupportedSpecializationException(this, new Node[] {this.sourceNode_}, sourceValue);
    }

    /**
     * UNINITIALIZED at state 0 and MONOMORPHIC when one bit is set (0b01 or 0b10). POLYMORPHIC at
     * 0b11, after both the null case and the byte[] case have been seen.
     */
    @Override
    public NodeCost getCost() {
        int stateBitsValue = this.stateBits;
        if (stateBitsValue == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((stateBitsValue & (stateBitsValue - 1)) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ReadByteNode create(SourceNode source) {
        return new ReadByteNodeGen(source);
    }
}
