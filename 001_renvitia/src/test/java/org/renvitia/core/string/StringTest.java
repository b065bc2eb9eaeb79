package org.renvitia.core.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class StringTest extends RubyTest {

    @Test
    public void registeredMethodsOnAsciiAndMultibyteStrings() {
        assertEquals("abcé", eval("'ab' + 'cé'").asString());
        assertEquals("ééé", eval("'é' * 3").asString());
        assertEquals("[104, 195, 169]", eval("'hé'.bytes.inspect").asString());
        assertEquals(3, eval("'hé'.bytesize").asInt());
        assertEquals(2, eval("'hé'.size").asInt());
        assertEquals("él", eval("'héllo'[1, 2]").asString());
        assertEquals(233, eval("'é'.ord").asInt());
        assertEquals("olléh", eval("'héllo'.reverse!").asString());
        assertEquals("hippo", eval("'hello'.tr!('el', 'ip')").asString());
        assertEquals("ba", eval("'az'.succ!").asString());
        assertEquals(350.0, eval("'3.5e2xyz'.to_f").asDouble(), 0.0);
        assertEquals("[\"h\", \"é\"]", eval("a = []; 'hé'.each_char { |c| a << c }; a.inspect").asString());
        assertEquals("\"h\\xC3\\xA9\"", eval("'hé'.force_encoding('BINARY').inspect").asString());
        assertEquals("[12, 7]", eval("s = 'héllo' + 'wörld'; t = s + ''; Truffle::StringOperations.truncate(t, 7); " +
                "[s.force_encoding('BINARY').size, t.force_encoding('BINARY').size].inspect").asString());
        assertEquals("\"a\\n\\u00E9\"", eval("\"a\\né\".dump").asString());
        assertEquals("é", eval("String.from_codepoint(233, Encoding::UTF_8)").asString());
        assertEquals("hé|aba", eval("b = Truffle::ByteArray.new(3); b.fill(0, 'hé', 0, 3); " +
                "String.from_bytearray(b, 0, 3, Encoding::UTF_8) + '|' + String.pattern(3, 'ab')").asString());
        assertTrue(eval("!\"\\xff\".valid_encoding? && 'é'.valid_encoding?").asBoolean());
        assertEquals("HÉLLO", eval("'héllo'.upcase").asString());
    }

    @Test
    public void primitives() {
        assertEquals("é", eval("Primitive.string_byte_substring('héllo', 1, 2)").asString());
        assertEquals(31, eval("Primitive.string_to_inum('0x1f', 16, true, true)").asInt());
        assertEquals(-1, eval("Primitive.string_casecmp('abc', 'ABD')").asInt());
        assertEquals(3, eval("Primitive.find_string('héllo', 'l', 0)").asInt());
        assertEquals("hXYlo", eval("s = 'hello'; Primitive.string_splice(s, 'XY', 1, 2, Encoding::UTF_8); s").asString());
        assertEquals("\"a\\tb\"", eval("Primitive.string_escape(\"a\\tb\")").asString());
        assertEquals("a?b", eval("Primitive.string_scrub(\"a\\xffb\", proc { |b| '?' })").asString());
        assertEquals("????", eval("Primitive.string_scrub(\"\\xE0\\x80\\x80\\xF0\\x90\\x80\", proc { |b| '?' })").asString());
        assertEquals("hé", eval("Truffle::StringOperations.truncate('héllo', 3)").asString());
    }

    @Test
    public void rulesOfConversionAndCaseMapping() {
        assertEquals(0.5, eval("'.5'.to_f").asDouble(), 0.0);
        assertEquals(0.0, eval("'e5'.to_f").asDouble(), 0.0);
        assertTrue(eval("Primitive.string_capitalize!('Hello', 0).nil?").asBoolean());
        assertEquals("[65, 0, 66, 0]", eval("s = \"a\\x00b\\x00\".force_encoding('UTF-16LE'); " +
                "Primitive.string_upcase!(s, " + StringSupport.CASE_ASCII_ONLY + "); s.bytes.inspect").asString());
        assertEquals("\"\\u0001é\"", eval("\"\\x01é\".inspect").asString());
        assertEquals("\"\\x01\"", eval("\"\\x01\".force_encoding('BINARY').inspect").asString());
    }

    @Test
    public void otherEncodingsMapCaseByTheirOwnCaseMap() {
        assertEquals("[67, 65, 70, 201]", eval("\"caf\\xE9\".force_encoding('ISO-8859-1').upcase.bytes.inspect").asString());
    }

    @Test
    public void errors() {
        assertTrue(eval("begin; 'a' * -1; rescue ArgumentError; true; end").asBoolean());
        assertTrue(eval("begin; Primitive.string_to_inum('zz', 10, true, true); rescue ArgumentError; true; end").asBoolean());
        assertTrue(eval("begin; 'é'.setbyte(5, 1); rescue IndexError; true; end").asBoolean());
        assertTrue(eval("begin; 'a'.freeze.replace('b'); rescue FrozenError; true; end").asBoolean());
        assertTrue(eval("begin; 'abc'[:a]; rescue TypeError; true; end").asBoolean());
    }

    @Test
    public void concatOfAFloatIsATypeError() {
        assertEquals("TypeError: no implicit conversion of Float into String", error("'abc'.dup.concat(3.5)"));
    }

    @Test
    public void brokenBytesRaiseInCharacterSetsAndSymbols() {
        for (String call : new String[]{ "count('ÿ')", "delete!('ÿ')", "tr!('ÿ', 'x')", "squeeze!" }) {
            assertEquals("ArgumentError: invalid byte sequence in UTF-8", error("\"a\\xff\\xffb\"." + call));
        }
        assertEquals("EncodingError: invalid symbol in encoding UTF-8 :\"ab\\xFFc\"", error("\"ab\\xffc\".to_sym"));
    }

    @Test
    public void codepointsOutOfRangeAndEscapesOfMultibyteCharacters() {
        assertEquals("RangeError: 300 out of char range", error("String.from_codepoint(300, Encoding::ISO_8859_1)"));
        assertEquals("ASCII-8BIT", eval("(''.force_encoding('US-ASCII') << 200).encoding.to_s").asString());
        assertEquals("\"\\x{A4A2}\"", eval("\"\\xA4\\xA2\".force_encoding('EUC-JP').inspect").asString());
    }

    @Test
    public void charactersOfAnotherUnicodeEncodingAreEscaped() {
        assertEquals("\"A\\u3042\"", eval("\"A\\x00\\x42\\x30\".force_encoding('UTF-16LE').inspect").asString());
    }

    @Test
    public void primitiveArgumentsLeftOutAreNotProvided() {
        assertEquals("c", eval("Primitive.string_byte_substring('abcdef', 2)").asString());
    }

    private static String error(String code) {
        return eval("begin; " + code + "; 'no error'; rescue => e; \"#{e.class}: #{e.message}\"; end").asString();
    }

}
