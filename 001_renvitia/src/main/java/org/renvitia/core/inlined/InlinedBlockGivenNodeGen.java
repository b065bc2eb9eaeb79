/*
 * Evaluates self, then runs blockGiven when a lookup of "block_given?" on self, ignoring
 * visibility, resolves to coreMethods().BLOCK_GIVEN and the captured assumptions are still valid.
 * Otherwise it runs fallback. Bit 0 of state_ marks the blockGiven case and bit 1 marks the
 * fallback. Specialization and removal run under getLock(), and state_ is volatile so that other
 * threads see updates. The lookup node installed during specialization is kept and reused on every
 * fast-path check.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.parser.TranslatorEnvironment;

@GeneratedBy(InlinedBlockGivenNode.class)
public final class InlinedBlockGivenNodeGen extends InlinedBlockGivenNode {

    @Child private RubyNode self_;
    @CompilerDirectives.CompilationFinal private volatile int state_;
    @Child private LookupMethodOnSelfNode blockGiven_lookupNode_;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] blockGiven_assumption0_;

    private InlinedBlockGivenNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            TranslatorEnvironment environment, RubyNode self) {
        super(language, callNodeParameters, environment);
        this.self_ = self;
    }

    @Override
    protected RubyNode getSelf() {
        return this.self_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object selfValue_ = this.self_.execute(frameValue);
        // A state of zero means nothing is installed yet, so it goes straight to specialization.
        if (state != 0 /* is-not state_0 */) {
            if ((state & 0b1) != 0 /* is-state_0 blockGiven(Frame, Object, LookupMethodOnSelfNode) */) {
                if (!Assumption.isValidAssumption(this.blockGiven_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeBlockGiven_();
                    return executeAndSpecialize(frameValue, selfValue_);
                }
                // The lookup runs on every execution. If "block_given?" on this self resolves to a
                // different method, the code tries the fallback bit or specializes again.
                if (this.blockGiven_lookupNode_.lookupIgnoringVisibility(frameValue, selfValue_, "block_given?") == coreMethods().BLOCK_GIVEN) {
                    return blockGiven(frameValue, selfValue_, this.blockGiven_lookupNode_);
                }
            }
            if ((state & 0b10) != 0 /* is-state_0 fallback(Object, Object) */) {
                return fallback(frameValue, selfValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, selfValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object selfValue) {
        // The lock stops two threads from installing the case or changing state_ at the same
        // moment.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            boolean BlockGiven_duplicateFound_ = false;
            if (state != 0 /* is-not state_0 */) {
                // The state is checked again under the lock, because another thread may have
                // installed blockGiven after the fast path missed. A null stored assumption array
                // also counts as a match here.
                if ((state & 0b1) != 0 /* is-state_0 blockGiven(Frame, Object, LookupMethodOnSelfNode) */ && (this.blockGiven_lookupNode_.lookupIgnoringVisibility(frameValue, selfValue, "block_given?") == coreMethods().BLOCK_GIVEN) && ((blockGiven_assumption0_ == null) || Assumption.isValidAssumption(blockGiven_assumption0_))) {
                    BlockGiven_duplicateFound_ = true;
                }
            }
            if (!BlockGiven_duplicateFound_) {
                // A fresh lookup node is inserted just to perform this lookup, and it is kept in
                // the field only if the case gets installed.
                LookupMethodOnSelfNode blockGiven_lookupNode__ = (LookupMethodOnSelfNode) super.insert(LookupMethodOnSelfNode.create());
                if (blockGiven_lookupNode__.lookupIgnoringVisibility(frameValue, selfValue, "block_given?") == coreMethods().BLOCK_GIVEN) {
                    Assumption[] blockGiven_assumption0 = this.assumptions;
                    if (Assumption.isValidAssumption(blockGiven_assumption0)) {
                        // The stored lookup node is replaced only when bit 0 is still clear, so an
                        // installed node is never swapped out.
                        if ((state & 0b1) == 0  /* is-not-state_0 blockGiven(Frame, Object, LookupMethodOnSelfNode) */) {
                            this.blockGiven_lookupNode_ = blockGiven_lookupNode__ = super.insert(blockGiven_lookupNode__);
                            this.blockGiven_assumption0_ = blockGiven_assumption0;
                            this.state_ = state = state | 0b1 /* add-state_0 blockGiven(Frame, Object, LookupMethodOnSelfNode) */;
                            BlockGiven_duplicateFound_ = true;
                        }
                    }
                }
            }
            if (BlockGiven_duplicateFound_) {
                {
                    // The lock is released before blockGiven runs. Setting hasLock to false stops
                    // the finally block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return blockGiven(frameValue, selfValue, this.blockGiven_lookupNode_);
                }
            }
            // This is reached when the lookup does not resolve to BLOCK_GIVEN, when the
            // assumptions are invalid, or when bit 0 is already set but the re-check under the
            // lock failed.
            this.state_ = state = state | 0b10 /* add-state_0 fallback(Object, Object) */;
            lock.unlock();
            hasLock = false;
            return fallback(frameValue, selfValue);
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
            // For example, state 0b01 gives 1 & 0 = 0, which is MONOMORPHIC, while 0b11 gives 3 &
            // 2 = 2, which is POLYMORPHIC.
            if ((state & (state - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    void removeBlockGiven_() {
        Lock lock = getLock();
        // The bit is cleared under the same lock as specialization, so it cannot race with a
        // concurrent add.
        lock.lock();
        try {
            this.state_ = this.state_ & 0xfffffffe /* remove-state_0 blockGiven(Frame, Object, LookupMethodOnSelfNode) */;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedBlockGivenNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            TranslatorEnvironment environment, RubyNode self) {
        return new InlinedBlockGivenNodeGen(language, callNodeParameters, environment, self);
    }
}
