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

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.ExecuteNode.class)
    public static final class ExecuteNodeFactory implements NodeFactory<InteropNodes.ExecuteNode> {

        private static final ExecuteNodeFactory EXECUTE_NODE_FACTORY_INSTANCE = new ExecuteNodeFactory();

        private ExecuteNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ExecuteNode> getNodeClass() {
            return InteropNodes.ExecuteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes are evaluated: the receiver and the argument array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape takes one RubyNode[] holding both children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.ExecuteNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.ExecuteNode getUncachedInstance() {
            return ExecuteNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.ExecuteNode> getInstance() {
            return EXECUTE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ExecuteNode create(RubyNode[] arguments) {
            return new ExecuteNodeGen(arguments);
        }

        public static InteropNodes.ExecuteNode getUncached() {
            return ExecuteNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.ExecuteNode.class)
        public static final class ExecuteNodeGen extends InteropNodes.ExecuteNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * The state and exclude words are read as constants in compiled code. They are written
             * only while holding the lock in executeAndSpecialize. Bit 0b1 marks the per-receiver
             * cached chain and bit 0b10 marks the uncached-library variant.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private ExecuteForeignCached0Data executeForeignCached0_cache;
            @Child private ExecuteForeignCached1Data executeForeignCached1_cache;

            private ExecuteNodeGen(RubyNode[] arguments) {
                // Children are taken by position. A null array, or one with fewer than two
                // elements, leaves the missing child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = arguments0_.execute(frameValue);
                Object arguments1Value = arguments1_.execute(frameValue);
                // The array check on the second argument applies only once something is active.
                // With state 0, or with a value that is not an Object[], control falls through to
                // executeAndSpecialize, which throws UnsupportedSpecializationException for a
                // non-array.
                if (state != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */ && arguments1Value instanceof Object[]) {
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    if ((state & 0b1) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value))) {
                                return executeForeignCached(arguments0Value, arguments1Value_, s1_.rubyToForeignArgumentsNode_, s1_.receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached1Data s2_ = executeForeignCached1_cache;
                        if (s2_ != null) {
                            return executeForeignCached1Boundary0(state, s2_, arguments0Value, arguments1Value_);
                        }
                    }
                }
                // Leaving the fast path changes state that compiled code treated as constant, so
                // the compiled code is invalidated before specializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object executeForeignCached1Boundary0(int state, ExecuteForeignCached1Data s2_, Object arguments0Value_, Object[] arguments1Value__) {
                // The encapsulating node is set to this node while the uncached library runs, so
                // it reports this node as the current location. It is restored in finally even
                // when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return executeForeignCached(arguments0Value_, arguments1Value__, s2_.rubyToForeignArgumentsNode_, receivers__, s2_.foreignToRubyNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            /**
             * Same dispatch as execute(VirtualFrame), but for callers that already hold evaluated
             * arguments. The second argument is statically an Object[], so no type check is needed
             * here.
             */
            @Override
            @ExplodeLoop
            Object execute(Object arguments0Value, Object[] arguments1Value) {
                int state = state_;
                if (state != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                    if ((state & 0b1) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value))) {
                                return executeForeignCached(arguments0Value, arguments1Value, s1_.rubyToForeignArgumentsNode_, s1_.receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached1Data s2_ = executeForeignCached1_cache;
                        {
                            if (s2_ != null) {
                                return executeForeignCached1Boundary(state, s2_, arguments0Value, arguments1Value);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object executeForeignCached1Boundary(int state, ExecuteForeignCached1Data s2_, Object arguments0Value, Object[] arguments1Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return executeForeignCached(arguments0Value, arguments1Value, s2_.rubyToForeignArgumentsNode_, receivers__, s2_.foreignToRubyNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock, so two threads cannot add to the chain or change the state
             * at the same time. The lock is released before executeForeignCached runs, so the
             * foreign call never runs while holding it. hasLock stops the finally block from
             * unlocking a second time.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (!(arguments1Value instanceof Object[])) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    }
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    // The per-receiver variant is tried only while its exclude bit is still clear.
                    if ((exclude == 0)) {
                        int count1_ = 0;
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        // When bit 0 is not active the chain is not scanned, so count1_ stays 0
                        // and the first entry can always be added.
                        if ((state & 0b1) != 0 /* is-active */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // No cached entry accepts this receiver. An entry is added only while
                        // fewer than getCacheLimit() entries were scanned. For example, with a
                        // limit of 3 and three entries that all reject the receiver, the code
                        // falls through to the uncached-library variant.
                        if (s1_ == null) {
                            if (count1_ < (InteropNodes.ExecuteNode.getCacheLimit())) {
                                // The constructor takes the current head as next_, so each new
                                // entry is put at the front of the chain and is checked first on
                                // later calls.
                                s1_ = (ExecuteForeignCached0Data) super.insert(new ExecuteForeignCached0Data(executeForeignCached0_cache));
                                s1_.rubyToForeignArgumentsNode_ = s1_.insertAccessor(RubyToForeignArgumentsNode.create());
                                // The library is created for this particular receiver. Its
                                // accepts() check on later calls decides whether this entry can be
                                // reused.
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                s1_.foreignToRubyNode_ = s1_.insertAccessor(ForeignToRubyNode.create());
                                s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                executeForeignCached0_cache = s1_;
                                state = state | 0b1 /* add-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        // Either an existing entry accepted the receiver or a new entry was just
                        // added. In both cases the call runs with the lock released.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return executeForeignCached(arguments0Value, arguments1Value_, s1_.rubyToForeignArgumentsNode_, s1_.receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            ExecuteForeignCached1Data s2_ = (ExecuteForeignCached1Data) super.insert(new ExecuteForeignCached1Data());
                            s2_.rubyToForeignArgumentsNode_ = s2_.insertAccessor(RubyToForeignArgumentsNode.create());
                            // The library is fetched per receiver through getUncached instead of
                            // being stored. This is why the fast paths reach this variant only
                            // through a TruffleBoundary method.
                            receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                            s2_.foreignToRubyNode_ = s2_.insertAccessor(ForeignToRubyNode.create());
                            s2_.translateInteropException_ = s2_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                            executeForeignCached1_cache = s2_;
                            // Setting this exclude bit means the per-receiver variant can never be
                            // chosen again. Exclusion happens once and is not undone.
                            exclude = exclude | 0b1 /* add-excluded executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                            exclude_ = exclude;
                            // The chain is dropped and bit 0 is cleared, so later calls skip
                            // straight to the single uncached-library entry. Because of this,
                            // state never keeps both bits after this point.
                            executeForeignCached0_cache = null;
                            // 0xfffffffe clears only bit 0, the per-receiver variant, and keeps
                            // every other bit.
                            state = state & 0xfffffffe /* remove-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                            state = state | 0b10 /* add-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return executeForeignCached(arguments0Value, arguments1Value_, s2_.rubyToForeignArgumentsNode_, receivers__, s2_.foreignToRubyNode_, s2_.translateInteropException_);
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
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when exactly one state bit is set, since subtracting one clears
                    // the lowest set bit. For example, 0b10 & 0b01 is 0, while 0b11 & 0b10 is not.
                    // A single active variant counts as monomorphic only if the receiver chain
                    // holds at most one entry.
                    if ((state & state - 1) == 0) {
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.ExecuteNode.class)
            private static final class ExecuteForeignCached0Data extends Node {

                @Child ExecuteForeignCached0Data next_;
                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child InteropLibrary receivers_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ExecuteForeignCached0Data(ExecuteForeignCached0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
            @GeneratedBy(InteropNodes.ExecuteNode.class)
            private static final class ExecuteForeignCached1Data extends Node {

                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ExecuteForeignCached1Data() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
            @GeneratedBy(InteropNodes.ExecuteNode.class)
            private static final class Uncached extends InteropNodes.ExecuteNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object arguments0Value, Object[] arguments1Value) {
                    return executeForeignCached(arguments0Value, arguments1Value, RubyToForeignArgumentsNodeGen.getUncached(), (INTEROP_LIBRARY_.getUncached(arguments0Value)), ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // This instance has no children to evaluate, so only the argument-taking
                    // execute can be used.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    // Every receiver goes through uncached libraries, so this instance reports
                    // itself as megamorphic.
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }
        }
    }
}
