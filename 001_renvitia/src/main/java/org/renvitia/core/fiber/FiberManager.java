/*
 * Runs each started fiber of one Ruby thread on its own Java thread and passes control between
 * them through per-fiber message queues. A switch sets currentFiber, puts a resume message on the
 * target's queue, and blocks the caller on its own queue. fiberMain waits for the first message,
 * runs the block, and sends its result or exception back to the resuming fiber or to the root
 * fiber. shutdown kills and awaits whatever runningFibers still holds.
 */
package org.renvitia.core.fiber;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.core.thread.ThreadManager;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.control.TerminationException;
import org.renvitia.language.yield.YieldNode;

/**
 * The fibers of one Ruby thread: which one runs, and the hand-off of control between their Java
 * threads.
 */
public final class FiberManager {

    private final RubyThread rubyThread;
    private RubyFiber rootFiber;
    /**
     * Volatile: written on one fiber's Java thread just before it hands over control, and read on
     * the next fiber's thread.
     */
    private volatile RubyFiber currentFiber;
    /**
     * Concurrent because fiber threads remove themselves while shutdown iterates the set.
     */
    private final Set<RubyFiber> runningFibers = ConcurrentHashMap.newKeySet();

    public FiberManager(RubyThread rubyThread) {
        this.rubyThread = rubyThread;
    }

    /**
     * Makes the root fiber; called once, when the thread is made.
     */
    public void initialize(RubyContext context) {
        rootFiber = createFiber(context, context.getCoreLibrary().fiberClass, rubyThread);
        // Marked started, so no Java thread is ever made for it; it runs on the owning thread and
        // never enters runningFibers.
        rootFiber.started = true;
        currentFiber = rootFiber;
    }

    public RubyFiber getRootFiber() {
        return rootFiber;
    }

    public RubyFiber getCurrentFiber() {
        return currentFiber;
    }

    @TruffleBoundary
    public static RubyFiber createFiber(RubyContext context, RubyClass rubyClass, RubyThread rubyThread) {
        final RubyClass objectClass = context.getCoreLibrary().objectClass;
        final RubyBasicObject fiberLocals = new RubyBasicObject(objectClass, objectClass.instanceShape);
        return new RubyFiber(rubyClass, rubyClass.instanceShape, rubyThread, fiberLocals,
                ArrayHelpers.createEmptyArray(context));
    }

    /**
     * Passes control from the current fiber to another and waits until control comes back; answers the
     * values it comes back with. The caller has checked that the switch is allowed.
     */
    @TruffleBoundary
    public Object[] transferControlTo(RubyContext context, RubyFiber fromFiber, RubyFiber toFiber, Object[] args,
            Node currentNode) {
        // Started first so fiberMain is already waiting; the message below then supplies the
        // block's arguments.
        if (!toFiber.started) {
            start(context, toFiber, currentNode);
        }
        // Set before the message is sent, so the target sees itself as current when it wakes.
        currentFiber = toFiber;
        toFiber.messageQueue.add(new ResumeMessage(args));
        // For example, resuming with [1, 2] and getting Fiber.yield(3) back answers [3].
        return waitForResume(context, fromFiber);
    }

    private void start(RubyContext context, RubyFiber fiber, Node currentNode) {
        final ThreadManager threadManager = context.getThreadManager();
        final RubyProc body = fiber.body;
        // Marked before the thread starts, so shutdown sees the fiber even if its thread has not
        // run yet.
        fiber.started = true;
        runningFibers.add(fiber);
        threadManager.startJavaThread(fiber, "Ruby Fiber", () -> fiberMain(context, fiber, body), currentNode);
    }

    private void fiberMain(RubyContext context, RubyFiber fiber, RubyProc body) {
        FiberMessage last = null;
        try {
            final Object[] args = waitForResume(context, fiber);
            // The block gets the first message's arguments; its value goes back as a one-element
            // array.
            final Object result = YieldNode.getUncached().executeDispatchWithArrayArguments(body, args);
            last = new ResumeMessage(new Object[]{ result });
        } catch (FiberShutdownException e) {
            // Nobody waits for this fiber any more.
        } catch (RuntimeException | Error e) {
            // Ruby raises and Java errors alike are raised again in the fiber that gets control
            // back.
            last = new ExceptionMessage(e);
        } finally {
            // Cleared before handing back, so alive? is already false when the receiving fiber
            // runs.
            fiber.alive = false;
            runningFibers.remove(fiber);
            if (last != null) {
                // No resumingFiber, as after a transfer, means control goes to the root fiber.
                final RubyFiber returnTo = fiber.resumingFiber != null ? fiber.resumingFiber : rootFiber;
                fiber.resumingFiber = null;
                currentFiber = returnTo;
                returnTo.messageQueue.add(last);
            }
            // This is the last step, so shutdown returns only after this fiber's handover is done.
            fiber.finishedLatch.countDown();
        }
    }

    /**
     * Waits, on the fiber's own Java thread, until another fiber passes control to it.
     */
    private Object[] waitForResume(RubyContext context, RubyFiber fiber) {
        FiberMessage message;
        while (true) {
            try {
                message = fiber.messageQueue.take();
                break;
            } catch (InterruptedException e) {
                // An interrupt for the thread, sent while this fiber did not run: the running fiber gets
                // it at its next poll.
            }
        }
        if (message instanceof ExceptionMessage) {
            final Throwable exception = ((ExceptionMessage) message).exception;
            if (exception instanceof RaiseException) {
                // Rebuilt on this thread around the same Ruby exception object.
                throw new RaiseException(context, ((RaiseException) exception).getException());
            } else if (exception instanceof Error) {
                throw (Error) exception;
            }
            // fiberMain wraps only RuntimeException and Error, so this cast holds.
            throw (RuntimeException) exception;
        } else if (message instanceof KillMessage) {
            throw new FiberShutdownException();
        }
        return ((ResumeMessage) message).args;
    }

    /**
     * Ends the fibers still waiting, when the thread ends.
     */
    @TruffleBoundary
    public void shutdown() {
        // All kill messages go out before any wait starts.
        for (RubyFiber fiber : runningFibers) {
            fiber.messageQueue.add(new KillMessage());
        }
        // Fibers that already removed themselves are skipped; the rest are awaited on their latch.
        for (RubyFiber fiber : runningFibers) {
            while (true) {
                try {
                    fiber.finishedLatch.await();
                    break;
                } catch (InterruptedException e) {
                    // Keep waiting: the fiber ends soon after its message.
                }
            }
        }
        // The root fiber has no Java thread to end; it is only marked dead.
        rootFiber.alive = false;
    }

    abstract static class FiberMessage {
    }

    static final class ResumeMessage extends FiberMessage {
        final Object[] args;

        ResumeMessage(Object[] args) {
            this.args = args;
        }
    }

    /**
     * An exception out of a fiber's block, raised again in the fiber that gets control back.
     */
    static final class ExceptionMessage extends FiberMessage {
        final Throwable exception;

        ExceptionMessage(Throwable exception) {
            this.exception = exception;
        }
    }

    static final class KillMessage extends FiberMessage {
    }

    /**
     * Unwinds a fiber whose thread has ended.
     */
    static final class FiberShutdownException extends TerminationException {
        private static final long serialVersionUID = 1L;

        FiberShutdownException() {
            super("fiber shutdown");
        }
    }

}
