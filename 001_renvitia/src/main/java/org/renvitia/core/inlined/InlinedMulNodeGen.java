/*
 * Evaluates a Ruby multiplication on two operand nodes through int, long or double paths, or a
 * general fallback, chosen from the operand types seen so far. execute evaluates both operands
 * once and runs the first active path whose recorded cast codes match. If none matches,
 * executeAndSpecialize picks the first type that both operands convert to and whose shared
 * assumptions are valid, stores its bit and cast codes in state_, and runs it. A path whose cached
 * assumptions were invalidated clears its bit and specializes again with the same values.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

@GeneratedBy(InlinedMulNode.class)
public final class InlinedMulNodeGen extends InlinedMulNode {

    @Child private RubyNode left_;
    @Child private RubyNode right_;

    /**
     * Layout as used here: bits 0 to 3 flag the int, long, double and fallback paths, bits 4-9
     * hold the int cast codes, 10-17 the long codes, and 18-21 the double codes.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    /**
     * Each typed path caches the inherited assumptions array when it is activated and checks that
     * copy on every call.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intMul_assumption0_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longMul_assumption0_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] floatMul_assumption0_;

    private InlinedMulNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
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
        // Left is evaluated before right, once each; respecialization reuses these values.
        Object leftValue_ = this.left_.execute(frameValue);
        Object rightValue_ = this.right_.execute(frameValue);
        // Only the operand types are checked; there is no guard on the values, so any int pair
        // that matches is multiplied by intMul.
        if ((state & 0b1) != 0 /* is-active intMul(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, leftValue_)) {
            int leftValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, leftValue_);
            if (RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, rightValue_)) {
                int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, rightValue_);
                // Discards compiled code and clears just this bit, leaving the cast codes in
                // place, then specializes again.
                if (!Assumption.isValidAssumption(intMul_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntMul_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
                return intMul(leftValue__, rightValue__);
            }
        }
        if ((state & 0b10) != 0 /* is-active longMul(long, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000) >>> 10, leftValue_)) {
            long leftValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000000) >>> 10, leftValue_);
            if (RubyTypesGen.isImplicitLong((state & 0b111100000000000000) >>> 14, rightValue_)) {
                long rightValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000000000) >>> 14, rightValue_);
                if (!Assumption.isValidAssumption(longMul_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongMul_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
                return longMul(leftValue__, rightValue__);
            }
        }
        if ((state & 0b100) != 0 /* is-active floatMul(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000000000) >>> 18, leftValue_)) {
            double leftValue__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000000000) >>> 18, leftValue_);
            if (RubyTypesGen.isImplicitDouble((state & 0b1100000000000000000000) >>> 20, rightValue_)) {
                double rightValue__ = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000000000) >>> 20, rightValue_);
                if (!Assumption.isValidAssumption(floatMul_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeFloatMul_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
                return floatMul(leftValue__, rightValue__);
            }
        }
        // Fallback runs only after all active typed paths have declined the operands.
        if ((state & 0b1000) != 0 /* is-active fallback(Object, Object, Object) */) {
            return fallback(frameValue, leftValue_, rightValue_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        // state_ is read once into a local, extended with the chosen path's bits, and written back
        // in a single assignment.
        int state = state_;
        int intCast0;
        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0) {
            int leftValue_ = RubyTypesGen.asImplicitInteger(intCast0, leftValue);
            int intCast1;
            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                int rightValue_ = RubyTypesGen.asImplicitInteger(intCast1, rightValue);
                Assumption[] intMul_assumption0_ = assumptions;
                if (Assumption.isValidAssumption(intMul_assumption0_)) {
                    this.intMul_assumption0_ = (intMul_assumption0_);
                    // For example, cast codes 2 and 1 give state = (2 << 4) | (1 << 7) | 1 =
                    // 0b10100001.
                    state |= (intCast0 << 4);
                    state |= (intCast1 << 7);
                    this.state_ = state = state | 0b1;
                    return intMul(leftValue_, rightValue_);
                }
            }
        }
        int longCast0;
        if ((longCast0 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0) {
            long leftValue_ = RubyTypesGen.asImplicitLong(longCast0, leftValue);
            int longCast1;
            if ((longCast1 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0) {
                long rightValue_ = RubyTypesGen.asImplicitLong(longCast1, rightValue);
                Assumption[] longMul_assumption0_ = assumptions;
                if (Assumption.isValidAssumption(longMul_assumption0_)) {
                    this.longMul_assumption0_ = (longMul_assumption0_);
                    state |= (longCast0 << 10);
                    state |= (longCast1 << 14);
                    this.state_ = state = state | 0b10;
                    return longMul(leftValue_, rightValue_);
                }
            }
        }
        int doubleCast0;
        if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(leftValue)) != 0) {
            double leftValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, leftValue);
            int doubleCast1;
            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0) {
                double rightValue_ = RubyTypesGen.asImplicitDouble(doubleCast1, rightValue);
                Assumption[] floatMul_assumption0_ = assumptions;
                if (Assumption.isValidAssumption(floatMul_assumption0_)) {
                    this.floatMul_assumption0_ = (floatMul_assumption0_);
                    state |= (doubleCast0 << 18);
                    state |= (doubleCast1 << 20);
                    this.state_ = state = state | 0b100;
                    return floatMul(leftValue_, rightValue_);
                }
            }
        }
        {
            // No typed path fits, so the fallback bit joins any existing bits and receives the
            // boxed operands unchanged.
            this.state_ = state = state | 0b1000;
            return fallback(frameValue, leftValue, rightValue);
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // No flag gives uninitialized, a single flag (x & (x - 1) == 0) gives monomorphic, and
        // several flags give polymorphic.
        if ((state & 0b1111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each remove method clears only its own path bit; the cast code bits remain set.
     */
    void removeFloatMul_() {
        this.state_ = state_ & ~0b100;
    }

    void removeIntMul_() {
        this.state_ = state_ & ~0b1;
    }

    void removeLongMul_() {
        this.state_ = state_ & ~0b10;
    }

    /**
     * The new node starts with state_ at zero, so its first execute specializes.
     */
    public static InlinedMulNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
        return new InlinedMulNodeGen(language, callNodeParameters, left, right);
    }
}
