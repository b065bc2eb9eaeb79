/*
 * Builds the executable nodes behind the queue core methods. For each of the eleven node classes
 * declared in QueueNodes, it supplies a singleton NodeFactory and a final subclass that evaluates
 * the child argument nodes, checks their runtime types and calls the matching inherited method.
 * Each subclass keeps an int state bitmask of the cases it has already seen. execute takes a fast
 * path when the bit for the current argument types is set; otherwise it drops out of compiled code
 * into executeAndSpecialize, which sets the bit and makes the call. Arguments that match no case
 * raise UnsupportedSpecializationException, getCost reads the same bits, and getFactories hands
 * all eleven factories over as one list.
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
import org.renvitia.core.queue.QueueNodes.AllocateNode;
import org.renvitia.core.queue.QueueNodes.ClearNode;
import org.renvitia.core.queue.QueueNodes.CloseNode;
import org.renvitia.core.queue.QueueNodes.ClosedNode;
import org.renvitia.core.queue.QueueNodes.EmptyNode;
import org.renvitia.core.queue.QueueNodes.MarshalDumpNode;
import org.renvitia.core.queue.QueueNodes.NumWaitingNode;
import org.renvitia.core.queue.QueueNodes.PopNode;
import org.renvitia.core.queue.QueueNodes.PushNode;
import org.renvitia.core.queue.QueueNodes.ReceiveTimeoutNode;
import org.renvitia.core.queue.QueueNodes.SizeNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Declares no fields of its own; callers reach the factories through the nested static classes and
 * through getFactories.
 */
@GeneratedBy(QueueNodes.class)
public final class QueueNodesFactory {

    /**
     * Factory for AllocateNode; the private constructor means the instance in
     * ALLOCATE_NODE_FACTORY_INSTANCE is the one getInstance hands out.
     */
    @GeneratedBy(QueueNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode array or null, matching the
            // single entry of getNodeSignatures; any other count or type, for example two loose
            // RubyNode values, throws IllegalArgumentException instead of building a node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        /**
         * Lists the type of each child that execute evaluates, in order: here a single RubyNode
         * whose result is tested against RubyClass.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * Constructor shapes accepted by createNode: one list holding a single RubyNode[]
         * parameter, which the constructor then spreads across the child fields.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Every call returns the same shared instance, created once in the static field below.
         */
        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node on each call; unlike createNode it does no argument checking and
         * passes the array straight to the constructor.
         */
        public static AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Node with one case, allocate(RubyClass, RubyLanguage); the language argument is not a
         * child but comes from a language reference looked up lazily and cached.
         */
        @GeneratedBy(QueueNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {
            /**
             * Evaluated on every execute; a result that is not a RubyClass makes the node throw
             * rather than allocate.
             */
            @Node.Child private RubyNode classNode;
            /**
             * Bit 0 marks the allocate case as active. It is volatile and is written only while
             * holding the node lock in executeAndSpecialize, and CompilationFinal lets compiled
             * code treat the value it read as a constant.
             */
            @CompilerDirectives.CompilationFinal private volatile int state;
            /**
             * Stored on first specialization and never reset here; execute reads it without a null
             * check, which holds because state gets its bit only after this field is set.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            private AllocateNodeGen(RubyNode[] arguments) {
                // Takes the first array entry as the child; a null or empty array leaves classNode
                // null.
                this.classNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            /**
             * State is read once into a local before the child runs, and the child is evaluated on
             * every call whichever path follows.
             */
            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object classValue = this.classNode.execute(frameValue);
                // Both the active bit and the RubyClass test must hold; a first call with state 0
                // goes to executeAndSpecialize even when the value already is a RubyClass.
                if (stateValue != 0 /* is-active allocate(RubyClass, RubyLanguage) */ && classValue instanceof RubyClass) {
                    RubyClass classValue_ = (RubyClass) classValue;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue_ = this.languageReference;
                    RubyLanguage languageValue = languageReferenceValue_.get();
                    return allocate(classValue_, languageValue);
                } else {
                    // Leaving compiled code here invalidates it, so the next compilation sees the
                    // updated state instead of the constant it folded in.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(classValue);
                }
            }

            /**
             * Slow path run on first use or on a type miss: under the node lock it caches the
             * language reference, records the case in state and then allocates; anything other
             * than a RubyClass throws with the child and its value attached.
             */
            private RubyQueue executeAndSpecialize(Object classValue) {
                // getLock returns the lock Truffle provides for changes to the node tree, so two
                // threads specializing this node at once set the reference and the bit one after
                // the other.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Re-read after locking so that bits another thread set while this one waited are
                // kept when the new bit is ORed in.
                int stateValue = this.state;
                try {
                    RubyLanguage languageValue = null;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue_;
                    if (classValue instanceof RubyClass) {
                        RubyClass classValue_ = (RubyClass) classValue;
                        // Looked up only on the first specialization; later ones reuse the cached
                        // reference.
                        if (this.languageReference == null) {
                            this.languageReference = lookupLanguageReference(RubyLanguage.class);
                        }
                        languageReferenceValue_ = this.languageReference;
                        languageValue = languageReferenceValue_.get();
                        // The bit is published after languageReference is stored, so a fast-path
                        // reader that sees the bit also finds the reference; starting from state 0
                        // the result is 0b1.
                        this.state = stateValue = stateValue | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                        // Unlocks before allocate runs so the allocation does not hold the node
                        // lock; clearing hasLock keeps the finally block from unlocking a second
                        // time.
                        lock.unlock();
                        hasLock = false;
                        return allocate(classValue_, languageValue);
                    } else {
                        // Thrown while the lock is still held; the finally block releases it on
                        // this path.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.classNode}, new Object[] {classValue});
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until the case has been taken once, MONOMORPHIC afterwards, since this
             * node has just one bit to set.
             */
            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for PushNode, laid out like the allocate factory but with a two-child execution
     * signature.
     */
    @GeneratedBy(QueueNodes.PushNode.class)
    public static final class PushNodeFactory implements NodeFactory<PushNode> {

        private PushNodeFactory() {
        }

        @Override
        public PushNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PushNode> getNodeClass() {
            return PushNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children evaluated in order: the queue operand first, then the value to pass
            // along.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PushNode> getInstance() {
            return PUSH_NODE_FACTORY_INSTANCE;
        }

        public static PushNode create(RubyNode[] arguments) {
            return new PushNodeGen(arguments);
        }

        private static final PushNodeFactory PUSH_NODE_FACTORY_INSTANCE = new PushNodeFactory();

        /**
         * Single case push(RubyQueue, Object): only the first operand is type-checked, and the
         * second is forwarded as whatever Object it evaluates to.
         */
        @GeneratedBy(QueueNodes.PushNode.class)
        public static final class PushNodeGen extends PushNode {
            @Node.Child private RubyNode queueNode;
            @Node.Child private RubyNode valueNode;
            /**
             * Bit 0 marks push as active; executeAndSpecialize sets it without a lock, since there
             * is no cached field whose setup the bit must follow.
             */
            @CompilerDirectives.CompilationFinal private int state;

            private PushNodeGen(RubyNode[] arguments) {
                // Missing array entries leave the matching child null; a one-entry array sets
                // queueNode only.
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.valueNode = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                // The value child runs even when the queue test then fails, so its side effects
                // happen before any UnsupportedSpecializationException.
                Object valueValue = this.valueNode.execute(frameValue);
                // There is no type test on valueValue: whatever the second child returns reaches
                // push unchanged.
                if (stateValue != 0 /* is-active push(RubyQueue, Object) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return push(queueValue_, valueValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue, valueValue);
                }
            }

            /**
             * Slow path: a RubyQueue operand sets bit 0 and calls push; anything else throws,
             * reporting both children and both evaluated values.
             */
            private RubyQueue executeAndSpecialize(Object queueValue, Object valueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    this.state = stateValue = stateValue | 0b1 /* add-active push(RubyQueue, Object) */;
                    return push(queueValue_, valueValue);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode, this.valueNode}, new Object[] {queueValue, valueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for PopNode; unlike the other factories it takes two separate RubyNode children
     * rather than one array.
     */
    @GeneratedBy(QueueNodes.PopNode.class)
    public static final class PopNodeFactory implements NodeFactory<PopNode> {

        private PopNodeFactory() {
        }

        @Override
        public PopNode createNode(Object... arguments) {
            // Requires exactly two arguments, each a RubyNode or null; a RubyNode[] passed here
            // fails the instanceof test and throws IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PopNode> getNodeClass() {
            return PopNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Matches createNode: one signature with two RubyNode parameters, queue first and
            // nonBlocking second.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        public static NodeFactory<PopNode> getInstance() {
            return POP_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct creation with no checks; the constructor wraps the second child before storing
         * it.
         */
        public static PopNode create(RubyNode queue, RubyNode nonBlocking) {
            return new PopNodeGen(queue, nonBlocking);
        }

        private static final PopNodeFactory POP_NODE_FACTORY_INSTANCE = new PopNodeFactory();

        /**
         * Two cases chosen by the boolean flag: bit 0 for popBlocking when it is false, bit 1 for
         * popNonBlock when it is true; in both the queue operand must be a RubyQueue.
         */
        @GeneratedBy(QueueNodes.PopNode.class)
        public static final class PopNodeGen extends PopNode {
            @Node.Child private RubyNode queueNode;
            @Node.Child private RubyNode nonBlockingNode;
            /**
             * Holds the two case bits; volatile and written under the node lock in
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state;
            /**
             * Created the first time the false-flag case is specialized and passed as
             * popBlocking's third argument; null until then.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile popBlockingClosedProfile;
            /**
             * Created the first time the true-flag case is specialized and passed to popNonBlock;
             * null until then.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile popNonBlockErrorProfile;

            private PopNodeGen(RubyNode queue, RubyNode nonBlocking) {
                this.queueNode = queue;
                // The raw nonBlocking node is not kept; the node returned by the inherited
                // coerceToBoolean becomes the child, and execute still checks that its result is a
                // Boolean.
                this.nonBlockingNode = coerceToBoolean(nonBlocking);
            }

            /**
             * Reads state, evaluates both children, then picks the case that matches the flag;
             * every miss drops out of compiled code into executeAndSpecialize.
             */
            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                Object nonBlockingValue = this.nonBlockingNode.execute(frameValue);
                // At least one set bit and a RubyQueue operand are needed before the flag is
                // examined at all.
                if (stateValue != 0 && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    // A non-Boolean flag skips both cases, and executeAndSpecialize then throws
                    // for it.
                    if (nonBlockingValue instanceof Boolean) {
                        boolean nonBlockingValue_ = (boolean) nonBlockingValue;
                        // With state 0b01 a false flag returns popBlocking here, while a true flag
                        // misses, specializes the second case and leaves state at 0b11.
                        if ((stateValue & 0b1) != 0 /* is-active popBlocking(RubyQueue, boolean, BranchProfile) */ && !(nonBlockingValue_)) {
                            return popBlocking(queueValue_, nonBlockingValue_, popBlockingClosedProfile);
                        } else if ((stateValue & 0b10) != 0 /* is-active popNonBlock(RubyQueue, boolean, BranchProfile) */ && nonBlockingValue_) {
                            return popNonBlock(queueValue_, nonBlockingValue_, popNonBlockErrorProfile);
                        } else {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            return executeAndSpecialize(queueValue, nonBlockingValue);
                        }
                    } else {
                        // Flag result was not a Boolean.
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(queueValue, nonBlockingValue);
                    }
                } else {
                    // Reached with state 0 or a non-RubyQueue operand; the slow path either sets a
                    // first bit or throws.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue, nonBlockingValue);
                }
            }

            /**
             * Slow path under the node lock: validates both values, creates the profile for the
             * chosen case, sets its bit and unlocks before making the call.
             */
            private Object executeAndSpecialize(Object queueValue, Object nonBlockingValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read after lock() so bits set by another thread survive the OR below.
                int stateValue = this.state;
                try {
                    if ((queueValue instanceof RubyQueue)) {
                        RubyQueue queueValue_ = (RubyQueue) queueValue;
                        if ((nonBlockingValue instanceof Boolean)) {
                            boolean nonBlockingValue_ = (boolean) nonBlockingValue;
                            if (!(nonBlockingValue_)) {
                                // The profile is stored before bit 0 is published through the
                                // volatile state, so a fast-path reader that sees the bit also
                                // finds a non-null profile.
                                this.popBlockingClosedProfile = BranchProfile.create();
                                this.state = stateValue = stateValue | 0b1 /* add-active popBlocking(RubyQueue, boolean, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                // Called after unlocking, so whatever popBlocking does runs
                                // without the node lock held.
                                return popBlocking(queueValue_, nonBlockingValue_, popBlockingClosedProfile);
                            } else if (nonBlockingValue_) {
                                // Same order for the true-flag case: profile first, then bit 1,
                                // turning for example state 0b01 into 0b11.
                                this.popNonBlockErrorProfile = BranchProfile.create();
                                this.state = stateValue = stateValue | 0b10 /* add-active popNonBlock(RubyQueue, boolean, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return popNonBlock(queueValue_, nonBlockingValue_, popNonBlockErrorProfile);
                            } else {
                                throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode, this.nonBlockingNode}, new Object[] {queueValue, nonBlockingValue});
                            }
                        } else {
                            // Non-Boolean flag: thrown with the lock still held and released in
                            // the finally block.
                            throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode, this.nonBlockingNode}, new Object[] {queueValue, nonBlockingValue});
                        }
                    } else {
                        // Operand was not a RubyQueue; no bit is set, so the next call tries to
                        // specialize again.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode, this.nonBlockingNode}, new Object[] {queueValue, nonBlockingValue});
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Cost comes from the two case bits: none set is UNINITIALIZED, one set is
             * MONOMORPHIC, both set is POLYMORPHIC.
             */
            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so it is zero only when one bit is
                    // set: 0b10 & 0b01 is 0, while 0b11 & 0b10 is 0b10.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active */ ) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Factory for ReceiveTimeoutNode, taking the usual single RubyNode[] argument.
     */
    @GeneratedBy(QueueNodes.ReceiveTimeoutNode.class)
    public static final class ReceiveTimeoutNodeFactory implements NodeFactory<ReceiveTimeoutNode> {

        private ReceiveTimeoutNodeFactory() {
        }

        @Override
        public ReceiveTimeoutNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReceiveTimeoutNode> getNodeClass() {
            return ReceiveTimeoutNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<ReceiveTimeoutNode> getInstance() {
            return RECEIVE_TIMEOUT_NODE_FACTORY_INSTANCE;
        }

        public static ReceiveTimeoutNode create(RubyNode[] arguments) {
            return new ReceiveTimeoutNodeGen(arguments);
        }

        private static final ReceiveTimeoutNodeFactory RECEIVE_TIMEOUT_NODE_FACTORY_INSTANCE = new ReceiveTimeoutNodeFactory();

        /**
         * Two cases share the name receiveTimeout, one taking an int timeout and one a double; the
         * timeout may be converted implicitly, and the conversion used is remembered in state.
         */
        @GeneratedBy(QueueNodes.ReceiveTimeoutNode.class)
        public static final class ReceiveTimeoutNodeGen extends ReceiveTimeoutNode {
            @Node.Child private RubyNode queueNode;
            @Node.Child private RubyNode timeoutNode;
            /**
             * Bit 0 marks the int case and bit 1 the double case; bits 2 to 4 hold the
             * implicit-integer cast code and bits 5 and 6 the implicit-double cast code. The masks
             * give the int code three bits and the double code two, so the fields stay apart.
             */
            @CompilerDirectives.CompilationFinal private int state;

            private ReceiveTimeoutNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                // A one-entry array leaves timeoutNode null.
                this.timeoutNode = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            /**
             * Tries the int case before the double case and converts the timeout with the cast
             * code stored in state, so the conversion chosen earlier is reused instead of being
             * worked out again.
             */
            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                Object timeoutValue = this.timeoutNode.execute(frameValue);
                // Masking with 0b11 ignores the cast-code bits, which only mean something together
                // with their case bit.
                if ((stateValue & 0b11) != 0 /* is-active receiveTimeout(RubyQueue, int) || receiveTimeout(RubyQueue, double) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    // The stored code is extracted and given to RubyTypesGen.isImplicitInteger;
                    // for state 0b101 it is (0b101 & 0b11100) >>> 2 = 1.
                    if ((stateValue & 0b1) != 0 /* is-active receiveTimeout(RubyQueue, int) */ && RubyTypesGen.isImplicitInteger(((stateValue & 0b11100) >>> 2) /* extract-implicit-encoded-active timeoutValue */, timeoutValue)) {
                        int timeoutValue_ = RubyTypesGen.asImplicitInteger(((stateValue & 0b11100) >>> 2) /* extract-implicit-encoded-active timeoutValue */, timeoutValue);
                        return receiveTimeout(queueValue_, timeoutValue_);
                    } else if ((stateValue & 0b10) != 0 /* is-active receiveTimeout(RubyQueue, double) */ && RubyTypesGen.isImplicitDouble(((stateValue & 0b1100000) >>> 5) /* extract-implicit-encoded-active timeoutValue */, timeoutValue)) {
                        double timeoutValue_ = RubyTypesGen.asImplicitDouble(((stateValue & 0b1100000) >>> 5) /* extract-implicit-encoded-active timeoutValue */, timeoutValue);
                        return receiveTimeout(queueValue_, timeoutValue_);
                    } else {
                        // Reached when the timeout does not fit any stored conversion; the slow
                        // path ORs in another code and case bit.
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(queueValue, timeoutValue);
                    }
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue, timeoutValue);
                }
            }

            /**
             * Slow path without a lock: asks RubyTypesGen for a nonzero cast code, first as an
             * integer and then as a double, stores the code and the case bit, and calls the
             * matching overload.
             */
            private Object executeAndSpecialize(Object queueValue, Object timeoutValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    int timeoutValueCast0;
                    int timeoutValueCast1;
                    // specializeImplicitInteger returns 0 when the value cannot become an int,
                    // which sends it on to the double test, so a value accepted by both ends up in
                    // the int case.
                    if ((timeoutValueCast0 = RubyTypesGen.specializeImplicitInteger(timeoutValue)) != 0) {
                        int timeoutValue_ = RubyTypesGen.asImplicitInteger(timeoutValueCast0, timeoutValue);
                        // The code is shifted into bits 2 to 4 before the case bit is added; code
                        // 1 on a fresh node gives 0b100, then 0b101.
                        stateValue = stateValue | (timeoutValueCast0 << 2 /* offset-implicit-encoded-active timeoutValue */);
                        this.state = stateValue = stateValue | 0b1 /* add-active receiveTimeout(RubyQueue, int) */;
                        return receiveTimeout(queueValue_, timeoutValue_);
                    } else if ((timeoutValueCast1 = RubyTypesGen.specializeImplicitDouble(timeoutValue)) != 0) {
                        double timeoutValue_ = RubyTypesGen.asImplicitDouble(timeoutValueCast1, timeoutValue);
                        // Code 2 shifted left by 5 gives 0b1000000, and adding bit 1 makes the
                        // state 0b1000010.
                        stateValue = stateValue | (timeoutValueCast1 << 5 /* offset-implicit-encoded-active timeoutValue */);
                        this.state = stateValue = stateValue | 0b10 /* add-active receiveTimeout(RubyQueue, double) */;
                        return receiveTimeout(queueValue_, timeoutValue_);
                    } else {
                        // Neither conversion applies, so the timeout matches no case and no bits
                        // are written.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode, this.timeoutNode}, new Object[] {queueValue, timeoutValue});
                    }
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode, this.timeoutNode}, new Object[] {queueValue, timeoutValue});
                }
            }

            /**
             * Only the two case bits decide the cost; the cast-code bits are masked away first.
             */
            public NodeCost getCost() {
                int stateValue = this.state;
                if ((stateValue & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Single-bit test on the masked value: 0b101 masks to 0b01 and is MONOMORPHIC,
                    // while a node with both 0b1 and 0b10 set is POLYMORPHIC.
                    if ((stateValue & 0b11 & ((stateValue & 0b11) - 1)) == 0 /* is-single-active */ ) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Factory for EmptyNode with one RubyNode child, built like the others.
     */
    @GeneratedBy(QueueNodes.EmptyNode.class)
    public static final class EmptyNodeFactory implements NodeFactory<EmptyNode> {

        private EmptyNodeFactory() {
        }

        @Override
        public EmptyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EmptyNode> getNodeClass() {
            return EmptyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<EmptyNode> getInstance() {
            return EMPTY_NODE_FACTORY_INSTANCE;
        }

        public static EmptyNode create(RubyNode[] arguments) {
            return new EmptyNodeGen(arguments);
        }

        private static final EmptyNodeFactory EMPTY_NODE_FACTORY_INSTANCE = new EmptyNodeFactory();

        /**
         * Single case empty(RubyQueue): the node type-checks its operand and then makes the
         * inherited call.
         */
        @GeneratedBy(QueueNodes.EmptyNode.class)
        public static final class EmptyNodeGen extends EmptyNode {
            @Node.Child private RubyNode queueNode;
            @CompilerDirectives.CompilationFinal private int state;

            private EmptyNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                if (stateValue != 0 /* is-active empty(RubyQueue) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return empty(queueValue_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue);
                }
            }

            /**
             * Returns boolean, so the result is boxed when execute hands it back as Object.
             */
            private boolean executeAndSpecialize(Object queueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    // Bit 0 is set without a lock; no other field has to be ready before it.
                    this.state = stateValue = stateValue | 0b1 /* add-active empty(RubyQueue) */;
                    return empty(queueValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode}, new Object[] {queueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for SizeNode; its execution signature has one child.
     */
    @GeneratedBy(QueueNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<SizeNode> {

        private SizeNodeFactory() {
        }

        @Override
        public SizeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<SizeNode> getNodeClass() {
            return SizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        public static SizeNode create(RubyNode[] arguments) {
            return new SizeNodeGen(arguments);
        }

        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        /**
         * Single case size(RubyQueue): the operand must be a RubyQueue, otherwise
         * UnsupportedSpecializationException is thrown.
         */
        @GeneratedBy(QueueNodes.SizeNode.class)
        public static final class SizeNodeGen extends SizeNode {
            @Node.Child private RubyNode queueNode;
            @CompilerDirectives.CompilationFinal private int state;

            private SizeNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                if (stateValue != 0 /* is-active size(RubyQueue) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return size(queueValue_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue);
                }
            }

            /**
             * Declared to return int, so execute boxes the result to Integer on this path.
             */
            private int executeAndSpecialize(Object queueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    // The first RubyQueue seen makes the node MONOMORPHIC, and later calls stay on
                    // the fast path while the operand remains a RubyQueue.
                    this.state = stateValue = stateValue | 0b1 /* add-active size(RubyQueue) */;
                    return size(queueValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode}, new Object[] {queueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for ClearNode with one RubyNode child.
     */
    @GeneratedBy(QueueNodes.ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<ClearNode> {

        private ClearNodeFactory() {
        }

        @Override
        public ClearNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ClearNode> getNodeClass() {
            return ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

        public static ClearNode create(RubyNode[] arguments) {
            return new ClearNodeGen(arguments);
        }

        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

        /**
         * Single case clear(RubyQueue), which yields a RubyQueue as the slow path's return type
         * shows.
         */
        @GeneratedBy(QueueNodes.ClearNode.class)
        public static final class ClearNodeGen extends ClearNode {
            @Node.Child private RubyNode queueNode;
            @CompilerDirectives.CompilationFinal private int state;

            private ClearNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                if (stateValue != 0 /* is-active clear(RubyQueue) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return clear(queueValue_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue);
                }
            }

            private RubyQueue executeAndSpecialize(Object queueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    this.state = stateValue = stateValue | 0b1 /* add-active clear(RubyQueue) */;
                    return clear(queueValue_);
                } else {
                    // Non-queue operand: state is left unchanged, so a later call attempts
                    // specialization again.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode}, new Object[] {queueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for MarshalDumpNode with one RubyNode child.
     */
    @GeneratedBy(QueueNodes.MarshalDumpNode.class)
    public static final class MarshalDumpNodeFactory implements NodeFactory<MarshalDumpNode> {

        private MarshalDumpNodeFactory() {
        }

        @Override
        public MarshalDumpNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MarshalDumpNode> getNodeClass() {
            return MarshalDumpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MarshalDumpNode> getInstance() {
            return MARSHAL_DUMP_NODE_FACTORY_INSTANCE;
        }

        public static MarshalDumpNode create(RubyNode[] arguments) {
            return new MarshalDumpNodeGen(arguments);
        }

        private static final MarshalDumpNodeFactory MARSHAL_DUMP_NODE_FACTORY_INSTANCE = new MarshalDumpNodeFactory();

        /**
         * Single case marshal_dump(RubyQueue); its result is passed through as Object.
         */
        @GeneratedBy(QueueNodes.MarshalDumpNode.class)
        public static final class MarshalDumpNodeGen extends MarshalDumpNode {
            @Node.Child private RubyNode queueNode;
            @CompilerDirectives.CompilationFinal private int state;

            private MarshalDumpNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                if (stateValue != 0 /* is-active marshal_dump(RubyQueue) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return marshal_dump(queueValue_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue);
                }
            }

            /**
             * Specializes on the first RubyQueue operand and returns marshal_dump's result
             * unchanged.
             */
            private Object executeAndSpecialize(Object queueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    this.state = stateValue = stateValue | 0b1 /* add-active marshal_dump(RubyQueue) */;
                    return marshal_dump(queueValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode}, new Object[] {queueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for NumWaitingNode with one RubyNode child.
     */
    @GeneratedBy(QueueNodes.NumWaitingNode.class)
    public static final class NumWaitingNodeFactory implements NodeFactory<NumWaitingNode> {

        private NumWaitingNodeFactory() {
        }

        @Override
        public NumWaitingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<NumWaitingNode> getNodeClass() {
            return NumWaitingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<NumWaitingNode> getInstance() {
            return NUM_WAITING_NODE_FACTORY_INSTANCE;
        }

        public static NumWaitingNode create(RubyNode[] arguments) {
            return new NumWaitingNodeGen(arguments);
        }

        private static final NumWaitingNodeFactory NUM_WAITING_NODE_FACTORY_INSTANCE = new NumWaitingNodeFactory();

        /**
         * Single case num_waiting(RubyQueue), entered once the operand has been seen as a
         * RubyQueue.
         */
        @GeneratedBy(QueueNodes.NumWaitingNode.class)
        public static final class NumWaitingNodeGen extends NumWaitingNode {
            @Node.Child private RubyNode queueNode;
            @CompilerDirectives.CompilationFinal private int state;

            private NumWaitingNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                if (stateValue != 0 /* is-active num_waiting(RubyQueue) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return num_waiting(queueValue_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue);
                }
            }

            /**
             * Declared to return int, so num_waiting's result is boxed when it leaves execute.
             */
            private int executeAndSpecialize(Object queueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    this.state = stateValue = stateValue | 0b1 /* add-active num_waiting(RubyQueue) */;
                    return num_waiting(queueValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode}, new Object[] {queueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for CloseNode with one RubyNode child.
     */
    @GeneratedBy(QueueNodes.CloseNode.class)
    public static final class CloseNodeFactory implements NodeFactory<CloseNode> {

        private CloseNodeFactory() {
        }

        @Override
        public CloseNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CloseNode> getNodeClass() {
            return CloseNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CloseNode> getInstance() {
            return CLOSE_NODE_FACTORY_INSTANCE;
        }

        public static CloseNode create(RubyNode[] arguments) {
            return new CloseNodeGen(arguments);
        }

        private static final CloseNodeFactory CLOSE_NODE_FACTORY_INSTANCE = new CloseNodeFactory();

        /**
         * Single case close(RubyQueue); like clear, its slow path returns a RubyQueue.
         */
        @GeneratedBy(QueueNodes.CloseNode.class)
        public static final class CloseNodeGen extends CloseNode {
            @Node.Child private RubyNode queueNode;
            @CompilerDirectives.CompilationFinal private int state;

            private CloseNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                if (stateValue != 0 /* is-active close(RubyQueue) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return close(queueValue_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue);
                }
            }

            /**
             * Sets bit 0 on the first RubyQueue operand and then calls close; any other operand
             * throws without touching state.
             */
            private RubyQueue executeAndSpecialize(Object queueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    this.state = stateValue = stateValue | 0b1 /* add-active close(RubyQueue) */;
                    return close(queueValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode}, new Object[] {queueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for ClosedNode with one RubyNode child.
     */
    @GeneratedBy(QueueNodes.ClosedNode.class)
    public static final class ClosedNodeFactory implements NodeFactory<ClosedNode> {

        private ClosedNodeFactory() {
        }

        @Override
        public ClosedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ClosedNode> getNodeClass() {
            return ClosedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<ClosedNode> getInstance() {
            return CLOSED_NODE_FACTORY_INSTANCE;
        }

        public static ClosedNode create(RubyNode[] arguments) {
            return new ClosedNodeGen(arguments);
        }

        private static final ClosedNodeFactory CLOSED_NODE_FACTORY_INSTANCE = new ClosedNodeFactory();

        /**
         * Single case closed(RubyQueue), returning a boolean.
         */
        @GeneratedBy(QueueNodes.ClosedNode.class)
        public static final class ClosedNodeGen extends ClosedNode {
            @Node.Child private RubyNode queueNode;
            @CompilerDirectives.CompilationFinal private int state;

            private ClosedNodeGen(RubyNode[] arguments) {
                this.queueNode = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int stateValue = this.state;
                Object queueValue = this.queueNode.execute(frameValue);
                if (stateValue != 0 /* is-active closed(RubyQueue) */ && queueValue instanceof RubyQueue) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    return closed(queueValue_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(queueValue);
                }
            }

            /**
             * Like the empty node, returns boolean, which execute boxes to Object.
             */
            private boolean executeAndSpecialize(Object queueValue) {
                int stateValue = this.state;
                if ((queueValue instanceof RubyQueue)) {
                    RubyQueue queueValue_ = (RubyQueue) queueValue;
                    this.state = stateValue = stateValue | 0b1 /* add-active closed(RubyQueue) */;
                    return closed(queueValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.queueNode}, new Object[] {queueValue});
                }
            }

            public NodeCost getCost() {
                int stateValue = this.state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Collects the eleven singletons in a fixed order: allocate, push, pop, receive-timeout,
     * empty, size, clear, marshal-dump, num-waiting, close, closed.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        // The raw NodeFactory array lets factories for different node types share one list;
        // Arrays.asList wraps it at a fixed size, so entries cannot be added or removed.
        return Arrays.asList(new NodeFactory[] {AllocateNodeFactory.getInstance(), PushNodeFactory.getInstance(), PopNodeFactory.getInstance(), ReceiveTimeoutNodeFactory.getInstance(), EmptyNodeFactory.getInstance(), SizeNodeFactory.getInstance(), ClearNodeFactory.getInstance(), MarshalDumpNodeFactory.getInstance(), NumWaitingNodeFactory.getInstance(), CloseNodeFactory.getInstance(), ClosedNodeFactory.getInstance()});
    }
}
