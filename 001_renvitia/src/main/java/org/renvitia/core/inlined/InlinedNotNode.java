package org.renvitia.core.inlined;

public abstract class InlinedNotNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getSelf()*/ protected abstract org.renvitia.language.RubyNode getSelf();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:not(VirtualFrame,Object,LookupMethodOnSelfNode,BooleanCastNode)*/ public boolean not(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.methods.LookupMethodOnSelfNode arg2, org.renvitia.core.cast.BooleanCastNode arg3) { throw new UnsupportedOperationException("not"); }
    /*SKEL:fallback(VirtualFrame,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedNotNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
