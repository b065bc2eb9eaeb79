/*
 * Extends the NameError object with the failed call's arguments, kept in a public field that is
 * set after the superclass has stored the message, backtrace, cause, receiver and name.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.backtrace.Backtrace;

/**
 * A Ruby NoMethodError, with the arguments of the call that failed.
 */
public final class RubyNoMethodError extends RubyNameError {

    public Object args = Nil.INSTANCE;

    public RubyNoMethodError(RubyClass rubyClass, Shape shape, Object message, Backtrace backtrace, Object cause,
            Object receiver, Object name, Object args) {
        super(rubyClass, shape, message, backtrace, cause, receiver, name);
        this.args = args;
    }

}
