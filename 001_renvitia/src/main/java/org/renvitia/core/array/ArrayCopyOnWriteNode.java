package org.renvitia.core.array;

public abstract class ArrayCopyOnWriteNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:execute(RubyArray,int,int)*/ public abstract Object execute(org.renvitia.core.array.RubyArray array, int start, int exclude);
    /*SKEL:create()*/ public static ArrayCopyOnWriteNode create() { return ArrayCopyOnWriteNodeGen.create(); }
    /*SKEL:extractFromMutableArray(RubyArray,int,int,ArrayStoreLibrary)*/ public Object extractFromMutableArray(org.renvitia.core.array.RubyArray arg0, int arg1, int arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("extractFromMutableArray"); }
    /*SKEL:extractFromNonMutableArray(RubyArray,int,int,ArrayStoreLibrary)*/ public Object extractFromNonMutableArray(org.renvitia.core.array.RubyArray arg0, int arg1, int arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("extractFromNonMutableArray"); }
}
