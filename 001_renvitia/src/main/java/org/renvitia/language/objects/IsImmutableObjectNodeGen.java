package org.renvitia.language.objects;

public abstract class IsImmutableObjectNodeGen {
    /*SKEL:create()*/ public static IsImmutableObjectNodeGen create() { throw new UnsupportedOperationException("create"); }
}
