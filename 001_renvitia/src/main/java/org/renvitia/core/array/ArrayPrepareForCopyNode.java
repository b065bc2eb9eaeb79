/*
 * Readies a destination array for a later copy of length elements from a source at destIndex. One
 * of four specializations is chosen by the length, by whether destIndex lies past the end, and by
 * whether the destination store accepts every value of the source store. Only the store and size
 * of dest change here; the caller copies the elements afterwards. The padding and generalizing
 * paths put a new store into dest, while the compatible path grows the existing one through
 * ArrayEnsureCapacityNode.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;

/**
 * Prepares an array to receive length elements of the source array at destIndex: afterwards its
 * store is mutable, can hold the elements of the source and has room for them, and its size covers
 * destIndex + length (a gap before destIndex is filled with nil). The elements are not copied.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayPrepareForCopyNode extends RubyContextNode {

    public static ArrayPrepareForCopyNode create() {
        return ArrayPrepareForCopyNodeGen.create();
    }

    public abstract void execute(RubyArray dest, RubyArray source, int destIndex, int length);

    /**
     * Nothing to copy and no gap to fill, so the array is left as it is; a length of 0 with
     * destIndex past the end still goes to nilPad so the gap is filled.
     */
    @Specialization(guards = { "length == 0", "destIndex <= dest.size" })
    protected void noChange(RubyArray dest, RubyArray source, int destIndex, int length) {
    }

    @Specialization(guards = "destIndex > dest.size", limit = "storageStrategyLimit()")
    protected void nilPad(RubyArray dest, RubyArray source, int destIndex, int length,
            @CachedLibrary("dest.store") ArrayStoreLibrary dstStores) {
        final int oldSize = dest.size;
        final int newSize = destIndex + length;
        // The new store is always an Object[] so that nil fits. For size 2, destIndex 5 and length
        // 3 it has 8 slots: slots 2 to 4 get nil, and slots 5 to 7 wait for the copy.
        final Object[] newStore = new Object[newSize];
        dstStores.copyContents(dest.store, 0, newStore, 0, oldSize);
        for (int i = oldSize; i < destIndex; i++) {
            newStore[i] = nil;
        }
        dest.store = newStore;
        dest.size = newSize;
    }

    @Specialization(
            guards = { "length > 0", "destIndex <= dest.size", "compatible(dstStores, dest, source)" },
            limit = "storageStrategyLimit()")
    protected void resizeCompatible(RubyArray dest, RubyArray source, int destIndex, int length,
            @Cached ArrayEnsureCapacityNode ensureCapacityNode,
            @CachedLibrary("dest.store") ArrayStoreLibrary dstStores) {
        final int newSize = destIndex + length;
        // Capacity comes first, so the store has room for destIndex + length before the size
        // claims those slots.
        ensureCapacityNode.executeEnsureCapacity(dest, newSize);
        // Size grows only when the copy reaches past the end: 2 elements at 1 into an array of 5
        // keep size 5, while 2 elements at 4 make it 6.
        dest.size = Math.max(dest.size, newSize);
    }

    @Specialization(
            guards = { "length > 0", "destIndex <= dest.size", "!compatible(dstStores, dest, source)" },
            limit = "storageStrategyLimit()")
    protected void resizeGeneralize(RubyArray dest, RubyArray source, int destIndex, int length,
            @CachedLibrary("dest.store") ArrayStoreLibrary dstStores) {
        final int oldSize = dest.size;
        final int newSize = Math.max(oldSize, destIndex + length);
        // The new store is of a kind that holds both the current and the source elements; only the
        // old size elements are carried over, and the rest are left for the copy that follows.
        final Object newStore = dstStores.allocateForNewStore(dest.store, source.store, newSize);
        dstStores.copyContents(dest.store, 0, newStore, 0, oldSize);
        dest.store = newStore;
        dest.size = newSize;
    }

    /**
     * Chooses between growing the current store and moving to a generalized one.
     */
    protected static boolean compatible(ArrayStoreLibrary stores, RubyArray dest, RubyArray source) {
        return stores.acceptsAllValues(dest.store, source.store);
    }

}
