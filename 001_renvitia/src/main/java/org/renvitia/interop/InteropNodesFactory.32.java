package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.RubyNode;

/**
 * Holds one singleton NodeFactory per interop node. Each factory builds a node class whose single
 * child is the first element of the RubyNode array passed to create.
 */
@GeneratedBy(InteropNodes.class)
@SuppressWarnings({
    "unused",
    "cast",
    "unchecked",
    "rawtypes",
    "static-method"
})
public final class InteropNodesFactory {

    // Resolved once and shared by every node here, both for cached library instances and for
    // uncached lookups.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.DeproxyNode.class)
    public static final class DeproxyNodeFactory implements NodeFactory<InteropNodes.DeproxyNode> {

        /**
         * The factory keeps no state, so one shared instance serves every caller of getInstance.
         */
        private static final DeproxyNodeFactory DEPROXY_NODE_FACTORY_INSTANCE = new DeproxyNodeFactory();

        @GeneratedBy(InteropNodes.DeproxyNode.class)
        public static final class DeproxyNodeGen extends InteropNodes.DeproxyNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the deproxyJavaObject path is enabled and bit 0b10 the
             * deproxyNotJavaObject path. Compiled code treats the field as a constant, so each new
             * bit must be followed by an invalidation.
             */
            @CompilationFinal private int state_;

            private DeproxyNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child unset. Extra elements beyond the first
                // are ignored.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    // A set bit only enables a path. The guard is still checked, because the
                    // current value may belong to the other path.
                    if ((state & 0b1) != 0 /* deproxyJavaObject active */ && isJavaObject(argumentValue_)) {
                        return deproxyJavaObject(argumentValue_);
                    }
                    if ((state & 0b10) != 0 /* deproxyNotJavaObject active */ && !isJavaObject(argumentValue_)) {
                        return deproxyNotJavaObject(argumentValue_);
                    }
                }
                // Reached when no enabled path fits the value. Compiled code is discarded before
                // the state changes, so it never keeps running on stale constant state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            private Object executeAndSpecialize(Object argumentValue_) {
                int state = state_;
                // The two guards are complements, so the first value decides which bit is set
                // first. A later value of the other kind adds the second bit.
                if (isJavaObject(argumentValue_)) {
                    this.state_ = state = state | 0b1 /* add-active deproxyJavaObject */;
                    return deproxyJavaObject(argumentValue_);
                }
                if (!isJavaObject(argumentValue_)) {
                    this.state_ = state = state | 0b10 /* add-active deproxyNotJavaObject */;
                    return deproxyNotJavaObject(argumentValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, argumentValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A value with exactly one bit set becomes zero when ANDed with itself minus
                    // one. For example 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10
                    // gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-state */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }

        private DeproxyNodeFactory() {
        }

        @Override
        public Class<InteropNodes.DeproxyNode> getNodeClass() {
            return InteropNodes.DeproxyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.DeproxyNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode array or null. Any other
            // shape throws IllegalArgumentException instead of failing on the cast.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.DeproxyNode> getInstance() {
            return DEPROXY_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.DeproxyNode create(RubyNode[] arguments) {
            return new DeproxyNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropIsForeignNode.class)
    public static final class InteropIsForeignNodeFactory implements NodeFactory<InteropNodes.InteropIsForeignNode> {

        private static final InteropIsForeignNodeFactory INTEROP_IS_FOREIGN_NODE_FACTORY_INSTANCE = new InteropIsForeignNodeFactory();

        @GeneratedBy(InteropNodes.InteropIsForeignNode.class)
        public static final class InteropIsForeignNodeGen extends InteropNodes.InteropIsForeignNode {

            @Child private RubyNode arguments0_;

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                return isForeign(argumentValue_);
            }

            private InteropIsForeignNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            @Override
            public NodeCost getCost() {
                // There is a single path with no state, so the cost never changes.
                return NodeCost.MONOMORPHIC;
            }

        }

        private InteropIsForeignNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsForeignNode> getNodeClass() {
            return InteropNodes.InteropIsForeignNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropIsForeignNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.InteropIsForeignNode> getInstance() {
            return INTEROP_IS_FOREIGN_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsForeignNode create(RubyNode[] arguments) {
            return new InteropIsForeignNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropIsJavaNode.class)
    public static final class InteropIsJavaNodeFactory implements NodeFactory<InteropNodes.InteropIsJavaNode> {

        private static final InteropIsJavaNodeFactory INTEROP_IS_JAVA_NODE_FACTORY_INSTANCE = new InteropIsJavaNodeFactory();

        @GeneratedBy(InteropNodes.InteropIsJavaNode.class)
        public static final class InteropIsJavaNodeGen extends InteropNodes.InteropIsJavaNode {

            @Child private RubyNode arguments0_;

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                return isJava(argumentValue_);
            }

            private InteropIsJavaNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

        private InteropIsJavaNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsJavaNode> getNodeClass() {
            return InteropNodes.InteropIsJavaNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropIsJavaNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.InteropIsJavaNode> getInstance() {
            return INTEROP_IS_JAVA_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsJavaNode create(RubyNode[] arguments) {
            return new InteropIsJavaNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropIsJavaClassNode.class)
    public static final class InteropIsJavaClassNodeFactory implements NodeFactory<InteropNodes.InteropIsJavaClassNode> {

        private static final InteropIsJavaClassNodeFactory INTEROP_IS_JAVA_CLASS_NODE_FACTORY_INSTANCE = new InteropIsJavaClassNodeFactory();

        @GeneratedBy(InteropNodes.InteropIsJavaClassNode.class)
        public static final class InteropIsJavaClassNodeGen extends InteropNodes.InteropIsJavaClassNode {

            @Child private RubyNode arguments0_;

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                return isJavaClass(argumentValue_);
            }

            private InteropIsJavaClassNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

        private InteropIsJavaClassNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsJavaClassNode> getNodeClass() {
            return InteropNodes.InteropIsJavaClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropIsJavaClassNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.InteropIsJavaClassNode> getInstance() {
            return INTEROP_IS_JAVA_CLASS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsJavaClassNode create(RubyNode[] arguments) {
            return new InteropIsJavaClassNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropIsJavaMapNode.class)
    public static final class InteropIsJavaMapNodeFactory implements NodeFactory<InteropNodes.InteropIsJavaMapNode> {

        private static final InteropIsJavaMapNodeFactory INTEROP_IS_JAVA_MAP_NODE_FACTORY_INSTANCE = new InteropIsJavaMapNodeFactory();

        @GeneratedBy(InteropNodes.InteropIsJavaMapNode.class)
        public static final class InteropIsJavaMapNodeGen extends InteropNodes.InteropIsJavaMapNode {

            @Child private RubyNode arguments0_;

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                return isJavaMap(argumentValue_);
            }

            private InteropIsJavaMapNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

        private InteropIsJavaMapNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsJavaMapNode> getNodeClass() {
            return InteropNodes.InteropIsJavaMapNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropIsJavaMapNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.InteropIsJavaMapNode> getInstance() {
            return INTEROP_IS_JAVA_MAP_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsJavaMapNode create(RubyNode[] arguments) {
            return new InteropIsJavaMapNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropMetaObjectNode.class)
    public static final class InteropMetaObjectNodeFactory implements NodeFactory<InteropNodes.InteropMetaObjectNode> {

        private static final InteropMetaObjectNodeFactory INTEROP_META_OBJECT_NODE_FACTORY_INSTANCE = new InteropMetaObjectNodeFactory();

        @GeneratedBy(InteropNodes.InteropMetaObjectNode.class)
        public static final class InteropMetaObjectNodeGen extends InteropNodes.InteropMetaObjectNode {

            @Child private RubyNode arguments0_;
            /**
             * Both fields are volatile because execute reads them without the lock, while
             * executeAndSpecialize writes them under it.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Once bit 0b1 is set here, the cached-library path is never used again by this node.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Head of a chain of per-receiver library entries. New entries are prepended, so the
             * newest is tried first.
             */
            @Child private InteropMetaObjectNodeGen.MetaObject0Data metaObject0_cache;
            /**
             * Created only when the node switches to the uncached path, and shared by every value
             * on that path.
             */
            @CompilationFinal private BranchProfile metaObject1_errorProfile_;

            private InteropMetaObjectNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* cached libraries active */) {
                        // The chain is bounded by the cache limit, which lets ExplodeLoop unroll
                        // it. The first entry whose library accepts the value wins.
                        for (MetaObject0Data s0_ = this.metaObject0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.interop_.accepts(argumentValue_)) {
                                return metaObject(argumentValue_, s0_.interop_, s0_.errorProfile_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* uncached library active */) {
                        // The uncached lookup and call stay behind a TruffleBoundary, so they are
                        // not inlined into compiled code.
                        return metaObject1Boundary(state, argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object metaObject1Boundary(int state, Object argumentValue_) {
                // Makes this node the current location while the uncached library runs. The
                // finally block restores the previous node, even when metaObject throws.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    InteropLibrary interop = INTEROP_LIBRARY_.getUncached(argumentValue_);
                    return metaObject(argumentValue_, interop, metaObject1_errorProfile_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            private Object executeAndSpecialize(Object argumentValue_) {
                // Specialization is serialized per node lock. State, exclude and the cache head
                // are reread under the lock because another thread may have changed them since
                // execute read them.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    InteropNodesFactory.InteropMetaObjectNodeFactory.InteropMetaObjectNodeGen.MetaObject0Data s0_;
                    InteropNodesFactory.InteropMetaObjectNodeFactory.InteropMetaObjectNodeGen.MetaObject0Data s0_original = metaObject0_cache;
                    s0_ = s0_original;
                    if ((exclude & 0b1) == 0 /* cached libraries not excluded */ ) {
                        // Counts the entries that rejected the value. It stays 0 when the cached
                        // path has not been enabled yet.
                        int count = 0;
                        if ((state & 0b1) != 0 /* is-active cached libraries */) {
                            while (s0_ != null) {
                                if ((s0_.interop_.accepts(argumentValue_))) {
                                    break;
                                }
                                s0_ = s0_.next_;
                                count++;
                            }
                        }
                        if (s0_ == null) {
                            // An entry is added only while fewer than getCacheLimit() entries
                            // exist. For example, with a limit of 3 and three rejecting entries,
                            // count is 3, nothing is inserted, and the node falls through to the
                            // uncached path.
                            if (count < getCacheLimit()) {
                                // The entry is linked in front of the old head and gets its
                                // library and profile before metaObject0_cache publishes it.
                                // Lock-free readers therefore never see a half-built entry.
                                s0_ = insert(new InteropNodesFactory.InteropMetaObjectNodeFactory.InteropMetaObjectNodeGen.MetaObject0Data(s0_original));
                                s0_.interop_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(argumentValue_));
                                s0_.errorProfile_ = BranchProfile.create();
                                this.metaObject0_cache = s0_;
                                this.state_ = state = state | 0b1 /* add-active cached libraries */;
                            }
                        }
                        if (s0_ != null) {
                            // The lock is released before metaObject runs, so the call never
                            // executes under it. Clearing hasLock keeps the outer finally from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return metaObject(argumentValue_, s0_.interop_, s0_.errorProfile_);
                        }
                    }
                    InteropLibrary interop = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prev = encapsulating.set(this);
                    try {
                        interop = INTEROP_LIBRARY_.getUncached(argumentValue_);
                        this.metaObject1_errorProfile_ = BranchProfile.create();
                        // Switching to uncached is one-way. Cached libraries are excluded, the
                        // chain is dropped, bit 0b1 is cleared by the 0xfffffffe mask, and bit
                        // 0b10 is set. For example, state 0b01 becomes 0b00 and then 0b10.
                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude cached libraries */;
                        this.metaObject0_cache = null;
                        state = state & 0xfffffffe /* remove-active cached libraries */;
                        this.state_ = state = state | 0b10 /* add-active uncached library */;
                        lock.unlock();
                        hasLock = false;
                        return metaObject(argumentValue_, interop, metaObject1_errorProfile_);
                    } finally {
                        encapsulating.set(prev);
                    }
                } finally {
                    // Unlocks only on paths that did not already release the lock, including
                    // exceptions thrown before a return.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state */) {
                        InteropMetaObjectNodeFactory.InteropMetaObjectNodeGen.MetaObject0Data s0__ = metaObject0_cache;
                        // Counts as monomorphic only when the single active bit has at most one
                        // cache entry behind it, or when only the uncached path is active.
                        if (s0__ == null || s0__.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One link in the cached-library chain. It holds a library adopted for the values it
             * accepts and that entry's own error profile.
             */
            @GeneratedBy(InteropNodes.InteropMetaObjectNode.class)
            private static final class MetaObject0Data extends Node {

                @Child MetaObject0Data next_;
                @Child InteropLibrary interop_;
                @CompilationFinal BranchProfile errorProfile_;

                MetaObject0Data(InteropNodesFactory.InteropMetaObjectNodeFactory.InteropMetaObjectNodeGen.MetaObject0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE so that only the owning node's cost reflects the cache.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the enclosing node can adopt the library as
                    // a child of this entry rather than of itself.
                    return super.insert(node);
                }

            }

        }

        private InteropMetaObjectNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropMetaObjectNode> getNodeClass() {
            return InteropNodes.InteropMetaObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropMetaObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.InteropMetaObjectNode> getInstance() {
            return INTEROP_META_OBJECT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropMetaObjectNode create(RubyNode[] arguments) {
            return new InteropMetaObjectNodeGen(arguments);
        }

    }

}
