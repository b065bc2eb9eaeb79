package org.renvitia.core.inlined;

public abstract class InlinedIsNilNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getSelf()*/ protected abstract org.renvitia.language.RubyNode getSelf();
    /*SKEL:nil(Nil)*/ public Object nil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("nil"); }
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:notNil(VirtualFrame,Object,LookupMethodOnSelfNode)*/ public Object notNil(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.methods.LookupMethodOnSelfNode arg2) { throw new UnsupportedOperationException("notNil"); }
    /*SKEL:fallback(VirtualFrame,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedIsNilNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
