package org.renvitia.core.format.convert;

public abstract class ReinterpretAsUnsignedNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:asUnsigned(Nil)*/ public Object asUnsigned(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("asUnsigned"); }
    /*SKEL:asUnsigned(short)*/ public Object asUnsigned(short arg0) { throw new UnsupportedOperationException("asUnsigned"); }
    /*SKEL:asUnsigned(int)*/ public Object asUnsigned(int arg0) { throw new UnsupportedOperationException("asUnsigned"); }
    /*SKEL:asUnsigned(long)*/ public Object asUnsigned(long arg0) { throw new UnsupportedOperationException("asUnsigned"); }
}
