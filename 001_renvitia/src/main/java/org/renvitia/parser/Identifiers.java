package org.renvitia.parser;

public abstract class Identifiers {
    /*SKEL:isValidInstanceVariableName(String)*/ public static boolean isValidInstanceVariableName(String arg0) { throw new UnsupportedOperationException("isValidInstanceVariableName"); }
}
