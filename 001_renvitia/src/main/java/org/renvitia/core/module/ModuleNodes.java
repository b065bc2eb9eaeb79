package org.renvitia.core.module;

public abstract class ModuleNodes {

    public abstract static class IsSuperclassOfOrEqualToNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeIsSuperclassOfOrEqualTo(VirtualFrame,RubyModule,Object)*/ public abstract Object executeIsSuperclassOfOrEqualTo(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.module.RubyModule receiver, Object other);
    /*SKEL:isSuperclassOfOrEqualTo(RubyModule,RubyModule)*/ public Object isSuperclassOfOrEqualTo(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("isSuperclassOfOrEqualTo"); }
    /*SKEL:isSuperclassOfOrEqualToOther(RubyModule,Object)*/ public Object isSuperclassOfOrEqualToOther(org.renvitia.core.module.RubyModule arg0, Object arg1) { throw new UnsupportedOperationException("isSuperclassOfOrEqualToOther"); }
}

    public abstract static class CompareNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:compare(RubyModule,RubyModule)*/ public int compare(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("compare"); }
    /*SKEL:compareOther(RubyModule,Object)*/ public Object compareOther(org.renvitia.core.module.RubyModule arg0, Object arg1) { throw new UnsupportedOperationException("compareOther"); }
}

    public abstract static class AliasMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceNewNameToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceNewNameToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceNewNameToString"); }
    /*SKEL:coerceOldNameToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceOldNameToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceOldNameToString"); }
    /*SKEL:aliasMethod(RubyModule,String,String,BranchProfile)*/ public org.renvitia.core.module.RubyModule aliasMethod(org.renvitia.core.module.RubyModule arg0, String arg1, String arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("aliasMethod"); }
}

    public abstract static class AncestorsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:ancestors(RubyModule)*/ public org.renvitia.core.array.RubyArray ancestors(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("ancestors"); }
}

    public abstract static class AppendFeaturesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:appendFeatures(RubyModule,RubyModule,BranchProfile)*/ public Object appendFeatures(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.module.RubyModule arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("appendFeatures"); }
}

    public abstract static class GenerateAccessorNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeGenerateAccessor(VirtualFrame,RubyModule,Object)*/ public abstract Object executeGenerateAccessor(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.module.RubyModule arg0Value, Object arg1Value);
    /*SKEL:generateAccessor(VirtualFrame,RubyModule,Object,NameToJavaStringNode,ReadCallerFrameNode,RubyLanguage)*/ public Object generateAccessor(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object arg2, org.renvitia.core.cast.NameToJavaStringNode arg3, org.renvitia.language.arguments.ReadCallerFrameNode arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("generateAccessor"); }
    /*SKEL:ctor(boolean)*/ public GenerateAccessorNode(boolean arg0) { }
}

    public abstract static class AttrNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:attr(VirtualFrame,RubyModule,Object[])*/ public Object attr(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("attr"); }
}

    public abstract static class AttrAccessorNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:attrAccessor(VirtualFrame,RubyModule,Object[])*/ public Object attrAccessor(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("attrAccessor"); }
}

    public abstract static class AttrReaderNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:attrReader(VirtualFrame,RubyModule,Object[])*/ public Object attrReader(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("attrReader"); }
}

    public abstract static class AttrWriterNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:attrWriter(VirtualFrame,RubyModule,Object[])*/ public Object attrWriter(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("attrWriter"); }
}

    public abstract static class AutoloadNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceNameToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceNameToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceNameToString"); }
    /*SKEL:coerceFilenameToPath(RubyNode)*/ public org.renvitia.language.RubyNode coerceFilenameToPath(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceFilenameToPath"); }
    /*SKEL:autoload(RubyModule,String,RubyString)*/ public Object autoload(org.renvitia.core.module.RubyModule arg0, String arg1, org.renvitia.core.string.RubyString arg2) { throw new UnsupportedOperationException("autoload"); }
}

    public abstract static class IsAutoloadNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isAutoloadSymbol(RubyModule,RubySymbol)*/ public Object isAutoloadSymbol(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.symbol.RubySymbol arg1) { throw new UnsupportedOperationException("isAutoloadSymbol"); }
    /*SKEL:isAutoloadString(RubyModule,RubyString)*/ public Object isAutoloadString(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("isAutoloadString"); }
}

    public abstract static class ClassEvalNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:classEval(VirtualFrame,RubyModule,RubyString,NotProvided,NotProvided,NotProvided,IndirectCallNode)*/ public Object classEval(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.language.NotProvided arg3, org.renvitia.language.NotProvided arg4, org.renvitia.language.NotProvided arg5, com.oracle.truffle.api.nodes.IndirectCallNode arg6) { throw new UnsupportedOperationException("classEval"); }
    /*SKEL:classEval(VirtualFrame,RubyModule,RubyString,RubyString,NotProvided,NotProvided,IndirectCallNode)*/ public Object classEval(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.core.string.RubyString arg3, org.renvitia.language.NotProvided arg4, org.renvitia.language.NotProvided arg5, com.oracle.truffle.api.nodes.IndirectCallNode arg6) { throw new UnsupportedOperationException("classEval"); }
    /*SKEL:classEval(VirtualFrame,RubyModule,RubyString,RubyString,int,NotProvided,IndirectCallNode)*/ public Object classEval(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.core.string.RubyString arg3, int arg4, org.renvitia.language.NotProvided arg5, com.oracle.truffle.api.nodes.IndirectCallNode arg6) { throw new UnsupportedOperationException("classEval"); }
    /*SKEL:classEval(VirtualFrame,RubyModule,Object,NotProvided,NotProvided,NotProvided,IndirectCallNode)*/ public Object classEval(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object arg2, org.renvitia.language.NotProvided arg3, org.renvitia.language.NotProvided arg4, org.renvitia.language.NotProvided arg5, com.oracle.truffle.api.nodes.IndirectCallNode arg6) { throw new UnsupportedOperationException("classEval"); }
    /*SKEL:classEval(VirtualFrame,RubyModule,RubyString,Object,NotProvided,NotProvided,IndirectCallNode)*/ public Object classEval(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.core.string.RubyString arg2, Object arg3, org.renvitia.language.NotProvided arg4, org.renvitia.language.NotProvided arg5, com.oracle.truffle.api.nodes.IndirectCallNode arg6) { throw new UnsupportedOperationException("classEval"); }
    /*SKEL:classEval(RubyModule,NotProvided,NotProvided,NotProvided,RubyProc,ClassExecNode)*/ public Object classEval(org.renvitia.core.module.RubyModule arg0, org.renvitia.language.NotProvided arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.NotProvided arg3, org.renvitia.core.proc.RubyProc arg4, org.renvitia.core.module.ModuleNodes.ClassExecNode arg5) { throw new UnsupportedOperationException("classEval"); }
    /*SKEL:classEval(RubyModule,NotProvided,NotProvided,NotProvided,NotProvided)*/ public Object classEval(org.renvitia.core.module.RubyModule arg0, org.renvitia.language.NotProvided arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.NotProvided arg3, org.renvitia.language.NotProvided arg4) { throw new UnsupportedOperationException("classEval"); }
    /*SKEL:classEval(RubyModule,Object,NotProvided,NotProvided,RubyProc)*/ public Object classEval(org.renvitia.core.module.RubyModule arg0, Object arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.NotProvided arg3, org.renvitia.core.proc.RubyProc arg4) { throw new UnsupportedOperationException("classEval"); }
}

    public abstract static class ClassVariableSetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:setClassVariable(RubyModule,String,Object)*/ public Object setClassVariable(org.renvitia.core.module.RubyModule arg0, String arg1, Object arg2) { throw new UnsupportedOperationException("setClassVariable"); }
}

    public abstract static class ClassVariableGetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:getClassVariable(RubyModule,String)*/ public Object getClassVariable(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("getClassVariable"); }
}

    public abstract static class ClassVariablesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getClassVariables(RubyModule)*/ public org.renvitia.core.array.RubyArray getClassVariables(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("getClassVariables"); }
}

    public abstract static class ClassVariableDefinedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:isClassVariableDefinedString(RubyModule,String)*/ public boolean isClassVariableDefinedString(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("isClassVariableDefinedString"); }
}

    public abstract static class ClassExecNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeClassExec(RubyModule,Object[],RubyProc)*/ public abstract Object executeClassExec(org.renvitia.core.module.RubyModule arguments0Value, Object[] arguments1Value, org.renvitia.core.proc.RubyProc arguments2Value);
    /*SKEL:classExec(RubyModule,Object[],RubyProc)*/ public Object classExec(org.renvitia.core.module.RubyModule arg0, Object[] arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("classExec"); }
    /*SKEL:classExec(RubyModule,Object[],NotProvided)*/ public Object classExec(org.renvitia.core.module.RubyModule arg0, Object[] arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("classExec"); }
    /*SKEL:create()*/ public static ClassExecNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ConstantsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:constants(RubyModule,boolean)*/ public org.renvitia.core.array.RubyArray constants(org.renvitia.core.module.RubyModule arg0, boolean arg1) { throw new UnsupportedOperationException("constants"); }
}

    public abstract static class ConstDefinedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:isConstDefined(RubyModule,String,boolean)*/ public boolean isConstDefined(org.renvitia.core.module.RubyModule arg0, String arg1, boolean arg2) { throw new UnsupportedOperationException("isConstDefined"); }
}

    public abstract static class ConstGetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToSymbolOrString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToSymbolOrString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToSymbolOrString"); }
    /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:getConstant(RubyModule,RubySymbol,boolean)*/ public Object getConstant(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.symbol.RubySymbol arg1, boolean arg2) { throw new UnsupportedOperationException("getConstant"); }
    /*SKEL:getConstantNoInherit(RubyModule,RubySymbol,boolean)*/ public Object getConstantNoInherit(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.symbol.RubySymbol arg1, boolean arg2) { throw new UnsupportedOperationException("getConstantNoInherit"); }
    /*SKEL:getConstantStringCached(RubyModule,RubyString,boolean,Rope,String,EqualNode,boolean)*/ public Object getConstantStringCached(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.string.RubyString arg1, boolean arg2, org.renvitia.core.rope.Rope arg3, String arg4, org.renvitia.core.rope.RopeNodes.EqualNode arg5, boolean arg6) { throw new UnsupportedOperationException("getConstantStringCached"); }
    /*SKEL:isScoped(RubyString)*/ public boolean isScoped(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isScoped"); }
    /*SKEL:getConstantString(RubyModule,RubyString,boolean)*/ public Object getConstantString(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.string.RubyString arg1, boolean arg2) { throw new UnsupportedOperationException("getConstantString"); }
    /*SKEL:getConstantNoInheritString(RubyModule,RubyString,boolean)*/ public Object getConstantNoInheritString(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.string.RubyString arg1, boolean arg2) { throw new UnsupportedOperationException("getConstantNoInheritString"); }
    /*SKEL:getConstantScoped(RubyModule,RubyString,boolean)*/ public Object getConstantScoped(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.string.RubyString arg1, boolean arg2) { throw new UnsupportedOperationException("getConstantScoped"); }
    /*SKEL:isScoped(String)*/ public boolean isScoped(String arg0) { throw new UnsupportedOperationException("isScoped"); }
    /*SKEL:getLimit()*/ public int getLimit() { throw new UnsupportedOperationException("getLimit"); }
}

    public abstract static class ConstMissingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:constMissing(RubyModule,String)*/ public Object constMissing(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("constMissing"); }
}

    public abstract static class ConstSetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:setConstant(RubyModule,String,Object)*/ public Object setConstant(org.renvitia.core.module.RubyModule arg0, String arg1, Object arg2) { throw new UnsupportedOperationException("setConstant"); }
    /*SKEL:create()*/ public static ConstSetNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class DefineMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:defineMethod(RubyModule,String,NotProvided,NotProvided)*/ public org.renvitia.core.symbol.RubySymbol defineMethod(org.renvitia.core.module.RubyModule arg0, String arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.NotProvided arg3) { throw new UnsupportedOperationException("defineMethod"); }
    /*SKEL:defineMethodBlock(VirtualFrame,RubyModule,String,NotProvided,RubyProc)*/ public org.renvitia.core.symbol.RubySymbol defineMethodBlock(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, String arg2, org.renvitia.language.NotProvided arg3, org.renvitia.core.proc.RubyProc arg4) { throw new UnsupportedOperationException("defineMethodBlock"); }
    /*SKEL:defineMethodProc(VirtualFrame,RubyModule,String,RubyProc,NotProvided)*/ public org.renvitia.core.symbol.RubySymbol defineMethodProc(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, String arg2, org.renvitia.core.proc.RubyProc arg3, org.renvitia.language.NotProvided arg4) { throw new UnsupportedOperationException("defineMethodProc"); }
    /*SKEL:defineMethodMethod(RubyModule,String,RubyMethod,NotProvided,CanBindMethodToModuleNode)*/ public org.renvitia.core.symbol.RubySymbol defineMethodMethod(org.renvitia.core.module.RubyModule arg0, String arg1, org.renvitia.core.method.RubyMethod arg2, org.renvitia.language.NotProvided arg3, org.renvitia.language.methods.CanBindMethodToModuleNode arg4) { throw new UnsupportedOperationException("defineMethodMethod"); }
    /*SKEL:defineMethod(VirtualFrame,RubyModule,String,RubyUnboundMethod,NotProvided)*/ public org.renvitia.core.symbol.RubySymbol defineMethod(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, String arg2, org.renvitia.core.method.RubyUnboundMethod arg3, org.renvitia.language.NotProvided arg4) { throw new UnsupportedOperationException("defineMethod"); }
}

    public abstract static class ExtendObjectNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:extendObject(RubyModule,Object,BranchProfile)*/ public org.renvitia.core.module.RubyModule extendObject(org.renvitia.core.module.RubyModule arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("extendObject"); }
}

    public abstract static class InitializeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeInitialize(RubyModule,Object)*/ public abstract org.renvitia.core.module.RubyModule executeInitialize(org.renvitia.core.module.RubyModule arguments0Value, Object arguments1Value);
    /*SKEL:initialize(RubyModule,NotProvided)*/ public org.renvitia.core.module.RubyModule initialize(org.renvitia.core.module.RubyModule arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(RubyModule,RubyProc)*/ public org.renvitia.core.module.RubyModule initialize(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class InitializeCopyNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:initializeCopyModule(RubyModule,RubyModule)*/ public Object initializeCopyModule(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("initializeCopyModule"); }
    /*SKEL:initializeCopyClass(RubyClass,RubyClass,BranchProfile)*/ public Object initializeCopyClass(org.renvitia.core.klass.RubyClass arg0, org.renvitia.core.klass.RubyClass arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("initializeCopyClass"); }
}

    public abstract static class IncludedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:included(Object)*/ public Object included(Object arg0) { throw new UnsupportedOperationException("included"); }
}

    public abstract static class IncludedModulesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:includedModules(RubyModule)*/ public org.renvitia.core.array.RubyArray includedModules(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("includedModules"); }
}

    public abstract static class MethodDefinedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:isMethodDefined(RubyModule,String,boolean)*/ public boolean isMethodDefined(org.renvitia.core.module.RubyModule arg0, String arg1, boolean arg2) { throw new UnsupportedOperationException("isMethodDefined"); }
}

    public abstract static class ModuleFunctionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:moduleFunction(VirtualFrame,RubyModule,Object[],BranchProfile)*/ public org.renvitia.core.module.RubyModule moduleFunction(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("moduleFunction"); }
}

    public abstract static class NameNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:name(RubyModule,ValueProfile)*/ public org.renvitia.core.symbol.RubySymbol name(org.renvitia.core.module.RubyModule arg0, com.oracle.truffle.api.profiles.ValueProfile arg1) { throw new UnsupportedOperationException("name"); }
}

    public abstract static class PrependFeaturesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:prependFeatures(RubyModule,RubyModule,BranchProfile)*/ public Object prependFeatures(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.module.RubyModule arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("prependFeatures"); }
}

    public abstract static class PublicNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executePublic(VirtualFrame,RubyModule,Object[])*/ public abstract org.renvitia.core.module.RubyModule executePublic(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.module.RubyModule argumentsValue_, Object[] argumentsValue__);
    /*SKEL:doPublic(VirtualFrame,RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule doPublic(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("doPublic"); }
}

    public abstract static class PrivateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executePrivate(VirtualFrame,RubyModule,Object[])*/ public abstract org.renvitia.core.module.RubyModule executePrivate(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.module.RubyModule argumentsValue_, Object[] argumentsValue__);
    /*SKEL:doPrivate(VirtualFrame,RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule doPrivate(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("doPrivate"); }
}

    public abstract static class PublicClassMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:publicClassMethod(VirtualFrame,RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule publicClassMethod(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("publicClassMethod"); }
}

    public abstract static class PrivateClassMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:privateClassMethod(VirtualFrame,RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule privateClassMethod(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("privateClassMethod"); }
}

    public abstract static class NestingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:nesting()*/ public Object nesting() { throw new UnsupportedOperationException("nesting"); }
}

    public abstract static class PublicInstanceMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:publicInstanceMethod(RubyModule,String,AllocateHelperNode,BranchProfile,RubyLanguage)*/ public org.renvitia.core.method.RubyUnboundMethod publicInstanceMethod(org.renvitia.core.module.RubyModule arg0, String arg1, org.renvitia.language.objects.AllocateHelperNode arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("publicInstanceMethod"); }
}

    public abstract static class AbstractInstanceMethodsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:getInstanceMethods(RubyModule,boolean)*/ public org.renvitia.core.array.RubyArray getInstanceMethods(org.renvitia.core.module.RubyModule arg0, boolean arg1) { throw new UnsupportedOperationException("getInstanceMethods"); }
    /*SKEL:ctor(Visibility)*/ public AbstractInstanceMethodsNode(org.renvitia.language.Visibility arg0) { }
}

    public abstract static class PublicInstanceMethodsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:getInstanceMethods(RubyModule,boolean)*/ public org.renvitia.core.array.RubyArray getInstanceMethods(org.renvitia.core.module.RubyModule arg0, boolean arg1) { throw new UnsupportedOperationException("getInstanceMethods"); }
}

    public abstract static class ProtectedInstanceMethodsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:getInstanceMethods(RubyModule,boolean)*/ public org.renvitia.core.array.RubyArray getInstanceMethods(org.renvitia.core.module.RubyModule arg0, boolean arg1) { throw new UnsupportedOperationException("getInstanceMethods"); }
}

    public abstract static class PrivateInstanceMethodsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:getInstanceMethods(RubyModule,boolean)*/ public org.renvitia.core.array.RubyArray getInstanceMethods(org.renvitia.core.module.RubyModule arg0, boolean arg1) { throw new UnsupportedOperationException("getInstanceMethods"); }
}

    public abstract static class AbstractMethodDefinedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:isMethodDefined(RubyModule,String)*/ public boolean isMethodDefined(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("isMethodDefined"); }
    /*SKEL:ctor(Visibility)*/ public AbstractMethodDefinedNode(org.renvitia.language.Visibility arg0) { }
}

    public abstract static class PublicMethodDefinedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:isMethodDefined(RubyModule,String)*/ public boolean isMethodDefined(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("isMethodDefined"); }
}

    public abstract static class ProtectedMethodDefinedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:isMethodDefined(RubyModule,String)*/ public boolean isMethodDefined(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("isMethodDefined"); }
}

    public abstract static class PrivateMethodDefinedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:isMethodDefined(RubyModule,String)*/ public boolean isMethodDefined(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("isMethodDefined"); }
}

    public abstract static class InstanceMethodsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:instanceMethods(RubyModule,boolean)*/ public org.renvitia.core.array.RubyArray instanceMethods(org.renvitia.core.module.RubyModule arg0, boolean arg1) { throw new UnsupportedOperationException("instanceMethods"); }
}

    public abstract static class InstanceMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:instanceMethod(RubyModule,String,AllocateHelperNode,BranchProfile,RubyLanguage)*/ public org.renvitia.core.method.RubyUnboundMethod instanceMethod(org.renvitia.core.module.RubyModule arg0, String arg1, org.renvitia.language.objects.AllocateHelperNode arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("instanceMethod"); }
}

    public abstract static class PrivateConstantNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:privateConstant(RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule privateConstant(org.renvitia.core.module.RubyModule arg0, Object[] arg1) { throw new UnsupportedOperationException("privateConstant"); }
}

    public abstract static class DeprecateConstantNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:deprecateConstant(RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule deprecateConstant(org.renvitia.core.module.RubyModule arg0, Object[] arg1) { throw new UnsupportedOperationException("deprecateConstant"); }
}

    public abstract static class PublicConstantNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:publicConstant(RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule publicConstant(org.renvitia.core.module.RubyModule arg0, Object[] arg1) { throw new UnsupportedOperationException("publicConstant"); }
}

    public abstract static class ProtectedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:doProtected(VirtualFrame,RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule doProtected(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("doProtected"); }
}

    public abstract static class RemoveClassVariableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:removeClassVariableString(RubyModule,String)*/ public Object removeClassVariableString(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("removeClassVariableString"); }
}

    public abstract static class RemoveConstNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:removeConstant(RubyModule,String)*/ public Object removeConstant(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("removeConstant"); }
}

    public abstract static class RemoveMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:removeMethods(RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule removeMethods(org.renvitia.core.module.RubyModule arg0, Object[] arg1) { throw new UnsupportedOperationException("removeMethods"); }
}

    public abstract static class ToSNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toS(RubyModule)*/ public org.renvitia.core.string.RubyString toS(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("toS"); }
}

    public abstract static class UndefMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:undefMethods(RubyModule,Object[],NameToJavaStringNode)*/ public org.renvitia.core.module.RubyModule undefMethods(org.renvitia.core.module.RubyModule arg0, Object[] arg1, org.renvitia.core.cast.NameToJavaStringNode arg2) { throw new UnsupportedOperationException("undefMethods"); }
    /*SKEL:undefKeyword(RubyModule,RubySymbol)*/ public org.renvitia.core.module.RubyModule undefKeyword(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.symbol.RubySymbol arg1) { throw new UnsupportedOperationException("undefKeyword"); }
}

    public abstract static class UsedModulesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:usedModules()*/ public Object usedModules() { throw new UnsupportedOperationException("usedModules"); }
}

    public abstract static class UsedRefinementsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:usedRefinements()*/ public Object usedRefinements() { throw new UnsupportedOperationException("usedRefinements"); }
}

    public abstract static class SetVisibilityNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeSetVisibility(VirtualFrame,RubyModule,Object[])*/ public abstract org.renvitia.core.module.RubyModule executeSetVisibility(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.module.RubyModule arg0Value, Object[] arg1Value);
    /*SKEL:setVisibility(VirtualFrame,RubyModule,Object[])*/ public org.renvitia.core.module.RubyModule setVisibility(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, Object[] arg2) { throw new UnsupportedOperationException("setVisibility"); }
    /*SKEL:ctor(Visibility)*/ public SetVisibilityNode(org.renvitia.language.Visibility arg0) { }
}

    public abstract static class SetMethodVisibilityNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeSetMethodVisibility(VirtualFrame,RubyModule,Object)*/ public abstract void executeSetMethodVisibility(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.module.RubyModule arg0Value, Object arg1Value);
    /*SKEL:setMethodVisibility(RubyModule,Object,BranchProfile)*/ public Object setMethodVisibility(org.renvitia.core.module.RubyModule arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("setMethodVisibility"); }
    /*SKEL:ctor(Visibility)*/ public SetMethodVisibilityNode(org.renvitia.language.Visibility arg0) { }
}

    public abstract static class RefineNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:refine(RubyModule,Object,NotProvided)*/ public org.renvitia.core.module.RubyModule refine(org.renvitia.core.module.RubyModule arg0, Object arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("refine"); }
    /*SKEL:refineNotModule(RubyModule,Object,RubyProc)*/ public org.renvitia.core.module.RubyModule refineNotModule(org.renvitia.core.module.RubyModule arg0, Object arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("refineNotModule"); }
    /*SKEL:refine(RubyModule,RubyModule,RubyProc)*/ public org.renvitia.core.module.RubyModule refine(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("refine"); }
}

    public abstract static class ModuleUsingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:moduleUsing(RubyModule,RubyModule)*/ public org.renvitia.core.module.RubyModule moduleUsing(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("moduleUsing"); }
}

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:allocate(RubyClass)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class IsSingletonClassNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:doModule(RubyModule)*/ public Object doModule(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("doModule"); }
    /*SKEL:doClass(RubyClass)*/ public Object doClass(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("doClass"); }
}
}
