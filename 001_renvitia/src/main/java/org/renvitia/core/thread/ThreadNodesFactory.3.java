package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Node factories for the Thread builtins. Each factory is a stateless singleton, and each
 * generated node rewrites itself by recording in state_ the cases it has seen so far.
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    /**
     * Resolved once and shared by every ThreadInitializeNodeGen, both for cached per-store
     * instances and for the uncached fallback.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @GeneratedBy(ThreadNodes.ThreadIsInitializedNode.class)
    public static final class ThreadIsInitializedNodeFactory implements NodeFactory<ThreadNodes.ThreadIsInitializedNode> {

        private ThreadIsInitializedNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadIsInitializedNode> getNodeClass() {
            return ThreadNodes.ThreadIsInitializedNode.class;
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
        public ThreadNodes.ThreadIsInitializedNode createNode(Object... arguments) {
            // The only accepted shape is a single argument that is either a RubyNode[] or null.
            // Anything else, including zero or two arguments, is rejected.
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadIsInitializedNode> getInstance() {
            return THREAD_IS_INITIALIZED_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadIsInitializedNode create(RubyNode[] arguments) {
            return new ThreadIsInitializedNodeGen(arguments);
        }

        private static final ThreadIsInitializedNodeFactory THREAD_IS_INITIALIZED_NODE_FACTORY_INSTANCE = new ThreadIsInitializedNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadIsInitializedNode.class)
        public static final class ThreadIsInitializedNodeGen extends ThreadNodes.ThreadIsInitializedNode {

            /**
             * Bit 0 is set once a RubyThread has been seen. It is never cleared, so the node goes
             * from UNINITIALIZED to MONOMORPHIC and stays there.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private RubyNode arguments0_;

            private ThreadIsInitializedNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null, so execute would fail on its first
                // call.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated before the state check, so it runs exactly once per call.
                // Its value is passed on to executeAndSpecialize rather than recomputed.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyThread) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        return isInitialized(arguments0Value__);
                    }
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // specializing changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1;
                    return isInitialized(arguments0Value_);
                }
                // Reached only when the receiver is not a RubyThread.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(ThreadNodes.ThreadInitializeNode.class)
    public static final class ThreadInitializeNodeFactory implements NodeFactory<ThreadNodes.ThreadInitializeNode> {

        private ThreadInitializeNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadInitializeNode> getNodeClass() {
            return ThreadNodes.ThreadInitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadInitializeNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadInitializeNode> getInstance() {
            return THREAD_INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadInitializeNode create(RubyNode[] arguments) {
            return new ThreadInitializeNodeGen(arguments);
        }

        private static final ThreadInitializeNodeFactory THREAD_INITIALIZE_NODE_FACTORY_INSTANCE = new ThreadInitializeNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadInitializeNode.class)
        public static final class ThreadInitializeNodeGen extends ThreadNodes.ThreadInitializeNode {

            /**
             * Bit 0 means the cached per-store library list is active, and bit 1 means the
             * uncached library is used. Both fields are volatile because they are written under
             * the node lock while other threads read them in execute without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the cached list has overflowed. From then on the cached case is
             * never re-entered for this node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            /**
             * A singly linked list with the newest entry first. Its length is bounded by
             * ArrayGuards.storageStrategyLimit().
             */
            @Node.Child private Initialize0Data initialize0_cache;

            private ThreadInitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * The walk over initialize0_cache is unrolled in compiled code, which the fixed limit
             * on its length makes possible.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyThread) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        if (arguments1Value_ instanceof RubyArray) {
                            RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                            if (arguments2Value_ instanceof RubyProc) {
                                RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                                if ((state & 0b1) != 0 /* is-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                    Initialize0Data s1_ = initialize0_cache;
                                    while (s1_ != null) {
                                        // The first library that accepts the array's store is
                                        // used. If none accepts it, execution falls to the
                                        // uncached case or to respecialization.
                                        if ((s1_.stores_.accepts(arguments1Value__.store))) {
                                            return initialize(arguments0Value__, arguments1Value__, arguments2Value__, s1_.stores_);
                                        }
                                        s1_ = s1_.next_;
                                    }
                                }
                                if ((state & 0b10) != 0 /* is-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                    return initialize1Boundary(state, arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * The uncached library is looked up and used behind a boundary, so this path is not
             * partially evaluated.
             */
            @CompilerDirectives.TruffleBoundary
            private Object initialize1Boundary(int state, RubyThread arguments0Value__, RubyArray arguments1Value__, RubyProc arguments2Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // The node is installed as the encapsulating node so the uncached library
                // attributes its work to this call site. The previous value is restored even if
                // initialize throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary initialize1_stores__ = (ThreadNodesFactory.ARRAY_STORE_LIBRARY_.getUncached(arguments1Value__.store));
                    return initialize(arguments0Value__, arguments1Value__, arguments2Value__, initialize1_stores__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                // Specialization runs under the node lock so concurrent threads cannot both append
                // to initialize0_cache or interleave state_ and exclude_ updates.
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyThread) {
                        RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                        if (arguments1Value instanceof RubyArray) {
                            RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                            if (arguments2Value instanceof RubyProc) {
                                RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                                if (exclude == 0 /* is-not-exclude initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                    {
                                        // count1_ counts the cached entries rejected so far. If
                                        // the limit is 3 and three entries reject the store, no
                                        // fourth is added and the uncached case takes over.
                                        int count1_ = 0;
                                        Initialize0Data s1_ = initialize0_cache;
                                        if ((state & 0b1) != 0 /* is-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                            while (s1_ != null) {
                                                if ((s1_.stores_.accepts(arguments1Value_.store))) {
                                                    break;
                                                }
                                                s1_ = s1_.next_;
                                                count1_++;
                                            }
                                        }
                                        if (s1_ == null && count1_ < (ArrayGuards.storageStrategyLimit())) {
                                            // The new entry is adopted into the tree and linked in
                                            // front of the current head.
                                            s1_ = super.insert(new Initialize0Data(initialize0_cache));
                                            s1_.stores_ = s1_.insertAccessor((ThreadNodesFactory.ARRAY_STORE_LIBRARY_.create(arguments1Value_.store)));
                                            // The list head is published before the state bit is
                                            // set, so a reader that sees bit 0 also finds the
                                            // entry.
                                            initialize0_cache = s1_;
                                            state_ = state = state | 0b1 /* add-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        }
                                        if (s1_ != null) {
                                            // The lock is released before initialize runs, so Ruby
                                            // code started by it never runs while this node is
                                            // locked. hasLock stops the finally block from
                                            // unlocking a second time.
                                            lock.unlock();
                                            hasLock = false;
                                            return initialize(arguments0Value_, arguments1Value_, arguments2Value_, s1_.stores_);
                                        }
                                    }
                                }
                                // Reached when the cached list is excluded or full. The switch to
                                // the uncached case is permanent.
                                ArrayStoreLibrary initialize1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        initialize1_stores__ = (ThreadNodesFactory.ARRAY_STORE_LIBRARY_.getUncached(arguments1Value_.store));
                                        exclude_ = exclude = exclude | 0b1 /* add-exclude initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        // Dropping the cached list and clearing bit 0 together
                                        // ensures the two cases are never active at the same time.
                                        initialize0_cache = null;
                                        // Only the local copy changes here, so state_ receives the
                                        // removal and the addition in a single write on the next
                                        // line.
                                        state = state & ~0b1 /* remove-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        state_ = state = state | 0b10 /* add-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return initialize(arguments0Value_, arguments1Value_, arguments2Value_, initialize1_stores__);
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the arguments are not a RubyThread, a RubyArray and a RubyProc,
                    // in that order.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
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
                    // True when exactly one bit is set. For example, 0b10 gives 0b10 & 0b01 = 0.
                    if ((state & (state - 1)) == 0) {
                        Initialize0Data s1_ = initialize0_cache;
                        // With only bit 0 set, the node still counts as polymorphic once the
                        // cached list holds two or more libraries.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(ThreadNodes.ThreadInitializeNode.class)
            private static final class Initialize0Data extends Node {

                @Node.Child Initialize0Data next_;
                @Node.Child ArrayStoreLibrary stores_;

                Initialize0Data(Initialize0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps the entry out of cost reporting. Its owner accounts for the whole
                    // list.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T accessor) {
                    return insert(accessor);
                }
            }
        }
    }

    @GeneratedBy(ThreadNodes.JoinNode.class)
    public static final class JoinNodeFactory implements NodeFactory<ThreadNodes.JoinNode> {

        private JoinNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.JoinNode> getNodeClass() {
            return ThreadNodes.JoinNode.class;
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
        public ThreadNodes.JoinNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.JoinNode> getInstance() {
            return JOIN_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.JoinNode create(RubyNode[] arguments) {
            return new JoinNodeGen(arguments);
        }

        private static final JoinNodeFactory JOIN_NODE_FACTORY_INSTANCE = new JoinNodeFactory();

        @GeneratedBy(ThreadNodes.JoinNode.class)
        public static final class JoinNodeGen extends ThreadNodes.JoinNode {

            /**
             * Bits 0 to 3 record the NotProvided, Nil, int and double cases. Bits 4 to 6 hold the
             * implicit integer conversion code, and bits 7 and 8 hold the implicit double
             * conversion code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            private JoinNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only the four case bits are tested here. The conversion bits alone never mean
                // that a case is active.
                if ((state & 0b1111) != 0 /* has-any-active arguments1Value_ */) {
                    if (arguments0Value_ instanceof RubyThread) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        if ((state & 0b1) != 0 /* is-active join(RubyThread, NotProvided) */) {
                            if (arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active join(RubyThread, Nil) */) {
                            if (arguments1Value_ instanceof Nil) {
                                Nil arguments1Value__ = (Nil) arguments1Value_;
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active join(RubyThread, int) */) {
                            // The stored conversion code limits the fast path to the source types
                            // seen so far. Any other integer-convertible value goes back to
                            // specialization and adds its code.
                            if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4 /* extract-implicit-active join(RubyThread, int) */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4 /* extract-implicit-active join(RubyThread, int) */, arguments1Value_);
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0b1000) != 0 /* is-active join(RubyThread, double) */) {
                            if (RubyTypesGen.isImplicitDouble((state & 0b110000000) >>> 7 /* extract-implicit-active join(RubyThread, double) */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000) >>> 7 /* extract-implicit-active join(RubyThread, double) */, arguments1Value_);
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // No lock is taken on this node. A new case is only ORed into state_, so existing
                // bits stay set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The cases are tried in this order: absent, nil, integer, then double. A
                    // value that both conversions accept is therefore taken as an int.
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0b1;
                        return join(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof Nil) {
                        Nil arguments1Value_ = (Nil) arguments1Value;
                        state_ = state = state | 0b10;
                        return join(arguments0Value_, arguments1Value_);
                    }
                    int intCast1;
                    // A result of 0 means no implicit integer conversion applies to the value.
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // The code is shifted into bits 4 to 6. For example, a code of 2 with the
                        // int case gives 0b100 | 0b100000 = 0b100100.
                        state_ = state = state | 0b100 | (intCast1 << 4) /* set-implicit-active join(RubyThread, int) */;
                        return join(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        // The double conversion code is stored in bits 7 and 8. For example, a
                        // code of 1 gives 0b1000 | 0b10000000.
                        state_ = state = state | 0b1000 | (doubleCast1 << 7) /* set-implicit-active join(RubyThread, double) */;
                        return join(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached for a non-thread receiver, or for a timeout that is not absent, nil,
                // integer or double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0 /* is-not-any-active arguments1Value_ */) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active arguments1Value_ */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(ThreadNodes.MainNode.class)
    public static final class MainNodeFactory implements NodeFactory<ThreadNodes.MainNode> {

        private MainNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.MainNode> getNodeClass() {
            return ThreadNodes.MainNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are no child nodes. The arguments array passed to create is accepted and
            // ignored.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.MainNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.MainNode> getInstance() {
            return MAIN_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.MainNode create(RubyNode[] arguments) {
            return new MainNodeGen(arguments);
        }

        private static final MainNodeFactory MAIN_NODE_FACTORY_INSTANCE = new MainNodeFactory();

        @GeneratedBy(ThreadNodes.MainNode.class)
        public static final class MainNodeGen extends ThreadNodes.MainNode {

            /**
             * The arguments are ignored because main takes no inputs.
             */
            private MainNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return main();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(ThreadNodes.PassNode.class)
    public static final class PassNodeFactory implements NodeFactory<ThreadNodes.PassNode> {

        private PassNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.PassNode> getNodeClass() {
            return ThreadNodes.PassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are no child nodes. The arguments array passed to create is accepted and
            // ignored.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.PassNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.PassNode> getInstance() {
            return PASS_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.PassNode create(RubyNode[] arguments) {
            return new PassNodeGen(arguments);
        }

        private static final PassNodeFactory PASS_NODE_FACTORY_INSTANCE = new PassNodeFactory();

        @GeneratedBy(ThreadNodes.PassNode.class)
        public static final class PassNodeGen extends ThreadNodes.PassNode {

            /**
             * The arguments are ignored because pass takes no inputs.
             */
            private PassNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return pass();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
