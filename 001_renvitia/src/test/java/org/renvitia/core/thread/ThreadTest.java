package org.renvitia.core.thread;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class ThreadTest extends RubyTest {

    @Test
    public void newWithArgumentsJoinAndValue() {
        assertEquals("[6, false, false, true]", eval("t = Thread.new(2, 3) { |a, b| a * b }\n" +
                "t.join\n" +
                "[t.value, t.alive?, t.status, Thread.main.equal?(Thread.current)].inspect").asString());
    }

    @Test
    public void fiberLocalsAreOwnedByEachThread() {
        assertEquals("[[nil, 2], 1]", eval("Thread.current[:x] = 1\n" +
                "t = Thread.new { v = Thread.current[:x]; Thread.current[:x] = 2; [v, Thread.current[:x]] }\n" +
                "[t.value, Thread.current[:x]].inspect").asString());
    }

    @Test
    public void raiseIntoABlockedThread() {
        assertEquals("stop", eval("ready = Queue.new\n" +
                "t = Thread.new { begin; ready << 1; Queue.new.pop; rescue => e; e.message; end }\n" +
                "ready.pop\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "t.raise('stop')\n" +
                "t.value").asString());
    }

    @Test
    public void killEndsABlockedThread() {
        assertEquals("[false, false]", eval("t = Thread.new { Queue.new.pop }\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "t.kill\n" +
                "t.join\n" +
                "[t.alive?, t.status].inspect").asString());
    }

    @Test
    public void joinRaisesTheExceptionThatEndedTheThread() {
        assertEquals("[\"x\", nil]", eval("t = Thread.new { Thread.current.report_on_exception = false; raise ArgumentError, 'x' }\n" +
                "m = begin; t.join; rescue ArgumentError => e; e.message; end\n" +
                "[m, t.status].inspect").asString());
    }

    /** An interrupt held back by handle_interrupt comes when the block ends. */
    @Test
    public void handleInterruptDefersRaise() {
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

}
