package org.renvitia.core.cast;

public abstract class IntegerCastNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:executeCastInt(Object)*/ public abstract int executeCastInt(Object value);
    /*SKEL:create()*/ public static IntegerCastNode create() { return IntegerCastNodeGen.create(); }
}
