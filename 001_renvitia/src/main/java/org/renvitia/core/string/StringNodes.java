package org.renvitia.core.string;

public abstract class StringNodes {

    public abstract static class MakeStringNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static org.renvitia.core.string.StringNodes.MakeStringNode create() { throw new UnsupportedOperationException("create"); }
    /*SKEL:executeMake(Object,Object,Object)*/ public abstract org.renvitia.core.string.RubyString executeMake(Object rope, Object encoding, Object code_range);
    /*SKEL:makeStringFromRope(Rope,NotProvided,NotProvided,AllocateHelperNode,RubyContext,RubyLanguage)*/ public org.renvitia.core.string.RubyString makeStringFromRope(org.renvitia.core.rope.Rope arg0, org.renvitia.language.NotProvided arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.objects.AllocateHelperNode arg3, org.renvitia.RubyContext arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("makeStringFromRope"); }
    /*SKEL:makeStringFromBytes(byte[],Encoding,CodeRange,AllocateHelperNode,MakeLeafRopeNode,RubyContext,RubyLanguage)*/ public org.renvitia.core.string.RubyString makeStringFromBytes(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, org.renvitia.language.objects.AllocateHelperNode arg3, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg4, org.renvitia.RubyContext arg5, org.renvitia.RubyLanguage arg6) { throw new UnsupportedOperationException("makeStringFromBytes"); }
    /*SKEL:makeAsciiStringFromString(String,Encoding,CodeRange)*/ public org.renvitia.core.string.RubyString makeAsciiStringFromString(String arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2) { throw new UnsupportedOperationException("makeAsciiStringFromString"); }
    /*SKEL:makeStringFromString(String,Encoding,CodeRange)*/ public org.renvitia.core.string.RubyString makeStringFromString(String arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2) { throw new UnsupportedOperationException("makeStringFromString"); }
    /*SKEL:is7Bit(CodeRange)*/ public static boolean is7Bit(org.renvitia.core.rope.CodeRange arg0) { throw new UnsupportedOperationException("is7Bit"); }
}

    public abstract static class SubstringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeSubstring(RubyString,int,int)*/ public abstract org.renvitia.core.string.RubyString executeSubstring(org.renvitia.core.string.RubyString string, int startObject, int lengthObject);
    /*SKEL:substring(RubyString,int,int,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString substring(org.renvitia.core.string.RubyString arg0, int arg1, int arg2, org.renvitia.language.objects.AllocateHelperNode arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("substring"); }
}

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class AddNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceOtherToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceOtherToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceOtherToString"); }
    /*SKEL:add(RubyString,RubyString,StringAppendNode,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString add(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.StringNodes.StringAppendNode arg2, org.renvitia.language.objects.AllocateHelperNode arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("add"); }
}

    public abstract static class MulNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToInteger(RubyNode)*/ public org.renvitia.language.RubyNode coerceToInteger(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToInteger"); }
    /*SKEL:multiplyZero(RubyString,int,RubyLanguage)*/ public org.renvitia.core.string.RubyString multiplyZero(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("multiplyZero"); }
    /*SKEL:multiplyTimesNegative(RubyString,long)*/ public org.renvitia.core.string.RubyString multiplyTimesNegative(org.renvitia.core.string.RubyString arg0, long arg1) { throw new UnsupportedOperationException("multiplyTimesNegative"); }
    /*SKEL:multiply(RubyString,int,RepeatNode,BranchProfile,RubyLanguage)*/ public org.renvitia.core.string.RubyString multiply(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.RepeatNode arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("multiply"); }
    /*SKEL:multiplyEmpty(RubyString,long,RepeatNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString multiplyEmpty(org.renvitia.core.string.RubyString arg0, long arg1, org.renvitia.core.rope.RopeNodes.RepeatNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("multiplyEmpty"); }
    /*SKEL:multiplyNonEmpty(RubyString,long)*/ public org.renvitia.core.string.RubyString multiplyNonEmpty(org.renvitia.core.string.RubyString arg0, long arg1) { throw new UnsupportedOperationException("multiplyNonEmpty"); }
}

    public abstract static class EqualNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:equal(RubyString,RubyString)*/ public boolean equal(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(RubyString,Object)*/ public boolean equal(org.renvitia.core.string.RubyString arg0, Object arg1) { throw new UnsupportedOperationException("equal"); }
}

    public abstract static class CompareNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:compare(RubyString,RubyString,ConditionProfile,CompareRopesNode)*/ public int compare(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.core.rope.RopeNodes.CompareRopesNode arg3) { throw new UnsupportedOperationException("compare"); }
}

    public abstract static class ConcatNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeConcat(RubyString,Object,Object[])*/ public abstract Object executeConcat(org.renvitia.core.string.RubyString arguments0Value, Object arguments1Value, Object[] arguments2Value);
    /*SKEL:concatZero(RubyString,NotProvided,Object[])*/ public Object concatZero(org.renvitia.core.string.RubyString arg0, org.renvitia.language.NotProvided arg1, Object[] arg2) { throw new UnsupportedOperationException("concatZero"); }
    /*SKEL:concat(RubyString,RubyString,Object[],StringAppendPrimitiveNode)*/ public Object concat(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2, org.renvitia.core.string.StringNodes.StringAppendPrimitiveNode arg3) { throw new UnsupportedOperationException("concat"); }
    /*SKEL:concatGeneric(RubyString,Object,Object[],DispatchNode)*/ public Object concatGeneric(org.renvitia.core.string.RubyString arg0, Object arg1, Object[] arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("concatGeneric"); }
    /*SKEL:concatMany(RubyString,Object,Object[],int,ConcatNode,ConditionProfile)*/ public Object concatMany(org.renvitia.core.string.RubyString arg0, Object arg1, Object[] arg2, int arg3, org.renvitia.core.rope.RopeNodes.ConcatNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("concatMany"); }
    /*SKEL:concatManyGeneral(RubyString,Object,Object[],ConcatNode,ConditionProfile)*/ public Object concatManyGeneral(org.renvitia.core.string.RubyString arg0, Object arg1, Object[] arg2, org.renvitia.core.rope.RopeNodes.ConcatNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("concatManyGeneral"); }
}

    public abstract static class GetIndexNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getIndex(RubyString,int,NotProvided)*/ public int getIndex(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("getIndex"); }
    /*SKEL:getIndex(RubyString,long,NotProvided)*/ public int getIndex(org.renvitia.core.string.RubyString arg0, long arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("getIndex"); }
    /*SKEL:getIndex(RubyString,Object,NotProvided)*/ public int getIndex(org.renvitia.core.string.RubyString arg0, Object arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("getIndex"); }
    /*SKEL:slice(RubyString,int,int)*/ public Object slice(org.renvitia.core.string.RubyString arg0, int arg1, int arg2) { throw new UnsupportedOperationException("slice"); }
    /*SKEL:slice(RubyString,long,long)*/ public Object slice(org.renvitia.core.string.RubyString arg0, long arg1, long arg2) { throw new UnsupportedOperationException("slice"); }
    /*SKEL:slice(RubyString,long,Object)*/ public Object slice(org.renvitia.core.string.RubyString arg0, long arg1, Object arg2) { throw new UnsupportedOperationException("slice"); }
    /*SKEL:slice(RubyString,Object,Object)*/ public Object slice(org.renvitia.core.string.RubyString arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("slice"); }
    /*SKEL:sliceIntegerRange(RubyString,RubyIntRange,NotProvided)*/ public Object sliceIntegerRange(org.renvitia.core.string.RubyString arg0, org.renvitia.core.range.RubyIntRange arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("sliceIntegerRange"); }
    /*SKEL:sliceLongRange(RubyString,RubyLongRange,NotProvided)*/ public Object sliceLongRange(org.renvitia.core.string.RubyString arg0, org.renvitia.core.range.RubyLongRange arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("sliceLongRange"); }
    /*SKEL:sliceEndlessRange(RubyString,RubyObjectRange,NotProvided)*/ public Object sliceEndlessRange(org.renvitia.core.string.RubyString arg0, org.renvitia.core.range.RubyObjectRange arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("sliceEndlessRange"); }
    /*SKEL:sliceObjectRange(RubyString,RubyObjectRange,NotProvided)*/ public Object sliceObjectRange(org.renvitia.core.string.RubyString arg0, org.renvitia.core.range.RubyObjectRange arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("sliceObjectRange"); }
    /*SKEL:sliceCapture0(VirtualFrame,RubyString,RubyRegexp,NotProvided,DispatchNode,ReadCallerStorageNode,ConditionProfile,ConditionProfile)*/ public Object sliceCapture0(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.regexp.RubyRegexp arg2, org.renvitia.language.NotProvided arg3, org.renvitia.language.dispatch.DispatchNode arg4, org.renvitia.language.arguments.ReadCallerStorageNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("sliceCapture0"); }
    /*SKEL:sliceCapture(VirtualFrame,RubyString,RubyRegexp,Object,DispatchNode,ReadCallerStorageNode,ConditionProfile,ConditionProfile)*/ public Object sliceCapture(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.regexp.RubyRegexp arg2, Object arg3, org.renvitia.language.dispatch.DispatchNode arg4, org.renvitia.language.arguments.ReadCallerStorageNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("sliceCapture"); }
    /*SKEL:slice2(RubyString,RubyString,NotProvided,DispatchNode,BooleanCastNode,DispatchNode)*/ public Object slice2(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.core.cast.BooleanCastNode arg4, org.renvitia.language.dispatch.DispatchNode arg5) { throw new UnsupportedOperationException("slice2"); }
}

    public abstract static class ASCIIOnlyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:asciiOnly(RubyString,CodeRangeNode)*/ public java.lang.Object asciiOnly(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg1) { throw new UnsupportedOperationException("asciiOnly"); }
}

    public abstract static class BytesNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:bytes(VirtualFrame,RubyString,NotProvided)*/ public java.lang.Object bytes(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("bytes"); }
    /*SKEL:bytes(RubyString,RubyProc)*/ public java.lang.Object bytes(org.renvitia.core.string.RubyString arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("bytes"); }
}

    public abstract static class ByteSizeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeByteSize(RubyString)*/ public abstract int executeByteSize(org.renvitia.core.string.RubyString firstValue_);
    /*SKEL:byteSize(RubyString)*/ public int byteSize(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("byteSize"); }
}

    public abstract static class CaseCmpNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:coerceOtherToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceOtherToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceOtherToString"); }
    /*SKEL:bothSingleByteOptimizable(RubyString,RubyString)*/ public boolean bothSingleByteOptimizable(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("bothSingleByteOptimizable"); }
    /*SKEL:caseCmpSingleByte(RubyString,RubyString)*/ public java.lang.Object caseCmpSingleByte(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("caseCmpSingleByte"); }
    /*SKEL:caseCmp(RubyString,RubyString)*/ public java.lang.Object caseCmp(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("caseCmp"); }
}

    public abstract static class CountNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:count(VirtualFrame,RubyString,Object[],int)*/ public java.lang.Object count(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2, int arg3) { throw new UnsupportedOperationException("count"); }
    /*SKEL:countSlow(VirtualFrame,RubyString,Object[])*/ public java.lang.Object countSlow(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2) { throw new UnsupportedOperationException("countSlow"); }
}

    public abstract static class CountRopesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeCount(RubyString,Rope[])*/ public abstract int executeCount(org.renvitia.core.string.RubyString string, org.renvitia.core.rope.Rope[] otherRopes);
    /*SKEL:count(RubyString,Rope[])*/ public int count(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1) { throw new UnsupportedOperationException("count"); }
    /*SKEL:argsMatch(Rope[],Rope[])*/ public boolean argsMatch(org.renvitia.core.rope.Rope[] arg0, org.renvitia.core.rope.Rope[] arg1) { throw new UnsupportedOperationException("argsMatch"); }
    /*SKEL:encodingsMatch(RubyString,Encoding)*/ public boolean encodingsMatch(org.renvitia.core.string.RubyString arg0, org.jcodings.Encoding arg1) { throw new UnsupportedOperationException("encodingsMatch"); }
    /*SKEL:countFast(RubyString,Rope[],Rope[],Encoding,boolean[],Encoding,TrTables)*/ public int countFast(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1, org.renvitia.core.rope.Rope[] arg2, org.jcodings.Encoding arg3, boolean[] arg4, org.jcodings.Encoding arg5, org.renvitia.core.string.StringSupport.TrTables arg6) { throw new UnsupportedOperationException("countFast"); }
    /*SKEL:count(RubyString,Rope[],BranchProfile)*/ public int count(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("count"); }
    /*SKEL:count(RubyString,Object[])*/ public int count(org.renvitia.core.string.RubyString arg0, Object[] arg1) { throw new UnsupportedOperationException("count"); }
    /*SKEL:squeeze()*/ public boolean[] squeeze() { throw new UnsupportedOperationException("squeeze"); }
    /*SKEL:findEncoding(RubyString,Rope[])*/ public org.jcodings.Encoding findEncoding(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1) { throw new UnsupportedOperationException("findEncoding"); }
    /*SKEL:makeTables(RubyString,Rope[],boolean[],Encoding)*/ public org.renvitia.core.string.StringSupport.TrTables makeTables(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1, boolean[] arg2, org.jcodings.Encoding arg3) { throw new UnsupportedOperationException("makeTables"); }
}

    public abstract static class DeleteBangNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeDeleteBang(RubyString,Object[])*/ public abstract Object executeDeleteBang(org.renvitia.core.string.RubyString string, Object[] from);
    /*SKEL:deleteBang(RubyString,Object[],int)*/ public Object deleteBang(org.renvitia.core.string.RubyString arg0, Object[] arg1, int arg2) { throw new UnsupportedOperationException("deleteBang"); }
    /*SKEL:deleteBangSlow(RubyString,Object[])*/ public Object deleteBangSlow(org.renvitia.core.string.RubyString arg0, Object[] arg1) { throw new UnsupportedOperationException("deleteBangSlow"); }
}

    public abstract static class DeleteBangRopesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeDeleteBang(RubyString,Rope[])*/ public abstract Object executeDeleteBang(org.renvitia.core.string.RubyString arguments0Value, org.renvitia.core.rope.Rope[] arguments1Value);
    /*SKEL:deleteBangEmpty(RubyString,Rope[])*/ public Object deleteBangEmpty(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1) { throw new UnsupportedOperationException("deleteBangEmpty"); }
    /*SKEL:argsMatch(Rope[],Rope[])*/ public boolean argsMatch(org.renvitia.core.rope.Rope[] arg0, org.renvitia.core.rope.Rope[] arg1) { throw new UnsupportedOperationException("argsMatch"); }
    /*SKEL:encodingsMatch(RubyString,Encoding)*/ public boolean encodingsMatch(org.renvitia.core.string.RubyString arg0, org.jcodings.Encoding arg1) { throw new UnsupportedOperationException("encodingsMatch"); }
    /*SKEL:deleteBangFast(RubyString,Rope[],Rope[],Encoding,boolean[],Encoding,TrTables,BranchProfile)*/ public Object deleteBangFast(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1, org.renvitia.core.rope.Rope[] arg2, org.jcodings.Encoding arg3, boolean[] arg4, org.jcodings.Encoding arg5, org.renvitia.core.string.StringSupport.TrTables arg6, com.oracle.truffle.api.profiles.BranchProfile arg7) { throw new UnsupportedOperationException("deleteBangFast"); }
    /*SKEL:deleteBang(RubyString,Rope[],BranchProfile)*/ public Object deleteBang(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("deleteBang"); }
    /*SKEL:deleteBangEmpty(RubyString,Object[])*/ public Object deleteBangEmpty(org.renvitia.core.string.RubyString arg0, Object[] arg1) { throw new UnsupportedOperationException("deleteBangEmpty"); }
    /*SKEL:squeeze()*/ public boolean[] squeeze() { throw new UnsupportedOperationException("squeeze"); }
    /*SKEL:findEncoding(RubyString,Rope[])*/ public org.jcodings.Encoding findEncoding(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1) { throw new UnsupportedOperationException("findEncoding"); }
    /*SKEL:makeTables(RubyString,Rope[],boolean[],Encoding)*/ public org.renvitia.core.string.StringSupport.TrTables makeTables(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope[] arg1, boolean[] arg2, org.jcodings.Encoding arg3) { throw new UnsupportedOperationException("makeTables"); }
}

    public abstract static class StringDowncaseBangPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:singleByteOptimizableNode*/ public org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode;
    /*SKEL:downcaseSingleByte(RubyString,int,InvertAsciiCaseNode)*/ public Object downcaseSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.string.StringNodes.InvertAsciiCaseNode arg2) { throw new UnsupportedOperationException("downcaseSingleByte"); }
    /*SKEL:downcaseMultiByteAsciiSimple(RubyString,int,BytesNode,CharacterLengthNode,CodeRangeNode,MakeLeafRopeNode,ConditionProfile,ConditionProfile)*/ public Object downcaseMultiByteAsciiSimple(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.CharacterLengthNode arg3, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg4, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("downcaseMultiByteAsciiSimple"); }
    /*SKEL:downcaseMultiByteComplex(RubyString,int,BytesNode,CodeRangeNode,MakeLeafRopeNode,ConditionProfile,ConditionProfile)*/ public Object downcaseMultiByteComplex(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg3, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("downcaseMultiByteComplex"); }
}

    public abstract static class GetByteNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getByte(RubyString,int,ConditionProfile,ConditionProfile)*/ public int getByte(org.renvitia.core.string.RubyString arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("getByte"); }
}

    public abstract static class ForceEncodingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:forceEncodingString(RubyString,RubyString,BranchProfile)*/ public org.renvitia.core.string.RubyString forceEncodingString(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("forceEncodingString"); }
    /*SKEL:forceEncodingEncoding(RubyString,RubyEncoding)*/ public org.renvitia.core.string.RubyString forceEncodingEncoding(org.renvitia.core.string.RubyString arg0, org.renvitia.core.encoding.RubyEncoding arg1) { throw new UnsupportedOperationException("forceEncodingEncoding"); }
    /*SKEL:forceEncoding(VirtualFrame,RubyString,Object,ToStrNode,BranchProfile)*/ public org.renvitia.core.string.RubyString forceEncoding(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object arg2, org.renvitia.core.cast.ToStrNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("forceEncoding"); }
}

    public abstract static class EachCharNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:eachChar(RubyString,RubyProc,CalculateCharacterLengthNode,CodeRangeNode,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString eachChar(org.renvitia.core.string.RubyString arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg2, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg3, org.renvitia.language.objects.AllocateHelperNode arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("eachChar"); }
}

    public abstract static class EachByteNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:eachByte(RubyString,RubyProc,BytesNode,BytesNode,ConditionProfile)*/ public org.renvitia.core.string.RubyString eachByte(org.renvitia.core.string.RubyString arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("eachByte"); }
}

    public abstract static class HashNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:execute(RubyString)*/ public abstract long execute(org.renvitia.core.string.RubyString rubyString0);
    /*SKEL:hash(RubyString,HashNode)*/ public long hash(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.HashNode arg1) { throw new UnsupportedOperationException("hash"); }
}

    public abstract static class InitializeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:initializeJavaString(RubyString,String,RubyEncoding)*/ public org.renvitia.core.string.RubyString initializeJavaString(org.renvitia.core.string.RubyString arg0, String arg1, org.renvitia.core.encoding.RubyEncoding arg2) { throw new UnsupportedOperationException("initializeJavaString"); }
    /*SKEL:initializeJavaStringNoEncoding(RubyString,String,Nil)*/ public org.renvitia.core.string.RubyString initializeJavaStringNoEncoding(org.renvitia.core.string.RubyString arg0, String arg1, org.renvitia.language.Nil arg2) { throw new UnsupportedOperationException("initializeJavaStringNoEncoding"); }
    /*SKEL:initialize(RubyString,RubyString,Object)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, Object arg2) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(VirtualFrame,RubyString,Object,Object,ToStrNode)*/ public org.renvitia.core.exception.RubyException initialize(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object arg2, Object arg3, org.renvitia.core.cast.ToStrNode arg4) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class GetCodeRangeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getCodeRange(RubyString,CodeRangeNode)*/ public org.renvitia.core.rope.CodeRange getCodeRange(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg1) { throw new UnsupportedOperationException("getCodeRange"); }
}

    public abstract static class GetRopeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getRope(RubyString)*/ public org.renvitia.core.rope.Rope getRope(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("getRope"); }
}

    public abstract static class InitializeCopyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initializeCopySelfIsSameAsFrom(RubyString,RubyString)*/ public org.renvitia.core.exception.RubyException initializeCopySelfIsSameAsFrom(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("initializeCopySelfIsSameAsFrom"); }
    /*SKEL:isNativeRope(RubyString)*/ public boolean isNativeRope(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isNativeRope"); }
    /*SKEL:initializeCopy(RubyString,RubyString,DynamicObjectLibrary)*/ public org.renvitia.core.exception.RubyException initializeCopy(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2) { throw new UnsupportedOperationException("initializeCopy"); }
    /*SKEL:initializeCopyFromNative(RubyString,RubyString,DynamicObjectLibrary)*/ public Object initializeCopyFromNative(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2) { throw new UnsupportedOperationException("initializeCopyFromNative"); }
    /*SKEL:getDynamicObjectCacheLimit()*/ public int getDynamicObjectCacheLimit() { throw new UnsupportedOperationException("getDynamicObjectCacheLimit"); }
}

    public abstract static class LstripBangNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:lstripBangEmptyString(RubyString)*/ public Object lstripBangEmptyString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("lstripBangEmptyString"); }
    /*SKEL:lstripBangSingleByte(RubyString,BytesNode,SingleByteOptimizableNode,ConditionProfile)*/ public Object lstripBangSingleByte(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.BytesNode arg1, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("lstripBangSingleByte"); }
    /*SKEL:lstripBang(RubyString,SingleByteOptimizableNode,GetActualEncodingNode)*/ public Object lstripBang(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg1, org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode arg2) { throw new UnsupportedOperationException("lstripBang"); }
}

    public abstract static class OrdNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:ordEmpty(RubyString)*/ public int ordEmpty(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("ordEmpty"); }
    /*SKEL:ord(RubyString,GetCodePointNode)*/ public int ord(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.GetCodePointNode arg1) { throw new UnsupportedOperationException("ord"); }
}

    public abstract static class ReplaceNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:coerceOtherToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceOtherToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceOtherToString"); }
    /*SKEL:replaceStringIsSameAsOther(RubyString,RubyString)*/ public org.renvitia.core.string.RubyString replaceStringIsSameAsOther(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("replaceStringIsSameAsOther"); }
}

    public abstract static class RstripBangNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:rstripBangEmptyString(RubyString)*/ public Object rstripBangEmptyString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("rstripBangEmptyString"); }
    /*SKEL:singleByteOptimizableNode*/ public org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode;
    /*SKEL:rstripBangSingleByte(RubyString,BytesNode,ConditionProfile)*/ public Object rstripBangSingleByte(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.BytesNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("rstripBangSingleByte"); }
    /*SKEL:rstripBang(RubyString,GetActualEncodingNode,ConditionProfile)*/ public Object rstripBang(org.renvitia.core.string.RubyString arg0, org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("rstripBang"); }
}

    public abstract static class ScrubNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:codeRangeNode*/ public Object codeRangeNode;
    /*SKEL:scrubAsciiCompat(RubyString,RubyProc)*/ public org.renvitia.core.string.RubyString scrubAsciiCompat(org.renvitia.core.string.RubyString arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("scrubAsciiCompat"); }
    /*SKEL:scrubAsciiIncompatible(RubyString,RubyProc,CalculateCharacterLengthNode)*/ public org.renvitia.core.string.RubyString scrubAsciiIncompatible(org.renvitia.core.string.RubyString arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg2) { throw new UnsupportedOperationException("scrubAsciiIncompatible"); }
}

    public abstract static class StringSwapcaseBangPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:singleByteOptimizableNode*/ public org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode;
    /*SKEL:swapcaseSingleByte(RubyString,int,InvertAsciiCaseNode)*/ public Object swapcaseSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.string.StringNodes.InvertAsciiCaseNode arg2) { throw new UnsupportedOperationException("swapcaseSingleByte"); }
    /*SKEL:swapcaseMultiByteAsciiSimple(RubyString,int,BytesNode,CharacterLengthNode,CodeRangeNode,MakeLeafRopeNode,ConditionProfile,ConditionProfile)*/ public Object swapcaseMultiByteAsciiSimple(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.CharacterLengthNode arg3, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg4, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("swapcaseMultiByteAsciiSimple"); }
    /*SKEL:swapcaseMultiByteComplex(RubyString,int,BytesNode,CodeRangeNode,MakeLeafRopeNode,ConditionProfile,ConditionProfile)*/ public Object swapcaseMultiByteComplex(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg3, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("swapcaseMultiByteComplex"); }
}

    public abstract static class DumpNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:dumpAsciiCompatible(RubyString,RubyLanguage)*/ public org.renvitia.core.string.RubyString dumpAsciiCompatible(org.renvitia.core.string.RubyString arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("dumpAsciiCompatible"); }
    /*SKEL:dump(RubyString,RubyLanguage)*/ public org.renvitia.core.string.RubyString dump(org.renvitia.core.string.RubyString arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("dump"); }
}

    public abstract static class SetByteNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:executeSetByte(RubyString,int,Object)*/ public abstract int executeSetByte(org.renvitia.core.string.RubyString string, int index, Object value);
    /*SKEL:coerceIndexToInt(RubyNode)*/ public org.renvitia.language.RubyNode coerceIndexToInt(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceIndexToInt"); }
    /*SKEL:coerceValueToInt(RubyNode)*/ public org.renvitia.language.RubyNode coerceValueToInt(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceValueToInt"); }
    /*SKEL:setByte(RubyString,int,int,ConditionProfile)*/ public int setByte(org.renvitia.core.string.RubyString arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("setByte"); }
}

    public abstract static class CheckIndexNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeCheck(int,int)*/ public abstract int executeCheck(int index, int length);
    /*SKEL:checkIndex(int,int,ConditionProfile,BranchProfile)*/ public int checkIndex(int arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("checkIndex"); }
}

    public abstract static class NormalizeIndexNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeNormalize(int,int)*/ public abstract int executeNormalize(int index, int length);
    /*SKEL:normalizeIndex(int,int,ConditionProfile)*/ public int normalizeIndex(int arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("normalizeIndex"); }
    /*SKEL:create()*/ public static NormalizeIndexNode create() { return org.renvitia.core.string.StringNodesFactory.NormalizeIndexNodeGen.create(); }
}

    public abstract static class SizeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:execute(RubyString)*/ public abstract int execute(org.renvitia.core.string.RubyString firstArgumentNodeValue0);
    /*SKEL:size(RubyString,CharacterLengthNode)*/ public int size(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.CharacterLengthNode arg1) { throw new UnsupportedOperationException("size"); }
}

    public abstract static class SqueezeBangNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:squeezeBangEmptyString(RubyString,Object[])*/ public Object squeezeBangEmptyString(org.renvitia.core.string.RubyString arg0, Object[] arg1) { throw new UnsupportedOperationException("squeezeBangEmptyString"); }
    /*SKEL:squeezeBangZeroArgs(RubyString,Object[])*/ public Object squeezeBangZeroArgs(org.renvitia.core.string.RubyString arg0, Object[] arg1) { throw new UnsupportedOperationException("squeezeBangZeroArgs"); }
    /*SKEL:squeezeBang(VirtualFrame,RubyString,Object[],ToStrNode)*/ public Object squeezeBang(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2, org.renvitia.core.cast.ToStrNode arg3) { throw new UnsupportedOperationException("squeezeBang"); }
}

    public abstract static class SuccBangNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:succBang(RubyString)*/ public org.renvitia.core.string.RubyString succBang(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("succBang"); }
}

    public abstract static class ToSymNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toSymCached(RubyString,Rope,RubySymbol,EqualNode)*/ public org.renvitia.core.symbol.RubySymbol toSymCached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope arg1, org.renvitia.core.symbol.RubySymbol arg2, org.renvitia.core.rope.RopeNodes.EqualNode arg3) { throw new UnsupportedOperationException("toSymCached"); }
    /*SKEL:toSym(RubyString)*/ public org.renvitia.core.symbol.RubySymbol toSym(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("toSym"); }
    /*SKEL:toSymBroken(RubyString)*/ public org.renvitia.core.symbol.RubySymbol toSymBroken(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("toSymBroken"); }
    /*SKEL:getSymbol(Rope)*/ public org.renvitia.core.symbol.RubySymbol getSymbol(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("getSymbol"); }
}

    public abstract static class ToSNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isStringSubclass(RubyString)*/ public boolean isStringSubclass(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isStringSubclass"); }
    /*SKEL:toS(RubyString)*/ public org.renvitia.core.string.RubyString toS(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("toS"); }
    /*SKEL:toSOnSubclass(RubyString,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString toSOnSubclass(org.renvitia.core.string.RubyString arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("toSOnSubclass"); }
}

    public abstract static class ToFNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toF(RubyString)*/ public double toF(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("toF"); }
}

    public abstract static class SumNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeSum(VirtualFrame,RubyString,Object)*/ public abstract Object executeSum(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.string.RubyString arguments0Value, Object arguments1Value);
    /*SKEL:create()*/ public static SumNode create() { throw new UnsupportedOperationException("create"); }
    /*SKEL:sum(VirtualFrame,RubyString,long)*/ public Object sum(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, long arg2) { throw new UnsupportedOperationException("sum"); }
    /*SKEL:sum(VirtualFrame,RubyString,NotProvided)*/ public Object sum(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("sum"); }
    /*SKEL:sum(VirtualFrame,RubyString,Object,ToLongNode,SumNode)*/ public Object sum(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, Object arg2, org.renvitia.core.cast.ToLongNode arg3, org.renvitia.core.string.StringNodes.SumNode arg4) { throw new UnsupportedOperationException("sum"); }
}

    public abstract static class ReverseBangNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:reverseNoOp(RubyString)*/ public org.renvitia.core.string.RubyString reverseNoOp(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("reverseNoOp"); }
    /*SKEL:reverseSingleByteOptimizable(RubyString,BytesNode,CodeRangeNode,SingleByteOptimizableNode)*/ public org.renvitia.core.string.RubyString reverseSingleByteOptimizable(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.BytesNode arg1, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg2, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg3) { throw new UnsupportedOperationException("reverseSingleByteOptimizable"); }
    /*SKEL:reverse(RubyString,BytesNode,CodeRangeNode,SingleByteOptimizableNode)*/ public org.renvitia.core.string.RubyString reverse(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.BytesNode arg1, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg2, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg3) { throw new UnsupportedOperationException("reverse"); }
}

    public abstract static class TrBangNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceFromStrToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceFromStrToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceFromStrToString"); }
    /*SKEL:coerceToStrToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToStrToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToStrToString"); }
    /*SKEL:trBangSelfEmpty(RubyString,RubyString,RubyString)*/ public Object trBangSelfEmpty(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2) { throw new UnsupportedOperationException("trBangSelfEmpty"); }
    /*SKEL:trBangToEmpty(RubyString,RubyString,RubyString)*/ public Object trBangToEmpty(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2) { throw new UnsupportedOperationException("trBangToEmpty"); }
    /*SKEL:trBangNoEmpty(RubyString,RubyString,RubyString)*/ public Object trBangNoEmpty(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2) { throw new UnsupportedOperationException("trBangNoEmpty"); }
}

    public abstract static class TrSBangNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceFromStrToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceFromStrToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceFromStrToString"); }
    /*SKEL:coerceToStrToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToStrToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToStrToString"); }
    /*SKEL:trSBangEmpty(RubyString,RubyString,RubyString)*/ public Object trSBangEmpty(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2) { throw new UnsupportedOperationException("trSBangEmpty"); }
    /*SKEL:trSBang(RubyString,RubyString,RubyString)*/ public Object trSBang(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2) { throw new UnsupportedOperationException("trSBang"); }
}

    public abstract static class UnpackNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceFormat(RubyNode)*/ public org.renvitia.language.RubyNode coerceFormat(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceFormat"); }
    /*SKEL:unpackCached(RubyString,RubyString,Rope,DirectCallNode,BytesNode,EqualNode)*/ public org.renvitia.core.array.RubyArray unpackCached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.rope.Rope arg2, com.oracle.truffle.api.nodes.DirectCallNode arg3, org.renvitia.core.rope.RopeNodes.BytesNode arg4, org.renvitia.core.rope.RopeNodes.EqualNode arg5) { throw new UnsupportedOperationException("unpackCached"); }
    /*SKEL:unpackUncached(RubyString,RubyString,IndirectCallNode,BytesNode)*/ public org.renvitia.core.array.RubyArray unpackUncached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.nodes.IndirectCallNode arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3) { throw new UnsupportedOperationException("unpackUncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:compileFormat(RubyString)*/ public com.oracle.truffle.api.CallTarget compileFormat(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("compileFormat"); }
}

    public abstract static class InvertAsciiCaseBytesNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeInvert(byte[],int)*/ public abstract byte[] executeInvert(byte[] bytes, int length);
    /*SKEL:invert(byte[],int,BranchProfile,BranchProfile)*/ public byte[] invert(byte[] arg0, int arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("invert"); }
    /*SKEL:ctor(boolean,boolean)*/ public InvertAsciiCaseBytesNode(boolean arg0, boolean arg1) { }
    /*SKEL:createUpperToLower()*/ public static Object createUpperToLower() { throw new UnsupportedOperationException("createUpperToLower"); }
}

    public abstract static class InvertAsciiCaseNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:createUpperToLower()*/ public static Object createUpperToLower() { throw new UnsupportedOperationException("createUpperToLower"); }
    /*SKEL:createSwapCase()*/ public static Object createSwapCase() { throw new UnsupportedOperationException("createSwapCase"); }
    /*SKEL:ctor(InvertAsciiCaseBytesNode)*/ public InvertAsciiCaseNode(org.renvitia.core.string.StringNodes.InvertAsciiCaseBytesNode arg0) { }
    /*SKEL:executeInvert(RubyString)*/ public abstract Object executeInvert(org.renvitia.core.string.RubyString string);
    /*SKEL:invert(RubyString,BytesNode,CharacterLengthNode,CodeRangeNode,MakeLeafRopeNode,ConditionProfile)*/ public Object invert(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.BytesNode arg1, org.renvitia.core.rope.RopeNodes.CharacterLengthNode arg2, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg3, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("invert"); }
    /*SKEL:createLowerToUpper()*/ public static Object createLowerToUpper() { throw new UnsupportedOperationException("createLowerToUpper"); }
}

    public abstract static class StringUpcaseBangPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:upcaseSingleByte(RubyString,int,InvertAsciiCaseNode)*/ public Object upcaseSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.string.StringNodes.InvertAsciiCaseNode arg2) { throw new UnsupportedOperationException("upcaseSingleByte"); }
    /*SKEL:upcaseMultiByteAsciiSimple(RubyString,int,BytesNode,CharacterLengthNode,CodeRangeNode,MakeLeafRopeNode,ConditionProfile,ConditionProfile)*/ public Object upcaseMultiByteAsciiSimple(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.CharacterLengthNode arg3, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg4, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("upcaseMultiByteAsciiSimple"); }
    /*SKEL:upcaseMultiByteComplex(RubyString,int,BytesNode,CodeRangeNode,MakeLeafRopeNode,ConditionProfile,ConditionProfile)*/ public Object upcaseMultiByteComplex(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg3, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("upcaseMultiByteComplex"); }
}

    public abstract static class ValidEncodingQueryNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:validEncoding(RubyString,CodeRangeNode)*/ public boolean validEncoding(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg1) { throw new UnsupportedOperationException("validEncoding"); }
}

    public abstract static class StringCapitalizeBangPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:capitalizeSingleByte(RubyString,int,InvertAsciiCaseBytesNode,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object capitalizeSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.string.StringNodes.InvertAsciiCaseBytesNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("capitalizeSingleByte"); }
    /*SKEL:capitalizeMultiByteAsciiSimple(RubyString,int,BranchProfile,ConditionProfile,ConditionProfile)*/ public Object capitalizeMultiByteAsciiSimple(org.renvitia.core.string.RubyString arg0, int arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("capitalizeMultiByteAsciiSimple"); }
    /*SKEL:capitalizeMultiByteComplex(RubyString,int,BranchProfile,ConditionProfile,ConditionProfile)*/ public Object capitalizeMultiByteComplex(org.renvitia.core.string.RubyString arg0, int arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("capitalizeMultiByteComplex"); }
}

    public abstract static class ClearNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:clear(RubyString)*/ public org.renvitia.core.queue.RubyQueue clear(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("clear"); }
}

    public abstract static class CharacterPrintablePrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:isCharacterPrintable(RubyString,ConditionProfile,AsciiOnlyNode,GetCodePointNode)*/ public boolean isCharacterPrintable(org.renvitia.core.string.RubyString arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, org.renvitia.core.rope.RopeNodes.AsciiOnlyNode arg2, org.renvitia.core.rope.RopeNodes.GetCodePointNode arg3) { throw new UnsupportedOperationException("isCharacterPrintable"); }
}

    public abstract static class StringAppendPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:executeStringAppend(RubyString,RubyString)*/ public abstract org.renvitia.core.string.RubyString executeStringAppend(org.renvitia.core.string.RubyString arguments0Value_, org.renvitia.core.string.RubyString arguments1Value_);
    /*SKEL:stringAppend(RubyString,RubyString)*/ public org.renvitia.core.string.RubyString stringAppend(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("stringAppend"); }
    /*SKEL:create()*/ public static StringAppendPrimitiveNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class StringAwkSplitPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringAwkSplitSingleByte(RubyString,int,Object,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile,ProcOrNullNode)*/ public Object stringAwkSplitSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, Object arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, org.renvitia.core.cast.ProcOrNullNode arg7) { throw new UnsupportedOperationException("stringAwkSplitSingleByte"); }
    /*SKEL:stringAwkSplit(RubyString,int,Object,ConditionProfile,ConditionProfile,ConditionProfile,ProcOrNullNode)*/ public Object stringAwkSplit(org.renvitia.core.string.RubyString arg0, int arg1, Object arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.core.cast.ProcOrNullNode arg6) { throw new UnsupportedOperationException("stringAwkSplit"); }
}

    public abstract static class StringByteSubstringPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:executeStringByteSubstring(RubyString,Object,Object)*/ public abstract Object executeStringByteSubstring(org.renvitia.core.string.RubyString arguments0Value, Object arguments1Value, Object arguments2Value);
    /*SKEL:stringByteSubstring(RubyString,int,NotProvided,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object stringByteSubstring(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.language.NotProvided arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("stringByteSubstring"); }
    /*SKEL:stringByteSubstring(RubyString,int,int,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object stringByteSubstring(org.renvitia.core.string.RubyString arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("stringByteSubstring"); }
    /*SKEL:stringByteSubstring(Object,Object,Object)*/ public Object stringByteSubstring(Object arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("stringByteSubstring"); }
    /*SKEL:stringByteSubstring(RubyString,Object,Object)*/ public Object stringByteSubstring(org.renvitia.core.string.RubyString arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("stringByteSubstring"); }
    /*SKEL:create()*/ public static StringByteSubstringPrimitiveNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class StringChrAtPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringChrAtOutOfBounds(RubyString,int)*/ public Object stringChrAtOutOfBounds(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("stringChrAtOutOfBounds"); }
    /*SKEL:stringChrAtSingleByte(RubyString,int,StringByteSubstringPrimitiveNode,SingleByteOptimizableNode)*/ public Object stringChrAtSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.string.StringNodes.StringByteSubstringPrimitiveNode arg2, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg3) { throw new UnsupportedOperationException("stringChrAtSingleByte"); }
    /*SKEL:stringChrAt(RubyString,int,GetActualEncodingNode,BytesNode,CalculateCharacterLengthNode,CodeRangeNode,SingleByteOptimizableNode,MakeStringNode)*/ public Object stringChrAt(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg4, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg5, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg6, org.renvitia.core.string.StringNodes.MakeStringNode arg7) { throw new UnsupportedOperationException("stringChrAt"); }
    /*SKEL:indexOutOfBounds(RubyString,int)*/ public static boolean indexOutOfBounds(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("indexOutOfBounds"); }
}

    public abstract static class StringAreComparableNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeAreComparable(RubyString,RubyString)*/ public abstract boolean executeAreComparable(org.renvitia.core.string.RubyString a, org.renvitia.core.string.RubyString b);
    /*SKEL:areComparable(RubyString,RubyString)*/ public boolean areComparable(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("areComparable"); }
}

    public abstract static class StringEqualNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeStringEqual(RubyString,RubyString)*/ public abstract boolean executeStringEqual(org.renvitia.core.string.RubyString a, org.renvitia.core.string.RubyString b);
    /*SKEL:sameRope(RubyString,RubyString)*/ public boolean sameRope(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("sameRope"); }
    /*SKEL:areComparable(RubyString,RubyString)*/ public boolean areComparable(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("areComparable"); }
    /*SKEL:notComparable(RubyString,RubyString)*/ public boolean notComparable(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("notComparable"); }
    /*SKEL:stringEquals(RubyString,RubyString,BytesEqualNode)*/ public boolean stringEquals(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.rope.RopeNodes.BytesEqualNode arg2) { throw new UnsupportedOperationException("stringEquals"); }
}

    public abstract static class StringEscapePrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:string_escape(RubyString,MakeStringNode)*/ public org.renvitia.core.string.RubyString string_escape(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("string_escape"); }
}

    public abstract static class StringFindCharacterNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringFindCharacterNegativeOffset(RubyString,int)*/ public Object stringFindCharacterNegativeOffset(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("stringFindCharacterNegativeOffset"); }
    /*SKEL:stringFindCharacterOffsetTooLarge(RubyString,int)*/ public Object stringFindCharacterOffsetTooLarge(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("stringFindCharacterOffsetTooLarge"); }
    /*SKEL:stringFindCharacterSingleByte(RubyString,int,SingleByteOptimizableNode)*/ public Object stringFindCharacterSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg2) { throw new UnsupportedOperationException("stringFindCharacterSingleByte"); }
    /*SKEL:stringFindCharacter(RubyString,int,CalculateCharacterLengthNode,CodeRangeNode,SingleByteOptimizableNode)*/ public Object stringFindCharacter(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg2, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg3, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg4) { throw new UnsupportedOperationException("stringFindCharacter"); }
    /*SKEL:offsetTooLarge(RubyString,int)*/ public static boolean offsetTooLarge(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("offsetTooLarge"); }
}

    public abstract static class StringFromCodepointPrimitiveNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isSimple(long,RubyEncoding)*/ public boolean isSimple(long arg0, org.renvitia.core.encoding.RubyEncoding arg1) { throw new UnsupportedOperationException("isSimple"); }
    /*SKEL:isCodepoint(long)*/ public boolean isCodepoint(long arg0) { throw new UnsupportedOperationException("isCodepoint"); }
    /*SKEL:stringFromCodepointSimple(long,RubyEncoding,ConditionProfile,ConditionProfile,ConditionProfile)*/ public org.renvitia.core.string.RubyString stringFromCodepointSimple(long arg0, org.renvitia.core.encoding.RubyEncoding arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("stringFromCodepointSimple"); }
    /*SKEL:stringFromCodepoint(long,RubyEncoding,CalculateCharacterLengthNode)*/ public org.renvitia.core.string.RubyString stringFromCodepoint(long arg0, org.renvitia.core.encoding.RubyEncoding arg1, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg2) { throw new UnsupportedOperationException("stringFromCodepoint"); }
}

    public abstract static class StringToFPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringToF(RubyString,FixnumOrBignumNode,BytesNode)*/ public Object stringToF(org.renvitia.core.string.RubyString arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2) { throw new UnsupportedOperationException("stringToF"); }
}

    public abstract static class StringIndexPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringIndexEmptyPattern(RubyString,RubyString,int)*/ public Object stringIndexEmptyPattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("stringIndexEmptyPattern"); }
    /*SKEL:codeRangeNode*/ public Object codeRangeNode;
    /*SKEL:singleByteNode*/ public Object singleByteNode;
    /*SKEL:stringIndexSingleBytePattern(RubyString,RubyString,int,BytesNode,ConditionProfile)*/ public Object stringIndexSingleBytePattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("stringIndexSingleBytePattern"); }
    /*SKEL:stringIndexMultiBytePattern(RubyString,RubyString,int,BytesNode,BranchProfile,BranchProfile)*/ public Object stringIndexMultiBytePattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, com.oracle.truffle.api.profiles.BranchProfile arg5) { throw new UnsupportedOperationException("stringIndexMultiBytePattern"); }
    /*SKEL:stringIndexBrokenPattern(RubyString,RubyString,int)*/ public Object stringIndexBrokenPattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("stringIndexBrokenPattern"); }
    /*SKEL:stringIndexGeneric(RubyString,RubyString,int,ByteIndexFromCharIndexNode,StringByteCharacterIndexNode,NormalizeIndexNode,ConditionProfile)*/ public Object stringIndexGeneric(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.string.StringNodes.ByteIndexFromCharIndexNode arg3, org.renvitia.core.string.StringNodes.StringByteCharacterIndexNode arg4, org.renvitia.core.string.StringNodes.NormalizeIndexNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("stringIndexGeneric"); }
}

    public abstract static class StringByteCharacterIndexNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:create()*/ public static StringByteCharacterIndexNode create() { return org.renvitia.core.string.StringNodesFactory.StringByteCharacterIndexNodeGen.create(); }
    /*SKEL:executeStringByteCharacterIndex(RubyString,int)*/ public abstract int executeStringByteCharacterIndex(org.renvitia.core.string.RubyString arguments0Value, int arguments1Value);
    /*SKEL:singleByteOptimizableNode*/ public org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode;
    /*SKEL:singleByte(RubyString,int)*/ public int singleByte(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("singleByte"); }
    /*SKEL:fixedWidth(RubyString,int)*/ public int fixedWidth(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("fixedWidth"); }
    /*SKEL:validUtf8(RubyString,int,CodeRangeNode)*/ public int validUtf8(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg2) { throw new UnsupportedOperationException("validUtf8"); }
    /*SKEL:notValidUtf8(RubyString,int,CodeRangeNode)*/ public int notValidUtf8(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg2) { throw new UnsupportedOperationException("notValidUtf8"); }
}

    public abstract static class StringCharacterIndexPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    /*SKEL:stringCharacterIndex(RubyString,RubyString,int,CalculateCharacterLengthNode)*/ public Object stringCharacterIndex(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg3) { throw new UnsupportedOperationException("stringCharacterIndex"); }
}

    public abstract static class StringByteIndexPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringCharacterIndex(RubyString,RubyString,int,CalculateCharacterLengthNode)*/ public Object stringCharacterIndex(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg3) { throw new UnsupportedOperationException("stringCharacterIndex"); }
}

    public abstract static class ByteIndexFromCharIndexNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:create()*/ public static ByteIndexFromCharIndexNode create() { return org.renvitia.core.string.StringNodesFactory.ByteIndexFromCharIndexNodeGen.create(); }
    /*SKEL:execute(Rope,int,int)*/ public abstract int execute(org.renvitia.core.rope.Rope arg0Value, int arg1Value, int arg2Value);
    /*SKEL:isSingleByteOptimizable(Rope)*/ public boolean isSingleByteOptimizable(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("isSingleByteOptimizable"); }
    /*SKEL:singleByteOptimizable(Rope,int,int)*/ public int singleByteOptimizable(org.renvitia.core.rope.Rope arg0, int arg1, int arg2) { throw new UnsupportedOperationException("singleByteOptimizable"); }
    /*SKEL:fixedWidthEncoding(Rope,int,int)*/ public int fixedWidthEncoding(org.renvitia.core.rope.Rope arg0, int arg1, int arg2) { throw new UnsupportedOperationException("fixedWidthEncoding"); }
    /*SKEL:multiByteZeroIndex(Rope,int,int)*/ public int multiByteZeroIndex(org.renvitia.core.rope.Rope arg0, int arg1, int arg2) { throw new UnsupportedOperationException("multiByteZeroIndex"); }
    /*SKEL:multiBytes(Rope,int,int,ConditionProfile,ConditionProfile,BytesNode,CalculateCharacterLengthNode,CodeRangeNode)*/ public int multiBytes(org.renvitia.core.rope.Rope arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.core.rope.RopeNodes.BytesNode arg5, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg6, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg7) { throw new UnsupportedOperationException("multiBytes"); }
}

    public abstract static class StringByteIndexFromCharIndexNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:singleByteOptimizable(RubyString,int,ByteIndexFromCharIndexNode)*/ public Object singleByteOptimizable(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.string.StringNodes.ByteIndexFromCharIndexNode arg2) { throw new UnsupportedOperationException("singleByteOptimizable"); }
}

    public abstract static class StringPreviousByteIndexNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:negativeIndex(RubyString,int)*/ public Object negativeIndex(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("negativeIndex"); }
    /*SKEL:zeroIndex(RubyString,int)*/ public Object zeroIndex(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("zeroIndex"); }
    /*SKEL:singleByteOptimizable(RubyString,int,SingleByteOptimizableNode)*/ public Object singleByteOptimizable(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg2) { throw new UnsupportedOperationException("singleByteOptimizable"); }
    /*SKEL:fixedWidthEncoding(RubyString,int,SingleByteOptimizableNode,ConditionProfile)*/ public Object fixedWidthEncoding(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("fixedWidthEncoding"); }
    /*SKEL:other(RubyString,int,SingleByteOptimizableNode)*/ public boolean other(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg2) { throw new UnsupportedOperationException("other"); }
}

    public abstract static class StringRindexPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringRindexEmptyPattern(RubyString,RubyString,int)*/ public Object stringRindexEmptyPattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("stringRindexEmptyPattern"); }
    /*SKEL:stringRindexSingleBytePattern(RubyString,RubyString,int,BytesNode,BranchProfile,BranchProfile,BranchProfile)*/ public Object stringRindexSingleBytePattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, com.oracle.truffle.api.profiles.BranchProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6) { throw new UnsupportedOperationException("stringRindexSingleBytePattern"); }
    /*SKEL:stringRindexMultiBytePattern(RubyString,RubyString,int,BytesNode,BranchProfile,BranchProfile,BranchProfile,BranchProfile)*/ public Object stringRindexMultiBytePattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, com.oracle.truffle.api.profiles.BranchProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6, com.oracle.truffle.api.profiles.BranchProfile arg7) { throw new UnsupportedOperationException("stringRindexMultiBytePattern"); }
    /*SKEL:stringRindexBrokenPattern(RubyString,RubyString,int)*/ public Object stringRindexBrokenPattern(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("stringRindexBrokenPattern"); }
    /*SKEL:stringRindex(RubyString,RubyString,int,BytesNode,BytesNode,GetByteNode,GetByteNode)*/ public Object stringRindex(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, org.renvitia.core.rope.RopeNodes.BytesNode arg4, org.renvitia.core.rope.RopeNodes.GetByteNode arg5, org.renvitia.core.rope.RopeNodes.GetByteNode arg6) { throw new UnsupportedOperationException("stringRindex"); }
}

    public abstract static class StringPatternPrimitiveNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:stringPatternZero(RubyClass,int,int,RubyLanguage)*/ public org.renvitia.core.string.RubyString stringPatternZero(org.renvitia.core.klass.RubyClass arg0, int arg1, int arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("stringPatternZero"); }
    /*SKEL:patternFitsEvenly(RubyString,int)*/ public boolean patternFitsEvenly(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("patternFitsEvenly"); }
    /*SKEL:stringPatternFitsEvenly(RubyClass,int,RubyString,RubyLanguage)*/ public org.renvitia.core.string.RubyString stringPatternFitsEvenly(org.renvitia.core.klass.RubyClass arg0, int arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("stringPatternFitsEvenly"); }
    /*SKEL:stringPattern(RubyClass,int,RubyString,RubyLanguage)*/ public org.renvitia.core.string.RubyString stringPattern(org.renvitia.core.klass.RubyClass arg0, int arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("stringPattern"); }
}

    public abstract static class StringSplicePrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:indexAtStartBound(int)*/ public boolean indexAtStartBound(int arg0) { throw new UnsupportedOperationException("indexAtStartBound"); }
    /*SKEL:splicePrepend(RubyString,RubyString,int,int,RubyEncoding,SubstringNode,ConcatNode)*/ public Object splicePrepend(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.encoding.RubyEncoding arg4, org.renvitia.core.rope.RopeNodes.SubstringNode arg5, org.renvitia.core.rope.RopeNodes.ConcatNode arg6) { throw new UnsupportedOperationException("splicePrepend"); }
    /*SKEL:indexAtEndBound(RubyString,int)*/ public boolean indexAtEndBound(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("indexAtEndBound"); }
    /*SKEL:spliceAppend(RubyString,RubyString,int,int,RubyEncoding,ConcatNode)*/ public Object spliceAppend(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.encoding.RubyEncoding arg4, org.renvitia.core.rope.RopeNodes.ConcatNode arg5) { throw new UnsupportedOperationException("spliceAppend"); }
    /*SKEL:indexAtEitherBounds(RubyString,int)*/ public boolean indexAtEitherBounds(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("indexAtEitherBounds"); }
    /*SKEL:splice(RubyString,RubyString,int,int,RubyEncoding,ConditionProfile,ConditionProfile,SubstringNode,SubstringNode,ConcatNode,ConcatNode)*/ public Object splice(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.encoding.RubyEncoding arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, org.renvitia.core.rope.RopeNodes.SubstringNode arg7, org.renvitia.core.rope.RopeNodes.SubstringNode arg8, org.renvitia.core.rope.RopeNodes.ConcatNode arg9, org.renvitia.core.rope.RopeNodes.ConcatNode arg10) { throw new UnsupportedOperationException("splice"); }
}

    public abstract static class StringToInumPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringToInum(RubyString,int,boolean,boolean,FixnumOrBignumNode,BytesNode,BranchProfile)*/ public Object stringToInum(org.renvitia.core.string.RubyString arg0, int arg1, boolean arg2, boolean arg3, org.renvitia.core.numeric.FixnumOrBignumNode arg4, org.renvitia.core.rope.RopeNodes.BytesNode arg5, com.oracle.truffle.api.profiles.BranchProfile arg6) { throw new UnsupportedOperationException("stringToInum"); }
}

    public abstract static class StringByteAppendPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringByteAppend(RubyString,RubyString)*/ public org.renvitia.core.string.RubyString stringByteAppend(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("stringByteAppend"); }
}

    public abstract static class StringSubstringPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:execute(RubyString,int,int)*/ public abstract Object execute(org.renvitia.core.string.RubyString strings, int start, int length);
    /*SKEL:characterLengthNode*/ public Object characterLengthNode;
    /*SKEL:singleByteOptimizableNode*/ public org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode;
    /*SKEL:stringSubstringSingleByte(RubyString,int,int,ConditionProfile,ConditionProfile,RubyLanguage)*/ public Object stringSubstringSingleByte(org.renvitia.core.string.RubyString arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("stringSubstringSingleByte"); }
    /*SKEL:stringSubstringGeneric(RubyString,int,int,ConditionProfile,ConditionProfile,ConditionProfile,BranchProfile,BranchProfile,BranchProfile,ByteIndexFromCharIndexNode,RubyLanguage)*/ public Object stringSubstringGeneric(org.renvitia.core.string.RubyString arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6, com.oracle.truffle.api.profiles.BranchProfile arg7, com.oracle.truffle.api.profiles.BranchProfile arg8, org.renvitia.core.string.StringNodes.ByteIndexFromCharIndexNode arg9, org.renvitia.RubyLanguage arg10) { throw new UnsupportedOperationException("stringSubstringGeneric"); }
    /*SKEL:stringSubstringNegativeLength(RubyString,int,int)*/ public Object stringSubstringNegativeLength(org.renvitia.core.string.RubyString arg0, int arg1, int arg2) { throw new UnsupportedOperationException("stringSubstringNegativeLength"); }
    /*SKEL:indexTriviallyOutOfBounds(RubyString,Object,int,int)*/ public boolean indexTriviallyOutOfBounds(org.renvitia.core.string.RubyString arg0, Object arg1, int arg2, int arg3) { throw new UnsupportedOperationException("indexTriviallyOutOfBounds"); }
    /*SKEL:noCharacterSearch(RubyString,Object)*/ public boolean noCharacterSearch(org.renvitia.core.string.RubyString arg0, Object arg1) { throw new UnsupportedOperationException("noCharacterSearch"); }
}

    public abstract static class StringFromByteArrayPrimitiveNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:stringFromByteArray(RubyByteArray,int,int,RubyEncoding,MakeStringNode)*/ public org.renvitia.core.string.RubyString stringFromByteArray(org.renvitia.core.support.RubyByteArray arg0, int arg1, int arg2, org.renvitia.core.encoding.RubyEncoding arg3, org.renvitia.core.string.StringNodes.MakeStringNode arg4) { throw new UnsupportedOperationException("stringFromByteArray"); }
}

    public abstract static class StringAppendNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:create()*/ public static StringAppendNode create() { return org.renvitia.core.string.StringNodesFactory.StringAppendNodeGen.create(); }
    /*SKEL:executeStringAppend(RubyString,RubyString)*/ public abstract org.renvitia.core.rope.Rope executeStringAppend(org.renvitia.core.string.RubyString arg0Value, org.renvitia.core.string.RubyString arg1Value);
    /*SKEL:stringAppend(RubyString,RubyString)*/ public org.renvitia.core.rope.Rope stringAppend(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("stringAppend"); }
}

    public abstract static class StringToNullTerminatedByteArrayNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:stringToNullTerminatedByteArray(RubyString,BytesNode)*/ public Object stringToNullTerminatedByteArray(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.BytesNode arg1) { throw new UnsupportedOperationException("stringToNullTerminatedByteArray"); }
    /*SKEL:emptyString(Nil)*/ public Object emptyString(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("emptyString"); }
}

    public abstract static class InternNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:internString(RubyString)*/ public org.renvitia.core.string.RubyString internString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("internString"); }
}
}
