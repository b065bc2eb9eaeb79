/*
 * Copies an array's elements into a boxed Object[] by asking the array store library for the range
 * 0 to size. Capacity beyond the size is left out, and an empty array gives a zero-length result.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;

/**
 * A new Object[] of exactly the elements of an array.
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayToObjectArrayNode extends RubyContextNode {

    public static ArrayToObjectArrayNode create() {
        return ArrayToObjectArrayNodeGen.create();
    }

    public abstract Object[] executeToObjectArray(RubyArray array);

    @Specialization(limit = "storageStrategyLimit()")
    protected Object[] toObjectArrayOther(RubyArray array,
            @CachedLibrary("array.store") ArrayStoreLibrary stores) {
        return stores.boxedCopyOfRange(array.store, 0, array.size);
    }

}
