/*
 * Tests Binding: reading, writing and listing local variables, eval against a binding, its
 * receiver, and the NameError for an unknown local.
 */
package org.renvitia.core.binding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class BindingTest extends RubyTest {

    @Test
    public void localVariables() {
        // local_variable_set with an unknown name creates that local in the binding, so
        // local_variables and later calls see :fresh.
        assertEquals("[10, 3, true, false, true, true, 11]", eval(
                "x = 10\n" +
                "b = binding\n" +
                "b.local_variable_set(:fresh, 3)\n" +
                "[b.local_variable_get(:x), b.local_variable_get(:fresh), b.local_variable_defined?(:x), " +
                "b.local_variable_defined?(:nope), b.local_variables.include?(:fresh), b.receiver.equal?(self), " +
                "eval('x + 1', b)].inspect").asString());
    }

    @Test
    public void evalKeepsNewVariablesInTheBinding() {
        // The first eval creates z, and z must still exist for the second eval because both run
        // against the same binding.
        assertEquals("42", eval("b = binding\n" +
                "eval('z = 42', b)\n" +
                "eval('z', b).inspect").asString());
    }

    @Test
    public void evalRunsWithTheReceiverOfTheBinding() {
        // Each binding carries its method's receiver, so @n and self.class resolve against the new
        // BindingTestC instance.
        assertEquals("[4, BindingTestC]", eval("class BindingTestC; def initialize = @n = 4; def b = binding; end\n" +
                "[eval('@n', BindingTestC.new.b), eval('self.class', BindingTestC.new.b)].inspect").asString());
    }

    @Test
    public void undefinedVariableRaisesNameError() {
        assertEquals("NameError",
                eval("begin; binding.local_variable_get(:nope); rescue NameError => e; e.class.name; end")
                        .asString());
    }

}
