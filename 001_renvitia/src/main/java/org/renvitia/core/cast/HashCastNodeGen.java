/*
 * Evaluates a child node and maps its value through one of eight cases chosen by type: boolean,
 * int-, long- and double-convertible numbers, Nil, RubyBignum, RubyHash, or another
 * RubyDynamicObject. execute replays the cases recorded in state_. On a miss it invalidates
 * compiled code and calls executeAndSpecialize, which takes the first match in that order under
 * the node lock, records its bit (plus an implicit-cast code for numeric cases) and runs it. The
 * general object case also creates a BranchProfile that is passed to cast on every later call.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(HashCastNode.class)
public final class HashCastNodeGen extends HashCastNode {

    @Child private RubyNode child_;
    /**
     * Bits 0–7 mark cases in the order tested in execute. Bits 8–10 hold the int cast code, bits
     * 11–14 the long code and bits 15–16 the double code. It is volatile because it is written
     * under the lock and read without it.
     */
    @CompilationFinal private volatile int state_;
    /**
     * Created when the RubyDynamicObject case is first taken, before its state bit is published,
     * and then shared by every later call on that case.
     */
    @CompilationFinal private BranchProfile cast4_errorProfile_;

    private HashCastNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    protected RubyNode getChild() {
        return child_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // The child runs once, and the same value feeds both the fast checks and specialization.
        Object childValue_ = this.child_.execute(frameValue);
        if ((state & 0b11111111) != 0 /* is-active cast(boolean) || cast(int) || cast(long) || cast(double) || castNil(Nil) || castBignum(RubyBignum) || castHash(RubyHash) || cast(RubyDynamicObject) */) {
            if ((state & 0b00000001) != 0 /* is-state_0 cast(boolean) */ && (childValue_ instanceof Boolean)) {
                // Unboxes Boolean to boolean for the primitive cast overload.
                boolean childValue__ = (boolean) (Boolean) childValue_;
                return cast(childValue__);
            }
            if ((state & 0b00000010) != 0 /* is-state_0 cast(int) */ && RubyTypesGen.isImplicitInteger((state & 0b00000111_00000000) >>> 8, childValue_)) {
                int childValue__ = RubyTypesGen.asImplicitInteger((state & 0b00000111_00000000) >>> 8, childValue_);
                return cast(childValue__);
            }
            // In Java, + binds tighter than >>>, so this shifts by 11; a long code of 5 is stored
            // as 5 << 11 = 10240 and reads back as (10240 & 0b01111000_00000000) >>> 11 = 5.
            if ((state & 0b00000100) != 0 /* is-state_0 cast(long) */ && RubyTypesGen.isImplicitLong((state & 0b01111000_00000000) >>> 8 + 3, childValue_)) {
                long childValue__ = RubyTypesGen.asImplicitLong((state & 0b01111000_00000000) >>> 8 + 3, childValue_);
                return cast(childValue__);
            }
            // The shift is 8 + 3 + 4 = 15, which lines up with the double code in bits 15–16.
            if ((state & 0b00001000) != 0 /* is-state_0 cast(double) */ && RubyTypesGen.isImplicitDouble((state & 0b00000001_10000000_00000000) >>> 8 + 3 + 4, childValue_)) {
                double childValue__ = RubyTypesGen.asImplicitDouble((state & 0b00000001_10000000_00000000) >>> 8 + 3 + 4, childValue_);
                return cast(childValue__);
            }
            if ((state & 0b00010000) != 0 /* is-state_0 castNil(Nil) */ && (childValue_ instanceof Nil)) {
                Nil childValue__ = (Nil) childValue_;
                return castNil(childValue__);
            }
            if ((state & 0b00100000) != 0 /* is-state_0 castBignum(RubyBignum) */ && (childValue_ instanceof RubyBignum)) {
                RubyBignum childValue__ = (RubyBignum) childValue_;
                return castBignum(childValue__);
            }
            if ((state & 0b01000000) != 0 /* is-state_0 castHash(RubyHash) */ && (childValue_ instanceof RubyHash)) {
                RubyHash childValue__ = (RubyHash) childValue_;
                return castHash(childValue__);
            }
            if ((state & 0b10000000) != 0 /* is-state_0 cast(RubyDynamicObject) */ && (childValue_ instanceof RubyDynamicObject)) {
                RubyDynamicObject childValue__ = (RubyDynamicObject) childValue_;
                // Same guard as when the case was added, so any bignum or hash reaching here
                // without its own case matched above falls through to respecialization.
                if (!RubyGuards.isRubyBignum(childValue__) && !RubyGuards.isRubyHash(childValue__)) {
                    return cast(childValue__, this.cast4_errorProfile_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue_);
    }

    private Object executeAndSpecialize(Object childValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        // State is re-read under the lock, so bits set by a thread that specialized first are
        // preserved.
        int state = state_;
        try {
            // Booleans are tested first, and the numeric conversions follow in int, long, double
            // order; the first conversion that accepts the value is the one recorded.
            if (childValue instanceof Boolean) {
                boolean childValue_ = (boolean) (Boolean) childValue;
                state_ = state = state | 0b00000001 /* add-state_0 cast(boolean) */;
                // The lock is dropped before the case body runs, and hasLock is cleared so the
                // finally block does not unlock again.
                lock.unlock();
                hasLock = false;
                return cast(childValue_);
            }
            int intCast0;
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(childValue)) != 0) {
                int childValue_ = RubyTypesGen.asImplicitInteger(intCast0, childValue);
                state = state | (intCast0 << 8);
                state_ = state = state | 0b00000010 /* add-state_0 cast(int) */;
                lock.unlock();
                hasLock = false;
                return cast(childValue_);
            }
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(childValue)) != 0) {
                long childValue_ = RubyTypesGen.asImplicitLong(longCast0, childValue);
                // << 8 + 3 is << 11, placing the code in bits 11–14 just above the int code.
                state = state | (longCast0 << 8 + 3);
                state_ = state = state | 0b00000100 /* add-state_0 cast(long) */;
                lock.unlock();
                hasLock = false;
                return cast(childValue_);
            }
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(childValue)) != 0) {
                double childValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, childValue);
                // << 8 + 3 + 4 is << 15, placing the code in bits 15–16.
                state = state | (doubleCast0 << 8 + 3 + 4);
                state_ = state = state | 0b00001000 /* add-state_0 cast(double) */;
                lock.unlock();
                hasLock = false;
                return cast(childValue_);
            }
            if (childValue instanceof Nil) {
                Nil childValue_ = (Nil) childValue;
                state_ = state = state | 0b00010000 /* add-state_0 castNil(Nil) */;
                lock.unlock();
                hasLock = false;
                return castNil(childValue_);
            }
            // RubyBignum and RubyHash are tested before the general RubyDynamicObject case, so
            // they get their dedicated handlers.
            if (childValue instanceof RubyBignum) {
                RubyBignum childValue_ = (RubyBignum) childValue;
                state_ = state = state | 0b00100000 /* add-state_0 castBignum(RubyBignum) */;
                lock.unlock();
                hasLock = false;
                return castBignum(childValue_);
            }
            if (childValue instanceof RubyHash) {
                RubyHash childValue_ = (RubyHash) childValue;
                state_ = state = state | 0b01000000 /* add-state_0 castHash(RubyHash) */;
                lock.unlock();
                hasLock = false;
                return castHash(childValue_);
            }
            if (childValue instanceof RubyDynamicObject) {
                RubyDynamicObject childValue_ = (RubyDynamicObject) childValue;
                if (!RubyGuards.isRubyBignum(childValue_) && !RubyGuards.isRubyHash(childValue_)) {
                    // The profile is assigned before the volatile state write, so any thread that
                    // later sees bit 7 also sees the profile.
                    this.cast4_errorProfile_ = BranchProfile.create();
                    state_ = state = state | 0b10000000 /* add-state_0 cast(RubyDynamicObject) */;
                    lock.unlock();
                    hasLock = false;
                    return cast(childValue_, this.cast4_errorProfile_);
                }
            }
            // Reached for a value of no listed type, or for a RubyDynamicObject that the bignum or
            // hash guard rejects without it having matched the RubyBignum or RubyHash checks
            // above.
            throw new UnsupportedSpecializationException(this, new Node[] {this.child_}, childValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b11111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Single-bit test over the eight case bits only; the cast-code bits are masked off
            // first.
            if (((state & 0b11111111) & ((state & 0b11111111) - 1)) == 0 /* is-single-state  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static HashCastNode create(RubyNode child) {
        return new HashCastNodeGen(child);
    }
}
