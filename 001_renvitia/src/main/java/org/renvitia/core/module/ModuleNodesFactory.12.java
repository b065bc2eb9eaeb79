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
import java.util.concurrent.locks.Lock;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.RemoveClassVariableNode.class)
    public static final class RemoveClassVariableNodeFactory implements NodeFactory<ModuleNodes.RemoveClassVariableNode> {

        /**
         * This is the only instance. The private constructor keeps callers on getInstance() or the
         * static create().
         */
        private static final RemoveClassVariableNodeFactory REMOVE_CLASS_VARIABLE_NODE_FACTORY_INSTANCE = new RemoveClassVariableNodeFactory();

        private RemoveClassVariableNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.RemoveClassVariableNode> getNodeClass() {
            return ModuleNodes.RemoveClassVariableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The execution signature lists the two values the node evaluates. The node signature
            // below lists the constructor parameters, which differ for the array-based factories.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public ModuleNodes.RemoveClassVariableNode createNode(Object... arguments) {
            // Elements are matched by position. Null is accepted for either child, and any other
            // count or type is rejected with IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.RemoveClassVariableNode> getInstance() {
            return REMOVE_CLASS_VARIABLE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The module and name nodes are adopted as children. name is routed through coerceToString
         * in the constructor.
         */
        public static ModuleNodes.RemoveClassVariableNode create(RubyNode module, RubyNode name) {
            return new RemoveClassVariableNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.RemoveClassVariableNode.class)
        public static final class RemoveClassVariableNodeGen extends ModuleNodes.RemoveClassVariableNode {

            private @Node.Child RubyNode module_;
            private @Node.Child RubyNode name_;

            /**
             * 0 means no call has completed specialization yet, and 0b1 means
             * removeClassVariableString is active. getCost reads this to report UNINITIALIZED or
             * MONOMORPHIC.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private RemoveClassVariableNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // The name child is replaced by the node that coerceToString returns. Only a
                // String result from it is accepted below.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // Both children are executed exactly once, before any state check. Their values
                // are passed on to executeAndSpecialize, so the slow path does not evaluate them
                // again.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path is taken only when the single specialization is active and the
                // values are a RubyModule and a String. Any other combination falls through to
                // specialization.
                if (state != 0 /* is-state_0 removeClassVariableString(RubyModule, String) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return removeClassVariableString(moduleValue__, nameValue__);
                    }
                }
                // state_ is compilation-final, so compiled code folds it as a constant. Leaving
                // compiled code before executeAndSpecialize changes it keeps that code from
                // running with a stale state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The bit is set before removeClassVariableString runs. If that call
                        // throws, later executions still use the fast path.
                        this.state_ = state = state | 0b1 /* add-state_0 removeClassVariableString(RubyModule, String) */;
                        return removeClassVariableString(moduleValue_, nameValue_);
                    }
                }
                // No state bit is set on this path. A value that is not a RubyModule, or a name
                // that is not a String, fails on every call with both children and values
                // reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.RemoveConstNode.class)
    public static final class RemoveConstNodeFactory implements NodeFactory<ModuleNodes.RemoveConstNode> {

        private static final RemoveConstNodeFactory REMOVE_CONST_NODE_FACTORY_INSTANCE = new RemoveConstNodeFactory();

        private RemoveConstNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.RemoveConstNode> getNodeClass() {
            return ModuleNodes.RemoveConstNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public ModuleNodes.RemoveConstNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.RemoveConstNode> getInstance() {
            return REMOVE_CONST_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.RemoveConstNode create(RubyNode module, RubyNode name) {
            return new RemoveConstNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.RemoveConstNode.class)
        public static final class RemoveConstNodeGen extends ModuleNodes.RemoveConstNode {

            private @Node.Child RubyNode module_;
            private @Node.Child RubyNode name_;

            private @CompilerDirectives.CompilationFinal int state_;

            private RemoveConstNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // The name child is replaced by the result of coerceToString. Only String values
                // from it reach removeConstant.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path requires the single specialization to be active, a RubyModule, and
                // a String name. Anything else leaves compiled code and goes through
                // executeAndSpecialize.
                if (state != 0 /* is-state_0 removeConstant(RubyModule, String) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return removeConstant(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The bit is published before removeConstant is called, so an exception
                        // from it does not undo the specialization.
                        this.state_ = state = state | 0b1 /* add-state_0 removeConstant(RubyModule, String) */;
                        return removeConstant(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.RemoveMethodNode.class)
    public static final class RemoveMethodNodeFactory implements NodeFactory<ModuleNodes.RemoveMethodNode> {

        private static final RemoveMethodNodeFactory REMOVE_METHOD_NODE_FACTORY_INSTANCE = new RemoveMethodNodeFactory();

        private RemoveMethodNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.RemoveMethodNode> getNodeClass() {
            return ModuleNodes.RemoveMethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two values are executed even though the constructor takes a single array. Element 0
            // is the module and element 1 is the names.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public ModuleNodes.RemoveMethodNode createNode(Object... arguments) {
            // A single RubyNode[] (or null) is required here. Passing the two child nodes as
            // separate arguments is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.RemoveMethodNode> getInstance() {
            return REMOVE_METHOD_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.RemoveMethodNode create(RubyNode[] arguments) {
            return new RemoveMethodNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.RemoveMethodNode.class)
        public static final class RemoveMethodNodeGen extends ModuleNodes.RemoveMethodNode {

            private @Node.Child RubyNode arguments0_;
            private @Node.Child RubyNode arguments1_;

            private @CompilerDirectives.CompilationFinal int state_;

            private RemoveMethodNodeGen(RubyNode[] arguments) {
                // Elements beyond the array's length, or a null array, leave the child null.
                // Callers are expected to pass the module node first and the names node second.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.arguments0_.execute(frameValue);
                Object namesValue_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-state_0 removeMethods(RubyModule, Object[]) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    // The names arrive as one Object[] from the second child. Any other type,
                    // including a single name, goes to executeAndSpecialize and fails there.
                    if (namesValue_ instanceof Object[]) {
                        Object[] namesValue__ = (Object[]) namesValue_;
                        return removeMethods(moduleValue__, namesValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, namesValue_);
            }

            /**
             * The return type is narrowed to RubyModule, which is what removeMethods returns here.
             */
            private RubyModule executeAndSpecialize(Object moduleValue, Object namesValue) {
                int state = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (namesValue instanceof Object[]) {
                        Object[] namesValue_ = (Object[]) namesValue;
                        // Setting bit 0b1 is the only state change. Once set, every later call
                        // with a RubyModule and an Object[] stays on the fast path.
                        this.state_ = state = state | 0b1 /* add-state_0 removeMethods(RubyModule, Object[]) */;
                        return removeMethods(moduleValue_, namesValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, moduleValue, namesValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<ModuleNodes.ToSNode> {

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        private ToSNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ToSNode> getNodeClass() {
            return ModuleNodes.ToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public ModuleNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ToSNode create(RubyNode[] arguments) {
            return new ToSNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.ToSNode.class)
        public static final class ToSNodeGen extends ModuleNodes.ToSNode {

            private @Node.Child RubyNode arguments0_;

            private @CompilerDirectives.CompilationFinal int state_;

            private ToSNodeGen(RubyNode[] arguments) {
                // Only the first element is used. Extra elements are ignored, and an empty or null
                // array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-state_0 toS(RubyModule) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    return toS(moduleValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_);
            }

            private RubyString executeAndSpecialize(Object moduleValue) {
                int state = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    // toS is the only specialization, so the node moves from uninitialized to
                    // monomorphic here and never becomes polymorphic.
                    this.state_ = state = state | 0b1 /* add-state_0 toS(RubyModule) */;
                    return toS(moduleValue_);
                }
                // A receiver that is not a RubyModule is rejected without changing state.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, moduleValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.UndefMethodNode.class)
    public static final class UndefMethodNodeFactory implements NodeFactory<ModuleNodes.UndefMethodNode> {

        private static final UndefMethodNodeFactory UNDEF_METHOD_NODE_FACTORY_INSTANCE = new UndefMethodNodeFactory();

        private UndefMethodNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.UndefMethodNode> getNodeClass() {
            return ModuleNodes.UndefMethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public ModuleNodes.UndefMethodNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.UndefMethodNode> getInstance() {
            return UNDEF_METHOD_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.UndefMethodNode create(RubyNode[] arguments) {
            return new UndefMethodNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.UndefMethodNode.class)
        public static final class UndefMethodNodeGen extends ModuleNodes.UndefMethodNode {

            private @Node.Child RubyNode arguments0_;
            private @Node.Child RubyNode arguments1_;

            /**
             * Bit 0b1 marks undefMethods(Object[]) and bit 0b10 marks undefKeyword(RubySymbol).
             * Both may be set at once. The field is volatile because it is written under the lock
             * but read without it on the fast path.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;

            /**
             * This child is created on first use of undefMethods rather than in the constructor.
             * It stays null until bit 0b1 is set.
             */
            private @Node.Child NameToJavaStringNode undefMethods_nameToJavaStringNode_;

            private UndefMethodNodeGen(RubyNode[] arguments) {
                // The module comes from element 0 and the name value from element 1. Missing
                // elements leave the corresponding child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.arguments0_.execute(frameValue);
                Object nameValue_ = this.arguments1_.execute(frameValue);
                // Any set bit lets the module check proceed. Each specialization is then guarded
                // by its own bit, so an enabled Object[] path does not admit a RubySymbol until
                // 0b10 is also set.
                if (state != 0 /* is-state_0 undefMethods(RubyModule, Object[], NameToJavaStringNode) || undefKeyword(RubyModule, RubySymbol) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if ((state & 0b1) != 0 /* is-state_0 undefMethods(RubyModule, Object[], NameToJavaStringNode) */ && nameValue_ instanceof Object[]) {
                        Object[] nameValue__ = (Object[]) nameValue_;
                        // The same NameToJavaStringNode instance is reused for every call once
                        // inserted.
                        return undefMethods(moduleValue__, nameValue__, this.undefMethods_nameToJavaStringNode_);
                    }
                    if ((state & 0b10) != 0 /* is-state_0 undefKeyword(RubyModule, RubySymbol) */ && nameValue_ instanceof RubySymbol) {
                        RubySymbol nameValue__ = (RubySymbol) nameValue_;
                        return undefKeyword(moduleValue__, nameValue__);
                    }
                }
                // Reaching here means the current state does not cover these values. Compiled code
                // that treated state_ as constant is discarded before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private RubyModule executeAndSpecialize(Object moduleValue, Object nameValue) {
                // Specialization runs under the node's lock so that two threads seeing an
                // uninitialized node cannot both insert a child or lose each other's state bits.
                // The lock is released before the Ruby-level work runs, so undefMethods and
                // undefKeyword never execute while holding it.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // The state is read only after the lock is taken. A bit added by another thread in
                // the meantime is then kept when this thread ORs in its own bit.
                int state = this.state_;
                try {
                    if (moduleValue instanceof RubyModule) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if (nameValue instanceof Object[]) {
                            Object[] nameValue_ = (Object[]) nameValue;
                            // The child is inserted before bit 0b1 is published. state_ is
                            // volatile, so a thread on the fast path that sees the bit also sees
                            // this non-null child.
                            this.undefMethods_nameToJavaStringNode_ = super.insert((NameToJavaStringNode.create()));
                            this.state_ = state = state | 0b1 /* add-state_0 undefMethods(RubyModule, Object[], NameToJavaStringNode) */;
                            // The lock is released here by hand rather than in finally, and
                            // hasLock is cleared. This keeps the finally block from unlocking a
                            // second time.
                            lock.unlock();
                            hasLock = false;
                            return undefMethods(moduleValue_, nameValue_, this.undefMethods_nameToJavaStringNode_);
                        }
                        if (nameValue instanceof RubySymbol) {
                            RubySymbol nameValue_ = (RubySymbol) nameValue;
                            this.state_ = state = state | 0b10 /* add-state_0 undefKeyword(RubyModule, RubySymbol) */;
                            lock.unlock();
                            hasLock = false;
                            return undefKeyword(moduleValue_, nameValue_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, moduleValue, nameValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A state with exactly one bit set clears to zero when ANDed with itself minus
                    // one. For example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 =
                    // 0b10 gives POLYMORPHIC because both undefMethods and undefKeyword are
                    // active.
                    if ((state & (state - 1)) == 0 /* is-single-state */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.UsedModulesNode.class)
    public static final class UsedModulesNodeFactory implements NodeFactory<ModuleNodes.UsedModulesNode> {

        private static final UsedModulesNodeFactory USED_MODULES_NODE_FACTORY_INSTANCE = new UsedModulesNodeFactory();

        private UsedModulesNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.UsedModulesNode> getNodeClass() {
            return ModuleNodes.UsedModulesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node executes no children, so the execution signature is empty although the
            // constructor still takes an array.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public ModuleNodes.UsedModulesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.UsedModulesNode> getInstance() {
            return USED_MODULES_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.UsedModulesNode create(RubyNode[] arguments) {
            return new UsedModulesNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.UsedModulesNode.class)
        public static final class UsedModulesNodeGen extends ModuleNodes.UsedModulesNode {

            /**
             * The argument array is accepted only to match the factory signature. This node has no
             * children and its execute ignores the frame.
             */
            private UsedModulesNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return usedModules();
            }

            @Override
            public NodeCost getCost() {
                // With no specializations or state, this node always reports MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }

        }

    }

    @GeneratedBy(ModuleNodes.UsedRefinementsNode.class)
    public static final class UsedRefinementsNodeFactory implements NodeFactory<ModuleNodes.UsedRefinementsNode> {

        private static final UsedRefinementsNodeFactory USED_REFINEMENTS_NODE_FACTORY_INSTANCE = new UsedRefinementsNodeFactory();

        private UsedRefinementsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.UsedRefinementsNode> getNodeClass() {
            return ModuleNodes.UsedRefinementsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public ModuleNodes.UsedRefinementsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.UsedRefinementsNode> getInstance() {
            return USED_REFINEMENTS_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.UsedRefinementsNode create(RubyNode[] arguments) {
            return new UsedRefinementsNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.UsedRefinementsNode.class)
        public static final class UsedRefinementsNodeGen extends ModuleNodes.UsedRefinementsNode {

            /**
             * The argument array is accepted only to match the factory signature. Nothing from it
             * is stored.
             */
            private UsedRefinementsNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return usedRefinements();
            }

            @Override
            public NodeCost getCost() {
                // There is no state to inspect, so the cost is fixed at MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }

        }

    }

}
