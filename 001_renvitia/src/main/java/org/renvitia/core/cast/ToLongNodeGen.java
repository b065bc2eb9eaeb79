/*
 * Converts a value to a Java long by choosing one of six routines inherited from ToLongNode:
 * coerceInt, coerceLong, coerceRubyBignum, coerceDouble, coerceNil and coerceObject. The choice
 * depends on the value's runtime type. In state_, bits 0-5 mark which routines are active, and
 * bits 6-8, 9-12 and 13-14 hold the implicit-cast codes RubyTypesGen returned for int, long and
 * double. Both execute methods test the active routines in a fixed order. If none accepts the
 * value, they leave compiled code and call executeAndSpecialize, which picks the first matching
 * routine under the node lock, sets its bits, creates any helper it needs and runs it. Bits are
 * only ORed in, never cleared, so once a routine is active it stays active.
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

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToLongNode.class)
public final class ToLongNodeGen extends ToLongNode {

    /**
     * Evaluated only by execute(VirtualFrame); execute(Object) receives a value its caller has
     * already computed.
     */
    @Child private RubyNode child_;

    /**
     * Volatile, so a state written under the lock is seen by threads reading it without the lock.
     * Because it is CompilationFinal, compiled code treats it as a constant and must be
     * invalidated before the state changes.
     */
    @CompilationFinal private volatile int state_;

    /**
     * Null until coerceDouble is first activated; executeAndSpecialize creates it and coerceDouble
     * receives it on every call.
     */
    @CompilationFinal private BranchProfile coerceDouble_errorProfile_;
    /**
     * This field and coerceObject_fitNode_ stay null until coerceObject is first activated; both
     * are then adopted with insert and passed to every coerceObject call.
     */
    @Child private DispatchNode coerceObject_toIntNode_;
    @Child private ToLongNode coerceObject_fitNode_;

    private ToLongNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    public long execute(Object childValue) {
        // A single read gives one consistent snapshot for every check in this call, even if
        // another thread widens state_ meanwhile.
        int state_ = this.state_;
        // The extracted field hands back the stored code: if specializeImplicitInteger had
        // returned 2, the state holds 2 << 6 = 0b10000000, and (state & 0b111000000) >>> 6 yields
        // 2 again.
        if ((state_ & 0b1) != 0 /* is-active coerceInt(int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b111000000) >>> 6 /* extract-bits coerceInt(int) */, childValue)) {
            int childValue_ = RubyTypesGen.asImplicitInteger((state_ & 0b111000000) >>> 6 /* extract-bits coerceInt(int) */, childValue);
            return coerceInt(childValue_);
        }
        // The long code sits in four bits, 9-12, so it is masked with 0b1111000000000 and shifted
        // right by 9.
        if ((state_ & 0b10) != 0 /* is-active coerceLong(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b1111000000000) >>> 9 /* extract-bits coerceLong(long) */, childValue)) {
            long childValue_ = RubyTypesGen.asImplicitLong((state_ & 0b1111000000000) >>> 9 /* extract-bits coerceLong(long) */, childValue);
            return coerceLong(childValue_);
        }
        if ((state_ & 0b100) != 0 /* is-active coerceRubyBignum(RubyBignum) */ && (childValue instanceof RubyBignum)) {
            RubyBignum childValue_ = (RubyBignum) childValue;
            return coerceRubyBignum(childValue_);
        }
        // The double code occupies only bits 13-14; the active bit for coerceDouble is bit 3.
        if ((state_ & 0b1000) != 0 /* is-active coerceDouble(double) */ && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000000) >>> 13 /* extract-bits coerceDouble(double) */, childValue)) {
            double childValue_ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000000) >>> 13 /* extract-bits coerceDouble(double) */, childValue);
            return coerceDouble(childValue_, this.coerceDouble_errorProfile_);
        }
        if ((state_ & 0b10000) != 0 /* is-active coerceNil(Nil) */ && (childValue instanceof Nil)) {
            Nil childValue_ = (Nil) childValue;
            return coerceNil(childValue_);
        }
        // The negated guards keep Ruby integers, doubles and nil away from coerceObject even while
        // their own routines are inactive, so such a value falls through to specialization
        // instead.
        if ((state_ & 0b100000) != 0 /* is-active coerceObject(Object) */) {
            if (!(RubyGuards.isRubyInteger(childValue))) {
                if (!(RubyGuards.isDouble(childValue))) {
                    if (!(RubyGuards.isNil(childValue))) {
                        return coerceObject(childValue, this.coerceObject_toIntNode_, this.coerceObject_fitNode_);
                    }
                }
            }
        }
        // state_ is CompilationFinal and is about to change, so compiled code that assumed the old
        // value must be dropped first.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue);
    }

    /**
     * Runs the same check chain as execute(Object) but evaluates the child itself; the long from
     * each routine is boxed into the Object result.
     */
    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = this.state_;
        Object childValue_ = this.child_.execute(frameValue);

        if ((state_ & 0b1) != 0 /* is-active coerceInt(int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b111000000) >>> 6 /* extract-bits coerceInt(int) */, childValue_)) {
            int childValue__ = RubyTypesGen.asImplicitInteger((state_ & 0b111000000) >>> 6 /* extract-bits coerceInt(int) */, childValue_);
            return coerceInt(childValue__);
        }
        if ((state_ & 0b10) != 0 /* is-active coerceLong(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b1111000000000) >>> 9 /* extract-bits coerceLong(long) */, childValue_)) {
            long childValue__ = RubyTypesGen.asImplicitLong((state_ & 0b1111000000000) >>> 9 /* extract-bits coerceLong(long) */, childValue_);
            return coerceLong(childValue__);
        }
        if ((state_ & 0b100) != 0 /* is-active coerceRubyBignum(RubyBignum) */ && (childValue_ instanceof RubyBignum)) {
            RubyBignum childValue__ = (RubyBignum) childValue_;
            return coerceRubyBignum(childValue__);
        }
        if ((state_ & 0b1000) != 0 /* is-active coerceDouble(double) */ && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000000) >>> 13 /* extract-bits coerceDouble(double) */, childValue_)) {
            double childValue__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000000) >>> 13 /* extract-bits coerceDouble(double) */, childValue_);
            return coerceDouble(childValue__, this.coerceDouble_errorProfile_);
        }
        if ((state_ & 0b10000) != 0 /* is-active coerceNil(Nil) */ && (childValue_ instanceof Nil)) {
            Nil childValue__ = (Nil) childValue_;
            return coerceNil(childValue__);
        }
        if ((state_ & 0b100000) != 0 /* is-active coerceObject(Object) */) {
            if (!(RubyGuards.isRubyInteger(childValue_))) {
                if (!(RubyGuards.isDouble(childValue_))) {
                    if (!(RubyGuards.isNil(childValue_))) {
                        return coerceObject(childValue_, this.coerceObject_toIntNode_, this.coerceObject_fitNode_);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue_);
    }

    /**
     * Tests run in a fixed order: int, long, Bignum, double, nil, then any other object. A value
     * accepted by an earlier test never activates a later routine. The lock keeps two threads from
     * writing state_ at once.
     */
    private long executeAndSpecialize(Object childValue) {
        Lock lock = getLock();
        // Tracks whether the lock is still held, so the finally block unlocks only on paths that
        // did not already release it, such as the throw.
        boolean hasLock = true;
        lock.lock();
        int state = this.state_;
        try {
            int assignedSpecializeImplicitInteger0;
            // A zero result means no implicit conversion to int applies; a nonzero result is the
            // code stored in the state bits.
            if ((assignedSpecializeImplicitInteger0 = RubyTypesGen.specializeImplicitInteger(childValue)) != 0) {
                int childValue_;
                childValue_ = RubyTypesGen.asImplicitInteger(assignedSpecializeImplicitInteger0, childValue);

                // The code is ORed into bits 6-8, so codes recorded for earlier values are kept
                // alongside the new one.
                state = state | assignedSpecializeImplicitInteger0 << 6 /* set-implicit-state coerceInt(int) */;
                this.state_ = state = state | 0b1 /* set-active coerceInt(int) */;
                // The lock is released before the conversion runs, so the routine never executes
                // while holding it.
                lock.unlock();
                hasLock = false;
                return coerceInt(childValue_);
            }
            int assignedSpecializeImplicitLong1;
            if ((assignedSpecializeImplicitLong1 = RubyTypesGen.specializeImplicitLong(childValue)) != 0) {
                long childValue_;
                childValue_ = RubyTypesGen.asImplicitLong(assignedSpecializeImplicitLong1, childValue);

                state = state | assignedSpecializeImplicitLong1 << 9 /* set-implicit-state coerceLong(long) */;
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
            int assignedSpecializeImplicitDouble3;
            if ((assignedSpecializeImplicitDouble3 = RubyTypesGen.specializeImplicitDouble(childValue)) != 0) {
                double childValue_;
                childValue_ = RubyTypesGen.asImplicitDouble(assignedSpecializeImplicitDouble3, childValue);

                // The profile is stored before the volatile write that sets the active bit, so a
                // reader that sees bit 3 also sees a non-null profile.
                this.coerceDouble_errorProfile_ = BranchProfile.create();
                state = state | assignedSpecializeImplicitDouble3 << 13 /* set-implicit-state coerceDouble(double) */;
                this.state_ = state = state | 0b1000 /* set-active coerceDouble(double) */;
                lock.unlock();
                hasLock = false;
                return coerceDouble(childValue_, this.coerceDouble_errorProfile_);
            }
            if ((childValue instanceof Nil)) {
                Nil childValue_;
                childValue_ = (Nil) childValue;

                this.state_ = state = state | 0b10000 /* set-active coerceNil(Nil) */;
                lock.unlock();
                hasLock = false;
                return coerceNil(childValue_);
            }
            if (!(RubyGuards.isRubyInteger(childValue))) {
                if (!(RubyGuards.isDouble(childValue))) {
                    if (!(RubyGuards.isNil(childValue))) {
                        // insert adopts both new nodes as children of this node; they are assigned
                        // before the active bit is published.
                        this.coerceObject_toIntNode_ = (DispatchNode) super.insert((DispatchNode.create()));
                        this.coerceObject_fitNode_ = (ToLongNode) super.insert((ToLongNode.create()));

                        this.state_ = state = state | 0b100000 /* set-active coerceObject(Object) */;
                        lock.unlock();
                        hasLock = false;
                        return coerceObject(childValue, this.coerceObject_toIntNode_, this.coerceObject_fitNode_);
                    }
                }
            }
            // Reached only when no routine's guard accepts the value; the exception carries this
            // node, its child and the value.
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
        if ((state & 0b111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // For example, int code 2 with coerceInt active gives state 0b10000001; masking leaves
            // 0b1, which is MONOMORPHIC. If coerceLong is also active, the mask leaves 0b11, which
            // is POLYMORPHIC.
            if (Integer.bitCount(state & 0b111111) <= 1) {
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
    public static ToLongNode create(RubyNode child) {
        return new ToLongNodeGen(child);
    }

}
