/*
 * Warns through warnOnce until warnOnce throws Warned, after which the node switches to doNotWarn
 * for good. specializationState holds the active branch (0b1 warnOnce, 0b10 doNotWarn).
 * excludeState marks warnOnce as excluded once it has thrown, and both fields change only under
 * the node lock. The Uncached variant always calls doNotWarn.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;

@GeneratedBy(NotOptimizedWarningNode.class)
public final class NotOptimizedWarningNodeGen extends NotOptimizedWarningNode {

    private static final Uncached UNCACHED = new Uncached();

    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    /**
     * Once bit 0b1 is set here it is never cleared, so warnOnce cannot become active again.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeState;
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;

    private NotOptimizedWarningNodeGen() {
    }

    @Override
    protected void executeWarn(String message) {
        int state = specializationState;
        if (state != 0) {
            if ((state & 0b1) != 0 /* is-active warnOnce(String, RubyContext) */) {
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) rubyLanguageContextReference__.get();
                // A Warned exception means warnOnce must stop being used. The catch excludes
                // warnOnce, clears its active bit and respecializes, which then runs doNotWarn for
                // this same message.
                try {
                    warnOnce(message, context__);
                    return;
                } catch (Warned ex) {
                    // Drops compiled code that assumed warnOnce stays active before the state is
                    // rewritten.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    Lock lock = getLock();
                    lock.lock();
                    try {
                        this.excludeState = this.excludeState | 0b1 /* set-exclude warnOnce(String, RubyContext) */;
                        this.specializationState = this.specializationState & ~0b1 /* clear-active warnOnce(String, RubyContext) */;
                    } finally {
                        lock.unlock();
                    }
                    executeAndSpecialize(message);
                    return;
                }
            }
            if ((state & 0b10) != 0 /* is-active doNotWarn(String) */) {
                doNotWarn(message);
                return;
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(message);
    }

    private void executeAndSpecialize(String message) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = specializationState;
            int exclude = excludeState;
            RubyContext context = null;
            // While warnOnce is not excluded it is always chosen first; doNotWarn is reached only
            // after exclusion.
            if ((exclude & 0b1) == 0 /* is-not-exclude warnOnce(String, RubyContext) */) {
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                }
                context = (RubyContext) rubyLanguageContextReference__.get();
                // The bit is set before the unlocked call so concurrent callers take the fast
                // path. If warnOnce throws, the lock is taken again to undo the bit.
                this.specializationState = state = state | 0b1;
                try {
                    lock.unlock();
                    hasLock = false;
                    warnOnce(message, context);
                } catch (Warned ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    lock.lock();
                    try {
                        this.excludeState = this.excludeState | 0b1 /* set-exclude warnOnce(String, RubyContext) */;
                        this.specializationState = this.specializationState & ~0b1 /* clear-active warnOnce(String, RubyContext) */;
                    } finally {
                        lock.unlock();
                    }
                    // The recursive call now sees the exclude bit and ends in the doNotWarn
                    // branch, so it recurses only once.
                    executeAndSpecialize(message);
                    return;
                }
                return;
            } else {
                this.excludeState = exclude | 0b1 /* set-exclude warnOnce(String, RubyContext) */;
            }
            // Swaps warnOnce for doNotWarn; since only these two bits exist, the state always ends
            // as exactly 0b10.
            this.specializationState = (state & ~0b1 /* clear-active warnOnce(String, RubyContext) */) | 0b10 /* set-active doNotWarn(String) */;
            lock.unlock();
            hasLock = false;
            doNotWarn(message);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static NotOptimizedWarningNode create() {
        return new NotOptimizedWarningNodeGen();
    }

    public static NotOptimizedWarningNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(NotOptimizedWarningNode.class)
    private static final class Uncached extends NotOptimizedWarningNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        protected void executeWarn(String message) {
            // No state is kept here, so this form never calls warnOnce and only calls doNotWarn.
            doNotWarn(message);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}
