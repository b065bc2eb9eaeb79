/*
 * Defines the messages every kind of array store answers, with four store classes, among them
 * DoubleArrayStore for double[], exported by default and other store classes registering their own
 * exports. Array nodes read and write only through these messages and ask acceptsValue or
 * acceptsAllValues before writing. When a store cannot take a value, they get a wider store
 * through generalizeForValue, generalizeForStore or the allocateFor messages and move the old
 * elements over with copyContents. Without an override, a store is immutable, not primitive and
 * accepts nothing.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.library.GenerateLibrary;
import com.oracle.truffle.api.library.GenerateLibrary.DefaultExport;
import com.oracle.truffle.api.library.Library;
import com.oracle.truffle.api.library.LibraryFactory;

/**
 * The storage behind a Ruby Array: a Java array of ints, longs, doubles or objects, an empty store,
 * a shared range of another store, or native memory.
 */
@GenerateLibrary
@DefaultExport(IntegerArrayStore.class)
@DefaultExport(LongArrayStore.class)
@DefaultExport(DoubleArrayStore.class)
@DefaultExport(ObjectArrayStore.class)
public abstract class ArrayStoreLibrary extends Library {

    /**
     * Resolved once and shared; getUncached answers a library usable for any store without a
     * cached call site.
     */
    private static final LibraryFactory<ArrayStoreLibrary> FACTORY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    public static LibraryFactory<ArrayStoreLibrary> getFactory() {
        return FACTORY;
    }

    public static ArrayStoreLibrary getUncached() {
        return FACTORY.getUncached();
    }

    /**
     * Reads the element at the index, which is within the size of the array.
     */
    public abstract Object read(Object store, int index);

    /**
     * Whether the value can be written into the store as it is.
     */
    public boolean acceptsValue(Object store, Object value) {
        // False unless overridden, so a store that does not override this sends every write
        // through generalization.
        return false;
    }

    /**
     * Whether every value the other store holds could be written into this one.
     */
    public boolean acceptsAllValues(Object store, Object otherStore) {
        return false;
    }

    /**
     * Whether the store can be written in place.
     */
    public boolean isMutable(Object store) {
        // False unless overridden; pop and truncate then replace such a store instead of clearing
        // it.
        return false;
    }

    public boolean isNative(Object store) {
        return false;
    }

    /**
     * Whether the store holds unboxed Java primitives.
     */
    public boolean isPrimitive(Object store) {
        return false;
    }

    public abstract String toString(Object store);

    public void write(Object store, int index, Object value) {
        // Immutable stores refuse writes, so callers check isMutable or acceptsValue first.
        throw new UnsupportedOperationException("write to an immutable array store");
    }

    /**
     * Number of slots, which may exceed the array's size.
     */
    public abstract int capacity(Object store);

    /**
     * A copy of the store with room for the capacity, of the same kind.
     */
    public abstract Object expand(Object store, int capacity);

    /**
     * A store that holds the elements from start up to (not including) end. Unless the store says
     * otherwise it shares them with this store, so neither may be written afterwards.
     */
    public Object extractRange(Object store, int start, int end) {
        // The range is kept as a start and a length: extractRange(s, 2, 5) holds the elements at
        // 2, 3 and 4.
        return new DelegatedArrayStorage(store, start, end - start);
    }

    public abstract Object[] boxedCopyOfRange(Object store, int start, int length);

    /**
     * The destination must already have room for length elements starting at destStart.
     */
    public abstract void copyContents(Object srcStore, int srcStart, Object destStore, int destStart, int length);

    /**
     * Forgets the elements in the range, so that the store does not keep them alive.
     */
    public void clear(Object store, int start, int length) {
    }

    public void fill(Object store, int start, int length, Object value) {
        throw new UnsupportedOperationException("fill of an immutable array store");
    }

    /**
     * A copy of the first length elements, as a Java array of the store's own element type.
     */
    public abstract Object toJavaArrayCopy(Object store, int length);

    public void sort(Object store, int size) {
        throw new UnsupportedOperationException("sort of a store of objects");
    }

    public abstract Iterable<Object> getIterable(Object store, int start, int length);

    /**
     * The allocator of a store that can hold both the elements of this store and the value.
     */
    public abstract ArrayAllocator generalizeForValue(Object store, Object newValue);

    /**
     * The allocator of a store that can hold the elements of this store and of the other.
     */
    public abstract ArrayAllocator generalizeForStore(Object store, Object newStore);

    /**
     * A new store of length slots that holds both this store's elements and the value:
     * generalizeForValue followed by allocate.
     */
    public abstract Object allocateForNewValue(Object store, Object newValue, int length);

    /**
     * A new store of length slots that holds both stores' elements: generalizeForStore followed by
     * allocate.
     */
    public abstract Object allocateForNewStore(Object store, Object newStore, int length);

    /**
     * The allocator of this store's own kind, used to make a fresh store of the same type.
     */
    public abstract ArrayAllocator allocator(Object store);

    /**
     * Whether the value is what a new store of this kind holds before anything is written.
     */
    public abstract boolean isDefaultValue(Object store, Object value);

    /**
     * Makes stores of one kind.
     */
    public abstract static class ArrayAllocator {

        /**
         * A new store with the given number of slots, each holding its default value.
         */
        public abstract Object allocate(int capacity);

        public abstract boolean accepts(Object value);

        public abstract boolean specializesFor(Object value);

        public abstract boolean isDefaultValue(Object value);

    }

}
