package org.renvitia.core.format.convert;

public abstract class Integer16BigToBytesNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:encode(long)*/ public byte[] encode(long arg0) { throw new UnsupportedOperationException("encode"); }
}
