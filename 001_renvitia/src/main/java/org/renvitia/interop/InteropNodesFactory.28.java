package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds one node factory per interop predicate. Each node caches up to getCacheLimit()
 * InteropLibrary instances, one per receiver shape, and falls back to an uncached library once
 * that limit is exceeded.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {
    /**
     * Resolved once and shared by every node below, for both cached and uncached library lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.IsArrayElementRemovableNode.class)
    @SuppressWarnings({"unused", "cast", "unchecked", "unused", "cast", "unchecked", "rawtypes", "hiding", "unchecked", "rawtypes", "static-method"})
    public static final class IsArrayElementRemovableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementRemovableNode> {

        private static final IsArrayElementRemovableNodeFactory IS_ARRAY_ELEMENT_REMOVABLE_NODE_FACTORY_INSTANCE = new IsArrayElementRemovableNodeFactory();

        private IsArrayElementRemovableNodeFactory() {}

        @Override
        public Class<InteropNodes.IsArrayElementRemovableNode> getNodeClass() {
            return InteropNodes.IsArrayElementRemovableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.IsArrayElementRemovableNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementRemovableNode> getInstance() {
            // A single shared factory. It holds no per-node state.
            return IS_ARRAY_ELEMENT_REMOVABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementRemovableNode create(RubyNode[] arguments) {
            return new IsArrayElementRemovableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementRemovableNode.class)
        public static final class IsArrayElementRemovableNodeGen extends InteropNodes.IsArrayElementRemovableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0 means the cached-library path is active and bit 1 the uncached path. Bits 2 to
             * 5 hold the implicit-long type flags seen so far for the index argument. Compiled
             * code treats this value as a constant, so every change must go through invalidation.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the receiver cache has overflowed. After that the cached path is
             * never re-enabled for this node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of a singly linked list of cached libraries. New entries are prepended, so the
             * newest receiver is checked first.
             */
            @Child private IsArrayElementRemovable0Data isArrayElementRemovable0_cache;

            private IsArrayElementRemovableNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null. execute(VirtualFrame) will
                // then fail, while the typed execute still works.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public boolean execute(Object arguments0Value, long arguments1Value) {
                // Read the state once so the whole call sees one consistent snapshot, even if
                // another thread respecializes meanwhile.
                int state = state_;
                if ((state & 0b11) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                    // The index is accepted only in a representation already recorded in bits 2 to
                    // 5. Any other representation falls through to respecialization, which adds
                    // its flag.
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value)) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value);
                        if ((state & 0b1) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            IsArrayElementRemovable0Data s1_ = isArrayElementRemovable0_cache;
                            // Loop is exploded in compiled code, so its length is bounded by the
                            // cache limit.
                            while (s1_ != null) {
                                // The first library that accepts the receiver handles it. A
                                // receiver that no entry accepts goes to the uncached path if that
                                // is active, otherwise to respecialization.
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    return isArrayElementRemovable(arguments0Value, arguments1Value_, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            return isArrayElementRemovable1Boundary(state, arguments0Value, arguments1Value_);
                        }
                    }
                }
                // Invalidate compiled code before changing state_, because the compiled code
                // assumed the old value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Kept out of compiled code, because the uncached library lookup is not
             * partial-evaluation friendly.
             */
            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementRemovable1Boundary(int state, Object arguments0Value, long arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // Makes this node the current location while the uncached library runs. The
                // previous value is restored in finally, even when the call throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementRemovable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return isArrayElementRemovable(arguments0Value, arguments1Value_, isArrayElementRemovable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same dispatch as the typed execute. Both children are evaluated first, argument 0
             * before argument 1, so their side effects happen even when respecialization follows.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                        if ((state & 0b1) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            IsArrayElementRemovable0Data s1_ = isArrayElementRemovable0_cache;
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value_))) {
                                    return isArrayElementRemovable(arguments0Value_, arguments1Value__, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            return isArrayElementRemovable1Boundary0(state, arguments0Value_, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementRemovable1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementRemovable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return isArrayElementRemovable(arguments0Value_, arguments1Value__, isArrayElementRemovable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock so concurrent first calls cannot build the cache twice or
             * interleave state writes.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int typesLong0;
                    long arguments1Value_;
                    // A zero result means the index has no implicit-long representation. No
                    // specialization applies then, and the call fails with
                    // UnsupportedSpecializationException.
                    if ((typesLong0 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        arguments1Value_ = RubyTypesGen.asImplicitLong(typesLong0, arguments1Value);
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                    }
                    // Skipped for good once the cache has overflowed. From then on every call
                    // lands in the uncached branch below.
                    if (exclude == 0 /* is-not-exclude isArrayElementRemovable(Object, long, InteropLibrary) */) {
                        int isArrayElementRemovable0_cache_count = 0;
                        IsArrayElementRemovable0Data s1_ = isArrayElementRemovable0_cache;
                        if ((state & 0b1) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            // Counts the entries walked past. When no entry matches, the count
                            // equals the list length and is compared with the limit.
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                isArrayElementRemovable0_cache_count++;
                            }
                        }
                        if (s1_ == null) {
                            // With a limit of 3, the first three distinct receivers each get an
                            // entry. The fourth falls through to the uncached branch, which drops
                            // all three.
                            if (isArrayElementRemovable0_cache_count < (getCacheLimit())) {
                                // insert adopts the entry as a child of this node. The new entry
                                // links to the current head, so it becomes the head and the older
                                // entries follow it.
                                s1_ = super.insert(new IsArrayElementRemovable0Data(isArrayElementRemovable0_cache));
                                s1_.receivers_ = s1_.insertAccessor((InteropLibrary) (INTEROP_LIBRARY_.create(arguments0Value)));
                                isArrayElementRemovable0_cache = s1_;
                                // OR-ing keeps flags recorded earlier. A type flag of 0b1 lands at
                                // 0b100 and leaves bits 0 and 1 untouched.
                                state = state | (typesLong0 << 2);
                                state_ = state = (state | 0b1);
                            }
                        } else {
                            // Reached on a cache hit when the index arrived in a representation
                            // not yet recorded. Only the type flag is new here.
                            state = state | (typesLong0 << 2);
                            state_ = state = (state | 0b1);
                        }
                        if (s1_ != null) {
                            // Unlock before running the interop message so that code, which may
                            // call back into this node, does not run under the lock. hasLock stops
                            // the outer finally from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return isArrayElementRemovable(arguments0Value, arguments1Value_, s1_.receivers_);
                        }
                    }
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary isArrayElementRemovable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                        // Order matters. Exclude first, then drop the cache and clear bit 0, then
                        // set bit 1. This leaves no state in which a fast path still reads the
                        // discarded cache.
                        exclude = exclude | 0b1 /* add-exclude isArrayElementRemovable(Object, long, InteropLibrary) */;
                        exclude_ = exclude;
                        isArrayElementRemovable0_cache = null;
                        state = (state & ~1) /* remove-active isArrayElementRemovable(Object, long, InteropLibrary) */;
                        state = state | (typesLong0 << 2);
                        state_ = state = (state | 0b10);
                        lock.unlock();
                        hasLock = false;
                        return isArrayElementRemovable(arguments0Value, arguments1Value_, isArrayElementRemovable1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports to the runtime how specialized this node is.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0 /* is-not-active  */) {
                    return NodeCost.UNINITIALIZED;
                }
                // x & (x - 1) is zero when at most one bit is set. For 0b11 it gives 0b10, meaning
                // both paths are active. For 0b01 or 0b10 it gives 0.
                if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                    IsArrayElementRemovable0Data s0_ = isArrayElementRemovable0_cache;
                    // An empty cache counts as monomorphic too, which covers the uncached-only
                    // state.
                    if (s0_ == null || s0_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry, holding the library adopted for one receiver plus a link to the
             * next entry.
             */
            @GeneratedBy(InteropNodes.IsArrayElementRemovableNode.class)
            @SuppressWarnings("unused")
            private static final class IsArrayElementRemovable0Data extends Node {

                @Child IsArrayElementRemovable0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementRemovable0Data(IsArrayElementRemovable0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries are bookkeeping, so they add nothing to the cost the enclosing node
                 * reports.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    // Exposes the protected insert so the enclosing node can adopt the library as
                    // a child of this entry.
                    return super.insert(n);
                }

            }
        }
    }

    /**
     * Same structure and state layout as IsArrayElementRemovableNodeFactory, for the writable
     * predicate.
     */
    @GeneratedBy(InteropNodes.IsArrayElementWritableNode.class)
    @SuppressWarnings({"unused", "cast", "unchecked", "unused", "cast", "unchecked", "rawtypes", "hiding", "unchecked", "rawtypes", "static-method"})
    public static final class IsArrayElementWritableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementWritableNode> {

        private static final IsArrayElementWritableNodeFactory IS_ARRAY_ELEMENT_WRITABLE_NODE_FACTORY_INSTANCE = new IsArrayElementWritableNodeFactory();

        private IsArrayElementWritableNodeFactory() {}

        @Override
        public Class<InteropNodes.IsArrayElementWritableNode> getNodeClass() {
            return InteropNodes.IsArrayElementWritableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.IsArrayElementWritableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementWritableNode> getInstance() {
            return IS_ARRAY_ELEMENT_WRITABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementWritableNode create(RubyNode[] arguments) {
            return new IsArrayElementWritableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementWritableNode.class)
        public static final class IsArrayElementWritableNodeGen extends InteropNodes.IsArrayElementWritableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Same bit layout as IsArrayElementRemovableNodeGen.state_: bit 0 cached, bit 1
             * uncached, bits 2 to 5 index type flags.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the cache has overflowed, and it is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsArrayElementWritable0Data isArrayElementWritable0_cache;

            private IsArrayElementWritableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public boolean execute(Object arguments0Value, long arguments1Value) {
                int state = state_;
                if ((state & 0b11) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value)) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value);
                        if ((state & 0b1) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            IsArrayElementWritable0Data s1_ = isArrayElementWritable0_cache;
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    return isArrayElementWritable(arguments0Value, arguments1Value_, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            return isArrayElementWritable1Boundary(state, arguments0Value, arguments1Value_);
                        }
                    }
                }
                // Invalidate before state changes. The compiled code assumed the current state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementWritable1Boundary(int state, Object arguments0Value, long arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementWritable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return isArrayElementWritable(arguments0Value, arguments1Value_, isArrayElementWritable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                        if ((state & 0b1) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            IsArrayElementWritable0Data s1_ = isArrayElementWritable0_cache;
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value_))) {
                                    return isArrayElementWritable(arguments0Value_, arguments1Value__, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            return isArrayElementWritable1Boundary0(state, arguments0Value_, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementWritable1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementWritable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return isArrayElementWritable(arguments0Value_, arguments1Value__, isArrayElementWritable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same locking and cache-limit rules as the removable node. The lock is released
             * before the interop message runs.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int typesLong0;
                    long arguments1Value_;
                    if ((typesLong0 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        arguments1Value_ = RubyTypesGen.asImplicitLong(typesLong0, arguments1Value);
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                    }
                    if (exclude == 0 /* is-not-exclude isArrayElementWritable(Object, long, InteropLibrary) */) {
                        int isArrayElementWritable0_cache_count = 0;
                        IsArrayElementWritable0Data s1_ = isArrayElementWritable0_cache;
                        if ((state & 0b1) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                isArrayElementWritable0_cache_count++;
                            }
                        }
                        if (s1_ == null) {
                            // Once the count reaches getCacheLimit(), no entry is added. The
                            // uncached branch below takes over and the cache is dropped.
                            if (isArrayElementWritable0_cache_count < (getCacheLimit())) {
                                s1_ = super.insert(new IsArrayElementWritable0Data(isArrayElementWritable0_cache));
                                s1_.receivers_ = s1_.insertAccessor((InteropLibrary) (INTEROP_LIBRARY_.create(arguments0Value)));
                                isArrayElementWritable0_cache = s1_;
                                state = state | (typesLong0 << 2);
                                state_ = state = (state | 0b1);
                            }
                        } else {
                            state = state | (typesLong0 << 2);
                            state_ = state = (state | 0b1);
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isArrayElementWritable(arguments0Value, arguments1Value_, s1_.receivers_);
                        }
                    }
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary isArrayElementWritable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                        // Exclude, clear the cache and bit 0, then set bit 1, so no fast path
                        // keeps using the discarded entries.
                        exclude = exclude | 0b1 /* add-exclude isArrayElementWritable(Object, long, InteropLibrary) */;
                        exclude_ = exclude;
                        isArrayElementWritable0_cache = null;
                        state = (state & ~1) /* remove-active isArrayElementWritable(Object, long, InteropLibrary) */;
                        state = state | (typesLong0 << 2);
                        state_ = state = (state | 0b10);
                        lock.unlock();
                        hasLock = false;
                        return isArrayElementWritable(arguments0Value, arguments1Value_, isArrayElementWritable1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0 /* is-not-active  */) {
                    return NodeCost.UNINITIALIZED;
                }
                // True when at most one of bits 0 and 1 is set, since x & (x - 1) clears the
                // lowest set bit.
                if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                    IsArrayElementWritable0Data s0_ = isArrayElementWritable0_cache;
                    if (s0_ == null || s0_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsArrayElementWritableNode.class)
            @SuppressWarnings("unused")
            private static final class IsArrayElementWritable0Data extends Node {

                @Child IsArrayElementWritable0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementWritable0Data(IsArrayElementWritable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    return super.insert(n);
                }

            }
        }
    }
}
