package org.renvitia.core.cast;

public abstract class StringToSymbolNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:doString(RubyString)*/ public org.renvitia.core.symbol.RubySymbol doString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("doString"); }
}
