/*
 * Implements the array-store messages for a raw long[] receiver, so arrays of integers stay
 * unboxed even after one value is too large for an int. Both Integer and Long values are accepted.
 * Each int is widened on write, so every read returns a Long. The generalize and allocate messages
 * keep ints and longs in a long[], and move doubles and all other values to Object storage.
 * Unknown store kinds are asked back through their own library, with the stores swapped. As with
 * the int store, capacity is the array length, and the number of elements in use comes from the
 * caller.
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
 * The store of an array of Integers that do not all fit in an int: a long[].
 */
@ExportLibrary(value = ArrayStoreLibrary.class, receiverType = long[].class)
@ImportStatic(ArrayGuards.class)
public final class LongArrayStore {

    /**
     * One shared, stateless allocator for long[] stores. It is returned by allocator() and by
     * every case here in which the result can remain integral.
     */
    public static final ArrayAllocator LONG_ARRAY_ALLOCATOR = new LongArrayAllocator();

    @ExportMessage
    protected static Object read(long[] store, int index) {
        // Always autoboxes to a Long, so an Integer 7 that was written earlier reads back as 7L.
        return store[index];
    }

    @ExportMessage
    protected static boolean acceptsValue(long[] store, Object value) {
        // Both integer widths fit, because an int widens to a long without loss.
        return value instanceof Integer || value instanceof Long;
    }

    /**
     * Says whether every element of otherStore fits in a long[]. Zero-length stores, int[] and
     * long[] all qualify.
     */
    @ExportMessage
    static class AcceptsAllValues {

        @Specialization
        protected static boolean acceptsZeroValues(long[] store, ZeroLengthArrayStore otherStore) {
            return true;
        }

        @Specialization
        protected static boolean acceptsIntValues(long[] store, int[] otherStore) {
            return true;
        }

        @Specialization
        protected static boolean acceptsLongValues(long[] store, long[] otherStore) {
            return true;
        }

        @Specialization
        protected static boolean acceptsDelegateValues(long[] store, DelegatedArrayStorage otherStore) {
            // A delegated store qualifies only when the array it wraps holds ints or longs.
            return otherStore.storage instanceof int[] || otherStore.storage instanceof long[];
        }

        @Specialization
        protected static boolean acceptsOtherValues(long[] store, Object otherStore) {
            // Other stores, such as double[] or Object[], may hold values that are not integers.
            return false;
        }
    }

    @ExportMessage
    protected static boolean isMutable(long[] store) {
        return true;
    }

    @ExportMessage
    protected static boolean isPrimitive(long[] store) {
        return true;
    }

    @ExportMessage
    protected static String toString(long[] store) {
        return "long[]";
    }

    /**
     * There is one case for each accepted width. The int case widens the value implicitly when it
     * stores it, so both cases leave a plain long in the slot.
     */
    @ExportMessage
    static class Write {

        @Specialization
        protected static void write(long[] store, int index, int value) {
            store[index] = value;
        }

        @Specialization
        protected static void write(long[] store, int index, long value) {
            store[index] = value;
        }
    }

    @ExportMessage
    protected static int capacity(long[] store) {
        return store.length;
    }

    @ExportMessage
    protected static long[] expand(long[] store, int newCapacity) {
        // Arrays.copyOf pads with 0L or truncates. The receiver is not changed, and callers must
        // keep the returned array.
        return Arrays.copyOf(store, newCapacity);
    }

    @ExportMessage
    protected static Object[] boxedCopyOfRange(long[] store, int start, int length) {
        final Object[] result = new Object[length];
        // Boxes each long as a Long. For example, {1, 2, 3} with start 1 and length 2 gives [2L,
        // 3L]. A range past the end throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            result[i] = store[start + i];
        }
        return result;
    }

    @ExportMessage
    static class CopyContents {

        @Specialization
        protected static void copyContents(long[] srcStore, int srcStart, long[] destStore, int destStart, int length) {
            // System.arraycopy copies correctly even when source and destination are the same
            // array and the ranges overlap.
            System.arraycopy(srcStore, srcStart, destStore, destStart, length);
        }

        /**
         * The guard keeps long[] destinations on the arraycopy path. Any other destination
         * receives each element as a boxed Long, in forward order, through its own library. The
         * destination must therefore accept Longs.
         */
        @Specialization(guards = "!isLongStore(destStore)", limit = "storageStrategyLimit()")
        protected static void copyContents(long[] srcStore, int srcStart, Object destStore, int destStart, int length,
                @CachedLibrary("destStore") ArrayStoreLibrary destStores) {
            for (int i = 0; i < length; i++) {
                destStores.write(destStore, destStart + i, srcStore[srcStart + i]);
            }
        }

        protected static boolean isLongStore(Object store) {
            return store instanceof long[];
        }
    }

    /**
     * Fills with an Integer or a Long. The int case widens the value to long, and both cases treat
     * start + length as an exclusive end.
     */
    @ExportMessage
    static class Fill {

        @Specialization
        protected static void fill(long[] store, int start, int length, int value) {
            Arrays.fill(store, start, start + length, value);
        }

        /**
         * This case fills with a long value even though its name is write.
         */
        @Specialization
        protected static void write(long[] store, int start, int length, long value) {
            Arrays.fill(store, start, start + length, value);
        }
    }

    @ExportMessage
    protected static long[] toJavaArrayCopy(long[] store, int length) {
        // Gives a new array of exactly length elements, padded with 0L if length exceeds the
        // capacity.
        return Arrays.copyOf(store, length);
    }

    @TruffleBoundary
    @ExportMessage
    protected static void sort(long[] store, int size) {
        Arrays.sort(store, 0, size);
    }

    @ExportMessage
    protected static Iterable<Object> getIterable(long[] store, int start, int length) {
        // The list is a fixed-size view over a boxed snapshot, so later writes to the store do not
        // appear in it.
        return Arrays.asList(boxedCopyOfRange(store, start, length));
    }

    /**
     * Chooses the allocator for a store that holds the current longs plus newValue. An int or a
     * long keeps the long[], while a double or anything else needs Object storage.
     */
    @ExportMessage
    static class GeneralizeForValue {

        @Specialization
        protected static ArrayAllocator generalize(long[] store, int newValue) {
            return LONG_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(long[] store, long newValue) {
            return LONG_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(long[] store, double newValue) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(long[] store, Object newValue) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }
    }

    /**
     * Chooses the allocator for a store that holds the elements of both stores. An int[] widens
     * into long[], and double[] or Object[] need Object storage.
     */
    @ExportMessage
    static class GeneralizeForStore {

        @Specialization
        protected static ArrayAllocator generalize(long[] store, int[] newStore) {
            return LONG_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(long[] store, long[] newStore) {
            return LONG_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(long[] store, double[] newStore) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(long[] store, Object[] newStore) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        /**
         * For any other store kind, asks newStore's library with the two stores swapped, so that
         * store chooses the common allocator.
         */
        @Specialization(limit = "storageStrategyLimit()")
        protected static ArrayAllocator generalize(long[] store, Object newStore,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            return newStores.generalizeForStore(newStore, store);
        }
    }

    /**
     * Makes the same choice as GeneralizeForValue, but returns a fresh store of the given length.
     * The methods are named allocateForNewStore, yet they serve the new-value message.
     */
    @ExportMessage
    static class AllocateForNewValue {

        @Specialization
        protected static Object allocateForNewStore(long[] store, int newValue, int length) {
            return LONG_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocateForNewStore(long[] store, long newValue, int length) {
            return LONG_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocateForNewStore(long[] store, double newValue, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocateForNewStore(long[] store, Object newValue, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }
    }

    @ExportMessage
    static class AllocateForNewStore {

        @Specialization
        protected static Object allocate(long[] store, int[] newStore, int length) {
            return LONG_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(long[] store, long[] newStore, int length) {
            return LONG_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(long[] store, double[] newStore, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(long[] store, Object[] newStore, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        /**
         * Falls back for stores where basicStore is false, passing the request to the other
         * store's library with the two stores swapped.
         */
        @Specialization(guards = "!basicStore(newStore)", limit = "storageStrategyLimit()")
        protected static Object allocate(long[] store, Object newStore, int length,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            return newStores.allocateForNewStore(newStore, store, length);
        }
    }

    @ExportMessage
    static class IsDefaultValue {

        @Specialization
        protected static boolean isDefaultValue(long[] store, long value) {
            // A long 0 is the value Java puts in every slot of a new long[].
            return value == 0L;
        }

        @Specialization
        protected static boolean isDefaultValue(long[] store, Object value) {
            // A boxed Integer 0 also counts as default, since writing it leaves a 0L in the slot.
            // Every other value does not.
            return value instanceof Integer && (int) value == 0;
        }
    }

    @ExportMessage
    protected static ArrayAllocator allocator(long[] store) {
        return LONG_ARRAY_ALLOCATOR;
    }

    /**
     * Creates zeroed long[] stores. It accepts Integer and Long values, but only a Long makes it
     * the specialized choice, so an Integer alone does not select it.
     */
    static class LongArrayAllocator extends ArrayAllocator {

        @Override
        public long[] allocate(int capacity) {
            return new long[capacity];
        }

        @Override
        public boolean accepts(Object value) {
            return value instanceof Integer || value instanceof Long;
        }

        @Override
        public boolean specializesFor(Object value) {
            return value instanceof Long;
        }

        @Override
        public boolean isDefaultValue(Object value) {
            // Only a boxed Long 0 counts here. An Integer 0 does not, which differs from the
            // store's own IsDefaultValue above.
            return value instanceof Long && (long) value == 0L;
        }
    }

}
