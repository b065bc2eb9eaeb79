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
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Holds one NodeFactory per Module builtin node, with the node class that does the type checks and
 * specialization for it. Each factory is a private-constructor singleton reached through
 * getInstance().
 */
@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.PublicInstanceMethodNode.class)
    public static final class PublicInstanceMethodNodeFactory implements NodeFactory<ModuleNodes.PublicInstanceMethodNode> {

        private PublicInstanceMethodNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.PublicInstanceMethodNode> getNodeClass() {
            return ModuleNodes.PublicInstanceMethodNode.class;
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
        public ModuleNodes.PublicInstanceMethodNode createNode(Object... arguments) {
            // Each slot accepts either null or a RubyNode, and exactly two arguments are required.
            // A wrong count or type raises IllegalArgumentException instead of a
            // ClassCastException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * The name child is coerced when the node is constructed, so callers pass the raw node.
         */
        public static ModuleNodes.PublicInstanceMethodNode create(RubyNode module, RubyNode name) {
            return new PublicInstanceMethodNodeGen(module, name);
        }

        /**
         * There is one shared instance per factory, created when the class is initialized.
         */
        private static final PublicInstanceMethodNodeFactory PUBLIC_INSTANCE_METHOD_NODE_FACTORY_INSTANCE = new PublicInstanceMethodNodeFactory();

        public static NodeFactory<ModuleNodes.PublicInstanceMethodNode> getInstance() {
            return PUBLIC_INSTANCE_METHOD_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.PublicInstanceMethodNode.class)
        public static final class PublicInstanceMethodNodeGen extends ModuleNodes.PublicInstanceMethodNode {
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            /**
             * state_ is volatile because it is read without the lock on the fast path and written
             * under the lock in executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private AllocateHelperNode allocateHelperNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private PublicInstanceMethodNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // execute() expects this child to produce a String. Any other value ends in
                // UnsupportedSpecializationException.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                // The children are evaluated left to right, module before name, on every call,
                // including the first one before any specialization.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path is taken only when the single specialization is active and both
                // values have the expected Java types. Any other combination falls through to
                // specialization. Specialization throws for non-RubyModule or non-String input,
                // and it leaves state_ unchanged in that case.
                if (state_0 != 0 /* is-active publicInstanceMethod(RubyModule, String, AllocateHelperNode, BranchProfile, RubyLanguage) */ && moduleValue_ instanceof RubyModule && nameValue_ instanceof String) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    String nameValue__ = (String) nameValue_;
                    // This field is non-null here because state_ gets bit 0b1 only after the
                    // reference has been stored.
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReferenceValue = this.rubyLanguageReference_;
                    RubyLanguage rubyLanguageValue = rubyLanguageReferenceValue.get();
                    return publicInstanceMethod(moduleValue__, nameValue__, this.allocateHelperNode_, this.errorProfile_, rubyLanguageValue);
                }
                // state_ and the cached fields are CompilationFinal, so compiled code that assumed
                // the old state must be invalidated before they change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            /**
             * This is the slow path. It runs under the node lock so that concurrent first calls
             * serialize their writes to state_ and to the child and profile fields. The values
             * already computed by execute() are passed in, so the child nodes are not executed a
             * second time.
             */
            private RubyUnboundMethod executeAndSpecialize(Object moduleValue, Object nameValue) {
                Lock _lock = getLock();
                boolean _hasLock = true;
                _lock.lock();
                try {
                    int state_0 = state_;
                    // This stays null on the throwing path, where it is never used.
                    RubyLanguage rubyLanguageValue = null;
                    if (moduleValue instanceof RubyModule && nameValue instanceof String) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        String nameValue_ = (String) nameValue;
                        // A fresh helper node and profile replace any earlier ones every time this
                        // branch runs. insert() adopts the helper node as a child of this node, so
                        // it is reachable from the tree.
                        this.allocateHelperNode_ = super.insert((AllocateHelperNode.create()));
                        this.errorProfile_ = (BranchProfile.create());
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReferenceValue = this.rubyLanguageReference_;
                        // The language reference is looked up once and then cached. Later passes
                        // through this branch reuse it.
                        if (rubyLanguageReferenceValue == null) {
                            this.rubyLanguageReference_ = rubyLanguageReferenceValue = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        rubyLanguageValue = (RubyLanguage) rubyLanguageReferenceValue.get();
                        // The active bit is published only after allocateHelperNode_,
                        // errorProfile_ and rubyLanguageReference_ are all assigned. That ordering
                        // lets the fast path in execute() read them without null checks.
                        state_0 = state_0 | 0b1 /* add-active publicInstanceMethod(RubyModule, String, AllocateHelperNode, BranchProfile, RubyLanguage) */;
                        state_ = state_0;
                        // The lock is released before publicInstanceMethod runs, so the method
                        // body never executes while holding the node lock. Setting _hasLock to
                        // false stops the finally block from unlocking a second time.
                        _lock.unlock();
                        _hasLock = false;
                        return publicInstanceMethod(moduleValue_, nameValue_, this.allocateHelperNode_, this.errorProfile_, rubyLanguageValue);
                    }
                    // Unsupported types leave state_ unchanged, so the next call with the same
                    // types goes through this path and throws again.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
                } finally {
                    // This only unlocks if the early release above did not happen, which is the
                    // case on the throwing path.
                    if (_hasLock) {
                        _lock.unlock();
                    }
                }
            }

            /**
             * There is only one specialization, so any non-zero state means exactly one active
             * case and the node reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * This factory and its getInstance() are protected, unlike the public factories around it. It
     * is also the only one whose create() takes a Visibility.
     */
    @GeneratedBy(ModuleNodes.AbstractInstanceMethodsNode.class)
    protected static final class AbstractInstanceMethodsNodeFactory implements NodeFactory<ModuleNodes.AbstractInstanceMethodsNode> {

        private AbstractInstanceMethodsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AbstractInstanceMethodsNode> getNodeClass() {
            return ModuleNodes.AbstractInstanceMethodsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Visibility is a constructor value passed to the superclass, not a child node. That
            // is why it appears here but not in getExecutionSignature(), which lists only the two
            // executed children.
            return Arrays.asList(Arrays.asList(Visibility.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.AbstractInstanceMethodsNode createNode(Object... arguments) {
            // Exactly three arguments are required: a Visibility followed by two RubyNodes. Each
            // may be null, and any other count or type is rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof Visibility) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((Visibility) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static ModuleNodes.AbstractInstanceMethodsNode create(Visibility visibility, RubyNode module, RubyNode includeAncestors) {
            return new AbstractInstanceMethodsNodeGen(visibility, module, includeAncestors);
        }

        private static final AbstractInstanceMethodsNodeFactory ABSTRACT_INSTANCE_METHODS_NODE_FACTORY_INSTANCE = new AbstractInstanceMethodsNodeFactory();

        protected static NodeFactory<ModuleNodes.AbstractInstanceMethodsNode> getInstance() {
            return ABSTRACT_INSTANCE_METHODS_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.AbstractInstanceMethodsNode.class)
        protected static final class AbstractInstanceMethodsNodeGen extends ModuleNodes.AbstractInstanceMethodsNode {
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode includeAncestors_;
            /**
             * Unlike PublicInstanceMethodNodeGen's state_, this field is not volatile, and it is
             * written without a lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AbstractInstanceMethodsNodeGen(Visibility visibility, RubyNode module, RubyNode includeAncestors) {
                // The visibility goes to the superclass constructor before the children are
                // assigned, because Java requires the super call to come first.
                super(visibility);
                this.module_ = module;
                // execute() expects this child to produce a Boolean. Anything else is rejected in
                // executeAndSpecialize.
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                // getInstanceMethods takes a primitive boolean, so the boxed Boolean is unboxed
                // here after the type check.
                if (state_0 != 0 /* is-active getInstanceMethods(RubyModule, boolean) */ && moduleValue_ instanceof RubyModule && includeAncestorsValue_ instanceof Boolean) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return getInstanceMethods(moduleValue__, includeAncestorsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object moduleValue, Object includeAncestorsValue) {
                // Unlike PublicInstanceMethodNodeGen, no lock is taken here. The only possible
                // write sets bit 0b1 and there are no cached fields, so racing callers store the
                // same value.
                int state_0 = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (includeAncestorsValue instanceof Boolean) {
                        boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                        state_0 = state_0 | 0b1 /* add-active getInstanceMethods(RubyModule, boolean) */;
                        state_ = state_0;
                        return getInstanceMethods(moduleValue_, includeAncestorsValue_);
                    }
                }
                // A RubyModule paired with a non-Boolean, or any non-RubyModule, reaches this
                // throw. state_ stays 0 in that case.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.includeAncestors_}, moduleValue, includeAncestorsValue);
            }

            /**
             * This is the same rule as above: state 0 means nothing has been specialized yet, and
             * bit 0b1 means the single case is active.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * This has the same shape as AbstractInstanceMethodsNodeFactory, except that the node takes no
     * Visibility argument.
     */
    @GeneratedBy(ModuleNodes.PublicInstanceMethodsNode.class)
    public static final class PublicInstanceMethodsNodeFactory implements NodeFactory<ModuleNodes.PublicInstanceMethodsNode> {

        private PublicInstanceMethodsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.PublicInstanceMethodsNode> getNodeClass() {
            return ModuleNodes.PublicInstanceMethodsNode.class;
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
        public ModuleNodes.PublicInstanceMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static ModuleNodes.PublicInstanceMethodsNode create(RubyNode module, RubyNode includeAncestors) {
            return new PublicInstanceMethodsNodeGen(module, includeAncestors);
        }

        private static final PublicInstanceMethodsNodeFactory PUBLIC_INSTANCE_METHODS_NODE_FACTORY_INSTANCE = new PublicInstanceMethodsNodeFactory();

        public static NodeFactory<ModuleNodes.PublicInstanceMethodsNode> getInstance() {
            return PUBLIC_INSTANCE_METHODS_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.PublicInstanceMethodsNode.class)
        public static final class PublicInstanceMethodsNodeGen extends ModuleNodes.PublicInstanceMethodsNode {
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode includeAncestors_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PublicInstanceMethodsNodeGen(RubyNode module, RubyNode includeAncestors) {
                this.module_ = module;
                // execute() expects this child to produce a Boolean. Non-Boolean values end in
                // UnsupportedSpecializationException.
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state_0 != 0 /* is-active getInstanceMethods(RubyModule, boolean) */ && moduleValue_ instanceof RubyModule && includeAncestorsValue_ instanceof Boolean) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return getInstanceMethods(moduleValue__, includeAncestorsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, includeAncestorsValue_);
            }

            /**
             * There is no lock on this path. The only state change is setting bit 0b1, so
             * concurrent callers write the same value.
             */
            private RubyArray executeAndSpecialize(Object moduleValue, Object includeAncestorsValue) {
                int state_0 = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (includeAncestorsValue instanceof Boolean) {
                        boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                        state_0 = state_0 | 0b1 /* add-active getInstanceMethods(RubyModule, boolean) */;
                        state_ = state_0;
                        return getInstanceMethods(moduleValue_, includeAncestorsValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.includeAncestors_}, moduleValue, includeAncestorsValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * This has the same shape as PublicInstanceMethodsNodeFactory, but it builds
     * ProtectedInstanceMethodsNode.
     */
    @GeneratedBy(ModuleNodes.ProtectedInstanceMethodsNode.class)
    public static final class ProtectedInstanceMethodsNodeFactory implements NodeFactory<ModuleNodes.ProtectedInstanceMethodsNode> {

        private ProtectedInstanceMethodsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ProtectedInstanceMethodsNode> getNodeClass() {
            return ModuleNodes.ProtectedInstanceMethodsNode.class;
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
        public ModuleNodes.ProtectedInstanceMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static ModuleNodes.ProtectedInstanceMethodsNode create(RubyNode module, RubyNode includeAncestors) {
            return new ProtectedInstanceMethodsNodeGen(module, includeAncestors);
        }

        private static final ProtectedInstanceMethodsNodeFactory PROTECTED_INSTANCE_METHODS_NODE_FACTORY_INSTANCE = new ProtectedInstanceMethodsNodeFactory();

        public static NodeFactory<ModuleNodes.ProtectedInstanceMethodsNode> getInstance() {
            return PROTECTED_INSTANCE_METHODS_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.ProtectedInstanceMethodsNode.class)
        public static final class ProtectedInstanceMethodsNodeGen extends ModuleNodes.ProtectedInstanceMethodsNode {
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode includeAncestors_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ProtectedInstanceMethodsNodeGen(RubyNode module, RubyNode includeAncestors) {
                this.module_ = module;
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state_0 != 0 /* is-active getInstanceMethods(RubyModule, boolean) */ && moduleValue_ instanceof RubyModule && includeAncestorsValue_ instanceof Boolean) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return getInstanceMethods(moduleValue__, includeAncestorsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, includeAncestorsValue_);
            }

            /**
             * There is no lock on this path. The only state change is setting bit 0b1, so
             * concurrent callers write the same value.
             */
            private RubyArray executeAndSpecialize(Object moduleValue, Object includeAncestorsValue) {
                int state_0 = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (includeAncestorsValue instanceof Boolean) {
                        boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                        state_0 = state_0 | 0b1 /* add-active getInstanceMethods(RubyModule, boolean) */;
                        state_ = state_0;
                        return getInstanceMethods(moduleValue_, includeAncestorsValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.includeAncestors_}, moduleValue, includeAncestorsValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * This has the same shape as PublicInstanceMethodsNodeFactory, but it builds
     * PrivateInstanceMethodsNode.
     */
    @GeneratedBy(ModuleNodes.PrivateInstanceMethodsNode.class)
    public static final class PrivateInstanceMethodsNodeFactory implements NodeFactory<ModuleNodes.PrivateInstanceMethodsNode> {

        private PrivateInstanceMethodsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.PrivateInstanceMethodsNode> getNodeClass() {
            return ModuleNodes.PrivateInstanceMethodsNode.class;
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
        public ModuleNodes.PrivateInstanceMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static ModuleNodes.PrivateInstanceMethodsNode create(RubyNode module, RubyNode includeAncestors) {
            return new PrivateInstanceMethodsNodeGen(module, includeAncestors);
        }

        private static final PrivateInstanceMethodsNodeFactory PRIVATE_INSTANCE_METHODS_NODE_FACTORY_INSTANCE = new PrivateInstanceMethodsNodeFactory();

        public static NodeFactory<ModuleNodes.PrivateInstanceMethodsNode> getInstance() {
            return PRIVATE_INSTANCE_METHODS_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.PrivateInstanceMethodsNode.class)
        public static final class PrivateInstanceMethodsNodeGen extends ModuleNodes.PrivateInstanceMethodsNode {
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode includeAncestors_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PrivateInstanceMethodsNodeGen(RubyNode module, RubyNode includeAncestors) {
                this.module_ = module;
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state_0 != 0 /* is-active getInstanceMethods(RubyModule, boolean) */ && moduleValue_ instanceof RubyModule && includeAncestorsValue_ instanceof Boolean) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return getInstanceMethods(moduleValue__, includeAncestorsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, includeAncestorsValue_);
            }

            /**
             * There is no lock on this path. The only state change is setting bit 0b1, so
             * concurrent callers write the same value.
             */
            private RubyArray executeAndSpecialize(Object moduleValue, Object includeAncestorsValue) {
                int state_0 = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (includeAncestorsValue instanceof Boolean) {
                        boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                        state_0 = state_0 | 0b1 /* add-active getInstanceMethods(RubyModule, boolean) */;
                        state_ = state_0;
                        return getInstanceMethods(moduleValue_, includeAncestorsValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.includeAncestors_}, moduleValue, includeAncestorsValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
