package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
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

import org.renvitia.RubyLanguage;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Holds one NodeFactory per Ruby Module builtin listed below. Each factory is a stateless
 * singleton that builds its node class.
 */
@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.InstanceMethodNode.class)
    public static final class InstanceMethodNodeFactory implements NodeFactory<ModuleNodes.InstanceMethodNode> {

        private InstanceMethodNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.InstanceMethodNode> getNodeClass() {
            return ModuleNodes.InstanceMethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.InstanceMethodNode createNode(Object... arguments) {
            // Requires exactly two arguments. Each one must be a RubyNode or null; any other shape
            // is rejected with IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode)arguments[0], (RubyNode)arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared instance. The factory keeps no per-node state, so one object serves
         * every caller.
         */
        public static NodeFactory<ModuleNodes.InstanceMethodNode> getInstance() {
            return INSTANCE_METHOD_NODE_FACTORY_INSTANCE;
        }

        private static final InstanceMethodNodeFactory INSTANCE_METHOD_NODE_FACTORY_INSTANCE = new InstanceMethodNodeFactory();

        /**
         * Builds a node whose module and name children are evaluated in that order on every
         * execution.
         */
        public static ModuleNodes.InstanceMethodNode create(RubyNode module, RubyNode name) {
            return new InstanceMethodNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.InstanceMethodNode.class)
        public static final class InstanceMethodNodeGen extends ModuleNodes.InstanceMethodNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            /**
             * Volatile because the fast path reads it without the lock. The write at the end of
             * specialization publishes the fields set before it, so a reader that sees a non-zero
             * state also sees them.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private AllocateHelperNode allocateHelperNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private InstanceMethodNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // The name child is wrapped by coerceToString. The String check in execute applies
                // to that wrapped child's result.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are always evaluated, module first, before any state or type
                // check. Their side effects happen in that order even when the call ends in an
                // exception.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path runs only after one successful specialization and only for a
                // RubyModule and a String. Anything else falls through to the slow path.
                if (state != 0 /* is-active instanceMethod(RubyModule, String, AllocateHelperNode, BranchProfile, RubyLanguage) */) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue__ = (RubyModule) moduleValue_;
                        if (nameValue_ instanceof String) {
                            String nameValue__ = (String) nameValue_;
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.rubyLanguageReference_;
                            RubyLanguage languageReferenceValue = (RubyLanguage) languageReference_.get();
                            return instanceMethod(moduleValue__, nameValue__, allocateHelperNode_, errorProfile_, languageReferenceValue);
                        }
                    }
                }
                // Leaving compiled code here discards it, so the next compilation sees the updated
                // state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            /**
             * Slow path: takes the node lock so that installing the helper node, the profile, the
             * language reference and the state bit happens as one step. The lock is released
             * before instanceMethod runs, so the Ruby-level work never holds it.
             */
            private RubyUnboundMethod executeAndSpecialize(Object moduleValue, Object nameValue) {
                Lock lock = getLock();
                // Tracks whether the finally block still owns the lock. The success path unlocks
                // early, and unlocking twice would throw IllegalMonitorStateException.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage languageReferenceValue = null;
                    if (moduleValue instanceof RubyModule) {
                        RubyModule moduleValue_ = (RubyModule)moduleValue;
                        if (nameValue instanceof String) {
                            String nameValue_ = (String)nameValue;
                            // insert adopts the new child into this node's tree. Assigning the
                            // field without it would leave a child with no parent.
                            this.allocateHelperNode_ = (AllocateHelperNode) super.insert((AllocateHelperNode.create()));
                            this.errorProfile_ = BranchProfile.create();
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.rubyLanguageReference_;
                            if (languageReference_ == null) {
                                // The language reference is looked up once and cached. The fast
                                // path relies on it being non-null whenever the state bit is set.
                                this.rubyLanguageReference_ = languageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            languageReferenceValue = (RubyLanguage) languageReference_.get();
                            // This must stay the last field write before the unlock. The fast path
                            // reads allocateHelperNode_, errorProfile_ and rubyLanguageReference_
                            // with no null checks once this bit is set.
                            this.state_ = state = state | 0b1 /* add-active instanceMethod(RubyModule, String, AllocateHelperNode, BranchProfile, RubyLanguage) */;
                            // Unlock before the call so that a re-entrant or slow instanceMethod
                            // cannot block other threads that are specializing this node.
                            lock.unlock();
                            hasLock = false;
                            return instanceMethod(moduleValue_, nameValue_, allocateHelperNode_, errorProfile_, languageReferenceValue);
                        }
                    }
                    // This is reached when module is not a RubyModule or name is not a String.
                    // State is left unchanged, so a later call with proper types can still
                    // specialize.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only one specialization bit exists, so any non-zero state is reported as
             * monomorphic.
             */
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

    @GeneratedBy(ModuleNodes.PrivateConstantNode.class)
    public static final class PrivateConstantNodeFactory implements NodeFactory<ModuleNodes.PrivateConstantNode> {

        private PrivateConstantNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.PrivateConstantNode> getNodeClass() {
            return ModuleNodes.PrivateConstantNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node signature is a single RubyNode[], while the execution signature lists two
            // RubyNode children. The array passed to create is split into those two children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.PrivateConstantNode createNode(Object... arguments) {
            // Requires exactly one argument, which is a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PrivateConstantNode> getInstance() {
            return PRIVATE_CONSTANT_NODE_FACTORY_INSTANCE;
        }

        private static final PrivateConstantNodeFactory PRIVATE_CONSTANT_NODE_FACTORY_INSTANCE = new PrivateConstantNodeFactory();

        public static ModuleNodes.PrivateConstantNode create(RubyNode[] arguments) {
            return new PrivateConstantNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.PrivateConstantNode.class)
        public static final class PrivateConstantNodeGen extends ModuleNodes.PrivateConstantNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Not volatile, and specialization takes no lock. The only state change is setting one
             * bit, and no other field depends on it.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Only elements 0 and 1 are used and any further elements are ignored. A null or
             * shorter array leaves the missing children null.
             */
            private PrivateConstantNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                // Fast path: after the first success, a RubyModule with an Object[] goes straight
                // to privateConstant.
                if (state != 0 /* is-active privateConstant(RubyModule, Object[]) */) {
                    if (argument0Value_ instanceof RubyModule) {
                        RubyModule argument0Value__ = (RubyModule) argument0Value_;
                        if (argument1Value_ instanceof Object[]) {
                            Object[] argument1Value__ = (Object[]) argument1Value_;
                            return privateConstant(argument0Value__, argument1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Sets the state bit and delegates. Any other argument types throw
             * UnsupportedSpecializationException with the state unchanged.
             */
            private RubyModule executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = state_;
                if (argument0Value instanceof RubyModule) {
                    RubyModule argument0Value_ = (RubyModule)argument0Value;
                    if (argument1Value instanceof Object[]) {
                        Object[] argument1Value_ = (Object[])argument1Value;
                        // The bit is set before the call. If privateConstant throws, the node
                        // still stays specialized for these types.
                        this.state_ = state = state | 0b1 /* add-active privateConstant(RubyModule, Object[]) */;
                        return privateConstant(argument0Value_, argument1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, argument0Value, argument1Value);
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

    @GeneratedBy(ModuleNodes.DeprecateConstantNode.class)
    public static final class DeprecateConstantNodeFactory implements NodeFactory<ModuleNodes.DeprecateConstantNode> {

        private DeprecateConstantNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.DeprecateConstantNode> getNodeClass() {
            return ModuleNodes.DeprecateConstantNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.DeprecateConstantNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.DeprecateConstantNode> getInstance() {
            return DEPRECATE_CONSTANT_NODE_FACTORY_INSTANCE;
        }

        private static final DeprecateConstantNodeFactory DEPRECATE_CONSTANT_NODE_FACTORY_INSTANCE = new DeprecateConstantNodeFactory();

        public static ModuleNodes.DeprecateConstantNode create(RubyNode[] arguments) {
            return new DeprecateConstantNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.DeprecateConstantNode.class)
        public static final class DeprecateConstantNodeGen extends ModuleNodes.DeprecateConstantNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Takes elements 0 and 1 of the array; missing elements leave null children.
             */
            private DeprecateConstantNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active deprecateConstant(RubyModule, Object[]) */) {
                    if (argument0Value_ instanceof RubyModule) {
                        RubyModule argument0Value__ = (RubyModule) argument0Value_;
                        if (argument1Value_ instanceof Object[]) {
                            Object[] argument1Value__ = (Object[]) argument1Value_;
                            return deprecateConstant(argument0Value__, argument1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Specializes on a RubyModule with an Object[]. Other types throw without changing
             * state.
             */
            private RubyModule executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = state_;
                if (argument0Value instanceof RubyModule) {
                    RubyModule argument0Value_ = (RubyModule)argument0Value;
                    if (argument1Value instanceof Object[]) {
                        Object[] argument1Value_ = (Object[])argument1Value;
                        this.state_ = state = state | 0b1 /* add-active deprecateConstant(RubyModule, Object[]) */;
                        return deprecateConstant(argument0Value_, argument1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, argument0Value, argument1Value);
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

    @GeneratedBy(ModuleNodes.PublicConstantNode.class)
    public static final class PublicConstantNodeFactory implements NodeFactory<ModuleNodes.PublicConstantNode> {

        private PublicConstantNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.PublicConstantNode> getNodeClass() {
            return ModuleNodes.PublicConstantNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.PublicConstantNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.PublicConstantNode> getInstance() {
            return PUBLIC_CONSTANT_NODE_FACTORY_INSTANCE;
        }

        private static final PublicConstantNodeFactory PUBLIC_CONSTANT_NODE_FACTORY_INSTANCE = new PublicConstantNodeFactory();

        public static ModuleNodes.PublicConstantNode create(RubyNode[] arguments) {
            return new PublicConstantNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.PublicConstantNode.class)
        public static final class PublicConstantNodeGen extends ModuleNodes.PublicConstantNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Takes elements 0 and 1 of the array; missing elements leave null children.
             */
            private PublicConstantNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active publicConstant(RubyModule, Object[]) */) {
                    if (argument0Value_ instanceof RubyModule) {
                        RubyModule argument0Value__ = (RubyModule) argument0Value_;
                        if (argument1Value_ instanceof Object[]) {
                            Object[] argument1Value__ = (Object[]) argument1Value_;
                            return publicConstant(argument0Value__, argument1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Specializes on a RubyModule with an Object[]. Other types throw without changing
             * state.
             */
            private RubyModule executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = state_;
                if (argument0Value instanceof RubyModule) {
                    RubyModule argument0Value_ = (RubyModule)argument0Value;
                    if (argument1Value instanceof Object[]) {
                        Object[] argument1Value_ = (Object[])argument1Value;
                        this.state_ = state = state | 0b1 /* add-active publicConstant(RubyModule, Object[]) */;
                        return publicConstant(argument0Value_, argument1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, argument0Value, argument1Value);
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

    @GeneratedBy(ModuleNodes.ProtectedNode.class)
    public static final class ProtectedNodeFactory implements NodeFactory<ModuleNodes.ProtectedNode> {

        private ProtectedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ProtectedNode> getNodeClass() {
            return ModuleNodes.ProtectedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.ProtectedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ProtectedNode> getInstance() {
            return PROTECTED_NODE_FACTORY_INSTANCE;
        }

        private static final ProtectedNodeFactory PROTECTED_NODE_FACTORY_INSTANCE = new ProtectedNodeFactory();

        public static ModuleNodes.ProtectedNode create(RubyNode[] arguments) {
            return new ProtectedNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.ProtectedNode.class)
        public static final class ProtectedNodeGen extends ModuleNodes.ProtectedNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Takes elements 0 and 1 of the array; missing elements leave null children.
             */
            private ProtectedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                // The frame is passed through to doProtected on both the fast and the slow path.
                // The specialization signature therefore includes VirtualFrame.
                if (state != 0 /* is-active doProtected(VirtualFrame, RubyModule, Object[]) */) {
                    if (argument0Value_ instanceof RubyModule) {
                        RubyModule argument0Value__ = (RubyModule) argument0Value_;
                        if (argument1Value_ instanceof Object[]) {
                            Object[] argument1Value__ = (Object[]) argument1Value_;
                            return doProtected(frameValue, argument0Value__, argument1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value_, argument1Value_);
            }

            /**
             * Takes the frame so that the first call can run doProtected with the caller's frame
             * before the node is specialized.
             */
            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object argument0Value, Object argument1Value) {
                int state = state_;
                if (argument0Value instanceof RubyModule) {
                    RubyModule argument0Value_ = (RubyModule)argument0Value;
                    if (argument1Value instanceof Object[]) {
                        Object[] argument1Value_ = (Object[])argument1Value;
                        this.state_ = state = state | 0b1 /* add-active doProtected(VirtualFrame, RubyModule, Object[]) */;
                        return doProtected(frameValue, argument0Value_, argument1Value_);
                    }
                }
                // Reached when the first value is not a RubyModule or the second is not an
                // Object[]. The node stays uninitialized.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, argument0Value, argument1Value);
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
