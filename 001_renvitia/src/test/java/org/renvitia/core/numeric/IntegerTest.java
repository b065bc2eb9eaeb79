/*
 * Checks Integer arithmetic across the boundary between long-sized values and bignums, rounding
 * division, bit operations, comparison with Floats, coercion of other operands and radix
 * formatting. Each assertion evaluates one snippet and converts or inspects its result.
 */
package org.renvitia.core.numeric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class IntegerTest extends RubyTest {

    @Test
    public void arithmeticOverflowsIntoBignumAndBack() {
        assertEquals("18446744073709551617", eval("(2**64 + 1).to_s").asString());
        // Adding 1 to the largest long promotes the result to a bignum instead of wrapping.
        assertEquals("9223372036854775808", eval("(9223372036854775807 + 1).to_s").asString());
        assertEquals(5, eval("(2**64) - (2**64 - 5)").asInt());
        assertEquals("-9223372036854775808", eval("(-(2**63)).to_s").asString());
        // Negating the smallest long cannot fit in a long, so the result is the bignum 2**63.
        assertEquals("9223372036854775808", eval("(-(-9223372036854775808)).to_s").asString());
        assertEquals(4294967296L, eval("(2**64) / (2**32)").asLong());
    }

    @Test
    public void zeroToThePowerZeroIsOneAfterAnOverflow() {
        // 2**70 is evaluated first so the later powers run after an overflow. 0**0 and bignum**0
        // still give 1.
        assertEquals("[1, 0, 1]", eval("2**70; [0**0, 0**3, (2**70)**0].inspect").asString());
    }

    @Test
    public void powersTooLargeToMakeAreInfinityForNegativeBasesToo() {
        // The exponent is even, and the result is too large to build, so it comes back as a Float
        // rather than an Integer.
        assertTrue(eval("Float === (-2)**40000000").asBoolean());
    }

    @Test
    public void divisionAndModuloRoundDown() {
        // Division rounds toward minus infinity: -7 / 2 = -3.5 becomes -4, and 7 % -3 = -2 because
        // 7 = -3 * -3 + -2.
        assertEquals(-4, eval("-7 / 2").asInt());
        assertEquals(-2, eval("7 % -3").asInt());
        // 2**70 leaves remainder 1 when divided by 3, so the negated value gives 3 - 1 = 2.
        assertEquals(2, eval("(-(2**70)) % 3").asInt());
        assertEquals("[-4, 1]", eval("-7.divmod(2).inspect").asString());
        assertTrue(eval("begin; (2**64) % 0; rescue ZeroDivisionError; true; end").asBoolean());
    }

    @Test
    public void bitOperatorsAndShifts() {
        assertEquals("1180591620717411303424", eval("(1 << 70).to_s").asString());
        assertEquals(2, eval("(1 << 70) >> 69").asInt());
        // An arithmetic right shift of -1 stays -1 however far it shifts.
        assertEquals(-1, eval("-1 >> 100").asInt());
        assertEquals(1, eval("5 & 3").asInt());
        assertEquals(13, eval("5 | 8").asInt());
        // 2**65 and 2**65 + 1 share only the bit 2**65.
        assertEquals("36893488147419103232", eval("((2**65) & (2**65 + 1)).to_s").asString());
        // A negative left shift shifts right: 8 >> 2 = 2.
        assertEquals(2, eval("8 << -2").asInt());
    }

    @Test
    public void shiftsAndRadixTakeFloatsAndBitOperatorsCoerce() {
        // Float shift counts and radixes are truncated: 1 << 1 = 2, 8 >> 1 = 4, and the radix is
        // 16.
        assertEquals("[2, 4, \"ff\"]", eval("[1 << 1.5, 8 >> 1.9, 255.to_s(16.0)].inspect").asString());
        assertEquals("[\"String can't be coerced into Integer\", \"nil can't be coerced into Integer\"]", eval(
                "[proc { 1 & 'a' }, proc { 6 | nil }].map { |c| begin; c.call; rescue TypeError => e; e.message; end }.inspect")
                .asString());
    }

    @Test
    public void comparisonIsExactWithFloatsAndBignums() {
        // 2**53 + 1 has no exact double, so the comparison must be exact rather than convert it.
        // The largest long would round up to 2**63 as a double, and the strict < must still hold.
        assertEquals(-1, eval("3 <=> 2**70").asInt());
        assertEquals(1, eval("(2**70) <=> 3.0").asInt());
        assertTrue(eval("(2**53 + 1) > 2.0**53").asBoolean());
        assertTrue(eval("(2**53 + 1) != 2.0**53").asBoolean());
        assertTrue(eval("(1 <=> 0.0/0.0).nil?").asBoolean());
        assertTrue(eval("9223372036854775807 < 2.0**63").asBoolean());
    }

    @Test
    public void otherOperandsAreCoercedOrRejected() {
        // coerce returns [n, 10], so 2 + t is 2 + 10 = 12, (2**70) <=> 10 is 1, and 3 < 10 is
        // true.
        assertEquals("[12, 1, true]", eval("class IntegerTestTen; def coerce(n); [n, 10]; end; end\n" +
                "t = IntegerTestTen.new\n" +
                "[2 + t, (2**70) <=> t, 3 < t].inspect").asString());
        assertEquals("String can't be coerced into Integer",
                eval("begin; 1 + 'a'; rescue TypeError => e; e.message; end").asString());
        // An operand that cannot be coerced in an ordering comparison raises ArgumentError,
        // whereas in arithmetic it raises TypeError.
        assertEquals("comparison of Integer with String failed",
                eval("begin; (2**70) < 'a'; rescue ArgumentError => e; e.message; end").asString());
    }

    @Test
    public void toSTakesARadix() {
        assertEquals("ff", eval("255.to_s(16)").asString());
        assertEquals("3ewfdnca0n6ld1ggvfgg", eval("(2**100).to_s(36)").asString());
        assertEquals("-12", eval("-12.inspect").asString());
        // A radix of 1 is out of range and raises ArgumentError.
        assertTrue(eval("begin; 10.to_s(1); rescue ArgumentError; true; end").asBoolean());
    }

    @Test
    public void integerHasNoAllocatorAndNoNew() {
        assertEquals("[\"allocator undefined for Integer\", \"undefined method `new' for Integer:Class\"]",
                eval("[(Integer.allocate rescue $!.message), (Integer.new rescue $!.message)].inspect").asString());
    }

}
