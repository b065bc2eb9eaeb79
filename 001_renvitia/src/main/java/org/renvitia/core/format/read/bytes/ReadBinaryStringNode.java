package org.renvitia.core.format.read.bytes;

public abstract class ReadBinaryStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean,boolean,int,boolean,boolean,boolean)*/ public ReadBinaryStringNode(boolean arg0, boolean arg1, int arg2, boolean arg3, boolean arg4, boolean arg5) { }
}
