/*
 * Tests Fiber: values passed both ways through resume and yield, the dead state after a fiber
 * raises, and the FiberError messages for illegal switches.
 */
package org.renvitia.core.fiber;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class FiberTest extends RubyTest {

    @Test
    public void valuesPassBothWays() {
        // resume(1) runs until Fiber.yield(2). resume(5) makes that yield return 5, and the block
        // ends with 10, so the fiber is no longer alive.
        assertEquals("[2, 10, false]", eval("f = Fiber.new { |x| y = Fiber.yield(x + 1); y * 2 }\n" +
                "[f.resume(1), f.resume(5), f.alive?].inspect").asString());
    }

    @Test
    public void exceptionOutOfAFiberThenDeadFiber() {
        // The exception passes out through the first resume, and the fiber is then dead, so the
        // second resume raises FiberError.
        assertEquals("[\"boom\", FiberError, \"dead fiber called\"]", eval("f = Fiber.new { raise 'boom' }\n" +
                "a = begin; f.resume; rescue => e; e.message; end\n" +
                "b = begin; f.resume; rescue => e; e; end\n" +
                "[a, b.class, b.message].inspect").asString());
    }

    @Test
    public void fiberErrors() {
        // f is left suspended so that the third action can try to resume it from another thread.
        // Each proc is rescued separately, so all three messages are collected.
        assertEquals("[\"can't yield from root fiber\", \"attempt to resume the current fiber\", \"fiber called across threads\"]",
                eval("f = Fiber.new { Fiber.yield }\n" +
                "f.resume\n" +
                "[proc { Fiber.yield }, proc { Fiber.new { Fiber.current.resume }.resume }, proc { Thread.new { f.resume }.value }].map do |action|\n" +
                "  begin\n" +
                "    action.call\n" +
                "  rescue FiberError => e\n" +
                "    e.message\n" +
                "  end\n" +
                "end.inspect").asString());
    }

}
