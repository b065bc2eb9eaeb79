package org.renvitia.core.range;

public final class RubyLongRange extends RubyRange {
    public RubyLongRange(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

}
