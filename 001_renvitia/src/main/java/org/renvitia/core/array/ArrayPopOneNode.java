package org.renvitia.core.array;

public abstract class ArrayPopOneNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executePopOne(RubyArray)*/ public abstract Object executePopOne(org.renvitia.core.array.RubyArray array);
    /*SKEL:popOneEmpty(RubyArray)*/ public Object popOneEmpty(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("popOneEmpty"); }
    /*SKEL:popOne(RubyArray,ArrayStoreLibrary)*/ public Object popOne(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("popOne"); }
}
