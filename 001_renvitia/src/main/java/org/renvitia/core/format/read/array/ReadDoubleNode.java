package org.renvitia.core.format.read.array;

public abstract class ReadDoubleNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:read(VirtualFrame,Object,ArrayStoreLibrary)*/ public Object read(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2) { throw new UnsupportedOperationException("read"); }
}
