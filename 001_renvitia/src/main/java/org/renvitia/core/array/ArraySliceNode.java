/*
 * Builds the middle slice of a destructured array from two fixed offsets held by the node. The
 * array comes from the child node, and the range is taken through ArrayCopyOnWriteNode to become
 * the store of a new array.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The elements of an array from index from up to the index to, counted from the end when it is
 * zero or negative (0 is the end), as a new array: the middle part of a destructuring assignment.
 */
@NodeChild(value = "array", type = RubyNode.class)
public abstract class ArraySliceNode extends RubyContextSourceNode {

    /**
     * Count of elements skipped at the front; the constructor asserts it is never negative.
     */
    final int from;
    /**
     * Minus the count of elements skipped at the end; the constructor asserts it is never
     * positive.
     */
    final int to;

    public ArraySliceNode(int from, int to) {
        assert from >= 0;
        assert to <= 0;
        this.from = from;
        this.to = to;
    }

    public static ArraySliceNode create(int from, int to, RubyNode array) {
        return ArraySliceNodeGen.create(from, to, array);
    }

    @Specialization
    protected RubyArray readInBounds(RubyArray array,
            @Cached ArrayCopyOnWriteNode cowNode,
            @Cached ConditionProfile emptyArrayProfile) {
        // For from 1, to -1 and 5 elements the length is 3, covering indices 1 to 3; an array too
        // short for both ends gives zero or less and so an empty array.
        final int length = array.size + to - from;
        if (emptyArrayProfile.profile(length <= 0)) {
            return ArrayHelpers.createEmptyArray(getContext());
        } else {
            final Object slice = cowNode.execute(array, from, from + length);
            return ArrayHelpers.createArray(getContext(), slice, length);
        }
    }

}
