package org.renvitia.core.thread;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.exception.RubyException;
import org.renvitia.core.fiber.FiberManager;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.mutex.RubyMutex;
import org.renvitia.core.support.RubyRandomizer;
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.threadlocal.ThreadLocalGlobals;

/**
 * A Ruby Thread. Its fibers each run on a Java thread of their own; one of them runs at a time.
 */
public final class RubyThread extends RubyDynamicObject {

    public final ThreadLocalGlobals threadLocalGlobals = new ThreadLocalGlobals();
    public final FiberManager fiberManager;
    public final CountDownLatch finishedLatch = new CountDownLatch(1);

    public volatile ThreadStatus status = ThreadStatus.RUN;
    /**
     * Set by Thread.new's primitive; a thread made by Thread.allocate alone is not initialized.
     */
    public volatile boolean initialized;
    public volatile Object value = Nil.INSTANCE;
    /**
     * The exception that ended the thread, or null.
     */
    public volatile RubyException exception;
    public volatile boolean reportOnException = true;
    public volatile boolean abortOnException;
    public volatile Object name = Nil.INSTANCE;
    public volatile int priority;
    public volatile Object threadGroup = Nil.INSTANCE;
    public volatile String sourceLocation;
    /**
     * Set by Thread#wakeup; a sleep that sees it returns at once.
     */
    public volatile boolean wakeUp;
    /**
     * While the thread is blocked in a C function: calls its unblocking function, when an interrupt
     * arrives.
     */
    public volatile Runnable unblocker;

    /**
     * The native buffer of io_thread_buffer_allocate, freed when the thread ends.
     */
    public RubyPointer ioBuffer;
    public RubyHash threadLocalVariables;
    public RubyHash recursiveObjects;
    public RubyRandomizer randomizer;

    /**
     * Thread#raise, Thread#kill and the like, delivered when the thread polls.
     */
    public final ConcurrentLinkedQueue<ThreadInterrupt> pendingInterrupts = new ConcurrentLinkedQueue<>();
    /**
     * The masks of the enclosing Thread.handle_interrupt blocks, innermost first.
     */
    public final Deque<InterruptMask> interruptMasks = new ArrayDeque<>();
    /**
     * The mutexes the thread holds, unlocked when it ends.
     */
    public final List<RubyMutex> ownedLocks = new ArrayList<>();

    public RubyThread(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
        this.fiberManager = new FiberManager(this);
    }

    /**
     * The Java thread running the current fiber of this thread, or null before it starts.
     */
    public Thread getJavaThread() {
        return fiberManager.getCurrentFiber().thread;
    }

    /**
     * A Thread.handle_interrupt mask: interrupts whose exception is a kind of exceptionClass are held back
     * (NEVER) or delivered only in blocking calls (ON_BLOCKING).
     */
    public static final class InterruptMask {
        public final RubyClass exceptionClass;
        public final InterruptMode mode;

        public InterruptMask(RubyClass exceptionClass, InterruptMode mode) {
            this.exceptionClass = exceptionClass;
            this.mode = mode;
        }
    }

}
