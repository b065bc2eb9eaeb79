package org.renvitia.core.cast;

public abstract class ToEncodingNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeToEncoding(Object)*/ public abstract org.jcodings.Encoding executeToEncoding(Object value);
    /*SKEL:stringToEncoding(RubyString)*/ public org.jcodings.Encoding stringToEncoding(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("stringToEncoding"); }
    /*SKEL:symbolToEncoding(RubySymbol)*/ public org.jcodings.Encoding symbolToEncoding(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("symbolToEncoding"); }
    /*SKEL:failure(Object)*/ public org.jcodings.Encoding failure(Object arg0) { throw new UnsupportedOperationException("failure"); }
    /*SKEL:regexpToEncoding(RubyRegexp)*/ public org.jcodings.Encoding regexpToEncoding(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("regexpToEncoding"); }
    /*SKEL:rubyEncodingToEncoding(RubyEncoding)*/ public org.jcodings.Encoding rubyEncodingToEncoding(org.renvitia.core.encoding.RubyEncoding arg0) { throw new UnsupportedOperationException("rubyEncodingToEncoding"); }
}
