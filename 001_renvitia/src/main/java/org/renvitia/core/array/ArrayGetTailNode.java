/*
 * Builds the trailing rest of a destructuring assignment: a new array of the elements from index
 * onward of the value its child node yields. The elements are copied through a copy-on-write node
 * over the range from index to the size.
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
 * The elements of an array from the index to its end, as a new array: the rest of a destructuring
 * assignment such as {@code a, *b = array}.
 */
@NodeChild(value = "array", type = RubyNode.class)
@ImportStatic(ArrayGuards.class)
public abstract class ArrayGetTailNode extends RubyContextSourceNode {

    final int index;

    public ArrayGetTailNode(int index) {
        this.index = index;
    }

    public static ArrayGetTailNode create(int index, RubyNode array) {
        return ArrayGetTailNodeGen.create(index, array);
    }

    @Specialization(limit = "storageStrategyLimit()")
    protected RubyArray getTail(RubyArray array,
            @CachedLibrary("array.store") ArrayStoreLibrary stores,
            @Cached ArrayCopyOnWriteNode cowNode,
            @Cached ConditionProfile indexLargerThanSize) {
        final int size = array.size;
        if (indexLargerThanSize.profile(index >= size)) {
            return ArrayHelpers.createEmptyArray(getContext());
        } else {
            // Example: size 5 and index 2 copy the range 2 up to 5 and give a 3-element array; an
            // index equal to or past the size takes the empty branch above instead.
            return ArrayHelpers.createArray(getContext(), cowNode.execute(array, index, size), size - index);
        }
    }

}
