package org.renvitia.core.cast;

public abstract class ToStrNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeToStr(java.lang.Object)*/ public abstract org.renvitia.core.string.RubyString executeToStr(java.lang.Object child1Value);
    /*SKEL:coerceRubyString(RubyString)*/ public org.renvitia.core.string.RubyString coerceRubyString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("coerceRubyString"); }
    /*SKEL:execute(VirtualFrame)*/ public abstract java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:create()*/ public static ToStrNode create() { return ToStrNodeGen.create(); }
    /*SKEL:coerceObject(Object,BranchProfile,DispatchNode)*/ public org.renvitia.core.string.RubyString coerceObject(Object arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("coerceObject"); }
}
