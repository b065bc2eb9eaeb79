package org.renvitia.core;

public abstract class MainNodes {

    public abstract static class MainUsingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:mainUsing(RubyModule,BranchProfile)*/ public Object mainUsing(org.renvitia.core.module.RubyModule arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("mainUsing"); }
}

    public abstract static class PublicNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:doPublic(VirtualFrame,Object[])*/ public org.renvitia.core.module.RubyModule doPublic(com.oracle.truffle.api.frame.VirtualFrame arg0, Object[] arg1) { throw new UnsupportedOperationException("doPublic"); }
}

    public abstract static class PrivateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:doPrivate(VirtualFrame,Object[])*/ public org.renvitia.core.module.RubyModule doPrivate(com.oracle.truffle.api.frame.VirtualFrame arg0, Object[] arg1) { throw new UnsupportedOperationException("doPrivate"); }
}
}
