package org.renvitia.core.format.convert;

public abstract class ReinterpretLongAsDoubleNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:decode(Nil)*/ public Object decode(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("decode"); }
    /*SKEL:decode(long)*/ public Object decode(long arg0) { throw new UnsupportedOperationException("decode"); }
}
