package org.renvitia.language.constants;

public abstract class GetConstantNode {
    /*SKEL:create()*/ public static GetConstantNode create() { throw new UnsupportedOperationException("create"); }
}
