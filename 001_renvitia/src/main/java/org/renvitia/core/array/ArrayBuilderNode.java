/*
 * Builds an array store step by step for callers that know where each piece goes. It begins from
 * the shared zero-length store. Each append writes at the index the caller passes, normally the
 * count of elements appended so far. When the current store cannot accept a value or array, the
 * contents are moved to a new store of a kind that can. The first real allocation uses the
 * expected length given to start, if it is large enough. finish hands back the store as it stands,
 * and the caller sets the array's size.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.RubyContext;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.array.library.ZeroLengthArrayStore;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyContextNode;

/**
 * Builds the store of a new array from values and arrays appended one after another. The store
 * starts empty and takes the kind the values need: ints, then longs, doubles or objects.
 *
 * <pre>
 * BuilderState state = builder.start(expectedLength);
 * builder.appendValue(state, 0, value);
 * builder.appendArray(state, 1, array);
 * RubyArray result = ArrayHelpers.createArray(context, builder.finish(state, length), length);
 * </pre>
 */
public abstract class ArrayBuilderNode extends RubyBaseNode {

    /**
     * The store being built.
     */
    public static class BuilderState {

        /**
         * Replaced whenever an append expands or generalizes the store, so callers must keep using
         * the state and not an earlier store reference.
         */
        public Object store;
        /**
         * The capacity of the first store that is allocated.
         */
        protected final int expectedLength;

        protected BuilderState(Object store, int expectedLength) {
            this.store = store;
            this.expectedLength = expectedLength;
        }

    }

    public static ArrayBuilderNode create() {
        // The proxy creates its append nodes only when first needed, so a builder that only
        // appends values never builds the array-appending node.
        return new ArrayBuilderProxyNode();
    }

    public abstract BuilderState start();

    public abstract BuilderState start(int length);

    public abstract void appendArray(BuilderState state, int index, RubyArray array);

    public abstract void appendValue(BuilderState state, int index, Object value);

    /**
     * The store, of at least the length; the array made of it has that size.
     */
    public abstract Object finish(BuilderState state, int length);

    private static final class ArrayBuilderProxyNode extends ArrayBuilderNode {

        /**
         * Both children stay null until the first append of their kind.
         */
        @Child private AppendOneNode appendOneNode;
        @Child private AppendArrayNode appendArrayNode;

        @Override
        public BuilderState start() {
            return new BuilderState(ZeroLengthArrayStore.ZERO_LENGTH_STORE, 0);
        }

        @Override
        public BuilderState start(int length) {
            return new BuilderState(ZeroLengthArrayStore.ZERO_LENGTH_STORE, length);
        }

        @Override
        public void appendArray(BuilderState state, int index, RubyArray array) {
            if (appendArrayNode == null) {
                // The child is created in the interpreter and any compiled code is invalidated, so
                // compiled code is rebuilt to include the new child.
                transferToInterpreterAndInvalidate();
                appendArrayNode = insert(ArrayBuilderNodeFactory.AppendArrayNodeGen.create(getContext()));
            }
            appendArrayNode.executeAppend(state, index, array);
        }

        @Override
        public void appendValue(BuilderState state, int index, Object value) {
            if (appendOneNode == null) {
                transferToInterpreterAndInvalidate();
                appendOneNode = insert(ArrayBuilderNodeFactory.AppendOneNodeGen.create(getContext()));
            }
            appendOneNode.executeAppend(state, index, value);
        }

        @Override
        public Object finish(BuilderState state, int length) {
            // The length is not used: the store may have more capacity than length, which is why
            // the caller passes the size to createArray separately.
            return state.store;
        }

    }

    protected static int newCapacity(RubyContext context, BuilderState state, int currentCapacity,
            int neededCapacity) {
        // Only the first allocation, from the zero-length store, uses the expected length.
        // Example: start(10) then appendValue at index 0 needs 1, so capacity becomes 10. With
        // start() the expected length is 0, which is below 1, so ArrayUtils.capacity decides.
        if (currentCapacity == 0 && state.expectedLength >= neededCapacity) {
            return state.expectedLength;
        }
        return ArrayUtils.capacity(context.getLanguage(), currentCapacity, neededCapacity);
    }

    /**
     * Appends one value at the index, which is the number of elements appended so far.
     */
    @ImportStatic(ArrayGuards.class)
    public abstract static class AppendOneNode extends RubyContextNode {

        private final RubyContext context;

        public AppendOneNode(RubyContext context) {
            this.context = context;
        }

        public abstract void executeAppend(BuilderState builder, int index, Object value);

        /**
         * limit 1 keeps one cached store kind for each specialization.
         */
        @Specialization(guards = "arrays.acceptsValue(state.store, value)", limit = "1")
        protected void appendCompatibleType(BuilderState state, int index, Object value,
                @CachedLibrary("state.store") ArrayStoreLibrary arrays) {
            final int capacity = arrays.capacity(state.store);
            // The index is the next slot, so it overflows once it reaches capacity, and the store
            // must hold index + 1 elements.
            if (index >= capacity) {
                state.store = arrays.expand(state.store, newCapacity(context, state, capacity, index + 1));
            }
            arrays.write(state.store, index, value);
        }

        @Specialization(guards = "!arrays.acceptsValue(state.store, value)", limit = "1")
        protected void appendNewStrategy(BuilderState state, int index, Object value,
                @CachedLibrary("state.store") ArrayStoreLibrary arrays) {
            final Object currentStore = state.store;
            // Capacity comes from newCapacity even when the old store has room, because the new
            // store kind must also hold index + 1 elements.
            final int capacity = newCapacity(context, state, arrays.capacity(currentStore), index + 1);
            final Object newStore = arrays.allocateForNewValue(currentStore, value, capacity);
            // Exactly index elements have been appended so far, so that is the count to move into
            // the new store.
            arrays.copyContents(currentStore, 0, newStore, 0, index);
            // The new store's kind is not the one the cached library was specialized for, so an
            // uncached library is looked up for it.
            ArrayStoreLibrary.getFactory().getUncached(newStore).write(newStore, index, value);
            state.store = newStore;
        }

    }

    /**
     * Appends the elements of an array at the index, which is the number of elements appended so far.
     */
    @ImportStatic(ArrayGuards.class)
    public abstract static class AppendArrayNode extends RubyContextNode {

        private final RubyContext context;

        public AppendArrayNode(RubyContext context) {
            this.context = context;
        }

        public abstract void executeAppend(BuilderState builder, int index, RubyArray array);

        @Specialization(
                guards = "arrays.acceptsAllValues(state.store, other.store)",
                limit = "storageStrategyLimit()")
        protected void appendCompatibleStrategy(BuilderState state, int index, RubyArray other,
                @CachedLibrary("state.store") ArrayStoreLibrary arrays,
                @CachedLibrary("other.store") ArrayStoreLibrary others) {
            final int otherSize = other.size;
            final int neededSize = index + otherSize;
            final int capacity = arrays.capacity(state.store);
            // Example: 3 elements appended and another of size 4 gives neededSize 7, and a store
            // of capacity 5 is expanded.
            if (neededSize > capacity) {
                state.store = arrays.expand(state.store, newCapacity(context, state, capacity, neededSize));
            }
            // The other array's library copies from its own store, since the two store kinds can
            // differ even when compatible.
            others.copyContents(other.store, 0, state.store, index, otherSize);
        }

        @Specialization(guards = "!arrayLibrary.acceptsAllValues(state.store, other.store)", limit = "1")
        protected void appendNewStrategy(BuilderState state, int index, RubyArray other,
                @CachedLibrary("state.store") ArrayStoreLibrary arrayLibrary) {
            final Object currentStore = state.store;
            final int otherSize = other.size;
            final int neededSize = index + otherSize;
            // A new store is always allocated here, since its kind must change, sized for
            // neededSize.
            final int capacity = newCapacity(context, state, arrayLibrary.capacity(currentStore), neededSize);
            final Object newStore = arrayLibrary.allocateForNewStore(currentStore, other.store, capacity);
            arrayLibrary.copyContents(currentStore, 0, newStore, 0, index);
            // The other store is copied through an uncached library, as this specialization caches
            // only the builder store's library.
            ArrayStoreLibrary.getFactory().getUncached(other.store).copyContents(other.store, 0, newStore, index,
                    otherSize);
            state.store = newStore;
        }

    }

}
