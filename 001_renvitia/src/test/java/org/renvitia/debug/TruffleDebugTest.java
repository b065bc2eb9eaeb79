/*
 * Exercises the Truffle::Debug and runtime query methods from Ruby and checks the Java-side shape
 * of their answers. Most checks only test the type of the result, such as a string, an array-like
 * value or nil, rather than its exact content. The break-point test evaluates a named source,
 * because the break handle is registered by file name and line.
 */
package org.renvitia.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;
import org.junit.Test;
import org.renvitia.RubyTest;

public class TruffleDebugTest extends RubyTest {

    @Test
    public void debugLooksIntoObjects() {
        // Only the name of the answer is fixed here, while shape, storage and AST dumps below are
        // checked just for being a string or array-like.
        assertEquals("Integer", eval("Truffle::Debug.java_class_of(1)").asString());
        assertTrue(eval("Truffle::Debug.shape(Object.new)").isString());
        assertTrue(eval("Truffle::Debug.array_storage([1, 2])").isString());
        assertTrue(eval("Truffle::Debug.hash_storage({})").isString());
        assertTrue(eval("Truffle::Debug.ast(proc { 1 + 2 })").hasArrayElements());
        assertTrue(eval("Truffle::Debug.assert(true).nil?").asBoolean());
        assertEquals(1.5, eval("Truffle::Debug.float(1.5)").asDouble(), 0);
    }

    /**
     * The block of a break point gets the binding at its line, until the handle is removed.
     */
    @Test
    public void breakHandle() {
        assertEquals("[1, 2]", context.eval(Source.newBuilder("ruby", "def twice(x)\n" +
                "  x * 2\n" +
                "end\n" +
                "seen = []\n" +
                "handle = Truffle::Debug.break_handle('break.rb', 2) { |binding| seen << binding.local_variable_get(:x) }\n" +
                "twice(1)\n" +
                "twice(2)\n" +
                "Truffle::Debug.remove_handle(handle)\n" +
                "twice(3)\n" +
                "seen.inspect", "break.rb").buildLiteral()).asString());
    }

    @Test
    public void debugThrowsJavaExceptions() {
        // fail() is reached only if eval returns normally; the Java exception must instead surface
        // as a PolyglotException whose message carries the text passed in.
        try {
            eval("Truffle::Debug.throw_java_exception('boom')");
            fail();
        } catch (PolyglotException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("boom"));
        }
    }

    @Test
    public void runtimeQueries() {
        // These answers hold for the context these tests build: no JIT, not a native image and no
        // C extensions.
        assertFalse(eval("RenviTia.jit?").asBoolean());
        assertFalse(eval("RenviTia.native?").asBoolean());
        assertFalse(eval("RenviTia.cexts?").asBoolean());
        assertTrue(eval("RenviTia.full_memory_barrier.nil?").asBoolean());
        assertEquals(5, eval("Primitive.assert_compilation_constant(5)").asInt());
        assertTrue(eval("Primitive.assert_not_compiled.nil?").asBoolean());
        assertTrue(eval("Primitive.compiler_bailout('not compiled here').nil?").asBoolean());
        // invalidate_env hands back the variable name it was given.
        assertEquals("HOME", eval("Truffle::POSIX.invalidate_env('HOME')").asString());
    }

}
