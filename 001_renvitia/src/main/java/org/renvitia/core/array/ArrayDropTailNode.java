/*
 * Builds the leading rest of a destructuring assignment: a new array of all but the last index
 * elements of the value its child node yields. The elements are copied through a copy-on-write
 * node over the range from zero, and an index at or past the size gives a new empty array.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The elements of an array but the last index ones, as a new array: the rest of a destructuring
 * assignment such as {@code *a, b = array}.
 */
@NodeChild(value = "arrayNode", type = RubyNode.class)
public abstract class ArrayDropTailNode extends RubyContextSourceNode {

    final int index;

    public ArrayDropTailNode(int index) {
        this.index = index;
    }

    public static ArrayDropTailNode create(int index, RubyNode arrayNode) {
        return ArrayDropTailNodeGen.create(index, arrayNode);
    }

    public abstract RubyNode getArrayNode();

    @Specialization
    protected RubyArray dropTail(RubyArray array,
            @Cached ArrayCopyOnWriteNode cowNode,
            @Cached ConditionProfile indexLargerThanSize) {
        final int size = array.size;
        if (indexLargerThanSize.profile(index >= size)) {
            return ArrayHelpers.createEmptyArray(getContext());
        } else {
            // Example: size 5 and index 2 give newSize 3, so the copy covers the range 0 up to 3
            // and the result holds elements 0, 1 and 2.
            final int newSize = size - index;
            return ArrayHelpers.createArray(getContext(), cowNode.execute(array, 0, newSize), newSize);
        }
    }

}
