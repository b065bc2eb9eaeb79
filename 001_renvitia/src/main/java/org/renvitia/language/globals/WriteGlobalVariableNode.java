package org.renvitia.language.globals;

public abstract class WriteGlobalVariableNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(String)*/ public WriteGlobalVariableNode(String arg0) { }
    /*SKEL:name*/ public boolean name;
    /*SKEL:write(VirtualFrame,Object,GlobalVariableStorage,WriteSimpleGlobalVariableNode)*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.globals.GlobalVariableStorage arg2, org.renvitia.language.globals.WriteSimpleGlobalVariableNode arg3) { throw new UnsupportedOperationException("write"); }
    /*SKEL:writeHooks(VirtualFrame,Object,GlobalVariableStorage,int,YieldNode)*/ public Object writeHooks(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.globals.GlobalVariableStorage arg2, int arg3, org.renvitia.language.yield.YieldNode arg4) { throw new UnsupportedOperationException("writeHooks"); }
    /*SKEL:writeHooksWithStorage(VirtualFrame,Object,GlobalVariableStorage,int,YieldNode,GetSpecialVariableStorage)*/ public Object writeHooksWithStorage(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.globals.GlobalVariableStorage arg2, int arg3, org.renvitia.language.yield.YieldNode arg4, org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage arg5) { throw new UnsupportedOperationException("writeHooksWithStorage"); }
}
