package org.renvitia.core.format.write.array;

public abstract class WriteValueNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:doWrite(VirtualFrame,Object[],Object)*/ public Object doWrite(com.oracle.truffle.api.frame.VirtualFrame arg0, Object[] arg1, Object arg2) { throw new UnsupportedOperationException("doWrite"); }
}
