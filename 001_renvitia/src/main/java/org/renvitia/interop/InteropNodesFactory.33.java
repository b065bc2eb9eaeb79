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
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Holds one factory per InteropNodes node class; each factory builds its node from an array of
 * child nodes.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once and shared by every node below, both for cached libraries bound to a receiver
     * and for uncached lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
    public static final class GetMetaQualifiedNameNodeFactory implements NodeFactory<InteropNodes.GetMetaQualifiedNameNode> {

        private static final GetMetaQualifiedNameNodeFactory GET_META_QUALIFIED_NAME_NODE_FACTORY_INSTANCE = new GetMetaQualifiedNameNodeFactory();

        private GetMetaQualifiedNameNodeFactory() {
        }

        @Override
        public InteropNodes.GetMetaQualifiedNameNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null; any other
            // shape is rejected rather than coerced.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.GetMetaQualifiedNameNode> getNodeClass() {
            return InteropNodes.GetMetaQualifiedNameNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.GetMetaQualifiedNameNode create(RubyNode[] arguments) {
            return new GetMetaQualifiedNameNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.GetMetaQualifiedNameNode> getInstance() {
            return GET_META_QUALIFIED_NAME_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
        public static final class GetMetaQualifiedNameNodeGen extends InteropNodes.GetMetaQualifiedNameNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached chain in metaObject0_cache is active, and bit 0b10 means
             * the uncached path in metaObject1_cache is active.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the uncached path has taken over, and it keeps the cached chain
             * from ever being rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private MetaObject0Data metaObject0_cache;
            @Node.Child private MetaObject1Data metaObject1_cache;

            private GetMetaQualifiedNameNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null; entries past the first are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, so the whole dispatch below tests one consistent
                // snapshot even if another thread specializes meanwhile.
                int state_0 = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0) {
                    if ((state_0 & 0b1) != 0) {
                        MetaObject0Data s0_ = this.metaObject0_cache;
                        while (s0_ != null) {
                            // A cached library only accepts receivers like the one it was created
                            // for, so this is the guard that picks the matching chain entry.
                            if ((s0_.interop_.accepts(argument0Value_))) {
                                return metaObject(argument0Value_, s0_.interop_, s0_.asStrings_, s0_.fromJavaStringNode_, s0_.translateInteropException_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0) {
                        MetaObject1Data s1_ = this.metaObject1_cache;
                        if (s1_ != null) {
                            return metaObject1Boundary(state_0, s1_, argument0Value_);
                        }
                    }
                }
                // Reaching here means no active specialization matched, so compiled code built on
                // the old state is invalidated before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * The uncached library is looked up per receiver, so this call stays out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object metaObject1Boundary(int state_0, MetaObject1Data s1_, Object argument0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is registered as the current encapsulating node so uncached library
                // calls can report a location; the previous node is restored in finally even on
                // exceptions.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary interopUncached = INTEROP_LIBRARY_.getUncached(argument0Value);
                    return metaObject(argument0Value, interopUncached, s1_.asStrings_, s1_.fromJavaStringNode_, s1_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specialization runs under the node lock, so two threads cannot grow the chain or
             * switch to the uncached path at the same time.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                // This tracks whether the lock is still held, so the outer finally unlocks only
                // when a return path has not already done it.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = state_;
                    int exclude = exclude_;
                    // While the exclude bit is clear, a new receiver may still get its own cached
                    // entry.
                    if ((exclude == 0)) {
                        int metaObject_cacheA_limit_ = 0;
                        MetaObject0Data s0_ = this.metaObject0_cache;
                        if ((state_0 & 0b1) != 0) {
                            // This counts the entries that do not accept the receiver; the count
                            // is compared against the cache limit below.
                            while (s0_ != null && !(s0_.interop_.accepts(argument0Value))) {
                                s0_ = s0_.next_;
                                metaObject_cacheA_limit_++;
                            }
                        }
                        // A new entry is added only when no existing one accepts the receiver and
                        // fewer than getCacheLimit() entries exist. For example, with a limit of 3
                        // and 3 non-matching entries, the code falls through to the uncached path.
                        if (s0_ == null && metaObject_cacheA_limit_ < (getCacheLimit())) {
                            // The new entry is put at the head of the chain, with the old head as
                            // its next_.
                            s0_ = super.insert(new MetaObject0Data(this.metaObject0_cache));
                            // Each child is adopted under the data node so it belongs to the node
                            // tree. The entry is fully filled in before it is published through
                            // metaObject0_cache and the state bit.
                            s0_.interop_ = s0_.insertAccessor((INTEROP_LIBRARY_.create(argument0Value)));
                            // A dispatched library with limit 1 is created here; it is passed to
                            // metaObject as asStrings_.
                            s0_.asStrings_ = s0_.insertAccessor((INTEROP_LIBRARY_.createDispatched(1)));
                            s0_.fromJavaStringNode_ = s0_.insertAccessor(FromJavaStringNode.create());
                            s0_.translateInteropException_ = s0_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            this.metaObject0_cache = s0_;
                            state_0 = state_0 | 0b1;
                            this.state_ = state_0;
                        }
                        if (s0_ != null) {
                            {
                                // The lock is released before metaObject runs, so the interop call
                                // itself never executes while holding the lock.
                                lock.unlock();
                                hasLock = false;
                                return metaObject(argument0Value, s0_.interop_, s0_.asStrings_, s0_.fromJavaStringNode_, s0_.translateInteropException_);
                            }
                        }
                    }
                    {
                        InteropLibrary interopUncached = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // This point is reached when the cached path is excluded, or when the
                            // limit is hit and no entry accepts the receiver. From then on, every
                            // receiver takes the uncached path.
                            MetaObject1Data s1_ = super.insert(new MetaObject1Data());
                            interopUncached = INTEROP_LIBRARY_.getUncached(argument0Value);
                            s1_.asStrings_ = s1_.insertAccessor((INTEROP_LIBRARY_.createDispatched(1)));
                            s1_.fromJavaStringNode_ = s1_.insertAccessor(FromJavaStringNode.create());
                            s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            // The uncached data is published before its state bit is set, so any
                            // reader that sees bit 0b10 finds a non-null metaObject1_cache.
                            this.metaObject1_cache = s1_;
                            // the uncached specialization replaces the cached one
                            exclude = exclude | 0b1;
                            this.exclude_ = exclude;
                            // The cached entries are dropped so they are no longer part of the
                            // tree.
                            this.metaObject0_cache = null;
                            // The mask 0xfffffffe clears only bit 0b1, which turns off the cached
                            // specialization; bit 0b10 is set next.
                            state_0 = (state_0 & 0xfffffffe);
                            state_0 = state_0 | 0b10;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return metaObject(argument0Value, interopUncached, s1_.asStrings_, s1_.fromJavaStringNode_, s1_.translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state_0 & (state_0 - 1) is zero only when a single bit is set. For example,
                    // 0b10 & 0b01 = 0, but 0b11 & 0b10 = 0b10.
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        MetaObject0Data metaObject_cacheA__ = this.metaObject0_cache;
                        // Even with only the cached bit set, a chain of two or more entries counts
                        // as polymorphic.
                        if ((metaObject_cacheA__ == null || metaObject_cacheA__.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
            private static final class MetaObject0Data extends Node {

                @Node.Child MetaObject0Data next_;
                @Node.Child InteropLibrary interop_;
                @Node.Child InteropLibrary asStrings_;
                @Node.Child FromJavaStringNode fromJavaStringNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                MetaObject0Data(MetaObject0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Data holders only carry children; they are not dispatch points themselves
                    // and add no cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
            private static final class MetaObject1Data extends Node {

                @Node.Child InteropLibrary asStrings_;
                @Node.Child FromJavaStringNode fromJavaStringNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                MetaObject1Data() {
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

    @GeneratedBy(InteropNodes.JavaTypeNode.class)
    public static final class JavaTypeNodeFactory implements NodeFactory<InteropNodes.JavaTypeNode> {

        private static final JavaTypeNodeFactory JAVA_TYPE_NODE_FACTORY_INSTANCE = new JavaTypeNodeFactory();

        private JavaTypeNodeFactory() {
        }

        @Override
        public InteropNodes.JavaTypeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.JavaTypeNode> getNodeClass() {
            return InteropNodes.JavaTypeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.JavaTypeNode create(RubyNode[] arguments) {
            return new JavaTypeNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.JavaTypeNode> getInstance() {
            return JAVA_TYPE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.JavaTypeNode.class)
        public static final class JavaTypeNodeGen extends InteropNodes.JavaTypeNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0b1 is RubySymbol and bit 0b10 is RubyString. Bits are only ever added, and no
             * lock is taken.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private JavaTypeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-active */) {
                    // RubySymbol is tested before RubyString, both here and in
                    // executeAndSpecialize.
                    if ((state_0 & 0b1) != 0 /* is-active of [org.renvitia.core.symbol.RubySymbol] */ && argument0Value_ instanceof RubySymbol) {
                        RubySymbol argument0Value__ = (RubySymbol) argument0Value_;
                        return javaTypeSymbol(argument0Value__);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active of [org.renvitia.core.string.RubyString] */ && argument0Value_ instanceof RubyString) {
                        RubyString argument0Value_1 = (RubyString) argument0Value_;
                        return javaTypeString(argument0Value_1);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * This marks the first matching type active and dispatches to it. Any value that is
             * neither a RubySymbol nor a RubyString throws UnsupportedSpecializationException and
             * leaves the state unchanged.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                int state_0 = state_;
                if (argument0Value instanceof RubySymbol) {
                    RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                    state_0 = state_0 | 0b1 /* add-active [org.renvitia.core.symbol.RubySymbol] */;
                    this.state_ = state_0;
                    return javaTypeSymbol(argument0Value_);
                }
                if (argument0Value instanceof RubyString) {
                    RubyString argument0Value_1 = (RubyString) argument0Value;
                    state_0 = state_0 | 0b10 /* add-active [org.renvitia.core.string.RubyString] */;
                    this.state_ = state_0;
                    return javaTypeString(argument0Value_1);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, new Object[]{argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.ProxyForeignObjectNode.class)
    public static final class ProxyForeignObjectNodeFactory implements NodeFactory<InteropNodes.ProxyForeignObjectNode> {

        private static final ProxyForeignObjectNodeFactory PROXY_FOREIGN_OBJECT_NODE_FACTORY_INSTANCE = new ProxyForeignObjectNodeFactory();

        private ProxyForeignObjectNodeFactory() {
        }

        @Override
        public InteropNodes.ProxyForeignObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.ProxyForeignObjectNode> getNodeClass() {
            return InteropNodes.ProxyForeignObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // This lists two children, the object and an optional second value, even though the
            // node signature takes a single array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.ProxyForeignObjectNode create(RubyNode[] arguments) {
            return new ProxyForeignObjectNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.ProxyForeignObjectNode> getInstance() {
            return PROXY_FOREIGN_OBJECT_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.ProxyForeignObjectNode.class)
        public static final class ProxyForeignObjectNodeGen extends InteropNodes.ProxyForeignObjectNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the second value was a NotProvided instance, and bit 0b10 means
             * RubyGuards.wasProvided held for it.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ProxyForeignObjectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Each child takes its entry only if the array is long enough; otherwise it stays
                // null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0) {
                    // Only the second value decides the specialization; the first is passed
                    // through unchanged.
                    if ((state_0 & 0b1) != 0 /* is-active [org.renvitia.language.NotProvided] */ && argument1Value_ instanceof NotProvided) {
                        NotProvided argument1Value__ = (NotProvided) argument1Value_;
                        return proxyForeignObject(argument0Value_, argument1Value__);
                    }
                    if ((state_0 & 0b10) != 0 && RubyGuards.wasProvided(argument1Value_)) {
                        return proxyForeignObject(argument0Value_, argument1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * The NotProvided case is checked first. If neither guard holds,
             * UnsupportedSpecializationException carries both children and both values.
             */
            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state_0 = state_;
                if (argument1Value instanceof NotProvided) {
                    NotProvided argument1Value_ = (NotProvided) argument1Value;
                    state_0 = state_0 | 0b1 /* add-active [org.renvitia.language.NotProvided] */;
                    this.state_ = state_0;
                    return proxyForeignObject(argument0Value, argument1Value_);
                }
                if (RubyGuards.wasProvided(argument1Value)) {
                    state_0 = state_0 | 0b10;
                    this.state_ = state_0;
                    return proxyForeignObject(argument0Value, argument1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, new Object[]{argument0Value, argument1Value});
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.ToStringNode.class)
    public static final class ToStringNodeFactory implements NodeFactory<InteropNodes.ToStringNode> {

        private static final ToStringNodeFactory TO_STRING_NODE_FACTORY_INSTANCE = new ToStringNodeFactory();

        private ToStringNodeFactory() {
        }

        @Override
        public InteropNodes.ToStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.ToStringNode> getNodeClass() {
            return InteropNodes.ToStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.ToStringNode create(RubyNode[] arguments) {
            return new ToStringNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.ToStringNode> getInstance() {
            return TO_STRING_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.ToStringNode.class)
        public static final class ToStringNodeGen extends InteropNodes.ToStringNode {

            @Node.Child private RubyNode arguments0_;

            private ToStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                return toString(argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.InteropIdentityHashCodeNode.class)
    public static final class InteropIdentityHashCodeNodeFactory implements NodeFactory<InteropNodes.InteropIdentityHashCodeNode> {

        private static final InteropIdentityHashCodeNodeFactory INTEROP_IDENTITY_HASH_CODE_NODE_FACTORY_INSTANCE = new InteropIdentityHashCodeNodeFactory();

        private InteropIdentityHashCodeNodeFactory() {
        }

        @Override
        public InteropNodes.InteropIdentityHashCodeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.InteropIdentityHashCodeNode> getNodeClass() {
            return InteropNodes.InteropIdentityHashCodeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.InteropIdentityHashCodeNode create(RubyNode[] arguments) {
            return new InteropIdentityHashCodeNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.InteropIdentityHashCodeNode> getInstance() {
            return INTEROP_IDENTITY_HASH_CODE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.InteropIdentityHashCodeNode.class)
        public static final class InteropIdentityHashCodeNodeGen extends InteropNodes.InteropIdentityHashCodeNode {

            @Node.Child private RubyNode arguments0_;

            private InteropIdentityHashCodeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                return identityHashCode(argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

}
