/*
 * Holds the per-fiber state that fiber code reads and writes: the owning Ruby thread, the fiber's
 * locals and catch tags, a queue of messages waiting for it, and a latch for its end. Its state
 * fields are volatile, so a write made on one Java thread is seen by the other threads that fibers
 * run on. A fiber counts as root only by identity with its thread manager's root fiber, not by a
 * flag of its own.
 */
package org.renvitia.core.fiber;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.array.RubyArray;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Fiber. Each one but the root fiber of a thread runs its block on a Java thread of its own;
 * control passes between them by messages, so only one fiber of a thread runs at a time.
 */
public final class RubyFiber extends RubyDynamicObject {

    public final RubyThread rubyThread;
    /**
     * Holds the fiber-local variables (Thread#[]) as instance variables.
     */
    public final RubyBasicObject fiberLocals;
    /**
     * Set once in the constructor, so the fiber keeps the same array object for its whole life.
     */
    public final RubyArray catchTags;
    /**
     * Unbounded, so putting a message never waits for room; a take waits until a message arrives.
     */
    final BlockingQueue<FiberManager.FiberMessage> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Starts at one, so the first countDown opens it for good and later ones have no effect.
     */
    final CountDownLatch finishedLatch = new CountDownLatch(1);

    /**
     * The block the fiber runs; null for a root fiber and for a fiber not initialized yet.
     */
    public volatile RubyProc body;
    public volatile Thread thread;
    public volatile boolean started;
    public volatile boolean alive = true;
    /**
     * Whether the fiber was ever entered by transfer; such a fiber cannot be resumed or yield.
     */
    public volatile boolean transferred;
    /**
     * The fiber that resumed this one and that Fiber.yield returns to, or null when it is not resumed.
     */
    public volatile RubyFiber resumingFiber;

    public RubyFiber(RubyClass rubyClass, Shape shape, RubyThread rubyThread, RubyBasicObject fiberLocals,
            RubyArray catchTags) {
        super(rubyClass, shape);
        this.rubyThread = rubyThread;
        this.fiberLocals = fiberLocals;
        this.catchTags = catchTags;
    }

    public boolean isRootFiber() {
        return rubyThread.fiberManager.getRootFiber() == this;
    }

}
