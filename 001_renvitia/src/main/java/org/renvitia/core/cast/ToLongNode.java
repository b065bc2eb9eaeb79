package org.renvitia.core.cast;

public abstract class ToLongNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object)*/ public abstract long execute(Object childValue);
    /*SKEL:coerceInt(int)*/ public long coerceInt(int arg0) { throw new UnsupportedOperationException("coerceInt"); }
    /*SKEL:coerceLong(long)*/ public long coerceLong(long arg0) { throw new UnsupportedOperationException("coerceLong"); }
    /*SKEL:coerceRubyBignum(RubyBignum)*/ public long coerceRubyBignum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("coerceRubyBignum"); }
    /*SKEL:coerceDouble(double,BranchProfile)*/ public long coerceDouble(double arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("coerceDouble"); }
    /*SKEL:coerceNil(Nil)*/ public long coerceNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("coerceNil"); }
    /*SKEL:create()*/ public static ToLongNode create() { return ToLongNodeGen.create(); }
    /*SKEL:coerceObject(Object,DispatchNode,ToLongNode)*/ public long coerceObject(Object arg0, org.renvitia.language.dispatch.DispatchNode arg1, org.renvitia.core.cast.ToLongNode arg2) { throw new UnsupportedOperationException("coerceObject"); }
}
