package org.renvitia.core.cast;

public abstract class CmpIntNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeCmpInt(Object,Object,Object)*/ public abstract int executeCmpInt(Object arg0Value, Object arg1Value, Object arg2Value);
    /*SKEL:cmpInt(int,Object,Object)*/ public int cmpInt(int arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("cmpInt"); }
    /*SKEL:cmpLong(long,Object,Object)*/ public int cmpLong(long arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("cmpLong"); }
    /*SKEL:cmpBignum(RubyBignum,Object,Object)*/ public int cmpBignum(org.renvitia.core.numeric.RubyBignum arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("cmpBignum"); }
    /*SKEL:cmpNil(Nil,Object,Object)*/ public int cmpNil(org.renvitia.language.Nil arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("cmpNil"); }
    /*SKEL:cmpObject(Object,Object,Object,DispatchNode,DispatchNode,BooleanCastNode,BooleanCastNode)*/ public int cmpObject(Object arg0, Object arg1, Object arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.language.dispatch.DispatchNode arg4, org.renvitia.core.cast.BooleanCastNode arg5, org.renvitia.core.cast.BooleanCastNode arg6) { throw new UnsupportedOperationException("cmpObject"); }
}
