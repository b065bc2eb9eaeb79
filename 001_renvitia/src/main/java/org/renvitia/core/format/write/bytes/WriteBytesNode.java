package org.renvitia.core.format.write.bytes;

public abstract class WriteBytesNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:write(VirtualFrame,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("write"); }
}
