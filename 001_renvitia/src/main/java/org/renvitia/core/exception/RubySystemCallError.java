/*
 * Holds a Ruby SystemCallError: a RubyException plus a public errno field that the constructor
 * sets and that the exception_set_errno primitive in SystemCallErrorNodes can replace.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.backtrace.Backtrace;

/**
 * A Ruby SystemCallError, with the errno of the failed call.
 */
public final class RubySystemCallError extends RubyException {

    public Object errno = Nil.INSTANCE;

    public RubySystemCallError(RubyClass rubyClass, Shape shape, Object message, Backtrace backtrace, Object cause,
            Object errno) {
        super(rubyClass, shape, message, backtrace, cause);
        this.errno = errno;
    }

}
