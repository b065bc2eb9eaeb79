/*
 * Coerces a value to a RubyString. A value that already is one goes through coerceRubyString, and
 * any other value goes through coerceObject, which also receives an error profile and a dispatch
 * node. Two entry points share the same selection: execute evaluates the child expression first,
 * while executeToStr takes a value the caller has already computed. Both consult a bit field of
 * active handlers. When no handler fits, both call executeAndSpecialize, which enables the needed
 * handler under the node lock before calling it.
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

import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToStrNode.class)
public final class ToStrNodeGen extends ToStrNode {

    @Child private RubyNode child;
    /**
     * Bit 0b1 enables coerceRubyString and bit 0b10 enables coerceObject; once set, a bit stays
     * set.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    /**
     * Created on the first value that is not a string and kept for the life of the node;
     * coerceObject receives it with every call.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile coerceObjectErrorProfile;
    @Child private DispatchNode coerceObjectToStrNode;

    private ToStrNodeGen(RubyNode child) {
        this.child = child;
    }

    @Override
    public RubyString executeToStr(java.lang.Object child1Value) {
        int state = specializationState;
        if ((state & 0b1) != 0 /* is-active coerceRubyString(RubyString) */ && child1Value instanceof RubyString) {
            RubyString child1Value_ = (RubyString) child1Value;
            return coerceRubyString(child1Value_);
        }
        if ((state & 0b10) != 0 /* is-active coerceObject(Object, BranchProfile, DispatchNode) */) {
            if (!(RubyGuards.isRubyString(child1Value))) {
                return coerceObject(child1Value, coerceObjectErrorProfile, coerceObjectToStrNode);
            }
        }
        // No active handler accepts the value, so compiled code is discarded and the state is
        // extended in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(child1Value);
    }

    @Override
    public java.lang.Object execute(VirtualFrame frameValue) {
        int state = specializationState;
        Object child1Value = child.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active coerceRubyString(RubyString) */ && child1Value instanceof RubyString) {
            RubyString child1Value_ = (RubyString) child1Value;
            return coerceRubyString(child1Value_);
        }
        if ((state & 0b10) != 0 /* is-active coerceObject(Object, BranchProfile, DispatchNode) */) {
            if (!(RubyGuards.isRubyString(child1Value))) {
                return coerceObject(child1Value, coerceObjectErrorProfile, coerceObjectToStrNode);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(child1Value);
    }

    private RubyString executeAndSpecialize(Object child1Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = specializationState;
        try {
            if (child1Value instanceof RubyString) {
                RubyString child1Value_ = (RubyString) child1Value;
                this.specializationState = state = state | 0b1 /* add-active coerceRubyString(RubyString) */;
                // Unlocking before the call keeps the coercion itself outside the lock; the
                // finally block unlocks only if this step was not reached.
                lock.unlock();
                hasLock = false;
                return coerceRubyString(child1Value_);
            }
            // isRubyString can be true for a value that failed the instanceof test above; such a
            // value matches neither guard and raises UnsupportedSpecializationException naming the
            // child node.
            if (RubyGuards.isRubyString(child1Value)) {
                throw new UnsupportedSpecializationException(this, new Node[] {this.child}, child1Value);
            } else {
                // Both helpers are stored before bit 0b10 is published, because both fast paths
                // pass them to coerceObject as soon as they see that bit.
                this.coerceObjectErrorProfile = BranchProfile.create();
                this.coerceObjectToStrNode = super.insert((DispatchNode.create()));
                this.specializationState = state = state | 0b10 /* add-active coerceObject(Object, BranchProfile, DispatchNode) */;
                lock.unlock();
                hasLock = false;
                return coerceObject(child1Value, coerceObjectErrorProfile, coerceObjectToStrNode);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A zero result after clearing the lowest set bit means exactly one handler is active,
            // for example 0b01; 0b11 leaves 0b10 and counts as polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static ToStrNode create(RubyNode child) {
        return new ToStrNodeGen(child);
    }

}
