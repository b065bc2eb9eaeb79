package org.renvitia.core.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class PackTest extends RubyTest {

    private static String packed(String code) {
        return eval("(" + code + ").bytes.inspect").asString();
    }

    @Test
    public void integersOfEachSizeAndOrder() {
        assertEquals("[1, 255, 0, 2, 255, 255, 255, 255, 4, 0, 0, 0, 0, 0, 0, 0]",
                packed("[1, -1, 2, -1, 4].pack('CcnNQ<')"));
        assertEquals("[258, 65279, -2, 4294967295, -3]",
                eval("\"\\x01\\x02\\xff\\xfe\\xfe\\xff\\xff\\xff\\xff\\xff\\xfd\\xff\\xff\\xff\\xff\\xff\\xff\\xff\".unpack('nvs<L>q<').inspect").asString());
        assertEquals("[18446744073709551615, 1180591620717411303424]",
                eval("[2**64 - 1, 2**70].pack('Qw').unpack('Qw').inspect").asString());
        assertEquals("[258, nil]", eval("\"\\x01\\x02\\x03\".unpack('n2').inspect").asString());
        assertEquals("[258]", eval("\"\\x01\\x02\\x03\".unpack('n*').inspect").asString());
    }

    @Test
    public void floats() {
        assertEquals("[1.5, -2.25, 0.5, 3.0]", eval("[1.5, -2.25, 0.5, 3].pack('eEgG').unpack('eEgG').inspect").asString());
        assertEquals("[0, 0, 192, 63]", packed("[1.5].pack('e')"));
    }

    @Test
    public void stringsAndEncodings() {
        assertEquals("abc\u0000\u0000de  é\u0000", eval("['abc', 'de', 'é'].pack('a5A4Z*').force_encoding('UTF-8')").asString());
        assertEquals("[\"abc\", \"cd\", \"é\"]", eval("\"abc  \\u0000cd\\u0000\\xC3\\xA9\".unpack('A6Z*a*').map { |s| s.force_encoding('UTF-8') }.inspect").asString());
        assertEquals("[\"01100001\", \"a1\", \"4142\"]", eval("\"\\x61\\x1a\".unpack('B8h*').push('AB'.unpack('H*')[0]).inspect").asString());
        assertEquals("[96, 26, 65, 66]", packed("['0110', 'a1', '4142'].pack('B*h*H*')"));
        assertEquals("[104, 233, 12354]", eval("'hé\u3042'.unpack('U*').inspect").asString());
        assertEquals("UTF-8 é ASCII-8BIT", eval("s = [233].pack('U'); s.encoding.name + ' ' + s + ' ' + [1].pack('C').encoding.name").asString());
    }

    @Test
    public void base64UuencodeAndQuotedPrintable() {
        assertEquals("aGVsbG8=\n", eval("['hello'].pack('m')").asString());
        assertEquals("aMOp", eval("['hé'].pack('m0')").asString());
        assertEquals("hé", eval("'aMOp'.unpack('m')[0].force_encoding('UTF-8')").asString());
        assertEquals("%:&5L;&\\`\n", eval("['hello'].pack('u')").asString());
        assertEquals("hello", eval("['hello'].pack('u').unpack('u')[0]").asString());
        assertEquals("h=3Dllo =C3=A9=\n", eval("['h=llo é'].pack('M')").asString());
        assertEquals("h=llo é", eval("\"h=3Dllo =C3=A9=\\n\".unpack('M')[0].force_encoding('UTF-8')").asString());
    }

    @Test
    public void positioning() {
        assertEquals("[1, 0, 2, 0, 0]", packed("[1, 2].pack('CxC@5')"));
        assertEquals("[1]", packed("[1, 2].pack('CCX')"));
        assertEquals("[\"a\", \"ab\", \"d\"]", eval("'abcd'.unpack('a1X1a2@3a').inspect").asString());
    }

    @Test
    public void errors() {
        assertEquals("ArgumentError: unknown pack directive 'y' in 'y'", error("[1].pack('y')"));
        assertEquals("ArgumentError: too few arguments", error("[1].pack('CC')"));
        assertEquals("ArgumentError: '_' allowed only after types sSiIlLqQjJ", error("[1].pack('C_')"));
        assertEquals("TypeError: no implicit conversion of String into Integer", error("['a'].pack('C')"));
        assertEquals("TypeError: no implicit conversion of nil into String", error("[nil].pack('a')"));
        assertEquals("ArgumentError: can't compress negative numbers", error("[-1].pack('w')"));
        assertEquals("RangeError: pack(U): value out of range", error("[-1].pack('U')"));
        assertEquals("ArgumentError: malformed UTF-8 character", error("\"\\xff\".unpack('U')"));
        assertEquals("ArgumentError: @ outside of string", error("'abc'.unpack('@5')"));
        assertEquals("ArgumentError: invalid base64", error("'aGVsbG8'.unpack('m0')"));
        assertTrue(eval("[1.9].pack('C') == \"\\x01\"").asBoolean());
    }

    @Test
    public void floatsRefuseStrings() {
        assertEquals("TypeError: can't convert String into Float", error("['1.5'].pack('d')"));
        assertEquals("TypeError: can't convert String into Float", error("['1.5'].pack('e')"));
    }

    private static String error(String code) {
        return eval("begin; " + code + "; 'no error'; rescue => e; \"#{e.class}: #{e.message}\"; end").asString();
    }

}
