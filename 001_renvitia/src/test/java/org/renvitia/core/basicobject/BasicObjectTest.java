/*
 * Tests BasicObject equality, negation, object ids, __send__, instance_eval and instance_exec, and
 * NoMethodError. Each test collects several probes into one Ruby array and compares its inspect,
 * so one assertion checks every result in order.
 */
package org.renvitia.core.basicobject;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class BasicObjectTest extends RubyTest {

    @Test
    public void equalityAndNegation() {
        // !a is false for any object and !nil is true; equal? on two Integer 1 values is true.
        assertEquals("[true, false, false, true, false, true, true]", eval(
                "a = Object.new\n" +
                "b = Object.new\n" +
                "[a == a, a == b, a.equal?(b), a != b, !a, !nil, 1.equal?(1)].inspect").asString());
    }

    @Test
    public void ids() {
        // Here 1 and nil have fixed ids 3 and 4, while two distinct objects get different ids.
        assertEquals("[true, false, true, 3, 4]", eval(
                "a = Object.new\n" +
                "[a.__id__ == a.__id__, a.__id__ == Object.new.__id__, a.object_id == a.__id__, 1.__id__, " +
                "nil.__id__].inspect").asString());
    }

    @Test
    public void sendCallsPrivateMethods() {
        // __send__ ignores the private visibility that would block a plain call of s.
        assertEquals("[:secret, 5]", eval(
                "class BasicObjectTestS; def s; :secret; end; private :s; end\n" +
                "[BasicObjectTestS.new.__send__(:s), 2.__send__(:+, 3)].inspect").asString());
    }

    @Test
    public void instanceEvalAndExec() {
        // A def inside instance_eval defines a singleton method on o alone, and instance_exec
        // passes 5 to x, so c is 1 + 5 + 1.
        assertEquals("[1, 2, 7, :single]", eval(
                "o = Object.new\n" +
                "o.instance_variable_set(:@v, 1)\n" +
                "a = o.instance_eval { @v }\n" +
                "b = o.instance_eval('@v + 1')\n" +
                "c = o.instance_exec(5) { |x| @v + x + 1 }\n" +
                "o.instance_eval { def single; :single; end }\n" +
                "[a, b, c, o.single].inspect").asString());
    }

    @Test
    public void methodMissingRaisesNoMethodError() {
        // The regex keeps the message only up to the class name, dropping the object's address
        // part.
        assertEquals("[\"undefined method `nope' for #<Object\", :nope, [1]]", eval(
                "begin\n" +
                "  Object.new.nope(1)\n" +
                "rescue NoMethodError => e\n" +
                "  [e.message[/.*#<\\w+/], e.name, e.args].inspect\n" +
                "end").asString());
    }

    @Test
    public void instanceExecWithoutBlock() {
        // Without a block, instance_exec raises LocalJumpError.
        assertEquals("LocalJumpError",
                eval("begin; Object.new.instance_exec; rescue LocalJumpError => e; e.class.name; end").asString());
    }

}
