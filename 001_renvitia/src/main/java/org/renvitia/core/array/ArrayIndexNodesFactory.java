/*
 * Builds the nodes that read Ruby arrays: a single element at a normalized int index, a slice from
 * a normalized start and length, and an element at an index fixed when the node is built. Each
 * node keeps a state bit set that records which read paths have been taken and which implicit
 * integer conversion applies to each argument. The execute methods test those bits and, when
 * nothing matches, fall back to a locked executeAndSpecialize that adds bits, builds caches and
 * then does the read itself. The two element readers keep a chain of per-store ArrayStoreLibrary
 * entries, bounded by ArrayGuards.storageStrategyLimit. Past that bound they switch for good to
 * one uncached library. The two factories build the index and slice nodes from an array of child
 * RubyNodes.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds the two factories, the constant-index node class and the ARRAY_STORE_LIBRARY resolved once
 * and shared by all three nodes.
 */
@GeneratedBy(ArrayIndexNodes.class)
public final class ArrayIndexNodesFactory {

    /**
     * Singleton factory for ReadNormalizedNode, reached through getInstance; the static create
     * bypasses the argument checks of createNode.
     */
    @GeneratedBy(ArrayIndexNodes.ReadNormalizedNode.class)
    public static final class ReadNormalizedNodeFactory implements NodeFactory<ArrayIndexNodes.ReadNormalizedNode> {

        @Override
        public ArrayIndexNodes.ReadNormalizedNode createNode(Object... arguments) {
            // createNode accepts exactly one argument, a RubyNode array or null, and passes it on
            // to the constructor. Any other shape, for example two separate RubyNode arguments,
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        @Override
        public Class<ArrayIndexNodes.ReadNormalizedNode> getNodeClass() {
            return ArrayIndexNodes.ReadNormalizedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes, array then index, in the order execute evaluates them.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One way to build the node: a single RubyNode[] parameter.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Specializing ReadNormalizedNode whose paths are cached in-bounds reads, one uncached
         * in-bounds read and out-of-bounds reads; these are tried in that order on every call.
         */
        @GeneratedBy(ArrayIndexNodes.ReadNormalizedNode.class)
        public static final class ReadNormalizedNodeGen extends ArrayIndexNodes.ReadNormalizedNode {

            /**
             * Children come from positions 0 and 1 of the constructor's array; they are used only
             * by execute(VirtualFrame) and by the exception message.
             */
            @Child private RubyNode array;
            @Child private RubyNode index;
            // bits 0-2: active specializations, bits 3-5: implicit integer cast of the index
            @CompilationFinal private volatile int state;
            /**
             * Bit 0 is set once the cached in-bounds path is given up for the uncached one. While
             * it is set, executeAndSpecialize never builds chain entries again, and nothing shown
             * clears it.
             */
            @CompilationFinal private volatile int exclude;
            /**
             * Head of a linked chain of cache entries, newest first, because each new entry takes
             * the old head as its next.
             */
            @Child private ReadInBoundsData readInBoundsCache;

            private ReadNormalizedNodeGen(RubyNode[] arguments) {
                // A null or short argument array leaves the missing children null instead of
                // failing here.
                this.array = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.index = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Entry point for a caller that has already evaluated the array and the int index. It
             * checks the recorded conversion from bits 3-5 against the index and then tries the
             * paths in order: cached, uncached, out of bounds.
             */
            @ExplodeLoop
            @Override
            public Object executeRead(RubyArray array, int index) {
                int state = this.state;
                // State is read once into a local, so every test in this call sees the same bits
                // even if another thread specializes the node meanwhile.
                if (((state & 0b111) != 0) && (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, index))) {
                    // Example: with state 0b001001, (state & 0b111000) >>> 3 gives 1, the
                    // conversion code that specializeImplicitInteger returned when this node was
                    // specialized.
                    int index0_int_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, index);
                    if ((state & 0b1) != 0) {
                        ReadInBoundsData cache = readInBoundsCache;
                        while (cache != null) {
                            // A hit needs both a library that accepts the current store and an
                            // in-bounds index. An out-of-bounds index on a cached store falls
                            // through to the later tests.
                            if (cache.arrays.accepts(array.store) && isInBounds(array, index0_int_)) {
                                return readInBounds(array, index0_int_, cache.arrays);
                            }
                            cache = cache.next;
                        }
                    }
                    // Active only after exclude bit 0 was set. The library lookup goes through a
                    // boundary method, so it stays out of compiled code.
                    if ((state & 0b10) != 0 && (isInBounds(array, index0_int_))) {
                        return readInBoundsBoundary(state, array, index0_int_);
                    }
                    if ((state & 0b100) != 0 && (!isInBounds(array, index0_int_))) {
                        return readOutOfBounds(array, index0_int_);
                    }
                }
                // No active path fits: compiled code is dropped and the node specializes in the
                // interpreter, which may add bits or throw.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(array, index);
            }

            /**
             * Runs the uncached read with this node set as the encapsulating node, so the uncached
             * library calls are attributed to it. The previous node is restored in finally even if
             * the read throws.
             */
            @TruffleBoundary
            private Object readInBoundsBoundary(int state, RubyArray array, int index0_int_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary uncachedArrays_ = ARRAY_STORE_LIBRARY.getUncached(array.store);
                    return readInBounds(array, index0_int_, uncachedArrays_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Evaluates the array child and then the index child on every call, before any state
             * test. A value that is not a RubyArray always ends in executeAndSpecialize.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state;
                Object array = this.array.execute(frameValue);
                Object index = this.index.execute(frameValue);
                if (((state & 0b111) != 0) && ((array instanceof RubyArray))) {
                    RubyArray array0_ = ((RubyArray) array);
                    if ((RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, index))) {
                        int index0_int_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, index);
                        if ((state & 0b1) != 0) {
                            ReadInBoundsData cache = readInBoundsCache;
                            while (cache != null) {
                                if (cache.arrays.accepts(array0_.store) && isInBounds(array0_, index0_int_)) {
                                    return readInBounds(array0_, index0_int_, cache.arrays);
                                }
                                cache = cache.next;
                            }
                        }
                        if ((state & 0b10) != 0 && (isInBounds(array0_, index0_int_))) {
                            // Same uncached read as in executeRead, applied to the already cast
                            // RubyArray.
                            return readInBoundsBoundaryUnboxed(state, array0_, index0_int_);
                        }
                        if ((state & 0b100) != 0 && (!isInBounds(array0_, index0_int_))) {
                            return readOutOfBounds(array0_, index0_int_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(array, index);
            }

            /**
             * Twin of readInBoundsBoundary, used by execute once the array has been cast.
             */
            @TruffleBoundary
            private Object readInBoundsBoundaryUnboxed(int state, RubyArray array0_, int index0_int_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary uncachedArrays_ = ARRAY_STORE_LIBRARY.getUncached(array0_.store);
                    return readInBounds(array0_, index0_int_, uncachedArrays_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Under the node lock, picks the first path that fits: a matching or new cached entry
             * (unless excluded), then the uncached in-bounds read, then the out-of-bounds read.
             * Each choice writes its path bit and conversion code to state before reading.
             */
            private Object executeAndSpecialize(Object array, Object indexValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state;
                int exclude = this.exclude;
                // Snapshot of the path bits, exclude and chain length, used in finally to detect
                // whether this call widened the node.
                int oldState = state & 0b111;
                int oldExclude = exclude;
                // The chain is walked only when the node already had state; a fresh node counts 0.
                int oldCacheCount = state == 0 ? 0 : countCaches();
                try {
                    int index0_int_;
                    if ((array instanceof RubyArray)) {
                        RubyArray array0_ = ((RubyArray) array);
                        // Zero means the index has no implicit int conversion. Any other code is
                        // stored in bits 3-5, for example code 2 shifted left by 3 ORs in 0b10000.
                        int index0_int_1 = RubyTypesGen.specializeImplicitInteger(indexValue);
                        if (index0_int_1 != 0) {
                            index0_int_ = RubyTypesGen.asImplicitInteger(index0_int_1, indexValue);
                            if ((exclude & 0b1) == 0) {
                                int readInBounds_cacheCount = 0;
                                ReadInBoundsData readInBounds_cache = readInBoundsCache;
                                if ((state & 0b1) != 0) {
                                    // Counts the entries walked. A break on a match leaves the
                                    // cursor non-null, while a full walk ends at null with the
                                    // count equal to the chain length.
                                    while (readInBounds_cache != null) {
                                        if (readInBounds_cache.arrays.accepts(array0_.store) && isInBounds(array0_, index0_int_)) {
                                            break;
                                        }
                                        readInBounds_cache = readInBounds_cache.next;
                                        readInBounds_cacheCount++;
                                    }
                                }
                                if (readInBounds_cache == null) {
                                    // A new entry is made only for an in-bounds index while the
                                    // chain is below the limit. For example, with a limit of 3 and
                                    // three entries that all reject the store, the count is 3, no
                                    // entry is made and control falls through to the uncached
                                    // path.
                                    if (isInBounds(array0_, index0_int_) && (readInBounds_cacheCount < (ArrayGuards.storageStrategyLimit()))) {
                                        // insert adopts the entry as a child of this node, and the
                                        // old head becomes its next.
                                        readInBounds_cache = super.insert(new ReadInBoundsData(readInBoundsCache));
                                        readInBounds_cache.arrays = readInBounds_cache.insertAccessor(ARRAY_STORE_LIBRARY.create(array0_.store));
                                        // The entry's library is set before the entry becomes the
                                        // new head.
                                        readInBoundsCache = readInBounds_cache;
                                        state = state | (index0_int_1 << 3);
                                        state = state | 0b1;
                                        this.state = state;
                                    }
                                } else {
                                    // An existing match still ORs in this call's conversion code
                                    // and the cached bit, so later fast-path calls accept this
                                    // index form too.
                                    state = state | (index0_int_1 << 3);
                                    state = state | 0b1;
                                    this.state = state;
                                }
                                if (readInBounds_cache != null) {
                                    // The lock is released before the read runs; hasLock = false
                                    // stops finally from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return readInBounds(array0_, index0_int_, readInBounds_cache.arrays);
                                }
                            }
                            // Reached when the cached path is excluded, the chain is full, or the
                            // index is out of bounds. In the last case the in-bounds test below
                            // fails, so exclude stays unchanged.
                            ArrayStoreLibrary uncachedArrays_ = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                if (isInBounds(array0_, index0_int_)) {
                                    uncachedArrays_ = ARRAY_STORE_LIBRARY.getUncached(array0_.store);
                                    // Switching to uncached sets exclude bit 0, drops the whole
                                    // chain and swaps bit 0 for bit 1 in state. For example,
                                    // 0b001001 becomes 0b001010.
                                    exclude = exclude | 0b1;
                                    this.exclude = exclude;
                                    readInBoundsCache = null;
                                    state = state & 0xfffffffe;
                                    state = state | (index0_int_1 << 3);
                                    state = state | 0b10;
                                    this.state = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return readInBounds(array0_, index0_int_, uncachedArrays_);
                                }
                            } finally {
                                encapsulating_.set(prev_);
                            }
                            // Sets bit 2 alongside any existing path bits, so in-bounds and
                            // out-of-bounds paths can both stay active.
                            if (!isInBounds(array0_, index0_int_)) {
                                state = state | (index0_int_1 << 3);
                                state = state | 0b100;
                                this.state = state;
                                lock.unlock();
                                hasLock = false;
                                return readOutOfBounds(array0_, index0_int_);
                            }
                        }
                    }
                    // Reached only when the array is not a RubyArray or the index has no implicit
                    // int conversion.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.array, this.index}, array, indexValue);
                } finally {
                    // Polymorphism is reported only for a node that was already specialized before
                    // this call; the first specialization from a zero state is never reported.
                    if (oldState != 0 || oldExclude != 0) {
                        checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                    }
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports when the path bits or exclude changed, or when the chain grew. The
             * conversion bits in state are masked out and do not count.
             */
            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = this.state & 0b111;
                int newExclude = this.exclude;
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || (oldCacheCount < countCaches())) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Walks the chain and returns its length, 0 when readInBoundsCache is null.
             */
            private int countCaches() {
                int count = 0;
                ReadInBoundsData cache = this.readInBoundsCache;
                while (cache != null) {
                    cache = cache.next;
                    count++;
                }
                return count;
            }

            /**
             * x & (x - 1) is zero only when x has a single bit set: 0b010 & 0b001 = 0 gives
             * monomorphic if the chain holds at most one entry, while 0b101 & 0b100 = 0b100 gives
             * polymorphic.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return ((state & 0b111 & ((state & 0b111) - 1)) == 0) && (readInBoundsCache == null || readInBoundsCache.next == null) ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One chain entry: a library cached for one kind of store, plus the link to the next,
             * older entry.
             */
            @GeneratedBy(ArrayIndexNodes.ReadNormalizedNode.class)
            private static final class ReadInBoundsData extends Node {

                @Child ReadInBoundsData next;
                @Child ArrayStoreLibrary arrays;

                ReadInBoundsData(ReadInBoundsData next) {
                    this.next = next;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE, so they do not add to the cost reported for the owning
                    // node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Gives the owning node access to the protected Node.insert, so the library is
                    // adopted as this entry's child.
                    return super.insert(node);
                }
            }
        }

        /**
         * Single shared factory instance; the private constructor below prevents others.
         */
        private static final ReadNormalizedNodeFactory READ_NORMALIZED_NODE_FACTORY_INSTANCE = new ReadNormalizedNodeFactory();

        private ReadNormalizedNodeFactory() {
        }

        public static NodeFactory<ArrayIndexNodes.ReadNormalizedNode> getInstance() {
            return READ_NORMALIZED_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node without the argument checks of createNode, so a null or short array is
         * accepted.
         */
        public static ArrayIndexNodes.ReadNormalizedNode create(RubyNode[] arguments) {
            return new ReadNormalizedNodeGen(arguments);
        }
    }

    /**
     * Factory for ReadSliceNormalizedNode, shaped like the element factory but with three
     * children: array, start and length.
     */
    @GeneratedBy(ArrayIndexNodes.ReadSliceNormalizedNode.class)
    public static final class ReadSliceNormalizedNodeFactory implements NodeFactory<ArrayIndexNodes.ReadSliceNormalizedNode> {

        @Override
        public ArrayIndexNodes.ReadSliceNormalizedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        @Override
        public Class<ArrayIndexNodes.ReadSliceNormalizedNode> getNodeClass() {
            return ArrayIndexNodes.ReadSliceNormalizedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Children in evaluation order: array, start, length.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Specializing slice reader with three paths: start out of bounds, negative length, and
         * in-bounds start with a non-negative length.
         */
        @GeneratedBy(ArrayIndexNodes.ReadSliceNormalizedNode.class)
        public static final class ReadSliceNormalizedNodeGen extends ArrayIndexNodes.ReadSliceNormalizedNode {

            @Child private RubyNode array;
            @Child private RubyNode start;
            @Child private RubyNode length;
            // bits 0-2: active specializations, bits 3-5: cast of start, bits 6-8: cast of length
            @CompilationFinal private volatile int state;
            /**
             * Looked up on the first in-bounds specialization and reused afterwards; the language
             * itself is fetched from it on every in-bounds read.
             */
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference;
            /**
             * Copy-on-write helper passed to readInBounds; it and the profile below are assigned
             * each time executeAndSpecialize takes the in-bounds branch.
             */
            @Child private ArrayCopyOnWriteNode readInBoundsCowNode;
            @CompilationFinal private ConditionProfile readInBoundsEndsInBoundsProfile;

            private ReadSliceNormalizedNodeGen(RubyNode[] arguments) {
                this.array = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.start = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.length = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * The test order decides overlapping cases: with start out of bounds and length -1,
             * readIndexOutOfBounds wins because it is tested before the negative-length path.
             */
            @Override
            public Object executeReadSlice(RubyArray array, int start, int length) {
                int state = this.state;
                if (((state & 0b111) != 0) && (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, start))) {
                    int start0_int_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, start);
                    // The length conversion sits in bits 6-8. For state 0b010001100, start uses
                    // code 1 and length uses code 2.
                    if ((RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, length))) {
                        int length0_int_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, length);
                        if ((state & 0b1) != 0 && (!indexInBounds(array, start0_int_))) {
                            return readIndexOutOfBounds(array, start0_int_, length0_int_);
                        } else if ((state & 0b10) != 0 && (length0_int_ < 0)) {
                            return readNegativeLength(array, start0_int_, length0_int_);
                        } else if ((state & 0b100) != 0 && (indexInBounds(array, start0_int_)) && (length0_int_ >= 0)) {
                            // The language reference was stored during specialization, since this
                            // path's bit is set only after that store.
                            LanguageReference<RubyLanguage> rubyLanguageReference0_ = rubyLanguageReference;
                            RubyLanguage rubyLanguageReference0__ = rubyLanguageReference0_.get();
                            return readInBounds(array, start0_int_, length0_int_, this.readInBoundsCowNode, readInBoundsEndsInBoundsProfile, rubyLanguageReference0__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(array, start, length);
            }

            /**
             * Evaluates array, start and length on every call before testing state; a value that
             * is not a RubyArray goes straight to specialization.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state;
                Object array = this.array.execute(frameValue);
                Object start = this.start.execute(frameValue);
                Object length = this.length.execute(frameValue);
                if (((state & 0b111) != 0) && ((array instanceof RubyArray))) {
                    RubyArray array0_ = ((RubyArray) array);
                    if ((RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, start))) {
                        int start0_int_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, start);
                        if ((RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, length))) {
                            int length0_int_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, length);
                            if ((state & 0b1) != 0 && (!indexInBounds(array0_, start0_int_))) {
                                return readIndexOutOfBounds(array0_, start0_int_, length0_int_);
                            } else if ((state & 0b10) != 0 && (length0_int_ < 0)) {
                                return readNegativeLength(array0_, start0_int_, length0_int_);
                            } else if ((state & 0b100) != 0 && (indexInBounds(array0_, start0_int_)) && (length0_int_ >= 0)) {
                                LanguageReference<RubyLanguage> rubyLanguageReference0_ = rubyLanguageReference;
                                RubyLanguage rubyLanguageReference0__ = rubyLanguageReference0_.get();
                                return readInBounds(array0_, start0_int_, length0_int_, this.readInBoundsCowNode, readInBoundsEndsInBoundsProfile, rubyLanguageReference0__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(array, start, length);
            }

            /**
             * Has no exclude bits, caches or polymorphism report. Each branch ORs in both
             * conversion codes and one path bit, and nothing shown removes a path bit.
             */
            private Object executeAndSpecialize(Object array, Object start, Object length) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state;
                    if ((array instanceof RubyArray)) {
                        RubyArray array0_ = ((RubyArray) array);
                        // Here start0_int_ holds the conversion code and start0_int_1 the
                        // converted int, the reverse of the length pair below.
                        int start0_int_ = RubyTypesGen.specializeImplicitInteger(start);
                        if (start0_int_ != 0) {
                            int start0_int_1 = RubyTypesGen.asImplicitInteger(start0_int_, start);
                            int length0_int_;
                            int length0_int_1 = RubyTypesGen.specializeImplicitInteger(length);
                            if (length0_int_1 != 0) {
                                length0_int_ = RubyTypesGen.asImplicitInteger(length0_int_1, length);
                                // Same order of choice as the fast paths, so a call specializes
                                // onto the path that later fast-path calls will also take.
                                if (!indexInBounds(array0_, start0_int_1)) {
                                    state = state | (start0_int_ << 3);
                                    state = state | (length0_int_1 << 6);
                                    state = state | 0b1;
                                    this.state = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return readIndexOutOfBounds(array0_, start0_int_1, length0_int_);
                                } else if (length0_int_ < 0) {
                                    state = state | (start0_int_ << 3);
                                    state = state | (length0_int_1 << 6);
                                    state = state | 0b10;
                                    this.state = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return readNegativeLength(array0_, start0_int_1, length0_int_);
                                } else {
                                    LanguageReference<RubyLanguage> rubyLanguageReference0_ = null;
                                    if ((indexInBounds(array0_, start0_int_1)) && (length0_int_ >= 0)) {
                                        // The helper node and profile are created before the state
                                        // bit is published, and the language reference is looked
                                        // up only if none is stored yet.
                                        this.readInBoundsCowNode = super.insert(ArrayCopyOnWriteNode.create());
                                        this.readInBoundsEndsInBoundsProfile = ConditionProfile.create();
                                        rubyLanguageReference0_ = this.rubyLanguageReference;
                                        if (rubyLanguageReference0_ == null) {
                                            this.rubyLanguageReference = rubyLanguageReference0_ = super.lookupLanguageReference(RubyLanguage.class);
                                        }
                                        RubyLanguage rubyLanguageReference0__ = rubyLanguageReference0_.get();
                                        state = state | (start0_int_ << 3);
                                        state = state | (length0_int_1 << 6);
                                        state = state | 0b100;
                                        this.state = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return readInBounds(array0_, start0_int_1, length0_int_, this.readInBoundsCowNode, readInBoundsEndsInBoundsProfile, rubyLanguageReference0__);
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the array is not a RubyArray, or start or length has no
                    // implicit int conversion.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.array, this.start, this.length}, array, start, length);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Judged from the path bits alone, since this node keeps no caches; a single bit means
             * monomorphic.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b111 & ((state & 0b111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Single shared instance returned by getInstance.
         */
        private static final ReadSliceNormalizedNodeFactory READ_SLICE_NORMALIZED_NODE_FACTORY_INSTANCE = new ReadSliceNormalizedNodeFactory();

        private ReadSliceNormalizedNodeFactory() {
        }

        public static NodeFactory<ArrayIndexNodes.ReadSliceNormalizedNode> getInstance() {
            return READ_SLICE_NORMALIZED_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node without createNode's checks.
         */
        public static ArrayIndexNodes.ReadSliceNormalizedNode create(RubyNode[] arguments) {
            return new ReadSliceNormalizedNodeGen(arguments);
        }
    }

    /**
     * Reads the element at an index given at construction and handed to the superclass; the only
     * child is the array. It has no factory and is built through create.
     */
    @GeneratedBy(ArrayIndexNodes.ReadConstantIndexNode.class)
    public static final class ReadConstantIndexNodeGen extends ArrayIndexNodes.ReadConstantIndexNode {

        @Child private RubyNode array;
        // bit 0: cached read, bit 1: uncached read
        @CompilationFinal private volatile int state;
        /**
         * Bit 0 is set once the cached path is given up, and it blocks any new chain entries
         * afterwards.
         */
        @CompilationFinal private volatile int exclude;
        /**
         * Chain of per-store entries, newest first; unlike the element reader, entries are made
         * whether or not the index is in bounds.
         */
        @Child private ReadInBoundsData readInBoundsCache;
        /**
         * Bounds profile used by the uncached path, replaced each time executeAndSpecialize
         * switches to it.
         */
        @CompilationFinal private ConditionProfile uncachedIsInBounds;

        private ReadConstantIndexNodeGen(int index, RubyNode array) {
            super(index);
            this.array = array;
        }

        /**
         * A chain hit needs only a library that accepts the store, because bounds are handled
         * inside readInBounds through the entry's own profile.
         */
        @ExplodeLoop
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state = this.state;
            Object array = this.array.execute(frameValue);
            // State holds only path bits here, with no conversion bits, so any non-zero value
            // means some path is active.
            if (state != 0 && ((array instanceof RubyArray))) {
                RubyArray array0_ = ((RubyArray) array);
                if ((state & 0b1) != 0) {
                    ReadInBoundsData cache = readInBoundsCache;
                    while (cache != null) {
                        if (cache.arrays.accepts(array0_.store)) {
                            return readInBounds(array0_, cache.arrays, cache.isInBounds);
                        }
                        cache = cache.next;
                    }
                }
                // Uncached path, active after exclude bit 0 is set; the lookup runs behind a
                // boundary.
                if ((state & 0b10) != 0) {
                    return readInBoundsBoundary(state, array0_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(array);
        }

        /**
         * Runs the uncached read with this node as the encapsulating node and restores the
         * previous one in finally.
         */
        @TruffleBoundary
        private Object readInBoundsBoundary(int state, RubyArray array0_) {
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                ArrayStoreLibrary uncachedArrays_ = ARRAY_STORE_LIBRARY.getUncached(array0_.store);
                return readInBounds(array0_, uncachedArrays_, uncachedIsInBounds);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        /**
         * Under the lock, looks for a matching chain entry and adds one, with a fresh
         * ConditionProfile, if none matches and the chain is below the limit. Otherwise it
         * switches to the uncached path.
         */
        private Object executeAndSpecialize(Object array) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = this.state;
            int exclude = this.exclude;
            int oldState = state;
            int oldExclude = exclude;
            int oldCacheCount = state == 0 ? 0 : countCaches();
            try {
                if ((array instanceof RubyArray)) {
                    RubyArray array0_ = ((RubyArray) array);
                    if ((exclude & 0b1) == 0) {
                        int readInBounds_cacheCount = 0;
                        ReadInBoundsData readInBounds_cache = readInBoundsCache;
                        if ((state & 0b1) != 0) {
                            while (readInBounds_cache != null) {
                                if (readInBounds_cache.arrays.accepts(array0_.store)) {
                                    break;
                                }
                                readInBounds_cache = readInBounds_cache.next;
                                readInBounds_cacheCount++;
                            }
                        }
                        // For example, with a limit of 2 and two entries that both reject the
                        // store, the count reaches 2, no entry is added and the uncached path
                        // follows.
                        if (readInBounds_cache == null && (readInBounds_cacheCount < (ArrayGuards.storageStrategyLimit()))) {
                            readInBounds_cache = super.insert(new ReadInBoundsData(readInBoundsCache));
                            readInBounds_cache.arrays = readInBounds_cache.insertAccessor(ARRAY_STORE_LIBRARY.create(array0_.store));
                            readInBounds_cache.isInBounds = ConditionProfile.create();
                            readInBoundsCache = readInBounds_cache;
                            state = state | 0b1;
                            this.state = state;
                        }
                        if (readInBounds_cache != null) {
                            // The lock is released before reading; hasLock = false keeps finally
                            // from unlocking again.
                            lock.unlock();
                            hasLock = false;
                            return readInBounds(array0_, readInBounds_cache.arrays, readInBounds_cache.isInBounds);
                        }
                    }
                    // Reached when the cached path is excluded or the chain is full. It drops the
                    // chain and turns state 0b01 into 0b10.
                    ArrayStoreLibrary uncachedArrays_ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        uncachedArrays_ = ARRAY_STORE_LIBRARY.getUncached(array0_.store);
                        uncachedIsInBounds = ConditionProfile.create();
                        exclude = exclude | 0b1;
                        this.exclude = exclude;
                        readInBoundsCache = null;
                        state = state & 0xfffffffe;
                        state = state | 0b10;
                        this.state = state;
                        lock.unlock();
                        hasLock = false;
                        return readInBounds(array0_, uncachedArrays_, uncachedIsInBounds);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
                // Reached only when the array is not a RubyArray.
                throw new UnsupportedSpecializationException(this, new Node[] {this.array}, array);
            } finally {
                // A node specialized for the first time is not reported as polymorphic.
                if (oldState != 0 || oldExclude != 0) {
                    checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                }
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
            // Compares the whole state, since this node stores no conversion bits.
            int newState = this.state;
            int newExclude = this.exclude;
            if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || (oldCacheCount < countCaches())) {
                reportPolymorphicSpecialize();
            }
        }

        /**
         * Walks the chain and returns its length, 0 when it is empty.
         */
        private int countCaches() {
            int cacheCount = 0;
            ReadInBoundsData cache = this.readInBoundsCache;
            while (cache != null) {
                cache = cache.next;
                cacheCount++;
            }
            return cacheCount;
        }

        /**
         * A single path bit, for example 0b10 where 0b10 & 0b01 = 0, together with at most one
         * chain entry, counts as monomorphic.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return ((state & (state - 1)) == 0) && (readInBoundsCache == null || readInBoundsCache.next == null) ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
            }
        }

        /**
         * One chain entry: a library for one kind of store, its own bounds profile and the link to
         * the next entry.
         */
        @GeneratedBy(ArrayIndexNodes.ReadConstantIndexNode.class)
        private static final class ReadInBoundsData extends Node {

            @Child ReadInBoundsData next;
            @Child ArrayStoreLibrary arrays;
            @CompilationFinal ConditionProfile isInBounds;

            ReadInBoundsData(ReadInBoundsData next) {
                this.next = next;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                // Lets the owning node adopt the library as this entry's child through the
                // protected Node.insert.
                return super.insert(node);
            }
        }

        /**
         * Only way shown to build this node; index is fixed for the node's lifetime.
         */
        public static ArrayIndexNodes.ReadConstantIndexNode create(int index, RubyNode array) {
            return new ReadConstantIndexNodeGen(index, array);
        }
    }

    /**
     * Resolved once and shared: create yields a library cached for one store kind, and getUncached
     * yields one that handles any store.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Lists only the index and slice factories; the constant-index node is built through its own
     * create.
     */
    public static List<NodeFactory<? extends PrimitiveArrayArgumentsNode>> getFactories() {
        return Arrays.asList(ReadNormalizedNodeFactory.getInstance(), ReadSliceNormalizedNodeFactory.getInstance());
    }
}
