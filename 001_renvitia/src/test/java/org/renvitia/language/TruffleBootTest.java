/*
 * Starts Ruby programs through Truffle::Boot.main with an 'INLINE' code string or a 'FILE' path
 * and checks the exit code it returns together with the text the inherited printed() reports. The
 * tests cover how exit, exit!, thread kill, at_exit and uncaught exceptions shape that code and
 * output. Separate contexts are built where an option or argument list must differ from the shared
 * one: a syntax-check context, a context with program arguments, and one created after engine
 * pre-initialization is triggered through reflection.
 */
package org.renvitia.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.graalvm.polyglot.Context;
import org.junit.Test;
import org.renvitia.RubyTest;

public class TruffleBootTest extends RubyTest {

    @Test
    public void mainRunsCodeAndAnswersTheExitCode() {
        // A program that runs to completion returns 0, whatever its last value; vm_exit returns
        // the code it is given.
        assertEquals(0, eval("Truffle::Boot.main('INLINE', 'def sq(x); x * x; end; sq(4)')").asInt());
        assertEquals(3, eval("Truffle::Boot.main('INLINE', 'Primitive.vm_exit(3)')").asInt());
    }

    @Test
    public void exitBangSkipsEnsure() {
        // exit! returns its code 4 without running the ensure clause, so nothing is printed.
        assertEquals(4, eval("Truffle::Boot.main('INLINE', 'begin; exit! 4; ensure; print :x; end')").asInt());
        assertEquals("", printed());
    }

    @Test
    public void killingTheMainThreadRunsEnsure() {
        // Killing the main thread still runs ensure and ends with code 0.
        assertEquals(0, eval("Truffle::Boot.main('INLINE', 'begin; Thread.main.kill; ensure; print :x; end')").asInt());
        assertEquals("x", printed());
    }

    @Test
    public void atExitBlocksSeeTheExceptionThatEndedTheProgram() {
        // The at_exit block runs after `exit 4`, with $! holding the SystemExit it raised.
        assertEquals(4, eval("Truffle::Boot.main('INLINE', 'at_exit { print $!.inspect }; exit 4')").asInt());
        assertEquals("#<SystemExit: exit>", printed());
    }

    @Test
    public void atExitExceptionIsPrintedWhenItHappens() {
        // at_exit blocks run in reverse order of registration, so the block raising "in" runs
        // first and its report is printed at once; then :a is printed, then the report for "out",
        // and the code is 1.
        assertEquals(1, eval("Truffle::Boot.main('INLINE', 'at_exit { print :a }; at_exit { raise \"in\" }; "
                + "raise \"out\"')").asInt());
        assertTrue(printed(), printed().matches("(?s)-e:1:in `block in <main>': in \\(RuntimeError\\)\n.*"
                + "\na-e:1:in `<main>': out \\(RuntimeError\\)\n.*"));
    }

    @Test
    public void atExitBlocksRunBeforeTheExit() {
        // at_exit output comes after the program's own, giving "ab", while the exit code stays 4.
        assertEquals(4, eval("Truffle::Boot.main('INLINE', 'at_exit { print :b }; print :a; exit 4')").asInt());
        assertEquals("ab", printed());
    }

    @Test
    public void uncaughtExceptionPrintsMessageAndClass() {
        assertEquals(1, eval("Truffle::Boot.main('INLINE', 'foo')").asInt());
        assertTrue(printed(), printed().contains("undefined local variable or method `foo' for main:Object (NameError)"));
    }

    @Test
    public void mainScriptHasAnAbsolutePath() throws IOException {
        final File script = File.createTempFile("main", ".rb");
        // The script prints the absolute_path of its own top frame, which must equal the path
        // handed to main.
        Files.write(script.toPath(), "print caller_locations(0, 1)[0].absolute_path".getBytes());
        assertEquals(0, eval("Truffle::Boot.main('FILE', '" + script.getPath() + "')").asInt());
        assertEquals(script.getPath(), printed());
    }

    @Test
    public void syntaxCheckOnly() {
        // With syntax-check on, code is parsed but not run, so vm_exit(3) still yields 0 and only
        // a parse failure gives 1; output goes to null streams, so the error report stays off the
        // console.
        try (Context checker = Context.newBuilder("ruby").option("ruby.syntax-check", "true").out(OutputStream.nullOutputStream()).err(OutputStream.nullOutputStream()).build()) {
            assertEquals(0, checker.eval("ruby", "Truffle::Boot.main('INLINE', 'Primitive.vm_exit(3)')").asInt());
            assertEquals(1, checker.eval("ruby", "Truffle::Boot.main('INLINE', 'def (')").asInt());
        }
    }

    @Test
    public void bootQueries() {
        // The two program arguments after "ruby" show up as original_argv.
        try (Context withArgs = Context.newBuilder("ruby").arguments("ruby", new String[]{ "a", "b" }).build()) {
            assertEquals(2, withArgs.eval("ruby", "Truffle::Boot.original_argv").getArraySize());
        }
        assertEquals(false, eval("Truffle::Boot.get_option('verbose')").asBoolean());
        assertEquals(0, eval("Truffle::Boot.extra_load_paths").getArraySize());
        // inner_check_syntax answers nil for the caller's valid source.
        assertTrue(eval("def m; Truffle::Boot.source_of_caller; end; Truffle::Boot.inner_check_syntax(m)").isNull());
    }

    @Test
    public void contextMadeInPreInitializationIsPatched() throws ReflectiveOperationException {
        // preInitializeEngine is private, so it is looked up and called by reflection, with the
        // system property naming ruby as the language to pre-initialize.
        final Method preInitialize = Class.forName("org.graalvm.polyglot.Engine$ImplHolder")
                .getDeclaredMethod("preInitializeEngine");
        preInitialize.setAccessible(true);
        System.setProperty("polyglot.image-build-time.PreinitializeContexts", "ruby");
        try {
            preInitialize.invoke(null);
        } finally {
            // Clearing the property in finally keeps later contexts in this JVM from being
            // pre-initialized.
            System.clearProperty("polyglot.image-build-time.PreinitializeContexts");
        }
        try (Context patched = Context.create("ruby")) {
            // The new context reports it is no longer pre-initializing but was pre-initialized,
            // meaning it was built from the pre-initialized state.
            assertEquals("[false, true]",
                    patched.eval("ruby", "[Truffle::Boot.preinitializing?, Truffle::Boot.was_preinitialized?].inspect").asString());
        }
    }

}
