/*
 * Groups the read nodes that index into an array once the position is known. Two are primitives
 * that take positions already normalized to be non-negative, and one reads a constant index from a
 * child expression. None raises for a position outside the array; each answers nil instead. Reads
 * go through the store library cached for the array's store kind, and slices are copied through a
 * copy-on-write node.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

public abstract class ArrayIndexNodes {

    /**
     * The element at a non-negative index, or nil beyond the end.
     */
    @ImportStatic(ArrayGuards.class)
    @Primitive(name = "array_read_normalized", lowerFixnum = 1)
    public abstract static class ReadNormalizedNode extends PrimitiveArrayArgumentsNode {

        public static ReadNormalizedNode create() {
            return ArrayIndexNodesFactory.ReadNormalizedNodeFactory.create(null);
        }

        public abstract Object executeRead(RubyArray array, int index);

        @Specialization(guards = "isInBounds(array, index)", limit = "storageStrategyLimit()")
        protected Object readInBounds(RubyArray array, int index,
                @CachedLibrary("array.store") ArrayStoreLibrary arrays) {
            return arrays.read(array.store, index);
        }

        @Specialization(guards = "!isInBounds(array, index)")
        protected Object readOutOfBounds(RubyArray array, int index) {
            return nil;
        }

        protected static boolean isInBounds(RubyArray array, int index) {
            // This is checked again even though callers normalize first: an index that is still
            // negative, as -6 on a size-5 array gives -1, falls to nil.
            return index >= 0 && index < array.size;
        }

    }

    /**
     * A new array of up to length elements from a non-negative start, as Array#[] with a start and
     * a length: nil when the start is beyond the end or the length is negative.
     */
    @Primitive(name = "array_read_slice_normalized", lowerFixnum = { 1, 2 })
    public abstract static class ReadSliceNormalizedNode extends PrimitiveArrayArgumentsNode {

        public static ReadSliceNormalizedNode create() {
            return ArrayIndexNodesFactory.ReadSliceNormalizedNodeFactory.create(null);
        }

        public abstract Object executeReadSlice(RubyArray array, int start, int length);

        // The first two specializations overlap only when a start past the end also has a negative
        // length, and both answer nil then.
        @Specialization(guards = "!indexInBounds(array, start)")
        protected Object readIndexOutOfBounds(RubyArray array, int start, int length) {
            return nil;
        }

        @Specialization(guards = "length < 0")
        protected Object readNegativeLength(RubyArray array, int start, int length) {
            return nil;
        }

        @Specialization(guards = { "indexInBounds(array, start)", "length >= 0" })
        protected RubyArray readInBounds(RubyArray array, int start, int length,
                @Cached ArrayCopyOnWriteNode cowNode,
                @Cached ConditionProfile endsInBoundsProfile,
                @CachedLanguage RubyLanguage language) {
            // The slice is clamped at the end. Example: size 5, start 3 and length 10 give end 5
            // and a 2-element array, while start 5 gives an empty array.
            final int end = endsInBoundsProfile.profile(start + length <= array.size)
                    ? start + length
                    : array.size;
            return ArrayHelpers.createArray(getContext(), cowNode.execute(array, start, end), end - start);
        }

        protected static boolean indexInBounds(RubyArray array, int index) {
            // the end itself is in bounds: it starts an empty slice
            return index >= 0 && index <= array.size;
        }

    }

    /**
     * The element at a constant index, counted from the end if negative, or nil outside the array.
     */
    @NodeChild(value = "array", type = RubyNode.class)
    @ImportStatic(ArrayGuards.class)
    public abstract static class ReadConstantIndexNode extends RubyContextSourceNode {

        /**
         * The index is fixed when the node is built, so the normalization below depends only on
         * the size.
         */
        private final int index;

        public ReadConstantIndexNode(int index) {
            this.index = index;
        }

        public static ReadConstantIndexNode create(int index, RubyNode array) {
            return ArrayIndexNodesFactory.ReadConstantIndexNodeGen.create(index, array);
        }

        @Specialization(limit = "storageStrategyLimit()")
        protected Object readInBounds(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary arrays,
                @Cached ConditionProfile isInBounds) {
            // Example: index -1 on a size-4 array reads element 3. On an empty array it normalizes
            // to -1 and gives nil, as does index 4 on size 4.
            final int normalizedIndex = index >= 0 ? index : array.size + index;
            if (isInBounds.profile(normalizedIndex >= 0 && normalizedIndex < array.size)) {
                return arrays.read(array.store, normalizedIndex);
            } else {
                return nil;
            }
        }

    }

}
