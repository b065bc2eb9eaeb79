/*
 * Runs Ruby snippets through the shared test harness and compares their inspected results,
 * covering Proc arity, lambda-ness, parameters, the ways a proc can be called, Proc.new with its
 * binding, and the proc primitives.
 */
package org.renvitia.core.proc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class ProcTest extends RubyTest {

    @Test
    public void procMethods() {
        // A proc with two parameters reports both as :opt. When a proc is called with one array,
        // the array is spread over a and b, and a missing argument becomes nil.
        assertEquals("[2, false, [[:opt, :a], [:opt, :b]], [3, 4], [1, nil], 6, true]", eval(
                "pr = proc { |a, b| [a, b] }\n" +
                "[pr.arity, pr.lambda?, pr.parameters, pr.call([3, 4]), pr.(1), proc { |x| x * 2 }[3], " +
                "pr.dup.lambda? == false].inspect").asString());
        // An optional parameter leaves a proc's arity at 1, but a lambda's becomes -2; a rest
        // makes both negative.
        assertEquals("[1, -2, -2]", eval(
                "[proc { |a, b = 1| }.arity, lambda { |a, b = 1| }.arity, proc { |a, *b| }.arity].inspect").asString());
    }

    @Test
    public void lambdaChecksArity() {
        assertEquals("[2, true, \"wrong number of arguments (given 1, expected 2)\"]", eval(
                "l = lambda { |a, b| a }\n" +
                "e = begin; l.call(1); rescue ArgumentError => x; x.message; end\n" +
                "[l.arity, l.lambda?, e].inspect").asString());
    }

    @Test
    public void procNewAndBinding() {
        assertEquals("[5, 10, true]", eval(
                "y = 5\n" +
                "pr = Proc.new { y }\n" +
                "[pr.call, pr.binding.local_variable_get(:y) * 2, pr.source_location.is_a?(Array)].inspect")
                .asString());
    }

    @Test
    public void procNewWithoutBlockRaises() {
        assertEquals("tried to create Proc object without a block",
                eval("begin; Proc.new; rescue ArgumentError => e; e.message; end").asString());
    }

    @Test
    public void primitives() {
        // The created proc keeps the behaviour of the second proc, so calling it returns its
        // splatted arguments, but takes the arity 2 and the lambda flag of the first. The symbol
        // primitive gives nil for a proc that was not made from a symbol.
        assertEquals("[:upcase, nil, 2, true, [1, 2]]", eval(
                "same = Primitive.proc_create_same_arity(lambda { |a, b| }, proc { |*a| a })\n" +
                "[Primitive.proc_symbol_to_proc_symbol(:upcase.to_proc), " +
                "Primitive.proc_symbol_to_proc_symbol(proc { }), same.arity, same.lambda?, same.call(1, 2)].inspect")
                .asString());
    }

}
