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
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;

@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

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
