/*
 * Specializes an inlined Ruby `===` on two operand expressions. Both children are evaluated, then
 * the node tries, in order, an int comparison, a long comparison, and a Module path for a
 * RubyModule left operand whose `===` is the core Module method, before falling back. The low four
 * bits of state_ mark which of these paths are enabled. Higher bits hold the implicit-cast code
 * chosen for each numeric operand, so the fast path converts values the way specialization did.
 * When nothing enabled fits, or an assumption fails, execution deoptimizes into
 * executeAndSpecialize, which under the node lock enables the first path that fits and runs it.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.language.objects.IsANode;

@GeneratedBy(InlinedCaseEqualNode.class)
public final class InlinedCaseEqualNodeGen extends InlinedCaseEqualNode {

    @Child private RubyNode left_;
    @Child private RubyNode right_;
    /**
     * Bits 0 to 3 mark the int, long, Module and fallback paths. Bits 4-6 and 7-9 hold the int
     * cast codes for left and right, and bits 10-13 and 14-17 hold the long cast codes for left
     * and right.
     */
    @CompilationFinal private volatile int state_;

    @CompilationFinal(dimensions = 1) private Assumption[] intCaseEqual_assumption0_;
    /**
     * The int path depends on both the inherited assumptions array and integerCaseEqualAssumption,
     * captured when it was enabled; if either is invalid, the path is removed. The long pair below
     * works the same way.
     */
    @CompilationFinal private Assumption intCaseEqual_assumption1_;
    @CompilationFinal(dimensions = 1) private Assumption[] longCaseEqual_assumption0_;
    @CompilationFinal private Assumption longCaseEqual_assumption1_;
    /**
     * Lookup node and IsANode used by the Module path; both are passed to doModule.
     */
    @Child private LookupMethodOnSelfNode module_lookupNode_;

    @Child private IsANode module_isANode_;
    @CompilationFinal(dimensions = 1) private Assumption[] module_assumption0_;

    private InlinedCaseEqualNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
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
        Object leftValue_ = left_.execute(frameValue);
        Object rightValue_ = right_.execute(frameValue);
        if ((state & 0b1111) != 0 /* is-not state_0(0b1 [intCaseEqual], 0b10 [longCaseEqual], 0b100 [Module], 0b1000 [fallback]) && is-not state_0(0b1000 [fallback]) */) {
            // The recorded cast code is shifted out of the state and checked against the operand.
            // For example, state 0b100010001 yields left code (state & 0b1110000) >>> 4 = 1 and
            // right code 2. An operand that fails the check skips this path.
            if ((state & 0b1) != 0 /* is-state_0 intCaseEqual */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, leftValue_)) {
                int leftValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, leftValue_);
                if (RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, rightValue_)) {
                    int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, rightValue_);
                    if (Assumption.isValidAssumption(intCaseEqual_assumption0_) && Assumption.isValidAssumption(intCaseEqual_assumption1_)) {
                        return intCaseEqual(leftValue__, rightValue__);
                    }
                    // When an assumption fails, the int bit is cleared and the already converted
                    // values are re-specialized. The re-specialization may then pick the long,
                    // Module or fallback path.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeIntCaseEqual_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
            }
            if ((state & 0b10) != 0 /* is-state_0 longCaseEqual */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000) >>> 10, leftValue_)) {
                long leftValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000000) >>> 10, leftValue_);
                if (RubyTypesGen.isImplicitLong((state & 0b111100000000000000) >>> 14, rightValue_)) {
                    long rightValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000000000) >>> 14, rightValue_);
                    if (Assumption.isValidAssumption(longCaseEqual_assumption0_) && Assumption.isValidAssumption(longCaseEqual_assumption1_)) {
                        return longCaseEqual(leftValue__, rightValue__);
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLongCaseEqual_();
                    return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                }
            }
            // Skips the Module and fallback checks when only numeric bits are set, for example
            // state 0b0001 plus cast codes.
            if ((state & 0b1100) != 0 /* is-not state_0(0b100 [Module], 0b1000 [fallback]) && is-not state_0(0b1000 [fallback]) */) {
                if ((state & 0b100) != 0 /* is-state_0 Module */) {
                    if (leftValue_ instanceof RubyModule) {
                        RubyModule leftValue__ = (RubyModule) leftValue_;
                        if (!Assumption.isValidAssumption(module_assumption0_)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeModule_();
                            return executeAndSpecialize(frameValue, leftValue__, rightValue_);
                        }
                        // The lookup runs on every call, so a redefined === on the module skips
                        // doModule and reaches fallback if that is enabled, or else
                        // specialization.
                        if (module_lookupNode_.lookupProtected(frameValue, leftValue__, "===") == coreMethods().MODULE_CASE_EQUAL) {
                            return doModule(frameValue, leftValue__, rightValue_, module_lookupNode_, module_isANode_);
                        }
                    }
                }
                if ((state & 0b1000) != 0 /* is-state_0 fallback */) {
                    return fallback(frameValue, leftValue_, rightValue_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    @SuppressWarnings("static-method")
    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            int intCast0;
            // A result of 0 means no implicit int conversion applies. A nonzero code both converts
            // the value now and is stored in the state for the fast path.
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0) {
                int leftValue_ = RubyTypesGen.asImplicitInteger(intCast0, leftValue);
                int intCast1;
                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                    int rightValue_ = RubyTypesGen.asImplicitInteger(intCast1, rightValue);
                    Assumption[] intCaseEqual_assumption0 = assumptions;
                    if (Assumption.isValidAssumption(intCaseEqual_assumption0)) {
                        Assumption intCaseEqual_assumption1 = integerCaseEqualAssumption;
                        if (Assumption.isValidAssumption(intCaseEqual_assumption1)) {
                            intCaseEqual_assumption0_ = intCaseEqual_assumption0;
                            intCaseEqual_assumption1_ = intCaseEqual_assumption1;
                            // The codes are ORed into their fields: left code 1 and right code 2
                            // give 1 << 4 | 2 << 7 = 272, and setting bit 0 makes 273.
                            state |= intCast0 << 4;
                            state |= intCast1 << 7;
                            state_ = state = state | 0b1 /* add-state_0 intCaseEqual */;
                            lock.unlock();
                            hasLock = false;
                            return intCaseEqual(leftValue_, rightValue_);
                        }
                    }
                }
            }
            // If the int path was not taken, the long path is tried the same way with the same two
            // assumptions. Its codes go in bits 10-13 and 14-17.
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0) {
                long leftValue_ = RubyTypesGen.asImplicitLong(longCast0, leftValue);
                int longCast1;
                if ((longCast1 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0) {
                    long rightValue_ = RubyTypesGen.asImplicitLong(longCast1, rightValue);
                    Assumption[] longCaseEqual_assumption0 = assumptions;
                    if (Assumption.isValidAssumption(longCaseEqual_assumption0)) {
                        Assumption longCaseEqual_assumption1 = integerCaseEqualAssumption;
                        if (Assumption.isValidAssumption(longCaseEqual_assumption1)) {
                            longCaseEqual_assumption0_ = longCaseEqual_assumption0;
                            longCaseEqual_assumption1_ = longCaseEqual_assumption1;
                            state |= longCast0 << 10;
                            state |= longCast1 << 14;
                            state_ = state = state | 0b10 /* add-state_0 longCaseEqual */;
                            lock.unlock();
                            hasLock = false;
                            return longCaseEqual(leftValue_, rightValue_);
                        }
                    }
                }
            }
            if (leftValue instanceof RubyModule) {
                RubyModule leftValue_ = (RubyModule) leftValue;
                // As with bytesize, a Module path already enabled by another thread is reused if
                // its lookup still yields the core method and its assumptions hold.
                boolean Module_duplicateFound_ = false;
                if ((state & 0b100) != 0 /* is-state_0 Module */) {
                    if (module_lookupNode_.lookupProtected(frameValue, leftValue_, "===") == coreMethods().MODULE_CASE_EQUAL && (module_assumption0_ == null || Assumption.isValidAssumption(module_assumption0_)))  {
                        Module_duplicateFound_ = true;
                    }
                }

                if (!Module_duplicateFound_) {
                    LookupMethodOnSelfNode module_lookupNode__ = super.insert((LookupMethodOnSelfNode.create()));
                    if (module_lookupNode__.lookupProtected(frameValue, leftValue_, "===") == coreMethods().MODULE_CASE_EQUAL) {
                        Assumption[] module_assumption0 = assumptions;
                        // The bit test stops a second install when the path exists but failed the
                        // duplicate check; such operands end at fallback.
                        if (Assumption.isValidAssumption(module_assumption0) && (state & 0b100) == 0 /* is-not state_0 Module */) {
                            module_lookupNode_ = super.insert(module_lookupNode__);
                            // The IsANode is created only when the Module path is installed, and
                            // every later doModule call shares it.
                            module_isANode_ = super.insert(IsANode.create());
                            module_assumption0_ = module_assumption0;
                            state_ = state = state | 0b100 /* add-state_0 Module */;
                            Module_duplicateFound_ = true;
                        }
                    }
                }
                if (Module_duplicateFound_) {
                    // The lock is dropped before running the operation, and hasLock keeps the
                    // finally block from unlocking again.
                    lock.unlock();
                    hasLock = false;
                    return doModule(frameValue, leftValue_, rightValue, module_lookupNode_, module_isANode_);
                }
            }
            // Operands that fit no other path enable fallback while keeping any earlier bits, so
            // the node can become polymorphic.
            state_ = state = state | 0b1000 /* add-state_0 fallback */;
            lock.unlock();
            hasLock = false;
            return fallback(frameValue, leftValue, rightValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Only the four path bits count; the cast codes are masked off. For example, 0b100010001 masks
     * to 0b0001, a single bit, so the result is MONOMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b1111) == 0b0 /* is-state_0 */) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((((state & 0b1111) & ((state & 0b1111) - 1)) == 0) /* is-single-state_0 */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Each remove method clears one path bit under the lock and leaves that path's cast-code bits
     * set.
     */
    void removeIntCaseEqual_() {
        Lock lock = getLock();
        lock.lock();
        try {
            state_ = state_ & 0xfffffffe /* remove-state_0 intCaseEqual */;
        } finally {
            lock.unlock();
        }
    }

    void removeLongCaseEqual_() {
        Lock lock = getLock();
        lock.lock();
        try {
            state_ = state_ & 0xfffffffd /* remove-state_0 longCaseEqual */;
        } finally {
            lock.unlock();
        }
    }

    void removeModule_() {
        Lock lock = getLock();
        lock.lock();
        try {
            state_ = state_ & 0xfffffffb /* remove-state_0 Module */;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedCaseEqualNode create(RubyLanguage language,
            RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedCaseEqualNodeGen(language, callNodeParameters, left, right);
    }

}
