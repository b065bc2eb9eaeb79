package org.renvitia.stdlib.readline;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.jline.reader.Candidate;
import org.jline.reader.Completer;
import org.jline.reader.EndOfFileException;
import org.jline.reader.LineReader;
import org.jline.reader.LineReaderBuilder;
import org.jline.reader.ParsedLine;
import org.jline.reader.UserInterruptException;
import org.jline.reader.impl.history.DefaultHistory;
import org.jline.terminal.Size;
import org.jline.terminal.Terminal;
import org.jline.terminal.TerminalBuilder;
import org.jline.terminal.impl.DumbTerminal;
import org.renvitia.RubyContext;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.yield.YieldNode;

/**
 * The line editor of a context, on JLine: its terminal, the history of Readline::HISTORY, the completion
 * proc and the word-break characters that delimit the word to complete.
 */
public final class ConsoleHolder {

    private static final Map<RubyContext, ConsoleHolder> HOLDERS = new WeakHashMap<>();

    private final RubyContext context;
    private InputStream in;
    private OutputStream out;
    private boolean systemStreams = true;
    private Terminal terminal;
    private LineReader current;

    final List<String> history = new ArrayList<>();
    private RubyProc completionProc;
    private String wordBreakCharacters = " \t\n\"\\'`@$><=;|&{(";

    private ConsoleHolder(RubyContext context) {
        this.context = context;
        this.in = context.getEnv().in();
        this.out = context.getEnv().out();
    }

    @TruffleBoundary
    public static synchronized ConsoleHolder get(RubyContext context) {
        return HOLDERS.computeIfAbsent(context, ConsoleHolder::new);
    }

    /**
     * Forgets the holder of a context that is disposed: the holder holds its context, so the weak entry
     * would never clear.
     */
    @TruffleBoundary
    public static synchronized void dispose(RubyContext context) {
        HOLDERS.remove(context);
    }

    /**
     * Reads a line after the prompt, or null at the end of the input.
     */
    @TruffleBoundary
    public String readline(String prompt, boolean addToHistory) {
        final DefaultHistory lineHistory = new DefaultHistory();
        final LineReader reader = LineReaderBuilder
                .builder()
                .terminal(getTerminal())
                .history(lineHistory)
                .completer(new RubyCompleter())
                .variable(LineReader.HISTORY_FILE, null)
                .option(LineReader.Option.DISABLE_EVENT_EXPANSION, true)
                .build();
        for (String line : history) {
            lineHistory.add(line);
        }
        current = reader;
        final String line;
        try {
            line = reader.readLine(prompt);
        } catch (EndOfFileException e) {
            return null;
        } catch (UserInterruptException e) {
            return null;
        } finally {
            current = null;
        }
        if (addToHistory) {
            history.add(line);
        }
        return line;
    }

    private Terminal getTerminal() {
        if (terminal == null) {
            try {
                if (systemStreams && System.console() != null) {
                    terminal = TerminalBuilder.builder().system(true).build();
                } else {
                    // A dumb terminal reads the stream as it comes, without a pump thread that would
                    // take all of a short input ahead and close; nothing is echoed.
                    terminal = new DumbTerminal("renvitia", Terminal.TYPE_DUMB, in, out, StandardCharsets.UTF_8);
                    terminal.echo(false);
                }
            } catch (IOException e) {
                throw new UnsupportedOperationException(e);
            }
        }
        return terminal;
    }

    @TruffleBoundary
    public int setInput(int fd) {
        closeTerminal();
        if (fd == 0) {
            in = context.getEnv().in();
        } else {
            in = openInput(fd);
            systemStreams = false;
        }
        return fd;
    }

    @TruffleBoundary
    public int setOutput(int fd) {
        closeTerminal();
        if (fd == 1) {
            out = context.getEnv().out();
        } else if (fd == 2) {
            out = context.getEnv().err();
            systemStreams = false;
        } else {
            out = openOutput(fd);
            systemStreams = false;
        }
        return fd;
    }

    private static InputStream openInput(int fd) {
        try {
            return new FileInputStream("/dev/fd/" + fd);
        } catch (FileNotFoundException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    private static OutputStream openOutput(int fd) {
        try {
            return new FileOutputStream("/dev/fd/" + fd);
        } catch (FileNotFoundException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    private void closeTerminal() {
        if (terminal != null) {
            try {
                terminal.close();
            } catch (IOException e) {
                // The old terminal is dropped either way.
            }
            terminal = null;
        }
    }

    public void setCompletionProc(RubyProc proc) {
        this.completionProc = proc;
    }

    public String getWordBreakCharacters() {
        return wordBreakCharacters;
    }

    public void setWordBreakCharacters(String characters) {
        this.wordBreakCharacters = characters;
    }

    /**
     * The line being edited, or null outside readline.
     */
    @TruffleBoundary
    public String lineBuffer() {
        return current == null ? null : current.getBuffer().toString();
    }

    @TruffleBoundary
    public int point() {
        return current == null ? 0 : current.getBuffer().cursor();
    }

    @TruffleBoundary
    public void insertText(String text) {
        if (current != null) {
            current.getBuffer().write(text);
        }
    }

    @TruffleBoundary
    public void deleteText() {
        if (current != null) {
            current.getBuffer().clear();
        }
    }

    @TruffleBoundary
    public int[] getScreenSize() {
        final Size size = getTerminal().getSize();
        return new int[]{ size.getRows(), size.getColumns() };
    }

    /**
     * The word before the cursor: from the last word-break character up to the cursor.
     */
    static String wordToComplete(String line, int cursor, String breakCharacters) {
        int start = cursor;
        while (start > 0 && breakCharacters.indexOf(line.charAt(start - 1)) == -1) {
            start--;
        }
        return line.substring(start, cursor);
    }

    /**
     * Asks the completion proc of Readline for the candidates of the word before the cursor.
     */
    private final class RubyCompleter implements Completer {

        @Override
        public void complete(LineReader reader, ParsedLine parsedLine, List<Candidate> candidates) {
            if (completionProc == null) {
                return;
            }
            final String word = wordToComplete(parsedLine.line(), parsedLine.cursor(), wordBreakCharacters);
            // JLine keeps the candidates that start with its own word, which may reach back over break
            // characters: each candidate gets the part of that word before the Ruby word.
            final String jlineWord = parsedLine.word().substring(0, parsedLine.wordCursor());
            final String prefix = jlineWord.substring(0, Math.max(0, jlineWord.length() - word.length()));
            final Object result = YieldNode.getUncached().executeDispatch(completionProc,
                    StringOperations.createUTF8String(context, word));
            if (result instanceof RubyArray) {
                final RubyArray array = (RubyArray) result;
                for (Object candidate : ArrayStoreLibrary.getUncached().boxedCopyOfRange(array.store, 0,
                        array.size)) {
                    candidates.add(new Candidate(prefix + candidate, candidate.toString(), null, null, null, null,
                            true));
                }
            }
        }

    }

}
