package org.renvitia.core.cast;

public abstract class ToStringOrSymbolNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:execute(VirtualFrame)*/ public abstract java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:coerceRubySymbol(RubySymbol)*/ public java.lang.Object coerceRubySymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("coerceRubySymbol"); }
    /*SKEL:coerceRubyString(RubyString)*/ public java.lang.Object coerceRubyString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("coerceRubyString"); }
    /*SKEL:coerceObject(VirtualFrame,Object,BranchProfile)*/ public java.lang.Object coerceObject(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("coerceObject"); }
}
