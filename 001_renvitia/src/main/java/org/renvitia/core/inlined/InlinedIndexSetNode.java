package org.renvitia.core.inlined;

public abstract class InlinedIndexSetNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getReceiver()*/ protected abstract org.renvitia.language.RubyNode getReceiver();
    /*SKEL:getOperand1()*/ protected abstract org.renvitia.language.RubyNode getOperand1();
    /*SKEL:getOperand2()*/ protected abstract org.renvitia.language.RubyNode getOperand2();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:normalize(RubyArray,int,ConditionProfile)*/ public int normalize(org.renvitia.core.array.RubyArray arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("normalize"); }
    /*SKEL:arrayWrite(VirtualFrame,RubyArray,int,Object,LookupMethodOnSelfNode,ConditionProfile,int,ArrayWriteNormalizedNode)*/ public Object arrayWrite(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.array.RubyArray arg1, int arg2, Object arg3, org.renvitia.language.methods.LookupMethodOnSelfNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, int arg6, org.renvitia.core.array.ArrayWriteNormalizedNode arg7) { throw new UnsupportedOperationException("arrayWrite"); }
    /*SKEL:fallback(VirtualFrame,Object,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2, Object arg3) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedIndexSetNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
