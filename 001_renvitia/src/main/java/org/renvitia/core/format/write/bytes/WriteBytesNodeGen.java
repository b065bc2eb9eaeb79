/*
 * Writes a byte[] produced by a child node, choosing at run time between a fast path and a slow
 * specializing path. execute evaluates valueNode, and once stateBits is nonzero it calls the
 * inherited write directly for byte[] values. Otherwise it leaves compiled code and goes through
 * executeAndSpecialize, which records the byte[] case and then writes.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;

@GeneratedBy(WriteBytesNode.class)
public final class WriteBytesNodeGen extends WriteBytesNode {

    @Node.Child private FormatNode valueNode;

    /**
     * Bit 0 is set once a byte[] has been seen. Compiled code treats this field as a constant, so
     * changing it needs the invalidation done in execute.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteBytesNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode.execute(frameValue);
        if (state != 0 /* is-active */ && value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            return write(frameValue, valueCasted);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object value) {
        int state = stateBits;
        if (value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            this.stateBits = state = state | 0b1 /* add-active */;
            return write(frameValue, valueCasted);
        }
        // Any value that is not a byte[] has no matching case, so the node, its child and the
        // value are reported in the exception.
        throw new UnsupportedSpecializationException(this, new Node[] {
                this.valueNode
        }, value);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0b0 /* no-active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static WriteBytesNode create(FormatNode value) {
        return new WriteBytesNodeGen(value);
    }

}
