/*
 * Converts a value to an int through seven conversions: implicit int, a long that fits, a long
 * that does not, RubyBignum, implicit double, Nil, and any other object, which goes through a
 * DispatchNode and a nested ToIntNode. It runs either as a node converting its child's result, via
 * execute(VirtualFrame), or on a value passed directly, via execute(Object). Both entries test the
 * active bits of state_ in the same order and, on a miss, invalidate and call
 * executeAndSpecialize. That method, holding the node's lock, enables the matching conversion,
 * stores any cast tag or child nodes, and runs it.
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

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToIntNode.class)
public final class ToIntNodeGen extends ToIntNode {

    /**
     * Executed on each execute(VirtualFrame) call to produce the value, and named in the error
     * when no conversion applies.
     */
    @Child private RubyNode child_;
    /**
     * Bits 0 to 6 are int, fitting long, too-big long, bignum, double, nil and object; bits 7 to
     * 9, 10 to 13 and 14 to 15 hold the int, long and double cast tags from RubyTypesGen.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    @CompilerDirectives.CompilationFinal private BranchProfile coerceDouble_errorProfile_;
    /**
     * Both fields stay null until the object conversion is first enabled.
     */
    @Child private DispatchNode coerceObject_toIntNode_;
    @Child private ToIntNode coerceObject_fitNode_;

    private ToIntNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = this.state_;
        // The child runs before any check, so its value is converted whatever the node's state.
        Object value = this.child_.execute(frameValue);
        if ((state & 0b1) != 0 /* is-state_0 coerceInt(int) */ && RubyTypesGen.isImplicitInteger(state >>> 7 & 0b111, value)) {
            int valueCast0 = RubyTypesGen.asImplicitInteger(state >>> 7 & 0b111, value);
            return this.coerceInt(valueCast0);
        }
        // The two long conversions share one cast tag, so the tag is tested once and fitsInInteger
        // picks the branch. If only the fitting bit is set and the long does not fit, neither
        // branch returns and the value moves on to later checks or to specialization.
        if ((state & 0b110) != 0 /* is-state_0 coerceFittingLong(long) || coerceTooBigLong(long) */ && RubyTypesGen.isImplicitLong(state >>> 10 & 0b1111, value)) {
            long valueCast1 = RubyTypesGen.asImplicitLong(state >>> 10 & 0b1111, value);
            if ((state & 0b10) != 0 /* is-state_0 coerceFittingLong(long) */ && RubyGuards.fitsInInteger(valueCast1)) {
                return this.coerceFittingLong(valueCast1);
            }
            if ((state & 0b100) != 0 /* is-state_0 coerceTooBigLong(long) */ && !RubyGuards.fitsInInteger(valueCast1)) {
                return this.coerceTooBigLong(valueCast1);
            }
        }
        if ((state & 0b1000) != 0 /* is-state_0 coerceRubyBignum(RubyBignum) */ && value instanceof RubyBignum) {
            RubyBignum valueCast2 = (RubyBignum) value;
            return this.coerceRubyBignum(valueCast2);
        }
        if ((state & 0b10000) != 0 /* is-state_0 coerceDouble(double, BranchProfile) */ && RubyTypesGen.isImplicitDouble(state >>> 14 & 0b11, value)) {
            double valueCast3 = RubyTypesGen.asImplicitDouble(state >>> 14 & 0b11, value);
            return this.coerceDouble(valueCast3, this.coerceDouble_errorProfile_);
        }
        if ((state & 0b100000) != 0 /* is-state_0 coerceNil(Nil) */ && value instanceof Nil) {
            Nil valueCast4 = (Nil) value;
            return this.coerceNil(valueCast4);
        }
        // The object conversion excludes Ruby integers, doubles and nil, so those values never
        // reach coerceObject even once its bit is set; they need their own conversions.
        if ((state & 0b1000000) != 0 /* is-state_0 coerceObject(Object, DispatchNode, ToIntNode) */ && !RubyGuards.isRubyInteger(value) && !RubyGuards.isDouble(value) && !RubyGuards.isNil(value)) {
            return this.coerceObject(value, this.coerceObject_toIntNode_, this.coerceObject_fitNode_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Converts a value given directly without running child_. executeAndSpecialize returns Object
     * because it also serves the frame-based entry, hence the int cast below.
     */
    @Override
    public int execute(Object value) {
        int state = this.state_;
        if ((state & 0b1) != 0 /* is-state_0 coerceInt(int) */ && RubyTypesGen.isImplicitInteger(state >>> 7 & 0b111, value)) {
            int valueCast0 = RubyTypesGen.asImplicitInteger(state >>> 7 & 0b111, value);
            return this.coerceInt(valueCast0);
        }
        if ((state & 0b110) != 0 /* is-state_0 coerceFittingLong(long) || coerceTooBigLong(long) */ && RubyTypesGen.isImplicitLong(state >>> 10 & 0b1111, value)) {
            long valueCast1 = RubyTypesGen.asImplicitLong(state >>> 10 & 0b1111, value);
            if ((state & 0b10) != 0 /* is-state_0 coerceFittingLong(long) */ && RubyGuards.fitsInInteger(valueCast1)) {
                return this.coerceFittingLong(valueCast1);
            }
            if ((state & 0b100) != 0 /* is-state_0 coerceTooBigLong(long) */ && !RubyGuards.fitsInInteger(valueCast1)) {
                return this.coerceTooBigLong(valueCast1);
            }
        }
        if ((state & 0b1000) != 0 /* is-state_0 coerceRubyBignum(RubyBignum) */ && value instanceof RubyBignum) {
            RubyBignum valueCast2 = (RubyBignum) value;
            return this.coerceRubyBignum(valueCast2);
        }
        if ((state & 0b10000) != 0 /* is-state_0 coerceDouble(double, BranchProfile) */ && RubyTypesGen.isImplicitDouble(state >>> 14 & 0b11, value)) {
            double valueCast3 = RubyTypesGen.asImplicitDouble(state >>> 14 & 0b11, value);
            return this.coerceDouble(valueCast3, this.coerceDouble_errorProfile_);
        }
        if ((state & 0b1000000) != 0 /* is-state_0 coerceObject(Object, DispatchNode, ToIntNode) */ && !RubyGuards.isRubyInteger(value) && !RubyGuards.isDouble(value) && !RubyGuards.isNil(value)) {
            return this.coerceObject(value, this.coerceObject_toIntNode_, this.coerceObject_fitNode_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return (int) executeAndSpecialize(value);
    }

    private Object executeAndSpecialize(Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.state_;
            int typesCast0;
            // Same order as the fast path, so a value the implicit int cast accepts is never
            // handled as a long.
            if ((typesCast0 = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int valueCast0 = RubyTypesGen.asImplicitInteger(typesCast0, value);
                state = state | typesCast0 << 7;
                this.state_ = state = state | 0b1 /* add-state_0 coerceInt(int) */;
                // The lock is released before the conversion runs; clearing hasLock stops the
                // finally block unlocking again.
                lock.unlock();
                hasLock = false;
                return this.coerceInt(valueCast0);
            }
            if ((typesCast0 = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueCast1 = RubyTypesGen.asImplicitLong(typesCast0, value);
                // The long's range picks the fitting or too-big conversion. Both store their tag
                // in bits 10 to 13, so once both are enabled they share the tags seen so far.
                if (RubyGuards.fitsInInteger(valueCast1)) {
                    state = state | typesCast0 << 10;
                    this.state_ = state = state | 0b10 /* add-state_0 coerceFittingLong(long) */;
                    lock.unlock();
                    hasLock = false;
                    return this.coerceFittingLong(valueCast1);
                } else if (!RubyGuards.fitsInInteger(valueCast1)) {
                    state = state | typesCast0 << 10;
                    this.state_ = state = state | 0b100 /* add-state_0 coerceTooBigLong(long) */;
                    lock.unlock();
                    hasLock = false;
                    return this.coerceTooBigLong(valueCast1);
                }
            }
            if (value instanceof RubyBignum) {
                RubyBignum valueCast2 = (RubyBignum) value;
                this.state_ = state = state | 0b1000 /* add-state_0 coerceRubyBignum(RubyBignum) */;
                lock.unlock();
                hasLock = false;
                return this.coerceRubyBignum(valueCast2);
            }
            if ((typesCast0 = RubyTypesGen.specializeImplicitDouble(value)) != 0) {
                double valueCast3 = RubyTypesGen.asImplicitDouble(typesCast0, value);
                // Created before the state write that publishes bit 4, so a thread that sees the
                // bit also sees the profile.
                coerceDouble_errorProfile_ = BranchProfile.create();
                state = state | typesCast0 << 14;
                this.state_ = state = state | 0b10000 /* add-state_0 coerceDouble(double, BranchProfile) */;
                lock.unlock();
                hasLock = false;
                return this.coerceDouble(valueCast3, coerceDouble_errorProfile_);
            }
            if (value instanceof Nil) {
                Nil valueCast4 = (Nil) value;
                this.state_ = state = state | 0b100000 /* add-state_0 coerceNil(Nil) */;
                lock.unlock();
                hasLock = false;
                return this.coerceNil(valueCast4);
            }
            if (!RubyGuards.isRubyInteger(value) && !RubyGuards.isDouble(value) && !RubyGuards.isNil(value)) {
                // insert adopts both nodes as children. They are assigned before the state bit is
                // published, so the fast path never passes null children to coerceObject.
                coerceObject_toIntNode_ = super.insert(DispatchNode.create());
                coerceObject_fitNode_ = super.insert(ToIntNode.create());
                this.state_ = state = state | 0b1000000 /* add-state_0 coerceObject(Object, DispatchNode, ToIntNode) */;
                lock.unlock();
                hasLock = false;
                return this.coerceObject(value, coerceObject_toIntNode_, coerceObject_fitNode_);
            }
            // Reached only by an integer, double or nil that none of the earlier checks accepted.
            throw new UnsupportedSpecializationException(this, new Node[] {this.child_}, value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_;
        // Masking with 0b1111111 leaves out the cast-tag bits, so the tags do not count as
        // conversions. After an int and a nil the low bits are 0b100001, which is polymorphic.
        if ((state & 0b1111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & 0b1111111 & ((state & 0b1111111) - 1)) == 0 /* is-single-state_0 */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ToIntNode create(RubyNode child) {
        return new ToIntNodeGen(child);
    }
}
