package org.renvitia.interop;

public abstract class ToJavaStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:create()*/ public static ToJavaStringNode create() { return ToJavaStringNodeGen.create(); }
    /*SKEL:executeToJavaString(Object)*/ public abstract String executeToJavaString(Object valueValue);
    /*SKEL:stringUncached(RubyString,ConditionProfile,AsciiOnlyNode,BytesNode)*/ public String stringUncached(org.renvitia.core.string.RubyString arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, org.renvitia.core.rope.RopeNodes.AsciiOnlyNode arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3) { throw new UnsupportedOperationException("stringUncached"); }
    /*SKEL:symbolCached(RubySymbol,RubySymbol,String)*/ public String symbolCached(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.symbol.RubySymbol arg1, String arg2) { throw new UnsupportedOperationException("symbolCached"); }
    /*SKEL:symbolUncached(RubySymbol)*/ public String symbolUncached(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("symbolUncached"); }
    /*SKEL:javaStringCached(String,String)*/ public String javaStringCached(String arg0, String arg1) { throw new UnsupportedOperationException("javaStringCached"); }
    /*SKEL:javaStringUncached(String)*/ public String javaStringUncached(String arg0) { throw new UnsupportedOperationException("javaStringUncached"); }
    /*SKEL:getLimit()*/ public int getLimit() { throw new UnsupportedOperationException("getLimit"); }
    /*SKEL:getIdentityCacheLimit()*/ public int getIdentityCacheLimit() { throw new UnsupportedOperationException("getIdentityCacheLimit"); }
    /*SKEL:symbolToString(RubySymbol)*/ public static String symbolToString(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("symbolToString"); }
    /*SKEL:stringCached(RubyString,Rope,String,EqualNode)*/ public String stringCached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.Rope arg1, String arg2, org.renvitia.core.rope.RopeNodes.EqualNode arg3) { throw new UnsupportedOperationException("stringCached"); }
}
