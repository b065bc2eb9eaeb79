/*
 * Implements Ruby Mutex methods as nodes. Each one resolves the current Ruby thread and hands
 * locking to MutexOperations, which keeps the semaphore, the owner and the thread's owned set in
 * step. locked? and owned? only read the owner field and never touch the semaphore. synchronize
 * and sleep pair an acquire with a release in try/finally, so the mutex ends in the state the
 * caller expects even when the block or the sleep raises.
 */
package org.renvitia.core.mutex;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.cast.DurationToMillisecondsNodeGen;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "Mutex", isClass = true)
public abstract class MutexNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyMutex allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            return new RubyMutex(rubyClass, rubyClass.instanceShape);
        }

    }

    @CoreMethod(names = "lock")
    public abstract static class LockNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyMutex lock(RubyMutex mutex,
                @Cached GetCurrentRubyThreadNode currentThreadNode,
                @Cached BranchProfile errorProfile) {
            // Raises ThreadError if the current thread already holds the mutex; otherwise blocks
            // until the semaphore is free.
            MutexOperations.lock(getContext(), mutex, currentThreadNode.execute(), this);
            return mutex;
        }

    }

    @CoreMethod(names = "locked?")
    public abstract static class IsLockedNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected boolean isLocked(RubyMutex mutex) {
            // A snapshot only: another thread may lock or unlock the mutex right after this read.
            return mutex.owner != null;
        }

    }

    @CoreMethod(names = "owned?")
    public abstract static class IsOwnedNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected boolean isOwned(RubyMutex mutex) {
            // An identity comparison with the thread manager's current thread, so an unlocked
            // mutex, whose owner is null, answers false.
            return mutex.owner == getContext().getThreadManager().getCurrentThread();
        }

    }

    @CoreMethod(names = "try_lock")
    public abstract static class TryLockNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected boolean tryLock(RubyMutex mutex,
                @Cached GetCurrentRubyThreadNode currentThreadNode,
                @Cached ConditionProfile heldByCurrentThreadProfile) {
            final RubyThread thread = currentThreadNode.execute();
            // Trying to lock a mutex this thread already holds answers false, instead of the
            // recursive-locking ThreadError that lock raises.
            if (heldByCurrentThreadProfile.profile(mutex.owner == thread)) {
                return false;
            }
            // Never blocks: answers false when another thread holds the semaphore.
            return MutexOperations.tryLock(mutex, thread);
        }

    }

    @CoreMethod(names = "unlock")
    public abstract static class UnlockNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyMutex unlock(RubyMutex mutex,
                @Cached GetCurrentRubyThreadNode currentThreadNode,
                @Cached BranchProfile errorProfile) {
            // Raises ThreadError when the mutex is unlocked or owned by another thread.
            MutexOperations.unlock(getContext(), mutex, currentThreadNode.execute(), this);
            return mutex;
        }

    }

    @CoreMethod(names = "synchronize", needsBlock = true)
    public abstract static class SynchronizeNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected Object synchronize(RubyMutex mutex, RubyProc block,
                @Cached GetCurrentRubyThreadNode currentThreadNode,
                @Cached BranchProfile errorProfile) {
            final RubyThread thread = currentThreadNode.execute();
            // Taken before the try, so a failed lock such as recursive locking never reaches the
            // unlock in finally.
            MutexOperations.lock(getContext(), mutex, thread, this);
            try {
                return yieldNode.executeDispatch(block);
            } finally {
                // The block may have released the mutex itself. Unlocking only while still the
                // owner keeps the finally from raising ThreadError, which would replace the
                // block's result or exception.
                if (mutex.owner == thread) {
                    MutexOperations.unlock(getContext(), mutex, thread, this);
                }
            }
        }

    }

    /**
     * Unlocks, sleeps for the duration or until woken, and locks again; answers the seconds slept.
     */
    @CoreMethod(names = "sleep", optional = 1)
    @NodeChild(value = "mutex", type = RubyNode.class)
    @NodeChild(value = "duration", type = RubyNode.class)
    public abstract static class SleepNode extends CoreMethodNode {

        @CreateCast("duration")
        protected RubyNode coerceDuration(RubyNode duration) {
            // The duration argument is converted before the specialization runs, so sleep always
            // receives a long count of milliseconds.
            return DurationToMillisecondsNodeGen.create(true, duration);
        }

        @Specialization
        protected long sleep(RubyMutex mutex, long durationInMillis,
                @Cached GetCurrentRubyThreadNode currentThreadNode,
                @Cached BranchProfile errorProfile) {
            final RubyThread thread = currentThreadNode.execute();
            // Unlocking comes first, so a thread that does not own the mutex gets ThreadError
            // before any sleep happens.
            MutexOperations.unlock(getContext(), mutex, thread, this);
            final long slept;
            try {
                slept = getContext().getThreadManager().sleep(durationInMillis, this);
            } finally {
                // Relocks even when the sleep raises, so the caller owns the mutex again on every
                // exit.
                MutexOperations.lock(getContext(), mutex, thread, this);
            }
            // The thread manager's result is divided by 1000 and rounded half up; for example 1499
            // gives 1 and 1500 gives 2.
            return Math.round(slept / 1000.0);
        }

    }

}
