package org.renvitia.core.method;

public abstract class UnboundMethodNodes {

    public abstract static class EqualNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:equal(RubyUnboundMethod,RubyUnboundMethod)*/ public java.lang.Object equal(org.renvitia.core.method.RubyUnboundMethod arg0, org.renvitia.core.method.RubyUnboundMethod arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(RubyUnboundMethod,Object)*/ public java.lang.Object equal(org.renvitia.core.method.RubyUnboundMethod arg0, Object arg1) { throw new UnsupportedOperationException("equal"); }
}

    public abstract static class ArityNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:arity(RubyUnboundMethod)*/ public java.lang.Object arity(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("arity"); }
}

    public abstract static class BindNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:bind(RubyUnboundMethod,Object,MetaClassNode,CanBindMethodToModuleNode,BranchProfile,RubyLanguage)*/ public java.lang.Object bind(org.renvitia.core.method.RubyUnboundMethod arg0, Object arg1, org.renvitia.language.objects.MetaClassNode arg2, org.renvitia.language.methods.CanBindMethodToModuleNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("bind"); }
}

    public abstract static class HashNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:hash(RubyUnboundMethod)*/ public java.lang.Object hash(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("hash"); }
}

    public abstract static class NameNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:name(RubyUnboundMethod)*/ public java.lang.Object name(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("name"); }
}

    public abstract static class OriginNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:origin(RubyUnboundMethod)*/ public java.lang.Object origin(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("origin"); }
}

    public abstract static class OwnerNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:owner(RubyUnboundMethod)*/ public java.lang.Object owner(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("owner"); }
}

    public abstract static class ParametersNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:parameters(RubyUnboundMethod)*/ public java.lang.Object parameters(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("parameters"); }
}

    public abstract static class SourceLocationNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:sourceLocation(RubyUnboundMethod)*/ public java.lang.Object sourceLocation(org.renvitia.core.method.RubyUnboundMethod arg0) { throw new UnsupportedOperationException("sourceLocation"); }
}

    public abstract static class SuperMethodNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:superMethod(RubyUnboundMethod,AllocateHelperNode,RubyLanguage)*/ public java.lang.Object superMethod(org.renvitia.core.method.RubyUnboundMethod arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("superMethod"); }
}

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass)*/ public java.lang.Object allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}
}
