/*
 * Implements two specializing append operations used while building an array: one appends a single
 * value and the other appends the contents of a RubyArray, each at a given index into a
 * BuilderState's store. Each node keeps two bit masks. The state mask records which paths are
 * active, and the exclude mask records cached paths that have been dropped in favour of the
 * uncached library. executeAppend tries the active paths in a fixed order. If none matches, it
 * invalidates compiled code and calls executeAndSpecialize, which picks a path under the node
 * lock, updates the masks, releases the lock and then performs the append. The choice between the
 * compatible and new-strategy paths depends on whether the builder's store accepts what is being
 * appended.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.core.array.library.ArrayStoreLibrary;

@GeneratedBy(ArrayBuilderNode.class)
public final class ArrayBuilderNodeFactory {

    /**
     * Resolved once and shared by both node classes. create(store) gives a library specialized for
     * that store, and its accepts() check must pass before it is used with a later store.
     * getUncached() gives a library that serves any store; it backs the uncached paths.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Appends one Object. State bits: 0b1 is the cached compatible path, 0b10 the uncached
     * compatible path, 0b100 the cached new-strategy path and 0b1000 the uncached new-strategy
     * path. Exclude bits 0b1 and 0b10 mark the cached compatible and cached new-strategy paths as
     * permanently replaced by their uncached forms.
     */
    @GeneratedBy(ArrayBuilderNode.AppendOneNode.class)
    public static final class AppendOneNodeGen extends ArrayBuilderNode.AppendOneNode {

        /**
         * Compiled code treats this as a constant, so it is written only in executeAndSpecialize,
         * after invalidation. It is volatile so that the unlocked reads in executeAppend see masks
         * published under the lock by other threads.
         */
        @CompilerDirectives.CompilationFinal private volatile int state;
        /**
         * Once a bit is set here, executeAndSpecialize no longer tries to install the matching
         * cached library.
         */
        @CompilerDirectives.CompilationFinal private volatile int exclude;
        /**
         * Library created for the store seen when the compatible path was installed. It is used
         * only while accepts() holds for the current builder.store.
         */
        @Child private ArrayStoreLibrary appendCompatibleTypeCachedArrays;
        /**
         * Same role as the field above, but for the path taken when the store does not accept the
         * value.
         */
        @Child private ArrayStoreLibrary appendNewStrategyCachedArrays;

        private AppendOneNodeGen(RubyContext context) {
            super(context);
        }

        /**
         * Fast path that runs without the lock. It checks the four paths in bit order and takes
         * the first whose guard holds. Otherwise it falls back to specialization.
         */
        @Override
        public void executeAppend(ArrayBuilderNode.BuilderState builder, int index, Object value) {
            // Copied to a local so that every check in this call sees one mask, even if another
            // thread specializes at the same time.
            int state = this.state;
            if ((state & 0b1111) != 0 /* is-active appendCompatibleType || appendNewStrategy */) {
                // The cached compatible path needs both conditions: the library accepts this
                // store, and the store can hold value as it is.
                if ((state & 0b1) != 0 /* is-active appendCompatibleType(BuilderState, int, Object, ArrayStoreLibrary) */ && appendCompatibleTypeCachedArrays.accepts(builder.store)
                                && (appendCompatibleTypeCachedArrays.acceptsValue(builder.store, value))) {
                    appendCompatibleType(builder, index, value, appendCompatibleTypeCachedArrays);
                    return;
                }
                // Active only after the cached form was excluded. accepts() is not checked because
                // the uncached library serves any store.
                if ((state & 0b10) != 0 /* is-active appendCompatibleType(BuilderState, int, Object, ArrayStoreLibrary) */) {
                    // Makes this node the current location while the uncached library runs, since
                    // that library has no node of its own. The finally block restores the previous
                    // node even if the check throws.
                    Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                    try {
                        ArrayStoreLibrary appendCompatibleTypeUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if ((appendCompatibleTypeUncachedArrays.acceptsValue(builder.store, value))) {
                            // Goes through a boundary method so that the compiler does not inline
                            // the uncached library's code into this node.
                            appendCompatibleTypeUncachedBoundary(state, builder, index, value);
                            return;
                        }
                    } finally {
                        EncapsulatingNodeReference.getCurrent().set(prev);
                    }
                }
                // Guard is the negation of the compatible guard: this path is taken when the store
                // does not accept value.
                if ((state & 0b100) != 0 /* is-active appendNewStrategy(BuilderState, int, Object, ArrayStoreLibrary) */ && appendNewStrategyCachedArrays.accepts(builder.store)
                                && !(appendNewStrategyCachedArrays.acceptsValue(builder.store, value))) {
                    appendNewStrategy(builder, index, value, appendNewStrategyCachedArrays);
                    return;
                }
                if ((state & 0b1000) != 0 /* is-active appendNewStrategy(BuilderState, int, Object, ArrayStoreLibrary) */) {
                    Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                    try {
                        ArrayStoreLibrary appendNewStrategyUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if (!(appendNewStrategyUncachedArrays.acceptsValue(builder.store, value))) {
                            appendNewStrategyUncachedBoundary(state, builder, index, value);
                            return;
                        }
                    } finally {
                        EncapsulatingNodeReference.getCurrent().set(prev);
                    }
                }
            }
            // No active path matched. Compiled code was built for the current state, so it is
            // discarded before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(builder, index, value);
            return;
        }

        /**
         * The state argument is passed through but not read. The append itself runs with a freshly
         * fetched uncached library.
         */
        @CompilerDirectives.TruffleBoundary
        private void appendCompatibleTypeUncachedBoundary(int state, ArrayBuilderNode.BuilderState builder, int index, Object value) {
            ArrayStoreLibrary appendCompatibleTypeUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
            appendCompatibleType(builder, index, value, appendCompatibleTypeUncachedArrays);
        }

        @CompilerDirectives.TruffleBoundary
        private void appendNewStrategyUncachedBoundary(int state, ArrayBuilderNode.BuilderState builder, int index, Object value) {
            ArrayStoreLibrary appendNewStrategyUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
            appendNewStrategy(builder, index, value, appendNewStrategyUncachedArrays);
        }

        /**
         * Chooses and records a path for these arguments, then appends through it. The lock
         * serializes mask changes between threads. Each successful branch releases the lock before
         * calling the append, so the append runs unlocked. hasLock tells the finally block whether
         * a release is still owed, for example when the exception at the end is thrown.
         */
        private void executeAndSpecialize(ArrayBuilderNode.BuilderState builder, int index, Object value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            // Read again under the lock, because another thread may have specialized since
            // executeAppend read the fields.
            int state = this.state;
            int exclude = this.exclude;
            try {
                if ((exclude & 0b1) == 0 /* is-not-excluded appendCompatibleType */) {
                    boolean appendCompatibleTypeCachedDuplicateFound = false;
                    // Another thread may already have installed a matching cached library. In that
                    // case it is reused rather than replaced.
                    if ((state & 0b1) != 0 /* is-active appendCompatibleType(BuilderState, int, Object, ArrayStoreLibrary) */ && appendCompatibleTypeCachedArrays.accepts(builder.store)
                                    && (appendCompatibleTypeCachedArrays.acceptsValue(builder.store, value))) {
                        appendCompatibleTypeCachedDuplicateFound = true;
                    }
                    if (!appendCompatibleTypeCachedDuplicateFound) {
                        // Fresh cached library for the current store. It is installed only if the
                        // store accepts value and no cached compatible library exists yet, so this
                        // path holds at most one cached library.
                        ArrayStoreLibrary appendCompatibleTypeCachedArraysNew = super.insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(builder.store)));
                        if ((appendCompatibleTypeCachedArraysNew.acceptsValue(builder.store, value))) {
                            // If the bit is already set, the installed library did not match this
                            // call, so nothing is replaced and control moves on to the uncached
                            // form below.
                            if ((state & 0b1) == 0 /* is-not-active appendCompatibleType(BuilderState, int, Object, ArrayStoreLibrary) */) {
                                appendCompatibleTypeCachedArrays = super.insert(appendCompatibleTypeCachedArraysNew);
                                // Writing both the field and the local keeps the rest of this call
                                // consistent with what was published.
                                this.state = state = (state | 0b1) /* add-active appendCompatibleType(BuilderState, int, Object, ArrayStoreLibrary) */;
                                appendCompatibleTypeCachedDuplicateFound = true;
                            }
                        }
                    }
                    if (appendCompatibleTypeCachedDuplicateFound) {
                        // Released before the append, so the append never runs while holding the
                        // lock.
                        lock.unlock();
                        hasLock = false;
                        appendCompatibleType(builder, index, value, appendCompatibleTypeCachedArrays);
                        return;
                    }
                }
                ArrayStoreLibrary appendCompatibleTypeUncachedArrays = null;
                Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    appendCompatibleTypeUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
                    if ((appendCompatibleTypeUncachedArrays.acceptsValue(builder.store, value))) {
                        // Worked case: state 0b0001 with a store the cached library rejects
                        // becomes exclude 0b01 and state 0b0010. Later calls then take the
                        // uncached compatible path, and the check at the top of this method stops
                        // a cached library from being installed again.
                        this.exclude = exclude = exclude | 0b1 /* add-excluded appendCompatibleType */;
                        state = (state & ~(0b1)) /* remove-active appendCompatibleType(BuilderState, int, Object, ArrayStoreLibrary) */;
                        this.state = state = (state | 0b10) /* add-active appendCompatibleType(BuilderState, int, Object, ArrayStoreLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        appendCompatibleType(builder, index, value, appendCompatibleTypeUncachedArrays);
                        return;
                    }
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev);
                }
                // Reached only when the uncached library reports that the store does not accept
                // value. The new-strategy path then follows the same cached-then-uncached steps as
                // above, with the guard negated.
                if ((exclude & 0b10) == 0 /* is-not-excluded appendNewStrategy */) {
                    boolean appendNewStrategyCachedDuplicateFound = false;
                    if ((state & 0b100) != 0 /* is-active appendNewStrategy(BuilderState, int, Object, ArrayStoreLibrary) */ && appendNewStrategyCachedArrays.accepts(builder.store)
                                    && !(appendNewStrategyCachedArrays.acceptsValue(builder.store, value))) {
                        appendNewStrategyCachedDuplicateFound = true;
                    }
                    if (!appendNewStrategyCachedDuplicateFound) {
                        ArrayStoreLibrary appendNewStrategyCachedArraysNew = super.insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(builder.store)));
                        if (!(appendNewStrategyCachedArraysNew.acceptsValue(builder.store, value))) {
                            if ((state & 0b100) == 0 /* is-not-active appendNewStrategy(BuilderState, int, Object, ArrayStoreLibrary) */) {
                                appendNewStrategyCachedArrays = super.insert(appendNewStrategyCachedArraysNew);
                                this.state = state = (state | 0b100) /* add-active appendNewStrategy(BuilderState, int, Object, ArrayStoreLibrary) */;
                                appendNewStrategyCachedDuplicateFound = true;
                            }
                        }
                    }
                    if (appendNewStrategyCachedDuplicateFound) {
                        lock.unlock();
                        hasLock = false;
                        appendNewStrategy(builder, index, value, appendNewStrategyCachedArrays);
                        return;
                    }
                }
                ArrayStoreLibrary appendNewStrategyUncachedArrays = null;
                // Its own saved node, separate from prev above, because each block restores the
                // location it replaced.
                Node prevNew = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    appendNewStrategyUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
                    if (!(appendNewStrategyUncachedArrays.acceptsValue(builder.store, value))) {
                        // Same demotion as for the compatible path: exclude bit 0b10 is set and
                        // state bit 0b100 is replaced by 0b1000.
                        this.exclude = exclude = exclude | 0b10 /* add-excluded appendNewStrategy */;
                        state = (state & ~(0b100)) /* remove-active appendNewStrategy(BuilderState, int, Object, ArrayStoreLibrary) */;
                        this.state = state = (state | 0b1000) /* add-active appendNewStrategy(BuilderState, int, Object, ArrayStoreLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        appendNewStrategy(builder, index, value, appendNewStrategyUncachedArrays);
                        return;
                    }
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prevNew);
                }
                // Reached only if neither uncached check accepted the arguments. The null entries
                // mean that no child node supplied any of the three arguments.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {builder, index, value});
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Reports the node's shape from the four path bits alone.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            // x & (x - 1) clears the lowest set bit, so it is zero only when exactly one path bit
            // is set. For example, 0b0010 gives 0b0010 & 0b0001 = 0, which is monomorphic. 0b0101
            // gives 0b0101 & 0b0100 = 0b0100, which is polymorphic.
            if ((state & 0b1111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active appendCompatibleType || appendNewStrategy */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        /**
         * Each node returned starts with no active paths and no exclusions.
         */
        public static ArrayBuilderNode.AppendOneNode create(RubyContext context) {
            return new AppendOneNodeGen(context);
        }

    }
    /**
     * Appends all elements of a RubyArray. It uses the same four state bits and two exclude bits
     * as the single-value node. Its cached compatible path, however, keeps a list of entries, each
     * pairing a library for the builder store with a library for the appended array's store, up to
     * ArrayGuards.storageStrategyLimit() entries.
     */
    @GeneratedBy(ArrayBuilderNode.AppendArrayNode.class)
    public static final class AppendArrayNodeGen extends ArrayBuilderNode.AppendArrayNode {

        @CompilerDirectives.CompilationFinal private volatile int state;
        @CompilerDirectives.CompilationFinal private volatile int exclude;
        /**
         * Head of the cache list. New entries are added at the front.
         */
        @Child private AppendCompatibleStrategyData appendCompatibleStrategyCache;
        @Child private ArrayStoreLibrary appendNewStrategyCachedArrayLibrary;

        private AppendArrayNodeGen(RubyContext context) {
            super(context);
        }

        /**
         * The loop over the cache list is unrolled in compiled code. This relies on the list
         * staying fixed for that compilation, and the list is changed only after invalidation.
         */
        @Override
        @ExplodeLoop
        public void executeAppend(ArrayBuilderNode.BuilderState builder, int index, RubyArray array) {
            int state = this.state;
            if ((state & 0b1111) != 0 /* is-active appendCompatibleStrategy || appendNewStrategy */) {
                if ((state & 0b1) != 0 /* is-active appendCompatibleStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                    AppendCompatibleStrategyData s0_ = appendCompatibleStrategyCache;
                    while (s0_ != null) {
                        // An entry matches when both libraries accept their stores and
                        // builder.store can hold every value of array.store.
                        if (s0_.arrays.accepts(builder.store) && s0_.others.accepts(array.store)
                                        && (s0_.arrays.acceptsAllValues(builder.store, array.store))) {
                            appendCompatibleStrategy(builder, index, array, s0_.arrays, s0_.others);
                            return;
                        }
                        s0_ = s0_.next;
                    }
                }
                // Uncached form: a single library checks the two stores, with no per-store
                // entries.
                if ((state & 0b10) != 0 /* is-active appendCompatibleStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                    Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                    try {
                        ArrayStoreLibrary appendCompatibleStrategyUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
                        if ((appendCompatibleStrategyUncachedArrays.acceptsAllValues(builder.store, array.store))) {
                            appendCompatibleStrategyUncachedBoundary(state, builder, index, array);
                            return;
                        }
                    } finally {
                        EncapsulatingNodeReference.getCurrent().set(prev);
                    }
                }
                // Single cached library, taken when builder.store cannot hold all of array.store's
                // values.
                if ((state & 0b100) != 0 /* is-active appendNewStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary) */ && appendNewStrategyCachedArrayLibrary.accepts(builder.store)
                                && !(appendNewStrategyCachedArrayLibrary.acceptsAllValues(builder.store, array.store))) {
                    appendNewStrategy(builder, index, array, appendNewStrategyCachedArrayLibrary);
                    return;
                }
                if ((state & 0b1000) != 0 /* is-active appendNewStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary) */) {
                    Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                    try {
                        ArrayStoreLibrary appendNewStrategyUncachedArrayLibrary = ARRAY_STORE_LIBRARY_.getUncached();
                        if (!(appendNewStrategyUncachedArrayLibrary.acceptsAllValues(builder.store, array.store))) {
                            appendNewStrategyUncachedBoundary(state, builder, index, array);
                            return;
                        }
                    } finally {
                        EncapsulatingNodeReference.getCurrent().set(prev);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(builder, index, array);
            return;
        }

        /**
         * Both library arguments come from getUncached(), since the uncached form keeps no
         * per-store entries.
         */
        @CompilerDirectives.TruffleBoundary
        private void appendCompatibleStrategyUncachedBoundary(int state, ArrayBuilderNode.BuilderState builder, int index, RubyArray array) {
            ArrayStoreLibrary appendCompatibleStrategyUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
            ArrayStoreLibrary appendCompatibleStrategyUncachedOthers = ARRAY_STORE_LIBRARY_.getUncached();
            appendCompatibleStrategy(builder, index, array, appendCompatibleStrategyUncachedArrays, appendCompatibleStrategyUncachedOthers);
        }

        @CompilerDirectives.TruffleBoundary
        private void appendNewStrategyUncachedBoundary(int state, ArrayBuilderNode.BuilderState builder, int index, RubyArray array) {
            ArrayStoreLibrary appendNewStrategyUncachedArrayLibrary = ARRAY_STORE_LIBRARY_.getUncached();
            appendNewStrategy(builder, index, array, appendNewStrategyUncachedArrayLibrary);
        }

        /**
         * Uses the same locking, hasLock and demotion scheme as the single-value node. The
         * difference is that the compatible path grows a list instead of holding one library.
         */
        private void executeAndSpecialize(ArrayBuilderNode.BuilderState builder, int index, RubyArray array) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = this.state;
            int exclude = this.exclude;
            try {
                if ((exclude & 0b1) == 0 /* is-not-excluded appendCompatibleStrategy */) {
                    // Counts the entries passed over. After a full scan without a match it equals
                    // the list length, which is then compared with the limit.
                    int appendCompatibleStrategyCacheLength = 0;
                    AppendCompatibleStrategyData s0_ = appendCompatibleStrategyCache;
                    if ((state & 0b1) != 0 /* is-active appendCompatibleStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                        while (s0_ != null) {
                            if (s0_.arrays.accepts(builder.store) && s0_.others.accepts(array.store)
                                            && (s0_.arrays.acceptsAllValues(builder.store, array.store))) {
                                break;
                            }
                            s0_ = s0_.next;
                            appendCompatibleStrategyCacheLength++;
                        }
                    }
                    // No entry matched: an entry is added if the values fit and the list is below
                    // the limit. For example, with a limit of 3 and three entries, the count is 3,
                    // so nothing is added and control reaches the uncached path. That path
                    // discards the list if the values fit.
                    if (s0_ == null) {
                        ArrayStoreLibrary arrays = super.insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(builder.store)));
                        if ((arrays.acceptsAllValues(builder.store, array.store)) && appendCompatibleStrategyCacheLength < ArrayGuards.storageStrategyLimit()) {
                            // The new entry takes the current head as its next entry, so it goes
                            // in front.
                            s0_ = super.insert(new AppendCompatibleStrategyData(appendCompatibleStrategyCache));
                            // insertAccessor makes each library a child of the entry rather than
                            // of this node.
                            s0_.arrays = s0_.insertAccessor(arrays);
                            // Created for array.store. On later calls it must pass accepts()
                            // against the appended array's store.
                            s0_.others = s0_.insertAccessor((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(array.store)));
                            appendCompatibleStrategyCache = s0_;
                            this.state = state = state | 0b1 /* add-active appendCompatibleStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                        }
                    }
                    if (s0_ != null) {
                        lock.unlock();
                        hasLock = false;
                        appendCompatibleStrategy(builder, index, array, s0_.arrays, s0_.others);
                        return;
                    }
                }
                // The second uncached library is fetched only once the values are known to fit.
                ArrayStoreLibrary appendCompatibleStrategyUncachedOthers = null;
                ArrayStoreLibrary appendCompatibleStrategyUncachedArrays = null;
                Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    appendCompatibleStrategyUncachedArrays = ARRAY_STORE_LIBRARY_.getUncached();
                    if ((appendCompatibleStrategyUncachedArrays.acceptsAllValues(builder.store, array.store))) {
                        appendCompatibleStrategyUncachedOthers = ARRAY_STORE_LIBRARY_.getUncached();
                        this.exclude = exclude = exclude | 0b1 /* add-excluded appendCompatibleStrategy */;
                        // The list is dropped because this path is now excluded. The cleared state
                        // bit and the exclude bit stop it from being rebuilt.
                        appendCompatibleStrategyCache = null;
                        state = (state & ~(0b1)) /* remove-active appendCompatibleStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                        this.state = state = (state | 0b10) /* add-active appendCompatibleStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        appendCompatibleStrategy(builder, index, array, appendCompatibleStrategyUncachedArrays, appendCompatibleStrategyUncachedOthers);
                        return;
                    }
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev);
                }
                if ((exclude & 0b10) == 0 /* is-not-excluded appendNewStrategy */) {
                    boolean appendNewStrategyCachedDuplicateFound = false;
                    if ((state & 0b100) != 0 /* is-active appendNewStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary) */ && appendNewStrategyCachedArrayLibrary.accepts(builder.store)
                                    && !(appendNewStrategyCachedArrayLibrary.acceptsAllValues(builder.store, array.store))) {
                        appendNewStrategyCachedDuplicateFound = true;
                    }
                    if (!appendNewStrategyCachedDuplicateFound) {
                        ArrayStoreLibrary appendNewStrategyCachedArrayLibraryNew = super.insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(builder.store)));
                        if (!(appendNewStrategyCachedArrayLibraryNew.acceptsAllValues(builder.store, array.store))) {
                            if ((state & 0b100) == 0 /* is-not-active appendNewStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary) */) {
                                appendNewStrategyCachedArrayLibrary = super.insert(appendNewStrategyCachedArrayLibraryNew);
                                this.state = state = (state | 0b100) /* add-active appendNewStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary) */;
                                appendNewStrategyCachedDuplicateFound = true;
                            }
                        }
                    }
                    if (appendNewStrategyCachedDuplicateFound) {
                        lock.unlock();
                        hasLock = false;
                        appendNewStrategy(builder, index, array, appendNewStrategyCachedArrayLibrary);
                        return;
                    }
                }
                // Mirrors the single-value node's new-strategy demotion, but checks all of
                // array.store's values rather than one value.
                ArrayStoreLibrary appendNewStrategyUncachedArrayLibrary = null;
                Node prevNew = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    appendNewStrategyUncachedArrayLibrary = ARRAY_STORE_LIBRARY_.getUncached();
                    if (!(appendNewStrategyUncachedArrayLibrary.acceptsAllValues(builder.store, array.store))) {
                        this.exclude = exclude = exclude | 0b10 /* add-excluded appendNewStrategy */;
                        state = (state & ~(0b100)) /* remove-active appendNewStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary) */;
                        this.state = state = (state | 0b1000) /* add-active appendNewStrategy(BuilderState, int, RubyArray, ArrayStoreLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        appendNewStrategy(builder, index, array, appendNewStrategyUncachedArrayLibrary);
                        return;
                    }
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prevNew);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {builder, index, array});
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Also counts list entries, since one active bit can still stand for several cached pairs.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b1111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active appendCompatibleStrategy || appendNewStrategy */) {
                // With one active bit, the node is polymorphic if the compatible list holds two or
                // more entries. An empty or one-entry list keeps it monomorphic.
                AppendCompatibleStrategyData s0_ = appendCompatibleStrategyCache;
                if (s0_ == null || s0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        /**
         * Each node returned starts with an empty cache list and no exclusions.
         */
        public static ArrayBuilderNode.AppendArrayNode create(RubyContext context) {
            return new AppendArrayNodeGen(context);
        }

        /**
         * One entry of the cache list, linked through next. Because it is a Node, the libraries it
         * holds can be adopted into the tree.
         */
        @GeneratedBy(ArrayBuilderNode.AppendArrayNode.class)
        private static final class AppendCompatibleStrategyData extends Node {

            @Child AppendCompatibleStrategyData next;
            @Child ArrayStoreLibrary arrays;
            @Child ArrayStoreLibrary others;

            AppendCompatibleStrategyData(AppendCompatibleStrategyData next) {
                this.next = next;
            }

            /**
             * Reports NONE so that the entry is not counted as a specialization in its own right.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            /**
             * Exposes the protected insert so that the enclosing node can adopt libraries as
             * children of this entry.
             */
            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
    }
}
