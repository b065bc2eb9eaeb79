package org.renvitia.core.inlined;

public abstract class InlinedAddNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intAdd(int,int)*/ public Object intAdd(int arg0, int arg1) { throw new UnsupportedOperationException("intAdd"); }
    /*SKEL:longAdd(long,long)*/ public Object longAdd(long arg0, long arg1) { throw new UnsupportedOperationException("longAdd"); }
    /*SKEL:floatAdd(double,double)*/ public Object floatAdd(double arg0, double arg1) { throw new UnsupportedOperationException("floatAdd"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedAddNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
