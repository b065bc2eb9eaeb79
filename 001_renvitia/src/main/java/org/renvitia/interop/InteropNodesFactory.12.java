package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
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
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once and shared by all three node classes, both for per-receiver cached libraries
     * and for uncached lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.PointerNode.class)
    public static final class PointerNodeFactory implements NodeFactory<InteropNodes.PointerNode> {

        private PointerNodeFactory() {
        }

        @Override
        public Class<InteropNodes.PointerNode> getNodeClass() {
            return InteropNodes.PointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>>asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.PointerNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.PointerNode> getInstance() {
            return POINTER_NODE_FACTORY_INSTANCE;
        }

        private static final PointerNodeFactory POINTER_NODE_FACTORY_INSTANCE = new PointerNodeFactory();

        public static InteropNodes.PointerNode create(RubyNode[] arguments) {
            return new PointerNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.PointerNode.class)
        public static final class PointerNodeGen extends InteropNodes.PointerNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0b1 marks the per-receiver cached chain as active and bit 0b10 the uncached
             * path. Because both fields are compilation-final, changing them requires
             * invalidation. In exclude_, bit 0b1 records that the cached chain was abandoned.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private IsPointer0Data isPointer0_cache;

            private PointerNodeGen(RubyNode[] arguments) {
                // Only the first element is used; a null or empty array leaves the child unset.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once into a local so every check below uses one snapshot, even if
                // another thread specializes meanwhile.
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state_ != 0 /* is-active */) {
                    if ((state_ & 0b1) != 0 /* is-active isPointer(Object, InteropLibrary) */) {
                        IsPointer0Data s1_ = isPointer0_cache;
                        // Because the state is compilation-final, @ExplodeLoop unrolls this walk
                        // into one accepts() test per cached entry.
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isPointer(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active isPointer(Object, InteropLibrary) */) {
                        return isPointer1Boundary(state_, arguments0Value_);
                    }
                }
                // No active path took the value, so compiled code built on the current state is
                // invalidated before specializing in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Uncached library dispatch stays behind a boundary so it is not inlined into compiled
             * code.
             */
            @TruffleBoundary
            private Object isPointer1Boundary(int state_, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is made the encapsulating node so uncached library calls are
                // attributed to this location. The previous node is restored in finally, even when
                // the call throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isPointer(arguments0Value_, isPointer1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs in the interpreter under the node lock. It either reuses a matching cache
             * entry, adds a new one, or switches to the uncached path, and then performs the
             * operation.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock, since another thread may have specialized after
                    // execute read these fields.
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // The cached chain is considered only while it has not been excluded.
                    if (exclude_ == 0) {
                        int count1_ = 0;
                        IsPointer0Data s1_ = this.isPointer0_cache;
                        if ((state_ & 0b1) != 0 /* is-active isPointer(Object, InteropLibrary) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            {
                                // The chain grows only while it holds fewer entries than
                                // getCacheLimit(). For example, with a limit of 3 and three
                                // entries that all reject the value, count1_ reaches 3 and the
                                // node falls through to the uncached path.
                                if (count1_ < (getCacheLimit())) {
                                    // New entries are prepended, with the old head becoming next_,
                                    // so the newest receiver is tested first on the fast path.
                                    // Adopting the entry with insert before storing it in the
                                    // field keeps it parented in the tree.
                                    s1_ = super.insert(new IsPointer0Data(isPointer0_cache));
                                    // The library is created for this particular receiver; its
                                    // accepts() later decides whether this entry matches a value.
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    this.isPointer0_cache = s1_;
                                    state_ = this.state_ = state_ | 0b1 /* add-active isPointer(Object, InteropLibrary) */;
                                }
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before running the operation so the interop
                            // call never runs while holding the node lock. Clearing hasLock stops
                            // the finally block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return isPointer(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Reached once the cache limit is hit or the chain is already excluded; from
                    // here on every call uses the uncached library.
                    InteropLibrary isPointer1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        isPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // Dropping the per-receiver cache is permanent. The exclude bit makes
                        // every later specialization skip straight to the uncached path. The chain
                        // is dropped, and bit 0b1 is swapped for 0b10 so execute goes directly to
                        // the boundary call.
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isPointer(Object, InteropLibrary) */;
                        this.isPointer0_cache = null;
                        state_ = this.state_ = state_ & 0xfffffffe /* remove-active isPointer(Object, InteropLibrary) */;
                        state_ = this.state_ = state_ | 0b10 /* add-active isPointer(Object, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isPointer(arguments0Value, isPointer1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A value with exactly one bit set gives zero here, for example 0b10 & 0b01 ==
                    // 0. In that case the node counts as monomorphic unless the chain holds two or
                    // more entries.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        IsPointer0Data s1_ = this.isPointer0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry per receiver that its library accepts, linked through next_ with the
             * newest entry first.
             */
            @GeneratedBy(InteropNodes.PointerNode.class)
            private static final class IsPointer0Data extends Node {

                @Child IsPointer0Data next_;
                @Child InteropLibrary receivers_;

                IsPointer0Data(IsPointer0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Reports NONE so that only the owning node's cost is counted.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.AsPointerNode.class)
    public static final class AsPointerNodeFactory implements NodeFactory<InteropNodes.AsPointerNode> {

        private AsPointerNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsPointerNode> getNodeClass() {
            return InteropNodes.AsPointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>>asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.AsPointerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.AsPointerNode> getInstance() {
            return AS_POINTER_NODE_FACTORY_INSTANCE;
        }

        private static final AsPointerNodeFactory AS_POINTER_NODE_FACTORY_INSTANCE = new AsPointerNodeFactory();

        public static InteropNodes.AsPointerNode create(RubyNode[] arguments) {
            return new AsPointerNodeGen(arguments);
        }

        /**
         * The per-receiver cache and uncached path work as in PointerNodeGen, and each step also
         * carries an exception translation node.
         */
        @GeneratedBy(InteropNodes.AsPointerNode.class)
        public static final class AsPointerNodeGen extends InteropNodes.AsPointerNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private AsPointer0Data asPointer0_cache;
            /**
             * Used only by the uncached path; it is set when the node switches away from the
             * per-receiver cache.
             */
            @Child private TranslateInteropExceptionNode asPointer1_translateInteropException_;

            private AsPointerNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state_ != 0 /* is-active */) {
                    if ((state_ & 0b1) != 0 /* is-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        AsPointer0Data s1_ = asPointer0_cache;
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return asPointer(arguments0Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return asPointer1Boundary(state_, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object asPointer1Boundary(int state_, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary asPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    // Unlike the cached path, this uses the node-level translation node rather
                    // than a per-entry one.
                    return asPointer(arguments0Value_, asPointer1_receivers__, asPointer1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Follows the same protocol as PointerNodeGen.executeAndSpecialize; here the result is
             * typed long.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // The cached chain is considered only until the exclude bit is set.
                    if (exclude_ == 0) {
                        int count1_ = 0;
                        AsPointer0Data s1_ = asPointer0_cache;
                        if ((state_ & 0b1) != 0 /* is-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            {
                                // Grows up to getCacheLimit() entries, prepending each new one.
                                if (count1_ < (getCacheLimit())) {
                                    s1_ = super.insert(new AsPointer0Data(asPointer0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    // Each cached entry carries its own exception translation node
                                    // alongside its library.
                                    s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    this.asPointer0_cache = s1_;
                                    state_ = this.state_ = state_ | 0b1 /* add-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                }
                            }
                        }
                        // The lock is dropped before the call, as in PointerNodeGen.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return asPointer(arguments0Value, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    InteropLibrary asPointer1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        asPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // The translation node is inserted before the state switches to 0b10,
                        // because asPointer1Boundary reads this field once that bit is set.
                        asPointer1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        this.asPointer0_cache = null;
                        // The switch is permanent: the chain is dropped and only the uncached bit
                        // stays set.
                        state_ = this.state_ = state_ & 0xfffffffe /* remove-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        state_ = this.state_ = state_ | 0b10 /* add-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        lock.unlock();
                        hasLock = false;
                        return asPointer(arguments0Value, asPointer1_receivers__, asPointer1_translateInteropException_);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Monomorphic when only one path is active and the chain has at most one
                    // entry.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        AsPointer0Data s1_ = this.asPointer0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsPointerNode.class)
            private static final class AsPointer0Data extends Node {

                @Child AsPointer0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsPointer0Data(AsPointer0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.ToNativeNode.class)
    public static final class ToNativeNodeFactory implements NodeFactory<InteropNodes.ToNativeNode> {

        private ToNativeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ToNativeNode> getNodeClass() {
            return InteropNodes.ToNativeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>>asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.ToNativeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.ToNativeNode> getInstance() {
            return TO_NATIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ToNativeNodeFactory TO_NATIVE_NODE_FACTORY_INSTANCE = new ToNativeNodeFactory();

        public static InteropNodes.ToNativeNode create(RubyNode[] arguments) {
            return new ToNativeNodeGen(arguments);
        }

        /**
         * The same cached-then-uncached protocol as PointerNodeGen, applied to toNative.
         */
        @GeneratedBy(InteropNodes.ToNativeNode.class)
        public static final class ToNativeNodeGen extends InteropNodes.ToNativeNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private ToNative0Data toNative0_cache;

            private ToNativeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The fast path reads the state once, tries each cached entry, and then tries the
                // uncached path.
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state_ != 0 /* is-active */) {
                    if ((state_ & 0b1) != 0 /* is-active toNative(Object, InteropLibrary) */) {
                        ToNative0Data s1_ = toNative0_cache;
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return toNative(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active toNative(Object, InteropLibrary) */) {
                        return toNative1Boundary(state_, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object toNative1Boundary(int state_, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary toNative1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return toNative(arguments0Value_, toNative1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Follows the same protocol as PointerNodeGen.executeAndSpecialize; here the result is
             * typed Nil.
             */
            private Nil executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    if (exclude_ == 0) {
                        int count1_ = 0;
                        ToNative0Data s1_ = toNative0_cache;
                        if ((state_ & 0b1) != 0 /* is-active toNative(Object, InteropLibrary) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            {
                                // Grows up to getCacheLimit() entries, prepending each new one.
                                if (count1_ < (getCacheLimit())) {
                                    s1_ = super.insert(new ToNative0Data(toNative0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    this.toNative0_cache = s1_;
                                    state_ = this.state_ = state_ | 0b1 /* add-active toNative(Object, InteropLibrary) */;
                                }
                            }
                        }
                        // The lock is released before the call so the operation runs unlocked.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return toNative(arguments0Value, s1_.receivers_);
                        }
                    }
                    InteropLibrary toNative1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        toNative1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // The exclude bit is set before the chain is dropped, so later
                        // specializations never rebuild the cache.
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude toNative(Object, InteropLibrary) */;
                        this.toNative0_cache = null;
                        state_ = this.state_ = state_ & 0xfffffffe /* remove-active toNative(Object, InteropLibrary) */;
                        state_ = this.state_ = state_ | 0b10 /* add-active toNative(Object, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return toNative(arguments0Value, toNative1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Monomorphic when exactly one state bit is set and the chain has at most one
                    // entry.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        ToNative0Data s1_ = this.toNative0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry per accepted receiver, linked newest-first through next_.
             */
            @GeneratedBy(InteropNodes.ToNativeNode.class)
            private static final class ToNative0Data extends Node {

                @Child ToNative0Data next_;
                @Child InteropLibrary receivers_;

                ToNative0Data(ToNative0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
}
