/*
 * Tests Kernel#format and sprintf: integer, float, string and character directives, arguments
 * chosen by name, position or *, and the encoding of the result. It also covers the errors for bad
 * or mixed specifiers. Error cases go through error, which turns a raised exception into "Class:
 * message".
 */
package org.renvitia.core.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class FormatTest extends RubyTest {

    @Test
    public void integers() {
        assertEquals("42|   42|42   |00042|+42| 42|007", eval("format('%d|%5d|%-5d|%05d|%+d|% d|%.3d', 42, 42, 42, 42, 42, 42, 7)").asString());
        // Without a sign flag, a negative number under %x prints in two's-complement form with a
        // ".." prefix, so -255 gives ..f01; the + flag prints -ff instead.
        assertEquals("ff|FF|10|101|0xff|010|0b101|..f01|-ff|00000101", eval(
                "sprintf('%x|%X|%o|%b|%#x|%#o|%#b|%x|%+x|%08b', 255, 255, 8, 5, 255, 8, 5, -255, -255, 5)").asString());
        // %d accepts a bignum, truncates 3.99 to 3, and parses the string "0x1A" as 26.
        assertEquals("1180591620717411303424|3|26", eval("format('%d|%i|%u', 2**70, 3.99, '0x1A')").asString());
        // Precision 8 on a negative hex number pads with f after the ".." prefix; %#.5o of 8 pads
        // to five digits without adding another leading 0.
        assertEquals("..ffff85|  ..777605|..7605|00010", eval("format('%.8x|%10.8o|%#o|%#.5o', -123, -123, -123, 8)").asString());
    }

    @Test
    public void floats() {
        // 2.675 formats as 2.67 because its binary value is slightly below 2.675; %G switches to
        // exponent form for 1e20.
        assertEquals("3.141590|2.67|1.234568e+04|1.230000E-04|0.0001|1E+20|     3.142|2.5       |", eval(
                "format('%f|%.2f|%e|%E|%g|%G|%10.3f|%-10.1f|', 3.14159, 2.675, 12345.678, 0.000123, 0.0001, 1e20, 3.14159, 2.5)").asString());
        // Infinity and NaN print as words and are padded to the width; -0.0 keeps its sign.
        assertEquals("Inf| -Inf|NaN|-0.00|1.00000", eval("format('%f|%5.1f|%f|%+.2f|%#g', 1.0/0, -1.0/0, 0.0/0, -0.0, 1.0)").asString());
    }

    @Test
    public void stringsCharactersAndArguments() {
        // Width and precision count characters, not bytes, so "hé" gets three spaces of padding;
        // %p uses inspect.
        assertEquals("abc|   hé|hé   |hé|\"é\"|nil", eval("format('%s|%5s|%-5s|%.2s|%p|%p', 'abc', 'hé', 'hé', 'héllo', 'é', nil)").asString());
        // %c takes the first character of a string and turns an Integer into the character with
        // that code point.
        assertEquals("Ahé|  x|100%", eval("format('%c%c%c|%3c|100%%', 65, 'hello', 233, 'x')").asString());
        // %<a>d formats a named value, %{a} inserts its to_s, n$ picks an argument by position,
        // and * takes the width from the next argument.
        assertEquals("1-x|12!|b a|    1|2   |", eval(
                "format('%<a>d-%<b>s|', {a: 1, b: 'x'}) + format('%{a}!|', {a: 12}) + format('%2$s %1$s|', 'a', 'b') + format('%*d|%-*d|', 5, 1, 4, 2)").asString());
    }

    @Test
    public void theResultKeepsTheEncodingOfTheFormatOrTakesTheStrings() {
        // An ASCII-only format takes the encoding of a non-ASCII argument, so s becomes EUC-JP and
        // stays valid; an empty format keeps UTF-8.
        assertEquals("EUC-JP UTF-8 EUC-JP true", eval("s = format('<%s>', \"\\xA4\\xA2\".force_encoding('EUC-JP')); " +
                "\"#{('%s'.force_encoding('EUC-JP') % 'a').encoding} #{format('').encoding} #{s.encoding} #{s.valid_encoding?}\"")
                .asString());
        // A format and an argument that both hold non-ASCII bytes in different encodings cannot be
        // joined.
        assertEquals("Encoding::CompatibilityError: incompatible character encodings: ASCII-8BIT and UTF-8",
                error("format(\"\\xFF%s\".force_encoding('BINARY'), 'é')"));
    }

    @Test
    public void errors() {
        assertEquals("ArgumentError: too few arguments", error("format('%d %d', 1)"));
        assertEquals("ArgumentError: malformed format string - %z", error("format('%z', 1)"));
        assertEquals("ArgumentError: incomplete format specifier; use %% (double %) instead", error("format('%')"));
        assertEquals("KeyError: key<c> not found", error("format('%<c>d', {a: 1})"));
        assertEquals("TypeError: can't convert nil into Integer", error("format('%d', nil)"));
        assertEquals("ArgumentError: invalid value for Integer(): \"abc\"", error("format('%d', 'abc')"));
        assertEquals("ArgumentError: invalid value for Float(): \"x\"", error("format('%f', 'x')"));
    }

    @Test
    public void mixedArgumentsAndMisplacedFlags() {
        // Unnumbered, numbered and named references cannot be mixed in one format.
        assertEquals("ArgumentError: unnumbered(1) mixed with numbered", error("format('%1$d %d', 1, 2)"));
        assertEquals("ArgumentError: numbered(1) after unnumbered(1)", error("format('%d %1$d', 1)"));
        assertEquals("ArgumentError: named<a> after numbered", error("format('%1$<a>d', {a: 1})"));
        assertEquals("ArgumentError: unnumbered(1) mixed with named", error("format('%<a>d %d', {a: 1})"));
        // Flags must come before width and precision, and width and precision may each appear only
        // once.
        assertEquals("ArgumentError: flag after width", error("format('%5-d', 1)"));
        assertEquals("ArgumentError: flag after precision", error("format('%.2 d', 1)"));
        assertEquals("ArgumentError: precision given twice", error("format('%.2.3d', 1)"));
        assertEquals("ArgumentError: width given twice", error("format('%*5d', 3, 1)"));
    }

    private static String error(String code) {
        // "no error" marks a snippet that raised nothing.
        return eval("begin; " + code + "; 'no error'; rescue => e; \"#{e.class}: #{e.message}\"; end").asString();
    }

}
