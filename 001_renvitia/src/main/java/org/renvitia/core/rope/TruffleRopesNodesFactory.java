/*
 * Supplies the node factories for six string and rope built-ins declared in TruffleRopesNodes,
 * each pairing a singleton NodeFactory with a final node subclass that evaluates its argument
 * child nodes and calls the matching superclass method. Each node keeps an int bitmask in state_:
 * zero means no case has run yet, so the first execute leaves compiled code, type-checks its
 * arguments in executeAndSpecialize, sets a bit and calls the operation. Later executes take the
 * fast path only while the bit is set and the argument types still match. Values matching no case
 * raise UnsupportedSpecializationException. The flatten and simple-string nodes also create helper
 * child nodes under the node's lock on first use and reuse them afterwards.
 */
package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

@GeneratedBy(TruffleRopesNodes.class)
public final class TruffleRopesNodesFactory {

    /**
     * The list is built in a fixed order (dump, debug print, structure, has-bytes, flatten, simple
     * string), and because it comes from Arrays.asList its size is fixed: callers can read it but
     * cannot add or remove factories.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(TruffleRopesNodesFactory.DumpStringNodeFactory.getInstance(), TruffleRopesNodesFactory.DebugPrintRopeNodeFactory.getInstance(), TruffleRopesNodesFactory.DebugGetStructureCreationNodeFactory.getInstance(), TruffleRopesNodesFactory.HasBytesNodeFactory.getInstance(), TruffleRopesNodesFactory.FlattenRopeNodeFactory.getInstance(), TruffleRopesNodesFactory.CreateSimpleStringNodeFactory.getInstance());
    }

    @GeneratedBy(TruffleRopesNodes.DumpStringNode.class)
    public static final class DumpStringNodeFactory implements NodeFactory<TruffleRopesNodes.DumpStringNode> {

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode entry, matching the single argument child that the node evaluates on
            // each execute.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape offered is a single RubyNode[] holding the argument
            // children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public Class<TruffleRopesNodes.DumpStringNode> getNodeClass() {
            return TruffleRopesNodes.DumpStringNode.class;
        }

        @Override
        public TruffleRopesNodes.DumpStringNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]; null passes because
            // the constructor tolerates a null array. Two arguments, or one of another type such
            // as a List, end in IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleRopesNodes.DumpStringNode> getInstance() {
            return DUMP_STRING_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(TruffleRopesNodes.DumpStringNode.class)
        public static final class DumpStringNodeGen extends TruffleRopesNodes.DumpStringNode {

            /**
             * Child that produces the single argument value; it is evaluated afresh on every
             * execute.
             */
            @Node.Child private RubyNode argument0Node;
            /**
             * Bit 0b1 is set once the RubyString case has run. CompilationFinal lets compiled code
             * fold the value as a constant, which is why each change to it is preceded by
             * transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private DumpStringNodeGen(RubyNode[] arguments) {
                // Only the first element is kept and extra elements are ignored; a null or empty
                // array leaves the child null.
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated before the state check, so it runs exactly once per call,
                // and its value is handed to the slow path rather than being evaluated again.
                Object argument0 = argument0Node.execute(frameValue);
                // The fast path needs both the active bit and a RubyString; a first call, or a
                // call whose argument is, say, an Integer, falls to the slow path.
                if (state != 0 /* is-active dumpString(RubyString) */ && argument0 instanceof RubyString) {
                    RubyString string = (RubyString) argument0;
                    return dumpString(string);
                } else {
                    // Discards compiled code that assumed the current state_, so that code
                    // compiled later sees the newly set bit.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(argument0);
                }
            }

            /**
             * Slow path: it repeats the type test, records the case in state_ and calls the
             * operation. A non-RubyString throws with the child node and value attached, and the
             * bit stays as it was, so each such call deoptimizes again.
             */
            private RubyString executeAndSpecialize(Object arg0Value) {
                int state = state_;
                if (arg0Value instanceof RubyString) {
                    RubyString string = (RubyString) arg0Value;
                    // The bit is written before dumpString runs, so it remains set even if that
                    // call throws.
                    state_ = state = state | 0b1 /* add-active dumpString(RubyString) */;
                    return dumpString(string);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, arg0Value);
            }

            @Override
            public NodeCost getCost() {
                // Only one case exists, so the result is UNINITIALIZED before the first successful
                // type test and MONOMORPHIC after it, never POLYMORPHIC.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * Created eagerly when the class loads; the private constructor below keeps this the only
         * instance.
         */
        private static final DumpStringNodeFactory DUMP_STRING_NODE_FACTORY_INSTANCE = new DumpStringNodeFactory();

        private DumpStringNodeFactory() {
        }

        /**
         * Static route that builds the node directly, without the argument checks of createNode.
         */
        public static TruffleRopesNodes.DumpStringNode create(RubyNode[] arguments) {
            return new DumpStringNodeGen(arguments);
        }

    }

    @GeneratedBy(TruffleRopesNodes.DebugPrintRopeNode.class)
    public static final class DebugPrintRopeNodeFactory implements NodeFactory<TruffleRopesNodes.DebugPrintRopeNode> {

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the string and a second value that is either absent or a boolean.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public Class<TruffleRopesNodes.DebugPrintRopeNode> getNodeClass() {
            return TruffleRopesNodes.DebugPrintRopeNode.class;
        }

        @Override
        public TruffleRopesNodes.DebugPrintRopeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleRopesNodes.DebugPrintRopeNode> getInstance() {
            return DEBUG_PRINT_ROPE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(TruffleRopesNodes.DebugPrintRopeNode.class)
        public static final class DebugPrintRopeNodeGen extends TruffleRopesNodes.DebugPrintRopeNode {

            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;
            /**
             * Bit 0b1 marks the NotProvided case and bit 0b10 the boolean case; both may be set at
             * once.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private DebugPrintRopeNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Taken from index 1, so an array of length 1 leaves this child null.
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run, first then second, before any type test, so their side
                // effects happen once per call whichever path follows.
                Object argument0 = argument0Node.execute(frameValue);
                Object argument1 = argument1Node.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (argument0 instanceof RubyString) {
                        RubyString string = (RubyString) argument0;
                        // The state only ever holds these two bits, so this mask test passes
                        // exactly when the outer state != 0 test does.
                        if ((state & 0b11) != 0 /* is-active debugPrintDefault(RubyString, NotProvided) || debugPrint(RubyString, boolean) */) {
                            // The NotProvided case is tried first. Example: with state 0b01 and a
                            // second value of Boolean.TRUE, neither branch matches, and the slow
                            // path adds 0b10, giving 0b11.
                            if ((state & 0b1) != 0 /* is-active debugPrintDefault(RubyString, NotProvided) */ && argument1 instanceof NotProvided) {
                                NotProvided full = (NotProvided) argument1;
                                return debugPrintDefault(string, full);
                            }
                            if ((state & 0b10) != 0 /* is-active debugPrint(RubyString, boolean) */ && argument1 instanceof Boolean) {
                                // Unboxes the Boolean to the primitive parameter type.
                                boolean full = (boolean) argument1;
                                return debugPrint(string, full);
                            }
                        }
                    }
                }
                // Reached on the first call, on a non-string first value, or when the second
                // value's type has no active bit yet.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0, argument1);
            }

            private Object executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state = state_;
                if (arg0Value instanceof RubyString) {
                    RubyString string = (RubyString) arg0Value;
                    // An absent second value picks debugPrintDefault and a Boolean picks
                    // debugPrint; anything else, such as an Integer, or a non-RubyString first
                    // value, reaches the throw below.
                    if (arg1Value instanceof NotProvided) {
                        NotProvided full = (NotProvided) arg1Value;
                        state_ = state = state | 0b1 /* add-active debugPrintDefault(RubyString, NotProvided) */;
                        return debugPrintDefault(string, full);
                    }
                    if (arg1Value instanceof Boolean) {
                        boolean full1 = (boolean) arg1Value;
                        state_ = state = state | 0b10 /* add-active debugPrint(RubyString, boolean) */;
                        return debugPrint(string, full1);
                    }
                }
                // Both children and both values are passed so the exception can show every
                // operand.
                throw new UnsupportedSpecializationException(this, new Node[] {argument0Node, argument1Node}, arg0Value, arg1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Single shared factory instance, handed out by getInstance.
         */
        private static final DebugPrintRopeNodeFactory DEBUG_PRINT_ROPE_NODE_FACTORY_INSTANCE = new DebugPrintRopeNodeFactory();

        private DebugPrintRopeNodeFactory() {
        }

        public static TruffleRopesNodes.DebugPrintRopeNode create(RubyNode[] arguments) {
            return new DebugPrintRopeNodeGen(arguments);
        }

    }

    @GeneratedBy(TruffleRopesNodes.DebugGetStructureCreationNode.class)
    public static final class DebugGetStructureCreationNodeFactory implements NodeFactory<TruffleRopesNodes.DebugGetStructureCreationNode> {

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public Class<TruffleRopesNodes.DebugGetStructureCreationNode> getNodeClass() {
            return TruffleRopesNodes.DebugGetStructureCreationNode.class;
        }

        @Override
        public TruffleRopesNodes.DebugGetStructureCreationNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleRopesNodes.DebugGetStructureCreationNode> getInstance() {
            return DEBUG_GET_STRUCTURE_CREATION_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(TruffleRopesNodes.DebugGetStructureCreationNode.class)
        public static final class DebugGetStructureCreationNodeGen extends TruffleRopesNodes.DebugGetStructureCreationNode {

            @Node.Child private RubyNode argument0Node;
            /**
             * Bit 0b1 records that the RubyString case for getStructure has run.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private DebugGetStructureCreationNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null; elements after the first are
                // ignored.
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0 = argument0Node.execute(frameValue);
                // Same one-case dispatch as the dump node: the bit and a RubyString argument are
                // both required.
                if (state != 0 /* is-active getStructure(RubyString) */ && argument0 instanceof RubyString) {
                    RubyString string = (RubyString) argument0;
                    return getStructure(string);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(argument0);
                }
            }

            /**
             * Returns the RubyString from getStructure; any other argument type throws and leaves
             * state_ unchanged.
             */
            private RubyString executeAndSpecialize(Object arg0Value) {
                int state = state_;
                if (arg0Value instanceof RubyString) {
                    RubyString string = (RubyString) arg0Value;
                    state_ = state = state | 0b1 /* add-active getStructure(RubyString) */;
                    return getStructure(string);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, arg0Value);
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

        private static final DebugGetStructureCreationNodeFactory DEBUG_GET_STRUCTURE_CREATION_NODE_FACTORY_INSTANCE = new DebugGetStructureCreationNodeFactory();

        private DebugGetStructureCreationNodeFactory() {
        }

        public static TruffleRopesNodes.DebugGetStructureCreationNode create(RubyNode[] arguments) {
            return new DebugGetStructureCreationNodeGen(arguments);
        }

    }

    @GeneratedBy(TruffleRopesNodes.HasBytesNode.class)
    public static final class HasBytesNodeFactory implements NodeFactory<TruffleRopesNodes.HasBytesNode> {

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public Class<TruffleRopesNodes.HasBytesNode> getNodeClass() {
            return TruffleRopesNodes.HasBytesNode.class;
        }

        @Override
        public TruffleRopesNodes.HasBytesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleRopesNodes.HasBytesNode> getInstance() {
            return HAS_BYTES_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(TruffleRopesNodes.HasBytesNode.class)
        public static final class HasBytesNodeGen extends TruffleRopesNodes.HasBytesNode {

            @Node.Child private RubyNode argument0Node;
            /**
             * Bit 0b1 records that hasBytes has run with a RubyString.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private HasBytesNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0 = argument0Node.execute(frameValue);
                if (state != 0 /* is-active hasBytes(RubyString) */ && argument0 instanceof RubyString) {
                    RubyString receiver = (RubyString) argument0;
                    // hasBytes yields a primitive boolean, which is boxed here because execute
                    // returns Object.
                    return hasBytes(receiver);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(argument0);
                }
            }

            /**
             * Returns the primitive boolean; a non-string argument throws with the child node and
             * value attached.
             */
            private boolean executeAndSpecialize(Object arg0Value) {
                int state = state_;
                if (arg0Value instanceof RubyString) {
                    RubyString receiver = (RubyString) arg0Value;
                    state_ = state = state | 0b1 /* add-active hasBytes(RubyString) */;
                    return hasBytes(receiver);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, arg0Value);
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

        /**
         * Eager singleton; the private constructor blocks further instances.
         */
        private static final HasBytesNodeFactory HAS_BYTES_NODE_FACTORY_INSTANCE = new HasBytesNodeFactory();

        private HasBytesNodeFactory() {
        }

        public static TruffleRopesNodes.HasBytesNode create(RubyNode[] arguments) {
            return new HasBytesNodeGen(arguments);
        }

    }

    @GeneratedBy(TruffleRopesNodes.FlattenRopeNode.class)
    public static final class FlattenRopeNodeFactory implements NodeFactory<TruffleRopesNodes.FlattenRopeNode> {

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public Class<TruffleRopesNodes.FlattenRopeNode> getNodeClass() {
            return TruffleRopesNodes.FlattenRopeNode.class;
        }

        @Override
        public TruffleRopesNodes.FlattenRopeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleRopesNodes.FlattenRopeNode> getInstance() {
            return FLATTEN_ROPE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(TruffleRopesNodes.FlattenRopeNode.class)
        public static final class FlattenRopeNodeGen extends TruffleRopesNodes.FlattenRopeNode {

            @Node.Child private RubyNode argument0Node;
            /**
             * Volatile because it is written under the lock but read without it; a thread that
             * sees the bit set also sees the children inserted before that write.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Helper children stay null until the first RubyString reaches the slow path, and are
             * reused after that.
             */
            @Node.Child private RopeNodes.FlattenNode flattenNode_;
            @Node.Child private StringNodes.MakeStringNode makeStringNode_;

            private FlattenRopeNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0 = argument0Node.execute(frameValue);
                if (state != 0 /* is-active flattenRope(RubyString, FlattenNode, StringNodes.MakeStringNode) */ && argument0 instanceof RubyString) {
                    RubyString string = (RubyString) argument0;
                    // The fast path passes the cached helper children, so no nodes are created on
                    // this path.
                    return flattenRope(string, flattenNode_, makeStringNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(argument0);
                }
            }

            private RubyString executeAndSpecialize(Object arg0Value) {
                // The node's lock serializes specialization when several threads run this node at
                // once.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arg0Value instanceof RubyString) {
                        RubyString string = (RubyString) arg0Value;
                        // insert adopts each new node as a child of this one. A thread that
                        // entered the slow path before the bit was set still runs these lines and
                        // replaces the children with fresh ones.
                        flattenNode_ = super.insert((org.renvitia.core.rope.RopeNodes.FlattenNode.create()));
                        makeStringNode_ = super.insert((StringNodes.MakeStringNode.create()));
                        // The bit is published only after both children exist, so a fast-path
                        // reader that sees it never finds a null child.
                        state_ = state = state | 0b1 /* add-active flattenRope(RubyString, FlattenNode, StringNodes.MakeStringNode) */;
                        // The lock is released before flattenRope runs, so the operation itself
                        // does not hold it; clearing hasLock keeps the finally block from
                        // unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return flattenRope(string, flattenNode_, makeStringNode_);
                    }
                    // Thrown while the lock is still held; the finally block then releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, arg0Value);
                } finally {
                    // Unlocks only on paths that have not already released the lock, meaning the
                    // throw above or a failure inside the try.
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
                }
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * Eager singleton returned by getInstance.
         */
        private static final FlattenRopeNodeFactory FLATTEN_ROPE_NODE_FACTORY_INSTANCE = new FlattenRopeNodeFactory();

        private FlattenRopeNodeFactory() {
        }

        public static TruffleRopesNodes.FlattenRopeNode create(RubyNode[] arguments) {
            return new FlattenRopeNodeGen(arguments);
        }

    }

    @GeneratedBy(TruffleRopesNodes.CreateSimpleStringNode.class)
    public static final class CreateSimpleStringNodeFactory implements NodeFactory<TruffleRopesNodes.CreateSimpleStringNode> {

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty, because this node evaluates no argument children.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public Class<TruffleRopesNodes.CreateSimpleStringNode> getNodeClass() {
            return TruffleRopesNodes.CreateSimpleStringNode.class;
        }

        @Override
        public TruffleRopesNodes.CreateSimpleStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleRopesNodes.CreateSimpleStringNode> getInstance() {
            return CREATE_SIMPLE_STRING_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(TruffleRopesNodes.CreateSimpleStringNode.class)
        public static final class CreateSimpleStringNodeGen extends TruffleRopesNodes.CreateSimpleStringNode {

            /**
             * Volatile for the same reason as in the flatten node: the write happens under the
             * lock and the fast-path read does not.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Null until the first execute creates it, then reused by every later call.
             */
            @Node.Child private StringNodes.MakeStringNode makeStringNode_;

            /**
             * The arguments array is not used; the node keeps no argument children, in line with
             * its empty execution signature.
             */
            private CreateSimpleStringNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Only the state bit is tested, since there is no argument whose type could fail
                // to match.
                if (state != 0 /* is-active createSimpleString(StringNodes.MakeStringNode) */) {
                    return createSimpleString(makeStringNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize();
                }
            }

            /**
             * This slow path cannot reject input, so the first call always sets the bit and
             * returns a string.
             */
            private RubyString executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Created and adopted under the lock; two threads that both saw state 0 each
                    // insert one, and the later insert replaces the earlier.
                    makeStringNode_ = super.insert((StringNodes.MakeStringNode.create()));
                    // Set after the child is inserted, so a fast-path reader that sees the bit
                    // finds makeStringNode_ non-null.
                    state_ = state = state | 0b1 /* add-active createSimpleString(StringNodes.MakeStringNode) */;
                    // Released before createSimpleString runs; clearing hasLock stops the finally
                    // block from unlocking again.
                    lock.unlock();
                    hasLock = false;
                    return createSimpleString(makeStringNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // UNINITIALIZED until the first execute, then MONOMORPHIC for good, because the
                // single bit is never cleared.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

        private static final CreateSimpleStringNodeFactory CREATE_SIMPLE_STRING_NODE_FACTORY_INSTANCE = new CreateSimpleStringNodeFactory();

        private CreateSimpleStringNodeFactory() {
        }

        public static TruffleRopesNodes.CreateSimpleStringNode create(RubyNode[] arguments) {
            // Builds the node directly; the array is passed on but the constructor ignores it.
            return new CreateSimpleStringNodeGen(arguments);
        }

    }

}
