/*
 * Builds the nodes behind the GC builtins, with one singleton factory per node kind. Each factory
 * creates a generated subclass whose execute just calls the matching method of its GCNodes
 * superclass. getFactories lists all four singletons, the same classes GCNodesBuiltins names as
 * strings. Every factory declares one signature taking a RubyNode array and no executed children.
 * The array is checked in createNode, but the generated nodes keep nothing from it, so a node's
 * result depends only on the method it delegates to.
 */
package org.renvitia.core;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(GCNodes.class)
@SuppressWarnings("unused")
public final class GCNodesFactory {

    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        // Each entry is the instance getInstance returns, in declaration order, so every node
        // class in the list has exactly one factory object.
        return Arrays.asList(GCStartPrimitiveNodeFactory.getInstance(), GCForceFactory.getInstance(), CountNodeFactory.getInstance(), TimeNodeFactory.getInstance());
    }

    @GeneratedBy(GCNodes.GCStartPrimitiveNode.class)
    public static final class GCStartPrimitiveNodeFactory implements NodeFactory<GCNodes.GCStartPrimitiveNode> {

        /**
         * Built when the class is initialized. The private constructor below keeps this the only
         * instance.
         */
        private static final GCStartPrimitiveNodeFactory INSTANCE = new GCStartPrimitiveNodeFactory();

        private GCStartPrimitiveNodeFactory() {
        }

        @Override
        public Class<GCNodes.GCStartPrimitiveNode> getNodeClass() {
            return GCNodes.GCStartPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because these nodes have no child nodes to execute before making their call.
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The single accepted creation form, a lone RubyNode array, which matches the check in
            // createNode.
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class)
            );
        }

        @Override
        public GCNodes.GCStartPrimitiveNode createNode(Object... arguments) {
            // Needs exactly one argument that is null or a RubyNode array. For example,
            // createNode((Object) new RubyNode[0]) returns a node, while createNode() or
            // createNode("x") throws IllegalArgumentException. A null element passes because
            // neither the cast nor the constructor dereferences it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GCNodes.GCStartPrimitiveNode> getInstance() {
            return INSTANCE;
        }

        public static GCNodes.GCStartPrimitiveNode create(RubyNode[] arguments) {
            // A fresh node is created on every call; only the factory is shared.
            return new GCStartPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(GCNodes.GCStartPrimitiveNode.class)
        public static final class GCStartPrimitiveNodeGen extends GCNodes.GCStartPrimitiveNode {

            /**
             * The argument nodes are dropped and no field stores them, so execute never sees
             * evaluated arguments.
             */
            private GCStartPrimitiveNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to vmGCStart in GCNodes; the frame is not used.
                return vmGCStart();
            }

            @Override
            public NodeCost getCost() {
                // There is a single specialization, so the reported cost never changes.
                return NodeCost.MONOMORPHIC;
            }

        }

    }

    @GeneratedBy(GCNodes.GCForce.class)
    public static final class GCForceFactory implements NodeFactory<GCNodes.GCForce> {

        /**
         * Singleton for the gc_force node; like the other three factories it holds no state.
         */
        private static final GCForceFactory INSTANCE = new GCForceFactory();

        private GCForceFactory() {
        }

        @Override
        public Class<GCNodes.GCForce> getNodeClass() {
            return GCNodes.GCForce.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class)
            );
        }

        @Override
        public GCNodes.GCForce createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GCNodes.GCForce> getInstance() {
            return INSTANCE;
        }

        public static GCNodes.GCForce create(RubyNode[] arguments) {
            return new GCForceNodeGen(arguments);
        }

        @GeneratedBy(GCNodes.GCForce.class)
        public static final class GCForceNodeGen extends GCNodes.GCForce {

            private GCForceNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls force, the behaviour behind the gc_force primitive.
                return force();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

    }

    @GeneratedBy(GCNodes.CountNode.class)
    public static final class CountNodeFactory implements NodeFactory<GCNodes.CountNode> {

        /**
         * Singleton for the node registered as GC.count.
         */
        private static final CountNodeFactory INSTANCE = new CountNodeFactory();

        private CountNodeFactory() {
        }

        @Override
        public Class<GCNodes.CountNode> getNodeClass() {
            return GCNodes.CountNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class)
            );
        }

        @Override
        public GCNodes.CountNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GCNodes.CountNode> getInstance() {
            return INSTANCE;
        }

        public static GCNodes.CountNode create(RubyNode[] arguments) {
            return new CountNodeGen(arguments);
        }

        @GeneratedBy(GCNodes.CountNode.class)
        public static final class CountNodeGen extends GCNodes.CountNode {

            private CountNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns whatever the superclass count method produces, unchanged.
                return count();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

    }

    @GeneratedBy(GCNodes.TimeNode.class)
    public static final class TimeNodeFactory implements NodeFactory<GCNodes.TimeNode> {

        /**
         * Singleton for the node registered as GC.time.
         */
        private static final TimeNodeFactory INSTANCE = new TimeNodeFactory();

        private TimeNodeFactory() {
        }

        @Override
        public Class<GCNodes.TimeNode> getNodeClass() {
            return GCNodes.TimeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class)
            );
        }

        @Override
        public GCNodes.TimeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GCNodes.TimeNode> getInstance() {
            return INSTANCE;
        }

        public static GCNodes.TimeNode create(RubyNode[] arguments) {
            return new TimeNodeGen(arguments);
        }

        @GeneratedBy(GCNodes.TimeNode.class)
        public static final class TimeNodeGen extends GCNodes.TimeNode {

            private TimeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns whatever the superclass time method produces, unchanged.
                return time();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

    }

}
