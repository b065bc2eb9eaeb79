/*
 * Tests Module and Class reflection through Ruby snippets: attribute and method definition, mixin
 * order, constants, class variables, visibility, aliasing, eval, naming, refinements and
 * Class.new. Each snippet collects its results into an array whose inspect string is compared as
 * one value, so the order of elements matters.
 */
package org.renvitia.core.module;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class ModuleTest extends RubyTest {

    @Test
    public void attributesAndDefineMethod() {
        // attr_reader is called on ModuleTestP from inside an unrelated module body and still adds
        // a reader for w, so o.w returns 5. define_method with an UnboundMethod makes shout act as
        // name, giving "b" + "!". twice(4) gives 8.
        assertEquals("[\"b\", 8, \"b!\", 5]", eval(
                "class ModuleTestP\n" +
                "  attr_accessor :name\n" +
                "  attr_writer :w\n" +
                "  define_method(:twice) { |x| x * 2 }\n" +
                "  define_method(:shout, instance_method(:name))\n" +
                "end\n" +
                "module ModuleTestQ; ModuleTestP.attr_reader :w; end\n" +
                "o = ModuleTestP.new\n" +
                "o.name = 'b'\n" +
                "o.w = 5\n" +
                "[o.name, o.twice(4), o.shout + '!', o.w].inspect").asString());
    }

    @Test
    public void includePrependExtendAndAncestors() {
        // prepend puts ModuleTestPre ahead of the class in ancestors and include puts
        // ModuleTestInc after it, so who resolves to :pre. extend changes only o, so a fresh
        // Object is not === ModuleTestExt.
        assertEquals("[[ModuleTestPre, ModuleTestC, ModuleTestInc], :pre, :ext, true, false]", eval(
                "module ModuleTestInc; def who; :inc; end; end\n" +
                "module ModuleTestPre; def who; :pre; end; end\n" +
                "module ModuleTestExt; def ext; :ext; end; end\n" +
                "class ModuleTestC; include ModuleTestInc; prepend ModuleTestPre; end\n" +
                "o = Object.new\n" +
                "o.extend(ModuleTestExt)\n" +
                "anc = ModuleTestC.ancestors\n" +
                "[[anc[0], anc[1], anc[2]], ModuleTestC.new.who, o.ext, ModuleTestInc === ModuleTestC.new, " +
                "ModuleTestExt === Object.new].inspect").asString());
    }

    @Test
    public void includeRejectsClasses() {
        assertEquals("wrong argument type Class (expected Module)",
                eval("begin; Class.new { include String }; rescue TypeError => e; e.message; end").asString());
    }

    @Test
    public void constants() {
        // const_missing answers :missing for Zz instead of raising. const_get follows a scoped
        // 'ModuleTestK::B' path. const_defined? reports false for C without calling const_missing.
        assertEquals("[1, true, false, true, 2, :missing]", eval(
                "module ModuleTestK; A = 1; def self.const_missing(n); :missing; end; end\n" +
                "ModuleTestK.const_set(:B, 2)\n" +
                "[ModuleTestK.const_get(:A), ModuleTestK.const_defined?(:B), ModuleTestK.const_defined?(:C), " +
                "ModuleTestK.constants.include?(:A), ModuleTestK.const_get('ModuleTestK::B'), " +
                "ModuleTestK.const_get(:Zz)].inspect").asString());
    }

    @Test
    public void classVariableSetOnASingletonClass() {
        // A class variable set on m's singleton class is visible there but not on m itself.
        assertEquals("[1, true, false]", eval(
                "m = Module.new; s = m.singleton_class; s.class_variable_set(:@@x, 1)\n" +
                "[s.class_variable_get(:@@x), s.class_variable_defined?(:@@x), m.class_variable_defined?(:@@x)]" +
                ".inspect").asString());
    }

    @Test
    public void wrongConstantName() {
        // Three failures are checked. A lower-case name is rejected. A path through A fails
        // because A holds 1, which is not a module. remove_const, which is private and so called
        // through send, reports the absent Z.
        assertEquals("[\"wrong constant name lower\", \"ModuleTestW::A::B does not refer to class/module\", " +
                "\"constant ModuleTestW::Z not defined\"]", eval(
                "module ModuleTestW; A = 1; end\n" +
                "[(Object.const_get(:lower) rescue $!.message), (Object.const_get('ModuleTestW::A::B') rescue $!.message), " +
                "(ModuleTestW.send(:remove_const, :Z) rescue $!.message)].inspect").asString());
    }

    @Test
    public void visibility() {
        // A bare private in the class body makes both hidden and hidden2 private, including the
        // one made by define_method, and method_defined? ignores private methods. module_function
        // lets f be called on the module. define_method called from outside the body gives a
        // public method.
        assertEquals("[[:pub], true, false, true, :mf, true, true]", eval(
                "class ModuleTestV\n" +
                "  def pub; end\n" +
                "  private\n" +
                "  def hidden; end\n" +
                "  define_method(:hidden2) { }\n" +
                "end\n" +
                "module ModuleTestF; module_function; def f; :mf; end; end\n" +
                "v = [ModuleTestV.public_instance_methods(false), ModuleTestV.private_method_defined?(:hidden), " +
                "ModuleTestV.method_defined?(:hidden), ModuleTestV.method_defined?(:pub), ModuleTestF.f]\n" +
                "ModuleTestV.define_method(:outside) { }\n" +
                "(v + [ModuleTestV.private_method_defined?(:hidden2), ModuleTestV.public_method_defined?(:outside)]).inspect")
                .asString());
    }

    @Test
    public void aliasRemoveAndUndef() {
        // r is taken before the removals, so the alias still returns :a. Both remove_method and
        // undef_method make respond_to? false. Aliasing a missing method raises NameError in the
        // form that names the class.
        assertEquals("[:a, false, false, \"undefined method `nope' for class `ModuleTestR'\"]", eval(
                "class ModuleTestR\n" +
                "  def a; :a; end\n" +
                "  alias_method :b, :a\n" +
                "  def c; end\n" +
                "end\n" +
                "o = ModuleTestR.new\n" +
                "r = o.b\n" +
                "ModuleTestR.send(:remove_method, :a)\n" +
                "ModuleTestR.send(:undef_method, :c)\n" +
                "e = begin; ModuleTestR.send(:alias_method, :x, :nope); rescue NameError => x; x.message; end\n" +
                "[r, o.respond_to?(:a), o.respond_to?(:c), e].inspect").asString());
    }

    @Test
    public void classEvalAndNames() {
        // class_eval with a String and module_eval with a block both define instance methods. An
        // anonymous module's name is nil until it is assigned to the constant Named. A singleton
        // class's to_s embeds the object's own to_s.
        assertEquals("[:ev, :blk, \"ModuleTestE\", nil, \"Named\", true]", eval(
                "class ModuleTestE; end\n" +
                "ModuleTestE.class_eval 'def ev; :ev; end'\n" +
                "ModuleTestE.module_eval { def blk; :blk; end }\n" +
                "m = Module.new\n" +
                "anon = m.name\n" +
                "Named = m\n" +
                "o = ModuleTestE.new\n" +
                "[o.ev, o.blk, ModuleTestE.to_s, anon, m.name, " +
                "o.singleton_class.to_s == \"#<Class:#{o}>\"]" +
                ".inspect").asString());
    }

    @Test
    public void superInARefinementCallsTheRefinedMethod() {
        // Inside the refinement, super reaches String's own upcase, so 'ab' becomes "[AB]".
        assertEquals("[AB]", eval("module ModuleTestUp; refine(String) { def upcase = '[' + super + ']' }; end\n" +
                "using ModuleTestUp\n" +
                "'ab'.upcase").asString());
    }

    @Test
    public void refinementsSeenBySendAndSymbolProcs() {
        // After using, send, __send__, public_send and Symbol#to_proc all find the refined zz, and
        // used_modules lists the refining module.
        assertEquals("[1, 1, 1, [1], [ModuleTestZz]]", eval("module ModuleTestZz; refine(String) { def zz = 1 }; end\n" +
                "using ModuleTestZz\n" +
                "['a'.send(:zz), 'a'.__send__(:zz), 'a'.public_send(:zz), ['a'].map(&:zz), Module.used_modules].inspect")
                .asString());
        // The second snippet activates the refinement again, and used_refinements then holds the
        // one refinement of String.
        assertEquals(1, eval("using ModuleTestZz\nModule.used_refinements.size").asInt());
    }

    @Test
    public void classNewAndSuperclass() {
        // The block passed to Class.new defines x on the new subclass. BasicObject's superclass is
        // nil. A class that was allocated but never initialized raises TypeError when asked for
        // superclass.
        assertEquals("[:x, ModuleTestBase, Object, nil, \"uninitialized class\"]", eval(
                "class ModuleTestBase; end\n" +
                "k = Class.new(ModuleTestBase) { def x; :x; end }\n" +
                "e = begin; Class.allocate.superclass; rescue TypeError => x; x.message; end\n" +
                "[k.new.x, k.superclass, ModuleTestBase.superclass, BasicObject.superclass, e].inspect")
                .asString());
    }

}
