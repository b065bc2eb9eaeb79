package org.renvitia.core.inlined;

public abstract class InlinedBindingNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getSelf()*/ protected abstract org.renvitia.language.RubyNode getSelf();
    /*SKEL:coreMethods()*/ public Object coreMethods() { throw new UnsupportedOperationException("coreMethods"); }
    /*SKEL:binding(VirtualFrame,Object,LookupMethodOnSelfNode,SourceSection)*/ public org.renvitia.core.binding.RubyBinding binding(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.methods.LookupMethodOnSelfNode arg2, com.oracle.truffle.api.source.SourceSection arg3) { throw new UnsupportedOperationException("binding"); }
    /*SKEL:fallback(VirtualFrame,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedBindingNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
