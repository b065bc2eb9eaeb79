/*
 * Compares Ruby's Math functions on Integer, Bignum and Float arguments with known values. It also
 * checks that arguments outside a function's domain raise Math::DomainError and that a String
 * raises TypeError.
 */
package org.renvitia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class MathTest extends RubyTest {

    @Test
    public void functionsOfIntegersBignumsAndFloats() {
        assertEquals(4.0, eval("Math.sqrt(16)").asDouble(), 0.0);
        // 2**1000 is a Bignum, and its square root is exactly 2.0**500.
        assertTrue(eval("Math.sqrt(2**1000) == 2.0**500").asBoolean());
        assertEquals(3.0, eval("Math.log(8, 2)").asDouble(), 0.0);
        // The base is a Bignum, and log of 8 to base 2**64 is 3/64 = 0.046875.
        assertEquals(0.046875, eval("Math.log(8, 2**64)").asDouble(), 1e-15);
        assertEquals(1000 * Math.log(2), eval("Math.log(2**1000)").asDouble(), 1e-9);
        assertEquals(24.0, eval("Math.gamma(5)").asDouble(), 0.0);
        assertEquals(Math.sqrt(Math.PI), eval("Math.gamma(0.5)").asDouble(), 1e-15);
        // Against a result near 9.3e156, the tolerance 1e142 allows a relative error of about
        // 1e-15.
        assertEquals(9.320963104082718e+156, eval("Math.gamma(100.5)").asDouble(), 1e+142);
        // lgamma answers [log|gamma(x)|, sign], and gamma(-0.5) = -2*sqrt(pi) is negative, hence
        // the sign -1.
        assertEquals(1.2655121234846454, eval("Math.lgamma(-0.5)[0]").asDouble(), 1e-14);
        assertEquals(-1, eval("Math.lgamma(-0.5)[1]").asInt());
        assertEquals(0.8427007929497149, eval("Math.erf(1)").asDouble(), 1e-15);
        assertEquals(2.209049699858544e-05, eval("Math.erfc(3)").asDouble(), 1e-18);
        assertEquals(Math.PI / 4, eval("Math.atan2(1, 1)").asDouble(), 0.0);
        assertEquals(0.0, eval("Math.acosh(1)").asDouble(), 0.0);
    }

    @Test
    public void primitivesForFrexpLdexpAndHypot() {
        // 1234.0 = 0.6025390625 * 2**11, with the fraction in [0.5, 1).
        assertEquals("[0.6025390625, 11]", eval("Math.frexp(1234.0).inspect").asString());
        assertEquals(4.0, eval("Math.ldexp(0.5, 3)").asDouble(), 0.0);
        assertEquals(5.0, eval("Math.hypot(3, 4)").asDouble(), 0.0);
        assertEquals(2, eval("Primitive.min(3, 2)").asInt());
    }

    @Test
    public void argumentsOutOfTheDomainRaise() {
        for (String call : new String[]{ "Math.sqrt(-1)", "Math.log(-2**80)", "Math.acos(2)", "Math.gamma(-1)",
                "Math.atanh(1.5)", "Math.log(8, -2)" }) {
            // Only a DomainError yields true, and any other exception escapes eval and fails the
            // test.
            assertTrue(call, eval("begin; " + call + "; false; rescue Math::DomainError; true; end").asBoolean());
        }
        assertTrue(eval("begin; Math.sqrt('a'); rescue TypeError; true; end").asBoolean());
    }

}
