package org.renvitia.core.format.read.array;

public abstract class ReadStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean,String,boolean,Object)*/ public ReadStringNode(boolean arg0, String arg1, boolean arg2, Object arg3) { }
}
