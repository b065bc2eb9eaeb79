/*
 * Implements Ruby's Array core methods and the array primitives as nodes whose specializations are
 * chosen by argument types and store kind. Elements are read and written only through
 * ArrayStoreLibrary, cached per store kind up to storageStrategyLimit. Most new arrays come from
 * copying a range of a store into a freshly allocated store of the same kind, or from
 * ArrayBuilderNode, and are then wrapped by ArrayHelpers. Mutators assign array.store and
 * array.size together and move elements in place only when the library reports the store mutable.
 * Arguments of other types go through toInt and toAry, which raise Ruby errors on failure.
 */
package org.renvitia.core.array;

import java.util.Arrays;
import java.util.IdentityHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayBuilderNode.BuilderState;
import org.renvitia.core.array.ArrayEachIteratorNode.ArrayElementConsumerNode;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.array.library.NativeArrayStorage;
import org.renvitia.core.array.library.ZeroLengthArrayStore;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.format.BytesResult;
import org.renvitia.core.format.FormatExceptionTranslator;
import org.renvitia.core.format.exceptions.FormatException;
import org.renvitia.core.format.pack.PackCompiler;
import org.renvitia.core.hash.HashingNodes.ToHashByHashCode;
import org.renvitia.core.kernel.KernelNodes.SameOrEqlNode;
import org.renvitia.core.kernel.KernelNodes.SameOrEqualNode;
import org.renvitia.core.kernel.KernelNodesFactory;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.range.RangeNodes.NormalizedStartLengthNode;
import org.renvitia.core.range.RubyRange;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchConfiguration;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.Split;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "Array", isClass = true)
public abstract class ArrayNodes {

    // region Helpers
    protected static SameOrEqualNode createSameOrEqualNode() {
        // Named in the @Cached expressions of nested nodes, which import ArrayNodes statically for
        // that purpose.
        return KernelNodesFactory.SameOrEqualNodeFactory.create(null);
    }

    protected static SameOrEqlNode createSameOrEqlNode() {
        return KernelNodesFactory.SameOrEqlNodeFactory.create(null);
    }

    /**
     * The value as an int, by to_int if it is no Integer.
     */
    @TruffleBoundary
    static int toInt(RubyContext context, Object value) {
        // Integer, Long and RubyBignum skip to_int, so only values of other classes are converted.
        // A missing to_int comes back as DispatchNode.MISSING instead of raising, so the error
        // chosen below can say which kind of conversion failed.
        final Object integer = value instanceof Integer || value instanceof Long || value instanceof RubyBignum
                ? value
                : DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING).call(value, "to_int");
        if (integer instanceof Integer) {
            return (int) integer;
        } else if (integer instanceof Long || integer instanceof RubyBignum) {
            // An Integer is the only result taken. A Long or RubyBignum, whether given directly or
            // returned by to_int, raises RangeError. Any other result from to_int raises a
            // TypeError that names what it returned.
            throw new RaiseException(context, context.getCoreExceptions().rangeError(
                    "integer " + integer + " too big to convert to `int'", null));
        } else if (integer == DispatchNode.MISSING) {
            throw new RaiseException(context, context.getCoreExceptions().typeErrorNoImplicitConversion(
                    value, "Integer", null));
        } else {
            throw new RaiseException(context, context.getCoreExceptions().typeErrorCantConvertTo(
                    value, "Integer", "to_int", integer, null));
        }
    }

    /**
     * The value as an Array, by to_ary if it is no Array.
     */
    @TruffleBoundary
    static RubyArray toAry(RubyContext context, Object value) {
        // An Array argument is returned itself, not copied, so a caller that mutates the result
        // also mutates the argument.
        if (value instanceof RubyArray) {
            return (RubyArray) value;
        }
        final Object array = DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING).call(value, "to_ary");
        if (array instanceof RubyArray) {
            return (RubyArray) array;
        } else if (array == DispatchNode.MISSING) {
            throw new RaiseException(context, context.getCoreExceptions().typeErrorNoImplicitConversion(
                    value, "Array", null));
        } else {
            throw new RaiseException(context, context.getCoreExceptions().typeErrorCantConvertTo(
                    value, "Array", "to_ary", array, null));
        }
    }

    /**
     * The elements of the store from start up to end, in a new store of its kind.
     */
    static Object copyStore(ArrayStoreLibrary stores, Object store, int start, int end) {
        // Example: start 2 and end 5 allocate a store of length 3 from the source's allocator, so
        // the copy keeps the source's kind, and then copy indexes 2 to 4 into 0 to 2. The source
        // is never changed.
        final int length = end - start;
        final Object newStore = stores.allocator(store).allocate(length);
        stores.copyContents(store, start, newStore, 0, length);
        return newStore;
    }

    /**
     * Makes the array hold copies of the elements of the other.
     */
    @TruffleBoundary
    static RubyArray replaceContents(RubyArray array, RubyArray other) {
        // Replacing an array with itself leaves it as it is. Otherwise the other's elements are
        // copied into a new store, so later changes to either array do not show in the other.
        if (array != other) {
            final ArrayStoreLibrary stores = ArrayStoreLibrary.getFactory().getUncached(other.store);
            array.store = copyStore(stores, other.store, 0, other.size);
            array.size = other.size;
        }
        return array;
    }

    /**
     * Normalizes an index that counts from the end when negative.
     */
    static int normalizeIndex(int size, int index) {
        // Example: index -1 on size 4 gives 3, and -5 gives -1; callers test for a result below
        // zero.
        return index < 0 ? size + index : index;
    }
    // endregion

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        // Uses the class the method is called on, so a subclass of Array gets an instance of
        // itself, starting empty with the shared zero-length store.
        @Specialization
        protected RubyArray allocate(RubyClass rubyClass) {
            return new RubyArray(rubyClass, rubyClass.instanceShape, ZeroLengthArrayStore.ZERO_LENGTH_STORE, 0);
        }

    }

    @CoreMethod(names = "+", required = 1)
    @ImportStatic(ArrayGuards.class)
    public abstract static class AddNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected RubyArray add(RubyArray a, RubyArray b,
                @CachedLibrary("a.store") ArrayStoreLibrary as,
                @CachedLibrary("b.store") ArrayStoreLibrary bs) {
            final int aSize = a.size;
            final int bSize = b.size;
            // The new store is requested from a's library with both stores given, so the kind
            // chosen can depend on the elements of both. Example: sizes 2 and 3 give a store of 5,
            // with b copied in at offset 2.
            final Object newStore = as.allocateForNewStore(a.store, b.store, aSize + bSize);
            as.copyContents(a.store, 0, newStore, 0, aSize);
            bs.copyContents(b.store, 0, newStore, aSize, bSize);
            return ArrayHelpers.createArray(getContext(), newStore, aSize + bSize);
        }

        @Specialization(guards = "!isRubyArray(b)")
        protected RubyArray addCoerced(RubyArray a, Object b) {
            // Converts b with to_ary and then reuses add with uncached libraries, since the
            // converted array's store kind is unknown to this node's cache.
            final RubyArray other = toAry(getContext(), b);
            return add(a, other, ArrayStoreLibrary.getFactory().getUncached(a.store),
                    ArrayStoreLibrary.getFactory().getUncached(other.store));
        }

        protected static boolean isRubyArray(Object value) {
            return value instanceof RubyArray;
        }

    }

    /**
     * The element at an index, counted from the end if negative, or nil outside the array.
     */
    public abstract static class ReadIndexNode extends RubyContextNode {

        public static ReadIndexNode create() {
            return ArrayNodesFactory.ReadIndexNodeGen.create();
        }

        public abstract Object executeReadIndex(RubyArray array, Object index);

        @Specialization
        protected Object read(RubyArray array, int index,
                @Cached ArrayIndexNodes.ReadNormalizedNode readNode) {
            // Negative indexes are normalized here, and ReadNormalizedNode then answers nil for
            // anything still outside, so -5 on a size-4 array reads nothing.
            return readNode.executeRead(array, normalizeIndex(array.size, index));
        }

        @Specialization
        protected Object readLong(RubyArray array, long index) {
            // A long index is answered with nil without looking at the array.
            return nil;
        }

        @Specialization(guards = { "!isInteger(index)", "!isLong(index)" })
        protected Object readCoerced(RubyArray array, Object index,
                @Cached ArrayIndexNodes.ReadNormalizedNode readNode) {
            // Here toInt calls to_int, so a failed conversion raises a TypeError or RangeError
            // before any read.
            return readNode.executeRead(array, normalizeIndex(array.size, toInt(getContext(), index)));
        }

        protected static boolean isInteger(Object value) {
            return value instanceof Integer;
        }

        protected static boolean isLong(Object value) {
            return value instanceof Long;
        }

    }

    @CoreMethod(names = "at", required = 1)
    public abstract static class AtNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object at(RubyArray array, Object index,
                @Cached ReadIndexNode readIndexNode) {
            // at shares its read logic with the single-argument [] through ReadIndexNode,
            // including the to_int conversion of other index types.
            return readIndexNode.executeReadIndex(array, index);
        }

    }

    @CoreMethod(names = { "[]", "slice" }, required = 1, optional = 1, split = Split.ALWAYS)
    public abstract static class IndexNode extends CoreMethodArrayArgumentsNode {

        // Handles only the single-argument form with a non-range index, which reads one element as
        // at does.
        @Specialization(guards = "!isRubyRange(index)")
        protected Object index(RubyArray array, Object index, NotProvided length,
                @Cached ReadIndexNode readIndexNode) {
            return readIndexNode.executeReadIndex(array, index);
        }

        @Specialization
        protected Object indexRange(RubyArray array, RubyRange range, NotProvided length,
                @Cached NormalizedStartLengthNode startLengthNode,
                @Cached ArrayIndexNodes.ReadSliceNormalizedNode readSliceNode) {
            final int[] startLength = startLengthNode.execute(range, array.size);
            // A negative normalized start gives nil here without any read. Other starts go to
            // ReadSliceNormalizedNode, which gives nil past the end and clamps the length.
            if (startLength[0] < 0) {
                return nil;
            }
            return readSliceNode.executeReadSlice(array, startLength[0], startLength[1]);
        }

        @Specialization(guards = "wasProvided(length)")
        protected Object slice(RubyArray array, Object start, Object length,
                @Cached ArrayIndexNodes.ReadSliceNormalizedNode readSliceNode) {
            // Both arguments go through toInt. Example: [a, b, c][-2, 5] normalizes the start to 1
            // and the slice node clamps to 2 elements, while [a, b, c][-4, 1] gives nil.
            final int normalized = normalizeIndex(array.size, toInt(getContext(), start));
            if (normalized < 0) {
                return nil;
            }
            return readSliceNode.executeReadSlice(array, normalized, toInt(getContext(), length));
        }

        protected static boolean isRubyRange(Object value) {
            return value instanceof RubyRange;
        }

        protected static boolean wasProvided(Object value) {
            return value != NotProvided.INSTANCE;
        }

    }

    @CoreMethod(names = "[]=", required = 2, optional = 1, raiseIfFrozenSelf = true, split = Split.ALWAYS)
    public abstract static class SetIndexNode extends CoreMethodArrayArgumentsNode {

        /**
         * Only a negative index that still lies before the start raises here; an index past the
         * end is handed to the write node unchanged.
         */
        @Specialization
        protected Object set(RubyArray array, int index, Object value, NotProvided unused,
                @Cached ArrayWriteNormalizedNode writeNode,
                @Cached BranchProfile negativeIndexProfile) {
            int normalized = index;
            if (index < 0) {
                negativeIndexProfile.enter();
                normalized = array.size + index;
                if (normalized < 0) {
                    // Example: index -5 on size 3 normalizes to -2 and raises IndexError, with the
                    // index and the smallest allowed index, -3, passed for the message.
                    throw new RaiseException(getContext(),
                            coreExceptions().indexErrorOutOfRange(index, -array.size, this));
                }
            }
            return writeNode.executeWrite(array, normalized, value);
        }

        @Specialization
        protected Object setRange(RubyArray array, RubyRange range, Object value, NotProvided unused,
                @Cached NormalizedStartLengthNode startLengthNode) {
            // The range is normalized against the current size, and a negative start raises
            // RangeError with the range's inspect. The assignment answers the assigned value, not
            // the array.
            final int[] startLength = startLengthNode.execute(range, array.size);
            if (startLength[0] < 0) {
                throw new RaiseException(getContext(), coreExceptions().rangeError(
                        inspect(range) + " out of range", this));
            }
            replace(getContext(), array, startLength[0], startLength[1], value);
            return value;
        }

        @Specialization(guards = { "!isInteger(index)", "!isRubyRange(index)" })
        protected Object setCoerced(RubyArray array, Object index, Object value, NotProvided unused,
                @Cached ArrayWriteNormalizedNode writeNode) {
            // Other index types go through toInt and then set, with an uncached branch profile
            // since this path has none of its own.
            return set(array, toInt(getContext(), index), value, unused, writeNode, BranchProfile.getUncached());
        }

        @Specialization(guards = "wasProvided(value)")
        protected Object setSlice(RubyArray array, Object start, Object length, Object value) {
            // Handles the three-argument form. Start and length are converted first, and a
            // negative length raises before the start is checked. A start past the end is allowed,
            // and replace pads the gap with nil.
            final int startInt = toInt(getContext(), start);
            final int lengthInt = toInt(getContext(), length);
            if (lengthInt < 0) {
                throw new RaiseException(getContext(), coreExceptions().indexError(
                        "negative length (" + lengthInt + ")", this));
            }
            final int normalized = normalizeIndex(array.size, startInt);
            if (normalized < 0) {
                throw new RaiseException(getContext(),
                        coreExceptions().indexErrorOutOfRange(startInt, -array.size, this));
            }
            replace(getContext(), array, normalized, lengthInt, value);
            return value;
        }

        protected static boolean isInteger(Object value) {
            return value instanceof Integer;
        }

        protected static boolean isRubyRange(Object value) {
            return value instanceof RubyRange;
        }

        protected static boolean wasProvided(Object value) {
            return value != NotProvided.INSTANCE;
        }

        @TruffleBoundary
        private static String inspect(RubyRange range) {
            // Kept behind a boundary so the dynamic inspect call stays out of compiled code; it
            // builds error messages here and in fill.
            return DispatchNode.getUncached().call(range, "inspect").toString();
        }

        /**
         * Replaces length elements from start (which may be past the end, the gap filled with nil) with
         * the elements of the value if it is an array, else with the value.
         */
        @TruffleBoundary
        static void replace(RubyContext context, RubyArray array, int start, int length, Object value) {
            // A non-array value becomes a one-element array so both cases share the copying below;
            // an Array value is spliced in element by element.
            final RubyArray replacement = value instanceof RubyArray
                    ? (RubyArray) value
                    : ArrayHelpers.createArray(context, new Object[]{ value });
            final Object store = array.store;
            final int size = array.size;
            final ArrayStoreLibrary stores = ArrayStoreLibrary.getFactory().getUncached(store);
            final ArrayStoreLibrary replacementStores = ArrayStoreLibrary.getFactory().getUncached(replacement.store);
            final int replacementSize = replacement.size;
            // Example: [a, b, c, d] with start 1, length 2 and [x] gives headSize 1, tailStart 3,
            // tailSize 1 and newSize 3, so the result is [a, x, d]. The clamps to size keep head
            // and tail within the old elements when start or start + length passes the end.
            final int headSize = Math.min(start, size);
            final int tailStart = Math.min(start + length, size);
            final int tailSize = Math.max(size - tailStart, 0);
            final int newSize = start + replacementSize + tailSize;
            final Object newStore;
            // A start past the end needs nil between the old end and start, and the copies never
            // write there, so an Object[] store is used and that gap filled. Example: size 3,
            // start 5 and one value give newSize 6, with nil at 3 and 4.
            if (start > size) {
                final Object[] objects = new Object[newSize];
                Arrays.fill(objects, size, start, Nil.INSTANCE);
                newStore = objects;
            } else {
                // Otherwise the store kind is generalized from both the array's store and the
                // replacement's, so the replacement's elements fit.
                newStore = stores.generalizeForStore(store, replacement.store).allocate(newSize);
            }
            // The copies only read the old store and the replacement and only write the new store,
            // and the array's fields are set last. So when an array is given itself as the value,
            // it still reads its old elements.
            stores.copyContents(store, 0, newStore, 0, headSize);
            replacementStores.copyContents(replacement.store, 0, newStore, start, replacementSize);
            stores.copyContents(store, tailStart, newStore, start + replacementSize, tailSize);
            array.store = newStore;
            array.size = newSize;
        }

    }

    @CoreMethod(names = "clear", raiseIfFrozenSelf = true)
    public abstract static class ClearNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray clear(RubyArray array) {
            // The old store is left as it was; only this array stops referring to it.
            array.store = ZeroLengthArrayStore.ZERO_LENGTH_STORE;
            array.size = 0;
            return array;
        }

    }

    @CoreMethod(names = "compact")
    @ImportStatic(ArrayGuards.class)
    public abstract static class CompactNode extends CoreMethodArrayArgumentsNode {

        /**
         * A store the library reports as primitive is copied whole, with no element compared to
         * nil, so the result has the same size.
         */
        @Specialization(guards = "stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray compactPrimitive(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return ArrayHelpers.createArray(getContext(), copyStore(stores, array.store, 0, array.size),
                    array.size);
        }

        @Specialization(guards = "!stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray compactObjects(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode) {
            final Object store = array.store;
            final int size = array.size;
            // The builder is sized for the case of no nils. n counts the kept elements and is both
            // the next write position and the final size.
            final BuilderState state = builderNode.start(size);
            int n = 0;
            for (int i = 0; i < size; i++) {
                final Object value = stores.read(store, i);
                if (value != nil) {
                    builderNode.appendValue(state, n, value);
                    n++;
                }
            }
            return ArrayHelpers.createArray(getContext(), builderNode.finish(state, n), n);
        }

    }

    @CoreMethod(names = "compact!", raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class CompactBangNode extends CoreMethodArrayArgumentsNode {

        /**
         * For a primitive store, compact! answers nil without touching the array.
         */
        @Specialization(guards = "stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected Object compactPrimitive(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return nil;
        }

        @Specialization(guards = "!stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected Object compactObjects(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode) {
            final Object store = array.store;
            final int size = array.size;
            final BuilderState state = builderNode.start(size);
            int n = 0;
            for (int i = 0; i < size; i++) {
                final Object value = stores.read(store, i);
                if (value != nil) {
                    builderNode.appendValue(state, n, value);
                    n++;
                }
            }
            // If nothing was removed, the array keeps its old store, the built store is dropped,
            // and nil is answered.
            if (n == size) {
                return nil;
            }
            array.store = builderNode.finish(state, n);
            array.size = n;
            return array;
        }

    }

    @CoreMethod(names = "concat", optional = 1, rest = true, raiseIfFrozenSelf = true)
    public abstract static class ConcatNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray concat(RubyArray array, Object first, Object[] rest,
                @Cached ArrayAppendManyNode appendManyNode) {
            // concat with no arguments leaves the array unchanged.
            if (first == NotProvided.INSTANCE) {
                return array;
            }
            // Every argument is converted with to_ary before any is appended, so a failing
            // conversion leaves the array unchanged.
            final RubyArray[] arrays = new RubyArray[rest.length + 1];
            for (int i = 0; i < arrays.length; i++) {
                arrays[i] = toAry(getContext(), i == 0 ? first : rest[i - 1]);
                // Example: with a = [1], a.concat(a, a) gives [1, 1, 1]; without the copy, the
                // second append would see [1, 1] and add four elements. A single argument that is
                // the array itself is not copied.
                if (arrays[i] == array && arrays.length > 1) {
                    // each argument is appended as it was before the first append
                    arrays[i] = ArrayHelpers.createArray(getContext(), copyStore(
                            ArrayStoreLibrary.getFactory().getUncached(array.store), array.store, 0, array.size),
                            array.size);
                }
            }
            for (RubyArray other : arrays) {
                appendManyNode.executeAppendMany(array, other);
            }
            return array;
        }

    }

    @CoreMethod(names = "delete", required = 1, needsBlock = true, raiseIfFrozenSelf = true)
    @ImportStatic({ ArrayGuards.class, ArrayNodes.class })
    public abstract static class DeleteNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object delete(RubyArray array, Object value, Object maybeBlock,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached("createSameOrEqualNode()") SameOrEqualNode sameOrEqualNode,
                @Cached ArrayBuilderNode builderNode,
                @Cached YieldNode yieldNode) {
            // Every element is compared, so all equal ones are removed, and the last equal element
            // is the one answered. Kept elements go to the builder in order.
            final BuilderState state = builderNode.start(array.size);
            Object found = nil;
            boolean wasFound = false;
            int n = 0;
            for (int i = 0; i < array.size; i++) {
                final Object element = stores.read(array.store, i);
                if (sameOrEqualNode.executeSameOrEqual(element, value)) {
                    found = element;
                    wasFound = true;
                } else {
                    builderNode.appendValue(state, n, element);
                    n++;
                }
            }
            // If nothing matched, the array keeps its store, and a given block is called with the
            // searched value and its result answered instead of nil.
            if (!wasFound) {
                if (maybeBlock instanceof RubyProc) {
                    return yieldNode.executeDispatch((RubyProc) maybeBlock, value);
                }
                return nil;
            }
            array.store = builderNode.finish(state, n);
            array.size = n;
            return found;
        }

    }

    @CoreMethod(names = "delete_at", required = 1, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class DeleteAtNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected Object deleteAt(RubyArray array, int index,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached ConditionProfile notInBoundsProfile) {
            // Example: size 4 and index -1 normalize to 3 and remove the last element, while -5 or
            // 4 gives nil and leaves the array as it was.
            final int size = array.size;
            final int normalized = normalizeIndex(size, index);
            if (notInBoundsProfile.profile(normalized < 0 || normalized >= size)) {
                return nil;
            }
            final Object store = array.store;
            final Object value = stores.read(store, normalized);
            // A mutable store is shifted left by one in place and its last used slot cleared.
            // Otherwise a new store one shorter receives the parts before and after the index, and
            // the old store is left unchanged.
            if (stores.isMutable(store)) {
                stores.copyContents(store, normalized + 1, store, normalized, size - normalized - 1);
                stores.clear(store, size - 1, 1);
            } else {
                final Object newStore = stores.allocator(store).allocate(size - 1);
                stores.copyContents(store, 0, newStore, 0, normalized);
                stores.copyContents(store, normalized + 1, newStore, normalized, size - normalized - 1);
                array.store = newStore;
            }
            array.size = size - 1;
            return value;
        }

        @Specialization(guards = "!isInteger(index)")
        protected Object deleteAtCoerced(RubyArray array, Object index) {
            final int intIndex = toInt(getContext(), index);
            // Other index types go through toInt and then deleteAt, with an uncached library and
            // profile.
            return deleteAt(array, intIndex, ArrayStoreLibrary.getFactory().getUncached(array.store),
                    ConditionProfile.getUncached());
        }

        protected static boolean isInteger(Object value) {
            return value instanceof Integer;
        }

    }

    @CoreMethod(names = "each", needsBlock = true)
    public abstract static class EachNode extends CoreMethodArrayArgumentsNode implements ArrayElementConsumerNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyArray each(RubyArray array, RubyProc block,
                @Cached ArrayEachIteratorNode iteratorNode) {
            // each hands itself to the iterator as the consumer, so accept below runs for every
            // element, including any the block appends.
            return iteratorNode.execute(array, block, 0, this);
        }

        @Override
        public void accept(RubyArray array, RubyProc block, Object element, int index) {
            // Yields only the element; the index is not passed.
            yieldNode.executeDispatch(block, element);
        }

    }

    @Primitive(name = "array_each_with_index")
    public abstract static class EachWithIndexNode extends PrimitiveArrayArgumentsNode
            implements ArrayElementConsumerNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyArray eachWithIndex(RubyArray array, RubyProc block,
                @Cached ArrayEachIteratorNode iteratorNode) {
            return iteratorNode.execute(array, block, 0, this);
        }

        @Override
        public void accept(RubyArray array, RubyProc block, Object element, int index) {
            // Yields the element and its index as two arguments.
            yieldNode.executeDispatch(block, element, index);
        }

    }

    @CoreMethod(names = "fill", rest = true, needsBlock = true, raiseIfFrozenSelf = true)
    public abstract static class FillNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray fill(RubyArray array, Object[] args, Object maybeBlock,
                @Cached ArrayWriteNormalizedNode writeNode,
                @Cached NormalizedStartLengthNode startLengthNode,
                @Cached YieldNode yieldNode) {
            // Without a block, the first argument is the fill value, so valueArgs shifts where the
            // optional start, length or range are read; in both forms at most two follow.
            final boolean hasBlock = maybeBlock instanceof RubyProc;
            final int valueArgs = hasBlock ? 0 : 1;
            // Example: with a block, fill(1, 2) is accepted and fill(1, 2, 3) raises ArgumentError
            // reporting that 0 to 2 arguments were expected.
            if (args.length < valueArgs || args.length > valueArgs + 2) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(args.length, valueArgs,
                        2, this));
            }
            final Object value = hasBlock ? nil : args[0];
            final int size = array.size;
            final int start;
            final int end;
            // A single range argument is normalized against the size. A negative start raises
            // RangeError, and the end is the start plus the range's length.
            if (args.length == valueArgs + 1 && args[valueArgs] instanceof RubyRange) {
                final int[] startLength = startLengthNode.execute((RubyRange) args[valueArgs], size);
                if (startLength[0] < 0) {
                    throw new RaiseException(getContext(), coreExceptions().rangeError(
                            SetIndexNode.inspect((RubyRange) args[valueArgs]) + " out of range", this));
                }
                start = startLength[0];
                end = start + startLength[1];
            } else {
                final Object startArg = args.length > valueArgs ? args[valueArgs] : nil;
                final Object lengthArg = args.length > valueArgs + 1 ? args[valueArgs + 1] : nil;
                // Example: [a, b, c].fill(x, -2) normalizes the start to 1, and with no length the
                // end is 3, so indexes 1 and 2 are written. A start still negative after
                // normalizing is raised to 0.
                start = startArg == nil ? 0 : Math.max(normalizeIndex(size, toInt(getContext(), startArg)), 0);
                // With a length, the end may pass the size: fill(x, 1, 5) writes indexes 1 to 5
                // through the write node one at a time. A negative length makes the end equal the
                // start, so nothing is written.
                end = lengthArg == nil ? Math.max(size, start) : start + Math.max(toInt(getContext(), lengthArg), 0);
            }
            for (int i = start; i < end; i++) {
                // With a block, each index is yielded and its result written before the next index
                // is yielded.
                final Object element = hasBlock ? yieldNode.executeDispatch((RubyProc) maybeBlock, i) : value;
                writeNode.executeWrite(array, i, element);
            }
            return array;
        }

    }

    @CoreMethod(names = "hash_internal", visibility = Visibility.PRIVATE)
    public abstract static class HashNode extends CoreMethodArrayArgumentsNode {

        /**
         * Keeps the hash of an array apart from the hash of its only element.
         */
        private static final long CLASS_SALT = 0x4172726179L;

        @Specialization
        protected long hash(RubyArray array,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached ToHashByHashCode toHashNode) {
            // Starts from the salt plus the size and folds in each element's hash with a
            // multiply-by-31 step, wrapping on overflow as Java long arithmetic does. An empty
            // array hashes to the salt alone, and the order of elements changes the result.
            long h = CLASS_SALT + array.size;
            for (int n = 0; n < array.size; n++) {
                h = h * 31 + toHashNode.execute(stores.read(array.store, n));
            }
            return h;
        }

        /**
         * Defined here because this class does not import ArrayGuards for the limit expression
         * above.
         */
        protected static int storageStrategyLimit() {
            return ArrayGuards.storageStrategyLimit();
        }

    }

    @CoreMethod(names = "include?", required = 1)
    @ImportStatic({ ArrayGuards.class, ArrayNodes.class })
    public abstract static class IncludeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean include(RubyArray array, Object value,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached("createSameOrEqualNode()") SameOrEqualNode sameOrEqualNode) {
            // Stops at the first match, so later elements are not compared.
            for (int n = 0; n < array.size; n++) {
                if (sameOrEqualNode.executeSameOrEqual(stores.read(array.store, n), value)) {
                    return true;
                }
            }
            return false;
        }

    }

    @CoreMethod(names = "initialize", needsBlock = true, optional = 2, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        /**
         * Array.new with no size empties the array, dropping any elements and ignoring a block.
         */
        @Specialization
        protected RubyArray initializeNoArgs(RubyArray array, NotProvided size, NotProvided fillingValue,
                Object block) {
            array.store = ZeroLengthArrayStore.ZERO_LENGTH_STORE;
            array.size = 0;
            return array;
        }

        @Specialization(guards = "isCopy(size, fillingValue)")
        protected RubyArray initializeCopy(RubyArray array, RubyArray size, NotProvided fillingValue,
                Object block) {
            // Array.new with an array copies that array's elements; the parameter named size holds
            // that array here.
            return replaceContents(array, size);
        }

        @Specialization(guards = { "wasProvided(size)", "!isCopy(size, fillingValue)" })
        protected RubyArray initialize(RubyArray array, Object size, Object fillingValue, Object block,
                @Cached ArrayBuilderNode builderNode,
                @Cached YieldNode yieldNode) {
            // The size goes through toInt, and a negative result raises ArgumentError before
            // anything changes.
            final int length = toInt(getContext(), size);
            if (length < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentErrorNegativeArraySize(this));
            }
            if (block instanceof RubyProc) {
                // With a block, each element is the block's result for its index, built from 0
                // upward; the block is used over a fill value when both are given.
                final BuilderState state = builderNode.start(length);
                for (int n = 0; n < length; n++) {
                    builderNode.appendValue(state, n, yieldNode.executeDispatch((RubyProc) block, n));
                }
                array.store = builderNode.finish(state, length);
            } else {
                // Without a block, the fill value, or nil when none is given, is put in every
                // slot.
                array.store = filledStore(fillingValue == NotProvided.INSTANCE ? nil : fillingValue, length);
            }
            array.size = length;
            return array;
        }

        /**
         * A store of the length holding the value everywhere, of the kind the value needs.
         */
        @TruffleBoundary
        private static Object filledStore(Object value, int length) {
            final Object zeroLength = ZeroLengthArrayStore.ZERO_LENGTH_STORE;
            // The store kind is chosen by asking, from an empty store, for one that can take the
            // value. The fill is skipped when isDefaultValue answers true for the value in the new
            // store.
            final Object store = ArrayStoreLibrary.getUncached().allocateForNewValue(zeroLength, value, length);
            final ArrayStoreLibrary stores = ArrayStoreLibrary.getFactory().getUncached(store);
            if (!stores.isDefaultValue(store, value)) {
                stores.fill(store, 0, length, value);
            }
            return store;
        }

        protected static boolean wasProvided(Object value) {
            return value != NotProvided.INSTANCE;
        }

        protected static boolean isCopy(Object size, Object fillingValue) {
            return size instanceof RubyArray && fillingValue == NotProvided.INSTANCE;
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1, raiseIfFrozenSelf = true)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray initializeCopy(RubyArray self, Object from) {
            // The source goes through to_ary and its elements are copied; copying an array onto
            // itself does nothing.
            return replaceContents(self, toAry(getContext(), from));
        }

    }

    @CoreMethod(names = "replace", required = 1, raiseIfFrozenSelf = true)
    public abstract static class ReplaceNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray replace(RubyArray array, Object other) {
            // Shares the copy used by initialize_copy, so afterwards the array never shares the
            // other's store.
            return replaceContents(array, toAry(getContext(), other));
        }

    }

    @CoreMethod(names = { "map", "collect" }, needsBlock = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class MapNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray map(RubyArray array, RubyProc block,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode,
                @Cached YieldNode yieldNode) {
            // The builder is started for the current size, but the loop reads the size again on
            // each step, so n is the count actually mapped.
            final BuilderState state = builderNode.start(array.size);
            int n = 0;
            for (; n < array.size; n++) {
                builderNode.appendValue(state, n, yieldNode.executeDispatch(block, stores.read(array.store, n)));
            }
            return ArrayHelpers.createArray(getContext(), builderNode.finish(state, n), n);
        }

    }

    @CoreMethod(names = { "map!", "collect!" }, needsBlock = true, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class MapInPlaceNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray map(RubyArray array, RubyProc block,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached ArrayWriteNormalizedNode writeNode,
                @Cached YieldNode yieldNode) {
            // The store is read from the array again for each element, since the write of an
            // earlier result may have replaced it.
            for (int n = 0; n < array.size; n++) {
                writeNode.executeWrite(array, n, yieldNode.executeDispatch(block, stores.read(array.store, n)));
            }
            return array;
        }

    }

    @CoreMethod(names = "pack", required = 1)
    public abstract static class PackNode extends CoreMethodArrayArgumentsNode {

        @Child private ToStrNode toStrNode = ToStrNode.create();

        @Specialization
        protected RubyString pack(RubyArray array, Object format,
                @Cached IndirectCallNode callPackNode,
                @Cached MakeStringNode makeStringNode) {
            final BytesResult result;
            try {
                // The format is compiled on every call into a call target that takes the store and
                // the size. A FormatException while compiling or while running is turned into the
                // matching Ruby error.
                result = (BytesResult) callPackNode.call(compileFormat(toStrNode.executeToStr(format)),
                        new Object[]{ array.store, array.size });
            } catch (FormatException e) {
                throw FormatExceptionTranslator.translate(getContext(), this, e);
            }
            // The output buffer can be longer than the packed bytes, so only getOutputLength bytes
            // go into the string, whose encoding is chosen for that length.
            final byte[] bytes = Arrays.copyOf(result.getOutput(), result.getOutputLength());
            return makeStringNode.executeMake(bytes, result.getEncoding().getEncodingForLength(
                    result.getOutputLength()), result.getStringCodeRange());
        }

        @TruffleBoundary
        private RootCallTarget compileFormat(RubyString format) {
            try {
                return new PackCompiler(getLanguage()).compile(format.getJavaString());
            } catch (FormatException e) {
                throw FormatExceptionTranslator.translate(getContext(), this, e);
            }
        }

    }

    @CoreMethod(names = "pop", optional = 1, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class PopNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object pop(RubyArray array, NotProvided n,
                @Cached ArrayPopOneNode popOneNode) {
            return popOneNode.executePopOne(array);
        }

        @Specialization(guards = "wasProvided(n)")
        protected Object popN(RubyArray array, Object n,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached ArrayTruncateNode truncateNode) {
            final int count = toInt(getContext(), n);
            if (count < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("negative array size", this));
            }
            final int size = array.size;
            // Example: size 5 and count 2 copy indexes 3 and 4 into the result, then truncate to
            // 3; a count above the size pops everything. The copy is taken before truncating,
            // while those elements are still in the store.
            final int popped = Math.min(count, size);
            final Object result = copyStore(stores, array.store, size - popped, size);
            truncateNode.execute(array, size - popped);
            return ArrayHelpers.createArray(getContext(), result, popped);
        }

        protected static boolean wasProvided(Object value) {
            return value != NotProvided.INSTANCE;
        }

    }

    @CoreMethod(names = "<<", required = 1, raiseIfFrozenSelf = true)
    public abstract static class AppendNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray append(RubyArray array, Object value,
                @Cached ArrayAppendOneNode appendOneNode) {
            return appendOneNode.executeAppendOne(array, value);
        }

    }

    @CoreMethod(names = { "push", "append" }, optional = 1, rest = true, raiseIfFrozenSelf = true)
    public abstract static class PushNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray push(RubyArray array, Object first, Object[] rest,
                @Cached ArrayAppendOneNode appendOneNode) {
            // Appends the values one at a time in argument order; push with no arguments returns
            // the array unchanged.
            if (first == NotProvided.INSTANCE) {
                return array;
            }
            appendOneNode.executeAppendOne(array, first);
            for (Object value : rest) {
                appendOneNode.executeAppendOne(array, value);
            }
            return array;
        }

    }

    @CoreMethod(names = "reject", needsBlock = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class RejectNode extends CoreMethodArrayArgumentsNode {

        @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();

        @Specialization
        protected RubyArray reject(RubyArray array, RubyProc block,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode,
                @Cached YieldNode yieldNode) {
            final BuilderState state = builderNode.start(array.size);
            int n = 0;
            for (int i = 0; i < array.size; i++) {
                final Object value = stores.read(array.store, i);
                // The block's result is cast to a boolean, and a false result keeps the element.
                if (!booleanCastNode.executeToBoolean(yieldNode.executeDispatch(block, value))) {
                    builderNode.appendValue(state, n, value);
                    n++;
                }
            }
            return ArrayHelpers.createArray(getContext(), builderNode.finish(state, n), n);
        }

    }

    @CoreMethod(names = "reject!", needsBlock = true, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class RejectInPlaceNode extends CoreMethodArrayArgumentsNode {

        @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();

        @Specialization
        protected Object rejectInPlace(RubyArray array, RubyProc block,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode,
                @Cached YieldNode yieldNode) {
            final BuilderState state = builderNode.start(array.size);
            int n = 0;
            int i = 0;
            for (; i < array.size; i++) {
                final Object value = stores.read(array.store, i);
                if (!booleanCastNode.executeToBoolean(yieldNode.executeDispatch(block, value))) {
                    builderNode.appendValue(state, n, value);
                    n++;
                }
            }
            // i is the number of elements visited, so n equal to i means the block rejected
            // nothing; reject! then answers nil and leaves the array as it was.
            if (n == i) {
                return nil;
            }
            array.store = builderNode.finish(state, n);
            array.size = n;
            return array;
        }

    }

    @CoreMethod(names = { "select", "filter" }, needsBlock = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class SelectNode extends CoreMethodArrayArgumentsNode {

        @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();

        @Specialization
        protected RubyArray select(RubyArray array, RubyProc block,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode,
                @Cached YieldNode yieldNode) {
            final BuilderState state = builderNode.start(array.size);
            int n = 0;
            for (int i = 0; i < array.size; i++) {
                final Object value = stores.read(array.store, i);
                // Keeps each element whose block result is truthy, in its original order.
                if (booleanCastNode.executeToBoolean(yieldNode.executeDispatch(block, value))) {
                    builderNode.appendValue(state, n, value);
                    n++;
                }
            }
            return ArrayHelpers.createArray(getContext(), builderNode.finish(state, n), n);
        }

    }

    @CoreMethod(names = "shift", optional = 1, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class ShiftNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isEmptyArray(array)")
        protected Object shiftEmpty(RubyArray array, NotProvided n) {
            return nil;
        }

        @Specialization(guards = "!isEmptyArray(array)", limit = "storageStrategyLimit()")
        protected Object shift(RubyArray array, NotProvided n,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            final Object store = array.store;
            // The first element is read before removeFirst moves the rest down.
            final Object value = stores.read(store, 0);
            removeFirst(stores, array, 1);
            return value;
        }

        @Specialization(guards = "wasProvided(n)")
        protected Object shiftN(RubyArray array, Object n,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores) {
            final int count = toInt(getContext(), n);
            if (count < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("negative array size", this));
            }
            // Example: shift(2) on size 5 copies indexes 0 and 1 into the result and leaves 3
            // elements. A count above the size takes everything, and a negative count raises
            // ArgumentError.
            final int shifted = Math.min(count, array.size);
            final Object result = copyStore(stores, array.store, 0, shifted);
            removeFirst(stores, array, shifted);
            return ArrayHelpers.createArray(getContext(), result, shifted);
        }

        private static void removeFirst(ArrayStoreLibrary stores, RubyArray array, int count) {
            final Object store = array.store;
            final int newSize = array.size - count;
            // Example: size 5 and count 2 move indexes 2 to 4 into 0 to 2 in place, then clear the
            // 2 slots from index 3. A store that is not mutable is replaced by the extracted range
            // 2 to 5 instead.
            if (stores.isMutable(store)) {
                stores.copyContents(store, count, store, 0, newSize);
                stores.clear(store, newSize, count);
            } else {
                array.store = stores.extractRange(store, count, count + newSize);
            }
            array.size = newSize;
        }

        protected static boolean wasProvided(Object value) {
            return value != NotProvided.INSTANCE;
        }

    }

    @CoreMethod(names = { "size", "length" })
    public abstract static class SizeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int size(RubyArray array) {
            return array.size;
        }

    }

    @CoreMethod(names = "sort", needsBlock = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class SortNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray sortPrimitive(RubyArray array, NotProvided block,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            final int size = array.size;
            // Sorts a copy with the library's own sort over the size, so the original store stays
            // as it was.
            final Object newStore = copyStore(stores, array.store, 0, size);
            ArrayStoreLibrary.getFactory().getUncached(newStore).sort(newStore, size);
            return ArrayHelpers.createArray(getContext(), newStore, size);
        }

        @Specialization(guards = "!stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray sortObjects(RubyArray array, NotProvided block,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            // Elements of a non-primitive store are boxed into a fresh Object[] and ordered by
            // calling <=> on each pair.
            final Object[] values = stores.boxedCopyOfRange(array.store, 0, array.size);
            sort(getContext(), values, null);
            return ArrayHelpers.createArray(getContext(), values);
        }

        @Specialization(limit = "storageStrategyLimit()")
        protected RubyArray sortWithBlock(RubyArray array, RubyProc block,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            // With a block, the block is called with two elements and its result is used as the
            // comparison.
            final Object[] values = stores.boxedCopyOfRange(array.store, 0, array.size);
            sort(getContext(), values, block);
            return ArrayHelpers.createArray(getContext(), values);
        }

        @TruffleBoundary
        private static void sort(RubyContext context, Object[] values, RubyProc block) {
            // The comparator calls back into Ruby. values is always a copy, so an error raised by
            // <=> or the block leaves the array itself unchanged.
            Arrays.sort(values, (a, b) -> {
                final Object result = block == null
                        ? DispatchNode.getUncached().call(a, "<=>", b)
                        : YieldNode.getUncached().executeDispatch(block, a, b);
                return compareResult(context, result, a, b);
            });
        }

        private static int compareResult(RubyContext context, Object result, Object a, Object b) {
            // An Integer result is used as it is, and a Long or Double is reduced to its sign, so
            // 5.0 gives 1. Any other result, nil included, raises ArgumentError.
            if (result instanceof Integer) {
                return (int) result;
            } else if (result instanceof Long) {
                return Long.signum((long) result);
            } else if (result instanceof Double) {
                return (int) Math.signum((double) result);
            }
            // As MRI's rb_cmperr: b is shown by inspect if it is an immediate value, else by its class.
            final boolean immediate = b instanceof Integer || b instanceof Long || b instanceof Double ||
                    b instanceof Boolean || b == Nil.INSTANCE || b instanceof RubySymbol;
            throw new RaiseException(context, context.getCoreExceptions().argumentError(
                    "comparison of " + context.getCoreLibrary().getLogicalClass(a).fields.getName() + " with " +
                            (immediate ? DispatchNode.getUncached().call(b, "inspect")
                                    : context.getCoreLibrary().getLogicalClass(b).fields.getName()) +
                            " failed",
                    null));
        }

    }

    // region Primitives
    @Primitive(name = "array_mul", lowerFixnum = 1)
    @ImportStatic(ArrayGuards.class)
    public abstract static class MulNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected RubyArray mul(RubyArray array, int count,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            if (count < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("negative argument", this));
            }
            final int size = array.size;
            // The product is computed as a long so it cannot overflow an int first; a product
            // above Integer.MAX_VALUE - 8 raises ArgumentError. Example: size 3 and count 4 give
            // 12, filled by copying the whole store to offsets 0, 3, 6 and 9.
            final long newSizeLong = (long) size * count;
            if (newSizeLong > Integer.MAX_VALUE - 8) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("argument too big", this));
            }
            final int newSize = (int) newSizeLong;
            final Object store = array.store;
            // The new store has the source's kind, so the result keeps the element kind; a count
            // of 0 gives an empty result.
            final Object newStore = stores.allocator(store).allocate(newSize);
            for (int n = 0; n < count; n++) {
                stores.copyContents(store, 0, newStore, n * size, size);
            }
            return ArrayHelpers.createArray(getContext(), newStore, newSize);
        }

    }

    @Primitive(name = "array_equal")
    @ImportStatic({ ArrayGuards.class, ArrayNodes.class })
    public abstract static class EqualNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean equal(RubyArray a, RubyArray b,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached("createSameOrEqualNode()") SameOrEqualNode sameOrEqualNode) {
            // Identity is checked first, so an array equals itself without comparing elements; a
            // size difference then decides without comparing any.
            if (a == b) {
                return true;
            }
            if (a.size != b.size) {
                return false;
            }
            // Elements are compared pairwise in index order, and the first unequal pair ends the
            // comparison.
            for (int n = 0; n < a.size; n++) {
                if (n >= b.size || !sameOrEqualNode.executeSameOrEqual(stores.read(a.store, n),
                        stores.read(b.store, n))) {
                    return false;
                }
            }
            return a.size == b.size;
        }

        @Specialization(guards = "!isRubyArray(b)")
        protected boolean notArray(RubyArray a, Object b) {
            // An argument that is not an Array is never equal here, and no to_ary is tried.
            return false;
        }

        protected static boolean isRubyArray(Object value) {
            return value instanceof RubyArray;
        }

    }

    @Primitive(name = "array_eql")
    @ImportStatic({ ArrayGuards.class, ArrayNodes.class })
    public abstract static class EqlNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean eql(RubyArray a, RubyArray b,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached("createSameOrEqlNode()") SameOrEqlNode sameOrEqlNode) {
            // Follows the same steps as array_equal, but compares each pair with SameOrEqlNode
            // instead of SameOrEqualNode.
            if (a == b) {
                return true;
            }
            if (a.size != b.size) {
                return false;
            }
            for (int n = 0; n < a.size; n++) {
                if (n >= b.size || !sameOrEqlNode.executeSameOrEql(stores.read(a.store, n),
                        stores.read(b.store, n))) {
                    return false;
                }
            }
            return a.size == b.size;
        }

        @Specialization(guards = "!isRubyArray(b)")
        protected boolean notArray(RubyArray a, Object b) {
            return false;
        }

        protected static boolean isRubyArray(Object value) {
            return value instanceof RubyArray;
        }

    }

    /**
     * Folds the elements into the initial value with the block, or with the method of the symbol.
     */
    @Primitive(name = "array_inject")
    @ImportStatic(ArrayGuards.class)
    public abstract static class InjectNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object injectWithBlock(RubyArray array, Object initial, RubyProc block,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached YieldNode yieldNode) {
            // The block is called with the accumulator and the next element, and its result
            // becomes the accumulator; an empty array answers the initial value unchanged.
            Object accumulator = initial;
            for (int n = 0; n < array.size; n++) {
                accumulator = yieldNode.executeDispatch(block, accumulator, stores.read(array.store, n));
            }
            return accumulator;
        }

        @Specialization
        protected Object injectWithSymbol(RubyArray array, Object initial, RubySymbol symbol,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @Cached("create(PRIVATE)") DispatchNode dispatch) {
            Object accumulator = initial;
            for (int n = 0; n < array.size; n++) {
                // The symbol's method is called on the accumulator with the element as argument,
                // through a dispatch node created with the PRIVATE configuration.
                accumulator = dispatch.call(accumulator, symbol.getString(), stores.read(array.store, n));
            }
            return accumulator;
        }

        protected static final DispatchConfiguration PRIVATE = DispatchNode.PRIVATE;

    }

    /**
     * A new array of the elements rotated left by the count.
     */
    @Primitive(name = "array_rotate", lowerFixnum = 1)
    @ImportStatic(ArrayGuards.class)
    public abstract static class RotateNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected RubyArray rotate(RubyArray array, int rotation,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            final int size = array.size;
            final Object store = array.store;
            final Object newStore = stores.allocator(store).allocate(size);
            if (size > 0) {
                // floorMod keeps the first index within 0 to size - 1 for any rotation. Example:
                // size 5 with rotation -1 gives 4, so the result starts with the last element, and
                // rotation 7 gives 2. Size 0 is skipped because floorMod by zero throws.
                final int first = Math.floorMod(rotation, size);
                // Two copies are made: from first to the end into the front, then the elements
                // before first after them.
                stores.copyContents(store, first, newStore, 0, size - first);
                stores.copyContents(store, 0, newStore, size - first, first);
            }
            return ArrayHelpers.createArray(getContext(), newStore, size);
        }

    }

    @Primitive(name = "array_rotate_inplace", lowerFixnum = 1, raiseIfFrozen = 0)
    @ImportStatic(ArrayGuards.class)
    public abstract static class RotateInplaceNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected RubyArray rotate(RubyArray array, int rotation,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            final int size = array.size;
            final Object store = array.store;
            if (size > 0) {
                final int first = Math.floorMod(rotation, size);
                // A new store is filled and swapped in instead of moving elements within the old
                // one, so the two copies never read slots already overwritten.
                final Object newStore = stores.allocator(store).allocate(size);
                stores.copyContents(store, first, newStore, 0, size - first);
                stores.copyContents(store, 0, newStore, size - first, first);
                array.store = newStore;
            }
            return array;
        }

    }

    /**
     * Moves the elements of the other array into this one; the other is left empty.
     */
    @Primitive(name = "steal_array_storage", raiseIfFrozen = 0)
    public abstract static class StealArrayStorageNode extends PrimitiveArrayArgumentsNode {

        /**
         * Stealing from itself would end with the array emptied, so the same array is answered
         * untouched.
         */
        @Specialization(guards = "array == other")
        protected RubyArray stealStorageNoOp(RubyArray array, RubyArray other) {
            return array;
        }

        @Specialization(guards = "array != other")
        protected RubyArray stealStorage(RubyArray array, RubyArray other) {
            array.store = other.store;
            array.size = other.size;
            // The other array is left empty, so the two arrays never share the moved store.
            other.store = ZeroLengthArrayStore.ZERO_LENGTH_STORE;
            other.size = 0;
            return array;
        }

    }

    /**
     * Whether two arrays share the same store.
     */
    @Primitive(name = "array_storage_equal?")
    public abstract static class ArrayStorageEqualNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean storageEqual(RubyArray a, RubyArray b) {
            // Compares the store objects by reference, not their elements, so two equal arrays
            // with separate stores answer false.
            return a.store == b.store;
        }

    }

    /**
     * A new array of pairs of the elements of both arrays at each index of the first; nil where the
     * other is shorter.
     */
    @Primitive(name = "array_zip")
    @ImportStatic(ArrayGuards.class)
    public abstract static class ZipNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyArray zip(RubyArray array, RubyArray other,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary otherStores) {
            final int size = array.size;
            // The result has the first array's size: elements of the other beyond that size are
            // ignored, and missing ones become nil. Each pair is a new two-element array.
            final Object[] pairs = new Object[size];
            for (int n = 0; n < size; n++) {
                final Object b = n < other.size ? otherStores.read(other.store, n) : nil;
                pairs[n] = ArrayHelpers.createArray(getContext(), new Object[]{ stores.read(array.store, n), b });
            }
            return ArrayHelpers.createArray(getContext(), pairs);
        }

    }

    /**
     * Moves the elements of an array into native memory, where C code can reach them.
     */
    @Primitive(name = "array_store_to_native")
    @ImportStatic(ArrayGuards.class)
    public abstract static class StoreToNativeNode extends PrimitiveArrayArgumentsNode {

        @Specialization(guards = "stores.isNative(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray storeIsNative(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            // The store is already native, so nothing is copied and the same array is answered.
            return array;
        }

        @Specialization(guards = "!stores.isNative(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray storeToNative(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @CachedLibrary(limit = "1") ArrayStoreLibrary newStores) {
            final int size = array.size;
            // Each element is read through the old store's cached library and written into a new
            // native store of the same size, and array.size is not changed. newStores has a limit
            // of 1 since it only ever sees NativeArrayStorage.
            final NativeArrayStorage newStore = new NativeArrayStorage(size);
            for (int n = 0; n < size; n++) {
                newStores.write(newStore, n, stores.read(array.store, n));
            }
            array.store = newStore;
            return array;
        }

    }

    /**
     * The address of the native store of an array.
     */
    @Primitive(name = "array_store_address")
    public abstract static class StoreAddressNode extends PrimitiveArrayArgumentsNode {

        @Specialization(guards = "isNativeStore(array)")
        protected long storeAddress(RubyArray array) {
            // Reads the address field of the native store directly; any other store kind takes the
            // ArgumentError branch below.
            return ((NativeArrayStorage) array.store).address;
        }

        @Specialization(guards = "!isNativeStore(array)")
        protected long notNative(RubyArray array) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "the store of the array is not native", this));
        }

        protected static boolean isNativeStore(RubyArray array) {
            return array.store instanceof NativeArrayStorage;
        }

    }

    @Primitive(name = "array_store_native?")
    @ImportStatic(ArrayGuards.class)
    public abstract static class IsStoreNativeNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected boolean isStoreNative(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return stores.isNative(array.store);
        }

    }

    /**
     * Appends the elements of the array to the output array, those that are arrays themselves
     * flattened up to the level (all levels if negative). Answers whether any element was flattened.
     */
    @Primitive(name = "array_flatten_helper", lowerFixnum = 2)
    public abstract static class FlattenHelperNode extends PrimitiveArrayArgumentsNode {

        @Child private ArrayAppendOneNode appendOneNode = ArrayAppendOneNode.create();

        @Specialization
        protected boolean flatten(RubyArray array, RubyArray out, int maxLevels) {
            // Starts the recursion with an empty identity map of the arrays being flattened.
            return flatten(getContext(), array, out, maxLevels, new IdentityHashMap<>());
        }

        @TruffleBoundary
        private boolean flatten(RubyContext context, RubyArray array, RubyArray out, int level,
                IdentityHashMap<RubyArray, Boolean> visited) {
            // The map holds only the arrays on the current path, because each is removed after its
            // loop. An array met again inside itself raises, while the same array appearing twice
            // side by side is flattened twice.
            if (visited.containsKey(array)) {
                throw new RaiseException(context, coreExceptions().argumentError(
                        "tried to flatten recursive array", this));
            }
            visited.put(array, true);
            boolean modified = false;
            final ArrayStoreLibrary stores = ArrayStoreLibrary.getFactory().getUncached(array.store);
            for (int n = 0; n < array.size; n++) {
                final Object element = stores.read(array.store, n);
                // level drops by one on each descent, and a negative maxLevels never reaches 0, so
                // every level is flattened. Example: [1, [2, [3]]] with level 1 appends 1, 2 and
                // [3] and answers true.
                if (level != 0 && element instanceof RubyArray) {
                    flatten(context, (RubyArray) element, out, level - 1, visited);
                    // Any element array that is expanded counts as a change, even an empty one
                    // that appends nothing, so the inner call's answer is not needed.
                    modified = true;
                } else {
                    // Non-array elements, and arrays once level reaches 0, are appended to out one
                    // at a time.
                    appendOneNode.executeAppendOne(out, element);
                }
            }
            visited.remove(array);
            return modified;
        }

    }
    // endregion

}
