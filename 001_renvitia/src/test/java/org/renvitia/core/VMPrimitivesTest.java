/*
 * Runs VM primitives from Ruby and checks their answers: catch and throw, method lookup, hash
 * mixing, configuration, host system properties, process clocks and signals, and main's visibility
 * and using.
 */
package org.renvitia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.renvitia.RubyTest;

public class VMPrimitivesTest extends RubyTest {

    @Test
    public void catchAndThrow() {
        // The throw ends the proc before its 1 and becomes vm_catch's result, while a proc that
        // never throws gives its own value.
        assertEquals(5, eval("Primitive.vm_catch(:a, proc { |tag| Primitive.vm_throw(tag, 5); 1 })").asInt());
        assertEquals(9, eval("Primitive.vm_catch(:a, proc { 9 })").asInt());
        // Throwing :a unwinds past the inner catch(:b), so the 2 is never evaluated.
        assertEquals(1, eval("catch(:a) { catch(:b) { throw :a, 1 }; 2 }").asInt());
        assertEquals("uncaught throw :c", eval("begin; throw :c; rescue UncaughtThrowError => e; e.message; end").asString());
    }

    @Test
    public void methodLookup() {
        // A lookup of an undefined method answers nil rather than raising.
        assertTrue(eval("Primitive.vm_method_lookup(1, :no_such_method)").isNull());
        assertTrue(eval("Primitive.vm_method_is_basic(Primitive.vm_method_lookup(Object.new, :class))").asBoolean());
    }

    @Test
    public void hashing() {
        // The chains differ only in the updated value, so unequal results show that update mixes 2
        // and 3 in differently.
        assertNotEquals(eval("Primitive.vm_hash_end(Primitive.vm_hash_update(Primitive.vm_hash_start(1), 2))").asLong(),
                eval("Primitive.vm_hash_end(Primitive.vm_hash_update(Primitive.vm_hash_start(1), 3))").asLong());
    }

    @Test
    public void configuration() {
        assertEquals("2.7.2", eval("Primitive.vm_get_config_item('ruby_version')").asString());
    }

    @Test
    public void truffleSystem() {
        assertEquals(System.getProperty("java.version"), eval("Truffle::System.get_java_property('java.version')").asString());
        // The expected OS is fixed, so this assertion holds only on Linux.
        assertEquals("linux", eval("Truffle::System.host_os").asString());
        assertEquals(4, eval("Truffle::System.synchronized(Object.new) { 4 }").asInt());
        assertEquals(System.getenv("HOME"), eval("Primitive.java_get_env('HOME')").asString());
    }

    @Test
    public void processClocks() {
        assertTrue(eval("a = Primitive.process_time_nanotime; Primitive.process_time_nanotime >= a").asBoolean());
        // An unknown signal name makes process_kill_raise answer -1 instead of raising.
        assertEquals(-1, eval("Primitive.process_kill_raise(:NOSUCHSIG)").asInt());
    }

    @Test
    public void mainVisibility() {
        // A bare private makes later defs on main private until public, and the rescue pulls
        // "private" out of the NoMethodError message.
        assertEquals("private", eval("private; def hidden; end; public; def shown; end; "
                + "begin; Object.new.hidden; rescue NoMethodError => e; e.message[/private/]; end").asString());
        // using called from inside a method, not at top level, raises RuntimeError.
        assertEquals("main.using is permitted only at toplevel", eval("def u = using(Module.new); "
                + "begin; u; rescue RuntimeError => e; e.message; end").asString());
    }

    @Test
    public void mainUsingAnswersMain() {
        // main.using answers main itself.
        assertTrue(eval("using(Module.new).equal?(self)").asBoolean());
    }

}
