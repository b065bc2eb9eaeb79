/*
 * Creates three node kinds, listed by getFactories. For each one it provides a singleton
 * NodeFactory that checks a reflective argument array and builds a node that keeps one child
 * RubyNode. Each node evaluates its child on every execute call and keeps a one-bit
 * specializationState that marks whether its single case is active. While that bit is clear, or
 * when the child's value has the wrong type, execution leaves compiled code through
 * transferToInterpreterAndInvalidate and calls executeAndSpecialize, which either sets the bit and
 * delegates or throws UnsupportedSpecializationException. MainUsingNodeGen does this under the
 * node lock because it also creates a BranchProfile, while the other two nodes set the bit without
 * locking.
 */
package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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

import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.MainNodes.MainUsingNode;
import org.renvitia.core.MainNodes.PrivateNode;
import org.renvitia.core.MainNodes.PublicNode;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyNode;

@GeneratedBy(MainNodes.class)
public final class MainNodesFactory {

    /**
     * Returns the three singleton factories in a fixed order, public, private, then using, as a
     * new fixed-size list built by Arrays.asList on every call.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(
                PublicNodeFactory.getInstance(),
                PrivateNodeFactory.getInstance(),
                MainUsingNodeFactory.getInstance());
    }

    @GeneratedBy(MainNodes.MainUsingNode.class)
    public static final class MainUsingNodeFactory implements NodeFactory<MainUsingNode> {

        @Override
        public MainUsingNode createNode(Object... arguments) {
            // Accepts exactly one element, and that element must be null or a RubyNode[]. For
            // example, createNode(new Object[] {null}) succeeds and yields a node with a null
            // child, while createNode() or a call with two elements throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MainUsingNode> getNodeClass() {
            return MainUsingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child of type RubyNode, which matches the single argumentNode field that the
            // node keeps.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape is a single RubyNode[], and createNode checks for exactly
            // this before calling create.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MainUsingNode> getInstance() {
            return MAIN_USING_NODE_FACTORY_INSTANCE;
        }

        public static MainUsingNode create(RubyNode[] arguments) {
            return new MainUsingNodeGen(arguments);
        }

        private MainUsingNodeFactory() {
        }

        /**
         * Shared by all callers of getInstance; the private constructor prevents any other
         * instance.
         */
        private static final MainUsingNodeFactory MAIN_USING_NODE_FACTORY_INSTANCE = new MainUsingNodeFactory();

        @GeneratedBy(MainNodes.MainUsingNode.class)
        public static final class MainUsingNodeGen extends MainUsingNode {

            /**
             * Child node whose result is the value dispatched on; it comes from the first element
             * of the constructor array.
             */
            @Child private RubyNode argumentNode;
            /**
             * Stays null until the first RubyModule is seen; after that the same profile is passed
             * to mainUsing on every call.
             */
            @CompilationFinal private BranchProfile errorProfile;
            /**
             * Bit 0 set means the RubyModule case is active. It is volatile, so a reader that sees
             * the bit written under the lock also sees the profile written before it.
             */
            @CompilationFinal private volatile int specializationState;

            private MainUsingNodeGen(RubyNode[] arguments) {
                super();
                // Only element 0 is used and any further nodes are ignored; a null or empty array
                // leaves argumentNode null.
                this.argumentNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                // The child is evaluated before the state check, so it runs exactly once per call,
                // and on the slow path executeAndSpecialize receives the value already computed.
                Object argumentNodeValue = argumentNode.execute(frameValue);
                // Fast path: the bit must be set and the value must be a RubyModule. Anything
                // else, even after specialization, falls through to the slow path.
                if (state != 0 /* is-active */ && argumentNodeValue instanceof RubyModule) {
                    RubyModule feature = (RubyModule) argumentNodeValue;
                    return mainUsing(feature, errorProfile);
                }
                // Any miss discards compiled code for this node before re-specializing, so the
                // compiled form only ever contains the RubyModule path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue);
            }

            private Object executeAndSpecialize(Object argumentNodeValue) {
                Lock lock = getLock();
                // hasLock records whether the finally block still owns the lock, so the lock is
                // released exactly once whether the method returns through mainUsing or throws.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = specializationState;
                    if (argumentNodeValue instanceof RubyModule) {
                        RubyModule feature = (RubyModule) argumentNodeValue;
                        // The profile is assigned before the volatile state write, so the fast
                        // path, which reads the state first, never finds the bit set with a null
                        // profile.
                        this.errorProfile = BranchProfile.create();
                        this.specializationState = state | 0b1 /* add-active */;
                        // The lock is released before mainUsing runs, so it is not held during the
                        // call itself.
                        lock.unlock();
                        hasLock = false;
                        return mainUsing(feature, errorProfile);
                    }
                    // Any non-RubyModule value, for example an Integer, ends here; the exception
                    // records the child node and the value, and specializationState is left
                    // unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNodeValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = specializationState;
                // With the bit still clear, no call has succeeded yet; once it is set, the single
                // case makes the node MONOMORPHIC.
                if (state == 0 /* no-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(MainNodes.PublicNode.class)
    public static final class PublicNodeFactory implements NodeFactory<PublicNode> {

        @Override
        public PublicNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PublicNode> getNodeClass() {
            return PublicNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PublicNode> getInstance() {
            return PUBLIC_NODE_FACTORY_INSTANCE;
        }

        public static PublicNode create(RubyNode[] arguments) {
            return new PublicNodeGen(arguments);
        }

        private PublicNodeFactory() {
        }

        private static final PublicNodeFactory PUBLIC_NODE_FACTORY_INSTANCE = new PublicNodeFactory();

        @GeneratedBy(MainNodes.PublicNode.class)
        public static final class PublicNodeGen extends PublicNode {

            @Child private RubyNode argumentNode;
            /**
             * Bit 0 only records that an Object[] has been seen; it is neither volatile nor
             * written under a lock, and no other state depends on it.
             */
            @CompilationFinal private int specializationState;

            private PublicNodeGen(RubyNode[] arguments) {
                super();
                this.argumentNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                Object argumentNodeValue = argumentNode.execute(frameValue);
                // The child must produce an Object[], and that array is passed unchanged with the
                // frame to doPublic.
                if (state != 0 /* is-active */ && argumentNodeValue instanceof Object[]) {
                    Object[] args = (Object[]) argumentNodeValue;
                    return doPublic(frameValue, args);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argumentNodeValue);
            }

            /**
             * Takes no lock and creates no per-node state, so setting bit 0 is its only side
             * effect before it delegates. A value that is not an array, such as a single
             * RubyModule, throws.
             */
            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object argumentNodeValue) {
                int state = specializationState;
                if (argumentNodeValue instanceof Object[]) {
                    Object[] args = (Object[]) argumentNodeValue;
                    this.specializationState = state | 0b1 /* add-active */;
                    return doPublic(frameValue, args);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNodeValue);
            }

            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0 /* no-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(MainNodes.PrivateNode.class)
    public static final class PrivateNodeFactory implements NodeFactory<PrivateNode> {

        @Override
        public PrivateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PrivateNode> getNodeClass() {
            return PrivateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<PrivateNode> getInstance() {
            return PRIVATE_NODE_FACTORY_INSTANCE;
        }

        public static PrivateNode create(RubyNode[] arguments) {
            return new PrivateNodeGen(arguments);
        }

        private PrivateNodeFactory() {
        }

        private static final PrivateNodeFactory PRIVATE_NODE_FACTORY_INSTANCE = new PrivateNodeFactory();

        @GeneratedBy(MainNodes.PrivateNode.class)
        public static final class PrivateNodeGen extends PrivateNode {

            @Child private RubyNode argumentNode;
            /**
             * Same single-bit scheme as PublicNodeGen: bit 0 marks that an Object[] has been seen.
             */
            @CompilationFinal private int specializationState;

            private PrivateNodeGen(RubyNode[] arguments) {
                super();
                this.argumentNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                Object argumentNodeValue = argumentNode.execute(frameValue);
                // The child's value must be an Object[], which is forwarded with the frame to
                // doPrivate.
                if (state != 0 /* is-active */ && argumentNodeValue instanceof Object[]) {
                    Object[] args = (Object[]) argumentNodeValue;
                    return doPrivate(frameValue, args);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argumentNodeValue);
            }

            /**
             * Mirrors PublicNodeGen.executeAndSpecialize: it sets bit 0 without locking and
             * delegates to doPrivate, or throws for any value that is not an array.
             */
            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object argumentNodeValue) {
                int state = specializationState;
                if (argumentNodeValue instanceof Object[]) {
                    Object[] args = (Object[]) argumentNodeValue;
                    this.specializationState = state | 0b1 /* add-active */;
                    return doPrivate(frameValue, args);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNodeValue);
            }

            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0 /* no-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }
}
