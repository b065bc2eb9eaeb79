/*
 * Runs the source child and, when its value is an Object[], passes that array to the inherited
 * read method along with the index given at construction. The first run, and any run whose value
 * is not an Object[], leaves compiled code and goes through executeAndSpecialize, which either
 * records the array case in stateBits or throws.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.read.SourceNode;

@GeneratedBy(ReadArgumentIndexValueNode.class)
public final class ReadArgumentIndexValueNodeGen extends ReadArgumentIndexValueNode {

    @Node.Child private SourceNode source;

    /**
     * Bit 0 means the Object[] case has been seen; nothing here clears it, and compiled code
     * treats it as a constant.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private ReadArgumentIndexValueNodeGen(int index, SourceNode source) {
        super(index);
        this.source = source;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        int state = stateBits;
        Object sourceValue_ = this.source.execute(frame);
        if ((state) != 0 && sourceValue_ instanceof Object[]) {
            Object[] sourceValue_check = (Object[]) sourceValue_;
            return read(frame, sourceValue_check);
        } else {
            // Compiled code that was built on the old stateBits is dropped before the state may
            // change.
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
            // Any other value, including null, ends here. This holds even after bit 0 is set,
            // because execute re-enters this method on every miss.
            throw new UnsupportedSpecializationException(this, new Node[] {this.source}, sourceValue);
        }
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        // Only a zero state counts as uninitialized; bit 0 alone gives MONOMORPHIC.
        if (state == 0b0 /* only-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    public static ReadArgumentIndexValueNode create(int index, SourceNode source) {
        return new ReadArgumentIndexValueNodeGen(index, source);
    }

}
