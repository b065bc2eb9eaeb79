/*
 * Builds and registers node objects for six node kinds declared in TruffleGraalNodes, each paired
 * with a singleton NodeFactory that reports its node class and signatures and creates instances.
 * getFactories hands all six factories out as one list. Three kinds accept RubyMethod,
 * RubyUnboundMethod or RubyProc values and one accepts only RubyProc; each of these keeps an int
 * bitmask of the argument types it has already seen. That bitmask picks a fast path on later
 * calls, and an unseen type drops back to the interpreter to widen the mask. The bailout node also
 * installs a ToJavaStringNode child under the node lock the first time it sees a RubyString.
 */
package org.renvitia.extra;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;

/**
 * Holder class only; all behaviour lives in the nested factory and node classes, and callers reach
 * them through getFactories or each factory's static create.
 */
@GeneratedBy(TruffleGraalNodes.class)
public final class TruffleGraalNodesFactory {

    /**
     * Returns the six factory singletons in a fixed order, typed against RubyContextSourceNode so
     * a caller can register them all without knowing the concrete node classes.
     */
    public static java.util.List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return java.util.Arrays.<NodeFactory<? extends RubyContextSourceNode>>asList(TruffleGraalNodesFactory.AlwaysSplitNodeFactory.getInstance(), TruffleGraalNodesFactory.NeverSplitNodeFactory.getInstance(), TruffleGraalNodesFactory.CopyCapturedLocalsNodeFactory.getInstance(), TruffleGraalNodesFactory.AssertCompilationConstantNodeFactory.getInstance(), TruffleGraalNodesFactory.AssertNotCompilationConstantNodeFactory.getInstance(), TruffleGraalNodesFactory.BailoutNodeFactory.getInstance());
    }

    /**
     * Factory for the node that dispatches on whether its single argument is a RubyMethod,
     * RubyUnboundMethod or RubyProc; it takes one RubyNode[] at construction.
     */
    @GeneratedBy(TruffleGraalNodes.AlwaysSplitNode.class)
    public static final class AlwaysSplitNodeFactory implements NodeFactory<TruffleGraalNodes.AlwaysSplitNode> {

        /**
         * Eagerly built singleton, so getInstance always returns the same factory object.
         */
        private static final TruffleGraalNodesFactory.AlwaysSplitNodeFactory ALWAYS_SPLIT_NODE_FACTORY_INSTANCE = new TruffleGraalNodesFactory.AlwaysSplitNodeFactory();

        /**
         * Node whose execute evaluates one child and calls the superclass method that matches the
         * child's runtime type, remembering which types have occurred.
         */
        @GeneratedBy(TruffleGraalNodes.AlwaysSplitNode.class)
        public static final class AlwaysSplitNodeGen extends TruffleGraalNodes.AlwaysSplitNode {

            /**
             * The only child read by execute; it comes from the first slot of the constructor
             * array.
             */
            @Child private RubyNode argumentNode;

            /**
             * Bit 0b1 marks that a RubyMethod was seen, 0b10 a RubyUnboundMethod and 0b100 a
             * RubyProc. Bits are only ever added, and the compiler may fold the value as a
             * constant, so any change must go through executeAndSpecialize after invalidation.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;
            /**
             * Only arguments[0] is kept and any further elements are ignored; a null or empty
             * array leaves argumentNode null.
             */
            private AlwaysSplitNodeGen(RubyNode[] arguments) {
                this.argumentNode = (((arguments) != null && (0 < arguments.length)) ? (arguments[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so all three checks below test the same
                // snapshot.
                final int state = specializationState;
                final Object argumentNode_execute1_ = argumentNode.execute(frameValue);
                // A branch is taken only when its bit is already set and the value has the
                // matching type, so compiled code contains only the paths that have actually run.
                if ((state & 0b1) != 0 /* is-active splitMethod(RubyMethod) */ && argumentNode_execute1_ instanceof RubyMethod) {
                    RubyMethod argumentValue_ = (RubyMethod) argumentNode_execute1_;
                    return super.splitMethod(argumentValue_);
                }
                if ((state & 0b10) != 0 /* is-active splitUnboundMethod(RubyUnboundMethod) */ && argumentNode_execute1_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_1 = (RubyUnboundMethod) argumentNode_execute1_;
                    return super.splitUnboundMethod(argumentValue_1);
                }
                // Example: state 0b001 with a RubyProc value fails the first check, fails the
                // second because bit 0b10 is clear, fails this one because bit 0b100 is clear, and
                // falls through to specialization.
                if ((state & 0b100) != 0 /* is-active splitProc(RubyProc) */ && argumentNode_execute1_ instanceof RubyProc) {
                    RubyProc argumentValue_2 = (RubyProc) argumentNode_execute1_;
                    return super.splitProc(argumentValue_2);
                }
                // Reaching here means the value matched no active bit, so compiled code is
                // discarded before the state is changed; otherwise compiled code could keep a
                // stale view of the mask.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_execute1_);
            }

            /**
             * Slow path: tests the types in a fixed order, sets the matching bit, and then
             * performs the same call the fast path would make, so the first call of each type
             * still gets a result.
             */
            private RubyDynamicObject executeAndSpecialize(Object argumentValue) {
                int state = specializationState;
                if (argumentValue instanceof RubyMethod) {
                    RubyMethod argumentValue_ = (RubyMethod) argumentValue;
                    // Continuing the example, 0b001 becomes 0b101 here; bitCount gives 2, so
                    // getCost reports POLYMORPHIC from now on.
                    this.specializationState = state = state | 0b1;
                    return super.splitMethod(argumentValue_);
                }
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_1 = (RubyUnboundMethod) argumentValue;
                    this.specializationState = state = state | 0b10;
                    return super.splitUnboundMethod(argumentValue_1);
                }
                if (argumentValue instanceof RubyProc) {
                    RubyProc argumentValue_2 = (RubyProc) argumentValue;
                    this.specializationState = state = state | 0b100;
                    return super.splitProc(argumentValue_2);
                }
                // Any value that is none of the three types, including null, ends here, and the
                // exception carries the child node and the value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentValue);
            }

            @Override
            public NodeCost getCost() {
                // The cost comes from how many type bits are set: 0 means UNINITIALIZED, 1 means
                // MONOMORPHIC and 2 or 3 mean POLYMORPHIC.
                int counter = Integer.bitCount(specializationState);
                if (counter == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (counter == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private AlwaysSplitNodeFactory() {
        }

        @Override
        public Class<TruffleGraalNodes.AlwaysSplitNode> getNodeClass() {
            return TruffleGraalNodes.AlwaysSplitNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode is evaluated per execution, matching the single argumentNode child.
            return java.util.Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            // The constructor takes exactly one parameter, a RubyNode array.
            return java.util.Arrays.<java.util.List<Class<?>>>asList(java.util.Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public TruffleGraalNodes.AlwaysSplitNode createNode(Object... arguments) {
            // A single null element is accepted and passed on as a null array; any other count or
            // element type is rejected.
            if ((arguments.length == 1) && ((arguments[0]) == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleGraalNodes.AlwaysSplitNode> getInstance() {
            return ALWAYS_SPLIT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point that skips the varargs checks done in createNode.
         */
        public static TruffleGraalNodes.AlwaysSplitNode create(RubyNode[] arguments) {
            return new TruffleGraalNodesFactory.AlwaysSplitNodeFactory.AlwaysSplitNodeGen(arguments);
        }

    }
    /**
     * Same structure as the AlwaysSplit factory, but each matched type calls a neverSplit method
     * of the superclass.
     */
    @GeneratedBy(TruffleGraalNodes.NeverSplitNode.class)
    public static final class NeverSplitNodeFactory implements NodeFactory<TruffleGraalNodes.NeverSplitNode> {

        private static final TruffleGraalNodesFactory.NeverSplitNodeFactory NEVER_SPLIT_NODE_FACTORY_INSTANCE = new TruffleGraalNodesFactory.NeverSplitNodeFactory();

        @GeneratedBy(TruffleGraalNodes.NeverSplitNode.class)
        public static final class NeverSplitNodeGen extends TruffleGraalNodes.NeverSplitNode {

            @Child private RubyNode argumentNode;

            /**
             * Same bit layout as the AlwaysSplit node: 0b1 for RubyMethod, 0b10 for
             * RubyUnboundMethod, 0b100 for RubyProc.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;
            private NeverSplitNodeGen(RubyNode[] arguments) {
                this.argumentNode = (((arguments) != null && (0 < arguments.length)) ? (arguments[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The mask is snapshotted once, and the child is evaluated before any type test,
                // exactly as in the AlwaysSplit node.
                final int state = specializationState;
                final Object argumentNode_execute1_ = argumentNode.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active neverSplitMethod(RubyMethod) */ && argumentNode_execute1_ instanceof RubyMethod) {
                    RubyMethod argumentValue_ = (RubyMethod) argumentNode_execute1_;
                    return super.neverSplitMethod(argumentValue_);
                }
                if ((state & 0b10) != 0 /* is-active neverSplitUnboundMethod(RubyUnboundMethod) */ && argumentNode_execute1_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_1 = (RubyUnboundMethod) argumentNode_execute1_;
                    return super.neverSplitUnboundMethod(argumentValue_1);
                }
                if ((state & 0b100) != 0 /* is-active neverSplitProc(RubyProc) */ && argumentNode_execute1_ instanceof RubyProc) {
                    RubyProc argumentValue_2 = (RubyProc) argumentNode_execute1_;
                    return super.neverSplitProc(argumentValue_2);
                }
                // An unmatched type invalidates compiled code before the mask is widened.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_execute1_);
            }

            /**
             * Sets at most one new bit per call and returns the result of the matching neverSplit
             * call.
             */
            private RubyDynamicObject executeAndSpecialize(Object argumentValue) {
                int state = specializationState;
                if (argumentValue instanceof RubyMethod) {
                    RubyMethod argumentValue_ = (RubyMethod) argumentValue;
                    this.specializationState = state = state | 0b1;
                    return super.neverSplitMethod(argumentValue_);
                }
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_1 = (RubyUnboundMethod) argumentValue;
                    this.specializationState = state = state | 0b10;
                    return super.neverSplitUnboundMethod(argumentValue_1);
                }
                if (argumentValue instanceof RubyProc) {
                    RubyProc argumentValue_2 = (RubyProc) argumentValue;
                    this.specializationState = state = state | 0b100;
                    return super.neverSplitProc(argumentValue_2);
                }
                // Reached for any value outside the three accepted types, null included.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int counter = Integer.bitCount(specializationState);
                if (counter == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (counter == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private NeverSplitNodeFactory() {
        }

        @Override
        public Class<TruffleGraalNodes.NeverSplitNode> getNodeClass() {
            return TruffleGraalNodes.NeverSplitNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return java.util.Arrays.<java.util.List<Class<?>>>asList(java.util.Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public TruffleGraalNodes.NeverSplitNode createNode(Object... arguments) {
            // The same argument check as the other RubyNode[] factories: exactly one element that
            // is null or a RubyNode array.
            if ((arguments.length == 1) && ((arguments[0]) == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleGraalNodes.NeverSplitNode> getInstance() {
            return NEVER_SPLIT_NODE_FACTORY_INSTANCE;
        }

        public static TruffleGraalNodes.NeverSplitNode create(RubyNode[] arguments) {
            return new TruffleGraalNodesFactory.NeverSplitNodeFactory.NeverSplitNodeGen(arguments);
        }

    }
    /**
     * Factory for the node that accepts only RubyProc arguments; its single specialization leaves
     * just one meaningful state bit.
     */
    @GeneratedBy(TruffleGraalNodes.CopyCapturedLocalsNode.class)
    public static final class CopyCapturedLocalsNodeFactory implements NodeFactory<TruffleGraalNodes.CopyCapturedLocalsNode> {

        private static final TruffleGraalNodesFactory.CopyCapturedLocalsNodeFactory COPY_CAPTURED_LOCALS_NODE_FACTORY_INSTANCE = new TruffleGraalNodesFactory.CopyCapturedLocalsNodeFactory();

        @GeneratedBy(TruffleGraalNodes.CopyCapturedLocalsNode.class)
        public static final class CopyCapturedLocalsNodeGen extends TruffleGraalNodes.CopyCapturedLocalsNode {

            @Child private RubyNode argumentNode;

            /**
             * Only bit 0b1 is ever set, so any non-zero value means the RubyProc path is active.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;
            private CopyCapturedLocalsNodeGen(RubyNode[] arguments) {
                this.argumentNode = (((arguments) != null && (0 < arguments.length)) ? (arguments[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = specializationState;
                final Object argumentNode_execute1_ = argumentNode.execute(frameValue);
                // With one specialization, a plain non-zero test stands in for a per-bit test.
                if (state != 0 /* is-active copyCapturedLocals(RubyProc) */ && argumentNode_execute1_ instanceof RubyProc) {
                    RubyProc argumentValue_ = (RubyProc) argumentNode_execute1_;
                    return super.copyCapturedLocals(argumentValue_);
                }
                // Any non-RubyProc value, or the first call, goes through invalidation and the
                // slow path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_execute1_);
            }

            /**
             * Sets bit 0b1 and returns the copyCapturedLocals result. Because only one bit exists,
             * getCost can only report UNINITIALIZED or MONOMORPHIC.
             */
            private RubyProc executeAndSpecialize(Object argumentValue) {
                int state = specializationState;
                if (argumentValue instanceof RubyProc) {
                    RubyProc argumentValue_ = (RubyProc) argumentValue;
                    this.specializationState = state = state | 0b1;
                    return super.copyCapturedLocals(argumentValue_);
                }
                // Reached for any value that is not a RubyProc; the exception carries the child
                // node and the value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int counter = Integer.bitCount(specializationState);
                if (counter == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (counter == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private CopyCapturedLocalsNodeFactory() {
        }

        @Override
        public Class<TruffleGraalNodes.CopyCapturedLocalsNode> getNodeClass() {
            return TruffleGraalNodes.CopyCapturedLocalsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return java.util.Arrays.<java.util.List<Class<?>>>asList(java.util.Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public TruffleGraalNodes.CopyCapturedLocalsNode createNode(Object... arguments) {
            // As in the other array-based factories, a lone null element is allowed and yields a
            // node whose child is null.
            if ((arguments.length == 1) && ((arguments[0]) == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleGraalNodes.CopyCapturedLocalsNode> getInstance() {
            return COPY_CAPTURED_LOCALS_NODE_FACTORY_INSTANCE;
        }

        public static TruffleGraalNodes.CopyCapturedLocalsNode create(RubyNode[] arguments) {
            return new TruffleGraalNodesFactory.CopyCapturedLocalsNodeFactory.CopyCapturedLocalsNodeGen(arguments);
        }

    }
    /**
     * Factory for the node that evaluates one child and passes its value to
     * assertCompilationConstant; its constructor takes a single RubyNode rather than an array.
     */
    @GeneratedBy(TruffleGraalNodes.AssertCompilationConstantNode.class)
    public static final class AssertCompilationConstantNodeFactory implements NodeFactory<TruffleGraalNodes.AssertCompilationConstantNode> {

        private static final TruffleGraalNodesFactory.AssertCompilationConstantNodeFactory ASSERT_COMPILATION_CONSTANT_NODE_FACTORY_INSTANCE = new TruffleGraalNodesFactory.AssertCompilationConstantNodeFactory();

        @GeneratedBy(TruffleGraalNodes.AssertCompilationConstantNode.class)
        public static final class AssertCompilationConstantNodeGen extends TruffleGraalNodes.AssertCompilationConstantNode {

            /**
             * Supplied directly by the constructor; no array unpacking is done.
             */
            @Child private RubyNode valueNode;

            private AssertCompilationConstantNodeGen(RubyNode value) {
                this.valueNode = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No type test and no state: every value, whatever its type, is passed straight to
                // assertCompilationConstant.
                final Object valueNode_execute_ = valueNode.execute(frameValue);
                return assertCompilationConstant(valueNode_execute_);
            }

            @Override
            public NodeCost getCost() {
                // With no specialization state, the cost is fixed at MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }

        }
        private AssertCompilationConstantNodeFactory() {
        }

        @Override
        public Class<TruffleGraalNodes.AssertCompilationConstantNode> getNodeClass() {
            return TruffleGraalNodes.AssertCompilationConstantNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            // The node signature is one plain RubyNode, unlike the array-based factories above.
            return java.util.Arrays.<java.util.List<Class<?>>>asList(java.util.Arrays.<Class<?>>asList(RubyNode.class));
        }

        @Override
        public TruffleGraalNodes.AssertCompilationConstantNode createNode(Object... arguments) {
            // Accepts one argument that is null or a RubyNode; anything else, including a RubyNode
            // array, is rejected.
            if ((arguments.length == 1) && ((arguments[0]) == null || (arguments[0]) instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleGraalNodes.AssertCompilationConstantNode> getInstance() {
            return ASSERT_COMPILATION_CONSTANT_NODE_FACTORY_INSTANCE;
        }

        public static TruffleGraalNodes.AssertCompilationConstantNode create(RubyNode value) {
            return new TruffleGraalNodesFactory.AssertCompilationConstantNodeFactory.AssertCompilationConstantNodeGen(value);
        }

    }
    /**
     * Factory for a node with no children; its only work is the superclass assertNotCompiled call.
     */
    @GeneratedBy(TruffleGraalNodes.AssertNotCompilationConstantNode.class)
    public static final class AssertNotCompilationConstantNodeFactory implements NodeFactory<TruffleGraalNodes.AssertNotCompilationConstantNode> {

        private static final TruffleGraalNodesFactory.AssertNotCompilationConstantNodeFactory ASSERT_NOT_COMPILATION_CONSTANT_NODE_FACTORY_INSTANCE = new TruffleGraalNodesFactory.AssertNotCompilationConstantNodeFactory();

        @GeneratedBy(TruffleGraalNodes.AssertNotCompilationConstantNode.class)
        public static final class AssertNotCompilationConstantNodeGen extends TruffleGraalNodes.AssertNotCompilationConstantNode {

            /**
             * No fields to set; every instance behaves the same.
             */
            private AssertNotCompilationConstantNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No child is evaluated, so the frame is not used at all.
                return super.assertNotCompiled();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private AssertNotCompilationConstantNodeFactory() {
        }

        @Override
        public Class<TruffleGraalNodes.AssertNotCompilationConstantNode> getNodeClass() {
            return TruffleGraalNodes.AssertNotCompilationConstantNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The execution signature is empty because the node reads no child values.
            return java.util.Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return java.util.Arrays.<java.util.List<Class<?>>>asList(java.util.Arrays.<Class<?>>asList());
        }

        @Override
        public TruffleGraalNodes.AssertNotCompilationConstantNode createNode(Object... arguments) {
            // Only a call with no arguments is accepted, matching the no-argument constructor.
            if ((arguments.length == 0)) {
                return create();
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleGraalNodes.AssertNotCompilationConstantNode> getInstance() {
            return ASSERT_NOT_COMPILATION_CONSTANT_NODE_FACTORY_INSTANCE;
        }

        public static TruffleGraalNodes.AssertNotCompilationConstantNode create() {
            return new TruffleGraalNodesFactory.AssertNotCompilationConstantNodeFactory.AssertNotCompilationConstantNodeGen();
        }

    }
    /**
     * Factory for the node that takes one RubyString value and calls bailout with it and a lazily
     * created ToJavaStringNode.
     */
    @GeneratedBy(TruffleGraalNodes.BailoutNode.class)
    public static final class BailoutNodeFactory implements NodeFactory<TruffleGraalNodes.BailoutNode> {

        private static final TruffleGraalNodesFactory.BailoutNodeFactory BAILOUT_NODE_FACTORY_INSTANCE = new TruffleGraalNodesFactory.BailoutNodeFactory();

        @GeneratedBy(TruffleGraalNodes.BailoutNode.class)
        public static final class BailoutNodeGen extends TruffleGraalNodes.BailoutNode {

            /**
             * Evaluated on every execute; the value must be a RubyString.
             */
            @Child private RubyNode valueNode;
            /**
             * Null until the first RubyString arrives; executeAndSpecialize installs it under the
             * lock.
             */
            @Child private ToJavaStringNode toJavaStringNode;

            /**
             * Only bit 0b1 is used. It is written after toJavaStringNode is inserted, so a reader
             * that sees it set also sees the child in place.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;

            private BailoutNodeGen(RubyNode value) {
                this.valueNode = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = specializationState;
                final Object valueNode_execute_ = valueNode.execute(frameValue);
                // The non-zero state guarantees toJavaStringNode was already inserted, so the
                // child passed to bailout is not null on this path.
                if (state != 0 /* is-active bailout(RubyString, ToJavaStringNode) */ && valueNode_execute_ instanceof RubyString) {
                    RubyString stringValue_ = (RubyString) valueNode_execute_;
                    return bailout(stringValue_, this.toJavaStringNode);
                }
                // The first call or a non-RubyString value leaves compiled code and specializes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNode_execute_);
            }

            /**
             * Unlike the other nodes, specialization here changes the child tree, so it runs under
             * the lock returned by getLock.
             */
            private Object executeAndSpecialize(Object valueNode0Value) {
                // hasLock records whether the finally block still owes an unlock, so the lock is
                // released exactly once on every exit path.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = specializationState;
                    if ((valueNode0Value instanceof RubyString)) {
                        RubyString stringValue_ = (RubyString) valueNode0Value;
                        // insert adopts the new child into this node's tree before it is stored.
                        // The state bit is set only afterwards, keeping the ordering that the fast
                        // path relies on.
                        this.toJavaStringNode = super.insert(ToJavaStringNode.create());
                        this.specializationState = state = state | 0b1;
                        // The lock is released before bailout runs, so the bailout call does not
                        // hold the node lock; clearing hasLock stops the finally block from
                        // unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return bailout(stringValue_, toJavaStringNode);
                    }
                    // A non-RubyString value throws while the lock is still held, and the finally
                    // block then releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, valueNode0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Only one bit exists, so the result is UNINITIALIZED before the first RubyString
                // and MONOMORPHIC afterwards.
                int counter = Integer.bitCount(specializationState);
                if (counter == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (counter == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private BailoutNodeFactory() {
        }

        @Override
        public Class<TruffleGraalNodes.BailoutNode> getNodeClass() {
            return TruffleGraalNodes.BailoutNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return java.util.Arrays.<java.util.List<Class<?>>>asList(java.util.Arrays.<Class<?>>asList(RubyNode.class));
        }

        @Override
        public TruffleGraalNodes.BailoutNode createNode(Object... arguments) {
            // Same check as the other single-node factory: one argument that is null or a
            // RubyNode.
            if ((arguments.length == 1) && ((arguments[0]) == null || (arguments[0]) instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleGraalNodes.BailoutNode> getInstance() {
            return BAILOUT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a node with no converter child and a zero state; the first execute installs the
         * ToJavaStringNode.
         */
        public static TruffleGraalNodes.BailoutNode create(RubyNode value) {
            return new TruffleGraalNodesFactory.BailoutNodeFactory.BailoutNodeGen(value);
        }

    }
}
