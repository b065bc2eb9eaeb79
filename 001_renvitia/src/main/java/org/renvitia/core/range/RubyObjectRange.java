/*
 * Holds a Range with ends of any type, kept as plain Objects. An end that is the Nil singleton
 * marks the range as open on that side.
 */
package org.renvitia.core.range;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;

/**
 * Any other Range. Its fields are set once, by Range#initialize; nil ends make it beginless or
 * endless.
 */
public final class RubyObjectRange extends RubyRange {

    public Object begin;
    public Object end;

    public RubyObjectRange(RubyClass rubyClass, Shape shape, boolean excludedEnd, Object begin, Object end) {
        super(rubyClass, shape, excludedEnd);
        this.begin = begin;
        this.end = end;
    }

    /**
     * Whether the range has an end.
     */
    public boolean isBounded() {
        // Compares by identity with the Nil singleton, so isBounded and isEndless always give
        // opposite answers.
        return end != Nil.INSTANCE;
    }

    public boolean isEndless() {
        return end == Nil.INSTANCE;
    }

}
