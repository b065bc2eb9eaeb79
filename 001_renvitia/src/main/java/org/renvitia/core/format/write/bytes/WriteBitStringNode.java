package org.renvitia.core.format.write.bytes;

public abstract class WriteBitStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(ByteOrder,boolean,int)*/ public WriteBitStringNode(java.nio.ByteOrder arg0, boolean arg1, int arg2) { }
    /*SKEL:write(VirtualFrame,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("write"); }
}
