/*
 * Base of the three Range representations, which differ only in how they store their ends. It
 * holds the one field they share: whether the end is excluded.
 */
package org.renvitia.core.range;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Range. Ranges of Range itself whose ends are both Integers are RubyIntRange or RubyLongRange;
 * all others (other ends, subclasses, endless ranges) are RubyObjectRange.
 */
public abstract class RubyRange extends RubyDynamicObject {

    public boolean excludedEnd;

    public RubyRange(RubyClass rubyClass, Shape shape, boolean excludedEnd) {
        super(rubyClass, shape);
        this.excludedEnd = excludedEnd;
    }

}
