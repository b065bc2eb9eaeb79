/*
 * Implements the array-store library messages for a plain Object[] used directly as the store, so
 * any value can be written and no wider store is ever needed. Reads, writes and copies map onto
 * array indexing, java.util.Arrays and System.arraycopy. Every generalize and allocate message
 * answers with another Object[] through one shared allocator. Copying into a store of another kind
 * goes element by element through that store's own library, so the destination decides how each
 * value is kept. Null marks an empty slot: clear writes it and isDefaultValue recognizes it.
 */
package org.renvitia.core.array.library;

import java.util.Arrays;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator;

/**
 * The store of an array that may hold any value: an Object[].
 */
@ExportLibrary(value = ArrayStoreLibrary.class, receiverType = Object[].class)
@ImportStatic(ArrayGuards.class)
public final class ObjectArrayStore {

    /**
     * Single shared allocator: generalizeForValue, generalizeForStore and allocator all return
     * this instance, so every Object[] store reports the same allocator.
     */
    public static final ArrayAllocator OBJECT_ARRAY_ALLOCATOR = new ObjectArrayAllocator();

    @ExportMessage
    protected static Object read(Object[] store, int index) {
        return store[index];
    }

    /**
     * Always true, because an Object[] slot can hold any value and a write never forces a move to
     * another store.
     */
    @ExportMessage
    protected static boolean acceptsValue(Object[] store, Object value) {
        return true;
    }

    /**
     * The same holds for a whole other store: its elements, of whatever kind, fit boxed into an
     * Object[].
     */
    @ExportMessage
    protected static boolean acceptsAllValues(Object[] store, Object otherStore) {
        return true;
    }

    @ExportMessage
    protected static boolean isMutable(Object[] store) {
        return true;
    }

    @ExportMessage
    protected static String toString(Object[] store) {
        return "Object[]";
    }

    @ExportMessage
    protected static void write(Object[] store, int index, Object value) {
        store[index] = value;
    }

    @ExportMessage
    protected static int capacity(Object[] store) {
        return store.length;
    }

    /**
     * Arrays.copyOf pads new slots with null and drops the tail if newCapacity is smaller; e.g.
     * [a, b, c] expanded to 5 gives [a, b, c, null, null].
     */
    @ExportMessage
    protected static Object[] expand(Object[] store, int newCapacity) {
        return Arrays.copyOf(store, newCapacity);
    }

    /**
     * Copies indexes start to start+length-1 into a new Object[] with no conversion, since the
     * elements are already boxed; e.g. start 2 and length 3 copy indexes 2, 3 and 4.
     */
    @ExportMessage
    protected static Object[] boxedCopyOfRange(Object[] store, int start, int length) {
        return Arrays.copyOfRange(store, start, start + length);
    }

    @ExportMessage
    static class CopyContents {

        /**
         * Object[] to Object[] is one System.arraycopy, which copies overlapping ranges of the
         * same array as if through a temporary copy.
         */
        @Specialization
        protected static void copyContents(Object[] srcStore, int srcStart, Object[] destStore, int destStart,
                int length) {
            System.arraycopy(srcStore, srcStart, destStore, destStart, length);
        }

        /**
         * For a destination of another kind, such as int[], each element goes through that store's
         * write, with up to storageStrategyLimit cached libraries. The guard keeps this case apart
         * from the single-copy case above.
         */
        @Specialization(guards = "!isObjectStore(destStore)", limit = "storageStrategyLimit()")
        protected static void copyContents(Object[] srcStore, int srcStart, Object destStore, int destStart,
                int length,
                @CachedLibrary("destStore") ArrayStoreLibrary destStores) {
            for (int i = 0; i < length; i++) {
                destStores.write(destStore, destStart + i, srcStore[srcStart + i]);
            }
        }

        /**
         * Matches any array whose runtime type is Object[] or an array of a reference type.
         */
        protected static boolean isObjectStore(Object store) {
            return store instanceof Object[];
        }
    }

    /**
     * Null is this store's default value, so clearing writes null over indexes start to
     * start+length-1.
     */
    @ExportMessage
    protected static void clear(Object[] store, int start, int length) {
        Arrays.fill(store, start, start + length, null);
    }

    @ExportMessage
    protected static void fill(Object[] store, int start, int length, Object value) {
        Arrays.fill(store, start, start + length, value);
    }

    @ExportMessage
    protected static Object[] toJavaArrayCopy(Object[] store, int length) {
        return Arrays.copyOf(store, length);
    }

    /**
     * Returns a view, not a copy: the list reads through to the array, so writes made to the store
     * during iteration are seen.
     */
    @ExportMessage
    protected static Iterable<Object> getIterable(Object[] store, int start, int length) {
        return Arrays.asList(store).subList(start, start + length);
    }

    /**
     * Object[] is already the most general store, so any new value keeps the same kind.
     */
    @ExportMessage
    protected static ArrayAllocator generalizeForValue(Object[] store, Object newValue) {
        return OBJECT_ARRAY_ALLOCATOR;
    }

    @ExportMessage
    protected static ArrayAllocator generalizeForStore(Object[] store, Object newStore) {
        return OBJECT_ARRAY_ALLOCATOR;
    }

    /**
     * Gives length new slots, all null; store and newValue play no part, since every value fits.
     */
    @ExportMessage
    protected static Object allocateForNewValue(Object[] store, Object newValue, int length) {
        return new Object[length];
    }

    @ExportMessage
    protected static Object allocateForNewStore(Object[] store, Object newStore, int length) {
        return new Object[length];
    }

    @ExportMessage
    protected static boolean isDefaultValue(Object[] store, Object value) {
        return value == null;
    }

    @ExportMessage
    protected static ArrayAllocator allocator(Object[] store) {
        return OBJECT_ARRAY_ALLOCATOR;
    }

    static class ObjectArrayAllocator extends ArrayAllocator {

        @Override
        public Object[] allocate(int capacity) {
            return new Object[capacity];
        }

        @Override
        public boolean accepts(Object value) {
            return true;
        }

        @Override
        public boolean specializesFor(Object value) {
            // Integer, Long and Double each have their own allocator (ZeroLengthArrayStore picks
            // them), so Object[] is the store chosen for everything else; e.g. a String gives true
            // and a boxed 5 gives false.
            return !(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Double);
        }

        @Override
        public boolean isDefaultValue(Object value) {
            return value == null;
        }
    }

}
