/*
 * Evaluates the source child and hands the resulting byte[] to the inherited read method. count is
 * passed through to the superclass. One state bit records that a byte[] has been seen. A value of
 * any other type makes executeAndSpecialize throw UnsupportedSpecializationException, so nothing
 * but a byte[] ever reaches read.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.read.SourceNode;

@GeneratedBy(ReadBase64StringNode.class)
public final class ReadBase64StringNodeGen extends ReadBase64StringNode {

    @Child private SourceNode sourceNode_;

    /**
     * Bit 0 is set after the first byte[] and is never cleared. It is not volatile, and no lock
     * guards it, because setting one bit twice gives the same result.
     */
    @CompilationFinal private int stateBits;

    private ReadBase64StringNodeGen(int count, SourceNode source) {
        super(count);
        this.sourceNode_ = source;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int stateBitsValue = this.stateBits;
        Object sourceValue = this.sourceNode_.execute(frameValue);
        // Fast path; it needs both the bit and a byte[] value.
        if (stateBitsValue != 0 && sourceValue instanceof byte[]) {
            byte[] bytesCast = (byte[]) sourceValue;
            return this.read(frameValue, bytesCast);
        }
        // Drops compiled code before the state bit is written.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, sourceValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object sourceValue) {
        int stateBitsValue = this.stateBits;
        // The cast is safe because of the instanceof check; a non-array value is rejected below.
        if (sourceValue instanceof byte[]) {
            byte[] bytesCast = (byte[]) sourceValue;
            this.stateBits = stateBitsValue = stateBitsValue | 0b1 /* add-active read(VirtualFrame, byte[]) */;
            return this.read(frameValue, bytesCast);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.sourceNode_}, sourceValue);
    }

    /**
     * MONOMORPHIC once the one specialization is active, UNINITIALIZED before that.
     */
    @Override
    public NodeCost getCost() {
        int stateBitsValue = this.stateBits;
        if (stateBitsValue == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    public static ReadBase64StringNode create(int count, SourceNode source) {
        return new ReadBase64StringNodeGen(count, source);
    }
}
