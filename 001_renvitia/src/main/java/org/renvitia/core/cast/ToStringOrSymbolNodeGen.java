/*
 * Sends a child's value to one of three handlers: coerceRubySymbol for RubySymbol,
 * coerceRubyString for RubyString, and coerceObject for every other value. coerceObject is also
 * given the frame and an error profile. execute tries the active handlers in that order. If none
 * applies, it leaves compiled code and calls executeAndSpecialize, which turns on the matching
 * handler while holding the node lock. getCost derives the reported cost from how many handlers
 * are on.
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
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(ToStringOrSymbolNode.class)
public final class ToStringOrSymbolNodeGen extends ToStringOrSymbolNode {

    @Child private RubyNode child;
    /**
     * Bit 0b1 is the symbol handler, 0b10 the string handler and 0b100 the generic handler; bits
     * are added but never cleared.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    @CompilerDirectives.CompilationFinal private BranchProfile coerceObjectErrorProfile;

    private ToStringOrSymbolNodeGen(RubyNode child) {
        this.child = child;
    }

    @Override
    public java.lang.Object execute(VirtualFrame frameValue) {
        int state = specializationState;
        Object child1Value = child.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active coerceRubySymbol(RubySymbol) */ && child1Value instanceof RubySymbol) {
            RubySymbol child1Value_ = (RubySymbol) child1Value;
            return coerceRubySymbol(child1Value_);
        }
        if ((state & 0b10) != 0 /* is-active coerceRubyString(RubyString) */ && child1Value instanceof RubyString) {
            RubyString child1Value_ = (RubyString) child1Value;
            return coerceRubyString(child1Value_);
        }
        // The generic handler excludes both symbols and strings. If only 0b100 is set, a
        // RubySymbol falls through to specialization, which then adds bit 0b1 instead of coercing
        // the symbol generically.
        if ((state & 0b100) != 0 /* is-active coerceObject(VirtualFrame, Object, BranchProfile) */) {
            if (!(RubyGuards.isRubySymbol(child1Value))
                && !(RubyGuards.isRubyString(child1Value))) {
                return coerceObject(frameValue, child1Value, coerceObjectErrorProfile);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, child1Value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object child1Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = specializationState;
        try {
            // The checks run in the same order as in execute, symbol first, so a value reaches the
            // first handler whose type it has.
            if (child1Value instanceof RubySymbol) {
                RubySymbol child1Value_ = (RubySymbol) child1Value;
                this.specializationState = state = state | 0b1 /* add-active coerceRubySymbol(RubySymbol) */;
                lock.unlock();
                hasLock = false;
                return coerceRubySymbol(child1Value_);
            }
            if (child1Value instanceof RubyString) {
                RubyString child1Value_ = (RubyString) child1Value;
                this.specializationState = state = state | 0b10 /* add-active coerceRubyString(RubyString) */;
                lock.unlock();
                hasLock = false;
                return coerceRubyString(child1Value_);
            }
            // If the guard helpers accept a value that failed both instanceof tests above, no
            // handler can take it, so the value is rejected with the child node named.
            if (RubyGuards.isRubySymbol(child1Value)
                || RubyGuards.isRubyString(child1Value)) {
                throw new UnsupportedSpecializationException(this, new Node[] {this.child}, child1Value);
            } else {
                // The profile must exist before bit 0b100 becomes visible, since execute passes it
                // straight to coerceObject.
                this.coerceObjectErrorProfile = BranchProfile.create();
                this.specializationState = state = state | 0b100 /* add-active coerceObject(VirtualFrame, Object, BranchProfile) */;
                lock.unlock();
                hasLock = false;
                return coerceObject(frameValue, child1Value, coerceObjectErrorProfile);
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
            // For example, state 0b101 gives 0b101 & 0b100 = 0b100, which is not zero, so two
            // active handlers report POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static ToStringOrSymbolNode create(RubyNode child) {
        return new ToStringOrSymbolNodeGen(child);
    }

}
