/*
 * Evaluates the array child and, when it yields a RubyArray, passes it to readInBounds with a
 * copy-on-write node and an empty-array condition profile; from and to go to the superclass
 * constructor. There is a single way: the first call that sees a RubyArray creates the node and
 * profile and sets the state bit. Any value that is not a RubyArray ends in
 * UnsupportedSpecializationException.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyNode;

@GeneratedBy(ArraySliceNode.class)
public final class ArraySliceNodeGen extends ArraySliceNode {

    /**
     * Child whose result is the receiver; execute evaluates it once per call, before the state
     * check.
     */
    @Child private RubyNode array;
    @CompilationFinal private volatile int specializationState_;
    @Child private ArrayCopyOnWriteNode cowNode;
    /**
     * Written together with cowNode before the volatile state bit, so execute never sees a nonzero
     * state while these are unset.
     */
    @CompilationFinal private ConditionProfile emptyArrayProfile;

    private ArraySliceNodeGen(int from, int to, RubyNode array) {
        super(from, to);
        this.array = array;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = this.specializationState_;
        Object arrayValue_ = this.array.execute(frameValue);
        // A value that is not a RubyArray fails here even after specialization and deoptimizes
        // into executeAndSpecialize, which throws.
        if (state_ != 0 /* is-active readInBounds(RubyArray, ArrayCopyOnWriteNode, ConditionProfile) */ && arrayValue_ instanceof RubyArray) {
            RubyArray arrayValue__ = (RubyArray) arrayValue_;
            return readInBounds(arrayValue__, cowNode, emptyArrayProfile);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arrayValue_);
    }

    private RubyArray executeAndSpecialize(Object arrayValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state_ = specializationState_;

            if (arrayValue instanceof RubyArray) {
                RubyArray arrayValue_ = (RubyArray) arrayValue;
                this.cowNode = super.insert(ArrayCopyOnWriteNode.create());
                this.emptyArrayProfile = ConditionProfile.create();
                this.specializationState_ = state_ = state_ | 0b1 /* add-active readInBounds(RubyArray, ArrayCopyOnWriteNode, ConditionProfile) */;
                lock.unlock();
                hasLock = false;
                return readInBounds(arrayValue_, cowNode, emptyArrayProfile);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.array}, new Object[] {arrayValue});
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // The state holds a single bit, so any nonzero value means the one way is active.
        int state_ = this.specializationState_;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static ArraySliceNode create(int from, int to, RubyNode array) {
        return new ArraySliceNodeGen(from, to, array);
    }
}
