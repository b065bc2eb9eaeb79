package org.renvitia.core.format.write.bytes;

public abstract class WriteUUStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(int,boolean)*/ public WriteUUStringNode(int arg0, boolean arg1) { }
    /*SKEL:write(long)*/ public int write(long arg0) { throw new UnsupportedOperationException("write"); }
    /*SKEL:isEmpty(byte[])*/ public boolean isEmpty(byte[] arg0) { throw new UnsupportedOperationException("isEmpty"); }
    /*SKEL:writeEmpty(VirtualFrame,byte[])*/ public Object writeEmpty(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("writeEmpty"); }
    /*SKEL:write(VirtualFrame,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("write"); }
}
