package org.renvitia.stdlib.bigdecimal;

public abstract class BigDecimalCastNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static BigDecimalCastNode create() { throw new UnsupportedOperationException("create"); }
}
