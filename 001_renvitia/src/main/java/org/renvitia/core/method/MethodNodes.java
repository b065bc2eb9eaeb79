package org.renvitia.core.method;

public abstract class MethodNodes {

    public abstract static class EqualNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:equal(VirtualFrame,RubyMethod,RubyMethod,ReferenceEqualNode)*/ public boolean equal(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.method.RubyMethod arg1, org.renvitia.core.method.RubyMethod arg2, org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode arg3) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(RubyMethod,Object)*/ public boolean equal(org.renvitia.core.method.RubyMethod arg0, Object arg1) { throw new UnsupportedOperationException("equal"); }
}

    public abstract static class ArityNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:arity(RubyMethod)*/ public int arity(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("arity"); }
}

    public abstract static class CallNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:call(VirtualFrame,RubyMethod,Object[],Object)*/ public Object call(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.method.RubyMethod arg1, Object[] arg2, Object arg3) { throw new UnsupportedOperationException("call"); }
}

    public abstract static class NameNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:name(RubyMethod)*/ public org.renvitia.core.symbol.RubySymbol name(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("name"); }
}

    public abstract static class HashNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:hash(RubyMethod)*/ public long hash(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("hash"); }
}

    public abstract static class OwnerNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:owner(RubyMethod)*/ public org.renvitia.core.module.RubyModule owner(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("owner"); }
}

    public abstract static class ParametersNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:parameters(RubyMethod)*/ public org.renvitia.core.array.RubyArray parameters(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("parameters"); }
}

    public abstract static class ReceiverNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:receiver(RubyMethod)*/ public Object receiver(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("receiver"); }
}

    public abstract static class SourceLocationNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:sourceLocation(RubyMethod)*/ public org.renvitia.core.string.RubyString sourceLocation(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("sourceLocation"); }
}

    public abstract static class SuperMethodNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:superMethod(RubyMethod,RubyLanguage)*/ public Object superMethod(org.renvitia.core.method.RubyMethod arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("superMethod"); }
}

    public abstract static class UnbindNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:unbind(RubyMethod,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.method.RubyUnboundMethod unbind(org.renvitia.core.method.RubyMethod arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("unbind"); }
}

    public abstract static class ToProcNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toProcCached(RubyMethod,RubyMethod,RubyProc)*/ public org.renvitia.core.proc.RubyProc toProcCached(org.renvitia.core.method.RubyMethod arg0, org.renvitia.core.method.RubyMethod arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("toProcCached"); }
    /*SKEL:toProcCachedTarget(RubyMethod,InternalMethod,RootCallTarget)*/ public org.renvitia.core.proc.RubyProc toProcCachedTarget(org.renvitia.core.method.RubyMethod arg0, org.renvitia.language.methods.InternalMethod arg1, com.oracle.truffle.api.RootCallTarget arg2) { throw new UnsupportedOperationException("toProcCachedTarget"); }
    /*SKEL:toProcUncached(RubyMethod)*/ public org.renvitia.core.proc.RubyProc toProcUncached(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("toProcUncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:methodCallTarget(InternalMethod)*/ public com.oracle.truffle.api.RootCallTarget methodCallTarget(org.renvitia.language.methods.InternalMethod arg0) { throw new UnsupportedOperationException("methodCallTarget"); }
}

    public abstract static class MethodUnimplementNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:bound(RubyMethod)*/ public boolean bound(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("bound"); }
    /*SKEL:unbound(RubyUnboundMethod)*/ public boolean unbound(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("unbound"); }
}

    public abstract static class MethodIsUnimplementedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:bound(RubyMethod)*/ public boolean bound(org.renvitia.core.method.RubyMethod arg0) { throw new UnsupportedOperationException("bound"); }
    /*SKEL:unbound(RubyUnboundMethod)*/ public boolean unbound(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("unbound"); }
}

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}
}
