/*
 * Implements Ruby's > as a self-specializing node. execute evaluates both children, then tries the
 * int comparison, the long comparison and the fallback in that order, each only if its bit in
 * stateBits is already set. When no active case accepts the values, or a case's assumptions have
 * been invalidated, control leaves compiled code. executeAndSpecialize then picks the first case
 * that fits, records it and its implicit-cast codes in stateBits, and runs it.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

@GeneratedBy(InlinedGreaterThanNode.class)
public final class InlinedGreaterThanNodeGen extends InlinedGreaterThanNode {

    @Node.Child private RubyNode leftChild;
    @Node.Child private RubyNode rightChild;

    /**
     * Bit 0 marks doInt active, bit 1 doLong and bit 2 fallback. Bits 3-5 and 6-8 hold the left
     * and right implicit-integer cast codes, and bits 9-12 and 13-16 hold the left and right
     * implicit-long codes. It is compilation-final, so compiled code treats it as a constant and
     * must deoptimize before it changes.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    /**
     * Holds the assumptions array read from this.assumptions when doInt was activated; once it is
     * no longer valid, the next int pair drops doInt and respecializes.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intAssumptions;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longAssumptions;

    private InlinedGreaterThanNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        super(language, callNodeParameters);
        this.leftChild = left;
        this.rightChild = right;
    }

    @Override
    protected RubyNode getLeft() {
        return leftChild;
    }

    @Override
    protected RubyNode getRight() {
        return rightChild;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object leftValue_ = leftChild.execute(frameValue);
        Object rightValue_ = rightChild.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active doInt(int, int) */) {
            // The recorded cast code limits which representations count as int here; a value of
            // another type skips on to the long check instead of respecializing.
            if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, leftValue_)) {
                int leftValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, leftValue_);
                if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, rightValue_)) {
                    int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, rightValue_);
                    if (Assumption.isValidAssumption(this.intAssumptions)) {
                        return doInt(leftValue__, rightValue__);
                    } else {
                        // Leaves compiled code, clears the int bit and respecializes with the
                        // already-unwrapped values, which may then pick doLong or fallback if
                        // this.assumptions is still invalid.
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeInt();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    }
                }
            }
        }
        if ((state & 0b10) != 0 /* is-active doLong(long, long) */) {
            if (RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9, leftValue_)) {
                long leftValue__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9, leftValue_);
                if (RubyTypesGen.isImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_)) {
                    long rightValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_);
                    if (Assumption.isValidAssumption(this.longAssumptions)) {
                        return doLong(leftValue__, rightValue__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeLong();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    }
                }
            }
        }
        if ((state & 0b100) != 0 /* is-active fallback(VirtualFrame, Object, Object) */) {
            return fallback(frameValue, leftValue_, rightValue_);
        }
        // Reached when no active case matched, for example while stateBits is still 0 on the first
        // call, or when only doInt is active and a non-integer arrives.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue,
                    Object rightValue) {
        int state = stateBits;
        int leftValue_Cast;
        if ((leftValue_Cast = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0) {
            int leftValue__ = RubyTypesGen.asImplicitInteger(leftValue_Cast, leftValue);
            int rightValue_Cast;
            if ((rightValue_Cast = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                int rightValue__ = RubyTypesGen.asImplicitInteger(rightValue_Cast, rightValue);
                // The int case is installed only while the inherited assumptions are valid;
                // otherwise the search moves on to the long case.
                Assumption[] newIntAssumptions = this.assumptions;
                if (Assumption.isValidAssumption(newIntAssumptions)) {
                    this.intAssumptions = newIntAssumptions;
                    // Cast codes are ORed in and never cleared here: with a code of 1 on each
                    // side, an empty state becomes 1 | 8 | 64 = 73 (0b1001001).
                    state = state | (leftValue_Cast << 3) | (rightValue_Cast << 6) | 0b1 /* add-active doInt(int, int) */;
                    this.stateBits = state;
                    return doInt(leftValue__, rightValue__);
                }
            }
        }
        int leftValue_Cast1;
        if ((leftValue_Cast1 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0) {
            long leftValue__ = RubyTypesGen.asImplicitLong(leftValue_Cast1, leftValue);
            int rightValue_Cast1;
            if ((rightValue_Cast1 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0) {
                long rightValue__ = RubyTypesGen.asImplicitLong(rightValue_Cast1, rightValue);
                Assumption[] newLongAssumptions = this.assumptions;
                if (Assumption.isValidAssumption(newLongAssumptions)) {
                    this.longAssumptions = newLongAssumptions;
                    state = state | (leftValue_Cast1 << 9) | (rightValue_Cast1 << 13) | 0b10 /* add-active doLong(long, long) */;
                    this.stateBits = state;
                    return doLong(leftValue__, rightValue__);
                }
            }
        }
        // Last resort that always succeeds; once set, the fallback bit stays, though the int and
        // long cases are still tried first in execute.
        state = state | 0b100 /* add-active fallback(VirtualFrame, Object, Object) */;
        this.stateBits = state;
        return fallback(frameValue, leftValue, rightValue);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0x7) == 0 /* is-not-active  */) {
            return NodeCost.UNINITIALIZED;
        }
        // x & (x - 1) clears the lowest set bit, so zero means exactly one case bit is set: 0b100
        // gives 0b100 & 0b011 = 0, which is monomorphic, while 0b011 gives 0b011 & 0b010 = 0b010,
        // which is polymorphic.
        if ((state & 0x7 & ((state & 0x7) - 1)) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Clears only bit 1; the long cast codes in bits 9-16 stay and are ORed with any new codes on
     * respecialization.
     */
    void removeLong() {
        stateBits = stateBits & 0xfffffffd /* remove-active doLong(long, long) */;
    }

    void removeInt() {
        stateBits = stateBits & 0xfffffffe /* remove-active doInt(int, int) */;
    }

    public static InlinedGreaterThanNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode left, RubyNode right) {
        return new InlinedGreaterThanNodeGen(language, callNodeParameters, left, right);
    }
}
