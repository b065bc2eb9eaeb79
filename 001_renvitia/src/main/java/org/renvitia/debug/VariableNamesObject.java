package org.renvitia.debug;

public abstract class VariableNamesObject {
    /*SKEL:hasArrayElements()*/ public boolean hasArrayElements() { throw new UnsupportedOperationException("hasArrayElements"); }
    /*SKEL:getArraySize()*/ public long getArraySize() { throw new UnsupportedOperationException("getArraySize"); }
    /*SKEL:readArrayElement(long,BranchProfile)*/ public Object readArrayElement(long arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:isArrayElementReadable(long)*/ public boolean isArrayElementReadable(long arg0) { throw new UnsupportedOperationException("isArrayElementReadable"); }
}
