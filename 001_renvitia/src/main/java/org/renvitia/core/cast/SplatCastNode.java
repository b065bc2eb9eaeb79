package org.renvitia.core.cast;

public abstract class SplatCastNode extends org.renvitia.language.RubyContextSourceNode {

    public abstract static class NilBehavior {
    }
    /*SKEL:getChild()*/ public abstract org.renvitia.language.RubyNode getChild();
    /*SKEL:splatNil(VirtualFrame,Nil)*/ public Object splatNil(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.Nil arg1) { throw new UnsupportedOperationException("splatNil"); }
    /*SKEL:splat(VirtualFrame,RubyArray)*/ public Object splat(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.array.RubyArray arg1) { throw new UnsupportedOperationException("splat"); }
    /*SKEL:ctor(RubyLanguage,NilBehavior,boolean)*/ public SplatCastNode(org.renvitia.RubyLanguage arg0, org.renvitia.core.cast.SplatCastNode.NilBehavior arg1, boolean arg2) { }
}
