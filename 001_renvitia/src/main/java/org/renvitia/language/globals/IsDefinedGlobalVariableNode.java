package org.renvitia.language.globals;

public abstract class IsDefinedGlobalVariableNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(String)*/ public IsDefinedGlobalVariableNode(String arg0) { }
    /*SKEL:executeIsDefined(VirtualFrame)*/ public abstract Object executeIsDefined(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:getStorage()*/ public org.renvitia.language.globals.GlobalVariableStorage getStorage() { throw new UnsupportedOperationException("getStorage"); }
    /*SKEL:executeDefined(GlobalVariableStorage)*/ public Object executeDefined(org.renvitia.language.globals.GlobalVariableStorage arg0) { throw new UnsupportedOperationException("executeDefined"); }
    /*SKEL:executeDefinedHooks(GlobalVariableStorage,int,YieldNode)*/ public Object executeDefinedHooks(org.renvitia.language.globals.GlobalVariableStorage arg0, int arg1, org.renvitia.language.yield.YieldNode arg2) { throw new UnsupportedOperationException("executeDefinedHooks"); }
    /*SKEL:executeDefinedHooksWithBinding(VirtualFrame,GlobalVariableStorage,int,YieldNode,GetSpecialVariableStorage)*/ public Object executeDefinedHooksWithBinding(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.globals.GlobalVariableStorage arg1, int arg2, org.renvitia.language.yield.YieldNode arg3, org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage arg4) { throw new UnsupportedOperationException("executeDefinedHooksWithBinding"); }
    /*SKEL:isDefinedArity(GlobalVariableStorage)*/ public int isDefinedArity(org.renvitia.language.globals.GlobalVariableStorage arg0) { throw new UnsupportedOperationException("isDefinedArity"); }
}
