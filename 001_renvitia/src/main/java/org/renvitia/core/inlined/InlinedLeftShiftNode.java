package org.renvitia.core.inlined;

public abstract class InlinedLeftShiftNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intLeftShift(int,int)*/ public Object intLeftShift(int arg0, int arg1) { throw new UnsupportedOperationException("intLeftShift"); }
    /*SKEL:longLeftShift(long,int)*/ public Object longLeftShift(long arg0, int arg1) { throw new UnsupportedOperationException("longLeftShift"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedLeftShiftNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
