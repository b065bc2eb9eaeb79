/*
 * Runs the source child and, when its value is an Object[], passes it to the inherited read method
 * along with the key given at construction. The first run, and any run whose value is not an
 * array, drops compiled code and goes through executeAndSpecialize, which sets bit 0 of stateBits
 * and reads, or throws.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.read.SourceNode;

@GeneratedBy(ReadHashValueNode.class)
public final class ReadHashValueNodeGen extends ReadHashValueNode {

    @Node.Child private SourceNode source;

    /**
     * Bit 0 marks the Object[] case as seen; it is compilation-final and nothing here clears it.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private ReadHashValueNodeGen(Object key, SourceNode source) {
        super(key);
        this.source = source;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        int state = stateBits;
        Object sourceValue_ = this.source.execute(frame);
        // Both the state bit and the type check must pass; a set bit alone does not let a
        // non-array value through.
        if ((state) != 0 && sourceValue_ instanceof Object[]) {
            Object[] sourceValue_check = (Object[]) sourceValue_;
            return read(frame, sourceValue_check);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frame, sourceValue_);
        }
    }

    private Object executeAndSpecialize(VirtualFrame frame, Object sourceValue) {
        int state = stateBits;
        if (sourceValue instanceof Object[]) {
            Object[] sourceValue_ = (Object[]) sourceValue;
            this.stateBits = state = state | 0b1;
            return read(frame, sourceValue_);
        } else {
            // Null or any non-array value ends here, on the first run or on any later one.
            throw new UnsupportedSpecializationException(this, new Node[] {this.source}, sourceValue);
        }
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        // A zero state is uninitialized; otherwise the node handles only the array case and
        // reports MONOMORPHIC.
        if (state == 0b0 /* only-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    public static ReadHashValueNode create(Object key, SourceNode source) {
        return new ReadHashValueNodeGen(key, source);
    }

}
