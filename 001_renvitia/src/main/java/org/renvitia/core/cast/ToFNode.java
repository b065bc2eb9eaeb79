package org.renvitia.core.cast;

public abstract class ToFNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:create()*/ public static ToFNode create() { return ToFNodeGen.create(); }
    /*SKEL:executeToDouble(Object)*/ public abstract double executeToDouble(Object value);
}
