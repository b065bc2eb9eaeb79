package org.renvitia.core.inlined;

public abstract class InlinedDivNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intDiv(int,int)*/ public Object intDiv(int arg0, int arg1) { throw new UnsupportedOperationException("intDiv"); }
    /*SKEL:longDiv(long,long)*/ public Object longDiv(long arg0, long arg1) { throw new UnsupportedOperationException("longDiv"); }
    /*SKEL:floatDiv(double,double)*/ public Object floatDiv(double arg0, double arg1) { throw new UnsupportedOperationException("floatDiv"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedDivNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
