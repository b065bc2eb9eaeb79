package org.renvitia.core.format.convert;

public abstract class ReinterpretIntegerAsFloatNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:decode(Nil)*/ public Object decode(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("decode"); }
    /*SKEL:decode(int)*/ public Object decode(int arg0) { throw new UnsupportedOperationException("decode"); }
}
