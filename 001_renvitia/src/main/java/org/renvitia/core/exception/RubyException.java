/*
 * Holds a Ruby exception's state as Java fields beside the dynamic object's instance variables,
 * and answers the interop exception messages from that state. Other languages see it as an
 * exception. Throwing it wraps it in a RaiseException, and its type comes from its exact class.
 * Its message and exit status follow the same rules as ExceptionOperations. The constructor sets
 * only message, backtrace and cause; the other fields keep their defaults until other code assigns
 * them.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.backtrace.Backtrace;
import org.renvitia.language.control.RaiseException;

/**
 * A Ruby Exception. For interop it is an exception, which a RaiseException carrying it delegates to.
 */
@ExportLibrary(InteropLibrary.class)
public class RubyException extends RubyDynamicObject {

    /**
     * The message: a String, or any object whose to_s gives it, or nil.
     */
    public Object message;
    /**
     * Where it was raised, set when it is raised.
     */
    public Backtrace backtrace;
    /**
     * The exception that was being handled when this one was raised, or nil.
     */
    public Object cause = Nil.INSTANCE;
    /**
     * The backtrace given by set_backtrace, an Array of Strings, or null.
     */
    public Object customBacktrace;
    /**
     * Thread::Backtrace::Locations, made on demand.
     */
    public Object backtraceLocations;
    /**
     * The Array of Strings of backtrace, made on demand.
     */
    public Object backtraceStrings;
    /**
     * A Proc that makes the message when it is first asked for, or nil.
     */
    public Object formatter = Nil.INSTANCE;

    /**
     * The cause passed in replaces the nil default, so a null cause stays null. The interop cause
     * messages treat anything but a RubyException as no cause.
     */
    public RubyException(RubyClass rubyClass, Shape shape, Object message, Backtrace backtrace, Object cause) {
        super(rubyClass, shape);
        this.message = message;
        this.backtrace = backtrace;
        this.cause = cause;
    }

    // region InteropLibrary exception messages
    @ExportMessage
    public boolean isException() {
        return true;
    }

    @ExportMessage
    public RuntimeException throwException(
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // Never returns normally; the return type only satisfies the message's signature.
        throw new RaiseException(context, this);
    }

    @ExportMessage
    public ExceptionType getExceptionType(
            @CachedContext(RubyLanguage.class) RubyContext context) {
        final RubyClass logicalClass = getLogicalClass();
        // Classes are compared by identity, so a subclass of SystemExit, SyntaxError or Interrupt
        // maps to RUNTIME_ERROR.
        if (logicalClass == context.getCoreLibrary().systemExitClass) {
            return ExceptionType.EXIT;
        } else if (logicalClass == context.getCoreLibrary().syntaxErrorClass) {
            return ExceptionType.PARSE_ERROR;
        } else if (logicalClass == context.getCoreLibrary().interruptClass) {
            return ExceptionType.INTERRUPT;
        } else {
            return ExceptionType.RUNTIME_ERROR;
        }
    }

    @ExportMessage
    public boolean isExceptionIncompleteSource() {
        // Always false, even for a SyntaxError.
        return false;
    }

    /**
     * The status of a SystemExit.
     */
    @TruffleBoundary
    @ExportMessage
    public int getExceptionExitStatus(
            @CachedContext(RubyLanguage.class) RubyContext context) throws UnsupportedMessageException {
        if (getLogicalClass() != context.getCoreLibrary().systemExitClass) {
            throw UnsupportedMessageException.create();
        }
        // Same rule as handleTopLevelException: an absent @status gives 1, and so does one that is
        // not a Java Integer.
        final Object status = DynamicObjectLibrary.getUncached().getOrDefault(this, "@status", 1);
        return status instanceof Integer ? (int) status : 1;
    }

    @ExportMessage
    public boolean hasExceptionMessage() {
        // Always true, because messageOf falls back to the class name when no message is set.
        return true;
    }

    @TruffleBoundary
    @ExportMessage
    public Object getExceptionMessage(
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // Answers a Java String, not a RubyString, because messageOf converts it.
        return ExceptionOperations.messageOf(context, this);
    }

    @ExportMessage
    public boolean hasExceptionCause() {
        return cause instanceof RubyException;
    }

    @ExportMessage
    public Object getExceptionCause() throws UnsupportedMessageException {
        if (cause instanceof RubyException) {
            return cause;
        }
        throw UnsupportedMessageException.create();
    }
    // endregion

}
