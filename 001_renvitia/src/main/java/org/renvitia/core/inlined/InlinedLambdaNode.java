package org.renvitia.core.inlined;

public abstract class InlinedLambdaNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getSelf()*/ protected abstract org.renvitia.language.RubyNode getSelf();
    /*SKEL:getBlock()*/ protected abstract org.renvitia.language.RubyNode getBlock();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:lambda(VirtualFrame,Object,RubyProc,LookupMethodOnSelfNode)*/ public boolean lambda(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.proc.RubyProc arg2, org.renvitia.language.methods.LookupMethodOnSelfNode arg3) { throw new UnsupportedOperationException("lambda"); }
    /*SKEL:fallback(VirtualFrame,Object,RubyProc)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedLambdaNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
