/*
 * An unbounded blocking FIFO guarded by one ReentrantLock, with a single condition for takers,
 * since adders never wait. add appends an item and wakes one taker. take waits indefinitely,
 * poll() never waits and poll(timeout) waits until a deadline; all three answer CLOSED only when
 * the queue is both closed and empty. takers counts the threads inside a wait loop, for
 * num_waiting.
 */
package org.renvitia.core.queue;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

/**
 * The store of a Queue: a FIFO that can be closed. After close, take answers CLOSED once it is empty.
 */
public final class UnsizedQueue {

    /**
     * What the taking methods answer when the queue is closed and empty.
     */
    public static final Object CLOSED = new Object();

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition canTake = lock.newCondition();
    private final ArrayDeque<Object> items = new ArrayDeque<>();
    /**
     * Threads currently blocked in take or timed poll.
     */
    private int takers;
    private boolean closed;

    /**
     * False if the queue is closed.
     */
    @TruffleBoundary
    public boolean add(Object item) {
        lock.lock();
        try {
            if (closed) {
                return false;
            }
            items.addLast(item);
            // Each item can satisfy one taker, so one is woken.
            canTake.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    @TruffleBoundary
    public Object take() throws InterruptedException {
        lock.lock();
        try {
            // Counted for the whole loop and uncounted in finally, so an interrupted await still
            // restores the count.
            takers++;
            try {
                while (items.isEmpty()) {
                    if (closed) {
                        return CLOSED;
                    }
                    canTake.await();
                }
            } finally {
                takers--;
            }
            return items.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The first item, null if there is none, or CLOSED if the queue is also closed.
     */
    @TruffleBoundary
    public Object poll() {
        lock.lock();
        try {
            if (items.isEmpty()) {
                return closed ? CLOSED : null;
            }
            return items.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    /**
     * As take, but null when the timeout passes first.
     */
    @TruffleBoundary
    public Object poll(long timeoutMillis) throws InterruptedException {
        // The deadline is fixed before locking, so time spent waiting for the lock counts against
        // the timeout.
        final long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        lock.lock();
        try {
            takers++;
            try {
                while (items.isEmpty()) {
                    if (closed) {
                        return CLOSED;
                    }
                    // Remaining time is recomputed on each pass: with a 100 ms timeout, a taker
                    // woken after 30 ms to find the item gone waits about 70 ms more, not another
                    // 100.
                    final long remaining = deadline - System.nanoTime();
                    // A timeout of zero or less returns null at once when the queue is empty and
                    // open, without waiting.
                    if (remaining <= 0) {
                        return null;
                    }
                    canTake.awaitNanos(remaining);
                }
            } finally {
                takers--;
            }
            return items.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    /**
     * A copy of the items, first first.
     */
    @TruffleBoundary
    public Object[] toArray() {
        lock.lock();
        try {
            return items.toArray();
        } finally {
            lock.unlock();
        }
    }

    @TruffleBoundary
    public int size() {
        lock.lock();
        try {
            return items.size();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Not a boundary itself; it goes through size, which takes the lock.
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    @TruffleBoundary
    public void clear() {
        lock.lock();
        try {
            // No signal: adders never wait, and takers have nothing new to take.
            items.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Closing wakes the waiting takers, which then find the queue closed.
     */
    @TruffleBoundary
    public void close() {
        lock.lock();
        try {
            closed = true;
            canTake.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @TruffleBoundary
    public boolean isClosed() {
        lock.lock();
        try {
            return closed;
        } finally {
            lock.unlock();
        }
    }

    @TruffleBoundary
    public int getNumberWaiting() {
        lock.lock();
        try {
            return takers;
        } finally {
            lock.unlock();
        }
    }

}
