package org.renvitia.core.array;

public abstract class ArrayGetTailNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(int)*/ public ArrayGetTailNode(int arg0) { }
    /*SKEL:getTail(RubyArray,ArrayStoreLibrary,ArrayCopyOnWriteNode,ConditionProfile)*/ public org.renvitia.core.array.RubyArray getTail(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1, org.renvitia.core.array.ArrayCopyOnWriteNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("getTail"); }
}
