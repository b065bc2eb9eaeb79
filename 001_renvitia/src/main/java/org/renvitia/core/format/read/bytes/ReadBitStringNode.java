package org.renvitia.core.format.read.bytes;

public abstract class ReadBitStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(ByteOrder,boolean,int)*/ public ReadBitStringNode(java.nio.ByteOrder arg0, boolean arg1, int arg2) { }
}
