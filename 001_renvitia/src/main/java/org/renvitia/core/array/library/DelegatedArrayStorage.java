/*
 * Represents a read-only window, given by an offset and a length, over another store. It answers
 * the array store library by forwarding each message to the uncached library of the underlying
 * storage, shifting indices by the offset. Export ties the library to this class, and Messages is
 * the single library returned for both cached and uncached use. Write, fill, clear and isMutable
 * are not overridden, so they keep the library defaults.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.library.LibraryExport;

import org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator;

/**
 * A range of another store, shared by the arrays that were copied or sliced from it. It is never
 * written: an array that writes to it first copies the range into a store of its own.
 *
 * <p>The generated export of this class (DelegatedArrayStorageGen) is of a later framework version
 * and is not built. Its work is done here: {@link Export} is registered for this class before the
 * first instance exists, and serves every message through the uncached library of the storage.
 */
public final class DelegatedArrayStorage {

    static {
        LibraryExport.register(DelegatedArrayStorage.class, new Export());
    }

    /**
     * The store the range lies in; the constructor asserts it is not itself a
     * DelegatedArrayStorage, and extractRange reuses it instead of nesting.
     */
    public final Object storage;
    /**
     * Index in storage of element 0 of this range.
     */
    public final int offset;
    /**
     * Number of elements in the range, which is also what capacity answers.
     */
    public final int length;

    public DelegatedArrayStorage(Object storage, int offset, int length) {
        assert offset >= 0 && length >= 0;
        assert !(storage instanceof DelegatedArrayStorage);
        this.storage = storage;
        this.offset = offset;
        this.length = length;
    }

    private ArrayStoreLibrary stores() {
        // Looks up the uncached library for the storage's kind on every call, which is why the
        // callers are marked TruffleBoundary.
        return ArrayStoreLibrary.getFactory().getUncached(storage);
    }

    @TruffleBoundary
    Object read(int index) {
        // Index 0 maps to storage index offset; with offset 3, read(2) reads storage index 5.
        return stores().read(storage, offset + index);
    }

    @TruffleBoundary
    boolean isPrimitive() {
        return stores().isPrimitive(storage);
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return "DelegatedArrayStorage(" + stores().toString(storage) + ", " + offset + ", " + length + ")";
    }

    Object extractRange(int start, int end) {
        // Offsets add up: a range at offset 3 asked for 1 to 4 gives a range over the same storage
        // at offset 4 with length 3.
        return new DelegatedArrayStorage(storage, offset + start, end - start);
    }

    @TruffleBoundary
    Object[] boxedCopyOfRange(int start, int copyLength) {
        return stores().boxedCopyOfRange(storage, offset + start, copyLength);
    }

    @TruffleBoundary
    void copyContents(int srcStart, Object destStore, int destStart, int copyLength) {
        stores().copyContents(storage, offset + srcStart, destStore, destStart, copyLength);
    }

    /**
     * A store of the storage's kind holding the range, with room for the capacity.
     */
    @TruffleBoundary
    Object copy(int capacity) {
        // Copies at most length elements: with capacity 10 and length 4 the new store has 10 slots
        // and the 4 elements at the start, and with capacity 2 only the first 2 are copied.
        final ArrayStoreLibrary stores = stores();
        final Object newStore = stores.allocator(storage).allocate(capacity);
        stores.copyContents(storage, offset, newStore, 0, Math.min(length, capacity));
        return newStore;
    }

    @TruffleBoundary
    Iterable<Object> getIterable(int start, int iterableLength) {
        return stores().getIterable(storage, offset + start, iterableLength);
    }

    @TruffleBoundary
    ArrayAllocator generalizeForValue(Object newValue) {
        return stores().generalizeForValue(storage, newValue);
    }

    @TruffleBoundary
    ArrayAllocator generalizeForStore(Object newStore) {
        return stores().generalizeForStore(storage, newStore);
    }

    @TruffleBoundary
    ArrayAllocator allocator() {
        return stores().allocator(storage);
    }

    @TruffleBoundary
    boolean isDefaultValue(Object value) {
        return stores().isDefaultValue(storage, value);
    }

    /**
     * The export of ArrayStoreLibrary for this class.
     */
    private static final class Export extends LibraryExport<ArrayStoreLibrary> {

        private static final Messages MESSAGES = new Messages();

        private Export() {
            // The last argument marks this as not a default export, since it is registered
            // explicitly for the class.
            super(ArrayStoreLibrary.class, DelegatedArrayStorage.class, false);
        }

        @Override
        protected ArrayStoreLibrary createUncached(Object receiver) {
            // Cached and uncached requests get the same instance, so no call site specializes
            // beyond the class check in accepts.
            return MESSAGES;
        }

        @Override
        protected ArrayStoreLibrary createCached(Object receiver) {
            return MESSAGES;
        }

    }

    /**
     * One shared library for all call sites; it keeps no state of its own.
     */
    private static final class Messages extends ArrayStoreLibrary {

        @Override
        public boolean accepts(Object receiver) {
            // Every DelegatedArrayStorage is accepted, whatever the kind of its storage.
            return receiver instanceof DelegatedArrayStorage;
        }

        @Override
        public boolean isAdoptable() {
            // Not adoptable, because the one shared instance must not become a child of any node
            // tree.
            return false;
        }

        private static DelegatedArrayStorage cast(Object store) {
            return (DelegatedArrayStorage) store;
        }

        @Override
        public Object read(Object store, int index) {
            return cast(store).read(index);
        }

        @Override
        public boolean isPrimitive(Object store) {
            return cast(store).isPrimitive();
        }

        @Override
        public String toString(Object store) {
            return cast(store).toString();
        }

        @Override
        public int capacity(Object store) {
            // The capacity equals the range length, so a delegated store has no spare room and
            // growing it means expand, which copies.
            return cast(store).length;
        }

        @Override
        public Object expand(Object store, int capacity) {
            return cast(store).copy(capacity);
        }

        @Override
        public Object extractRange(Object store, int start, int end) {
            return cast(store).extractRange(start, end);
        }

        @Override
        public Object[] boxedCopyOfRange(Object store, int start, int length) {
            return cast(store).boxedCopyOfRange(start, length);
        }

        @Override
        public void copyContents(Object srcStore, int srcStart, Object destStore, int destStart, int length) {
            cast(srcStore).copyContents(srcStart, destStore, destStart, length);
        }

        @Override
        public Object toJavaArrayCopy(Object store, int length) {
            // Reuses copy, so the result is a store of the storage's kind with length slots.
            return cast(store).copy(length);
        }

        @Override
        public Iterable<Object> getIterable(Object store, int start, int length) {
            return cast(store).getIterable(start, length);
        }

        @Override
        public ArrayAllocator generalizeForValue(Object store, Object newValue) {
            return cast(store).generalizeForValue(newValue);
        }

        @Override
        public ArrayAllocator generalizeForStore(Object store, Object newStore) {
            return cast(store).generalizeForStore(newStore);
        }

        @Override
        public Object allocateForNewValue(Object store, Object newValue, int length) {
            // The allocator is chosen from the storage's kind and the value, not from the range.
            return cast(store).generalizeForValue(newValue).allocate(length);
        }

        @Override
        public Object allocateForNewStore(Object store, Object newStore, int length) {
            return cast(store).generalizeForStore(newStore).allocate(length);
        }

        @Override
        public ArrayAllocator allocator(Object store) {
            return cast(store).allocator();
        }

        @Override
        public boolean isDefaultValue(Object store, Object value) {
            return cast(store).isDefaultValue(value);
        }

    }

}
