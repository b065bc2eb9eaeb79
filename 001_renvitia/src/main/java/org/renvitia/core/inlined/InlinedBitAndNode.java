package org.renvitia.core.inlined;

public abstract class InlinedBitAndNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intBitAnd(int,int)*/ public Object intBitAnd(int arg0, int arg1) { throw new UnsupportedOperationException("intBitAnd"); }
    /*SKEL:intLongBitAnd(int,long)*/ public Object intLongBitAnd(int arg0, long arg1) { throw new UnsupportedOperationException("intLongBitAnd"); }
    /*SKEL:longIntBitAnd(long,int)*/ public Object longIntBitAnd(long arg0, int arg1) { throw new UnsupportedOperationException("longIntBitAnd"); }
    /*SKEL:longBitAnd(long,long)*/ public Object longBitAnd(long arg0, long arg1) { throw new UnsupportedOperationException("longBitAnd"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedBitAndNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
