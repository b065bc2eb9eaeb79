package org.renvitia.core.array.library;

public abstract class DoubleArrayStore {
    /*SKEL:read(double[],int)*/ public static Object read(double[] arg0, int arg1) { throw new UnsupportedOperationException("read"); }
    /*SKEL:acceptsValue(double[],Object)*/ public static boolean acceptsValue(double[] arg0, Object arg1) { throw new UnsupportedOperationException("acceptsValue"); }
    /*SKEL:isMutable(double[])*/ public static boolean isMutable(double[] arg0) { throw new UnsupportedOperationException("isMutable"); }
    /*SKEL:isPrimitive(double[])*/ public static boolean isPrimitive(double[] arg0) { throw new UnsupportedOperationException("isPrimitive"); }
    /*SKEL:write(double[],int,Object)*/ public static int write(double[] arg0, int arg1, Object arg2) { throw new UnsupportedOperationException("write"); }
    /*SKEL:capacity(double[])*/ public static int capacity(double[] arg0) { throw new UnsupportedOperationException("capacity"); }
    /*SKEL:expand(double[],int)*/ public static Object expand(double[] arg0, int arg1) { throw new UnsupportedOperationException("expand"); }
    /*SKEL:boxedCopyOfRange(double[],int,int)*/ public static Object[] boxedCopyOfRange(double[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("boxedCopyOfRange"); }
    /*SKEL:fill(double[],int,int,Object)*/ public static Object fill(double[] arg0, int arg1, int arg2, Object arg3) { throw new UnsupportedOperationException("fill"); }
    /*SKEL:toJavaArrayCopy(double[],int)*/ public static Object[] toJavaArrayCopy(double[] arg0, int arg1) { throw new UnsupportedOperationException("toJavaArrayCopy"); }
    /*SKEL:sort(double[],int)*/ public static Object sort(double[] arg0, int arg1) { throw new UnsupportedOperationException("sort"); }
    /*SKEL:getIterable(double[],int,int)*/ public static Iterable<Object> getIterable(double[] arg0, int arg1, int arg2) { throw new UnsupportedOperationException("getIterable"); }
    /*SKEL:allocator(double[])*/ public static org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator allocator(double[] arg0) { throw new UnsupportedOperationException("allocator"); }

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
