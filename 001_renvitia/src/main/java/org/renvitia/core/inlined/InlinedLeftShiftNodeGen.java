/*
 * Evaluates two operand nodes and shifts the left value by the right through one of three paths:
 * intLeftShift for an int left value, longLeftShift for a long left value, and fallback for
 * anything else. Both numeric paths take an int shift amount, so the right operand's conversion
 * code is stored once in the state word and is checked before the left. execute uses the recorded
 * paths and codes, and executeAndSpecialize adds a path when none fits. Each numeric path keeps
 * the assumption snapshot it was enabled under and is dropped when that snapshot turns invalid.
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

@GeneratedBy(InlinedLeftShiftNode.class)
public final class InlinedLeftShiftNodeGen extends InlinedLeftShiftNode {

    @Child private RubyNode left;
    @Child private RubyNode right;

    /**
     * Bit 0 marks intLeftShift, bit 1 longLeftShift and bit 2 fallback; bits 3-5 hold the left int
     * code, bits 6-8 the shared right int code, and bits 9-12 the left long code.
     */
    @CompilerDirectives.CompilationFinal private int state;

    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intLeftShiftAssumptions;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longLeftShiftAssumptions;

    private InlinedLeftShiftNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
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
        int state = this.state;
        Object leftValue_ = left.execute(frameValue);
        Object rightValue_ = right.execute(frameValue);
        if ((state & 0b11) != 0 /* is-active intLeftShift(int, int) || longLeftShift(long, int) */) {
            // The right operand is tested first because both numeric paths need it as an int; if
            // it fails, only fallback can apply.
            if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6 /* extract-implicit-active intLeftShift(int, int) || longLeftShift(long, int) */, rightValue_)) {
                int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6 /* extract-implicit-active intLeftShift(int, int) || longLeftShift(long, int) */, rightValue_);
                if ((state & 0b1) != 0 /* is-active intLeftShift(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3 /* extract-implicit-active intLeftShift(int, int) */, leftValue_)) {
                    int leftValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3 /* extract-implicit-active intLeftShift(int, int) */, leftValue_);
                    if (!Assumption.isValidAssumption(intLeftShiftAssumptions)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeIntLeftShift();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    }
                    return intLeftShift(leftValue__, rightValue__);
                }
                // Tried when intLeftShift is inactive or the left value fails its recorded int
                // conversion, for example a left value that converts only to long.
                if ((state & 0b10) != 0 /* is-active longLeftShift(long, int) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9 /* extract-implicit-active longLeftShift(long, int) */, leftValue_)) {
                    long leftValue__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9 /* extract-implicit-active longLeftShift(long, int) */, leftValue_);
                    // Re-specialization passes the long left value and the int right value boxed
                    // as Objects.
                    if (!Assumption.isValidAssumption(longLeftShiftAssumptions)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeLongLeftShift();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    }
                    return longLeftShift(leftValue__, rightValue__);
                }
            }
        }
        {
            if ((state & 0b100) != 0 /* is-active fallback(VirtualFrame, Object, Object) */) {
                return fallback(frameValue, leftValue_, rightValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        int state = this.state;
        {
            // When the right operand's code is zero, neither numeric path is attempted.
            int intLeftShiftNode_rightValue__cast_ = RubyTypesGen.specializeImplicitInteger(rightValue);
            if (intLeftShiftNode_rightValue__cast_ != 0) {
                int rightValue_ = RubyTypesGen.asImplicitInteger(intLeftShiftNode_rightValue__cast_, rightValue);
                {
                    // intLeftShift is tried before longLeftShift, so a left value convertible to
                    // int takes the int path whenever the assumptions are valid.
                    int intLeftShiftNode__leftValue__cast_ = RubyTypesGen.specializeImplicitInteger(leftValue);
                    if (intLeftShiftNode__leftValue__cast_ != 0) {
                        int leftValue_ = RubyTypesGen.asImplicitInteger(intLeftShiftNode__leftValue__cast_, leftValue);
                        Assumption[] intLeftShiftNode_assumption0_ = assumptions;
                        if (Assumption.isValidAssumption(intLeftShiftNode_assumption0_)) {
                            this.intLeftShiftAssumptions = intLeftShiftNode_assumption0_;
                            state |= intLeftShiftNode__leftValue__cast_ << 3;
                            state |= intLeftShiftNode_rightValue__cast_ << 6;
                            this.state = state = state | 0b1 /* add-active intLeftShift(int, int) */;
                            return intLeftShift(leftValue_, rightValue_);
                        }
                    }
                }
                {
                    int longLeftShiftNode__leftValue__cast_ = RubyTypesGen.specializeImplicitLong(leftValue);
                    if (longLeftShiftNode__leftValue__cast_ != 0) {
                        long leftValue_ = RubyTypesGen.asImplicitLong(longLeftShiftNode__leftValue__cast_, leftValue);
                        Assumption[] longLeftShiftNode_assumption0_ = assumptions;
                        if (Assumption.isValidAssumption(longLeftShiftNode_assumption0_)) {
                            this.longLeftShiftAssumptions = longLeftShiftNode_assumption0_;
                            state |= longLeftShiftNode__leftValue__cast_ << 9;
                            // Writes the right operand's int code into the shared bits 6-8, the
                            // same field that intLeftShift uses.
                            state |= intLeftShiftNode_rightValue__cast_ << 6;
                            this.state = state = state | 0b10 /* add-active longLeftShift(long, int) */;
                            return longLeftShift(leftValue_, rightValue_);
                        }
                    }
                }
            }
        }
        {
            // Reached when the right operand is not int-convertible, the left fits neither int nor
            // long, or the assumptions are invalid.
            this.state = state = state | 0b100 /* add-active fallback(VirtualFrame, Object, Object) */;
            return fallback(frameValue, leftValue, rightValue);
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        // The conversion bits are masked off so only the path bits decide the cost; for example,
        // 0b001 is monomorphic and 0b011 is polymorphic.
        if ((state & 0b111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if (((state & 0b111) & ((state & 0b111) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Clears only bit 1; the left long code and the shared right code stay set.
     */
    void removeLongLeftShift() {
        state = state & 0xfffffffd;
    }

    void removeIntLeftShift() {
        state = state & 0xfffffffe;
    }

    public static InlinedLeftShiftNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode left, RubyNode right) {
        return new InlinedLeftShiftNodeGen(language, callNodeParameters, left, right);
    }

}
