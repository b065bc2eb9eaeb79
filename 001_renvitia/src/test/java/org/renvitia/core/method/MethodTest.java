/*
 * Checks Method and UnboundMethod objects by evaluating Ruby snippets and comparing the inspect
 * string of the result. The tests cover arity, parameters, binding, equality, super_method and
 * failed lookup.
 */
package org.renvitia.core.method;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class MethodTest extends RubyTest {

    @Test
    public void methodObject() {
        // Arity -2 means one required argument followed by optional ones. m.call(1, 2) gives 3,
        // and to_proc.call(3) uses the default b = 1 to give 4. The source line is 1 because add
        // is defined on the snippet's first line.
        assertEquals("[-2, :add, MethodTestC, true, [[:req, :a], [:opt, :b], [:rest, :r]], 3, 4, true, 1]", eval(
                "class MethodTestC; def add(a, b = 1, *r); a + b; end; end\n" +
                "c = MethodTestC.new\n" +
                "m = c.method(:add)\n" +
                "[m.arity, m.name, m.owner, m.receiver.equal?(c), m.parameters, m.call(1, 2), m.to_proc.call(3), " +
                "m == c.method(:add), m.source_location[1]].inspect").asString());
        // Two Method objects taken separately for the same receiver and name must compare equal
        // and hash alike.
        assertEquals("[true, true]", eval(
                "a = 1000.method(:to_s); b = 1000.method(:to_s); [a == b, a.hash == b.hash].inspect").asString());
    }

    @Test
    public void unboundMethods() {
        assertEquals("[:one, MethodTestU, 7, 6]", eval(
                "class MethodTestU; def one(x); x; end; end\n" +
                "u = MethodTestU.instance_method(:one)\n" +
                "m = MethodTestU.new.method(:one)\n" +
                "[u.name, u.owner, u.bind(MethodTestU.new).call(7), m.unbind.bind(MethodTestU.new).call(6)].inspect")
                .asString());
    }

    @Test
    public void bindToOtherClassRaises() {
        // bind refuses a receiver that is not an instance of the method's owner, and the message
        // names the owner class.
        assertEquals("bind argument must be an instance of MethodTestB",
                eval("class MethodTestB; def b; end; end\n" +
                        "begin; MethodTestB.instance_method(:b).bind(1); rescue TypeError => e; e.message; end")
                        .asString());
    }

    @Test
    public void superMethod() {
        // super_method finds MethodTestS0's s. It returns nil when no ancestor above the owner
        // defines s.
        assertEquals("[:base, nil]", eval(
                "class MethodTestS0; def s; :base; end; end\n" +
                "class MethodTestS1 < MethodTestS0; def s; :sub; end; end\n" +
                "[MethodTestS1.new.method(:s).super_method.call, MethodTestS0.new.method(:s).super_method].inspect")
                .asString());
    }

    @Test
    public void undefinedMethodRaisesNameError() {
        assertEquals("NameError", eval("begin; Object.new.method(:nope); rescue NameError => e; e.class.name; end")
                .asString());
    }

}
