package org.renvitia.core.kernel;

public abstract class TruffleKernelNodes {

    public abstract static class AtExitSystemNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:atExit(boolean,RubyProc)*/ public Object atExit(boolean arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("atExit"); }
}

    public abstract static class LoadNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:load(RubyString,boolean,IndirectCallNode)*/ public boolean load(org.renvitia.core.string.RubyString arg0, boolean arg1, com.oracle.truffle.api.nodes.IndirectCallNode arg2) { throw new UnsupportedOperationException("load"); }
}

    public abstract static class WriteGlobalVariableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:write(RubySymbol,Object,RubySymbol,WriteSimpleGlobalVariableNode)*/ public int write(org.renvitia.core.symbol.RubySymbol arg0, Object arg1, org.renvitia.core.symbol.RubySymbol arg2, org.renvitia.language.globals.WriteSimpleGlobalVariableNode arg3) { throw new UnsupportedOperationException("write"); }
}

    public abstract static class ReadGlobalVariableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:read(RubySymbol,RubySymbol,ReadSimpleGlobalVariableNode)*/ public Object read(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.symbol.RubySymbol arg1, org.renvitia.language.globals.ReadSimpleGlobalVariableNode arg2) { throw new UnsupportedOperationException("read"); }
}

    public abstract static class DefineHookedVariableInnerNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:defineHookedVariableInnerNode(RubySymbol,RubyProc,RubyProc,RubyProc)*/ public Object defineHookedVariableInnerNode(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.proc.RubyProc arg2, org.renvitia.core.proc.RubyProc arg3) { throw new UnsupportedOperationException("defineHookedVariableInnerNode"); }
}

    public abstract static class GetSpecialVariableStorage extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getFromKnownFrameDescriptor(VirtualFrame,FrameDescriptor,int,FrameDescriptor,FrameSlot,Assumption)*/ public org.renvitia.language.threadlocal.SpecialVariableStorage getFromKnownFrameDescriptor(com.oracle.truffle.api.frame.VirtualFrame arg0, com.oracle.truffle.api.frame.FrameDescriptor arg1, int arg2, com.oracle.truffle.api.frame.FrameDescriptor arg3, com.oracle.truffle.api.frame.FrameSlot arg4, com.oracle.truffle.api.Assumption arg5) { throw new UnsupportedOperationException("getFromKnownFrameDescriptor"); }
    /*SKEL:slowPath(VirtualFrame)*/ public org.renvitia.language.threadlocal.SpecialVariableStorage slowPath(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("slowPath"); }
    /*SKEL:declarationDepth(VirtualFrame)*/ public int declarationDepth(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("declarationDepth"); }
    /*SKEL:declarationDescriptor(VirtualFrame,int)*/ public com.oracle.truffle.api.frame.FrameDescriptor declarationDescriptor(com.oracle.truffle.api.frame.VirtualFrame arg0, int arg1) { throw new UnsupportedOperationException("declarationDescriptor"); }
    /*SKEL:declarationSlot(FrameDescriptor)*/ public com.oracle.truffle.api.frame.FrameSlot declarationSlot(com.oracle.truffle.api.frame.FrameDescriptor arg0) { throw new UnsupportedOperationException("declarationSlot"); }
    /*SKEL:create()*/ public static GetSpecialVariableStorage create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class GetCallerSpecialVariableStorage extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:storage(VirtualFrame)*/ public Object storage(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("storage"); }
}

    public abstract static class GetProcSpecialVariableStorage extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:storage(VirtualFrame,RubyProc)*/ public Object storage(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("storage"); }
}

    public abstract static class SetRegexpMatch extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeSetRegexpMatch(SpecialVariableStorage,Object,ConditionProfile,ConditionProfile)*/ public Object executeSetRegexpMatch(org.renvitia.language.threadlocal.SpecialVariableStorage arg0, Object arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("executeSetRegexpMatch"); }
}

    public abstract static class GetRegexpMatch extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeSetRegexpMatch(SpecialVariableStorage,ConditionProfile,ConditionProfile)*/ public Object executeSetRegexpMatch(org.renvitia.language.threadlocal.SpecialVariableStorage arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("executeSetRegexpMatch"); }
}

    public abstract static class SetLastIO extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeSetRegexpMatch(SpecialVariableStorage,Object,ConditionProfile,ConditionProfile)*/ public Object executeSetRegexpMatch(org.renvitia.language.threadlocal.SpecialVariableStorage arg0, Object arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("executeSetRegexpMatch"); }
}

    public abstract static class GetLastIO extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeSetRegexpMatch(SpecialVariableStorage,ConditionProfile,ConditionProfile)*/ public Object executeSetRegexpMatch(org.renvitia.language.threadlocal.SpecialVariableStorage arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("executeSetRegexpMatch"); }
}
}
