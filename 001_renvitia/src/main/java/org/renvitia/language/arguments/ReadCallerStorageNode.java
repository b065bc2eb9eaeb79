package org.renvitia.language.arguments;

public abstract class ReadCallerStorageNode {
    /*SKEL:create()*/ public static ReadCallerStorageNode create() { throw new UnsupportedOperationException("create"); }
}
