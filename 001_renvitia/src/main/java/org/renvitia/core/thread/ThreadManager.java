package org.renvitia.core.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.core.exception.ExceptionOperations;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.fiber.RubyFiber;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.mutex.MutexOperations;
import org.renvitia.core.mutex.RubyMutex;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.control.ExitException;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.control.TerminationException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.threadlocal.ThreadLocalGlobals;
import org.renvitia.language.yield.YieldNode;

/**
 * The Ruby threads of a context and the state each Java thread running Ruby code has. Ruby threads and
 * fibers run on Java threads made through the Truffle Env. Another thread's Thread#raise, #kill and
 * #wakeup are queued on the thread and delivered when it polls: in every blocking call, and in
 * {@link #poll}.
 */
public final class ThreadManager {

    /**
     * How long the end of the context waits for the other threads to end.
     */
    private static final long FINALIZE_TIMEOUT_MILLIS = 2000;

    private final RubyContext context;
    private final ThreadLocalGlobals bootThreadLocalGlobals = new ThreadLocalGlobals();
    private final ThreadLocal<RubyFiber> currentFiber = new ThreadLocal<>();
    private final Map<Thread, RubyFiber> fiberOfJavaThread = new ConcurrentHashMap<>();
    private final Set<RubyThread> runningRubyThreads = new CopyOnWriteArraySet<>();
    private final Set<Thread> startedJavaThreads = ConcurrentHashMap.newKeySet();
    /**
     * The number of interrupts queued on all threads and not delivered yet.
     */
    private final AtomicInteger pendingInterrupts = new AtomicInteger();

    private volatile RubyThread rootThread;

    public ThreadManager(RubyContext context) {
        this.context = context;
    }

    /**
     * Makes the main Ruby thread for the Java thread that starts the context.
     */
    public void initialize() {
        final RubyThread thread = createThread(context.getCoreLibrary().threadClass);
        thread.initialized = true;
        thread.sourceLocation = "main";
        final RubyFiber rootFiber = thread.fiberManager.getRootFiber();
        rootFiber.thread = Thread.currentThread();
        fiberOfJavaThread.put(Thread.currentThread(), rootFiber);
        currentFiber.set(rootFiber);
        runningRubyThreads.add(thread);
        rootThread = thread;
    }

    /**
     * A Java thread enters the context; one the embedder made becomes a Ruby thread of its own. It may
     * run on another thread than the one entering.
     */
    public void initializeThread(Thread thread) {
        if (rootThread == null || fiberOfJavaThread.containsKey(thread)) {
            return;
        }
        adoptForeignThread(thread);
    }

    /**
     * A Java thread leaves the context for good: a Ruby thread adopted from the embedder ends with it.
     */
    public void disposeThread(Thread thread) {
        final RubyFiber fiber = fiberOfJavaThread.get(thread);
        if (fiber != null && fiber.rubyThread != rootThread && !startedJavaThreads.contains(thread)) {
            fiberOfJavaThread.remove(thread);
            final RubyThread rubyThread = fiber.rubyThread;
            rubyThread.status = ThreadStatus.DEAD;
            discardInterrupts(rubyThread);
            runningRubyThreads.remove(rubyThread);
            rubyThread.finishedLatch.countDown();
        }
    }

    /**
     * Ends the other threads and the fibers when the context ends.
     */
    @TruffleBoundary
    public void finalizeThreads() {
        if (rootThread == null) {
            return;
        }
        for (RubyThread thread : runningRubyThreads) {
            if (thread != rootThread) {
                postInterrupt(thread, ThreadInterrupt.terminate(new KillException()));
            }
        }
        final long deadline = System.currentTimeMillis() + FINALIZE_TIMEOUT_MILLIS;
        for (RubyThread thread : runningRubyThreads) {
            if (thread != rootThread) {
                awaitEnd(thread, deadline);
            }
        }
        rootThread.fiberManager.shutdown();
        for (Thread javaThread : startedJavaThreads) {
            final long remaining = deadline - System.currentTimeMillis();
            if (remaining > 0) {
                try {
                    javaThread.join(remaining);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void awaitEnd(RubyThread thread, long deadline) {
        try {
            thread.finishedLatch.await(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // region Current thread
    public RubyThread getRootThread() {
        return rootThread;
    }

    /**
     * The fiber running on the current Java thread.
     */
    @TruffleBoundary
    public RubyFiber getCurrentFiber() {
        RubyFiber fiber = currentFiber.get();
        if (fiber == null) {
            final Thread javaThread = Thread.currentThread();
            fiber = fiberOfJavaThread.get(javaThread);
            if (fiber == null) {
                fiber = adoptForeignThread(javaThread).fiberManager.getRootFiber();
            }
            currentFiber.set(fiber);
        }
        return fiber;
    }

    @TruffleBoundary
    public RubyThread getCurrentThread() {
        return getCurrentFiber().rubyThread;
    }

    public ThreadLocalGlobals getCurrentThreadLocalGlobals() {
        if (rootThread == null) {
            return bootThreadLocalGlobals;
        }
        return getCurrentThread().threadLocalGlobals;
    }

    @TruffleBoundary
    public Object[] getRunningRubyThreads() {
        final List<Object> threads = new ArrayList<>();
        for (RubyThread thread : runningRubyThreads) {
            if (thread.status != ThreadStatus.DEAD) {
                threads.add(thread);
            }
        }
        return threads.toArray();
    }

    private synchronized RubyThread adoptForeignThread(Thread javaThread) {
        final RubyFiber known = fiberOfJavaThread.get(javaThread);
        if (known != null) {
            return known.rubyThread;
        }
        final RubyThread thread = createThread(context.getCoreLibrary().threadClass);
        thread.initialized = true;
        thread.threadGroup = rootThread.threadGroup;
        final RubyFiber rootFiber = thread.fiberManager.getRootFiber();
        rootFiber.thread = javaThread;
        fiberOfJavaThread.put(javaThread, rootFiber);
        runningRubyThreads.add(thread);
        return thread;
    }
    // endregion

    // region Starting threads
    /**
     * A new thread object, not started yet.
     */
    @TruffleBoundary
    public RubyThread createThread(RubyClass rubyClass) {
        final RubyThread thread = new RubyThread(rubyClass, rubyClass.instanceShape);
        thread.fiberManager.initialize(context);
        return thread;
    }

    /**
     * Runs the block with the arguments on a new Java thread, as the thread's root fiber.
     */
    @TruffleBoundary
    public void startThread(RubyThread thread, RubyProc block, Object[] args, Node currentNode) {
        final RubyThread current = getCurrentThread();
        thread.threadGroup = current.threadGroup;
        thread.initialized = true;
        runningRubyThreads.add(thread);
        try {
            startJavaThread(thread.fiberManager.getRootFiber(), "Ruby Thread",
                    () -> threadMain(thread, block, args), currentNode);
        } catch (RaiseException e) {
            runningRubyThreads.remove(thread);
            throw e;
        }
    }

    /**
     * Starts a Java thread, entered in the context, that runs the task as the fiber.
     */
    @TruffleBoundary
    public void startJavaThread(RubyFiber fiber, String name, Runnable task, Node currentNode) {
        final Thread javaThread;
        try {
            javaThread = context.getEnv().createThread(() -> {
                currentFiber.set(fiber);
                try {
                    task.run();
                } finally {
                    fiberOfJavaThread.remove(Thread.currentThread());
                    startedJavaThreads.remove(Thread.currentThread());
                }
            });
        } catch (IllegalStateException | SecurityException e) {
            throw new RaiseException(context, context.getCoreExceptions().threadError(
                    "can't create Thread: " + e.getMessage(), currentNode));
        }
        javaThread.setName(name + " " + javaThread.getId());
        javaThread.setDaemon(true);
        fiber.thread = javaThread;
        fiberOfJavaThread.put(javaThread, fiber);
        startedJavaThreads.add(javaThread);
        javaThread.start();
    }

    private void threadMain(RubyThread thread, RubyProc block, Object[] args) {
        try {
            thread.value = YieldNode.getUncached().executeDispatchWithArrayArguments(block, args);
        } catch (KillException e) {
            // The thread ends without a value.
        } catch (RaiseException e) {
            thread.exception = e.getException();
            diedByException(thread, e.getException());
        } catch (ExitException e) {
            postInterrupt(rootThread, ThreadInterrupt.terminate(e));
        } catch (TerminationException e) {
            // Unwound by the end of the context.
        } finally {
            cleanup(thread);
        }
    }

    private void cleanup(RubyThread thread) {
        thread.fiberManager.shutdown();
        final List<RubyMutex> locks;
        synchronized (thread.ownedLocks) {
            locks = new ArrayList<>(thread.ownedLocks);
        }
        for (RubyMutex mutex : locks) {
            MutexOperations.unlockOwnedBy(mutex, thread);
        }
        if (thread.ioBuffer != null) {
            thread.ioBuffer.free();
        }
        thread.status = ThreadStatus.DEAD;
        discardInterrupts(thread);
        runningRubyThreads.remove(thread);
        thread.finishedLatch.countDown();
    }

    private void discardInterrupts(RubyThread thread) {
        while (thread.pendingInterrupts.poll() != null) {
            pendingInterrupts.decrementAndGet();
        }
    }

    private void diedByException(RubyThread thread, RubyException exception) {
        final RubyClass exceptionClass = exception.getLogicalClass();
        if (ModuleOperations.assignableTo(exceptionClass, context.getCoreLibrary().systemExitClass)) {
            return;
        }
        if (thread.reportOnException) {
            reportException(thread, exception);
        }
        if (thread.abortOnException || isTrue(DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING)
                .call(context.getCoreLibrary().threadClass, "abort_on_exception"))) {
            postInterrupt(rootThread, ThreadInterrupt.raise(exception));
        }
    }

    private static boolean isTrue(Object value) {
        return value instanceof Boolean && (boolean) value;
    }

    private void reportException(RubyThread thread, RubyException exception) {
        final StringBuilder builder = new StringBuilder();
        builder.append(describe(thread, "inspect", thread.toString()));
        builder.append(" terminated with exception (report_on_exception is true):\n");
        builder.append(ExceptionOperations.fullMessage(context, exception));
        context.getErrStream().print(builder);
        context.getErrStream().flush();
    }

    /**
     * The Ruby string a method answers for the object, or the default if it has none or it fails.
     */
    private String describe(Object object, String method, String defaultValue) {
        try {
            final Object result = DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING).call(object, method);
            if (result instanceof RubyString) {
                return ((RubyString) result).getJavaString();
            }
        } catch (RaiseException e) {
            // Fall back to the default.
        }
        return defaultValue;
    }
    // endregion

    // region Interrupts
    /**
     * Queues an interrupt on the thread and wakes it if it is blocked.
     */
    @TruffleBoundary
    public void postInterrupt(RubyThread thread, ThreadInterrupt interrupt) {
        thread.pendingInterrupts.add(interrupt);
        pendingInterrupts.incrementAndGet();
        interruptBlocked(thread);
    }

    /**
     * Wakes the thread if it waits in a blocking call, so that it polls its interrupts.
     */
    @TruffleBoundary
    public void interruptBlocked(RubyThread thread) {
        if (thread.status == ThreadStatus.SLEEP) {
            final Runnable unblocker = thread.unblocker;
            if (unblocker != null) {
                unblocker.run();
            }
            final Thread javaThread = thread.getJavaThread();
            if (javaThread != null) {
                javaThread.interrupt();
            }
        }
    }

    /**
     * Delivers the interrupts queued on the current thread; cheap when none is queued anywhere. Nodes of
     * long loops call it so that Thread#raise and #kill reach a thread that never blocks.
     */
    public void poll(Node currentNode) {
        if (pendingInterrupts.get() != 0) {
            pollInterrupts(getCurrentThread(), currentNode, false);
        }
    }

    /**
     * Runs the tasks queued on the thread and delivers the first interrupt that the enclosing
     * handle_interrupt blocks let through: raises its exception, or throws its termination.
     */
    @TruffleBoundary
    public void pollInterrupts(RubyThread thread, Node currentNode, boolean blocking) {
        for (ThreadInterrupt interrupt : thread.pendingInterrupts) {
            if ((interrupt.task != null || !isMasked(thread, interrupt, blocking)) &&
                    thread.pendingInterrupts.remove(interrupt)) {
                pendingInterrupts.decrementAndGet();
                if (interrupt.task != null) {
                    interrupt.task.accept(currentNode);
                } else if (interrupt.exception != null) {
                    throw new RaiseException(context, interrupt.exception);
                } else {
                    thread.status = ThreadStatus.ABORTING;
                    throw interrupt.termination;
                }
            }
        }
    }

    private boolean isMasked(RubyThread thread, ThreadInterrupt interrupt, boolean blocking) {
        for (RubyThread.InterruptMask mask : thread.interruptMasks) {
            if (interrupt.exception == null ||
                    ModuleOperations.assignableTo(interrupt.exception.getLogicalClass(), mask.exceptionClass)) {
                switch (mask.mode) {
                    case IMMEDIATE:
                        return false;
                    case ON_BLOCKING:
                        return !blocking;
                    case NEVER:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Thread#raise: raises at once in the current thread, else when the other thread polls.
     */
    @TruffleBoundary
    public void raiseInThread(RubyThread thread, RubyException exception, Node currentNode) {
        if (thread == getCurrentThread()) {
            throw new RaiseException(context, exception);
        }
        if (thread.status != ThreadStatus.DEAD) {
            postInterrupt(thread, ThreadInterrupt.raise(exception));
        }
    }

    /**
     * Thread#kill: the main thread ends the program as `exit` does (ensure parts and at_exit blocks run),
     * another one unwinds.
     */
    @TruffleBoundary
    public void kill(RubyThread thread, Node currentNode) {
        if (thread.status == ThreadStatus.DEAD) {
            return;
        }
        final RuntimeException termination = thread == rootThread
                ? new RaiseException(context, (RubyException) DispatchNode.getUncached().call(
                        context.getCoreLibrary().systemExitClass, "new", 0))
                : new KillException();
        if (thread == getCurrentThread()) {
            thread.status = ThreadStatus.ABORTING;
            throw termination;
        }
        postInterrupt(thread, ThreadInterrupt.terminate(termination));
    }

    @TruffleBoundary
    public void wakeup(RubyThread thread) {
        thread.wakeUp = true;
        interruptBlocked(thread);
    }
    // endregion

    // region Blocking
    /**
     * A call that waits and may be interrupted.
     */
    public interface BlockingAction<T> {
        T block() throws InterruptedException;
    }

    /**
     * Runs a blocking call with the thread marked as sleeping, delivering the interrupts that arrive
     * meanwhile and calling it again after each one that does not end the wait.
     */
    @TruffleBoundary
    public <T> T runUntilResult(Node currentNode, BlockingAction<T> action) {
        final RubyThread thread = getCurrentThread();
        final ThreadStatus status = thread.status;
        thread.status = ThreadStatus.SLEEP;
        try {
            while (true) {
                pollInterrupts(thread, currentNode, true);
                try {
                    return action.block();
                } catch (InterruptedException e) {
                    // Poll and try again.
                }
            }
        } finally {
            thread.status = status;
        }
    }

    /**
     * Sleeps the current thread for the duration, or until Thread#wakeup; Long.MAX_VALUE sleeps
     * forever. Answers the milliseconds slept.
     */
    @TruffleBoundary
    public long sleep(long durationMillis, Node currentNode) {
        final RubyThread thread = getCurrentThread();
        final long start = System.currentTimeMillis();
        runUntilResult(currentNode, () -> {
            if (thread.wakeUp) {
                thread.wakeUp = false;
                return true;
            }
            if (durationMillis == Long.MAX_VALUE) {
                Thread.sleep(Long.MAX_VALUE);
            } else {
                final long remaining = durationMillis - (System.currentTimeMillis() - start);
                if (remaining > 0) {
                    Thread.sleep(remaining);
                }
            }
            return true;
        });
        return System.currentTimeMillis() - start;
    }

    /**
     * Waits until the thread ends, at most timeoutMillis (negative: no limit); true if it ended. Raises the
     * exception that ended it.
     */
    @TruffleBoundary
    public boolean join(RubyThread thread, long timeoutMillis, Node currentNode) {
        final boolean ended;
        if (timeoutMillis < 0) {
            ended = runUntilResult(currentNode, () -> {
                thread.finishedLatch.await();
                return true;
            });
        } else {
            final long deadline = System.currentTimeMillis() + timeoutMillis;
            ended = runUntilResult(currentNode, () -> thread.finishedLatch
                    .await(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS));
        }
        if (ended && thread.exception != null) {
            throw new RaiseException(context, thread.exception);
        }
        return ended;
    }
    // endregion

}
