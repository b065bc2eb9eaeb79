package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.language.RubyNode;

// Generated node factories for the interop nodes GetLanguage, IsBoolean and AsBoolean.
// Each factory wraps its node in a specialised node class with cached receiver libraries.
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once and shared by all three node classes. It provides both the specialized
     * libraries (create) and the uncached ones (getUncached).
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.GetLanguageNode.class)
    public static final class GetLanguageNodeFactory implements NodeFactory<InteropNodes.GetLanguageNode> {

        private static final GetLanguageNodeFactory GET_LANGUAGE_NODE_FACTORY_INSTANCE = new GetLanguageNodeFactory();

        private GetLanguageNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetLanguageNode> getNodeClass() {
            return InteropNodes.GetLanguageNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        /**
         * Accepts exactly one argument, which is a RubyNode[] or null. Any other count or type
         * throws IllegalArgumentException.
         */
        @Override
        public InteropNodes.GetLanguageNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance. The private constructor prevents others.
         */
        public static NodeFactory<InteropNodes.GetLanguageNode> getInstance() {
            return GET_LANGUAGE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetLanguageNode create(RubyNode[] arguments) {
            return new GetLanguageNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.GetLanguageNode.class)
        public static final class GetLanguageNodeGen extends InteropNodes.GetLanguageNode {

            /**
             * Left null when the array passed in is null or empty, since the constructor only
             * reads index 0.
             */
            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 marks the cached specialization as active and bit 0b10 the uncached one.
             * Both 0 means nothing has run yet and the next call goes through
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 here means the cached specialization was given up for good. No code shown
             * ever clears it, so once the uncached path is taken, new cache entries are never
             * added.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private GetLanguage0Data getLanguage0_cache;
            @Child private FromJavaStringNode getLanguage1_fromJavaStringNode_;

            private GetLanguageNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the child runs, so one call tests a single consistent
                // set of bits even if another thread specializes meanwhile.
                int stateValue = this.state_;
                Object argument0Value = arguments0_.execute(frameValue);
                if (stateValue != 0 /* is-active */) {
                    if ((stateValue & 0b1) != 0 /* is-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */) {
                        // Walks the cache list head-first. The list holds at most getCacheLimit()
                        // entries, which keeps the exploded loop bounded.
                        for (GetLanguage0Data s0_ = this.getLanguage0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(argument0Value)) {
                                return getLanguage(argument0Value, s0_.receivers_, s0_.fromJavaStringNode_);
                            }
                        }
                    }
                    // Reached when no cache entry accepted the receiver and the node has already
                    // moved to the uncached library.
                    if ((stateValue & 0b10) != 0 /* is-active uncached getLanguage(Object, InteropLibrary, FromJavaStringNode) */) {
                        return getLanguage1Boundary(stateValue, argument0Value);
                    }
                }
                // No active path matched. The node is about to change shape, so any compiled code
                // that assumed the old state must be thrown away first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            /**
             * The uncached library lookup and call stay behind a boundary so they are not inlined
             * into compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object getLanguage1Boundary(int stateValue, Object argument0Value) {
                // This node is set as the encapsulating node so uncached library calls can use it
                // as their location. The previous value is restored even when getLanguage throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulating = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(argument0Value);
                    // This helper node was inserted in executeAndSpecialize before bit 0b10 was
                    // set, so it is non-null here.
                    return getLanguage(argument0Value, receivers__, this.getLanguage1_fromJavaStringNode_);
                } finally {
                    encapsulating_.set(encapsulating);
                }
            }

            /**
             * Picks or adds a specialization under the node lock. It then runs the chosen path
             * with the lock released.
             */
            private Object executeAndSpecialize(Object argumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateValue = this.state_;
                    int exclude_Value = this.exclude_;
                    if (exclude_Value == 0) {
                        {
                            int cacheCount0 = 0;
                            GetLanguage0Data s0_ = null;
                            s0_ = this.getLanguage0_cache;
                            if ((stateValue & 0b1) != 0 /* is-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */) {
                                // Counts the entries that reject the receiver. If none accepts,
                                // s0_ ends null and cacheCount0 equals the list length.
                                while (s0_ != null) {
                                    if (s0_.receivers_.accepts(argumentValue)) {
                                        break;
                                    }
                                    cacheCount0++;
                                    s0_ = s0_.next_;
                                }
                            }
                            if (s0_ == null) {
                                // A new entry is added only while the list is shorter than the
                                // limit. With a limit of 3 and three entries that all reject, 3 <
                                // 3 fails, and the code falls through to the uncached path.
                                if (cacheCount0 < (getCacheLimit())) {
                                    // The new entry is prepended, with the old head as its next.
                                    // Its fields are filled before it is published as the head,
                                    // and the head is published before the state bit. A reader
                                    // that sees bit 0b1 therefore finds complete entries.
                                    s0_ = super.insert(new GetLanguage0Data(this.getLanguage0_cache));
                                    // insertAccessor adopts the library as a child of the entry,
                                    // not of this node, because insert is protected.
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(argumentValue));
                                    s0_.fromJavaStringNode_ = s0_.insertAccessor(FromJavaStringNode.create());
                                    this.getLanguage0_cache = s0_;
                                    this.state_ = stateValue = stateValue | 0b1 /* add-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                                }
                            }
                            // The lock is released before getLanguage runs, so the lock is not
                            // held while the specialization runs. hasLock stops the outer finally
                            // from unlocking a second time.
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return getLanguage(argumentValue, s0_.receivers_, s0_.fromJavaStringNode_);
                            }
                        }
                    }
                    // Fallback: every cached slot is used and none accepts this receiver, or the
                    // cached path was already excluded.
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulating = encapsulating_.set(this);
                    try {
                        receivers__ = INTEROP_LIBRARY_.getUncached(argumentValue);
                        getLanguage1_fromJavaStringNode_ = super.insert(FromJavaStringNode.create());
                        // Order matters here. The cached path is excluded, its list is dropped,
                        // then bit 0b1 is cleared and bit 0b10 is set. From then on execute goes
                        // straight to the boundary method.
                        this.exclude_ = exclude_Value = exclude_Value | 0b1 /* exclude cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                        this.getLanguage0_cache = null;
                        // 0xfffffffe clears only bit 0b1. For example, 0b11 becomes 0b10.
                        stateValue = stateValue & 0xfffffffe /* remove-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                        this.state_ = stateValue = stateValue | 0b10 /* add-active uncached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                        lock.unlock();
                        hasLock = false;
                        return getLanguage(argumentValue, receivers__, getLanguage1_fromJavaStringNode_);
                    } finally {
                        encapsulating_.set(encapsulating);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports cost from the state bits and the cache length. This is derived only, with no
             * side effects.
             */
            @Override
            public NodeCost getCost() {
                int stateValue = this.state_;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is 0 only when a single bit is set. 0b10 & 0b01 = 0, which
                    // counts as single, while 0b11 & 0b10 = 0b10 does not.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        GetLanguage0Data s0_ = this.getLanguage0_cache;
                        // Monomorphic needs one active path and at most one cache entry. When only
                        // the uncached path is active, the cache is null and this also holds.
                        if ((s0_ == null || s0_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One polymorphic cache entry: a library specialized for the receivers it accepts,
             * plus its own helper node, linked to the next entry.
             */
            @GeneratedBy(InteropNodes.GetLanguageNode.class)
            private static final class GetLanguage0Data extends Node {

                @Child GetLanguage0Data next_;
                @Child InteropLibrary receivers_;
                @Child FromJavaStringNode fromJavaStringNode_;

                GetLanguage0Data(GetLanguage0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries report NONE so that only the owning node's cost is counted.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    /**
     * Same scheme as GetLanguageNodeFactory, for isBoolean. Cache entries hold only a library,
     * with no helper node.
     */
    @GeneratedBy(InteropNodes.IsBooleanNode.class)
    public static final class IsBooleanNodeFactory implements NodeFactory<InteropNodes.IsBooleanNode> {

        private static final IsBooleanNodeFactory IS_BOOLEAN_NODE_FACTORY_INSTANCE = new IsBooleanNodeFactory();

        private IsBooleanNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsBooleanNode> getNodeClass() {
            return InteropNodes.IsBooleanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.IsBooleanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsBooleanNode> getInstance() {
            return IS_BOOLEAN_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsBooleanNode create(RubyNode[] arguments) {
            return new IsBooleanNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsBooleanNode.class)
        public static final class IsBooleanNodeGen extends InteropNodes.IsBooleanNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * A head-first list of cached libraries. It is non-null only while bit 0b1 of state_
             * is set, and it is set to null once the cached path is excluded.
             */
            @Child private IsBoolean0Data isBoolean0_cache;

            private IsBooleanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // Read before the child runs, so one call sees one consistent set of bits.
                int stateValue = this.state_;
                Object argument0Value = arguments0_.execute(frameValue);
                if (stateValue != 0 /* is-active */) {
                    if ((stateValue & 0b1) != 0 /* is-active cached isBoolean(Object, InteropLibrary) */) {
                        for (IsBoolean0Data s0_ = this.isBoolean0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(argument0Value)) {
                                return isBoolean(argument0Value, s0_.receivers_);
                            }
                        }
                    }
                    if ((stateValue & 0b10) != 0 /* is-active uncached isBoolean(Object, InteropLibrary) */) {
                        return isBoolean1Boundary(stateValue, argument0Value);
                    }
                }
                // Specialization changes the node, so compiled code built on the old state is
                // invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isBoolean1Boundary(int stateValue, Object argument0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulating = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(argument0Value);
                    return isBoolean(argument0Value, receivers__);
                } finally {
                    encapsulating_.set(encapsulating);
                }
            }

            /**
             * Same scheme as in GetLanguageNodeGen. The lock is always released before isBoolean
             * runs, either on the path taken or in the finally block.
             */
            private boolean executeAndSpecialize(Object argumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateValue = this.state_;
                    int exclude_Value = this.exclude_;
                    if (exclude_Value == 0) {
                        {
                            int cacheCount0 = 0;
                            IsBoolean0Data s0_ = null;
                            s0_ = this.isBoolean0_cache;
                            if ((stateValue & 0b1) != 0 /* is-active cached isBoolean(Object, InteropLibrary) */) {
                                while (s0_ != null) {
                                    if (s0_.receivers_.accepts(argumentValue)) {
                                        break;
                                    }
                                    cacheCount0++;
                                    s0_ = s0_.next_;
                                }
                            }
                            if (s0_ == null) {
                                // The list grows only below getCacheLimit(). Once it is full and
                                // no entry accepts, the node switches permanently to the uncached
                                // library.
                                if (cacheCount0 < (getCacheLimit())) {
                                    s0_ = super.insert(new IsBoolean0Data(this.isBoolean0_cache));
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(argumentValue));
                                    this.isBoolean0_cache = s0_;
                                    // State is published after the entry is complete and set as
                                    // the head.
                                    this.state_ = stateValue = stateValue | 0b1 /* add-active cached isBoolean(Object, InteropLibrary) */;
                                }
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return isBoolean(argumentValue, s0_.receivers_);
                            }
                        }
                    }
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulating = encapsulating_.set(this);
                    try {
                        receivers__ = INTEROP_LIBRARY_.getUncached(argumentValue);
                        // This cached path is excluded for good, so later receivers never refill
                        // the list.
                        this.exclude_ = exclude_Value = exclude_Value | 0b1 /* exclude cached isBoolean(Object, InteropLibrary) */;
                        this.isBoolean0_cache = null;
                        stateValue = stateValue & 0xfffffffe /* remove-active cached isBoolean(Object, InteropLibrary) */;
                        this.state_ = stateValue = stateValue | 0b10 /* add-active uncached isBoolean(Object, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isBoolean(argumentValue, receivers__);
                    } finally {
                        encapsulating_.set(encapsulating);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateValue = this.state_;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when exactly one state bit is set.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        IsBoolean0Data s0_ = this.isBoolean0_cache;
                        if ((s0_ == null || s0_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsBooleanNode.class)
            private static final class IsBoolean0Data extends Node {

                @Child IsBoolean0Data next_;
                @Child InteropLibrary receivers_;

                IsBoolean0Data(IsBoolean0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    /**
     * Same scheme, for asBoolean. Each cache entry also owns its own exception-translating node.
     */
    @GeneratedBy(InteropNodes.AsBooleanNode.class)
    public static final class AsBooleanNodeFactory implements NodeFactory<InteropNodes.AsBooleanNode> {

        private static final AsBooleanNodeFactory AS_BOOLEAN_NODE_FACTORY_INSTANCE = new AsBooleanNodeFactory();

        private AsBooleanNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsBooleanNode> getNodeClass() {
            return InteropNodes.AsBooleanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.AsBooleanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.AsBooleanNode> getInstance() {
            return AS_BOOLEAN_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsBooleanNode create(RubyNode[] arguments) {
            return new AsBooleanNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.AsBooleanNode.class)
        public static final class AsBooleanNodeGen extends InteropNodes.AsBooleanNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private AsBoolean0Data asBoolean0_cache;
            /**
             * Inserted on the uncached switch, before bit 0b10 is published, so asBoolean1Boundary
             * never sees it null.
             */
            @Child private TranslateInteropExceptionNode asBoolean1_translateInteropException_;

            private AsBooleanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // Read before the child runs, so one call sees one consistent set of bits.
                int stateValue = this.state_;
                Object argument0Value = arguments0_.execute(frameValue);
                if (stateValue != 0 /* is-active */) {
                    if ((stateValue & 0b1) != 0 /* is-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */) {
                        for (AsBoolean0Data s0_ = this.asBoolean0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(argument0Value)) {
                                return asBoolean(argument0Value, s0_.translateInteropException_, s0_.receivers_);
                            }
                        }
                    }
                    if ((stateValue & 0b10) != 0 /* is-active uncached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */) {
                        return asBoolean1Boundary(stateValue, argument0Value);
                    }
                }
                // Specialization changes the node, so compiled code built on the old state is
                // invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asBoolean1Boundary(int stateValue, Object argument0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulating = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(argument0Value);
                    return asBoolean(argument0Value, this.asBoolean1_translateInteropException_, receivers__);
                } finally {
                    encapsulating_.set(encapsulating);
                }
            }

            /**
             * Same scheme as in GetLanguageNodeGen. The lock is released before asBoolean runs,
             * and hasLock prevents a second unlock.
             */
            private boolean executeAndSpecialize(Object argumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateValue = this.state_;
                    int exclude_Value = this.exclude_;
                    if (exclude_Value == 0) {
                        {
                            int cacheCount0 = 0;
                            AsBoolean0Data s0_ = null;
                            s0_ = this.asBoolean0_cache;
                            if ((stateValue & 0b1) != 0 /* is-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */) {
                                while (s0_ != null) {
                                    if (s0_.receivers_.accepts(argumentValue)) {
                                        break;
                                    }
                                    cacheCount0++;
                                    s0_ = s0_.next_;
                                }
                            }
                            if (s0_ == null) {
                                // The list grows only below getCacheLimit(). Once it is full and
                                // no entry accepts, the uncached path takes over for good.
                                if (cacheCount0 < (getCacheLimit())) {
                                    s0_ = super.insert(new AsBoolean0Data(this.asBoolean0_cache));
                                    // Each entry gets its own translator, inserted under the
                                    // entry, before the entry is published.
                                    s0_.translateInteropException_ = s0_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(argumentValue));
                                    this.asBoolean0_cache = s0_;
                                    this.state_ = stateValue = stateValue | 0b1 /* add-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                                }
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return asBoolean(argumentValue, s0_.translateInteropException_, s0_.receivers_);
                            }
                        }
                    }
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulating = encapsulating_.set(this);
                    try {
                        // Created before the state bit is set, because asBoolean1Boundary reads
                        // this field without a null check.
                        this.asBoolean1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        receivers__ = INTEROP_LIBRARY_.getUncached(argumentValue);
                        this.exclude_ = exclude_Value = exclude_Value | 0b1 /* exclude cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                        this.asBoolean0_cache = null;
                        // 0xfffffffe clears only the cached bit. 0b01 becomes 0, and the next line
                        // then sets 0b10.
                        stateValue = stateValue & 0xfffffffe /* remove-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                        this.state_ = stateValue = stateValue | 0b10 /* add-active uncached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return asBoolean(argumentValue, this.asBoolean1_translateInteropException_, receivers__);
                    } finally {
                        encapsulating_.set(encapsulating);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateValue = this.state_;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when exactly one state bit is set.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        AsBoolean0Data s0_ = this.asBoolean0_cache;
                        if ((s0_ == null || s0_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsBooleanNode.class)
            private static final class AsBoolean0Data extends Node {

                @Child AsBoolean0Data next_;
                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child InteropLibrary receivers_;

                AsBoolean0Data(AsBoolean0Data next_) {
                    this.next_ = next_;
                }

                @Override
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
