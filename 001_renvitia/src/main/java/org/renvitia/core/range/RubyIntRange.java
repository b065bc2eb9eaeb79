package org.renvitia.core.range;

public final class RubyIntRange extends RubyRange {
    public RubyIntRange(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

}
