package org.renvitia.core.cast;

public abstract class NameToJavaStringNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:create()*/ public static NameToJavaStringNode create() { return NameToJavaStringNodeGen.create(); }
    /*SKEL:execute(Object)*/ public abstract String execute(Object value);
    /*SKEL:getUncached()*/ public static NameToJavaStringNode getUncached() { return NameToJavaStringNodeGen.getUncached(); }
}
