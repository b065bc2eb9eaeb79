package org.renvitia.core.regexp;

public abstract class TruffleRegexpNodes {

    public abstract static class RegexpUnionNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:argsMatch(VirtualFrame,Object[],Object[])*/ public boolean argsMatch(com.oracle.truffle.api.frame.VirtualFrame arg0, Object[] arg1, Object[] arg2) { throw new UnsupportedOperationException("argsMatch"); }
    /*SKEL:executeFastUnion(VirtualFrame,RubyString,RubyString,Object[],Object[],RubyRegexp)*/ public Object executeFastUnion(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2, Object[] arg3, Object[] arg4, org.renvitia.core.regexp.RubyRegexp arg5) { throw new UnsupportedOperationException("executeFastUnion"); }
    /*SKEL:executeSlowUnion(RubyString,RubyString,Object[])*/ public Object executeSlowUnion(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2) { throw new UnsupportedOperationException("executeSlowUnion"); }
    /*SKEL:buildUnion(RubyString,RubyString,Object[])*/ public org.renvitia.core.regexp.RubyRegexp buildUnion(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, Object[] arg2) { throw new UnsupportedOperationException("buildUnion"); }
}

    public abstract static class CompilationStatsArrayNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:buildStatsArray(ArrayBuilderNode)*/ public Object buildStatsArray(org.renvitia.core.array.ArrayBuilderNode arg0) { throw new UnsupportedOperationException("buildStatsArray"); }
}

    public abstract static class MatchStatsArrayNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:buildStatsArray(ArrayBuilderNode)*/ public Object buildStatsArray(org.renvitia.core.array.ArrayBuilderNode arg0) { throw new UnsupportedOperationException("buildStatsArray"); }
}

    public abstract static class FixupMatchData extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:fixupMatchData(RubyMatchData,int)*/ public org.renvitia.core.regexp.RubyMatchData fixupMatchData(org.renvitia.core.regexp.RubyMatchData arg0, int arg1) { throw new UnsupportedOperationException("fixupMatchData"); }
}

    public abstract static class InitializedNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:initialized(RubyRegexp)*/ public boolean initialized(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("initialized"); }
}

    public abstract static class MatchInRegionNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:matchInRegion(RubyRegexp,RubyString,int,int,boolean,boolean,int,BytesNode,MatchNode)*/ public Object matchInRegion(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, boolean arg4, boolean arg5, int arg6, org.renvitia.core.rope.RopeNodes.BytesNode arg7, org.renvitia.core.regexp.TruffleRegexpNodes.MatchNode arg8) { throw new UnsupportedOperationException("matchInRegion"); }
}

    public abstract static class MatchNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:create()*/ public static MatchNode create() { return org.renvitia.core.regexp.TruffleRegexpNodesFactory.MatchNodeGen.create(); }
    /*SKEL:execute(RubyRegexp,RubyString,Matcher,int,int,boolean)*/ public abstract Object execute(org.renvitia.core.regexp.RubyRegexp regexpValue, org.renvitia.core.string.RubyString stringValue, org.joni.Matcher matcherValue, int startValue, int endValue, boolean atStartValue);
    /*SKEL:executeMatch(RubyRegexp,RubyString,Matcher,int,int,boolean,ConditionProfile,RubyLanguage)*/ public Object executeMatch(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.string.RubyString arg1, org.joni.Matcher arg2, int arg3, int arg4, boolean arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, org.renvitia.RubyLanguage arg7) { throw new UnsupportedOperationException("executeMatch"); }
}
}
