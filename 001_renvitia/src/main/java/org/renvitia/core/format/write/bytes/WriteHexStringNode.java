package org.renvitia.core.format.write.bytes;

public abstract class WriteHexStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(ByteOrder,int)*/ public WriteHexStringNode(java.nio.ByteOrder arg0, int arg1) { }
    /*SKEL:write(VirtualFrame,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("write"); }
}
