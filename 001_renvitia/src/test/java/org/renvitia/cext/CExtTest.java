package org.renvitia.cext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;
import org.graalvm.polyglot.Value;
import org.graalvm.polyglot.proxy.ProxyExecutable;
import org.junit.BeforeClass;
import org.junit.Test;
import org.renvitia.RubyTest;
import org.renvitia.stubs.cext.CExtHost;

/**
 * The C extension API, driven by the stand-in for the host that runs C extensions.
 */
public class CExtTest extends RubyTest {

    private static final long NIL = 4;
    private static final long TRUE = 2;
    private static final long FALSE = 0;
    private static final long HANDLES = 0x0BAD_0000_0000_0000L;

    private static CExtHost host;

    @BeforeClass
    public static void createHost() {
        host = new CExtHost(context);
    }

    private static boolean rubyTrue(String code, Object... arguments) {
        return eval(code).execute(arguments).asBoolean();
    }

    private static String inspect(Value value) {
        return eval("->(v) { v.inspect }").execute(value).asString();
    }

    /**
     * "Class: message" of the Ruby exception the action raises.
     */
    private static String rubyError(Runnable action) {
        try {
            action.run();
        } catch (PolyglotException e) {
            return eval("->(e) { \"#{e.class}: #{e.message}\" }").execute(e.getGuestObject()).asString();
        }
        fail("no error");
        return null;
    }

    @Test
    public void handles() {
        assertEquals(NIL, host.wrap(eval("nil")));
        assertEquals(TRUE, host.wrap(eval("true")));
        assertEquals(FALSE, host.wrap(eval("false")));
        assertEquals(43, host.wrap(eval("21")));
        assertEquals(-21, host.unwrap(-41).asInt());
        assertEquals(Long.MAX_VALUE, host.wrap(eval("2**62 - 1")));
        final Value object = eval("Object.new");
        final long handle = host.wrap(object);
        assertTrue(handle >= HANDLES && handle % 8 == 0);
        assertEquals(handle, host.wrap(object));
        assertTrue(rubyTrue("->(a, b) { a.equal?(b) }", object, host.unwrap(handle)));
        for (String value : new String[]{ "2**62", "1.5", ":sym" }) {
            final long valueHandle = host.wrap(eval(value));
            assertTrue(value, valueHandle >= HANDLES);
            assertTrue(value, rubyTrue("->(a, b) { a == b }", eval(value), host.unwrap(valueHandle)));
        }
        assertFalse(host.isNativeObject(handle));
        assertFalse(host.isNativeObject(43));
        assertTrue(host.isNativeObject(0x7f00_0000_1000L));
    }

    @Test
    public void handleErrors() {
        assertTrue(rubyError(() -> host.unwrap(HANDLES + (1L << 40))).startsWith("RuntimeError: dead VALUE handle 0x"));
        assertEquals("RuntimeError: not a VALUE handle: 0xc", rubyError(() -> host.unwrap(12)));
        final Value wrapper = host.callRaw("rb_tr_wrap", eval("Object.new"));
        assertEquals("ArgumentError: wrapping an already wrapped VALUE",
                rubyError(() -> host.callRaw("rb_tr_wrap", wrapper)));
        assertEquals("ArgumentError: invalid static ID 65", rubyError(() -> host.id2sym('A')));
    }

    @Test
    public void idsAndSymbols() {
        assertEquals('+', host.sym2id(host.wrap(eval(":+"))));
        final long spaceship = host.sym2id(host.wrap(eval(":<=>")));
        assertTrue(spaceship >= 128 && spaceship < 256);
        assertEquals(":<=>", inspect(host.unwrap(host.id2sym(spaceship))));
        final long foo = host.sym2id(host.wrap(eval(":foo")));
        assertEquals(host.wrap(eval(":foo")), foo);
        assertEquals(":foo", inspect(host.unwrap(host.id2sym(foo))));
        assertEquals(TRUE, host.call("rb_is_const_id", host.wrap(eval(":Foo"))));
        assertEquals(FALSE, host.call("rb_is_const_id", foo));
        assertEquals(TRUE, host.call("rb_is_instance_id", host.wrap(eval(":@foo"))));
        assertEquals(FALSE, host.call("rb_is_instance_id", host.wrap(eval(":@@foo"))));
        assertEquals(TRUE, host.call("rb_is_class_id", host.wrap(eval(":@@foo"))));
        assertEquals(FALSE, host.call("rb_is_class_id", host.wrap(eval(":@foo"))));
    }

    @Test
    public void constantsClassesHashesAndFrozen() {
        final long object = host.wrap(eval("Object"));
        final long name = host.wrap(eval(":CEXT_TEST_CONSTANT"));
        host.call("rb_const_set", object, name, host.wrap(eval("42")));
        assertEquals(42, eval("CEXT_TEST_CONSTANT").asInt());
        final long comparable = host.wrap(eval("Comparable"));
        assertEquals(42, host.unwrap(host.call("rb_const_get", comparable, name)).asInt());
        assertEquals("NameError: uninitialized constant Comparable::CEXT_TEST_CONSTANT",
                rubyError(() -> host.call("rb_const_get_from", comparable, name)));

        assertEquals(host.wrap(eval("String")), host.call("rb_class_of", host.wrap(eval("'s'"))));
        final Value singleton = eval("o = Object.new; def o.m; end; o");
        assertTrue(rubyTrue("->(o, c) { o.singleton_class.equal?(c) }", singleton,
                host.unwrap(host.call("rb_class_of", host.wrap(singleton)))));
        assertEquals(host.call("rb_hash", host.wrap(eval("'a' + 'b'"))), host.call("rb_hash", host.wrap(eval("'ab'"))));
        assertEquals(TRUE, host.call("rb_check_frozen", host.wrap(eval("'x'.dup"))));
        assertEquals("FrozenError: can't modify frozen String: \"x\"",
                rubyError(() -> host.call("rb_check_frozen", host.wrap(eval("'x'.freeze")))));
    }

    @Test
    public void stringsAsNativeMemory() {
        final Value string = eval("'abc'.dup");
        assertFalse(host.callRaw("string_pointer_is_native?", string).asBoolean());
        final long address = host.callRaw("string_pointer_to_native", string).asLong();
        assertTrue(address != 0 && host.isNativeObject(address));
        assertEquals(address, host.callRaw("string_pointer_to_native", string).asLong());
        assertTrue(host.callRaw("string_pointer_is_native?", string).asBoolean());
        assertEquals(3, host.callRaw("string_pointer_size", string).asInt());
        assertEquals('b', host.callRaw("string_pointer_read", string, 1).asInt());
        host.callRaw("string_pointer_write", string, 0, (int) 'X');
        host.callRaw("rb_enc_coderange_clear", string);
        assertEquals("Xbc", string.asString());

        host.callRaw("rb_str_set_len", string, 2);
        assertEquals("Xb", string.asString());
        assertEquals(3, host.callRaw("rb_str_capacity", string).asInt());
        host.callRaw("rb_str_resize", string, 4);
        assertEquals(4, host.callRaw("string_pointer_size", string).asInt());
        assertEquals(4, host.callRaw("rb_str_capacity", string).asInt());
        assertEquals("\"Xb\\u0000\\u0000\"", inspect(string));

        final Value zeros = host.callRaw("rb_str_new_nul", 2);
        assertEquals("\"\\x00\\x00\"", inspect(zeros));
        assertTrue(host.callRaw("string_pointer_is_native?", zeros).asBoolean());
    }

    @Test
    public void stringToFFIPointer() {
        assertEquals("[\"abc\", 3, true]", inspect(eval("s = 'abc'.dup\n" +
                "pointer = Truffle::CExt.string_to_ffi_pointer(s)\n" +
                "[pointer.read_string_to_null, pointer.total, Truffle::CExt.string_pointer_is_native?(s)]")));
    }

    /**
     * C reads a NUL byte at the end of a String, and no byte outside its memory.
     */
    @Test
    public void stringMemoryBounds() {
        final Value managed = eval("'ab'.dup");
        assertEquals(0, host.callRaw("string_pointer_read", managed, 2).asInt());
        assertEquals("IndexError: index 2 outside of the string's memory",
                rubyError(() -> host.callRaw("string_pointer_write", managed, 2, 1)));
        final Value string = eval("'abc'.dup");
        host.callRaw("string_pointer_to_native", string);
        host.callRaw("rb_str_set_len", string, 1);
        assertEquals(0, host.callRaw("string_pointer_read", string, 1).asInt());
        assertEquals("IndexError: index -1 outside of the string's memory",
                rubyError(() -> host.callRaw("string_pointer_read", string, -1)));
        assertEquals("IndexError: index 3 outside of the string's memory",
                rubyError(() -> host.callRaw("string_pointer_write", string, 3, 1)));
    }

    @Test
    public void encodingHelpers() {
        final Value utf8 = eval("Encoding::UTF_8");
        assertEquals("[2, 233]", inspect(host.callRaw("rb_enc_codepoint_len", eval("\"\\u00e9x\""), utf8)));
        final int needMore = host.callRaw("rb_enc_precise_mbclen", utf8, eval("\"\\xC3\""), 0, 1).asInt();
        assertTrue(host.callRaw("MBCLEN_NEEDMORE_P", needMore).asBoolean());
        assertEquals(1, host.callRaw("MBCLEN_NEEDMORE_LEN", needMore).asInt());
        final int found = host.callRaw("rb_enc_precise_mbclen", utf8, eval("\"\\u00e9\""), 0, 2).asInt();
        assertTrue(host.callRaw("MBCLEN_CHARFOUND_P", found).asBoolean());
        assertEquals(2, host.callRaw("MBCLEN_CHARFOUND_LEN", found).asInt());
        assertEquals(1, host.callRaw("rb_enc_mbclen", utf8, eval("\"\\xff\\xff\""), 0, 2).asInt());
        assertEquals(3, host.callRaw("rb_enc_codelen", 0x20AC, utf8).asInt());
        assertEquals(4, host.callRaw("rb_enc_mbmaxlen", utf8).asInt());
        assertEquals(1, host.callRaw("rb_enc_mbminlen", utf8).asInt());
        assertTrue(host.callRaw("rb_enc_isalnum", (int) 'a', utf8).asBoolean());
        assertTrue(host.callRaw("rb_enc_isspace", (int) ' ', utf8).asBoolean());
        assertEquals("\u20AC", host.callRaw("rb_enc_mbcput", utf8, 0x20AC).asString());
        assertEquals(1, host.callRaw("rb_enc_left_char_head", utf8, eval("\"a\\u00e9\""), 0, 2, 3).asInt());
        assertEquals(0xe9, host.callRaw("rb_enc_mbc_to_codepoint", utf8, eval("\"\\u00e9\""), 2).asInt());
        final long[] moved = new long[1];
        final ProxyExecutable writeP = arguments -> {
            moved[0] = arguments[1].asLong();
            return null;
        };
        assertEquals("\u00e0", host.callRaw("rb_enc_mbc_case_fold", utf8, 0, eval("\"\\u00c0B\""), writeP, 1000L)
                .asString());
        assertEquals(2, moved[0]);
    }

    /**
     * Characters cut by the end C gives, or entered in the middle, and invalid input.
     */
    @Test
    public void partialCharactersAndEncodingErrors() {
        final Value utf8 = eval("Encoding::UTF_8");
        final Value euro = eval("\"a\\u20ac\"");
        assertEquals(-3, host.callRaw("rb_enc_precise_mbclen", utf8, euro, 1, 2).asInt());
        assertEquals(-1, host.callRaw("rb_enc_precise_mbclen", utf8, euro, 2, 4).asInt());
        assertEquals("ArgumentError: invalid byte sequence in UTF-8",
                rubyError(() -> host.callRaw("rb_enc_codepoint_len", eval("\"\\xff\""), utf8)));
        assertEquals("ArgumentError: invalid codepoint 0x110000 in UTF-8",
                rubyError(() -> host.callRaw("rb_enc_codelen", 0x110000, utf8)));
    }

    @Test
    public void bignumHelpers() {
        assertEquals(65, host.callRaw("rb_absint_bit_length", eval("-(2**64)")).asInt());
        assertEquals(8, host.callRaw("rb_absint_bit_length", -255).asInt());
        assertEquals(8, host.callRaw("rb_2scomp_bit_length", -256).asInt());
        assertEquals(64, host.callRaw("rb_2scomp_bit_length", eval("-(2**64)")).asInt());
        assertEquals(1, host.callRaw("rb_int_singlebit_p", eval("-(2**70)")).asInt());
        assertEquals(0, host.callRaw("rb_int_singlebit_p", 3).asInt());
        assertEquals("[1, 2, 3, 4]", inspect(host.callRaw("rb_integer_bytes", 0x01020304, 2, 2, true, true, false)));
        assertEquals("[4, 3, 2, 1]", inspect(host.callRaw("rb_integer_bytes", 0x01020304, 2, 2, false, false, false)));
        assertEquals("[254, 255, 255]", inspect(host.callRaw("rb_integer_bytes", -2, 3, 1, false, false, true)));
        assertEquals("[2, 0, 0]", inspect(host.callRaw("rb_integer_bytes", -2, 3, 1, false, false, false)));
        assertEquals("18446744073709551615", inspect(host.callRaw("rb_ulong2num", -1L)));
        assertEquals("-100000000000000000000", inspect(host.callRaw("rb_dbl2big", -1e20)));
    }

    /**
     * An Integer from C that fits in an int is an int, as everywhere else.
     */
    @Test
    public void integersFromCThatFitInAnInt() {
        assertEquals("[:b, :b, 98]", inspect(eval("a = [:a, :b]\n" +
                "[a[Truffle::CExt.rb_tr_unwrap(3)], a[Truffle::CExt.rb_tr_unwrap(Truffle::CExt.rb_tr_wrap(1))],\n" +
                " 'abc'.getbyte(Truffle::CExt.rb_ulong2num(1))]")));
    }

    @Test
    public void integerRangeErrors() {
        assertEquals(-5, host.callRaw("rb_long2int", -5L).asInt());
        assertEquals("RangeError: integer 2147483648 too big to convert to `int'",
                rubyError(() -> host.callRaw("rb_long2int", 1L << 31)));
        assertEquals("RangeError: integer -2147483649 too small to convert to `int'",
                rubyError(() -> host.callRaw("rb_long2int", -(1L << 31) - 1)));
        assertEquals("FloatDomainError: NaN", rubyError(() -> host.callRaw("rb_dbl2big", Double.NaN)));
        assertEquals("FloatDomainError: -Infinity",
                rubyError(() -> host.callRaw("rb_dbl2big", Double.NEGATIVE_INFINITY)));
    }

    @Test
    public void callsWithAndWithoutTheLock() throws InterruptedException {
        final Value withLock = eval("->(fn) { Primitive.call_with_c_mutex(fn, []) }");
        // While this thread holds the lock in C, another thread's call cannot get in.
        assertFalse(whileOtherThreadCalls(withLock, 300, holder -> withLock.execute(holder)));
        // Once C code of this thread runs without the lock, the other thread's call gets in.
        final ProxyExecutable callBlock = host.function((h, arguments) -> h.funcall(arguments[0], "call"));
        final Value withoutLockInside = eval(
                "->(fn, holder) { Primitive.call_with_c_mutex(fn, [proc { Primitive.call_without_c_mutex(holder, []) }]) }");
        assertTrue(whileOtherThreadCalls(withLock, 5000, holder -> withoutLockInside.execute(callBlock, holder)));
    }

    /**
     * Runs a C function (through call) that waits for a call of another thread to get in.
     */
    private static boolean whileOtherThreadCalls(Value withLock, long millis,
            Function<ProxyExecutable, Value> call) throws InterruptedException {
        final CountDownLatch inside = new CountDownLatch(1);
        final CountDownLatch otherInside = new CountDownLatch(1);
        final ProxyExecutable holder = host.function((h, arguments) -> {
            inside.countDown();
            return await(otherInside, millis) ? TRUE : FALSE;
        });
        final ProxyExecutable other = host.function((h, arguments) -> {
            otherInside.countDown();
            return NIL;
        });
        final Thread thread = new Thread(() -> {
            await(inside, 5000);
            withLock.execute(other);
        });
        thread.start();
        final boolean result = call.apply(holder).asBoolean();
        thread.join();
        return result;
    }

    private static boolean await(CountDownLatch latch, long millis) {
        try {
            return latch.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The block of the Ruby call is the block of the C function it runs.
     */
    @Test
    public void blockOfTheCallIntoC() {
        final ProxyExecutable callBlock = host.function((h, arguments) -> h.funcall(h.call("rb_block_proc"), "call"));
        final Value call = eval("->(fn, block) { Primitive.call_with_c_mutex_and_frame(fn, [], block) }");
        assertEquals(42, call.execute(callBlock, eval("proc { 42 }")).asInt());
        assertEquals("ArgumentError: tried to create Proc object without a block",
                rubyError(() -> call.execute(callBlock, eval("nil"))));
    }

    /**
     * rb_iter_break_value, from the block or from C that the block calls, ends the iteration as `break` would.
     */
    @Test
    public void iterBreakValueEndsTheIteration() {
        assertEquals("[5, 1]", inspect(eval(
                "n = 0; r = [1, 5, 9].each { |x| n += 1 if x < 5; Truffle::CExt.rb_iter_break_value(x) if x > 4 }; [r, n]")));
        final ProxyExecutable breakWith = host.function((h, arguments) -> {
            if (h.unwrap(arguments[0]).asInt() > 4) {
                h.call("rb_iter_break_value", arguments[0]);
            }
            return NIL;
        });
        assertEquals("[9, :after]", inspect(eval(
                "->(fn) { [[3, 9, 12].each { |x| Primitive.call_with_c_mutex(fn, [x]) }, :after] }").execute(breakWith)));
    }

    /**
     * rb_funcall on an Integer, Float or true VALUE as on an object.
     */
    @Test
    public void funcallOnAnyReceiver() {
        final ProxyExecutable equal = host.function((h, arguments) -> h.funcall(arguments[0], "==", arguments[1]));
        assertEquals("[true, false, true, true]", inspect(eval(
                "->(fn) { [[40, 40], [1.5, 2], [true, true], ['a', 'a']].map { |a, b| Primitive.call_with_c_mutex(fn, [a, b]) } }")
                .execute(equal)));
    }

    /**
     * A VALUE that only C holds lives while a mark function marks it, or while RB_GC_GUARD keeps it
     * in the current call into C.
     */
    @Test
    public void markingAndGuards() {
        final long[] held = new long[1];
        final ProxyExecutable mark = host.function((h, arguments) -> {
            h.callRaw("rb_gc_mark", held[0]);
            return NIL;
        });
        final Value owner = eval("->(mark) { o = Object.new\n" +
                "Truffle::CExt.rb_tr_create_mark_function(o, proc { |x| Truffle::CExt.rb_tr_new_mark_list(x); Primitive.call_with_c_mutex(mark, [x]); Truffle::CExt.rb_tr_set_mark_list(x) })\n" +
                "o }").execute(mark);
        held[0] = host.wrap(eval("o = Object.new; o.instance_variable_set(:@v, 7); o"));
        eval("Primitive.gc_force");
        assertEquals(7, host.unwrap(held[0]).getMember("instance_variable_get").execute("@v").asInt());

        final long guarded = host.wrap(eval("o = Object.new; o.instance_variable_set(:@v, 8); o"));
        final ProxyExecutable guard = host.function((h, arguments) -> {
            h.callRaw("rb_gc_guard", guarded);
            eval("Primitive.gc_force");
            return guarded;
        });
        assertEquals(8, eval("->(fn) { Primitive.call_with_c_mutex_and_frame(fn, [], nil).instance_variable_get(:@v) }")
                .execute(guard).asInt());
        assertFalse(owner.isNull());
    }

    @Test
    public void exceptionCapturedInProtectedCallIsRaisedAgain() {
        final ProxyExecutable protect = host.function((h, arguments) -> {
            final Value captured = h.protect(arguments[0]);
            if (captured == null) {
                return h.wrap(eval(":returned"));
            }
            h.jumpTag(captured);
            return NIL;
        });
        final String call = "->(fn) { begin; Primitive.call_with_c_mutex(fn, [proc { %s }]); rescue ArgumentError => e; e.message; end }";
        assertEquals("boom", eval(String.format(call, "raise ArgumentError, 'boom'")).execute(protect).asString());
        assertEquals(":returned", inspect(eval(String.format(call, "1")).execute(protect)));
    }

    @Test
    public void sysFailAndSourceOfCaller() {
        final ProxyExecutable fail = host.function((h, arguments) -> {
            h.callRaw("rb_syserr_fail", 2, h.unwrap(arguments[0]));
            return NIL;
        });
        assertEquals("[Errno::ENOENT, 2, \"No such file or directory - /no/such\"]", inspect(eval(
                "->(fn) { begin; Primitive.call_with_c_mutex(fn, ['/no/such']); rescue SystemCallError => e; [e.class, e.errno, e.message]; end }")
                .execute(fail)));

        final ProxyExecutable caller = host.function((h, arguments) -> h.wrap(
                eval("->(file, line) { [file, line] }").execute(h.callRaw("rb_sourcefile"), h.callRaw("rb_sourceline"))));
        final Value lambda = context.eval(Source.newBuilder("ruby", "->(fn) {\n\n  Primitive.call_with_c_mutex(fn, [])\n}",
                "caller.rb").buildLiteral());
        assertEquals("[\"caller.rb\", 3]", inspect(lambda.execute(caller)));
    }

}
