package org.renvitia.language.threadlocal;

public abstract class SpecialVariableStorage {
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
