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

/**
 * Factories for the two interop member predicates; each node caches an InteropLibrary per receiver
 * and falls back to an uncached library once the cache is full.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Shared by both nodes: creates cached libraries bound to a receiver, and returns uncached
     * ones for the fallback path.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.IsMemberRemovableNode.class)
    public static final class IsMemberRemovableNodeFactory implements NodeFactory<InteropNodes.IsMemberRemovableNode> {

        @GeneratedBy(InteropNodes.IsMemberRemovableNode.class)
        public static final class IsMemberRemovableNodeGen extends InteropNodes.IsMemberRemovableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the per-receiver cache chain is in use, and bit 0b10 means the
             * uncached fallback is in use. Zero means nothing has run yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the cache limit is exceeded. After that no cache entries are
             * ever added again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsMemberRemovable0Data isMemberRemovable0_cache;
            @Child private ToJavaStringNode isMemberRemovable1_toJavaStringNode_;

            private IsMemberRemovableNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the children run. The dispatch below therefore uses a
                // single consistent snapshot, even if another thread specializes meanwhile.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state & 0b1) != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        // The loop is unrolled at compile time, so the chain length must stay
                        // bounded by getCacheLimit().
                        for (IsMemberRemovable0Data s1_ = isMemberRemovable0_cache; s1_ != null; s1_ = s1_.next_) {
                            // The first entry whose library accepts the receiver is used. The
                            // order of entries is newest first.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberRemovable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return isMemberRemovable1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // No active path matched this receiver. The compiled code is dropped, and the node
                // rewrites itself in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached library calls are kept out of compiled code behind this boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberRemovable1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                // The encapsulating node is set to this node so that uncached library calls can
                // locate a node for this call site. The previous value is restored in the finally
                // block, even when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberRemovable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberRemovable(arguments0Value_, arguments1Value_, isMemberRemovable1_toJavaStringNode_, isMemberRemovable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * This method runs under the node lock, so concurrent specializations cannot corrupt
             * the cache chain. The boolean result is boxed to Object by execute.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0 /* is-not-exclude isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        int count1_ = 0;
                        IsMemberRemovable0Data s1_ = isMemberRemovable0_cache;
                        if ((state & 0b1) != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            // count1_ ends up as the number of entries walked without a match.
                            // When nothing matches, that is the chain length.
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // With a limit of 3 and three non-matching entries, count1_ is 3 and
                            // the node moves to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is prepended, so its next_ is the old head. Its
                                // children are adopted before the head and state are published.
                                s1_ = super.insert(new IsMemberRemovable0Data(isMemberRemovable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                // The library is specialized to this receiver. Later receivers
                                // reuse the entry only if accepts() returns true.
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                isMemberRemovable0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the member query runs, so the guest code
                            // it reaches is never executed while holding the node lock.
                            lock.unlock();
                            hasLock = false;
                            return isMemberRemovable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary isMemberRemovable1_receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // The string node is inserted before bit 0b10 is published. The
                            // boundary method reads this field without taking the lock.
                            isMemberRemovable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberRemovable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // Excluding the cached path first keeps later specializations from
                            // rebuilding the chain.
                            exclude_ = exclude = exclude | 0b1 /* add-exclude isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // The cached entries are discarded. The uncached path now handles
                            // every receiver.
                            isMemberRemovable0_cache = null;
                            // 0xfffffffe clears bit 0b1 and 0b10 is then set, so state 0b01
                            // becomes 0b10.
                            state_ = state = (state & 0xfffffffe /* remove-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberRemovable(arguments0Value, arguments1Value, isMemberRemovable1_toJavaStringNode_, isMemberRemovable1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    // The lock is only released here if an exception is thrown before either
                    // return path has already unlocked it.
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
                    // True when exactly one state bit is set. For example, 0b10 & 0b01 is 0.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        IsMemberRemovable0Data s1 = isMemberRemovable0_cache;
                        // A chain of at most one entry, or the uncached path alone, counts as
                        // monomorphic.
                        if (s1 == null || s1.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberRemovableNode.class)
            private static final class IsMemberRemovable0Data extends Node {

                @Child IsMemberRemovable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberRemovable0Data(IsMemberRemovable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // An entry is only a holder; its cost is reported through the owning node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can adopt children into this
                    // entry.
                    return super.insert(node);
                }
            }
        }

        private static final IsMemberRemovableNodeFactory IS_MEMBER_REMOVABLE_NODE_FACTORY_INSTANCE = new IsMemberRemovableNodeFactory();

        private IsMemberRemovableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberRemovableNode> getNodeClass() {
            return InteropNodes.IsMemberRemovableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two children match arguments0_ (the receiver) and arguments1_ (the member).
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberRemovableNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode array or null. Anything else is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsMemberRemovableNode> getInstance() {
            return IS_MEMBER_REMOVABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberRemovableNode create(RubyNode[] arguments) {
            return new IsMemberRemovableNodeGen(arguments);
        }

    }

    /**
     * Same structure as the removable-member factory above, but it queries invocability instead.
     */
    @GeneratedBy(InteropNodes.IsMemberInvocableNode.class)
    public static final class IsMemberInvocableNodeFactory implements NodeFactory<InteropNodes.IsMemberInvocableNode> {

        @GeneratedBy(InteropNodes.IsMemberInvocableNode.class)
        public static final class IsMemberInvocableNodeGen extends InteropNodes.IsMemberInvocableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Uses the same bit layout as the removable node: 0b1 for the cache chain and 0b10 for
             * the uncached fallback.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsMemberInvocable0Data isMemberInvocable0_cache;
            @Child private ToJavaStringNode isMemberInvocable1_toJavaStringNode_;

            private IsMemberInvocableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state & 0b1) != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        for (IsMemberInvocable0Data s1_ = isMemberInvocable0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberInvocable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return isMemberInvocable1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // No active path matched this receiver, so the node respecializes in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isMemberInvocable1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                // The encapsulating node is set for uncached library calls and restored
                // afterwards.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberInvocable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberInvocable(arguments0Value_, arguments1Value_, isMemberInvocable1_toJavaStringNode_, isMemberInvocable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock. The lock is released before the query runs.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0 /* is-not-exclude isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        int count1_ = 0;
                        IsMemberInvocable0Data s1_ = isMemberInvocable0_cache;
                        if ((state & 0b1) != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Once count1_ reaches getCacheLimit(), the node switches to the
                            // uncached path.
                            if (count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new IsMemberInvocable0Data(isMemberInvocable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                isMemberInvocable0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isMemberInvocable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary isMemberInvocable1_receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // This is set before bit 0b10 is published, because the boundary reads
                            // this field without the lock.
                            isMemberInvocable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberInvocable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            exclude_ = exclude = exclude | 0b1 /* add-exclude isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            isMemberInvocable0_cache = null;
                            // Clears bit 0b1 and sets 0b10, so state 0b01 becomes 0b10.
                            state_ = state = (state & 0xfffffffe /* remove-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberInvocable(arguments0Value, arguments1Value, isMemberInvocable1_toJavaStringNode_, isMemberInvocable1_receivers__);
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
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True when exactly one state bit is set.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        IsMemberInvocable0Data s1 = isMemberInvocable0_cache;
                        if (s1 == null || s1.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberInvocableNode.class)
            private static final class IsMemberInvocable0Data extends Node {

                @Child IsMemberInvocable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberInvocable0Data(IsMemberInvocable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can adopt children into this
                    // entry.
                    return super.insert(node);
                }
            }
        }

        private static final IsMemberInvocableNodeFactory IS_MEMBER_INVOCABLE_NODE_FACTORY_INSTANCE = new IsMemberInvocableNodeFactory();

        private IsMemberInvocableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberInvocableNode> getNodeClass() {
            return InteropNodes.IsMemberInvocableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberInvocableNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsMemberInvocableNode> getInstance() {
            return IS_MEMBER_INVOCABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberInvocableNode create(RubyNode[] arguments) {
            return new IsMemberInvocableNodeGen(arguments);
        }

    }

}
