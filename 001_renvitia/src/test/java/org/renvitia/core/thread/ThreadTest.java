/*
 * Checks Ruby's Thread behaviour by evaluating snippets: passing arguments, join and value,
 * fiber-local and thread variables, raise and kill on blocked threads, backtraces of other
 * threads, deferred interrupts and abort_on_exception. Most tests spin with Thread.pass until the
 * other thread reports 'sleep', so the interrupt or inspection only happens after that thread is
 * really blocked.
 */
package org.renvitia.core.thread;

import static org.junit.Assert.assertEquals;

import org.graalvm.polyglot.Source;
import org.junit.Test;

import org.renvitia.RubyTest;

public class ThreadTest extends RubyTest {

    @Test
    public void newWithArgumentsJoinAndValue() {
        // Only the first two of the three arguments reach the block, so 2 * 3 = 6. The array is
        // checked before and after being handed to another thread, giving [false, true], and a
        // thread that ended normally has status false.
        assertEquals("[6, false, false, true, [false, true]]", eval("a = []\n" +
                "shared = [Truffle::Debug.shared?(a)]\n" +
                "t = Thread.new(2, 3, a) { |a, b| a * b }\n" +
                "t.join\n" +
                "[t.value, t.alive?, t.status, Thread.main.equal?(Thread.current), shared << Truffle::Debug.shared?(a)].inspect").asString());
    }

    @Test
    public void fiberLocalsAreOwnedByEachThread() {
        // Thread#[] values are fiber-local, so the new thread starts with nil for :x, and its own
        // write of 2 leaves the main thread's 1 unchanged.
        assertEquals("[[nil, 2], 1]", eval("Thread.current[:x] = 1\n" +
                "t = Thread.new { v = Thread.current[:x]; Thread.current[:x] = 2; [v, Thread.current[:x]] }\n" +
                "[t.value, Thread.current[:x]].inspect").asString());
    }

    @Test
    public void raiseIntoABlockedThread() {
        // The ready queue guarantees the thread has reached its rescue block before it blocks
        // forever on an empty queue, and the raised message becomes the thread's value.
        assertEquals("stop", eval("ready = Queue.new\n" +
                "t = Thread.new { begin; ready << 1; Queue.new.pop; rescue => e; e.message; end }\n" +
                "ready.pop\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "t.raise('stop')\n" +
                "t.value").asString());
    }

    @Test
    public void backtraceOfAnotherThread() {
        // deep(1) recurses once before blocking, so two deep frames sit above the block frame.
        // Once the thread has been killed and joined, its backtrace is nil.
        assertEquals("[[\"deep\", \"deep\", \"block in <main>\"], nil]", eval("def deep(n) = n == 0 ? Queue.new.pop : deep(n - 1)\n" +
                "t = Thread.new { deep(1) }\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "labels = t.backtrace_locations.map(&:label)\n" +
                "t.kill; t.join\n" +
                "[labels, t.backtrace].inspect").asString());
    }

    @Test
    public void raiseCallsTheUnblockingFunctionOfABlockedCall() {
        // acquireUninterruptibly on a semaphore with no permits cannot be woken by a thread
        // interrupt, so the raise only gets through if it calls release as the unblocking
        // function. join(5) limits how long the test can hang, and join re-raises 'stop'.
        assertEquals("stop", eval("sem = Truffle::Interop.java_type('java.util.concurrent.Semaphore').new(0)\n" +
                "f = Truffle::Interop.read_member(sem, 'acquireUninterruptibly')\n" +
                "u = Truffle::Interop.read_member(sem, 'release')\n" +
                "t = Thread.new { Thread.current.report_on_exception = false\n" +
                "  Primitive.call_with_unblocking_function(Thread.current, f, 1, u, 1); sleep }\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "t.raise('stop')\n" +
                "begin; t.join(5); rescue => e; e.message; end").asString());
    }

    @Test
    public void killEndsABlockedThread() {
        // Once killed and joined, a thread reports false for both alive? and status.
        assertEquals("[false, false]", eval("t = Thread.new { Queue.new.pop }\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "t.kill\n" +
                "t.join\n" +
                "[t.alive?, t.status].inspect").asString());
    }

    @Test
    public void joinRaisesTheExceptionThatEndedTheThread() {
        // join re-raises the exception in the joining thread, and a thread that ended with an
        // exception has status nil.
        assertEquals("[\"x\", nil]", eval("t = Thread.new { Thread.current.report_on_exception = false; raise ArgumentError, 'x' }\n" +
                "m = begin; t.join; rescue ArgumentError => e; e.message; end\n" +
                "[m, t.status].inspect").asString());
    }

    /**
     * An interrupt held back by handle_interrupt comes when the block ends.
     */
    @Test
    public void handleInterruptDefersRaise() {
        // The raise comes while the block runs under :never, so the block finishes and sets done
        // first. The deferred 'late' is then delivered when the block exits and reaches the caller
        // through join.
        assertEquals("[true, \"late\"]", eval("ready = Queue.new; go = Queue.new; done = false\n" +
                "t = Thread.new do\n" +
                "  Thread.current.report_on_exception = false\n" +
                "  Thread.handle_interrupt(RuntimeError => :never) { ready << 1; go.pop; done = true }\n" +
                "end\n" +
                "ready.pop\n" +
                "t.raise('late')\n" +
                "go << 1\n" +
                "m = begin; t.join; rescue => e; e.message; end\n" +
                "[done, m].inspect").asString());
    }

    @Test
    public void stopWakeupAndTheThreadsOfTheProgram() {
        // A thread stopped in sleep is listed and reports 'sleep'. Thread#run wakes it so its
        // value is :woken, after which only the main thread stays listed. Thread.pass returns nil.
        assertEquals("[\"sleep\", true, :woken, true, false, \"w\", nil, true, 5]", eval("t = Thread.new { sleep; :woken }\n" +
                "Thread.pass until t.stop?\n" +
                "s = [t.status, Thread.list.include?(t)]\n" +
                "t.run\n" +
                "s << t.value << Thread.list.include?(Thread.main) << Thread.list.include?(t)\n" +
                "t.name = 'w'\n" +
                "Thread.current.thread_variable_set(:v, 5)\n" +
                "(s << t.name << Thread.pass << t.group.equal?(ThreadGroup::Default) << Thread.current.thread_variable_get(:v)).inspect").asString());
    }

    @Test
    public void abortOnExceptionRaisesInTheMainThread() {
        // The thread's short sleep lets abort_on_exception be set before it raises. The IndexError
        // is then raised in the main thread, cutting its 5-second sleep short.
        assertEquals("abort", eval("t = Thread.new { Thread.current.report_on_exception = false; sleep 0.05; raise IndexError, 'abort' }\n" +
                "t.abort_on_exception = true\n" +
                "begin\n" +
                "  sleep 5\n" +
                "rescue IndexError => e\n" +
                "  e.message\n" +
                "end").asString());
    }

    @Test
    public void backtraceLocations() {
        assertEquals("[\"loc.rb\", 2, \"foo\", \"loc.rb:2:in `foo'\", \"block in <main>\", \"<main>\"]",
                context.eval(Source.newBuilder("ruby", "def foo\n" +
                "  caller_locations(0)[0]\n" +
                "end\n" +
                "l = foo\n" +
                "b = proc { Thread.current.backtrace_locations(0, 1)[0] }.call\n" +
                "[l.path, l.lineno, l.label, l.to_s, b.label, b.base_label].inspect", "loc.rb").buildLiteral()).asString());
    }

}
