/*
 * Checks Range iteration, stepping, conversion and errors for int, long and Bignum bounds, floats,
 * strings and user-defined objects. The inspect helper inspects the value of a whole snippet, and
 * errorOf returns the name of the error class a snippet raises.
 */
package org.renvitia.core.range;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class RangeTest extends RubyTest {

    private static String inspect(String code) {
        // The parentheses let a snippet hold several statements joined by semicolons, so .inspect
        // applies to the value of the last one.
        return eval("(" + code + ").inspect").asString();
    }

    @Test
    public void intLongAndObjectRanges() {
        assertEquals("[1, 5, false, true]", inspect("r = (1..5); [r.begin, r.end, r.exclude_end?, (1...5).exclude_end?]"));
        // 1+2+3+4+5 = 15, and step(3) from 1 up to 10 yields 1, 4, 7 and 10.
        assertEquals("[15, [1, 2, 3, 4], [1, 4, 7, 10]]",
                inspect("s = 0; (1..5).each { |i| s += i }; a = []; (1..10).step(3) { |i| a << i }; [s, (1...5).to_a, a]"));
        // Both bounds are above the int range. Stepping by 2 from 3000000000 reaches 3000000002,
        // which equals the end and is included.
        assertEquals("[3000000000, 3000000002]", inspect("a = []; (3000000000..3000000002).step(2) { |i| a << i }; a"));
        assertEquals("[1.0, 1.5, 2.0]", inspect("a = []; (1.0..2.0).step(0.5) { |x| a << x }; a"));
        // V defines only succ and <=>. to_a walks succ from V(1) and stops before V(4) because the
        // range excludes its end.
        assertEquals("[\"V1\", \"V2\", \"V3\"]", inspect(
                "class V; attr_reader :n; def initialize(n); @n = n; end; def succ; V.new(n + 1); end; " +
                        "def <=>(o); n <=> o.n; end; end\n" +
                        "(V.new(1)...V.new(4)).to_a.map { |v| 'V' + v.n.to_s }"));
        // The endless range is left with break at 4, so c is 1+2+3+4 = 10.
        assertEquals(10, eval("c = 0; (1..).each { |i| c += i; break if i >= 4 }; c").asInt());
        assertEquals("[1..3, [1, 2], 1..3]", inspect("[Range.new(1, 3), Range.new(1, 3, true).to_a, (1..3).dup]"));
    }

    @Test
    public void longAndBignumRanges() {
        // The two values straddle the top of the int range, 2**31 - 1 and 2**31.
        assertEquals("[2147483647, 2147483648]", inspect("(2**31 - 1..2**31).to_a"));
        assertEquals("[5000000001, 5000000002]", inspect("Primitive.range_integer_map(5000000000..5000000001) { |x| x + 1 }"));
        // Bounds above 2**64 need Bignum iteration.
        assertEquals("[18446744073709551616, 18446744073709551617]", inspect("a = []; (2**64..2**64 + 1).each { |x| a << x }; a"));
    }

    @Test
    public void rangesEndingAtTheLargestIntAndLong() {
        // The end is the largest int. Both each and step(1) must stop after yielding it rather
        // than overflow and go on, so each adds exactly two values.
        assertEquals("[2147483646, 2147483647, 2147483646, 2147483647]",
                inspect("a = []; (2147483646..2147483647).each { |x| a << x }; (2147483646..2147483647).step(1) { |x| a << x }; a"));
        // The same check as above, with the range ending at the largest long, 2**63 - 1.
        assertEquals("[9223372036854775806, 9223372036854775807, 9223372036854775806, 9223372036854775807]",
                inspect("a = []; r = (2**63 - 2..2**63 - 1); r.each { |x| a << x }; r.step(1) { |x| a << x }; a"));
    }

    @Test
    public void stringsOfDigitsCountAsNumbers() {
        // Both ends are digit strings, so the values run as the numbers 9, 10, 11 rather than in
        // string order.
        assertEquals("[\"9\", \"10\", \"11\"]", inspect("('9'..'11').to_a"));
    }

    @Test
    public void stringsOfUnequalLengthsGoOnUntilLongerThanTheEnd() {
        // 'A'..'AD' is 26 letters plus AA, AB, AC, AD, giving 30. 'a'...'ad' excludes its end, so
        // it finishes at 'ac'. 'az'..'b' yields only its start, and 'B'..'AD' yields nothing.
        assertEquals("[30, \"ac\", [\"az\"], []]",
                inspect("[('A'..'AD').to_a.size, ('a'...'ad').to_a[-1], ('az'..'b').to_a, ('B'..'AD').to_a]"));
    }

    @Test
    public void primitivesAndErrors() {
        assertEquals("[1, 4, 9]", inspect("Primitive.range_integer_map(1..3) { |x| x * x }"));
        // For length 5 the end -1 resolves to index 4, giving start 1 and length 4.
        assertEquals("[1, 4]", inspect("Primitive.range_normalized_start_length(1..-1, 5)"));
        // The endless 2.. over a four-element array becomes 2...4.
        assertEquals("2...4", inspect("Primitive.range_to_int_range((2..), [1, 2, 3, 4])"));
        // 1 and a plain Object cannot be compared, so Range.new raises ArgumentError.
        assertEquals("ArgumentError", errorOf("Range.new(1, Object.new)"));
        assertEquals("ArgumentError", errorOf("(1..3).step(-1) { }"));
        // to_a on an endless range raises RangeError, and each with no block raises
        // LocalJumpError.
        assertEquals("RangeError", errorOf("(1..).to_a"));
        assertEquals("LocalJumpError", errorOf("(1..3).each"));
    }

    private static String errorOf(String code) {
        return eval("begin; " + code + "; nil; rescue => e; e.class.name; end").asString();
    }

}
