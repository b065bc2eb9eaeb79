/*
 * Runs an inlined `kind_of?` call by evaluating the left and right operand nodes and then choosing
 * between `doKindOf` and `fallback`. The bit mask `state_` records which paths are active.
 * `execute` tries the active paths with the operands it has already evaluated. Otherwise it drops
 * to `executeAndSpecialize`, which checks the conditions, installs child nodes and sets bits under
 * `getLock()`. `removeKindOf_` clears the `doKindOf` bit when the cached assumptions become
 * invalid, so the next specialization checks them again.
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
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.language.objects.IsANode;

@GeneratedBy(InlinedKindOfNode.class)
public final class InlinedKindOfNodeGen extends InlinedKindOfNode {

    /**
     * Bit 0b1 marks `doKindOf` as active and 0b10 marks `fallback` as active; 0 means no path has
     * been chosen yet. The field is volatile so that lock-free reads in `execute` see writes made
     * under the lock.
     */
    @CompilationFinal private volatile int state_;

    @Child private RubyNode left_;
    @Child private RubyNode right_;

    @Child private LookupMethodOnSelfNode kindOf_lookupNode_;
    @Child private IsANode kindOf_isANode_;
    /**
     * The `assumptions` array captured when `doKindOf` was activated; that path is used only while
     * every entry stays valid.
     */
    @CompilationFinal(dimensions = 1) private Assumption[] kindOf_assumption0_;

    private InlinedKindOfNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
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
        int state = state_;
        // Both operands are evaluated once, before any path is chosen, and the same values are
        // passed on to respecialization, so their side effects never repeat.
        Object leftValue = left_.execute(frameValue);
        Object rightValue = right_.execute(frameValue);
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-active doKindOf(Object, RubyModule, LookupMethodOnSelfNode, IsANode) */ && rightValue instanceof RubyModule) {
                RubyModule rightValue_ = (RubyModule) rightValue;
                // An invalidated assumption clears the `doKindOf` bit and respecializes with the
                // operands already computed, instead of running them again.
                if (!Assumption.isValidAssumption(kindOf_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeKindOf_();
                    return executeAndSpecialize(frameValue, leftValue, rightValue_);
                }
                // Even when `doKindOf` is active, a receiver whose `kind_of?` resolves to some
                // other method goes on to the fallback bit or to respecialization.
                if ((kindOf_lookupNode_.lookupProtected(frameValue, leftValue, "kind_of?") == coreMethods().KERNEL_KIND_OF)) {
                    return doKindOf(frameValue, leftValue, rightValue_, kindOf_lookupNode_, kindOf_isANode_);
                }
            }
            if ((state & 0b10) != 0 /* is-active fallback(Object, Object) */) {
                return fallback(frameValue, leftValue, rightValue);
            }
        }
        // Reached on the first run (state 0), or when no active path accepts these values, for
        // example state 0b1 with a right value that is not a `RubyModule`.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue, rightValue);
    }

    /**
     * The lock guards reads and writes of `state_` and the child fields. It is released before
     * `doKindOf` or `fallback` runs, and `hasLock` stops the `finally` block from unlocking a
     * second time.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            if (rightValue instanceof RubyModule) {
                RubyModule rightValue_ = (RubyModule) rightValue;
                {
                    boolean KindOf_duplicateFound_ = false;
                    if ((state & 0b1) != 0 /* is-active doKindOf(Object, RubyModule, LookupMethodOnSelfNode, IsANode) */) {
                        // If `doKindOf` is already active and still applies to this receiver, the
                        // existing children are reused rather than replaced.
                        if ((kindOf_lookupNode_.lookupProtected(frameValue, leftValue, "kind_of?") == coreMethods().KERNEL_KIND_OF) && (kindOf_assumption0_ == null || Assumption.isValidAssumption(kindOf_assumption0_))) {
                            KindOf_duplicateFound_ = true;
                        }
                    }
                    if (!KindOf_duplicateFound_) {
                        // A fresh lookup node tests this receiver; it is stored in the field only
                        // if `doKindOf` is activated below.
                        LookupMethodOnSelfNode kindOf_lookupNode__ = super.insert(LookupMethodOnSelfNode.create());
                        if ((kindOf_lookupNode__.lookupProtected(frameValue, leftValue, "kind_of?") == coreMethods().KERNEL_KIND_OF)) {
                            Assumption[] kindOf_assumption0 = assumptions;
                            // Invalid assumptions skip activation, so the call falls through to
                            // `fallback` and sets its bit.
                            if (Assumption.isValidAssumption(kindOf_assumption0) && ((state & 0b1) == 0 /* is-not-active doKindOf(Object, RubyModule, LookupMethodOnSelfNode, IsANode) */)) {
                                this.kindOf_lookupNode_ = super.insert(kindOf_lookupNode__);
                                this.kindOf_isANode_ = super.insert(IsANode.create());
                                this.kindOf_assumption0_ = kindOf_assumption0;
                                this.state_ = state = state | 0b1 /* add-active doKindOf(Object, RubyModule, LookupMethodOnSelfNode, IsANode) */;
                                KindOf_duplicateFound_ = true;
                            }
                        }
                    }
                    if (KindOf_duplicateFound_) {
                        lock.unlock();
                        hasLock = false;
                        return doKindOf(frameValue, leftValue, rightValue_, kindOf_lookupNode_, kindOf_isANode_);
                    }
                }
            }
            // Once set, the fallback bit is never cleared, so a node that has used both paths
            // keeps state 0b11.
            this.state_ = state = state | 0b10 /* add-active fallback(Object, Object) */;
            lock.unlock();
            hasLock = false;
            return fallback(frameValue, leftValue, rightValue);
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
            // `state & (state - 1)` is zero only when exactly one bit is set. For 0b01 & 0b00 = 0
            // the node is monomorphic; for 0b11 & 0b10 = 0b10 it is polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    void removeKindOf_() {
        Lock lock = getLock();
        lock.lock();
        try {
            // The mask clears only bit 0 and keeps the fallback bit. The old child nodes stay in
            // place until a later activation overwrites them.
            this.state_ = this.state_ & 0xfffffffe /* remove-active doKindOf(Object, RubyModule, LookupMethodOnSelfNode, IsANode) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Factory method; the constructor is private, so this is the only way to build the node.
     */
    public static InlinedKindOfNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedKindOfNodeGen(language, callNodeParameters, left, right);
    }

}
