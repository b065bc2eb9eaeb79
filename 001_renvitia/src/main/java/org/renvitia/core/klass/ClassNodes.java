package org.renvitia.core.klass;

public abstract class ClassNodes {

    public abstract static class AllocateInstanceNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class NewNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class InitializeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class InheritedNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class SuperClassNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:getSuperClass(RubyClass,RubyClass,Object)*/ public Object getSuperClass(org.renvitia.core.klass.RubyClass arg0, org.renvitia.core.klass.RubyClass arg1, Object arg2) { throw new UnsupportedOperationException("getSuperClass"); }
    /*SKEL:getSuperClassUncached(RubyClass,BranchProfile)*/ public Object getSuperClassUncached(org.renvitia.core.klass.RubyClass arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("getSuperClassUncached"); }
}

    public abstract static class AllocateClassNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }
}
