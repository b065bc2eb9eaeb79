/*
 * Checks Float arithmetic with Integer operands, special values, string formatting, conversion to
 * Integer and the rounding primitives. A delta of 0.0 makes every double comparison exact.
 */
package org.renvitia.core.numeric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class FloatTest extends RubyTest {

    @Test
    public void operatorsWithIntegersAndSpecialValues() {
        assertEquals(2.5, eval("10.0 / 4").asDouble(), 0.0);
        assertEquals(Double.POSITIVE_INFINITY, eval("1.0 / 0").asDouble(), 0.0);
        assertTrue(eval("(0.0 / 0.0).nan?").asBoolean());
        assertEquals(-1, eval("(-1.0 / 0).infinite?").asInt());
        // Float modulo takes the sign of the divisor: -7.5 = 3 * -3 + 1.5.
        assertEquals(1.5, eval("-7.5 % 3").asDouble(), 0.0);
        assertEquals("[3, 1.5]", eval("7.5.divmod(2).inspect").asString());
        assertTrue(eval("begin; 1.0.divmod(0); rescue ZeroDivisionError; true; end").asBoolean());
        assertTrue(eval("((0.0 / 0.0) <=> 1).nil?").asBoolean());
        // 2.0**64 is exactly representable as a double, so it equals the Integer 2**64.
        assertTrue(eval("2.0**64 == 2**64").asBoolean());
        assertTrue(eval("0.1 + 0.2 > 0.3").asBoolean());
        // The two zeros are both == and eql?, but 1.0.eql?(1) is false because the classes differ.
        assertTrue(eval("-0.0 == 0.0 && -0.0.eql?(0.0) && !1.0.eql?(1)").asBoolean());
    }

    @Test
    public void toSGivesTheShortestDigits() {
        assertEquals("0.30000000000000004", eval("(0.1 + 0.2).to_s").asString());
        // Exponent form starts at 1e16, while 1e15 prints in full. Small magnitudes such as
        // 0.00001 also switch to exponent form, with a two-digit exponent.
        assertEquals("1.0e+16", eval("1e16.to_s").asString());
        assertEquals("1000000000000000.0", eval("1e15.to_s").asString());
        assertEquals("1.0e-05", eval("0.00001.to_s").asString());
        assertEquals("-0.0", eval("-0.0.inspect").asString());
        assertEquals("NaN", eval("(0.0 / 0.0).to_s").asString());
        assertEquals("-Infinity", eval("(-1.0 / 0).to_s").asString());
    }

    @Test
    public void conversionsAndRoundingPrimitives() {
        // to_i gives the exact value of the binary double, 12345678901234567168, and not the
        // digits of the literal.
        assertEquals("12345678901234567168", eval("1.2345678901234567e19.to_i.to_s").asString());
        assertEquals(-2, eval("-2.9.to_i").asInt());
        assertTrue(eval("begin; (0.0 / 0.0).to_i; rescue FloatDomainError; true; end").asBoolean());
        // For a half, round_up gives 3 and round_even gives 2. round_down moves -2.5 toward zero
        // to give -2, while floor moves -2.1 to -3.
        assertEquals(3, eval("Primitive.float_round_up(2.5)").asInt());
        assertEquals(2, eval("Primitive.float_round_even(2.5)").asInt());
        assertEquals(-2, eval("Primitive.float_round_down(-2.5)").asInt());
        assertEquals(-3, eval("Primitive.float_floor(-2.1)").asInt());
        // 1.11 ceiled to one digit gives 1.2, and 1.1 floored to one digit stays 1.1 despite its
        // inexact binary form.
        assertEquals(1.2, eval("Primitive.float_ceil_ndigits(1.11, 1)").asDouble(), 0.0);
        assertEquals(1.1, eval("Primitive.float_floor_ndigits(1.1, 1)").asDouble(), 0.0);
        assertTrue(eval("begin; Primitive.float_ceil(1.0 / 0); rescue FloatDomainError; true; end").asBoolean());
        assertEquals(Math.nextUp(1.0), eval("1.0.next_float").asDouble(), 0.0);
        // prev_float of 0.0 is the smallest negative subnormal double.
        assertEquals(-Double.MIN_VALUE, eval("0.0.prev_float").asDouble(), 0.0);
    }

}
