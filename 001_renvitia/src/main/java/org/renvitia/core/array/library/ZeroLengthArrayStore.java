/*
 * Stands for an array with no elements whose element kind is still open, as one shared instance.
 * Nothing can be read, and the copy and extract messages only check for zero length and hand back
 * empty results. The generalize and allocate messages take the kind of the next store from the
 * first value or store offered: an int gives int[], a long gives long[], a double gives double[],
 * and anything else gives Object[]. When another store is offered, its own allocator makes the
 * choice. The allocator returns the shared instance for capacity 0 and an Object[] otherwise.
 */
package org.renvitia.core.array.library;

import java.util.Collections;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator;

/**
 * The store of an empty array whose kind is not known yet. It holds nothing and is never written:
 * the first value or store added to the array chooses the kind of its next store.
 */
@ExportLibrary(ArrayStoreLibrary.class)
@ImportStatic(ArrayGuards.class)
public class ZeroLengthArrayStore {

    /**
     * The only instance, because the constructor is private; every empty store of this kind is
     * this object.
     */
    public static final ZeroLengthArrayStore ZERO_LENGTH_STORE = new ZeroLengthArrayStore();

    public static final ArrayAllocator ZERO_LENGTH_ALLOCATOR = new ZeroLengthAllocator();

    /**
     * Shared result of the copy messages; with length zero it has no slots to change, so it is
     * handed out again and again.
     */
    private static final Object[] EMPTY = new Object[0];

    private ZeroLengthArrayStore() {
    }

    /**
     * Every index is out of range for an empty store, so every read throws.
     */
    @ExportMessage
    protected Object read(int index) {
        throw new UnsupportedOperationException("read of an empty array store");
    }

    @ExportMessage
    protected boolean isPrimitive() {
        return true;
    }

    @ExportMessage
    protected static String toString(ZeroLengthArrayStore store) {
        return "empty";
    }

    @ExportMessage
    protected int capacity() {
        return 0;
    }

    /**
     * Growing leaves the empty kind for a fresh Object[]; e.g. 4 gives four null slots.
     */
    @ExportMessage
    protected Object expand(int newCapacity) {
        return new Object[newCapacity];
    }

    /**
     * Any range of an empty store is empty, so the shared instance itself is returned and start
     * and end are ignored.
     */
    @ExportMessage
    protected Object extractRange(int start, int end) {
        return this;
    }

    /**
     * Only length 0 is valid here; the assert is checked only when the JVM runs with assertions
     * enabled.
     */
    @ExportMessage
    protected Object[] boxedCopyOfRange(int start, int length) {
        assert length == 0;
        return EMPTY;
    }

    @ExportMessage
    protected void copyContents(int srcStart, Object destStore, int destStart, int length) {
        // There is nothing to copy, so the destination is left as it was.
        assert length == 0;
    }

    @ExportMessage
    protected Object toJavaArrayCopy(int length) {
        assert length == 0;
        return EMPTY;
    }

    /**
     * Empty, so there is nothing to order.
     */
    @ExportMessage
    protected void sort(int size) {
    }

    @ExportMessage
    protected Iterable<Object> getIterable(int start, int length) {
        return Collections.emptyList();
    }

    @ExportMessage
    static class GeneralizeForValue {

        /**
         * The primitive specializations come before the Object one, so an int such as 3 picks the
         * int allocator and a String falls through to the Object allocator.
         */
        @Specialization
        protected static ArrayAllocator generalize(ZeroLengthArrayStore store, int newValue) {
            return IntegerArrayStore.INTEGER_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(ZeroLengthArrayStore store, long newValue) {
            return LongArrayStore.LONG_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(ZeroLengthArrayStore store, double newValue) {
            return DoubleArrayStore.DOUBLE_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(ZeroLengthArrayStore store, Object newValue) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }
    }

    @ExportMessage
    static class GeneralizeForStore {

        /**
         * Two empty stores combine into an empty store, so the kind stays open.
         */
        @Specialization
        protected static ArrayAllocator generalize(ZeroLengthArrayStore store, ZeroLengthArrayStore newStore) {
            return ZERO_LENGTH_ALLOCATOR;
        }

        /**
         * Any other store decides the kind: the result is that store's own allocator, e.g. joining
         * an int[] gives the int allocator. At most storageStrategyLimit libraries are cached.
         */
        @Specialization(limit = "storageStrategyLimit()")
        protected static ArrayAllocator generalize(ZeroLengthArrayStore store, Object newStore,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            return newStores.allocator(newStore);
        }
    }

    @ExportMessage
    static class AllocateForNewValue {

        /**
         * Mirrors GeneralizeForValue but allocates at once; e.g. an int value with length 5 gives
         * new int[5].
         */
        @Specialization
        protected static Object allocateForNewValue(ZeroLengthArrayStore store, int newValue, int length) {
            return new int[length];
        }

        @Specialization
        protected static Object allocateForNewValue(ZeroLengthArrayStore store, long newValue, int length) {
            return new long[length];
        }

        @Specialization
        protected static Object allocateForNewValue(ZeroLengthArrayStore store, double newValue, int length) {
            return new double[length];
        }

        @Specialization
        protected static Object allocateForNewValue(ZeroLengthArrayStore store, Object newValue, int length) {
            return new Object[length];
        }
    }

    @ExportMessage
    static class AllocateForNewStore {

        @Specialization
        protected static Object allocateForNewStore(ZeroLengthArrayStore store, ZeroLengthArrayStore newStore,
                int length) {
            // Goes through ZeroLengthAllocator, so length 0 yields the shared instance and length
            // 3 yields a new Object[3].
            return ZERO_LENGTH_ALLOCATOR.allocate(length);
        }

        /**
         * The guard leaves empty stores to the case above; any other store's allocator makes the
         * array, sized to length.
         */
        @Specialization(guards = "!zeroLengthStore(newStore)", limit = "storageStrategyLimit()")
        protected static Object allocateForNewStore(ZeroLengthArrayStore store, Object newStore, int length,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            return newStores.allocator(newStore).allocate(length);
        }

        protected static boolean zeroLengthStore(Object store) {
            return store instanceof ZeroLengthArrayStore;
        }
    }

    /**
     * An empty store has no slots, so no value counts as its default.
     */
    @ExportMessage
    protected boolean isDefaultValue(Object value) {
        return false;
    }

    @ExportMessage
    protected static ArrayAllocator allocator(ZeroLengthArrayStore store) {
        return ZERO_LENGTH_ALLOCATOR;
    }

    /**
     * Makes the empty store for no capacity, else a store of objects.
     */
    static class ZeroLengthAllocator extends ArrayAllocator {

        @Override
        public Object allocate(int capacity) {
            // Capacity 0 gives ZERO_LENGTH_STORE; capacity 2 gives a new Object[2] with null
            // slots.
            return capacity == 0 ? ZERO_LENGTH_STORE : new Object[capacity];
        }

        @Override
        public boolean accepts(Object value) {
            // Accepts no value: the empty store can never hold an element, so adding any value
            // needs a new store.
            return false;
        }

        @Override
        public boolean specializesFor(Object value) {
            return false;
        }

        @Override
        public boolean isDefaultValue(Object value) {
            return false;
        }
    }

}
