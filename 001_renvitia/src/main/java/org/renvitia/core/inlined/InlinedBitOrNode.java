package org.renvitia.core.inlined;

public abstract class InlinedBitOrNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intBitOr(int,int)*/ public Object intBitOr(int arg0, int arg1) { throw new UnsupportedOperationException("intBitOr"); }
    /*SKEL:longBitOr(long,long)*/ public Object longBitOr(long arg0, long arg1) { throw new UnsupportedOperationException("longBitOr"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedBitOrNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
