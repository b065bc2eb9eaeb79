package org.renvitia.core.proc;

public abstract class ProcNodes {

    public abstract static class SingleBlockArgNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:singleBlockArg(VirtualFrame,ConditionProfile,ConditionProfile)*/ public Object singleBlockArg(com.oracle.truffle.api.frame.VirtualFrame arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("singleBlockArg"); }
}

    public abstract static class ArityNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:arity(RubyProc)*/ public int arity(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("arity"); }
}

    public abstract static class SourceLocationNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sourceLocation(RubyProc)*/ public org.renvitia.core.string.RubyString sourceLocation(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("sourceLocation"); }
}

    public abstract static class CallNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:call(RubyProc,Object[],RubyProc)*/ public Object call(org.renvitia.core.proc.RubyProc arg0, Object[] arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("call"); }
    /*SKEL:call(RubyProc,Object[],NotProvided)*/ public Object call(org.renvitia.core.proc.RubyProc arg0, Object[] arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("call"); }
}

    public abstract static class DupNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:dup(RubyProc,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.binding.RubyBinding dup(org.renvitia.core.proc.RubyProc arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("dup"); }
}

    public abstract static class LambdaNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:lambda(RubyProc)*/ public boolean lambda(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("lambda"); }
}

    public abstract static class ParametersNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:parameters(RubyProc)*/ public org.renvitia.core.array.RubyArray parameters(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("parameters"); }
}

    public abstract static class BindingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:binding(RubyProc)*/ public org.renvitia.core.binding.RubyBinding binding(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("binding"); }
}

    public abstract static class ProcNewNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeProcNew(VirtualFrame,RubyClass,Object[],Object)*/ public abstract org.renvitia.core.proc.RubyProc executeProcNew(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.klass.RubyClass arguments0Value, Object[] arguments1Value, Object arguments2Value);
    /*SKEL:proc(VirtualFrame,RubyClass,Object[],NotProvided,FindAndReadDeclarationVariableNode,ReadCallerFrameNode,ProcNewNode)*/ public org.renvitia.core.proc.RubyProc proc(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.klass.RubyClass arg1, Object[] arg2, org.renvitia.language.NotProvided arg3, org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode arg4, org.renvitia.language.arguments.ReadCallerFrameNode arg5, org.renvitia.core.proc.ProcNodes.ProcNewNode arg6) { throw new UnsupportedOperationException("proc"); }
    /*SKEL:getProcClass()*/ public Object getProcClass() { throw new UnsupportedOperationException("getProcClass"); }
    /*SKEL:getProcShape()*/ public Object getProcShape() { throw new UnsupportedOperationException("getProcShape"); }
    /*SKEL:procNormalOptimized(RubyClass,Object[],RubyProc)*/ public org.renvitia.core.proc.RubyProc procNormalOptimized(org.renvitia.core.klass.RubyClass arg0, Object[] arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("procNormalOptimized"); }
    /*SKEL:metaClass(RubyProc)*/ public Object metaClass(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("metaClass"); }
    /*SKEL:procNormal(RubyClass,Object[],RubyProc)*/ public org.renvitia.core.proc.RubyProc procNormal(org.renvitia.core.klass.RubyClass arg0, Object[] arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("procNormal"); }
    /*SKEL:procSpecial(RubyClass,Object[],RubyProc,AllocateHelperNode,DispatchNode,RubyLanguage)*/ public org.renvitia.core.proc.RubyProc procSpecial(org.renvitia.core.klass.RubyClass arg0, Object[] arg1, org.renvitia.core.proc.RubyProc arg2, org.renvitia.language.objects.AllocateHelperNode arg3, org.renvitia.language.dispatch.DispatchNode arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("procSpecial"); }
    /*SKEL:create()*/ public static ProcNewNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ProcCreateSameArityNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:createSameArityProc(RubyProc,RubyProc,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.proc.RubyProc createSameArityProc(org.renvitia.core.proc.RubyProc arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.language.objects.AllocateHelperNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("createSameArityProc"); }
}

    public abstract static class ProcSymbolToProcSymbolNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:symbolToProcSymbol(RubyProc)*/ public Object symbolToProcSymbol(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("symbolToProcSymbol"); }
}

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}
}
