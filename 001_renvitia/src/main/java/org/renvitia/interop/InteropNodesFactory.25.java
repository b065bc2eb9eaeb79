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

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * A single library factory is shared by every node in this file, for both the cached and the
     * uncached paths.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Factory for IsMemberExistingNode. It has two child nodes and a single constructor that takes
     * a RubyNode array.
     */
    @GeneratedBy(InteropNodes.IsMemberExistingNode.class)
    public static final class IsMemberExistingNodeFactory implements NodeFactory<InteropNodes.IsMemberExistingNode> {

        /**
         * The factory is stateless, so one instance serves every caller.
         */
        private static final IsMemberExistingNodeFactory IS_MEMBER_EXISTING_NODE_FACTORY_INSTANCE = new IsMemberExistingNodeFactory();

        private IsMemberExistingNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberExistingNode> getNodeClass() {
            return InteropNodes.IsMemberExistingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberExistingNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberExistingNode> getInstance() {
            return IS_MEMBER_EXISTING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberExistingNode create(RubyNode[] arguments) {
            return new IsMemberExistingNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberExistingNode.class)
        @SuppressWarnings("unused")
        public static final class IsMemberExistingNodeGen extends InteropNodes.IsMemberExistingNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsMemberExisting0Data isMemberExisting0_cache;
            @Node.Child private ToJavaStringNode isMemberExisting1_toJavaStringNode_;

            /**
             * Missing array slots, or a null array, leave the matching child null.
             */
            private IsMemberExistingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both argument nodes are evaluated before any state check, so each runs exactly once
             * per call, even when the call ends up specializing.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ bit 0b1 means the per-receiver cached list is active and bit 0b10 means
                // the uncached library path is active. Reading it once keeps this call consistent
                // if another thread changes it.
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active cached */) {
                        for (IsMemberExisting0Data s1_ = isMemberExisting0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberExisting(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached */) {
                        return isMemberExisting1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // Specializing changes state_ and adopts new children, so any compiled code built
                // on the old state must be discarded first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached library dispatch is kept out of compiled code. This node is set as the
             * encapsulating node so the uncached call reports it as its location, and the previous
             * node is restored even if the call throws.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberExisting1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberExisting1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberExisting(arguments0Value_, arguments1Value_, this.isMemberExisting1_toJavaStringNode_, isMemberExisting1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Picks a specialization while holding the node lock. state_ and exclude_ are re-read
             * under the lock because another thread may have specialized after execute read them.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                boolean memberExisting;
                try {
                    // Once exclude_ has bit 0b1 set, the cached list is never rebuilt, and every
                    // later miss goes straight to the uncached path.
                    if (exclude == 0 /* is-not-excluded cached */) {
                        int count1_ = 0;
                        IsMemberExisting0Data s1_ = this.isMemberExisting0_cache;
                        if ((state & 0b1) != 0) {
                            // count1_ only grows when the cached bit is set. With no active list,
                            // a null head gives 0 and an entry is always created.
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // The cache is bounded by getCacheLimit(). For example, with a limit of 3
                        // and three entries that all reject the receiver, count1_ is 3, no entry
                        // is added, and the node switches to uncached.
                        if (s1_ == null && count1_ < getCacheLimit()) {
                            // The new entry is prepended, with its next_ pointing at the old head,
                            // so the newest receiver type is checked first.
                            s1_ = (IsMemberExisting0Data) super.insert(new IsMemberExisting0Data(this.isMemberExisting0_cache));
                            s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                            // The library is created for this specific receiver, so its accepts()
                            // decides which later receivers may reuse this entry.
                            s1_.receivers_ = s1_.insertAccessor((InteropLibrary) INTEROP_LIBRARY_.create(arguments0Value));
                            this.isMemberExisting0_cache = s1_;
                            this.state_ = state |= 0b1 /* add-active cached */;
                        }
                        if (s1_ != null) {
                            // The lock is released before the interop call, which may run
                            // arbitrary code or re-enter this node. hasLock stops the outer
                            // finally from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return isMemberExisting(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary isMemberExisting1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        // Order matters here. The shared string node and the exclude bit are set
                        // first. The cached list is then dropped and the cached bit is cleared in
                        // the same write that sets the uncached bit, so execute never sees the
                        // cached bit without a list.
                        this.isMemberExisting1_toJavaStringNode_ = (ToJavaStringNode) super.insert(ToJavaStringNode.create());
                        isMemberExisting1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.exclude_ = exclude |= 0b1 /* add-excluded cached */;
                        this.isMemberExisting0_cache = null;
                        state &= ~0b1 /* remove-active cached */;
                        this.state_ = state |= 0b10 /* add-active uncached */;
                        lock.unlock();
                        hasLock = false;
                        memberExisting = isMemberExisting(arguments0Value, arguments1Value, this.isMemberExisting1_toJavaStringNode_, isMemberExisting1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    // This path is reached only when an exception escapes before an explicit
                    // unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return memberExisting;
            }

            /**
             * Reports UNINITIALIZED when no bit is set. It reports MONOMORPHIC when exactly one
             * bit is set and there is at most one cached entry. Otherwise it reports POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit. 0b01 and 0b10 give 0, while
                    // 0b11 gives 0b10, so the node counts as polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single */) {
                        IsMemberExisting0Data s1_ = this.isMemberExisting0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cached entry: a receiver library plus its own string conversion node, linked
             * through next_.
             */
            @GeneratedBy(InteropNodes.IsMemberExistingNode.class)
            private static final class IsMemberExisting0Data extends Node {

                @Node.Child IsMemberExisting0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                IsMemberExisting0Data(IsMemberExisting0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries add no cost of their own; the owning node reports the cost for the whole
                 * list.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Makes insert() callable from the owning node, so the children it creates are
                 * adopted by this entry rather than by the owner.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }

        }
    }

    /**
     * Factory for HasMemberReadSideEffectsNode. It uses the same layout and specialization rules
     * as IsMemberExistingNodeFactory.
     */
    @GeneratedBy(InteropNodes.HasMemberReadSideEffectsNode.class)
    public static final class HasMemberReadSideEffectsNodeFactory implements NodeFactory<InteropNodes.HasMemberReadSideEffectsNode> {

        private static final HasMemberReadSideEffectsNodeFactory HAS_MEMBER_READ_SIDE_EFFECTS_NODE_FACTORY_INSTANCE = new HasMemberReadSideEffectsNodeFactory();

        private HasMemberReadSideEffectsNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasMemberReadSideEffectsNode> getNodeClass() {
            return InteropNodes.HasMemberReadSideEffectsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.HasMemberReadSideEffectsNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.HasMemberReadSideEffectsNode> getInstance() {
            return HAS_MEMBER_READ_SIDE_EFFECTS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasMemberReadSideEffectsNode create(RubyNode[] arguments) {
            return new HasMemberReadSideEffectsNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.HasMemberReadSideEffectsNode.class)
        @SuppressWarnings("unused")
        public static final class HasMemberReadSideEffectsNodeGen extends InteropNodes.HasMemberReadSideEffectsNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private HasMemberReadSideEffects0Data hasMemberReadSideEffects0_cache;
            @Node.Child private ToJavaStringNode hasMemberReadSideEffects1_toJavaStringNode_;

            /**
             * Missing array slots, or a null array, leave the matching child null.
             */
            private HasMemberReadSideEffectsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Same scheme as IsMemberExistingNodeGen.execute. Bit 0b1 marks the cached list and
             * bit 0b10 marks the uncached path.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active cached */) {
                        for (HasMemberReadSideEffects0Data s1_ = hasMemberReadSideEffects0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return hasMemberReadSideEffects(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached */) {
                        return hasMemberReadSideEffects1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // State is about to change, so compiled code is invalidated before specializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Keeps uncached dispatch out of compiled code, and restores the previous
             * encapsulating node even on an exception.
             */
            @CompilerDirectives.TruffleBoundary
            private Object hasMemberReadSideEffects1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary hasMemberReadSideEffects1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return hasMemberReadSideEffects(arguments0Value_, arguments1Value_, this.hasMemberReadSideEffects1_toJavaStringNode_, hasMemberReadSideEffects1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Re-reads state_ and exclude_ under the lock because another thread may have already
             * specialized.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                boolean hasMemberReadSideEffects;
                try {
                    if (exclude == 0 /* is-not-excluded cached */) {
                        int count1_ = 0;
                        HasMemberReadSideEffects0Data s1_ = this.hasMemberReadSideEffects0_cache;
                        if ((state & 0b1) != 0) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // When the limit is reached with no accepting entry, the node falls
                        // through to the uncached path and never caches again.
                        if (s1_ == null && count1_ < getCacheLimit()) {
                            s1_ = (HasMemberReadSideEffects0Data) super.insert(new HasMemberReadSideEffects0Data(this.hasMemberReadSideEffects0_cache));
                            s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                            s1_.receivers_ = s1_.insertAccessor((InteropLibrary) INTEROP_LIBRARY_.create(arguments0Value));
                            this.hasMemberReadSideEffects0_cache = s1_;
                            this.state_ = state |= 0b1 /* add-active cached */;
                        }
                        if (s1_ != null) {
                            // Unlocks before the interop call, which may run arbitrary code.
                            lock.unlock();
                            hasLock = false;
                            return hasMemberReadSideEffects(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary hasMemberReadSideEffects1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        this.hasMemberReadSideEffects1_toJavaStringNode_ = (ToJavaStringNode) super.insert(ToJavaStringNode.create());
                        hasMemberReadSideEffects1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // Sets the exclude bit and drops the list before switching the state bits
                        // from cached to uncached.
                        this.exclude_ = exclude |= 0b1 /* add-excluded cached */;
                        this.hasMemberReadSideEffects0_cache = null;
                        state &= ~0b1 /* remove-active cached */;
                        this.state_ = state |= 0b10 /* add-active uncached */;
                        lock.unlock();
                        hasLock = false;
                        hasMemberReadSideEffects = hasMemberReadSideEffects(arguments0Value, arguments1Value, this.hasMemberReadSideEffects1_toJavaStringNode_, hasMemberReadSideEffects1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return hasMemberReadSideEffects;
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one state bit is set.
                    if ((state & (state - 1)) == 0 /* is-single */) {
                        HasMemberReadSideEffects0Data s1_ = this.hasMemberReadSideEffects0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.HasMemberReadSideEffectsNode.class)
            private static final class HasMemberReadSideEffects0Data extends Node {

                @Node.Child HasMemberReadSideEffects0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                HasMemberReadSideEffects0Data(HasMemberReadSideEffects0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }

        }
    }
}
