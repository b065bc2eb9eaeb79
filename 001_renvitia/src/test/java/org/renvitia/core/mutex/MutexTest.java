/*
 * Tests Mutex and ConditionVariable behaviour through Ruby snippets, covering lock ownership
 * errors, mutual exclusion across threads and waiting with a signal or a timeout.
 */
package org.renvitia.core.mutex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class MutexTest extends RubyTest {

    @Test
    public void lockingTwiceRaisesThreadError() {
        // A second lock by the owning thread raises ThreadError instead of blocking forever.
        assertEquals("[false, true, true, \"deadlock; recursive locking\"]", eval("m = Mutex.new\n" +
                "a = m.locked?\n" +
                "m.lock\n" +
                "r = begin; m.lock; rescue ThreadError => e; e.message; end\n" +
                "[a, m.locked?, m.owned?, r].inspect").asString());
    }

    @Test
    public void synchronizeAcrossThreads() {
        // Four threads each make 100 locked increments, so the total is 4 * 100 = 400. n += 1 is a
        // read followed by a write, so this total depends on synchronize.
        assertEquals(400, eval("m = Mutex.new; n = 0; threads = []; i = 0\n" +
                "while i < 4\n" +
                "  threads << Thread.new { j = 0; while j < 100; m.synchronize { n += 1 }; j += 1; end }\n" +
                "  i += 1\n" +
                "end\n" +
                "threads.each { |t| t.join }\n" +
                "n").asInt());
    }

    @Test
    public void conditionVariableSignalAndTimeout() {
        // Thread.pass spins until the waiter sleeps, so the signal cannot come before cv.wait. The
        // until ready loop absorbs early wake-ups. The timed wait returns holding the lock again,
        // so owned? is true, and the mutex is unlocked once synchronize exits.
        assertEquals("[:woken, true, false]", eval("m = Mutex.new; cv = ConditionVariable.new; ready = false\n" +
                "t = Thread.new { m.synchronize { cv.wait(m) until ready; :woken } }\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "m.synchronize { ready = true; cv.signal }\n" +
                "timed = m.synchronize { cv.wait(m, 0.01); m.owned? }\n" +
                "[t.value, timed, m.locked?].inspect").asString());
    }

    @Test
    public void unlockingAMutexNotOwnedRaisesThreadError() {
        // An unlocked mutex and a mutex held by another thread give different ThreadError
        // messages.
        assertEquals("[\"Attempt to unlock a mutex which is not locked\", \"Attempt to unlock a mutex which is locked by another thread\"]",
                eval("m = Mutex.new\n" +
                "a = begin; m.unlock; rescue ThreadError => e; e.message; end\n" +
                "m.lock\n" +
                "b = Thread.new { begin; m.unlock; rescue ThreadError => e; e.message; end }.value\n" +
                "[a, b].inspect").asString());
    }

}
