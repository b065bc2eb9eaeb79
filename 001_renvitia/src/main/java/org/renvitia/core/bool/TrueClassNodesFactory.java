/*
 * Builds the nodes for three boolean operators and exposes one factory per node through
 * getFactories. Each factory is a single shared instance whose createNode checks a reflective
 * argument list and then delegates to its static create method, which constructs the node
 * subclass. The And and Xor nodes evaluate one operand child and, on their first run, insert a
 * BooleanCastNode under the tree lock before delegating to the inherited and or xor method; later
 * runs go straight to that method. The Or node keeps only the first element of an argument array
 * and passes its value to or without any specialization step.
 */
package org.renvitia.core.bool;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.bool.TrueClassNodes.AndNode;
import org.renvitia.core.bool.TrueClassNodes.OrNode;
import org.renvitia.core.bool.TrueClassNodes.XorNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(TrueClassNodes.class)
public final class TrueClassNodesFactory {

    /**
     * Returns the three singletons in the order And, Or, Xor; each call builds a new fixed-size
     * list view over them.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(AndNodeFactory.getInstance(), OrNodeFactory.getInstance(), XorNodeFactory.getInstance());
    }

    @GeneratedBy(TrueClassNodes.AndNode.class)
    public static final class AndNodeFactory implements NodeFactory<AndNode> {

        /**
         * The single shared instance; the private constructor leaves getInstance as the only way
         * to reach the factory.
         */
        private static final AndNodeFactory AND_NODE_FACTORY_INSTANCE = new AndNodeFactory();

        private AndNodeFactory() {
        }

        public Class<AndNode> getNodeClass() {
            return AndNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * The one accepted constructor shape is a single RubyNode, which is what createNode checks
         * for.
         */
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        public AndNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode; a null gets past the
            // explicit null test and reaches create as a null operand. Any other count or type,
            // such as two arguments or a String, raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AndNode> getInstance() {
            return AND_NODE_FACTORY_INSTANCE;
        }

        public static AndNode create(RubyNode operand) {
            return new AndNodeFactory.AndNodeGen(operand);
        }

        @GeneratedBy(TrueClassNodes.AndNode.class)
        public static final class AndNodeGen extends AndNode {
            @Child
            private RubyNode operand;
            /**
             * Zero until the first execution has inserted the cast child, then 1. Because it is
             * volatile and written after cast, a thread that reads a nonzero value also sees the
             * cast child.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int specializationState;
            /**
             * Created lazily by executeAndSpecialize, so it is null while specializationState is
             * zero.
             */
            @Child
            private BooleanCastNode cast;

            private AndNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            public RubyNode getOperand() {
                return this.operand;
            }

            public Object execute(VirtualFrame frame) {
                // The state is read into a local before the operand runs, so this call's branch
                // rests on one snapshot even if another thread specializes meanwhile.
                int specializationState_ = this.specializationState;
                Object operand_ = this.operand.execute(frame);
                if (specializationState_ != 0) {
                    return and(operand_, this.cast);
                }
                // First run only: discards compiled code that assumed the uninitialized state and
                // continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(operand_);
            }

            private boolean executeAndSpecialize(Object operand_) {
                // The lock from getLock serializes the insertion of the cast child with other
                // changes to the node tree.
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();

                boolean result;
                try {
                    int specializationState_ = this.specializationState;
                    // insert adopts the new cast node as a child of this node before it is
                    // published through the state bit.
                    this.cast = (BooleanCastNode) super.insert(BooleanCastNode.create());
                    this.specializationState = specializationState_ = specializationState_ | 1;
                    // The lock is released before and runs, so the operator is never evaluated
                    // while holding it; clearing hasLock stops the finally block from unlocking a
                    // second time.
                    lock.unlock();
                    hasLock = false;
                    result = and(operand_, this.cast);
                } finally {
                    // Only reached while still holding the lock if creating or inserting the cast
                    // threw.
                    if (hasLock) {
                        lock.unlock();
                    }

                }

                return result;
            }

            /**
             * Reports UNINITIALIZED before the first execution and MONOMORPHIC after, since there
             * is only one specialization bit.
             */
            public NodeCost getCost() {
                int specializationState_ = this.specializationState;
                return specializationState_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TrueClassNodes.OrNode.class)
    public static final class OrNodeFactory implements NodeFactory<OrNode> {

        private static final OrNodeFactory OR_NODE_FACTORY_INSTANCE = new OrNodeFactory();

        private OrNodeFactory() {
        }

        public Class<OrNode> getNodeClass() {
            return OrNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            // Unlike the execution signature, the constructor shape is a RubyNode array, so
            // createNode expects one RubyNode[] argument or null.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public OrNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<OrNode> getInstance() {
            return OR_NODE_FACTORY_INSTANCE;
        }

        public static OrNode create(RubyNode[] arguments) {
            return new OrNodeFactory.OrNodeGen(arguments);
        }

        @GeneratedBy(TrueClassNodes.OrNode.class)
        public static final class OrNodeGen extends OrNode {
            @Child
            private RubyNode firstArgument;

            private OrNodeGen(RubyNode[] arguments) {
                // Only element 0 becomes a child and any later elements are dropped; a null or
                // empty array leaves firstArgument null.
                this.firstArgument = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            public Object execute(VirtualFrame frame) {
                Object firstArgument_ = this.firstArgument.execute(frame);
                // No specialization state is kept, so every call evaluates the child and hands its
                // value straight to or.
                return or(firstArgument_);
            }

            public NodeCost getCost() {
                // Always MONOMORPHIC because the node has a single fixed path.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TrueClassNodes.XorNode.class)
    public static final class XorNodeFactory implements NodeFactory<XorNode> {

        private static final XorNodeFactory XOR_NODE_FACTORY_INSTANCE = new XorNodeFactory();

        private XorNodeFactory() {
        }

        public Class<XorNode> getNodeClass() {
            return XorNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        public XorNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<XorNode> getInstance() {
            return XOR_NODE_FACTORY_INSTANCE;
        }

        public static XorNode create(RubyNode operand) {
            return new XorNodeFactory.XorNodeGen(operand);
        }

        @GeneratedBy(TrueClassNodes.XorNode.class)
        public static final class XorNodeGen extends XorNode {
            @Child
            private RubyNode operand;
            @CompilerDirectives.CompilationFinal
            private volatile int specializationState;
            @Child
            private BooleanCastNode cast;

            private XorNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            public RubyNode getOperand() {
                return this.operand;
            }

            public Object execute(VirtualFrame frame) {
                int specializationState_ = this.specializationState;
                Object operand_ = this.operand.execute(frame);
                if (specializationState_ != 0) {
                    return xor(operand_, this.cast);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(operand_);
            }

            /**
             * Same order as in AndNodeGen: insert the cast, publish bit 1, release the lock, then
             * run xor on the operand value that execute already computed.
             */
            private boolean executeAndSpecialize(Object operand_) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();

                boolean result;
                try {
                    int specializationState_ = this.specializationState;
                    this.cast = (BooleanCastNode) super.insert(BooleanCastNode.create());
                    this.specializationState = specializationState_ = specializationState_ | 1;
                    lock.unlock();
                    hasLock = false;
                    result = xor(operand_, this.cast);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }

                }

                return result;
            }

            public NodeCost getCost() {
                int specializationState_ = this.specializationState;
                return specializationState_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }
        }
    }
}
