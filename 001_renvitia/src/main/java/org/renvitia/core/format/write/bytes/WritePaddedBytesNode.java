package org.renvitia.core.format.write.bytes;

public abstract class WritePaddedBytesNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean)*/ public WritePaddedBytesNode(boolean arg0) { }
    /*SKEL:write(VirtualFrame,int,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, int arg1, byte[] arg2) { throw new UnsupportedOperationException("write"); }
}
