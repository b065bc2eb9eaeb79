package org.renvitia.core.cast;

public abstract class ToRubyIntegerNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:create()*/ public static ToRubyIntegerNode create() { return ToRubyIntegerNodeGen.create(); }
    /*SKEL:execute(Object)*/ public abstract Object execute(Object childValue);
    /*SKEL:coerceInt(int)*/ public Object coerceInt(int arg0) { throw new UnsupportedOperationException("coerceInt"); }
    /*SKEL:coerceLong(long)*/ public Object coerceLong(long arg0) { throw new UnsupportedOperationException("coerceLong"); }
    /*SKEL:coerceRubyBignum(RubyBignum)*/ public Object coerceRubyBignum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("coerceRubyBignum"); }
    /*SKEL:coerceObject(Object,DispatchNode)*/ public org.renvitia.core.string.RubyString coerceObject(Object arg0, org.renvitia.language.dispatch.DispatchNode arg1) { throw new UnsupportedOperationException("coerceObject"); }
}
