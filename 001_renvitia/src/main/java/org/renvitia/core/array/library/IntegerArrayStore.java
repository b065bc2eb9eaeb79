/*
 * Implements the array-store messages for a raw int[] receiver, so an array whose elements are all
 * ints is kept unboxed. Reads box elements to Integer and writes unbox them. Bulk operations work
 * directly on the Java array. When a value or another store no longer fits in ints, the
 * GeneralizeFor* and AllocateFor* messages pick the next wider strategy: a long goes to a long[]
 * through LongArrayStore, while a double or anything else goes to an Object store. Store kinds not
 * handled here are asked back through their own library, with the two stores swapped. Capacity is
 * the array length; the caller passes in how many elements are in use.
 */
package org.renvitia.core.array.library;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator;

/**
 * The store of an array of ints only: an int[].
 */
@ExportLibrary(value = ArrayStoreLibrary.class, receiverType = int[].class)
@ImportStatic(ArrayGuards.class)
public final class IntegerArrayStore {

    /**
     * One shared, stateless allocator for int[] stores. It is returned by allocator() and by every
     * generalize or allocate case here in which the result can stay all ints.
     */
    public static final ArrayAllocator INTEGER_ARRAY_ALLOCATOR = new IntegerArrayAllocator();

    @ExportMessage
    protected static Object read(int[] store, int index) {
        // Autoboxes the element to an Integer. The index is checked only by Java's own array
        // bounds check.
        return store[index];
    }

    @ExportMessage
    protected static boolean acceptsValue(int[] store, Object value) {
        // Only a boxed Integer fits. A Long is refused even when it is small, for example 5L.
        return value instanceof Integer;
    }

    /**
     * Says whether every element of otherStore could be written into an int[] without conversion.
     * The more specific cases come before the general Object case.
     */
    @ExportMessage
    static class AcceptsAllValues {

        @Specialization
        protected static boolean acceptsZeroValues(int[] store, ZeroLengthArrayStore otherStore) {
            return true;
        }

        @Specialization
        protected static boolean acceptsIntValues(int[] store, int[] otherStore) {
            return true;
        }

        @Specialization
        protected static boolean acceptsDelegateValues(int[] store, DelegatedArrayStorage otherStore) {
            // A delegated store qualifies only when the array it wraps is itself an int[].
            return otherStore.storage instanceof int[];
        }

        @Specialization
        protected static boolean acceptsOtherValues(int[] store, Object otherStore) {
            // Every other kind of store, including long[] and Object[], may hold values that are
            // not ints.
            return false;
        }
    }

    @ExportMessage
    protected static boolean isMutable(int[] store) {
        return true;
    }

    @ExportMessage
    protected static boolean isPrimitive(int[] store) {
        return true;
    }

    @ExportMessage
    protected static String toString(int[] store) {
        return "int[]";
    }

    @ExportMessage
    protected static void write(int[] store, int index, Object value) {
        // The cast unboxes the value, so it must be an Integer: a Long throws ClassCastException
        // and null throws NullPointerException. Callers are expected to check acceptsValue first.
        store[index] = (int) value;
    }

    @ExportMessage
    protected static int capacity(int[] store) {
        // This is the allocated length, not the number of elements in use.
        return store.length;
    }

    @ExportMessage
    protected static int[] expand(int[] store, int newCapacity) {
        // Arrays.copyOf pads with zeros or truncates, so {1, 2} expanded to 4 becomes {1, 2, 0,
        // 0}. The receiver is not changed, and callers must keep the returned array.
        return Arrays.copyOf(store, newCapacity);
    }

    @ExportMessage
    protected static Object[] boxedCopyOfRange(int[] store, int start, int length) {
        final Object[] result = new Object[length];
        // Copies store[start .. start+length) into a new array. For example, {4, 5, 6} with start
        // 1 and length 2 gives [5, 6]. A range past the end throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            result[i] = store[start + i];
        }
        return result;
    }

    @ExportMessage
    static class CopyContents {

        @Specialization
        protected static void copyContents(int[] srcStore, int srcStart, int[] destStore, int destStart, int length) {
            // System.arraycopy copies correctly even when source and destination are the same
            // array and the ranges overlap.
            System.arraycopy(srcStore, srcStart, destStore, destStart, length);
        }

        /**
         * The guard keeps int[] destinations on the arraycopy path above. Any other destination
         * receives the elements one by one, boxed as Integer and in forward order, through that
         * store's own library.
         */
        @Specialization(guards = "!isIntStore(destStore)", limit = "storageStrategyLimit()")
        protected static void copyContents(int[] srcStore, int srcStart, Object destStore, int destStart, int length,
                @CachedLibrary("destStore") ArrayStoreLibrary destStores) {
            for (int i = 0; i < length; i++) {
                destStores.write(destStore, destStart + i, srcStore[srcStart + i]);
            }
        }

        protected static boolean isIntStore(Object store) {
            return store instanceof int[];
        }
    }

    @ExportMessage
    protected static void fill(int[] store, int start, int length, Object value) {
        // The end index is exclusive: start 2 with length 3 fills slots 2, 3 and 4. The value is
        // unboxed, so it must be an Integer.
        Arrays.fill(store, start, start + length, (int) value);
    }

    @ExportMessage
    protected static int[] toJavaArrayCopy(int[] store, int length) {
        // Gives a new array of exactly length elements, padded with zeros if length exceeds the
        // capacity.
        return Arrays.copyOf(store, length);
    }

    @TruffleBoundary
    @ExportMessage
    protected static void sort(int[] store, int size) {
        Arrays.sort(store, 0, size);
    }

    @ExportMessage
    protected static Iterable<Object> getIterable(int[] store, int start, int length) {
        // The list is a fixed-size view over a boxed snapshot, so later writes to the store do not
        // appear in it.
        return Arrays.asList(boxedCopyOfRange(store, start, length));
    }

    @ExportMessage
    static class GeneralizeForValue {

        @Specialization
        protected static ArrayAllocator generalize(int[] store, int newValue) {
            return INTEGER_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(int[] store, long newValue) {
            return LongArrayStore.LONG_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(int[] store, double newValue) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(int[] store, Object newValue) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }
    }

    @ExportMessage
    static class GeneralizeForStore {

        @Specialization
        protected static ArrayAllocator generalize(int[] store, int[] newStore) {
            return INTEGER_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(int[] store, long[] newStore) {
            return LongArrayStore.LONG_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(int[] store, double[] newStore) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(int[] store, Object[] newStore) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        /**
         * For any other store kind, asks newStore's library with the two stores swapped, so that
         * store picks the common allocator.
         */
        @Specialization(limit = "storageStrategyLimit()")
        protected static ArrayAllocator generalize(int[] store, Object newStore,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            return newStores.generalizeForStore(newStore, store);
        }
    }

    /**
     * Makes the same choice as GeneralizeForValue, but returns a fresh store of the given length
     * instead of its allocator.
     */
    @ExportMessage
    static class AllocateForNewValue {

        @Specialization
        protected static Object allocateForNewValue(int[] store, int newValue, int length) {
            return INTEGER_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocateForNewValue(int[] store, long newValue, int length) {
            return LongArrayStore.LONG_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocateForNewValue(int[] store, double newValue, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocateForNewValue(int[] store, Object newValue, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }
    }

    @ExportMessage
    static class AllocateForNewStore {

        @Specialization
        protected static Object allocate(int[] store, int[] newStore, int length) {
            return INTEGER_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(int[] store, long[] newStore, int length) {
            return LongArrayStore.LONG_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(int[] store, double[] newStore, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(int[] store, Object[] newStore, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        /**
         * Falls back for stores where basicStore is false, again asking the other store's library
         * with the two stores swapped.
         */
        @Specialization(guards = "!basicStore(newStore)", limit = "storageStrategyLimit()")
        protected static Object allocate(int[] store, Object newStore, int length,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            return newStores.allocateForNewStore(newStore, store, length);
        }
    }

    @ExportMessage
    static class IsDefaultValue {

        @Specialization
        protected static boolean isDefaultValue(int[] store, int value) {
            // Zero is the value Java puts in every slot of a new int[], so only a 0 counts as
            // default here. Any other boxed value, even Long 0, does not.
            return value == 0;
        }

        @Specialization
        protected static boolean isDefaultValue(int[] store, Object value) {
            return false;
        }
    }

    @ExportMessage
    protected static ArrayAllocator allocator(int[] store) {
        return INTEGER_ARRAY_ALLOCATOR;
    }

    /**
     * Creates zeroed int[] stores. It both accepts and specializes for Integer only.
     */
    static class IntegerArrayAllocator extends ArrayAllocator {

        @Override
        public int[] allocate(int capacity) {
            return new int[capacity];
        }

        @Override
        public boolean accepts(Object value) {
            return value instanceof Integer;
        }

        @Override
        public boolean specializesFor(Object value) {
            return value instanceof Integer;
        }

        @Override
        public boolean isDefaultValue(Object value) {
            // Requires a boxed Integer equal to 0; a Long 0 is not default.
            return value instanceof Integer && (int) value == 0;
        }
    }

}
