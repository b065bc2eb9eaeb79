/*
 * Allocates FFI::Pointer memory from Ruby and checks that typed writes read back correctly, that
 * string and copy operations respect the terminating zero byte, and that a freed pointer raises.
 * The first two tests keep pointers in globals across several eval calls, so each step runs on the
 * memory the previous step left behind.
 */
package org.renvitia.extra.ffi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.renvitia.RubyTest;

public class PointerTest extends RubyTest {

    @Test
    public void readsAndWritesEachType() {
        eval("$p = FFI::Pointer.malloc(16)");
        assertEquals(16, eval("$p.total").asInt());
        // The 16 bytes hold every scalar below; put_double at offset 8 uses the last 8.
        assertEquals(-7, eval("$p.write_int(-7); $p.read_int").asInt());
        assertEquals(4294967295L, eval("$p.write_uint(4294967295); $p.read_uint").asLong());
        assertEquals(200, eval("$p.write_uchar(200); $p.read_uchar").asInt());
        // Reads the byte just written as 200 through the signed accessor: 200 - 256 = -56.
        assertEquals(-56, eval("$p.read_char").asInt());
        assertEquals(65535, eval("$p.write_ushort(65535); $p.read_ushort").asInt());
        assertEquals(-1L, eval("$p.write_long(-1); $p.read_long").asLong());
        // write_long(-1) fills all 8 bytes with ones, so the unsigned read gives 2^64 - 1; to_s
        // keeps it intact in a Java string, since it exceeds the range of a long.
        assertEquals("18446744073709551615", eval("$p.read_ulong.to_s").asString());
        assertEquals(2.5, eval("$p.put_double(8, 2.5); $p.get_double(8)").asDouble(), 0);
        assertEquals(0.5, eval("$p.write_float(0.5); $p.read_float").asDouble(), 0);
        assertEquals(1234, eval("$p.write_pointer(FFI::Pointer.new(1234)); $p.read_pointer.address").asInt());
    }

    @Test
    public void stringsBytesAndMemory() {
        // The written string "hi", a zero byte and "there" is exactly 8 bytes, filling the
        // allocation.
        eval("$p = FFI::Pointer.malloc(8); $p.write_string(\"hi\\0there\")");
        assertEquals("hi", eval("$p.read_string_to_null").asString());
        // read_string(5) takes 5 bytes regardless of the zero byte, unlike read_string_to_null,
        // which stops at it.
        assertEquals(5, eval("$p.read_string(5).bytesize").asInt());
        // Copying 3 bytes moves 'h', 'i' and the zero byte, so $q holds a terminated "hi".
        assertEquals("hi", eval("$q = FFI::Pointer.malloc(8); $q.copy_from($p, 3); $q.read_string_to_null").asString());
        assertEquals(32, eval("$q.realloc(32); $q.total").asInt());
        // The contents survive realloc growing the block from 8 to 32 bytes.
        assertEquals("hi", eval("$q.read_string_to_null").asString());
        assertTrue(eval("$q.autorelease = true; $q.autorelease?").asBoolean());
        assertTrue(eval("$p.address != 0").asBoolean());
    }

    @Test
    public void freedPointerRaises() {
        // After free, reading raises FFI::NullPointerError and the address reads as 0.
        assertEquals("null", eval("$f = FFI::Pointer.malloc(4)\n" +
                "$f.free\n" +
                "begin\n" +
                "  $f.read_int\n" +
                "rescue FFI::NullPointerError\n" +
                "  'null'\n" +
                "end").asString());
        assertEquals(0, eval("$f.address").asInt());
    }

}
