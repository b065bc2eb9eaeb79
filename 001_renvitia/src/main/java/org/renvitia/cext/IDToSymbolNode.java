package org.renvitia.cext;

public abstract class IDToSymbolNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static IDToSymbolNode create() { return IDToSymbolNodeGen.create(); }
    /*SKEL:execute(Object)*/ public abstract Object execute(Object value);
    /*SKEL:isStaticSymbol(long)*/ public static boolean isStaticSymbol(long arg0) { throw new UnsupportedOperationException("isStaticSymbol"); }
    /*SKEL:isStaticSymbol(Object)*/ public static boolean isStaticSymbol(Object arg0) { throw new UnsupportedOperationException("isStaticSymbol"); }
    /*SKEL:unwrapObject(Object,UnwrapNode)*/ public Object unwrapObject(Object arg0, org.renvitia.cext.UnwrapNode arg1) { throw new UnsupportedOperationException("unwrapObject"); }
    /*SKEL:unwrapStaticUncached(long,RubyLanguage,RubyContext,BranchProfile)*/ public Object unwrapStaticUncached(long arg0, org.renvitia.RubyLanguage arg1, org.renvitia.RubyContext arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("unwrapStaticUncached"); }
}
