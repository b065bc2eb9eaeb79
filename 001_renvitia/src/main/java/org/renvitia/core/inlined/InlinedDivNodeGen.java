/*
 * Evaluates a division of two child expressions, choosing at run time among an int path, a long
 * path, a double path and a fallback. execute runs both children, then tries each path whose bit
 * is set in stateBits. When none matches, it calls executeAndSpecialize, which enables the first
 * path that fits, records it and the operand conversion codes in stateBits, and runs it. Each
 * typed path keeps an assumption array captured when it was enabled. Once that array is invalid,
 * the path's bit is cleared and the values are specialized again.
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

@GeneratedBy(InlinedDivNode.class)
public final class InlinedDivNodeGen extends InlinedDivNode {

    @Child private RubyNode leftNode;
    @Child private RubyNode rightNode;
    /**
     * Bits 0 to 3 flag the int, long, double and fallback paths. Bits 4-6 and 7-9 hold the left
     * and right int conversion codes, bits 10-13 and 14-17 the long codes, and bits 18-19 and
     * 20-21 the double codes. Conversion codes are OR-ed in and are never cleared by the remove
     * methods.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;
    /**
     * Copy of the inherited assumption array, taken when the int path was enabled; the int path in
     * execute stays usable only while this copy is valid. The long and double arrays play the same
     * role for their paths.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intDivAssumptions;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longDivAssumptions;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] floatDivAssumptions;

    private InlinedDivNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        super(language, callNodeParameters);
        this.leftNode = left;
        this.rightNode = right;
    }

    @Override
    protected RubyNode getLeft() {
        return leftNode;
    }

    @Override
    protected RubyNode getRight() {
        return rightNode;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        // Both children run first, left then right, so each runs exactly once per call whichever
        // path, including re-specialization, handles the values.
        Object leftValue = leftNode.execute(frameValue);
        Object rightValue = rightNode.execute(frameValue);
        // Int path: the left value converts with the code in bits 4-6 and the right value with the
        // code in bits 7-9.
        if ((state & 0b1) != 0 /* is-state_0 intDiv(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, leftValue)) {
            int leftValue_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, leftValue);
            if (RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, rightValue)) {
                int rightValue_ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, rightValue);
                // An invalid array means the int path can no longer be used here: its bit is
                // cleared and the converted ints, boxed again, go to executeAndSpecialize to pick
                // a path afresh.
                if (!Assumption.isValidAssumption(this.intDivAssumptions)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntDivSpecialization();
                    return executeAndSpecialize(frameValue, leftValue_, rightValue_);
                }
                // Only a non-negative dividend with a positive divisor takes intDiv. For example,
                // 7 / 2 qualifies, while -7 / 2 or 7 / 0 skip it and continue to the long, double
                // and fallback checks.
                if (leftValue_ >= 0 && rightValue_ > 0) {
                    return intDiv(leftValue_, rightValue_);
                }
            }
        }
        if ((state & 0b10) != 0 /* is-state_0 longDiv(long, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000) >>> 10, leftValue)) {
            long leftValue_ = RubyTypesGen.asImplicitLong((state & 0b11110000000000) >>> 10, leftValue);
            if (RubyTypesGen.isImplicitLong((state & 0b111100000000000000) >>> 14, rightValue)) {
                long rightValue_ = RubyTypesGen.asImplicitLong((state & 0b111100000000000000) >>> 14, rightValue);
                if (!Assumption.isValidAssumption(this.longDivAssumptions)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongDivSpecialization();
                    return executeAndSpecialize(frameValue, leftValue_, rightValue_);
                }
                if (leftValue_ >= 0 && rightValue_ > 0) {
                    return longDiv(leftValue_, rightValue_);
                }
            }
        }
        // The double path has no sign or zero guard, so once both conversions match, floatDiv
        // handles every pair, including a zero divisor.
        if ((state & 0b100) != 0 /* is-state_0 floatDiv(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000000000) >>> 18, leftValue)) {
            double leftValue_ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000000000) >>> 18, leftValue);
            if (RubyTypesGen.isImplicitDouble((state & 0b1100000000000000000000) >>> 20, rightValue)) {
                double rightValue_ = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000000000) >>> 20, rightValue);
                if (!Assumption.isValidAssumption(this.floatDivAssumptions)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeFloatDivSpecialization();
                    return executeAndSpecialize(frameValue, leftValue_, rightValue_);
                }
                return floatDiv(leftValue_, rightValue_);
            }
        }
        if ((state & 0b1000) != 0 /* is-state_0 fallback(Object, Object) */) {
            return fallback(frameValue, leftValue, rightValue);
        }
        // No enabled path accepted the values, and the node is about to change its state, so it
        // leaves compiled code first.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue, rightValue);
    }

    /**
     * Tries the int, long and double paths in that order, enabling the first whose conversions
     * succeed, whose sign guard holds and whose assumption array is currently valid. A zero code
     * from a specialize call means the value has no such conversion. Bits already set are kept, so
     * several paths can end up enabled at once.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        int state = stateBits;
        {
            int intCast0;
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0) {
                int leftValue_ = RubyTypesGen.asImplicitInteger(intCast0, leftValue);
                int intCast1;
                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                    int rightValue_ = RubyTypesGen.asImplicitInteger(intCast1, rightValue);
                    if (leftValue_ >= 0 && rightValue_ > 0) {
                        // The array comes from the inherited assumptions field; if it is already
                        // invalid, the int path is skipped rather than enabled only to be dropped
                        // at once.
                        Assumption[] intDivAssumption = this.assumptions;
                        if (Assumption.isValidAssumption(intDivAssumption)) {
                            this.intDivAssumptions = intDivAssumption;
                            // Storing the codes lets execute repeat exactly these conversions on
                            // later calls.
                            state |= intCast0 << 4;
                            state |= intCast1 << 7;
                            this.stateBits = state = state | 0b1 /* add-state_0 intDiv(int, int) */;
                            return intDiv(leftValue_, rightValue_);
                        }
                    }
                }
            }
        }
        {
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0) {
                long leftValue_ = RubyTypesGen.asImplicitLong(longCast0, leftValue);
                int longCast1;
                if ((longCast1 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0) {
                    long rightValue_ = RubyTypesGen.asImplicitLong(longCast1, rightValue);
                    if (leftValue_ >= 0 && rightValue_ > 0) {
                        Assumption[] longDivAssumption = this.assumptions;
                        if (Assumption.isValidAssumption(longDivAssumption)) {
                            this.longDivAssumptions = longDivAssumption;
                            state |= longCast0 << 10;
                            state |= longCast1 << 14;
                            this.stateBits = state = state | 0b10 /* add-state_0 longDiv(long, long) */;
                            return longDiv(leftValue_, rightValue_);
                        }
                    }
                }
            }
        }
        {
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(leftValue)) != 0) {
                double leftValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, leftValue);
                int doubleCast1;
                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0) {
                    double rightValue_ = RubyTypesGen.asImplicitDouble(doubleCast1, rightValue);
                    Assumption[] floatDivAssumption = this.assumptions;
                    if (Assumption.isValidAssumption(floatDivAssumption)) {
                        this.floatDivAssumptions = floatDivAssumption;
                        state |= doubleCast0 << 18;
                        state |= doubleCast1 << 20;
                        this.stateBits = state = state | 0b100 /* add-state_0 floatDiv(double, double) */;
                        return floatDiv(leftValue_, rightValue_);
                    }
                }
            }
        }
        // Reached when no typed path fits. Nothing shown clears this bit, so later unmatched
        // values go straight to fallback without specializing.
        this.stateBits = state = state | 0b1000 /* add-state_0 fallback(Object, Object) */;
        return fallback(frameValue, leftValue, rightValue);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b1111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The low four bits count enabled paths; x & (x - 1) clears the lowest set bit, so the
            // result is zero only for exactly one path. For example, 0b0100 & 0b0011 is 0
            // (MONOMORPHIC), while 0b0101 & 0b0100 is 0b0100 (POLYMORPHIC).
            if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Clears only bit 2, the double path; the double conversion codes in bits 18-21 stay in place.
     */
    void removeFloatDivSpecialization() {
        this.stateBits = stateBits & 0xfffffffb /* remove-state_0 floatDiv(double, double) */;
    }

    /**
     * Clears only bit 0; the int codes in bits 4-9 stay.
     */
    void removeIntDivSpecialization() {
        this.stateBits = stateBits & 0xfffffffe /* remove-state_0 intDiv(int, int) */;
    }

    /**
     * Clears only bit 1; the long codes in bits 10-17 stay.
     */
    void removeLongDivSpecialization() {
        this.stateBits = stateBits & 0xfffffffd /* remove-state_0 longDiv(long, long) */;
    }

    public static InlinedDivNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedDivNodeGen(language, callNodeParameters, left, right);
    }

}
