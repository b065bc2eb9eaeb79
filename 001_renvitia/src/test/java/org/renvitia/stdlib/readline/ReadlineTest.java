/*
 * Tests Readline and several IO primitives against one Ruby polyglot context that all tests share.
 * Its standard input is preloaded with two lines, and its output goes into a single byte buffer.
 * History and stdin therefore carry over between tests, which is why history is cleared before it
 * is checked. The completion test enters the context and swaps the console's terminal by
 * reflection so that it can feed keystrokes, then restores the terminal and leaves.
 */
package org.renvitia.stdlib.readline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;
import org.jline.terminal.impl.DumbTerminal;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.renvitia.RubyLanguage;

/**
 * Readline, on a context of its own whose standard input holds the lines to read; and the IO primitives.
 */
public class ReadlineTest {

    /**
     * The buffer is never reset, so output from every test accumulates and the checks use contains
     * rather than equality.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static Context context;

    @BeforeClass
    public static void createContext() {
        // Standard input holds exactly two lines, so a third read reaches end of input.
        context = Context.newBuilder("ruby").allowAllAccess(true)
                .in(new ByteArrayInputStream("first line\nsecond\n".getBytes(StandardCharsets.UTF_8)))
                .out(out).build();
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    private static Value eval(String code) {
        return context.eval("ruby", code);
    }

    @Test
    public void readsLinesWithPromptIntoHistory() {
        // The history lives in the shared context and survives from other tests, so it must be
        // emptied first.
        eval("Readline::HISTORY.clear");
        assertEquals("first line", eval("Readline.readline('> ', true)").asString());
        assertTrue(new String(out.toByteArray(), StandardCharsets.UTF_8).contains("> "));
        // With false the line is not recorded, which is why the history size is 1 afterwards.
        assertEquals("second", eval("Readline.readline('', false)").asString());
        // Both preloaded lines are consumed by now, so reading at end of input yields nil.
        assertTrue(eval("Readline.readline.nil?").asBoolean());
        assertEquals(1, eval("Readline::HISTORY.size").asInt());
        assertEquals("first line", eval("Readline::HISTORY[0]").asString());
    }

    @Test
    public void historyOperations() {
        // After push with three arguments and an append, the history is a, b, c, d.
        eval("Readline::HISTORY.clear; Readline::HISTORY.push('a', 'b', 'c'); Readline::HISTORY << 'd'");
        assertEquals(4, eval("Readline::HISTORY.length").asInt());
        assertEquals("d", eval("Readline::HISTORY[-1]").asString());
        assertEquals("d", eval("Readline::HISTORY.pop").asString());
        assertEquals("a", eval("Readline::HISTORY.shift").asString());
        // After pop and shift the history is b, c, so index 1 is c, leaving only b.
        assertEquals("c", eval("Readline::HISTORY.delete_at(1)").asString());
        assertEquals("b", eval("Readline::HISTORY[0]").asString());
        // Index 5 is past the single remaining entry, so IndexError is raised.
        assertEquals("index", eval("begin\n" +
                "  Readline::HISTORY[5]\n" +
                "rescue IndexError\n" +
                "  'index'\n" +
                "end").asString());
    }

    @Test
    public void completionProcAndWordBreakCharacters() throws Exception {
        assertEquals("abc", eval("Readline.completion_proc = proc { |word| [word + 'bc'] }\n" +
                "Readline.completion_proc.call('a')[0]").asString());
        assertEquals(" ,", eval("Readline.basic_word_break_characters = ' ,'\n" +
                "Readline.basic_word_break_characters").asString());

        // TAB completes only on a terminal that is not of the dumb type.
        final Field terminal = ConsoleHolder.class.getDeclaredField("terminal");
        terminal.setAccessible(true);
        // Entering binds the context to this thread so that getCurrentContext can find it; it is
        // paired with leave in the finally block.
        context.enter();
        final ConsoleHolder holder = ConsoleHolder.get(RubyLanguage.getCurrentContext());
        final Object stdinTerminal = terminal.get(holder);
        try {
            // Comma is a break character, so the word before TAB is a; the proc turns it into abc,
            // completion appends a space, and the result is x,abc followed by a space.
            final byte[] typed = "x,a\t\n".getBytes(StandardCharsets.UTF_8);
            terminal.set(holder, new DumbTerminal("test", "ansi", new ByteArrayInputStream(typed), out,
                    StandardCharsets.UTF_8));
            assertEquals("x,abc ", eval("Readline.readline").asString());
        } finally {
            // Restoring the original terminal keeps later readline calls on the context's stdin.
            terminal.set(holder, stdinTerminal);
            context.leave();
        }
    }

    @Test
    public void ioPrimitives() {
        assertTrue(eval("File.fnmatch('*.rb', 'a.rb')").asBoolean());
        // Without FNM_DOTMATCH a wildcard does not match a leading dot.
        assertFalse(eval("File.fnmatch('*', '.hidden')").asBoolean());
        assertTrue(eval("File.fnmatch('**/*.rb', 'a/b/c.rb', File::FNM_PATHNAME)").asBoolean());
        // With FNM_PATHNAME a single star does not cross a slash.
        assertFalse(eval("File.fnmatch('*.rb', 'a/b.rb', File::FNM_PATHNAME)").asBoolean());
        assertTrue(eval("File.fnmatch('{a,b}[0-9]', 'b7', File::FNM_EXTGLOB)").asBoolean());
        // The result is the byte count, 5 for hello, and descriptor 1 writes into the shared
        // buffer.
        assertEquals(5, eval("Primitive.io_write_polyglot(1, 'hello')").asInt());
        assertTrue(new String(out.toByteArray(), StandardCharsets.UTF_8).contains("hello"));
        assertEquals("closed", eval("begin\n" +
                "  Primitive.io_ensure_open(IO.send(:__allocate__))\n" +
                "rescue IOError\n" +
                "  'closed'\n" +
                "end").asString());
        assertTrue(eval("b = nil\n" +
                "Thread.new { b = Primitive.io_thread_buffer_allocate(16) }.join\n" +
                "b.null?").asBoolean());
    }

    @Test
    public void fnmatchDoubleStarSkipsNoDotDirectory() {
        // Without FNM_DOTMATCH the double star does not descend through a directory whose name
        // starts with a dot.
        assertFalse(eval("File.fnmatch('**/foo', 'a/.b/c/foo', File::FNM_PATHNAME)").asBoolean());
        assertFalse(eval("File.fnmatch('**/foo', '.a/foo', File::FNM_PATHNAME)").asBoolean());
        // A dot written literally in the pattern does match a dotfile.
        assertTrue(eval("File.fnmatch('**/.foo', 'a/.foo', File::FNM_PATHNAME)").asBoolean());
        assertTrue(eval("File.fnmatch('**/foo', 'a/.b/foo', File::FNM_PATHNAME | File::FNM_DOTMATCH)")
                .asBoolean());
    }

}
