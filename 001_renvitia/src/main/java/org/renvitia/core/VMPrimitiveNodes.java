package org.renvitia.core;

public abstract class VMPrimitiveNodes {

    public abstract static class CatchNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:doCatch(Object,RubyProc,BranchProfile,ConditionProfile,ReferenceEqualNode,YieldNode)*/ public Object doCatch(Object arg0, org.renvitia.core.proc.RubyProc arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode arg4, org.renvitia.language.yield.YieldNode arg5) { throw new UnsupportedOperationException("doCatch"); }
    /*SKEL:argument0Value_*/ public double argument0Value_;
}

    public abstract static class VMExitNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:vmExit(int)*/ public Object vmExit(int arg0) { throw new UnsupportedOperationException("vmExit"); }
}

    public abstract static class VMExtendedModulesNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:vmExtendedModules(Object,RubyProc,MetaClassNode,YieldNode,ConditionProfile)*/ public Object vmExtendedModules(Object arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.language.objects.MetaClassNode arg2, org.renvitia.language.yield.YieldNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("vmExtendedModules"); }
    /*SKEL:argument0Value_*/ public double argument0Value_;
}

    public abstract static class VMMethodIsBasicNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:vmMethodIsBasic(RubyMethod)*/ public boolean vmMethodIsBasic(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("vmMethodIsBasic"); }
}

    public abstract static class VMMethodLookupNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:vmMethodLookup(VirtualFrame,Object,Object,NameToJavaStringNode,LookupMethodOnSelfNode,RubyLanguage)*/ public Object vmMethodLookup(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2, org.renvitia.core.cast.NameToJavaStringNode arg3, org.renvitia.language.methods.LookupMethodOnSelfNode arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("vmMethodLookup"); }
}

    public abstract static class VMRaiseExceptionNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:vmRaiseException(RubyException,ConditionProfile)*/ public Object vmRaiseException(org.renvitia.core.exception.RubyException arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1) { throw new UnsupportedOperationException("vmRaiseException"); }
}

    public abstract static class ThrowNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:doThrow(Object,Object)*/ public Object doThrow(Object arg0, Object arg1) { throw new UnsupportedOperationException("doThrow"); }
}

    public abstract static class VMWatchSignalNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:restoreDefault(RubyString,RubyString)*/ public boolean restoreDefault(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("restoreDefault"); }
    /*SKEL:watchSignalProc(RubyString,RubyProc)*/ public boolean watchSignalProc(org.renvitia.core.string.RubyString arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("watchSignalProc"); }
}

    public abstract static class VMGetConfigItemNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:get(RubyString)*/ public Object get(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("get"); }
}

    public abstract static class VMGetConfigSectionNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getSection(RubyString,RubyProc,MakeStringNode,YieldNode)*/ public Object getSection(org.renvitia.core.string.RubyString arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2, org.renvitia.language.yield.YieldNode arg3) { throw new UnsupportedOperationException("getSection"); }
}

    public abstract static class VMSetClassNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setClass(RubyDynamicObject,RubyClass)*/ public org.renvitia.language.RubyDynamicObject setClass(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.core.klass.RubyClass arg1) { throw new UnsupportedOperationException("setClass"); }
}

    public abstract static class VMDevUrandomBytes extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readRandomBytes(int,MakeStringNode)*/ public org.renvitia.core.string.RubyString readRandomBytes(int arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("readRandomBytes"); }
    /*SKEL:negativeCount(int)*/ public org.renvitia.core.string.RubyString negativeCount(int arg0) { throw new UnsupportedOperationException("negativeCount"); }
}

    public abstract static class VMHashStartNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:startHash(long)*/ public Object startHash(long arg0) { throw new UnsupportedOperationException("startHash"); }
    /*SKEL:startHashBigNum(RubyBignum)*/ public Object startHashBigNum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("startHashBigNum"); }
    /*SKEL:startHashNotNumber(Object,ToRubyIntegerNode,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object startHashNotNumber(Object arg0, org.renvitia.core.cast.ToRubyIntegerNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("startHashNotNumber"); }
}

    public abstract static class VMHashUpdateNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:updateHash(long,long)*/ public Object updateHash(long arg0, long arg1) { throw new UnsupportedOperationException("updateHash"); }
    /*SKEL:updateHash(long,RubyBignum)*/ public Object updateHash(long arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("updateHash"); }
    /*SKEL:updateHash(long,Object,ToRubyIntegerNode,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object updateHash(long arg0, Object arg1, org.renvitia.core.cast.ToRubyIntegerNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("updateHash"); }
}

    public abstract static class VMHashEndNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:endHash(long)*/ public long endHash(long arg0) { throw new UnsupportedOperationException("endHash"); }
}
}
