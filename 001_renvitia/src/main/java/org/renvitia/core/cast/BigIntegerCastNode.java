package org.renvitia.core.cast;

public abstract class BigIntegerCastNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:executeCastBigInteger(Object)*/ public abstract java.math.BigInteger executeCastBigInteger(Object value);
    /*SKEL:doInt(int)*/ public java.math.BigInteger doInt(int arg0) { throw new UnsupportedOperationException("doInt"); }
    /*SKEL:doLong(long)*/ public java.math.BigInteger doLong(long arg0) { throw new UnsupportedOperationException("doLong"); }
    /*SKEL:doBignum(RubyBignum)*/ public java.math.BigInteger doBignum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("doBignum"); }
    /*SKEL:doBasicObject(Object,RubyContext)*/ public java.math.BigInteger doBasicObject(Object arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("doBasicObject"); }
}
