/*
 * Converts a value to a double through five conversions: implicit int, implicit long, implicit
 * double, boolean and RubyDynamicObject. The low five bits of state_ record the active
 * conversions, and higher bits keep the implicit-cast tags from RubyTypesGen, which the fast path
 * passes back to the isImplicit and asImplicit checks. executeToDouble tries active conversions in
 * order; on a miss it invalidates compiled code and executeAndSpecialize, holding the node's lock,
 * records the conversion and its tag before running it. A value of no listed type raises
 * UnsupportedSpecializationException.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ToFNode.class)
public final class ToFNodeGen extends ToFNode {

    /**
     * Bits 0 to 4 are the conversions; bits 5 to 7 hold the int cast tag, 8 to 11 the long tag and
     * 12 to 13 the double tag. Volatile because the fast path reads it without the lock while
     * specialization writes it under the lock.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Each profile stays null until its conversion is first enabled.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile coerceBoolean_errorProfile_;
    @CompilerDirectives.CompilationFinal private BranchProfile coerceDynamicObject_errorProfile_;

    private ToFNodeGen() {
    }

    @Override
    public double executeToDouble(Object value) {
        int state = this.state_;
        // state >>> 5 & 0b111 extracts the int tag; a value whose type is outside that tag fails
        // here and moves on to later checks or to specialization.
        if ((state & 0b1) != 0 /* is-state_0 coerceInt(int) */ && RubyTypesGen.isImplicitInteger(state >>> 5 & 0b111, value)) {
            int valueCast0 = RubyTypesGen.asImplicitInteger(state >>> 5 & 0b111, value);
            return this.coerceInt(valueCast0);
        }
        if ((state & 0b10) != 0 /* is-state_0 coerceLong(long) */ && RubyTypesGen.isImplicitLong(state >>> 8 & 0b1111, value)) {
            long valueCast1 = RubyTypesGen.asImplicitLong(state >>> 8 & 0b1111, value);
            return this.coerceLong(valueCast1);
        }
        if ((state & 0b100) != 0 /* is-state_0 coerceDouble(double) */ && RubyTypesGen.isImplicitDouble(state >>> 12 & 0b11, value)) {
            double valueCast2 = RubyTypesGen.asImplicitDouble(state >>> 12 & 0b11, value);
            return this.coerceDouble(valueCast2);
        }
        if ((state & 0b1000) != 0 /* is-state_0 coerceBoolean(boolean, BranchProfile) */ && value instanceof Boolean) {
            boolean valueCast3 = (boolean) value;
            return this.coerceBoolean(valueCast3, this.coerceBoolean_errorProfile_);
        }
        if ((state & 0b10000) != 0 /* is-state_0 coerceDynamicObject(RubyDynamicObject, BranchProfile) */ && value instanceof RubyDynamicObject) {
            RubyDynamicObject valueCast4 = (RubyDynamicObject) value;
            return this.coerceDynamicObject(valueCast4, this.coerceDynamicObject_errorProfile_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private double executeAndSpecialize(Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.state_;
            int typesCast0;
            // A nonzero tag means the value can be taken as an int. Int is tried before long and
            // double, so a value several implicit casts accept takes the first.
            if ((typesCast0 = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int valueCast0 = RubyTypesGen.asImplicitInteger(typesCast0, value);
                // ORing keeps tags seen earlier, so the node goes on accepting every source type
                // it has already met.
                state = state | typesCast0 << 5;
                this.state_ = state = state | 0b1 /* add-state_0 coerceInt(int) */;
                // The lock is released before the conversion runs, and clearing hasLock keeps the
                // finally block from unlocking a second time.
                lock.unlock();
                hasLock = false;
                return this.coerceInt(valueCast0);
            }
            if ((typesCast0 = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueCast1 = RubyTypesGen.asImplicitLong(typesCast0, value);
                state = state | typesCast0 << 8;
                this.state_ = state = state | 0b10 /* add-state_0 coerceLong(long) */;
                lock.unlock();
                hasLock = false;
                return this.coerceLong(valueCast1);
            }
            if ((typesCast0 = RubyTypesGen.specializeImplicitDouble(value)) != 0) {
                double valueCast2 = RubyTypesGen.asImplicitDouble(typesCast0, value);
                state = state | typesCast0 << 12;
                this.state_ = state = state | 0b100 /* add-state_0 coerceDouble(double) */;
                lock.unlock();
                hasLock = false;
                return this.coerceDouble(valueCast2);
            }
            if (value instanceof Boolean) {
                boolean valueCast3 = (boolean) value;
                // Stored before the volatile state write that publishes the bit, so a thread that
                // sees the bit also sees the profile.
                coerceBoolean_errorProfile_ = BranchProfile.create();
                this.state_ = state = state | 0b1000 /* add-state_0 coerceBoolean(boolean, BranchProfile) */;
                lock.unlock();
                hasLock = false;
                return this.coerceBoolean(valueCast3, coerceBoolean_errorProfile_);
            }
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject valueCast4 = (RubyDynamicObject) value;
                coerceDynamicObject_errorProfile_ = BranchProfile.create();
                this.state_ = state = state | 0b10000 /* add-state_0 coerceDynamicObject(RubyDynamicObject, BranchProfile) */;
                lock.unlock();
                hasLock = false;
                return this.coerceDynamicObject(valueCast4, coerceDynamicObject_errorProfile_);
            }
            // This node has no child node, hence the single null entry.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_;
        // Masking with 0b11111 ignores the cast-tag bits, which are not conversions.
        if ((state & 0b11111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0 /* is-single-state_0 */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ToFNode create() {
        return new ToFNodeGen();
    }
}
