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
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * @see InteropNodes.AsStringWithoutConversionNode
     */
    @GeneratedBy(InteropNodes.AsStringWithoutConversionNode.class)
    public static final class AsStringWithoutConversionNodeFactory implements NodeFactory<InteropNodes.AsStringWithoutConversionNode> {

        /**
         * The factory holds no state, so one shared instance serves every getInstance call.
         */
        private static final AsStringWithoutConversionNodeFactory AS_STRING_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new AsStringWithoutConversionNodeFactory();

        @GeneratedBy(InteropNodes.AsStringWithoutConversionNode.class)
        public static final class AsStringWithoutConversionNodeGen extends InteropNodes.AsStringWithoutConversionNode {

            private @Child RubyNode arguments0_;

            /**
             * Bit 0b1 means the per-receiver cache chain is active and bit 0b10 means the uncached
             * path is active. Compiled code treats this field as a constant, so every change is
             * preceded by transferToInterpreterAndInvalidate. The field is volatile so that other
             * threads see updates made under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 means the cached path has been given up for good. Once it is set,
             * executeAndSpecialize never adds to the cache chain again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private AsString0Data asString0_cache;

            private @Child TranslateInteropExceptionNode asString1_translateInteropException_;

            private AsStringWithoutConversionNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves this child unset.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.state_;
                Object argument = this.arguments0_.execute(frameValue);
                if (stateBits != 0) {
                    if ((stateBits & 0b1) != 0 /* is-active cached asString */) {
                        AsString0Data cache = this.asString0_cache;
                        while (cache != null) {
                            // A cached library only handles receivers it accepts. A receiver that
                            // falls through every entry goes to the uncached path or to
                            // respecialization.
                            if (cache.receivers_.accepts(argument)) {
                                return asString(argument, cache.receivers_, cache.translateInteropException_);
                            }
                            cache = cache.next_;
                        }
                    }
                    if ((stateBits & 0b10) != 0 /* is-active uncached asString */) {
                        return asString1Boundary(stateBits, argument);
                    }
                }
                // This is reached when the node is uninitialized, or when no cached entry accepts
                // the receiver and the uncached path is not yet active. The compiled code is
                // discarded before the node rewrites itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument);
            }

            /**
             * The uncached path runs behind a boundary, so partial evaluation does not inline the
             * dynamic library lookup.
             */
            @CompilerDirectives.TruffleBoundary
            private Object asString1Boundary(int maxState, Object argument) {
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node oldNode_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(argument);
                    return asString(argument, receivers, this.asString1_translateInteropException_);
                } finally {
                    encapsulatingNode_.set(oldNode_);
                }
            }

            private String executeAndSpecialize(Object argument) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // The state is read again under the lock because another thread may have
                    // specialized since execute read it.
                    int stateBits = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int cachedInitialization = 0;
                        AsString0Data cache = this.asString0_cache;
                        if ((stateBits & 0b1) != 0 /* is-active cached asString */) {
                            while (cache != null) {
                                if (cache.receivers_.accepts(argument)) {
                                    break;
                                }
                                cachedInitialization += 1;
                                cache = cache.next_;
                            }
                        }
                        // The new entry is added only if no entry accepts the receiver and fewer
                        // than getCacheLimit() entries exist. For example, with a limit of 3 and
                        // three entries already present, a fourth receiver kind moves the node to
                        // the uncached path instead.
                        if (cache == null && cachedInitialization < getCacheLimit()) {
                            // The entry is put in front of the old head, so the newest receiver
                            // kind is checked first.
                            cache = super.insert(new AsString0Data(this.asString0_cache));
                            cache.receivers_ = cache.insertAccessor(INTEROP_LIBRARY_.create(argument));
                            cache.translateInteropException_ = cache.insertAccessor(TranslateInteropExceptionNodeGen.create());
                            this.asString0_cache = cache;
                            this.state_ = stateBits = stateBits | 0b1 /* add-active cached asString */;
                        }
                        if (cache != null) {
                            // The lock is released before the operation runs, so it is not held
                            // across interop calls that may re-enter this node. Clearing hasLock
                            // stops the outer finally from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return asString(argument, cache.receivers_, cache.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    // The uncached library is used while this node is the encapsulating node, so
                    // the call is attributed to it. The previous node is restored even if the call
                    // throws.
                    Node oldNode_ = encapsulatingNode_.set(this);
                    try {
                        receivers = INTEROP_LIBRARY_.getUncached(argument);
                        this.asString1_translateInteropException_ = this.insert(TranslateInteropExceptionNodeGen.create());
                        // Moving to the uncached path also drops the whole cache chain and clears
                        // only bit 0b1 of the state. After this, every receiver goes through the
                        // uncached library.
                        this.exclude_ = exclude = exclude | 0b1 /* add-excluded cached asString */;
                        this.asString0_cache = null;
                        this.state_ = stateBits = (stateBits & 0xfffffffe /* remove-active cached asString */) | 0b10 /* add-active uncached asString */;
                        lock.unlock();
                        hasLock = false;
                        return asString(argument, receivers, this.asString1_translateInteropException_);
                    } finally {
                        encapsulatingNode_.set(oldNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 1)) == 0 /* is-single-active  */) {
                    AsString0Data cache = this.asString0_cache;
                    // The node reports MONOMORPHIC when only the uncached path is active or the
                    // chain has a single entry. Otherwise it reports POLYMORPHIC.
                    if (cache == null || cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.AsStringWithoutConversionNode.class)
            private static final class AsString0Data extends Node {

                @Child AsString0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsString0Data(AsString0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The entry reports NONE so that the node's cost comes only from the getCost of
                 * the enclosing node.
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

        private AsStringWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsStringWithoutConversionNode> getNodeClass() {
            return InteropNodes.AsStringWithoutConversionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.AsStringWithoutConversionNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]. Anything else
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * @see InteropNodes.AsStringWithoutConversionNode
         */
        public static NodeFactory<InteropNodes.AsStringWithoutConversionNode> getInstance() {
            return AS_STRING_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        /**
         * @see InteropNodes.AsStringWithoutConversionNode
         */
        public static InteropNodes.AsStringWithoutConversionNode create(RubyNode[] arguments) {
            return new AsStringWithoutConversionNodeGen(arguments);
        }

    }

    /**
     * @see InteropNodes.ToDisplayStringNode
     */
    @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
    public static final class ToDisplayStringNodeFactory implements NodeFactory<InteropNodes.ToDisplayStringNode> {

        private static final ToDisplayStringNodeFactory TO_DISPLAY_STRING_NODE_FACTORY_INSTANCE = new ToDisplayStringNodeFactory();

        @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
        public static final class ToDisplayStringNodeGen extends InteropNodes.ToDisplayStringNode {

            private @Child RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private ToDisplayString0Data toDisplayString0_cache;

            @Child private ToDisplayString1Data toDisplayString1_cache;

            private ToDisplayStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.state_;
                Object argument = this.arguments0_.execute(frameValue);
                if (stateBits != 0) {
                    if ((stateBits & 0b1) != 0 /* is-active cached toDisplayString */) {
                        ToDisplayString0Data cache = this.toDisplayString0_cache;
                        while (cache != null) {
                            if (cache.receivers_.accepts(argument)) {
                                return toDisplayString(argument, cache.receivers_, cache.asStrings_, cache.fromJavaStringNode_, cache.translateInteropException_);
                            }
                            cache = cache.next_;
                        }
                    }
                    if ((stateBits & 0b10) != 0 /* is-active uncached toDisplayString */) {
                        ToDisplayString1Data s = this.toDisplayString1_cache;
                        // The uncached path is used only once its data node has been published.
                        // Otherwise the node specializes again.
                        if (s != null) {
                            return toDisplayString1Boundary(stateBits, s, argument);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument);
            }

            @CompilerDirectives.TruffleBoundary
            private Object toDisplayString1Boundary(int maxState, ToDisplayString1Data s, Object argument) {
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node oldNode_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(argument);
                    return toDisplayString(argument, receivers, s.asStrings_, s.fromJavaStringNode_, s.translateInteropException_);
                } finally {
                    encapsulatingNode_.set(oldNode_);
                }
            }

            private RubyString executeAndSpecialize(Object argument) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int cachedInitialization = 0;
                        ToDisplayString0Data cache = this.toDisplayString0_cache;
                        if ((stateBits & 0b1) != 0 /* is-active cached toDisplayString */) {
                            while (cache != null) {
                                if (cache.receivers_.accepts(argument)) {
                                    break;
                                }
                                cachedInitialization += 1;
                                cache = cache.next_;
                            }
                        }
                        if (cache == null && cachedInitialization < getCacheLimit()) {
                            cache = super.insert(new ToDisplayString0Data(this.toDisplayString0_cache));
                            cache.receivers_ = cache.insertAccessor(INTEROP_LIBRARY_.create(argument));
                            // This library is dispatched with a limit of 1 and is created
                            // separately from receivers_, since it is used on a value other than
                            // the receiver.
                            cache.asStrings_ = cache.insertAccessor(INTEROP_LIBRARY_.createDispatched(1));
                            cache.fromJavaStringNode_ = cache.insertAccessor(FromJavaStringNode.create());
                            cache.translateInteropException_ = cache.insertAccessor(TranslateInteropExceptionNodeGen.create());
                            this.toDisplayString0_cache = cache;
                            this.state_ = stateBits = stateBits | 0b1 /* add-active cached toDisplayString */;
                        }
                        if (cache != null) {
                            lock.unlock();
                            hasLock = false;
                            return toDisplayString(argument, cache.receivers_, cache.asStrings_, cache.fromJavaStringNode_, cache.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    Node oldNode_ = encapsulatingNode_.set(this);
                    try {
                        // Unlike the plain string node, the uncached path keeps its helper nodes
                        // in a data node. These helpers are shared by every receiver after the
                        // switch.
                        ToDisplayString1Data s = super.insert(new ToDisplayString1Data());
                        receivers = INTEROP_LIBRARY_.getUncached(argument);
                        s.asStrings_ = s.insertAccessor(INTEROP_LIBRARY_.createDispatched(1));
                        s.fromJavaStringNode_ = s.insertAccessor(FromJavaStringNode.create());
                        s.translateInteropException_ = s.insertAccessor(TranslateInteropExceptionNodeGen.create());
                        // The data node is published before the state gains 0b10, so a reader that
                        // sees the bit also finds the data.
                        this.toDisplayString1_cache = s;
                        this.exclude_ = exclude = exclude | 0b1 /* add-excluded cached toDisplayString */;
                        this.toDisplayString0_cache = null;
                        // The mask clears only bit 0b1 and keeps every other state bit.
                        this.state_ = stateBits = (stateBits & 0xfffffffe /* remove-active cached toDisplayString */) | 0b10 /* add-active uncached toDisplayString */;
                        lock.unlock();
                        hasLock = false;
                        return toDisplayString(argument, receivers, s.asStrings_, s.fromJavaStringNode_, s.translateInteropException_);
                    } finally {
                        encapsulatingNode_.set(oldNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 1)) == 0 /* is-single-active  */) {
                    ToDisplayString0Data cache = this.toDisplayString0_cache;
                    if (cache == null || cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
            private static final class ToDisplayString0Data extends Node {

                @Child ToDisplayString0Data next_;
                @Child InteropLibrary receivers_;
                @Child InteropLibrary asStrings_;
                @Child FromJavaStringNode fromJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ToDisplayString0Data(ToDisplayString0Data next_) {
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

            @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
            private static final class ToDisplayString1Data extends Node {

                @Child InteropLibrary asStrings_;
                @Child FromJavaStringNode fromJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ToDisplayString1Data() {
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

        private ToDisplayStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ToDisplayStringNode> getNodeClass() {
            return InteropNodes.ToDisplayStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.ToDisplayStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * @see InteropNodes.ToDisplayStringNode
         */
        public static NodeFactory<InteropNodes.ToDisplayStringNode> getInstance() {
            return TO_DISPLAY_STRING_NODE_FACTORY_INSTANCE;
        }

        /**
         * @see InteropNodes.ToDisplayStringNode
         */
        public static InteropNodes.ToDisplayStringNode create(RubyNode[] arguments) {
            return new ToDisplayStringNodeGen(arguments);
        }

    }

    /**
     * The library factory is resolved once and shared by every node in this class, both for cached
     * create calls and for getUncached lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
}
