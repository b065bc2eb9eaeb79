package org.renvitia.core.array;

import org.renvitia.language.RubyDynamicObject;

public class RubyArray extends RubyDynamicObject {
    /** The storage: an int[], long[], double[] or Object[], or another store of ArrayStoreLibrary. */
    public Object store;
    public int size;

    public RubyArray(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape,
            Object store, int size) {
        super(rubyClass, shape);
        this.store = store;
        this.size = size;
    }
    /*SKEL:hasArrayElements()*/ public boolean hasArrayElements() { throw new UnsupportedOperationException("hasArrayElements"); }
    /*SKEL:getArraySize()*/ public long getArraySize() { throw new UnsupportedOperationException("getArraySize"); }
    /*SKEL:isArrayElementReadable(long)*/ public boolean isArrayElementReadable(long arg0) { throw new UnsupportedOperationException("isArrayElementReadable"); }
    /*SKEL:readArrayElement(long,BranchProfile,DispatchNode)*/ public Object readArrayElement(long arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:writeArrayElement(long,Object,BranchProfile,DispatchNode)*/ public Object writeArrayElement(long arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("writeArrayElement"); }
    /*SKEL:removeArrayElement(long,DispatchNode,BranchProfile)*/ public Object removeArrayElement(long arg0, org.renvitia.language.dispatch.DispatchNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("removeArrayElement"); }
    /*SKEL:isArrayElementModifiable(long,RubyLibrary)*/ public boolean isArrayElementModifiable(long arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("isArrayElementModifiable"); }
    /*SKEL:isArrayElementInsertable(long,RubyLibrary)*/ public boolean isArrayElementInsertable(long arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("isArrayElementInsertable"); }
    /*SKEL:isArrayElementRemovable(long,RubyLibrary)*/ public boolean isArrayElementRemovable(long arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("isArrayElementRemovable"); }
    /*SKEL:getLanguageSlow()*/ public Object getLanguageSlow() { throw new UnsupportedOperationException("getLanguageSlow"); }
    /*SKEL:getOptions()*/ public Object getOptions() { throw new UnsupportedOperationException("getOptions"); }
}
