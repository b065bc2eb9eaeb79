package org.renvitia.core.exception;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.backtrace.Backtrace;

/** A Ruby Exception. */
public class RubyException extends RubyDynamicObject {

    /** The message: a String, or any object whose to_s gives it, or nil. */
    public Object message;
    /** Where it was raised, set when it is raised. */
    public Backtrace backtrace;
    /** The exception that was being handled when this one was raised, or nil. */
    public Object cause = Nil.INSTANCE;
    /** The backtrace given by set_backtrace, an Array of Strings, or null. */
    public Object customBacktrace;
    /** Thread::Backtrace::Locations, made on demand. */
    public Object backtraceLocations;
    /** The Array of Strings of backtrace, made on demand. */
    public Object backtraceStrings;
    /** A Proc that makes the message when it is first asked for, or nil. */
    public Object formatter = Nil.INSTANCE;

    public RubyException(RubyClass rubyClass, Shape shape, Object message, Backtrace backtrace, Object cause) {
        super(rubyClass, shape);
        this.message = message;
        this.backtrace = backtrace;
        this.cause = cause;
    }

}
