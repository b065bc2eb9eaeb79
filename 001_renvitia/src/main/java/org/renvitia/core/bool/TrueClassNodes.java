package org.renvitia.core.bool;

public abstract class TrueClassNodes {

    public abstract static class AndNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:and(Object,BooleanCastNode)*/ public boolean and(Object arg0, org.renvitia.core.cast.BooleanCastNode arg1) { throw new UnsupportedOperationException("and"); }
}

    public abstract static class OrNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:or(Object)*/ public Object or(Object arg0) { throw new UnsupportedOperationException("or"); }
}

    public abstract static class XorNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:xor(Object,BooleanCastNode)*/ public boolean xor(Object arg0, org.renvitia.core.cast.BooleanCastNode arg1) { throw new UnsupportedOperationException("xor"); }
}
}
