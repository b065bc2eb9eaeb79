package org.renvitia.core.array;

public abstract class ArraySliceNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(int,int)*/ public ArraySliceNode(int arg0, int arg1) { }
    /*SKEL:readInBounds(RubyArray,ArrayCopyOnWriteNode,ConditionProfile)*/ public org.renvitia.core.array.RubyArray readInBounds(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.ArrayCopyOnWriteNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("readInBounds"); }
}
