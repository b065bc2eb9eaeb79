package org.renvitia.core.inlined;

public abstract class InlinedNegNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getSelf()*/ protected abstract org.renvitia.language.RubyNode getSelf();
    /*SKEL:intNeg(int)*/ public Object intNeg(int arg0) { throw new UnsupportedOperationException("intNeg"); }
    /*SKEL:longNeg(long)*/ public Object longNeg(long arg0) { throw new UnsupportedOperationException("longNeg"); }
    /*SKEL:floatNeg(double)*/ public Object floatNeg(double arg0) { throw new UnsupportedOperationException("floatNeg"); }
    /*SKEL:fallback(VirtualFrame,Object)*/ public Object fallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("fallback"); }
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:ctor(RubyLanguage,RubyCallNodeParameters)*/ public InlinedNegNode(org.renvitia.RubyLanguage arg0, org.renvitia.language.dispatch.RubyCallNodeParameters arg1) { }
}
