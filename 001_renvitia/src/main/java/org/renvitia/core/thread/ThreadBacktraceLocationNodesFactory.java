/*
 * Builds the nodes for six one-operand core methods on backtrace locations: absolute path, path,
 * label, base label, line number and string form. Each factory is a singleton that wraps a single
 * RubyNode operand in its node class, and getFactories returns all six as one list. On each call a
 * node evaluates its operand; once bit 0b1 of stateBits is set, a RubyBacktraceLocation goes
 * straight to the matching method. Otherwise the node drops to the interpreter and records the
 * specialization, and four of the nodes first insert a MakeStringNode under the AST lock. Any
 * other operand raises UnsupportedSpecializationException.
 */
package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.thread.ThreadBacktraceLocationNodes.AbsolutePathNode;
import org.renvitia.core.thread.ThreadBacktraceLocationNodes.BaseLabelNode;
import org.renvitia.core.thread.ThreadBacktraceLocationNodes.LabelNode;
import org.renvitia.core.thread.ThreadBacktraceLocationNodes.LinenoNode;
import org.renvitia.core.thread.ThreadBacktraceLocationNodes.PathNode;
import org.renvitia.core.thread.ThreadBacktraceLocationNodes.ToSNode;
import org.renvitia.language.RubyNode;

/**
 * Holds one nested factory per node class; the class itself keeps no state beyond the six
 * singleton instances.
 */
@GeneratedBy(ThreadBacktraceLocationNodes.class)
public final class ThreadBacktraceLocationNodesFactory {

    public static List<NodeFactory<? extends UnaryCoreMethodNode>> getFactories() {
        // The order is fixed: absolute path, path, label, base label, lineno, to_s. Arrays.asList
        // gives a fixed-size list, so add or remove on it throws UnsupportedOperationException,
        // and each entry is the same shared instance that getInstance returns.
        return Arrays.asList(ThreadBacktraceLocationNodesFactory.AbsolutePathNodeFactory.getInstance(), ThreadBacktraceLocationNodesFactory.PathNodeFactory.getInstance(), ThreadBacktraceLocationNodesFactory.LabelNodeFactory.getInstance(), ThreadBacktraceLocationNodesFactory.BaseLabelNodeFactory.getInstance(), ThreadBacktraceLocationNodesFactory.LinenoNodeFactory.getInstance(), ThreadBacktraceLocationNodesFactory.ToSNodeFactory.getInstance());
    }

    @GeneratedBy(AbsolutePathNode.class)
    @SuppressWarnings("rawtypes")
    public static final class AbsolutePathNodeFactory implements NodeFactory<AbsolutePathNode> {

        /**
         * The constructor is private, so this field holds the only instance, and getInstance
         * always returns it.
         */
        private static final AbsolutePathNodeFactory ABSOLUTE_PATH_NODE_FACTORY_INSTANCE = new AbsolutePathNodeFactory();

        @GeneratedBy(AbsolutePathNode.class)
        public static final class AbsolutePathNodeGen extends AbsolutePathNode {

            /**
             * The expression that yields the receiver. execute evaluates it on every call, before
             * any state check.
             */
            @Child private RubyNode operand;
            /**
             * 0 until the first successful specialization, then 0b1; no other bit is ever set. It
             * is volatile and is written after makeStringNode, so a thread that reads a nonzero
             * value also sees the inserted child.
             */
            @CompilationFinal private volatile int stateBits;
            /**
             * Stays null until executeAndSpecialize inserts it. The fast path passes it only after
             * seeing stateBits nonzero, which keeps absolutePath from receiving null through that
             * route.
             */
            @Child private MakeStringNode makeStringNode;

            private AbsolutePathNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads the field once into a local so both the check and the later branch use the
                // same snapshot.
                int stateBits = this.stateBits;
                Object operandValue_ = operand.execute(frameValue);
                // Both tests are needed: the bit guarantees makeStringNode exists, and instanceof
                // makes the cast valid. An operand of another type falls through even when the bit
                // is set, and specialization then rejects it.
                if ((stateBits != 0) && (operandValue_ instanceof RubyBacktraceLocation)) {
                    RubyBacktraceLocation operandValue_00 = (RubyBacktraceLocation) operandValue_;
                    return absolutePath(operandValue_00, makeStringNode);
                }
                // Leaves compiled code and invalidates it before the state may change, so no
                // compiled code built on the old stateBits keeps running.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private Object executeAndSpecialize(Object operand) {
                // getLock returns the lock shared by this node's tree, so two threads specializing
                // at once insert children one after the other.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits = this.stateBits;
                    if (!(operand instanceof RubyBacktraceLocation)) {
                        // Thrown before any state changes, so the node stays UNINITIALIZED and the
                        // finally block releases the lock. For example, a nil operand on a fresh
                        // node leaves stateBits at 0.
                        throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operand);
                    }
                    RubyBacktraceLocation operandValue_ = (RubyBacktraceLocation) operand;
                    // insert adopts the new MakeStringNode as a child of this node. It runs before
                    // the bit is set so that no reader sees the bit with a null child.
                    this.makeStringNode = super.insert((StringNodes.MakeStringNode.create()));
                    // Updates the field and the local copy together; with only one specialization
                    // the result is always 0b1.
                    this.stateBits = stateBits = stateBits | 0b1;
                    // Releases the lock before absolutePath runs, so that work happens outside the
                    // lock. Clearing hasLock keeps the finally block from releasing the lock a
                    // second time.
                    lock.unlock();
                    hasLock = false;
                    return absolutePath(operandValue_, makeStringNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                // With a single specialization, any nonzero state means exactly one active case,
                // hence MONOMORPHIC; zero means nothing has run yet.
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

        }
        private AbsolutePathNodeFactory() {
        }

        @Override
        public Class<AbsolutePathNode> getNodeClass() {
            return AbsolutePathNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node has one evaluated child, the RubyNode operand.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Lists the one accepted argument list for createNode: a single RubyNode.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public AbsolutePathNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode. createNode(someRubyNode)
            // builds a node; createNode() or createNode(a, b) throws IllegalArgumentException. A
            // null argument yields a node whose first execute fails with a NullPointerException on
            // operand.execute.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AbsolutePathNode> getInstance() {
            return ABSOLUTE_PATH_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh, unspecialized node on each call; nothing is cached per operand.
         */
        public static AbsolutePathNode create(RubyNode operand) {
            return new AbsolutePathNodeGen(operand);
        }

    }
    @GeneratedBy(PathNode.class)
    @SuppressWarnings("rawtypes")
    public static final class PathNodeFactory implements NodeFactory<PathNode> {

        private static final PathNodeFactory PATH_NODE_FACTORY_INSTANCE = new PathNodeFactory();

        @GeneratedBy(PathNode.class)
        public static final class PathNodeGen extends PathNode {

            /**
             * Same role as in AbsolutePathNodeGen: the receiver expression, run on every execute.
             */
            @Child private RubyNode operand;
            /**
             * 0 before the first location arrives, 0b1 after. Volatile so the earlier write of
             * makeStringNode is visible to readers that see the bit.
             */
            @CompilationFinal private volatile int stateBits;
            /**
             * Filled in only during specialization; path receives it on every call after that.
             */
            @Child private MakeStringNode makeStringNode;

            private PathNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The local snapshot keeps the check and the call consistent even if another
                // thread specializes meanwhile.
                int stateBits = this.stateBits;
                Object operandValue_ = operand.execute(frameValue);
                if ((stateBits != 0) && (operandValue_ instanceof RubyBacktraceLocation)) {
                    RubyBacktraceLocation operandValue_00 = (RubyBacktraceLocation) operandValue_;
                    return path(operandValue_00, makeStringNode);
                }
                // Any miss, whether before specialization or from a non-location operand, goes
                // through the interpreter path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Returns RubyString rather than Object, so path's result must be assignable to
             * RubyString; otherwise it mirrors AbsolutePathNodeGen's locking and ordering.
             */
            private RubyString executeAndSpecialize(Object operand) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits = this.stateBits;
                    if (!(operand instanceof RubyBacktraceLocation)) {
                        throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operand);
                    }
                    RubyBacktraceLocation operandValue_ = (RubyBacktraceLocation) operand;
                    // The child is adopted into the tree before the state bit is published.
                    this.makeStringNode = super.insert((StringNodes.MakeStringNode.create()));
                    this.stateBits = stateBits = stateBits | 0b1;
                    // The lock is dropped before path runs; hasLock tells the finally block it is
                    // already released.
                    lock.unlock();
                    hasLock = false;
                    return path(operandValue_, makeStringNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                // Maps state 0 to UNINITIALIZED and the single set bit to MONOMORPHIC.
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

        }
        private PathNodeFactory() {
        }

        @Override
        public Class<PathNode> getNodeClass() {
            return PathNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public PathNode createNode(Object... arguments) {
            // Only a one-element argument array holding null or a RubyNode is accepted; anything
            // else throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PathNode> getInstance() {
            return PATH_NODE_FACTORY_INSTANCE;
        }

        public static PathNode create(RubyNode operand) {
            return new PathNodeGen(operand);
        }

    }
    @GeneratedBy(LabelNode.class)
    @SuppressWarnings("rawtypes")
    public static final class LabelNodeFactory implements NodeFactory<LabelNode> {

        private static final LabelNodeFactory LABEL_NODE_FACTORY_INSTANCE = new LabelNodeFactory();

        @GeneratedBy(LabelNode.class)
        public static final class LabelNodeGen extends LabelNode {

            /**
             * Receiver expression for label, evaluated each call.
             */
            @Child private RubyNode operand;
            /**
             * Volatile one-bit state; bit 0b1 means makeStringNode is in place and the fast path
             * may run.
             */
            @CompilationFinal private volatile int stateBits;
            /**
             * Created and inserted once by executeAndSpecialize, then passed to label on every
             * fast-path call.
             */
            @Child private MakeStringNode makeStringNode;

            private LabelNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                Object operandValue_ = operand.execute(frameValue);
                // Falls to the slow path when the bit is clear or the operand is not a
                // RubyBacktraceLocation.
                if ((stateBits != 0) && (operandValue_ instanceof RubyBacktraceLocation)) {
                    RubyBacktraceLocation operandValue_00 = (RubyBacktraceLocation) operandValue_;
                    return label(operandValue_00, makeStringNode);
                }
                // The transfer happens before specialization, so compiled code never performs the
                // lock and insert.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Under the lock, it rejects non-locations, inserts the string node, sets the bit,
             * unlocks, then calls label outside the lock.
             */
            private RubyString executeAndSpecialize(Object operand) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits = this.stateBits;
                    if (!(operand instanceof RubyBacktraceLocation)) {
                        throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operand);
                    }
                    RubyBacktraceLocation operandValue_ = (RubyBacktraceLocation) operand;
                    this.makeStringNode = super.insert((StringNodes.MakeStringNode.create()));
                    // Written after the insert, so a reader that sees 0b1 finds a non-null
                    // makeStringNode.
                    this.stateBits = stateBits = stateBits | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return label(operandValue_, makeStringNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

        }
        private LabelNodeFactory() {
        }

        @Override
        public Class<LabelNode> getNodeClass() {
            return LabelNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public LabelNode createNode(Object... arguments) {
            // For example, createNode(new Object()) is rejected because the element is neither
            // null nor a RubyNode.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<LabelNode> getInstance() {
            return LABEL_NODE_FACTORY_INSTANCE;
        }

        public static LabelNode create(RubyNode operand) {
            return new LabelNodeGen(operand);
        }

    }
    @GeneratedBy(BaseLabelNode.class)
    @SuppressWarnings("rawtypes")
    public static final class BaseLabelNodeFactory implements NodeFactory<BaseLabelNode> {

        private static final BaseLabelNodeFactory BASE_LABEL_NODE_FACTORY_INSTANCE = new BaseLabelNodeFactory();

        @GeneratedBy(BaseLabelNode.class)
        public static final class BaseLabelNodeGen extends BaseLabelNode {

            /**
             * Receiver expression; its value must be a RubyBacktraceLocation or specialization
             * throws.
             */
            @Child private RubyNode operand;
            /**
             * Same volatile one-bit protocol as the other string nodes: the child is written
             * first, the bit second.
             */
            @CompilationFinal private volatile int stateBits;
            @Child private MakeStringNode makeStringNode;

            private BaseLabelNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // One read of the state per call, taken before the operand is evaluated.
                int stateBits = this.stateBits;
                Object operandValue_ = operand.execute(frameValue);
                if ((stateBits != 0) && (operandValue_ instanceof RubyBacktraceLocation)) {
                    RubyBacktraceLocation operandValue_00 = (RubyBacktraceLocation) operandValue_;
                    return label(operandValue_00, makeStringNode);
                }
                // Invalidates compiled code so the state change made next is seen by later
                // compilations.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Follows the same lock, insert, publish, unlock, call sequence as LabelNodeGen.
             */
            private RubyString executeAndSpecialize(Object operand) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits = this.stateBits;
                    if (!(operand instanceof RubyBacktraceLocation)) {
                        throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operand);
                    }
                    RubyBacktraceLocation operandValue_ = (RubyBacktraceLocation) operand;
                    this.makeStringNode = super.insert((StringNodes.MakeStringNode.create()));
                    this.stateBits = stateBits = stateBits | 0b1;
                    // Unlocks before the call; the finally block checks hasLock and skips a second
                    // unlock.
                    lock.unlock();
                    hasLock = false;
                    return label(operandValue_, makeStringNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

        }
        private BaseLabelNodeFactory() {
        }

        @Override
        public Class<BaseLabelNode> getNodeClass() {
            return BaseLabelNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public BaseLabelNode createNode(Object... arguments) {
            // Requires exactly one argument of RubyNode type or null; any other shape throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BaseLabelNode> getInstance() {
            return BASE_LABEL_NODE_FACTORY_INSTANCE;
        }

        public static BaseLabelNode create(RubyNode operand) {
            return new BaseLabelNodeGen(operand);
        }

    }
    @GeneratedBy(LinenoNode.class)
    @SuppressWarnings("rawtypes")
    public static final class LinenoNodeFactory implements NodeFactory<LinenoNode> {

        private static final LinenoNodeFactory LINENO_NODE_FACTORY_INSTANCE = new LinenoNodeFactory();

        @GeneratedBy(LinenoNode.class)
        public static final class LinenoNodeGen extends LinenoNode {

            /**
             * Receiver expression for lineno, evaluated on every execute.
             */
            @Child private RubyNode operand;
            /**
             * Not volatile, and paired with no child node: the bit only records that a location
             * has been seen.
             */
            @CompilationFinal private int stateBits;

            private LinenoNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                Object operandValue_ = operand.execute(frameValue);
                // Once the bit is set, a location goes straight to lineno without any lock.
                if ((stateBits != 0) && (operandValue_ instanceof RubyBacktraceLocation)) {
                    RubyBacktraceLocation operandValue_00 = (RubyBacktraceLocation) operandValue_;
                    return lineno(operandValue_00);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // executeAndSpecialize returns int, which is boxed to Integer because execute
                // returns Object.
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Takes no lock, since it inserts no child; it only ORs in the bit and computes the
             * line number.
             */
            private int executeAndSpecialize(Object operand) {
                int stateBits = this.stateBits;
                if (operand instanceof RubyBacktraceLocation) {
                    RubyBacktraceLocation operandValue_ = (RubyBacktraceLocation) operand;
                    // Updates only the field; the local copy is not reused after this point.
                    this.stateBits = stateBits | 0b1;
                    return lineno(operandValue_);
                }
                // Reached only for non-location operands; stateBits is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operand);
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                // Zero means no call has completed specialization; any other value is reported as
                // MONOMORPHIC.
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

        }
        private LinenoNodeFactory() {
        }

        @Override
        public Class<LinenoNode> getNodeClass() {
            return LinenoNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public LinenoNode createNode(Object... arguments) {
            // The same argument check as the other factories: one element, null or RubyNode.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<LinenoNode> getInstance() {
            return LINENO_NODE_FACTORY_INSTANCE;
        }

        public static LinenoNode create(RubyNode operand) {
            return new LinenoNodeGen(operand);
        }

    }
    @GeneratedBy(ToSNode.class)
    @SuppressWarnings("rawtypes")
    public static final class ToSNodeFactory implements NodeFactory<ToSNode> {

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        @GeneratedBy(ToSNode.class)
        public static final class ToSNodeGen extends ToSNode {

            /**
             * Receiver expression passed, once checked, to toS.
             */
            @Child private RubyNode operand;
            /**
             * A plain int state with no string child; toS receives only the location.
             */
            @CompilationFinal private int stateBits;

            private ToSNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                Object operandValue_ = operand.execute(frameValue);
                // After the first location, later locations skip the interpreter path entirely.
                if ((stateBits != 0) && (operandValue_ instanceof RubyBacktraceLocation)) {
                    RubyBacktraceLocation operandValue_00 = (RubyBacktraceLocation) operandValue_;
                    return toS(operandValue_00);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Needs no lock and inserts no node; it sets the bit and delegates to toS, whose
             * result must be assignable to RubyString.
             */
            private RubyString executeAndSpecialize(Object operand) {
                int stateBits = this.stateBits;
                if (operand instanceof RubyBacktraceLocation) {
                    RubyBacktraceLocation operandValue_ = (RubyBacktraceLocation) operand;
                    this.stateBits = stateBits | 0b1;
                    return toS(operandValue_);
                }
                // A non-location operand is rejected here on every call, whether or not the bit
                // was set earlier.
                throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operand);
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

        }
        private ToSNodeFactory() {
        }

        @Override
        public Class<ToSNode> getNodeClass() {
            return ToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public ToSNode createNode(Object... arguments) {
            // Builds a ToSNode only from a single null or RubyNode argument; otherwise it throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        /**
         * Each call wraps the operand in a new, unspecialized ToSNodeGen.
         */
        public static ToSNode create(RubyNode operand) {
            return new ToSNodeGen(operand);
        }

    }
}
