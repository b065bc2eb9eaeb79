package org.renvitia.core.cast;

public abstract class ToSymbolNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:execute(java.lang.Object)*/ public abstract org.renvitia.core.symbol.RubySymbol execute(java.lang.Object value);
    /*SKEL:toSymbolSymbol(RubySymbol)*/ public org.renvitia.core.symbol.RubySymbol toSymbolSymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("toSymbolSymbol"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static ToSymbolNode create() { return ToSymbolNodeGen.create(); }
    /*SKEL:getUncached()*/ public static ToSymbolNode getUncached() { return ToSymbolNodeGen.getUncached(); }
    /*SKEL:toSymbolJavaString(String,String,RubyContext,RubySymbol)*/ public org.renvitia.core.symbol.RubySymbol toSymbolJavaString(String arg0, String arg1, org.renvitia.RubyContext arg2, org.renvitia.core.symbol.RubySymbol arg3) { throw new UnsupportedOperationException("toSymbolJavaString"); }
    /*SKEL:toSymbolJavaStringUncached(String,RubyContext)*/ public org.renvitia.core.symbol.RubySymbol toSymbolJavaStringUncached(String arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("toSymbolJavaStringUncached"); }
    /*SKEL:toSymbolRubyString(RubyString,Rope,RubyContext,EqualNode,RubySymbol)*/ public org.renvitia.core.symbol.RubySymbol toSymbolRubyString(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope arg1, org.renvitia.RubyContext arg2, org.renvitia.core.rope.RopeNodes.EqualNode arg3, org.renvitia.core.symbol.RubySymbol arg4) { throw new UnsupportedOperationException("toSymbolRubyString"); }
    /*SKEL:toSymbolRubyStringUncached(RubyString,RubyContext)*/ public org.renvitia.core.symbol.RubySymbol toSymbolRubyStringUncached(org.renvitia.core.string.RubyString arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("toSymbolRubyStringUncached"); }
}
