package org.renvitia.core.array;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;

/** Making arrays from Java. */
public abstract class ArrayHelpers {

    public static RubyArray createArray(RubyContext context, Object store, int size) {
        final RubyClass arrayClass = context.getCoreLibrary().arrayClass;
        return new RubyArray(arrayClass, arrayClass.instanceShape, store, size);
    }

    public static RubyArray createArray(RubyContext context, Object[] store) {
        return createArray(context, store, store.length);
    }

    public static RubyArray createEmptyArray(RubyContext context) {
        return createArray(context, new Object[0], 0);
    }

}
