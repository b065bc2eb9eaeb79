package org.renvitia.interop;

public abstract class IsStringLikeNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:executeIsStringLike(Object)*/ public abstract boolean executeIsStringLike(Object object);
    /*SKEL:isRubyStringStringLike(RubyString)*/ public boolean isRubyStringStringLike(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isRubyStringStringLike"); }
    /*SKEL:isRubySymbolStringLike(RubySymbol)*/ public boolean isRubySymbolStringLike(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("isRubySymbolStringLike"); }
    /*SKEL:isJavaStringStringLike(String)*/ public boolean isJavaStringStringLike(String arg0) { throw new UnsupportedOperationException("isJavaStringStringLike"); }
    /*SKEL:notStringLike(Object)*/ public boolean notStringLike(Object arg0) { throw new UnsupportedOperationException("notStringLike"); }
}
