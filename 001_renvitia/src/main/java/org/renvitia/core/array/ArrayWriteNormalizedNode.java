/*
 * Writes one element at a non-negative index, choosing among five specializations by where the
 * index falls relative to the size and by the kind of store. In bounds, the value goes straight
 * into the store when accepted, and otherwise the store is replaced by a generalized copy. At
 * exactly the size, the write is an append through ArrayAppendOneNode. Further out, a primitive
 * store is replaced by an Object[], and any other store is grown in place; either way every slot
 * between the old size and the index gets nil. Every path returns the written value.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.LoopNode;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;

/**
 * Writes a value at a non-negative index of an array. Beyond the end, the gap is filled with nil.
 */
@ImportStatic(ArrayGuards.class)
@ReportPolymorphism
public abstract class ArrayWriteNormalizedNode extends RubyContextNode {

    public static ArrayWriteNormalizedNode create() {
        return ArrayWriteNormalizedNodeGen.create();
    }

    public abstract Object executeWrite(RubyArray array, int index, Object value);

    @Specialization(
            guards = { "isInBounds(array, index)", "arrays.acceptsValue(array.store, value)" },
            limit = "storageStrategyLimit()")
    protected Object writeWithin(RubyArray array, int index, Object value,
            @CachedLibrary("array.store") ArrayStoreLibrary arrays) {
        arrays.write(array.store, index, value);
        return value;
    }

    @Specialization(
            guards = { "isInBounds(array, index)", "!arrays.acceptsValue(array.store, value)" },
            limit = "storageStrategyLimit()")
    protected Object writeWithinGeneralizeNonMutable(RubyArray array, int index, Object value,
            @CachedLibrary("array.store") ArrayStoreLibrary arrays,
            @CachedLibrary(limit = "1") ArrayStoreLibrary newArrays) {
        final int size = array.size;
        final Object store = array.store;
        // The old elements move into a store that can also hold the value; for a double[]
        // receiving a non-Double value, DoubleArrayStore answers an Object[].
        final Object newStore = arrays.allocateForNewValue(store, value, size);
        arrays.copyContents(store, 0, newStore, 0, size);
        // The write goes through newArrays because the new store may be of another kind than the
        // one arrays is cached for.
        newArrays.write(newStore, index, value);
        array.store = newStore;
        return value;
    }

    @Specialization(guards = "isExtendingByOne(array, index)")
    protected Object writeExtendByOne(RubyArray array, int index, Object value,
            @Cached ArrayAppendOneNode appendNode) {
        appendNode.executeAppendOne(array, value);
        return value;
    }

    @Specialization(
            guards = {
                    "!isInBounds(array, index)",
                    "!isExtendingByOne(array, index)",
                    "arrays.isPrimitive(array.store)" },
            limit = "storageStrategyLimit()")
    protected Object writeBeyondPrimitive(RubyArray array, int index, Object value,
            @CachedLibrary("array.store") ArrayStoreLibrary arrays,
            @CachedLibrary(limit = "1") ArrayStoreLibrary newArrays,
            @Cached("createCountingProfile()") LoopConditionProfile loopProfile) {
        // A primitive store cannot hold nil, so the array moves to an Object[] of exactly index +
        // 1 slots; for size 2 and index 5, slots 2 to 4 get nil and slot 5 gets the value.
        final int newSize = index + 1;
        final int oldSize = array.size;
        final Object[] objectStore = new Object[newSize];
        arrays.copyContents(array.store, 0, objectStore, 0, oldSize);
        int n = oldSize;
        try {
            // The counting profile tracks how often the loop runs, and the finally block reports
            // the count of nil writes even if a write throws.
            for (; loopProfile.profile(n < index); n++) {
                newArrays.write(objectStore, n, nil);
            }
        } finally {
            LoopNode.reportLoopCount(this, n - oldSize);
        }
        newArrays.write(objectStore, index, value);
        array.store = objectStore;
        array.size = newSize;
        return value;
    }

    @Specialization(
            guards = {
                    "!isInBounds(array, index)",
                    "!isExtendingByOne(array, index)",
                    "!arrays.isPrimitive(array.store)" },
            limit = "storageStrategyLimit()")
    protected Object writeBeyondObject(RubyArray array, int index, Object value,
            @CachedLibrary("array.store") ArrayStoreLibrary arrays,
            @CachedLibrary(limit = "1") ArrayStoreLibrary newArrays,
            @Cached ArrayEnsureCapacityNode ensureCapacityNode,
            @Cached("createCountingProfile()") LoopConditionProfile loopProfile) {
        // The store is read only after this call, so the writes below go to the store that has
        // room for index + 1.
        ensureCapacityNode.executeEnsureCapacity(array, index + 1);
        final Object store = array.store;
        final int oldSize = array.size;
        int n = oldSize;
        try {
            for (; loopProfile.profile(n < index); n++) {
                newArrays.write(store, n, nil);
            }
        } finally {
            LoopNode.reportLoopCount(this, n - oldSize);
        }
        newArrays.write(store, index, value);
        // The size is raised only after the gap and the value are written.
        array.size = index + 1;
        return value;
    }

    /**
     * Guard for the write-in-place paths: true for indices 0 to size - 1.
     */
    protected static boolean isInBounds(RubyArray array, int index) {
        return index >= 0 && index < array.size;
    }

    /**
     * True for the first slot past the end, where a write is an append.
     */
    protected static boolean isExtendingByOne(RubyArray array, int index) {
        return index == array.size;
    }

}
