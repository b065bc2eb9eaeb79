package org.renvitia.core.format.convert;

public abstract class ToDoubleNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:executeToDouble(VirtualFrame,Object)*/ public abstract double executeToDouble(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object value);
    /*SKEL:toDouble(int)*/ public double toDouble(int arg0) { throw new UnsupportedOperationException("toDouble"); }
    /*SKEL:toDouble(long)*/ public double toDouble(long arg0) { throw new UnsupportedOperationException("toDouble"); }
    /*SKEL:toDouble(double)*/ public double toDouble(double arg0) { throw new UnsupportedOperationException("toDouble"); }
}
