package org.renvitia.extra.ffi;

public abstract class PointerRawFreePrimitiveNodeGen extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:free(long)*/ public org.renvitia.extra.ffi.RubyPointer free(long arg0) { throw new UnsupportedOperationException("free"); }
}
