/*
 * Keeps array elements in off-heap memory as one 8-byte handle per slot. Writing a value wraps it
 * and stores the wrapper's native pointer; reading a slot unwraps the stored handle back into a
 * value. The memory is allocated and zeroed in the constructor, and a Cleaner frees it after the
 * store object becomes unreachable. Anything that leaves native form, such as allocation for a new
 * value or a new store, goes to a plain Object[], so this store never generalizes into another
 * native store.
 */
package org.renvitia.core.array.library;

import java.lang.ref.Cleaner;
import java.lang.reflect.Field;
import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.cext.UnwrapNode;
import org.renvitia.cext.ValueWrapper;
import org.renvitia.cext.WrapNode;
import org.renvitia.core.array.library.ArrayStoreLibrary.ArrayAllocator;

import sun.misc.Unsafe;

/**
 * The store of an array that C code reads and writes: native memory of one handle (a long) per
 * element. A handle is the native form of a Ruby value, made by WrapNode and read back by
 * UnwrapNode. The memory is freed when the store is no longer reachable.
 */
@ExportLibrary(ArrayStoreLibrary.class)
public final class NativeArrayStorage {

    /**
     * Obtained reflectively during class initialization; see getUnsafe below.
     */
    private static final Unsafe UNSAFE = getUnsafe();
    /**
     * A single Cleaner thread is shared by every instance to free the native blocks.
     */
    private static final Cleaner CLEANER = Cleaner.create();
    /**
     * Each slot holds one long handle, which is 8 bytes.
     */
    private static final long ELEMENT_SIZE = Long.BYTES;

    /**
     * The address of the first element.
     */
    public final long address;
    /**
     * The number of handle slots. The store never changes size in place; expand makes a new store
     * instead.
     */
    public final int length;

    public NativeArrayStorage(int length) {
        this.length = length;
        // At least one byte-block is reserved even when length is 0, so a zero-length store still
        // gets a real address. Because ELEMENT_SIZE is a long, the size is computed in long
        // arithmetic, so 1,000,000,000 slots come to 8,000,000,000 bytes without int overflow.
        final long memory = UNSAFE.allocateMemory(Math.max(1, length) * ELEMENT_SIZE);
        // Zeroes exactly length slots, so every fresh slot holds handle 0.
        UNSAFE.setMemory(memory, length * ELEMENT_SIZE, (byte) 0);
        this.address = memory;
        // The cleanup lambda captures only the local memory address and not this. That matters: if
        // it held this, the store could never become unreachable and the block would never be
        // freed.
        CLEANER.register(this, () -> UNSAFE.freeMemory(memory));
    }

    private long readHandle(int index) {
        // The index is not checked against length. Callers must keep it within 0 to length-1, or
        // the read goes past the block.
        return UNSAFE.getLong(address + index * ELEMENT_SIZE);
    }

    private void writeHandle(int index, long handle) {
        UNSAFE.putLong(address + index * ELEMENT_SIZE, handle);
    }

    @ExportMessage
    static class Read {

        @Specialization
        protected static Object read(NativeArrayStorage store, int index,
                @Cached UnwrapNode unwrap) {
            // The cast to Object boxes the raw long, so UnwrapNode receives the handle itself
            // rather than a value.
            return unwrap.execute((Object) store.readHandle(index));
        }
    }

    @ExportMessage
    static class Write {

        @Specialization
        protected static void write(NativeArrayStorage store, int index, Object value,
                @CachedLibrary(limit = "1") InteropLibrary wrappers,
                @Cached WrapNode wrapNode,
                @Cached ConditionProfile isPointerProfile) {
            final ValueWrapper wrapper = wrapNode.execute(value);
            // toNative is called only when the wrapper has no native pointer yet. The profile
            // records which of the two cases occurs in practice.
            if (!isPointerProfile.profile(wrappers.isPointer(wrapper))) {
                wrappers.toNative(wrapper);
            }
            try {
                // asPointer is expected to succeed because the wrapper was made native just above.
                // If it fails anyway, that is treated as an internal error.
                store.writeHandle(index, wrappers.asPointer(wrapper));
            } catch (UnsupportedMessageException e) {
                throw CompilerDirectives.shouldNotReachHere(e);
            }
        }
    }

    @ExportMessage
    protected boolean acceptsValue(Object value) {
        return true;
    }

    @ExportMessage
    protected boolean acceptsAllValues(Object otherStore) {
        return true;
    }

    @ExportMessage
    protected boolean isMutable() {
        return true;
    }

    @ExportMessage
    protected boolean isNative() {
        return true;
    }

    @TruffleBoundary
    @ExportMessage
    protected static String toString(NativeArrayStorage store) {
        return "NativeArrayStorage(0x" + Long.toHexString(store.address) + ", " + store.length + ")";
    }

    @ExportMessage
    protected int capacity() {
        return length;
    }

    @ExportMessage
    static class Expand {

        @Specialization
        protected static Object expand(NativeArrayStorage store, int newCapacity) {
            final NativeArrayStorage newStore = new NativeArrayStorage(newCapacity);
            // Copies min(old, new) handles byte for byte, so shrinking also works. For example,
            // expanding from 3 slots to 8 copies 24 bytes and leaves the other 5 slots as 0. The
            // old store is left intact and is freed later by its own Cleaner.
            UNSAFE.copyMemory(store.address, newStore.address, Math.min(store.length, newCapacity) * ELEMENT_SIZE);
            return newStore;
        }
    }

    @ExportMessage
    protected Object[] boxedCopyOfRange(int start, int copyLength,
            @Cached UnwrapNode unwrap) {
        final Object[] result = new Object[copyLength];
        for (int i = 0; i < copyLength; i++) {
            result[i] = unwrap.execute((Object) readHandle(start + i));
        }
        return result;
    }

    @ExportMessage
    static class CopyContents {

        @Specialization
        protected static void copyContents(NativeArrayStorage srcStore, int srcStart, Object destStore,
                int destStart, int length,
                @CachedLibrary(limit = "1") ArrayStoreLibrary srcStores,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary destStores) {
            // When copying within the same store to a later position, the loop runs from the end
            // backwards. For srcStart 0, destStart 1 and length 3, a forward loop would overwrite
            // slot 1 before reading it; going backwards copies 2→3, then 1→2, then 0→1.
            if (destStore == srcStore && destStart > srcStart) {
                for (int i = length - 1; i >= 0; i--) {
                    // Elements are moved as values, unwrapped by read and wrapped again by write,
                    // rather than as raw handles.
                    destStores.write(destStore, destStart + i, srcStores.read(srcStore, srcStart + i));
                }
            } else {
                for (int i = 0; i < length; i++) {
                    destStores.write(destStore, destStart + i, srcStores.read(srcStore, srcStart + i));
                }
            }
        }
    }

    @ExportMessage
    protected void clear(int start, int clearLength) {
        // Sets the handles of slots start to start+clearLength-1 back to 0 without touching any
        // wrapped values.
        UNSAFE.setMemory(address + start * ELEMENT_SIZE, clearLength * ELEMENT_SIZE, (byte) 0);
    }

    @ExportMessage
    protected static void fill(NativeArrayStorage store, int start, int fillLength, Object value,
            @CachedLibrary("store") ArrayStoreLibrary stores) {
        for (int i = 0; i < fillLength; i++) {
            // Every slot goes through write, so the value is wrapped again for each slot.
            stores.write(store, start + i, value);
        }
    }

    @ExportMessage
    protected Object[] toJavaArrayCopy(int copyLength,
            @Cached UnwrapNode unwrap) {
        final Object[] result = new Object[copyLength];
        // Only slots that exist are read. With copyLength 5 and length 3, entries 3 and 4 of the
        // result stay null.
        for (int i = 0; i < Math.min(copyLength, length); i++) {
            result[i] = unwrap.execute((Object) readHandle(i));
        }
        return result;
    }

    @ExportMessage
    protected static Iterable<Object> getIterable(NativeArrayStorage store, int start, int iterableLength,
            @CachedLibrary("store") ArrayStoreLibrary stores) {
        final Object[] values = new Object[iterableLength];
        for (int i = 0; i < iterableLength; i++) {
            values[i] = stores.read(store, start + i);
        }
        // The list is a fixed-size view over values read now, so later writes to the store do not
        // appear in it.
        return Arrays.asList(values);
    }

    @ExportMessage
    protected boolean isDefaultValue(Object value) {
        return false;
    }

    @ExportMessage
    protected ArrayAllocator allocator() {
        // Stores made from this one are always heap Object arrays, never native memory.
        return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
    }

    @ExportMessage
    protected ArrayAllocator generalizeForValue(Object newValue) {
        return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
    }

    @ExportMessage
    protected ArrayAllocator generalizeForStore(Object newStore) {
        return ObjectArrayStore.OBJECT_ARRAY_ALLOCATOR;
    }

    @ExportMessage
    protected Object allocateForNewValue(Object newValue, int newLength) {
        return new Object[newLength];
    }

    @ExportMessage
    protected Object allocateForNewStore(Object newStore, int newLength) {
        return new Object[newLength];
    }

    private static Unsafe getUnsafe() {
        try {
            // Unsafe is not publicly constructible, so its static field is read reflectively;
            // passing null works because the field is static. Any failure becomes an Error, which
            // stops this class from initializing.
            final Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new Error(e);
        }
    }

}
