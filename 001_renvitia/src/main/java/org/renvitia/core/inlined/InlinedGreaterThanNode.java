package org.renvitia.core.inlined;

public abstract class InlinedGreaterThanNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:doInt(int,int)*/ public boolean doInt(int arg0, int arg1) { throw new UnsupportedOperationException("doInt"); }
    /*SKEL:doLong(long,long)*/ public boolean doLong(long arg0, long arg1) { throw new UnsupportedOperationException("doLong"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedGreaterThanNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
