/*
 * Holds a Ruby NameError: a RubyException plus two public fields, which the constructor fills and
 * which other code can still overwrite later.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.backtrace.Backtrace;

/**
 * A Ruby NameError, with the name that was not found and the receiver it was looked up on.
 */
public class RubyNameError extends RubyException {

    /**
     * The constructor always overwrites both initial values, even when it is given null.
     */
    public Object receiver = null;
    public Object name = Nil.INSTANCE;

    public RubyNameError(RubyClass rubyClass, Shape shape, Object message, Backtrace backtrace, Object cause,
            Object receiver, Object name) {
        super(rubyClass, shape, message, backtrace, cause);
        this.receiver = receiver;
        this.name = name;
    }

}
