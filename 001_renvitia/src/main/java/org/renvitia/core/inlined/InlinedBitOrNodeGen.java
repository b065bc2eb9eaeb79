/*
 * Applies a bitwise-or to the results of the two child nodes, using a case chosen from the
 * bit-packed state_ field. A hit on an active case goes straight to intBitOr, longBitOr or
 * fallback. On a miss, executeAndSpecialize tries int, then long, then fallback, records the
 * winner and runs it. The int and long cases also record the cast codes for their operands, and
 * they hold only while the assumptions array captured with them stays valid. Once that array is
 * invalid, the case's bit is cleared and the node specializes again.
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

@GeneratedBy(InlinedBitOrNode.class)
public final class InlinedBitOrNodeGen extends InlinedBitOrNode {

    @Child private RubyNode left_;
    @Child private RubyNode right_;
    /**
     * Bit 0 marks the int case, bit 1 the long case and bit 2 the fallback. Bits 3-5 and 6-8 hold
     * the implicit-int cast codes for left and right, and bits 9-12 and 13-16 hold the
     * implicit-long cast codes.
     */
    @CompilerDirectives.CompilationFinal private int state_;
    /**
     * This is the assumptions array that was current when the int case was installed, and the fast
     * path checks it before each use.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intBitOr_assumption0_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longBitOr_assumption0_;

    private InlinedBitOrNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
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
        // The field is read once, so every check in this call sees the same snapshot.
        int state = state_;
        Object leftValue_ = this.left_.execute(frameValue);
        Object rightValue_ = this.right_.execute(frameValue);
        if ((state & 0b11) != 0 /* is-active intBitOr(int, int) || longBitOr(long, long) */) {
            // The shift recovers the left cast code stored by executeAndSpecialize. For a left
            // code c and a right code d, the state is 1 | c<<3 | d<<6, so with c = d = 1 it is 73,
            // and (73 & 0b111000) >>> 3 gives back 1.
            if ((state & 0b1) != 0 /* is-active intBitOr(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, leftValue_)) {
                int leftValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, leftValue_);
                if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, rightValue_)) {
                    int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, rightValue_);
                    // The values are already converted, so after an invalidation they are passed
                    // on to specialize again rather than being re-read from the children.
                    if (!Assumption.isValidAssumption(this.intBitOr_assumption0_)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeIntBitOr_();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    } else {
                        return intBitOr(leftValue__, rightValue__);
                    }
                }
            }
            // This is reached when the int case is inactive or either value fails its recorded int
            // cast. Because the states accumulate, both typed cases can be active at once.
            if ((state & 0b10) != 0 /* is-active longBitOr(long, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9, leftValue_)) {
                long leftValue__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9, leftValue_);
                if (RubyTypesGen.isImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_)) {
                    long rightValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_);
                    if (!Assumption.isValidAssumption(this.longBitOr_assumption0_)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeLongBitOr_();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    } else {
                        return longBitOr(leftValue__, rightValue__);
                    }
                }
            }
        }
        if ((state & 0b100) != 0 /* is-active fallback(Object, Object) */) {
            return fallback(frameValue, leftValue_, rightValue_);
        }
        // Either nothing is active yet or no active case accepted these values, so the node drops
        // to the interpreter and picks a case.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        int state = state_;
        int leftCast0;
        // Int is tried before long, so values that pass both casts settle on the int case.
        if ((leftCast0 = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0 /* is-implicit-int leftValue */) {
            int leftValue_ = RubyTypesGen.asImplicitInteger(leftCast0, leftValue);
            int rightCast1;
            if ((rightCast1 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0 /* is-implicit-int rightValue */) {
                int rightValue_ = RubyTypesGen.asImplicitInteger(rightCast1, rightValue);
                // If the shared assumptions array is already invalid, the int case is skipped, and
                // control moves on to long and then to fallback.
                Assumption[] intBitOr_assumption0_ = this.assumptions;
                if (Assumption.isValidAssumption(intBitOr_assumption0_)) {
                    this.intBitOr_assumption0_ = intBitOr_assumption0_;
                    state |= (leftCast0 << 3);
                    state |= (rightCast1 << 6);
                    this.state_ = state = state | 0b1 /* add-active intBitOr(int, int) */;
                    return intBitOr(leftValue_, rightValue_);
                }
            }
        }
        int leftCast2;
        if ((leftCast2 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0 /* is-implicit-long leftValue */) {
            long leftValue_1 = RubyTypesGen.asImplicitLong(leftCast2, leftValue);
            int rightCast3;
            if ((rightCast3 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0 /* is-implicit-long rightValue */) {
                long rightValue_1 = RubyTypesGen.asImplicitLong(rightCast3, rightValue);
                Assumption[] longBitOr_assumption0_ = this.assumptions;
                if (Assumption.isValidAssumption(longBitOr_assumption0_)) {
                    this.longBitOr_assumption0_ = longBitOr_assumption0_;
                    state |= (leftCast2 << 9);
                    state |= (rightCast3 << 13);
                    this.state_ = state = state | 0b10 /* add-active longBitOr(long, long) */;
                    return longBitOr(leftValue_1, rightValue_1);
                }
            }
        }
        // The fallback is recorded whenever neither typed case could be installed, including when
        // the assumptions are invalid.
        this.state_ = state = state | 0b100 /* add-active fallback(Object, Object) */;
        return fallback(frameValue, leftValue, rightValue);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // Only the three case bits count here, and the cast-code bits are ignored. For example,
        // 0b010 gives 2 & 1 = 0, which is MONOMORPHIC, while 0b011 gives 3 & 2 = 2, which is
        // POLYMORPHIC.
        if ((state & 0b111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & 0b111 & (state & 0b111) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    void removeLongBitOr_() {
        // Only bit 1 is cleared, and the long cast-code bits stay as they were.
        this.state_ = this.state_ & 0xfffffffd /* remove-active longBitOr(long, long) */;
    }

    void removeIntBitOr_() {
        this.state_ = this.state_ & 0xfffffffe /* remove-active intBitOr(int, int) */;
    }

    /**
     * The constructor is private, so instances are made only through this factory.
     */
    public static InlinedBitOrNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode left, RubyNode right) {
        return new InlinedBitOrNodeGen(language, callNodeParameters, left, right);
    }
}
