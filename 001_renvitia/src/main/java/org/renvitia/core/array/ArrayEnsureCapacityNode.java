/*
 * Prepares the store of an array for in-place writes up to a required capacity. A store the
 * library reports as immutable is always swapped for an expanded copy, even when it is already
 * large enough. A mutable store is swapped only when it is too small. The answer is true exactly
 * when array.store now holds a different object, so a caller that kept the old store must read it
 * again from the array.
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
 * Makes the store of an array mutable with room for at least the required capacity. Answers whether
 * the store was replaced. The size of the array does not change.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayEnsureCapacityNode extends RubyContextNode {

    public static ArrayEnsureCapacityNode create() {
        return ArrayEnsureCapacityNodeGen.create();
    }

    public abstract boolean executeEnsureCapacity(RubyArray array, int requiredCapacity);

    @Specialization(guards = "!stores.isMutable(array.store)", limit = "storageStrategyLimit()")
    protected boolean ensureCapacityAndMakeMutable(RubyArray array, int requiredCapacity,
            @CachedLibrary("array.store") ArrayStoreLibrary stores,
            @Cached("createCountingProfile()") ConditionProfile extendProfile) {
        final Object store = array.store;
        final int currentCapacity = stores.capacity(store);
        final int capacity;
        // When growth is needed the new capacity comes from ArrayUtils.capacity; otherwise expand
        // is still called with the current capacity, only to get a mutable store.
        if (extendProfile.profile(currentCapacity < requiredCapacity)) {
            capacity = ArrayUtils.capacity(getLanguage(), currentCapacity, requiredCapacity);
        } else {
            capacity = currentCapacity;
        }
        array.store = stores.expand(store, capacity);
        return true;
    }

    @Specialization(guards = "stores.isMutable(array.store)", limit = "storageStrategyLimit()")
    protected boolean ensureCapacity(RubyArray array, int requiredCapacity,
            @CachedLibrary("array.store") ArrayStoreLibrary stores,
            @Cached("createCountingProfile()") ConditionProfile extendProfile) {
        final Object store = array.store;
        final int currentCapacity = stores.capacity(store);
        if (extendProfile.profile(currentCapacity < requiredCapacity)) {
            array.store = stores.expand(store,
                    ArrayUtils.capacity(getLanguage(), currentCapacity, requiredCapacity));
            return true;
        }
        // There is enough room in a mutable store, so nothing changes and the caller may keep
        // using the store it already holds.
        return false;
    }

}
