/*
 * Parses the command line and runs Ruby in a polyglot context. run reads options until it meets
 * the source of the code: -e CODE, a file, or - for standard input, which is also the default. The
 * words after the source become the program's arguments. It then evaluates a boot snippet that
 * passes the kind and the target to Truffle::Boot.main, whose Integer result is the exit status.
 * Failures give status 1 and a message on standard error, except a Ruby exit, whose own status is
 * kept.
 */
package org.renvitia.shared;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;

/**
 * The start of the program: {@code renvitia [-c] [-e CODE | FILE | -] [ARGS...]}.
 */
public final class RubyLauncher {

    public static void main(String[] args) {
        System.exit(run(args));
    }

    public static int run(String[] args) {
        boolean checkSyntax = false;
        String kind = null;
        String toExecute = null;
        int i = 0;
        // Scanning stops at the first source, so later words go to the program even when they
        // start with '-': for "-c x.rb -v", -c is taken and -v becomes an argument.
        while (i < args.length && kind == null) {
            final String arg = args[i++];
            if (arg.equals("-c")) {
                checkSyntax = true;
            } else if (arg.equals("-e")) {
                // -e given as the last word has no code after it.
                if (i == args.length) {
                    System.err.println("renvitia: no code specified for -e (RuntimeError)");
                    return 1;
                }
                kind = "INLINE";
                toExecute = args[i++];
            } else if (arg.equals("-")) {
                kind = "STDIN";
                toExecute = "-";
            } else if (arg.startsWith("-") && arg.length() > 1) {
                System.err.println("renvitia: invalid option " + arg + " (RuntimeError)");
                return 1;
            } else {
                kind = "FILE";
                toExecute = arg;
            }
        }
        if (kind == null) {
            kind = "STDIN";
            toExecute = "-";
        }
        // i now points past the source, so the list holds only the program's own arguments.
        final List<String> programArgs = new ArrayList<>(Arrays.asList(args).subList(i, args.length));

        final Context.Builder builder = Context
                .newBuilder("ruby")
                .allowAllAccess(true)
                .arguments("ruby", programArgs.toArray(new String[0]))
                .logHandler(new FilterOutputStream(System.err) {
                    @Override
                    public void close() throws IOException {
                        flush(); // the context closes its log stream, and standard error must stay open
                    }
                })
                .option("ruby.syntax-check", Boolean.toString(checkSyntax));
        // ruby.home is set only when the system property is given.
        final String home = System.getProperty("renvitia.home");
        if (home != null) {
            builder.option("ruby.home", home);
        }
        try (Context context = builder.build()) {
            // Both values go through literal, so a quote or backslash in a path cannot end the
            // string early.
            final String code = "Truffle::Boot.main(" + literal(kind) + ", " + literal(toExecute) + ")";
            return context.eval(Source.newBuilder("ruby", code, "<boot>").internal(true).buildLiteral()).asInt();
        } catch (PolyglotException e) {
            // A Ruby exit reaches Java as a PolyglotException that carries its status.
            if (e.isExit()) {
                return e.getExitStatus();
            }
            if (e.isInternalError()) {
                e.printStackTrace();
            } else {
                System.err.println("renvitia: " + e.getMessage());
            }
            return 1;
        }
    }

    /**
     * A single-quoted Ruby string literal holding the text as it is.
     */
    private static String literal(String text) {
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added before a quote would be doubled too. For example, it's becomes 'it\'s'.
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

}
