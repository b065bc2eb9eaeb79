package org.renvitia.language.globals;

public abstract class ReadGlobalVariableNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(String)*/ public ReadGlobalVariableNode(String arg0) { }
    /*SKEL:name*/ public boolean name;
    /*SKEL:read(GlobalVariableStorage,ReadSimpleGlobalVariableNode)*/ public Object read(org.renvitia.language.globals.GlobalVariableStorage arg0, org.renvitia.language.globals.ReadSimpleGlobalVariableNode arg1) { throw new UnsupportedOperationException("read"); }
    /*SKEL:readHooks(VirtualFrame,GlobalVariableStorage,int,YieldNode)*/ public Object readHooks(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.globals.GlobalVariableStorage arg1, int arg2, org.renvitia.language.yield.YieldNode arg3) { throw new UnsupportedOperationException("readHooks"); }
    /*SKEL:readHooksWithStorage(VirtualFrame,GlobalVariableStorage,int,YieldNode,GetSpecialVariableStorage)*/ public Object readHooksWithStorage(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.globals.GlobalVariableStorage arg1, int arg2, org.renvitia.language.yield.YieldNode arg3, org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage arg4) { throw new UnsupportedOperationException("readHooksWithStorage"); }
    /*SKEL:getterArity(GlobalVariableStorage)*/ public int getterArity(org.renvitia.language.globals.GlobalVariableStorage arg0) { throw new UnsupportedOperationException("getterArity"); }
}
