/*
 * Provides one singleton NodeFactory per RenviTia core method, each building a node subclass whose
 * execute delegates to the matching RenviTiaNodes method. getFactories returns all five
 * singletons; each createNode checks the argument shape and calls the static create, which
 * instantiates the node. Four of the nodes hold no state and report MONOMORPHIC cost from the
 * start. GraalvmHomeNodeGen alone specializes: its first execute, under the node lock, inserts a
 * MakeStringNode child and sets a state bit, and later executes read that bit and reuse the child.
 */
package org.renvitia.extra;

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
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.RubyNode;

@GeneratedBy(RenviTiaNodes.class)
@SuppressWarnings("unused")
public final class RenviTiaNodesFactory {

    /**
     * Returns a fixed-size list of the five singletons, in the same order as the registrations in
     * RenviTiaNodesBuiltins.setup; Arrays.asList makes the list reject add and remove.
     */
    public static java.util.List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(RenviTiaNodesFactory.GraalvmHomeNodeFactory.getInstance(), RenviTiaNodesFactory.GraalNodeFactory.getInstance(), RenviTiaNodesFactory.NativeNodeFactory.getInstance(), RenviTiaNodesFactory.SulongNodeFactory.getInstance(), RenviTiaNodesFactory.FullMemoryBarrierPrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(RenviTiaNodes.GraalvmHomeNode.class)
    public static final class GraalvmHomeNodeFactory implements NodeFactory<RenviTiaNodes.GraalvmHomeNode> {

        private GraalvmHomeNodeFactory() {
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode[]: createNode(new RubyNode[0])
         * or an array holding one null builds a node, while createNode() or createNode(a, b)
         * throws IllegalArgumentException.
         */
        @Override
        public RenviTiaNodes.GraalvmHomeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RenviTiaNodes.GraalvmHomeNode> getNodeClass() {
            return RenviTiaNodes.GraalvmHomeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because the node evaluates no child arguments; its result depends only on the
            // call to graalvmHome.
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Describes a single constructor shape with one RubyNode[] parameter, the shape
            // createNode checks for.
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RenviTiaNodes.GraalvmHomeNode> getInstance() {
            return GRAALVM_HOME_NODE_FACTORY_INSTANCE;
        }

        /**
         * Created when the factory class is initialized, so getInstance returns this same instance
         * on every call.
         */
        private static final GraalvmHomeNodeFactory GRAALVM_HOME_NODE_FACTORY_INSTANCE = new GraalvmHomeNodeFactory();

        /**
         * Each call builds a new node; the array goes to the constructor, which does not keep it.
         */
        public static RenviTiaNodes.GraalvmHomeNode create(RubyNode[] arguments) {
            return new GraalvmHomeNodeGen(arguments);
        }

        /**
         * Constructor <em>GraalvmHomeNode()</em>.
         *
         * Executes <em>this</em> with {@link RenviTiaNodes.GraalvmHomeNode#execute}.
         */
        @GeneratedBy(RenviTiaNodes.GraalvmHomeNode.class)
        public static final class GraalvmHomeNodeGen extends RenviTiaNodes.GraalvmHomeNode {


            /**
             * Assigned on first execution by executeAndSpecialize and adopted into the tree
             * through insert; null while state_ is 0.
             */
            @Child private StringNodes.MakeStringNode makeStringNode_;
            /**
             * Bit 0b1 marks the graalvmHome specialization as active and 0 means the node has not
             * run yet; being volatile, a thread that reads a non-zero state also sees the child
             * stored before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;


            /**
             * No child is taken from the array because the execution signature is empty.
             */
            private GraalvmHomeNodeGen(RubyNode[] arguments) {
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read into a local once so the check and the fast path use one value of the
                // volatile field.
                int state = state_;
                if (state != 0 /* only-active graalvmHome(StringNodes.MakeStringNode) */) {
                    return graalvmHome(makeStringNode_);
                }
                // Reached only while state_ is 0; this drops any compiled code for the node and
                // continues in the interpreter, where the child is created.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                // The lock serializes insertion of the child with other threads specializing this
                // same node.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.makeStringNode_ = super.insert((StringNodes.MakeStringNode.create()));
                    // Publishes the child: state_ goes from 0 to 0b1 only after makeStringNode_ is
                    // assigned, so later executes take the fast path.
                    state_ = state = state | 0b1 /* add-active graalvmHome(StringNodes.MakeStringNode) */;
                    // The lock is released before graalvmHome runs, so the call itself does not
                    // hold it; hasLock tells the finally block whether it still must unlock, for
                    // example when create or insert throws.
                    lock.unlock();
                    hasLock = false;
                    return graalvmHome(makeStringNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Reports UNINITIALIZED before the first execute and MONOMORPHIC once the single
                // specialization is active.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(RenviTiaNodes.GraalNode.class)
    public static final class GraalNodeFactory implements NodeFactory<RenviTiaNodes.GraalNode> {

        private GraalNodeFactory() {
        }

        @Override
        public RenviTiaNodes.GraalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RenviTiaNodes.GraalNode> getNodeClass() {
            return RenviTiaNodes.GraalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RenviTiaNodes.GraalNode> getInstance() {
            return GRAAL_NODE_FACTORY_INSTANCE;
        }

        private static final GraalNodeFactory GRAAL_NODE_FACTORY_INSTANCE = new GraalNodeFactory();

        public static RenviTiaNodes.GraalNode create(RubyNode[] arguments) {
            return new GraalNodeGen(arguments);
        }

        /**
         * Constructor <em>GraalNode()</em>.
         *
         * Executes <em>this</em> with {@link RenviTiaNodes.GraalNode#execute}.
         */
        @GeneratedBy(RenviTiaNodes.GraalNode.class)
        public static final class GraalNodeGen extends RenviTiaNodes.GraalNode {


            /**
             * Keeps nothing from the array; this node has no children and no state.
             */
            private GraalNodeGen(RubyNode[] arguments) {
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls the static isGraal on every execution; nothing is cached, so the cost
                // stays MONOMORPHIC.
                return RenviTiaNodes.GraalNode.isGraal();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(RenviTiaNodes.NativeNode.class)
    public static final class NativeNodeFactory implements NodeFactory<RenviTiaNodes.NativeNode> {

        private NativeNodeFactory() {
        }

        @Override
        public RenviTiaNodes.NativeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RenviTiaNodes.NativeNode> getNodeClass() {
            return RenviTiaNodes.NativeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RenviTiaNodes.NativeNode> getInstance() {
            return NATIVE_NODE_FACTORY_INSTANCE;
        }

        private static final NativeNodeFactory NATIVE_NODE_FACTORY_INSTANCE = new NativeNodeFactory();

        public static RenviTiaNodes.NativeNode create(RubyNode[] arguments) {
            return new NativeNodeGen(arguments);
        }

        /**
         * Constructor <em>NativeNode()</em>.
         *
         * Executes <em>this</em> with {@link RenviTiaNodes.NativeNode#execute}.
         */
        @GeneratedBy(RenviTiaNodes.NativeNode.class)
        public static final class NativeNodeGen extends RenviTiaNodes.NativeNode {


            private NativeNodeGen(RubyNode[] arguments) {
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the inherited isNative on each execution, with no caching or
                // specialization.
                return isNative();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(RenviTiaNodes.SulongNode.class)
    public static final class SulongNodeFactory implements NodeFactory<RenviTiaNodes.SulongNode> {

        private SulongNodeFactory() {
        }

        @Override
        public RenviTiaNodes.SulongNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RenviTiaNodes.SulongNode> getNodeClass() {
            return RenviTiaNodes.SulongNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RenviTiaNodes.SulongNode> getInstance() {
            return SULONG_NODE_FACTORY_INSTANCE;
        }

        private static final SulongNodeFactory SULONG_NODE_FACTORY_INSTANCE = new SulongNodeFactory();

        public static RenviTiaNodes.SulongNode create(RubyNode[] arguments) {
            return new SulongNodeGen(arguments);
        }

        /**
         * Constructor <em>SulongNode()</em>.
         *
         * Executes <em>this</em> with {@link RenviTiaNodes.SulongNode#execute}.
         */
        @GeneratedBy(RenviTiaNodes.SulongNode.class)
        public static final class SulongNodeGen extends RenviTiaNodes.SulongNode {


            private SulongNodeGen(RubyNode[] arguments) {
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the inherited isSulong on each execution, with no caching or
                // specialization.
                return isSulong();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(RenviTiaNodes.FullMemoryBarrierPrimitiveNode.class)
    public static final class FullMemoryBarrierPrimitiveNodeFactory implements NodeFactory<RenviTiaNodes.FullMemoryBarrierPrimitiveNode> {

        private FullMemoryBarrierPrimitiveNodeFactory() {
        }

        @Override
        public RenviTiaNodes.FullMemoryBarrierPrimitiveNode createNode(Object... arguments) {
            // Unlike the other four factories, this one accepts only an empty argument list:
            // createNode() works, while createNode(new RubyNode[0]) throws
            // IllegalArgumentException.
            if (arguments.length == 0) {
                return create();
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RenviTiaNodes.FullMemoryBarrierPrimitiveNode> getNodeClass() {
            return RenviTiaNodes.FullMemoryBarrierPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor shape with no parameters, matching the zero-argument check in
            // createNode.
            return Arrays.asList(
                Arrays.<Class<?>>asList());
        }

        public static NodeFactory<RenviTiaNodes.FullMemoryBarrierPrimitiveNode> getInstance() {
            return FULL_MEMORY_BARRIER_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FullMemoryBarrierPrimitiveNodeFactory FULL_MEMORY_BARRIER_PRIMITIVE_NODE_FACTORY_INSTANCE = new FullMemoryBarrierPrimitiveNodeFactory();

        public static RenviTiaNodes.FullMemoryBarrierPrimitiveNode create() {
            return new FullMemoryBarrierPrimitiveNodeGen();
        }

        /**
         * Constructor <em>FullMemoryBarrierPrimitiveNode()</em>.
         *
         * Executes <em>this</em> with {@link RenviTiaNodes.FullMemoryBarrierPrimitiveNode#execute}.
         */
        @GeneratedBy(RenviTiaNodes.FullMemoryBarrierPrimitiveNode.class)
        public static final class FullMemoryBarrierPrimitiveNodeGen extends RenviTiaNodes.FullMemoryBarrierPrimitiveNode {


            private FullMemoryBarrierPrimitiveNodeGen() {
                super();
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                // Each execution calls fullMemoryBarrier directly; there is no state, so the node
                // never respecializes.
                return fullMemoryBarrier();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
