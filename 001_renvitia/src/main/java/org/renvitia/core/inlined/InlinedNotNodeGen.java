/*
 * Evaluates the self child and, when the `!` method found on that value is the core NOT method and
 * the stored assumptions hold, runs the inlined not operation; otherwise it runs the general
 * fallback. The fast execute method reads the active paths from state_ without locking. On a miss,
 * executeAndSpecialize takes the node lock, installs a path by setting a bit and inserting child
 * nodes, then runs it. When the assumptions become invalid, removeNot_ clears the not bit before
 * the node respecializes.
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
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedNotNode.class)
public final class InlinedNotNodeGen extends InlinedNotNode {

    @Child private RubyNode self_;

    /**
     * Bit 0 marks the not path as active and bit 1 the fallback path, and zero means nothing has
     * run yet. It is volatile because it is written under the lock but read without it in execute
     * and getCost.
     */
    @CompilationFinal private volatile int state_;
    @Child private LookupMethodOnSelfNode not_lookupNode_;
    @Child private BooleanCastNode not_booleanCastNode_;
    @CompilationFinal(dimensions = 1) private Assumption[] notAssumptions;

    private InlinedNotNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode self) {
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
        Object self_execute_value = this.self_.execute(frameValue);
        // A set not bit whose lookup no longer yields NOT falls through to the fallback check. If
        // fallback is not active either, control goes on to respecialization.
        if (state != 0 /* is-not-uninitialized */) {
            if ((state & 0b1) != 0 /* is-active not(Object, LookupMethodOnSelfNode, BooleanCastNode) */) {
                if (!Assumption.isValidAssumption(notAssumptions)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeNot_();
                    return executeAndSpecialize(frameValue, self_execute_value);
                }
                if (this.not_lookupNode_.lookupProtected(frameValue, self_execute_value, "!") == (coreMethods().NOT)) {
                    return not(frameValue, self_execute_value, this.not_lookupNode_, this.not_booleanCastNode_);
                }
            }
            if ((state & 0b10) != 0 /* is-active fallback(VirtualFrame, Object) */) {
                return fallback(frameValue, self_execute_value);
            }
        }
        // Reached with state 0 or when no active path accepts the value; it leaves compiled code
        // before the node is changed.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, self_execute_value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object self_execute_value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            boolean notDuplicateFound = false;
            if ((state & 0b1) != 0 /* is-active not(Object, LookupMethodOnSelfNode, BooleanCastNode) */) {
                if (((this.not_lookupNode_.lookupProtected(frameValue, self_execute_value, "!") == (coreMethods().NOT)))
                        && (this.notAssumptions == null || Assumption.isValidAssumption(this.notAssumptions))) {
                    notDuplicateFound = true;
                }
            }
            if (!notDuplicateFound) {
                // A fresh lookup node tests the value first, and it becomes the child only when
                // the lookup gives NOT and the assumptions hold.
                LookupMethodOnSelfNode not_lookupNode__ = super.insert(LookupMethodOnSelfNode.create());
                if ((not_lookupNode__.lookupProtected(frameValue, self_execute_value, "!") == (coreMethods().NOT))) {
                    Assumption[] notAssumptions_ = assumptions;
                    if (Assumption.isValidAssumption(notAssumptions_)) {
                        // Installs only while the not bit is still clear, so an existing path is
                        // never overwritten. A set bit that failed the check above leads to
                        // fallback instead.
                        if ((state & 0b1) == 0) {
                            this.not_lookupNode_ = super.insert(not_lookupNode__);
                            this.not_booleanCastNode_ = super.insert(BooleanCastNode.create());
                            this.notAssumptions = notAssumptions_;
                            notDuplicateFound = true;
                            state |= 0b1;
                            state_ = state;
                        }
                    }
                }
            }
            // The lock is released before the chosen operation runs, so it covers only the state
            // and child updates.
            if (notDuplicateFound) {
                lock.unlock();
                hasLock = false;
                return not(frameValue, self_execute_value, this.not_lookupNode_, this.not_booleanCastNode_);
            }
            // Adding the fallback bit leaves bit 0 as it was, so a value that later matches NOT
            // still takes the not path first.
            this.state_ = state | 0b10;
            lock.unlock();
            hasLock = false;
            return fallback(frameValue, self_execute_value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // A single set bit is monomorphic. With both bits set, 3 & 2 is 2, which is nonzero, so
        // the node reports polymorphic.
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & state - 1) == 0) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    void removeNot_() {
        Lock lock = getLock();
        lock.lock();
        try {
            // Clearing only bit 0 keeps the fallback bit, so a state of 3 becomes 2.
            this.state_ = state_ & 0xfffffffe;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedNotNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode self) {
        return new InlinedNotNodeGen(language, callNodeParameters, self);
    }

}
