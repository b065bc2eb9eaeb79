/*
 * Tests Encoding lookup, compatibility and default_internal, and Encoding::Converter. The
 * converter checks cover plain conversion, replacement, a bounded primitive_convert and its error
 * info, and the messages of conversion errors. Each check evaluates Ruby and compares a string or
 * a boolean.
 */
package org.renvitia.core.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class EncodingTest extends RubyTest {

    @Test
    public void encodings() {
        assertEquals("UTF-8", eval("'é'.encoding.name").asString());
        assertEquals("ASCII-8BIT", eval("Encoding::BINARY.name").asString());
        assertTrue(eval("Encoding.find('utf-8') == Encoding::UTF_8").asBoolean());
        assertTrue(eval("Encoding::UTF_8.ascii_compatible? && !Encoding::UTF_16LE.ascii_compatible?").asBoolean());
        // An ASCII-only string is compatible with a binary string, and the result is BINARY; two
        // non-ASCII strings in different encodings are not compatible, which gives nil.
        assertTrue(eval("Encoding.compatible?('a', 'é'.force_encoding('BINARY')) == Encoding::BINARY").asBoolean());
        assertTrue(eval("Encoding.compatible?('é', 'é'.force_encoding('BINARY')).nil?").asBoolean());
        assertTrue(eval("Encoding.compatible?('é', :a) == Encoding::UTF_8").asBoolean());
        // Sets default_internal from a name, reads it back, and then restores nil and checks that
        // the reset took effect.
        assertTrue(eval("Encoding.default_internal = 'UTF-8'; i = Encoding.default_internal; " +
                "Encoding.default_internal = nil; i == Encoding::UTF_8 && Encoding.default_internal.nil?").asBoolean());
        assertTrue(eval("begin; Encoding.find('nope'); rescue ArgumentError; true; end").asBoolean());
    }

    @Test
    public void converter() {
        // é converts to the single ISO-8859-1 byte 233.
        assertEquals("[104, 233]", eval("Encoding::Converter.new('UTF-8', 'ISO-8859-1').convert('hé').bytes.inspect").asString());
        assertEquals("hé", eval("ec = Encoding::Converter.new('ISO-8859-1', 'UTF-8'); " +
                "ec.convert(\"h\\xE9\".force_encoding('ISO-8859-1')) + ec.finish").asString());
        // undef: :replace writes ? for a character that has no US-ASCII form.
        assertEquals("h?", eval("Encoding::Converter.new('UTF-8', 'US-ASCII', undef: :replace).convert('hé')").asString());
        // With a limit of 2 bytes, the conversion stops after "ab" and reports
        // :destination_buffer_full.
        assertEquals("[:destination_buffer_full, \"ab\"]", eval("ec = Encoding::Converter.new('UTF-8', 'EUC-JP'); " +
                "dst = ''; [ec.primitive_convert('abc', dst, nil, 2), dst].inspect").asString());
        // The input ends partway through a multibyte character, so primitive_errinfo reports
        // :incomplete_input, both encoding names, the pending bytes, and an empty string for the
        // bytes after them.
        assertEquals("[:incomplete_input, \"UTF-8\", \"EUC-JP\", \"\\xE3\\x81\", \"\"]", eval(
                "ec = Encoding::Converter.new('UTF-8', 'EUC-JP'); ec.primitive_convert(\"a\\xE3\\x81\", ''); " +
                "ec.primitive_errinfo.inspect").asString());
    }

    @Test
    public void converterErrors() {
        assertEquals("U+00E9 from UTF-8 to US-ASCII", eval("begin; Encoding::Converter.new('UTF-8', 'US-ASCII').convert('hé'); " +
                "rescue Encoding::UndefinedConversionError => e; e.message; end").asString());
        // The invalid byte is shown escaped, together with the source encoding.
        assertEquals("\"\\xFF\" on UTF-8", eval("begin; Encoding::Converter.new('UTF-8', 'ISO-8859-1').convert(\"a\\xffb\"); " +
                "rescue Encoding::InvalidByteSequenceError => e; e.message; end").asString());
        // No converter exists when source and destination are the same encoding.
        assertEquals("code converter not found (UTF-8 to UTF-8)", eval("begin; Encoding::Converter.new('UTF-8', 'UTF-8'); " +
                "rescue Encoding::ConverterNotFoundError => e; e.message; end").asString());
    }

    @Test
    public void aNameThatIsNoStringIsATypeError() {
        assertEquals("no implicit conversion of Integer into String", eval("begin; Encoding::Converter.new(1, 2); " +
                "rescue TypeError => e; e.message; end").asString());
    }

}
