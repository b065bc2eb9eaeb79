/*
 * Implements allocation, wait, signal and broadcast for Ruby ConditionVariable, using the Java
 * lock and condition held by each RubyConditionVariable. A wait first takes the Java lock. It then
 * releases the Ruby mutex through MutexOperations and parks on the condition through the thread
 * manager's runUntilResult. Last, it drops the Java lock and takes the Ruby mutex again. Signal
 * and broadcast take the same Java lock before they notify, so they cannot run between a waiter's
 * release of the mutex and its await. The thread calling wait must own the mutex.
 */
package org.renvitia.core.mutex;

import java.util.concurrent.TimeUnit;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.language.Nil;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;

@CoreModule(value = "ConditionVariable", isClass = true)
public abstract class ConditionVariableNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyConditionVariable allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            return new RubyConditionVariable(rubyClass, rubyClass.instanceShape);
        }

    }

    /**
     * Releases the mutex, waits for a signal or the timeout in nanoseconds, and locks the mutex again.
     * Like a Ruby condition variable, it may also return early.
     */
    @Primitive(name = "condition_variable_wait")
    public abstract static class WaitNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyConditionVariable noTimeout(RubyConditionVariable conditionVariable, RubyMutex mutex,
                Nil timeout,
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode,
                @Cached BranchProfile errorProfile) {
            // A nil timeout passes -1, which waitFor reads as waiting with no deadline at all.
            waitFor(conditionVariable, mutex, getCurrentRubyThreadNode.execute(), -1, errorProfile);
            return conditionVariable;
        }

        @Specialization
        protected RubyConditionVariable withTimeout(RubyConditionVariable conditionVariable, RubyMutex mutex,
                long timeoutInNanos,
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode,
                @Cached BranchProfile errorProfile) {
            // Negative timeouts are clamped to 0, so they wait no time instead of forever as -1
            // would; for example -5 becomes 0 and the await returns at once.
            waitFor(conditionVariable, mutex, getCurrentRubyThreadNode.execute(), Math.max(0, timeoutInNanos),
                    errorProfile);
            return conditionVariable;
        }

        @TruffleBoundary
        private void waitFor(RubyConditionVariable conditionVariable, RubyMutex mutex, RubyThread thread,
                long timeoutInNanos, BranchProfile errorProfile) {
            // Checked before anything is released, so a thread that does not own the mutex raises
            // ThreadError and leaves both locks untouched.
            if (mutex.owner != thread) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().threadError(
                        "Attempt to unlock a mutex which is not locked", this));
            }
            // The deadline is fixed before the Ruby mutex is released, so the time spent releasing
            // counts against the timeout; with -1 it is never read.
            final long deadline = System.nanoTime() + timeoutInNanos;
            // The Java lock is taken before the Ruby mutex is released and held until await gives
            // it up, so a signal, which needs the same lock, cannot fall between the two steps.
            conditionVariable.lock.lock();
            try {
                MutexOperations.unlock(getContext(), mutex, thread, this);
                getContext().getThreadManager().runUntilResult(this, () -> {
                    if (timeoutInNanos < 0) {
                        conditionVariable.condition.await();
                    } else {
                        // A remaining time of zero or less makes await return at once instead of
                        // blocking.
                        conditionVariable.condition.await(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
                    }
                    // One await ends the wait whatever woke it, whether a signal, the timeout or a
                    // spurious wakeup, so callers must recheck their own condition.
                    return true;
                });
            } finally {
                // The Java lock is dropped before the mutex is taken again. Blocking on the mutex
                // while holding it would stall signallers, and a signaller holding the mutex while
                // waiting for this lock would deadlock. Being in finally, the mutex is relocked
                // even when the wait raises.
                conditionVariable.lock.unlock();
                MutexOperations.lock(getContext(), mutex, thread, this);
            }
        }

    }

    @CoreMethod(names = "signal")
    public abstract static class SignalNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyConditionVariable signal(RubyConditionVariable conditionVariable) {
            // Condition.signal requires the owning lock to be held, and holding it makes the
            // signal wait until any waiter mid-release has reached await.
            conditionVariable.lock.lock();
            try {
                conditionVariable.condition.signal();
            } finally {
                conditionVariable.lock.unlock();
            }
            return conditionVariable;
        }

    }

    @CoreMethod(names = "broadcast")
    public abstract static class BroadCastNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyConditionVariable broadcast(RubyConditionVariable conditionVariable) {
            conditionVariable.lock.lock();
            try {
                // Wakes every thread already in await; threads that start waiting afterwards are
                // not affected.
                conditionVariable.condition.signalAll();
            } finally {
                conditionVariable.lock.unlock();
            }
            return conditionVariable;
        }

    }

}
