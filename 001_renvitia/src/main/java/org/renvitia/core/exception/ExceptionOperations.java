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
