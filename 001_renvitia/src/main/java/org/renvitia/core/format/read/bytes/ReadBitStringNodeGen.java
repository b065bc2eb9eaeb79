/*
 * Evaluates the source child and passes the byte[] to the inherited read method, which is
 * configured by a byte order, a star flag and a length. One state bit marks that a byte[] has been
 * seen and turns on the direct path. Any other type of value is rejected with
 * UnsupportedSpecializationException, which names the source child.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.nio.ByteOrder;

import org.renvitia.core.format.read.SourceNode;

@GeneratedBy(ReadBitStringNode.class)
public final class ReadBitStringNodeGen extends ReadBitStringNode {

    @Child private SourceNode sourceNode_;

    /**
     * Bit 0 is set on the first byte[]; nothing resets it.
     */
    @CompilationFinal private int stateBits;

    private ReadBitStringNodeGen(ByteOrder byteOrder, boolean star, int length, SourceNode source) {
        super(byteOrder, star, length);
        this.sourceNode_ = source;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int stateBitsValue = this.stateBits;
        Object sourceValue = this.sourceNode_.execute(frameValue);
        // Both conditions must hold; a value of another type drops to executeAndSpecialize, which
        // throws.
        if (stateBitsValue != 0 && sourceValue instanceof byte[]) {
            byte[] bytesCast = (byte[]) sourceValue;
            return this.read(frameValue, bytesCast);
        }
        // Compiled code is invalidated before the state is changed or the value is rejected.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, sourceValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object sourceValue) {
        int stateBitsValue = this.stateBits;
        if (sourceValue instanceof byte[]) {
            byte[] bytesCast = (byte[]) sourceValue;
            // The bit is set before read runs, so it stays set even if read throws.
            this.stateBits = stateBitsValue = stateBitsValue | 0b1 /* add-active read(VirtualFrame, byte[]) */;
            return this.read(frameValue, bytesCast);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.sourceNode_}, sourceValue);
    }

    /**
     * Reports UNINITIALIZED until the first byte[] and MONOMORPHIC from then on.
     */
    @Override
    public NodeCost getCost() {
        int stateBitsValue = this.stateBits;
        if (stateBitsValue == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    public static ReadBitStringNode create(ByteOrder byteOrder, boolean star, int length, SourceNode source) {
        return new ReadBitStringNodeGen(byteOrder, star, length, source);
    }
}
