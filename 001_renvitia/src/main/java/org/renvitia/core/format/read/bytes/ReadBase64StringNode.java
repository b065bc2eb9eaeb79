package org.renvitia.core.format.read.bytes;

public abstract class ReadBase64StringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(int)*/ public ReadBase64StringNode(int arg0) { }
}
