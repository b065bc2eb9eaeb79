/*
 * Evaluates the source child and passes the result to the inherited encode method, which requires
 * a byte[]. The only state is a single bit, set the first time a byte[] arrives. After that,
 * execute takes the direct path for each byte[]; any other value goes to executeAndSpecialize,
 * which throws.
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

@GeneratedBy(ReadBERNode.class)
public final class ReadBERNodeGen extends ReadBERNode {

    @Child private SourceNode sourceNode_;

    /**
     * Bit 0 is set once a byte[] has been seen. It is only ever set, never cleared.
     */
    @CompilationFinal private int stateBits;

    private ReadBERNodeGen(SourceNode source) {
        this.sourceNode_ = source;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int stateBitsValue = this.stateBits;
        Object sourceValue = this.sourceNode_.execute(frameValue);
        // Both conditions are needed: a set bit alone does not prove that this call's value is a
        // byte[].
        if (stateBitsValue != 0 && sourceValue instanceof byte[]) {
            byte[] encodedArrayCast = (byte[]) sourceValue;
            return this.encode(frameValue, encodedArrayCast);
        }
        // Invalidates compiled code, since it is about to take a path it did not cover.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, sourceValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object sourceValue) {
        int stateBitsValue = this.stateBits;
        if (sourceValue instanceof byte[]) {
            byte[] encodedArrayCast = (byte[]) sourceValue;
            this.stateBits = stateBitsValue = stateBitsValue | 0b1 /* add-active encode(VirtualFrame, byte[]) */;
            return this.encode(frameValue, encodedArrayCast);
        }
        // For a source value that is not a byte[], the exception names the source child and
        // carries the value it produced.
        throw new UnsupportedSpecializationException(this, new Node[] {this.sourceNode_}, sourceValue);
    }

    /**
     * Only two costs are possible: UNINITIALIZED before the first byte[] and MONOMORPHIC after it.
     */
    @Override
    public NodeCost getCost() {
        int stateBitsValue = this.stateBits;
        if (stateBitsValue == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    public static ReadBERNode create(SourceNode source) {
        return new ReadBERNodeGen(source);
    }
}
