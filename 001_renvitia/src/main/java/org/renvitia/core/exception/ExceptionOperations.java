package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.backtrace.Backtrace;

/** Making exceptions from Java, and reading them. */
public abstract class ExceptionOperations {

    /** A new exception of the class, raised at the node; its cause is the exception being handled. */
    @TruffleBoundary
    public static RubyException createRubyException(RubyContext context, RubyClass rubyClass, Object message,
            Node node) {
        return new RubyException(rubyClass, rubyClass.instanceShape, message, new Backtrace(node, null),
                context.getCurrentException());
    }

    @TruffleBoundary
    public static RubyException createRubyException(RubyContext context, RubyClass rubyClass, Object message,
            Backtrace backtrace) {
        return new RubyException(rubyClass, rubyClass.instanceShape, message, backtrace,
                context.getCurrentException());
    }

    @TruffleBoundary
    public static RubySystemCallError createSystemCallError(RubyContext context, RubyClass rubyClass,
            Object message, int errno, Node node) {
        return new RubySystemCallError(rubyClass, rubyClass.instanceShape, message, new Backtrace(node, null),
                context.getCurrentException(), errno);
    }

    /** Reports an exception that reached the top of the program on standard error, as
     * `file:line:in 'method': message (Class)`, and answers the exit status: 1, or the status of a
     * SystemExit. */
    @TruffleBoundary
    public static int handleTopLevelException(RubyContext context, RubyException exception) {
        final RubyClass exceptionClass = exception.getLogicalClass();
        if (exceptionClass == context.getCoreLibrary().systemExitClass) {
            final Object status = com.oracle.truffle.api.object.DynamicObjectLibrary.getUncached()
                    .getOrDefault(exception, "@status", 1);
            return status instanceof Integer ? (int) status : 1;
        }
        final StringBuilder builder = new StringBuilder();
        final com.oracle.truffle.api.source.SourceSection section = exception.backtrace == null ||
                exception.backtrace.getLocation() == null ? null
                        : exception.backtrace.getLocation().getEncapsulatingSourceSection();
        if (section != null && section.isAvailable()) {
            final String name = section.getSource().getPath() == null ? section.getSource().getName()
                    : section.getSource().getPath();
            builder.append(name).append(':').append(section.getStartLine()).append(":in `")
                    .append(exception.backtrace.getLocation().getRootNode().getName()).append("': ");
        }
        builder.append(messageToString(exception)).append(" (").append(exceptionClass.fields.getName()).append(')');
        context.getErrStream().println(builder);
        return 1;
    }

    /** The message as Java text, for the Java side: the message String, or the class name. */
    @TruffleBoundary
    public static String messageToString(RubyException exception) {
        final Object message = exception.message;
        if (message instanceof RubyString) {
            return ((RubyString) message).getJavaString();
        } else if (message == null || message == Nil.INSTANCE) {
            return exception.getLogicalClass().fields.getName();
        } else {
            return message.toString();
        }
    }

}
