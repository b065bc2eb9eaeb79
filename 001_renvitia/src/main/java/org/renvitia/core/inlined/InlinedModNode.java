package org.renvitia.core.inlined;

public abstract class InlinedModNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intMod(int,int)*/ public Object intMod(int arg0, int arg1) { throw new UnsupportedOperationException("intMod"); }
    /*SKEL:longMod(long,long)*/ public Object longMod(long arg0, long arg1) { throw new UnsupportedOperationException("longMod"); }
    /*SKEL:floatMod(double,double,ModNode)*/ public Object floatMod(double arg0, double arg1, org.renvitia.core.numeric.FloatNodes.ModNode arg2) { throw new UnsupportedOperationException("floatMod"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedModNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
