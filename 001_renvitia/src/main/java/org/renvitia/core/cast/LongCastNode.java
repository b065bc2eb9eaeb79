package org.renvitia.core.cast;

public abstract class LongCastNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static LongCastNode create() { return LongCastNodeGen.create(); }
    /*SKEL:executeCastLong(Object)*/ public abstract long executeCastLong(Object value);
}
