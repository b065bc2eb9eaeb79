/*
 * Exercises Queue and SizedQueue blocking, closing and capacity through evaluated Ruby scripts.
 * The main thread spins with Thread.pass until num_waiting reports the other thread as blocked, so
 * each push or pop happens only after the waiter is already waiting.
 */
package org.renvitia.core.queue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class QueueTest extends RubyTest {

    @Test
    public void popWaitsForAPush() {
        // Once the thread has taken the 1 the queue is empty, so receive_timeout(0.01) gives nil
        // when its timeout ends.
        assertEquals("[1, true, nil]", eval("q = Queue.new\n" +
                "t = Thread.new { q.pop }\n" +
                "Thread.pass until q.num_waiting == 1\n" +
                "q << 1\n" +
                "[t.value, q.empty?, q.receive_timeout(0.01)].inspect").asString());
    }

    @Test
    public void closedQueue() {
        // On a closed, empty queue a blocking pop returns nil, a non-blocking pop raises
        // ThreadError "queue empty", and a push raises ClosedQueueError.
        assertEquals("[nil, \"queue empty\", ClosedQueueError, true]", eval("q = Queue.new\n" +
                "q.close\n" +
                "a = q.pop\n" +
                "b = begin; q.pop(true); rescue ThreadError => e; e.message; end\n" +
                "c = begin; q << 1; rescue => e; e.class; end\n" +
                "[a, b, c, q.closed?].inspect").asString());
    }

    @Test
    public void sizedQueueBlocksWhenFull() {
        // With capacity 1 already used, a non-blocking push raises "queue full". The thread's push
        // waits, with num_waiting at 1, until the main thread pops the 1, and then the 2 becomes
        // available.
        assertEquals("[\"queue full\", 1, 1, 2, 1]", eval("q = SizedQueue.new(1)\n" +
                "q << 1\n" +
                "full = begin; q.push(2, true); rescue ThreadError => e; e.message; end\n" +
                "t = Thread.new { q << 2 }\n" +
                "Thread.pass until q.num_waiting == 1\n" +
                "waiting = q.num_waiting\n" +
                "first = q.pop\n" +
                "t.join\n" +
                "[full, waiting, first, q.pop, q.max].inspect").asString());
        // Setting max to zero raises ArgumentError.
        assertEquals("queue size must be positive", eval("begin; SizedQueue.new(1).max = 0; rescue ArgumentError => e; e.message; end").asString());
    }

}
