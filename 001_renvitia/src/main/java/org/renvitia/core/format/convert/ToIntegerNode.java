package org.renvitia.core.format.convert;

public abstract class ToIntegerNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:executeToInteger(VirtualFrame,Object)*/ public abstract Object executeToInteger(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object value);
    /*SKEL:toInteger(int)*/ public Object toInteger(int arg0) { throw new UnsupportedOperationException("toInteger"); }
    /*SKEL:toInteger(long)*/ public Object toInteger(long arg0) { throw new UnsupportedOperationException("toInteger"); }
    /*SKEL:toInteger(RubyBignum)*/ public Object toInteger(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("toInteger"); }
    /*SKEL:toInteger(double)*/ public Object toInteger(double arg0) { throw new UnsupportedOperationException("toInteger"); }
    /*SKEL:toInteger(VirtualFrame,Object)*/ public Object toInteger(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("toInteger"); }
}
