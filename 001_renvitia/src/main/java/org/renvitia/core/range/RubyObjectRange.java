package org.renvitia.core.range;

public final class RubyObjectRange extends RubyRange {
    public RubyObjectRange(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

    /*SKEL:isBounded()*/ public boolean isBounded() { throw new UnsupportedOperationException("isBounded"); }
    /*SKEL:isEndless()*/ public boolean isEndless() { throw new UnsupportedOperationException("isEndless"); }
}
