package org.renvitia.core.inlined;

public abstract class InlinedBlockGivenNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getSelf()*/ protected abstract org.renvitia.language.RubyNode getSelf();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:blockGiven(VirtualFrame,Object,LookupMethodOnSelfNode)*/ public boolean blockGiven(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.methods.LookupMethodOnSelfNode arg2) { throw new UnsupportedOperationException("blockGiven"); }
    /*SKEL:fallback(VirtualFrame,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters,TranslatorEnvironment)*/ public InlinedBlockGivenNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1, org.renvitia.parser.TranslatorEnvironment arg2) { }
}
