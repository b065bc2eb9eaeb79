/*
 * Converts a RubyDynamicObject to a double through one of two handlers: castNumeric for values
 * that pass isNumeric, and fallback for all others. Each handler that has run sets a bit in
 * state_. executeDouble tries only handlers whose bits are set, and any other value drops to
 * executeAndSpecialize. That method takes the node lock, sets the matching bit, releases the lock
 * and then runs the handler.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyDynamicObject;

@GeneratedBy(NumericToFloatNode.class)
public final class NumericToFloatNodeGen extends NumericToFloatNode {

    /**
     * Bit 0b1 marks castNumeric and bit 0b10 marks fallback. Compiled code treats the field as a
     * constant, so every change first goes through transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    @CompilerDirectives.CompilationFinal private BranchProfile castNumeric_errorProfile_;

    private NumericToFloatNodeGen() {
    }

    /**
     * Returns false only while castNumeric is inactive and the value is numeric. Such a value then
     * skips fallback and forces castNumeric to be added.
     */
    private boolean fallbackGuard_(int state, RubyDynamicObject value) {
        if ((state & 0b1) == 0    /* is-not castNumeric(value, castNumeric_errorProfile_) */ && isNumeric(value)) {
            return false;
        }
        return true;
    }

    @Override
    public double executeDouble(RubyDynamicObject value) {
        int state = state_;
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-active castNumeric(value, castNumeric_errorProfile_) */ && isNumeric(value)) {
                return castNumeric(value, castNumeric_errorProfile_);
            }
            if ((state & 0b10) != 0 /* is-active fallback() */ && fallbackGuard_(state, value)) {
                return fallback(value);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private double executeAndSpecialize(RubyDynamicObject value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            if (isNumeric(value)) {
                // The profile is written before the volatile state_ store, so any thread that sees
                // bit 0b1 also sees a non-null profile.
                this.castNumeric_errorProfile_ = BranchProfile.create();
                state_ = state = state | 0b1 /* add-active castNumeric(value, castNumeric_errorProfile_) */;
                // The lock is dropped before the handler runs, and hasLock tells the finally block
                // whether it still has to release it.
                lock.unlock();
                hasLock = false;
                return castNumeric(value, castNumeric_errorProfile_);
            }
            state_ = state = state | 0b10 /* add-active fallback() */;
            lock.unlock();
            hasLock = false;
            return fallback(value);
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

    public static NumericToFloatNode create() {
        return new NumericToFloatNodeGen();
    }

}
