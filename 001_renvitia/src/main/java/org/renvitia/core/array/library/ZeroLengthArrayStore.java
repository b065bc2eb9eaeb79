package org.renvitia.core.array.library;

public abstract class ZeroLengthArrayStore {
    /*SKEL:read(int)*/ public Object read(int arg0) { throw new UnsupportedOperationException("read"); }
    /*SKEL:isPrimitive()*/ public boolean isPrimitive() { throw new UnsupportedOperationException("isPrimitive"); }
    /*SKEL:capacity()*/ public int capacity() { throw new UnsupportedOperationException("capacity"); }
    /*SKEL:expand(int)*/ public Object expand(int arg0) { throw new UnsupportedOperationException("expand"); }
    /*SKEL:extractRange(int,int)*/ public Object extractRange(int arg0, int arg1) { throw new UnsupportedOperationException("extractRange"); }
    /*SKEL:boxedCopyOfRange(int,int)*/ public Object[] boxedCopyOfRange(int arg0, int arg1) { throw new UnsupportedOperationException("boxedCopyOfRange"); }
    /*SKEL:copyContents(int,Object,int,int)*/ public Object copyContents(int arg0, Object arg1, int arg2, int arg3) { throw new UnsupportedOperationException("copyContents"); }
    /*SKEL:toJavaArrayCopy(int)*/ public Object[] toJavaArrayCopy(int arg0) { throw new UnsupportedOperationException("toJavaArrayCopy"); }
    /*SKEL:sort(int)*/ public Object sort(int arg0) { throw new UnsupportedOperationException("sort"); }
    /*SKEL:getIterable(int,int)*/ public Iterable<Object> getIterable(int arg0, int arg1) { throw new UnsupportedOperationException("getIterable"); }
    /*SKEL:isDefaultValue(Object)*/ public boolean isDefaultValue(Object arg0) { throw new UnsupportedOperationException("isDefaultValue"); }
    /*SKEL:allocator(ZeroLengthArrayStore)*/ public static org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator allocator(org.renvitia.core.array.library.ZeroLengthArrayStore arg0) { throw new UnsupportedOperationException("allocator"); }

    public abstract static class GeneralizeForValue {
    }

    public abstract static class GeneralizeForStore {
    }

    public abstract static class AllocateForNewValue {
    }

    public abstract static class AllocateForNewStore {
    }
}
