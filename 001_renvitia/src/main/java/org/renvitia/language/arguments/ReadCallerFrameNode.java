package org.renvitia.language.arguments;

public abstract class ReadCallerFrameNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static ReadCallerFrameNode create() { throw new UnsupportedOperationException("create"); }
}
