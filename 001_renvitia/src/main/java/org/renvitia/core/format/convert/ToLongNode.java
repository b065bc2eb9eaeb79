package org.renvitia.core.format.convert;

public abstract class ToLongNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean)*/ public ToLongNode(boolean arg0) { }
    /*SKEL:executeToLong(VirtualFrame,Object)*/ public abstract long executeToLong(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object value);
    /*SKEL:toLong(boolean)*/ public long toLong(boolean arg0) { throw new UnsupportedOperationException("toLong"); }
    /*SKEL:toLong(int)*/ public long toLong(int arg0) { throw new UnsupportedOperationException("toLong"); }
    /*SKEL:toLong(long)*/ public long toLong(long arg0) { throw new UnsupportedOperationException("toLong"); }
    /*SKEL:toLong(RubyBignum)*/ public long toLong(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("toLong"); }
    /*SKEL:toLongNil(Nil)*/ public long toLongNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("toLongNil"); }
    /*SKEL:errorIfNeedsConversion*/ public boolean errorIfNeedsConversion;
    /*SKEL:toLong(VirtualFrame,Object)*/ public long toLong(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("toLong"); }
    /*SKEL:create(boolean)*/ public static ToLongNode create(boolean arg0) { return ToLongNodeGen.create(arg0); }
}
