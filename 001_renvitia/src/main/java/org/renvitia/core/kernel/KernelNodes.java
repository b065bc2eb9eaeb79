package org.renvitia.core.kernel;

public abstract class KernelNodes {

    public abstract static class SameOrEqualNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:executeSameOrEqual(Object,Object)*/ public abstract boolean executeSameOrEqual(Object arguments0Value, Object arguments1Value);
    /*SKEL:sameOrEqual(Object,Object,ReferenceEqualNode)*/ public boolean sameOrEqual(Object arg0, Object arg1, org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode arg2) { throw new UnsupportedOperationException("sameOrEqual"); }
}

    public abstract static class CaseCompareNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:caseCmp(Object,Object)*/ public Object caseCmp(Object arg0, Object arg1) { throw new UnsupportedOperationException("caseCmp"); }
}

    public abstract static class SameOrEqlNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeSameOrEql(Object,Object)*/ public abstract boolean executeSameOrEql(Object arguments0Value, Object arguments1Value);
    /*SKEL:sameOrEql(Object,Object,ReferenceEqualNode)*/ public boolean sameOrEql(Object arg0, Object arg1, org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode arg2) { throw new UnsupportedOperationException("sameOrEql"); }
}

    public abstract static class FindFileNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:findFile(RubyString,BranchProfile,MakeStringNode)*/ public Object findFile(org.renvitia.core.string.RubyString arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2) { throw new UnsupportedOperationException("findFile"); }
    /*SKEL:findFileString(String,BranchProfile,MakeStringNode)*/ public Object findFileString(String arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2) { throw new UnsupportedOperationException("findFileString"); }
}

    public abstract static class GetCallerPathNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getCallerPath(RubyString,MakeStringNode)*/ public org.renvitia.core.string.RubyString getCallerPath(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("getCallerPath"); }
}

    public abstract static class LoadFeatureNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:loadFeature(RubyString,RubyString)*/ public boolean loadFeature(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("loadFeature"); }
}

    public abstract static class CompareNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:compare(Object,Object)*/ public int compare(Object arg0, Object arg1) { throw new UnsupportedOperationException("compare"); }
}

    public abstract static class BindingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:binding(VirtualFrame)*/ public org.renvitia.core.binding.RubyBinding binding(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("binding"); }
}

    public abstract static class BlockGivenNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:blockGiven(VirtualFrame,FindAndReadDeclarationVariableNode,ConditionProfile)*/ public boolean blockGiven(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("blockGiven"); }
}

    public abstract static class CalleeNameNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:calleeName()*/ public Object calleeName() { throw new UnsupportedOperationException("calleeName"); }
}

    public abstract static class CanonicalizePathNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:canonicalPath(RubyString,MakeStringNode)*/ public org.renvitia.core.string.RubyString canonicalPath(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("canonicalPath"); }
}

    public abstract static class CallerLocationsNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:callerLocations(int,NotProvided)*/ public Object callerLocations(int arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("callerLocations"); }
    /*SKEL:callerLocations(int,int)*/ public Object callerLocations(int arg0, int arg1) { throw new UnsupportedOperationException("callerLocations"); }
}

    public abstract static class KernelClassNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class CopyNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:executeCopy(RubyDynamicObject)*/ public abstract org.renvitia.language.RubyDynamicObject executeCopy(org.renvitia.language.RubyDynamicObject operandValue);
    /*SKEL:create()*/ public static CopyNode create() { throw new UnsupportedOperationException("create"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:getCopiedProperties(Shape)*/ public com.oracle.truffle.api.object.Property[] getCopiedProperties(com.oracle.truffle.api.object.Shape arg0) { throw new UnsupportedOperationException("getCopiedProperties"); }
    /*SKEL:createWriteFieldNodes(Property[])*/ public Object createWriteFieldNodes(com.oracle.truffle.api.object.Property[] arg0) { throw new UnsupportedOperationException("createWriteFieldNodes"); }
}

    public abstract static class CloneNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:cloneBoolean(boolean,boolean,ConditionProfile)*/ public Object cloneBoolean(boolean arg0, boolean arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("cloneBoolean"); }
    /*SKEL:cloneInteger(int,boolean,ConditionProfile)*/ public Object cloneInteger(int arg0, boolean arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("cloneInteger"); }
    /*SKEL:cloneLong(long,boolean,ConditionProfile)*/ public Object cloneLong(long arg0, boolean arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("cloneLong"); }
    /*SKEL:cloneFloat(double,boolean,ConditionProfile)*/ public Object cloneFloat(double arg0, boolean arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("cloneFloat"); }
    /*SKEL:cloneNil(Nil,boolean,ConditionProfile)*/ public Object cloneNil(org.renvitia.language.Nil arg0, boolean arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("cloneNil"); }
    /*SKEL:cloneBignum(RubyBignum,boolean,ConditionProfile)*/ public Object cloneBignum(org.renvitia.core.numeric.RubyBignum arg0, boolean arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("cloneBignum"); }
    /*SKEL:cloneSymbol(RubySymbol,boolean,ConditionProfile)*/ public Object cloneSymbol(org.renvitia.core.symbol.RubySymbol arg0, boolean arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("cloneSymbol"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class DupNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:dup(Object,IsImmutableObjectNode,ConditionProfile,CopyNode,DispatchNode)*/ public org.renvitia.core.binding.RubyBinding dup(Object arg0, org.renvitia.language.objects.IsImmutableObjectNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.core.kernel.KernelNodes.CopyNode arg3, org.renvitia.language.dispatch.DispatchNode arg4) { throw new UnsupportedOperationException("dup"); }
}

    public abstract static class EvalNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    
    public abstract static class RootNodeWrapper {
    }
    /*SKEL:execute(VirtualFrame,Object,RubyString,RubyBinding,RubyString,int)*/ public abstract Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object bindingOrSelf, org.renvitia.core.string.RubyString source, org.renvitia.core.binding.RubyBinding binding, org.renvitia.core.string.RubyString file, int line);
    /*SKEL:getDescriptor(RootNodeWrapper)*/ public Object getDescriptor(RootNodeWrapper arg0) { throw new UnsupportedOperationException("getDescriptor"); }
    /*SKEL:getBindingDescriptor(RubyBinding)*/ public com.oracle.truffle.api.frame.FrameDescriptor getBindingDescriptor(org.renvitia.core.binding.RubyBinding arg0) { throw new UnsupportedOperationException("getBindingDescriptor"); }
    /*SKEL:evalBindingNoAddsVarsCached(Object,RubyString,RubyBinding,RubyString,int,Rope,Rope,int,FrameDescriptor,RootNodeWrapper,RootCallTarget,DirectCallNode,EqualNode)*/ public Object evalBindingNoAddsVarsCached(Object arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.binding.RubyBinding arg2, org.renvitia.core.string.RubyString arg3, int arg4, org.renvitia.core.rope.Rope arg5, org.renvitia.core.rope.Rope arg6, int arg7, com.oracle.truffle.api.frame.FrameDescriptor arg8, RootNodeWrapper arg9, com.oracle.truffle.api.RootCallTarget arg10, com.oracle.truffle.api.nodes.DirectCallNode arg11, org.renvitia.core.rope.RopeNodes.EqualNode arg12) { throw new UnsupportedOperationException("evalBindingNoAddsVarsCached"); }
    /*SKEL:evalBindingAddsVarsCached(Object,RubyString,RubyBinding,RubyString,int,Rope,Rope,int,FrameDescriptor,RootNodeWrapper,FrameDescriptor,RootNodeWrapper,RootCallTarget,DirectCallNode,EqualNode)*/ public Object evalBindingAddsVarsCached(Object arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.binding.RubyBinding arg2, org.renvitia.core.string.RubyString arg3, int arg4, org.renvitia.core.rope.Rope arg5, org.renvitia.core.rope.Rope arg6, int arg7, com.oracle.truffle.api.frame.FrameDescriptor arg8, RootNodeWrapper arg9, com.oracle.truffle.api.frame.FrameDescriptor arg10, RootNodeWrapper arg11, com.oracle.truffle.api.RootCallTarget arg12, com.oracle.truffle.api.nodes.DirectCallNode arg13, org.renvitia.core.rope.RopeNodes.EqualNode arg14) { throw new UnsupportedOperationException("evalBindingAddsVarsCached"); }
    /*SKEL:evalBindingUncached(Object,RubyString,RubyBinding,RubyString,int,IndirectCallNode)*/ public Object evalBindingUncached(Object arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.binding.RubyBinding arg2, org.renvitia.core.string.RubyString arg3, int arg4, com.oracle.truffle.api.nodes.IndirectCallNode arg5) { throw new UnsupportedOperationException("evalBindingUncached"); }
    /*SKEL:getBindingFrame(RubyBinding)*/ public Object getBindingFrame(org.renvitia.core.binding.RubyBinding arg0) { throw new UnsupportedOperationException("getBindingFrame"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:createCallTarget(RootNodeWrapper)*/ public com.oracle.truffle.api.RootCallTarget createCallTarget(RootNodeWrapper arg0) { throw new UnsupportedOperationException("createCallTarget"); }
    /*SKEL:assignsNewUserVariables(Object)*/ public boolean assignsNewUserVariables(Object arg0) { throw new UnsupportedOperationException("assignsNewUserVariables"); }
    /*SKEL:compileSource(Rope,Object,Rope,int)*/ public org.renvitia.core.kernel.KernelNodes.EvalNode.RootNodeWrapper compileSource(org.renvitia.core.rope.Rope arg0, Object arg1, org.renvitia.core.rope.Rope arg2, int arg3) { throw new UnsupportedOperationException("compileSource"); }
    /*SKEL:compileSource(Rope,Object,FrameDescriptor,Rope,int)*/ public org.renvitia.core.kernel.KernelNodes.EvalNode.RootNodeWrapper compileSource(org.renvitia.core.rope.Rope arg0, Object arg1, com.oracle.truffle.api.frame.FrameDescriptor arg2, org.renvitia.core.rope.Rope arg3, int arg4) { throw new UnsupportedOperationException("compileSource"); }
}

    public abstract static class KernelFreezeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:freeze(Object,RubyLibrary)*/ public Object freeze(Object arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("freeze"); }
    /*SKEL:freezeDynamicObject(Object,RubyLibrary,RubyLibrary,ConditionProfile,MetaClassNode)*/ public Object freezeDynamicObject(Object arg0, org.renvitia.language.library.RubyLibrary arg1, org.renvitia.language.library.RubyLibrary arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.language.objects.MetaClassNode arg4) { throw new UnsupportedOperationException("freezeDynamicObject"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class HashNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:execute(Object)*/ public abstract Object execute(Object arguments0Value);
}

    public abstract static class KernelFrozenNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class InitializeCopyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class InitializeDupCloneNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initializeDup(VirtualFrame,RubyDynamicObject,RubyDynamicObject)*/ public Object initializeDup(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.RubyDynamicObject arg1, org.renvitia.language.RubyDynamicObject arg2) { throw new UnsupportedOperationException("initializeDup"); }
}

    public abstract static class InstanceOfNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:instanceOf(Object,RubyModule)*/ public boolean instanceOf(Object arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("instanceOf"); }
}

    public abstract static class InstanceVariableDefinedNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:isInstanceVariableDefinedBoolean(boolean,String)*/ public boolean isInstanceVariableDefinedBoolean(boolean arg0, String arg1) { throw new UnsupportedOperationException("isInstanceVariableDefinedBoolean"); }
    /*SKEL:isInstanceVariableDefinedInt(int,String)*/ public boolean isInstanceVariableDefinedInt(int arg0, String arg1) { throw new UnsupportedOperationException("isInstanceVariableDefinedInt"); }
    /*SKEL:isInstanceVariableDefinedLong(long,String)*/ public boolean isInstanceVariableDefinedLong(long arg0, String arg1) { throw new UnsupportedOperationException("isInstanceVariableDefinedLong"); }
    /*SKEL:isInstanceVariableDefinedDouble(double,String)*/ public boolean isInstanceVariableDefinedDouble(double arg0, String arg1) { throw new UnsupportedOperationException("isInstanceVariableDefinedDouble"); }
    /*SKEL:isInstanceVariableDefinedNil(Nil,String)*/ public boolean isInstanceVariableDefinedNil(org.renvitia.language.Nil arg0, String arg1) { throw new UnsupportedOperationException("isInstanceVariableDefinedNil"); }
    /*SKEL:isInstanceVariableDefinedSymbolOrNil(RubySymbol,String)*/ public boolean isInstanceVariableDefinedSymbolOrNil(org.renvitia.core.symbol.RubySymbol arg0, String arg1) { throw new UnsupportedOperationException("isInstanceVariableDefinedSymbolOrNil"); }
    /*SKEL:isInstanceVariableDefined(RubyDynamicObject,String)*/ public boolean isInstanceVariableDefined(org.renvitia.language.RubyDynamicObject arg0, String arg1) { throw new UnsupportedOperationException("isInstanceVariableDefined"); }
}

    public abstract static class InstanceVariableGetNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceName(RubyNode)*/ public org.renvitia.language.RubyNode coerceName(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceName"); }
    /*SKEL:instanceVariableGetSymbol(RubyDynamicObject,String,CheckIVarNameNode,DynamicObjectLibrary)*/ public Object instanceVariableGetSymbol(org.renvitia.language.RubyDynamicObject arg0, String arg1, org.renvitia.language.objects.CheckIVarNameNode arg2, com.oracle.truffle.api.object.DynamicObjectLibrary arg3) { throw new UnsupportedOperationException("instanceVariableGetSymbol"); }
    /*SKEL:getDynamicObjectCacheLimit()*/ public int getDynamicObjectCacheLimit() { throw new UnsupportedOperationException("getDynamicObjectCacheLimit"); }
}

    public abstract static class InstanceVariableSetNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:instanceVariableSet(RubyDynamicObject,String,Object,CheckIVarNameNode,WriteObjectFieldNode)*/ public Object instanceVariableSet(org.renvitia.language.RubyDynamicObject arg0, String arg1, Object arg2, org.renvitia.language.objects.CheckIVarNameNode arg3, org.renvitia.language.objects.WriteObjectFieldNode arg4) { throw new UnsupportedOperationException("instanceVariableSet"); }
}

    public abstract static class RemoveInstanceVariableNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:removeInstanceVariable(RubyDynamicObject,String)*/ public Object removeInstanceVariable(org.renvitia.language.RubyDynamicObject arg0, String arg1) { throw new UnsupportedOperationException("removeInstanceVariable"); }
}

    public abstract static class InstanceVariablesNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:instanceVariables(Object)*/ public Object instanceVariables(Object arg0) { throw new UnsupportedOperationException("instanceVariables"); }
}

    public abstract static class KernelIsANode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isA(Object,RubyModule,IsANode)*/ public boolean isA(Object arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.language.objects.IsANode arg2) { throw new UnsupportedOperationException("isA"); }
    /*SKEL:isATypeError(Object,Object)*/ public boolean isATypeError(Object arg0, Object arg1) { throw new UnsupportedOperationException("isATypeError"); }
}

    public abstract static class LambdaNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:lambda(NotProvided,FindAndReadDeclarationVariableNode)*/ public boolean lambda(org.renvitia.language.NotProvided arg0, org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode arg1) { throw new UnsupportedOperationException("lambda"); }
    /*SKEL:isLiteralBlock(RubyProc)*/ public boolean isLiteralBlock(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("isLiteralBlock"); }
    /*SKEL:lambdaFromBlock(RubyProc)*/ public org.renvitia.core.proc.RubyProc lambdaFromBlock(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("lambdaFromBlock"); }
    /*SKEL:lambdaFromExistingProc(RubyProc)*/ public org.renvitia.core.proc.RubyProc lambdaFromExistingProc(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("lambdaFromExistingProc"); }
}

    public abstract static class MethodNameNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:methodName()*/ public Object methodName() { throw new UnsupportedOperationException("methodName"); }
}

    public abstract static class MethodNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:method(VirtualFrame,Object,Object)*/ public Object method(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("method"); }
}

    public abstract static class GetMethodObjectNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeGetMethodObject(VirtualFrame,Object,Object)*/ public abstract org.renvitia.core.method.RubyMethod executeGetMethodObject(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arg0Value, Object arg1Value);
    /*SKEL:method(VirtualFrame,Object,Object,ConditionProfile,ConditionProfile,RubyLanguage)*/ public org.renvitia.core.method.RubyMethod method(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("method"); }
    /*SKEL:ctor(boolean)*/ public GetMethodObjectNode(boolean arg0) { }
}

    public abstract static class MethodsNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:methodsRegular(Object,boolean,MetaClassNode)*/ public org.renvitia.core.array.RubyArray methodsRegular(Object arg0, boolean arg1, org.renvitia.language.objects.MetaClassNode arg2) { throw new UnsupportedOperationException("methodsRegular"); }
    /*SKEL:methodsSingleton(VirtualFrame,Object,boolean,SingletonMethodsNode)*/ public org.renvitia.core.array.RubyArray methodsSingleton(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, boolean arg2, org.renvitia.core.kernel.KernelNodes.SingletonMethodsNode arg3) { throw new UnsupportedOperationException("methodsSingleton"); }
}

    public abstract static class IsNilNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isNil()*/ public Object isNil() { throw new UnsupportedOperationException("isNil"); }
}

    public abstract static class DebugPrintNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:p(VirtualFrame,Object)*/ public Object p(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("p"); }
}

    public abstract static class PrivateMethodsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:privateMethods(Object,boolean)*/ public org.renvitia.core.array.RubyArray privateMethods(Object arg0, boolean arg1) { throw new UnsupportedOperationException("privateMethods"); }
}

    public abstract static class ProcNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:proc(VirtualFrame,Object,ProcNewNode)*/ public org.renvitia.core.proc.RubyProc proc(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.proc.ProcNodes.ProcNewNode arg2) { throw new UnsupportedOperationException("proc"); }
}

    public abstract static class RespondToMissingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:doesRespondToMissingString(Object,RubyString,Object)*/ public boolean doesRespondToMissingString(Object arg0, org.renvitia.core.string.RubyString arg1, Object arg2) { throw new UnsupportedOperationException("doesRespondToMissingString"); }
    /*SKEL:doesRespondToMissingSymbol(Object,RubySymbol,Object)*/ public boolean doesRespondToMissingSymbol(Object arg0, org.renvitia.core.symbol.RubySymbol arg1, Object arg2) { throw new UnsupportedOperationException("doesRespondToMissingSymbol"); }
}

    public abstract static class SetTraceFuncNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:setTraceFunc(Nil)*/ public Object setTraceFunc(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("setTraceFunc"); }
    /*SKEL:setTraceFunc(RubyProc)*/ public Object setTraceFunc(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("setTraceFunc"); }
}

    public abstract static class SingletonClassMethodNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeSingletonClass(Object)*/ public abstract org.renvitia.core.klass.RubyClass executeSingletonClass(Object arguments0Value);
    /*SKEL:singletonClass(Object)*/ public org.renvitia.core.klass.RubyClass singletonClass(Object arg0) { throw new UnsupportedOperationException("singletonClass"); }
}

    public abstract static class SingletonMethodNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:singletonMethod(Object,String,BranchProfile,ConditionProfile,ConditionProfile,RubyLanguage)*/ public org.renvitia.core.method.RubyMethod singletonMethod(Object arg0, String arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("singletonMethod"); }
}

    public abstract static class SingletonMethodsNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:executeSingletonMethods(VirtualFrame,Object,boolean)*/ public abstract org.renvitia.core.array.RubyArray executeSingletonMethods(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object objectValue, boolean includeAncestorsValue);
    /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:singletonMethods(Object,boolean,MetaClassNode)*/ public org.renvitia.core.array.RubyArray singletonMethods(Object arg0, boolean arg1, org.renvitia.language.objects.MetaClassNode arg2) { throw new UnsupportedOperationException("singletonMethods"); }
    /*SKEL:create()*/ public static SingletonMethodsNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class SleepNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:coerceDuration(RubyNode)*/ public org.renvitia.language.RubyNode coerceDuration(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceDuration"); }
    /*SKEL:sleep(long,GetCurrentRubyThreadNode,BranchProfile)*/ public long sleep(long arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("sleep"); }
}

    public abstract static class SprintfNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isDebug(VirtualFrame)*/ public boolean isDebug(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("isDebug"); }
    /*SKEL:formatCached(VirtualFrame,RubyString,Object[],boolean,Rope,int,DirectCallNode,EqualNode,RubyLibrary)*/ public org.renvitia.core.string.RubyString formatCached(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2, boolean arg3, org.renvitia.core.rope.Rope arg4, int arg5, com.oracle.truffle.api.nodes.DirectCallNode arg6, org.renvitia.core.rope.RopeNodes.EqualNode arg7, org.renvitia.language.library.RubyLibrary arg8) { throw new UnsupportedOperationException("formatCached"); }
    /*SKEL:formatUncached(VirtualFrame,RubyString,Object[],IndirectCallNode,RubyLibrary)*/ public org.renvitia.core.string.RubyString formatUncached(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2, com.oracle.truffle.api.nodes.IndirectCallNode arg3, org.renvitia.language.library.RubyLibrary arg4) { throw new UnsupportedOperationException("formatUncached"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
    /*SKEL:compileFormat(RubyString,Object[],Object)*/ public com.oracle.truffle.api.CallTarget compileFormat(org.renvitia.core.string.RubyString arg0, Object[] arg1, Object arg2) { throw new UnsupportedOperationException("compileFormat"); }
}

    public abstract static class KernelGlobalVariablesNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class KernelTaintNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:taint(Object,RubyLibrary)*/ public Object taint(Object arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("taint"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class KernelIsTaintedNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isTainted(Object,RubyLibrary)*/ public boolean isTainted(Object arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("isTainted"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class ToHexStringNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    /*SKEL:executeToHexString(Object)*/ public abstract String executeToHexString(Object value);
    /*SKEL:executeToS(Object)*/ public abstract org.renvitia.core.string.RubyString executeToS(Object arg0Value);
    /*SKEL:toHexString(int)*/ public String toHexString(int arg0) { throw new UnsupportedOperationException("toHexString"); }
    /*SKEL:toHexString(long)*/ public String toHexString(long arg0) { throw new UnsupportedOperationException("toHexString"); }
    /*SKEL:toHexString(RubyBignum)*/ public String toHexString(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("toHexString"); }
    /*SKEL:toS(Object,LogicalClassNode,MakeStringNode,boolean,ToHexStringNode,PropagateTaintNode)*/ public org.renvitia.core.string.RubyString toS(Object arg0, org.renvitia.language.objects.LogicalClassNode arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2, boolean arg3, org.renvitia.core.kernel.KernelNodes.ToHexStringNode arg4, org.renvitia.language.objects.PropagateTaintNode arg5) { throw new UnsupportedOperationException("toS"); }
    /*SKEL:create()*/ public static ToHexStringNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ToSNode extends org.renvitia.builtins.CoreMethodNode {
    /*SKEL:executeToS(Object)*/ public abstract org.renvitia.core.string.RubyString executeToS(Object arg0Value);
    /*SKEL:create()*/ public static ToSNode create() { throw new UnsupportedOperationException("create"); }
    /*SKEL:toS(Object,LogicalClassNode,MakeStringNode,ObjectIDNode,ToHexStringNode,PropagateTaintNode)*/ public org.renvitia.core.string.RubyString toS(Object arg0, org.renvitia.language.objects.LogicalClassNode arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2, org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode arg3, org.renvitia.core.kernel.KernelNodes.ToHexStringNode arg4, org.renvitia.language.objects.PropagateTaintNode arg5) { throw new UnsupportedOperationException("toS"); }
}

    public abstract static class UntaintNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:untaint(Object,RubyLibrary)*/ public Object untaint(Object arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("untaint"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}
}
