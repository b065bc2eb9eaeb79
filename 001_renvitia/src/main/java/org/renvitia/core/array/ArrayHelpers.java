/*
 * Creates plain Array instances from Java code, always with the core Array class and its instance
 * shape, so no subclass instance is ever produced here.
 */
package org.renvitia.core.array;

import org.renvitia.RubyContext;
import org.renvitia.core.array.library.ZeroLengthArrayStore;
import org.renvitia.core.klass.RubyClass;

/**
 * Making arrays from Java.
 */
public abstract class ArrayHelpers {

    /**
     * A new Array of the size first elements of the store (see RubyArray#store).
     */
    public static RubyArray createArray(RubyContext context, Object store, int size) {
        final RubyClass arrayClass = context.getCoreLibrary().arrayClass;
        return new RubyArray(arrayClass, arrayClass.instanceShape, store, size);
    }

    public static RubyArray createArray(RubyContext context, Object[] store) {
        return createArray(context, store, store.length);
    }

    public static RubyArray createEmptyArray(RubyContext context) {
        // Uses the shared zero-length store, so no element storage is allocated for an empty
        // result.
        return createArray(context, ZeroLengthArrayStore.ZERO_LENGTH_STORE, 0);
    }

}
