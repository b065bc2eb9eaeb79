/*
 * Holds a Range whose two Integer ends both fit in an int, keeping them as unboxed final fields
 * beside the excluded-end flag.
 */
package org.renvitia.core.range;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;

/**
 * A Range of two Integers that fit in an int.
 */
public final class RubyIntRange extends RubyRange {

    public final int begin;
    public final int end;

    public RubyIntRange(RubyClass rubyClass, Shape shape, boolean excludedEnd, int begin, int end) {
        super(rubyClass, shape, excludedEnd);
        this.begin = begin;
        this.end = end;
    }

}
