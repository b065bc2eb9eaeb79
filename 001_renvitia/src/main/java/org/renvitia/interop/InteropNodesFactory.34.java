package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.NodeLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    @GeneratedBy(InteropNodes.GetCurrentScopeNode.class)
    @SuppressWarnings("javadoc")
    public static final class GetCurrentScopeNodeFactory implements NodeFactory<InteropNodes.GetCurrentScopeNode> {

        private static final GetCurrentScopeNodeFactory GET_CURRENT_SCOPE_NODE_FACTORY_INSTANCE = new GetCurrentScopeNodeFactory();

        @GeneratedBy(InteropNodes.GetCurrentScopeNode.class)
        @SuppressWarnings("unused")
        public static final class GetCurrentScopeNodeGen extends InteropNodes.GetCurrentScopeNode {

            @Child
            private NodeLibrary nodeLibrary_;
            @Child
            private TranslateInteropExceptionNode translateInteropException_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            private GetCurrentScopeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // A state of zero means the children have not been created yet. Any other value
                // means they exist and can be used directly.
                int state = state_;
                if (state != 0 /* is-active getScope(VirtualFrame, NodeLibrary, TranslateInteropExceptionNode) */) {
                    return getScope(frameValue, nodeLibrary_, translateInteropException_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue);
            }

            /**
             * Runs at most once per node under normal use. It creates both children under the
             * lock, marks the node active, and calls getScope after unlocking.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;

                try {
                    // The dispatched library is created with a cache limit of 1.
                    nodeLibrary_ = super.insert((NodeLibrary) InteropNodesFactory.NODE_LIBRARY_.createDispatched(1));
                    translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                    state = state | 0b1 /* add-active getScope(VirtualFrame, NodeLibrary, TranslateInteropExceptionNode) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return getScope(frameValue, nodeLibrary_, translateInteropException_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Zero means the node has never executed. After that it has exactly one
                // specialization.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        private GetCurrentScopeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetCurrentScopeNode> getNodeClass() {
            return InteropNodes.GetCurrentScopeNode.class;
        }

        /**
         * An empty list means this node has no evaluated child nodes.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.GetCurrentScopeNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode array or null. Anything
            // else is rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetCurrentScopeNode> getInstance() {
            return GET_CURRENT_SCOPE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetCurrentScopeNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.GetCurrentScopeNodeFactory.GetCurrentScopeNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsPolyglotBindingsAccessAllowedNode.class)
    @SuppressWarnings("javadoc")
    public static final class IsPolyglotBindingsAccessAllowedNodeFactory implements NodeFactory<InteropNodes.IsPolyglotBindingsAccessAllowedNode> {

        private static final IsPolyglotBindingsAccessAllowedNodeFactory IS_POLYGLOT_BINDINGS_ACCESS_ALLOWED_NODE_FACTORY_INSTANCE = new IsPolyglotBindingsAccessAllowedNodeFactory();

        @GeneratedBy(InteropNodes.IsPolyglotBindingsAccessAllowedNode.class)
        @SuppressWarnings("unused")
        public static final class IsPolyglotBindingsAccessAllowedNodeGen extends InteropNodes.IsPolyglotBindingsAccessAllowedNode {

            private IsPolyglotBindingsAccessAllowedNodeGen(RubyNode[] arguments) {
            }

            /**
             * There is no state to specialize, so every execution calls
             * isPolyglotBindingsAccessAllowed directly.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                return isPolyglotBindingsAccessAllowed();
            }

            /**
             * Always monomorphic because there is only one path.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private IsPolyglotBindingsAccessAllowedNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsPolyglotBindingsAccessAllowedNode> getNodeClass() {
            return InteropNodes.IsPolyglotBindingsAccessAllowedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.IsPolyglotBindingsAccessAllowedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsPolyglotBindingsAccessAllowedNode> getInstance() {
            return IS_POLYGLOT_BINDINGS_ACCESS_ALLOWED_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsPolyglotBindingsAccessAllowedNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.IsPolyglotBindingsAccessAllowedNodeFactory.IsPolyglotBindingsAccessAllowedNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.GetTopScopeNode.class)
    @SuppressWarnings("javadoc")
    public static final class GetTopScopeNodeFactory implements NodeFactory<InteropNodes.GetTopScopeNode> {

        private static final GetTopScopeNodeFactory GET_TOP_SCOPE_NODE_FACTORY_INSTANCE = new GetTopScopeNodeFactory();

        @GeneratedBy(InteropNodes.GetTopScopeNode.class)
        @SuppressWarnings("unused")
        public static final class GetTopScopeNodeGen extends InteropNodes.GetTopScopeNode {

            @CompilerDirectives.CompilationFinal
            private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            private GetTopScopeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Once state is non-zero, the context reference has already been stored, so the
                // fast path can read it without a null check.
                int state = state_;
                if (state != 0 /* is-active getTopScope(RubyContext) */) {
                    TruffleLanguage.ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference_;
                    RubyContext context = contextReference.get();
                    return getTopScope(context);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;

                try {
                    RubyContext context = null;
                    TruffleLanguage.ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference_;
                    // The context reference is looked up once and kept in a compilation-final
                    // field for later executions.
                    if (contextReference == null) {
                        this.rubyLanguageContextReference_ = contextReference = super.lookupContextReference(RubyLanguage.class);
                    }
                    context = contextReference.get();
                    state = state | 0b1 /* add-active getTopScope(RubyContext) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return getTopScope(context);
                } finally {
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
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        private GetTopScopeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetTopScopeNode> getNodeClass() {
            return InteropNodes.GetTopScopeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.GetTopScopeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetTopScopeNode> getInstance() {
            return GET_TOP_SCOPE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetTopScopeNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.GetTopScopeNodeFactory.GetTopScopeNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.GetScopeParentNode.class)
    @SuppressWarnings("javadoc")
    public static final class GetScopeParentNodeFactory implements NodeFactory<InteropNodes.GetScopeParentNode> {

        private static final GetScopeParentNodeFactory GET_SCOPE_PARENT_NODE_FACTORY_INSTANCE = new GetScopeParentNodeFactory();

        @GeneratedBy(InteropNodes.GetScopeParentNode.class)
        @SuppressWarnings("unused")
        public static final class GetScopeParentNodeGen extends InteropNodes.GetScopeParentNode {

            @Child
            private GetScope0Data getScope0_cache;
            @Child
            private TranslateInteropExceptionNode getScope1_translateInteropException_;

            @Child
            private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            /**
             * Set once the receiver cache has been abandoned. After that, specialization goes
             * straight to the uncached path and never builds cached entries again.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int exclude_;

            private GetScopeParentNodeGen(RubyNode[] arguments) {
                // Only the first argument node is kept. A null or empty array leaves the child
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The argument is evaluated before the state check, so it runs exactly once per
                // execution, including when the node specializes.
                Object arguments0Value = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                    // Bit 0b1 means the cached entries are in use and bit 0b10 means the uncached
                    // path is. The shown code clears 0b1 when it sets 0b10, so at most one of them
                    // is active at a time.
                    if ((state & 0b1) != 0 /* is-active does-not-need-to-check getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        for (GetScope0Data s = getScope0_cache; s != null; s = s.next_) {
                            // The list is newest first and the first entry whose library accepts
                            // the receiver is used. If none accepts, control falls through to
                            // respecialize.
                            if (s.interopLibrary_.accepts(arguments0Value)) {
                                return getScope(arguments0Value, s.interopLibrary_, s.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return getScope1Boundary(state, arguments0Value);
                    }
                }
                // Compiled code built for the old state is invalidated before the state changes,
                // so it is never reused with a state it did not assume.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Uncached library calls are kept out of compiled code. This node is set as the
             * encapsulating node for the duration of the call, and the finally block restores the
             * previous one even if getScope throws.
             */
            @CompilerDirectives.TruffleBoundary
            private Object getScope1Boundary(int state, Object arguments0Value) {
                com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                com.oracle.truffle.api.nodes.Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    InteropLibrary interopLibrary = (InteropLibrary) InteropNodesFactory.INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return getScope(arguments0Value, interopLibrary, getScope1_translateInteropException_);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * All changes to state_, exclude_ and the cache happen under the node lock. The lock
             * is released before getScope runs, so the operation itself never executes while
             * holding it. hasLock stops the finally block from unlocking a second time.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State is read again under the lock because another thread may have specialized
                // this node after the fast path failed.
                int oldState = state_;
                int oldExclude = exclude_;

                try {
                    if (oldExclude == 0) {
                        int count0_ = 0;
                        GetScope0Data s0_ = getScope0_cache;
                        // Existing entries are searched only while the cached path is active.
                        // count0_ ends up as the number of entries that rejected the receiver.
                        if ((oldState & 0b1) != 0 /* is-active does-not-need-to-check getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s0_ != null) {
                                if (s0_.interopLibrary_.accepts(arguments0Value)) {
                                    break;
                                }
                                s0_ = s0_.next_;
                                count0_++;
                            }
                        }
                        if (s0_ == null) {
                            // A new entry is added only below the cache limit. For example, with a
                            // limit of 3 and three entries that all reject the value, the fourth
                            // kind of receiver switches the node to the uncached path.
                            if (count0_ < (getCacheLimit())) {
                                // The new entry points to the old head, so it is prepended. insert
                                // adopts it as a child of this node.
                                s0_ = super.insert(new GetScope0Data(getScope0_cache));
                                s0_.interopLibrary_ = s0_.insertAccessor((InteropLibrary) InteropNodesFactory.INTEROP_LIBRARY_.create(arguments0Value));
                                s0_.translateInteropException_ = s0_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                // The list head is written before the volatile state_ write, so a
                                // thread that sees bit 0b1 also sees the entry.
                                getScope0_cache = s0_;
                                oldState = oldState | 0b1 /* add-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = oldState;
                            }
                        }
                        // s0_ is non-null here when an existing entry accepted the receiver or a
                        // new one was just created.
                        if (s0_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return getScope(arguments0Value, s0_.interopLibrary_, s0_.translateInteropException_);
                        }
                    }

                    // This point is reached when the cache is excluded or full. From then on every
                    // receiver goes through the uncached library.
                    InteropLibrary interopLibrary = null;
                    com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                    com.oracle.truffle.api.nodes.Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        interopLibrary = (InteropLibrary) InteropNodesFactory.INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.getScope1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        oldExclude = oldExclude | 0b1 /* add-exclude getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        exclude_ = oldExclude;
                        // Dropping the list and clearing bit 0b1 (mask 0xfffffffe) leaves the
                        // uncached path as the only active specialization.
                        this.getScope0_cache = null;
                        oldState = oldState & 0xfffffffe /* remove-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        oldState = oldState | 0b10 /* add-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        state_ = oldState;
                        lock.unlock();
                        hasLock = false;
                        return getScope(arguments0Value, interopLibrary, getScope1_translateInteropException_);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero only when exactly one bit is set. The node is
                    // monomorphic when it is uncached-only or has a single cache entry.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        GetScope0Data s0_ = getScope0_cache;
                        // s0_ is null when only the uncached path is active.
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cached receiver entry: a library for receivers it accepts, its own exception
             * translator, and a link to the next, older entry.
             */
            @GeneratedBy(InteropNodes.GetScopeParentNode.class)
            private static final class GetScope0Data extends Node {

                @Child
                GetScope0Data next_;
                @Child
                InteropLibrary interopLibrary_;
                @Child
                TranslateInteropExceptionNode translateInteropException_;

                GetScope0Data(GetScope0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries report NONE so they do not add to the cost of the enclosing node.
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
        private GetScopeParentNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetScopeParentNode> getNodeClass() {
            return InteropNodes.GetScopeParentNode.class;
        }

        /**
         * The single RubyNode entry matches the one child that execute evaluates.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.GetScopeParentNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetScopeParentNode> getInstance() {
            return GET_SCOPE_PARENT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetScopeParentNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.GetScopeParentNodeFactory.GetScopeParentNodeGen(arguments);
        }

    }
    /**
     * Both library factories are resolved once when the class loads and are shared by every node
     * here.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    private static final LibraryFactory<NodeLibrary> NODE_LIBRARY_ = LibraryFactory.resolve(NodeLibrary.class);

}
