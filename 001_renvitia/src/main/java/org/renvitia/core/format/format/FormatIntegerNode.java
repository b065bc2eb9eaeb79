package org.renvitia.core.format.format;

public abstract class FormatIntegerNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(char,boolean,boolean,boolean,boolean,boolean)*/ public FormatIntegerNode(char arg0, boolean arg1, boolean arg2, boolean arg3, boolean arg4, boolean arg5) { }
    /*SKEL:format(int,int,int)*/ public byte[] format(int arg0, int arg1, int arg2) { throw new UnsupportedOperationException("format"); }
    /*SKEL:format(int,int,long)*/ public byte[] format(int arg0, int arg1, long arg2) { throw new UnsupportedOperationException("format"); }
    /*SKEL:format(int,int,RubyBignum)*/ public byte[] format(int arg0, int arg1, org.renvitia.core.numeric.RubyBignum arg2) { throw new UnsupportedOperationException("format"); }
}
