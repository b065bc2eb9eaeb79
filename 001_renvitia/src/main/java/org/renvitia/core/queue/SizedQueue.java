/*
 * A bounded blocking FIFO guarded by one ReentrantLock, with one condition for takers waiting on
 * items and one for adders waiting on room. Every method takes the lock, so size, capacity, waiter
 * count and the closed flag are read consistently with the items. Adding signals canTake and
 * removing signals canAdd, one waiter at a time; clear, capacity changes and close signal all,
 * since they can free more than one waiter. Blocking put and take count themselves in waiters
 * while inside their wait loop.
 */
package org.renvitia.core.queue;

import java.util.ArrayDeque;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

/**
 * The store of a SizedQueue: a FIFO of at most capacity items that can be closed.
 */
public final class SizedQueue {

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition canAdd = lock.newCondition();
    private final Condition canTake = lock.newCondition();
    private final ArrayDeque<Object> items = new ArrayDeque<>();
    /**
     * Can change while adders wait; put rechecks it in its loop, so a lowered capacity keeps them
     * waiting.
     */
    private int capacity;
    /**
     * Blocked adders and takers together, which num_waiting reports.
     */
    private int waiters;
    private boolean closed;

    public SizedQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Adds the item, waiting while the queue is full; false if the queue is or becomes closed.
     */
    @TruffleBoundary
    public boolean put(Object item) throws InterruptedException {
        lock.lock();
        try {
            // Counted for the whole wait loop and uncounted in finally, so an interrupt thrown by
            // await still restores the count.
            waiters++;
            try {
                // A while, not an if: a woken adder may find the room already taken by another
                // adder, or the capacity lowered.
                while (items.size() >= capacity) {
                    if (closed) {
                        return false;
                    }
                    canAdd.await();
                }
            } finally {
                waiters--;
            }
            // Reached when there was room from the start, since the loop checks closed only while
            // full; a closed queue takes no items even with room.
            if (closed) {
                return false;
            }
            items.addLast(item);
            canTake.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Adds the item if there is room: true if added, false if full, null if closed.
     */
    @TruffleBoundary
    public Boolean offer(Object item) {
        lock.lock();
        try {
            if (closed) {
                return null;
            }
            if (items.size() >= capacity) {
                return false;
            }
            items.addLast(item);
            canTake.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The first item, waiting for one; UnsizedQueue.CLOSED if the queue is closed and empty.
     */
    @TruffleBoundary
    public Object take() throws InterruptedException {
        lock.lock();
        try {
            waiters++;
            try {
                while (items.isEmpty()) {
                    if (closed) {
                        return UnsizedQueue.CLOSED;
                    }
                    canTake.await();
                }
            } finally {
                waiters--;
            }
            final Object item = items.removeFirst();
            // One item out frees one slot, so one waiting adder is woken.
            canAdd.signal();
            return item;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The first item, null if there is none, or UnsizedQueue.CLOSED if the queue is also closed.
     */
    @TruffleBoundary
    public Object poll() {
        lock.lock();
        try {
            if (items.isEmpty()) {
                // Items left at close are still handed out; CLOSED comes only once they are gone.
                return closed ? UnsizedQueue.CLOSED : null;
            }
            final Object item = items.removeFirst();
            canAdd.signal();
            return item;
        } finally {
            lock.unlock();
        }
    }

    @TruffleBoundary
    public int getCapacity() {
        lock.lock();
        try {
            return capacity;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A larger capacity lets waiting adders go on.
     */
    @TruffleBoundary
    public void changeCapacity(int newCapacity) {
        lock.lock();
        try {
            capacity = newCapacity;
            // All adders are woken: with capacity 2 raised to 5, three could go on, and each
            // rechecks the size itself.
            canAdd.signalAll();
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

    @TruffleBoundary
    public void clear() {
        lock.lock();
        try {
            items.clear();
            // Clearing can free every slot, so every waiting adder is woken to compete for them.
            canAdd.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Closing wakes the waiting takers and adders, which then find the queue closed.
     */
    @TruffleBoundary
    public void close() {
        lock.lock();
        try {
            closed = true;
            // Both conditions, since takers of an empty queue and adders of a full one each return
            // on seeing closed.
            canTake.signalAll();
            canAdd.signalAll();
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
            return waiters;
        } finally {
            lock.unlock();
        }
    }

}
