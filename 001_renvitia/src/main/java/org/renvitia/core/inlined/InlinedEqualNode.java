package org.renvitia.core.inlined;

public abstract class InlinedEqualNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:intEqual(int,int)*/ public Object intEqual(int arg0, int arg1) { throw new UnsupportedOperationException("intEqual"); }
    /*SKEL:longEqual(long,long)*/ public Object longEqual(long arg0, long arg1) { throw new UnsupportedOperationException("longEqual"); }
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:stringEqual(VirtualFrame,RubyString,RubyString,LookupMethodOnSelfNode,StringEqualNode)*/ public Object stringEqual(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.language.methods.LookupMethodOnSelfNode arg3, org.renvitia.core.string.StringNodes.StringEqualNode arg4) { throw new UnsupportedOperationException("stringEqual"); }
    /*SKEL:fallback(VirtualFrame,Object,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedEqualNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
