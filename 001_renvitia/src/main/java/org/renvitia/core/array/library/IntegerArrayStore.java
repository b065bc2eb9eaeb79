package org.renvitia.core.array.library;

public abstract class IntegerArrayStore {
    /*SKEL:read(int[],int)*/ public static Object read(int[] arg0, int arg1) { throw new UnsupportedOperationException("read"); }
    /*SKEL:acceptsValue(int[],Object)*/ public static boolean acceptsValue(int[] arg0, Object arg1) { throw new UnsupportedOperationException("acceptsValue"); }
    /*SKEL:isMutable(int[])*/ public static boolean isMutable(int[] arg0) { throw new UnsupportedOperationException("isMutable"); }
    /*SKEL:isPrimitive(int[])*/ public static boolean isPrimitive(int[] arg0) { throw new UnsupportedOperationException("isPrimitive"); }
    /*SKEL:write(int[],int,Object)*/ public static int write(int[] arg0, int arg1, Object arg2) { throw new UnsupportedOperationException("write"); }
    /*SKEL:capacity(int[])*/ public static int capacity(int[] arg0) { throw new UnsupportedOperationException("capacity"); }
    /*SKEL:expand(int[],int)*/ public static Object expand(int[] arg0, int arg1) { throw new UnsupportedOperationException("expand"); }
    /*SKEL:boxedCopyOfRange(int[],int,int)*/ public static Object[] boxedCopyOfRange(int[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("boxedCopyOfRange"); }
    /*SKEL:fill(int[],int,int,Object)*/ public static Object fill(int[] arg0, int arg1, int arg2, Object arg3) { throw new UnsupportedOperationException("fill"); }
    /*SKEL:toJavaArrayCopy(int[],int)*/ public static Object[] toJavaArrayCopy(int[] arg0, int arg1) { throw new UnsupportedOperationException("toJavaArrayCopy"); }
    /*SKEL:sort(int[],int)*/ public static Object sort(int[] arg0, int arg1) { throw new UnsupportedOperationException("sort"); }
    /*SKEL:getIterable(int[],int,int)*/ public static Iterable<Object> getIterable(int[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("getIterable"); }
    /*SKEL:allocator(int[])*/ public static org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator allocator(int[] arg0) { throw new UnsupportedOperationException("allocator"); }

    public abstract static class AcceptsAllValues {
    }

    public abstract static class CopyContents {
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
