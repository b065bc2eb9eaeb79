/*
 * Appends a single value to the end of an array in place, growing capacity by
 * ArrayUtils.capacityForOneMore when the store is full. When the current store kind accepts the
 * value, the value is written into that store or into an expanded copy. When it does not, a store
 * of a kind that accepts the value is allocated. The old elements are then copied over and the
 * value is written after them.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * Appends one value to the end of an array, growing or generalizing its store as needed.
 */
@NodeChild(value = "array", type = RubyNode.class)
@NodeChild(value = "value", type = RubyNode.class)
@ImportStatic(ArrayGuards.class)
public abstract class ArrayAppendOneNode extends RubyContextSourceNode {

    public static ArrayAppendOneNode create() {
        return ArrayAppendOneNodeGen.create(null, null);
    }

    /**
     * Returns the same array it was given, now one element longer.
     */
    public abstract RubyArray executeAppendOne(RubyArray array, Object value);

    @Specialization(
            guards = "stores.acceptsValue(array.store, value)",
            limit = "storageStrategyLimit()")
    protected RubyArray appendOneSameType(RubyArray array, Object value,
            @CachedLibrary("array.store") ArrayStoreLibrary stores,
            @Cached("createCountingProfile()") ConditionProfile extendProfile) {
        final Object store = array.store;
        final int oldSize = array.size;
        final int newSize = oldSize + 1;
        final int length = stores.capacity(store);

        // A counting profile, because a store fills only now and then: with capacity 4, only the
        // append that makes size 5 takes this branch.
        if (extendProfile.profile(newSize > length)) {
            final int capacity = ArrayUtils.capacityForOneMore(getLanguage(), length);
            final Object newStore = stores.expand(store, capacity);
            // Written at oldSize, the first slot past the current elements, into the expanded
            // store that keeps them.
            stores.write(newStore, oldSize, value);
            array.store = newStore;
        } else {
            stores.write(store, oldSize, value);
        }
        array.size = newSize;
        return array;
    }

    /**
     * Taken for example when the store holds only ints and the value is not an int, so every
     * element moves to a new, more general store.
     */
    @Specialization(
            guards = "!currentStores.acceptsValue(array.store, value)",
            limit = "storageStrategyLimit()")
    protected RubyArray appendOneGeneralizeNonMutable(RubyArray array, Object value,
            @CachedLibrary("array.store") ArrayStoreLibrary currentStores,
            @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary newStores) {
        final Object currentStore = array.store;
        final int oldSize = array.size;
        final int newSize = oldSize + 1;
        final int oldCapacity = currentStores.capacity(currentStore);
        // A new store is needed here for its kind, not for room: size 2 in capacity 4 keeps
        // capacity 4, while size 4 in capacity 4 asks for one more.
        final int newCapacity = newSize > oldCapacity
                ? ArrayUtils.capacityForOneMore(getLanguage(), oldCapacity)
                : oldCapacity;
        final Object newStore = currentStores.allocateForNewValue(currentStore, value, newCapacity);
        currentStores.copyContents(currentStore, 0, newStore, 0, oldSize);
        // newStores is a separate library, because the cached currentStores matches the old store
        // kind and not the newly allocated one.
        newStores.write(newStore, oldSize, value);
        array.store = newStore;
        array.size = newSize;
        return array;
    }

}
