/*
 * Holds a Range whose two Integer ends fit in a long, though not both in an int, keeping them as
 * unboxed final fields beside the excluded-end flag.
 */
package org.renvitia.core.range;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;

/**
 * A Range of two Integers that fit in a long, not both in an int.
 */
public final class RubyLongRange extends RubyRange {

    public final long begin;
    public final long end;

    public RubyLongRange(RubyClass rubyClass, Shape shape, boolean excludedEnd, long begin, long end) {
        super(rubyClass, shape, excludedEnd);
        this.begin = begin;
        this.end = end;
    }

}
