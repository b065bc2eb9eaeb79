package org.renvitia.extra.ffi;

public abstract class PointerRawReallocPrimitiveNodeGen extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:malloc(long,long)*/ public org.renvitia.extra.ffi.RubyPointer malloc(long arg0, long arg1) { throw new UnsupportedOperationException("malloc"); }
}
