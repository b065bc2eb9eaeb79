/*
 * Builds the executable node classes for nine fiber operations and exposes one shared factory per
 * class, which getFactories returns as a list. Each node evaluates its child nodes into argument
 * values and checks a single bit in state_. If the bit is set and the values have the expected
 * types, it calls the operation method inherited from its FiberNodes parent. Otherwise it drops to
 * the interpreter, and executeAndSpecialize creates any cached helper nodes or profiles, sets the
 * bit, and calls the same method. Values of the wrong type end in
 * UnsupportedSpecializationException, and after the first call getCost reports MONOMORPHIC instead
 * of UNINITIALIZED.
 */
package org.renvitia.core.fiber;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Groups the nine factory and node pairs; the outer class has no state and is used only through
 * its static members.
 */
@GeneratedBy(FiberNodes.class)
public final class FiberNodesFactory {

    /**
     * Returns the nine shared factory instances in a fixed order; a new list wrapper is made on
     * each call, but every element is the same singleton each time.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(FiberTransferNodeFactory.getInstance(), AllocateNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), TransferNodeFactory.getInstance(), ResumeNodeFactory.getInstance(), YieldNodeFactory.getInstance(), AliveNodeFactory.getInstance(), CurrentNodeFactory.getInstance(), FiberGetCatchTagsNodeFactory.getInstance());
    }

    /**
     * Factory for the node that takes five values: a RubyThread, two RubyFibers, a FiberOperation
     * and an Object[] of arguments.
     */
    @GeneratedBy(FiberNodes.FiberTransferNode.class)
    public static final class FiberTransferNodeFactory implements NodeFactory<FiberNodes.FiberTransferNode> {

        /**
         * Single shared instance handed out by getInstance; the private constructor means no other
         * instance exists.
         */
        private static final FiberTransferNodeFactory FIBER_TRANSFER_NODE_FACTORY_INSTANCE = new FiberTransferNodeFactory();

        /**
         * Node with one specialization. Bit 0b1 of state_ marks it active, and errorProfile_ is
         * the only cached value it needs.
         */
        @GeneratedBy(FiberNodes.FiberTransferNode.class)
        public static final class FiberTransferNodeGen extends FiberNodes.FiberTransferNode {

            /**
             * Five children, evaluated in order 0 to 4 by execute; each one supplies the parameter
             * with the same index.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;
            /**
             * Volatile so that a thread reading state_ as nonzero also sees the errorProfile_
             * written before it in executeAndSpecialize; CompilationFinal lets compiled code treat
             * the value as constant.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Stays null until the first specialization; it is passed to transfer on every call
             * after that.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            /**
             * A null or short array leaves the missing children null; for example, a two-element
             * array fills arguments0_ and arguments1_ and leaves the other three null.
             */
            private FiberTransferNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            /**
             * Entry point for callers that already hold typed values, so no instanceof checks are
             * needed; only the state bit decides between the fast call and specialization.
             */
            @Override
            public Object executeTransferControlTo(RubyThread arguments0Value, RubyFiber arguments1Value, RubyFiber arguments2Value, FiberOperation arguments3Value, Object[] arguments4Value) {
                // State is read once into a local, so the whole call works from a single view of
                // the field even if another thread specializes at the same time.
                int state = state_;
                if (state != 0 /* is-active transfer(RubyThread, RubyFiber, RubyFiber, FiberOperation, Object[], BranchProfile) */) {
                    return transfer(arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, errorProfile_);
                } else {
                    // Invalidates any compiled code that assumed the node was uninitialized before
                    // the slow path changes its fields.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
                }
            }

            /**
             * Entry point for a call from the AST. It evaluates the children, then dispatches on
             * the state bit and the runtime types of the five values.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All five children run before any type check, and their results are handed to
                // executeAndSpecialize, so no child expression is ever evaluated twice for one
                // call.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                // The fast path needs the bit set and all five values of the declared types; one
                // mismatch, such as a non-Fiber second value, drops to the slow path.
                if ((state != 0 /* is-active transfer(RubyThread, RubyFiber, RubyFiber, FiberOperation, Object[], BranchProfile) */) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    if (arguments1Value_ instanceof RubyFiber) {
                        RubyFiber arguments1Value__ = (RubyFiber) arguments1Value_;
                        if (arguments2Value_ instanceof RubyFiber) {
                            RubyFiber arguments2Value__ = (RubyFiber) arguments2Value_;
                            if (arguments3Value_ instanceof FiberOperation) {
                                FiberOperation arguments3Value__ = (FiberOperation) arguments3Value_;
                                if (arguments4Value_ instanceof Object[]) {
                                    Object[] arguments4Value__ = (Object[]) arguments4Value_;
                                    return transfer(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, errorProfile_);
                                }
                            }
                        }
                    }
                }
                // Reached when the node is unspecialized or a type check failed; the slow path
                // either specializes or throws.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            /**
             * Specializes under the node's lock so that two threads cannot both install a profile.
             * The lock is released before transfer runs, so it is never held while the operation
             * executes.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                // hasLock tracks whether the finally block still has to release the lock. Without
                // it, the early unlock before transfer would be followed by a second unlock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Re-read under the lock, so a bit set by another thread in the meantime is kept
                // when the new bit is ORed in.
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyThread) {
                        RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                        if (arguments1Value instanceof RubyFiber) {
                            RubyFiber arguments1Value_ = (RubyFiber) arguments1Value;
                            if (arguments2Value instanceof RubyFiber) {
                                RubyFiber arguments2Value_ = (RubyFiber) arguments2Value;
                                if (arguments3Value instanceof FiberOperation) {
                                    FiberOperation arguments3Value_ = (FiberOperation) arguments3Value;
                                    if (arguments4Value instanceof Object[]) {
                                        Object[] arguments4Value_ = (Object[]) arguments4Value;
                                        // The profile must exist before state_ is written, so that
                                        // a reader who sees the bit also sees a non-null profile.
                                        this.errorProfile_ = BranchProfile.create();
                                        // From 0, this sets the state to 1, which getCost then
                                        // reports as MONOMORPHIC.
                                        this.state_ = state = state | 0b1 /* add-active transfer(RubyThread, RubyFiber, RubyFiber, FiberOperation, Object[], BranchProfile) */;
                                        // The lock is released before the operation is called; the
                                        // operation may take a long time or switch execution
                                        // elsewhere, and other threads must not be blocked on this
                                        // node meanwhile.
                                        lock.unlock();
                                        hasLock = false;
                                        return transfer(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, errorProfile_);
                                    }
                                }
                            }
                        }
                    }
                    // Carries the child nodes and the actual values, so the error can show which
                    // operand had an unexpected type; the lock is still held at this point and is
                    // released in finally.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
                } finally {
                    // Releases the lock only on paths that did not already unlock, such as the
                    // exception above or a failure while creating the profile.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Gives zero as UNINITIALIZED and any set bit as MONOMORPHIC, because there is only
             * one specialization.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private FiberTransferNodeFactory() {
        }

        @Override
        public Class<FiberNodes.FiberTransferNode> getNodeClass() {
            return FiberNodes.FiberTransferNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists five RubyNode children, one for each value execute evaluates.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only creation signature is a single RubyNode[] argument, which matches
            // createNode and create.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Generic creation path. It accepts exactly one argument that is null or a RubyNode[], and
         * a null argument produces a node whose children are all null.
         */
        @Override
        public FiberNodes.FiberTransferNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the same factory object.
         */
        public static NodeFactory<FiberNodes.FiberTransferNode> getInstance() {
            return FIBER_TRANSFER_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node each time; nodes are not shared, because each one holds its own
         * specialization state.
         */
        public static FiberNodes.FiberTransferNode create(RubyNode[] arguments) {
            return new FiberTransferNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that allocates from a RubyClass value.
     */
    @GeneratedBy(FiberNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<FiberNodes.AllocateNode> {

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Node with one specialization, which caches an AllocateHelperNode child and a language
         * reference.
         */
        @GeneratedBy(FiberNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends FiberNodes.AllocateNode {

            @Child private RubyNode arguments0_;
            /**
             * Volatile so that the helper node and language reference, written before the bit, are
             * visible to any thread that sees the bit set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Looked up once on the first specialization and then reused; the fast path calls get
             * on it for every allocation.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Inserted as an adopted child so that it becomes part of this node's tree before
             * allocate uses it.
             */
            @Child private AllocateHelperNode helperNode_;

            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * One child supplies the class; a non-RubyClass value, or an unspecialized node, goes
             * to the slow path.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0 /* is-active allocate(RubyClass, AllocateHelperNode, RubyLanguage) */) && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    // The reference is copied into a local before get is called, so the field is
                    // read only once on the fast path.
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return allocate(arguments0Value__, this.helperNode_, language__);
                } else {
                    // Drops compiled code before the slow path changes the node's fields.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Under the lock, checks the type first and throws before creating anything if the
             * value is not a RubyClass.
             */
            private RubyFiber executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {{
                        RubyLanguage language__ = null;
                        // Rejects a wrong type before any field is touched, so a failed call
                        // leaves the node unspecialized; finally then releases the lock.
                        if (!(arguments0Value instanceof RubyClass)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                        }
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        // Each pass through this method inserts a fresh helper node, replacing any
                        // earlier one.
                        this.helperNode_ = super.insert((AllocateHelperNode.create()));
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                        // The language reference is fetched only if it is still null; otherwise
                        // the cached one is reused.
                        if (rubyLanguageReference__1 == null) {
                            rubyLanguageReference__1 = this.rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        // The language value is needed for this first call as well, so it is
                        // resolved here rather than left for the fast path.
                        language__ = rubyLanguageReference__1.get();
                        // Set only after both cached fields are assigned, which is the order the
                        // volatile read in execute relies on.
                        this.state_ = state = state | 0b1 /* add-active allocate(RubyClass, AllocateHelperNode, RubyLanguage) */;
                        // Released before allocate runs, so the allocation itself happens outside
                        // the lock.
                        lock.unlock();
                        hasLock = false;
                        return allocate(arguments0Value_, helperNode_, language__);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Zero is UNINITIALIZED; once allocate has been specialized, the state is 1 and the
             * cost is MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private AllocateNodeFactory() {
        }

        @Override
        public Class<FiberNodes.AllocateNode> getNodeClass() {
            return FiberNodes.AllocateNode.class;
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
        public FiberNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that takes a RubyFiber and a RubyProc.
     */
    @GeneratedBy(FiberNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<FiberNodes.InitializeNode> {

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        /**
         * Unlike most nodes here, this one caches no helper nodes or profiles. Setting its state
         * bit publishes nothing else, so the state field is not volatile and no lock is taken.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends FiberNodes.InitializeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * A plain field: a thread that misses another thread's write only runs the slow path
             * once more, which sets the same bit and gives the same result.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Evaluates the fiber and then the proc, and calls initialize directly when both types
             * match and the bit is set.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both checks must pass; a RubyFiber paired with a non-RubyProc value still goes
                // to the slow path, which then throws.
                if ((state != 0 /* is-active initialize(RubyFiber, RubyProc) */) && arguments0Value_ instanceof RubyFiber) {
                    RubyFiber arguments0Value__ = (RubyFiber) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return initialize(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Specializes without locking, since the only shared write is the single state bit.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyFiber) {
                    RubyFiber arguments0Value_ = (RubyFiber) arguments0Value;
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        // Moves the state from 0 to 1 before the first initialize call, so later
                        // calls take the fast path.
                        this.state_ = state = state | 0b1 /* add-active initialize(RubyFiber, RubyProc) */;
                        return initialize(arguments0Value_, arguments1Value_);
                    }
                }
                // Reports both children and both values when either type does not match.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private InitializeNodeFactory() {
        }

        @Override
        public Class<FiberNodes.InitializeNode> getNodeClass() {
            return FiberNodes.InitializeNode.class;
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
        public FiberNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that takes a fiber and an Object[] of arguments, and calls the parent's
     * resume method with a thread lookup node and a profile.
     */
    @GeneratedBy(FiberNodes.TransferNode.class)
    public static final class TransferNodeFactory implements NodeFactory<FiberNodes.TransferNode> {

        private static final TransferNodeFactory TRANSFER_NODE_FACTORY_INSTANCE = new TransferNodeFactory();

        /**
         * Node with one specialization, which caches a GetCurrentRubyThreadNode child and a
         * ConditionProfile.
         */
        @GeneratedBy(FiberNodes.TransferNode.class)
        public static final class TransferNodeGen extends FiberNodes.TransferNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Adopted child, created on the first specialization and passed to resume on every
             * call.
             */
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;
            /**
             * A ConditionProfile passed as the fourth argument to resume; like the other cached
             * values, it is written under the lock before the state bit.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile sameFiberProfile_;

            private TransferNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Evaluates both children once, then either calls resume with the cached node and
             * profile or specializes.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Needs the bit set, a RubyFiber first value and an Object[] second value;
                // anything else goes to the slow path.
                if ((state != 0 /* is-active resume(RubyFiber, Object[], GetCurrentRubyThreadNode, ConditionProfile) */) && arguments0Value_ instanceof RubyFiber) {
                    RubyFiber arguments0Value__ = (RubyFiber) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return resume(arguments0Value__, arguments1Value__, this.getCurrentRubyThreadNode_, this.sameFiberProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Installs the helper node and profile under the lock, sets the bit, and unlocks
             * before resume runs, so the lock is not held during the resume.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyFiber) {
                        RubyFiber arguments0Value_ = (RubyFiber) arguments0Value;
                        if (arguments1Value instanceof Object[]) {
                            Object[] arguments1Value_ = (Object[]) arguments1Value;
                            // insert adopts the new node into this node's tree; storing a bare
                            // node without adopting it would leave it without a parent.
                            this.getCurrentRubyThreadNode_ = this.insert((GetCurrentRubyThreadNode.create()));
                            this.sameFiberProfile_ = ConditionProfile.create();
                            // Written last, after both cached fields, because readers check this
                            // volatile bit before they touch those fields.
                            this.state_ = state = state | 0b1 /* add-active resume(RubyFiber, Object[], GetCurrentRubyThreadNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return resume(arguments0Value_, arguments1Value_, this.getCurrentRubyThreadNode_, sameFiberProfile_);
                        }
                    }
                    // Reached only when a type check failed; finally releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private TransferNodeFactory() {
        }

        @Override
        public Class<FiberNodes.TransferNode> getNodeClass() {
            return FiberNodes.TransferNode.class;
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
        public FiberNodes.TransferNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.TransferNode> getInstance() {
            return TRANSFER_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.TransferNode create(RubyNode[] arguments) {
            return new TransferNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that takes a fiber and an Object[] of arguments, and calls the parent's
     * resume method with a thread lookup node and two condition profiles.
     */
    @GeneratedBy(FiberNodes.ResumeNode.class)
    public static final class ResumeNodeFactory implements NodeFactory<FiberNodes.ResumeNode> {

        private static final ResumeNodeFactory RESUME_NODE_FACTORY_INSTANCE = new ResumeNodeFactory();

        /**
         * Keeps its cached values in one ResumeData holder. The fast path tests for the holder as
         * well as the state bit.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        public static final class ResumeNodeGen extends FiberNodes.ResumeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Null until the first specialization; once set, it holds the thread lookup node and
             * both profiles together.
             */
            @Child private ResumeData resume_cache;

            private ResumeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Takes the fast path only when the bit is set, both types match, and the holder is
             * present.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state != 0 /* is-active resume(RubyFiber, Object[], ResumeData) */) && arguments0Value_ instanceof RubyFiber) {
                    RubyFiber arguments0Value__ = (RubyFiber) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        // The holder is read into a local once, so the null check and the three
                        // field reads all use the same object.
                        ResumeData resumeData = this.resume_cache;
                        // Guards against seeing the bit before the holder; if the holder is null,
                        // the call falls through to the slow path, which builds one.
                        if (resumeData != null) {
                            return resume(arguments0Value__, arguments1Value__, resumeData.getCurrentRubyThreadNode_, resumeData.doubleResumeProfile_, resumeData.transferredProfile_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Builds the holder under the lock and fills its fields, then stores it, sets the bit
             * and unlocks before resume runs.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyFiber) {
                        RubyFiber arguments0Value_ = (RubyFiber) arguments0Value;
                        if (arguments1Value instanceof Object[]) {
                            Object[] arguments1Value_ = (Object[]) arguments1Value;
                            {
                                // The holder is inserted as a child of this node first, so that
                                // the thread node it adopts next hangs below it in the tree.
                                ResumeData resumeData = super.insert((new ResumeData()));
                                // Goes through insertAccessor because insert is protected on Node;
                                // this makes the holder, not this outer node, the parent of the
                                // thread node.
                                resumeData.getCurrentRubyThreadNode_ =  resumeData.insertAccessor((GetCurrentRubyThreadNode.create()));
                                resumeData.doubleResumeProfile_ =  ConditionProfile.create();
                                resumeData.transferredProfile_ =  ConditionProfile.create();
                                // The holder is stored only after all three of its fields are
                                // filled, so the fast path never sees a partly built holder.
                                this.resume_cache = resumeData;
                                // Written after the cache, following the same volatile publication
                                // order as the other nodes.
                                this.state_ = state = state | 0b1 /* add-active resume(RubyFiber, Object[], ResumeData) */;
                                lock.unlock();
                                hasLock = false;
                                return resume(arguments0Value_, arguments1Value_, resumeData.getCurrentRubyThreadNode_, resumeData.doubleResumeProfile_, resumeData.transferredProfile_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Plain holder node that groups one child and two profiles, so that a single field
             * with a single null check covers all three.
             */
            @GeneratedBy(FiberNodes.ResumeNode.class)
            private static final class ResumeData extends Node {

                /**
                 * Package-private fields are assigned directly by the enclosing node during
                 * specialization.
                 */
                @Child GetCurrentRubyThreadNode getCurrentRubyThreadNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile doubleResumeProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile transferredProfile_;

                ResumeData() {
                }

                /**
                 * Reports NONE, so that the holder is not counted as a separate node in cost
                 * reports.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert to the enclosing node, so that children can be
                    // adopted with this holder as their parent.
                    return super.insert(node);
                }

            }

        }

        private ResumeNodeFactory() {
        }

        @Override
        public Class<FiberNodes.ResumeNode> getNodeClass() {
            return FiberNodes.ResumeNode.class;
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
        public FiberNodes.ResumeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.ResumeNode> getInstance() {
            return RESUME_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.ResumeNode create(RubyNode[] arguments) {
            return new ResumeNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that takes an Object[] of arguments.
     */
    @GeneratedBy(FiberNodes.YieldNode.class)
    public static final class YieldNodeFactory implements NodeFactory<FiberNodes.YieldNode> {

        private static final YieldNodeFactory YIELD_NODE_FACTORY_INSTANCE = new YieldNodeFactory();

        /**
         * Node with one specialization, which caches a thread lookup child and a BranchProfile.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        public static final class YieldNodeGen extends FiberNodes.YieldNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;
            /**
             * Created on the first specialization and passed unchanged to every later yield call.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private YieldNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A single type check: the value must be an Object[]; a null or any other value
                // goes to the slow path.
                if ((state != 0 /* is-active yield(Object[], GetCurrentRubyThreadNode, BranchProfile) */) && arguments0Value_ instanceof Object[]) {
                    Object[] arguments0Value__ = (Object[]) arguments0Value_;
                    return yield(arguments0Value__, this.getCurrentRubyThreadNode_, errorProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Checks the type, installs the cached node and profile, sets the bit and unlocks
             * before calling yield.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Throws before creating anything, so a wrong-typed first call leaves the
                    // state at 0 and the fields null.
                    if (!(arguments0Value instanceof Object[])) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    Object[] arguments0Value_ = (Object[]) arguments0Value;
                    // Insertion adopts the thread lookup node into this node's tree; it happens
                    // before the state bit is set, so readers never see a null child.
                    this.getCurrentRubyThreadNode_ = this.insert((GetCurrentRubyThreadNode.create()));
                    this.errorProfile_ = BranchProfile.create();
                    this.state_ = state = state | 0b1 /* add-active yield(Object[], GetCurrentRubyThreadNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return yield(arguments0Value_, getCurrentRubyThreadNode_, errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private YieldNodeFactory() {
        }

        @Override
        public Class<FiberNodes.YieldNode> getNodeClass() {
            return FiberNodes.YieldNode.class;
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
        public FiberNodes.YieldNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.YieldNode> getInstance() {
            return YIELD_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.YieldNode create(RubyNode[] arguments) {
            return new YieldNodeGen(arguments);
        }

    }

    /**
     * Factory for the node built from a single operand node rather than an array.
     */
    @GeneratedBy(FiberNodes.AliveNode.class)
    public static final class AliveNodeFactory implements NodeFactory<FiberNodes.AliveNode> {

        private static final AliveNodeFactory ALIVE_NODE_FACTORY_INSTANCE = new AliveNodeFactory();

        /**
         * Node with one specialization that caches nothing. Like the initialize node, it uses a
         * plain state field and no lock.
         */
        @GeneratedBy(FiberNodes.AliveNode.class)
        public static final class AliveNodeGen extends FiberNodes.AliveNode {

            /**
             * The single child; getOperand returns it, so code that inspects the node's operand
             * sees the same node that execute evaluates.
             */
            @Child private RubyNode operand_;
            /**
             * Not volatile, because setting the bit publishes no other field; a thread that misses
             * the write only specializes again.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AliveNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            /**
             * Returns the child exactly as it was passed to the constructor, which may be null if
             * the factory received null.
             */
            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                if ((state != 0 /* is-active alive(RubyFiber) */) && operandValue_ instanceof RubyFiber) {
                    RubyFiber operandValue__ = (RubyFiber) operandValue_;
                    return alive(operandValue__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(operandValue_);
                }
            }

            /**
             * Sets the bit and calls alive for a RubyFiber; any other value throws without
             * changing the state.
             */
            private boolean executeAndSpecialize(Object operandValue) {
                int state = state_;
                if (operandValue instanceof RubyFiber) {
                    RubyFiber operandValue_ = (RubyFiber) operandValue;
                    this.state_ = state = state | 0b1 /* add-active alive(RubyFiber) */;
                    return alive(operandValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private AliveNodeFactory() {
        }

        @Override
        public Class<FiberNodes.AliveNode> getNodeClass() {
            return FiberNodes.AliveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * Unlike the array-based factories, this one takes a single RubyNode, which matches
         * create(RubyNode).
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode; an array of nodes is rejected
         * with IllegalArgumentException.
         */
        @Override
        public FiberNodes.AliveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.AliveNode> getInstance() {
            return ALIVE_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.AliveNode create(RubyNode operand) {
            return new AliveNodeGen(operand);
        }

    }

    /**
     * Factory for the node that has no children and takes no arguments.
     */
    @GeneratedBy(FiberNodes.CurrentNode.class)
    public static final class CurrentNodeFactory implements NodeFactory<FiberNodes.CurrentNode> {

        private static final CurrentNodeFactory CURRENT_NODE_FACTORY_INSTANCE = new CurrentNodeFactory();

        /**
         * The only input is a cached thread lookup node, created on the first execution.
         */
        @GeneratedBy(FiberNodes.CurrentNode.class)
        public static final class CurrentNodeGen extends FiberNodes.CurrentNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            /**
             * No children to store, since the node evaluates nothing from the frame.
             */
            private CurrentNodeGen() {
            }

            /**
             * Never checks argument types, because there are none, so after the first call it
             * always takes the fast path.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                if (state != 0 /* is-active current(GetCurrentRubyThreadNode) */) {
                    return current(this.getCurrentRubyThreadNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize();
                }
            }

            /**
             * Installs the thread lookup node under the lock, then sets the bit; with no inputs,
             * this path cannot throw UnsupportedSpecializationException.
             */
            private RubyFiber executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Adopted before the bit is set, so the fast path never passes a null node to
                    // current.
                    this.getCurrentRubyThreadNode_ = this.insert((GetCurrentRubyThreadNode.create()));
                    this.state_ = state = state | 0b1 /* add-active current(GetCurrentRubyThreadNode) */;
                    lock.unlock();
                    hasLock = false;
                    return current(getCurrentRubyThreadNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private CurrentNodeFactory() {
        }

        @Override
        public Class<FiberNodes.CurrentNode> getNodeClass() {
            return FiberNodes.CurrentNode.class;
        }

        /**
         * An empty execution signature, since this node has no child nodes.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList());
        }

        /**
         * Accepts only an empty argument list; any argument at all is rejected.
         */
        @Override
        public FiberNodes.CurrentNode createNode(Object... arguments) {
            if (arguments.length == 0) {
                return create();
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.CurrentNode> getInstance() {
            return CURRENT_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.CurrentNode create() {
            return new CurrentNodeGen();
        }

    }

    /**
     * Factory for a node that has no children but is created through the RubyNode[] signature.
     */
    @GeneratedBy(FiberNodes.FiberGetCatchTagsNode.class)
    public static final class FiberGetCatchTagsNodeFactory implements NodeFactory<FiberNodes.FiberGetCatchTagsNode> {

        private static final FiberGetCatchTagsNodeFactory FIBER_GET_CATCH_TAGS_NODE_FACTORY_INSTANCE = new FiberGetCatchTagsNodeFactory();

        /**
         * Node with one specialization, which caches the thread lookup node passed to
         * getCatchTags.
         */
        @GeneratedBy(FiberNodes.FiberGetCatchTagsNode.class)
        public static final class FiberGetCatchTagsNodeGen extends FiberNodes.FiberGetCatchTagsNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            /**
             * The array is accepted to match the creation signature but is not stored, so the node
             * evaluates no children.
             */
            private FiberGetCatchTagsNodeGen(RubyNode[] arguments) {
            }

            /**
             * Like the current-fiber node, this depends only on the state bit; the frame is not
             * read.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                if (state != 0 /* is-active getCatchTags(GetCurrentRubyThreadNode) */) {
                    return getCatchTags(this.getCurrentRubyThreadNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize();
                }
            }

            /**
             * Adopts the thread lookup node, sets the bit, unlocks, and then calls getCatchTags
             * for the first result.
             */
            private RubyArray executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.getCurrentRubyThreadNode_ = this.insert((GetCurrentRubyThreadNode.create()));
                    this.state_ = state = state | 0b1 /* add-active getCatchTags(GetCurrentRubyThreadNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCatchTags(getCurrentRubyThreadNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private FiberGetCatchTagsNodeFactory() {
        }

        @Override
        public Class<FiberNodes.FiberGetCatchTagsNode> getNodeClass() {
            return FiberNodes.FiberGetCatchTagsNode.class;
        }

        /**
         * Empty, because the node evaluates no children, even though creation takes an array.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Creation takes one RubyNode[] argument, matching createNode; the array's contents
            // are ignored by the constructor.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Accepts one argument that is null or a RubyNode[]; either way, the resulting node has no
         * children.
         */
        @Override
        public FiberNodes.FiberGetCatchTagsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FiberNodes.FiberGetCatchTagsNode> getInstance() {
            return FIBER_GET_CATCH_TAGS_NODE_FACTORY_INSTANCE;
        }

        public static FiberNodes.FiberGetCatchTagsNode create(RubyNode[] arguments) {
            return new FiberGetCatchTagsNodeGen(arguments);
        }

    }

}
