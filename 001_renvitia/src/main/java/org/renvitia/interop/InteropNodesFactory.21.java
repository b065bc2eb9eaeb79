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
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {
    /**
     * The library factory is resolved once and shared by every node in this class.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.GetMembersNode.class)
    public static final class GetMembersNodeFactory implements NodeFactory<InteropNodes.GetMembersNode> {
        /**
         * One stateless factory instance is shared by all callers.
         */
        private static final GetMembersNodeFactory GET_MEMBERS_NODE_FACTORY_INSTANCE = new GetMembersNodeFactory();

        private GetMembersNodeFactory() {
        }

        public Class<InteropNodes.GetMembersNode> getNodeClass() {
            return InteropNodes.GetMembersNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public InteropNodes.GetMembersNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null; null yields a
            // node with both children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetMembersNode> getInstance() {
            return GET_MEMBERS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetMembersNode create(RubyNode[] arguments) {
            return new GetMembersNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.GetMembersNode.class)
        public static final class GetMembersNodeGen extends InteropNodes.GetMembersNode {
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            // 0x1: NotProvided argument, 0x2: cached libraries, 0x4: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0x1 marks the cached-library specialization as replaced by the uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private Members1Data members1_cache;
            @Child private TranslateInteropExceptionNode members2_translateInteropException_;

            private GetMembersNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            protected Object executeMembers(Object arguments0Value, boolean arguments1Value) {
                int state = state_;
                // This method takes a boolean directly, so the NotProvided bit 0x1 can never match
                // here; only bits 0x6 are checked.
                if ((state & 0x6) != 0) {
                    if ((state & 0x2) != 0) {
                        for (Members1Data s2_ = members1_cache; s2_ != null; s2_ = s2_.next_) {
                            if ((s2_.receivers_.accepts(arguments0Value))) {
                                return members(arguments0Value, arguments1Value, s2_.receivers_, s2_.translateInteropException_);
                            }
                        }
                    }
                    // Reached when no cached entry accepts the receiver, or when the cache has
                    // already been dropped.
                    if ((state & 0x4) != 0) {
                        return members2Boundary(state, arguments0Value, arguments1Value);
                    }
                }
                // No fast path matched, so compiled code is invalidated before the state changes.
                // The next compilation then sees the new state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * The uncached library is looked up at run time, so this call stays out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object members2Boundary(int state, Object arguments0Value, boolean arguments1Value) {
                // The encapsulating node is set to this node so the uncached library has a
                // location while it runs. It is restored in finally even if members throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary members2_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return members(arguments0Value, arguments1Value, members2_receivers__, members2_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once before the children run, so a whole call works from one
                // state.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // A zero state means nothing is specialized yet; every call takes the slow path
                // until one specialization is recorded.
                if (state != 0) {
                    if ((state & 0x1) != 0 && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return members(arguments0Value_, arguments1Value__);
                    }
                    if ((state & 0x6) != 0 && arguments1Value_ instanceof Boolean) {
                        boolean arguments1Value__ = (boolean) arguments1Value_;
                        if ((state & 0x2) != 0) {
                            for (Members1Data s2_ = members1_cache; s2_ != null; s2_ = s2_.next_) {
                                if ((s2_.receivers_.accepts(arguments0Value_))) {
                                    return members(arguments0Value_, arguments1Value__, s2_.receivers_, s2_.translateInteropException_);
                                }
                            }
                        }
                        if ((state & 0x4) != 0) {
                            return members2Boundary0(state, arguments0Value_, arguments1Value__);
                        }
                    }
                }
                // The children are already evaluated, so the specializing call gets the values and
                // does not execute them again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object members2Boundary0(int state, Object arguments0Value_, boolean arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary members2_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return members(arguments0Value_, arguments1Value__, members2_receivers__, members2_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // All state, exclude and cache writes happen under this lock. The fast paths read
                // the volatile fields without it.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0x1;
                        // The lock is released before members runs, so the interop call never
                        // executes while the lock is held. hasLock stops the finally block from
                        // unlocking twice.
                        lock.unlock();
                        hasLock = false;
                        return members(arguments0Value, arguments1Value_);
                    }
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        if ((exclude & 0x1) == 0) {
                            {
                                int count2_ = 0;
                                Members1Data s2_ = members1_cache;
                                if ((state & 0x2) != 0) {
                                    while (s2_ != null && !s2_.receivers_.accepts(arguments0Value)) {
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                // A new entry is added only when no entry accepts the receiver and
                                // fewer than getCacheLimit() entries were walked. With a limit of
                                // 3, a fourth distinct receiver finds count2_ == 3 and falls
                                // through to the uncached path.
                                if (s2_ == null && count2_ < (getCacheLimit())) {
                                    // The new entry is prepended: its next_ is the old head, and
                                    // insert adopts it as a child of this node.
                                    s2_ = super.insert(new Members1Data(members1_cache));
                                    s2_.receivers_ = s2_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    s2_.translateInteropException_ = s2_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    members1_cache = s2_;
                                    state = state | 0x2;
                                    state_ = state;
                                }
                                if (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return members(arguments0Value, arguments1Value_, s2_.receivers_, s2_.translateInteropException_);
                                }
                            }
                        }
                        InteropLibrary members2_receivers__ = null;
                        {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                members2_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                                members2_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                                // Once exclude bit 0x1 is set, the cached-library branch is
                                // skipped for good, so the list can never grow again.
                                exclude_ = exclude = exclude | 0x1;
                                members1_cache = null;
                                // Clearing bit 0x2 (0xfffffffd) and dropping the list leaves the
                                // uncached path as the only receiver route for Boolean calls. Bit
                                // 0x1 for NotProvided is kept.
                                state = state & 0xfffffffd;
                                state_ = state = state | 0x4;
                                lock.unlock();
                                hasLock = false;
                                return members(arguments0Value, arguments1Value_, members2_receivers__, members2_translateInteropException_);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // Reached when the second argument is neither NotProvided nor a Boolean.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // This covers only exits that did not already unlock, such as the exception
                    // below.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0) {
                    Members1Data s2_ = members1_cache;
                    if (s2_ == null || s2_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.GetMembersNode.class)
            private static final class Members1Data extends Node {
                @Child Members1Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                Members1Data(Members1Data next_) {
                    this.next_ = next_;
                }

                /**
                 * An entry is only a container; its cost is carried by the owning node.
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
    @GeneratedBy(InteropNodes.IsMemberReadableNode.class)
    public static final class IsMemberReadableNodeFactory implements NodeFactory<InteropNodes.IsMemberReadableNode> {
        private static final IsMemberReadableNodeFactory IS_MEMBER_READABLE_NODE_FACTORY_INSTANCE = new IsMemberReadableNodeFactory();

        private IsMemberReadableNodeFactory() {
        }

        public Class<InteropNodes.IsMemberReadableNode> getNodeClass() {
            return InteropNodes.IsMemberReadableNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public InteropNodes.IsMemberReadableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberReadableNode> getInstance() {
            return IS_MEMBER_READABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberReadableNode create(RubyNode[] arguments) {
            return new IsMemberReadableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberReadableNode.class)
        public static final class IsMemberReadableNodeGen extends InteropNodes.IsMemberReadableNode {
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            // 0x1: cached libraries, 0x2: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsMemberReadable0Data isMemberReadable0_cache;
            @Child private ToJavaStringNode isMemberReadable1_toJavaStringNode_;

            private IsMemberReadableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Cached entries are tried before the uncached path. An entry that rejects the
                // receiver is skipped, not replaced.
                if (state != 0) {
                    if ((state & 0x1) != 0) {
                        for (IsMemberReadable0Data s1_ = isMemberReadable0_cache; s1_ != null; s1_ = s1_.next_) {
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return isMemberReadable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0x2) != 0) {
                        return isMemberReadable1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The uncached lookup happens at run time and stays out of compiled code; the
             * encapsulating node is restored in finally.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberReadable1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberReadable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberReadable(arguments0Value_, arguments1Value_, isMemberReadable1_toJavaStringNode_, isMemberReadable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // After exclude bit 0x1 is set, new receivers always go to the uncached
                    // library.
                    if ((exclude & 0x1) == 0) {
                        {
                            int count1_ = 0;
                            IsMemberReadable0Data s1_ = isMemberReadable0_cache;
                            if ((state & 0x1) != 0) {
                                while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            // The limit rule is the same as for members: the walk counts the
                            // existing entries, and a new entry is prepended only while that count
                            // is below getCacheLimit().
                            if (s1_ == null && count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new IsMemberReadable0Data(isMemberReadable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor((ToJavaStringNode.create()));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                isMemberReadable0_cache = s1_;
                                state = state | 0x1;
                                state_ = state;
                            }
                            if (s1_ != null) {
                                // The lock is released before isMemberReadable runs, for the same
                                // reason as in members.
                                lock.unlock();
                                hasLock = false;
                                return isMemberReadable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    InteropLibrary isMemberReadable1_receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // The uncached path needs its own ToJavaStringNode, since the
                            // per-entry ones are discarded with the list.
                            isMemberReadable1_toJavaStringNode_ = super.insert((ToJavaStringNode.create()));
                            isMemberReadable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            exclude_ = exclude = exclude | 0x1;
                            isMemberReadable0_cache = null;
                            // 0xfffffffe clears bit 0x1, so the cached list is no longer consulted
                            // once the uncached bit 0x2 is set.
                            state = state & 0xfffffffe;
                            state_ = state = state | 0x2;
                            lock.unlock();
                            hasLock = false;
                            return isMemberReadable(arguments0Value, arguments1Value, isMemberReadable1_toJavaStringNode_, isMemberReadable1_receivers__);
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

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0) {
                    IsMemberReadable0Data s1_ = isMemberReadable0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsMemberReadableNode.class)
            private static final class IsMemberReadable0Data extends Node {
                @Child IsMemberReadable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberReadable0Data(IsMemberReadable0Data next_) {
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
