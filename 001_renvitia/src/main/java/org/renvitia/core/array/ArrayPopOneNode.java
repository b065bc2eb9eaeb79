/*
 * Pops the last element of an array through two specializations chosen by whether the array is
 * empty. The non-empty path reads the value through the array store library first and only then
 * shrinks the array, either by clearing the freed slot in place or by replacing the store with a
 * shorter range.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;

/**
 * Removes the last element of an array and answers it, or nil for an empty array.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayPopOneNode extends RubyContextNode {

    public static ArrayPopOneNode create() {
        return ArrayPopOneNodeGen.create();
    }

    public abstract Object executePopOne(RubyArray array);

    @Specialization(guards = "isEmptyArray(array)")
    protected Object popOneEmpty(RubyArray array) {
        return nil;
    }

    @Specialization(guards = "!isEmptyArray(array)", limit = "storageStrategyLimit()")
    protected Object popOne(RubyArray array,
            @CachedLibrary("array.store") ArrayStoreLibrary stores) {
        final Object store = array.store;
        final int newSize = array.size - 1;
        // Read before the store changes, since clearing or extracting drops the slot at newSize;
        // for size 3 the value comes from index 2.
        final Object value = stores.read(store, newSize);
        if (stores.isMutable(store)) {
            stores.clear(store, newSize, 1);
        } else {
            // An immutable store cannot be cleared, so the array takes the range 0 to newSize as
            // its new store, which by default shares the old elements.
            array.store = stores.extractRange(store, 0, newSize);
        }
        array.size = newSize;
        return value;
    }

}
