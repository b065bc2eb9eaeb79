package org.renvitia.core.array;

public abstract class ArrayPrepareForCopyNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:execute(RubyArray,RubyArray,int,int)*/ public abstract void execute(org.renvitia.core.array.RubyArray dest, org.renvitia.core.array.RubyArray source, int destIndex, int length);
    /*SKEL:noChange(RubyArray,RubyArray,int,int)*/ public Object noChange(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, int arg2, int arg3) { throw new UnsupportedOperationException("noChange"); }
    /*SKEL:nilPad(RubyArray,RubyArray,int,int,ArrayStoreLibrary)*/ public Object nilPad(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, int arg2, int arg3, org.renvitia.core.array.library.ArrayStoreLibrary arg4) { throw new UnsupportedOperationException("nilPad"); }
    /*SKEL:compatible(ArrayStoreLibrary,RubyArray,RubyArray)*/ public boolean compatible(org.renvitia.core.array.library.ArrayStoreLibrary arg0, org.renvitia.core.array.RubyArray arg1, org.renvitia.core.array.RubyArray arg2) { throw new UnsupportedOperationException("compatible"); }
    /*SKEL:resizeCompatible(RubyArray,RubyArray,int,int,ArrayEnsureCapacityNode,ArrayStoreLibrary)*/ public Object resizeCompatible(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, int arg2, int arg3, org.renvitia.core.array.ArrayEnsureCapacityNode arg4, org.renvitia.core.array.library.ArrayStoreLibrary arg5) { throw new UnsupportedOperationException("resizeCompatible"); }
    /*SKEL:resizeGeneralize(RubyArray,RubyArray,int,int,ArrayStoreLibrary)*/ public Object resizeGeneralize(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, int arg2, int arg3, org.renvitia.core.array.library.ArrayStoreLibrary arg4) { throw new UnsupportedOperationException("resizeGeneralize"); }
}
