/*
 * Specializes an inlined Ruby `bytesize` call on a self expression. Each execute evaluates the
 * self child, then runs byteSize when the receiver is a RubyString whose `bytesize` still resolves
 * to the core String method, and otherwise takes fallback. state_ records which of these two paths
 * are enabled. When no enabled path fits, or the cached assumptions are no longer valid, execution
 * leaves compiled code and executeAndSpecialize enables a path under the node lock and runs it.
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
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedByteSizeNode.class)
public final class InlinedByteSizeNodeGen extends InlinedByteSizeNode {

    @Child private RubyNode self_;
    /**
     * Bit 0 marks the RubyString path and bit 1 marks fallback, and 0 means nothing has run yet.
     * It is read once per call into a local, so every check in that call sees the same value.
     */
    @CompilationFinal private volatile int state_;

    @Child private LookupMethodOnSelfNode byteSize_lookupNode_;
    /**
     * Copy of the inherited assumptions array taken when the string path was enabled; if any of
     * them is invalidated, the path is dropped.
     */
    @CompilationFinal(dimensions = 1) private Assumption[] byteSize_assumption0_;

    private InlinedByteSizeNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode self) {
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
        Object selfValue_ = self_.execute(frameValue);
        // With state 0 neither path is tried and control goes straight to specialization.
        if ((state & 0b11) != 0 /* is-not state_0(0b1 [ByteSize(RubyString)], 0b10 [fallback]) && is-not state_0(0b10 [fallback]) */) {
            if ((state & 0b1) != 0 /* is-state_0 ByteSize(RubyString) */) {
                if (selfValue_ instanceof RubyString) {
                    RubyString selfValue__ = (RubyString) selfValue_;
                    // An invalid assumption means the cached decision may be stale. The string bit
                    // is cleared before re-specializing; otherwise the duplicate check could pick
                    // the same path again.
                    if (!Assumption.isValidAssumption(byteSize_assumption0_)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeByteSize_();
                        return executeAndSpecialize(frameValue, selfValue__);
                    }
                    // The lookup runs on every call, so a redefined bytesize makes this test fail
                    // and control moves on to fallback, if that is enabled, or else to
                    // specialization.
                    if (byteSize_lookupNode_.lookupProtected(frameValue, selfValue__, "bytesize") == coreMethods().STRING_BYTESIZE) {
                        return byteSize(frameValue, selfValue__, byteSize_lookupNode_);
                    }
                }
            }
            if ((state & 0b10) != 0 /* is-state_0 fallback */) {
                return fallback(frameValue, selfValue_);
            }
        }
        // Reached when no enabled path applied, for example a non-string receiver while only bit 0
        // is set.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, selfValue_);
    }

    @SuppressWarnings("static-method")
    private Object executeAndSpecialize(VirtualFrame frameValue, Object selfValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            if (selfValue instanceof RubyString) {
                RubyString selfValue_ = (RubyString) selfValue;
                // Under the lock another thread may already have enabled the string path. If its
                // lookup still yields the core method and its assumptions hold, that path is
                // reused instead of inserting a second lookup node.
                boolean ByteSize_duplicateFound_ = false;
                if ((state & 0b1) != 0 /* is-state_0 ByteSize(RubyString) */) {
                    if (byteSize_lookupNode_.lookupProtected(frameValue, selfValue_, "bytesize") == coreMethods().STRING_BYTESIZE && (byteSize_assumption0_ == null || Assumption.isValidAssumption(byteSize_assumption0_)))  {
                        ByteSize_duplicateFound_ = true;
                    }
                }

                if (!ByteSize_duplicateFound_) {
                    LookupMethodOnSelfNode byteSize_lookupNode__ = super.insert((LookupMethodOnSelfNode.create()));
                    if (byteSize_lookupNode__.lookupProtected(frameValue, selfValue_, "bytesize") == coreMethods().STRING_BYTESIZE) {
                        Assumption[] byteSize_assumption0 = assumptions;
                        // The bit test blocks a second install when the path is enabled but failed
                        // the duplicate check; such a receiver ends at fallback.
                        if (Assumption.isValidAssumption(byteSize_assumption0) && (state & 0b1) == 0 /* is-not state_0 ByteSize(RubyString) */) {
                            byteSize_lookupNode_ = super.insert(byteSize_lookupNode__);
                            byteSize_assumption0_ = byteSize_assumption0;
                            state_ = state = state | 0b1 /* add-state_0 ByteSize(RubyString) */;
                            ByteSize_duplicateFound_ = true;
                        }
                    }
                }
                if (ByteSize_duplicateFound_) {
                    // The lock is released before running the operation, and hasLock stops the
                    // finally block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return byteSize(frameValue, selfValue_, byteSize_lookupNode_);
                }
            }
            // Non-strings, and strings whose bytesize is not the core method, enable fallback; bit
            // 0 is left as it was.
            state_ = state = state | 0b10 /* add-state_0 fallback */;
            lock.unlock();
            hasLock = false;
            return fallback(frameValue, selfValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports UNINITIALIZED for 0 and MONOMORPHIC for a single bit, since state & (state - 1)
     * clears the lowest set bit (0b10 & 0b01 = 0). It reports POLYMORPHIC for 0b11.
     */
    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0b0 /* is-state_0 */) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Clears only bit 0 under the lock, so an enabled fallback stays enabled.
     */
    void removeByteSize_() {
        Lock lock = getLock();
        lock.lock();
        try {
            state_ = state_ & 0xfffffffe /* remove-state_0 ByteSize(RubyString) */;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedByteSizeNode create(RubyLanguage language,
            RubyCallNodeParameters callNodeParameters, RubyNode self) {
        return new InlinedByteSizeNodeGen(language, callNodeParameters, self);
    }

}
