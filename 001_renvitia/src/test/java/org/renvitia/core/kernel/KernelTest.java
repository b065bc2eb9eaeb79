/*
 * Exercises Kernel and Object methods of the Ruby runtime by running short Ruby snippets through
 * the inherited run and eval helpers. Each test compares either the printed output or a single
 * converted result. Most snippets gather several results into one array and call inspect, so one
 * string comparison checks every element in order, and a wrong element anywhere fails the whole
 * assertion. Classes, methods and globals carry a KernelTest or kt prefix so that the names
 * defined by one snippet stay apart from those of other snippets and from core names.
 */
package org.renvitia.core.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class KernelTest extends RubyTest {

    @Test
    public void pPrintsInspectAndPutsFlattensArrays() {
        // The expected text is the whole printed output. p writes each argument's inspect form, so
        // the class prints bare and its name prints quoted. p also returns its argument, which is
        // why x holds the class. puts [1, []] prints 1 and then a blank line for the empty nested
        // array.
        assertEquals("nil\ntrue\nKernelTestP\n\"KernelTestP\"\n1\n\n", run(
                "class KernelTestP; end\n" +
                "p nil\n" +
                "p true\n" +
                "x = p(KernelTestP)\n" +
                "p x.name\n" +
                "puts [1, []]"));
    }

    @Test
    public void toSShowsClassAndId() {
        // For a plain object, to_s and inspect must agree and begin with the class name and a hex
        // id; only the prefix is checked because the test does not fix the id digits.
        assertTrue(eval("o = Object.new; o.to_s == o.inspect && o.to_s.start_with?('#<Object:0x')").asBoolean());
    }

    @Test
    public void classAndTypeQueries() {
        // is_a?(Object) holds through the superclass chain. instance_of?(Object) is false because
        // it needs the exact class. respond_to?(:zz) is false because no such method exists.
        // KernelTestA === a tests membership in the same way as is_a?.
        assertEquals("[KernelTestA, true, true, false, true, true, false, true]", eval(
                "class KernelTestA; def m; end; end\n" +
                "a = KernelTestA.new\n" +
                "[a.class, a.is_a?(Object), a.kind_of?(KernelTestA), a.instance_of?(Object), " +
                "a.instance_of?(KernelTestA), a.respond_to?(:m), a.respond_to?(:zz), KernelTestA === a].inspect")
                .asString());
    }

    @Test
    public void isARejectsNonModules() {
        // A non-module argument raises TypeError rather than giving false; the rescue turns the
        // message into the result.
        assertEquals("class or module required",
                eval("begin; 1.is_a?(3); rescue TypeError => e; e.message; end").asString());
    }

    @Test
    public void instanceVariables() {
        // Names may be given as a Symbol or a String. instance_variables lists them in assignment
        // order. remove_instance_variable returns the removed value 2, and @b is missing from the
        // next listing.
        assertEquals("[1, true, false, [:@a, :@b], 2, [:@a]]", eval(
                "o = Object.new\n" +
                "o.instance_variable_set(:@a, 1)\n" +
                "o.instance_variable_set('@b', 2)\n" +
                "[o.instance_variable_get(:@a), o.instance_variable_defined?(:@b), " +
                "o.instance_variable_defined?(:@c), o.instance_variables, " +
                "o.remove_instance_variable(:@b), o.instance_variables].inspect").asString());
    }

    @Test
    public void badInstanceVariableNameRaisesNameError() {
        // A name lacking the leading @ raises NameError, and the message quotes the name between a
        // backtick and an apostrophe.
        assertEquals("`foo' is not allowed as an instance variable name",
                eval("begin; Object.new.instance_variable_get(:foo); rescue NameError => e; e.message; end")
                        .asString());
    }

    @Test
    public void wrongArityRaisesArgumentError() {
        assertEquals("wrong number of arguments (given 0, expected 1)",
                eval("begin; Object.new.instance_of?; rescue ArgumentError => e; e.message; end").asString());
    }

    @Test
    public void frozenObjectRaisesFrozenError() {
        // Once frozen, both setting an instance variable and extend raise FrozenError. The bare
        // rescue records the class of whatever was raised, so a different error class would show
        // in the array.
        assertEquals("[false, true, FrozenError, FrozenError]", eval(
                "o = Object.new\n" +
                "before = o.frozen?\n" +
                "o.freeze\n" +
                "e = begin; o.instance_variable_set(:@a, 1); rescue => x; x.class; end\n" +
                "f = begin; o.extend(Comparable); rescue => x; x.class; end\n" +
                "[before, o.frozen?, e, f].inspect").asString());
    }

    @Test
    public void dupAndClone() {
        // dup copies @a but neither the frozen flag nor the singleton method s. clone keeps both
        // of them. clone(freeze: false) gives an unfrozen copy.
        assertEquals("[1, false, false, true, true, :s, false]", eval(
                "o = Object.new\n" +
                "o.instance_variable_set(:@a, 1)\n" +
                "def o.s; :s; end\n" +
                "o.freeze\n" +
                "d = o.dup\n" +
                "c = o.clone\n" +
                "[d.instance_variable_get(:@a), d.frozen?, d.respond_to?(:s), c.frozen?, " +
                "c.respond_to?(:s), c.s, o.clone(freeze: false).frozen?].inspect").asString());
    }

    @Test
    public void methodLists() {
        // methods leaves out the private pri. singleton_methods lists only t, which is defined on
        // m itself. Each visibility-specific list contains its own method.
        assertEquals("[true, false, [:t], true, true, true]", eval(
                "class KernelTestM\n" +
                "  def pub; end\n" +
                "  def pro; end\n" +
                "  protected :pro\n" +
                "  def pri; end\n" +
                "  private :pri\n" +
                "end\n" +
                "m = KernelTestM.new\n" +
                "def m.t; end\n" +
                "[m.methods.include?(:pub), m.methods.include?(:pri), m.singleton_methods, " +
                "m.private_methods.include?(:pri), m.protected_methods.include?(:pro), " +
                "m.public_methods.include?(:pub)].inspect").asString());
    }

    @Test
    public void sendAndPublicSend() {
        // public_send refuses the private method with NoMethodError, while send calls it and
        // returns 2 + 1 = 3. The regexp cuts the message after the class name, so the object's
        // address is not compared.
        assertEquals("[3, \"private method `priv' called for #<KernelTestS\"]", eval(
                "class KernelTestS; def priv(x); x + 1; end; private :priv; end\n" +
                "s = KernelTestS.new\n" +
                "e = begin; s.public_send(:priv, 1); rescue NoMethodError => x; x.message[/.*#<\\w+/]; end\n" +
                "[s.send(:priv, 2), e].inspect").asString());
    }

    @Test
    public void exitTakesAnIntegerStatus() {
        // The String argument raises TypeError before any exit happens, so the test process keeps
        // running.
        assertEquals("no implicit conversion of String into Integer",
                eval("begin; exit 'x'; rescue TypeError => e; e.message; end").asString());
    }

    @Test
    public void lambdaProcAndBlockGiven() {
        // lambda(&pr) keeps the proc's non-lambda kind, so it gives false. pr.call(1) shows proc
        // leniency: the missing b becomes nil, giving [1, nil].
        assertEquals("[true, false, false, false, true, [1, nil]]", eval(
                "def kt_given; block_given?; end\n" +
                "pr = proc { |a, b| [a, b] }\n" +
                "[lambda { }.lambda?, proc { }.lambda?, lambda(&pr).lambda?, kt_given, kt_given { }, pr.call(1)]" +
                ".inspect").asString());
    }

    @Test
    public void methodAndCalleeNames() {
        // Through the alias, __method__ still gives kt_f while __callee__ gives kt_g. At top level
        // __method__ is nil. The array is therefore [kt_f, kt_f] followed by kt_g and nil.
        assertEquals("[:kt_f, :kt_f, :kt_g, nil]", eval(
                "def kt_f; [__method__, __callee__]; end\n" +
                "alias kt_g kt_f\n" +
                "(kt_f + [kt_g[1], __method__]).inspect").asString());
    }

    @Test
    public void singletonClassAndSingletonMethod() {
        // An object's singleton class reports itself as a singleton class. An unknown name raises
        // NameError, and its message is trimmed after #<Object.
        assertEquals("[true, 5, \"undefined singleton method `nope' for #<Object\"]", eval(
                "o = Object.new\n" +
                "def o.five; 5; end\n" +
                "e = begin; o.singleton_method(:nope); rescue NameError => x; x.message[/.*#<\\w+/]; end\n" +
                "[o.singleton_class.singleton_class?, o.singleton_method(:five).call, e].inspect").asString());
    }

    @Test
    public void taint() {
        assertEquals("[false, true, false]", eval(
                "o = Object.new\n" +
                "a = o.tainted?\n" +
                "o.taint\n" +
                "b = o.tainted?\n" +
                "o.untaint\n" +
                "[a, b, o.tainted?].inspect").asString());
    }

    @Test
    public void setTraceFuncSeesLines() {
        // Only a lower bound of two line events is checked, so extra events from the surrounding
        // set_trace_func calls do not fail the test.
        assertEquals("true", eval(
                "lines = []\n" +
                "set_trace_func proc { |event, file, line, id, b, klass| lines << line if event == 'line' }\n" +
                "x = 1\n" +
                "y = 2\n" +
                "set_trace_func nil\n" +
                "(lines.length >= 2).inspect").asString());
    }

    @Test
    public void compareAndCaseEquality() {
        // The default <=> gives 0 only when the receiver is compared with itself and nil
        // otherwise. The default === is false for a distinct new object.
        assertEquals("[0, nil, true, false]", eval(
                "o = Object.new\n" +
                "[o <=> o, o <=> Object.new, o === o, o === Object.new].inspect").asString());
    }

    @Test
    public void callerLocations() {
        assertEquals("[2, 1, \"b\", \"a\"]", eval(
                "def a; b; end\n" +
                "def b; caller_locations(0); end\n" +
                "l = a\n" +
                "[l[0].lineno, l[1].lineno, l[0].label, l[1].label].inspect").asString());
    }

    @Test
    public void objectIdOfSymbolsAndBignums() {
        // A 2**100 Integer gives the same object_id on repeated calls. A Symbol's id is stable and
        // differs from another Symbol's id.
        assertEquals("[true, true, true]", eval(
                "b = 2 ** 100\n" +
                "[b.object_id == b.object_id, :s.object_id == :s.object_id, :s.object_id != :t.object_id].inspect").asString());
    }

    @Test
    public void sleepAndGlobalVariables() {
        // sleep(0) returns the whole seconds slept, which is 0. A negative or nil interval raises
        // with the messages shown. A global becomes listed once it has been assigned.
        assertEquals("[0, \"time interval must not be negative\", \"can't convert NilClass into time interval\", true]",
                eval("$kt_global = 1\n" +
                        "[sleep(0), (sleep(-1) rescue $!.message), (sleep(nil) rescue $!.message), " +
                        "global_variables.include?(:$kt_global)].inspect").asString());
    }

    @Test
    public void kernelOperationsPrimitives() {
        // The hooked variable's getter increments @kt_h, so the two reads give 1 then 2, and the
        // setter stores 3 * 10 = 30. Primitive.caller_special_variables reaches the caller's
        // frame, so kt_match sees the top-level match "b" and kt_clear leaves the top-level $~ as
        // nil.
        assertEquals("[1, 2, 30, 7, \"b\", nil]", eval(
                "Truffle::KernelOperations.define_hooked_variable_inner(:$kt_hooked, " +
                "-> { @kt_h = (@kt_h || 0) + 1 }, ->(v) { @kt_h = v * 10 }, -> { 'global-variable' })\n" +
                "a = [$kt_hooked, $kt_hooked]\n" +
                "$kt_hooked = 3\n" +
                "Primitive.global_variable_set(:$kt_plain, 7)\n" +
                "def kt_match; Primitive.regexp_last_match_get(Primitive.caller_special_variables); end\n" +
                "def kt_clear; Primitive.regexp_last_match_set(Primitive.caller_special_variables, nil); end\n" +
                "'abc' =~ /b/\n" +
                "m = kt_match[0]\n" +
                "kt_clear\n" +
                "(a + [@kt_h, $kt_plain, m, $~]).inspect").asString());
    }

}
