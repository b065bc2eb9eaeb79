/*
 * Sends interop messages from Ruby to foreign, Ruby and Java values through Truffle::Interop, and
 * reads Ruby values from Java through the polyglot Value API. Foreign test values come from
 * Truffle::Debug factories; host maps enter through the context's polyglot bindings and are
 * fetched with import_without_conversion before being wrapped. Several tests keep a value in a
 * global such as $a or $o and use it in later eval calls, so the order of those calls matters. The
 * error test checks which Ruby exception class each kind of interop failure becomes.
 */
package org.renvitia.interop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.graalvm.polyglot.Value;
import org.junit.Test;
import org.renvitia.RubyTest;

public class InteropTest extends RubyTest {

    @Test
    public void polyglotEvalAndEvalFile() throws IOException {
        assertEquals(3, eval("Polyglot.eval('ruby', '1 + 2')").asInt());
        // The temporary file holds plain Ruby source; eval_file's result is its last expression, 6
        // * 7 = 42, and the finally block removes the file even if the assertion fails.
        final File file = File.createTempFile("interop", ".rb");
        try {
            Files.write(file.toPath(), "6 * 7".getBytes());
            assertEquals(42, eval("Polyglot.eval_file('ruby', '" + file.getPath() + "')").asInt());
        } finally {
            file.delete();
        }
    }

    @Test
    public void messagesOnForeignObjects() {
        // The Ruby array becomes a Java array, which is then wrapped as a foreign array, so
        // read_array_element goes through the foreign path; index 1 holds 2.
        assertEquals(2, eval("$a = Truffle::Debug.foreign_array_from_java(Truffle::Interop.to_java_array([1, 2, 3]))\n" +
                "Truffle::Interop.read_array_element($a, 1)").asInt());
        assertEquals(3, eval("Truffle::Interop.array_size($a)").asInt());
        // The foreign executable answers the 14 it was created with; the arguments 1 and 2 do not
        // affect the result.
        assertEquals(14, eval("Truffle::Interop.execute(Truffle::Debug.foreign_executable(14), 1, 2)").asInt());
        assertTrue(eval("Truffle::Interop.executable?(Truffle::Debug.foreign_executable(14))").asBoolean());
        assertTrue(eval("Truffle::Interop.null?(Truffle::Debug.foreign_null)").asBoolean());
        // as_pointer hands back the address the foreign pointer was created with, here 0x1234.
        assertEquals(0x1234, eval("Truffle::Interop.as_pointer(Truffle::Debug.foreign_pointer(0x1234))").asLong());
        assertEquals("abc", eval("Truffle::Interop.as_string(Truffle::Debug.foreign_string('abc'))").asString());
        assertEquals(1.5, eval("Truffle::Interop.as_double(Truffle::Debug.foreign_boxed_value(1.5))").asDouble(), 0);
        assertTrue(eval("Truffle::Interop.fits_in_int?(Truffle::Debug.foreign_boxed_value(7))").asBoolean());

        // The host map enters through the polyglot bindings under "map", and
        // import_without_conversion fetches it by that name.
        final Map<String, Object> map = new HashMap<>();
        map.put("a", 1);
        context.getPolyglotBindings().putMember("map", map);
        assertEquals(1, eval("$o = Truffle::Debug.foreign_object_from_map(Truffle::Interop.import_without_conversion('map'))\n" +
                "Truffle::Interop.read_member($o, :a)").asInt());
        assertEquals("a", eval("Truffle::Interop.members($o)[0]").asString());
    }

    @Test
    public void nilOnForeignObjects() {
        // A foreign null answers true to nil? and is falsy, so !fn is true, while another foreign
        // object is not nil.
        assertEquals("[true, false, true]", eval("fn = Truffle::Debug.foreign_null\n" +
                "[fn.nil?, Truffle::Debug.foreign_object.nil?, !fn].inspect").asString());
        // The same messages are sent in two different orders to one foreign array, and each answer
        // stays the same: size is 3 and nil? is false either way.
        assertEquals("[[3, false], [false, 3, 3]]", eval("a = Truffle::Debug.foreign_array_from_java(Truffle::Interop.to_java_array([1, 2, 3]))\n" +
                "[[:size, :nil?].map { |m| a.__send__(m) }, [:nil?, :size, :size].map { |m| a.__send__(m) }].inspect").asString());
    }

    @Test
    public void messagesOnRubyAndJavaObjects() {
        // Here the same interop messages go to plain Ruby values: an Array, a String and a method
        // call on a String.
        assertEquals(2, eval("Truffle::Interop.read_array_element([1, 2], 1)").asInt());
        assertTrue(eval("Truffle::Interop.string?('abc')").asBoolean());
        assertEquals(2, eval("Truffle::Interop.invoke('ab', :size)").asInt());
        assertTrue(eval("Truffle::Interop.java?(Truffle::Debug.java_object)").asBoolean());
        assertTrue(eval("Truffle::Interop.java_class?(Truffle::Debug.java_class)").asBoolean());
        // The string form of the Debug Java object is "14".
        assertEquals("14", eval("Truffle::Interop.to_string(Truffle::Debug.java_object)").asString());
    }

    @Test
    public void missingMessagesAndMembersRaise() {
        // An empty host map makes the later read_member of :b miss.
        context.getPolyglotBindings().putMember("m", new HashMap<String, Object>());
        // Each failing message maps to a Ruby exception class: an unsupported message raises
        // Polyglot::UnsupportedMessageError, index 5 on a one-element array raises IndexError, and
        // a missing member raises NameError.
        assertEquals("unsupported", eval("begin\n" +
                "  Truffle::Interop.as_string(Truffle::Debug.foreign_object)\n" +
                "rescue Polyglot::UnsupportedMessageError\n" +
                "  'unsupported'\n" +
                "end").asString());
        assertEquals("index", eval("begin\n" +
                "  Truffle::Interop.read_array_element(Truffle::Debug.foreign_array_from_java(Truffle::Interop.to_java_array([1])), 5)\n" +
                "rescue IndexError\n" +
                "  'index'\n" +
                "end").asString());
        assertEquals("name", eval("begin\n" +
                "  Truffle::Interop.read_member(Truffle::Debug.foreign_object_from_map(Truffle::Interop.import_without_conversion('m')), :b)\n" +
                "rescue NameError\n" +
                "  'name'\n" +
                "end").asString());
        // parseInt with no arguments raises ArgumentError; with a Ruby array argument it raises
        // TypeError.
        assertEquals("[ArgumentError, TypeError]", eval("int = Truffle::Interop.java_type('java.lang.Integer')\n" +
                "[[], [[1]]].map do |args|\n" +
                "  begin\n" +
                "    Truffle::Interop.invoke(int, 'parseInt', *args)\n" +
                "  rescue ArgumentError, TypeError => e\n" +
                "    e.class\n" +
                "  end\n" +
                "end.inspect").asString());
    }

    @Test
    public void rubyValuesSeenFromJava() {
        final Value array = eval("[1, 2, 3]");
        assertEquals(3, array.getArraySize());
        assertEquals(2, array.getArrayElement(1).asInt());
        assertEquals("abc", eval("'abc'").asString());
        assertEquals("sym", eval(":sym").asString());
        // 2 ** 40 exceeds int range but fits in a long.
        assertTrue(eval("2 ** 40").fitsInLong());
        assertEquals(3, eval("proc { |a, b| a + b }").execute(1, 2).asInt());
        // A Method object is executable: 1.method(:+) called with 2 gives 3.
        assertEquals(3, eval("1.method(:+)").execute(2).asInt());
        final Value object = eval("class InteropTestFoo\n" +
                "  def initialize; @x = 5; end\n" +
                "  def twice(n); n * 2; end\n" +
                "end\n" +
                "InteropTestFoo.new");
        // An instance variable is readable as a member whose name keeps its "@" prefix, and a
        // public method is both a member and invocable: twice(4) gives 8.
        assertEquals(5, object.getMember("@x").asInt());
        assertEquals(8, object.invokeMember("twice", 4).asInt());
        assertTrue(object.hasMember("twice"));
        assertTrue(eval("{ a: 1 }").hasMembers());
    }

}
