/*
 * Writes a value into one frame slot, choosing among boolean, int, long, double and object stores
 * by the value's runtime type and by what the slot's kind check allows. specializationState keeps
 * which stores are active in its low five bits. Above them it keeps the implicit-cast codes that
 * RubyTypesGen chose for int, long and double. specializationExclude records stores that are ruled
 * out for good. executeWrite tries each active store in turn; when none applies it drops to the
 * interpreter and calls executeAndSpecialize, which picks a store under the node lock, updates the
 * bits and performs the write.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WriteFrameSlotNode.class)
@SuppressWarnings("unused")
public final class WriteFrameSlotNodeGen extends WriteFrameSlotNode {

    /**
     * Bits 0-4 mark the boolean, integer, long, double and object stores as active. Bits 5-7, 8-11
     * and 12-13 hold the implicit-cast codes for integer, long and double, read back by shifting
     * right 5, 8 and 12.
     */
    @CompilerDirectives.CompilationFinal private int specializationState;

    /**
     * Bits 0-3 mark the boolean, integer, long and double stores as excluded. All four are set
     * together once the object store takes over, so the node never returns to a primitive store.
     */
    @CompilerDirectives.CompilationFinal private int specializationExclude;

    private WriteFrameSlotNodeGen(FrameSlot frameSlot) {
        super(frameSlot);
    }

    @Override
    public Object executeWrite(Frame frameValue, Object v) {
        int state = this.specializationState;
        if ((state & 0b11111) != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-state_0 boolean */ && v instanceof Boolean) {
                boolean vBoolean = (boolean) (Boolean) v;
                // A value of the right type still falls through to the next store when the slot's
                // kind check fails. It reaches specialization only if every active store passes it
                // over.
                if (checkBooleanKind(frameValue)) {
                    return writeBoolean(frameValue, vBoolean);
                }
            }
            // The cast code saved at specialization time is passed back, so the type check and the
            // conversion use the cast that was chosen then.
            if ((state & 0b10) != 0 /* is-state_0 integer */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, v)) {
                int vInteger = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, v);
                if (checkIntegerKind(frameValue)) {
                    return writeInteger(frameValue, vInteger);
                }
            }
            if ((state & 0b100) != 0 /* is-state_0 long */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, v)) {
                long vLong = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, v);
                if (checkLongKind(frameValue)) {
                    return writeLong(frameValue, vLong);
                }
            }
            if ((state & 0b1000) != 0 /* is-state_0 double */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, v)) {
                double vDouble = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, v);
                if (checkDoubleKind(frameValue)) {
                    return writeDouble(frameValue, vDouble);
                }
            }
            if ((state & 0b10000) != 0 /* is-state_0 object */) {
                if (checkObjectKind(frameValue)) {
                    return writeObject(frameValue, v);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, v);
    }

    private Object executeAndSpecialize(Frame frameValue, Object vStatic) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = specializationState;
            int exclude = specializationExclude;
            // Stores are tried in the order boolean, integer, long, double, object. The first
            // whose type test and kind check both pass is activated, and its bits are ORed into
            // the state.
            if ((exclude & 0b1) == 0 /* is-not-excluded */ && (vStatic instanceof Boolean)) {
                boolean vBoolean = (boolean) (Boolean) vStatic;
                if (checkBooleanKind(frameValue)) {
                    state = state | 0b1 /* add-active state_0 boolean */;
                    this.specializationState = state;
                    // The lock is released before the write, so the slot store runs outside it.
                    // hasLock tells the finally block not to unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return writeBoolean(frameValue, vBoolean);
                }
            }
            if ((exclude & 0b10) == 0 /* is-not-excluded */) {
                // A zero result means the value has no implicit conversion to int. A nonzero code
                // is used for the cast and is also saved at bits 5-7.
                int typeIntegerCast = RubyTypesGen.specializeImplicitInteger(vStatic);
                if (typeIntegerCast != 0) {
                    int vInteger = RubyTypesGen.asImplicitInteger(typeIntegerCast, vStatic);
                    if (checkIntegerKind(frameValue)) {
                        state = state | typeIntegerCast << 5 /* set-implicit-state_0 integer fromInteger */;
                        state = state | 0b10 /* add-active state_0 integer */;
                        this.specializationState = state;
                        lock.unlock();
                        hasLock = false;
                        return writeInteger(frameValue, vInteger);
                    }
                }
            }
            if ((exclude & 0b100) == 0 /* is-not-excluded */) {
                int typeLongCast = RubyTypesGen.specializeImplicitLong(vStatic);
                if (typeLongCast != 0) {
                    long vLong = RubyTypesGen.asImplicitLong(typeLongCast, vStatic);
                    if (checkLongKind(frameValue)) {
                        state = state | typeLongCast << 8 /* set-implicit-state_0 long fromLong */;
                        state = state | 0b100 /* add-active state_0 long */;
                        this.specializationState = state;
                        lock.unlock();
                        hasLock = false;
                        return writeLong(frameValue, vLong);
                    }
                }
            }
            if ((exclude & 0b1000) == 0 /* is-not-excluded */) {
                int typeDoubleCast = RubyTypesGen.specializeImplicitDouble(vStatic);
                if (typeDoubleCast != 0) {
                    double vDouble = RubyTypesGen.asImplicitDouble(typeDoubleCast, vStatic);
                    if (checkDoubleKind(frameValue)) {
                        state = state | typeDoubleCast << 12 /* set-implicit-state_0 double fromDouble */;
                        state = state | 0b1000 /* add-active state_0 double */;
                        this.specializationState = state;
                        lock.unlock();
                        hasLock = false;
                        return writeDouble(frameValue, vDouble);
                    }
                }
            }
            // Object is the fallback. Choosing it excludes all four primitive stores and clears
            // their active bits with the 0xfffffff0 mask, leaving only object active, so a slot
            // that once needed a generic store stays generic.
            if (checkObjectKind(frameValue)) {
                exclude = exclude | 0b1 /* add-excluded state_0 boolean */;
                exclude = exclude | 0b10 /* add-excluded state_0 integer */;
                exclude = exclude | 0b100 /* add-excluded state_0 long */;
                exclude = exclude | 0b1000 /* add-excluded state_0 double */;
                this.specializationExclude = exclude;
                state = (state & 0xfffffff0) /* remove-active state_0 boolean integer long double */;
                state = state | 0b10000 /* add-active state_0 object */;
                this.specializationState = state;
                lock.unlock();
                hasLock = false;
                return writeObject(frameValue, vStatic);
            }
            // Reached only when even the object kind check fails; the finally block then frees the
            // lock.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, vStatic);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // only the active-specialization bits, not the implicit cast bits
        int state = specializationState & 0b11111;
        // state & (state - 1) clears the lowest set bit, so it is zero only when zero or one store
        // is active. For 0b00100 it gives 0b00100 & 0b00011 = 0, which is monomorphic; for 0b00110
        // it gives 0b00100, which is polymorphic.
        if ((state & (state - 1)) == 0 /* is-single-active */) {
            if (state == 0b0 /* is-state_0 uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static WriteFrameSlotNode create(FrameSlot frameSlot) {
        return new WriteFrameSlotNodeGen(frameSlot);
    }

}
