/*
 * Evaluates the source child and turns the value into a RubyString through the inherited read
 * methods, which take several read and trim flags. A value accepted by FormatGuards.isNull is
 * handled by a read overload that receives the raw value, and the result is null. A byte[] is read
 * with a StringNodes.MakeStringNode child that is created the first time that case is specialized.
 * Any other value throws UnsupportedSpecializationException. State changes and the child insertion
 * happen under the node lock.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;

@GeneratedBy(ReadBinaryStringNode.class)
public final class ReadBinaryStringNodeGen extends ReadBinaryStringNode {

    @Child private SourceNode sourceNode_;

    /**
     * Bit 0 means the null case has been seen and bit 1 means the byte[] case has been seen.
     * Volatile because it is written under the lock and read without it.
     */
    @CompilationFinal private volatile int stateBits;

    /**
     * Set only in the byte[] branch of executeAndSpecialize. The fast path uses it only once bit 1
     * is set, after it has been assigned.
     */
    @Child private StringNodes.MakeStringNode makeStringNode;

    private ReadBinaryStringNodeGen(boolean readToEnd, boolean readToNull, int count, boolean trimTrailingSpaces, boolean trimTrailingNulls, boolean trimToFirstNull, SourceNode source) {
        super(readToEnd, readToNull, count, trimTrailingSpaces, trimTrailingNulls, trimToFirstNull);
        this.sourceNode_ = source;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int stateBitsValue = this.stateBits;
        Object sourceValue = this.sourceNode_.execute(frameValue);
        // Only the byte[] case has a fast path. A value accepted by the null guard passes through
        // executeAndSpecialize on every call.
        if ((stateBitsValue & 0b10) != 0 /* is-active read(VirtualFrame, byte[], StringNodes.MakeStringNode) */ && sourceValue instanceof byte[]) {
            byte[] bytesCast = (byte[]) sourceValue;
            return this.read(frameValue, bytesCast, this.makeStringNode);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, sourceValue);
    }

    /**
     * The null guard is tested before the type check. Any value it accepts takes the first branch,
     * even a byte[].
     */
    private RubyString executeAndSpecialize(VirtualFrame frameValue, Object sourceValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBitsValue = this.stateBits;
            if (FormatGuards.isNull(sourceValue)) {
                this.stateBits = stateBitsValue = stateBitsValue | 0b1 /* add-active read(VirtualFrame, Object) */;
                lock.unlock();
                hasLock = false;
                // Whatever this overload produces is discarded; the caller receives null.
                this.read(frameValue, sourceValue);
                return null;
            } else {
                if (!(sourceValue instanceof byte[])) {
                    // The lock is still held here, and the outer finally releases it as the
                    // exception propagates.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.sourceNode_}, sourceValue);
                }
                byte[] bytesCast = (byte[]) sourceValue;
                {
                    // The child is inserted so that it is adopted into the tree; bit 1 is set only
                    // after this, so the fast path never sees a null child.
                    this.makeStringNode = super.insert((StringNodes.MakeStringNode.create()));
                    this.stateBits = stateBitsValue = stateBitsValue | 0b10 /* add-active read(VirtualFrame, byte[], StringNodes.MakeStringNode) */;
                }
                // Unlocks before read, so the string is built without the lock held.
                lock.unlock();
                hasLock = false;
                return this.read(frameValue, bytesCast, this.makeStringNode);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Returns MONOMORPHIC when only one of the two cases has been seen and POLYMORPHIC when both
     * have (state 0b11).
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

    public static ReadBinaryStringNode create(boolean readToEnd, boolean readToNull, int count, boolean trimTrailingSpaces, boolean trimTrailingNulls, boolean trimToFirstNull, SourceNode source) {
        return new ReadBinaryStringNodeGen(readToEnd, readToNull, count, trimTrailingSpaces, trimTrailingNulls, trimToFirstNull, source);
    }
}
