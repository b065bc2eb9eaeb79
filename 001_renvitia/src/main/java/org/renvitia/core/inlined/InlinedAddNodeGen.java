/*
 * Evaluates a Ruby addition of two child expressions by choosing code for the runtime operand
 * types: int first, then long, then double, then a general fallback. execute reads the state_
 * bitset and runs the first active case whose operand guards match. If nothing matches and
 * fallback is off, executeAndSpecialize activates a new case, sets its bit and stores the
 * inherited assumptions array for it. Each typed fast path rechecks its stored assumptions; once
 * they are invalid it clears its own bit and specializes again from the operands it already has.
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

@GeneratedBy(InlinedAddNode.class)
public final class InlinedAddNodeGen extends InlinedAddNode {

    @Child private RubyNode left;
    @Child private RubyNode right;
    // bits 0-3: active specializations, higher bits: implicit cast types of the operands
    @CompilerDirectives.CompilationFinal private int state_;
    /**
     * Each array holds the inherited assumptions captured when that case was activated. Its
     * elements are compilation-final, so compiled code treats them as constants, and a failed
     * validity check sends execution back to specialization.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intAddAssumption;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longAddAssumption;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] floatAddAssumption;

    private InlinedAddNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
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
        // Bit layout of state_: bit 0 is intAdd, 1 longAdd, 2 floatAdd, 3 fallback. Bits 4-6 and
        // 7-9 hold the left and right int cast codes, 10-13 and 14-17 the long ones, 18-19 and
        // 20-21 the double ones.
        int state_0 = state_;
        // Both children run exactly once, left before right, and every path below reuses these
        // values, including re-specialization, so child side effects are never repeated.
        Object leftValue = left.execute(frameValue);
        Object rightValue = right.execute(frameValue);
        if ((state_0 & 0b1) != 0 /* intAdd */
                && RubyTypesGen.isImplicitInteger((state_0 & 0b1110000) >>> 4, leftValue)) {
            int leftValue1 = RubyTypesGen.asImplicitInteger((state_0 & 0b1110000) >>> 4, leftValue);
            if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110000000) >>> 7, rightValue)) {
                int rightValue1 = RubyTypesGen.asImplicitInteger((state_0 & 0b1110000000) >>> 7, rightValue);
                // With the assumptions invalidated, compiled code is discarded, this case's bit is
                // cleared and the operands, now boxed, go to executeAndSpecialize. That method
                // activates a typed case only if the inherited assumptions are valid at that
                // moment.
                if (!Assumption.isValidAssumption(intAddAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntAdd();
                    return executeAndSpecialize(frameValue, leftValue1, rightValue1);
                }
                else {
                    return intAdd(leftValue1, rightValue1);
                }
            }
        }
        // Reached when intAdd is inactive or an operand failed its int guard. The long case has
        // its own cast bits, so one node can keep int and long cases active together.
        if ((state_0 & 0b10) != 0 /* longAdd */
                && RubyTypesGen.isImplicitLong((state_0 & 0b11110000000000) >>> 10, leftValue)) {
            long leftValue1 = RubyTypesGen.asImplicitLong((state_0 & 0b11110000000000) >>> 10, leftValue);
            if (RubyTypesGen.isImplicitLong((state_0 & 0b111100000000000000) >>> 14, rightValue)) {
                long rightValue1 = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000000000) >>> 14, rightValue);
                if (!Assumption.isValidAssumption(longAddAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongAdd();
                    return executeAndSpecialize(frameValue, leftValue1, rightValue1);
                }
                else {
                    return longAdd(leftValue1, rightValue1);
                }
            }
        }
        if ((state_0 & 0b100) != 0 /* floatAdd */
                && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000000000) >>> 18, leftValue)) {
            double leftValue1 = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000000000) >>> 18, leftValue);
            if (RubyTypesGen.isImplicitDouble((state_0 & 0b1100000000000000000000) >>> 20, rightValue)) {
                double rightValue1 = RubyTypesGen.asImplicitDouble((state_0 & 0b1100000000000000000000) >>> 20, rightValue);
                if (!Assumption.isValidAssumption(floatAddAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeFloatAdd();
                    return executeAndSpecialize(frameValue, leftValue1, rightValue1);
                }
                else {
                    return floatAdd(leftValue1, rightValue1);
                }
            }
        }
        // Once fallback is active, operands that no typed case accepts go straight to fallback
        // instead of specializing again.
        if ((state_0 & 0b1000) != 0 /* fallback */) {
            return fallback(frameValue, leftValue, rightValue);
        }
        // No active case matched and fallback is off. state_ is about to change, so compiled code
        // built on the old state is invalidated first.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue, rightValue);
    }

    /**
     * Tries int, long and double in that order; each needs a non-zero cast code for both operands
     * and a valid inherited assumptions array. The first that fits ORs its cast codes and active
     * bit into state_ and computes the result; if none fits, fallback is activated. Bits are only
     * added here, so repeated misses make the node polymorphic.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        int state_0 = state_;
        int op1_cast = RubyTypesGen.specializeImplicitInteger(leftValue);
        if (op1_cast != 0) {
            int leftValue1 = RubyTypesGen.asImplicitInteger(op1_cast, leftValue);
            int op2_cast = RubyTypesGen.specializeImplicitInteger(rightValue);
            if (op2_cast != 0) {
                int rightValue1 = RubyTypesGen.asImplicitInteger(op2_cast, rightValue);
                Assumption[] intAddAssumption__ = this.assumptions;
                if (Assumption.isValidAssumption(intAddAssumption__)) {
                    this.intAddAssumption = intAddAssumption__;
                    // Example: left cast code 1 and right cast code 2 give 1 << 4 | 2 << 7 | 0b1 =
                    // 16 + 256 + 1 = 273, which is ORed into the state.
                    this.state_ = state_0 = state_0 | (op1_cast << 4) | (op2_cast << 7) | 0b1 /* activate intAdd */;
                    return intAdd(leftValue1, rightValue1);
                }
            }
        }
        int op3_cast = RubyTypesGen.specializeImplicitLong(leftValue);
        if (op3_cast != 0) {
            long leftValue2 = RubyTypesGen.asImplicitLong(op3_cast, leftValue);
            int op4_cast = RubyTypesGen.specializeImplicitLong(rightValue);
            if (op4_cast != 0) {
                long rightValue2 = RubyTypesGen.asImplicitLong(op4_cast, rightValue);
                Assumption[] longAddAssumption__ = this.assumptions;
                if (Assumption.isValidAssumption(longAddAssumption__)) {
                    this.longAddAssumption = longAddAssumption__;
                    this.state_ = state_0 = state_0 | (op3_cast << 10) | (op4_cast << 14) | 0b10 /* activate longAdd */;
                    return longAdd(leftValue2, rightValue2);
                }
            }
        }
        int op5_cast = RubyTypesGen.specializeImplicitDouble(leftValue);
        if (op5_cast != 0) {
            double leftValue3 = RubyTypesGen.asImplicitDouble(op5_cast, leftValue);
            int op6_cast = RubyTypesGen.specializeImplicitDouble(rightValue);
            if (op6_cast != 0) {
                double rightValue3 = RubyTypesGen.asImplicitDouble(op6_cast, rightValue);
                Assumption[] floatAddAssumption__ = this.assumptions;
                if (Assumption.isValidAssumption(floatAddAssumption__)) {
                    this.floatAddAssumption = floatAddAssumption__;
                    this.state_ = state_0 = state_0 | (op5_cast << 18) | (op6_cast << 20) | 0b100 /* activate floatAdd */;
                    return floatAdd(leftValue3, rightValue3);
                }
            }
        }
        this.state_ = state_0 = state_0 | 0b1000 /* activate fallback */;
        return fallback(frameValue, leftValue, rightValue);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b1111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly one
            // bit is active. 0b0100 & 0b0011 = 0 gives monomorphic; 0b0101 & 0b0100 = 0b0100 gives
            // polymorphic.
            if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) { // only one active specialization
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each remove method clears one active bit but leaves that case's cast bits set, so a later
     * reactivation ORs new cast codes onto the old ones.
     */
    void removeFloatAdd() {
        this.state_ = state_ & 0xfffffffb /* remove-inactive floatAdd */;
    }

    void removeIntAdd() {
        this.state_ = state_ & 0xfffffffe /* remove-inactive intAdd */;
    }

    void removeLongAdd() {
        this.state_ = state_ & 0xfffffffd /* remove-inactive longAdd */;
    }

    /**
     * The only way to build the node, because the constructor is private.
     */
    public static InlinedAddNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedAddNodeGen(language, callNodeParameters, left, right);
    }

}
