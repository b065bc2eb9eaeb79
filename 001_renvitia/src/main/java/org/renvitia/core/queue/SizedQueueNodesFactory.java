/*
 * Builds the nodes that run a sized queue's core methods: allocation, initialize, setting and
 * reading the maximum, push, pop, empty, size, clear, waiting count, close and closed.
 * getFactories hands out one shared factory per operation. Each factory checks a raw argument
 * array in createNode and builds a node subclass that first runs its child nodes, then tests a
 * state_ bit mask to see whether the path for the values it got is already enabled. If it is not,
 * the node leaves compiled code and enters executeAndSpecialize, which sets the bits and calls the
 * operation in the parent class. The five nodes that cache a language reference or a branch
 * profile take the node lock while they change state_, and release it before the operation runs.
 */
package org.renvitia.core.queue;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holder for the per-operation factories; it has no instance state, and each nested factory is
 * reached through its own getInstance or through getFactories.
 */
@GeneratedBy(SizedQueueNodes.class)
public final class SizedQueueNodesFactory {

    /**
     * Returns twelve factories, one per operation, in a fixed order that matches the nested
     * classes below; Arrays.asList gives a fixed-size list, so callers that try to add or remove
     * entries get an exception.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), SetMaxNodeFactory.getInstance(), MaxNodeFactory.getInstance(), PushNodeFactory.getInstance(),
                        PopNodeFactory.getInstance(), EmptyNodeFactory.getInstance(), SizeNodeFactory.getInstance(), ClearNodeFactory.getInstance(), NumWaitingNodeFactory.getInstance(), CloseNodeFactory.getInstance(), ClosedNodeFactory.getInstance());
    }

    /**
     * Factory for the node that allocates a queue from a receiver class; its single child yields
     * the class the new queue belongs to.
     */
    @GeneratedBy(SizedQueueNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<SizedQueueNodes.AllocateNode> {

        /**
         * Created once when the class loads and then shared, so every caller of getInstance gets
         * this same object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Private so that the shared instance is the only one.
         */
        private AllocateNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.AllocateNode> getNodeClass() {
            return SizedQueueNodes.AllocateNode.class;
        }

        /**
         * One child node is executed per call, the receiver class, which is why the node holds a
         * single arguments0_ child.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * The node is built from one RubyNode array rather than from separate child nodes;
         * createNode enforces exactly that shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is either null or a RubyNode array; for example
            // createNode(new RubyNode[] {x}) builds a node, while createNode(x, y) throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct way to build the node when the caller already has the typed array, skipping the
         * checks in createNode.
         */
        public static SizedQueueNodes.AllocateNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.AllocateNodeFactory.AllocateNodeGen(arguments);
        }

        /**
         * Node with a single path that runs while the child value is a RubyClass; any other value
         * throws.
         */
        @GeneratedBy(SizedQueueNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends SizedQueueNodes.AllocateNode {

            /**
             * Zero means no path is enabled yet; bit 0 is set after the first RubyClass argument.
             * It is volatile because executeAndSpecialize writes it under the lock while other
             * threads read it in execute without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode arguments0_;
            /**
             * Filled on the first specialization and then read on every fast call; it is null
             * until then.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode[] arguments) {
                // Only the first element is used; a null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads state_ once into a local so that every check in this call sees the same
                // snapshot.
                int state = state_;
                // The child runs before the state check, so its side effects happen once per call;
                // the value is then handed to the slow path rather than evaluated again.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path only when bit 0 is set and the value is a RubyClass; the reference is
                // already non-null here because executeAndSpecialize stores it before it sets the
                // bit.
                if (state != 0 /* is-active allocate(RubyClass, RubyLanguage) */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return allocate(arguments0Value__, language__);
                }
                // Drops any compiled code for this node so the next compilation sees the state
                // change made below.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Slow path: under the node lock it re-reads state_, caches the language reference if
             * needed, enables the path and calls allocate, or throws for a value that is not a
             * class.
             */
            private RubySizedQueue executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyClass) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        {
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                // The language is looked up only the first time; the field is
                                // written before the volatile write of state_, so any thread that
                                // sees bit 0 also sees the reference.
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            language__ = rubyLanguageReference__.get();
                        }
                        // Sets bit 0; later calls with a RubyClass then stay on the fast path in
                        // execute.
                        this.state_ = state = state | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                        // The lock is released before allocate runs so it is not held during the
                        // operation; clearing hasLock stops the finally block from unlocking a
                        // second time.
                        lock.unlock();
                        hasLock = false;
                        return allocate(arguments0Value_, language__);
                    } else {
                        // state_ is left unchanged here, so a later call with a class can still
                        // enable the path.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                } finally {
                    // Releases the lock on every path that leaves while still holding it,
                    // including the exception thrown above.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports UNINITIALIZED while state_ is zero and MONOMORPHIC once the single path is
             * enabled.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the initialize node, which takes a queue and an integer-like capacity.
     */
    @GeneratedBy(SizedQueueNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<SizedQueueNodes.InitializeNode> {

        /**
         * Single shared instance handed out by getInstance and by getFactories.
         */
        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        private InitializeNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.InitializeNode> getNodeClass() {
            return SizedQueueNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children run per call: the queue and the capacity value.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.InitializeNode createNode(Object... arguments) {
            // Same shape check as the other array-based factories: one argument, null or a
            // RubyNode array, otherwise IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node straight from the array without the createNode checks.
         */
        public static SizedQueueNodes.InitializeNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.InitializeNodeFactory.InitializeNodeGen(arguments);
        }

        /**
         * Node whose one path needs a RubySizedQueue and a second value that RubyTypesGen accepts
         * as an implicit integer.
         */
        @GeneratedBy(SizedQueueNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends SizedQueueNodes.InitializeNode {

            /**
             * Bit 0 marks the path as enabled; bits 1 to 3 (mask 0b1110) hold the implicit-integer
             * code that RubyTypesGen returned when the path was enabled.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Created once when the path is enabled and passed unchanged to every initialize call
             * after that.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Second array element becomes the capacity child; with fewer than two elements it
                // stays null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both children run, queue first, before any check, so each is evaluated exactly
                // once per call whichever path is taken.
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The type checks inside are reached only after bit 0 shows the path is enabled.
                if ((state & 0b1) != 0) /* is-active initialize(RubySizedQueue, int, BranchProfile) */ {
                    // The code is taken out of bits 1 to 3; for example a state of 0b101 gives
                    // (0b101 & 0b1110) >>> 1 = 0b10, that is code 2, and the value must match that
                    // code to stay on the fast path.
                    if (arguments0Value_ instanceof RubySizedQueue && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                        // Converts the value with the same code that the check above used, so the
                        // check and the conversion agree.
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        return initialize(arguments0Value__, arguments1Value__, this.errorProfile_);
                    }
                }
                // A queue of another type or a value the stored code rejects both land here.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Under the lock, checks the queue type, asks RubyTypesGen for an implicit-integer
             * code, records it, and calls initialize with the converted value.
             */
            private RubySizedQueue executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubySizedQueue) {
                        RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                        int arguments1Value_;
                        // A result of zero means the value cannot be used as an int; any non-zero
                        // code is kept and later stored in state_.
                        if ((arguments1Value_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0 /* is-implicit-integer arguments1Value_ */) {
                            // The profile is stored before the volatile state write, so a
                            // fast-path reader that sees bit 0 never gets a null profile.
                            this.errorProfile_ = BranchProfile.create();
                            // ORs bit 0 and the code shifted left by one onto the current state;
                            // on a fresh node, code 2 gives 0b1 | 0b100 = 0b101.
                            this.state_ = state = state | 0b1 /* add-active initialize(RubySizedQueue, int, BranchProfile) */ | (arguments1Value_ << 1) /* set-implicit-state1 arguments1Value_ */;
                            lock.unlock();
                            hasLock = false;
                            // Converts with the code just obtained rather than reading it back
                            // from state_.
                            return initialize(arguments0Value_, RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value), this.errorProfile_);
                        }
                    }
                    // Reached when the first value is not a RubySizedQueue or the second has no
                    // implicit-integer code; state_ is not changed.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 is tested, so the code stored in bits 1 to 3 does not affect the
                // reported cost.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that sets a queue's maximum from an integer-like argument.
     */
    @GeneratedBy(SizedQueueNodes.SetMaxNode.class)
    public static final class SetMaxNodeFactory implements NodeFactory<SizedQueueNodes.SetMaxNode> {

        /**
         * Shared singleton returned by getInstance.
         */
        private static final SetMaxNodeFactory SET_MAX_NODE_FACTORY_INSTANCE = new SetMaxNodeFactory();

        private SetMaxNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.SetMaxNode> getNodeClass() {
            return SizedQueueNodes.SetMaxNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Runs two children, the queue and the new maximum.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.SetMaxNode createNode(Object... arguments) {
            // Rejects any argument list other than a single RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.SetMaxNode> getInstance() {
            return SET_MAX_NODE_FACTORY_INSTANCE;
        }

        public static SizedQueueNodes.SetMaxNode create(RubyNode[] arguments) {
            // Typed shortcut that builds the node without the createNode checks.
            return new org.renvitia.core.queue.SizedQueueNodesFactory.SetMaxNodeFactory.SetMaxNodeGen(arguments);
        }

        /**
         * Same state layout as the initialize node: bit 0 for the path, bits 1 to 3 for the
         * implicit-integer code of the second argument.
         */
        @GeneratedBy(SizedQueueNodes.SetMaxNode.class)
        public static final class SetMaxNodeGen extends SizedQueueNodes.SetMaxNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Cached once when the path is enabled and reused on every call to setMax.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private SetMaxNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // A null or one-element array leaves the maximum child null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both children are evaluated before the state test, in queue-then-value order.
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // With bit 0 clear nothing is checked here and the call goes to the slow path.
                if ((state & 0b1) != 0) /* is-active setMax(RubySizedQueue, int, BranchProfile) */ {
                    // The value must still fit the code stored when the path was enabled; a value
                    // of a kind that code does not accept drops to the slow path.
                    if (arguments0Value_ instanceof RubySizedQueue && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                        // The same shift by one turns the stored bits back into the code that
                        // RubyTypesGen expects.
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        return setMax(arguments0Value__, arguments1Value__, this.errorProfile_);
                    }
                }
                // Leaves compiled code before state_ can change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Returns the int that setMax produces; execute boxes it into an Object.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubySizedQueue) {
                        RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                        int arguments1Value_;
                        // Zero from specializeImplicitInteger means there is no int conversion for
                        // this value, which ends in the exception below.
                        if ((arguments1Value_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0 /* is-implicit-integer arguments1Value_ */) {
                            // Stored ahead of the state write for the same publication reason as
                            // in the initialize node.
                            this.errorProfile_ = BranchProfile.create();
                            // Records both the enabled bit and the conversion code in one write of
                            // state_.
                            this.state_ = state = state | 0b1 /* add-active setMax(RubySizedQueue, int, BranchProfile) */ | (arguments1Value_ << 1) /* set-implicit-state1 arguments1Value_ */;
                            lock.unlock();
                            hasLock = false;
                            // The lock is already released here, so setMax runs without holding
                            // it.
                            return setMax(arguments0Value_, RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value), this.errorProfile_);
                        }
                    }
                    // Carries both children and both values so the error can name what was not
                    // supported.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Cost depends only on bit 0 being set.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that reads a queue's maximum.
     */
    @GeneratedBy(SizedQueueNodes.MaxNode.class)
    public static final class MaxNodeFactory implements NodeFactory<SizedQueueNodes.MaxNode> {

        /**
         * The only instance, shared by all callers.
         */
        private static final MaxNodeFactory MAX_NODE_FACTORY_INSTANCE = new MaxNodeFactory();

        private MaxNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.MaxNode> getNodeClass() {
            return SizedQueueNodes.MaxNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child, the queue whose maximum is read.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.MaxNode createNode(Object... arguments) {
            // Exactly one argument, null or a RubyNode array, is accepted.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.MaxNode> getInstance() {
            return MAX_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from an already typed array.
         */
        public static SizedQueueNodes.MaxNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.MaxNodeFactory.MaxNodeGen(arguments);
        }

        /**
         * Single-path node that needs a RubySizedQueue receiver and caches nothing besides its
         * state bit.
         */
        @GeneratedBy(SizedQueueNodes.MaxNode.class)
        public static final class MaxNodeGen extends SizedQueueNodes.MaxNode {

            /**
             * Not volatile and not guarded by a lock, unlike the nodes that cache extra fields;
             * its only value once set is 0b1.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private MaxNodeGen(RubyNode[] arguments) {
                // Uses the first element as the queue child, or null if there is none.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated once, before the state check.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path needs the bit and a RubySizedQueue; anything else takes the slow path.
                if (state != 0 /* is-active max(RubySizedQueue) */ && arguments0Value_ instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                    return max(arguments0Value__);
                }
                // Invalidates compiled code before the slow path records the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No lock is taken because only one bit is written and nothing else is cached; racing
             * callers all store the same value 0b1.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active max(RubySizedQueue) */;
                    return max(arguments0Value_);
                } else {
                    // A receiver that is not a queue throws and leaves the state at zero.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero state means the node has never run with a queue.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the push node, which takes a queue, a value and a flag that picks between two
     * push paths.
     */
    @GeneratedBy(SizedQueueNodes.PushNode.class)
    public static final class PushNodeFactory implements NodeFactory<SizedQueueNodes.PushNode> {

        /**
         * Shared single instance for getInstance.
         */
        private static final PushNodeFactory PUSH_NODE_FACTORY_INSTANCE = new PushNodeFactory();

        private PushNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.PushNode> getNodeClass() {
            return SizedQueueNodes.PushNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children run per call: queue, value, then the flag.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Unlike most factories here, the constructor takes three separate RubyNode children
            // instead of one array.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public SizedQueueNodes.PushNode createNode(Object... arguments) {
            // Needs exactly three arguments, each null or a RubyNode; for example two arguments,
            // or a RubyNode array in any slot, throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.PushNode> getInstance() {
            return PUSH_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from the three child nodes directly.
         */
        public static SizedQueueNodes.PushNode create(RubyNode queue, RubyNode value, RubyNode nonBlocking) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.PushNodeFactory.PushNodeGen(queue, value, nonBlocking);
        }

        /**
         * Node with two paths chosen by the Boolean flag: false runs pushBlocking and true runs
         * pushNonBlock.
         */
        @GeneratedBy(SizedQueueNodes.PushNode.class)
        public static final class PushNodeGen extends SizedQueueNodes.PushNode {

            /**
             * Bit 0 enables the false-flag path and bit 1 the true-flag path; both may be set at
             * once.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode queue_;
            @Node.Child private RubyNode value_;
            @Node.Child private RubyNode nonBlocking_;
            /**
             * Profile used only by the true-flag path; it stays null until that path is first
             * enabled.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile pushNonBlock_errorProfile_;

            private PushNodeGen(RubyNode queue, RubyNode value, RubyNode nonBlocking) {
                this.queue_ = queue;
                this.value_ = value;
                // The flag child is whatever coerceToBoolean returns for the given node, not the
                // raw node, and its result must be a Boolean for either path to run.
                this.nonBlocking_ = this.coerceToBoolean(nonBlocking);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object queueValue_ = this.queue_.execute(frameValue);
                Object valueValue_ = this.value_.execute(frameValue);
                // All three children run, in field order, before any test, so the value is
                // evaluated exactly once even when the slow path follows.
                Object nonBlockingValue_ = this.nonBlocking_.execute(frameValue);
                // A zero state or a receiver that is not a queue skips both paths at once.
                if (state != 0 && queueValue_ instanceof RubySizedQueue) {
                    RubySizedQueue queueValue__ = (RubySizedQueue) queueValue_;
                    // A flag value that is not a Boolean falls through to the slow path, which
                    // then throws.
                    if (nonBlockingValue_ instanceof Boolean) {
                        boolean nonBlockingValue__ = (boolean) nonBlockingValue_;
                        // Each path needs both its bit and the matching flag; for example with
                        // state 0b01 and flag true neither branch runs and the slow path adds
                        // 0b10, giving 0b11.
                        if ((state & 0b1) != 0 /* is-active pushBlocking(RubySizedQueue, Object, boolean) */ && !(nonBlockingValue__)) {
                            return pushBlocking(queueValue__, valueValue_, nonBlockingValue__);
                        } else if ((state & 0b10) != 0 /* is-active pushNonBlock(RubySizedQueue, Object, boolean, BranchProfile) */ && (nonBlockingValue__)) {
                            return pushNonBlock(queueValue__, valueValue_, nonBlockingValue__, this.pushNonBlock_errorProfile_);
                        }
                    }
                }
                // Reached for a path not yet enabled or for unsupported values.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(queueValue_, valueValue_, nonBlockingValue_);
            }

            /**
             * Under the lock, picks the path from the flag, enables its bit, and releases the lock
             * before running the push.
             */
            private RubySizedQueue executeAndSpecialize(Object queueValue, Object valueValue, Object nonBlockingValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (queueValue instanceof RubySizedQueue) {
                        RubySizedQueue queueValue_ = (RubySizedQueue) queueValue;
                        if (nonBlockingValue instanceof Boolean) {
                            boolean nonBlockingValue_ = (boolean) nonBlockingValue;
                            // A false flag enables bit 0 and runs the path that takes no profile.
                            if (!(nonBlockingValue_)) {
                                this.state_ = state = state | 0b1 /* add-active pushBlocking(RubySizedQueue, Object, boolean) */;
                                lock.unlock();
                                hasLock = false;
                                return pushBlocking(queueValue_, valueValue, nonBlockingValue_);
                            } else if ((nonBlockingValue_)) {
                                // Created when the true-flag path is enabled, before the volatile
                                // state write that makes that path visible.
                                this.pushNonBlock_errorProfile_ = BranchProfile.create();
                                // Adds bit 1 without clearing bit 0, so a node that has seen both
                                // flag values keeps both paths.
                                this.state_ = state = state | 0b10 /* add-active pushNonBlock(RubySizedQueue, Object, boolean, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                // The lock is released first, so the push runs without holding it.
                                return pushNonBlock(queueValue_, valueValue, nonBlockingValue_, this.pushNonBlock_errorProfile_);
                            }
                        }
                    }
                    // Reached for a receiver that is not a queue or a flag that is not a Boolean;
                    // no bit is set.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queue_, this.value_, this.nonBlocking_}, queueValue, valueValue, nonBlockingValue);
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
                    // A power-of-two state has exactly one bit set: 0b01 or 0b10 reports
                    // MONOMORPHIC, while 0b11 & 0b10 = 0b10 is non-zero and reports POLYMORPHIC.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the pop node, which takes a queue and a flag that picks between two pop paths.
     */
    @GeneratedBy(SizedQueueNodes.PopNode.class)
    public static final class PopNodeFactory implements NodeFactory<SizedQueueNodes.PopNode> {

        /**
         * Single shared factory instance.
         */
        private static final PopNodeFactory POP_NODE_FACTORY_INSTANCE = new PopNodeFactory();

        private PopNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.PopNode> getNodeClass() {
            return SizedQueueNodes.PopNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children per call, the queue and the flag.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Constructor signature of two separate RubyNode children rather than an array.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public SizedQueueNodes.PopNode createNode(Object... arguments) {
            // Exactly two arguments, each null or a RubyNode, are accepted; other shapes throw
            // IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.PopNode> getInstance() {
            return POP_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed shortcut that builds the node from the two children.
         */
        public static SizedQueueNodes.PopNode create(RubyNode queue, RubyNode nonBlocking) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.PopNodeFactory.PopNodeGen(queue, nonBlocking);
        }

        /**
         * Two-path node: a false flag runs popBlocking and a true flag runs popNonBlock with a
         * cached profile.
         */
        @GeneratedBy(SizedQueueNodes.PopNode.class)
        public static final class PopNodeGen extends SizedQueueNodes.PopNode {

            /**
             * Bit 0 marks the false-flag path and bit 1 the true-flag path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode queue_;
            @Node.Child private RubyNode nonBlocking_;
            /**
             * Null until the true-flag path is first enabled.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile popNonBlock_errorProfile_;

            private PopNodeGen(RubyNode queue, RubyNode nonBlocking) {
                this.queue_ = queue;
                // As in the push node, the flag child is the result of coerceToBoolean and must
                // yield a Boolean.
                this.nonBlocking_ = this.coerceToBoolean(nonBlocking);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object queueValue_ = this.queue_.execute(frameValue);
                // Both children run before the state checks, queue first.
                Object nonBlockingValue_ = this.nonBlocking_.execute(frameValue);
                // With no bits set, or a receiver that is not a queue, the slow path handles the
                // call.
                if (state != 0 && queueValue_ instanceof RubySizedQueue) {
                    RubySizedQueue queueValue__ = (RubySizedQueue) queueValue_;
                    if (nonBlockingValue_ instanceof Boolean) {
                        boolean nonBlockingValue__ = (boolean) nonBlockingValue_;
                        // The bit must match the flag value; an enabled false-flag path does not
                        // serve a true flag.
                        if ((state & 0b1) != 0 /* is-active popBlocking(RubySizedQueue, boolean) */ && !(nonBlockingValue__)) {
                            return popBlocking(queueValue__, nonBlockingValue__);
                        } else if ((state & 0b10) != 0 /* is-active popNonBlock(RubySizedQueue, boolean, BranchProfile) */ && (nonBlockingValue__)) {
                            return popNonBlock(queueValue__, nonBlockingValue__, this.popNonBlock_errorProfile_);
                        }
                    }
                }
                // Invalidation comes before the slow path changes state_ or the profile field.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(queueValue_, nonBlockingValue_);
            }

            /**
             * Returns Object because the pop paths return whatever the queue yields.
             */
            private Object executeAndSpecialize(Object queueValue, Object nonBlockingValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (queueValue instanceof RubySizedQueue) {
                        RubySizedQueue queueValue_ = (RubySizedQueue) queueValue;
                        if (nonBlockingValue instanceof Boolean) {
                            boolean nonBlockingValue_ = (boolean) nonBlockingValue;
                            // False enables bit 0 and runs the path without a profile.
                            if (!(nonBlockingValue_)) {
                                this.state_ = state = state | 0b1 /* add-active popBlocking(RubySizedQueue, boolean) */;
                                lock.unlock();
                                hasLock = false;
                                return popBlocking(queueValue_, nonBlockingValue_);
                            } else if ((nonBlockingValue_)) {
                                // The profile field is written before the state bit is published.
                                this.popNonBlock_errorProfile_ = BranchProfile.create();
                                this.state_ = state = state | 0b10 /* add-active popNonBlock(RubySizedQueue, boolean, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return popNonBlock(queueValue_, nonBlockingValue_, this.popNonBlock_errorProfile_);
                            }
                        }
                    }
                    // Thrown for a receiver that is not a queue or a flag that is not a Boolean;
                    // state_ is untouched.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queue_, this.nonBlocking_}, queueValue, nonBlockingValue);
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
                    // Single bit set means one path is in use; both bits set means POLYMORPHIC.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that tests whether a queue is empty.
     */
    @GeneratedBy(SizedQueueNodes.EmptyNode.class)
    public static final class EmptyNodeFactory implements NodeFactory<SizedQueueNodes.EmptyNode> {

        /**
         * Shared factory instance.
         */
        private static final EmptyNodeFactory EMPTY_NODE_FACTORY_INSTANCE = new EmptyNodeFactory();

        private EmptyNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.EmptyNode> getNodeClass() {
            return SizedQueueNodes.EmptyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child, the queue being tested.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.EmptyNode createNode(Object... arguments) {
            // Only one argument, null or a RubyNode array, is accepted.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.EmptyNode> getInstance() {
            return EMPTY_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from the typed array.
         */
        public static SizedQueueNodes.EmptyNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.EmptyNodeFactory.EmptyNodeGen(arguments);
        }

        /**
         * Single-path node that needs a RubySizedQueue and, like the max node, writes its state
         * without a lock.
         */
        @GeneratedBy(SizedQueueNodes.EmptyNode.class)
        public static final class EmptyNodeGen extends SizedQueueNodes.EmptyNode {

            /**
             * Holds only 0 or 0b1, so unguarded writes always store the same value.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private EmptyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path once the bit is set and the value is a queue.
                if (state != 0 /* is-active empty(RubySizedQueue) */ && arguments0Value_ instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                    return empty(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns the boolean from empty; execute boxes it into an Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active empty(RubySizedQueue) */;
                    return empty(arguments0Value_);
                } else {
                    // A receiver that is not a queue throws, and the state stays at zero.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // UNINITIALIZED until the first queue has been seen.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that reads a queue's size.
     */
    @GeneratedBy(SizedQueueNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<SizedQueueNodes.SizeNode> {

        /**
         * The only instance of this factory.
         */
        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        private SizeNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.SizeNode> getNodeClass() {
            return SizedQueueNodes.SizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single child supplies the queue.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.SizeNode createNode(Object... arguments) {
            // One null-or-array argument is the only accepted shape.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from the typed array.
         */
        public static SizedQueueNodes.SizeNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.SizeNodeFactory.SizeNodeGen(arguments);
        }

        /**
         * Single-path node over RubySizedQueue with a lock-free state write.
         */
        @GeneratedBy(SizedQueueNodes.SizeNode.class)
        public static final class SizeNodeGen extends SizedQueueNodes.SizeNode {

            /**
             * Only bit 0 is ever set.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private SizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both the state bit and the receiver type must hold for the fast path.
                if (state != 0 /* is-active size(RubySizedQueue) */ && arguments0Value_ instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                    return size(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Enables the path, then returns the int from size.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active size(RubySizedQueue) */;
                    return size(arguments0Value_);
                } else {
                    // Any receiver that is not a queue ends here with the state unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Reports whether the single path has been enabled yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that clears a queue.
     */
    @GeneratedBy(SizedQueueNodes.ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<SizedQueueNodes.ClearNode> {

        /**
         * Singleton handed out by getInstance.
         */
        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

        private ClearNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.ClearNode> getNodeClass() {
            return SizedQueueNodes.ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The queue is the only child executed per call.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.ClearNode createNode(Object... arguments) {
            // A single RubyNode array, or null, is required.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from the typed array.
         */
        public static SizedQueueNodes.ClearNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.ClearNodeFactory.ClearNodeGen(arguments);
        }

        /**
         * Single-path node; clear returns the queue, which the node passes back.
         */
        @GeneratedBy(SizedQueueNodes.ClearNode.class)
        public static final class ClearNodeGen extends SizedQueueNodes.ClearNode {

            /**
             * Holds 0 before the first queue and 0b1 after.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private ClearNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The queue is cleared on the fast path only after both checks pass.
                if (state != 0 /* is-active clear(RubySizedQueue) */ && arguments0Value_ instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                    return clear(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Enables bit 0 with a plain write, then clears the queue and returns it.
             */
            private RubySizedQueue executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active clear(RubySizedQueue) */;
                    return clear(arguments0Value_);
                } else {
                    // Throws for a value that is not a queue, with the child and value attached.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero state is reported as UNINITIALIZED.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that reports how many threads wait on a queue.
     */
    @GeneratedBy(SizedQueueNodes.NumWaitingNode.class)
    public static final class NumWaitingNodeFactory implements NodeFactory<SizedQueueNodes.NumWaitingNode> {

        /**
         * Shared singleton factory.
         */
        private static final NumWaitingNodeFactory NUM_WAITING_NODE_FACTORY_INSTANCE = new NumWaitingNodeFactory();

        private NumWaitingNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.NumWaitingNode> getNodeClass() {
            return SizedQueueNodes.NumWaitingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Executes one child, the queue.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.NumWaitingNode createNode(Object... arguments) {
            // Accepts a single null-or-array argument only.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.NumWaitingNode> getInstance() {
            return NUM_WAITING_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from the typed array.
         */
        public static SizedQueueNodes.NumWaitingNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.NumWaitingNodeFactory.NumWaitingNodeGen(arguments);
        }

        /**
         * Single-path node over RubySizedQueue; the count comes from num_waiting.
         */
        @GeneratedBy(SizedQueueNodes.NumWaitingNode.class)
        public static final class NumWaitingNodeGen extends SizedQueueNodes.NumWaitingNode {

            /**
             * Only bit 0 is ever used.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private NumWaitingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path once the bit is set and the value is a queue.
                if (state != 0 /* is-active num_waiting(RubySizedQueue) */ && arguments0Value_ instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                    return num_waiting(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit without a lock and returns the int from num_waiting.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active num_waiting(RubySizedQueue) */;
                    return num_waiting(arguments0Value_);
                } else {
                    // A receiver that is not a queue throws and enables nothing.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Cost is MONOMORPHIC once the bit is set.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that closes a queue.
     */
    @GeneratedBy(SizedQueueNodes.CloseNode.class)
    public static final class CloseNodeFactory implements NodeFactory<SizedQueueNodes.CloseNode> {

        /**
         * Single shared instance.
         */
        private static final CloseNodeFactory CLOSE_NODE_FACTORY_INSTANCE = new CloseNodeFactory();

        private CloseNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.CloseNode> getNodeClass() {
            return SizedQueueNodes.CloseNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child yields the queue to close.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.CloseNode createNode(Object... arguments) {
            // Any other argument shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.CloseNode> getInstance() {
            return CLOSE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from the typed array.
         */
        public static SizedQueueNodes.CloseNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.CloseNodeFactory.CloseNodeGen(arguments);
        }

        /**
         * Single-path node; close returns the queue, which becomes the node's result.
         */
        @GeneratedBy(SizedQueueNodes.CloseNode.class)
        public static final class CloseNodeGen extends SizedQueueNodes.CloseNode {

            /**
             * Set to 0b1 on the first queue and never cleared.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private CloseNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The receiver must be a queue and the bit set to skip the slow path.
                if (state != 0 /* is-active close(RubySizedQueue) */ && arguments0Value_ instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                    return close(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit with a plain write, then closes the queue.
             */
            private RubySizedQueue executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active close(RubySizedQueue) */;
                    return close(arguments0Value_);
                } else {
                    // Non-queue receivers throw without changing the state.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // UNINITIALIZED until a queue has reached this node.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that tests whether a queue is closed.
     */
    @GeneratedBy(SizedQueueNodes.ClosedNode.class)
    public static final class ClosedNodeFactory implements NodeFactory<SizedQueueNodes.ClosedNode> {

        /**
         * Shared factory instance for getInstance and getFactories.
         */
        private static final ClosedNodeFactory CLOSED_NODE_FACTORY_INSTANCE = new ClosedNodeFactory();

        private ClosedNodeFactory() {
        }

        @Override
        public Class<SizedQueueNodes.ClosedNode> getNodeClass() {
            return SizedQueueNodes.ClosedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Runs a single child, the queue.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizedQueueNodes.ClosedNode createNode(Object... arguments) {
            // Accepts one null-or-array argument and nothing else.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizedQueueNodes.ClosedNode> getInstance() {
            return CLOSED_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node from the typed array.
         */
        public static SizedQueueNodes.ClosedNode create(RubyNode[] arguments) {
            return new org.renvitia.core.queue.SizedQueueNodesFactory.ClosedNodeFactory.ClosedNodeGen(arguments);
        }

        /**
         * Single-path node over RubySizedQueue returning the boolean from closed.
         */
        @GeneratedBy(SizedQueueNodes.ClosedNode.class)
        public static final class ClosedNodeGen extends SizedQueueNodes.ClosedNode {

            /**
             * Only 0 or 0b1.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private ClosedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Queue receivers take the fast path once the bit is set.
                if (state != 0 /* is-active closed(RubySizedQueue) */ && arguments0Value_ instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value__ = (RubySizedQueue) arguments0Value_;
                    return closed(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit, then returns the boolean from closed; execute boxes it.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySizedQueue) {
                    RubySizedQueue arguments0Value_ = (RubySizedQueue) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active closed(RubySizedQueue) */;
                    return closed(arguments0Value_);
                } else {
                    // A receiver that is not a queue throws, and the state stays at zero.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Cost reflects only whether the single path has been enabled.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
