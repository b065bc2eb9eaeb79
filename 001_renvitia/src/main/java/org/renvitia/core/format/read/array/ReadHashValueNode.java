package org.renvitia.core.format.read.array;

public abstract class ReadHashValueNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(Object)*/ public ReadHashValueNode(Object arg0) { }
    /*SKEL:read(VirtualFrame,Object[])*/ public Object read(com.oracle.truffle.api.frame.VirtualFrame arg0, Object[] arg1) { throw new UnsupportedOperationException("read"); }
}
