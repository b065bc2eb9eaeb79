/*
 * Keeps three things in step: the semaphore permit of a RubyMutex, its owner field, and the
 * ownedLocks set of the owning thread. Acquiring takes the permit and then records the owner.
 * Releasing clears the owner and the set entry and then returns the permit. Each entry point
 * checks the owner first, so recursive locking and unlocking by another thread are caught before
 * the semaphore is touched.
 */
package org.renvitia.core.mutex;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.language.control.RaiseException;

/**
 * Locking and unlocking a Ruby mutex for a Ruby thread.
 */
public abstract class MutexOperations {

    @TruffleBoundary
    public static void lock(RubyContext context, RubyMutex mutex, RubyThread thread, Node currentNode) {
        if (mutex.owner == thread) {
            throw new RaiseException(context,
                    context.getCoreExceptions().threadError("deadlock; recursive locking", currentNode));
        }
        // The uncontended case takes the permit directly; only a contended mutex blocks in
        // acquire, through the thread manager's runUntilResult.
        if (!mutex.semaphore.tryAcquire()) {
            context.getThreadManager().runUntilResult(currentNode, () -> {
                mutex.semaphore.acquire();
                return true;
            });
        }
        // The owner is recorded only after the permit is held, so at most one thread is ever
        // recorded as owner.
        setOwner(mutex, thread);
    }

    @TruffleBoundary
    public static boolean tryLock(RubyMutex mutex, RubyThread thread) {
        // A mutex already held by this thread answers false rather than raising, unlike lock.
        if (mutex.owner == thread || !mutex.semaphore.tryAcquire()) {
            return false;
        }
        setOwner(mutex, thread);
        return true;
    }

    @TruffleBoundary
    public static void unlock(RubyContext context, RubyMutex mutex, RubyThread thread, Node currentNode) {
        final RubyThread owner = mutex.owner;
        if (owner != thread) {
            final String message = owner == null
                    ? "Attempt to unlock a mutex which is not locked"
                    : "Attempt to unlock a mutex which is locked by another thread";
            throw new RaiseException(context, context.getCoreExceptions().threadError(message, currentNode));
        }
        unlockOwnedBy(mutex, thread);
    }

    /**
     * Unlocks a mutex the thread holds, as when the thread ends.
     */
    @TruffleBoundary
    public static void unlockOwnedBy(RubyMutex mutex, RubyThread thread) {
        // A mutex this thread no longer owns is ignored, so a second call does nothing.
        if (mutex.owner != thread) {
            return;
        }
        // ownedLocks is changed only under its own monitor, as in setOwner.
        synchronized (thread.ownedLocks) {
            thread.ownedLocks.remove(mutex);
        }
        // The owner is cleared before the permit is released. In the other order, the next thread
        // to lock could record itself as owner and then have that overwritten with null.
        mutex.owner = null;
        mutex.semaphore.release();
    }

    private static void setOwner(RubyMutex mutex, RubyThread thread) {
        mutex.owner = thread;
        synchronized (thread.ownedLocks) {
            thread.ownedLocks.add(mutex);
        }
    }

}
