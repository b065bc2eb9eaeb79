/*
 * Checks TracePoint events and errors through evaluated snippets, plus a test that a context which
 * used trace points, encodings and Readline history can be garbage-collected once it is closed.
 */
package org.renvitia.core.tracepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import org.graalvm.polyglot.Context;
import org.junit.Test;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.RubyTest;

public class TracePointTest extends RubyTest {

    @Test
    public void lineEvents() {
        assertEquals("[[:line, 4], [:line, 5]]", eval("events = []\n" +
                "tp = TracePoint.new(:line) { |t| events << [t.event, t.lineno] }\n" +
                "tp.enable\n" +
                "a = 1\n" +
                "tp.disable\n" +
                "events.inspect").asString());
    }

    @Test
    public void callAndReturnEventsOnlyWhileEnabled() {
        assertEquals("[[:call, \"foo\", 1], [:return, \"foo\", 3]]", eval("def foo\n" +
                "  :x\n" +
                "end\n" +
                "events = []\n" +
                "tp = TracePoint.new(:call, :return) { |t| events << [t.event, t.method_id, t.lineno] }\n" +
                "tp.enable { foo }\n" +
                "foo\n" +
                "events.inspect").asString());
    }

    @Test
    public void callEventSeesTheArguments() {
        // The binding of the call event already holds the argument, so a reads as 5.
        assertEquals("[5]", eval("def m(a) = a\n" +
                "args = []\n" +
                "TracePoint.new(:call) { |t| args << t.binding.local_variable_get(:a) }.enable { m(5) }\n" +
                "args.inspect").asString());
    }

    @Test
    public void wrongUses() {
        // Creating a TracePoint without a block raises ArgumentError, and reading lineno outside
        // the event handler raises RuntimeError.
        assertEquals("[\"must be called with a block\", \"access from outside\"]", eval("a = begin; TracePoint.new(:line); rescue ArgumentError => e; e.message; end\n" +
                "b = begin; TracePoint.new(:line) { }.lineno; rescue RuntimeError => e; e.message; end\n" +
                "[a, b].inspect").asString());
    }

    /**
     * The trace points, encodings and line editor of a context let it go when it closes. It runs on a
     * thread of its own, as a thread that entered it keeps its current fiber.
     */
    @Test
    public void closedContextIsCollected() throws InterruptedException {
        // The weak reference is written on the worker thread and read after join, and it is the
        // only thing that points to the context.
        final AtomicReference<WeakReference<RubyContext>> closed = new AtomicReference<>();
        final Thread thread = new Thread(() -> {
            // Try-with-resources closes the context when the block ends, after leave, and closing
            // is what must release it.
            try (Context own = Context.newBuilder("ruby").allowAllAccess(true).build()) {
                own.eval("ruby", "TracePoint.new(:line) { }.enable { 'a'.encoding }\n" +
                        "require 'readline'; Readline::HISTORY.push('a')");
                // The current context can only be read while this thread has entered the context,
                // so it is entered just long enough to take the reference.
                own.enter();
                closed.set(new WeakReference<>(RubyLanguage.getCurrentContext()));
                own.leave();
            }
        });
        thread.start();
        thread.join();
        // The loop calls GC up to 20 times, stopping early once the reference clears, because one
        // System.gc call is not guaranteed to collect.
        for (int i = 0; i < 20 && closed.get().get() != null; i++) {
            System.gc();
        }
        assertNull(closed.get().get());
    }

}
