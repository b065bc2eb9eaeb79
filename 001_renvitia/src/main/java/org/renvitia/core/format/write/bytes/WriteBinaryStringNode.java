package org.renvitia.core.format.write.bytes;

public abstract class WriteBinaryStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean,boolean,int,byte,boolean,boolean)*/ public WriteBinaryStringNode(boolean arg0, boolean arg1, int arg2, byte arg3, boolean arg4, boolean arg5) { }
    /*SKEL:write(VirtualFrame,Nil)*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.Nil arg1) { throw new UnsupportedOperationException("write"); }
    /*SKEL:write(VirtualFrame,byte[])*/ public int write(com.oracle.truffle.api.frame.VirtualFrame arg0, byte[] arg1) { throw new UnsupportedOperationException("write"); }
}
