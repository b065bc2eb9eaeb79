package org.renvitia.core.format.write.bytes;

public abstract class WriteMIMEStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(int)*/ public WriteMIMEStringNode(int arg0) { }
    /*SKEL:write(Nil)*/ public int write(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("write"); }
    /*SKEL:write(VirtualFrame,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("write"); }
}
