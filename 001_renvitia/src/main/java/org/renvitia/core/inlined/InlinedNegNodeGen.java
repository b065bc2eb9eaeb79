/*
 * Evaluates a Ruby unary negation of one operand node through int, long or double paths, or a
 * general fallback, chosen from the operand types seen so far. execute evaluates self once and
 * runs the first active path whose cast code matches. Otherwise executeAndSpecialize activates the
 * first type the value converts to while the shared assumptions are valid, records it in state_,
 * and runs it. A path with invalidated cached assumptions clears its bit and specializes again.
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

@GeneratedBy(InlinedNegNode.class)
public final class InlinedNegNodeGen extends InlinedNegNode {

    @Child private RubyNode self_;

    /**
     * Bits 0 to 3 flag the int, long, double and fallback paths. Bits 4-6 hold the int cast code,
     * bits 7-10 the long code and bits 11-12 the double code.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intNeg_assumption0_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longNeg_assumption0_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] floatNeg_assumption0_;

    private InlinedNegNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode self) {
        super(language, callNodeParameters);
        this.self_ = self;
    }

    @Override
    protected RubyNode getSelf() {
        return this.self_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // The operand is evaluated exactly once, and that value is reused if the node
        // respecializes.
        Object selfValue_ = this.self_.execute(frameValue);
        // The int path runs only when its flag is set and the value matches the cast code stored
        // in bits 4-6.
        if ((state & 0b1) != 0 /* is-active intNeg(int) */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, selfValue_)) {
            int selfValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, selfValue_);
            // On invalid assumptions, compiled code is discarded and only this flag is cleared;
            // the cast code bits stay.
            if (!Assumption.isValidAssumption(intNeg_assumption0_)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeIntNeg_();
                return executeAndSpecialize(frameValue, selfValue__);
            }
            return intNeg(selfValue__);
        }
        if ((state & 0b10) != 0 /* is-active longNeg(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7, selfValue_)) {
            long selfValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, selfValue_);
            if (!Assumption.isValidAssumption(longNeg_assumption0_)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeLongNeg_();
                return executeAndSpecialize(frameValue, selfValue__);
            }
            return longNeg(selfValue__);
        }
        if ((state & 0b100) != 0 /* is-active floatNeg(double) */ && RubyTypesGen.isImplicitDouble((state & 0b1100000000000) >>> 11, selfValue_)) {
            double selfValue__ = RubyTypesGen.asImplicitDouble((state & 0b1100000000000) >>> 11, selfValue_);
            if (!Assumption.isValidAssumption(floatNeg_assumption0_)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeFloatNeg_();
                return executeAndSpecialize(frameValue, selfValue__);
            }
            return floatNeg(selfValue__);
        }
        // Fallback is tried only after every active typed path has declined the value.
        if ((state & 0b1000) != 0 /* is-active fallback(Object) */) {
            return fallback(frameValue, selfValue_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, selfValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object selfValue) {
        // state_ is read into a local, extended with the chosen bits, and written back once.
        int state = state_;
        int intCast0;
        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(selfValue)) != 0) {
            int selfValue_ = RubyTypesGen.asImplicitInteger(intCast0, selfValue);
            Assumption[] intNeg_assumption0_ = assumptions;
            if (Assumption.isValidAssumption(intNeg_assumption0_)) {
                this.intNeg_assumption0_ = (intNeg_assumption0_);
                // For example, int cast code 1 gives state = (1 << 4) | 0b1 = 0b10001.
                state |= (intCast0 << 4);
                this.state_ = state = state | 0b1;
                return intNeg(selfValue_);
            }
        }
        int longCast0;
        if ((longCast0 = RubyTypesGen.specializeImplicitLong(selfValue)) != 0) {
            long selfValue_ = RubyTypesGen.asImplicitLong(longCast0, selfValue);
            Assumption[] longNeg_assumption0_ = assumptions;
            if (Assumption.isValidAssumption(longNeg_assumption0_)) {
                this.longNeg_assumption0_ = (longNeg_assumption0_);
                state |= (longCast0 << 7);
                this.state_ = state = state | 0b10;
                return longNeg(selfValue_);
            }
        }
        int doubleCast0;
        if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(selfValue)) != 0) {
            double selfValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, selfValue);
            Assumption[] floatNeg_assumption0_ = assumptions;
            if (Assumption.isValidAssumption(floatNeg_assumption0_)) {
                this.floatNeg_assumption0_ = (floatNeg_assumption0_);
                state |= (doubleCast0 << 11);
                this.state_ = state = state | 0b100;
                return floatNeg(selfValue_);
            }
        }
        {
            // The value fits no typed path, so the fallback bit is added to any existing bits and
            // receives the boxed value.
            this.state_ = state = state | 0b1000;
            return fallback(frameValue, selfValue);
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // No flag means uninitialized, one flag means monomorphic, and several flags mean
        // polymorphic.
        if ((state & 0b1111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Clears only the int flag, leaving its cast code bits set.
     */
    void removeIntNeg_() {
        this.state_ = state_ & ~0b1;
    }

    void removeFloatNeg_() {
        this.state_ = state_ & ~0b100;
    }

    void removeLongNeg_() {
        this.state_ = state_ & ~0b10;
    }

    /**
     * The new node starts with state_ at zero, so its first execute specializes.
     */
    public static InlinedNegNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode self) {
        return new InlinedNegNodeGen(language, callNodeParameters, self);
    }
}
