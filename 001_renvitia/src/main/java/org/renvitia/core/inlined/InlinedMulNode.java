package org.renvitia.core.inlined;

public abstract class InlinedMulNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intMul(int,int)*/ public Object intMul(int arg0, int arg1) { throw new UnsupportedOperationException("intMul"); }
    /*SKEL:longMul(long,long)*/ public Object longMul(long arg0, long arg1) { throw new UnsupportedOperationException("longMul"); }
    /*SKEL:floatMul(double,double)*/ public Object floatMul(double arg0, double arg1) { throw new UnsupportedOperationException("floatMul"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedMulNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
