/*
 * Converts a child's value by choosing one of several inherited cast methods from the value's
 * runtime type, and remembers which types have been seen in a single int. Both execute overloads
 * test the active specializations in a fixed order (boolean, int, long, double, bignum, array,
 * nil, other dynamic object) and call the matching cast. A value that matches none goes to
 * executeAndSpecialize, which records the new type under the tree lock and then casts. For the
 * implicit numeric types the state also stores the conversion code RubyTypesGen returned, so later
 * calls convert the same way; getCost reads the same bits.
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
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ArrayCastNode.class)
public final class ArrayCastNodeGen extends ArrayCastNode {

    /**
     * The node whose value is cast; only the frame-based execute evaluates it.
     */
    @Child private RubyNode child;
    /**
     * Bits 0 to 7 each flag one active cast: boolean, int, long, double, bignum, array, nil and
     * other dynamic object, in that order. Bits 8 to 10 hold the implicit int conversion code,
     * bits 11 to 14 the long code and bits 15 and 16 the double code.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    /**
     * Created only when the dynamic object specialization is activated, and stays null until then.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile castErrorProfile;

    private ArrayCastNodeGen(RubyNode child) {
        this.child = child;
    }

    /**
     * nilBehavior goes to the superclass; the one-argument constructor instead uses the
     * superclass's no-argument constructor.
     */
    private ArrayCastNodeGen(SplatCastNode.NilBehavior nilBehavior, RubyNode child) {
        super(nilBehavior);
        this.child = child;
    }

    @Override
    protected RubyNode getChild() {
        return child;
    }

    /**
     * Entry point for a value that was evaluated elsewhere; child is not run here.
     */
    @Override
    public Object execute(Object childValue) {
        int specializationState_ = this.specializationState;
        if ((specializationState_ & 0b1) != 0 /* is-active cast(boolean) */ && childValue instanceof Boolean) {
            boolean booleanChild_ = (boolean) childValue;
            return cast(booleanChild_);
        }
        // The int code is taken from bits 8 to 10 and shifted down, and RubyTypesGen uses it both
        // to test and to convert the value; for example a state of 0x202 has the int flag set and
        // yields (0x202 & 0x700) >>> 8 = 2.
        if ((specializationState_ & 0b10) != 0 /* is-active cast(int) */ && RubyTypesGen.isImplicitInteger((specializationState_ & 0b11100000000) >>> 8, childValue)) {
            int value1Child_ = RubyTypesGen.asImplicitInteger((specializationState_ & 0b11100000000) >>> 8, childValue);
            return cast(value1Child_);
        }
        // Bits 11 to 14 carry the long code; a state of 0x1004 has the long flag set and yields
        // (0x1004 & 0x7800) >>> 11 = 2.
        if ((specializationState_ & 0b100) != 0 /* is-active cast(long) */ && RubyTypesGen.isImplicitLong((specializationState_ & 0b111100000000000) >>> 11, childValue)) {
            long value1Child_ = RubyTypesGen.asImplicitLong((specializationState_ & 0b111100000000000) >>> 11, childValue);
            return cast(value1Child_);
        }
        // The double code occupies only the two bits 15 and 16.
        if ((specializationState_ & 0b1000) != 0 /* is-active cast(double) */ && RubyTypesGen.isImplicitDouble((specializationState_ & 0b11000000000000000) >>> 15, childValue)) {
            double value1Child_ = RubyTypesGen.asImplicitDouble((specializationState_ & 0b11000000000000000) >>> 15, childValue);
            return cast(value1Child_);
        }
        if ((specializationState_ & 0b10000) != 0 /* is-active castBignum(RubyBignum) */ && childValue instanceof RubyBignum) {
            RubyBignum dynamicChild_ = (RubyBignum) childValue;
            return castBignum(dynamicChild_);
        }
        if ((specializationState_ & 0b100000) != 0 /* is-active castArray(RubyArray) */ && childValue instanceof RubyArray) {
            RubyArray dynamicChild_ = (RubyArray) childValue;
            return castArray(dynamicChild_);
        }
        if ((specializationState_ & 0b1000000) != 0 /* is-active cast(Nil) */ && childValue instanceof Nil) {
            Nil nilChild_ = (Nil) childValue;
            return cast(nilChild_);
        }
        if ((specializationState_ & 0b10000000) != 0 /* is-active cast(RubyDynamicObject) */ && childValue instanceof RubyDynamicObject) {
            RubyDynamicObject dynamicChild_ = (RubyDynamicObject) childValue;
            // Bignums and arrays are excluded here so they stay with castBignum and castArray; a
            // value that fails this guard falls through to executeAndSpecialize.
            if (!RubyGuards.isRubyBignum(dynamicChild_) &&
                                !RubyGuards.isRubyArray(dynamicChild_)) {
                return cast(dynamicChild_, castErrorProfile);
            }
        }
        // Reached when no active flag matches, which includes every first call because the state
        // starts at zero.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int specializationState_ = this.specializationState;
        // The child is evaluated once, before the checks, and its value is reused by whichever
        // path runs.
        Object childValue = this.child.execute(frameValue);
        if ((specializationState_ & 0b1) != 0 /* is-active cast(boolean) */ && childValue instanceof Boolean) {
            boolean booleanChild_ = (boolean) childValue;
            return cast(booleanChild_);
        }
        if ((specializationState_ & 0b10) != 0 /* is-active cast(int) */ && RubyTypesGen.isImplicitInteger((specializationState_ & 0b11100000000) >>> 8, childValue)) {
            int value1Child_ = RubyTypesGen.asImplicitInteger((specializationState_ & 0b11100000000) >>> 8, childValue);
            return cast(value1Child_);
        }
        if ((specializationState_ & 0b100) != 0 /* is-active cast(long) */ && RubyTypesGen.isImplicitLong((specializationState_ & 0b111100000000000) >>> 11, childValue)) {
            long value1Child_ = RubyTypesGen.asImplicitLong((specializationState_ & 0b111100000000000) >>> 11, childValue);
            return cast(value1Child_);
        }
        if ((specializationState_ & 0b1000) != 0 /* is-active cast(double) */ && RubyTypesGen.isImplicitDouble((specializationState_ & 0b11000000000000000) >>> 15, childValue)) {
            double value1Child_ = RubyTypesGen.asImplicitDouble((specializationState_ & 0b11000000000000000) >>> 15, childValue);
            return cast(value1Child_);
        }
        if ((specializationState_ & 0b10000) != 0 /* is-active castBignum(RubyBignum) */ && childValue instanceof RubyBignum) {
            RubyBignum dynamicChild_ = (RubyBignum) childValue;
            return castBignum(dynamicChild_);
        }
        if ((specializationState_ & 0b100000) != 0 /* is-active castArray(RubyArray) */ && childValue instanceof RubyArray) {
            RubyArray dynamicChild_ = (RubyArray) childValue;
            return castArray(dynamicChild_);
        }
        if ((specializationState_ & 0b1000000) != 0 /* is-active cast(Nil) */ && childValue instanceof Nil) {
            Nil nilChild_ = (Nil) childValue;
            return cast(nilChild_);
        }
        if ((specializationState_ & 0b10000000) != 0 /* is-active cast(RubyDynamicObject) */ && childValue instanceof RubyDynamicObject) {
            RubyDynamicObject dynamicChild_ = (RubyDynamicObject) childValue;
            if (!RubyGuards.isRubyBignum(dynamicChild_) &&
                                !RubyGuards.isRubyArray(dynamicChild_)) {
                return cast(dynamicChild_, castErrorProfile);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue);
    }

    /**
     * Tries the candidates in the same order as the fast paths and activates the first that fits,
     * so a value accepted by several implicit conversions is recorded only under the earliest:
     * int, then long, then double.
     */
    private Object executeAndSpecialize(Object childValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int specializationState_ = this.specializationState;
            int intCast, longCast, doubleCast;
            if (childValue instanceof Boolean) {
                boolean booleanChild_ = (boolean) childValue;
                // The state is written under the lock, and the lock is released before cast runs
                // so the cast itself never holds it.
                this.specializationState = specializationState_ = specializationState_ | 0b1;
                lock.unlock();
                hasLock = false;
                return cast(booleanChild_);
            } else if ((intCast = RubyTypesGen.specializeImplicitInteger(childValue)) != 0) {
                int value1Child_ = RubyTypesGen.asImplicitInteger(intCast, childValue);
                // The code and the flag are combined in the local and written to the field in one
                // volatile store, so a reader sees both or neither.
                specializationState_ = specializationState_ | (intCast << 8);
                this.specializationState = specializationState_ = specializationState_ | 0b10;
                lock.unlock();
                hasLock = false;
                return cast(value1Child_);
            } else if ((longCast = RubyTypesGen.specializeImplicitLong(childValue)) != 0) {
                long value1Child_ = RubyTypesGen.asImplicitLong(longCast, childValue);
                specializationState_ = specializationState_ | (longCast << 11);
                this.specializationState = specializationState_ = specializationState_ | 0b100;
                lock.unlock();
                hasLock = false;
                return cast(value1Child_);
            } else if ((doubleCast = RubyTypesGen.specializeImplicitDouble(childValue)) != 0) {
                double value1Child_ = RubyTypesGen.asImplicitDouble(doubleCast, childValue);
                specializationState_ = specializationState_ | (doubleCast << 15);
                this.specializationState = specializationState_ = specializationState_ | 0b1000;
                lock.unlock();
                hasLock = false;
                return cast(value1Child_);
            } else if (childValue instanceof RubyBignum) {
                RubyBignum dynamicChild_ = (RubyBignum) childValue;
                this.specializationState = specializationState_ = specializationState_ | 0b10000;
                lock.unlock();
                hasLock = false;
                return castBignum(dynamicChild_);
            } else if (childValue instanceof RubyArray) {
                RubyArray dynamicChild_ = (RubyArray) childValue;
                this.specializationState = specializationState_ = specializationState_ | 0b100000;
                lock.unlock();
                hasLock = false;
                return castArray(dynamicChild_);
            } else if (childValue instanceof Nil) {
                Nil nilChild_ = (Nil) childValue;
                this.specializationState = specializationState_ = specializationState_ | 0b1000000;
                lock.unlock();
                hasLock = false;
                return cast(nilChild_);
            } else if (childValue instanceof RubyDynamicObject) {
                RubyDynamicObject dynamicChild_ = (RubyDynamicObject) childValue;
                if (!RubyGuards.isRubyBignum(dynamicChild_) &&
                                !RubyGuards.isRubyArray(dynamicChild_)) {
                    // The profile is assigned before the flag is published, so a fast path that
                    // sees the flag also finds the profile.
                    this.castErrorProfile = BranchProfile.create();
                    this.specializationState = specializationState_ = specializationState_ | 0b10000000;
                    lock.unlock();
                    hasLock = false;
                    return cast(dynamicChild_, castErrorProfile);
                }
            }
            // Reached when nothing matched, including a dynamic object rejected by the bignum and
            // array guard. The lock is still held here, and the finally block releases it.
            throw new UnsupportedSpecializationException(this, new Node[] {this.child}, childValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        // Only the low eight flag bits count; the conversion codes above them are masked out.
        if ((state & 0xff) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly one
            // flag is set; for 0b101 it gives 0b100, so two active casts report POLYMORPHIC.
            if ((state & 0xff & ((state & 0xff) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Builds a node that takes its nil behavior from the superclass's no-argument constructor.
     */
    public static ArrayCastNode create(RubyNode child) {
        return new ArrayCastNodeGen(child);
    }

    public static ArrayCastNode create(SplatCastNode.NilBehavior nilBehavior, RubyNode child) {
        return new ArrayCastNodeGen(nilBehavior, child);
    }

}
