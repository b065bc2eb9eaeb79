package org.renvitia.core.array;

public abstract class ArrayToObjectArrayNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:create()*/ public static ArrayToObjectArrayNode create() { return ArrayToObjectArrayNodeGen.create(); }
    /*SKEL:executeToObjectArray(RubyArray)*/ public abstract Object[] executeToObjectArray(org.renvitia.core.array.RubyArray array);
    /*SKEL:toObjectArrayOther(RubyArray,ArrayStoreLibrary)*/ public Object[] toObjectArrayOther(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("toObjectArrayOther"); }
}
