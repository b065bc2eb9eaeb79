package org.renvitia.core.format.convert;

public abstract class ReinterpretAsLongNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:asLong(float)*/ public long asLong(float arg0) { throw new UnsupportedOperationException("asLong"); }
    /*SKEL:asLong(double)*/ public long asLong(double arg0) { throw new UnsupportedOperationException("asLong"); }
}
