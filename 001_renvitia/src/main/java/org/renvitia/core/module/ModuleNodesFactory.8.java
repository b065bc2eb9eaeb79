package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.language.RubyNode;

/**
 * Holds one factory per node in ModuleNodes. Each factory builds its node from a RubyNode[] of
 * children and hands out a single shared instance through getInstance.
 */
@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.PrependFeaturesNode.class)
    public static final class PrependFeaturesNodeFactory implements NodeFactory<ModuleNodes.PrependFeaturesNode> {

        @Override
        public Class<ModuleNodes.PrependFeaturesNode> getNodeClass() {
            return ModuleNodes.PrependFeaturesNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One create signature with a single RubyNode[] parameter, matching
            // create(RubyNode[]).
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes are executed: the receiver first, then the second argument.
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public ModuleNodes.PrependFeaturesNode createNode(Object... arguments) {
            // A null array is accepted as well as a RubyNode[]. Any other argument count or type
            // is rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PrependFeaturesNode> getInstance() {
            return PREPEND_FEATURES_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared instance. The private constructor keeps getInstance the only way to
         * obtain the factory.
         */
        private static final PrependFeaturesNodeFactory PREPEND_FEATURES_NODE_FACTORY_INSTANCE = new PrependFeaturesNodeFactory();

        private PrependFeaturesNodeFactory() {
        }

        public static ModuleNodes.PrependFeaturesNode create(RubyNode[] arguments) {
            return new PrependFeaturesNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.PrependFeaturesNode.class)
        public static final class PrependFeaturesNodeGen extends ModuleNodes.PrependFeaturesNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Only bit 0 is used: 0 means no specialization yet, 1 means prependFeatures with two
             * RubyModule values is active. It is read once into a local per call so all checks use
             * one value.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Assigned only while the lock is held, just before bit 0 is set. It stays null while
             * state_ is 0.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private PrependFeaturesNodeGen(RubyNode[] arguments) {
                // A null array or an array shorter than two leaves the matching child null. Extra
                // entries beyond index 1 are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before the state check, so each runs exactly once per
                // execution. Their values are then passed on to executeAndSpecialize instead of
                // being evaluated again.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // The fast path is taken only when bit 0 is set and both values are RubyModule.
                // Any other combination falls through to specialization, which either sets the bit
                // or throws.
                if ((state != 0) && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof RubyModule) {
                        RubyModule arguments1Value__ = (RubyModule) arguments1Value_;
                        return prependFeatures(arguments0Value__, arguments1Value__, errorProfile_);
                    }
                }
                // Specialization is about to change state_, so compiled code that assumed the old
                // state is invalidated first and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                // The lock covers the read of state_ and the writes of errorProfile_ and state_,
                // so two threads specializing the same node do them one after the other.
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyModule) {
                        RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                        if (arguments1Value instanceof RubyModule) {
                            RubyModule arguments1Value_ = (RubyModule) arguments1Value;
                            // The profile is stored before bit 0 is set. The fast path reads
                            // errorProfile_ only when state_ is nonzero, so it can never see an
                            // active state with a null profile.
                            this.errorProfile_ = BranchProfile.create();
                            // state_ is volatile, so this write also makes the profile stored just
                            // above visible to threads that read state_ afterwards.
                            this.state_ = state = state | 0b1;
                            // The lock is released before prependFeatures runs, so the call itself
                            // never holds it. Clearing hasLock keeps the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return prependFeatures(arguments0Value_, arguments1Value_, errorProfile_);
                        }
                    }
                    // Reached when either value is not a RubyModule. state_ is left unchanged, so
                    // the next execution tries to specialize again and throws again for the same
                    // input.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // A state of 0 means no execution has specialized the node yet. Any nonzero state
                // means the one specialization is active.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    @GeneratedBy(ModuleNodes.PublicNode.class)
    public static final class PublicNodeFactory implements NodeFactory<ModuleNodes.PublicNode> {

        @Override
        public Class<ModuleNodes.PublicNode> getNodeClass() {
            return ModuleNodes.PublicNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public ModuleNodes.PublicNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PublicNode> getInstance() {
            return PUBLIC_NODE_FACTORY_INSTANCE;
        }

        private static final PublicNodeFactory PUBLIC_NODE_FACTORY_INSTANCE = new PublicNodeFactory();

        private PublicNodeFactory() {
        }

        public static ModuleNodes.PublicNode create(RubyNode[] arguments) {
            return new PublicNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.PublicNode.class)
        public static final class PublicNodeGen extends ModuleNodes.PublicNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * This node has no cached fields and only ever sets bit 0. Racing threads therefore
             * write the same value, and unlike PrependFeaturesNodeGen no lock or volatile is used.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PublicNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyModule executePublic(VirtualFrame frameValue, RubyModule argumentsValue_, Object[] argumentsValue__) {
                int state = state_;
                if (state != 0 /* is-active doPublic(VirtualFrame, RubyModule, Object[]) */) {
                    return doPublic(frameValue, argumentsValue_, argumentsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argumentsValue_, argumentsValue__);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state != 0) && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    // The second child must yield an Object[] holding the argument values. A
                    // RubyModule receiver with any other second value goes to executeAndSpecialize
                    // and throws there.
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return doPublic(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // The bit is set before doPublic runs, so if doPublic throws, the node
                        // stays specialized.
                        this.state_ = state = state | 0b1 /* add-active doPublic(VirtualFrame, RubyModule, Object[]) */;
                        return doPublic(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when the first value is not a RubyModule or the second is not an
                // Object[]. No state is changed.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    @GeneratedBy(ModuleNodes.PrivateNode.class)
    public static final class PrivateNodeFactory implements NodeFactory<ModuleNodes.PrivateNode> {

        @Override
        public Class<ModuleNodes.PrivateNode> getNodeClass() {
            return ModuleNodes.PrivateNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public ModuleNodes.PrivateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PrivateNode> getInstance() {
            return PRIVATE_NODE_FACTORY_INSTANCE;
        }

        private static final PrivateNodeFactory PRIVATE_NODE_FACTORY_INSTANCE = new PrivateNodeFactory();

        private PrivateNodeFactory() {
        }

        public static ModuleNodes.PrivateNode create(RubyNode[] arguments) {
            return new PrivateNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.PrivateNode.class)
        public static final class PrivateNodeGen extends ModuleNodes.PrivateNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Same scheme as PublicNodeGen: a single bit, no cached fields and no lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PrivateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyModule executePrivate(VirtualFrame frameValue, RubyModule argumentsValue_, Object[] argumentsValue__) {
                int state = state_;
                if (state != 0 /* is-active doPrivate(VirtualFrame, RubyModule, Object[]) */) {
                    return doPrivate(frameValue, argumentsValue_, argumentsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argumentsValue_, argumentsValue__);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state != 0) && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return doPrivate(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // The bit is set before doPrivate runs, so an exception from doPrivate
                        // still leaves the node specialized.
                        this.state_ = state = state | 0b1 /* add-active doPrivate(VirtualFrame, RubyModule, Object[]) */;
                        return doPrivate(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    @GeneratedBy(ModuleNodes.PublicClassMethodNode.class)
    public static final class PublicClassMethodNodeFactory implements NodeFactory<ModuleNodes.PublicClassMethodNode> {

        @Override
        public Class<ModuleNodes.PublicClassMethodNode> getNodeClass() {
            return ModuleNodes.PublicClassMethodNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public ModuleNodes.PublicClassMethodNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PublicClassMethodNode> getInstance() {
            return PUBLIC_CLASS_METHOD_NODE_FACTORY_INSTANCE;
        }

        private static final PublicClassMethodNodeFactory PUBLIC_CLASS_METHOD_NODE_FACTORY_INSTANCE = new PublicClassMethodNodeFactory();

        private PublicClassMethodNodeFactory() {
        }

        public static ModuleNodes.PublicClassMethodNode create(RubyNode[] arguments) {
            return new PublicClassMethodNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.PublicClassMethodNode.class)
        public static final class PublicClassMethodNodeGen extends ModuleNodes.PublicClassMethodNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0 marks publicClassMethod as active. There are no cached fields and no lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PublicClassMethodNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // The values are type-checked on every call even when the bit is set, because the
                // children may produce other types later.
                if ((state != 0) && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return publicClassMethod(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // The bit is set before publicClassMethod runs, so an exception from that
                        // call still leaves the node specialized.
                        this.state_ = state = state | 0b1 /* add-active publicClassMethod(VirtualFrame, RubyModule, Object[]) */;
                        return publicClassMethod(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    @GeneratedBy(ModuleNodes.PrivateClassMethodNode.class)
    public static final class PrivateClassMethodNodeFactory implements NodeFactory<ModuleNodes.PrivateClassMethodNode> {

        @Override
        public Class<ModuleNodes.PrivateClassMethodNode> getNodeClass() {
            return ModuleNodes.PrivateClassMethodNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public ModuleNodes.PrivateClassMethodNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PrivateClassMethodNode> getInstance() {
            return PRIVATE_CLASS_METHOD_NODE_FACTORY_INSTANCE;
        }

        private static final PrivateClassMethodNodeFactory PRIVATE_CLASS_METHOD_NODE_FACTORY_INSTANCE = new PrivateClassMethodNodeFactory();

        private PrivateClassMethodNodeFactory() {
        }

        public static ModuleNodes.PrivateClassMethodNode create(RubyNode[] arguments) {
            return new PrivateClassMethodNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.PrivateClassMethodNode.class)
        public static final class PrivateClassMethodNodeGen extends ModuleNodes.PrivateClassMethodNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0 marks privateClassMethod as active. There are no cached fields and no lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PrivateClassMethodNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state != 0) && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return privateClassMethod(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // The bit is set before privateClassMethod runs, so an exception from that
                        // call still leaves the node specialized.
                        this.state_ = state = state | 0b1 /* add-active privateClassMethod(VirtualFrame, RubyModule, Object[]) */;
                        return privateClassMethod(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    @GeneratedBy(ModuleNodes.NestingNode.class)
    public static final class NestingNodeFactory implements NodeFactory<ModuleNodes.NestingNode> {

        @Override
        public Class<ModuleNodes.NestingNode> getNodeClass() {
            return ModuleNodes.NestingNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        /**
         * This node has no children, so the execution signature is empty.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public ModuleNodes.NestingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.NestingNode> getInstance() {
            return NESTING_NODE_FACTORY_INSTANCE;
        }

        private static final NestingNodeFactory NESTING_NODE_FACTORY_INSTANCE = new NestingNodeFactory();

        private NestingNodeFactory() {
        }

        public static ModuleNodes.NestingNode create(RubyNode[] arguments) {
            return new NestingNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.NestingNode.class)
        public static final class NestingNodeGen extends ModuleNodes.NestingNode {

            /**
             * The argument array is ignored, so nothing is stored and nothing is executed before
             * nesting().
             */
            private NestingNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return nesting();
            }

            @Override
            public NodeCost getCost() {
                // There is no specialization state, so the cost is always MONOMORPHIC, even before
                // the first execution.
                return NodeCost.MONOMORPHIC;
            }

        }

    }
}
