/*
 * Inlines Ruby's `is_a?` call. When the argument is a RubyModule and the receiver's `is_a?`
 * resolves to the core KERNEL_IS_A method, doIsA is called with the cached lookup node and
 * IsANode; every other case goes to fallback. execute tries the paths recorded in stateBits and
 * otherwise leaves compiled code for executeAndSpecialize. Under the node's lock, that method
 * stores the lookup node, IsANode and assumptions directly in this node's fields or marks fallback
 * active.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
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

@GeneratedBy(InlinedIsANode.class)
public final class InlinedIsANodeGen extends InlinedIsANode {

    @Child private RubyNode left;
    @Child private RubyNode right;
    /**
     * Bit 0 marks the doIsA path active and bit 1 marks fallback active; there are no type bits
     * here.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * These three fields are assigned together just before bit 0 is set, and execute reads them
     * only while it is set.
     */
    @Child private LookupMethodOnSelfNode isALookupNode;
    @Child private IsANode isANode;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] isAAssumptions;

    private InlinedIsANodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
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
    public Object execute(VirtualFrame frame) {
        int state = stateBits;
        Object leftValue_ = left.execute(frame);
        Object rightValue_ = right.execute(frame);
        // With state 0, as on the first call, every guard is skipped.
        if (state != 0 /* is-active */) {
            if (((state & 0b1)) != 0 /* is-active doIsA(Object, RubyModule, LookupMethodOnSelfNode, IsANode) */) {
                // The guard is on the argument only; the receiver may be any value, and its
                // `is_a?` is looked up on each call so that a redefinition is not bypassed.
                if (rightValue_ instanceof RubyModule) {
                    RubyModule rightValue__ = (RubyModule) rightValue_;
                    {
                        // Invalid assumptions clear bit 0 and re-specialize with the values
                        // already computed.
                        if (!Assumption.isValidAssumption(isAAssumptions)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            this.removeIsA();
                            return this.executeAndSpecialize(frame, leftValue_, rightValue__);
                        }
                        if ((isALookupNode.lookupProtected(frame, leftValue_, "is_a?") == coreMethods().KERNEL_IS_A)) {
                            return doIsA(frame, leftValue_, rightValue__, isALookupNode, isANode);
                        }
                    }
                }
            }
            if ((state & 0b10) != 0 /* is-active Fallback */) {
                return fallback(frame, leftValue_, rightValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, leftValue_, rightValue_);
    }

    /**
     * Holds the node's lock while updating fields and stateBits, and releases it before doIsA or
     * fallback; the finally block unlocks only if neither exit ran.
     */
    private Object executeAndSpecialize(VirtualFrame frame, Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = stateBits;
        try {
            if (rightValue instanceof RubyModule) {
                RubyModule rightValue_ = (RubyModule) rightValue;
                {
                    boolean isA__duplicated_ = false;
                    // Reuses the active path when its lookup still matches and its assumptions
                    // hold.
                    if (((state & 0b1) != 0 /* is-active */) && (isALookupNode.lookupProtected(frame, leftValue, "is_a?") == coreMethods().KERNEL_IS_A) && (isAAssumptions == null || Assumption.isValidAssumption(isAAssumptions))) {
                        isA__duplicated_ = true;
                    }
                    if (!isA__duplicated_) {
                        LookupMethodOnSelfNode executeLookupNode__ = super.insert((LookupMethodOnSelfNode.create()));
                        if (executeLookupNode__.lookupProtected(frame, leftValue, "is_a?") == coreMethods().KERNEL_IS_A) {
                            Assumption[] isA_assumptions__ = assumptions;
                            // Fields are filled only while the node's assumptions are valid and
                            // bit 0 is clear, and bit 0 is set only after them.
                            if ((Assumption.isValidAssumption(isA_assumptions__)) && (((state & 0b1) == 0 /* is-not-active */))) {
                                isALookupNode = super.insert(executeLookupNode__);
                                isANode = super.insert((IsANode.create()));
                                isAAssumptions = isA_assumptions__;
                                stateBits = state = state | 0b1;
                                isA__duplicated_ = true;
                            }
                        }
                    }
                    if (isA__duplicated_) {
                        lock.unlock();
                        hasLock = false;
                        return doIsA(frame, leftValue, rightValue_, isALookupNode, isANode);
                    }
                }
            }
            // Any failed check makes fallback active, while bit 0, if set, stays set.
            stateBits = state = state | 0b10;
            lock.unlock();
            hasLock = false;
            return fallback(frame, leftValue, rightValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * With no type bits, the whole state is tested. 0b01 or 0b10 has state & (state - 1) equal to
     * 0, so the result is MONOMORPHIC. For 0b11, state - 1 is 0b10, which overlaps state, so the
     * result is POLYMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (state - 1)) == 0) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Clears only bit 0; the lookup node, IsANode and assumptions stay in their fields until a
     * later specialization overwrites them.
     */
    void removeIsA() {
        Lock lock = getLock();
        lock.lock();
        try {
            stateBits &= ~0b1 /* remove-active doIsA(Object, RubyModule, LookupMethodOnSelfNode, IsANode) */;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedIsANode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
        return new InlinedIsANodeGen(language, callNodeParameters, left, right);
    }
}
