package org.renvitia.core.array.library;

public abstract class NativeArrayStorage {
    /*SKEL:acceptsValue(Object)*/ public boolean acceptsValue(Object arg0) { throw new UnsupportedOperationException("acceptsValue"); }
    /*SKEL:acceptsAllValues(Object)*/ public boolean acceptsAllValues(Object arg0) { throw new UnsupportedOperationException("acceptsAllValues"); }
    /*SKEL:isMutable()*/ public boolean isMutable() { throw new UnsupportedOperationException("isMutable"); }
    /*SKEL:isNative()*/ public boolean isNative() { throw new UnsupportedOperationException("isNative"); }
    /*SKEL:capacity()*/ public int capacity() { throw new UnsupportedOperationException("capacity"); }
    /*SKEL:boxedCopyOfRange(int,int,UnwrapNode)*/ public Object[] boxedCopyOfRange(int arg0, int arg1, org.renvitia.cext.UnwrapNode arg2) { throw new UnsupportedOperationException("boxedCopyOfRange"); }
    /*SKEL:clear(int,int)*/ public org.renvitia.core.queue.RubyQueue clear(int arg0, int arg1) { throw new UnsupportedOperationException("clear"); }
    /*SKEL:fill(NativeArrayStorage,int,int,Object,ArrayStoreLibrary)*/ public static Object fill(org.renvitia.core.array.library.NativeArrayStorage arg0, int arg1, int arg2, Object arg3, org.renvitia.core.array.library.ArrayStoreLibrary arg4) { throw new UnsupportedOperationException("fill"); }
    /*SKEL:toJavaArrayCopy(int,UnwrapNode)*/ public Object[] toJavaArrayCopy(int arg0, org.renvitia.cext.UnwrapNode arg1) { throw new UnsupportedOperationException("toJavaArrayCopy"); }
    /*SKEL:getIterable(NativeArrayStorage,int,int,ArrayStoreLibrary)*/ public static Iterable<Object> getIterable(org.renvitia.core.array.library.NativeArrayStorage arg0, int arg1, int arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("getIterable"); }
    /*SKEL:isDefaultValue(Object)*/ public boolean isDefaultValue(Object arg0) { throw new UnsupportedOperationException("isDefaultValue"); }
    /*SKEL:allocator()*/ public org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator allocator() { throw new UnsupportedOperationException("allocator"); }
    /*SKEL:generalizeForValue(Object)*/ public org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object arg0) { throw new UnsupportedOperationException("generalizeForValue"); }
    /*SKEL:generalizeForStore(Object)*/ public org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object arg0) { throw new UnsupportedOperationException("generalizeForStore"); }
    /*SKEL:allocateForNewValue(Object,int)*/ public Object allocateForNewValue(Object arg0, int arg1) { throw new UnsupportedOperationException("allocateForNewValue"); }
    /*SKEL:allocateForNewStore(Object,int)*/ public Object allocateForNewStore(Object arg0, int arg1) { throw new UnsupportedOperationException("allocateForNewStore"); }
    /*SKEL:fill(NativeArrayStorage,int,int,Object,Uncached)*/ public static Object fill(org.renvitia.core.array.library.NativeArrayStorage arg0, int arg1, int arg2, Object arg3, Uncached arg4) { throw new UnsupportedOperationException("fill"); }
    /*SKEL:getIterable(NativeArrayStorage,int,int,Uncached)*/ public static Iterable<Object> getIterable(org.renvitia.core.array.library.NativeArrayStorage arg0, int arg1, int arg2, Uncached arg3) { throw new UnsupportedOperationException("getIterable"); }

    public abstract static class Read {
        /*SKEL:read(NativeArrayStorage,int,UnwrapNode)*/ public static Object read(org.renvitia.core.array.library.NativeArrayStorage arg0, int arg1, org.renvitia.cext.UnwrapNode arg2) { throw new UnsupportedOperationException("read"); }
}

    public abstract static class Write {
    }

    public abstract static class Expand {
        /*SKEL:expand(NativeArrayStorage,int)*/ public static Object expand(org.renvitia.core.array.library.NativeArrayStorage arg0, int arg1) { throw new UnsupportedOperationException("expand"); }
}

    public abstract static class CopyContents {
    }
}
