/*
 * Evaluates the left and right children and shifts left by right through an int path or a long
 * path, each used only while the stored assumptions hold, with a general fallback for other
 * values. The low three bits of state_ record which paths are active, and higher bits record the
 * implicit conversion codes for the operands. This lets the fast execute method convert values the
 * same way they were converted when the path was installed. On a miss, executeAndSpecialize picks
 * and records a path; when the assumptions fail, the remove methods clear one path bit before the
 * node respecializes.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

@GeneratedBy(InlinedRightShiftNode.class)
public final class InlinedRightShiftNodeGen extends InlinedRightShiftNode {

    @Child private RubyNode left_;
    @Child private RubyNode right_;

    /**
     * Bit 0 is the int path, bit 1 the long path and bit 2 the fallback. Bits 3 to 5 hold the left
     * int conversion code, bits 6 to 8 the right int code shared by both paths, and bits 9 to 12
     * the left long code.
     */
    @CompilationFinal private int state_;
    @CompilationFinal(dimensions = 1) private Assumption[] intRightShiftAssumptions;
    @CompilationFinal(dimensions = 1) private Assumption[] longRightShiftAssumptions;

    private InlinedRightShiftNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
                    RubyNode left, RubyNode right) {
        super(language, callNodeParameters);
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    protected RubyNode getLeft() {
        return left_;
    }

    @Override
    protected RubyNode getRight() {
        return right_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object left_execute_value = this.left_.execute(frameValue);
        Object right_execute_value = this.right_.execute(frameValue);
        // Both shift paths need the right operand as an int, so the right conversion is checked
        // once before either left conversion.
        if ((state & 0b11) != 0 /* is-active intRightShift(int, int) || longRightShift(long, int) */) {
            if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, right_execute_value)) {
                int right_intRightShift1_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, right_execute_value);
                if ((state & 0b1) != 0 /* is-active intRightShift(int, int) */) {
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, left_execute_value)) {
                        int left_intRightShift1_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, left_execute_value);
                        // The already converted operands are passed on to respecialization, where
                        // they are tested again as plain values.
                        if (!Assumption.isValidAssumption(intRightShiftAssumptions)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeIntRightShift_();
                            return executeAndSpecialize(frameValue, left_intRightShift1_, right_intRightShift1_);
                        }
                        return intRightShift(left_intRightShift1_, right_intRightShift1_);
                    }
                }
                // This path is tried after the int path, so a left value that converts to int
                // under the recorded code takes intRightShift even when the long path is also
                // active.
                if ((state & 0b10) != 0 /* is-active longRightShift(long, int) */) {
                    if (RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9, left_execute_value)) {
                        long left_longRightShift1_ = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9, left_execute_value);
                        if (!Assumption.isValidAssumption(longRightShiftAssumptions)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeLongRightShift_();
                            return executeAndSpecialize(frameValue, left_longRightShift1_, right_intRightShift1_);
                        }
                        return longRightShift(left_longRightShift1_, right_intRightShift1_);
                    }
                }
            }
        }
        // Fallback is checked only after both shift paths miss. A value that matches no path while
        // the fallback bit is clear leads to respecialization.
        if ((state & 0b100) != 0 /* is-active fallback(VirtualFrame, Object, Object) */) {
            return fallback(frameValue, left_execute_value, right_execute_value);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, left_execute_value, right_execute_value);
    }

    /**
     * Unlike the not node, this takes no lock. It reads state_ once and writes it back with new
     * bits OR'ed in, so paths already installed stay set.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object left_execute_value, Object right_execute_value) {
        int state = state_;
        int intRightShift1Cast1;
        // A right operand with no int conversion skips straight to the fallback below.
        if ((intRightShift1Cast1 = RubyTypesGen.specializeImplicitInteger(right_execute_value)) != 0) {
            int right_intRightShift1_ = RubyTypesGen.asImplicitInteger(intRightShift1Cast1, right_execute_value);
            int intRightShift1Cast0;
            if ((intRightShift1Cast0 = RubyTypesGen.specializeImplicitInteger(left_execute_value)) != 0) {
                int left_intRightShift1_ = RubyTypesGen.asImplicitInteger(intRightShift1Cast0, left_execute_value);
                Assumption[] intRightShiftAssumptions_ = assumptions;
                if (Assumption.isValidAssumption(intRightShiftAssumptions_)) {
                    this.intRightShiftAssumptions = intRightShiftAssumptions_;
                    // For example, a left code of 1 and a right code of 2 give 8 | 128 | 1, which
                    // is 137.
                    state_ = state | (intRightShift1Cast0 << 3) | (intRightShift1Cast1 << 6) | 0b1;
                    return intRightShift(left_intRightShift1_, right_intRightShift1_);
                }
            }
            // Reached when the left value has no int conversion or the assumptions are invalid.
            // The long path is then tried with the same right code.
            int longRightShift2Cast0;
            if ((longRightShift2Cast0 = RubyTypesGen.specializeImplicitLong(left_execute_value)) != 0) {
                long left_longRightShift1_ = RubyTypesGen.asImplicitLong(longRightShift2Cast0, left_execute_value);
                Assumption[] longRightShiftAssumptions_ = assumptions;
                if (Assumption.isValidAssumption(longRightShiftAssumptions_)) {
                    this.longRightShiftAssumptions = longRightShiftAssumptions_;
                    state_ = state | (longRightShift2Cast0 << 9) | (intRightShift1Cast1 << 6) | 0b10;
                    return longRightShift(left_longRightShift1_, right_intRightShift1_);
                }
            }
        }
        // Values the shift paths do not accept, or invalid assumptions, turn on the fallback bit,
        // and earlier path bits stay set.
        state_ = state | 0b100;
        return fallback(frameValue, left_execute_value, right_execute_value);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // Only the three path bits count here; the code bits above them are ignored.
        if ((state & 0b111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (state & 0b111) - 1) == 0) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * The mask clears bit 0 and keeps the other bits of the layout, which end at bit 12.
     */
    void removeIntRightShift_() {
        this.state_ = state_ & 0b1111111111111110;
    }

    /**
     * Clears bit 1 only, leaving the int path, the fallback and all stored codes unchanged.
     */
    void removeLongRightShift_() {
        this.state_ = state_ & 0b1111111111111101;
    }

    public static InlinedRightShiftNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode left, RubyNode right) {
        return new InlinedRightShiftNodeGen(language, callNodeParameters, left, right);
    }

}
