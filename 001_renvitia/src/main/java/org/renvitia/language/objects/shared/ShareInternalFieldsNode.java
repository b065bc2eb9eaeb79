/*
 * Shares what an object holds outside its shape's properties, as one step of sharing that object.
 * Object arrays and delegated object arrays pass each element from 0 to size-1 to a write barrier
 * one depth deeper, and queues pass each item the same way. Primitive arrays and plain basic
 * objects need nothing. Objects with a finalizer reference, and any case beyond the cached ones,
 * go to shareInternalFieldsUncached, which also shares that reference.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.array.library.DelegatedArrayStorage;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.objectspace.ObjectSpaceManager;
import org.renvitia.core.queue.RubyQueue;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyDynamicObject;

/**
 * Shares what an object holds outside its fields: the elements of an Array, the items of a Queue.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ShareInternalFieldsNode extends RubyContextNode {

    /**
     * At most 8 shapes are cached for plain basic objects before the uncached form replaces them.
     */
    protected static final int CACHE_LIMIT = 8;

    protected final int depth;

    public ShareInternalFieldsNode(int depth) {
        this.depth = depth;
    }

    public abstract void executeShare(RubyDynamicObject object);

    /**
     * Reads up to array.size, not store.length, so any store slots past the size are skipped.
     */
    @Specialization(guards = "isObjectArray(array)")
    protected void shareCachedObjectArray(RubyArray array,
            @Cached("createWriteBarrierNode()") WriteBarrierNode writeBarrierNode) {
        final int size = array.size;
        final Object[] store = (Object[]) array.store;
        for (int i = 0; i < size; i++) {
            writeBarrierNode.executeWriteBarrier(store[i]);
        }
    }

    /**
     * The delegated store is read element by element through the uncached library. Its guard
     * excludes primitive stores, which the next specialization takes.
     */
    @Specialization(guards = "isDelegatedObjectArray(array)")
    protected void shareCachedDelegatedArray(RubyArray array,
            @Cached("createWriteBarrierNode()") WriteBarrierNode writeBarrierNode) {
        final ArrayStoreLibrary stores = ArrayStoreLibrary.getUncached();
        final int size = array.size;
        for (int i = 0; i < size; i++) {
            writeBarrierNode.executeWriteBarrier(stores.read(array.store, i));
        }
    }

    @Specialization(guards = "stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
    protected void shareCachedPrimitiveArray(RubyArray array,
            @CachedLibrary("array.store") ArrayStoreLibrary stores) {
        // Primitive elements hold no objects.
    }

    /**
     * The contents array from getContents is walked once, and the profile records whether the
     * queues seen here are ever empty.
     */
    @Specialization
    protected void shareCachedQueue(RubyQueue queue,
            @Cached ConditionProfile profileEmpty,
            @Cached("createWriteBarrierNode()") WriteBarrierNode writeBarrierNode) {
        final Object[] contents = queue.getContents();
        if (!profileEmpty.profile(contents.length == 0)) {
            for (Object item : contents) {
                writeBarrierNode.executeWriteBarrier(item);
            }
        }
    }

    /**
     * Cached per shape, and only for shapes without the finalizer reference property. Objects that
     * have one fall to shareUncached, which shares that reference. Holds up to CACHE_LIMIT shapes.
     */
    @Specialization(
            guards = { "object.getShape() == cachedShape", "!hasFinalizerRef" },
            assumptions = "cachedShape.getValidAssumption()",
            limit = "CACHE_LIMIT")
    protected void shareCachedBasicObject(RubyBasicObject object,
            @Cached("object.getShape()") Shape cachedShape,
            @Cached("hasFinalizerRefProperty(cachedShape)") boolean hasFinalizerRef) {
        // A plain object holds nothing outside its fields.
    }

    /**
     * Replaces all the cached forms once any cache overflows or no guard matches, and then decides
     * by instanceof on every call.
     */
    @Specialization(replaces = {
            "shareCachedObjectArray",
            "shareCachedDelegatedArray",
            "shareCachedPrimitiveArray",
            "shareCachedQueue",
            "shareCachedBasicObject" })
    protected void shareUncached(RubyDynamicObject object) {
        shareInternalFieldsUncached(object);
    }

    /**
     * Elements sit one level below the object, so their barriers get depth + 1; at
     * WriteBarrierNode.MAX_DEPTH they stop caching.
     */
    protected WriteBarrierNode createWriteBarrierNode() {
        return WriteBarrierNode.create(depth + 1);
    }

    /**
     * True only for a delegated store whose elements are objects rather than primitives.
     */
    protected static boolean isDelegatedObjectArray(RubyArray array) {
        return array.store instanceof DelegatedArrayStorage && !ArrayStoreLibrary.getUncached().isPrimitive(array.store);
    }

    protected static boolean hasFinalizerRefProperty(Shape shape) {
        return shape.hasProperty(ObjectSpaceManager.FINALIZER_REF);
    }

    @TruffleBoundary
    public static void shareInternalFieldsUncached(RubyDynamicObject object) {
        if (object instanceof RubyArray) {
            final RubyArray array = (RubyArray) object;
            final ArrayStoreLibrary stores = ArrayStoreLibrary.getUncached();
            // Primitive stores hold no objects, so their elements are skipped entirely.
            if (!stores.isPrimitive(array.store)) {
                for (int i = 0; i < array.size; i++) {
                    SharedObjects.writeBarrier(stores.read(array.store, i));
                }
            }
        } else if (object instanceof RubyQueue) {
            for (Object item : ((RubyQueue) object).getContents()) {
                SharedObjects.writeBarrier(item);
            }
        } else if (hasFinalizerRefProperty(object.getShape())) {
            // Objects that are neither an array nor a queue share only the value under
            // FINALIZER_REF. getOrDefault gives null if it is missing, and writeBarrier leaves
            // null alone because it is not an object.
            SharedObjects.writeBarrier(
                    DynamicObjectLibrary.getUncached().getOrDefault(
                            object, ObjectSpaceManager.FINALIZER_REF, null));
        }
    }

}
