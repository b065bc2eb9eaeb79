package org.renvitia.core.cast;

public abstract class BooleanCastNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static BooleanCastNode create() { return BooleanCastNodeGen.create(); }
    /*SKEL:executeToBoolean(Object)*/ public abstract boolean executeToBoolean(Object arg0Value);
    /*SKEL:doNil(Nil)*/ public boolean doNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("doNil"); }
    /*SKEL:doBoolean(boolean)*/ public boolean doBoolean(boolean arg0) { throw new UnsupportedOperationException("doBoolean"); }
    /*SKEL:doInt(int)*/ public boolean doInt(int arg0) { throw new UnsupportedOperationException("doInt"); }
    /*SKEL:doLong(long)*/ public boolean doLong(long arg0) { throw new UnsupportedOperationException("doLong"); }
    /*SKEL:doFloat(double)*/ public boolean doFloat(double arg0) { throw new UnsupportedOperationException("doFloat"); }
    /*SKEL:doBasicObject(RubyDynamicObject)*/ public boolean doBasicObject(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("doBasicObject"); }
    /*SKEL:doSymbol(RubySymbol)*/ public boolean doSymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("doSymbol"); }
    /*SKEL:doBignum(RubyBignum)*/ public boolean doBignum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("doBignum"); }
    /*SKEL:doForeignObject(Object,InteropLibrary,ConditionProfile,ConditionProfile,BranchProfile)*/ public boolean doForeignObject(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("doForeignObject"); }
    /*SKEL:executeBoolean(VirtualFrame)*/ public abstract boolean executeBoolean(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}
