/*
 * Runs an inlined `lambda` call by evaluating the receiver (self) and block nodes, then choosing
 * between the `lambda` specialization and `fallback`. The block value must be a `RubyProc`; any
 * other value makes `executeAndSpecialize` throw `UnsupportedSpecializationException`. Bit 0b1 of
 * `state_` enables `lambda`, which is taken only while the receiver's `lambda` method, looked up
 * with visibility ignored, is the core `LAMBDA` method and the captured assumptions hold. Bit 0b10
 * enables `fallback`. New bits are set under `getLock()`, and `removeLambda_` clears bit 0b1 when
 * an assumption is invalidated.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedLambdaNode.class)
public final class InlinedLambdaNodeGen extends InlinedLambdaNode {

    /**
     * Bit 0b1 marks `lambda` as active and 0b10 marks `fallback` as active; 0 means uninitialized.
     * The field is volatile so that `execute` can read it without the lock.
     */
    @CompilationFinal private volatile int state_;

    @Child private RubyNode self_;
    @Child private RubyNode block_;

    @Child private LookupMethodOnSelfNode lambda_lookupNode_;
    /**
     * The assumptions taken at activation time; once any of them is invalid, the `lambda` path is
     * dropped.
     */
    @CompilationFinal(dimensions = 1) private Assumption[] lambda_assumption0_;

    private InlinedLambdaNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode self, RubyNode block) {
        super(language, callNodeParameters);
        this.self_ = self;
        this.block_ = block;
    }

    @Override
    protected RubyNode getSelf() {
        return this.self_;
    }

    @Override
    protected RubyNode getBlock() {
        return this.block_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // Receiver and block are evaluated exactly once, here, and the same values are reused by
        // respecialization.
        Object selfValue = self_.execute(frameValue);
        Object blockValue = block_.execute(frameValue);
        // A non-`RubyProc` block skips both paths and reaches `executeAndSpecialize`, which
        // rejects it.
        if (state != 0 /* is-active */ && blockValue instanceof RubyProc) {
            RubyProc blockValue_ = (RubyProc) blockValue;
            if ((state & 0b1) != 0 /* is-active lambda(Object, RubyProc, LookupMethodOnSelfNode) */) {
                // On invalidation, the lambda bit is cleared and specialization reruns with the
                // values already computed.
                if (!Assumption.isValidAssumption(lambda_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeLambda_();
                    return executeAndSpecialize(frameValue, selfValue, blockValue_);
                }
                // A receiver that redefines `lambda` fails this identity check and goes to
                // `fallback` or respecialization.
                if ((lambda_lookupNode_.lookupIgnoringVisibility(frameValue, selfValue, "lambda") == coreMethods().LAMBDA)) {
                    return lambda(frameValue, selfValue, blockValue_, lambda_lookupNode_);
                }
            }
            if ((state & 0b10) != 0 /* is-active fallback(Object, RubyProc) */) {
                return fallback(frameValue, selfValue, blockValue_);
            }
        }
        // Reached when state is 0 or no active path accepts the values.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, selfValue, blockValue);
    }

    /**
     * Holds the lock only while deciding and installing. It unlocks before calling `lambda` or
     * `fallback`, with `hasLock` guarding the `finally` block.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object selfValue, Object blockValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            // The block must be a `RubyProc` for both paths, so any other value is an error, not a
            // fallback case.
            if (!(blockValue instanceof RubyProc)) {
                throw new UnsupportedSpecializationException(this, new Node[] {self_, block_}, selfValue, blockValue);
            }
            RubyProc blockValue_ = (RubyProc) blockValue;
            {
                boolean Lambda_duplicateFound_ = false;
                if ((state & 0b1) != 0 /* is-active lambda(Object, RubyProc, LookupMethodOnSelfNode) */) {
                    // An active, still matching `lambda` path is reused without inserting a new
                    // lookup node.
                    if ((lambda_lookupNode_.lookupIgnoringVisibility(frameValue, selfValue, "lambda") == coreMethods().LAMBDA) && (lambda_assumption0_ == null || Assumption.isValidAssumption(lambda_assumption0_))) {
                        Lambda_duplicateFound_ = true;
                    }
                }
                if (!Lambda_duplicateFound_) {
                    // A new lookup node checks this receiver; it is kept only if activation
                    // succeeds.
                    LookupMethodOnSelfNode lambda_lookupNode__ = super.insert(LookupMethodOnSelfNode.create());
                    if ((lambda_lookupNode__.lookupIgnoringVisibility(frameValue, selfValue, "lambda") == coreMethods().LAMBDA)) {
                        Assumption[] lambda_assumption0 = assumptions;
                        // Invalid assumptions leave the bit unset, so control falls to `fallback`.
                        if (Assumption.isValidAssumption(lambda_assumption0) && ((state & 0b1) == 0 /* is-not-active lambda(Object, RubyProc, LookupMethodOnSelfNode) */)) {
                            this.lambda_lookupNode_ = super.insert(lambda_lookupNode__);
                            this.lambda_assumption0_ = lambda_assumption0;
                            this.state_ = state = state | 0b1 /* add-active lambda(Object, RubyProc, LookupMethodOnSelfNode) */;
                            Lambda_duplicateFound_ = true;
                        }
                    }
                }
                if (Lambda_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return lambda(frameValue, selfValue, blockValue_, lambda_lookupNode_);
                }
            }
            // The fallback bit is sticky; combined with bit 0b1 it gives state 0b11, which reports
            // as polymorphic.
            this.state_ = state = state | 0b10 /* add-active fallback(Object, RubyProc) */;
            lock.unlock();
            hasLock = false;
            return fallback(frameValue, selfValue, blockValue_);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Example: 0b10 & 0b01 = 0 is monomorphic, while 0b11 & 0b10 ≠ 0 is polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    void removeLambda_() {
        Lock lock = getLock();
        lock.lock();
        try {
            // Clears bit 0 only; the fallback bit and the stored lookup node remain.
            this.state_ = this.state_ & 0xfffffffe /* remove-active lambda(Object, RubyProc, LookupMethodOnSelfNode) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Factory method and sole entry point, since the constructor is private.
     */
    public static InlinedLambdaNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode self, RubyNode block) {
        return new InlinedLambdaNodeGen(language, callNodeParameters, self, block);
    }

}
