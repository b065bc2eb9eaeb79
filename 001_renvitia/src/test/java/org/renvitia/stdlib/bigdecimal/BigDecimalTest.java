/*
 * Checks the BigDecimal library: creation, arithmetic with precision, rounding modes, comparison,
 * conversion to Rational, and the special values NaN, the infinities and minus zero. Each case
 * evaluates Ruby code through RubyTest's eval. The helper s converts a result with to_s, so values
 * are compared in BigDecimal's exponent form, for example 0.123e1 for 1.23. Two tests switch
 * exception modes on with BigDecimal.mode and switch them off again in an ensure clause, whether
 * or not the code raised.
 */
package org.renvitia.stdlib.bigdecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class BigDecimalTest extends RubyTest {

    /**
     * The parentheses make to_s apply to the whole expression; without them, in "BigDecimal('7') %
     * 5" it would apply only to the 5.
     */
    private static String s(String code) {
        return eval("(" + code + ").to_s").asString();
    }

    @Test
    public void creationFromStringsAndNumbers() {
        assertEquals("0.123e1", s("BigDecimal('1.23')"));
        assertEquals("-0.1234567e4", s("BigDecimal('-1_234.567')"));
        assertEquals("0.1e0", s("BigDecimal(0.1)"));
        // The second argument limits the significant digits: 123.456 with 3 keeps 0.123e3, and
        // 12345 with 2 rounds to 0.12e5.
        assertEquals("0.123e3", s("BigDecimal(123.456, 3)"));
        // 2**64 is outside the long range, so this covers creation from a big Integer.
        assertEquals("0.18446744073709551616e20", s("BigDecimal(2**64)"));
        assertEquals("0.12e5", s("BigDecimal(12345, 2)"));
        assertTrue(eval("begin; BigDecimal('1.2.3'); rescue ArgumentError; true; end").asBoolean());
        assertTrue(eval("begin; BigDecimal(nil); rescue TypeError; true; end").asBoolean());
    }

    @Test
    public void arithmeticWithPrecision() {
        assertEquals("0.3e0", s("BigDecimal('0.1') + BigDecimal('0.2')"));
        // Plain division of 1 by 3 gives 18 significant digits, while div with a precision of 3
        // rounds to 0.667.
        assertEquals("0.333333333333333333e0", s("BigDecimal('1') / 3"));
        assertEquals("0.667e0", s("BigDecimal('2').div(3, 3)"));
        // With one argument div answers an Integer: 7 / 2 floored gives 3.
        assertEquals(3, eval("BigDecimal('7').div(2)").asInt());
        // The exact sum 1.16 is rounded to 2 significant digits, giving 1.2.
        assertEquals("0.12e1", s("BigDecimal('1.15').add(BigDecimal('0.01'), 2)"));
        assertEquals("0.15241578750190521e17", s("BigDecimal('123456789') * BigDecimal('123456789')"));
        assertEquals("0.2e1", s("BigDecimal('7') % 5"));
        assertEquals("0.1024e4", s("BigDecimal('2') ** 10"));
        assertEquals("0.1414213562e1", s("BigDecimal('2').sqrt(10)"));
        assertEquals("0.35e1", s("1 + BigDecimal('2.5')"));
        assertTrue(eval("begin; BigDecimal('1') % 0; rescue ZeroDivisionError; true; end").asBoolean());
    }

    @Test
    public void roundingModesAndComparison() {
        // With no argument round answers an Integer, and 2.5 rounds up to 3. With one digit,
        // half_even keeps 1.2 for 1.25, ROUND_HALF_UP gives 1.3, and floor cuts 1.29 down to 1.2.
        assertEquals(3, eval("BigDecimal('2.5').round").asInt());
        assertEquals("0.12e1", s("BigDecimal('1.25').round(1, :half_even)"));
        assertEquals("0.13e1", s("BigDecimal('1.25').round(1, BigDecimal::ROUND_HALF_UP)"));
        assertEquals("0.12e1", s("BigDecimal('1.29').round(1, :floor)"));
        assertEquals("1.5", eval("BigDecimal('1.5').to_s('F')").asString());
        assertEquals(-1, eval("BigDecimal('1.5') <=> 2").asInt());
        assertTrue(eval("BigDecimal('1.50') == BigDecimal('1.5') && BigDecimal('2') > 1.5").asBoolean());
        // NaN is unordered: <=> answers nil, and NaN is not equal even to itself.
        assertTrue(eval("(BigDecimal::NAN <=> 1).nil? && !(BigDecimal::NAN == BigDecimal::NAN)").asBoolean());
    }

    @Test
    public void orderingWithAnythingButANumberFails() {
        assertEquals("comparison of BigDecimal with String failed",
                eval("begin; BigDecimal('1') < 'x'; rescue ArgumentError => e; e.message; end").asString());
    }

    @Test
    public void toRMakesARational() {
        // 0.5 becomes the reduced Rational 1/2, so it equals Rational(2, 4).
        assertEquals("[(1/2), 1, 2, true, \"1/2\"]",
                eval("r = BigDecimal('0.5').to_r; [r, r.numerator, r.denominator, r == Rational(2, 4), r.to_s].inspect").asString());
    }

    @Test
    public void specialValuesFollowTheModes() {
        assertEquals("Infinity", s("BigDecimal('1') / 0"));
        assertEquals("-Infinity", s("-BigDecimal('Infinity')"));
        assertEquals("NaN", s("BigDecimal('0') / 0"));
        // Minus zero keeps its sign both when parsed and when made by multiplying zero by -1.
        assertEquals("-0.0", s("BigDecimal('-0')"));
        assertEquals("-0.0", s("BigDecimal('0') * -1"));
        assertEquals(-3, eval("BigDecimal('-Infinity').sign").asInt());
        assertTrue(eval("begin; BigDecimal::NAN.to_i; rescue FloatDomainError; true; end").asBoolean());
        // Once EXCEPTION_INFINITY is on, the division by zero raises FloatDomainError instead of
        // answering Infinity; the ensure clause switches the mode off again.
        assertTrue(eval("BigDecimal.mode(BigDecimal::EXCEPTION_INFINITY, true)\n" +
                "begin; BigDecimal('1') / 0; false; rescue FloatDomainError; true;\n" +
                "ensure BigDecimal.mode(BigDecimal::EXCEPTION_INFINITY, false); end").asBoolean());
    }

    @Test
    public void specialValuesFromStringsAndFloatsFollowTheModes() {
        // With both modes on, NaN and the infinities are refused whether they come as Strings or
        // as Floats; each input maps to the class of the error it raised.
        assertEquals("[FloatDomainError, FloatDomainError, FloatDomainError, FloatDomainError]", eval(
                "begin; BigDecimal.mode(BigDecimal::EXCEPTION_NaN | BigDecimal::EXCEPTION_INFINITY, true)\n" +
                        "['NaN', 0.0 / 0.0, '-Infinity', 1.0 / 0].map { |v| begin; BigDecimal(v); rescue => e; e.class; end }.inspect\n" +
                        "ensure BigDecimal.mode(BigDecimal::EXCEPTION_NaN | BigDecimal::EXCEPTION_INFINITY, false); end").asString());
    }

}
