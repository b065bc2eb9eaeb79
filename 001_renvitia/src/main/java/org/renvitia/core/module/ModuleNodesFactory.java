package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.module.ModuleNodes.AliasMethodNode;
import org.renvitia.core.module.ModuleNodes.AncestorsNode;
import org.renvitia.core.module.ModuleNodes.AppendFeaturesNode;
import org.renvitia.core.module.ModuleNodes.CompareNode;
import org.renvitia.core.module.ModuleNodes.IsSuperclassOfOrEqualToNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import com.oracle.truffle.api.TruffleLanguage;
import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyTypesGen;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.language.methods.CanBindMethodToModuleNode;
import com.oracle.truffle.api.profiles.ValueProfile;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Visibility;
import org.renvitia.language.objects.AllocateHelperNode;

@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.IsSuperclassOfOrEqualToNode.class)
    public static final class IsSuperclassOfOrEqualToNodeFactory implements NodeFactory<IsSuperclassOfOrEqualToNode> {

        private IsSuperclassOfOrEqualToNodeFactory() {
        }

        @Override
        public Class<IsSuperclassOfOrEqualToNode> getNodeClass() {
            return IsSuperclassOfOrEqualToNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes are executed: receiver, then other.
            return Arrays.asList(new Class[] { RubyNode.class, RubyNode.class });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The sole constructor form takes one RubyNode[] holding the children.
            return Arrays.asList(Arrays.asList(new Class<?>[] { RubyNode[].class }));
        }

        @Override
        public IsSuperclassOfOrEqualToNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. Any other count or
            // type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IsSuperclassOfOrEqualToNode> getInstance() {
            return IS_SUPERCLASS_OF_OR_EQUAL_TO_NODE_FACTORY_INSTANCE;
        }

        /**
         * The constructor is private, so this is the only factory instance.
         */
        private static final IsSuperclassOfOrEqualToNodeFactory IS_SUPERCLASS_OF_OR_EQUAL_TO_NODE_FACTORY_INSTANCE = new IsSuperclassOfOrEqualToNodeFactory();

        public static IsSuperclassOfOrEqualToNode create(RubyNode[] arguments) {
            return new IsSuperclassOfOrEqualToNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.IsSuperclassOfOrEqualToNode.class)
        public static final class IsSuperclassOfOrEqualToNodeGen extends IsSuperclassOfOrEqualToNode {

            @Child private RubyNode receiverNode_;
            @Child private RubyNode otherNode_;
            /**
             * Bit 0b01 enables the RubyModule/RubyModule case and 0b10 enables the non-module
             * other case. Bits are only ever set here, never cleared, so a value of 0 means
             * nothing has run yet.
             */
            @CompilationFinal private int state_;

            private IsSuperclassOfOrEqualToNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null rather than failing here.
                this.receiverNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.otherNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object executeIsSuperclassOfOrEqualTo(VirtualFrame frameValue, RubyModule receiver, Object other) {
                int state = state_;
                if (state != 0) {
                    // The module/module case is tried first. A non-module other reaches the second
                    // case only if its bit is set.
                    if ((state & 0b1) != 0 /* is-active isSuperclassOfOrEqualTo(RubyModule, RubyModule) */ && other instanceof RubyModule) {
                        RubyModule other1 = (RubyModule) other;
                        return isSuperclassOfOrEqualTo(receiver, other1);
                    }
                    if ((state & 0b10) != 0 /* is-active isSuperclassOfOrEqualToOther(RubyModule, Object) */ && !RubyGuards.isRubyModule(other)) {
                        return isSuperclassOfOrEqualToOther(receiver, other);
                    }
                }
                // state_ is compilation-final, so compiled code has the current bits folded in.
                // Control must return to the interpreter and that code must be invalidated before
                // executeAndSpecialize adds a bit.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, other);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated once, before any state check. The slow path receives
                // these values and never runs the children again.
                Object receiverValue_ = this.receiverNode_.execute(frameValue);
                Object otherValue = this.otherNode_.execute(frameValue);
                if (state != 0) {
                    if (receiverValue_ instanceof RubyModule) {
                        RubyModule receiverValue = (RubyModule) receiverValue_;
                        if ((state & 0b1) != 0 /* is-active isSuperclassOfOrEqualTo(RubyModule, RubyModule) */ && otherValue instanceof RubyModule) {
                            RubyModule otherValue1 = (RubyModule) otherValue;
                            return isSuperclassOfOrEqualTo(receiverValue, otherValue1);
                        }
                        if ((state & 0b10) != 0 /* is-active isSuperclassOfOrEqualToOther(RubyModule, Object) */ && !RubyGuards.isRubyModule(otherValue)) {
                            return isSuperclassOfOrEqualToOther(receiverValue, otherValue);
                        }
                    }
                }
                // Deoptimize before the state changes, because compiled code treats state_ as a
                // constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, otherValue);
            }

            private Object executeAndSpecialize(Object receiverValue_, Object otherValue) {
                int state = state_;
                // If the receiver is not a RubyModule, no bit is set, and the exception below is
                // thrown with both evaluated values.
                if (receiverValue_ instanceof RubyModule) {
                    RubyModule receiverValue = (RubyModule) receiverValue_;
                    if (otherValue instanceof RubyModule) {
                        RubyModule otherValue1 = (RubyModule) otherValue;
                        // Adding a bit leaves any earlier bit in place. For example, state 0b10
                        // becomes 0b11 and the node is then polymorphic.
                        state_ = state = state | 0b01;
                        return isSuperclassOfOrEqualTo(receiverValue, otherValue1);
                    }
                    // An other that fails both checks, such as a value that passes isRubyModule
                    // without being a RubyModule instance, sets no bit and ends in the exception.
                    if (!RubyGuards.isRubyModule(otherValue)) {
                        state_ = state = state | 0b10;
                        return isSuperclassOfOrEqualToOther(receiverValue, otherValue);
                    }
                }
                // The state stays unchanged, so the next call takes the slow path again.
                throw new UnsupportedSpecializationException(this, new Node[] { this.receiverNode_, this.otherNode_ }, receiverValue_, otherValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero exactly when a single bit is set. For example,
                    // 0b01 & 0b00 = 0 gives monomorphic, while 0b11 & 0b10 = 0b10 gives
                    // polymorphic.
                    if ((state & (state - 0b1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<CompareNode> {

        private CompareNodeFactory() {
        }

        @Override
        public Class<CompareNode> getNodeClass() {
            return CompareNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] { RubyNode.class, RubyNode.class });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] { RubyNode[].class }));
        }

        @Override
        public CompareNode createNode(Object... arguments) {
            // Only a single RubyNode[] (or null) argument matches the one node signature.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        public static CompareNode create(RubyNode[] arguments) {
            return new CompareNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.CompareNode.class)
        public static final class CompareNodeGen extends CompareNode {

            @Child private RubyNode receiverNode_;
            @Child private RubyNode otherNode_;
            /**
             * Same bit layout as the superclass node: 0b01 is compare, 0b10 is compareOther. 0
             * means uninitialized.
             */
            @CompilationFinal private int state_;

            private CompareNodeGen(RubyNode[] arguments) {
                // Missing array entries give a null child; only indexes 0 and 1 are read.
                this.receiverNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.otherNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Children run once up front, and executeAndSpecialize reuses their values, so
                // their side effects are not repeated.
                Object receiverValue_ = this.receiverNode_.execute(frameValue);
                Object otherValue = this.otherNode_.execute(frameValue);
                if (state != 0) {
                    if (receiverValue_ instanceof RubyModule) {
                        RubyModule receiverValue = (RubyModule) receiverValue_;
                        if ((state & 0b1) != 0 /* is-active compare(RubyModule, RubyModule) */ && otherValue instanceof RubyModule) {
                            RubyModule otherValue1 = (RubyModule) otherValue;
                            return compare(receiverValue, otherValue1);
                        }
                        if ((state & 0b10) != 0 /* is-active compareOther(RubyModule, Object) */ && !RubyGuards.isRubyModule(otherValue)) {
                            return compareOther(receiverValue, otherValue);
                        }
                    }
                }
                // Leaving compiled code is required before specializing, because state_ is folded
                // as a constant there.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, otherValue);
            }

            private Object executeAndSpecialize(Object receiverValue_, Object otherValue) {
                int state = state_;
                if (receiverValue_ instanceof RubyModule) {
                    RubyModule receiverValue = (RubyModule) receiverValue_;
                    if (otherValue instanceof RubyModule) {
                        RubyModule otherValue1 = (RubyModule) otherValue;
                        state_ = state = state | 0b01;
                        return compare(receiverValue, otherValue1);
                    }
                    if (!RubyGuards.isRubyModule(otherValue)) {
                        state_ = state = state | 0b10;
                        return compareOther(receiverValue, otherValue);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.receiverNode_, this.otherNode_ }, receiverValue_, otherValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The single-bit test: 0b10 & 0b01 = 0 is monomorphic, and 0b11 is
                    // polymorphic.
                    if ((state & (state - 0b1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.AliasMethodNode.class)
    public static final class AliasMethodNodeFactory implements NodeFactory<AliasMethodNode> {

        private AliasMethodNodeFactory() {
        }

        @Override
        public Class<AliasMethodNode> getNodeClass() {
            return AliasMethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child nodes are executed, in the order module, new name, old name.
            return Arrays.asList(new Class[] { RubyNode.class, RubyNode.class, RubyNode.class });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class }));
        }

        @Override
        public AliasMethodNode createNode(Object... arguments) {
            // Exactly three arguments are required, each a RubyNode or null, matching the
            // three-child constructor.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AliasMethodNode> getInstance() {
            return ALIAS_METHOD_NODE_FACTORY_INSTANCE;
        }

        private static final AliasMethodNodeFactory ALIAS_METHOD_NODE_FACTORY_INSTANCE = new AliasMethodNodeFactory();

        public static AliasMethodNode create(RubyNode module, RubyNode newName, RubyNode oldName) {
            return new AliasMethodNodeGen(module, newName, oldName);
        }

        @GeneratedBy(ModuleNodes.AliasMethodNode.class)
        public static final class AliasMethodNodeGen extends AliasMethodNode {

            @Child private RubyNode moduleNode_;
            @Child private RubyNode newNameNode_;
            @Child private RubyNode oldNameNode_;
            /**
             * Volatile because executeAndSpecialize writes it under the node lock while execute
             * reads it without the lock. Seeing a nonzero value then also makes the errorProfile
             * written before it visible.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private BranchProfile errorProfile;

            private AliasMethodNodeGen(RubyNode module, RubyNode newName, RubyNode oldName) {
                this.moduleNode_ = module;
                // The name children are wrapped once at construction, so the specialization only
                // has to accept String names.
                this.newNameNode_ = coerceNewNameToString(newName);
                this.oldNameNode_ = coerceOldNameToString(oldName);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.moduleNode_.execute(frameValue);
                // The name children were wrapped at construction to produce Strings. A value of
                // any other type falls through to specialization and is rejected there.
                Object newNameValue_ = this.newNameNode_.execute(frameValue);
                Object oldNameValue_ = this.oldNameNode_.execute(frameValue);
                if (state != 0) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if (newNameValue_ instanceof String) {
                            String newNameValue = (String) newNameValue_;
                            if (oldNameValue_ instanceof String) {
                                String oldNameValue = (String) oldNameValue_;
                                return aliasMethod(moduleValue, newNameValue, oldNameValue, errorProfile);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, newNameValue_, oldNameValue_);
            }

            /**
             * There is a single specialization, so state_ is either 0 or 0b1. A module or name of
             * the wrong type throws without changing it.
             */
            private RubyModule executeAndSpecialize(Object moduleValue_, Object newNameValue_, Object oldNameValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if (newNameValue_ instanceof String) {
                            String newNameValue = (String) newNameValue_;
                            if (oldNameValue_ instanceof String) {
                                String oldNameValue = (String) oldNameValue_;
                                // The profile is stored before state_ is set. A thread that reads
                                // the new state therefore finds a profile rather than null.
                                this.errorProfile = BranchProfile.create();
                                state_ = state = state | 0b1;
                                // The lock is released before aliasMethod runs, so the Ruby-level
                                // work never runs while holding the node lock. Clearing hasLock
                                // stops the finally block from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return aliasMethod(moduleValue, newNameValue, oldNameValue, errorProfile);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_, this.newNameNode_, this.oldNameNode_ }, moduleValue_, newNameValue_, oldNameValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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

    @GeneratedBy(ModuleNodes.AncestorsNode.class)
    public static final class AncestorsNodeFactory implements NodeFactory<AncestorsNode> {

        private AncestorsNodeFactory() {
        }

        @Override
        public Class<AncestorsNode> getNodeClass() {
            return AncestorsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single child supplies the module.
            return Arrays.asList(new Class[] { RubyNode.class });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] { RubyNode[].class }));
        }

        @Override
        public AncestorsNode createNode(Object... arguments) {
            // Accepts only a single RubyNode[] or null argument.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AncestorsNode> getInstance() {
            return ANCESTORS_NODE_FACTORY_INSTANCE;
        }

        private static final AncestorsNodeFactory ANCESTORS_NODE_FACTORY_INSTANCE = new AncestorsNodeFactory();

        public static AncestorsNode create(RubyNode[] arguments) {
            return new AncestorsNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AncestorsNode.class)
        public static final class AncestorsNodeGen extends AncestorsNode {

            @Child private RubyNode moduleNode_;
            @CompilationFinal private int state_;

            private AncestorsNodeGen(RubyNode[] arguments) {
                // Only index 0 is read; a null or empty array leaves the child null.
                this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.moduleNode_.execute(frameValue);
                if (state != 0) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        return ancestors(moduleValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_);
            }

            private RubyArray executeAndSpecialize(Object moduleValue_) {
                int state = state_;
                if (moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue = (RubyModule) moduleValue_;
                    // If moduleValue is not a RubyModule, no bit is set, and the exception below
                    // is thrown on every such call.
                    state_ = state = state | 0b01;
                    return ancestors(moduleValue);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_ }, moduleValue_);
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

    @GeneratedBy(ModuleNodes.AppendFeaturesNode.class)
    public static final class AppendFeaturesNodeFactory implements NodeFactory<AppendFeaturesNode> {

        private AppendFeaturesNodeFactory() {
        }

        @Override
        public Class<AppendFeaturesNode> getNodeClass() {
            return AppendFeaturesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] { RubyNode.class, RubyNode.class });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] { RubyNode[].class }));
        }

        @Override
        public AppendFeaturesNode createNode(Object... arguments) {
            // Accepts only a single RubyNode[] or null argument.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AppendFeaturesNode> getInstance() {
            return APPEND_FEATURES_NODE_FACTORY_INSTANCE;
        }

        private static final AppendFeaturesNodeFactory APPEND_FEATURES_NODE_FACTORY_INSTANCE = new AppendFeaturesNodeFactory();

        public static AppendFeaturesNode create(RubyNode[] arguments) {
            return new AppendFeaturesNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AppendFeaturesNode.class)
        public static final class AppendFeaturesNodeGen extends AppendFeaturesNode {

            @Child private RubyNode moduleNode_;
            @Child private RubyNode otherNode_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private BranchProfile errorProfile;

            private AppendFeaturesNodeGen(RubyNode[] arguments) {
                // Entries past index 1 are ignored, and missing ones leave the child null.
                this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.otherNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.moduleNode_.execute(frameValue);
                Object otherValue_ = this.otherNode_.execute(frameValue);
                if (state != 0) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if (otherValue_ instanceof RubyModule) {
                            RubyModule otherValue = (RubyModule) otherValue_;
                            return appendFeatures(moduleValue, otherValue, errorProfile);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, otherValue_);
            }

            private Object executeAndSpecialize(Object moduleValue_, Object otherValue_) {
                // Rewriting state_ and errorProfile is serialized by the node lock. Every path
                // that keeps the lock, including the throw below, releases it in finally.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if (otherValue_ instanceof RubyModule) {
                            RubyModule otherValue = (RubyModule) otherValue_;
                            // The profile is stored before the volatile state_ write, so execute
                            // sees it once it sees a nonzero state.
                            this.errorProfile = BranchProfile.create();
                            state_ = state = state | 0b1;
                            // The lock is released before appendFeatures runs, and hasLock is
                            // cleared so the finally block does not unlock again.
                            lock.unlock();
                            hasLock = false;
                            return appendFeatures(moduleValue, otherValue, errorProfile);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_, this.otherNode_ }, moduleValue_, otherValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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

    @GeneratedBy(ModuleNodes.GenerateAccessorNode.class)
    public static final class GenerateAccessorNodeGen extends ModuleNodes.GenerateAccessorNode {

        /**
         * Volatile because the fast path reads this flag without taking the lock, while
         * executeAndSpecialize writes it under the lock. Bit 0 set means the children and language
         * reference are ready.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
        @Node.Child private NameToJavaStringNode nameToJavaStringNode_;
        @Node.Child private ReadCallerFrameNode readCallerFrame_;

        private GenerateAccessorNodeGen(boolean isGetter) {
            super(isGetter);
        }

        @Override
        public Object executeGenerateAccessor(VirtualFrame frameValue, RubyModule arg0Value, Object arg1Value) {
            int state = state_;
            // Any nonzero state means the single specialization is active. The first call always
            // takes the slow path, even for valid arguments.
            if (state != 0) {
                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                // get() runs on every fast-path call rather than the language being stored in a
                // field.
                RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                return generateAccessor(frameValue, arg0Value, arg1Value, nameToJavaStringNode_, readCallerFrame_, language__);
            }

            // The state field is compilation-final, so compiled code may have treated its zero
            // value as a constant. Compiled code must be invalidated before this node's children
            // and state change, or it would keep taking the uninitialized path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, arg0Value, arg1Value);
        }

        // Creates the child nodes and the language reference under the lock, then marks the node active.
        private Object executeAndSpecialize(VirtualFrame frameValue, RubyModule arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                RubyLanguage language__ = null;
                // Both children are inserted as new nodes here. This happens on every slow-path
                // entry, not only when the fields are still null.
                nameToJavaStringNode_ = (NameToJavaStringNode) super.insert(NameToJavaStringNode.create());
                readCallerFrame_ = (ReadCallerFrameNode) super.insert(ReadCallerFrameNode.create());
                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                if (rubyLanguageReference__1 == null) {
                    // The language reference is looked up once and cached. Later calls reuse it
                    // and only call get() on it.
                    this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                }
                language__ = (RubyLanguage) rubyLanguageReference__1.get();
                state |= 0b1;
                // The state is published only after both children are inserted and the language
                // reference is set. The fast path reads those fields whenever it sees a nonzero
                // state, and the volatile write makes them visible to a thread that reads that
                // state.
                this.state_ = state;

                // The lock is released before generateAccessor runs, so it is not held while the
                // accessor work executes. Clearing hasLock keeps the finally block from unlocking
                // a second time, including when generateAccessor throws.
                lock.unlock();
                hasLock = false;
                return generateAccessor(frameValue, arg0Value, arg1Value, nameToJavaStringNode_, readCallerFrame_, language__);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // Only one specialization exists, so the cost is either UNINITIALIZED (state 0) or
            // MONOMORPHIC.
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * The isGetter flag is passed straight to the superclass, and this factory method does not
         * read it.
         */
        public static ModuleNodes.GenerateAccessorNode create(boolean isGetter) {
            return new GenerateAccessorNodeGen(isGetter);
        }

    }

    @GeneratedBy(ModuleNodes.AttrNode.class)
    public static final class AttrNodeFactory implements NodeFactory<ModuleNodes.AttrNode> {

        /**
         * This is the one shared instance. The private constructor prevents others, and
         * getInstance always returns this one.
         */
        private static final AttrNodeFactory ATTR_NODE_FACTORY_INSTANCE = new AttrNodeFactory();

        private AttrNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrNode> getNodeClass() {
            return ModuleNodes.AttrNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node has two RubyNode children, whose values become the receiver and the
            // Object[] argument.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is a single creation signature that takes one RubyNode[].
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Any other count or
            // type gets IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrNode> getInstance() {
            return ATTR_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrNode create(RubyNode[] arguments) {
            return new AttrNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrNode.class)
        public static final class AttrNodeGen extends ModuleNodes.AttrNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrNodeGen(RubyNode[] arguments) {
                // Only the first two elements are used, and any extra ones are ignored. A null or
                // shorter array leaves the corresponding child null.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated exactly once, before any type check. On a miss, the
                // values already computed are handed to executeAndSpecialize, so child side
                // effects are not repeated.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The fast path applies only after the bit is set and only when the receiver is a
                // RubyModule and the second value is an Object[]. Any other combination goes to
                // the slow path.
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attr(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Sets bit 0 and calls attr when the receiver is a RubyModule and the second value is
             * an Object[]. For any other types the state is left unchanged and
             * UnsupportedSpecializationException is thrown with both children and both values, so
             * the next call also takes this path.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // Setting the bit again is harmless: every write stores the same value.
                        this.state_ = state = state | 0b1;
                        return attr(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AttrAccessorNode.class)
    public static final class AttrAccessorNodeFactory implements NodeFactory<ModuleNodes.AttrAccessorNode> {

        private static final AttrAccessorNodeFactory ATTR_ACCESSOR_NODE_FACTORY_INSTANCE = new AttrAccessorNodeFactory();

        private AttrAccessorNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrAccessorNode> getNodeClass() {
            return ModuleNodes.AttrAccessorNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrAccessorNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrAccessorNode> getInstance() {
            return ATTR_ACCESSOR_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrAccessorNode create(RubyNode[] arguments) {
            return new AttrAccessorNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrAccessorNode.class)
        public static final class AttrAccessorNodeGen extends ModuleNodes.AttrAccessorNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrAccessorNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Same flow as attr: both children run once, and the bit must be set before the
                // fast path is used.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attrAccessor(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * On a type mismatch this throws without setting the bit. Otherwise it marks the node
             * active and calls attrAccessor.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        this.state_ = state = state | 0b1;
                        return attrAccessor(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AttrReaderNode.class)
    public static final class AttrReaderNodeFactory implements NodeFactory<ModuleNodes.AttrReaderNode> {

        private static final AttrReaderNodeFactory ATTR_READER_NODE_FACTORY_INSTANCE = new AttrReaderNodeFactory();

        private AttrReaderNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrReaderNode> getNodeClass() {
            return ModuleNodes.AttrReaderNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrReaderNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrReaderNode> getInstance() {
            return ATTR_READER_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrReaderNode create(RubyNode[] arguments) {
            return new AttrReaderNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrReaderNode.class)
        public static final class AttrReaderNodeGen extends ModuleNodes.AttrReaderNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrReaderNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Same flow as attr: both children run once, and the bit must be set before the
                // fast path is used.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attrReader(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * On a type mismatch this throws without setting the bit. Otherwise it marks the node
             * active and calls attrReader.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        this.state_ = state = state | 0b1;
                        return attrReader(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AttrWriterNode.class)
    public static final class AttrWriterNodeFactory implements NodeFactory<ModuleNodes.AttrWriterNode> {

        private static final AttrWriterNodeFactory ATTR_WRITER_NODE_FACTORY_INSTANCE = new AttrWriterNodeFactory();

        private AttrWriterNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrWriterNode> getNodeClass() {
            return ModuleNodes.AttrWriterNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrWriterNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrWriterNode> getInstance() {
            return ATTR_WRITER_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrWriterNode create(RubyNode[] arguments) {
            return new AttrWriterNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrWriterNode.class)
        public static final class AttrWriterNodeGen extends ModuleNodes.AttrWriterNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrWriterNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Same flow as attr: both children run once, and the bit must be set before the
                // fast path is used.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attrWriter(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * On a type mismatch this throws without setting the bit. Otherwise it marks the node
             * active and calls attrWriter.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        this.state_ = state = state | 0b1;
                        return attrWriter(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AutoloadNode.class)
    public static final class AutoloadNodeFactory implements NodeFactory<ModuleNodes.AutoloadNode> {

        private static final AutoloadNodeFactory AUTOLOAD_NODE_FACTORY_INSTANCE = new AutoloadNodeFactory();

        private AutoloadNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AutoloadNode> getNodeClass() {
            return ModuleNodes.AutoloadNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class})});
        }

        @Override
        public ModuleNodes.AutoloadNode createNode(Object... arguments) {
            // Exactly three arguments are accepted, each either null or a RubyNode, in the order
            // module, name, filename.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode)
                    && (arguments[1] == null || arguments[1] instanceof RubyNode)
                    && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AutoloadNode> getInstance() {
            return AUTOLOAD_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AutoloadNode create(RubyNode module, RubyNode name, RubyNode filename) {
            return new AutoloadNodeGen(module, name, filename);
        }

        @GeneratedBy(ModuleNodes.AutoloadNode.class)
        public static final class AutoloadNodeGen extends ModuleNodes.AutoloadNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode filename_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AutoloadNodeGen(RubyNode module, RubyNode name, RubyNode filename) {
                this.module_ = module;
                // The name and filename children are stored as returned by coerceNameToString and
                // coerceFilenameToPath. The module child is stored unchanged.
                this.name_ = coerceNameToString(name);
                this.filename_ = coerceFilenameToPath(filename);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated in order (module, name, filename) before any
                // type check.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object filenameValue_ = this.filename_.execute(frameValue);
                // The fast path requires a RubyModule, a java String name and a RubyString
                // filename. Any other combination falls to the slow path.
                if (state != 0 && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        if (filenameValue_ instanceof RubyString) {
                            RubyString filenameValue__ = (RubyString) filenameValue_;
                            return autoload(moduleValue__, nameValue__, filenameValue__);
                        }
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, filenameValue_);
            }

            /**
             * No frame is passed because autoload does not take one. On a type mismatch, all three
             * children and values go into the exception and the state stays zero.
             */
            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object filenameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        if (filenameValue instanceof RubyString) {
                            RubyString filenameValue_ = (RubyString) filenameValue;
                            this.state_ = state = state | 0b1;
                            return autoload(moduleValue_, nameValue_, filenameValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.filename_},
                        new Object[] {moduleValue, nameValue, filenameValue});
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

    @GeneratedBy(ModuleNodes.IsAutoloadNode.class)
    public static final class IsAutoloadNodeFactory implements NodeFactory<ModuleNodes.IsAutoloadNode> {

        private IsAutoloadNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.IsAutoloadNode> getNodeClass() {
            return ModuleNodes.IsAutoloadNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two children: the module, then the name.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.IsAutoloadNode createNode(Object... arguments) {
            // Only a single RubyNode[] argument, or null, is accepted. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance serves all lookups.
         */
        public static NodeFactory<ModuleNodes.IsAutoloadNode> getInstance() {
            return IS_AUTOLOAD_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.IsAutoloadNode create(RubyNode[] arguments) {
            return new IsAutoloadNodeGen(arguments);
        }

        private static final IsAutoloadNodeFactory IS_AUTOLOAD_NODE_FACTORY_INSTANCE = new IsAutoloadNodeFactory();

        @GeneratedBy(ModuleNodes.IsAutoloadNode.class)
        public static final class IsAutoloadNodeGen extends ModuleNodes.IsAutoloadNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 enables the RubySymbol name case and bit 1 the RubyString name case. Bits are
             * only ever added, never cleared.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private IsAutoloadNodeGen(RubyNode[] arguments) {
                // An array shorter than two entries, or a null array, leaves the missing children
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once, so every check in this call sees the same value.
                int state_0 = state_;
                // Both children are always evaluated before any type check. Their results are
                // reused on the slow path, so each argument is evaluated exactly once per call.
                Object moduleValue_ = arguments0_.execute(frameValue);
                Object nameValue_ = arguments1_.execute(frameValue);
                if (state_0 != 0) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if ((state_0 & 0b11) != 0) {
                            if ((state_0 & 0b1) != 0) {
                                if (nameValue_ instanceof RubySymbol) {
                                    RubySymbol nameValue = (RubySymbol) nameValue_;
                                    return isAutoloadSymbol(moduleValue, nameValue);
                                }
                            }
                            if ((state_0 & 0b10) != 0) {
                                if (nameValue_ instanceof RubyString) {
                                    RubyString nameValue = (RubyString) nameValue_;
                                    return isAutoloadString(moduleValue, nameValue);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue_, Object nameValue_) {
                int state_0 = state_;
                if (moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof RubySymbol) {
                        RubySymbol nameValue = (RubySymbol) nameValue_;
                        // The symbol bit is set before the call, so later executions take the fast
                        // path in execute.
                        this.state_ = state_0 = state_0 | 0b1;
                        return isAutoloadSymbol(moduleValue, nameValue);
                    }
                    if (nameValue_ instanceof RubyString) {
                        RubyString nameValue = (RubyString) nameValue_;
                        this.state_ = state_0 = state_0 | 0b10;
                        return isAutoloadString(moduleValue, nameValue);
                    }
                }
                // This is reached when the module is not a RubyModule, or the name is neither a
                // RubySymbol nor a RubyString.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, moduleValue_, nameValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A non-zero state with exactly one bit set is monomorphic. For example, 0b10
                    // & 0b01 == 0, but 0b11 & 0b10 == 0b10, which is polymorphic.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.ClassEvalNode.class)
    public static final class ClassEvalNodeFactory implements NodeFactory<ModuleNodes.ClassEvalNode> {

        private ClassEvalNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassEvalNode> getNodeClass() {
            return ModuleNodes.ClassEvalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are five children, in order: module, name, file, line, block. This matches
            // arguments0_ through arguments4_.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.ClassEvalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance serves all lookups.
         */
        public static NodeFactory<ModuleNodes.ClassEvalNode> getInstance() {
            return CLASS_EVAL_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassEvalNode create(RubyNode[] arguments) {
            return new ClassEvalNodeGen(arguments);
        }

        private static final ClassEvalNodeFactory CLASS_EVAL_NODE_FACTORY_INSTANCE = new ClassEvalNodeFactory();

        @GeneratedBy(ModuleNodes.ClassEvalNode.class)
        public static final class ClassEvalNodeGen extends ModuleNodes.ClassEvalNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RubyNode arguments4_;
            // Bits 0-7 mark the active specializations; bits 8-10 hold the implicit int cast of the line argument.
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Each string-evaluating specialization owns its own IndirectCallNode. These stay null
             * until executeAndSpecialize enables that specialization.
             */
            @Node.Child private IndirectCallNode classEval0_callNode_;
            @Node.Child private IndirectCallNode classEval1_callNode_;
            @Node.Child private IndirectCallNode classEval2_callNode_;
            @Node.Child private IndirectCallNode classEval3_callNode_;
            @Node.Child private IndirectCallNode classEval4_callNode_;
            /**
             * This child is set only when the block-given, name/file/line-absent case is enabled.
             */
            @Node.Child private ModuleNodes.ClassExecNode classEval5_classExecNode_;

            private ClassEvalNodeGen(RubyNode[] arguments) {
                // Positions past the array's end, or a null array, leave that child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object moduleValue_ = arguments0_.execute(frameValue);
                Object nameValue_ = arguments1_.execute(frameValue);
                Object fileValue_ = arguments2_.execute(frameValue);
                Object lineValue_ = arguments3_.execute(frameValue);
                Object blockValue_ = arguments4_.execute(frameValue);
                // This mask covers only the eight specialization bits. Cast bits in 8-10 are never
                // set without bit 0b100, so this check alone decides whether any fast path exists.
                if ((state_0 & 0b11111111) != 0) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if ((state_0 & 0b11111) != 0) {
                            if (blockValue_ instanceof NotProvided) {
                                NotProvided blockValue = (NotProvided) blockValue_;
                                // Checks here run in the same order as in executeAndSpecialize. If
                                // several enabled specializations match, the lower bit wins, as it
                                // did when they were chosen.
                                if ((state_0 & 0b00111) != 0) {
                                    if (nameValue_ instanceof RubyString) {
                                        RubyString nameValue = (RubyString) nameValue_;
                                        if ((state_0 & 0b00011) != 0) {
                                            if (lineValue_ instanceof NotProvided) {
                                                NotProvided lineValue = (NotProvided) lineValue_;
                                                if ((state_0 & 0b00001) != 0) {
                                                    if (fileValue_ instanceof NotProvided) {
                                                        NotProvided fileValue = (NotProvided) fileValue_;
                                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval0_callNode_);
                                                    }
                                                }
                                                if ((state_0 & 0b00010) != 0) {
                                                    if (fileValue_ instanceof RubyString) {
                                                        RubyString fileValue = (RubyString) fileValue_;
                                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval1_callNode_);
                                                    }
                                                }
                                            }
                                        }
                                        if ((state_0 & 0b00100) != 0) {
                                            if (fileValue_ instanceof RubyString) {
                                                RubyString fileValue = (RubyString) fileValue_;
                                                // The cast code saved at specialization time picks
                                                // how lineValue_ is turned into an int. A value of
                                                // another kind fails the check and respecializes.
                                                if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8, lineValue_)) {
                                                    int lineValue = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8, lineValue_);
                                                    return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval2_callNode_);
                                                }
                                            }
                                        }
                                    }
                                }
                                if ((state_0 & 0b11000) != 0) {
                                    if (lineValue_ instanceof NotProvided) {
                                        NotProvided lineValue = (NotProvided) lineValue_;
                                        if ((state_0 & 0b01000) != 0) {
                                            if (fileValue_ instanceof NotProvided) {
                                                NotProvided fileValue = (NotProvided) fileValue_;
                                                // wasProvided admits any given name here. A
                                                // RubyString name only reaches this case if bits 0
                                                // and 1 are not both set and matching.
                                                if (RubyGuards.wasProvided(nameValue_)) {
                                                    return classEval(frameValue, moduleValue, nameValue_, fileValue, lineValue, blockValue, this.classEval3_callNode_);
                                                }
                                            }
                                        }
                                        if ((state_0 & 0b10000) != 0) {
                                            if (nameValue_ instanceof RubyString) {
                                                RubyString nameValue = (RubyString) nameValue_;
                                                // The file may be any given value here, not only a
                                                // RubyString, while the line must be absent.
                                                if (RubyGuards.wasProvided(fileValue_)) {
                                                    return classEval(frameValue, moduleValue, nameValue, fileValue_, lineValue, blockValue, this.classEval4_callNode_);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // These cases need both file and line absent. They differ in whether a
                        // name or a block is given.
                        if ((state_0 & 0b11100000) != 0) {
                            if (fileValue_ instanceof NotProvided) {
                                NotProvided fileValue = (NotProvided) fileValue_;
                                if (lineValue_ instanceof NotProvided) {
                                    NotProvided lineValue = (NotProvided) lineValue_;
                                    if ((state_0 & 0b01100000) != 0) {
                                        if (nameValue_ instanceof NotProvided) {
                                            NotProvided nameValue = (NotProvided) nameValue_;
                                            if ((state_0 & 0b00100000) != 0) {
                                                if (blockValue_ instanceof RubyProc) {
                                                    RubyProc blockValue = (RubyProc) blockValue_;
                                                    // The block is run through the stored ClassExecNode.
                                                    // The frame is not passed.
                                                    return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval5_classExecNode_);
                                                }
                                            }
                                            if ((state_0 & 0b01000000) != 0) {
                                                if (blockValue_ instanceof NotProvided) {
                                                    NotProvided blockValue = (NotProvided) blockValue_;
                                                    return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue);
                                                }
                                            }
                                        }
                                    }
                                    if ((state_0 & 0b10000000) != 0) {
                                        if (blockValue_ instanceof RubyProc) {
                                            RubyProc blockValue = (RubyProc) blockValue_;
                                            if (RubyGuards.wasProvided(nameValue_)) {
                                                // Both a name and a block were given. This overload
                                                // takes the name as an untyped Object.
                                                return classEval(moduleValue, nameValue_, fileValue, lineValue, blockValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Compiled code treats state_ as a constant, so compiled code is invalidated and
                // we drop to the interpreter before executeAndSpecialize changes it. Arguments
                // already evaluated above are passed on, so their children never run twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, moduleValue_, nameValue_, fileValue_, lineValue_, blockValue_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object moduleValue_, Object nameValue_, Object fileValue_, Object lineValue_, Object blockValue_) {
                // Specialization is serialized so that two threads cannot both insert a child, or
                // lose each other's bits in the read-modify-write of state_.
                Lock lock = getLock();
                lock.lock();
                try {
                    // state_ is re-read under the lock, because another thread may have added bits
                    // since execute read it.
                    int state_0 = state_;
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if (blockValue_ instanceof NotProvided) {
                            NotProvided blockValue = (NotProvided) blockValue_;
                            if (nameValue_ instanceof RubyString) {
                                RubyString nameValue = (RubyString) nameValue_;
                                if (lineValue_ instanceof NotProvided) {
                                    NotProvided lineValue = (NotProvided) lineValue_;
                                    if (fileValue_ instanceof NotProvided) {
                                        NotProvided fileValue = (NotProvided) fileValue_;
                                        // The call node is inserted before the state bit is
                                        // published. execute reads the volatile state_ without the
                                        // lock, so once it sees the bit, classEval0_callNode_ is
                                        // already set.
                                        this.classEval0_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b1;
                                        // The lock is released before classEval runs Ruby code,
                                        // which may run long or re-enter this node. Setting lock
                                        // to null keeps the finally block from unlocking a second
                                        // time.
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval0_callNode_);
                                    }
                                    if (fileValue_ instanceof RubyString) {
                                        RubyString fileValue = (RubyString) fileValue_;
                                        this.classEval1_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b10;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval1_callNode_);
                                    }
                                }
                                if (fileValue_ instanceof RubyString) {
                                    RubyString fileValue = (RubyString) fileValue_;
                                    {
                                        int lineValue_int = RubyTypesGen.specializeImplicitInteger(lineValue_);
                                        // A zero code means the line value cannot be cast to int.
                                        // Matching then falls through to the later
                                        // specializations.
                                        if (lineValue_int != 0) {
                                            int lineValue = RubyTypesGen.asImplicitInteger(lineValue_int, lineValue_);
                                            this.classEval2_callNode_ = super.insert((IndirectCallNode.create()));
                                            // The implicit int code from specializeImplicitInteger
                                            // is stored above the specialization bits. A code c is
                                            // kept as c << 8 and read back in execute with (state_
                                            // & 0b11100000000) >>> 8, so it must fit in three bits
                                            // or it would spill past bit 10.
                                            state_0 = state_0 | lineValue_int << 8;
                                            this.state_ = state_0 = state_0 | 0b100;
                                            lock.unlock();
                                            lock = null;
                                            return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval2_callNode_);
                                        }
                                    }
                                }
                            }
                            if (lineValue_ instanceof NotProvided) {
                                NotProvided lineValue = (NotProvided) lineValue_;
                                if (fileValue_ instanceof NotProvided) {
                                    NotProvided fileValue = (NotProvided) fileValue_;
                                    // The name was given but is not handled by the string cases
                                    // above. It is passed on as an untyped Object.
                                    if (RubyGuards.wasProvided(nameValue_)) {
                                        this.classEval3_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b1000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue_, fileValue, lineValue, blockValue, this.classEval3_callNode_);
                                    }
                                }
                                if (nameValue_ instanceof RubyString) {
                                    RubyString nameValue = (RubyString) nameValue_;
                                    if (RubyGuards.wasProvided(fileValue_)) {
                                        this.classEval4_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b10000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue, fileValue_, lineValue, blockValue, this.classEval4_callNode_);
                                    }
                                }
                            }
                        }
                        if (fileValue_ instanceof NotProvided) {
                            NotProvided fileValue = (NotProvided) fileValue_;
                            if (lineValue_ instanceof NotProvided) {
                                NotProvided lineValue = (NotProvided) lineValue_;
                                if (nameValue_ instanceof NotProvided) {
                                    NotProvided nameValue = (NotProvided) nameValue_;
                                    if (blockValue_ instanceof RubyProc) {
                                        RubyProc blockValue = (RubyProc) blockValue_;
                                        // A given block is run through ClassExecNode, not an
                                        // IndirectCallNode.
                                        this.classEval5_classExecNode_ = super.insert((ModuleNodes.ClassExecNode.create()));
                                        this.state_ = state_0 = state_0 | 0b100000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval5_classExecNode_);
                                    }
                                    if (blockValue_ instanceof NotProvided) {
                                        NotProvided blockValue = (NotProvided) blockValue_;
                                        // This case calls the block-less classEval overload, so no
                                        // child node is inserted.
                                        this.state_ = state_0 = state_0 | 0b1000000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue);
                                    }
                                }
                                if (blockValue_ instanceof RubyProc) {
                                    RubyProc blockValue = (RubyProc) blockValue_;
                                    if (RubyGuards.wasProvided(nameValue_)) {
                                        this.state_ = state_0 = state_0 | 0b10000000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(moduleValue, nameValue_, fileValue, lineValue, blockValue);
                                    }
                                }
                            }
                        }
                    }
                    // Nothing matched, for example when the module is not a RubyModule. The
                    // finally block still releases the lock, because lock is non-null on this
                    // path.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, moduleValue_, nameValue_, fileValue_, lineValue_, blockValue_);
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // The cast bits are masked off. For example, 0b100 | (1 << 8) still counts as one
                // active specialization, i.e. MONOMORPHIC.
                int state = (state_ & 0b11111111);
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Builds ClassVariableSetNode instances from three child nodes: module, name and value.
     */
    @GeneratedBy(ModuleNodes.ClassVariableSetNode.class)
    public static final class ClassVariableSetNodeFactory implements NodeFactory<ModuleNodes.ClassVariableSetNode> {

        private static final ClassVariableSetNodeFactory CLASS_VARIABLE_SET_NODE_FACTORY_INSTANCE = new ClassVariableSetNodeFactory();

        /**
         * Specializes on first use. After that, calls where the module is a RubyModule and the
         * name is a String go straight to setClassVariable.
         */
        @GeneratedBy(ModuleNodes.ClassVariableSetNode.class)
        public static final class ClassVariableSetNodeGen extends ModuleNodes.ClassVariableSetNode {

            /**
             * Bit 0b1 is set once setClassVariable has been chosen. The field is
             * compilation-final, so compiled code treats its value as a constant. Any write to it
             * must come after a transfer to the interpreter with invalidation.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode value_;

            private ClassVariableSetNodeGen(RubyNode module, RubyNode name, RubyNode value) {
                this.module_ = module;
                // The name child is wrapped by coerceToString. The String checks below apply to
                // the value that wrapper returns, not to the raw argument.
                this.name_ = coerceToString(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read into a local once, so the guard and the fallback below see the
                // same value during this call.
                int state = state_;
                // All three children run in order (module, name, value) before any type check.
                // Their side effects happen even when the call ends in an exception.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object valueValue_ = this.value_.execute(frameValue);
                // While state is 0, this guard fails even when the types match. So the first call
                // always goes through executeAndSpecialize, which records the specialization.
                if (state != 0 /* is-active setClassVariable(RubyModule, String, Object) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return setClassVariable(moduleValue__, nameValue__, valueValue_);
                    }
                }
                // Leaves compiled code before state_ changes. Otherwise compiled code would keep
                // the old constant and never reach the new specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, valueValue_);
            }

            /**
             * State is re-read here because this runs in the interpreter after invalidation. The
             * bit is set before setClassVariable is called, so it stays set even if that call
             * throws.
             */
            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object valueValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        state_ = state = state | 0b1 /* add-active setClassVariable(RubyModule, String, Object) */;
                        return setClassVariable(moduleValue_, nameValue_, valueValue);
                    }
                }
                // A non-module receiver or non-String name leaves state_ unchanged. The exception
                // carries the three children and the values they produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.value_}, moduleValue, nameValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // This node has only one specialization bit, so any nonzero state counts as
                // monomorphic.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private ClassVariableSetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariableSetNode> getNodeClass() {
            return ModuleNodes.ClassVariableSetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Describes the one constructor shape that createNode accepts: three RubyNode
            // arguments.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariableSetNode createNode(Object... arguments) {
            // Null elements pass this check and become null children. Any other count or type is
            // rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Always returns the same instance. The private constructor allows no other.
         */
        public static NodeFactory<ModuleNodes.ClassVariableSetNode> getInstance() {
            return CLASS_VARIABLE_SET_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariableSetNode create(RubyNode module, RubyNode name, RubyNode value) {
            return new ClassVariableSetNodeGen(module, name, value);
        }

    }

    /**
     * Builds ClassVariableGetNode instances from a module child and a name child.
     */
    @GeneratedBy(ModuleNodes.ClassVariableGetNode.class)
    public static final class ClassVariableGetNodeFactory implements NodeFactory<ModuleNodes.ClassVariableGetNode> {

        private static final ClassVariableGetNodeFactory CLASS_VARIABLE_GET_NODE_FACTORY_INSTANCE = new ClassVariableGetNodeFactory();

        @GeneratedBy(ModuleNodes.ClassVariableGetNode.class)
        public static final class ClassVariableGetNodeGen extends ModuleNodes.ClassVariableGetNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;

            private ClassVariableGetNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // The String guard below applies to the value the coerceToString wrapper produces.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Same first-call rule as the set node: while state is 0, execution always falls
                // back to executeAndSpecialize.
                if (state != 0 /* is-active getClassVariable(RubyModule, String) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return getClassVariable(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The bit is set before getClassVariable is called, so a lookup that
                        // throws still leaves the node specialized.
                        state_ = state = state | 0b1 /* add-active getClassVariable(RubyModule, String) */;
                        return getClassVariable(moduleValue_, nameValue_);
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
        private ClassVariableGetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariableGetNode> getNodeClass() {
            return ModuleNodes.ClassVariableGetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariableGetNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassVariableGetNode> getInstance() {
            return CLASS_VARIABLE_GET_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariableGetNode create(RubyNode module, RubyNode name) {
            return new ClassVariableGetNodeGen(module, name);
        }

    }

    @GeneratedBy(ModuleNodes.ClassVariablesNode.class)
    public static final class ClassVariablesNodeFactory implements NodeFactory<ModuleNodes.ClassVariablesNode> {

        private static final ClassVariablesNodeFactory CLASS_VARIABLES_NODE_FACTORY_INSTANCE = new ClassVariablesNodeFactory();

        @GeneratedBy(ModuleNodes.ClassVariablesNode.class)
        public static final class ClassVariablesNodeGen extends ModuleNodes.ClassVariablesNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            /**
             * The constructor takes one array, but only element 0 is kept and any further elements
             * are ignored. A null or empty array leaves the child null. execute calls it
             * unconditionally, so the array must hold at least one node.
             */
            private ClassVariablesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Only the receiver is checked. getClassVariables takes just the RubyModule.
                if (state != 0 /* is-active getClassVariables(RubyModule) */ && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    return getClassVariables(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    state_ = state = state | 0b1 /* add-active getClassVariables(RubyModule) */;
                    return getClassVariables(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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
        private ClassVariablesNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariablesNode> getNodeClass() {
            return ModuleNodes.ClassVariablesNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The constructor takes a single RubyNode[] here, while getExecutionSignature lists
            // one RubyNode child. The two lists describe different things.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariablesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassVariablesNode> getInstance() {
            return CLASS_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariablesNode create(RubyNode[] arguments) {
            return new ClassVariablesNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.ClassVariableDefinedNode.class)
    public static final class ClassVariableDefinedNodeFactory implements NodeFactory<ModuleNodes.ClassVariableDefinedNode> {

        private static final ClassVariableDefinedNodeFactory CLASS_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE = new ClassVariableDefinedNodeFactory();

        @GeneratedBy(ModuleNodes.ClassVariableDefinedNode.class)
        public static final class ClassVariableDefinedNodeGen extends ModuleNodes.ClassVariableDefinedNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;

            private ClassVariableDefinedNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Same first-call rule: state 0 always reaches executeAndSpecialize.
                if (state != 0 /* is-active isClassVariableDefinedString(RubyModule, String) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return isClassVariableDefinedString(moduleValue__, nameValue__);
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
                        state_ = state = state | 0b1 /* add-active isClassVariableDefinedString(RubyModule, String) */;
                        return isClassVariableDefinedString(moduleValue_, nameValue_);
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
        private ClassVariableDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariableDefinedNode> getNodeClass() {
            return ModuleNodes.ClassVariableDefinedNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariableDefinedNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassVariableDefinedNode> getInstance() {
            return CLASS_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariableDefinedNode create(RubyNode module, RubyNode name) {
            return new ClassVariableDefinedNodeGen(module, name);
        }

    }

    @GeneratedBy(ModuleNodes.ClassExecNode.class)
    public static final class ClassExecNodeFactory implements NodeFactory<ModuleNodes.ClassExecNode> {

        private static final ClassExecNodeFactory CLASS_EXEC_NODE_FACTORY_INSTANCE = new ClassExecNodeFactory();

        /**
         * Has two specializations, both needing a RubyModule and an Object[]. Bit 0b1 is used when
         * the third value is a RubyProc, and bit 0b10 when it is NotProvided. Both bits can be set
         * at once.
         */
        @GeneratedBy(ModuleNodes.ClassExecNode.class)
        public static final class ClassExecNodeGen extends ModuleNodes.ClassExecNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            /**
             * Elements 0, 1 and 2 become the three children, and any further elements are ignored.
             * A shorter array leaves the missing children null, and execute runs all three, so it
             * needs at least three nodes.
             */
            private ClassExecNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * Entry point for callers that already hold typed values. Only bit 0b1 is checked, so
             * a node that has seen only NotProvided (state 0b10) falls back once here, then gains
             * 0b1.
             */
            @Override
            Object executeClassExec(RubyModule arguments0Value, Object[] arguments1Value, RubyProc arguments2Value) {
                int state = state_;
                if ((state & 0b1) != 0 /* is-active classExec(RubyModule, Object[], RubyProc) */) {
                    return classExec(arguments0Value, arguments1Value, arguments2Value);
                }
                // A null proc passed here matches neither RubyProc nor NotProvided in
                // executeAndSpecialize and ends in UnsupportedSpecializationException.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The outer guard passes if either bit is set. The inner branches then check the
                // specific bit together with the third value's type.
                if (state != 0 /* is-active classExec(RubyModule, Object[], RubyProc) || classExec(RubyModule, Object[], NotProvided) */ && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        // RubyProc is tried before NotProvided. If a value matches neither, or
                        // matches a type whose bit is still clear, execution falls through to
                        // specialize.
                        if ((state & 0b1) != 0 /* is-active classExec(RubyModule, Object[], RubyProc) */ && arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                            return classExec(arguments0Value__, arguments1Value__, arguments2Value__);
                        } else if ((state & 0b10) != 0 /* is-active classExec(RubyModule, Object[], NotProvided) */ && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return classExec(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // Bits are only ever added, never cleared. A node that sees both a proc
                        // and no block stays at 0b11.
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                            state_ = state = state | 0b1 /* add-active classExec(RubyModule, Object[], RubyProc) */;
                            return classExec(arguments0Value_, arguments1Value_, arguments2Value_);
                        } else if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            state_ = state = state | 0b10 /* add-active classExec(RubyModule, Object[], NotProvided) */;
                            return classExec(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Any other combination leaves state_ unchanged and reports all three children
                // with their values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        private ClassExecNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassExecNode> getNodeClass() {
            return ModuleNodes.ClassExecNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Construction takes one RubyNode[], but execution uses three separate RubyNode
            // children, as getExecutionSignature lists.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassExecNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode[]. Passing three
            // separate nodes is rejected, even though execution uses three children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassExecNode> getInstance() {
            return CLASS_EXEC_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassExecNode create(RubyNode[] arguments) {
            return new ClassExecNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.ConstantsNode.class)
    public static final class ConstantsNodeFactory implements NodeFactory<ModuleNodes.ConstantsNode> {

        /**
         * This is the single shared factory instance, and the constructor is private so no other
         * instance exists.
         */
        private static final ConstantsNodeFactory CONSTANTS_NODE_FACTORY_INSTANCE = new ConstantsNodeFactory();

        private ConstantsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstantsNode> getNodeClass() {
            return ModuleNodes.ConstantsNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // This lists one signature with two RubyNode children, in the order module then
            // inherit.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstantsNode createNode(Object... arguments) {
            // The arity must match exactly, and each argument must be a RubyNode or null. Anything
            // else raises IllegalArgumentException instead of a ClassCastException from the casts.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstantsNode> getInstance() {
            return CONSTANTS_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstantsNode create(RubyNode module, RubyNode inherit) {
            return new ConstantsNodeGen(module, inherit);
        }

        @GeneratedBy(ModuleNodes.ConstantsNode.class)
        public static final class ConstantsNodeGen extends ModuleNodes.ConstantsNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode inherit_;

            /**
             * state_ is 0 until the first successful call and 0b1 afterwards. There is a single
             * specialization and no path clears the bit.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ConstantsNodeGen(RubyNode module, RubyNode inherit) {
                this.module_ = module;
                // inherit is wrapped by coerceToBoolean, and the specialization only accepts a
                // Boolean value from it.
                this.inherit_ = coerceToBoolean(inherit);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object inheritValue_ = this.inherit_.execute(frameValue);
                // Every child is executed exactly once, before the state check. On fallback the
                // values already computed are passed on, so a child is never evaluated twice.
                if (state_ != 0 /* is-active ConstantsNode(RubyModule, boolean) */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (inheritValue_ instanceof Boolean) {
                        boolean inheritValue__ = (boolean) inheritValue_;
                        return constants(moduleValue__, inheritValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, inheritValue_);
            }

            private RubyArray executeAndSpecialize(Object moduleValue, Object inheritValue) {
                int state_ = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (inheritValue instanceof Boolean) {
                        boolean inheritValue_ = (boolean) inheritValue;
                        // No lock is used here. The only transition is from 0 to 0b1, so
                        // concurrent writers can only store the same value.
                        state_ = state_ | 0b1 /* add-active ConstantsNode(RubyModule, boolean) */;
                        this.state_ = state_;
                        return constants(moduleValue_, inheritValue_);
                    }
                }
                // The exception carries the child nodes and the values they produced, so the
                // report names the inputs that matched no specialization.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.inherit_}, moduleValue, inheritValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // UNINITIALIZED means the node has never completed a call. With one
                // specialization, any set bit means MONOMORPHIC.
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.ConstDefinedNode.class)
    public static final class ConstDefinedNodeFactory implements NodeFactory<ModuleNodes.ConstDefinedNode> {

        private static final ConstDefinedNodeFactory CONST_DEFINED_NODE_FACTORY_INSTANCE = new ConstDefinedNodeFactory();

        private ConstDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstDefinedNode> getNodeClass() {
            return ModuleNodes.ConstDefinedNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // This lists one signature with three RubyNode children, in the order module, name,
            // inherit.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstDefinedNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstDefinedNode> getInstance() {
            return CONST_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstDefinedNode create(RubyNode module, RubyNode name, RubyNode inherit) {
            return new ConstDefinedNodeGen(module, name, inherit);
        }

        @GeneratedBy(ModuleNodes.ConstDefinedNode.class)
        public static final class ConstDefinedNodeGen extends ModuleNodes.ConstDefinedNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode inherit_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ConstDefinedNodeGen(RubyNode module, RubyNode name, RubyNode inherit) {
                this.module_ = module;
                // name is wrapped by coerceToString, and the specialization only accepts a Java
                // String from it.
                this.name_ = coerceToString(name);
                this.inherit_ = coerceToBoolean(inherit);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object inheritValue_ = this.inherit_.execute(frameValue);
                if (state_ != 0 /* is-active ConstDefinedNode(RubyModule, String, boolean) */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        if (inheritValue_ instanceof Boolean) {
                            boolean inheritValue__ = (boolean) inheritValue_;
                            return isConstDefined(moduleValue__, nameValue__, inheritValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, inheritValue_);
            }

            /**
             * This has the same flow as execute() but records the specialization before calling
             * isConstDefined. Inputs that cannot be handled raise instead of returning false.
             */
            private boolean executeAndSpecialize(Object moduleValue, Object nameValue, Object inheritValue) {
                int state_ = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        if (inheritValue instanceof Boolean) {
                            boolean inheritValue_ = (boolean) inheritValue;
                            state_ = state_ | 0b1 /* add-active ConstDefinedNode(RubyModule, String, boolean) */;
                            this.state_ = state_;
                            return isConstDefined(moduleValue_, nameValue_, inheritValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.inherit_}, moduleValue, nameValue, inheritValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.ConstGetNode.class)
    public static final class ConstGetNodeFactory implements NodeFactory<ModuleNodes.ConstGetNode> {

        private static final ConstGetNodeFactory CONST_GET_NODE_FACTORY_INSTANCE = new ConstGetNodeFactory();

        private ConstGetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstGetNode> getNodeClass() {
            return ModuleNodes.ConstGetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstGetNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstGetNode> getInstance() {
            return CONST_GET_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstGetNode create(RubyNode module, RubyNode name, RubyNode inherit) {
            return new ConstGetNodeGen(module, name, inherit);
        }

        @GeneratedBy(ModuleNodes.ConstGetNode.class)
        public static final class ConstGetNodeGen extends ModuleNodes.ConstGetNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode inherit_;

            /**
             * These fields are volatile because execute() and getCost() read them without the
             * lock, while executeAndSpecialize() writes them under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            /**
             * This is the head of the linked list of cached string names. It is null until the
             * first entry is added and again after line 423 drops the cache.
             */
            @Node.Child private GetConstantStringCachedData getConstantStringCached_cache;

            private ConstGetNodeGen(RubyNode module, RubyNode name, RubyNode inherit) {
                this.module_ = module;
                // name is wrapped by coerceToSymbolOrString. The specializations then split on
                // RubySymbol versus RubyString.
                this.name_ = coerceToSymbolOrString(name);
                this.inherit_ = coerceToBoolean(inherit);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object inheritValue_ = this.inherit_.execute(frameValue);
                // These are the state_ bits for ConstGetNode. 0b1 is symbol with inherit, 0b10 is
                // symbol without inherit, 0b100 is cached string with inherit, 0b1000 is uncached
                // string with inherit, 0b10000 is string without inherit, and 0b100000 is a scoped
                // string. A call that matches no active bit falls back to executeAndSpecialize.
                if (state_ != 0 /* is-active any ConstGetNode specialization */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (inheritValue_ instanceof Boolean) {
                        boolean inheritValue__ = (boolean) inheritValue_;
                        // The mask 0b11 covers both symbol specializations. Bits 0b1 and 0b10 are
                        // then split by the inherit flag.
                        if ((state_ & 0b11) != 0 /* is-active ConstGetNode(RubyModule, RubySymbol, boolean) || ConstGetNode(RubyModule, RubySymbol, boolean) */
                                && nameValue_ instanceof RubySymbol) {
                            RubySymbol nameValue__ = (RubySymbol) nameValue_;
                            if ((state_ & 0b1) != 0 /* is-active ConstGetNode(RubyModule, RubySymbol, boolean) */
                                    && (inheritValue__)) {
                                return getConstant(moduleValue__, nameValue__, inheritValue__);
                            }
                            if ((state_ & 0b10) != 0 /* is-active ConstGetNode(RubyModule, RubySymbol, boolean) */
                                    && (!inheritValue__)) {
                                return getConstantNoInherit(moduleValue__, nameValue__, inheritValue__);
                            }
                        }
                        // The mask 0b111100 covers the four string specializations. The cached one
                        // is tried first, then the uncached ones in the same order as in
                        // executeAndSpecialize.
                        if ((state_ & 0b111100) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) || ConstGetNode(RubyModule, RubyString, boolean) || ConstGetNode(RubyModule, RubyString, boolean) || ConstGetNode(RubyModule, RubyString, boolean) */
                                && nameValue_ instanceof RubyString) {
                            RubyString nameValue__ = (RubyString) nameValue_;
                            if ((state_ & 0b100) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (inheritValue__)) {
                                // The list head is read into a local once, so the walk sees one
                                // consistent chain even if specialization prepends an entry or
                                // drops the list meanwhile. The first entry whose rope is equal to
                                // the name wins.
                                GetConstantStringCachedData s2_ = getConstantStringCached_cache;
                                if (s2_ != null) {
                                    if (s2_.equalNode_.execute(nameValue__.rope, s2_.cachedRope_)) {
                                        // Entries are created only for names that are not scoped
                                        // (line 403), so a matched entry never has scoped_ set.
                                        assert (!s2_.scoped_);
                                        return getConstantStringCached(moduleValue__, nameValue__, inheritValue__, s2_.cachedRope_, s2_.cachedString_, s2_.equalNode_, s2_.scoped_);
                                    }
                                    s2_ = s2_.next_;
                                    while (s2_ != null) {
                                        if (s2_.equalNode_.execute(nameValue__.rope, s2_.cachedRope_)) {
                                            assert (!s2_.scoped_);
                                            return getConstantStringCached(moduleValue__, nameValue__, inheritValue__, s2_.cachedRope_, s2_.cachedString_, s2_.equalNode_, s2_.scoped_);
                                        }
                                        s2_ = s2_.next_;
                                    }
                                }
                            }
                            if ((state_ & 0b1000) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (inheritValue__) && (!isScoped(nameValue__))) {
                                return getConstantString(moduleValue__, nameValue__, inheritValue__);
                            }
                            if ((state_ & 0b10000) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (!inheritValue__) && (!isScoped(nameValue__))) {
                                return getConstantNoInheritString(moduleValue__, nameValue__, inheritValue__);
                            }
                            if ((state_ & 0b100000) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (isScoped(nameValue__))) {
                                return getConstantScoped(moduleValue__, nameValue__, inheritValue__);
                            }
                        }
                    }
                }
                // The node state is about to change, so compiled code that assumed the current
                // state_ is invalidated before running in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, inheritValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object inheritValue) {
                // The lock makes concurrent specializations of this node take turns. Without it,
                // two threads could each prepend an entry or overwrite each other's bits.
                Lock lock = getLock();
                // hasLock records whether the lock was already released. The specialization body
                // runs after unlock(), so the lock is held only while state_, exclude_ and the
                // cache are changed, and the finally block must not unlock a second time.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    if (moduleValue instanceof RubyModule) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if (inheritValue instanceof Boolean) {
                            boolean inheritValue_ = (boolean) inheritValue;
                            if (nameValue instanceof RubySymbol) {
                                RubySymbol nameValue_ = (RubySymbol) nameValue;
                                if (inheritValue_) {
                                    state_ = state_ | 0b1 /* add-active ConstGetNode(RubyModule, RubySymbol, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstant(moduleValue_, nameValue_, inheritValue_);
                                }
                                if (!inheritValue_) {
                                    state_ = state_ | 0b10 /* add-active ConstGetNode(RubyModule, RubySymbol, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantNoInherit(moduleValue_, nameValue_, inheritValue_);
                                }
                            }
                            if (nameValue instanceof RubyString) {
                                RubyString nameValue_ = (RubyString) nameValue;
                                // exclude_ bit 0b1 is set once the uncached string path (line 421)
                                // has replaced the cache. From then on this branch is skipped and
                                // no entry is searched or added.
                                if (exclude_ == 0 /* && ConstGetNode(RubyModule, RubyString, boolean) */ && inheritValue_) {
                                    // count4_ ends as the number of entries walked without a
                                    // match, which is the full list length when none matched. Line
                                    // 403 compares it with getLimit().
                                    int count4_ = 0;
                                    GetConstantStringCachedData s2_ = getConstantStringCached_cache;
                                    // The list is searched only while bit 0b100 is set. After line
                                    // 424 clears it, the list has also been dropped.
                                    if ((state_ & 0b100) != 0 /* Activated ConstGetNode(RubyModule, RubyString, boolean) */) {
                                        while (s2_ != null) {
                                            if (s2_.equalNode_.execute(nameValue_.rope, s2_.cachedRope_)) {
                                                assert (!s2_.scoped_);
                                                break;
                                            }
                                            s2_ = s2_.next_;
                                            count4_++;
                                        }
                                    }
                                    if (s2_ == null) {
                                        // The cache keeps the rope from privatizeRope, not the
                                        // caller's rope, together with its Java string. Later
                                        // calls compare against that kept rope.
                                        Rope cachedRope__ = StringCachingGuards.privatizeRope(nameValue_);
                                        RopeNodes.EqualNode equalNode__ = super.insert(RopeNodes.EqualNode.create());
                                        // The guard is checked against the rope that will be
                                        // stored. An entry is only created when the name that
                                        // triggers it would also match it on the fast path.
                                        if (equalNode__.execute(nameValue_.rope, cachedRope__)) {
                                            String cachedString__ = nameValue_.getJavaString();
                                            boolean scoped__ = isScoped(cachedString__);
                                            // Scoped names never get a cache entry, and neither
                                            // does a new name once count4_ reaches getLimit().
                                            // With a limit of 3, a fourth distinct name finds no
                                            // entry and falls through to line 421, which discards
                                            // the three cached entries.
                                            if (!scoped__ && count4_ < getLimit()) {
                                                // The new entry is prepended, and the previous head
                                                // becomes its next_. Every field is filled before
                                                // line 409 publishes it as the head.
                                                s2_ = super.insert(new GetConstantStringCachedData(getConstantStringCached_cache));
                                                s2_.cachedRope_ = cachedRope__;
                                                s2_.cachedString_ = cachedString__;
                                                s2_.equalNode_ = s2_.insertAccessor((equalNode__));
                                                s2_.scoped_ = scoped__;
                                                getConstantStringCached_cache = s2_;
                                                state_ = state_ | 0b100 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                                this.state_ = state_;
                                            }
                                        }
                                    }
                                    if (s2_ != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return getConstantStringCached(moduleValue_, nameValue_, inheritValue_, s2_.cachedRope_, s2_.cachedString_, s2_.equalNode_, s2_.scoped_);
                                    }
                                }
                                // This takes over from the string cache. It sets exclude bit 0b1,
                                // drops the whole cache list and clears bit 0b100 (0xfffffffb is
                                // every bit but 0b100), then sets 0b1000. After this, no name
                                // passed with inherit=true is cached again at this node, even if
                                // the list was short.
                                if (inheritValue_ && !isScoped(nameValue_)) {
                                    this.exclude_ = exclude_ | 0b1 /* remove-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.getConstantStringCached_cache = null;
                                    state_ = state_ & 0xfffffffb /* remove-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    state_ = state_ | 0b1000 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantString(moduleValue_, nameValue_, inheritValue_);
                                }
                                if (!inheritValue_ && !isScoped(nameValue_)) {
                                    state_ = state_ | 0b10000 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantNoInheritString(moduleValue_, nameValue_, inheritValue_);
                                }
                                // Any scoped string, with either inherit value, goes to
                                // getConstantScoped. The earlier string branches all require a
                                // name that is not scoped.
                                if (isScoped(nameValue_)) {
                                    state_ = state_ | 0b100000 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantScoped(moduleValue_, nameValue_, inheritValue_);
                                }
                            }
                        }
                    }
                    // This is reached when the module is not a RubyModule, inherit is not a
                    // Boolean, or the name is neither a RubySymbol nor a RubyString.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.inherit_}, moduleValue, nameValue, inheritValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state_ & (state_ - 1) is zero only when exactly one bit is set. For example,
                    // 0b100 & 0b011 = 0 is a single specialization, while 0b101 & 0b100 = 0b100
                    // means two. It is monomorphic only if the string cache also holds at most one
                    // entry.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        GetConstantStringCachedData s2_ = getConstantStringCached_cache;
                        if ((s2_ == null || s2_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(ModuleNodes.ConstGetNode.class)
            private static final class GetConstantStringCachedData extends Node {

                @Node.Child GetConstantStringCachedData next_;
                @CompilerDirectives.CompilationFinal Rope cachedRope_;
                @CompilerDirectives.CompilationFinal String cachedString_;
                @Node.Child RopeNodes.EqualNode equalNode_;
                @CompilerDirectives.CompilationFinal boolean scoped_;

                GetConstantStringCachedData(GetConstantStringCachedData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE so they add nothing to the cost; the enclosing node
                    // accounts for the cache in its own getCost().
                    return NodeCost.NONE;
                }

                /* Lets the enclosing node adopt a child under this cache entry. */
                @SuppressWarnings({"unchecked", "unused"})
                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

    }

    @GeneratedBy(ModuleNodes.ConstMissingNode.class)
    public static final class ConstMissingNodeFactory implements NodeFactory<ModuleNodes.ConstMissingNode> {

        private static final ConstMissingNodeFactory CONST_MISSING_NODE_FACTORY_INSTANCE = new ConstMissingNodeFactory();

        private ConstMissingNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstMissingNode> getNodeClass() {
            return ModuleNodes.ConstMissingNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstMissingNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstMissingNode> getInstance() {
            return CONST_MISSING_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstMissingNode create(RubyNode module, RubyNode name) {
            return new ConstMissingNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.ConstMissingNode.class)
        public static final class ConstMissingNodeGen extends ModuleNodes.ConstMissingNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ConstMissingNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                if (state_ != 0 /* is-active ConstMissingNode(RubyModule, String) */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return constMissing(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            /**
             * The only state change is setting bit 0b1. After that, the fast path in execute()
             * handles every RubyModule and String pair.
             */
            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state_ = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        state_ = state_ | 0b1 /* add-active ConstMissingNode(RubyModule, String) */;
                        this.state_ = state_;
                        return constMissing(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.ConstSetNode.class)
    public static final class ConstSetNodeFactory implements NodeFactory<ModuleNodes.ConstSetNode> {

        private ConstSetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstSetNode> getNodeClass() {
            return ModuleNodes.ConstSetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.ConstSetNode createNode(Object... arguments) {
            // Null entries pass the instanceof checks, so a node may be built with absent
            // children. A wrong count or type is rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode)arguments[0], (RubyNode)arguments[1], (RubyNode)arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstSetNode> getInstance() {
            return CONST_SET_NODE_FACTORY_INSTANCE;
        }

        /**
         * The static field is initialized when the class loads, before getInstance can first be
         * called, so getInstance returns this single instance.
         */
        private static final ConstSetNodeFactory CONST_SET_NODE_FACTORY_INSTANCE = new ConstSetNodeFactory();

        public static ModuleNodes.ConstSetNode create(RubyNode module, RubyNode name, RubyNode value) {
            return new ConstSetNodeGen(module, name, value);
        }

        @GeneratedBy(ModuleNodes.ConstSetNode.class)
        public static final class ConstSetNodeGen extends ModuleNodes.ConstSetNode {

            /**
             * Bit 0b1 is set once the single case has run, and zero means no call has been seen
             * yet. The field is not volatile, and setting it takes no lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private RubyNode module_;
            @Child private RubyNode name_;
            @Child private RubyNode value_;

            private ConstSetNodeGen(RubyNode module, RubyNode name, RubyNode value) {
                this.module_ = module;
                // The name child is wrapped with coerceToString. The cases below accept only a
                // String name; any other value ends in UnsupportedSpecializationException.
                this.name_ = coerceToString(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated before the state check, so each runs exactly
                // once per call. On a miss the values already computed are handed to
                // executeAndSpecialize rather than evaluated again.
                Object moduleValue_ = module_.execute(frameValue);
                Object nameValue_ = name_.execute(frameValue);
                Object valueValue_ = value_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue__ = (RubyModule) moduleValue_;
                        if (nameValue_ instanceof String) {
                            String nameValue__ = (String) nameValue_;
                            return setConstant(moduleValue__, nameValue__, valueValue_);
                        }
                    }
                }
                // state_ is compilation-final, so compiled code has to be invalidated before the
                // slow path changes it. Without this, compiled code would keep running with the
                // old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, valueValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object valueValue) {
                // No lock is taken here. Specializing only ORs in one bit and creates no child
                // node or profile.
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The local copy is updated together with the field, so it stays in step
                        // with state_.
                        state_ = state = state | 0b1 /* add-active */;
                        return setConstant(moduleValue_, nameValue_, valueValue);
                    }
                }
                // Reached when the module is not a RubyModule or the name is not a String. The
                // exception carries the children and the values for the error report.
                throw new UnsupportedSpecializationException(this, new Node[] {module_, name_, value_}, moduleValue, nameValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero bits means the node has never run. Any set bit counts as monomorphic, since
                // there is only one case.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.DefineMethodNode.class)
    public static final class DefineMethodNodeFactory implements NodeFactory<ModuleNodes.DefineMethodNode> {

        private DefineMethodNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.DefineMethodNode> getNodeClass() {
            return ModuleNodes.DefineMethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.DefineMethodNode createNode(Object... arguments) {
            // Exactly four entries are required, each either null or a RubyNode. Anything else is
            // rejected.
            if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
                return create((RubyNode)arguments[0], (RubyNode)arguments[1], (RubyNode)arguments[2], (RubyNode)arguments[3]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.DefineMethodNode> getInstance() {
            return DEFINE_METHOD_NODE_FACTORY_INSTANCE;
        }

        private static final DefineMethodNodeFactory DEFINE_METHOD_NODE_FACTORY_INSTANCE = new DefineMethodNodeFactory();

        public static ModuleNodes.DefineMethodNode create(RubyNode module, RubyNode name, RubyNode proc, RubyNode block) {
            return new DefineMethodNodeGen(module, name, proc, block);
        }

        @GeneratedBy(ModuleNodes.DefineMethodNode.class)
        public static final class DefineMethodNodeGen extends ModuleNodes.DefineMethodNode {

            /**
             * One bit per case: 0b1 for no proc and no block, 0b10 for a block only, 0b100 for a
             * RubyProc argument, 0b1000 for a RubyMethod argument, and 0b10000 for a
             * RubyUnboundMethod argument. It is volatile because executeAndSpecialize writes it
             * under the node lock while execute reads it without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private RubyNode module_;
            @Child private RubyNode name_;
            @Child private RubyNode proc_;
            @Child private RubyNode block_;

            /**
             * Stays null until the RubyMethod case is first specialized, and is only read on that
             * case's path.
             */
            @Child private CanBindMethodToModuleNode defineMethodMethod_canBindMethodToModuleNode_;

            private DefineMethodNodeGen(RubyNode module, RubyNode name, RubyNode proc, RubyNode block) {
                this.module_ = module;
                // As for constants, the name child is wrapped with coerceToString, and only String
                // names reach a specialization.
                this.name_ = coerceToString(name);
                this.proc_ = proc;
                this.block_ = block;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = module_.execute(frameValue);
                Object nameValue_ = name_.execute(frameValue);
                Object procValue_ = proc_.execute(frameValue);
                Object blockValue_ = block_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue__ = (RubyModule) moduleValue_;
                        if (nameValue_ instanceof String) {
                            String nameValue__ = (String) nameValue_;
                            // The proc-absent cases are tried first. When both proc and block are
                            // NotProvided, the 0b1 case is taken rather than the block case.
                            if ((state & 0b11) != 0 /* is-active defineMethod(RubyModule, String, NotProvided, NotProvided) || defineMethodBlock(VirtualFrame, RubyModule, String, NotProvided, RubyProc) */  && procValue_ instanceof NotProvided) {
                                NotProvided procValue__ = (NotProvided) procValue_;
                                if ((state & 0b1) != 0 /* is-active defineMethod(RubyModule, String, NotProvided, NotProvided) */  && blockValue_ instanceof NotProvided) {
                                    NotProvided blockValue__ = (NotProvided) blockValue_;
                                    return defineMethod(moduleValue__, nameValue__, procValue__, blockValue__);
                                }
                                if ((state & 0b10) != 0 /* is-active defineMethodBlock(VirtualFrame, RubyModule, String, NotProvided, RubyProc) */  && blockValue_ instanceof RubyProc) {
                                    RubyProc blockValue__ = (RubyProc) blockValue_;
                                    return defineMethodBlock(frameValue, moduleValue__, nameValue__, procValue__, blockValue__);
                                }
                            }
                            // Mask 0b11100 covers the three cases that take an explicit proc or
                            // method argument and no block. A proc argument combined with a
                            // RubyProc block matches none of them and reaches the slow path.
                            if ((state & 0b11100) != 0 /* is-active defineMethodProc(VirtualFrame, RubyModule, String, RubyProc, NotProvided) || defineMethodMethod(RubyModule, String, RubyMethod, NotProvided, CanBindMethodToModuleNode) || defineMethod(VirtualFrame, RubyModule, String, RubyUnboundMethod, NotProvided) */ ) {
                                if (blockValue_ instanceof NotProvided) {
                                    NotProvided blockValue__ = (NotProvided) blockValue_;
                                    if ((state & 0b100) != 0 /* is-active defineMethodProc(VirtualFrame, RubyModule, String, RubyProc, NotProvided) */  && procValue_ instanceof RubyProc) {
                                        RubyProc procValue__ = (RubyProc) procValue_;
                                        return defineMethodProc(frameValue, moduleValue__, nameValue__, procValue__, blockValue__);
                                    }
                                    if ((state & 0b1000) != 0 /* is-active defineMethodMethod(RubyModule, String, RubyMethod, NotProvided, CanBindMethodToModuleNode) */  && procValue_ instanceof RubyMethod) {
                                        RubyMethod procValue__ = (RubyMethod) procValue_;
                                        return defineMethodMethod(moduleValue__, nameValue__, procValue__, blockValue__, defineMethodMethod_canBindMethodToModuleNode_);
                                    }
                                    if ((state & 0b10000) != 0 /* is-active defineMethod(VirtualFrame, RubyModule, String, RubyUnboundMethod, NotProvided) */  && procValue_ instanceof RubyUnboundMethod) {
                                        RubyUnboundMethod procValue__ = (RubyUnboundMethod) procValue_;
                                        return defineMethod(frameValue, moduleValue__, nameValue__, procValue__, blockValue__);
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
            }

            private RubySymbol executeAndSpecialize(VirtualFrame frameValue, Object moduleValue, Object nameValue, Object procValue, Object blockValue) {
                // The lock serializes specialization, so two threads cannot interleave their
                // read-modify-write of state_ or both create the helper child.
                Lock lock = getLock();
                // hasLock tracks whether the lock is still held. This lets the finally block
                // unlock exactly once, whether a case returns or the exception is thrown.
                boolean hasLock = true;
                lock.lock();
                try {
                    // state_ is re-read under the lock because another thread may have added bits
                    // meanwhile. OR-ing keeps them, and bits are never cleared.
                    int state = state_;
                    if (moduleValue instanceof RubyModule) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if (nameValue instanceof String) {
                            String nameValue_ = (String) nameValue;
                            if (procValue instanceof NotProvided) {
                                NotProvided procValue_ = (NotProvided) procValue;
                                if (blockValue instanceof NotProvided) {
                                    NotProvided blockValue_ = (NotProvided) blockValue;
                                    state_ = state = state | 0b1 /* add-active defineMethod(RubyModule, String, NotProvided, NotProvided) */;
                                    // The lock is released before the chosen case runs. Other
                                    // threads specializing this node are then not blocked while
                                    // the method definition is carried out.
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethod(moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                                if (blockValue instanceof RubyProc) {
                                    RubyProc blockValue_ = (RubyProc) blockValue;
                                    state_ = state = state | 0b10 /* add-active defineMethodBlock(VirtualFrame, RubyModule, String, NotProvided, RubyProc) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethodBlock(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                            }
                            if (blockValue instanceof NotProvided) {
                                NotProvided blockValue_ = (NotProvided) blockValue;
                                if (procValue instanceof RubyProc) {
                                    RubyProc procValue_ = (RubyProc) procValue;
                                    state_ = state = state | 0b100 /* add-active defineMethodProc(VirtualFrame, RubyModule, String, RubyProc, NotProvided) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethodProc(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                                if (procValue instanceof RubyMethod) {
                                    RubyMethod procValue_ = (RubyMethod) procValue;
                                    // The child is inserted before the bit is set. The bit is
                                    // written through the volatile field, so a thread that sees
                                    // 0b1000 on the fast path also sees a non-null child.
                                    this.defineMethodMethod_canBindMethodToModuleNode_ = this.insert((CanBindMethodToModuleNode.create()));
                                    state_ = state = state | 0b1000 /* add-active defineMethodMethod(RubyModule, String, RubyMethod, NotProvided, CanBindMethodToModuleNode) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethodMethod(moduleValue_, nameValue_, procValue_, blockValue_, this.defineMethodMethod_canBindMethodToModuleNode_);
                                }
                                if (procValue instanceof RubyUnboundMethod) {
                                    RubyUnboundMethod procValue_ = (RubyUnboundMethod) procValue;
                                    state_ = state = state | 0b10000 /* add-active defineMethod(VirtualFrame, RubyModule, String, RubyUnboundMethod, NotProvided) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethod(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                            }
                        }
                    }
                    // Reached for a non-module receiver, a non-String name, or a proc and block
                    // combination that no case accepts. Such a combination is, for example, both a
                    // proc argument and a block, or an unsupported proc type.
                    throw new UnsupportedSpecializationException(this, new Node[] {module_, name_, proc_, block_}, moduleValue, nameValue, procValue, blockValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so a zero result means
                    // exactly one case is active. For example, 0b100 & 0b011 = 0 is monomorphic,
                    // while 0b101 & 0b100 = 0b100 is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.ExtendObjectNode.class)
    public static final class ExtendObjectNodeFactory implements NodeFactory<ModuleNodes.ExtendObjectNode> {

        private ExtendObjectNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ExtendObjectNode> getNodeClass() {
            return ModuleNodes.ExtendObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node is built from a single array, although execution uses two children taken
            // from its first two entries.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.ExtendObjectNode createNode(Object... arguments) {
            // Exactly one entry is accepted, either null or a RubyNode array. The array's length
            // is checked only in the node's constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ExtendObjectNode> getInstance() {
            return EXTEND_OBJECT_NODE_FACTORY_INSTANCE;
        }

        private static final ExtendObjectNodeFactory EXTEND_OBJECT_NODE_FACTORY_INSTANCE = new ExtendObjectNodeFactory();

        public static ModuleNodes.ExtendObjectNode create(RubyNode[] arguments) {
            return new ExtendObjectNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.ExtendObjectNode.class)
        public static final class ExtendObjectNodeGen extends ModuleNodes.ExtendObjectNode {

            /**
             * Volatile because the slow path writes it under the lock while execute reads it
             * without one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Set on first specialization and fixed for compiled code from then on. It is null
             * while state_ is zero.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private ExtendObjectNodeGen(RubyNode[] arguments) {
                // A null array, or one shorter than the index, leaves that child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyModule) {
                        RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                        // The second argument is passed on as an Object with no type check. Only
                        // the receiver has to be a RubyModule.
                        return extendObject(arguments0Value__, arguments1Value_, errorProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyModule) {
                        RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                        // The profile is created before the state bit is written, so the fast path
                        // never sees an active state together with a null profile.
                        this.errorProfile_ = BranchProfile.create();
                        state_ = state = state | 0b1 /* add-active */;
                        if (hasLock) {
                            lock.unlock();
                            hasLock = false;
                        }
                        return extendObject(arguments0Value_, arguments1Value, this.errorProfile_);
                    }
                    // Reached only when the receiver is not a RubyModule. The second argument
                    // never causes this.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<ModuleNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.InitializeNode> getNodeClass() {
            return ModuleNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        public static ModuleNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends ModuleNodes.InitializeNode {

            /**
             * Bit 0b1 means no block and 0b10 means a RubyProc block. Specializing only ORs in a
             * bit, so no lock is taken and the field is not volatile.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyModule executeInitialize(RubyModule arguments0Value, Object arguments1Value) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b11) != 0 /* is-active initialize(RubyModule, NotProvided) || initialize(RubyModule, RubyProc) */ ) {
                        if ((state & 0b1) != 0 /* is-active initialize(RubyModule, NotProvided) */  && arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            return initialize(arguments0Value, arguments1Value_);
                        }
                        if ((state & 0b10) != 0 /* is-active initialize(RubyModule, RubyProc) */  && arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            return initialize(arguments0Value, arguments1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before the state check, so each is evaluated once per call
                // even when specialization follows.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyModule) {
                        RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                        if ((state & 0b11) != 0 /* is-active initialize(RubyModule, NotProvided) || initialize(RubyModule, RubyProc) */ ) {
                            if ((state & 0b1) != 0 /* is-active initialize(RubyModule, NotProvided) */  && arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                return initialize(arguments0Value__, arguments1Value__);
                            }
                            if ((state & 0b10) != 0 /* is-active initialize(RubyModule, RubyProc) */  && arguments1Value_ instanceof RubyProc) {
                                RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                                return initialize(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0b1 /* add-active initialize(RubyModule, NotProvided) */;
                        return initialize(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        state_ = state = state | 0b10 /* add-active initialize(RubyModule, RubyProc) */;
                        return initialize(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached for a non-module receiver, or for a second argument that is neither
                // NotProvided nor a RubyProc.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A single set bit means one case is active. If both 0b1 and 0b10 are set,
                    // 0b11 & 0b10 = 0b10 is non-zero, giving polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<ModuleNodes.InitializeCopyNode> {

        private InitializeCopyNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.InitializeCopyNode> getNodeClass() {
            return ModuleNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The execution signature lists the two child values, receiver and original. The node
            // signature below is the single array taken by create.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.InitializeCopyNode createNode(Object... arguments) {
            // This accepts exactly one argument, which must be null or a RubyNode[]. Any other
            // shape is rejected, not coerced.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance; the private constructor prevents others.
         */
        public static NodeFactory<ModuleNodes.InitializeCopyNode> getInstance() {
        	return InitializeCopyNodeFactory.INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends ModuleNodes.InitializeCopyNode {
        
        	@Child private RubyNode receiverNode_;
        	@Child private RubyNode originalNode_;
        	/**
        	 * volatile, because the fast path reads it without the lock while executeAndSpecialize
        	 * writes it under the lock.
        	 */
        	@CompilerDirectives.CompilationFinal private volatile int state;
        	@CompilerDirectives.CompilationFinal private BranchProfile classErrorProfile;
        
        	private InitializeCopyNodeGen(RubyNode[] arguments) {
        		// A null or short array leaves the missing children null, and elements past index
        		// 1 are ignored.
        		this.receiverNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        		this.originalNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object receiverValue_ = this.receiverNode_.execute(frameValue);
        		Object originalValue_ = this.originalNode_.execute(frameValue);
        		// Bit 0b1 marks initializeCopyModule as active and bit 0b10 marks
        		// initializeCopyClass. With neither bit set, every call goes to the slow path
        		// below.
        		if ((state_ & 0b11) != 0 /* is-active initializeCopyModule(RubyModule, RubyModule) || initializeCopyClass(RubyClass, RubyClass) */) {
        			if ((state_ & 0b1) != 0 /* is-active initializeCopyModule(RubyModule, RubyModule) */ && receiverValue_ instanceof RubyModule) {
        				RubyModule receiverValue__ = (RubyModule) receiverValue_;
        				if (originalValue_ instanceof RubyModule) {
        					RubyModule originalValue__ = (RubyModule) originalValue_;
        					// The module specialization only takes pairs in which neither side is
        					// a class. Pairs of classes must fall through to the class branch
        					// below, even though they also pass the RubyModule check.
        					if ((!RubyGuards.isRubyClass(receiverValue__)) && (!RubyGuards.isRubyClass(originalValue__))) {
        						return initializeCopyModule(receiverValue__, originalValue__);
        					}
        				}
        			}
        			if ((state_ & 0b10) != 0 /* is-active initializeCopyClass(RubyClass, RubyClass) */ && receiverValue_ instanceof RubyClass) {
        				RubyClass receiverValue__ = (RubyClass) receiverValue_;
        				if (originalValue_ instanceof RubyClass) {
        					RubyClass originalValue__ = (RubyClass) originalValue_;
        					return initializeCopyClass(receiverValue__, originalValue__, this.classErrorProfile);
        				}
        			}
        		}
        		// A miss means the compiled code assumed a smaller state, which is
        		// compilation-final. That code is invalidated before the state can change, so the
        		// next compilation includes the new bit.
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		// The child values were already evaluated above and are passed on. Each child
        		// executes exactly once per call, even on this slow path.
        		return executeAndSpecialize(receiverValue_, originalValue_);
        	}
        
        	private Object executeAndSpecialize(Object receiverValue, Object originalValue) {
        		// The lock serializes changes to the state bits and the profile field. Concurrent
        		// first calls cannot both create a profile and publish different ones.
        		Lock lock = getLock();
        		boolean hasLock_ = true;
        		lock.lock();
        		int state_ = state;
        		try {
        			if (receiverValue instanceof RubyModule) {
        				RubyModule receiverValue_ = (RubyModule) receiverValue;
        				if (originalValue instanceof RubyModule) {
        					RubyModule originalValue_ = (RubyModule) originalValue;
        					if ((!RubyGuards.isRubyClass(receiverValue_)) && (!RubyGuards.isRubyClass(originalValue_))) {
        						// The bit is ORed onto the state read under the lock, not onto the
        						// fast path's copy. This keeps a bit set by another thread in the
        						// meantime.
        						this.state = state_ = state_ | 0b1 /* add-active initializeCopyModule(RubyModule, RubyModule) */;
        						// The lock is released before the specialization runs, so it is
        						// never held during initializeCopyModule. hasLock_ is cleared so
        						// the finally block does not unlock a second time.
        						lock.unlock();
        						hasLock_ = false;
        						return initializeCopyModule(receiverValue_, originalValue_);
        					}
        				}
        			}
        			if (receiverValue instanceof RubyClass) {
        				RubyClass receiverValue_1 = (RubyClass) receiverValue;
        				if (originalValue instanceof RubyClass) {
        					RubyClass originalValue_1 = (RubyClass) originalValue;
        					// The profile is stored before the state bit is written to the
        					// volatile field. A fast path that sees bit 0b10 therefore also sees a
        					// non-null classErrorProfile.
        					this.classErrorProfile = BranchProfile.create();
        					this.state = state_ = state_ | 0b10 /* add-active initializeCopyClass(RubyClass, RubyClass) */;
        					lock.unlock();
        					hasLock_ = false;
        					return initializeCopyClass(receiverValue_1, originalValue_1, this.classErrorProfile);
        				}
        			}
        			// This is reached when either value is not a module, or when only one of the
        			// two is a class. Such a mixed pair matches neither specialization and gets no
        			// state bit.
        			throw new UnsupportedSpecializationException(this, new Node[] { this.receiverNode_, this.originalNode_ }, receiverValue, originalValue);
        		} finally {
        			if (hasLock_) {
        				lock.unlock();
        			}
        		}
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			// state_ is non-zero here, so clearing its lowest set bit leaves zero only
        			// when exactly one bit is set. For example, 0b10 & 0b01 == 0 is MONOMORPHIC,
        			// while 0b11 & 0b10 == 0b10 is POLYMORPHIC.
        			if ((state_ & (state_ - 1)) == 0 /* is-single-active  */) {
        				return NodeCost.MONOMORPHIC;
        			}
        			return NodeCost.POLYMORPHIC;
        		}
        	}
        }private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        public static ModuleNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.IncludedNode.class)
    public static final class IncludedNodeFactory implements NodeFactory<ModuleNodes.IncludedNode> {

        private IncludedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.IncludedNode> getNodeClass() {
            return ModuleNodes.IncludedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.IncludedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.IncludedNode> getInstance() {
        	return IncludedNodeFactory.INCLUDED_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.IncludedNode.class)
        public static final class IncludedNodeGen extends ModuleNodes.IncludedNode {
        
        	@Child private RubyNode moduleNode_;
        
        	private IncludedNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		return included(moduleValue);
        	}
        
        	@Override
        	public NodeCost getCost() {
        		return NodeCost.MONOMORPHIC;
        	}
        }private static final IncludedNodeFactory INCLUDED_NODE_FACTORY_INSTANCE = new IncludedNodeFactory();

        public static ModuleNodes.IncludedNode create(RubyNode[] arguments) {
            return new IncludedNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.IncludedModulesNode.class)
    public static final class IncludedModulesNodeFactory implements NodeFactory<ModuleNodes.IncludedModulesNode> {

        private IncludedModulesNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.IncludedModulesNode> getNodeClass() {
            return ModuleNodes.IncludedModulesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.IncludedModulesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.IncludedModulesNode> getInstance() {
        	return IncludedModulesNodeFactory.INCLUDED_MODULES_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.IncludedModulesNode.class)
        public static final class IncludedModulesNodeGen extends ModuleNodes.IncludedModulesNode {
        
        	@Child private RubyNode moduleNode_;
        	@CompilerDirectives.CompilationFinal private int state;
        
        	private IncludedModulesNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		// Any non-zero state means the single specialization is active. A value that is
        		// not a RubyModule still falls through to the slow path.
        		if (state_ != 0 /* is-active includedModules(RubyModule) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			return includedModules(moduleValue_);
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(moduleValue);
        	}
        
        	private RubyArray executeAndSpecialize(Object moduleValue) {
        		int state_ = state;
        		if (moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			this.state = state_ = state_ | 0b1 /* add-active includedModules(RubyModule) */;
        			return includedModules(moduleValue_);
        		}
        		// A value that is not a RubyModule leaves the state unchanged, so every such call
        		// keeps taking the slow path and throwing.
        		throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_ }, moduleValue);
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final IncludedModulesNodeFactory INCLUDED_MODULES_NODE_FACTORY_INSTANCE = new IncludedModulesNodeFactory();

        public static ModuleNodes.IncludedModulesNode create(RubyNode[] arguments) {
            return new IncludedModulesNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.MethodDefinedNode.class)
    public static final class MethodDefinedNodeFactory implements NodeFactory<ModuleNodes.MethodDefinedNode> {

        private MethodDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.MethodDefinedNode> getNodeClass() {
            return ModuleNodes.MethodDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode.class,
                            RubyNode.class,
                            RubyNode.class
                    ));
        }

        @Override
        public ModuleNodes.MethodDefinedNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.MethodDefinedNode> getInstance() {
        	return MethodDefinedNodeFactory.METHOD_DEFINED_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.MethodDefinedNode.class)
        public static final class MethodDefinedNodeGen extends ModuleNodes.MethodDefinedNode {
        
        	@Child private RubyNode moduleNode_;
        	@Child private RubyNode nameNode_;
        	@Child private RubyNode inheritNode_;
        	@CompilerDirectives.CompilationFinal private int state;
        
        	/**
        	 * The name and inherit children stored here are the nodes returned by coerceToString
        	 * and coerceToBoolean, not the nodes passed in.
        	 */
        	private MethodDefinedNodeGen(RubyNode module, RubyNode name, RubyNode inherit) {
        		this.moduleNode_ = module;
        		this.nameNode_ = coerceToString(name);
        		this.inheritNode_ = coerceToBoolean(inherit);
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		Object nameValue = this.nameNode_.execute(frameValue);
        		Object inheritValue = this.inheritNode_.execute(frameValue);
        		if (state_ != 0 /* is-active isMethodDefined(RubyModule, String, boolean) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			if (nameValue instanceof String) {
        				String nameValue_ = (String) nameValue;
        				// All three value types must match for the fast path. A miss on any one of
        				// them deoptimizes, even when the module matches.
        				if (inheritValue instanceof Boolean) {
        					boolean inheritValue_ = (boolean) inheritValue;
        					return isMethodDefined(moduleValue_, nameValue_, inheritValue_);
        				}
        			}
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(moduleValue, nameValue, inheritValue);
        	}
        
        	private boolean executeAndSpecialize(Object moduleValue, Object nameValue, Object inheritValue) {
        		int state_ = state;
        		if (moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			if (nameValue instanceof String) {
        				String nameValue_ = (String) nameValue;
        				if (inheritValue instanceof Boolean) {
        					boolean inheritValue_ = (boolean) inheritValue;
        					// As with the other single-specialization nodes, nothing is cached
        					// besides the bit. The unlocked write is repeatable without harm.
        					this.state = state_ = state_ | 0b1 /* add-active isMethodDefined(RubyModule, String, boolean) */;
        					return isMethodDefined(moduleValue_, nameValue_, inheritValue_);
        				}
        			}
        		}
        		throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_, this.nameNode_, this.inheritNode_ }, moduleValue, nameValue, inheritValue);
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final MethodDefinedNodeFactory METHOD_DEFINED_NODE_FACTORY_INSTANCE = new MethodDefinedNodeFactory();

        public static ModuleNodes.MethodDefinedNode create(RubyNode module, RubyNode name, RubyNode inherit) {
            return new MethodDefinedNodeGen(module, name, inherit);
        }

    }

    @GeneratedBy(ModuleNodes.ModuleFunctionNode.class)
    public static final class ModuleFunctionNodeFactory implements NodeFactory<ModuleNodes.ModuleFunctionNode> {

        private ModuleFunctionNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ModuleFunctionNode> getNodeClass() {
            return ModuleNodes.ModuleFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.ModuleFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ModuleFunctionNode> getInstance() {
        	return ModuleFunctionNodeFactory.MODULE_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.ModuleFunctionNode.class)
        public static final class ModuleFunctionNodeGen extends ModuleNodes.ModuleFunctionNode {
        
        	@Child private RubyNode moduleNode_;
        	@Child private RubyNode methodsNode_;
        	@CompilerDirectives.CompilationFinal private volatile int state;
        	@CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
        
        	private ModuleFunctionNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        		this.methodsNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		Object methodsValue = this.methodsNode_.execute(frameValue);
        		if ((state_ & 0b1) != 0 /* is-active moduleFunction(VirtualFrame, RubyModule, Object[], BranchProfile) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			if (methodsValue instanceof Object[]) {
        				Object[] methodsValue_ = (Object[]) methodsValue;
        				return moduleFunction(frameValue, moduleValue_, methodsValue_, this.errorProfile);
        			}
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(frameValue, moduleValue, methodsValue);
        	}
        
        	private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object moduleValue, Object methodsValue) {
        		Lock lock = getLock();
        		boolean hasLock_ = true;
        		lock.lock();
        		int state_ = state;
        		try {
        			if (moduleValue instanceof RubyModule) {
        				RubyModule moduleValue_ = (RubyModule) moduleValue;
        				if (methodsValue instanceof Object[]) {
        					Object[] methodsValue_ = (Object[]) methodsValue;
        					// The profile is created before the state bit is set, so the fast path
        					// never passes a null errorProfile once it sees the bit.
        					this.errorProfile = BranchProfile.create();
        					this.state = state_ = state_ | 0b1 /* add-active moduleFunction(VirtualFrame, RubyModule, Object[], BranchProfile) */;
        					// The lock is released before moduleFunction runs, and hasLock_ is
        					// cleared so the finally block skips the second unlock.
        					lock.unlock();
        					hasLock_ = false;
        					return moduleFunction(frameValue, moduleValue_, methodsValue_, this.errorProfile);
        				}
        			}
        			// On this path the lock is still held. The finally block releases it after the
        			// exception is created.
        			throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_, this.methodsNode_ }, moduleValue, methodsValue);
        		} finally {
        			if (hasLock_) {
        				lock.unlock();
        			}
        		}
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final ModuleFunctionNodeFactory MODULE_FUNCTION_NODE_FACTORY_INSTANCE = new ModuleFunctionNodeFactory();

        public static ModuleNodes.ModuleFunctionNode create(RubyNode[] arguments) {
            return new ModuleFunctionNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.NameNode.class)
    public static final class NameNodeFactory implements NodeFactory<ModuleNodes.NameNode> {

        private NameNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.NameNode> getNodeClass() {
            return ModuleNodes.NameNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.NameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.NameNode> getInstance() {
        	return NameNodeFactory.NAME_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.NameNode.class)
        public static final class NameNodeGen extends ModuleNodes.NameNode {
        
        	@Child private RubyNode moduleNode_;
        	@CompilerDirectives.CompilationFinal private volatile int state;
        	/**
        	 * This field is only written in executeAndSpecialize, under the lock, and stays null
        	 * until the first RubyModule arrives.
        	 */
        	@CompilerDirectives.CompilationFinal private ValueProfile fieldsProfile;
        
        	private NameNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		if (state_ != 0 /* is-active name(RubyModule, ValueProfile) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			return name(moduleValue_, this.fieldsProfile);
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(moduleValue);
        	}
        
        	private Object executeAndSpecialize(Object moduleValue) {
        		Lock lock = getLock();
        		boolean hasLock_ = true;
        		lock.lock();
        		int state_ = state;
        		try {
        			if (moduleValue instanceof RubyModule) {
        				RubyModule moduleValue_ = (RubyModule) moduleValue;
        				// The profile is assigned under the lock and before the volatile state
        				// write. A thread that reads state != 0 therefore also reads the profile.
        				this.fieldsProfile = ValueProfile.createIdentityProfile();
        				this.state = state_ = state_ | 0b1 /* add-active name(RubyModule, ValueProfile) */;
        				lock.unlock();
        				hasLock_ = false;
        				return name(moduleValue_, this.fieldsProfile);
        			}
        			throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_ }, moduleValue);
        		} finally {
        			if (hasLock_) {
        				lock.unlock();
        			}
        		}
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final NameNodeFactory NAME_NODE_FACTORY_INSTANCE = new NameNodeFactory();

        public static ModuleNodes.NameNode create(RubyNode[] arguments) {
            return new NameNodeGen(arguments);
        }

    }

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

    /**
     * This node has no specialization state. It always delegates straight to setVisibility and
     * always reports itself monomorphic.
     */
    @GeneratedBy(value = ModuleNodes.SetVisibilityNode.class)
    public static final class SetVisibilityNodeGen extends ModuleNodes.SetVisibilityNode {

        private SetVisibilityNodeGen(Visibility visibility) {
            super(visibility);
        }

        @Override
        public RubyModule executeSetVisibility(VirtualFrame frameValue, RubyModule arg0Value,
                Object[] arg1Value) {
            return setVisibility(frameValue, arg0Value, arg1Value);
        }

        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        public static ModuleNodes.SetVisibilityNode create(Visibility visibility) {
            return new SetVisibilityNodeGen(visibility);
        }
    }

    /**
     * A single-specialization node that also owns a BranchProfile. The profile is created lazily
     * on first execution and passed to every call.
     */
    @GeneratedBy(value = ModuleNodes.SetMethodVisibilityNode.class)
    public static final class SetMethodVisibilityNodeGen extends ModuleNodes.SetMethodVisibilityNode {

        /**
         * Volatile, unlike the other nodes' state, because this node's specialization is guarded
         * by getLock() and read without it.
         */
        @CompilerDirectives.CompilationFinal
        private volatile int state_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile errorProfile_;

        private SetMethodVisibilityNodeGen(Visibility visibility) {
            super(visibility);
        }

        @Override
        public void executeSetMethodVisibility(VirtualFrame frameValue, RubyModule arg0Value,
                Object arg1Value) {
            int state = state_;
            // One bit is enough because the single specialization accepts any argument type. Once
            // the bit is set, every call takes this path and never re-specializes.
            if (state != 0 /* is-active setMethodVisibility(RubyModule, Object, BranchProfile) */) {
                setMethodVisibility(arg0Value, arg1Value, errorProfile_ );
                return;
            }
            // Only the first call reaches here. The deoptimization comes before the
            // CompilationFinal fields are written so that compiled code never keeps the
            // uninitialized path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value);
        }

        private void executeAndSpecialize(RubyModule arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                // The profile is assigned before the state bit is published. state_ is volatile,
                // so any thread that reads a nonzero state also sees a non-null errorProfile_.
                errorProfile_ = BranchProfile.create();
                state = state | 0b1 /* add-active setMethodVisibility(RubyModule, Object, BranchProfile) */;
                state_ = state;
                // The lock is released before the specialization runs, so the Ruby-level work
                // never happens under the node lock.
                lock.unlock();
                // hasLock tells the finally block whether the lock is still held. It unlocks only
                // when something threw before the explicit unlock, and never unlocks twice.
                hasLock = false;
                setMethodVisibility(arg0Value, arg1Value, errorProfile_);
                return;
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Zero state means the first execution has not happened yet. After that the cost is fixed,
         * since only one bit exists.
         */
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static ModuleNodes.SetMethodVisibilityNode create(Visibility visibility) {
            return new SetMethodVisibilityNodeGen(visibility);
        }
    }

    /**
     * Builds refine nodes from a RubyNode[] of child nodes. The execution signature fixes the
     * child order as receiver, target, then block.
     */
    @GeneratedBy(value = ModuleNodes.RefineNode.class)
    public static final class RefineNodeFactory implements NodeFactory<ModuleNodes.RefineNode> {

        /**
         * The factory holds no state, so one shared instance is returned by getInstance.
         */
        private static final RefineNodeFactory REFINE_NODE_FACTORY_INSTANCE = new RefineNodeFactory();

        private RefineNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.RefineNode> getNodeClass() {
            return ModuleNodes.RefineNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.RefineNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]. Any other
            // shape, including the children passed as separate varargs, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.RefineNode> getInstance() {
            return REFINE_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.RefineNode create(RubyNode[] arguments) {
            return new RefineNodeGen(arguments);
        }

        /**
         * Bit layout of state_: 0b1 is refine with NotProvided, 0b10 is refineNotModule, 0b100 is
         * refine with a module and a proc. Zero means no call has specialized the node yet.
         */
        @GeneratedBy(value = ModuleNodes.RefineNode.class)
        public static final class RefineNodeGen extends ModuleNodes.RefineNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * A null or short array leaves the missing children null. execute dereferences every
             * child, so all three must be present before the node runs.
             */
            private RefineNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // The three child values are computed once, before any state check, so each child
                // runs exactly once per call; the same values are handed to executeAndSpecialize
                // instead of re-executing the children.
                if (state != 0 /* is-active refine(RubyModule, Object, NotProvided) || refineNotModule(RubyModule, Object, RubyProc) || refine(RubyModule, RubyModule, RubyProc) */) {
                    if (arguments0Value_ instanceof RubyModule) {
                        RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                        // Bits 0b1 and 0b10 both need a RubyModule receiver and any second
                        // argument, so they are tested together before the 0b100 case, which also
                        // needs a RubyModule second argument.
                        if ((state & 0b11) != 0/* is-active refine(RubyModule, Object, NotProvided) || refineNotModule(RubyModule, Object, RubyProc) */) {
                            if ((state & 0b1) != 0/* is-active refine(RubyModule, Object, NotProvided) */ && arguments2Value_ instanceof NotProvided) {
                                NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                return refine(arguments0Value__, arguments1Value_, arguments2Value__);
                            }
                            if ((state & 0b10) != 0/* is-active refineNotModule(RubyModule, Object, RubyProc) */ && arguments2Value_ instanceof RubyProc) {
                                RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                                // This guard keeps refineNotModule and refine(RubyModule,
                                // RubyModule, RubyProc) mutually exclusive: a proc with a module
                                // second argument always falls to the 0b100 branch.
                                if (!RubyGuards.isRubyModule(arguments1Value_)) {
                                    return refineNotModule(arguments0Value__, arguments1Value_, arguments2Value__);
                                }
                            }
                        }
                        if ((state & 0b100) != 0/* is-active refine(RubyModule, RubyModule, RubyProc) */ && arguments1Value_ instanceof RubyModule) {
                            RubyModule arguments1Value__ = (RubyModule) arguments1Value_;
                            if (arguments2Value_ instanceof RubyProc) {
                                RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                                return refine(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                    }
                }
                // Reached when no active specialization accepts these values, including when a bit
                // is set but its guard fails. Compiled code is invalidated first because state_ is
                // CompilationFinal and is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Specializations are tried in declaration order and the first match adds its bit to
             * state_. Bits accumulate and are never cleared, so after a call with NotProvided and
             * another with a proc and a non-module target, state_ is 0b11.
             */
            private RubyModule executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments2Value instanceof NotProvided) {
                        NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                        state = state | 0b1 /* add-active refine(RubyModule, Object, NotProvided) */;
                        state_ = state;
                        return refine(arguments0Value_, arguments1Value, arguments2Value_);
                    }
                    // A third argument that is neither NotProvided nor a RubyProc matches nothing
                    // and ends at the exception below.
                    if (arguments2Value instanceof RubyProc) {
                        RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                        if (!RubyGuards.isRubyModule(arguments1Value)) {
                            state = state | 0b10 /* add-active refineNotModule(RubyModule, Object, RubyProc) */;
                            state_ = state;
                            return refineNotModule(arguments0Value_, arguments1Value, arguments2Value_);
                        }
                    }
                    if (arguments1Value instanceof RubyModule) {
                        RubyModule arguments1Value_ = (RubyModule) arguments1Value;
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                            state = state | 0b100 /* add-active refine(RubyModule, RubyModule, RubyProc) */;
                            state_ = state;
                            return refine(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Thrown with state_ unchanged, so a later call with matching types can still
                // specialize.
                throw new UnsupportedSpecializationException(this, new Node[]{arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one bit is set. For 0b100, 0b100 & 0b011 = 0 and the node is
                    // monomorphic. For 0b101, 0b101 & 0b100 = 0b100 and it is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Builds nodes for moduleUsing. Both children must produce RubyModule values; anything else
     * fails specialization.
     */
    @GeneratedBy(value = ModuleNodes.ModuleUsingNode.class)
    public static final class ModuleUsingNodeFactory implements NodeFactory<ModuleNodes.ModuleUsingNode> {

        private static final ModuleUsingNodeFactory MODULE_USING_NODE_FACTORY_INSTANCE = new ModuleUsingNodeFactory();

        private ModuleUsingNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ModuleUsingNode> getNodeClass() {
            return ModuleNodes.ModuleUsingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.ModuleUsingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ModuleUsingNode> getInstance() {
            return MODULE_USING_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ModuleUsingNode create(RubyNode[] arguments) {
            return new ModuleUsingNodeGen(arguments);
        }

        @GeneratedBy(value = ModuleNodes.ModuleUsingNode.class)
        public static final class ModuleUsingNodeGen extends ModuleNodes.ModuleUsingNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Missing entries in a short or null array leave the corresponding child null.
             */
            private ModuleUsingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // A single bit covers the only specialization. Non-module values reach
                // executeAndSpecialize and throw every time without changing state.
                if (state != 0 /* is-active moduleUsing(RubyModule, RubyModule) */) {
                    if (arguments0Value_ instanceof RubyModule) {
                        RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                        if (arguments1Value_ instanceof RubyModule) {
                            RubyModule arguments1Value__ = (RubyModule) arguments1Value_;
                            return moduleUsing(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof RubyModule) {
                        RubyModule arguments1Value_ = (RubyModule) arguments1Value;
                        state = state | 0b1 /* add-active moduleUsing(RubyModule, RubyModule) */;
                        state_ = state;
                        return moduleUsing(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * With a single specialization, any nonzero state means exactly one active case.
             */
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
     * Builds allocate nodes with a single child, which must evaluate to a RubyClass.
     */
    @GeneratedBy(value = ModuleNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ModuleNodes.AllocateNode> {

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AllocateNode> getNodeClass() {
            return ModuleNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        @GeneratedBy(value = ModuleNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends ModuleNodes.AllocateNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // A RubyModule that is not a RubyClass fails the instanceof check here and again
                // in executeAndSpecialize, which then throws.
                if (state != 0 /* is-active allocate(RubyClass) */) {
                    if (arguments0Value_ instanceof RubyClass) {
                        RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                        return allocate(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyModule executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyClass) {
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    state = state | 0b1 /* add-active allocate(RubyClass) */;
                    state_ = state;
                    return allocate(arguments0Value_);
                }
                // The value that failed is reported along with the child that produced it.
                throw new UnsupportedSpecializationException(this, new Node[]{arguments0_}, arguments0Value);
            }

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

    @GeneratedBy(value = ModuleNodes.IsSingletonClassNode.class)
    public static final class IsSingletonClassNodeFactory implements NodeFactory<ModuleNodes.IsSingletonClassNode> {

        private static final IsSingletonClassNodeFactory IS_SINGLETON_CLASS_NODE_FACTORY_INSTANCE = new IsSingletonClassNodeFactory();

        private IsSingletonClassNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.IsSingletonClassNode> getNodeClass() {
            return ModuleNodes.IsSingletonClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.IsSingletonClassNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.IsSingletonClassNode> getInstance() {
            return IS_SINGLETON_CLASS_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.IsSingletonClassNode create(RubyNode[] arguments) {
            return new IsSingletonClassNodeGen(arguments);
        }

        /**
         * Bit layout of state_: 0b1 is doModule and 0b10 is doClass. Both can be set at once if
         * the node sees modules and classes.
         */
        @GeneratedBy(value = ModuleNodes.IsSingletonClassNode.class)
        public static final class IsSingletonClassNodeGen extends ModuleNodes.IsSingletonClassNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private IsSingletonClassNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state & 0b11) != 0/* is-active doModule(RubyModule) || doClass(RubyClass) */) {
                    if ((state & 0b1) != 0/* is-active doModule(RubyModule) */ && arguments0Value_ instanceof RubyModule) {
                        RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                        // doModule excludes class values, so a RubyClass always reaches doClass
                        // even when only the module bit was active before.
                        if (!RubyGuards.isRubyClass(arguments0Value__)) {
                            return doModule(arguments0Value__);
                        }
                    }
                    if ((state & 0b10) != 0/* is-active doClass(RubyClass) */ && arguments0Value_ instanceof RubyClass) {
                        RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                        return doClass(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Module values are checked first, but the isRubyClass guard steers classes past
             * doModule to the doClass branch. Other values throw.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (!RubyGuards.isRubyClass(arguments0Value_)) {
                        state = state | 0b1 /* add-active doModule(RubyModule) */;
                        state_ = state;
                        return doModule(arguments0Value_);
                    }
                }
                if (arguments0Value instanceof RubyClass) {
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    state = state | 0b10 /* add-active doClass(RubyClass) */;
                    state_ = state;
                    return doClass(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{arguments0_}, arguments0Value);
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Only one bit set, either doModule or doClass, counts as monomorphic. State
                    // 0b11 counts as polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
}
