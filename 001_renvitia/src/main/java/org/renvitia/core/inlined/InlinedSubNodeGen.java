/*
 * Computes a subtraction from the values of the left and right child nodes. Bits in state_ choose
 * which of intSub, longSub, floatSub or fallback handles the pair. On first use, or when no active
 * branch accepts the operands, executeAndSpecialize tries int, then long, then double conversion
 * of both values. It records the first type that fits, together with the conversion codes it used.
 * Each numeric branch also depends on the Assumption array held in assumptions; once that array is
 * no longer valid, execute clears the branch and specializes again. getCost reports how many of
 * the four branches are active.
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

@GeneratedBy(InlinedSubNode.class)
@SuppressWarnings({"javadoc", "unused", "hiding", "rawtypes"})
public final class InlinedSubNodeGen extends InlinedSubNode {

    @Child private RubyNode left_;
    @Child private RubyNode right_;
    // Bits 0 to 3 mark intSub, longSub, floatSub and fallback as active. Bits 4-6 and 7-9 hold the
    // left and right int conversion codes, 10-13 and 14-17 the long codes, and 18-19 and 20-21 the
    // double codes, matching the masks in execute and the shifts in executeAndSpecialize.
    @CompilationFinal private int state_;
    // Holds the assumptions array that was valid when intSub was activated; the long and float
    // fields below play the same role for their branches.
    @CompilationFinal(dimensions = 1) private Assumption[] intSubAssumption_;
    @CompilationFinal(dimensions = 1) private Assumption[] longSubAssumption_;
    @CompilationFinal(dimensions = 1) private Assumption[] floatSubAssumption_;

    private InlinedSubNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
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
        // The field is read once, so every check in this call works from the same snapshot of
        // bits.
        int state_ = this.state_;
        // Both children run before any type test, so each is evaluated exactly once whichever
        // branch, fallback or respecialization follows.
        Object left__ = this.left_.execute(frameValue);
        Object right__ = this.right_.execute(frameValue);
        // Example: state_ 273 (1 | 1<<4 | 2<<7) has intSub active, left code 1 here and right code
        // 2 in the next test. If either operand does not fit its recorded code, control falls
        // through to the long check instead of respecializing.
        if ((state_ & 0b1) != 0 /* is-active intSub(int, int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000) >>> 4, left__)) {
            int left_ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000) >>> 4, left__);
            if (RubyTypesGen.isImplicitInteger((state_ & 0b1110000000) >>> 7, right__)) {
                int right_ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000) >>> 7, right__);
                // An invalid assumption deactivates intSub. executeAndSpecialize then retries with
                // the ints already converted and rereads assumptions, so it may land on another
                // type or on fallback.
                if (!Assumption.isValidAssumption(this.intSubAssumption_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntSub_();
                    return executeAndSpecialize(frameValue, left_, right_);
                }
                return intSub(left_, right_);
            }
        }
        // Long codes take four bits per operand; otherwise the steps match the int branch.
        if ((state_ & 0b10) != 0 /* is-active longSub(long, long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110000000000) >>> 10, left__)) {
            long left1_ = RubyTypesGen.asImplicitLong((state_ & 0b11110000000000) >>> 10, left__);
            if (RubyTypesGen.isImplicitLong((state_ & 0b111100000000000000) >>> 14, right__)) {
                long right1_ = RubyTypesGen.asImplicitLong((state_ & 0b111100000000000000) >>> 14, right__);
                if (!Assumption.isValidAssumption(this.longSubAssumption_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongSub_();
                    return executeAndSpecialize(frameValue, left1_, right1_);
                }
                return longSub(left1_, right1_);
            }
        }
        // Double codes take two bits per operand.
        if ((state_ & 0b100) != 0 /* is-active floatSub(double, double) */ && RubyTypesGen.isImplicitDouble((state_ & 0b11000000000000000000) >>> 18, left__)) {
            double left2_ = RubyTypesGen.asImplicitDouble((state_ & 0b11000000000000000000) >>> 18, left__);
            if (RubyTypesGen.isImplicitDouble((state_ & 0b1100000000000000000000) >>> 20, right__)) {
                double right2_ = RubyTypesGen.asImplicitDouble((state_ & 0b1100000000000000000000) >>> 20, right__);
                if (!Assumption.isValidAssumption(this.floatSubAssumption_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeFloatSub_();
                    return executeAndSpecialize(frameValue, left2_, right2_);
                }
                return floatSub(left2_, right2_);
            }
        }
        // fallback gets the unconverted values and is reached only after every active numeric
        // branch has declined them.
        if ((state_ & 0b1000) != 0 /* is-active fallback(VirtualFrame, Object, Object) */) {
            return fallback(frameValue, left__, right__);
        }
        // No active branch accepted the operands, so the compiled code is discarded and a branch
        // is chosen and added to state_.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, left__, right__);
    }

    // A type is chosen only when both operands convert and the assumptions array is valid. Its two
    // nonzero codes are then ORed into state_ next to its active bit. Existing bits are kept, so
    // several branches can be active together. Fallback is added when no type fits, and also when
    // a type fits but the assumption check fails.
    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        int state_ = this.state_;
        {
            int intCast0;
            // specializeImplicitInteger returns 0 for a value it cannot treat as an int, which
            // skips the whole int block.
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0) {
                int left_ = RubyTypesGen.asImplicitInteger(intCast0, leftValue);
                int intCast1;
                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                    int right_ = RubyTypesGen.asImplicitInteger(intCast1, rightValue);
                    // Keeping this array in intSubAssumption_ lets execute later test the same
                    // array that passed here.
                    Assumption[] intSubAssumption = assumptions;
                    if (Assumption.isValidAssumption(intSubAssumption)) {
                        this.intSubAssumption_ = intSubAssumption;
                        state_ = (state_ | (intCast0 << 4));
                        state_ = (state_ | (intCast1 << 7));
                        this.state_ = state_ = state_ | 0b1 /* add-active intSub(int, int) */;
                        return intSub(left_, right_);
                    }
                }
            }
        }
        {
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0) {
                long left1_ = RubyTypesGen.asImplicitLong(longCast0, leftValue);
                int longCast1;
                if ((longCast1 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0) {
                    long right1_ = RubyTypesGen.asImplicitLong(longCast1, rightValue);
                    Assumption[] longSubAssumption = assumptions;
                    if (Assumption.isValidAssumption(longSubAssumption)) {
                        this.longSubAssumption_ = longSubAssumption;
                        state_ = (state_ | (longCast0 << 10));
                        state_ = (state_ | (longCast1 << 14));
                        this.state_ = state_ = state_ | 0b10 /* add-active longSub(long, long) */;
                        return longSub(left1_, right1_);
                    }
                }
            }
        }
        {
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(leftValue)) != 0) {
                double left2_ = RubyTypesGen.asImplicitDouble(doubleCast0, leftValue);
                int doubleCast1;
                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0) {
                    double right2_ = RubyTypesGen.asImplicitDouble(doubleCast1, rightValue);
                    Assumption[] floatSubAssumption = assumptions;
                    if (Assumption.isValidAssumption(floatSubAssumption)) {
                        this.floatSubAssumption_ = floatSubAssumption;
                        state_ = (state_ | (doubleCast0 << 18));
                        state_ = (state_ | (doubleCast1 << 20));
                        this.state_ = state_ = state_ | 0b100 /* add-active floatSub(double, double) */;
                        return floatSub(left2_, right2_);
                    }
                }
            }
        }
        // Once added, bit 3 is never cleared by any of the remove methods.
        this.state_ = state_ = state_ | 0b1000 /* add-active fallback(VirtualFrame, Object, Object) */;
        return fallback(frameValue, leftValue, rightValue);
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state_;
        // Only the four activity bits count; conversion codes are ignored.
        if ((state_ & 0b1111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so it is zero only for a single bit: 0b0100
            // gives MONOMORPHIC, while 0b0101 & 0b0100 is nonzero and gives POLYMORPHIC.
            if (((state_ & 0b1111) & ((state_ & 0b1111) - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    // Called from execute when floatSubAssumption_ is invalid; only bit 2 changes.
    void removeFloatSub_() {
        this.state_ &= ~0b100 /* remove-active floatSub(double, double) */;
    }

    // Called when longSubAssumption_ is invalid; only bit 1 changes.
    void removeLongSub_() {
        this.state_ &= ~0b10 /* remove-active longSub(long, long) */;
    }

    // Called when intSubAssumption_ is invalid; only bit 0 changes.
    void removeIntSub_() {
        this.state_ &= ~0b1 /* remove-active intSub(int, int) */;
    }

    // The two operand nodes become children of the returned node.
    public static InlinedSubNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedSubNodeGen(language, callNodeParameters, left, right);
    }
}
