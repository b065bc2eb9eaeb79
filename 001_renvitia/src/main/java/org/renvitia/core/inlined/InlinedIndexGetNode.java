package org.renvitia.core.inlined;

public abstract class InlinedIndexGetNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:arrayRead(VirtualFrame,RubyArray,int,LookupMethodOnSelfNode,ReadNormalizedNode,ConditionProfile)*/ public Object arrayRead(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.array.RubyArray arg1, int arg2, org.renvitia.language.methods.LookupMethodOnSelfNode arg3, org.renvitia.core.array.ArrayIndexNodes.ReadNormalizedNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("arrayRead"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedIndexGetNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
