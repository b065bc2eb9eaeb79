package org.renvitia.core.format.convert;

public abstract class ReinterpretByteAsIntegerNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean)*/ public ReinterpretByteAsIntegerNode(boolean arg0) { }
    /*SKEL:decode(Nil)*/ public Object decode(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("decode"); }
    /*SKEL:decode(byte)*/ public Object decode(byte arg0) { throw new UnsupportedOperationException("decode"); }
}
