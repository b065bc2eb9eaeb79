/*
 * Normalizes a value to a Ruby integer using four routines inherited from ToRubyIntegerNode:
 * coerceInt, coerceLong, coerceRubyBignum, and coerceObject, which dispatches for anything
 * RubyGuards does not class as a Ruby integer. In state_, bits 0-3 mark active routines, and bits
 * 4-6 and 7-10 hold the implicit-cast codes RubyTypesGen returned for int and long. Both execute
 * methods test the active routines in that order. If none accepts the value, they leave compiled
 * code and let executeAndSpecialize choose a routine under the node lock. Bits are only ORed in,
 * so once a routine is active it stays active.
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

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToRubyIntegerNode.class)
public final class ToRubyIntegerNodeGen extends ToRubyIntegerNode {

    /**
     * Evaluated only by execute(VirtualFrame); execute(Object) works on a value its caller
     * supplies.
     */
    @Child private RubyNode child_;

    /**
     * Volatile for reads outside the lock, and CompilationFinal, so compiled code must be
     * invalidated before the state changes.
     */
    @CompilationFinal private volatile int state_;

    /**
     * Null until coerceObject is first activated; it is then adopted with insert.
     */
    @Child private DispatchNode coerceObject_toIntNode_;

    private ToRubyIntegerNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    public Object execute(Object childValue) {
        // Read once so every check in this call uses one snapshot.
        int state_ = this.state_;
        // Example: a stored int code of 3 sits as 3 << 4 = 0b110000, and masking with 0b1110000
        // then shifting right by 4 yields 3 again.
        if ((state_ & 0b1) != 0 /* is-active coerceInt(int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-bits coerceInt(int) */, childValue)) {
            int childValue_ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-bits coerceInt(int) */, childValue);
            return coerceInt(childValue_);
        }
        // The long code uses bits 7-10; code 5, for instance, is stored as 5 << 7 = 0b1010000000.
        if ((state_ & 0b10) != 0 /* is-active coerceLong(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110000000) >>> 7 /* extract-bits coerceLong(long) */, childValue)) {
            long childValue_ = RubyTypesGen.asImplicitLong((state_ & 0b11110000000) >>> 7 /* extract-bits coerceLong(long) */, childValue);
            return coerceLong(childValue_);
        }
        if ((state_ & 0b100) != 0 /* is-active coerceRubyBignum(RubyBignum) */ && (childValue instanceof RubyBignum)) {
            RubyBignum childValue_ = (RubyBignum) childValue;
            return coerceRubyBignum(childValue_);
        }
        // The integer guard keeps Ruby integers off the dispatch path, even when their own
        // routines are not yet active.
        if ((state_ & 0b1000) != 0 /* is-active coerceObject(Object) */) {
            if (!(RubyGuards.isRubyInteger(childValue))) {
                return coerceObject(childValue, this.coerceObject_toIntNode_);
            }
        }
        // state_ is about to change, so compiled code built on the old value is discarded first.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue);
    }

    /**
     * Evaluates the child and then runs the same check chain as execute(Object).
     */
    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = this.state_;
        Object childValue_ = this.child_.execute(frameValue);

        if ((state_ & 0b1) != 0 /* is-active coerceInt(int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-bits coerceInt(int) */, childValue_)) {
            int childValue__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-bits coerceInt(int) */, childValue_);
            return coerceInt(childValue__);
        }
        if ((state_ & 0b10) != 0 /* is-active coerceLong(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110000000) >>> 7 /* extract-bits coerceLong(long) */, childValue_)) {
            long childValue__ = RubyTypesGen.asImplicitLong((state_ & 0b11110000000) >>> 7 /* extract-bits coerceLong(long) */, childValue_);
            return coerceLong(childValue__);
        }
        if ((state_ & 0b100) != 0 /* is-active coerceRubyBignum(RubyBignum) */ && (childValue_ instanceof RubyBignum)) {
            RubyBignum childValue__ = (RubyBignum) childValue_;
            return coerceRubyBignum(childValue__);
        }
        if ((state_ & 0b1000) != 0 /* is-active coerceObject(Object) */) {
            if (!(RubyGuards.isRubyInteger(childValue_))) {
                return coerceObject(childValue_, this.coerceObject_toIntNode_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue_);
    }

    /**
     * Tests int, then long, then Bignum, then any non-integer object. A value accepted by an
     * earlier test never activates a later routine. hasLock lets the finally block unlock only on
     * the throw path.
     */
    private Object executeAndSpecialize(Object childValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = this.state_;
        try {
            int assignedSpecializeImplicitInteger0;
            // Zero means no implicit int conversion applies; a nonzero result is the code to
            // record.
            if ((assignedSpecializeImplicitInteger0 = RubyTypesGen.specializeImplicitInteger(childValue)) != 0) {
                int childValue_;
                childValue_ = RubyTypesGen.asImplicitInteger(assignedSpecializeImplicitInteger0, childValue);

                // ORed into bits 4-6, so codes kept from earlier values remain.
                state = state | assignedSpecializeImplicitInteger0 << 4 /* set-implicit-state coerceInt(int) */;
                this.state_ = state = state | 0b1 /* set-active coerceInt(int) */;
                // Released before the conversion runs, so the routine executes without holding the
                // lock.
                lock.unlock();
                hasLock = false;
                return coerceInt(childValue_);
            }
            int assignedSpecializeImplicitLong1;
            if ((assignedSpecializeImplicitLong1 = RubyTypesGen.specializeImplicitLong(childValue)) != 0) {
                long childValue_;
                childValue_ = RubyTypesGen.asImplicitLong(assignedSpecializeImplicitLong1, childValue);

                state = state | assignedSpecializeImplicitLong1 << 7 /* set-implicit-state coerceLong(long) */;
                this.state_ = state = state | 0b10 /* set-active coerceLong(long) */;
                lock.unlock();
                hasLock = false;
                return coerceLong(childValue_);
            }
            if ((childValue instanceof RubyBignum)) {
                RubyBignum childValue_;
                childValue_ = (RubyBignum) childValue;

                this.state_ = state = state | 0b100 /* set-active coerceRubyBignum(RubyBignum) */;
                lock.unlock();
                hasLock = false;
                return coerceRubyBignum(childValue_);
            }
            // The dispatch node is adopted with insert before the active bit is published, so
            // readers that see bit 3 find it set.
            if (!(RubyGuards.isRubyInteger(childValue))) {
                this.coerceObject_toIntNode_ = (DispatchNode) super.insert((DispatchNode.create()));

                this.state_ = state = state | 0b1000 /* set-active coerceObject(Object) */;
                lock.unlock();
                hasLock = false;
                return coerceObject(childValue, this.coerceObject_toIntNode_);
            }
            // Reached only for a value RubyGuards classes as a Ruby integer that none of the int,
            // long or Bignum tests accepted.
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
        // only the active-specialization bits count, not the implicit cast bits
        if ((state & 0b1111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // For example, int code 3 with coerceInt active gives state 0b110001; masking leaves
            // 0b1, which is MONOMORPHIC, and adding coerceObject gives 0b1001, which is
            // POLYMORPHIC.
            if (Integer.bitCount(state & 0b1111) <= 1) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * The constructor is private, so this factory is the only way to build the node around a
     * child.
     */
    public static ToRubyIntegerNode create(RubyNode child) {
        return new ToRubyIntegerNodeGen(child);
    }

}
