package org.renvitia.core.inlined;

public abstract class InlinedSubNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intSub(int,int)*/ public Object intSub(int arg0, int arg1) { throw new UnsupportedOperationException("intSub"); }
    /*SKEL:longSub(long,long)*/ public Object longSub(long arg0, long arg1) { throw new UnsupportedOperationException("longSub"); }
    /*SKEL:floatSub(double,double)*/ public Object floatSub(double arg0, double arg1) { throw new UnsupportedOperationException("floatSub"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedSubNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
