package org.renvitia.core.inlined;

public abstract class InlinedKindOfNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedKindOfNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
    /*SKEL:doKindOf(VirtualFrame,Object,RubyModule,LookupMethodOnSelfNode,IsANode)*/ public Object doKindOf(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.module.RubyModule arg2, org.renvitia.language.methods.LookupMethodOnSelfNode arg3, org.renvitia.language.objects.IsANode arg4) { throw new UnsupportedOperationException("doKindOf"); }
}
