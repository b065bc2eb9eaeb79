/*
 * Turns a child's value into a RubyString path using one of two ToPathNode routines:
 * coerceRubyString for a RubyString, and coerceObject with a dispatch node for anything RubyGuards
 * does not class as a Ruby string. state_ bit 0 and bit 1 mark which routine is active. execute
 * tries the active routines in that order and otherwise specializes under the node lock.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToPathNode.class)
public final class ToPathNodeGen extends ToPathNode {

    @Child private RubyNode child_;

    @CompilationFinal private volatile int state_;

    /**
     * Null until coerceObject is first activated; it is then adopted with insert and passed to
     * every coerceObject call.
     */
    @Child private DispatchNode coerceObject_toPathNode_;

    private ToPathNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Read once so both checks see the same snapshot.
        int state_ = this.state_;
        Object childValue_ = this.child_.execute(frameValue);

        if ((state_ & 0b1) != 0 /* is-active coerceRubyString(RubyString) */ && (childValue_ instanceof RubyString)) {
            RubyString childValue__ = (RubyString) childValue_;
            return coerceRubyString(childValue__);
        }
        // The string guard keeps RubyString values on coerceRubyString, even when that routine is
        // not yet active.
        if ((state_ & 0b10) != 0 /* is-active coerceObject(Object) */) {
            if (!(RubyGuards.isRubyString(childValue_))) {
                return coerceObject(childValue_, this.coerceObject_toPathNode_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue_);
    }

    /**
     * Checks the string case before the general object case. The lock is released before either
     * routine runs, and hasLock makes the finally block unlock only on the throw path.
     */
    private RubyString executeAndSpecialize(Object childValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = this.state_;
        try {
            if ((childValue instanceof RubyString)) {
                RubyString childValue_;
                childValue_ = (RubyString) childValue;

                this.state_ = state = state | 0b1 /* set-active coerceRubyString(RubyString) */;
                lock.unlock();
                hasLock = false;
                return coerceRubyString(childValue_);
            }
            if (!(RubyGuards.isRubyString(childValue))) {
                this.coerceObject_toPathNode_ = (DispatchNode) super.insert((DispatchNode.create()));

                this.state_ = state = state | 0b10 /* set-active coerceObject(Object) */;
                lock.unlock();
                hasLock = false;
                return coerceObject(childValue, this.coerceObject_toPathNode_);
            }
            // Reached only when the value is neither an instance of RubyString nor rejected by
            // isRubyString.
            throw new UnsupportedSpecializationException(this, new Node[] {this.child_}, childValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_;
        // With no implicit-cast bits, the whole state is counted: 0b01 or 0b10 is MONOMORPHIC, and
        // 0b11 is POLYMORPHIC.
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if (Integer.bitCount(state) <= 1) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static ToPathNode create(RubyNode child) {
        return new ToPathNodeGen(child);
    }

}
