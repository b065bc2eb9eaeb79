package org.renvitia.core.encoding;

public abstract class EncodingNodes {

    public abstract static class AsciiCompatibleNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isAsciiCompatibleCached(RubyEncoding,RubyEncoding,boolean)*/ public boolean isAsciiCompatibleCached(org.renvitia.core.encoding.RubyEncoding arg0, org.renvitia.core.encoding.RubyEncoding arg1, boolean arg2) { throw new UnsupportedOperationException("isAsciiCompatibleCached"); }
    /*SKEL:isAsciiCompatibleUncached(RubyEncoding)*/ public boolean isAsciiCompatibleUncached(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("isAsciiCompatibleUncached"); }
    /*SKEL:getIdentityCacheLimit()*/ public int getIdentityCacheLimit() { throw new UnsupportedOperationException("getIdentityCacheLimit"); }
    /*SKEL:isAsciiCompatible(RubyEncoding)*/ public static boolean isAsciiCompatible(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("isAsciiCompatible"); }
}

    public abstract static class GetRubyEncodingNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeGetRubyEncoding(Encoding)*/ public abstract org.renvitia.core.encoding.RubyEncoding executeGetRubyEncoding(org.jcodings.Encoding arg0Value);
    /*SKEL:getRubyEncodingUncached(Encoding)*/ public org.renvitia.core.encoding.RubyEncoding getRubyEncodingUncached(org.jcodings.Encoding arg0) { throw new UnsupportedOperationException("getRubyEncodingUncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:isSameEncoding(Encoding,RubyEncoding)*/ public boolean isSameEncoding(org.jcodings.Encoding arg0, org.renvitia.core.encoding.RubyEncoding arg1) { throw new UnsupportedOperationException("isSameEncoding"); }
    /*SKEL:getRubyEncodingCached(Encoding,RubyEncoding)*/ public org.renvitia.core.encoding.RubyEncoding getRubyEncodingCached(org.jcodings.Encoding arg0, org.renvitia.core.encoding.RubyEncoding arg1) { throw new UnsupportedOperationException("getRubyEncodingCached"); }
    /*SKEL:create()*/ public static GetRubyEncodingNode create() { return org.renvitia.core.encoding.EncodingNodesFactory.GetRubyEncodingNodeGen.create(); }
}

    public abstract static class NegotiateCompatibleRopeEncodingNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeNegotiate(Rope,Rope)*/ public abstract org.jcodings.Encoding executeNegotiate(org.renvitia.core.rope.Rope arg0Value, org.renvitia.core.rope.Rope arg1Value);
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:negotiateSameEncodingUncached(Rope,Rope)*/ public org.jcodings.Encoding negotiateSameEncodingUncached(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("negotiateSameEncodingUncached"); }
    /*SKEL:negotiateRopeRopeCached(Rope,Rope,Encoding,Encoding,boolean,boolean,CodeRange,CodeRange,Encoding,CodeRangeNode)*/ public org.jcodings.Encoding negotiateRopeRopeCached(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1, org.jcodings.Encoding arg2, org.jcodings.Encoding arg3, boolean arg4, boolean arg5, org.renvitia.core.rope.CodeRange arg6, org.renvitia.core.rope.CodeRange arg7, org.jcodings.Encoding arg8, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg9) { throw new UnsupportedOperationException("negotiateRopeRopeCached"); }
    /*SKEL:negotiateRopeRopeUncached(Rope,Rope)*/ public org.jcodings.Encoding negotiateRopeRopeUncached(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("negotiateRopeRopeUncached"); }
    /*SKEL:create()*/ public static NegotiateCompatibleRopeEncodingNode create() { return org.renvitia.core.encoding.EncodingNodesFactory.NegotiateCompatibleRopeEncodingNodeGen.create(); }
}

    public abstract static class NegotiateCompatibleEncodingNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeNegotiate(Object,Object)*/ public abstract org.jcodings.Encoding executeNegotiate(Object arg0Value, Object arg1Value);
    /*SKEL:getEncoding(Object)*/ public org.jcodings.Encoding getEncoding(Object arg0) { throw new UnsupportedOperationException("getEncoding"); }
    /*SKEL:negotiateSameEncodingCached(Object,Object,Encoding)*/ public org.jcodings.Encoding negotiateSameEncodingCached(Object arg0, Object arg1, org.jcodings.Encoding arg2) { throw new UnsupportedOperationException("negotiateSameEncodingCached"); }
    /*SKEL:negotiateSameEncodingUncached(Object,Object)*/ public org.jcodings.Encoding negotiateSameEncodingUncached(Object arg0, Object arg1) { throw new UnsupportedOperationException("negotiateSameEncodingUncached"); }
    /*SKEL:negotiateStringStringEncoding(RubyString,RubyString,NegotiateCompatibleRopeEncodingNode)*/ public org.jcodings.Encoding negotiateStringStringEncoding(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, NegotiateCompatibleRopeEncodingNode arg2) { throw new UnsupportedOperationException("negotiateStringStringEncoding"); }
    /*SKEL:getCodeRange(RubyString)*/ public org.renvitia.core.rope.CodeRange getCodeRange(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("getCodeRange"); }
    /*SKEL:getEncoding(RubyString)*/ public org.jcodings.Encoding getEncoding(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("getEncoding"); }
    /*SKEL:negotiateStringObjectUncached(RubyString,Object)*/ public org.jcodings.Encoding negotiateStringObjectUncached(org.renvitia.core.string.RubyString arg0, Object arg1) { throw new UnsupportedOperationException("negotiateStringObjectUncached"); }
    /*SKEL:negotiateObjectString(Object,RubyString)*/ public org.jcodings.Encoding negotiateObjectString(Object arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("negotiateObjectString"); }
    /*SKEL:negotiateObjectObjectCached(Object,Object,Encoding,Encoding,Encoding)*/ public org.jcodings.Encoding negotiateObjectObjectCached(Object arg0, Object arg1, org.jcodings.Encoding arg2, org.jcodings.Encoding arg3, org.jcodings.Encoding arg4) { throw new UnsupportedOperationException("negotiateObjectObjectCached"); }
    /*SKEL:negotiateObjectObjectUncached(Object,Object)*/ public org.jcodings.Encoding negotiateObjectObjectUncached(Object arg0, Object arg1) { throw new UnsupportedOperationException("negotiateObjectObjectUncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:negotiateStringObjectCached(RubyString,Object,Encoding,Encoding,CodeRange,Encoding)*/ public org.jcodings.Encoding negotiateStringObjectCached(org.renvitia.core.string.RubyString arg0, Object arg1, org.jcodings.Encoding arg2, org.jcodings.Encoding arg3, org.renvitia.core.rope.CodeRange arg4, org.jcodings.Encoding arg5) { throw new UnsupportedOperationException("negotiateStringObjectCached"); }
    /*SKEL:areCompatible(Encoding,Encoding)*/ public static org.jcodings.Encoding areCompatible(org.jcodings.Encoding arg0, org.jcodings.Encoding arg1) { throw new UnsupportedOperationException("areCompatible"); }
}

    public abstract static class CompatibleQueryNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isCompatible(Object,Object,ConditionProfile)*/ public Object isCompatible(Object arg0, Object arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("isCompatible"); }
}

    public abstract static class EnsureCompatibleNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:ensureCompatible(Object,Object)*/ public Object ensureCompatible(Object arg0, Object arg1) { throw new UnsupportedOperationException("ensureCompatible"); }
}

    public abstract static class ListNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:list()*/ public Object list() { throw new UnsupportedOperationException("list"); }
}

    public abstract static class LocaleCharacterMapNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:localeCharacterMap(GetRubyEncodingNode)*/ public org.renvitia.core.string.RubyString localeCharacterMap(org.renvitia.core.encoding.EncodingNodes.GetRubyEncodingNode arg0) { throw new UnsupportedOperationException("localeCharacterMap"); }
}

    public abstract static class DummyNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isDummyCached(RubyEncoding,RubyEncoding,boolean)*/ public boolean isDummyCached(org.renvitia.core.encoding.RubyEncoding arg0, org.renvitia.core.encoding.RubyEncoding arg1, boolean arg2) { throw new UnsupportedOperationException("isDummyCached"); }
    /*SKEL:isDummyUncached(RubyEncoding)*/ public boolean isDummyUncached(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("isDummyUncached"); }
    /*SKEL:getIdentityCacheLimit()*/ public int getIdentityCacheLimit() { throw new UnsupportedOperationException("getIdentityCacheLimit"); }
}

    public abstract static class ToSNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toS(RubyEncoding)*/ public org.renvitia.core.string.RubyString toS(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("toS"); }
}

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class EachAliasNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:eachAlias(RubyProc)*/ public Object eachAlias(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("eachAlias"); }
}

    public abstract static class IsUnicodeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isUnicode(RubyEncoding)*/ public boolean isUnicode(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("isUnicode"); }
}

    public abstract static class GetActualEncodingPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getActualEncoding(RubyString,GetActualEncodingNode,GetRubyEncodingNode)*/ public org.renvitia.core.encoding.RubyEncoding getActualEncoding(org.renvitia.core.string.RubyString arg0, org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode arg1, org.renvitia.core.encoding.EncodingNodes.GetRubyEncodingNode arg2) { throw new UnsupportedOperationException("getActualEncoding"); }
}

    public abstract static class GetActualEncodingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:create()*/ public static GetActualEncodingNode create() { throw new UnsupportedOperationException("create"); }
    /*SKEL:execute(Rope)*/ public abstract org.jcodings.Encoding execute(org.renvitia.core.rope.Rope arg0Value);
    /*SKEL:getActualEncoding(Rope)*/ public org.jcodings.Encoding getActualEncoding(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("getActualEncoding"); }
    /*SKEL:getActualEncodingDummy(Rope)*/ public org.jcodings.Encoding getActualEncodingDummy(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("getActualEncodingDummy"); }
}

    public abstract static class GetDefaultEncodingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getDefaultEncoding(RubyString)*/ public Object getDefaultEncoding(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("getDefaultEncoding"); }
}

    public abstract static class SetDefaultExternalNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setDefaultExternal(RubyEncoding)*/ public org.renvitia.core.encoding.RubyEncoding setDefaultExternal(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("setDefaultExternal"); }
    /*SKEL:noDefaultExternal(Nil)*/ public org.renvitia.core.encoding.RubyEncoding noDefaultExternal(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("noDefaultExternal"); }
}

    public abstract static class SetDefaultInternalNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setDefaultInternal(RubyEncoding)*/ public Object setDefaultInternal(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("setDefaultInternal"); }
    /*SKEL:noDefaultInternal(Nil)*/ public Object noDefaultInternal(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("noDefaultInternal"); }
}

    public abstract static class EncodingFindIndexNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:encodingFindIndex(RubyString)*/ public int encodingFindIndex(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("encodingFindIndex"); }
}

    public abstract static class EncodingGetObjectEncodingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:encodingGetObjectEncodingString(RubyString)*/ public Object encodingGetObjectEncodingString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("encodingGetObjectEncodingString"); }
    /*SKEL:encodingGetObjectEncodingSymbol(RubySymbol)*/ public Object encodingGetObjectEncodingSymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("encodingGetObjectEncodingSymbol"); }
    /*SKEL:encodingGetObjectEncoding(RubyEncoding)*/ public Object encodingGetObjectEncoding(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("encodingGetObjectEncoding"); }
    /*SKEL:encodingGetObjectEncodingRegexp(RubyRegexp,ConditionProfile)*/ public Object encodingGetObjectEncodingRegexp(org.renvitia.core.regexp.RubyRegexp arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1) { throw new UnsupportedOperationException("encodingGetObjectEncodingRegexp"); }
    /*SKEL:encodingGetObjectEncodingNil(Object)*/ public Object encodingGetObjectEncodingNil(Object arg0) { throw new UnsupportedOperationException("encodingGetObjectEncodingNil"); }
}

    public abstract static class EncodingReplicateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:encodingReplicate(RubyEncoding,RubyString)*/ public org.renvitia.core.array.RubyArray encodingReplicate(org.renvitia.core.encoding.RubyEncoding arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("encodingReplicate"); }
}

    public abstract static class DummyEncodingeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:createDummyEncoding(RubyString)*/ public org.renvitia.core.array.RubyArray createDummyEncoding(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("createDummyEncoding"); }
}

    public abstract static class GetEncodingObjectByIndexNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getEncoding(int)*/ public org.jcodings.Encoding getEncoding(int arg0) { throw new UnsupportedOperationException("getEncoding"); }
}

    public abstract static class GetEncodingIndexNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getIndex(RubyEncoding)*/ public int getIndex(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("getIndex"); }
}

    public abstract static class CheckRopeEncodingNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeCheckEncoding(Rope,Rope)*/ public abstract org.jcodings.Encoding executeCheckEncoding(org.renvitia.core.rope.Rope arg0Value, org.renvitia.core.rope.Rope arg1Value);
    /*SKEL:checkEncoding(Rope,Rope,BranchProfile)*/ public org.jcodings.Encoding checkEncoding(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("checkEncoding"); }
}

    public abstract static class CheckEncodingNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeCheckEncoding(Object,Object)*/ public abstract org.jcodings.Encoding executeCheckEncoding(Object arg0Value, Object arg1Value);
    /*SKEL:checkEncoding(Object,Object,BranchProfile)*/ public org.jcodings.Encoding checkEncoding(Object arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("checkEncoding"); }
}
}
