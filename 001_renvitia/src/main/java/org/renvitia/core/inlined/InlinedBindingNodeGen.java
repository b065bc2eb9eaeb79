/*
 * Evaluates the receiver and calls binding when a lookup of "binding" on it, ignoring visibility,
 * still yields the core BINDING method; otherwise it calls fallback. execute checks the path bits
 * in state_ and the cached lookup node. Any miss or stale assumption array invalidates compiled
 * code and sends control into executeAndSpecialize. Under the node lock, that method caches the
 * lookup node, the enclosing source section and the inherited assumptions, then sets the matching
 * bit.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedBindingNode.class)
public final class InlinedBindingNodeGen extends InlinedBindingNode {

    @Child private RubyNode self_;

    /**
     * Bit 0 marks the binding path active and bit 1 the fallback path; with no type bits, values
     * range from 0 to 3.
     */
    @CompilationFinal private volatile int state_;

    @Child private LookupMethodOnSelfNode binding_lookupNode_;
    /**
     * Captured once when the binding path is specialized and passed to binding on each call.
     */
    @CompilationFinal private SourceSection binding_sourceSection_;

    @CompilationFinal(dimensions = 1) private Assumption[] binding_assumption0_;

    private InlinedBindingNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode self) {
        super(language, callNodeParameters);
        this.self_ = self;
    }

    @Override
    protected RubyNode getSelf() {
        return self_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object selfValue_ = this.self_.execute(frameValue);
        // State 0 means nothing has been specialized yet, so both checks are skipped and the call
        // goes straight to specialization.
        if ((state != 0 /* is-not-state_0 binding(VirtualFrame, Object, LookupMethodOnSelfNode, SourceSection) || fallback(Object) */)) {
            if ((state & 0b1) != 0 /* is-state_0 binding(VirtualFrame, Object, LookupMethodOnSelfNode, SourceSection) */) {
                // Clearing bit 0 through removeBinding_ makes executeAndSpecialize build a new
                // lookup node and overwrite the cached fields.
                if ((!Assumption.isValidAssumption(binding_assumption0_))) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeBinding_();
                    return executeAndSpecialize(frameValue, selfValue_);
                }
                // Any other lookup result skips to the fallback bit; when only bit 0 is set, this
                // leads to respecialization.
                if ((binding_lookupNode_.lookupIgnoringVisibility(frameValue, selfValue_, "binding") == coreMethods().BINDING)) {
                    return binding(frameValue, selfValue_, binding_lookupNode_, binding_sourceSection_);
                }
            }
            if ((state & 0b10) != 0 /* is-state_0 fallback(Object) */) {
                return fallback(frameValue, selfValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, selfValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object selfValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            boolean binding_duplicated = false;
            // When the path is already active, the existing lookup node and assumptions are
            // rechecked for this receiver, and on success they are reused.
            if ((state & 0b1) != 0 /*is-state_0 binding(VirtualFrame, Object, LookupMethodOnSelfNode, SourceSection) */) {
                do {
                    if (binding_lookupNode_.lookupIgnoringVisibility(frameValue, selfValue, "binding") != coreMethods().BINDING) {
                        break;
                    }
                    if (binding_assumption0_ != null) {
                        if ((!Assumption.isValidAssumption(binding_assumption0_))) {
                            break;
                        }
                    }
                    binding_duplicated = true;
                    break;
                } while (false);
            }
            if (!binding_duplicated) {
                LookupMethodOnSelfNode lookupNode__ = super.insert(LookupMethodOnSelfNode.create());
                if (lookupNode__.lookupIgnoringVisibility(frameValue, selfValue, "binding") == coreMethods().BINDING) {
                    Assumption[] assumption0 = assumptions;
                    // If bit 0 is already set but the cached lookup missed, this is false, so the
                    // receiver goes to fallback and bit 1 is set alongside bit 0.
                    if (Assumption.isValidAssumption(assumption0) && (state & 0b1) == 0 /* is-not-state_0 binding(VirtualFrame, Object, LookupMethodOnSelfNode, SourceSection) */) {
                        binding_lookupNode_ = super.insert(lookupNode__);
                        binding_sourceSection_ = super.getMyEncapsulatingSourceSection();
                        binding_assumption0_ = assumption0;
                        this.state_ = state = state | 0b1;
                        binding_duplicated = true;
                    }
                }
            }
            // The lock is released before binding or fallback runs; hasLock lets the finally block
            // unlock only when an exception occurs first.
            if (binding_duplicated) {
                lock.unlock();
                hasLock = false;
                return binding(frameValue, selfValue, binding_lookupNode_, binding_sourceSection_);
            }
            this.state_ = state = state | 0b10;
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
        // State 0b01 or 0b10 is a single bit and yields MONOMORPHIC, while 0b11 fails the
        // single-bit test and ends at POLYMORPHIC.
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single */) {
                if ((state & 0b1) != 0 /* is-state_0 binding(VirtualFrame, Object, LookupMethodOnSelfNode, SourceSection) */) {
                    if ((state & 0b10) == 0) /* only-active binding(VirtualFrame, Object, LookupMethodOnSelfNode, SourceSection) */ {
                        return NodeCost.MONOMORPHIC;
                    }
                } else if ((state & 0b10) != 0 /* is-state_0 fallback(Object) */) {
                    if ((state & 0b1) == 0) /* only-active fallback(Object) */ {
                        return NodeCost.MONOMORPHIC;
                    }
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    void removeBinding_() {
        Lock lock = getLock();
        lock.lock();
        try {
            // Only bit 0 is cleared; the lookup node, source section and assumptions are left in
            // place until executeAndSpecialize overwrites them when it re-enables the path.
            this.state_ = state_ & 0xfffffffe /* remove binding(VirtualFrame, Object, LookupMethodOnSelfNode, SourceSection) */;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedBindingNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode self) {
        return new InlinedBindingNodeGen(language, callNodeParameters, self);
    }

}
