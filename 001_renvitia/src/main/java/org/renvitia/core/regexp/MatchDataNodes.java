package org.renvitia.core.regexp;

public abstract class MatchDataNodes {

    public abstract static class BeginNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:inBounds(RubyMatchData,int)*/ public boolean inBounds(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("inBounds"); }
    /*SKEL:begin(RubyMatchData,int)*/ public Object begin(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("begin"); }
    /*SKEL:beginError(RubyMatchData,int)*/ public Object beginError(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("beginError"); }
}

    public abstract static class ByteBeginNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:inBounds(RubyMatchData,int)*/ public boolean inBounds(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("inBounds"); }
    /*SKEL:byteBegin(RubyMatchData,int)*/ public Object byteBegin(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("byteBegin"); }
}

    public abstract static class ByteEndNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:inBounds(RubyMatchData,int)*/ public boolean inBounds(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("inBounds"); }
    /*SKEL:byteEnd(RubyMatchData,int)*/ public Object byteEnd(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("byteEnd"); }
}

    public abstract static class CapturesNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toA(RubyMatchData)*/ public org.renvitia.core.array.RubyArray toA(org.renvitia.core.regexp.RubyMatchData arg0) { throw new UnsupportedOperationException("toA"); }
}

    public abstract static class EndNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:inBounds(RubyMatchData,int)*/ public boolean inBounds(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("inBounds"); }
    /*SKEL:end(RubyMatchData,int)*/ public Object end(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("end"); }
    /*SKEL:endError(RubyMatchData,int)*/ public Object endError(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("endError"); }
}

    public abstract static class GetIndexNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeGetIndex(Object,int,NotProvided)*/ public abstract Object executeGetIndex(Object child0Value, int child1Value, org.renvitia.language.NotProvided child2Value);
    /*SKEL:getIndex(RubyMatchData,int,NotProvided,ConditionProfile,ConditionProfile,ConditionProfile,RubyLanguage)*/ public int getIndex(org.renvitia.core.regexp.RubyMatchData arg0, int arg1, org.renvitia.language.NotProvided arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.RubyLanguage arg6) { throw new UnsupportedOperationException("getIndex"); }
    /*SKEL:getIndexCoerce(RubyMatchData,int,NotProvided,ToIntNode)*/ public Object getIndexCoerce(org.renvitia.core.regexp.RubyMatchData arg0, int arg1, org.renvitia.language.NotProvided arg2, org.renvitia.core.cast.ToIntNode arg3) { throw new UnsupportedOperationException("getIndexCoerce"); }
    /*SKEL:getIndex(RubyMatchData,int,int,ConditionProfile)*/ public int getIndex(org.renvitia.core.regexp.RubyMatchData arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("getIndex"); }
    /*SKEL:getRegexp(RubyMatchData)*/ public org.renvitia.core.regexp.RubyRegexp getRegexp(org.renvitia.core.regexp.RubyMatchData arg0) { throw new UnsupportedOperationException("getRegexp"); }
    /*SKEL:getIndexSymbolSingleMatch(RubyMatchData,RubySymbol,NotProvided,RubySymbol,RubyRegexp,NameEntry,int,int)*/ public Object getIndexSymbolSingleMatch(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.core.symbol.RubySymbol arg1, org.renvitia.language.NotProvided arg2, org.renvitia.core.symbol.RubySymbol arg3, org.renvitia.core.regexp.RubyRegexp arg4, org.joni.NameEntry arg5, int arg6, int arg7) { throw new UnsupportedOperationException("getIndexSymbolSingleMatch"); }
    /*SKEL:getIndexSymbol(RubyMatchData,RubySymbol,NotProvided)*/ public Object getIndexSymbol(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.core.symbol.RubySymbol arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("getIndexSymbol"); }
    /*SKEL:getIndexString(RubyMatchData,RubyString,NotProvided)*/ public Object getIndexString(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("getIndexString"); }
    /*SKEL:getIndexCoerce(RubyMatchData,Object,NotProvided,ToIntNode)*/ public Object getIndexCoerce(org.renvitia.core.regexp.RubyMatchData arg0, Object arg1, org.renvitia.language.NotProvided arg2, org.renvitia.core.cast.ToIntNode arg3) { throw new UnsupportedOperationException("getIndexCoerce"); }
    /*SKEL:getIndex(RubyMatchData,RubyIntRange,NotProvided)*/ public int getIndex(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.core.range.RubyIntRange arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("getIndex"); }
    /*SKEL:findNameEntry(RubyRegexp,RubySymbol)*/ public org.joni.NameEntry findNameEntry(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.symbol.RubySymbol arg1) { throw new UnsupportedOperationException("findNameEntry"); }
    /*SKEL:numBackRefs(NameEntry)*/ public int numBackRefs(org.joni.NameEntry arg0) { throw new UnsupportedOperationException("numBackRefs"); }
    /*SKEL:backRefIndex(NameEntry)*/ public int backRefIndex(org.joni.NameEntry arg0) { throw new UnsupportedOperationException("backRefIndex"); }
}

    public abstract static class GetSourceNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getSource(RubyMatchData)*/ public org.renvitia.core.string.RubyString getSource(org.renvitia.core.regexp.RubyMatchData arg0) { throw new UnsupportedOperationException("getSource"); }
}

    public abstract static class InitializeCopyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initializeCopy(RubyMatchData,RubyMatchData)*/ public org.renvitia.core.exception.RubyException initializeCopy(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.core.regexp.RubyMatchData arg1) { throw new UnsupportedOperationException("initializeCopy"); }
    /*SKEL:initializeCopy(RubyMatchData,Object)*/ public org.renvitia.core.exception.RubyException initializeCopy(org.renvitia.core.regexp.RubyMatchData arg0, Object arg1) { throw new UnsupportedOperationException("initializeCopy"); }
}

    public abstract static class InternalAllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class LengthNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:length(RubyMatchData)*/ public int length(org.renvitia.core.regexp.RubyMatchData arg0) { throw new UnsupportedOperationException("length"); }
}

    public abstract static class MatchDataCreateNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    }

    public abstract static class MatchDataCreateSingleGroupNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    }

    public abstract static class PostMatchNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:execute(RubyMatchData)*/ public abstract org.renvitia.core.string.RubyString execute(org.renvitia.core.regexp.RubyMatchData child0Value);
    /*SKEL:postMatch(RubyMatchData,RubyLanguage)*/ public org.renvitia.core.string.RubyString postMatch(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("postMatch"); }
}

    public abstract static class PreMatchNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:execute(RubyMatchData)*/ public abstract org.renvitia.core.string.RubyString execute(org.renvitia.core.regexp.RubyMatchData child0Value);
    /*SKEL:preMatch(RubyMatchData,RubyLanguage)*/ public org.renvitia.core.string.RubyString preMatch(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("preMatch"); }
}

    public abstract static class RegexpNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeGetRegexp(RubyMatchData)*/ public abstract org.renvitia.core.regexp.RubyRegexp executeGetRegexp(org.renvitia.core.regexp.RubyMatchData child0Value);
    /*SKEL:regexp(RubyMatchData,ConditionProfile,DispatchNode)*/ public org.renvitia.core.regexp.RubyRegexp regexp(org.renvitia.core.regexp.RubyMatchData arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("regexp"); }
}

    public abstract static class ToANode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toA(RubyMatchData)*/ public org.renvitia.core.array.RubyArray toA(org.renvitia.core.regexp.RubyMatchData arg0) { throw new UnsupportedOperationException("toA"); }
}

    public abstract static class ValuesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(RubyMatchData)*/ public abstract Object[] execute(org.renvitia.core.regexp.RubyMatchData child0Value);
    /*SKEL:getValuesSlow(RubyMatchData,RubyLibrary,RubyLanguage)*/ public Object[] getValuesSlow(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.language.library.RubyLibrary arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("getValuesSlow"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
    /*SKEL:create()*/ public static ValuesNode create() { throw new UnsupportedOperationException("create"); }
}
}
