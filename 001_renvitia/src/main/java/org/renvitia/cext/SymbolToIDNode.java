package org.renvitia.cext;

public abstract class SymbolToIDNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:execute(Object)*/ public abstract Object execute(Object sym);
    /*SKEL:getIDCached(RubySymbol,WrapNode,RubySymbol,Object)*/ public Object getIDCached(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.cext.WrapNode arg1, org.renvitia.core.symbol.RubySymbol arg2, Object arg3) { throw new UnsupportedOperationException("getIDCached"); }
    /*SKEL:getIDUncached(RubySymbol,WrapNode,ConditionProfile)*/ public Object getIDUncached(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.cext.WrapNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("getIDUncached"); }
    /*SKEL:getID(RubySymbol,WrapNode)*/ public Object getID(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.cext.WrapNode arg1) { throw new UnsupportedOperationException("getID"); }
}
