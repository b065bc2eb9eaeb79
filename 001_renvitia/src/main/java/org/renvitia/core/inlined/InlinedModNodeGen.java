/*
 * Evaluates a Ruby modulo on two operand nodes by choosing an int, long or double path, or a
 * general fallback, from the operand types seen so far. execute evaluates left and then right, and
 * tries each path whose bit is set in state_. When none accepts, it calls executeAndSpecialize.
 * That method holds the node lock while it picks the first path whose types fit, whose divisor is
 * non-zero and whose assumptions are valid. It records that path's bit and cast codes, then runs
 * the operation. A typed path whose cached assumptions have become invalid clears its own bit and
 * specializes again with the values it already has.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.numeric.FloatNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

@GeneratedBy(InlinedModNode.class)
public final class InlinedModNodeGen extends InlinedModNode {

    @Child private RubyNode left_;
    @Child private RubyNode right_;

    /**
     * Bits 0 to 3 flag the int, long, double and fallback paths. Bits 4-6 and 7-9 hold the left
     * and right int cast codes, bits 10-13 and 14-17 the long codes, and bits 18-19 and 20-21 the
     * double codes. Writes happen only under the node lock.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;

    /**
     * Copy of the inherited assumptions array, taken when the int path is activated; that path
     * stays usable only while Assumption.isValidAssumption accepts this copy.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intMod_assumption0_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longMod_assumption0_;
    /**
     * Double modulo child, created and adopted with insert only when the double path is first
     * activated, and assigned before that path's bit is written.
     */
    @Child private FloatNodes.ModNode floatMod_modNode_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] floatMod_assumption0_;

    private InlinedModNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
        super(language, callNodeParameters);
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    protected RubyNode getLeft() {
        return this.left_;
    }

    @Override
    protected RubyNode getRight() {
        return this.right_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // Each operand is evaluated exactly once, left first, and these same values are reused on
        // respecialization, so operand side effects never repeat.
        Object leftValue_ = this.left_.execute(frameValue);
        Object rightValue_ = this.right_.execute(frameValue);
        // A typed path runs only if its bit is set and each operand matches its recorded cast
        // code. For example, with int codes 1 and 1, state 0b10010001 gives (state & 0b1110000)
        // >>> 4 = 1 for the left operand.
        if ((state & 0b1) != 0 /* is-active intMod(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, leftValue_)) {
            int leftValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, leftValue_);
            if (RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, rightValue_)) {
                int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, rightValue_);
                // Invalidated assumptions discard compiled code and clear only this path's bit,
                // keeping its cast codes, before specializing again.
                if (!Assumption.isValidAssumption(intMod_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntMod_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
                // A zero divisor skips this path without respecializing and falls through to the
                // later checks. If no other bit is set, executeAndSpecialize also rejects the zero
                // and settles on fallback.
                if (rightValue__ != 0) {
                    return intMod(leftValue__, rightValue__);
                }
            }
        }
        if ((state & 0b10) != 0 /* is-active longMod(long, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000) >>> 10, leftValue_)) {
            long leftValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000000) >>> 10, leftValue_);
            if (RubyTypesGen.isImplicitLong((state & 0b111100000000000000) >>> 14, rightValue_)) {
                long rightValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000000000) >>> 14, rightValue_);
                if (!Assumption.isValidAssumption(longMod_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongMod_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
                if (rightValue__ != 0L) {
                    return longMod(leftValue__, rightValue__);
                }
            }
        }
        if ((state & 0b100) != 0 /* is-active floatMod(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000000000) >>> 18, leftValue_)) {
            double leftValue__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000000000) >>> 18, leftValue_);
            if (RubyTypesGen.isImplicitDouble((state & 0b1100000000000000000000) >>> 20, rightValue_)) {
                double rightValue__ = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000000000) >>> 20, rightValue_);
                if (!Assumption.isValidAssumption(floatMod_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeFloatMod_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
                if (rightValue__ != 0.0d) {
                    return floatMod(leftValue__, rightValue__, this.floatMod_modNode_);
                }
            }
        }
        // Fallback is reached only after every active typed path has declined, so a node with both
        // the int and fallback bits still takes the int path for int operands with a non-zero
        // divisor.
        if ((state & 0b1000) != 0 /* is-active fallback(Object, Object, Object) */) {
            return fallback(frameValue, leftValue_, rightValue_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        // hasLock records whether the finally block still has to release the lock.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            int intCast0;
            // The order is int, then long, then double. For example 7 % 0 is rejected by each
            // typed path's type or zero check and ends at fallback.
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0) {
                int leftValue_ = RubyTypesGen.asImplicitInteger(intCast0, leftValue);
                int intCast1;
                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                    int rightValue_ = RubyTypesGen.asImplicitInteger(intCast1, rightValue);
                    if (rightValue_ != 0) {
                        Assumption[] intMod_assumption0_ = assumptions;
                        if (Assumption.isValidAssumption(intMod_assumption0_)) {
                            this.intMod_assumption0_ = (intMod_assumption0_);
                            // The cast codes and the path bit go into state_ in a single write, so
                            // execute can decode them on its next call.
                            state |= (intCast0 << 4);
                            state |= (intCast1 << 7);
                            this.state_ = state = state | 0b1;
                            // The lock is released before the arithmetic runs, so the operation
                            // and anything it calls execute without holding it.
                            lock.unlock();
                            hasLock = false;
                            return intMod(leftValue_, rightValue_);
                        }
                    }
                }
            }
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0) {
                long leftValue_ = RubyTypesGen.asImplicitLong(longCast0, leftValue);
                int longCast1;
                if ((longCast1 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0) {
                    long rightValue_ = RubyTypesGen.asImplicitLong(longCast1, rightValue);
                    if (rightValue_ != 0L) {
                        Assumption[] longMod_assumption0_ = assumptions;
                        if (Assumption.isValidAssumption(longMod_assumption0_)) {
                            this.longMod_assumption0_ = (longMod_assumption0_);
                            state |= (longCast0 << 10);
                            state |= (longCast1 << 14);
                            this.state_ = state = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return longMod(leftValue_, rightValue_);
                        }
                    }
                }
            }
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(leftValue)) != 0) {
                double leftValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, leftValue);
                int doubleCast1;
                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0) {
                    double rightValue_ = RubyTypesGen.asImplicitDouble(doubleCast1, rightValue);
                    if (rightValue_ != 0.0d) {
                        Assumption[] floatMod_assumption0_ = assumptions;
                        if (Assumption.isValidAssumption(floatMod_assumption0_)) {
                            this.floatMod_modNode_ = super.insert((FloatNodes.ModNode.create()));
                            this.floatMod_assumption0_ = (floatMod_assumption0_);
                            state |= (doubleCast0 << 18);
                            state |= (doubleCast1 << 20);
                            this.state_ = state = state | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return floatMod(leftValue_, rightValue_, this.floatMod_modNode_);
                        }
                    }
                }
            }
            {
                // No typed path fit, so the fallback bit is added to any bits already set and the
                // original boxed values are passed on.
                this.state_ = state = state | 0b1000;
                lock.unlock();
                hasLock = false;
                return fallback(frameValue, leftValue, rightValue);
            }
        } finally {
            // Runs only when something above threw before an explicit unlock.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // One flag per path sits in the low four bits. Zero flags means uninitialized. One flag
        // means monomorphic, since x & (x - 1) is 0 (0b0100 & 0b0011 = 0). More than one is
        // polymorphic (0b0101 & 0b0100 = 0b0100).
        if ((state & 0b1111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Clears only the long bit under the lock, leaving the cast codes and the other flags; execute
     * calls it right before respecializing, and the next two methods do the same for their own
     * bits.
     */
    void removeLongMod_() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state_ = state_ & ~0b10;
        } finally {
            lock.unlock();
        }
    }

    void removeFloatMod_() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state_ = state_ & ~0b100;
        } finally {
            lock.unlock();
        }
    }

    void removeIntMod_() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state_ = state_ & ~0b1;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The new node starts with state_ at zero, so its first execute always specializes.
     */
    public static InlinedModNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
        return new InlinedModNodeGen(language, callNodeParameters, left, right);
    }
}
