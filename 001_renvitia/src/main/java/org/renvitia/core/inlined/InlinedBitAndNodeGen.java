/*
 * Evaluates a Ruby bitwise AND of two child expressions. It specializes on whether each operand is
 * an implicitly castable int or an exact Long, which gives four typed cases (int/int, int/long,
 * long/int, long/long) plus a general fallback. execute groups the active cases by left operand
 * type and tests the right operand inside each group. When no active case fits, it calls
 * executeAndSpecialize, which activates the first case that fits and stores the inherited
 * assumptions for it. A typed case whose assumptions are invalid clears its own bit and
 * specializes again with the operands it already has.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.RubyLanguage;
import org.renvitia.language.NoImplicitCastsToLongGen;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

@GeneratedBy(InlinedBitAndNode.class)
public final class InlinedBitAndNodeGen extends InlinedBitAndNode {

    @Child private RubyNode left;
    @Child private RubyNode right;
    // bits 0-4: active specializations, higher bits: implicit cast types of the operands
    @CompilerDirectives.CompilationFinal private int state_;
    /**
     * One array per typed case, set from the inherited assumptions when that case is activated.
     * Elements are compilation-final, and the array is checked on every fast-path hit.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intBitAndAssumption;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intLongBitAndAssumption;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longIntBitAndAssumption;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longBitAndAssumption;

    private InlinedBitAndNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        super(language, callNodeParameters);
        this.left = left;
        this.right = right;
    }

    @Override
    protected RubyNode getLeft() {
        return left;
    }

    @Override
    protected RubyNode getRight() {
        return right;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Bit layout of state_: bit 0 is intBitAnd, 1 intLongBitAnd, 2 longIntBitAnd, 3
        // longBitAnd, 4 fallback. Bits 5-7 hold the left int cast code and bits 8-10 the right int
        // cast code.
        int state_0 = state_;
        // Each child runs once, left first, and the values are reused on every path, including
        // re-specialization.
        Object leftValue = left.execute(frameValue);
        Object rightValue = right.execute(frameValue);
        // Enters the int-left group if either case in it is active; the left cast is decoded once
        // and shared by both inner branches.
        if ((state_0 & 0b11) != 0 /* intBitAnd || intLongBitAnd */
                && NoImplicitCastsToLongGen.isImplicitInteger((state_0 & 0b11100000) >>> 5, leftValue)) {
            int leftValue1 = NoImplicitCastsToLongGen.asImplicitInteger((state_0 & 0b11100000) >>> 5, leftValue);
            if ((state_0 & 0b1) != 0 /* intBitAnd */
                    && NoImplicitCastsToLongGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8, rightValue)) {
                int rightValue1 = NoImplicitCastsToLongGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8, rightValue);
                if (!Assumption.isValidAssumption(intBitAndAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntBitAnd();
                    return executeAndSpecialize(frameValue, leftValue1, rightValue1);
                }
                else {
                    return intBitAnd(leftValue1, rightValue1);
                }
            }
            // The long right operand has no cast code: it matches only a boxed Long.
            if ((state_0 & 0b10) != 0 /* intLongBitAnd */
                    && rightValue instanceof Long) {
                long rightValue2 = (long) rightValue;
                if (!Assumption.isValidAssumption(intLongBitAndAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntLongBitAnd();
                    return executeAndSpecialize(frameValue, leftValue1, rightValue2);
                }
                else {
                    return intLongBitAnd(leftValue1, rightValue2);
                }
            }
        }
        // A long left operand is likewise accepted only as an exact Long, with no implicit
        // conversion.
        if ((state_0 & 0b1100) != 0 /* longIntBitAnd || longBitAnd */
                && leftValue instanceof Long) {
            long leftValue2 = (long) leftValue;
            // Reads the right cast from bits 8-10, the same field intBitAnd uses. With both cases
            // active, the field holds the OR of both cast codes.
            if ((state_0 & 0b100) != 0 /* longIntBitAnd */
                    && NoImplicitCastsToLongGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8, rightValue)) {
                int rightValue1 = NoImplicitCastsToLongGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8, rightValue);
                if (!Assumption.isValidAssumption(longIntBitAndAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongIntBitAnd();
                    return executeAndSpecialize(frameValue, leftValue2, rightValue1);
                }
                else {
                    return longIntBitAnd(leftValue2, rightValue1);
                }
            }
            if ((state_0 & 0b1000) != 0 /* longBitAnd */
                    && rightValue instanceof Long) {
                long rightValue2 = (long) rightValue;
                if (!Assumption.isValidAssumption(longBitAndAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongBitAnd();
                    return executeAndSpecialize(frameValue, leftValue2, rightValue2);
                }
                else {
                    return longBitAnd(leftValue2, rightValue2);
                }
            }
        }
        // With fallback active, unmatched operands never trigger specialization from this point.
        if ((state_0 & 0b10000) != 0 /* fallback */) {
            return fallback(frameValue, leftValue, rightValue);
        }
        // State is about to change, so compiled code relying on the current state is invalidated
        // before specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue, rightValue);
    }

    /**
     * Order of trial: int/int, int/long, long/int, long/long, then fallback. A typed case is taken
     * only if its operand checks pass and the inherited assumptions are valid. An int-castable
     * right operand therefore always gets int/int or long/int before the Long-only cases are
     * considered.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        int state_0 = state_;
        int op1_cast = NoImplicitCastsToLongGen.specializeImplicitInteger(leftValue);
        if (op1_cast != 0) {
            int leftValue1 = NoImplicitCastsToLongGen.asImplicitInteger(op1_cast, leftValue);
            int op2_cast = NoImplicitCastsToLongGen.specializeImplicitInteger(rightValue);
            if (op2_cast != 0) {
                int rightValue1 = NoImplicitCastsToLongGen.asImplicitInteger(op2_cast, rightValue);
                Assumption[] intBitAndAssumption__ = this.assumptions;
                if (Assumption.isValidAssumption(intBitAndAssumption__)) {
                    this.intBitAndAssumption = intBitAndAssumption__;
                    this.state_ = state_0 = state_0 | (op1_cast << 5) | (op2_cast << 8) | 0b1 /* activate intBitAnd */;
                    return intBitAnd(leftValue1, rightValue1);
                }
            }
            // Reached when the right operand is not int-castable or the assumptions were invalid
            // for int/int.
            if (rightValue instanceof Long) {
                long rightValue2 = (long) rightValue;
                Assumption[] intLongBitAndAssumption__ = this.assumptions;
                if (Assumption.isValidAssumption(intLongBitAndAssumption__)) {
                    this.intLongBitAndAssumption = intLongBitAndAssumption__;
                    // Only the left cast code is recorded, because the right operand needs no
                    // cast.
                    this.state_ = state_0 = state_0 | (op1_cast << 5) | 0b10 /* activate intLongBitAnd */;
                    return intLongBitAnd(leftValue1, rightValue2);
                }
            }
        }
        if (leftValue instanceof Long) {
            long leftValue2 = (long) leftValue;
            int op3_cast = NoImplicitCastsToLongGen.specializeImplicitInteger(rightValue);
            if (op3_cast != 0) {
                int rightValue3 = NoImplicitCastsToLongGen.asImplicitInteger(op3_cast, rightValue);
                Assumption[] longIntBitAndAssumption__ = this.assumptions;
                if (Assumption.isValidAssumption(longIntBitAndAssumption__)) {
                    this.longIntBitAndAssumption = longIntBitAndAssumption__;
                    // Example: right cast code 2 gives 2 << 8 | 0b100 = 512 + 4 = 516, which is
                    // ORed into the state.
                    this.state_ = state_0 = state_0 | (op3_cast << 8) | 0b100 /* activate longIntBitAnd */;
                    return longIntBitAnd(leftValue2, rightValue3);
                }
            }
            if (rightValue instanceof Long) {
                long rightValue4 = (long) rightValue;
                Assumption[] longBitAndAssumption__ = this.assumptions;
                if (Assumption.isValidAssumption(longBitAndAssumption__)) {
                    this.longBitAndAssumption = longBitAndAssumption__;
                    // Both operands are plain Longs, so only the active bit is set.
                    this.state_ = state_0 = state_0 | 0b1000 /* activate longBitAnd */;
                    return longBitAnd(leftValue2, rightValue4);
                }
            }
        }
        // Reached when no typed case fits or every candidate found its assumptions invalid.
        this.state_ = state_0 = state_0 | 0b10000 /* activate fallback */;
        return fallback(frameValue, leftValue, rightValue);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b11111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The same lowest-bit test over five bits. 0b10010 (intLongBitAnd and fallback) &
            // 0b10001 = 0b10000 is non-zero, so polymorphic; 0b01000 & 0b00111 = 0, so
            // monomorphic.
            if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) { // only one active specialization
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each remove method clears only its active bit; the shared cast bits keep their values.
     */
    void removeIntLongBitAnd() {
        this.state_ = state_ & 0xfffffffd /* remove-inactive intLongBitAnd */;
    }

    void removeLongBitAnd() {
        this.state_ = state_ & 0xfffffff7 /* remove-inactive longBitAnd */;
    }

    void removeLongIntBitAnd() {
        this.state_ = state_ & 0xfffffffb /* remove-inactive longIntBitAnd */;
    }

    void removeIntBitAnd() {
        this.state_ = state_ & 0xfffffffe /* remove-inactive intBitAnd */;
    }

    /**
     * The sole way to build the node, because the constructor is private.
     */
    public static InlinedBitAndNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedBitAndNodeGen(language, callNodeParameters, left, right);
    }

}
