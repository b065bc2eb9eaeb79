/*
 * Checks the type and number-conversion primitives and their error messages against a class whose
 * respond_to? always returns false.
 */
package org.renvitia.core.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class TypeNodesTest extends RubyTest {

    @Test
    public void typePrimitives() {
        // Primitive.respond_to? gives true for inspect even though the class's own respond_to?
        // returns false. object_ivar_set adds @b after @a. Float conversion cuts toward zero: 5.9
        // becomes 5, -2.5 becomes -2 and 3.7 becomes 3.
        assertEquals("[true, TypeNodesTestA, true, [:@a, :@b], 1, 2, false, true, 5, -2, 3, \"TypeNodesTestA\"]", eval(
                "class TypeNodesTestA; def initialize; @a = 1; end; def respond_to?(*); false; end; end\n" +
                "o = TypeNodesTestA.new\n" +
                "Primitive.object_ivar_set(o, :@b, 2)\n" +
                "[Primitive.is_a?(o, Object), Primitive.class(o), Primitive.respond_to?(o, :inspect, false), " +
                "Primitive.object_ivars(o), Primitive.object_ivar_get(o, :@a), o.instance_variable_get(:@b), " +
                "Primitive.frozen?(o), Primitive.immediate_value?(nil), Primitive.rb_num2long(5.9), " +
                "Primitive.rb_num2int(-2.5), Primitive.rb_to_int(3.7), Primitive.module_name(TypeNodesTestA)].inspect")
                .asString());
    }

    @Test
    public void conversionAndFrozenErrors() {
        // nil has no implicit integer conversion. 2**40 = 1099511627776 is outside the int range.
        // check_frozen on a frozen string raises FrozenError.
        assertEquals("[\"no implicit conversion from nil to integer\", \"integer 1099511627776 too big to convert to `int'\", " +
                "FrozenError]", eval(
                "[(Primitive.rb_num2long(nil) rescue $!.message), (Primitive.rb_num2int(2 ** 40) rescue $!.message), " +
                "(Primitive.check_frozen('s'.freeze) rescue $!.class)].inspect").asString());
    }

}
