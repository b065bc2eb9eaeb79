/*
 * Returns the elements from start up to end as a store shared with the array instead of copied. A
 * mutable store is first swapped for a range view of itself covering the whole array. The array
 * then no longer writes into the store that the result shares. A store that is already not mutable
 * is sliced directly.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;

/**
 * A store holding the elements of an array from start up to (not including) end, shared with the
 * array instead of copied. A mutable store of the array is first replaced by a shared view of it, so
 * that a later write to the array copies instead of changing the shared elements.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayCopyOnWriteNode extends RubyContextNode {

    public static ArrayCopyOnWriteNode create() {
        return ArrayCopyOnWriteNodeGen.create();
    }

    /**
     * Example: start 1, end 3 on an array of size 5 yields a store of elements 1 and 2.
     */
    public abstract Object execute(RubyArray array, int start, int end);

    @Specialization(guards = "stores.isMutable(array.store)", limit = "storageStrategyLimit()")
    protected Object extractFromMutableArray(RubyArray array, int start, int end,
            @CachedLibrary("array.store") ArrayStoreLibrary stores) {
        // The original store is kept in a local variable, since array.store is replaced before the
        // second extractRange and the cached library matches the original store's kind.
        final Object store = array.store;
        // The array's view spans 0 to size, not the capacity, so its element count stays the same.
        array.store = stores.extractRange(store, 0, array.size);
        return stores.extractRange(store, start, end);
    }

    @Specialization(guards = "!stores.isMutable(array.store)", limit = "storageStrategyLimit()")
    protected Object extractFromNonMutableArray(RubyArray array, int start, int end,
            @CachedLibrary("array.store") ArrayStoreLibrary stores) {
        // A store that is not mutable is not written in place, so a slice of it can be shared
        // without first replacing the array's store.
        return stores.extractRange(array.store, start, end);
    }

}
