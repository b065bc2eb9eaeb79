package org.renvitia.core.array;

import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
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
import org.renvitia.core.cast.ToAryNode;
import org.renvitia.core.cast.ToIntNode;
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
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.range.RubyObjectRange;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "Array", isClass = true)
public abstract class ArrayNodes {

    /** Whether the value counts as true in a condition: all but nil and false. */
    public static boolean isTruthy(Object value) {
        return !(value == Nil.INSTANCE || (value instanceof Boolean && !((boolean) value)));
    }

    protected static SameOrEqualNode createSameOrEqualNode() {
        return KernelNodesFactory.SameOrEqualNodeFactory.create(null);
    }

    protected static SameOrEqlNode createSameOrEqlNode() {
        return KernelNodesFactory.SameOrEqlNodeFactory.create(null);
    }

    /** A new array of the elements of the store from start up to end, which the array does not share. */
    private static RubyArray copyRange(RubyContext context, ArrayStoreLibrary stores, Object store, int start,
            int end) {
        final int length = end - start;
        final Object newStore = stores.allocator(store).allocate(length);
        stores.copyContents(store, start, newStore, 0, length);
        return ArrayHelpers.createArray(context, newStore, length);
    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, constructor = true, visibility = org.renvitia.language.Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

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
            final Object newStore = as.allocateForNewStore(a.store, b.store, aSize + bSize);
            as.copyContents(a.store, 0, newStore, 0, aSize);
            bs.copyContents(b.store, 0, newStore, aSize, bSize);
            return ArrayHelpers.createArray(getContext(), newStore, aSize + bSize);
        }

        @Specialization(guards = "!isRubyArray(b)")
        protected RubyArray addCoerced(RubyArray a, Object b,
                @Cached ToAryNode toAryNode,
                @Cached AddNode addNode) {
            return addNode.executeAdd(a, toAryNode.executeToAry(b));
        }

        public abstract RubyArray executeAdd(RubyArray a, Object b);

        public static AddNode create() {
            return ArrayNodesFactory.AddNodeFactory.create(null);
        }

        protected static boolean isRubyArray(Object value) {
            return value instanceof RubyArray;
        }

    }

    /** The element at an index, counted from the end if negative, or nil. */
    public abstract static class ReadIndexNode extends org.renvitia.language.RubyContextNode {

        public abstract Object executeReadIndex(RubyArray array, Object index);

        public static ReadIndexNode create() {
            return ArrayNodesFactory.ReadIndexNodeGen.create();
        }

        @Specialization
        protected Object read(RubyArray array, int index,
                @Cached ArrayIndexNodes.ReadNormalizedNode readNode,
                @Cached ConditionProfile negativeProfile) {
            final int normalized = negativeProfile.profile(index < 0) ? array.size + index : index;
            return readNode.executeRead(array, normalized);
        }

        @Specialization
        protected Object readLong(RubyArray array, long index) {
            return nil;
        }

        @Specialization(guards = { "!isInt(index)", "!isLong(index)" })
        protected Object readCoerced(RubyArray array, Object index,
                @Cached ToIntNode toIntNode,
                @Cached ReadIndexNode readIndexNode) {
            return readIndexNode.executeReadIndex(array, toIntNode.execute(index));
        }

        protected static boolean isInt(Object value) {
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
            return readIndexNode.executeReadIndex(array, index);
        }

    }

    @CoreMethod(names = { "[]", "slice" }, required = 1, optional = 1, split = org.renvitia.language.methods.Split.ALWAYS)
    public abstract static class IndexNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object index(RubyArray array, Object index, NotProvided length,
                @Cached ReadIndexNode readIndexNode) {
            if (index instanceof RubyIntRange || index instanceof RubyObjectRange) {
                final int[] startAndLength = rangeToStartAndLength(getContext(), array.size, index);
                if (startAndLength == null) {
                    return nil;
                }
                return readSlice(array, startAndLength[0], startAndLength[1]);
            }
            return readIndexNode.executeReadIndex(array, index);
        }

        @Specialization
        protected Object slice(RubyArray array, int start, int length,
                @Cached ArrayIndexNodes.ReadSliceNormalizedNode readSliceNode,
                @Cached ConditionProfile negativeProfile) {
            final int normalized = negativeProfile.profile(start < 0) ? array.size + start : start;
            if (normalized < 0) {
                return nil;
            }
            return readSliceNode.executeReadSlice(array, normalized, length);
        }

        @Specialization(guards = "!isIntegers(start, length)")
        protected Object sliceCoerced(RubyArray array, Object start, Object length,
                @Cached ToIntNode startToInt,
                @Cached ToIntNode lengthToInt,
                @Cached ArrayIndexNodes.ReadSliceNormalizedNode readSliceNode) {
            final int startInt = startToInt.execute(start);
            final int normalized = startInt < 0 ? array.size + startInt : startInt;
            if (normalized < 0) {
                return nil;
            }
            return readSliceNode.executeReadSlice(array, normalized, lengthToInt.execute(length));
        }

        @TruffleBoundary
        private Object readSlice(RubyArray array, int start, int length) {
            return ArrayIndexNodes.ReadSliceNormalizedNode.create().executeReadSlice(array, start, length);
        }

        protected static boolean isIntegers(Object start, Object length) {
            return (start instanceof Integer && length instanceof Integer) || length == NotProvided.INSTANCE;
        }

    }

    /** The start and length a range selects in an array of the size, or null when its start is
     * before the array. The length may reach past the end. */
    @TruffleBoundary
    static int[] rangeToStartAndLength(RubyContext context, int size, Object range) {
        final Object begin;
        final Object end;
        final boolean excludeEnd;
        if (range instanceof RubyIntRange) {
            final RubyIntRange intRange = (RubyIntRange) range;
            begin = intRange.begin;
            end = intRange.end;
            excludeEnd = intRange.excludedEnd;
        } else {
            final RubyObjectRange objectRange = (RubyObjectRange) range;
            begin = objectRange.begin;
            end = objectRange.end;
            excludeEnd = objectRange.excludedEnd;
        }
        int start = begin == Nil.INSTANCE ? 0 : toInt(context, begin);
        if (start < 0) {
            start += size;
            if (start < 0) {
                return null;
            }
        }
        int last;
        if (end == Nil.INSTANCE) {
            last = size;
        } else {
            last = toInt(context, end);
            if (last < 0) {
                last += size;
            }
            if (!excludeEnd) {
                last++;
            }
        }
        return new int[]{ start, Math.max(last - start, 0) };
    }

    @TruffleBoundary
    static int toInt(RubyContext context, Object value) {
        if (value instanceof Integer) {
            return (int) value;
        }
        final Object converted = value instanceof Long ? value : DispatchNode.getUncached().call(value, "to_int");
        if (converted instanceof Integer) {
            return (int) converted;
        } else if (converted instanceof Long) {
            throw new RaiseException(context, context.getCoreExceptions().rangeError(
                    "integer " + converted + " too big to convert to `int'", null));
        } else {
            throw new RaiseException(context, context.getCoreExceptions().typeErrorNoImplicitConversion(
                    value, "Integer", null));
        }
    }

    @CoreMethod(names = "[]=", required = 2, optional = 1, raiseIfFrozenSelf = true, split = org.renvitia.language.methods.Split.ALWAYS)
    public abstract static class SetIndexNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object set(RubyArray array, int index, Object value, NotProvided unused,
                @Cached ArrayWriteNormalizedNode writeNode,
                @Cached BranchProfile negativeIndexProfile) {
            int normalized = index;
            if (index < 0) {
                negativeIndexProfile.enter();
                normalized = array.size + index;
                if (normalized < 0) {
                    throw new RaiseException(getContext(), coreExceptions().indexErrorOutOfRange(
                            index, -array.size, this));
                }
            }
            return writeNode.executeWrite(array, normalized, value);
        }

        @Specialization(guards = "!isInt(index)")
        protected Object setOther(RubyArray array, Object index, Object value, NotProvided unused,
                @Cached ArrayWriteNormalizedNode writeNode) {
            if (index instanceof RubyIntRange || index instanceof RubyObjectRange) {
                final int size = array.size;
                final int[] startAndLength = rangeToStartAndLength(getContext(), size, index);
                if (startAndLength == null) {
                    throw new RaiseException(getContext(), coreExceptions().rangeError(
                            rangeToString(index) + " out of range", this));
                }
                replace(getContext(), array, startAndLength[0], startAndLength[1], value);
                return value;
            }
            final int intIndex = toInt(getContext(), index);
            return set(array, intIndex, value, NotProvided.INSTANCE, writeNode, BranchProfile.getUncached());
        }

        @Specialization(guards = "wasProvided(value)")
        protected Object setSlice(RubyArray array, Object start, Object length, Object value) {
            final int startInt = toInt(getContext(), start);
            final int lengthInt = toInt(getContext(), length);
            if (lengthInt < 0) {
                throw new RaiseException(getContext(), coreExceptions().indexError(
                        "negative length (" + lengthInt + ")", this));
            }
            int normalized = startInt;
            if (startInt < 0) {
                normalized = array.size + startInt;
                if (normalized < 0) {
                    throw new RaiseException(getContext(), coreExceptions().indexErrorOutOfRange(
                            startInt, -array.size, this));
                }
            }
            replace(getContext(), array, normalized, lengthInt, value);
            return value;
        }

        protected static boolean isInt(Object value) {
            return value instanceof Integer;
        }

        protected static boolean wasProvided(Object value) {
            return value != NotProvided.INSTANCE;
        }

        @TruffleBoundary
        private static String rangeToString(Object range) {
            if (range instanceof RubyIntRange) {
                final RubyIntRange intRange = (RubyIntRange) range;
                return intRange.begin + (intRange.excludedEnd ? "..." : "..") + intRange.end;
            } else {
                final RubyObjectRange objectRange = (RubyObjectRange) range;
                return objectRange.begin + (objectRange.excludedEnd ? "..." : "..") + objectRange.end;
            }
        }

        /** Replaces length elements from start (which may be past the end) with the elements of the
         * value if it is an array, else with the value. */
        @TruffleBoundary
        static void replace(RubyContext context, RubyArray array, int start, int length, Object value) {
            final RubyArray replacement;
            if (value instanceof RubyArray) {
                replacement = (RubyArray) value;
            } else {
                replacement = ArrayHelpers.createArray(context, new Object[]{ value });
            }
            final Object store = array.store;
            final int size = array.size;
            final ArrayStoreLibrary stores = ArrayStoreLibrary.getFactory().getUncached(store);
            final ArrayStoreLibrary replacementStores = ArrayStoreLibrary.getFactory().getUncached(replacement.store);
            final int replacementSize = replacement.size;
            final int headSize = Math.min(start, size);
            final int tailStart = Math.min(start + length, size);
            final int tailSize = size - tailStart;
            final int newSize = start + replacementSize + tailSize;
            final Object newStore;
            if (start > size) {
                final Object[] objects = new Object[newSize];
                Arrays.fill(objects, size, start, Nil.INSTANCE);
                newStore = objects;
            } else {
                newStore = stores.generalizeForStore(store, replacement.store).allocate(newSize);
            }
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
            array.store = ZeroLengthArrayStore.ZERO_LENGTH_STORE;
            array.size = 0;
            return array;
        }

    }

    /** The elements of an array that are not nil, in a new store. */
    @TruffleBoundary
    static BuilderState compactStore(ArrayStoreLibrary stores, ArrayBuilderNode builderNode, RubyArray array,
            int[] count) {
        final Object store = array.store;
        final int size = array.size;
        final BuilderState state = builderNode.start(size);
        int n = 0;
        for (int i = 0; i < size; i++) {
            final Object value = stores.read(store, i);
            if (value != Nil.INSTANCE) {
                builderNode.appendValue(state, n, value);
                n++;
            }
        }
        count[0] = n;
        return state;
    }

    @CoreMethod(names = "compact")
    @ImportStatic(ArrayGuards.class)
    public abstract static class CompactNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray compactPrimitive(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return copyRange(getContext(), stores, array.store, 0, array.size);
        }

        @Specialization(guards = "!stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected RubyArray compactObjects(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode) {
            final int[] count = new int[1];
            final BuilderState state = compactStore(stores, builderNode, array, count);
            return ArrayHelpers.createArray(getContext(), builderNode.finish(state, count[0]), count[0]);
        }

    }

    @CoreMethod(names = "compact!", raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class CompactBangNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected Object compactPrimitive(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return nil;
        }

        @Specialization(guards = "!stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected Object compactObjects(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached ArrayBuilderNode builderNode) {
            final int[] count = new int[1];
            final BuilderState state = compactStore(stores, builderNode, array, count);
            if (count[0] == array.size) {
                return nil;
            }
            array.store = builderNode.finish(state, count[0]);
            array.size = count[0];
            return array;
        }

    }

    @CoreMethod(names = "concat", rest = true, raiseIfFrozenSelf = true)
    public abstract static class ConcatNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray concat(RubyArray array, Object[] others,
                @Cached ToAryNode toAryNode,
                @Cached ArrayAppendManyNode appendManyNode) {
            final RubyArray[] arrays = new RubyArray[others.length];
            for (int i = 0; i < others.length; i++) {
                arrays[i] = toAryNode.executeToAry(others[i]);
            }
            if (arrays.length > 1) {
                // every argument is appended as it was before the first append
                for (int i = 0; i < arrays.length; i++) {
                    if (arrays[i] == array) {
                        final ArrayStoreLibrary stores = ArrayStoreLibrary.getFactory().getUncached(array.store);
                        arrays[i] = copyRange(getContext(), stores, array.store, 0, array.size);
                    }
                }
            }
            for (RubyArray other : arrays) {
                appendManyNode.executeAppendMany(array, other);
            }
            return array;
        }

    }

    @CoreMethod(names = "delete", required = 1, needsBlock = true, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class DeleteNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization(limit = "storageStrategyLimit()")
        protected Object delete(RubyArray array, Object value, Object maybeBlock,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached("createSameOrEqualNode()") SameOrEqualNode sameOrEqualNode,
                @Cached ArrayBuilderNode builderNode) {
            final Object store = array.store;
            final int size = array.size;
            final BuilderState state = builderNode.start(size);
            Object found = nil;
            boolean wasFound = false;
            int n = 0;
            for (int i = 0; i < size; i++) {
                final Object element = stores.read(store, i);
                if (sameOrEqualNode.executeSameOrEqual(element, value)) {
                    found = element;
                    wasFound = true;
                } else {
                    builderNode.appendValue(state, n, element);
                    n++;
                }
            }
            if (!wasFound) {
                if (maybeBlock instanceof RubyProc) {
                    return yieldNode.executeDispatch((RubyProc) maybeBlock, value);
                }
                return nil;
            }
            if (array.store == store && array.size == size) {
                array.store = builderNode.finish(state, n);
                array.size = n;
            }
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
            final int size = array.size;
            final int normalized = index < 0 ? size + index : index;
            if (notInBoundsProfile.profile(normalized < 0 || normalized >= size)) {
                return nil;
            }
            final Object store = array.store;
            final Object value = stores.read(store, normalized);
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

        @Specialization(guards = "!isInt(index)")
        protected Object deleteAtCoerced(RubyArray array, Object index,
                @Cached ToIntNode toIntNode,
                @Cached DeleteAtNode deleteAtNode) {
            return deleteAtNode.executeDeleteAt(array, toIntNode.execute(index));
        }

        public abstract Object executeDeleteAt(RubyArray array, Object index);

        public static DeleteAtNode create() {
            return ArrayNodesFactory.DeleteAtNodeFactory.create(null);
        }

        protected static boolean isInt(Object value) {
            return value instanceof Integer;
        }

    }

    @CoreMethod(names = "each", needsBlock = true)
    public abstract static class EachNode extends CoreMethodArrayArgumentsNode implements ArrayElementConsumerNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyArray each(RubyArray array, RubyProc block,
                @Cached ArrayEachIteratorNode iteratorNode) {
            return iteratorNode.execute(array, block, 0, this);
        }

        @Specialization
        protected Object eachNoBlock(RubyArray array, NotProvided block) {
            throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
        }

        @Override
        public void accept(RubyArray array, RubyProc block, Object element, int index) {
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
            yieldNode.executeDispatch(block, element, index);
        }

    }

    @CoreMethod(names = "fill", rest = true, needsBlock = true, raiseIfFrozenSelf = true)
    public abstract static class FillNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyArray fill(RubyArray array, Object[] args, Object maybeBlock,
                @Cached ArrayWriteNormalizedNode writeNode) {
            final boolean hasBlock = maybeBlock instanceof RubyProc;
            final int minArgs = hasBlock ? 0 : 1;
            final int maxArgs = hasBlock ? 2 : 3;
            if (args.length < minArgs || args.length > maxArgs) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(args.length, minArgs,
                        maxArgs - minArgs, this));
            }
            final Object value = hasBlock ? null : args[0];
            final int first = hasBlock ? 0 : 1;
            final Object startArg = args.length > first ? args[first] : nil;
            final Object lengthArg = args.length > first + 1 ? args[first + 1] : nil;

            final int size = array.size;
            final int start;
            final int end;
            if (startArg instanceof RubyIntRange || startArg instanceof RubyObjectRange) {
                if (args.length > first + 1) {
                    throw new RaiseException(getContext(), coreExceptions().argumentError(args.length, minArgs,
                            maxArgs - minArgs - 1, this));
                }
                final int[] startAndLength = rangeToStartAndLength(getContext(), size, startArg);
                if (startAndLength == null) {
                    throw new RaiseException(getContext(), coreExceptions().rangeError("range out of range", this));
                }
                start = startAndLength[0];
                end = start + startAndLength[1];
            } else {
                int startInt = startArg == nil ? 0 : toInt(getContext(), startArg);
                if (startInt < 0) {
                    startInt = Math.max(startInt + size, 0);
                }
                start = startInt;
                if (lengthArg == nil) {
                    end = Math.max(size, start);
                } else {
                    end = start + Math.max(toInt(getContext(), lengthArg), 0);
                }
            }

            for (int i = start; i < end; i++) {
                final Object element = hasBlock ? yieldNode.executeDispatch((RubyProc) maybeBlock, i) : value;
                writeNode.executeWrite(array, i, element);
            }
            return array;
        }

    }

    @CoreMethod(names = "hash_internal", visibility = org.renvitia.language.Visibility.PRIVATE)
    @ImportStatic(ArrayGuards.class)
    public abstract static class HashNode extends CoreMethodArrayArgumentsNode {

        private static final int CLASS_SALT = 42753062; // random number, stops hashes for similar values but different classes being the same

        @Specialization(limit = "storageStrategyLimit()")
        protected long hash(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached ToHashByHashCode toHashNode) {
            final int size = array.size;
            long h = getContext().getHashing(this).start(size);
            h = Hashing.update(h, CLASS_SALT);
            final Object store = array.store;
            for (int n = 0; n < size; n++) {
                final Object value = stores.read(store, n);
                h = Hashing.update(h, toHashNode.execute(value));
            }
            return Hashing.end(h);
        }

    }

    @CoreMethod(names = "include?", required = 1)
    @ImportStatic(ArrayGuards.class)
    public abstract static class IncludeNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected boolean include(RubyArray array, Object value,
                @CachedLibrary("array.store") ArrayStoreLibrary stores,
                @Cached("createSameOrEqualNode()") SameOrEqualNode sameOrEqualNode) {
            for (int n = 0; n < array.size; n++) {
                final Object element = stores.read(array.store, n);
                if (sameOrEqualNode.executeSameOrEqual(element, value)) {
                    return true;
                }
            }
            return false;
        }

    }

    @CoreMethod(names = "initialize", needsBlock = true, optional = 2, raiseIfFrozenSelf = true)
    @ImportStatic(ArrayGuards.class)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyArray initializeNoArgs(RubyArray array, NotProvided size, NotProvided fillingValue,
                Object block) {
            array.store = ZeroLengthArrayStore.ZERO_LENGTH_STORE;
            array.size = 0;
            return array;
        }

        @Specialization(guards = "wasProvided(size)")
        protected RubyArray initialize(RubyArray array, Object size, Object fillingValue, Object block,
                @Cached ToIntNode toIntNode,
                @Cached ArrayBuilderNode builderNode,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores) {
            if (size instanceof RubyArray && fillingValue == NotProvided.INSTANCE) {
                final RubyArray copy = (RubyArray) size;
                final ArrayStoreLibrary copyStores = ArrayStoreLibrary.getFactory().getUncached(copy.store);
                final RubyArray copied = copyRange(getContext(), copyStores, copy.store, 0, copy.size);
                array.store = copied.store;
                array.size = copied.size;
                return array;
            }
            final int length = toIntNode.execute(size);
            if (length < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentErrorNegativeArraySize(this));
            }
            if (block instanceof RubyProc) {
                final BuilderState state = builderNode.start(length);
                int n = 0;
                for (; n < length; n++) {
                    builderNode.appendValue(state, n, yieldNode.executeDispatch((RubyProc) block, n));
                }
                array.store = builderNode.finish(state, length);
                array.size = length;
                return array;
            }
            final Object value = fillingValue == NotProvided.INSTANCE ? nil : fillingValue;
            final Object zeroLength = ZeroLengthArrayStore.ZERO_LENGTH_STORE;
            final Object store = stores.allocateForNewValue(zeroLength, value, length);
            final ArrayStoreLibrary newStores = ArrayStoreLibrary.getFactory().getUncached(store);
            if (!newStores.isDefaultValue(store, value)) {
                newStores.fill(store, 0, length, value);
            }
            array.store = store;
            array.size = length;
            return array;
        }

        protected static boolean wasProvided(Object value) {
            return value != NotProvided.INSTANCE;
        }

    }

    /** Makes the array hold copies of the elements of the other. */
    @TruffleBoundary
    static RubyArray replaceContents(RubyContext context, RubyArray array, RubyArray other) {
        if (array != other) {
            final ArrayStoreLibrary stores = ArrayStoreLibrary.getFactory().getUncached(other.store);
            final RubyArray copy = copyRange(context, stores, other.store, 0, other.size);
            array.store = copy.store;
            array.size = copy.size;
        }
        return array;
    }

    @CoreMethod(names = "initialize_copy", required = 1, raiseIfFrozenSelf = true)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray initializeCopy(RubyArray self, Object from,
                @Cached ToAryNode toAryNode) {
            return replaceContents(getContext(), self, toAryNode.executeToAry(from));
        }

    }

    @CoreMethod(names = "replace", required = 1, raiseIfFrozenSelf = true)
    public abstract static class ReplaceNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray replace(RubyArray array, Object other,
                @Cached ToAryNode toAryNode) {
            return replaceContents(getContext(), array, toAryNode.executeToAry(other));
        }

    }

    @CoreMethod(names = { "map", "collect" }, needsBlock = true)
    public abstract static class MapNode extends CoreMethodArrayArgumentsNode implements ArrayElementConsumerNode {

        @Child private YieldNode yieldNode = YieldNode.create();
        @Child private ArrayBuilderNode builderNode = ArrayBuilderNode.create();

        private static final class MapState {
            final BuilderState builderState;

            MapState(BuilderState builderState) {
                this.builderState = builderState;
            }
        }

        private MapState currentState;

        @Specialization
        protected RubyArray map(RubyArray array, RubyProc block,
                @Cached ArrayEachIteratorNode iteratorNode) {
            final BuilderState state = builderNode.start(array.size);
            final MapBlock mapBlock = new MapBlock(block, state);
            final RubyArray result = mapWith(array, mapBlock, iteratorNode);
            return ArrayHelpers.createArray(getContext(), builderNode.finish(state, mapBlock.count), mapBlock.count);
        }

        private RubyArray mapWith(RubyArray array, MapBlock mapBlock, ArrayEachIteratorNode iteratorNode) {
            int n = 0;
            for (; n < array.size; n++) {
                final Object element = ArrayStoreLibrary.getFactory().getUncached(array.store).read(array.store, n);
                accept(array, mapBlock.block, element, n, mapBlock);
            }
            return array;
        }

        private void accept(RubyArray array, RubyProc block, Object element, int index, MapBlock mapBlock) {
            builderNode.appendValue(mapBlock.state, index, yieldNode.executeDispatch(block, element));
            mapBlock.count = index + 1;
        }

        @Override
        public void accept(RubyArray array, RubyProc block, Object element, int index) {
            throw new UnsupportedOperationException();
        }

        private static final class MapBlock {
            final RubyProc block;
            final BuilderState state;
            int count;

            MapBlock(RubyProc block, BuilderState state) {
                this.block = block;
                this.state = state;
            }
        }

    }

}
