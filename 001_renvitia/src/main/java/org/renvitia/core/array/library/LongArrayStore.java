package org.renvitia.core.array.library;

public abstract class LongArrayStore {
    /*SKEL:read(long[],int)*/ public static Object read(long[] arg0, int arg1) { throw new UnsupportedOperationException("read"); }
    /*SKEL:acceptsValue(long[],Object)*/ public static boolean acceptsValue(long[] arg0, Object arg1) { throw new UnsupportedOperationException("acceptsValue"); }
    /*SKEL:isMutable(long[])*/ public static boolean isMutable(long[] arg0) { throw new UnsupportedOperationException("isMutable"); }
    /*SKEL:isPrimitive(long[])*/ public static boolean isPrimitive(long[] arg0) { throw new UnsupportedOperationException("isPrimitive"); }
    /*SKEL:capacity(long[])*/ public static int capacity(long[] arg0) { throw new UnsupportedOperationException("capacity"); }
    /*SKEL:expand(long[],int)*/ public static Object expand(long[] arg0, int arg1) { throw new UnsupportedOperationException("expand"); }
    /*SKEL:boxedCopyOfRange(long[],int,int)*/ public static Object[] boxedCopyOfRange(long[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("boxedCopyOfRange"); }
    /*SKEL:toJavaArrayCopy(long[],int)*/ public static Object[] toJavaArrayCopy(long[] arg0, int arg1) { throw new UnsupportedOperationException("toJavaArrayCopy"); }
    /*SKEL:sort(long[],int)*/ public static Object sort(long[] arg0, int arg1) { throw new UnsupportedOperationException("sort"); }
    /*SKEL:getIterable(long[],int,int)*/ public static Iterable<Object> getIterable(long[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("getIterable"); }
    /*SKEL:allocator(long[])*/ public static org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator allocator(long[] arg0) { throw new UnsupportedOperationException("allocator"); }

    public abstract static class AcceptsAllValues {
    }

    public abstract static class Write {
    }

    public abstract static class CopyContents {
    }

    public abstract static class Fill {
        /*SKEL:fill(long[],int,int,int)*/ public static Object fill(long[] arg0, int arg1, int arg2, int arg3) { throw new UnsupportedOperationException("fill"); }
    /*SKEL:write(long[],int,int,long)*/ public static int write(long[] arg0, int arg1, int arg2, long arg3) { throw new UnsupportedOperationException("write"); }
}

    public abstract static class GeneralizeForValue {
    }

    public abstract static class GeneralizeForStore {
    }

    public abstract static class AllocateForNewValue {
    }

    public abstract static class AllocateForNewStore {
    }

    public abstract static class IsDefaultValue {
    }
}
