/*
 * Evaluates two child operand nodes and sends the pair to one of three comparison paths: doInt for
 * values convertible to int, doLong for values convertible to long, and fallback for anything
 * else. One int state word records which paths are active and which implicit conversion each
 * operand used. execute reads that word on the fast path, and executeAndSpecialize adds a path
 * when none of the active ones fits. Each numeric path stores the assumption array it was enabled
 * under, and when that array turns invalid the path is dropped and the node re-specializes.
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

@GeneratedBy(InlinedGreaterOrEqualNode.class)
public final class InlinedGreaterOrEqualNodeGen extends InlinedGreaterOrEqualNode {

    /**
     * Both operand children run on every call, left first, before any path is chosen.
     */
    @Child private RubyNode left;
    @Child private RubyNode right;

    /**
     * Bit 0 marks doInt, bit 1 doLong and bit 2 fallback; bits 3-5 and 6-8 hold the left and right
     * int conversion codes, and bits 9-12 and 13-16 hold the left and right long codes.
     */
    @CompilerDirectives.CompilationFinal private int state;

    /**
     * Snapshot of the inherited assumptions taken when doInt was enabled; compiled code treats the
     * elements as constants, and execute checks them before every doInt call.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intAssumptions;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longAssumptions;

    private InlinedGreaterOrEqualNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode left,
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
        // When neither numeric bit is set, both conversion checks are skipped and only the
        // fallback bit is consulted.
        if ((state & 0b11) != 0 /* is-active doInt(int, int) || doLong(long, long) */) {
            // The left value is tested only against the conversion recorded for it when doInt was
            // enabled; a value that fails drops through to the doLong check.
            if ((state & 0b1) != 0 /* is-active doInt(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3 /* extract-implicit-active doInt(int, int) */, leftValue_)) {
                int leftValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3 /* extract-implicit-active doInt(int, int) */, leftValue_);
                if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6 /* extract-implicit-active doInt(int, int) */, rightValue_)) {
                    int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6 /* extract-implicit-active doInt(int, int) */, rightValue_);
                    // An invalid snapshot means the cached doInt path can no longer be used: leave
                    // compiled code, clear bit 0 and re-specialize with the converted ints, which
                    // are boxed back into Objects.
                    if (!Assumption.isValidAssumption(intAssumptions)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeInt();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    }
                    return doInt(leftValue__, rightValue__);
                }
            }
            // Reached when doInt is inactive or either operand fails its recorded int conversion,
            // for example a left value that converts only to long.
            if ((state & 0b10) != 0 /* is-active doLong(long, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9 /* extract-implicit-active doLong(long, long) */, leftValue_)) {
                long leftValue__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9 /* extract-implicit-active doLong(long, long) */, leftValue_);
                if (RubyTypesGen.isImplicitLong((state & 0b11110000000000000) >>> 13 /* extract-implicit-active doLong(long, long) */, rightValue_)) {
                    long rightValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000000000) >>> 13 /* extract-implicit-active doLong(long, long) */, rightValue_);
                    if (!Assumption.isValidAssumption(longAssumptions)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeLong();
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    }
                    return doLong(leftValue__, rightValue__);
                }
            }
        }
        {
            // Fallback is checked only after both numeric paths miss.
            if ((state & 0b100) != 0 /* is-active fallback(VirtualFrame, Object, Object) */) {
                return fallback(frameValue, leftValue_, rightValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    /**
     * Tries doInt, then doLong, then fallback, and runs the first one that fits straight away. A
     * numeric path needs a nonzero conversion code for both operands and a valid assumptions
     * array; the codes are ORed into their bit fields and the path bit is set. Fallback is added
     * unconditionally at the end, so every call returns a result.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        int state = this.state;
        {
            int doIntNode__leftValue__cast_ = RubyTypesGen.specializeImplicitInteger(leftValue);
            if (doIntNode__leftValue__cast_ != 0) {
                int leftValue_ = RubyTypesGen.asImplicitInteger(doIntNode__leftValue__cast_, leftValue);
                int doIntNode__rightValue__cast_ = RubyTypesGen.specializeImplicitInteger(rightValue);
                if (doIntNode__rightValue__cast_ != 0) {
                    int rightValue_ = RubyTypesGen.asImplicitInteger(doIntNode__rightValue__cast_, rightValue);
                    Assumption[] doIntNode_assumption0_ = assumptions;
                    if (Assumption.isValidAssumption(doIntNode_assumption0_)) {
                        this.intAssumptions = doIntNode_assumption0_;
                        // Example: left code 1 and right code 1 OR in 0b1000 and 0b1000000, and
                        // setting bit 0 then makes 0b1001001.
                        state |= doIntNode__leftValue__cast_ << 3;
                        state |= doIntNode__rightValue__cast_ << 6;
                        this.state = state = state | 0b1 /* add-active doInt(int, int) */;
                        return doInt(leftValue_, rightValue_);
                    }
                }
            }
        }
        {
            int doLongNode__leftValue__cast_ = RubyTypesGen.specializeImplicitLong(leftValue);
            if (doLongNode__leftValue__cast_ != 0) {
                long leftValue_ = RubyTypesGen.asImplicitLong(doLongNode__leftValue__cast_, leftValue);
                int doLongNode__rightValue__cast_ = RubyTypesGen.specializeImplicitLong(rightValue);
                if (doLongNode__rightValue__cast_ != 0) {
                    long rightValue_ = RubyTypesGen.asImplicitLong(doLongNode__rightValue__cast_, rightValue);
                    Assumption[] doLongNode_assumption0_ = assumptions;
                    // If the assumptions are invalid here as well, neither numeric path is enabled
                    // and the pair goes to fallback.
                    if (Assumption.isValidAssumption(doLongNode_assumption0_)) {
                        this.longAssumptions = doLongNode_assumption0_;
                        state |= doLongNode__leftValue__cast_ << 9;
                        state |= doLongNode__rightValue__cast_ << 13;
                        this.state = state = state | 0b10 /* add-active doLong(long, long) */;
                        return doLong(leftValue_, rightValue_);
                    }
                }
            }
        }
        {
            this.state = state = state | 0b100 /* add-active fallback(VirtualFrame, Object, Object) */;
            return fallback(frameValue, leftValue, rightValue);
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        // Only the three path bits count; the conversion bits are masked off. A single set bit is
        // monomorphic, since x & (x - 1) == 0: 0b010 & 0b001 gives 0, while 0b011 & 0b010 gives
        // 0b010, which is polymorphic.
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
     * Clears only bit 1; the long conversion bits 9-16 and the longAssumptions field keep their
     * values.
     */
    void removeLong() {
        state = state & 0xfffffffd;
    }

    void removeInt() {
        state = state & 0xfffffffe;
    }

    public static InlinedGreaterOrEqualNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode left, RubyNode right) {
        return new InlinedGreaterOrEqualNodeGen(language, callNodeParameters, left, right);
    }

}
