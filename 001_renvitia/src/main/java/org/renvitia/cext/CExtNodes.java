package org.renvitia.cext;

public abstract class CExtNodes {

    public abstract static class CallCWithMuteAndFramexNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:callCWithMutex(Object,RubyArray,Object,GetMarkerThreadLocalDataNode)*/ public Object callCWithMutex(Object arg0, org.renvitia.core.array.RubyArray arg1, Object arg2, org.renvitia.core.MarkingServiceNodes.GetMarkerThreadLocalDataNode arg3) { throw new UnsupportedOperationException("callCWithMutex"); }
}

    public abstract static class CallCWithMutexNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(Object,RubyArray)*/ public abstract Object execute(Object arguments0Value, org.renvitia.core.array.RubyArray arguments1Value);
    /*SKEL:callCWithMutex(Object,RubyArray,InteropLibrary,ArrayToObjectArrayNode,TranslateInteropExceptionNode,ConditionProfile)*/ public Object callCWithMutex(Object arg0, org.renvitia.core.array.RubyArray arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.core.array.ArrayToObjectArrayNode arg3, org.renvitia.interop.TranslateInteropExceptionNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("callCWithMutex"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class CallCWithoutMutexNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:callCWithoutMutex(Object,RubyArray,ArrayToObjectArrayNode,InteropLibrary,TranslateInteropExceptionNode,ConditionProfile)*/ public Object callCWithoutMutex(Object arg0, org.renvitia.core.array.RubyArray arg1, org.renvitia.core.array.ArrayToObjectArrayNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.TranslateInteropExceptionNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("callCWithoutMutex"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ULong2NumNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:ulong2num(long,ConditionProfile)*/ public Object ulong2num(long arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1) { throw new UnsupportedOperationException("ulong2num"); }
}

    public abstract static class IntegerBytesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:bytes(int,int,int,boolean,boolean,boolean)*/ public org.renvitia.core.array.RubyArray bytes(int arg0, int arg1, int arg2, boolean arg3, boolean arg4, boolean arg5) { throw new UnsupportedOperationException("bytes"); }
    /*SKEL:bytes(long,int,int,boolean,boolean,boolean)*/ public org.renvitia.core.array.RubyArray bytes(long arg0, int arg1, int arg2, boolean arg3, boolean arg4, boolean arg5) { throw new UnsupportedOperationException("bytes"); }
    /*SKEL:bytes(RubyBignum,int,int,boolean,boolean,boolean)*/ public org.renvitia.core.array.RubyArray bytes(org.renvitia.core.numeric.RubyBignum arg0, int arg1, int arg2, boolean arg3, boolean arg4, boolean arg5) { throw new UnsupportedOperationException("bytes"); }
}

    public abstract static class BignumAbsBitLengthNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:bitLength(int)*/ public int bitLength(int arg0) { throw new UnsupportedOperationException("bitLength"); }
    /*SKEL:bitLength(long)*/ public int bitLength(long arg0) { throw new UnsupportedOperationException("bitLength"); }
    /*SKEL:bitLength(RubyBignum)*/ public int bitLength(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("bitLength"); }
}

    public abstract static class Bignum2sCompBitLengthNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:bitLength(int)*/ public int bitLength(int arg0) { throw new UnsupportedOperationException("bitLength"); }
    /*SKEL:bitLength(long)*/ public int bitLength(long arg0) { throw new UnsupportedOperationException("bitLength"); }
    /*SKEL:bitLength(RubyBignum)*/ public int bitLength(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("bitLength"); }
}

    public abstract static class IntSinglebitPPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:intSinglebitP(int)*/ public int intSinglebitP(int arg0) { throw new UnsupportedOperationException("intSinglebitP"); }
    /*SKEL:intSinglebitP(long)*/ public int intSinglebitP(long arg0) { throw new UnsupportedOperationException("intSinglebitP"); }
    /*SKEL:intSinglebitP(RubyBignum)*/ public int intSinglebitP(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("intSinglebitP"); }
}

    public abstract static class DBL2BIGNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:dbl2big(double,BranchProfile)*/ public Object dbl2big(double arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("dbl2big"); }
}

    public abstract static class RBClassOfNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rb_class_of(Object,MetaClassNode)*/ public org.renvitia.core.klass.RubyClass rb_class_of(Object arg0, org.renvitia.language.objects.MetaClassNode arg1) { throw new UnsupportedOperationException("rb_class_of"); }
}

    public abstract static class Long2Int extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:long2fix(int)*/ public int long2fix(int arg0) { throw new UnsupportedOperationException("long2fix"); }
    /*SKEL:fitsIntoInteger(long)*/ public boolean fitsIntoInteger(long arg0) { throw new UnsupportedOperationException("fitsIntoInteger"); }
    /*SKEL:long2fixInRange(long)*/ public int long2fixInRange(long arg0) { throw new UnsupportedOperationException("long2fixInRange"); }
    /*SKEL:long2fixOutOfRange(long)*/ public int long2fixOutOfRange(long arg0) { throw new UnsupportedOperationException("long2fixOutOfRange"); }
}

    public abstract static class RbEncCodeRangeClear extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:clearCodeRange(RubyString,StringToNativeNode)*/ public org.renvitia.core.string.RubyString clearCodeRange(org.renvitia.core.string.RubyString arg0, org.renvitia.cext.CExtNodes.StringToNativeNode arg1) { throw new UnsupportedOperationException("clearCodeRange"); }
}

    public abstract static class CodeToMbcLenNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:codeToMbcLen(int,RubyEncoding)*/ public int codeToMbcLen(int arg0, org.renvitia.core.encoding.RubyEncoding arg1) { throw new UnsupportedOperationException("codeToMbcLen"); }
}

    public abstract static class RbEncCodePointLenNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbEncCodePointLen(RubyString,RubyEncoding,BytesNode,CalculateCharacterLengthNode,CodeRangeNode,ConditionProfile,BranchProfile)*/ public org.renvitia.core.array.RubyArray rbEncCodePointLen(org.renvitia.core.string.RubyString arg0, org.renvitia.core.encoding.RubyEncoding arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg3, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6) { throw new UnsupportedOperationException("rbEncCodePointLen"); }
}

    public abstract static class RbEncIsAlNumNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbEncIsAlNum(int,RubyEncoding)*/ public boolean rbEncIsAlNum(int arg0, org.renvitia.core.encoding.RubyEncoding arg1) { throw new UnsupportedOperationException("rbEncIsAlNum"); }
}

    public abstract static class RbEncIsSpaceNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbEncIsSpace(int,RubyEncoding)*/ public boolean rbEncIsSpace(int arg0, org.renvitia.core.encoding.RubyEncoding arg1) { throw new UnsupportedOperationException("rbEncIsSpace"); }
}

    public abstract static class CheckFrozenNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rb_check_frozen(Object,CheckFrozenNode)*/ public boolean rb_check_frozen(Object arg0, org.renvitia.core.support.TypeNodes.CheckFrozenNode arg1) { throw new UnsupportedOperationException("rb_check_frozen"); }
}

    public abstract static class RbConstGetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:rbConstGet(RubyModule,String)*/ public Object rbConstGet(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("rbConstGet"); }
}

    public abstract static class RbConstGetFromNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:rbConstGetFrom(RubyModule,String)*/ public Object rbConstGetFrom(org.renvitia.core.module.RubyModule arg0, String arg1) { throw new UnsupportedOperationException("rbConstGetFrom"); }
}

    public abstract static class RbConstSetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:rbConstSet(RubyModule,String,Object,ConstSetNode)*/ public Object rbConstSet(org.renvitia.core.module.RubyModule arg0, String arg1, Object arg2, org.renvitia.core.module.ModuleNodes.ConstSetNode arg3) { throw new UnsupportedOperationException("rbConstSet"); }
}

    public abstract static class CextModuleFunctionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:cextModuleFunction(VirtualFrame,RubyModule,RubySymbol)*/ public org.renvitia.core.module.RubyModule cextModuleFunction(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.core.symbol.RubySymbol arg2) { throw new UnsupportedOperationException("cextModuleFunction"); }
}

    public abstract static class CallerFrameVisibilityNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:checkCallerVisibility(RubySymbol)*/ public boolean checkCallerVisibility(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("checkCallerVisibility"); }
}

    public abstract static class IterBreakValueNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class SourceFileNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class SourceLineNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class IsInstanceIdNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class IsConstIdNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class IsClassVariableIdNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class CallSuperNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class FrameThisFunctionNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class RbSysErrFail extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbSysErrFail(int,RubyString,ErrnoErrorNode)*/ public Object rbSysErrFail(int arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.exception.ErrnoErrorNode arg2) { throw new UnsupportedOperationException("rbSysErrFail"); }
}

    public abstract static class RbHashNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbHash(Object,ToHashByHashCode)*/ public int rbHash(Object arg0, org.renvitia.core.hash.HashingNodes.ToHashByHashCode arg1) { throw new UnsupportedOperationException("rbHash"); }
}

    public abstract static class StringPointerSizeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:size(RubyString)*/ public int size(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("size"); }
}

    public abstract static class StringToNativeNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:create()*/ public static StringToNativeNode create() { return org.renvitia.cext.CExtNodesFactory.StringToNativeNodeGen.create(); }
    /*SKEL:executeToNative(RubyString)*/ public abstract org.renvitia.core.rope.NativeRope executeToNative(org.renvitia.core.string.RubyString arg0Value);
}

    public abstract static class StringPointerToNativeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toNative(RubyString,StringToNativeNode)*/ public long toNative(org.renvitia.core.string.RubyString arg0, org.renvitia.cext.CExtNodes.StringToNativeNode arg1) { throw new UnsupportedOperationException("toNative"); }
}

    public abstract static class StringToPointerNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toNative(RubyString,StringToNativeNode,AllocateHelperNode,RubyLanguage)*/ public long toNative(org.renvitia.core.string.RubyString arg0, org.renvitia.cext.CExtNodes.StringToNativeNode arg1, org.renvitia.language.objects.AllocateHelperNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("toNative"); }
}

    public abstract static class StringPointerIsNativeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isNative(RubyString)*/ public boolean isNative(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isNative"); }
}

    public abstract static class StringPointerReadNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:read(RubyString,int,ConditionProfile,ConditionProfile,GetByteNode)*/ public Object read(org.renvitia.core.string.RubyString arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.core.rope.RopeNodes.GetByteNode arg4) { throw new UnsupportedOperationException("read"); }
}

    public abstract static class StringPointerWriteNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:write(RubyString,int,int,ConditionProfile,SetByteNode)*/ public int write(org.renvitia.core.string.RubyString arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.core.rope.RopeNodes.SetByteNode arg4) { throw new UnsupportedOperationException("write"); }
}

    public abstract static class ClassNewNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:classNew(RubyClass)*/ public org.renvitia.core.klass.RubyClass classNew(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("classNew"); }
}

    public abstract static class DebugNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:debug(Object[])*/ public Object debug(Object[] arg0) { throw new UnsupportedOperationException("debug"); }
}

    public abstract static class CaptureExceptionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeWithProtect(RubyProc,BranchProfile,BranchProfile)*/ public Object executeWithProtect(org.renvitia.core.proc.RubyProc arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("executeWithProtect"); }
}

    public abstract static class RaiseExceptionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeThrow(CapturedException,ConditionProfile,ConditionProfile)*/ public Object executeThrow(org.renvitia.cext.CapturedException arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("executeThrow"); }
}

    public abstract static class MBCLEN_NEEDMORE_PNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:mbclenNeedMoreP(int)*/ public Object mbclenNeedMoreP(int arg0) { throw new UnsupportedOperationException("mbclenNeedMoreP"); }
}

    public abstract static class MBCLEN_NEEDMORE_LENNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:mbclenNeedMoreLen(int)*/ public Object mbclenNeedMoreLen(int arg0) { throw new UnsupportedOperationException("mbclenNeedMoreLen"); }
}

    public abstract static class MBCLEN_CHARFOUND_PNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:mbclenCharFoundP(int)*/ public Object mbclenCharFoundP(int arg0) { throw new UnsupportedOperationException("mbclenCharFoundP"); }
}

    public abstract static class MBCLEN_CHARFOUND_LENNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:mbclenCharFoundLen(int)*/ public Object mbclenCharFoundLen(int arg0) { throw new UnsupportedOperationException("mbclenCharFoundLen"); }
}

    public abstract static class RbTrMbcCaseFoldNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbTrEncMbcCaseFold(RubyEncoding,int,RubyString,Object,Object,InteropLibrary,AllocateHelperNode,TranslateInteropExceptionNode,RubyLanguage)*/ public Object rbTrEncMbcCaseFold(org.renvitia.core.encoding.RubyEncoding arg0, int arg1, org.renvitia.core.string.RubyString arg2, Object arg3, Object arg4, com.oracle.truffle.api.interop.InteropLibrary arg5, org.renvitia.language.objects.AllocateHelperNode arg6, org.renvitia.interop.TranslateInteropExceptionNode arg7, org.renvitia.RubyLanguage arg8) { throw new UnsupportedOperationException("rbTrEncMbcCaseFold"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class RbTrMbcPutNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(VirtualFrame)*/ public abstract java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:rbTrEncMbcPut(RubyEncoding,int,AllocateHelperNode,RubyLanguage)*/ public java.lang.Object rbTrEncMbcPut(org.renvitia.core.encoding.RubyEncoding arg0, int arg1, org.renvitia.language.objects.AllocateHelperNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("rbTrEncMbcPut"); }
}

    public abstract static class RbEncMaxLenNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(VirtualFrame)*/ public abstract java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:rbEncMaxLen(RubyEncoding)*/ public java.lang.Object rbEncMaxLen(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("rbEncMaxLen"); }
}

    public abstract static class RbEncMinLenNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(VirtualFrame)*/ public abstract java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:rbEncMinLen(RubyEncoding)*/ public java.lang.Object rbEncMinLen(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("rbEncMinLen"); }
}

    public abstract static class RbEncMbLenNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(VirtualFrame)*/ public abstract java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:rbEncMbLen(RubyEncoding,RubyString,int,int,CodeRangeNode,ConditionProfile)*/ public java.lang.Object rbEncMbLen(org.renvitia.core.encoding.RubyEncoding arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("rbEncMbLen"); }
}

    public abstract static class RbEncLeftCharHeadNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbEncLeftCharHead(RubyEncoding,RubyString,int,int,int)*/ public Object rbEncLeftCharHead(org.renvitia.core.encoding.RubyEncoding arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, int arg4) { throw new UnsupportedOperationException("rbEncLeftCharHead"); }
}

    public abstract static class RbEncMbcToCodepointNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbEncMbcToCodepoint(RubyEncoding,RubyString,int)*/ public int rbEncMbcToCodepoint(org.renvitia.core.encoding.RubyEncoding arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("rbEncMbcToCodepoint"); }
}

    public abstract static class RbEncPreciseMbclenNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:rbEncPreciseMbclen(RubyEncoding,RubyString,int,int,CalculateCharacterLengthNode,ConditionProfile)*/ public int rbEncPreciseMbclen(org.renvitia.core.encoding.RubyEncoding arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("rbEncPreciseMbclen"); }
}

    public abstract static class WrapValueNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:wrapInt(Object,WrapNode)*/ public Object wrapInt(Object arg0, org.renvitia.cext.WrapNode arg1) { throw new UnsupportedOperationException("wrapInt"); }
}

    public abstract static class UnwrapValueNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:unwrap(Object,BranchProfile,UnwrapNode)*/ public Object unwrap(Object arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.cext.UnwrapNode arg2) { throw new UnsupportedOperationException("unwrap"); }
}

    public abstract static class NewMarkerList extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:createNewMarkList(RubyDynamicObject,DynamicObjectLibrary)*/ public Object createNewMarkList(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1) { throw new UnsupportedOperationException("createNewMarkList"); }
    /*SKEL:getDynamicObjectCacheLimit()*/ public int getDynamicObjectCacheLimit() { throw new UnsupportedOperationException("getDynamicObjectCacheLimit"); }
}

    public abstract static class AddToMarkList extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:addToMarkList(Object,BranchProfile,ToWrapperNode)*/ public Object addToMarkList(Object arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.cext.UnwrapNode.ToWrapperNode arg2) { throw new UnsupportedOperationException("addToMarkList"); }
}

    public abstract static class GCGuardNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:addToMarkList(Object,KeepAliveNode,BranchProfile,ToWrapperNode)*/ public Object addToMarkList(Object arg0, org.renvitia.core.MarkingServiceNodes.KeepAliveNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, org.renvitia.cext.UnwrapNode.ToWrapperNode arg3) { throw new UnsupportedOperationException("addToMarkList"); }
}

    public abstract static class SetMarkList extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setMarkList(RubyDynamicObject,WriteObjectFieldNode)*/ public Object setMarkList(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.language.objects.WriteObjectFieldNode arg1) { throw new UnsupportedOperationException("setMarkList"); }
}

    public abstract static class CreateMarkerNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:createMarker(RubyDynamicObject,RubyProc)*/ public Object createMarker(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("createMarker"); }
}

    public abstract static class PushPreservingFrame extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:pushFrame(RubyProc,GetMarkerThreadLocalDataNode)*/ public Object pushFrame(org.renvitia.core.proc.RubyProc arg0, org.renvitia.core.MarkingServiceNodes.GetMarkerThreadLocalDataNode arg1) { throw new UnsupportedOperationException("pushFrame"); }
}

    public abstract static class PopPreservingFrame extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:popFrame(GetMarkerThreadLocalDataNode)*/ public Object popFrame(org.renvitia.core.MarkingServiceNodes.GetMarkerThreadLocalDataNode arg0) { throw new UnsupportedOperationException("popFrame"); }
}

    public abstract static class CheckThreadInterrupt extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:checkInts()*/ public Object checkInts() { throw new UnsupportedOperationException("checkInts"); }
}

    public abstract static class IsNativeObjectFunctionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isNativeObjectFunction()*/ public Object isNativeObjectFunction() { throw new UnsupportedOperationException("isNativeObjectFunction"); }
}

    public abstract static class UnwrapperFunctionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:unwrapFunction()*/ public Object unwrapFunction() { throw new UnsupportedOperationException("unwrapFunction"); }
}

    public abstract static class UnwrapperIDFunctionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:unwrapFunction()*/ public Object unwrapFunction() { throw new UnsupportedOperationException("unwrapFunction"); }
}

    public abstract static class Sym2IDFunctionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:unwrapFunction()*/ public Object unwrapFunction() { throw new UnsupportedOperationException("unwrapFunction"); }
}

    public abstract static class WrapperFunctionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:wrapFunction()*/ public Object wrapFunction() { throw new UnsupportedOperationException("wrapFunction"); }
}

    public abstract static class RbCheckSymbolCStrNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:checkSymbolCStr(RubyString)*/ public Object checkSymbolCStr(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("checkSymbolCStr"); }
}
}
