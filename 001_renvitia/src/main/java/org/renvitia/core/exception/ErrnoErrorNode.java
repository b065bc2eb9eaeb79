package org.renvitia.core.exception;

public abstract class ErrnoErrorNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static ErrnoErrorNode create() { throw new UnsupportedOperationException("create"); }
}
