/*
 * Static helpers for the uncached sharing path, used when nodes are not cached or their caches
 * overflow. isShared reads the flag from the shape. shareObject walks the object graph with an
 * explicit stack rather than by recursion.
 */
package org.renvitia.language.objects.shared;

import java.util.ArrayDeque;
import java.util.Deque;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.Property;

import org.renvitia.language.RubyDynamicObject;

/**
 * Objects reachable from more than one thread have a shared shape; writes into them share the
 * written value first (the write barrier).
 */
public abstract class SharedObjects {

    public static boolean isShared(RubyDynamicObject object) {
        return object.getShape().isShared();
    }

    /**
     * Shares the value if it is an object, and what its fields reach.
     */
    @TruffleBoundary
    public static void writeBarrier(Object value) {
        if (value instanceof RubyDynamicObject && !isShared((RubyDynamicObject) value)) {
            shareObject((RubyDynamicObject) value);
        }
    }

    @TruffleBoundary
    public static void shareObject(RubyDynamicObject start) {
        // Iterative depth-first walk. An object is marked before its children are pushed, and it
        // is skipped if it is already shared when popped, so cycles and duplicates end. For
        // example, with A.x = B and B.y = A, A is marked and B is pushed; B is then marked, and A
        // is not pushed again.
        final Deque<RubyDynamicObject> stack = new ArrayDeque<>();
        stack.push(start);
        while (!stack.isEmpty()) {
            final RubyDynamicObject object = stack.pop();
            if (isShared(object)) {
                continue;
            }
            DynamicObjectLibrary.getUncached().markShared(object);
            for (Property property : object.getShape().getPropertyList()) {
                final Object value = property.get(object, object.getShape());
                if (value instanceof RubyDynamicObject && !isShared((RubyDynamicObject) value)) {
                    stack.push((RubyDynamicObject) value);
                }
            }
            // Array elements, queue items and finalizer references go through writeBarrier, which
            // starts its own walk for each unshared one.
            ShareInternalFieldsNode.shareInternalFieldsUncached(object);
        }
    }

}
