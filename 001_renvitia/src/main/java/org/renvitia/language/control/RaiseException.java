/*
 * Wraps a RubyException as a Truffle exception and links the two through the exception's
 * backtrace, so the Ruby object can later reach the Java throw that carried it.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.core.exception.ExceptionOperations;
import org.renvitia.core.exception.RubyException;
import org.renvitia.language.backtrace.Backtrace;

/**
 * A Ruby exception travelling up the Java stack. For interop it is the Ruby exception it carries.
 */
@ExportLibrary(value = InteropLibrary.class, delegateTo = "exception")
public final class RaiseException extends AbstractTruffleException {

    private static final long serialVersionUID = -4128190563044417424L;

    /**
     * Final and not private: the interop library delegates every message to this object.
     */
    final RubyException exception;

    public RaiseException(RubyContext context, RubyException exception) {
        // Without a backtrace the location is null; otherwise the backtrace's own location is
        // reused.
        this(context, exception, exception.backtrace == null ? null : exception.backtrace.getLocation());
    }

    public RaiseException(RubyContext context, RubyException exception, Node location) {
        super(null, null, UNLIMITED_STACK_TRACE, location);
        this.exception = exception;
        // A new Backtrace is made only when none exists. When one exists but has no raise
        // exception linked yet, this one is linked; an earlier link is kept when the exception is
        // raised again.
        if (exception.backtrace == null) {
            exception.backtrace = new Backtrace(location, this);
        } else if (exception.backtrace.getRaiseException() == null) {
            exception.backtrace.setRaiseException(this);
        }
    }

    public RubyException getException() {
        return exception;
    }

    @TruffleBoundary
    @Override
    public String getMessage() {
        // Built from the Ruby exception's message behind a boundary, so message formatting is not
        // compiled.
        return ExceptionOperations.messageToString(exception);
    }

}
