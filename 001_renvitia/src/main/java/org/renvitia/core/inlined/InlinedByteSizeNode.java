package org.renvitia.core.inlined;

public abstract class InlinedByteSizeNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getSelf()*/ protected abstract org.renvitia.language.RubyNode getSelf();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:byteSize(VirtualFrame,RubyString,LookupMethodOnSelfNode)*/ public Object byteSize(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.language.methods.LookupMethodOnSelfNode arg2) { throw new UnsupportedOperationException("byteSize"); }
    /*SKEL:fallback(VirtualFrame,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedByteSizeNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
