package org.renvitia.extra.ffi;

public abstract class PointerWriteDoubleNodeGen extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:writeDouble(long,double)*/ public Object writeDouble(long arg0, double arg1) { throw new UnsupportedOperationException("writeDouble"); }
}
