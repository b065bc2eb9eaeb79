/*
 * Sends a child's value to one of two handlers: toS for RubyString values, and toSFallback, which
 * also receives a DispatchNode, for every other value. A bit field records which handlers have
 * been seen. execute calls the active ones directly and otherwise drops to the interpreter, where
 * executeAndSpecialize enables the matching handler under the node lock. getCost reports the
 * node's cost from the same bits.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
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

@GeneratedBy(ToSNode.class)
public final class ToSNodeGen extends ToSNode {

    @Child private RubyNode value;
    /**
     * Bit 0b1 marks toS as active and bit 0b10 marks toSFallback; bits are only ever added, so a
     * node that has seen both kinds of value keeps both paths.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    @Child private DispatchNode toSFallbackCallToSNode;

    private ToSNodeGen(RubyNode value) {
        this.value = value;
    }

    @Override
    public java.lang.Object execute(VirtualFrame frameValue) {
        int state = specializationState;
        Object value__ = value.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active toS(RubyString) */ && value__ instanceof RubyString) {
            RubyString value_ = (RubyString) value__;
            return toS(value_);
        }
        if ((state & 0b10) != 0 /* is-active toSFallback(VirtualFrame, Object, DispatchNode) */) {
            if (!(RubyGuards.isRubyString(value__))) {
                return toSFallback(frameValue, value__, toSFallbackCallToSNode);
            }
        }
        // Reached on the first call or when no active handler fits the value; compiled code that
        // assumed the current state is invalidated before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value__);
    }

    private RubyString executeAndSpecialize(VirtualFrame frameValue, Object value__) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = specializationState;
        try {
            if (value__ instanceof RubyString) {
                RubyString value_ = (RubyString) value__;
                this.specializationState = state = state | 0b1 /* add-active toS(RubyString) */;
                // The lock is released before the handler runs, so the conversion does not hold
                // it; hasLock tells the finally block that the lock is already free.
                lock.unlock();
                hasLock = false;
                return toS(value_);
            }
            // A value for which isRubyString is true but that is not a RubyString instance fits
            // neither guard, so it is rejected rather than sent to the fallback.
            if (RubyGuards.isRubyString(value__)) {
                throw new UnsupportedSpecializationException(this, new Node[] {this.value}, value__);
            } else {
                // The dispatch node is inserted before the bit is set, so the fast path in execute
                // never sees bit 0b10 while this field is still null.
                this.toSFallbackCallToSNode = super.insert((DispatchNode.create()));
                this.specializationState = state = state | 0b10 /* add-active toSFallback(VirtualFrame, Object, DispatchNode) */;
                lock.unlock();
                hasLock = false;
                return toSFallback(frameValue, value__, toSFallbackCallToSNode);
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
            // state & (state - 1) clears the lowest set bit, so the result is zero only when one
            // handler is active: 0b10 & 0b01 is 0 (monomorphic), while 0b11 & 0b10 is 0b10
            // (polymorphic).
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static ToSNode create(RubyNode value) {
        return new ToSNodeGen(value);
    }

}
