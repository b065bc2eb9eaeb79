package org.renvitia.core.cast;

public abstract class ToSNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:execute(VirtualFrame)*/ public abstract java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:toS(RubyString)*/ public java.lang.Object toS(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("toS"); }
    /*SKEL:toSFallback(VirtualFrame,Object,DispatchNode)*/ public java.lang.Object toSFallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("toSFallback"); }
}
