/*
 * Builds Ruby exceptions from Java and turns them into text or an exit status for the Java side.
 * handleTopLevelException either reads a SystemExit status or prints through
 * printUncaughtException, which formats the report with fullMessage. fullMessage takes its lines
 * from backtraceLines, which prefers a set_backtrace array over the captured trace. It takes its
 * text from messageOf, which calls Ruby's message and falls back to messageToString. Every method
 * is a TruffleBoundary, so none of this is compiled into its callers.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import org.renvitia.RubyContext;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.backtrace.Backtrace;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Making exceptions from Java, and reading them.
 */
public abstract class ExceptionOperations {

    /**
     * A new exception of the class, raised at the node; its cause is the exception being handled.
     */
    @TruffleBoundary
    public static RubyException createRubyException(RubyContext context, RubyClass rubyClass, Object message,
            Node node) {
        // The cause is read from the context here, at creation, and the Backtrace is built from
        // the node alone, with null as its second argument.
        return new RubyException(rubyClass, rubyClass.instanceShape, message, new Backtrace(node, null),
                context.getCurrentException());
    }

    /**
     * Like createRubyException, but builds a RubySystemCallError that also keeps the errno passed
     * in.
     */
    @TruffleBoundary
    public static RubySystemCallError createSystemCallError(RubyContext context, RubyClass rubyClass,
            Object message, int errno, Node node) {
        return new RubySystemCallError(rubyClass, rubyClass.instanceShape, message, new Backtrace(node, null),
                context.getCurrentException(), errno);
    }

    /**
     * Reports an exception that reached the top of the program on standard error, as
     * `file:line:in 'method': message (Class)`, and answers the exit status: 1, or the status of a
     * SystemExit.
     */
    @TruffleBoundary
    public static int handleTopLevelException(RubyContext context, RubyException exception) {
        final RubyClass exceptionClass = exception.getLogicalClass();
        // The logical class is compared by identity, so only SystemExit itself matches. A subclass
        // of SystemExit is printed and gives 1.
        if (exceptionClass == context.getCoreLibrary().systemExitClass) {
            // An @status of 3 gives 3. An absent @status gives the default 1, and so does a value
            // that is not a Java Integer, such as a Long.
            final Object status = DynamicObjectLibrary.getUncached()
                    .getOrDefault(exception, "@status", 1);
            return status instanceof Integer ? (int) status : 1;
        }
        printUncaughtException(context, exception);
        return 1;
    }

    /**
     * The message as Java text, for the Java side: the message String, or the class name.
     */
    @TruffleBoundary
    public static String messageToString(RubyException exception) {
        final Object message = exception.message;
        // A Ruby String gives its Java text, and a null or nil message gives the class name, such
        // as "RuntimeError". Any other object gives its Java toString, not its Ruby to_s, and the
        // formatter is never consulted.
        if (message instanceof RubyString) {
            return ((RubyString) message).getJavaString();
        } else if (message == null || message == Nil.INSTANCE) {
            return exception.getLogicalClass().fields.getName();
        } else {
            return message.toString();
        }
    }

    /**
     * Prints the exception as Ruby does when it ends the program: the innermost line of the backtrace, the
     * message and the class, then the other lines of the backtrace, on standard error.
     */
    @TruffleBoundary
    public static void printUncaughtException(RubyContext context, RubyException exception) {
        context.getErrStream().print(fullMessage(context, exception));
        // Flushed so that the whole report has reached standard error before this method returns.
        context.getErrStream().flush();
    }

    /**
     * "file:line:in `method': message (Class)" and a "\tfrom file:line:in `method'" line for each caller.
     */
    @TruffleBoundary
    public static String fullMessage(RubyContext context, RubyException exception) {
        final String[] backtrace = backtraceLines(exception);
        final String className = exception.getLogicalClass().fields.getName();
        String message = messageOf(context, exception);
        final StringBuilder builder = new StringBuilder();
        if (backtrace.length > 0) {
            builder.append(backtrace[0]).append(": ");
        }
        // An empty message replaces the text and also drops the class name.
        if (message.isEmpty()) {
            builder.append("unhandled exception");
        } else {
            // Only the first line of a multi-line message gets the class suffix, and the rest
            // follows from its newline on. With backtrace ["a.rb:3:in `f'", "a.rb:7:in `<main>'"],
            // message "boom\nmore" and class RuntimeError, the result is "a.rb:3:in `f': boom
            // (RuntimeError)\nmore\n\tfrom a.rb:7:in `<main>'\n".
            final int newline = message.indexOf('\n');
            final String firstLine = newline < 0 ? message : message.substring(0, newline);
            builder.append(firstLine).append(" (").append(className).append(')');
            if (newline >= 0) {
                builder.append(message.substring(newline));
            }
        }
        builder.append('\n');
        // Starts at 1 because the first line already heads the report.
        for (int i = 1; i < backtrace.length; i++) {
            builder.append("\tfrom ").append(backtrace[i]).append('\n');
        }
        return builder.toString();
    }

    /**
     * The lines of the backtrace: those set_backtrace gave, else those of the raise, else none.
     */
    @TruffleBoundary
    public static String[] backtraceLines(RubyException exception) {
        // A custom backtrace wins whenever it is an Array, even an empty one, which then yields no
        // lines at all.
        if (exception.customBacktrace instanceof RubyArray) {
            final RubyArray array = (RubyArray) exception.customBacktrace;
            final String[] lines = new String[array.size];
            final Object[] store = array.store instanceof Object[] ? (Object[]) array.store : new Object[0];
            for (int i = 0; i < array.size; i++) {
                // Entries beyond the store's length become empty strings, so the result always has
                // array.size lines. Each element is turned into text by Java's String.valueOf.
                lines[i] = i < store.length ? String.valueOf(store[i]) : "";
            }
            return lines;
        } else if (exception.backtrace != null && exception.backtrace.isCaptured()) {
            return exception.backtrace.getLines();
        } else {
            return new String[0];
        }
    }

    /**
     * The message as Exception#message gives it, calling a redefined message; the Java message if that
     * fails.
     */
    @TruffleBoundary
    public static String messageOf(RubyContext context, RubyException exception) {
        try {
            // A redefined message method is honoured. A result that is not a String, such as nil
            // or a Symbol, falls through to messageToString, and so does a Ruby exception raised
            // by message. Other Java exceptions are not caught.
            final Object message = DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING).call(exception,
                    "message");
            if (message instanceof RubyString) {
                return ((RubyString) message).getJavaString();
            }
        } catch (RaiseException e) {
            // Fall back to the message the exception holds.
        }
        return messageToString(exception);
    }

}
