package org.renvitia.core.format.write.bytes;

public abstract class WriteBERNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:doWrite(VirtualFrame,int)*/ public Object doWrite(com.oracle.truffle.api.frame.VirtualFrame arg0, int arg1) { throw new UnsupportedOperationException("doWrite"); }
    /*SKEL:doWrite(VirtualFrame,long)*/ public Object doWrite(com.oracle.truffle.api.frame.VirtualFrame arg0, long arg1) { throw new UnsupportedOperationException("doWrite"); }
    /*SKEL:doWrite(VirtualFrame,RubyBignum)*/ public Object doWrite(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("doWrite"); }
}
