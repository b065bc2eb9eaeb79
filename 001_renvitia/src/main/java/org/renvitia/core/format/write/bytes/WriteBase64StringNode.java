package org.renvitia.core.format.write.bytes;

public abstract class WriteBase64StringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(int,boolean)*/ public WriteBase64StringNode(int arg0, boolean arg1) { }
    /*SKEL:write(long)*/ public int write(long arg0) { throw new UnsupportedOperationException("write"); }
    /*SKEL:write(VirtualFrame,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("write"); }
}
