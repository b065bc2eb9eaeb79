package org.renvitia.extra.ffi;

public abstract class PointerWritePointerNodeGen extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:writePointer(long,long)*/ public Object writePointer(long arg0, long arg1) { throw new UnsupportedOperationException("writePointer"); }
}
