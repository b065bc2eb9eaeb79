package org.renvitia.core.inlined;

public abstract class InlinedCaseEqualNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intCaseEqual(int,int)*/ public Object intCaseEqual(int arg0, int arg1) { throw new UnsupportedOperationException("intCaseEqual"); }
    /*SKEL:longCaseEqual(long,long)*/ public Object longCaseEqual(long arg0, long arg1) { throw new UnsupportedOperationException("longCaseEqual"); }
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:integerCaseEqualAssumption*/ public com.oracle.truffle.api.Assumption integerCaseEqualAssumption;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedCaseEqualNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
    /*SKEL:doModule(VirtualFrame,RubyModule,Object,LookupMethodOnSelfNode,IsANode)*/ public Object doModule(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object arg2, org.renvitia.language.methods.LookupMethodOnSelfNode arg3, org.renvitia.language.objects.IsANode arg4) { throw new UnsupportedOperationException("doModule"); }
}
