package org.renvitia.language;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    PRIVATE,
    MODULE_FUNCTION,
    UNDEFINED;
    /*SKEL:findVisibility(Frame)*/ public static org.renvitia.language.Visibility findVisibility(com.oracle.truffle.api.frame.Frame arg0) { throw new UnsupportedOperationException("findVisibility"); }
}
