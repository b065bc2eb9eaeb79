package org.renvitia.extra;

public abstract class AtomicReferenceNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.extra.RubyAtomicReference allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class InitializeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class GetNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class SetNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class GetAndSetNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class CompareAndSetReferenceNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:compareAndSetPrimitive(RubyAtomicReference,Object,Object,ReferenceEqualNode)*/ public boolean compareAndSetPrimitive(org.renvitia.extra.RubyAtomicReference arg0, Object arg1, Object arg2, org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode arg3) { throw new UnsupportedOperationException("compareAndSetPrimitive"); }
    /*SKEL:compareAndSetReference(RubyAtomicReference,Object,Object)*/ public boolean compareAndSetReference(org.renvitia.extra.RubyAtomicReference arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("compareAndSetReference"); }
}
}
