package org.renvitia.core.array;

public abstract class ArrayTruncateNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:execute(RubyArray,int)*/ public abstract void execute(org.renvitia.core.array.RubyArray array, int index);
    /*SKEL:doNothing(RubyArray,int)*/ public Object doNothing(org.renvitia.core.array.RubyArray arg0, int arg1) { throw new UnsupportedOperationException("doNothing"); }
    /*SKEL:truncate(RubyArray,int,ArrayStoreLibrary)*/ public Object truncate(org.renvitia.core.array.RubyArray arg0, int arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2) { throw new UnsupportedOperationException("truncate"); }
    /*SKEL:truncateCopy(RubyArray,int,ArrayStoreLibrary)*/ public Object truncateCopy(org.renvitia.core.array.RubyArray arg0, int arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2) { throw new UnsupportedOperationException("truncateCopy"); }
}
