package org.renvitia.core.array;

public abstract class ArrayIndexNodes {

    public abstract static class ReadNormalizedNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:executeRead(RubyArray,int)*/ public abstract Object executeRead(org.renvitia.core.array.RubyArray array, int index);
    /*SKEL:isInBounds(RubyArray,int)*/ public boolean isInBounds(org.renvitia.core.array.RubyArray arg0, int arg1) { throw new UnsupportedOperationException("isInBounds"); }
    /*SKEL:readInBounds(RubyArray,int,ArrayStoreLibrary)*/ public org.renvitia.core.array.RubyArray readInBounds(org.renvitia.core.array.RubyArray arg0, int arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2) { throw new UnsupportedOperationException("readInBounds"); }
    /*SKEL:readOutOfBounds(RubyArray,int)*/ public Object readOutOfBounds(org.renvitia.core.array.RubyArray arg0, int arg1) { throw new UnsupportedOperationException("readOutOfBounds"); }
    /*SKEL:create()*/ public static org.renvitia.core.array.ArrayIndexNodes.ReadNormalizedNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ReadSliceNormalizedNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:executeReadSlice(RubyArray,int,int)*/ public abstract Object executeReadSlice(org.renvitia.core.array.RubyArray array, int start, int length);
    /*SKEL:indexInBounds(RubyArray,int)*/ public boolean indexInBounds(org.renvitia.core.array.RubyArray arg0, int arg1) { throw new UnsupportedOperationException("indexInBounds"); }
    /*SKEL:readIndexOutOfBounds(RubyArray,int,int)*/ public Object readIndexOutOfBounds(org.renvitia.core.array.RubyArray arg0, int arg1, int arg2) { throw new UnsupportedOperationException("readIndexOutOfBounds"); }
    /*SKEL:readNegativeLength(RubyArray,int,int)*/ public Object readNegativeLength(org.renvitia.core.array.RubyArray arg0, int arg1, int arg2) { throw new UnsupportedOperationException("readNegativeLength"); }
    /*SKEL:readInBounds(RubyArray,int,int,ArrayCopyOnWriteNode,ConditionProfile,RubyLanguage)*/ public org.renvitia.core.array.RubyArray readInBounds(org.renvitia.core.array.RubyArray arg0, int arg1, int arg2, org.renvitia.core.array.ArrayCopyOnWriteNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("readInBounds"); }
}

    public abstract static class ReadConstantIndexNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    /*SKEL:readInBounds(RubyArray,ArrayStoreLibrary,ConditionProfile)*/ public org.renvitia.core.array.RubyArray readInBounds(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("readInBounds"); }
    /*SKEL:ctor(int)*/ public ReadConstantIndexNode(int arg0) { }
}
}
