package org.renvitia.core.cast;

public abstract class ToIntNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object)*/ public abstract int execute(Object value);
    /*SKEL:create()*/ public static ToIntNode create() { return ToIntNodeGen.create(); }
}
