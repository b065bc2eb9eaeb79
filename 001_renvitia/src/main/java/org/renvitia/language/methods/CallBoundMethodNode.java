package org.renvitia.language.methods;

public abstract class CallBoundMethodNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static CallBoundMethodNode create() { return CallBoundMethodNodeGen.create(); }
    /*SKEL:executeCallBoundMethod(RubyMethod,Object[],Object)*/ public abstract Object executeCallBoundMethod(org.renvitia.core.method.RubyMethod receiver, Object[] rubyArgs, Object blockArgument);
    /*SKEL:call(RubyMethod,Object[],Object,ProcOrNullNode,CallInternalMethodNode)*/ public Object call(org.renvitia.core.method.RubyMethod arg0, Object[] arg1, Object arg2, org.renvitia.core.cast.ProcOrNullNode arg3, org.renvitia.language.methods.CallInternalMethodNode arg4) { throw new UnsupportedOperationException("call"); }
}
