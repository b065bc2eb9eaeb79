package org.renvitia.core.array.library;

public abstract class ObjectArrayStore {
    /*SKEL:read(Object[],int)*/ public static Object read(Object[] arg0, int arg1) { throw new UnsupportedOperationException("read"); }
    /*SKEL:acceptsValue(Object[],Object)*/ public static boolean acceptsValue(Object[] arg0, Object arg1) { throw new UnsupportedOperationException("acceptsValue"); }
    /*SKEL:acceptsAllValues(Object[],Object)*/ public static boolean acceptsAllValues(Object[] arg0, Object arg1) { throw new UnsupportedOperationException("acceptsAllValues"); }
    /*SKEL:isMutable(Object[])*/ public static boolean isMutable(Object[] arg0) { throw new UnsupportedOperationException("isMutable"); }
    /*SKEL:write(Object[],int,Object)*/ public static int write(Object[] arg0, int arg1, Object arg2) { throw new UnsupportedOperationException("write"); }
    /*SKEL:capacity(Object[])*/ public static int capacity(Object[] arg0) { throw new UnsupportedOperationException("capacity"); }
    /*SKEL:expand(Object[],int)*/ public static Object expand(Object[] arg0, int arg1) { throw new UnsupportedOperationException("expand"); }
    /*SKEL:boxedCopyOfRange(Object[],int,int)*/ public static Object[] boxedCopyOfRange(Object[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("boxedCopyOfRange"); }
    /*SKEL:clear(Object[],int,int)*/ public static org.renvitia.core.queue.RubyQueue clear(Object[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("clear"); }
    /*SKEL:fill(Object[],int,int,Object)*/ public static Object fill(Object[] arg0, int arg1, int arg2, Object arg3) { throw new UnsupportedOperationException("fill"); }
    /*SKEL:toJavaArrayCopy(Object[],int)*/ public static Object[] toJavaArrayCopy(Object[] arg0, int arg1) { throw new UnsupportedOperationException("toJavaArrayCopy"); }
    /*SKEL:getIterable(Object[],int,int)*/ public static Iterable<Object> getIterable(Object[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("getIterable"); }
    /*SKEL:generalizeForValue(Object[],Object)*/ public static org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object[] arg0, Object arg1) { throw new UnsupportedOperationException("generalizeForValue"); }
    /*SKEL:generalizeForStore(Object[],Object)*/ public static org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object[] arg0, Object arg1) { throw new UnsupportedOperationException("generalizeForStore"); }
    /*SKEL:allocateForNewValue(Object[],Object,int)*/ public static Object allocateForNewValue(Object[] arg0, Object arg1, int arg2) { throw new UnsupportedOperationException("allocateForNewValue"); }
    /*SKEL:allocateForNewStore(Object[],Object,int)*/ public static Object allocateForNewStore(Object[] arg0, Object arg1, int arg2) { throw new UnsupportedOperationException("allocateForNewStore"); }
    /*SKEL:isDefaultValue(Object[],Object)*/ public static boolean isDefaultValue(Object[] arg0, Object arg1) { throw new UnsupportedOperationException("isDefaultValue"); }
    /*SKEL:allocator(Object[])*/ public static org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator allocator(Object[] arg0) { throw new UnsupportedOperationException("allocator"); }

    public abstract static class CopyContents {
    }
}
