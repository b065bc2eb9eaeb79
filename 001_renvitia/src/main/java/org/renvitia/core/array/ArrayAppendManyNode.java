/*
 * Appends every element of one array to another in place and returns the receiving array. An empty
 * second array leaves the receiver untouched. Otherwise the guard asks the receiver's store
 * library whether its store can hold all of the other store's values. If it can, the elements are
 * copied in, after expanding the store when capacity is short. If it cannot, a new store able to
 * hold both kinds is allocated and both ranges are copied into it.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;

/**
 * Appends the elements of another array to the end of an array.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayAppendManyNode extends RubyContextNode {

    public static ArrayAppendManyNode create() {
        return ArrayAppendManyNodeGen.create();
    }

    public abstract RubyArray executeAppendMany(RubyArray array, RubyArray otherArray);

    /**
     * Nothing to copy, so the receiver keeps its store and size.
     */
    @Specialization(guards = "isEmptyArray(otherArray)")
    protected RubyArray appendZero(RubyArray array, RubyArray otherArray) {
        return array;
    }

    @Specialization(
            guards = { "!isEmptyArray(otherArray)", "stores.acceptsAllValues(array.store, otherArray.store)" },
            limit = "storageStrategyLimit()")
    protected RubyArray appendManySameType(RubyArray array, RubyArray otherArray,
            @CachedLibrary("array.store") ArrayStoreLibrary stores,
            @CachedLibrary("otherArray.store") ArrayStoreLibrary otherStores,
            @Cached ConditionProfile extendProfile) {
        // Example: size 3, capacity 4, other size 2 gives newSize 5, which is above 4, so the
        // store is expanded first.
        final int oldSize = array.size;
        final int otherSize = otherArray.size;
        final int newSize = oldSize + otherSize;
        final Object store = array.store;
        final int length = stores.capacity(store);

        if (extendProfile.profile(newSize > length)) {
            // expand keeps the first oldSize elements, so only the other array's elements still
            // need copying, starting at oldSize.
            final Object newStore = stores.expand(store, ArrayUtils.capacity(getLanguage(), length, newSize));
            otherStores.copyContents(otherArray.store, 0, newStore, oldSize, otherSize);
            array.store = newStore;
        } else {
            otherStores.copyContents(otherArray.store, 0, store, oldSize, otherSize);
        }
        // The size is set only after the elements are written, so a failing copy leaves the old
        // size in place.
        array.size = newSize;
        return array;
    }

    @Specialization(
            guards = { "!isEmptyArray(otherArray)", "!stores.acceptsAllValues(array.store, otherArray.store)" },
            limit = "storageStrategyLimit()")
    protected RubyArray appendManyGeneralize(RubyArray array, RubyArray otherArray,
            @CachedLibrary("array.store") ArrayStoreLibrary stores,
            @CachedLibrary("otherArray.store") ArrayStoreLibrary otherStores) {
        final int oldSize = array.size;
        final int otherSize = otherArray.size;
        final int newSize = oldSize + otherSize;
        final Object store = array.store;
        final Object otherStore = otherArray.store;
        // The new store kind comes from both stores, and its capacity is sized from the receiver's
        // capacity and newSize.
        final Object newStore = stores.allocateForNewStore(store, otherStore,
                ArrayUtils.capacity(getLanguage(), stores.capacity(store), newSize));
        // The receiver's own elements go first, at 0 to oldSize, and the other's follow at
        // oldSize.
        stores.copyContents(store, 0, newStore, 0, oldSize);
        otherStores.copyContents(otherStore, 0, newStore, oldSize, otherSize);
        array.store = newStore;
        array.size = newSize;
        return array;
    }

}
