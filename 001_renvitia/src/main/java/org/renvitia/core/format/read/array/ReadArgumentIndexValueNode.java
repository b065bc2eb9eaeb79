package org.renvitia.core.format.read.array;

public abstract class ReadArgumentIndexValueNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(int)*/ public ReadArgumentIndexValueNode(int arg0) { }
    /*SKEL:read(VirtualFrame,Object[])*/ public Object read(com.oracle.truffle.api.frame.VirtualFrame arg0, Object[] arg1) { throw new UnsupportedOperationException("read"); }
}
