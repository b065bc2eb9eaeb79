package org.renvitia.extra.ffi;

public abstract class PointerRawMallocPrimitiveNodeGen extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:realloc(long)*/ public Object realloc(long arg0) { throw new UnsupportedOperationException("realloc"); }
}
