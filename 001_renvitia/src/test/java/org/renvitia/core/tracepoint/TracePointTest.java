/*
 * Runs Ruby snippets through the inherited eval and compares the inspected logs that TracePoint
 * hooks build, covering line, call and return events, binding access from a hook, and the errors
 * raised on misuse.
 */
package org.renvitia.core.tracepoint;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class TracePointTest extends RubyTest {

    @Test
    public void lineEvents() {
        // The hook records lineno 4 (`a = 1`) and lineno 5 (`tp.disable`), so the disable call
        // still fires its own line event before tracing stops.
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
        // When the call event fires, the binding already holds the parameter `a` set to 5.
        assertEquals("[5]", eval("def m(a) = a\n" +
                "args = []\n" +
                "TracePoint.new(:call) { |t| args << t.binding.local_variable_get(:a) }.enable { m(5) }\n" +
                "args.inspect").asString());
    }

    @Test
    public void wrongUses() {
        assertEquals("[\"must be called with a block\", \"access from outside\"]", eval("a = begin; TracePoint.new(:line); rescue ArgumentError => e; e.message; end\n" +
                "b = begin; TracePoint.new(:line) { }.lineno; rescue RuntimeError => e; e.message; end\n" +
                "[a, b].inspect").asString());
    }

}
