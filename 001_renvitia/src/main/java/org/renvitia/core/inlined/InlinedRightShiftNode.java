package org.renvitia.core.inlined;

public abstract class InlinedRightShiftNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intRightShift(int,int)*/ public Object intRightShift(int arg0, int arg1) { throw new UnsupportedOperationException("intRightShift"); }
    /*SKEL:longRightShift(long,int)*/ public Object longRightShift(long arg0, int arg1) { throw new UnsupportedOperationException("longRightShift"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedRightShiftNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
