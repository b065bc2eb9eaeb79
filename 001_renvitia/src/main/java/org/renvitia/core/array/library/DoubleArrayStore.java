/*
 * Implements the array store library for double[] receivers, the primitive store of arrays that
 * hold only Floats. Reads box each double and writes unbox it; the store is mutable and grows by
 * copying. Generalization keeps a double[] only when the new value is a Double or the other store
 * is also a double[]. An int[], long[] or Object[] store, or a non-Double value, moves the array
 * to an Object[] store, and any other store kind is asked the reverse question so that its own
 * rules decide.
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
 * The store of an array of Floats only: a double[].
 */
@ExportLibrary(value = ArrayStoreLibrary.class, receiverType = double[].class)
@ImportStatic(ArrayGuards.class)
public final class DoubleArrayStore {

    /**
     * Shared allocator, answered by allocator and by every generalization that stays with doubles.
     */
    public static final ArrayAllocator DOUBLE_ARRAY_ALLOCATOR = new DoubleArrayAllocator();

    @ExportMessage
    protected static Object read(double[] store, int index) {
        // The double is boxed into a Double on the way out.
        return store[index];
    }

    @ExportMessage
    protected static boolean acceptsValue(double[] store, Object value) {
        // Only boxed Doubles are accepted; an Integer or Long never is, so writing one generalizes
        // the array.
        return value instanceof Double;
    }

    @ExportMessage
    static class AcceptsAllValues {

        /**
         * An empty store has no values to reject.
         */
        @Specialization
        protected static boolean acceptsZeroValues(double[] store, ZeroLengthArrayStore otherStore) {
            return true;
        }

        @Specialization
        protected static boolean acceptsDoubleValues(double[] store, double[] otherStore) {
            return true;
        }

        @Specialization
        protected static boolean acceptsDelegateValues(double[] store, DelegatedArrayStorage otherStore) {
            // A shared range is accepted only when its underlying storage is a double[].
            return otherStore.storage instanceof double[];
        }

        /**
         * Any other store, int[] and long[] included, is refused because its values are not
         * Doubles.
         */
        @Specialization
        protected static boolean acceptsOtherValues(double[] store, Object otherStore) {
            return false;
        }
    }

    @ExportMessage
    protected static boolean isMutable(double[] store) {
        return true;
    }

    @ExportMessage
    protected static boolean isPrimitive(double[] store) {
        return true;
    }

    @ExportMessage
    protected static String toString(double[] store) {
        return "double[]";
    }

    @ExportMessage
    protected static void write(double[] store, int index, Object value) {
        // The cast throws unless the value is a Double, which is why callers check acceptsValue
        // first.
        store[index] = (double) value;
    }

    @ExportMessage
    protected static int capacity(double[] store) {
        return store.length;
    }

    @ExportMessage
    protected static double[] expand(double[] store, int newCapacity) {
        // Slots past the old length are 0.0.
        return Arrays.copyOf(store, newCapacity);
    }

    @ExportMessage
    protected static Object[] boxedCopyOfRange(double[] store, int start, int length) {
        final Object[] result = new Object[length];
        for (int i = 0; i < length; i++) {
            // Each element is boxed into a Double.
            result[i] = store[start + i];
        }
        return result;
    }

    @ExportMessage
    static class CopyContents {

        @Specialization
        protected static void copyContents(double[] srcStore, int srcStart, double[] destStore, int destStart,
                int length) {
            // Same-type copies use System.arraycopy, which also copies overlapping ranges
            // correctly.
            System.arraycopy(srcStore, srcStart, destStore, destStart, length);
        }

        @Specialization(guards = "!isDoubleStore(destStore)", limit = "storageStrategyLimit()")
        protected static void copyContents(double[] srcStore, int srcStart, Object destStore, int destStart,
                int length,
                @CachedLibrary("destStore") ArrayStoreLibrary destStores) {
            // Into any other store kind each double is boxed and written through that store's
            // library, so the destination must accept Double values.
            for (int i = 0; i < length; i++) {
                destStores.write(destStore, destStart + i, srcStore[srcStart + i]);
            }
        }

        protected static boolean isDoubleStore(Object store) {
            return store instanceof double[];
        }
    }

    @ExportMessage
    protected static void fill(double[] store, int start, int length, Object value) {
        Arrays.fill(store, start, start + length, (double) value);
    }

    @ExportMessage
    protected static double[] toJavaArrayCopy(double[] store, int length) {
        return Arrays.copyOf(store, length);
    }

    @TruffleBoundary
    @ExportMessage
    protected static void sort(double[] store, int size) {
        // Only the first size elements are sorted, leaving spare capacity untouched; Arrays.sort
        // places -0.0 before 0.0 and NaN last.
        Arrays.sort(store, 0, size);
    }

    @ExportMessage
    protected static Iterable<Object> getIterable(double[] store, int start, int length) {
        // The list wraps a boxed copy, so it does not see later writes to the store.
        return Arrays.asList(boxedCopyOfRange(store, start, length));
    }

    @ExportMessage
    static class GeneralizeForValue {

        @Specialization
        protected static ArrayAllocator generalize(double[] store, double newValue) {
            // A Double value fits the current kind.
            return DOUBLE_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(double[] store, Object newValue) {
            // Any other value, integers included, needs an Object[] store.
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }
    }

    @ExportMessage
    static class GeneralizeForStore {

        @Specialization
        protected static ArrayAllocator generalize(double[] store, int[] newStore) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(double[] store, long[] newStore) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(double[] store, double[] newStore) {
            return DOUBLE_ARRAY_ALLOCATOR;
        }

        @Specialization
        protected static ArrayAllocator generalize(double[] store, Object[] newStore) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
        }

        @Specialization(limit = "storageStrategyLimit()")
        protected static ArrayAllocator generalize(double[] store, Object newStore,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            // For any other store kind the question is reversed, asking that kind how to
            // generalize for a double[], so its own rules decide.
            return newStores.generalizeForStore(newStore, store);
        }
    }

    @ExportMessage
    static class AllocateForNewValue {

        @Specialization
        protected static Object allocateForNewStore(double[] store, double newValue, int length) {
            return DOUBLE_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocateForNewStore(double[] store, Object newValue, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }
    }

    @ExportMessage
    static class AllocateForNewStore {

        @Specialization
        protected static Object allocate(double[] store, int[] newStore, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(double[] store, long[] newStore, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(double[] store, double[] newStore, int length) {
            return DOUBLE_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization
        protected static Object allocate(double[] store, Object[] newStore, int length) {
            return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR.allocate(length);
        }

        @Specialization(guards = "!basicStore(newStore)", limit = "storageStrategyLimit()")
        protected static Object allocate(double[] store, Object newStore, int length,
                @CachedLibrary("newStore") ArrayStoreLibrary newStores) {
            // Stores that fail basicStore are asked the reverse question, as in
            // GeneralizeForStore.
            return newStores.allocateForNewStore(newStore, store, length);
        }
    }

    @ExportMessage
    static class IsDefaultValue {

        @Specialization
        protected static boolean isDefaultValue(double[] store, double value) {
            // Compares raw bits, so only +0.0, which a new double[] holds, counts as default; -0.0
            // has the sign bit set and does not.
            return Double.doubleToRawLongBits(value) == 0L;
        }

        @Specialization
        protected static boolean isDefaultValue(double[] store, Object value) {
            return false;
        }
    }

    @ExportMessage
    protected static ArrayAllocator allocator(double[] store) {
        return DOUBLE_ARRAY_ALLOCATOR;
    }

    static class DoubleArrayAllocator extends ArrayAllocator {

        @Override
        public double[] allocate(int capacity) {
            return new double[capacity];
        }

        @Override
        public boolean accepts(Object value) {
            return value instanceof Double;
        }

        @Override
        public boolean specializesFor(Object value) {
            return value instanceof Double;
        }

        @Override
        public boolean isDefaultValue(Object value) {
            // The same bit test as the exported message, applied to a boxed value.
            return value instanceof Double && Double.doubleToRawLongBits((double) value) == 0L;
        }
    }

}
