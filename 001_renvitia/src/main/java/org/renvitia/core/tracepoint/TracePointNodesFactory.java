/*
 * Builds the tree nodes for eleven trace point operations and routes their inputs. getFactories
 * lists one singleton factory per node kind. Each factory checks its createNode arguments and
 * builds a nested node subclass. That subclass evaluates its child nodes and passes the values to
 * a specialization method of the node it extends. A state_ bit set records which specializations
 * have run: execute takes a fast path while a matching bit is set, and otherwise calls
 * executeAndSpecialize, which sets a bit or throws UnsupportedSpecializationException.
 */
package org.renvitia.core.tracepoint;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * Groups one factory class per node kind. Each factory has a nested node class that implements
 * execute over the specialization methods declared in the matching TracePointNodes node.
 */
@GeneratedBy(TracePointNodes.class)
public final class TracePointNodesFactory {

    /**
     * Returns a fixed-size list from Arrays.asList, so adding or removing entries throws. It holds
     * all eleven shared factory instances in declaration order, from allocation first to self
     * last.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), InitializeNodeFactory.getInstance(),
                EnableNodeFactory.getInstance(), DisableNodeFactory.getInstance(), EnabledNodeFactory.getInstance(),
                EventNodeFactory.getInstance(), PathNodeFactory.getInstance(), LineNodeFactory.getInstance(),
                BindingNodeFactory.getInstance(), MethodIDNodeFactory.getInstance(), SelfNodeFactory.getInstance());
    }

    /**
     * Factory for the allocation node, the only factory here whose node is built from a single
     * RubyNode operand rather than from a RubyNode array.
     */
    @GeneratedBy(TracePointNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<TracePointNodes.AllocateNode> {

        /**
         * Private, so the single static instance below is the only one; callers reach it through
         * getInstance or getFactories.
         */
        private AllocateNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.AllocateNode> getNodeClass() {
            return TracePointNodes.AllocateNode.class;
        }

        /**
         * One child node, the operand, is evaluated each time the node executes.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        /**
         * Describes the one constructor shape accepted by createNode: a single RubyNode parameter.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode.class));
        }

        /**
         * Accepts exactly one argument that is either a RubyNode or null; null becomes a null
         * operand. For example, createNode(node) builds a node, while createNode(a, b) or a String
         * argument throws IllegalArgumentException.
         */
        @Override
        public TracePointNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Created during class initialization and returned by every getInstance call, so the
         * factory is shared across callers.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Typed entry point that skips the varargs checks of createNode; the operand is stored as
         * is, including null.
         */
        public static TracePointNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        /**
         * Executes the allocation node. It has a single specialization that expects a RubyClass
         * and needs the current RubyLanguage instance.
         */
        @GeneratedBy(TracePointNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends TracePointNodes.AllocateNode {

            @Child private RubyNode operand_;

            /**
             * Bit 0b1 is set once the allocate specialization is active. It is volatile because
             * execute reads it without the lock while executeAndSpecialize writes it under the
             * lock.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Filled lazily on the first specialization. The fast path reads it without a null
             * check because state_ becomes nonzero only after this field has been assigned.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            /**
             * Gives access to the operand child that this node evaluates first on every execute.
             */
            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // The fast path needs both the active bit and a RubyClass value; any other value
                // falls through to respecialization, where it raises an error.
                if (state != 0 /* is-active allocate(RubyClass, RubyLanguage) */
                        && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return allocate(operandValue__, language__);
                }
                // Leaves compiled code and discards it before state_ can change, since compiled
                // code treated state_ as a constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Runs in the interpreter with the node lock held, so concurrent first executions
             * cannot interleave updates to state_ and the cached reference.
             */
            private RubyTracePoint executeAndSpecialize(Object operandValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                // state_ is read only after the lock is acquired, so the read sees any bit set by
                // another thread that held the lock.
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    // A non-class operand is rejected with the operand child and its value. state_
                    // stays unchanged, so later calls take the slow path again.
                    if (!(operandValue instanceof RubyClass)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
                    }
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // The language lookup runs at most once per node; later specializations reuse
                    // the stored reference.
                    if (rubyLanguageReference__ == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__ = this.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = rubyLanguageReference__.get();
                    // The bit is set only after the reference is stored, which keeps the unchecked
                    // read in execute valid.
                    state_ = state = state | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                    // The lock is released before allocate runs, so allocation does not hold it.
                    // hasLock is cleared so the finally block does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return allocate(operandValue_, language__);
                } finally {
                    // The lock is still held here only when an exception left the try block early,
                    // such as the unsupported-type throw.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * With one specialization, a zero state means never executed, and any set bit means a
             * single active path.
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
     * Factory for the initialize node, which takes three children: a trace point, an array and a
     * proc.
     */
    @GeneratedBy(TracePointNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<TracePointNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.InitializeNode> getNodeClass() {
            return TracePointNodes.InitializeNode.class;
        }

        /**
         * Three child nodes are evaluated in this order on each execute.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class,
                RubyNode.class);
        }

        /**
         * createNode expects its three children packed in a single RubyNode array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        /**
         * Accepts one argument that is a RubyNode array or null. A null array yields a node whose
         * three children are all null.
         */
        @Override
        public TracePointNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        public static TracePointNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        /**
         * Executes the initialize node. Its only specialization requires a RubyTracePoint, a
         * RubyArray and a RubyProc, and it also uses a helper node and the language instance.
         */
        @GeneratedBy(TracePointNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends TracePointNodes.InitializeNode {

            /**
             * The children map to array indexes 0, 1 and 2 and are evaluated in that order.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0b1 marks the single specialization as active. It is volatile for the same
             * unlocked-read, locked-write pattern used by the allocation node.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Created and adopted during specialization, then passed to initialize on every call.
             * It is assigned before state_ changes, so the fast path never sees it null.
             */
            @Child private ArrayToObjectArrayNode arrayToObjectArrayNode_;

            /**
             * Each slot is filled only if the array is long enough. For example, a two-element
             * array sets arguments0_ and arguments1_ and leaves arguments2_ null.
             */
            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three arguments are evaluated left to right before any type check, and their
                // values are reused on the slow path without re-evaluation.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The three type checks are nested, and all must pass. A mismatch in any position
                // drops to executeAndSpecialize, which rejects the same types.
                if (state != 0 /* is-active initialize(RubyTracePoint, RubyArray, RubyProc, ArrayToObjectArrayNode, RubyLanguage) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    if (arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        if (arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage language__ = rubyLanguageReference__.get();
                            return initialize(arguments0Value__, arguments1Value__, arguments2Value__, this.arrayToObjectArrayNode_, language__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Matching inputs reach this method only while state_ is still zero, because after
             * that they take the fast path.
             */
            private RubyTracePoint executeAndSpecialize(Object arguments0Value, Object arguments1Value,
                    Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyTracePoint) {
                        RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                        if (arguments1Value instanceof RubyArray) {
                            RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                            if (arguments2Value instanceof RubyProc) {
                                RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                                // insert adopts the new helper into this node's tree so it can be
                                // executed and replaced like any other child.
                                this.arrayToObjectArrayNode_ = super.insert((ArrayToObjectArrayNode.create()));
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = this.lookupLanguageReference(RubyLanguage.class);
                                }
                                language__ = rubyLanguageReference__.get();
                                // The bit is set last, after both cached values are in place, so
                                // the unlocked fast path sees a complete node.
                                state_ = state = state | 0b1 /* add-active initialize(RubyTracePoint, RubyArray, RubyProc, ArrayToObjectArrayNode, RubyLanguage) */;
                                // The lock is released before initialize runs; hasLock records
                                // that the finally block must not release it again.
                                lock.unlock();
                                hasLock = false;
                                return initialize(arguments0Value_, arguments1Value_, arguments2Value_, this.arrayToObjectArrayNode_, language__);
                            }
                        }
                    }
                    // Reached when any of the three values has the wrong type. The exception lists
                    // all three children and their values in argument order.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Zero means not yet executed; otherwise the single specialization is active.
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
     * Factory for the enable node, with two children: the trace point and an argument that is
     * either absent or a proc.
     */
    @GeneratedBy(TracePointNodes.EnableNode.class)
    public static final class EnableNodeFactory implements NodeFactory<TracePointNodes.EnableNode> {

        private EnableNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.EnableNode> getNodeClass() {
            return TracePointNodes.EnableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated per execute: the receiver first, then the optional
            // argument.
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        /**
         * The single argument must be a RubyNode array or null; any other shape throws
         * IllegalArgumentException.
         */
        @Override
        public TracePointNodes.EnableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.EnableNode> getInstance() {
            return ENABLE_NODE_FACTORY_INSTANCE;
        }

        private static final EnableNodeFactory ENABLE_NODE_FACTORY_INSTANCE = new EnableNodeFactory();

        public static TracePointNodes.EnableNode create(RubyNode[] arguments) {
            return new EnableNodeGen(arguments);
        }

        /**
         * Executes the enable node through two specializations that differ only in the second
         * argument: NotProvided or RubyProc.
         */
        @GeneratedBy(TracePointNodes.EnableNode.class)
        public static final class EnableNodeGen extends TracePointNodes.EnableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 tracks the NotProvided case and 0b10 tracks the RubyProc case. It is not
             * volatile and is updated without a lock, since no child node or language reference is
             * cached.
             */
            @CompilationFinal private int state_;

            /**
             * Missing array entries leave the corresponding child field null.
             */
            private EnableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The receiver and the optional argument are both evaluated before dispatch, in
                // that order.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The outer check only requires that some bit is set and that the receiver is a
                // trace point; the inner checks then pick the case.
                if (state != 0 /* is-active enable(RubyTracePoint, NotProvided) || enable(RubyTracePoint, RubyProc) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    // Taken only if the NotProvided case was activated earlier and the argument is
                    // NotProvided in this call.
                    if ((state & 0b1) /* is-active enable(RubyTracePoint, NotProvided) */ != 0
                            && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return enable(arguments0Value__, arguments1Value__);
                    }
                    // Taken only if the proc case was activated earlier; a proc arriving while
                    // just 0b1 is set falls through and adds 0b10.
                    if ((state & 0b10) /* is-active enable(RubyTracePoint, RubyProc) */ != 0
                            && arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return enable(arguments0Value__, arguments1Value__);
                    }
                }
                // Reached when no active case matches the current types, including the very first
                // execution.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Checks NotProvided before RubyProc and adds the bit of the matching case. For
             * example, state 0 with NotProvided becomes 0b1; a later proc makes it 0b11.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0b1 /* add-active enable(RubyTracePoint, NotProvided) */;
                        return enable(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        state_ = state = state | 0b10 /* add-active enable(RubyTracePoint, RubyProc) */;
                        return enable(arguments0Value_, arguments1Value_);
                    }
                }
                // Thrown when the receiver is not a trace point or the second value is neither
                // NotProvided nor a proc; no bit is added.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * state & (state - 1) clears the lowest set bit, so the result is zero only when
             * exactly one bit is set. For example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 &
             * 0b10 = 0b10 gives POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the disable node, which has the same two-child shape as the enable node.
     */
    @GeneratedBy(TracePointNodes.DisableNode.class)
    public static final class DisableNodeFactory implements NodeFactory<TracePointNodes.DisableNode> {

        private DisableNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.DisableNode> getNodeClass() {
            return TracePointNodes.DisableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        /**
         * Rejects any argument list other than a single RubyNode array or null.
         */
        @Override
        public TracePointNodes.DisableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.DisableNode> getInstance() {
            return DISABLE_NODE_FACTORY_INSTANCE;
        }

        private static final DisableNodeFactory DISABLE_NODE_FACTORY_INSTANCE = new DisableNodeFactory();

        public static TracePointNodes.DisableNode create(RubyNode[] arguments) {
            return new DisableNodeGen(arguments);
        }

        /**
         * Executes the disable node, choosing between a NotProvided second argument and a RubyProc
         * second argument.
         */
        @GeneratedBy(TracePointNodes.DisableNode.class)
        public static final class DisableNodeGen extends TracePointNodes.DisableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 is the NotProvided case and 0b10 is the proc case. Both are set without
             * locking, because activation caches nothing else.
             */
            @CompilationFinal private int state_;

            private DisableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before dispatch, so each is evaluated exactly once per
                // execute, whichever path is taken.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active disable(RubyTracePoint, NotProvided) || disable(RubyTracePoint, RubyProc) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    // Requires the NotProvided bit and a NotProvided value together; either alone
                    // is not enough.
                    if ((state & 0b1) /* is-active disable(RubyTracePoint, NotProvided) */ != 0
                            && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return disable(arguments0Value__, arguments1Value__);
                    }
                    // Second case, reached when the first does not match; a proc with only 0b1 set
                    // still goes to the slow path.
                    if ((state & 0b10) /* is-active disable(RubyTracePoint, RubyProc) */ != 0
                            && arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return disable(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tests the receiver first, then the argument type in the same order as the fast path,
             * setting one bit per newly seen case.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        // The first activation path: state 0 becomes 0b1 on a call without a block
                        // argument.
                        state_ = state = state | 0b1 /* add-active disable(RubyTracePoint, NotProvided) */;
                        return disable(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        // Adds 0b10 alongside any existing bit, so both cases can be active at
                        // once.
                        state_ = state = state | 0b10 /* add-active disable(RubyTracePoint, RubyProc) */;
                        return disable(arguments0Value_, arguments1Value_);
                    }
                }
                // Neither case applies; the exception lists both children and the values they
                // produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * One set bit reports MONOMORPHIC; with both cases active, state is 0b11 and the
             * single-bit test fails, giving POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the node that queries the trace point's enabled state from one child.
     */
    @GeneratedBy(TracePointNodes.EnabledNode.class)
    public static final class EnabledNodeFactory implements NodeFactory<TracePointNodes.EnabledNode> {

        private EnabledNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.EnabledNode> getNodeClass() {
            return TracePointNodes.EnabledNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        /**
         * A null argument is allowed and yields a node with a null child.
         */
        @Override
        public TracePointNodes.EnabledNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.EnabledNode> getInstance() {
            return ENABLED_NODE_FACTORY_INSTANCE;
        }

        private static final EnabledNodeFactory ENABLED_NODE_FACTORY_INSTANCE = new EnabledNodeFactory();

        public static TracePointNodes.EnabledNode create(RubyNode[] arguments) {
            return new EnabledNodeGen(arguments);
        }

        /**
         * Executes the enabled query, whose only specialization takes a RubyTracePoint.
         */
        @GeneratedBy(TracePointNodes.EnabledNode.class)
        public static final class EnabledNodeGen extends TracePointNodes.EnabledNode {

            @Child private RubyNode arguments0_;

            /**
             * A single bit, 0b1, set the first time a trace point arrives. No lock is used because
             * nothing else is cached.
             */
            @CompilationFinal private int state_;

            private EnabledNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The one child is evaluated once, and its value is reused if dispatch falls to
                // the slow path.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active enabled(RubyTracePoint) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    return enabled(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive boolean, which is boxed when returned through execute's Object
             * result.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    state_ = state = state | 0b1 /* add-active enabled(RubyTracePoint) */;
                    return enabled(arguments0Value_);
                }
                // Any receiver other than a trace point is rejected with the child node and its
                // value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * Zero means never executed; otherwise the one specialization is active.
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
     * Factory for the node that reads the event from a trace point.
     */
    @GeneratedBy(TracePointNodes.EventNode.class)
    public static final class EventNodeFactory implements NodeFactory<TracePointNodes.EventNode> {

        private EventNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.EventNode> getNodeClass() {
            return TracePointNodes.EventNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        @Override
        public TracePointNodes.EventNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.EventNode> getInstance() {
            return EVENT_NODE_FACTORY_INSTANCE;
        }

        private static final EventNodeFactory EVENT_NODE_FACTORY_INSTANCE = new EventNodeFactory();

        public static TracePointNodes.EventNode create(RubyNode[] arguments) {
            return new EventNodeGen(arguments);
        }

        /**
         * Executes the event query for a RubyTracePoint receiver; the result is a RubySymbol.
         */
        @GeneratedBy(TracePointNodes.EventNode.class)
        public static final class EventNodeGen extends TracePointNodes.EventNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private EventNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * On the fast path the bit check and the instanceof test are the only guards before
             * event runs.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active event(RubyTracePoint) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    return event(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0b1 and calls event directly; a later non-trace-point input still throws
             * here rather than changing state.
             */
            private RubySymbol executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    state_ = state = state | 0b1 /* add-active event(RubyTracePoint) */;
                    return event(arguments0Value_);
                }
                // The state is not modified on rejection, so the node remains UNINITIALIZED if it
                // has never succeeded.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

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
     * Factory for the node that reads the path from a trace point, built from a RubyNode array
     * like the other query factories.
     */
    @GeneratedBy(TracePointNodes.PathNode.class)
    public static final class PathNodeFactory implements NodeFactory<TracePointNodes.PathNode> {

        private PathNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.PathNode> getNodeClass() {
            return TracePointNodes.PathNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        @Override
        public TracePointNodes.PathNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.PathNode> getInstance() {
            return PATH_NODE_FACTORY_INSTANCE;
        }

        private static final PathNodeFactory PATH_NODE_FACTORY_INSTANCE = new PathNodeFactory();

        public static TracePointNodes.PathNode create(RubyNode[] arguments) {
            return new PathNodeGen(arguments);
        }

        /**
         * Executes the path query; its specialization returns a RubyString.
         */
        @GeneratedBy(TracePointNodes.PathNode.class)
        public static final class PathNodeGen extends TracePointNodes.PathNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private PathNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * A zero state_ always routes the first execution through executeAndSpecialize, even
             * when the input type is correct.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active path(RubyTracePoint) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    return path(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Activates the single specialization on the first trace point and returns its string
             * result directly.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    state_ = state = state | 0b1 /* add-active path(RubyTracePoint) */;
                    return path(arguments0Value_);
                }
                // Non-trace-point receivers end here without changing state_.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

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
     * Factory for the node that reads the line from a trace point.
     */
    @GeneratedBy(TracePointNodes.LineNode.class)
    public static final class LineNodeFactory implements NodeFactory<TracePointNodes.LineNode> {

        private LineNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.LineNode> getNodeClass() {
            return TracePointNodes.LineNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        @Override
        public TracePointNodes.LineNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.LineNode> getInstance() {
            return LINE_NODE_FACTORY_INSTANCE;
        }

        private static final LineNodeFactory LINE_NODE_FACTORY_INSTANCE = new LineNodeFactory();

        public static TracePointNodes.LineNode create(RubyNode[] arguments) {
            return new LineNodeGen(arguments);
        }

        /**
         * Executes the line query; unlike the other queries, its specialization returns a
         * primitive int.
         */
        @GeneratedBy(TracePointNodes.LineNode.class)
        public static final class LineNodeGen extends TracePointNodes.LineNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private LineNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The int returned by line is boxed to an Integer by this method's Object return type.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active line(RubyTracePoint) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    return line(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns the raw int from line after setting bit 0b1; boxing happens only in the
             * caller, execute.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    state_ = state = state | 0b1 /* add-active line(RubyTracePoint) */;
                    return line(arguments0Value_);
                }
                // Rejects any receiver that is not a trace point, reporting the single child and
                // its value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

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
     * Factory for the node that obtains a binding from a trace point.
     */
    @GeneratedBy(TracePointNodes.BindingNode.class)
    public static final class BindingNodeFactory implements NodeFactory<TracePointNodes.BindingNode> {

        private BindingNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.BindingNode> getNodeClass() {
            return TracePointNodes.BindingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        @Override
        public TracePointNodes.BindingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.BindingNode> getInstance() {
            return BINDING_NODE_FACTORY_INSTANCE;
        }

        private static final BindingNodeFactory BINDING_NODE_FACTORY_INSTANCE = new BindingNodeFactory();

        public static TracePointNodes.BindingNode create(RubyNode[] arguments) {
            return new BindingNodeGen(arguments);
        }

        /**
         * Executes the binding query; its only specialization returns a RubyBinding.
         */
        @GeneratedBy(TracePointNodes.BindingNode.class)
        public static final class BindingNodeGen extends TracePointNodes.BindingNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private BindingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Follows the single-specialization pattern: the fast path requires bit 0b1 and a
             * trace point receiver.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active binding(RubyTracePoint) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    return binding(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit without a lock and returns the binding; a concurrent duplicate update
             * sets the same bit, so the result is the same.
             */
            private RubyBinding executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    state_ = state = state | 0b1 /* add-active binding(RubyTracePoint) */;
                    return binding(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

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
     * Factory for the method id node, which needs a helper string-building child in addition to
     * its receiver.
     */
    @GeneratedBy(TracePointNodes.MethodIDNode.class)
    public static final class MethodIDNodeFactory implements NodeFactory<TracePointNodes.MethodIDNode> {

        private MethodIDNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.MethodIDNode> getNodeClass() {
            return TracePointNodes.MethodIDNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        @Override
        public TracePointNodes.MethodIDNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.MethodIDNode> getInstance() {
            return METHOD_I_D_NODE_FACTORY_INSTANCE;
        }

        private static final MethodIDNodeFactory METHOD_I_D_NODE_FACTORY_INSTANCE = new MethodIDNodeFactory();

        public static TracePointNodes.MethodIDNode create(RubyNode[] arguments) {
            return new MethodIDNodeGen(arguments);
        }

        /**
         * Executes the method id query. Its specialization takes a RubyTracePoint and a
         * MakeStringNode helper and returns a RubyString.
         */
        @GeneratedBy(TracePointNodes.MethodIDNode.class)
        public static final class MethodIDNodeGen extends TracePointNodes.MethodIDNode {

            @Child private RubyNode arguments0_;

            /**
             * Volatile, and written under the lock, because activation also installs
             * makeStringNode_; the unlocked fast path must see the helper once the bit is visible.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Installed during specialization and passed to methodId on every call; it is null
             * until the first trace point has been handled.
             */
            @Child private StringNodes.MakeStringNode makeStringNode_;

            private MethodIDNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active methodId(RubyTracePoint, MakeStringNode) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    // Passes the cached helper, which is non-null whenever the active bit has been
                    // observed.
                    return methodId(arguments0Value__, this.makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Takes the node lock so that the helper insertion and the state update happen
             * together.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The type check comes before any insertion, so a rejected input leaves no
                    // helper child behind.
                    if (!(arguments0Value instanceof RubyTracePoint)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    // Inserts a fresh helper into this node's tree before the bit is set, keeping
                    // the fast path's assumption valid.
                    this.makeStringNode_ = super.insert((StringNodes.MakeStringNode.create()));
                    // Marks the single specialization active once the helper is in place.
                    state_ = state = state | 0b1 /* add-active methodId(RubyTracePoint, MakeStringNode) */;
                    // The lock is released before methodId runs, so building the string does not
                    // hold the lock.
                    lock.unlock();
                    hasLock = false;
                    return methodId(arguments0Value_, this.makeStringNode_);
                } finally {
                    // Unlocks only on the exception path, where the try block was left while the
                    // lock was still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Zero means never specialized; any set bit means the single method id path.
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
     * Factory for the node that reads the self value from a trace point.
     */
    @GeneratedBy(TracePointNodes.SelfNode.class)
    public static final class SelfNodeFactory implements NodeFactory<TracePointNodes.SelfNode> {

        private SelfNodeFactory() {
        }

        @Override
        public Class<TracePointNodes.SelfNode> getNodeClass() {
            return TracePointNodes.SelfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                RubyNode[].class));
        }

        @Override
        public TracePointNodes.SelfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TracePointNodes.SelfNode> getInstance() {
            return SELF_NODE_FACTORY_INSTANCE;
        }

        private static final SelfNodeFactory SELF_NODE_FACTORY_INSTANCE = new SelfNodeFactory();

        public static TracePointNodes.SelfNode create(RubyNode[] arguments) {
            return new SelfNodeGen(arguments);
        }

        /**
         * Executes the self query; the specialization result is typed as Object.
         */
        @GeneratedBy(TracePointNodes.SelfNode.class)
        public static final class SelfNodeGen extends TracePointNodes.SelfNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private SelfNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active self(RubyTracePoint) */
                        && arguments0Value_ instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value__ = (RubyTracePoint) arguments0Value_;
                    // The fast path returns whatever self yields, unchanged, since both this
                    // method and self return Object.
                    return self(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Unlocked specialization: it sets bit 0b1 and calls self. Nothing else is cached, so
             * no ordering between fields has to be kept.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyTracePoint) {
                    RubyTracePoint arguments0Value_ = (RubyTracePoint) arguments0Value;
                    state_ = state = state | 0b1 /* add-active self(RubyTracePoint) */;
                    return self(arguments0Value_);
                }
                // A receiver of any other type is reported with the child node and its value, and
                // state_ is left as it was.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * With one specialization, the cost is UNINITIALIZED before the first success and
             * MONOMORPHIC after it.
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

}
