package org.renvitia.core.exception;

public abstract class NoMethodErrorNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocateNoMethodError(RubyClass,RubyLanguage)*/ public org.renvitia.core.exception.RubyNoMethodError allocateNoMethodError(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocateNoMethodError"); }
}

    public abstract static class ArgsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:args(RubyNoMethodError)*/ public Object args(org.renvitia.core.exception.RubyNoMethodError arg0) { throw new UnsupportedOperationException("args"); }
}

    public abstract static class ArgsSetNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setArgs(RubyNoMethodError,Object)*/ public Object setArgs(org.renvitia.core.exception.RubyNoMethodError arg0, Object arg1) { throw new UnsupportedOperationException("setArgs"); }
}
}
