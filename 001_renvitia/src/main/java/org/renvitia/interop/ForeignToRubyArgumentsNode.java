package org.renvitia.interop;

public abstract class ForeignToRubyArgumentsNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static ForeignToRubyArgumentsNode create() { return ForeignToRubyArgumentsNodeGen.create(); }
    /*SKEL:executeConvert(Object[])*/ public abstract Object[] executeConvert(Object[] arguments);
    /*SKEL:convertCached(Object[],int,ForeignToRubyNode[])*/ public Object[] convertCached(Object[] arg0, int arg1, org.renvitia.interop.ForeignToRubyNode[] arg2) { throw new UnsupportedOperationException("convertCached"); }
    /*SKEL:convertUncached(Object[],ForeignToRubyNode)*/ public Object[] convertUncached(Object[] arg0, org.renvitia.interop.ForeignToRubyNode arg1) { throw new UnsupportedOperationException("convertUncached"); }
    /*SKEL:getLimit()*/ public int getLimit() { throw new UnsupportedOperationException("getLimit"); }
    /*SKEL:foreignToRubyNodes(int)*/ public static Object foreignToRubyNodes(int arg0) { throw new UnsupportedOperationException("foreignToRubyNodes"); }
}
