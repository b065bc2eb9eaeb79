/*
 * Provides the executable nodes for a set of proc operations. Each node class from ProcNodes is
 * paired with a singleton NodeFactory and a concrete subclass that chooses an implementation from
 * the runtime types of its inputs. A concrete node evaluates its child nodes and then tries a fast
 * path guarded by an int state_ bitmask. On a miss it leaves compiled code and calls
 * executeAndSpecialize, which sets the matching bit and runs the chosen method. Nodes that insert
 * children, build profiles or cache a language reference do that setup under the node lock.
 * getFactories gathers the twelve factory singletons into one list.
 */
package org.renvitia.core.proc;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.locals.FindDeclarationVariableNodes;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Serves only as a namespace: it declares no fields or instance methods, and each nested factory
 * is reached through its static getInstance or create methods.
 */
@GeneratedBy(ProcNodes.class)
public final class ProcNodesFactory {

    /**
     * Factory for a node with no child nodes. The frame given to execute is passed straight to
     * singleBlockArg, so createNode accepts only an empty argument list.
     */
    @GeneratedBy(ProcNodes.SingleBlockArgNode.class)
    public static final class SingleBlockArgNodeFactory implements NodeFactory<ProcNodes.SingleBlockArgNode> {

        /**
         * The one shared instance returned by getInstance; the private constructor stops other
         * code from making more.
         */
        private static final SingleBlockArgNodeFactory SINGLE_BLOCK_ARG_NODE_FACTORY_INSTANCE = new SingleBlockArgNodeFactory();

        /**
         * Concrete node with a single specialization. After its first execution it always calls
         * singleBlockArg with the same two condition profiles, which are created once and kept for
         * the life of the node.
         */
        @GeneratedBy(ProcNodes.SingleBlockArgNode.class)
        public static final class SingleBlockArgNodeGen extends ProcNodes.SingleBlockArgNode {

            /**
             * Zero until the first execution, then 1. It is volatile because it is written under
             * the node lock while the fast path reads it without the lock. CompilationFinal lets
             * compiled code fold the read into a constant.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Both profiles are set in executeAndSpecialize before state_ becomes nonzero. The
             * fast path runs only when state_ is nonzero, so it never hands singleBlockArg a null
             * profile.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile emptyArgsProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile singleArgProfile_;

            private SingleBlockArgNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reading the field once into a local means the check and the branch below agree
                // on a single value, even if another thread changes state_ meanwhile.
                int state = state_;
                if (state != 0 /* is-active execute(VirtualFrame) */) {
                    return singleBlockArg(frameValue, emptyArgsProfile_, singleArgProfile_);
                }
                // Compiled code was built assuming state_ is zero.
                // transferToInterpreterAndInvalidate discards that code before the state changes,
                // so the next compilation sees the new value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue) {
                // The lock stops two threads from building the profiles at the same time. It
                // covers only this setup and is released before the operation runs.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // A local that shadows the field; the chained assignment below updates both
                    // the field and this local together.
                    int state_ = this.state_;
                    // Both profiles are stored before the volatile state_ write. A thread that
                    // later reads a nonzero state_ is therefore guaranteed to see these profile
                    // references as well.
                    emptyArgsProfile_ = ConditionProfile.create();
                    singleArgProfile_ = ConditionProfile.create();
                    this.state_ = state_ = state_ | 0b1 /* add-active execute(VirtualFrame) */;
                    // Unlocking before singleBlockArg means the operation itself runs without the
                    // node lock. Clearing hasLock stops the finally block from unlocking a second
                    // time.
                    lock.unlock();
                    hasLock = false;
                    return singleBlockArg(frameValue, emptyArgsProfile_, singleArgProfile_);
                } finally {
                    // The lock is still held here only if something before the unlock threw.
                    // Unlocking in finally keeps an exception from leaving the lock held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Returns UNINITIALIZED before the first execution and MONOMORPHIC after it, because
             * this node has only one state bit.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private SingleBlockArgNodeFactory() {
        }

        @Override
        public Class<ProcNodes.SingleBlockArgNode> getNodeClass() {
            return ProcNodes.SingleBlockArgNode.class;
        }

        /**
         * Describes one constructor form. The empty list means create takes no arguments, which
         * matches the length check in createNode.
         */
        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList());
            return nodeSignatures;
        }

        /**
         * Empty because this node has no child nodes to evaluate.
         */
        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            return signature;
        }

        /**
         * Reflective entry point. Any non-empty argument array is rejected with
         * IllegalArgumentException rather than silently ignored.
         */
        @Override
        public ProcNodes.SingleBlockArgNode createNode(Object... arguments) {
            if (arguments.length == 0) {
                return create();
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.SingleBlockArgNode> getInstance() {
            return SINGLE_BLOCK_ARG_NODE_FACTORY_INSTANCE;
        }

        /**
         * Each call returns a new node; unlike the factory, nodes are not shared.
         */
        public static ProcNodes.SingleBlockArgNode create() {
            return new SingleBlockArgNodeGen();
        }

    }

    /**
     * Factory for a one-child node. The child must evaluate to a RubyProc, which is passed to
     * arity.
     */
    @GeneratedBy(ProcNodes.ArityNode.class)
    public static final class ArityNodeFactory implements NodeFactory<ProcNodes.ArityNode> {

        private static final ArityNodeFactory ARITY_NODE_FACTORY_INSTANCE = new ArityNodeFactory();

        @GeneratedBy(ProcNodes.ArityNode.class)
        public static final class ArityNodeGen extends ProcNodes.ArityNode {

            /**
             * Child that produces the receiver. It is evaluated on every execute before any type
             * check.
             */
            @Child private RubyNode arguments0_;
            /**
             * Neither volatile nor guarded by a lock. The only change ever made is setting bit 1,
             * so threads that race all write the same value.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Takes the first array element if there is one. A null or empty array leaves the
             * child null, so callers must supply at least one node before the node executes.
             */
            private ArityNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child runs before the state check so that its value can be passed to
                // executeAndSpecialize without evaluating the child a second time.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both conditions are needed. A nonzero state records only that a RubyProc was
                // seen once; a later execution may produce a value of another type.
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc)) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return arity(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns arity's int, which execute boxes into an Object. A value that is not a
             * RubyProc sets no bit and raises UnsupportedSpecializationException, naming the child
             * and the offending value.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state = state | 0b1 /* add-active execute(VirtualFrame) */;
                    state_ = state;
                    return arity(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            /**
             * Same two-way cost report as the other single-bit nodes: UNINITIALIZED at zero and
             * MONOMORPHIC otherwise.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ArityNodeFactory() {
        }

        @Override
        public Class<ProcNodes.ArityNode> getNodeClass() {
            return ProcNodes.ArityNode.class;
        }

        /**
         * One constructor form taking a RubyNode array, which is why createNode looks for exactly
         * one RubyNode[] argument.
         */
        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        /**
         * Lists the single RubyNode child, the receiver evaluated in execute.
         */
        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode[]. A null value passes through
         * create to the constructor, which then leaves the child null.
         */
        @Override
        public ProcNodes.ArityNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.ArityNode> getInstance() {
            return ARITY_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.ArityNode create(RubyNode[] arguments) {
            return new ArityNodeGen(arguments);
        }

    }

    /**
     * Has the same one-child layout as the arity factory, but the RubyProc is passed to
     * sourceLocation and the result is returned as an Object.
     */
    @GeneratedBy(ProcNodes.SourceLocationNode.class)
    public static final class SourceLocationNodeFactory implements NodeFactory<ProcNodes.SourceLocationNode> {

        private static final SourceLocationNodeFactory SOURCE_LOCATION_NODE_FACTORY_INSTANCE = new SourceLocationNodeFactory();

        @GeneratedBy(ProcNodes.SourceLocationNode.class)
        public static final class SourceLocationNodeGen extends ProcNodes.SourceLocationNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private SourceLocationNodeGen(RubyNode[] arguments) {
                // Reads only position 0, so any further array entries are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The instanceof test runs even after specialization, so a non-RubyProc value
                // always drops to executeAndSpecialize and is rejected there.
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc)) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return sourceLocation(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Without a lock only the state bit changes, and no child is inserted. A wrong type
             * leaves state_ as it was and throws.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state = state | 0b1 /* add-active execute(VirtualFrame) */;
                    state_ = state;
                    return sourceLocation(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private SourceLocationNodeFactory() {
        }

        @Override
        public Class<ProcNodes.SourceLocationNode> getNodeClass() {
            return ProcNodes.SourceLocationNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        /**
         * The same single-argument validation as the other array-based factories.
         */
        @Override
        public ProcNodes.SourceLocationNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.SourceLocationNode> getInstance() {
            return SOURCE_LOCATION_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.SourceLocationNode create(RubyNode[] arguments) {
            return new SourceLocationNodeGen(arguments);
        }

    }

    /**
     * Factory for a three-child node. The type of the third input chooses between two call
     * overloads, one taking a RubyProc and one taking NotProvided.
     */
    @GeneratedBy(ProcNodes.CallNode.class)
    public static final class CallNodeFactory implements NodeFactory<ProcNodes.CallNode> {

        private static final CallNodeFactory CALL_NODE_FACTORY_INSTANCE = new CallNodeFactory();

        @GeneratedBy(ProcNodes.CallNode.class)
        public static final class CallNodeGen extends ProcNodes.CallNode {

            /**
             * The receiver, the argument array and the block value, in that order. The constructor
             * fills them from positions 0, 1 and 2 of its array.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            /**
             * Bit 0b1 marks the NotProvided overload and 0b10 marks the RubyProc overload. Both
             * can be set at the same time.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Each index is checked on its own. For example, an array of length 2 fills the first
             * two children and leaves arguments2_ null.
             */
            private CallNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run in order before any check. Each child's side effects
                // therefore happen once per execution, whether or not the fast path is taken.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Both overloads require these first two types, so they are checked once before
                // the third value selects an overload.
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc) && (arguments1Value_ instanceof Object[])) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    Object[] arguments1Value__ = (Object[]) arguments1Value_;
                    // The RubyProc overload is tried before the NotProvided one.
                    if ((state & 0b10) != 0 /* is-active call(RubyProc, Object[], RubyProc) */ && (arguments2Value_ instanceof RubyProc)) {
                        RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                        return call(arguments0Value__, arguments1Value__, arguments2Value__);
                    }
                    if ((state & 0b1) != 0 /* is-active call(RubyProc, Object[], NotProvided) */ && (arguments2Value_ instanceof NotProvided)) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        return call(arguments0Value__, arguments1Value__, arguments2Value__);
                    }
                }
                // Reached when no active bit matches the values. For example, when only 0b1 is set
                // and a RubyProc block arrives.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Adds the bit for whichever overload fits and calls it. No lock is used because only
             * state_ bits change. Example: state 0b1 followed by a RubyProc third value becomes
             * 0b11.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                            state = state | 0b10 /* add-active call(RubyProc, Object[], RubyProc) */;
                            state_ = state;
                            return call(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            state = state | 0b1 /* add-active call(RubyProc, Object[], NotProvided) */;
                            state_ = state;
                            return call(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Thrown when the receiver is not a RubyProc, the second value is not an Object[],
                // or the third is neither a RubyProc nor NotProvided. state_ is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when exactly one bit is set. For 0b10 it gives 0b10 & 0b01 = 0, which is
                    // MONOMORPHIC. For 0b11 it gives 0b11 & 0b10 = 0b10, which is POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single execute(VirtualFrame) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

        private CallNodeFactory() {
        }

        @Override
        public Class<ProcNodes.CallNode> getNodeClass() {
            return ProcNodes.CallNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        /**
         * Three RubyNode children, matching the three values evaluated left to right in execute.
         */
        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            signature.add(RubyNode.class);
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.CallNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.CallNode> getInstance() {
            return CALL_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.CallNode create(RubyNode[] arguments) {
            return new CallNodeGen(arguments);
        }

    }

    /**
     * Factory for a node built from one operand node rather than an array. dup also needs an
     * allocation helper child and the RubyLanguage instance, and both are set up on the first
     * execution.
     */
    @GeneratedBy(ProcNodes.DupNode.class)
    public static final class DupNodeFactory implements NodeFactory<ProcNodes.DupNode> {

        private static final DupNodeFactory DUP_NODE_FACTORY_INSTANCE = new DupNodeFactory();

        @GeneratedBy(ProcNodes.DupNode.class)
        public static final class DupNodeGen extends ProcNodes.DupNode {

            /**
             * Set from the constructor argument as given; no array indexing is involved.
             */
            @Child private RubyNode operand_;
            /**
             * Volatile because executeAndSpecialize writes it under the lock after inserting a
             * child. The lock-free fast path must see that child as soon as it sees the bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Filled on first specialization by lookupLanguageReference and reused afterwards. The
             * fast path reads it without a null check because it is stored before state_ becomes
             * nonzero.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Adopted through insert so it belongs to this node's tree; it is passed to dup on
             * every call.
             */
            @Child private AllocateHelperNode allocateHelper_;

            private DupNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            /**
             * Returns the operand child given to create, which is null if create received null.
             */
            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                if (state != 0 /* is-active execute(VirtualFrame) */ && (operandValue_ instanceof RubyProc)) {
                    RubyProc operandValue__ = (RubyProc) operandValue_;
                    // The reference, not the language, is what is cached; get() fetches the
                    // language instance on each execution.
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return dup(operandValue__, this.allocateHelper_, language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private RubyProc executeAndSpecialize(Object operandValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    // The type is checked under the lock before any child is inserted. A wrong
                    // operand therefore throws without touching the tree or state_.
                    if (!(operandValue instanceof RubyProc)) {
                        throw new UnsupportedSpecializationException(this, new Node[] { this.operand_ }, operandValue);
                    }
                    RubyProc operandValue_ = (RubyProc) operandValue;
                    // A new AllocateHelperNode is inserted each time this path runs, replacing any
                    // earlier one.
                    this.allocateHelper_ = super.insert(AllocateHelperNode.create());
                    {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        // The lookup runs only while the cached reference is still null, which is
                        // the first specialization.
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                        // Written after the helper and the reference are stored. A thread that
                        // reads a nonzero state_ on the fast path will also see both of them.
                        this.state_ = state_ = state_ | 0b1 /* add-active execute(VirtualFrame) */;
                        // Released before dup runs, so the operation executes outside the lock.
                        lock.unlock();
                        hasLock = false;
                        return dup(operandValue_, this.allocateHelper_, language__);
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
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private DupNodeFactory() {
        }

        @Override
        public Class<ProcNodes.DupNode> getNodeClass() {
            return ProcNodes.DupNode.class;
        }

        /**
         * Unlike the array-based factories, this constructor takes a single RubyNode.
         */
        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode.class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.DupNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode; anything else, including a
            // RubyNode[], is rejected.
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.DupNode> getInstance() {
            return DUP_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.DupNode create(RubyNode operand) {
            return new DupNodeGen(operand);
        }

    }

    /**
     * One-child factory whose node passes a RubyProc to lambda and returns the result.
     */
    @GeneratedBy(ProcNodes.LambdaNode.class)
    public static final class LambdaNodeFactory implements NodeFactory<ProcNodes.LambdaNode> {

        private static final LambdaNodeFactory LAMBDA_NODE_FACTORY_INSTANCE = new LambdaNodeFactory();

        @GeneratedBy(ProcNodes.LambdaNode.class)
        public static final class LambdaNodeGen extends ProcNodes.LambdaNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private LambdaNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc)) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return lambda(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Typed boolean to match what lambda returns; execute boxes the same result as an
             * Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state = state | 0b1 /* add-active execute(VirtualFrame) */;
                    state_ = state;
                    return lambda(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private LambdaNodeFactory() {
        }

        @Override
        public Class<ProcNodes.LambdaNode> getNodeClass() {
            return ProcNodes.LambdaNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.LambdaNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.LambdaNode> getInstance() {
            return LAMBDA_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.LambdaNode create(RubyNode[] arguments) {
            return new LambdaNodeGen(arguments);
        }

    }

    /**
     * One-child factory whose node passes a RubyProc to parameters and returns the RubyArray it
     * produces.
     */
    @GeneratedBy(ProcNodes.ParametersNode.class)
    public static final class ParametersNodeFactory implements NodeFactory<ProcNodes.ParametersNode> {

        private static final ParametersNodeFactory PARAMETERS_NODE_FACTORY_INSTANCE = new ParametersNodeFactory();

        @GeneratedBy(ProcNodes.ParametersNode.class)
        public static final class ParametersNodeGen extends ProcNodes.ParametersNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ParametersNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc)) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return parameters(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Typed RubyArray to match parameters; the fast path in execute returns the result of
             * the same call as an Object.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state = state | 0b1 /* add-active execute(VirtualFrame) */;
                    state_ = state;
                    return parameters(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ParametersNodeFactory() {
        }

        @Override
        public Class<ProcNodes.ParametersNode> getNodeClass() {
            return ProcNodes.ParametersNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.ParametersNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.ParametersNode> getInstance() {
            return PARAMETERS_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.ParametersNode create(RubyNode[] arguments) {
            return new ParametersNodeGen(arguments);
        }

    }

    /**
     * One-child factory whose node turns a RubyProc into a RubyBinding through binding.
     */
    @GeneratedBy(ProcNodes.BindingNode.class)
    public static final class BindingNodeFactory implements NodeFactory<ProcNodes.BindingNode> {

        private static final BindingNodeFactory BINDING_NODE_FACTORY_INSTANCE = new BindingNodeFactory();

        @GeneratedBy(ProcNodes.BindingNode.class)
        public static final class BindingNodeGen extends ProcNodes.BindingNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private BindingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc)) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return binding(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 1 and calls binding. Any non-RubyProc value throws and leaves state_
             * unchanged.
             */
            private RubyBinding executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state = state | 0b1 /* add-active execute(VirtualFrame) */;
                    state_ = state;
                    return binding(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private BindingNodeFactory() {
        }

        @Override
        public Class<ProcNodes.BindingNode> getNodeClass() {
            return ProcNodes.BindingNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.BindingNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.BindingNode> getInstance() {
            return BINDING_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.BindingNode create(RubyNode[] arguments) {
            return new BindingNodeGen(arguments);
        }

    }

    /**
     * Factory for the most involved node here. A class, an argument array and an optional block
     * choose one of four specializations, some of which need cached child nodes.
     */
    @GeneratedBy(ProcNodes.ProcNewNode.class)
    public static final class ProcNewNodeFactory implements NodeFactory<ProcNodes.ProcNewNode> {

        private static final ProcNewNodeFactory PROC_NEW_NODE_FACTORY_INSTANCE = new ProcNewNodeFactory();

        @GeneratedBy(ProcNodes.ProcNewNode.class)
        public static final class ProcNewNodeGen extends ProcNodes.ProcNewNode {

            /**
             * Read only by execute; executeProcNew receives the same three values directly and
             * does not run these children.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            /**
             * Bit 0b1 is proc (block NotProvided), 0b10 is procNormalOptimized, 0b100 is
             * procNormal and 0b1000 is procSpecial. Several can be set together.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Needed only by procSpecial, and stored when that specialization is first chosen.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Holds the three child nodes that proc needs. It is assigned before bit 0b1 is set,
             * yet the fast path still checks it for null.
             */
            @Child private ProcData proc_cache;
            /**
             * Inserted only when procSpecial is first chosen. The other specializations never read
             * this field or the next one.
             */
            @Child private AllocateHelperNode procSpecial_allocateHelper_;
            @Child private DispatchNode procSpecial_initialize_;

            private ProcNewNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * Entry point for callers that already hold the three evaluated values, so no children
             * run. It follows the same guard order as execute and falls back to the same
             * executeAndSpecialize.
             */
            @Override
            public RubyProc executeProcNew(VirtualFrame frameValue, RubyClass arguments0Value, Object[] arguments1Value, Object arguments2Value) {
                int state = state_;
                if (state != 0 /* is-active executeProcNew(VirtualFrame, RubyClass, Object[], Object) */) {
                    if (((state & 0b1) != 0 /* is-active proc(VirtualFrame, RubyClass, Object[], NotProvided, Node, ReadCallerFrameNode, ProcNewNode) */) && (arguments2Value instanceof NotProvided)) {
                        NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                        ProcData s1_ = this.proc_cache;
                        // If the holder were still null, control falls through and the node
                        // respecializes rather than calling proc with null children.
                        if (s1_ != null) {
                            return proc(frameValue, arguments0Value, arguments1Value, arguments2Value_, s1_.readNode_, s1_.readCaller_, s1_.recurseNode_);
                        }
                    }
                    // 0b1110 is the union of the three bits whose block is a RubyProc, so one test
                    // skips all three when none of them is active.
                    if ((state & 0b1110) != 0 /* is-active procNormalOptimized(RubyClass, Object[], RubyProc) || procNormal(RubyClass, Object[], RubyProc) || procSpecial(RubyClass, Object[], RubyProc, AllocateHelperNode, DispatchNode, RubyLanguage) */ && (arguments2Value instanceof RubyProc)) {
                        RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                        // Both comparisons use ==. The class must be the very object returned by
                        // getProcClass, and the block's shape must be the very shape returned by
                        // getProcShape.
                        if (((state & 0b10) != 0 /* is-active procNormalOptimized(RubyClass, Object[], RubyProc) */) && arguments0Value == getProcClass() && arguments2Value_.getShape() == getProcShape()) {
                            return procNormalOptimized(arguments0Value, arguments1Value, arguments2Value_);
                        }
                        // Tried when the optimized guard does not hold, for example a matching
                        // class with a different shape. metaClass of the block must be the same
                        // class object that was passed in.
                        if (((state & 0b100) != 0 /* is-active procNormal(RubyClass, Object[], RubyProc) */) && arguments0Value == metaClass(arguments2Value_)) {
                            return procNormal(arguments0Value, arguments1Value, arguments2Value_);
                        }
                        // Covers classes that differ from the block's metaClass. Each branch runs
                        // only when its own bit is active, so a case whose bit is unset still
                        // falls to executeAndSpecialize.
                        if (((state & 0b1000) != 0 /* is-active procSpecial(RubyClass, Object[], RubyProc, AllocateHelperNode, DispatchNode, RubyLanguage) */) && arguments0Value != metaClass(arguments2Value_)) {
                            // The reference was stored when bit 0b1000 was set, so it is not null
                            // here.
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage procSpecial_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return procSpecial(arguments0Value, arguments1Value, arguments2Value_, this.procSpecial_allocateHelper_, this.procSpecial_initialize_, procSpecial_language__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Evaluates the three children, checks the two types that every specialization
                // shares, then applies the same guards as executeProcNew.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyClass) && (arguments1Value_ instanceof Object[])) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    Object[] arguments1Value__ = (Object[]) arguments1Value_;
                    if (((state & 0b1) != 0 /* is-active proc(VirtualFrame, RubyClass, Object[], NotProvided, Node, ReadCallerFrameNode, ProcNewNode) */) && (arguments2Value_ instanceof NotProvided)) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        ProcData s1_ = this.proc_cache;
                        if (s1_ != null) {
                            return proc(frameValue, arguments0Value__, arguments1Value__, arguments2Value__, s1_.readNode_, s1_.readCaller_, s1_.recurseNode_);
                        }
                    }
                    if ((state & 0b1110) != 0 /* is-active procNormalOptimized(RubyClass, Object[], RubyProc) || procNormal(RubyClass, Object[], RubyProc) || procSpecial(RubyClass, Object[], RubyProc, AllocateHelperNode, DispatchNode, RubyLanguage) */ && (arguments2Value_ instanceof RubyProc)) {
                        RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                        if (((state & 0b10) != 0 /* is-active procNormalOptimized(RubyClass, Object[], RubyProc) */) && arguments0Value__ == getProcClass() && arguments2Value__.getShape() == getProcShape()) {
                            return procNormalOptimized(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if (((state & 0b100) != 0 /* is-active procNormal(RubyClass, Object[], RubyProc) */) && arguments0Value__ == metaClass(arguments2Value__)) {
                            return procNormal(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if (((state & 0b1000) != 0 /* is-active procSpecial(RubyClass, Object[], RubyProc, AllocateHelperNode, DispatchNode, RubyLanguage) */) && arguments0Value__ != metaClass(arguments2Value__)) {
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            RubyLanguage procSpecial_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            return procSpecial(arguments0Value__, arguments1Value__, arguments2Value__, this.procSpecial_allocateHelper_, this.procSpecial_initialize_, procSpecial_language__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Runs under the node lock because several branches insert children or store the
             * language reference.
             */
            private RubyProc executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    // Every specialization requires a RubyClass and an Object[], so a mismatch in
                    // either throws before any state changes.
                    if (!(arguments0Value instanceof RubyClass)) {
                        throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, arguments0Value, arguments1Value, arguments2Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    if (!(arguments1Value instanceof Object[])) {
                        throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, arguments0Value, arguments1Value, arguments2Value);
                    }
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    // A NotProvided block selects proc, which needs the frame and three helper
                    // children.
                    if (arguments2Value instanceof NotProvided) {
                        NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                        ProcData s1_;
                        // The holder is inserted into this node first so that it has this node as
                        // its parent before its three children are adopted into it.
                        s1_ = super.insert(new ProcData());
                        s1_.readNode_ = s1_.insertAccessor(FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.create());
                        s1_.readCaller_ = s1_.insertAccessor(ReadCallerFrameNode.create());
                        // Created through ProcNodes.ProcNewNode.create and kept as recurseNode_
                        // for proc.
                        s1_.recurseNode_ = s1_.insertAccessor(ProcNodes.ProcNewNode.create());
                        // Published only after all three children are set, and bit 0b1 follows.
                        // The fast path therefore never finds a half-filled holder.
                        this.proc_cache = s1_;
                        this.state_ = state_ = state_ | 0b1 /* add-active proc(VirtualFrame, RubyClass, Object[], NotProvided, Node, ReadCallerFrameNode, ProcNewNode) */;
                        lock.unlock();
                        hasLock = false;
                        return proc(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, s1_.readNode_, s1_.readCaller_, s1_.recurseNode_);
                    } else if (arguments2Value instanceof RubyProc) {
                        RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                        // Checked first among the RubyProc cases. When this guard and procNormal's
                        // guard would both hold, the optimized version wins and sets 0b10.
                        if (arguments0Value_ == getProcClass() && arguments2Value_.getShape() == getProcShape()) {
                            this.state_ = state_ = state_ | 0b10 /* add-active procNormalOptimized(RubyClass, Object[], RubyProc) */;
                            lock.unlock();
                            hasLock = false;
                            return procNormalOptimized(arguments0Value_, arguments1Value_, arguments2Value_);
                        } else if (arguments0Value_ == metaClass(arguments2Value_)) {
                            this.state_ = state_ = state_ | 0b100 /* add-active procNormal(RubyClass, Object[], RubyProc) */;
                            lock.unlock();
                            hasLock = false;
                            return procNormal(arguments0Value_, arguments1Value_, arguments2Value_);
                        } else if (arguments0Value_ != metaClass(arguments2Value_)) {
                            // Both children are inserted fresh here, and then the language
                            // reference is looked up if it is not yet cached.
                            this.procSpecial_allocateHelper_ = super.insert(AllocateHelperNode.create());
                            this.procSpecial_initialize_ = super.insert(DispatchNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                            if (rubyLanguageReference__2 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__2 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            RubyLanguage procSpecial_language__ = (RubyLanguage) rubyLanguageReference__2.get();
                            // Set last, after both children and the reference are stored, so the
                            // fast path sees a complete setup once it sees 0b1000.
                            this.state_ = state_ = state_ | 0b1000 /* add-active procSpecial(RubyClass, Object[], RubyProc, AllocateHelperNode, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return procSpecial(arguments0Value_, arguments1Value_, arguments2Value_, this.procSpecial_allocateHelper_, this.procSpecial_initialize_, procSpecial_language__);
                        }
                    }
                    // Reached when the block value is neither NotProvided nor a RubyProc, or when
                    // no RubyProc branch matched. state_ is left unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Same single-bit test as the call node. For example, 0b1000 alone is
                    // MONOMORPHIC, while 0b1 together with 0b100 (0b101) is POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single execute(VirtualFrame) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * A plain node that groups the three children proc needs. They are created and adopted
             * together and reached through one cached field.
             */
            @GeneratedBy(ProcNodes.ProcNewNode.class)
            private static final class ProcData extends Node {

                /**
                 * Package-visible so the enclosing node can read them directly; each one is
                 * adopted through insertAccessor.
                 */
                @Child FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode readNode_;
                @Child ReadCallerFrameNode readCaller_;
                @Child ProcNodes.ProcNewNode recurseNode_;

                ProcData() {
                }

                /**
                 * Reports NONE so this grouping node adds no cost of its own when the tree is
                 * inspected.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // insert is protected on Node; this method lets the enclosing node adopt
                    // children into the holder from outside.
                    return super.insert(node);
                }

            }

        }

        private ProcNewNodeFactory() {
        }

        @Override
        public Class<ProcNodes.ProcNewNode> getNodeClass() {
            return ProcNodes.ProcNewNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            signature.add(RubyNode.class);
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.ProcNewNode createNode(Object... arguments) {
            // The same single-argument validation as the other array-based factories.
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.ProcNewNode> getInstance() {
            return PROC_NEW_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.ProcNewNode create(RubyNode[] arguments) {
            return new ProcNewNodeGen(arguments);
        }

    }

    /**
     * Factory for a two-child node. Both values must be RubyProcs, and createSameArityProc also
     * receives an allocation helper and the language instance.
     */
    @GeneratedBy(ProcNodes.ProcCreateSameArityNode.class)
    public static final class ProcCreateSameArityNodeFactory implements NodeFactory<ProcNodes.ProcCreateSameArityNode> {

        private static final ProcCreateSameArityNodeFactory PROC_CREATE_SAME_ARITY_NODE_FACTORY_INSTANCE = new ProcCreateSameArityNodeFactory();

        @GeneratedBy(ProcNodes.ProcCreateSameArityNode.class)
        public static final class ProcCreateSameArityNodeGen extends ProcNodes.ProcCreateSameArityNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Volatile for the same reason as in the dup node: it is written under the lock after
             * a child is inserted.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private AllocateHelperNode allocateHelper_;

            private ProcCreateSameArityNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Reads positions 0 and 1 only; a shorter array leaves the missing child null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The second type is checked inside the first, so a non-RubyProc in either
                // position reaches executeAndSpecialize.
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc)) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return createSameArityProc(arguments0Value__, arguments1Value__, this.allocateHelper_, language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyProc executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    if (arguments0Value instanceof RubyProc) {
                        RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            // Inserted before the state bit is written, so the lock-free fast path
                            // never passes a null helper.
                            this.allocateHelper_ = super.insert(AllocateHelperNode.create());
                            {
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                                // Written after the helper and the language reference are in
                                // place; the volatile write publishes both to other threads.
                                this.state_ = state_ = state_ | 0b1 /* add-active execute(VirtualFrame) */;
                                lock.unlock();
                                hasLock = false;
                                return createSameArityProc(arguments0Value_, arguments1Value_, this.allocateHelper_, language__);
                            }
                        }
                    }
                    // Thrown if either value is not a RubyProc. Nothing is inserted and the state
                    // stays unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ProcCreateSameArityNodeFactory() {
        }

        @Override
        public Class<ProcNodes.ProcCreateSameArityNode> getNodeClass() {
            return ProcNodes.ProcCreateSameArityNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.ProcCreateSameArityNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.ProcCreateSameArityNode> getInstance() {
            return PROC_CREATE_SAME_ARITY_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.ProcCreateSameArityNode create(RubyNode[] arguments) {
            return new ProcCreateSameArityNodeGen(arguments);
        }

    }

    /**
     * One-child factory whose node passes a RubyProc to symbolToProcSymbol.
     */
    @GeneratedBy(ProcNodes.ProcSymbolToProcSymbolNode.class)
    public static final class ProcSymbolToProcSymbolNodeFactory implements NodeFactory<ProcNodes.ProcSymbolToProcSymbolNode> {

        private static final ProcSymbolToProcSymbolNodeFactory PROC_SYMBOL_TO_PROC_SYMBOL_NODE_FACTORY_INSTANCE = new ProcSymbolToProcSymbolNodeFactory();

        @GeneratedBy(ProcNodes.ProcSymbolToProcSymbolNode.class)
        public static final class ProcSymbolToProcSymbolNodeGen extends ProcNodes.ProcSymbolToProcSymbolNode {

            @Child private RubyNode arguments0_;
            /**
             * Lock-free like the other one-bit nodes: the only write sets bit 1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ProcSymbolToProcSymbolNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active execute(VirtualFrame) */ && (arguments0Value_ instanceof RubyProc)) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return symbolToProcSymbol(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 1 and calls symbolToProcSymbol; any other type throws with the child and
             * the value.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state = state | 0b1 /* add-active execute(VirtualFrame) */;
                    state_ = state;
                    return symbolToProcSymbol(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ProcSymbolToProcSymbolNodeFactory() {
        }

        @Override
        public Class<ProcNodes.ProcSymbolToProcSymbolNode> getNodeClass() {
            return ProcNodes.ProcSymbolToProcSymbolNode.class;
        }

        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode[].class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.ProcSymbolToProcSymbolNode createNode(Object... arguments) {
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.ProcSymbolToProcSymbolNode> getInstance() {
            return PROC_SYMBOL_TO_PROC_SYMBOL_NODE_FACTORY_INSTANCE;
        }

        public static ProcNodes.ProcSymbolToProcSymbolNode create(RubyNode[] arguments) {
            return new ProcSymbolToProcSymbolNodeGen(arguments);
        }

    }

    /**
     * Builds a new fixed-size list of the twelve factory singletons on each call. The order starts
     * with AllocateNodeFactory and ends with SingleBlockArgNodeFactory, which is not the order the
     * factories are declared in.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), ProcNewNodeFactory.getInstance(), DupNodeFactory.getInstance(), ArityNodeFactory.getInstance(), BindingNodeFactory.getInstance(), CallNodeFactory.getInstance(), LambdaNodeFactory.getInstance(), ParametersNodeFactory.getInstance(), SourceLocationNodeFactory.getInstance(), ProcCreateSameArityNodeFactory.getInstance(), ProcSymbolToProcSymbolNodeFactory.getInstance(), SingleBlockArgNodeFactory.getInstance());
    }

    /**
     * Factory for a single-operand node that expects a RubyClass and returns the RubyProc produced
     * by allocate.
     */
    @GeneratedBy(ProcNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ProcNodes.AllocateNode> {

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(ProcNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends ProcNodes.AllocateNode {

            /**
             * Set from the constructor argument; getOperand returns this same node.
             */
            @Child private RubyNode operand_;
            /**
             * Not volatile, like the other lock-free nodes, because the only write sets bit 1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // The operand must be a RubyClass here, whereas most nodes in this group expect a
                // RubyProc.
                if (state != 0 /* is-active execute(VirtualFrame) */ && (operandValue_ instanceof RubyClass)) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    return allocate(operandValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Typed RubyProc to match allocate. A non-RubyClass operand throws and leaves state_
             * unchanged.
             */
            private RubyProc executeAndSpecialize(Object operandValue) {
                int state = state_;
                if (operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    state = state | 0b1 /* add-active execute(VirtualFrame) */;
                    state_ = state;
                    return allocate(operandValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.operand_ }, operandValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized execute(VirtualFrame) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private AllocateNodeFactory() {
        }

        @Override
        public Class<ProcNodes.AllocateNode> getNodeClass() {
            return ProcNodes.AllocateNode.class;
        }

        /**
         * One constructor form taking a single RubyNode, matching the check in createNode.
         */
        @SuppressWarnings("unused")
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            ArrayList<List<Class<?>>> nodeSignatures = new ArrayList<>();
            nodeSignatures.add(Arrays.asList(RubyNode.class));
            return nodeSignatures;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            ArrayList<Class<? extends Node>> signature = new ArrayList<>();
            signature.add(RubyNode.class);
            return signature;
        }

        @Override
        public ProcNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode; a null value reaches the
            // constructor and leaves the operand null.
            if (arguments.length == 1  && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Returns a new node on each call, wrapping the given operand.
         */
        public static ProcNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

    }

}
