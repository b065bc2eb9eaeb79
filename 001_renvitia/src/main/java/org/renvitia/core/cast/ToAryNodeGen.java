/*
 * Coerces a value to a RubyArray. Values that are already a RubyArray go to coerceRubyArray, and
 * all others go to coerceObject together with a BranchProfile. The node is called with a value
 * through executeToAry, or with a frame through execute, which first evaluates child_. Both entry
 * points use the same bit tests on state_. On a miss they drop to executeAndSpecialize, which sets
 * the bit under the node lock and creates the profile the first time coerceObject is used. It
 * releases the lock before the handler runs.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(ToAryNode.class)
public final class ToAryNodeGen extends ToAryNode {

    @Child private RubyNode child_;
    /**
     * Bit 0b1 marks coerceRubyArray and 0b10 marks coerceObject. The field is volatile because the
     * locked writer and the unlocked fast paths may run on different threads.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Set under the lock before bit 0b10 is published, so it is non-null whenever a fast path
     * calls coerceObject.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile coerceObject_errorProfile_;

    private ToAryNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    public RubyArray executeToAry(Object childValue) {
        int state = state_;
        if ((state & 0b1) != 0 /* is-active coerceRubyArray(arrayValue) */ && childValue instanceof RubyArray) {
            RubyArray arrayValue_ = (RubyArray) childValue;
            return coerceRubyArray(arrayValue_);
        } else if ((state & 0b10) != 0 /* is-active coerceObject(objectValue, coerceObject_errorProfile_) */ && !RubyGuards.isRubyArray(childValue)) {
            return coerceObject(childValue, coerceObject_errorProfile_);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(childValue);
        }
    }

    /**
     * Same dispatch as executeToAry, run after first evaluating child_. The resulting RubyArray is
     * returned as an Object.
     */
    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object childValue = child_.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active coerceRubyArray(arrayValue) */ && childValue instanceof RubyArray) {
            RubyArray arrayValue_ = (RubyArray) childValue;
            return coerceRubyArray(arrayValue_);
        } else if ((state & 0b10) != 0 /* is-active coerceObject(objectValue, coerceObject_errorProfile_) */ && !RubyGuards.isRubyArray(childValue)) {
            return coerceObject(childValue, coerceObject_errorProfile_);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(childValue);
        }
    }

    private RubyArray executeAndSpecialize(Object childValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            if (childValue instanceof RubyArray) {
                RubyArray arrayValue_ = (RubyArray) childValue;
                state_ = state = state | 0b1 /* add-active coerceRubyArray(arrayValue_) */;
                lock.unlock();
                hasLock = false;
                return coerceRubyArray(arrayValue_);
            } else if (!RubyGuards.isRubyArray(childValue)) {
                this.coerceObject_errorProfile_ = BranchProfile.create();
                state_ = state = state | 0b10 /* add-active coerceObject(objectValue, coerceObject_errorProfile_) */;
                lock.unlock();
                hasLock = false;
                return coerceObject(childValue, coerceObject_errorProfile_);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {this.child_}, childValue);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static ToAryNode create(RubyNode child) {
        return new ToAryNodeGen(child);
    }

}
