package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;

/**
 * Holds one singleton factory per node class. Each factory checks raw arguments against the
 * constructor signature and builds a node that specializes on its first successful call.
 */
@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.AbstractMethodDefinedNode.class)
    protected static final class AbstractMethodDefinedNodeFactory implements NodeFactory<ModuleNodes.AbstractMethodDefinedNode> {

        /**
         * Private, so the single instance below is the only one.
         */
        private AbstractMethodDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AbstractMethodDefinedNode> getNodeClass() {
            return ModuleNodes.AbstractMethodDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists only the two child nodes evaluated by execute. Visibility is a constructor
            // value, not a child, so it is absent here but present in getNodeSignatures.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Matches the parameter order of create(Visibility, RubyNode, RubyNode), which
            // createNode relies on.
            return Arrays.asList(Arrays.asList(Visibility.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.AbstractMethodDefinedNode createNode(Object... arguments) {
            // A null is accepted in any position and cast through unchanged. Only a wrong count or
            // a non-null value of the wrong type is rejected. The order is visibility, then
            // module, then name.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof Visibility) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((Visibility) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Protected, unlike the public getInstance of the other factories in this class.
         */
        protected static NodeFactory<ModuleNodes.AbstractMethodDefinedNode> getInstance() {
            return ABSTRACT_METHOD_DEFINED_NODE_FACTORY_INSTANCE;
        }

        /**
         * Declared after getInstance but initialized when the class is initialized, so getInstance
         * never returns null.
         */
        private static final AbstractMethodDefinedNodeFactory ABSTRACT_METHOD_DEFINED_NODE_FACTORY_INSTANCE = new AbstractMethodDefinedNodeFactory();

        public static ModuleNodes.AbstractMethodDefinedNode create(Visibility visibility, RubyNode module, RubyNode name) {
            return new AbstractMethodDefinedNodeGen(visibility, module, name);
        }

        @GeneratedBy(ModuleNodes.AbstractMethodDefinedNode.class)
        protected static final class AbstractMethodDefinedNodeGen extends ModuleNodes.AbstractMethodDefinedNode {

            @Child private RubyNode module_;
            @Child private RubyNode name_;

            /**
             * Bit 0b1 is the only specialization bit, so the value is either 0 or 1. Compiled code
             * treats it as a constant, so it may be written only after
             * transferToInterpreterAndInvalidate has discarded that code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AbstractMethodDefinedNodeGen(Visibility visibility, RubyNode module, RubyNode name) {
                // The visibility goes only to the superclass and is not kept in a field of this
                // class.
                super(visibility);
                this.module_ = module;
                // The child stored is the one returned by coerceToString. The String checks in
                // execute and executeAndSpecialize test that node's output, not the raw name
                // expression.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before the state is checked, so each child runs exactly once
                // per call. On the slow path the values already computed are handed on, not
                // evaluated again, so child side effects never happen twice.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path is open only after a call has succeeded once. With state 0, even
                // well-typed values take the slow path so that the bit gets set.
                if (state != 0 && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return isMethodDefined(moduleValue__, nameValue__);
                    }
                }
                // This must come before executeAndSpecialize, because that method writes state_.
                // Any mismatch here, including one after specialization, invalidates compiled code
                // again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            /**
             * The bit is set only when both type checks pass. On a mismatch the state is left
             * unchanged and UnsupportedSpecializationException carries the child nodes and the
             * offending values, in child order.
             */
            private boolean executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The bit is set before isMethodDefined runs. If that call throws, the
                        // node stays marked as specialized.
                        state_ = state = state | 0b1;
                        return isMethodDefined(moduleValue_, nameValue_);
                    }
                }
                // Raised for any value pair other than RubyModule and String. This includes null
                // module or name values, since instanceof fails on null.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                // Reports UNINITIALIZED until the first successful call and MONOMORPHIC after it.
                // There is no polymorphic state because only one specialization exists.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.PublicMethodDefinedNode.class)
    public static final class PublicMethodDefinedNodeFactory implements NodeFactory<ModuleNodes.PublicMethodDefinedNode> {

        private PublicMethodDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.PublicMethodDefinedNode> getNodeClass() {
            return ModuleNodes.PublicMethodDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.PublicMethodDefinedNode createNode(Object... arguments) {
            // Exactly two arguments, each null or a RubyNode, in the order module, then name.
            // Anything else throws IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PublicMethodDefinedNode> getInstance() {
            return PUBLIC_METHOD_DEFINED_NODE_FACTORY_INSTANCE;
        }

        private static final PublicMethodDefinedNodeFactory PUBLIC_METHOD_DEFINED_NODE_FACTORY_INSTANCE = new PublicMethodDefinedNodeFactory();

        public static ModuleNodes.PublicMethodDefinedNode create(RubyNode module, RubyNode name) {
            return new PublicMethodDefinedNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.PublicMethodDefinedNode.class)
        public static final class PublicMethodDefinedNodeGen extends ModuleNodes.PublicMethodDefinedNode {

            @Child private RubyNode module_;
            @Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private int state_;

            private PublicMethodDefinedNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Same rule as the other nodes: no fast path until the first successful call has
                // set state_.
                if (state != 0 && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return isMethodDefined(moduleValue__, nameValue__);
                    }
                }
                // Invalidation must precede the state write in executeAndSpecialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private boolean executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // Set only after both values pass their type checks. A failed call leaves
                        // the node uninitialized.
                        state_ = state = state | 0b1;
                        return isMethodDefined(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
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

    @GeneratedBy(ModuleNodes.ProtectedMethodDefinedNode.class)
    public static final class ProtectedMethodDefinedNodeFactory implements NodeFactory<ModuleNodes.ProtectedMethodDefinedNode> {

        private ProtectedMethodDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ProtectedMethodDefinedNode> getNodeClass() {
            return ModuleNodes.ProtectedMethodDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.ProtectedMethodDefinedNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ProtectedMethodDefinedNode> getInstance() {
            return PROTECTED_METHOD_DEFINED_NODE_FACTORY_INSTANCE;
        }

        private static final ProtectedMethodDefinedNodeFactory PROTECTED_METHOD_DEFINED_NODE_FACTORY_INSTANCE = new ProtectedMethodDefinedNodeFactory();

        public static ModuleNodes.ProtectedMethodDefinedNode create(RubyNode module, RubyNode name) {
            return new ProtectedMethodDefinedNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.ProtectedMethodDefinedNode.class)
        public static final class ProtectedMethodDefinedNodeGen extends ModuleNodes.ProtectedMethodDefinedNode {

            @Child private RubyNode module_;
            @Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ProtectedMethodDefinedNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path needs both a nonzero state and a RubyModule and String pair.
                // Otherwise compiled code is discarded and the slow path runs.
                if (state != 0 && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return isMethodDefined(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private boolean executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        state_ = state = state | 0b1;
                        return isMethodDefined(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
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

    @GeneratedBy(ModuleNodes.PrivateMethodDefinedNode.class)
    public static final class PrivateMethodDefinedNodeFactory implements NodeFactory<ModuleNodes.PrivateMethodDefinedNode> {

        private PrivateMethodDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.PrivateMethodDefinedNode> getNodeClass() {
            return ModuleNodes.PrivateMethodDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.PrivateMethodDefinedNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PrivateMethodDefinedNode> getInstance() {
            return PRIVATE_METHOD_DEFINED_NODE_FACTORY_INSTANCE;
        }

        private static final PrivateMethodDefinedNodeFactory PRIVATE_METHOD_DEFINED_NODE_FACTORY_INSTANCE = new PrivateMethodDefinedNodeFactory();

        public static ModuleNodes.PrivateMethodDefinedNode create(RubyNode module, RubyNode name) {
            return new PrivateMethodDefinedNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.PrivateMethodDefinedNode.class)
        public static final class PrivateMethodDefinedNodeGen extends ModuleNodes.PrivateMethodDefinedNode {

            @Child private RubyNode module_;
            @Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private int state_;

            private PrivateMethodDefinedNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path needs both a nonzero state and a RubyModule and String pair.
                // Otherwise compiled code is discarded and the slow path runs.
                if (state != 0 && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return isMethodDefined(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private boolean executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        state_ = state = state | 0b1;
                        return isMethodDefined(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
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

    /**
     * The result is a RubyArray produced by instanceMethods. The boolean selects whether ancestors
     * are included.
     */
    @GeneratedBy(ModuleNodes.InstanceMethodsNode.class)
    public static final class InstanceMethodsNodeFactory implements NodeFactory<ModuleNodes.InstanceMethodsNode> {

        private InstanceMethodsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.InstanceMethodsNode> getNodeClass() {
            return ModuleNodes.InstanceMethodsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.InstanceMethodsNode createNode(Object... arguments) {
            // The order is module, then includeAncestors. A third argument or a non-RubyNode value
            // fails the check.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.InstanceMethodsNode> getInstance() {
            return INSTANCE_METHODS_NODE_FACTORY_INSTANCE;
        }

        private static final InstanceMethodsNodeFactory INSTANCE_METHODS_NODE_FACTORY_INSTANCE = new InstanceMethodsNodeFactory();

        /**
         * includeAncestors may be any RubyNode. It is wrapped by coerceToBoolean in the node
         * constructor, not here.
         */
        public static ModuleNodes.InstanceMethodsNode create(RubyNode module, RubyNode includeAncestors) {
            return new InstanceMethodsNodeGen(module, includeAncestors);
        }

        @GeneratedBy(ModuleNodes.InstanceMethodsNode.class)
        public static final class InstanceMethodsNodeGen extends ModuleNodes.InstanceMethodsNode {

            @Child private RubyNode module_;
            @Child private RubyNode includeAncestors_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InstanceMethodsNodeGen(RubyNode module, RubyNode includeAncestors) {
                this.module_ = module;
                // The child stored is the one returned by coerceToBoolean. The Boolean check in
                // execute tests that node's output, not the raw argument.
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                // The fast path needs a nonzero state, a RubyModule and a Boolean. Otherwise
                // compiled code is discarded.
                if (state != 0 && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (includeAncestorsValue_ instanceof Boolean) {
                        // The value is unboxed only after the instanceof Boolean check. A null
                        // value fails that check and goes to the slow path, where it is rejected
                        // instead of unboxed.
                        boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                        return instanceMethods(moduleValue__, includeAncestorsValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object moduleValue, Object includeAncestorsValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (includeAncestorsValue instanceof Boolean) {
                        boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                        // This is the only write to state_. After it, execute calls
                        // instanceMethods directly for RubyModule and Boolean pairs.
                        state_ = state = state | 0b1;
                        return instanceMethods(moduleValue_, includeAncestorsValue_);
                    }
                }
                // Reports both children and their values. For example, a non-Boolean
                // includeAncestors value lands here even when the module is valid.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.includeAncestors_}, moduleValue, includeAncestorsValue);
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
}
