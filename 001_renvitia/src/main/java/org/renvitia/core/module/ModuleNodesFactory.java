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
}
