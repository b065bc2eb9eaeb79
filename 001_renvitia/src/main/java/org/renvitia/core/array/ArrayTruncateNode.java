/*
 * Shortens an array in one of three ways, chosen by the size and by whether the store is mutable.
 * It does nothing when the array is already short enough, clears the tail in place for a mutable
 * store, and copies the kept prefix into a new store of the same kind for an immutable one.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;

/**
 * Shortens an array to the size given as index, if it is longer.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayTruncateNode extends RubyContextNode {

    public static ArrayTruncateNode create() {
        return ArrayTruncateNodeGen.create();
    }

    public abstract void execute(RubyArray array, int index);

    @Specialization(guards = "array.size <= index")
    protected void doNothing(RubyArray array, int index) {
    }

    @Specialization(
            guards = { "array.size > index", "stores.isMutable(array.store)" },
            limit = "storageStrategyLimit()")
    protected void truncate(RubyArray array, int index,
            @CachedLibrary("array.store") ArrayStoreLibrary stores) {
        // Clears slots index to size - 1 so the store no longer keeps them alive; for size 10 and
        // index 4 six slots are cleared, and the capacity stays.
        stores.clear(array.store, index, array.size - index);
        array.size = index;
    }

    @Specialization(
            guards = { "array.size > index", "!stores.isMutable(array.store)" },
            limit = "storageStrategyLimit()")
    protected void truncateCopy(RubyArray array, int index,
            @CachedLibrary("array.store") ArrayStoreLibrary stores) {
        final Object store = array.store;
        // A new store of the same kind, exactly index slots long, replaces the immutable one,
        // which may be shared and so is never written.
        final Object newStore = stores.allocator(store).allocate(index);
        stores.copyContents(store, 0, newStore, 0, index);
        array.store = newStore;
        array.size = index;
    }

}
