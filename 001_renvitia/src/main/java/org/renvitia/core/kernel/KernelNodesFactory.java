package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.kernel.KernelNodes.CaseCompareNode;
import org.renvitia.core.kernel.KernelNodes.FindFileNode;
import org.renvitia.core.kernel.KernelNodes.GetCallerPathNode;
import org.renvitia.core.kernel.KernelNodes.SameOrEqlNode;
import org.renvitia.core.kernel.KernelNodes.SameOrEqualNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.locals.FindDeclarationVariableNodes;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.object.Property;
import com.oracle.truffle.api.object.Shape;
import org.renvitia.core.kernel.KernelNodes.CopyNode;
import org.renvitia.core.kernel.KernelNodes.KernelClassNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.ShapeCachingGuards;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.IsImmutableObjectNode;
import org.renvitia.language.objects.IsImmutableObjectNodeGen;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.StringCachingGuards;
import com.oracle.truffle.api.RootCallTarget;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.core.support.TypeNodes;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.objects.CheckIVarNameNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.objects.IsANode;
import org.renvitia.language.objects.WriteObjectFieldNode;
import com.oracle.truffle.api.TruffleLanguage;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.proc.ProcNodes;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.core.klass.RubyClass;
import com.oracle.truffle.api.nodes.Node.Child;
import org.renvitia.core.kernel.KernelNodes.KernelGlobalVariablesNode;
import org.renvitia.core.kernel.KernelNodes.SleepNode;
import org.renvitia.core.kernel.KernelNodes.SprintfNode;
import org.renvitia.core.rope.RopeNodes.EqualNode;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.core.string.StringNodesFactory;
import org.renvitia.language.objects.LogicalClassNodeGen;
import org.renvitia.language.objects.PropagateTaintNode;
import org.renvitia.language.objects.PropagateTaintNodeGen;
import org.renvitia.core.kernel.KernelNodes.ProtectedMethodsNode;
import org.renvitia.core.kernel.KernelNodes.PublicMethodNode;
import org.renvitia.core.kernel.KernelNodes.PublicMethodsNode;
import org.renvitia.core.kernel.KernelNodes.PublicSendNode;
import org.renvitia.core.kernel.KernelNodes.RespondToNode;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * One factory per node class of this group. The list has a fixed length, so elements cannot be
     * added or removed.
     */
    public static List<NodeFactory<? extends RubyNode>> getFactories() {
        return Arrays.asList(SameOrEqualNodeFactory.getInstance(), CaseCompareNodeFactory.getInstance(), SameOrEqlNodeFactory.getInstance(), FindFileNodeFactory.getInstance(), GetCallerPathNodeFactory.getInstance(), LoadFeatureNodeFactory.getInstance(), CompareNodeFactory.getInstance(), BindingNodeFactory.getInstance(), BlockGivenNodeFactory.getInstance(), CalleeNameNodeFactory.getInstance(), CanonicalizePathNodeFactory.getInstance(), CallerLocationsNodeFactory.getInstance(), KernelClassNodeFactory.getInstance(), CopyNodeFactory.getInstance(), CloneNodeFactory.getInstance(), DupNodeFactory.getInstance(), EvalNodeFactory.getInstance(), KernelFreezeNodeFactory.getInstance(), KernelFrozenNodeFactory.getInstance(), HashNodeFactory.getInstance(), InitializeCopyNodeFactory.getInstance(), InitializeDupCloneNodeFactory.getInstance(), InstanceOfNodeFactory.getInstance(), InstanceVariableDefinedNodeFactory.getInstance(), InstanceVariableGetNodeFactory.getInstance(), InstanceVariableSetNodeFactory.getInstance(), RemoveInstanceVariableNodeFactory.getInstance(), InstanceVariablesNodeFactory.getInstance(), KernelIsANodeFactory.getInstance(), LambdaNodeFactory.getInstance(), MethodNameNodeFactory.getInstance(), MethodNodeFactory.getInstance(), MethodsNodeFactory.getInstance(), IsNilNodeFactory.getInstance(), DebugPrintNodeFactory.getInstance(), PrivateMethodsNodeFactory.getInstance(), ProcNodeFactory.getInstance(), ProtectedMethodsNodeFactory.getInstance(), PublicMethodNodeFactory.getInstance(), PublicMethodsNodeFactory.getInstance(), PublicSendNodeFactory.getInstance(), RespondToNodeFactory.getInstance(), RespondToMissingNodeFactory.getInstance(), SetTraceFuncNodeFactory.getInstance(), SingletonClassMethodNodeFactory.getInstance(), SingletonMethodNodeFactory.getInstance(), SingletonMethodsNodeFactory.getInstance(), SleepNodeFactory.getInstance(), SprintfNodeFactory.getInstance(), KernelGlobalVariablesNodeFactory.getInstance(), KernelTaintNodeFactory.getInstance(), KernelIsTaintedNodeFactory.getInstance(), ToHexStringNodeFactory.getInstance(), ToSNodeFactory.getInstance(), UntaintNodeFactory.getInstance());
    }

    @GeneratedBy(KernelNodes.SameOrEqualNode.class)
    public static final class SameOrEqualNodeFactory implements NodeFactory<SameOrEqualNode> {

        /**
         * One shared instance per node class. The constructor is private, so getInstance is the
         * only way to obtain it.
         */
        private static final SameOrEqualNodeFactory SAME_OR_EQUAL_NODE_FACTORY_INSTANCE = new SameOrEqualNodeFactory();

        private SameOrEqualNodeFactory() {
        }

        @Override
        public Class<SameOrEqualNode> getNodeClass() {
            return SameOrEqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two evaluated children, the receiver and one argument, in that order.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SameOrEqualNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. A null value
            // is passed on to create unchanged. Any other count or type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SameOrEqualNode> getInstance() {
            return SAME_OR_EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static SameOrEqualNode create(RubyNode[] arguments) {
            return new SameOrEqualNodeFactory.SameOrEqualNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.SameOrEqualNode.class)
        public static final class SameOrEqualNodeGen extends SameOrEqualNode {

            @Node.Child
            private RubyNode arguments0_;
            @Node.Child
            private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            @Node.Child
            private BasicObjectNodes.ReferenceEqualNode referenceEqualNode_;

            /**
             * Missing entries leave a child null. A null array or one with fewer than two elements
             * gives no error here.
             */
            private SameOrEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public boolean executeSameOrEqual(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                // state_ holds one bit per active specialization, and 0 means nothing is installed
                // yet. This node has a single specialization, so any nonzero value selects it.
                if (state != 0 /* is-active sameOrEqual(Object, Object, ReferenceEqualNode) */) {
                    return sameOrEqual(arguments0Value, arguments1Value, referenceEqualNode_);
                } else {
                    // state_ is compilation-final and is about to change. Compiled code that
                    // assumed the old value is invalidated and execution continues in the
                    // interpreter.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value, arguments1Value);
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, before the children run, and the branch below uses that
                // snapshot.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active sameOrEqual(Object, Object, ReferenceEqualNode) */) {
                    return sameOrEqual(arguments0Value_, arguments1Value_, referenceEqualNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_, arguments1Value_);
                }
            }

            /**
             * Slow path taken on the first call. Under the node lock it installs the child node,
             * then sets the state bit, then releases the lock before running the specialization.
             * Any Ruby code the specialization runs therefore never runs while the lock is held.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The child must be inserted before the state bit is published. A reader that
                    // sees a nonzero state_ on the fast path then always finds referenceEqualNode_
                    // set.
                    this.referenceEqualNode_ = super.insert((BasicObjectNodes.ReferenceEqualNode.create()));
                    // state_ is volatile, so this write makes the newly inserted child visible to
                    // threads that read the bit. From here on state_ stays nonzero and the slow
                    // path is never taken again.
                    state_ = state = state | 0b1 /* add-active sameOrEqual(Object, Object, ReferenceEqualNode) */;
                    // Unlocking by hand here and clearing hasLock keeps the finally block from
                    // unlocking a second time once the specialization has started.
                    lock.unlock();
                    hasLock = false;
                    return sameOrEqual(arguments0Value, arguments1Value, referenceEqualNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // UNINITIALIZED until the first execution has installed the specialization,
                // MONOMORPHIC afterwards.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }


    }

    @GeneratedBy(KernelNodes.CaseCompareNode.class)
    public static final class CaseCompareNodeFactory implements NodeFactory<CaseCompareNode> {

        private static final CaseCompareNodeFactory CASE_COMPARE_NODE_FACTORY_INSTANCE = new CaseCompareNodeFactory();

        private CaseCompareNodeFactory() {
        }

        @Override
        public Class<CaseCompareNode> getNodeClass() {
            return CaseCompareNode.class;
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
        public CaseCompareNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CaseCompareNode> getInstance() {
            return CASE_COMPARE_NODE_FACTORY_INSTANCE;
        }

        public static CaseCompareNode create(RubyNode[] arguments) {
            return new CaseCompareNodeFactory.CaseCompareNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.CaseCompareNode.class)
        public static final class CaseCompareNodeGen extends CaseCompareNode {

            @Node.Child
            private RubyNode arguments0_;
            @Node.Child
            private RubyNode arguments1_;

            private CaseCompareNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                return caseCmp(arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC because this node never changes shape.
                return NodeCost.MONOMORPHIC;
            }
        }


    }

    @GeneratedBy(KernelNodes.SameOrEqlNode.class)
    public static final class SameOrEqlNodeFactory implements NodeFactory<SameOrEqlNode> {

        private static final SameOrEqlNodeFactory SAME_OR_EQL_NODE_FACTORY_INSTANCE = new SameOrEqlNodeFactory();

        private SameOrEqlNodeFactory() {
        }

        @Override
        public Class<SameOrEqlNode> getNodeClass() {
            return SameOrEqlNode.class;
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
        public SameOrEqlNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SameOrEqlNode> getInstance() {
            return SAME_OR_EQL_NODE_FACTORY_INSTANCE;
        }

        public static SameOrEqlNode create(RubyNode[] arguments) {
            return new SameOrEqlNodeFactory.SameOrEqlNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.SameOrEqlNode.class)
        public static final class SameOrEqlNodeGen extends SameOrEqlNode {

            @Node.Child
            private RubyNode arguments0_;
            @Node.Child
            private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            @Node.Child
            private BasicObjectNodes.ReferenceEqualNode referenceEqualNode_;

            private SameOrEqlNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public boolean executeSameOrEql(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                // Bit 0b1 is the only specialization, so any nonzero state means
                // referenceEqualNode_ is already installed.
                if (state != 0 /* is-active sameOrEql(Object, Object, ReferenceEqualNode) */) {
                    return sameOrEql(arguments0Value, arguments1Value, referenceEqualNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value, arguments1Value);
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active sameOrEql(Object, Object, ReferenceEqualNode) */) {
                    return sameOrEql(arguments0Value_, arguments1Value_, referenceEqualNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_, arguments1Value_);
                }
            }

            /**
             * Same locking and publish order as in SameOrEqualNodeGen: insert the child, set the
             * bit, unlock, then run sameOrEql outside the lock.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.referenceEqualNode_ = super.insert((BasicObjectNodes.ReferenceEqualNode.create()));
                    state_ = state = state | 0b1 /* add-active sameOrEql(Object, Object, ReferenceEqualNode) */;
                    lock.unlock();
                    hasLock = false;
                    return sameOrEql(arguments0Value, arguments1Value, referenceEqualNode_);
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

    @GeneratedBy(KernelNodes.FindFileNode.class)
    public static final class FindFileNodeFactory implements NodeFactory<FindFileNode> {

        private static final FindFileNodeFactory FIND_FILE_NODE_FACTORY_INSTANCE = new FindFileNodeFactory();

        private FindFileNodeFactory() {
        }

        @Override
        public Class<FindFileNode> getNodeClass() {
            return FindFileNode.class;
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
        public FindFileNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FindFileNode> getInstance() {
            return FIND_FILE_NODE_FACTORY_INSTANCE;
        }

        public static FindFileNode create(RubyNode[] arguments) {
            return new FindFileNodeFactory.FindFileNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.FindFileNode.class)
        public static final class FindFileNodeGen extends FindFileNode {

            @Node.Child
            private RubyNode arguments0_;

            /**
             * Bit 0b1 means findFile (RubyString) is active and bit 0b10 means findFileString
             * (String) is active. Both can be set at once, so one node can serve both argument
             * types.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            @CompilerDirectives.CompilationFinal
            private BranchProfile findFile_notFoundProfile_;
            @Node.Child
            private StringNodes.MakeStringNode findFile_makeStringNode_;
            @CompilerDirectives.CompilationFinal
            private BranchProfile findFileString_notFoundProfile_;
            @Node.Child
            private StringNodes.MakeStringNode findFileString_makeStringNode_;

            private FindFileNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Each branch checks both its state bit and the runtime type. An active
                // specialization is skipped when the value has the other type.
                if ((state & 0b1) != 0 /* is-active findFile(RubyString, BranchProfile, StringNodes.MakeStringNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return findFile(arguments0Value__, this.findFile_notFoundProfile_, this.findFile_makeStringNode_);
                }
                if ((state & 0b10) != 0 /* is-active findFileString(String, BranchProfile, StringNodes.MakeStringNode) */ && arguments0Value_ instanceof String) {
                    String arguments0Value__ = (String) arguments0Value_;
                    return findFileString(arguments0Value__, this.findFileString_notFoundProfile_, this.findFileString_makeStringNode_);
                }
                // Reached on the first call, on the first value of a not-yet-active type, or for
                // any unsupported type.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // RubyString is tried before String. Each branch creates its own profile and
                    // MakeStringNode, so the two specializations share no cached state.
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        // The profile and child are assigned before the bit is set, for the same
                        // visibility reason as in SameOrEqualNodeGen.
                        this.findFile_notFoundProfile_ = BranchProfile.create();
                        this.findFile_makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                        // The OR keeps any bit that is already set. For example, state 0b10
                        // becomes 0b11 once a RubyString arrives.
                        state_ = state = state | 0b1 /* add-active findFile(RubyString, BranchProfile, StringNodes.MakeStringNode) */;
                        lock.unlock();
                        hasLock = false;
                        return findFile(arguments0Value_, this.findFile_notFoundProfile_, this.findFile_makeStringNode_);
                    }
                    if (arguments0Value instanceof String) {
                        String arguments0Value_ = (String) arguments0Value;
                        this.findFileString_notFoundProfile_ = BranchProfile.create();
                        this.findFileString_makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                        state_ = state = state | 0b10 /* add-active findFileString(String, BranchProfile, StringNodes.MakeStringNode) */;
                        lock.unlock();
                        hasLock = false;
                        return findFileString(arguments0Value_, this.findFileString_notFoundProfile_, this.findFileString_makeStringNode_);
                    }
                    // Values that are neither RubyString nor String leave state unchanged and
                    // raise this exception on every call, naming arguments0_ and the rejected
                    // value.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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
                } else if ((state & (state - 1)) == 0 /* is-single-active findFile(RubyString, BranchProfile, StringNodes.MakeStringNode) || findFileString(String, BranchProfile, StringNodes.MakeStringNode) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }


    }

    @GeneratedBy(KernelNodes.GetCallerPathNode.class)
    public static final class GetCallerPathNodeFactory implements NodeFactory<GetCallerPathNode> {

        private static final GetCallerPathNodeFactory GET_CALLER_PATH_NODE_FACTORY_INSTANCE = new GetCallerPathNodeFactory();

        private GetCallerPathNodeFactory() {
        }

        @Override
        public Class<GetCallerPathNode> getNodeClass() {
            return GetCallerPathNode.class;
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
        public GetCallerPathNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GetCallerPathNode> getInstance() {
            return GET_CALLER_PATH_NODE_FACTORY_INSTANCE;
        }

        public static GetCallerPathNode create(RubyNode[] arguments) {
            return new GetCallerPathNodeFactory.GetCallerPathNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.GetCallerPathNode.class)
        public static final class GetCallerPathNodeGen extends GetCallerPathNode {

            @Node.Child
            private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            @Node.Child
            private StringNodes.MakeStringNode makeStringNode_;

            /**
             * With a null or empty array, arguments0_ stays null.
             */
            private GetCallerPathNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The type is checked on every call even after activation. A non-RubyString value
                // always goes to the slow path.
                if (state != 0 /* is-active getCallerPath(RubyString, StringNodes.MakeStringNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return getCallerPath(arguments0Value__, makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Rejected before anything is installed, so a wrong argument type never sets
                    // the state bit and never creates makeStringNode_.
                    if (!(arguments0Value instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // Inserted before the bit is published so the fast path never sees a set bit
                    // with a null makeStringNode_.
                    this.makeStringNode_ = super.insert((StringNodes.MakeStringNode.create()));
                    state_ = state = state | 0b1 /* add-active getCallerPath(RubyString, StringNodes.MakeStringNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCallerPath(arguments0Value_, makeStringNode_);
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

    @GeneratedBy(KernelNodes.LoadFeatureNode.class)
    public static final class LoadFeatureNodeFactory implements NodeFactory<KernelNodes.LoadFeatureNode> {

        private static final LoadFeatureNodeFactory LOAD_FEATURE_NODE_FACTORY_INSTANCE = new LoadFeatureNodeFactory();

        @Override
        public KernelNodes.LoadFeatureNode createNode(Object... arguments) {
            // The factory accepts exactly one argument: a RubyNode[] or null. The explicit null
            // test is needed because null fails instanceof. Any other shape throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.LoadFeatureNode> getNodeClass() {
            return KernelNodes.LoadFeatureNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The signature lists the two RubyNode children, in order, that execute evaluates.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is one creation signature, taking a single RubyNode[]. It matches createNode
            // and create.
            return Arrays.<List<Class<?>>>asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        /**
         * The private constructor keeps the static instance as the only factory.
         */
        private LoadFeatureNodeFactory() {
        }

        public static NodeFactory<KernelNodes.LoadFeatureNode> getInstance() {
            return LOAD_FEATURE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.LoadFeatureNode create(RubyNode[] arguments) {
            return new KernelNodesFactory.LoadFeatureNodeFactory.LoadFeatureNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.LoadFeatureNode.class)
        public static final class LoadFeatureNodeGen extends KernelNodes.LoadFeatureNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private LoadFeatureNodeGen(RubyNode[] arguments) {
                // A null or short array leaves a child null. execute dereferences both children,
                // so callers must supply two nodes.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run exactly once, before any type check. Their values are passed
                // to executeAndSpecialize instead of being evaluated again, so their side effects
                // are not repeated.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active loadFeature(RubyString, RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        return loadFeature(arguments0Value__, arguments1Value__);
                    }
                }
                // state_ is compilation-final, so compiled code treats it as a constant. Compiled
                // code must be invalidated before executeAndSpecialize changes it, or it would
                // keep running on the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * No lock or volatile field is needed here, because specializing only sets one bit and
             * creates no child nodes. Arguments that are not both RubyString throw without
             * changing state_.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        // Setting bit 0 makes the fast path in execute take loadFeature directly
                        // on later calls.
                        this.state_ = state = state | 0b1 /* add-active loadFeature(RubyString, RubyString) */;
                        return loadFeature(arguments0Value_, arguments1Value_);
                    }
                }
                // The exception carries the child nodes and the values they produced so the
                // failing argument can be reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // A zero state means no call has specialized the node yet.
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<KernelNodes.CompareNode> {

        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        @Override
        public KernelNodes.CompareNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.CompareNode> getNodeClass() {
            return KernelNodes.CompareNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        private CompareNodeFactory() {
        }

        public static NodeFactory<KernelNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.CompareNode create(RubyNode[] arguments) {
            return new KernelNodesFactory.CompareNodeFactory.CompareNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.CompareNode.class)
        public static final class CompareNodeGen extends KernelNodes.CompareNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private CompareNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // There is no state and no type check. compare receives whatever the children
                // produce, so getCost always reports MONOMORPHIC.
                return compare(arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.BindingNode.class)
    public static final class BindingNodeFactory implements NodeFactory<KernelNodes.BindingNode> {

        private static final BindingNodeFactory BINDING_NODE_FACTORY_INSTANCE = new BindingNodeFactory();

        @Override
        public KernelNodes.BindingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.BindingNode> getNodeClass() {
            return KernelNodes.BindingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // An empty signature means execute evaluates no child nodes.
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        private BindingNodeFactory() {
        }

        public static NodeFactory<KernelNodes.BindingNode> getInstance() {
            return BINDING_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.BindingNode create(RubyNode[] arguments) {
            return new KernelNodesFactory.BindingNodeFactory.BindingNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.BindingNode.class)
        public static final class BindingNodeGen extends KernelNodes.BindingNode {

            /**
             * The array is ignored. This node has no children, which matches the empty execution
             * signature.
             */
            private BindingNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return binding(frameValue);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.BlockGivenNode.class)
    public static final class BlockGivenNodeFactory implements NodeFactory<KernelNodes.BlockGivenNode> {

        private static final BlockGivenNodeFactory BLOCK_GIVEN_NODE_FACTORY_INSTANCE = new BlockGivenNodeFactory();

        @Override
        public KernelNodes.BlockGivenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.BlockGivenNode> getNodeClass() {
            return KernelNodes.BlockGivenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        private BlockGivenNodeFactory() {
        }

        public static NodeFactory<KernelNodes.BlockGivenNode> getInstance() {
            return BLOCK_GIVEN_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.BlockGivenNode create(RubyNode[] arguments) {
            return new KernelNodesFactory.BlockGivenNodeFactory.BlockGivenNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.BlockGivenNode.class)
        public static final class BlockGivenNodeGen extends KernelNodes.BlockGivenNode {

            /**
             * Zero means not yet specialized; bit 0 marks the single blockGiven specialization as
             * active.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode readNode_;
            /**
             * The profile is created once during specialization and then treated as constant by
             * compiled code.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile blockProfile_;

            private BlockGivenNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // This path reads readNode_ and blockProfile_ without taking the lock. That is
                // correct only because the volatile state_ is published last.
                if (state != 0 /* is-active blockGiven(VirtualFrame, FindAndReadDeclarationVariableNode, ConditionProfile) */) {
                    return blockGiven(frameValue, readNode_, blockProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue);
            }

            private boolean executeAndSpecialize(VirtualFrame frameValue) {
                {
                    // The node lock serializes specialization, so two threads cannot both insert a
                    // child node here. The unlock sits in a finally block, so the lock is released
                    // even if insert or profile creation throws.
                    Lock lock_ = this.getLock();
                    lock_.lock();
                    try {
                        int state = state_;
                        // insert adopts the new node as a child of this node. A field assignment
                        // alone would leave it without a parent.
                        this.readNode_ = super.insert(FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.create());
                        this.blockProfile_ = ConditionProfile.create();
                        // state_ is volatile and is written only after readNode_ and blockProfile_
                        // are set. A thread that reads a nonzero state therefore also sees both
                        // fields initialized. Moving this write above those assignments would let
                        // execute pass null to blockGiven.
                        this.state_ = state = state | 0b1 /* add-active blockGiven(VirtualFrame, FindAndReadDeclarationVariableNode, ConditionProfile) */;
                    } finally {
                        lock_.unlock();
                    }
                }
                return blockGiven(frameValue, readNode_, blockProfile_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.CalleeNameNode.class)
    public static final class CalleeNameNodeFactory implements NodeFactory<KernelNodes.CalleeNameNode> {

        private static final CalleeNameNodeFactory CALLEE_NAME_NODE_FACTORY_INSTANCE = new CalleeNameNodeFactory();

        @Override
        public KernelNodes.CalleeNameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.CalleeNameNode> getNodeClass() {
            return KernelNodes.CalleeNameNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        private CalleeNameNodeFactory() {
        }

        public static NodeFactory<KernelNodes.CalleeNameNode> getInstance() {
            return CALLEE_NAME_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.CalleeNameNode create(RubyNode[] arguments) {
            return new KernelNodesFactory.CalleeNameNodeFactory.CalleeNameNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.CalleeNameNode.class)
        public static final class CalleeNameNodeGen extends KernelNodes.CalleeNameNode {

            private CalleeNameNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return calleeName();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.CanonicalizePathNode.class)
    public static final class CanonicalizePathNodeFactory implements NodeFactory<KernelNodes.CanonicalizePathNode> {

        private static final CanonicalizePathNodeFactory CANONICALIZE_PATH_NODE_FACTORY_INSTANCE = new CanonicalizePathNodeFactory();

        @Override
        public KernelNodes.CanonicalizePathNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.CanonicalizePathNode> getNodeClass() {
            return KernelNodes.CanonicalizePathNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        private CanonicalizePathNodeFactory() {
        }

        public static NodeFactory<KernelNodes.CanonicalizePathNode> getInstance() {
            return CANONICALIZE_PATH_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.CanonicalizePathNode create(RubyNode[] arguments) {
            return new KernelNodesFactory.CanonicalizePathNodeFactory.CanonicalizePathNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.CanonicalizePathNode.class)
        public static final class CanonicalizePathNodeGen extends KernelNodes.CanonicalizePathNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private StringNodes.MakeStringNode makeStringNode_;

            private CanonicalizePathNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so that a single execution uses one
                // consistent value.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active canonicalPath(RubyString, MakeStringNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return canonicalPath(arguments0Value__, makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                RubyString arguments0Value_;
                {
                    Lock lock_ = this.getLock();
                    lock_.lock();
                    try {
                        int state = state_;
                        // The type check happens before anything is inserted. A non-RubyString
                        // therefore throws with state_ still 0 and makeStringNode_ unset, and the
                        // next call tries to specialize again.
                        if (!(arguments0Value instanceof RubyString)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                        }
                        arguments0Value_ = (RubyString) arguments0Value;
                        this.makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                        // As in BlockGivenNodeGen, the volatile state_ is written after
                        // makeStringNode_ so the lock-free fast path never sees an uninitialized
                        // child.
                        this.state_ = state = state | 0b1 /* add-active canonicalPath(RubyString, MakeStringNode) */;
                    } finally {
                        lock_.unlock();
                    }
                }
                return canonicalPath(arguments0Value_, makeStringNode_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.CallerLocationsNode.class)
    public static final class CallerLocationsNodeFactory implements NodeFactory<KernelNodes.CallerLocationsNode> {

        private static final CallerLocationsNodeFactory CALLER_LOCATIONS_NODE_FACTORY_INSTANCE = new CallerLocationsNodeFactory();

        @Override
        public KernelNodes.CallerLocationsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.CallerLocationsNode> getNodeClass() {
            return KernelNodes.CallerLocationsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        private CallerLocationsNodeFactory() {
        }

        public static NodeFactory<KernelNodes.CallerLocationsNode> getInstance() {
            return CALLER_LOCATIONS_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.CallerLocationsNode create(RubyNode[] arguments) {
            return new KernelNodesFactory.CallerLocationsNodeFactory.CallerLocationsNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.CallerLocationsNode.class)
        public static final class CallerLocationsNodeGen extends KernelNodes.CallerLocationsNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private CallerLocationsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The state word packs three fields: bits 0-1 mark which specializations are
                // active, bits 2-4 hold the implicit-integer cast code chosen for the first
                // argument, and bits 5-7 hold the one chosen for the second. For example, a first
                // cast code of 1 with a NotProvided second argument gives 1 << 2 | 0b1 = 0b101.
                // The fast path re-checks the first argument with the cast code it stored, so a
                // value that code does not accept falls through and specializes again.
                if ((state & 0b11) != 0 /* is-active callerLocations(int, NotProvided) || callerLocations(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, arguments0Value_)) {
                    // The stored cast code converts the value to an int in the same way it was
                    // converted when this specialization was chosen.
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active callerLocations(int, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return callerLocations(arguments0Value__, arguments1Value__);
                    }
                    // The second argument is checked with its own cast code from bits 5-7, which
                    // can differ from the first argument's.
                    if ((state & 0b10) != 0 /* is-active callerLocations(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_);
                        return callerLocations(arguments0Value__, arguments1Value__);
                    }
                }
                // This point is reached when neither active specialization matches the current
                // arguments.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int offset_0;
                // A return of 0 means the value has no implicit integer form. That case skips both
                // specializations and reaches the exception below without changing state_.
                if ((offset_0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(offset_0, arguments0Value);
                    int offset_1;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        // The cast code is shifted into bits 2-4 and ORed with the existing state,
                        // so earlier specializations stay active. The NotProvided branch is tested
                        // before the integer cast, so a missing second argument never reaches
                        // specializeImplicitInteger.
                        this.state_ = state = state | offset_0 << 2 | 0b1 /* add-active callerLocations(int, NotProvided) */;
                        return callerLocations(arguments0Value_, arguments1Value_);
                    } else if ((offset_1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(offset_1, arguments1Value);
                        // Both cast codes are ORed into place together with bit 1. After a call
                        // without the second argument and a call with it, both bits 0 and 1 are
                        // set and getCost reports POLYMORPHIC.
                        this.state_ = state = state | offset_0 << 2 | offset_1 << 5 | 0b10 /* add-active callerLocations(int, int) */;
                        return callerLocations(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the two specialization bits are tested. The cast-code bits above them do
                // not count toward the cost.
                if ((state & 0b11) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & (state & 0b11) - 1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelClassNode.class)
    public static final class KernelClassNodeFactory implements NodeFactory<KernelClassNode> {

        private static final KernelClassNodeFactory KERNEL_CLASS_NODE_FACTORY_INSTANCE = new KernelClassNodeFactory();

        private KernelClassNodeFactory() {
        }

        @Override
        public Class<KernelClassNode> getNodeClass() {
            return KernelClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class)
            );
        }

        @Override
        public KernelClassNode createNode(Object... arguments) {
            // A null argument is accepted and passed on as a null array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelClassNode> getInstance() {
            return KERNEL_CLASS_NODE_FACTORY_INSTANCE;
        }

        public static KernelClassNode create(RubyNode[] arguments) {
            return new KernelClassNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.KernelClassNode.class)
        public static final class KernelClassNodeGen extends KernelClassNode {

            @Child private RubyNode arguments0_;

            private KernelClassNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child. A null or empty array leaves the child
                // null, and later elements are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return this.getClass(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.CopyNode.class)
    public static final class CopyNodeFactory implements NodeFactory<CopyNode> {

        private static final CopyNodeFactory COPY_NODE_FACTORY_INSTANCE = new CopyNodeFactory();

        private CopyNodeFactory() {
        }

        @Override
        public Class<CopyNode> getNodeClass() {
            return CopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class)
            );
        }

        @Override
        public CopyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CopyNode> getInstance() {
            return COPY_NODE_FACTORY_INSTANCE;
        }

        public static CopyNode create(RubyNode operand) {
            return new CopyNodeGen(operand);
        }

        @GeneratedBy(KernelNodes.CopyNode.class)
        public static final class CopyNodeGen extends CopyNode {

            @Child private RubyNode operand_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private CopyCachedData copyCached_cache;

            private CopyNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The volatile state is read once so every check in this call sees the same set of
                // active specializations.
                int state = this.state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // A value that is not a RubyDynamicObject skips every fast path and reaches
                // executeAndSpecialize, which throws UnsupportedSpecializationException.
                if (state != 0 /* only-active */ && (operandValue_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject operandValue__ = (RubyDynamicObject) operandValue_;
                    if ((state & 0b1) /* is-active copyCached(0) */ != 0) {
                        // Each entry matches one exact shape; under @ExplodeLoop the walk unrolls
                        // into one shape comparison per cached entry.
                        for (CopyCachedData s1_ = this.copyCached_cache; s1_ != null; s1_ = s1_.next_) {
                            if (operandValue__.getShape() == s1_.cachedShape_) {
                                return this.copyCached(operandValue__, s1_.cachedShape_, s1_.properties_, s1_.writeFieldNodes_);
                            }
                        }
                    }
                    // This runs only when no cached shape matched and the updateShape guard holds
                    // for the object; the object is then handled by updateShapeAndCopy.
                    if ((state & 0b10) /* is-active updateShape(1) */ != 0 && ShapeCachingGuards.updateShape(operandValue__)) {
                        return this.updateShapeAndCopy(operandValue__);
                    }
                    if ((state & 0b100) /* is-active copyUncached(2) */ != 0) {
                        return this.copyUncached(operandValue__);
                    }
                }
                // No active specialization accepted the value, so compiled code is invalidated and
                // the node respecializes in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(operandValue_);
            }

            @Override
            @ExplodeLoop
            public RubyDynamicObject executeCopy(RubyDynamicObject operandValue) {
                int state = this.state_;
                // The mask 0b101 checks only copyCached and copyUncached. An object needing
                // updateShape falls through to executeAndSpecialize, which can still pick that
                // path.
                if ((state & 0b101) != 0 /* is-active copyCached(0) || copyUncached(2) */) {
                    if ((state & 0b1) /* is-active copyCached(0) */ != 0) {
                        for (CopyCachedData s1_ = this.copyCached_cache; s1_ != null; s1_ = s1_.next_) {
                            if (operandValue.getShape() == s1_.cachedShape_) {
                                return this.copyCached(operandValue, s1_.cachedShape_, s1_.properties_, s1_.writeFieldNodes_);
                            }
                        }
                    }
                    if ((state & 0b100) /* is-active copyUncached(2) */ != 0) {
                        return this.copyUncached(operandValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return (RubyDynamicObject) this.executeAndSpecialize(operandValue);
            }

            private Object executeAndSpecialize(Object operandValue) {
                // All changes to state_, exclude_ and the cache list happen under this lock so
                // concurrent executions do not add duplicate entries.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                try {
                    if (!(operandValue instanceof RubyDynamicObject)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
                    }
                    RubyDynamicObject operandValue_ = (RubyDynamicObject) operandValue;
                    if ((exclude & 0b1) /* is-not-excluded copyCached(0) */ == 0) {
                        int count1_ = 0;
                        CopyCachedData s1_ = this.copyCached_cache;
                        if ((state & 0b1) /* is-active copyCached(0) */ != 0) {
                            // count1_ ends as the number of entries walked, which is the cache
                            // size when nothing matched.
                            while (s1_ != null && operandValue_.getShape() != s1_.cachedShape_) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            Shape cachedShape__ = operandValue_.getShape();
                            // A new shape is cached only while the list holds fewer than
                            // getCacheLimit() entries. At the limit, s1_ stays null and the code
                            // moves on to the later specializations.
                            if (operandValue_.getShape() == cachedShape__ && count1_ < getCacheLimit()) {
                                // The new entry is put at the head, before the old list. Its
                                // fields are filled before it is published in copyCached_cache at
                                // line 231.
                                s1_ = this.insert(new CopyCachedData(this.copyCached_cache));
                                s1_.cachedShape_ = cachedShape__;
                                s1_.properties_ = getCopiedProperties(cachedShape__);
                                // insertAccessor adopts the write nodes as children of this entry.
                                s1_.writeFieldNodes_ = s1_.insertAccessor(createWriteFieldNodes(s1_.properties_));
                                this.copyCached_cache = s1_;
                                this.state_ = state = state | 0b1;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the copy runs. hasLock is cleared so the
                            // finally block does not unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return this.copyCached(operandValue_, s1_.cachedShape_, s1_.properties_, s1_.writeFieldNodes_);
                        }
                    }
                    if ((exclude & 0b10) /* is-not-excluded updateShape(1) */ == 0 && ShapeCachingGuards.updateShape(operandValue_)) {
                        this.state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return this.updateShapeAndCopy(operandValue_);
                    }
                    // Choosing copyUncached permanently excludes copyCached and updateShape. The
                    // cache is dropped and their bits are cleared: 0xfffffffc clears bits 0 and 1,
                    // so state 0b011 becomes 0b100.
                    this.exclude_ = exclude = exclude | 0b11;
                    this.copyCached_cache = null;
                    state = state & 0xfffffffc;
                    this.state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    return this.copyUncached(operandValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0 /* only-active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero when at most one bit is set, for example 0b100 &
                    // 0b011 = 0. The node counts as monomorphic only if the cache also holds at
                    // most one entry.
                    if ((state & (state - 1)) /* is-single-active */ == 0) {
                        CopyCachedData s1_ = this.copyCached_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.CopyNode.class)
            private static final class CopyCachedData extends Node {

                @Child CopyCachedData next_;
                @CompilationFinal Shape cachedShape_;
                @CompilationFinal(dimensions = 1) Property[] properties_;
                @Children DynamicObjectLibrary[] writeFieldNodes_;

                CopyCachedData(CopyCachedData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings({"unchecked", "unused"})
                <T extends Node> T[] insertAccessor(T[] node) {
                    return ((T[]) (super.insert(node)));
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.CloneNode.class)
    public static final class CloneNodeFactory implements NodeFactory<KernelNodes.CloneNode> {
        /**
         * Stateless singleton; getInstance always returns this same object.
         */
        private static final CloneNodeFactory CLONE_NODE_FACTORY_INSTANCE = new CloneNodeFactory();

        private CloneNodeFactory() {}

        @Override
        public Class<KernelNodes.CloneNode> getNodeClass() {
            return KernelNodes.CloneNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public KernelNodes.CloneNode createNode(Object... arguments) {
            // Each argument may be null or a RubyNode. Any other count or type is rejected rather
            // than cast.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.CloneNode> getInstance() {
            return CLONE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.CloneNode create(RubyNode self, RubyNode freeze) {
            return new CloneNodeGen(self, freeze);
        }

        @GeneratedBy(KernelNodes.CloneNode.class)
        public static final class CloneNodeGen extends KernelNodes.CloneNode {

            @GeneratedBy(KernelNodes.CloneNode.class)
            private static final class Clone0Data extends Node {
                Clone0Data(Clone0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    // A data holder, so it adds nothing to the cost reported by the owning node.
                    return NodeCost.NONE;
                }

                @CompilerDirectives.CompilationFinal
                ConditionProfile isSingletonProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile freezeProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isFrozenProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isRubyClass_;
                @Node.Child
                Clone0Data next_;
                @Node.Child
                org.renvitia.language.library.RubyLibrary rubyLibrary_;
                @Node.Child
                org.renvitia.language.library.RubyLibrary rubyLibraryFreeze_;
            }

            @GeneratedBy(KernelNodes.CloneNode.class)
            private static final class Clone1Data extends Node {
                Clone1Data() {
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @CompilerDirectives.CompilationFinal
                ConditionProfile isSingletonProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile freezeProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isFrozenProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isRubyClass_;
                @Node.Child
                org.renvitia.language.library.RubyLibrary rubyLibraryFreeze_;
            }

            @Child private RubyNode self_;
            @Child private RubyNode freeze_;

            /**
             * The compiled code treats these as constants. Every change is made under the lock,
             * after transferToInterpreterAndInvalidate has discarded the compiled code that relied
             * on the old value.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached clone chain overflowed and is never rebuilt. Every later
             * RubyDynamicObject takes the uncached path.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private Clone0Data clone0_cache;
            @Child private Clone1Data clone1_cache;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneBoolean_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneInteger_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneLong_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneFloat_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneNil_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneBignum_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneSymbol_freezeProfile_;

            private CloneNodeGen(RubyNode self, RubyNode freeze) {
                this.self_ = self;
                // freeze_ holds the node returned by coerceToBoolean, not the raw argument. Every
                // branch below still requires a Boolean value.
                this.freeze_ = coerceToBoolean(freeze);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, so every check in this call tests the same snapshot even if
                // another thread specializes meanwhile.
                int state_ = this.state_;
                Object selfValue_ = self_.execute(frameValue);
                Object freezeValue_ = freeze_.execute(frameValue);
                // 0b111111111 covers all nine specializations. Each of them needs a Boolean freeze
                // value, so any other value goes straight to specialization.
                if ((state_ & 0b111111111) != 0 /* is-active clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) || cloneBoolean(boolean, boolean, ConditionProfile) || cloneInteger(int, boolean, ConditionProfile) || cloneLong(long, boolean, ConditionProfile) || cloneFloat(double, boolean, ConditionProfile) || cloneNil(Nil, boolean, ConditionProfile) || cloneBignum(RubyBignum, boolean, ConditionProfile) || cloneSymbol(RubySymbol, boolean, ConditionProfile) */
                        && freezeValue_ instanceof Boolean) {
                    boolean freezeValue__ = (boolean) freezeValue_;
                    // Bits 0 and 1 are the cached and uncached clone variants. They are never set
                    // together, because moving to the uncached variant clears bit 0.
                    if ((state_ & 0b11) != 0 /* is-active clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */
                            && selfValue_ instanceof RubyDynamicObject) {
                        RubyDynamicObject selfValue__ = (RubyDynamicObject) selfValue_;
                        if ((state_ & 0b1) != 0 /* is-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                            Clone0Data s1_ = clone0_cache;
                            while (s1_ != null) {
                                // accepts() is the cache key: the first entry whose library
                                // accepts the receiver is used. If none accepts it, the code falls
                                // through to the uncached variant or to specialization.
                                if (s1_.rubyLibrary_.accepts(selfValue__)) {
                                    return clone(selfValue__, freezeValue__, s1_.isSingletonProfile_, s1_.freezeProfile_, s1_.isFrozenProfile_, s1_.isRubyClass_, s1_.rubyLibrary_, s1_.rubyLibraryFreeze_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_ & 0b10) != 0 /* is-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                            Clone1Data s2_ = clone1_cache;
                            if (s2_ != null) {
                                return clone1Boundary(state_, s2_, selfValue__, freezeValue__);
                            }
                        }
                    }
                    if ((state_ & 0b100) != 0 /* is-active cloneBoolean(boolean, boolean, ConditionProfile) */
                            && selfValue_ instanceof Boolean) {
                        boolean selfValue__ = (boolean) selfValue_;
                        return cloneBoolean(selfValue__, freezeValue__, this.cloneBoolean_freezeProfile_);
                    }
                    if ((state_ & 0b1000) != 0 /* is-active cloneInteger(int, boolean, ConditionProfile) */
                            && RubyTypesGen.isImplicitInteger((state_ & 0xe00) >>> 9, selfValue_)) {
                        int selfValue__ = RubyTypesGen.asImplicitInteger((state_ & 0xe00) >>> 9, selfValue_);
                        return cloneInteger(selfValue__, freezeValue__, this.cloneInteger_freezeProfile_);
                    }
                    if ((state_ & 0b10000) != 0 /* is-active cloneLong(long, boolean, ConditionProfile) */
                            && RubyTypesGen.isImplicitLong((state_ & 0xf000) >>> 12, selfValue_)) {
                        long selfValue__ = RubyTypesGen.asImplicitLong((state_ & 0xf000) >>> 12, selfValue_);
                        return cloneLong(selfValue__, freezeValue__, this.cloneLong_freezeProfile_);
                    }
                    if ((state_ & 0b100000) != 0 /* is-active cloneFloat(double, boolean, ConditionProfile) */
                            && RubyTypesGen.isImplicitDouble((state_ & 0x30000) >>> 16, selfValue_)) {
                        double selfValue__ = RubyTypesGen.asImplicitDouble((state_ & 0x30000) >>> 16, selfValue_);
                        return cloneFloat(selfValue__, freezeValue__, this.cloneFloat_freezeProfile_);
                    }
                    if ((state_ & 0b1000000) != 0 /* is-active cloneNil(Nil, boolean, ConditionProfile) */
                            && selfValue_ instanceof Nil) {
                        Nil selfValue__ = (Nil) selfValue_;
                        return cloneNil(selfValue__, freezeValue__, this.cloneNil_freezeProfile_);
                    }
                    if ((state_ & 0b10000000) != 0 /* is-active cloneBignum(RubyBignum, boolean, ConditionProfile) */
                            && selfValue_ instanceof RubyBignum) {
                        RubyBignum selfValue__ = (RubyBignum) selfValue_;
                        return cloneBignum(selfValue__, freezeValue__, this.cloneBignum_freezeProfile_);
                    }
                    if ((state_ & 0b100000000) != 0 /* is-active cloneSymbol(RubySymbol, boolean, ConditionProfile) */
                            && selfValue_ instanceof RubySymbol) {
                        RubySymbol selfValue__ = (RubySymbol) selfValue_;
                        return cloneSymbol(selfValue__, freezeValue__, this.cloneSymbol_freezeProfile_);
                    }
                }
                // Reached when no active specialization matches the values. Compiled code is
                // dropped before state_ changes, because that code assumed the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_, freezeValue_);
            }

            /**
             * The uncached library lookup runs outside compiled code, behind this boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object clone1Boundary(int state_, Clone1Data s2_, RubyDynamicObject selfValue__, boolean freezeValue__) {
                {
                  // Makes this node the current location for the uncached library call. The
                  // previous node is restored in finally, even if clone throws.
                  Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                  try {
                    RubyLibrary rubyLibrary__ = RUBY_LIBRARY_.getUncached(selfValue__);
                    return clone(selfValue__, freezeValue__, s2_.isSingletonProfile_, s2_.freezeProfile_, s2_.isFrozenProfile_, s2_.isRubyClass_, rubyLibrary__, s2_.rubyLibraryFreeze_);
                  } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev_);
                  }
                }
            }

            private Object executeAndSpecialize(Object selfValue, Object freezeValue) {
                // All state changes happen under the node lock. state_ and exclude_ are read again
                // because another thread may have specialized since execute read them.
                Lock lock_ = getLock();
                // Tracks whether the lock is still held, so that finally does not unlock a second
                // time after an early unlock.
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    if (freezeValue instanceof Boolean) {
                        boolean freezeValue_ = (boolean) freezeValue;
                        if (selfValue instanceof RubyDynamicObject) {
                            RubyDynamicObject selfValue_ = (RubyDynamicObject) selfValue;
                            // Once bit 0 of exclude_ is set, the cached chain is skipped for good
                            // and every receiver goes to the uncached variant below.
                            if ((exclude_ & 0b1) == 0 /* is-not-exclude clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                                int count1_ = 0;
                                Clone0Data s1_ = clone0_cache;
                                if ((state_ & 0b1) != 0 /* is-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                                    while (s1_ != null) {
                                        if (s1_.rubyLibrary_.accepts(selfValue_)) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                // No entry accepted the receiver. A new entry is added only while
                                // the chain is shorter than the cache limit. With limit 3 and
                                // three entries, count1_ is 3 and nothing is added.
                                if (s1_ == null) {
                                    if (count1_ < (getRubyLibraryCacheLimit())) {
                                        // The new entry points at the old head, so it becomes the
                                        // first one tried.
                                        s1_ = super.insert(new Clone0Data(clone0_cache));
                                        s1_.isSingletonProfile_ = ConditionProfile.create();
                                        s1_.freezeProfile_ = ConditionProfile.create();
                                        s1_.isFrozenProfile_ = ConditionProfile.create();
                                        s1_.isRubyClass_ = ConditionProfile.create();
                                        // Bound to this receiver, so later receivers match this
                                        // entry only if this library accepts them.
                                        s1_.rubyLibrary_ = s1_.insertAccessor(RUBY_LIBRARY_.create(selfValue_));
                                        // Not tied to the receiver. It dispatches on whatever it
                                        // is given, up to the cache limit.
                                        s1_.rubyLibraryFreeze_ = s1_.insertAccessor(RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit())));
                                        // The entry is published only after all its fields are
                                        // set, so a reader that finds it in the chain never sees
                                        // empty profiles or libraries.
                                        this.clone0_cache = s1_;
                                        state_ = state_ | 0b1 /* add-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */;
                                        this.state_ = state_;
                                    }
                                }
                                // Still null only when the chain is full, which falls through to
                                // the uncached variant.
                                if (s1_ != null) {
                                    // The lock is released before clone runs, so clone never
                                    // executes while holding the node lock.
                                    lock_.unlock();
                                    hasLock_ = false;
                                    return clone(selfValue_, freezeValue_, s1_.isSingletonProfile_, s1_.freezeProfile_, s1_.isFrozenProfile_, s1_.isRubyClass_, s1_.rubyLibrary_, s1_.rubyLibraryFreeze_);
                                }
                            }
                            // Reached when the cache is full or already excluded. This node is set
                            // as the current location so the uncached library call below can find
                            // it.
                            Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                            try {
                                Clone1Data s2_ = super.insert(new Clone1Data());
                                s2_.isSingletonProfile_ = ConditionProfile.create();
                                s2_.freezeProfile_ = ConditionProfile.create();
                                s2_.isFrozenProfile_ = ConditionProfile.create();
                                s2_.isRubyClass_ = ConditionProfile.create();
                                RubyLibrary rubyLibrary__ = null;
                                // This uncached library serves only the current call and is not
                                // stored. clone1Boundary fetches it again on every later call.
                                rubyLibrary__ = RUBY_LIBRARY_.getUncached(selfValue_);
                                s2_.rubyLibraryFreeze_ = s2_.insertAccessor(RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit())));
                                clone1_cache = s2_;
                                // Excluding the cached variant and dropping its chain means that
                                // once this node falls back to uncached cloning, it stays that
                                // way.
                                this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */;
                                this.clone0_cache = null;
                                // 0xfffffffe clears bit 0 (cached clone) before bit 1 (uncached
                                // clone) is set, so the two are never active together.
                                this.state_ = state_ = state_ & 0xfffffffe /* remove-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */ | 0b10 /* add-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */;
                                lock_.unlock();
                                hasLock_ = false;
                                return clone(selfValue_, freezeValue_, s2_.isSingletonProfile_, s2_.freezeProfile_, s2_.isFrozenProfile_, s2_.isRubyClass_, rubyLibrary__, s2_.rubyLibraryFreeze_);
                            } finally {
                                EncapsulatingNodeReference.getCurrent().set(prev_);
                            }
                        }
                        if (selfValue instanceof Boolean) {
                            boolean selfValue_ = (boolean) selfValue;
                            this.cloneBoolean_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b100 /* add-state_0 cloneBoolean(boolean, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneBoolean(selfValue_, freezeValue_, this.cloneBoolean_freezeProfile_);
                        }
                        // Int, long and double are tried in the same order as in execute. A
                        // non-zero result is the cast kind that gets stored in state_.
                        int intCast0;
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(selfValue)) != 0) {
                            int selfValue_ = RubyTypesGen.asImplicitInteger(intCast0, selfValue);
                            this.cloneInteger_freezeProfile_ = ConditionProfile.create();
                            // The int cast kind goes into bits 9 to 11, next to the int
                            // specialization bit. For example, kind 1 with bit 0b1000 adds 0x208
                            // to state_.
                            this.state_ = state_ = state_ | intCast0 << 9 | 0b1000 /* add-state_0 cloneInteger(int, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneInteger(selfValue_, freezeValue_, this.cloneInteger_freezeProfile_);
                        }
                        int longCast0;
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(selfValue)) != 0) {
                            long selfValue_ = RubyTypesGen.asImplicitLong(longCast0, selfValue);
                            this.cloneLong_freezeProfile_ = ConditionProfile.create();
                            // The long cast kind goes into bits 12 to 15.
                            this.state_ = state_ = state_ | longCast0 << 12 | 0b10000 /* add-state_0 cloneLong(long, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneLong(selfValue_, freezeValue_, this.cloneLong_freezeProfile_);
                        }
                        int doubleCast0;
                        if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(selfValue)) != 0) {
                            double selfValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, selfValue);
                            this.cloneFloat_freezeProfile_ = ConditionProfile.create();
                            // The double cast kind goes into bits 16 to 17.
                            this.state_ = state_ = state_ | doubleCast0 << 16 | 0b100000 /* add-state_0 cloneFloat(double, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneFloat(selfValue_, freezeValue_, this.cloneFloat_freezeProfile_);
                        }
                        if (selfValue instanceof Nil) {
                            Nil selfValue_ = (Nil) selfValue;
                            this.cloneNil_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b1000000 /* add-state_0 cloneNil(Nil, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneNil(selfValue_, freezeValue_, this.cloneNil_freezeProfile_);
                        }
                        if (selfValue instanceof RubyBignum) {
                            RubyBignum selfValue_ = (RubyBignum) selfValue;
                            this.cloneBignum_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b10000000 /* add-state_0 cloneBignum(RubyBignum, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneBignum(selfValue_, freezeValue_, this.cloneBignum_freezeProfile_);
                        }
                        if (selfValue instanceof RubySymbol) {
                            RubySymbol selfValue_ = (RubySymbol) selfValue;
                            this.cloneSymbol_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b100000000 /* add-state_0 cloneSymbol(RubySymbol, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneSymbol(selfValue_, freezeValue_, this.cloneSymbol_freezeProfile_);
                        }
                    }
                    // Thrown when freeze is not a Boolean, or when self matches none of the
                    // handled types.
                    throw new UnsupportedSpecializationException(this, new Node[] {self_, freeze_}, selfValue, freezeValue);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // 511 is 0b111111111, the nine specialization bits. The cast-kind bits above them
                // do not affect the cost.
                if ((state_ & 511) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // at most one specialization is active
                if ((state_ & 511 & (state_ & 511) - 1) == 0) {
                    // x & (x - 1) is zero when at most one bit is set. For example, 0b100 & 0b011
                    // = 0. Even then, a cached clone chain with two or more entries counts as
                    // polymorphic.
                    Clone0Data s1_ = clone0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.DupNode.class)
    public static final class DupNodeFactory implements NodeFactory<KernelNodes.DupNode> {
        private static final DupNodeFactory DUP_NODE_FACTORY_INSTANCE = new DupNodeFactory();

        private DupNodeFactory() {}

        @Override
        public Class<KernelNodes.DupNode> getNodeClass() {
            return KernelNodes.DupNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        @Override
        public KernelNodes.DupNode createNode(Object... arguments) {
            // The single argument must be a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.DupNode> getInstance() {
            return DUP_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.DupNode create(RubyNode[] arguments) {
            return new DupNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.DupNode.class)
        public static final class DupNodeGen extends KernelNodes.DupNode {

            @GeneratedBy(KernelNodes.DupNode.class)
            private static final class DupData extends Node {
                DupData() {
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @Child IsImmutableObjectNode isImmutableObjectNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile immutableProfile_;
                @Child KernelNodes.CopyNode copyNode_;
                @Child DispatchNode initializeDupNode_;
            }

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private DupData dup_cache;

            private DupNodeGen(RubyNode[] arguments) {
                // Only the first argument node is used. Any further elements are ignored.
                this.arguments0_ = arguments == null || arguments.length <= 0 ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // There is only one specialization, so any non-zero state means dup_cache has been
                // filled.
                if (state_ != 0 /* is-state_0 dup(Object, IsImmutableObjectNode, ConditionProfile, CopyNode, DispatchNode) */) {
                    DupData s1_ = dup_cache;
                    if (s1_ != null) {
                        return dup(arguments0Value_, s1_.isImmutableObjectNode_, s1_.immutableProfile_, s1_.copyNode_, s1_.initializeDupNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    int state_ = this.state_;
                    {
                        // Nothing is guarded here. Every value that reaches this point takes the
                        // single dup specialization.
                        DupData s1_ = super.insert(new DupData());
                        s1_.isImmutableObjectNode_ = s1_.insertAccessor(IsImmutableObjectNodeGen.create());
                        s1_.immutableProfile_ = ConditionProfile.create();
                        s1_.copyNode_ = s1_.insertAccessor(KernelNodes.CopyNode.create());
                        s1_.initializeDupNode_ = s1_.insertAccessor(DispatchNode.create());
                        // The cache is set before state_, so a thread that sees the state bit also
                        // finds dup_cache filled.
                        this.dup_cache = s1_;
                        this.state_ = state_ = state_ | 0b1 /* add-state_0 dup(Object, IsImmutableObjectNode, ConditionProfile, CopyNode, DispatchNode) */;
                        lock_.unlock();
                        hasLock_ = false;
                        return dup(arguments0Value, s1_.isImmutableObjectNode_, s1_.immutableProfile_, s1_.copyNode_, s1_.initializeDupNode_);
                    }
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // With a single specialization, the node is either uninitialized or monomorphic,
                // never polymorphic.
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(KernelNodes.EvalNode.class)
    public static final class EvalNodeFactory implements NodeFactory<KernelNodes.EvalNode> {
        private static final EvalNodeFactory EVAL_NODE_FACTORY_INSTANCE = new EvalNodeFactory();

        private EvalNodeFactory() {}

        @Override
        public Class<KernelNodes.EvalNode> getNodeClass() {
            return KernelNodes.EvalNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public KernelNodes.EvalNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode array or null. Any other shape
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.EvalNode> getInstance() {
            return EVAL_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.EvalNode create(RubyNode[] arguments) {
            return new EvalNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.EvalNode.class)
        public static final class EvalNodeGen extends KernelNodes.EvalNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RubyNode arguments4_;
            // bits 0-2: active specializations, bits 3-5: implicit integer cast used for the line
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private EvalBindingNoAddsVarsCachedData evalBindingNoAddsVarsCached_cache;
            @Node.Child private EvalBindingAddsVarsCachedData evalBindingAddsVarsCached_cache;
            @Node.Child private IndirectCallNode evalBindingUncached_callNode_;

            private EvalNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the remaining child slots null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue, Object bindingOrSelf, RubyString source, RubyBinding binding, RubyString file, int line) {
                int specializationState = this.state_;
                if ((specializationState & 0b111) != 0) {
                    // Bits 3-5 hold the implicit conversion code recorded for the line argument.
                    // For example, state 0b010001 means specialization 0b1 is active and
                    // conversion code 0b010 must accept the line value, or the call falls through
                    // to re-specialization.
                    if (RubyTypesGen.isImplicitInteger((specializationState & 0b111000) >>> 3, line)) {
                        int line_ = RubyTypesGen.asImplicitInteger((specializationState & 0b111000) >>> 3, line);
                        if ((specializationState & 0b1) != 0) {
                            for (EvalBindingNoAddsVarsCachedData c = this.evalBindingNoAddsVarsCached_cache; c != null; c = c.next_) {
                                // An entry matches on rope content equality of source and file
                                // plus the exact line number.
                                if (c.equalNode_.execute(source.rope, c.cachedSource_) && c.equalNode_.execute(file.rope, c.cachedFile_) && line_ == c.cachedLine_) {
                                    assert !assignsNewUserVariables(getDescriptor(c.cachedRootNode_));
                                    // Content equality alone is not enough: the binding's frame
                                    // descriptor must be the same object the entry was compiled
                                    // against.
                                    if (c.bindingDescriptor_ == getBindingDescriptor(binding)) {
                                        return evalBindingNoAddsVarsCached(bindingOrSelf, source, binding, file, line_, c.cachedSource_, c.cachedFile_, c.cachedLine_, c.bindingDescriptor_, c.cachedRootNode_, c.cachedCallTarget_, c.callNode_, c.equalNode_);
                                    }
                                }
                            }
                        }
                        if ((specializationState & 0b10) != 0) {
                            for (EvalBindingAddsVarsCachedData c1 = this.evalBindingAddsVarsCached_cache; c1 != null; c1 = c1.next_) {
                                if (c1.equalNode_.execute(source.rope, c1.cachedSource_) && c1.equalNode_.execute(file.rope, c1.cachedFile_) && line_ == c1.cachedLine_) {
                                    assert assignsNewUserVariables(getDescriptor(c1.cachedRootNode_));
                                    // An adds-vars entry keeps two roots: the first one assigns
                                    // new variables, while the one actually run does not.
                                    assert !assignsNewUserVariables(getDescriptor(c1.rootNodeToEval_));
                                    if (c1.bindingDescriptor_ == getBindingDescriptor(binding)) {
                                        return evalBindingAddsVarsCached(bindingOrSelf, source, binding, file, line_, c1.cachedSource_, c1.cachedFile_, c1.cachedLine_, c1.bindingDescriptor_, c1.cachedRootNode_, c1.newBindingDescriptor_, c1.rootNodeToEval_, c1.cachedCallTarget_, c1.callNode_, c1.equalNode_);
                                    }
                                }
                            }
                        }
                        // The uncached path is taken only after both caches have missed.
                        if ((specializationState & 0b100) != 0) {
                            return evalBindingUncached(bindingOrSelf, source, binding, file, line_, evalBindingUncached_callNode_);
                        }
                    }
                }
                // The state is about to change, so compiled code that relied on the old state is
                // invalidated before specializing in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingOrSelf, source, binding, file, line);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.state_;
                Object bindingOrSelf = this.arguments0_.execute(frameValue);
                Object source = this.arguments1_.execute(frameValue);
                Object binding = this.arguments2_.execute(frameValue);
                Object file = this.arguments3_.execute(frameValue);
                Object line = this.arguments4_.execute(frameValue);
                // The fast path needs every argument of its expected type and at least one active
                // specialization. Anything else goes through specialization under the lock.
                if ((specializationState & 0b111) != 0 && source instanceof RubyString) {
                    RubyString source_ = (RubyString) source;
                    if (binding instanceof RubyBinding) {
                        RubyBinding binding_ = (RubyBinding) binding;
                        if (file instanceof RubyString) {
                            RubyString file_ = (RubyString) file;
                            if (RubyTypesGen.isImplicitInteger((specializationState & 0b111000) >>> 3, line)) {
                                int line_ = RubyTypesGen.asImplicitInteger((specializationState & 0b111000) >>> 3, line);
                                if ((specializationState & 0b1) != 0) {
                                    for (EvalBindingNoAddsVarsCachedData c = this.evalBindingNoAddsVarsCached_cache; c != null; c = c.next_) {
                                        if (c.equalNode_.execute(source_.rope, c.cachedSource_) && c.equalNode_.execute(file_.rope, c.cachedFile_) && line_ == c.cachedLine_) {
                                            assert !assignsNewUserVariables(getDescriptor(c.cachedRootNode_));
                                            if (c.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                return evalBindingNoAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, c.cachedSource_, c.cachedFile_, c.cachedLine_, c.bindingDescriptor_, c.cachedRootNode_, c.cachedCallTarget_, c.callNode_, c.equalNode_);
                                            }
                                        }
                                    }
                                }
                                if ((specializationState & 0b10) != 0) {
                                    for (EvalBindingAddsVarsCachedData c1 = this.evalBindingAddsVarsCached_cache; c1 != null; c1 = c1.next_) {
                                        if (c1.equalNode_.execute(source_.rope, c1.cachedSource_) && c1.equalNode_.execute(file_.rope, c1.cachedFile_) && line_ == c1.cachedLine_) {
                                            assert assignsNewUserVariables(getDescriptor(c1.cachedRootNode_));
                                            assert !assignsNewUserVariables(getDescriptor(c1.rootNodeToEval_));
                                            if (c1.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                return evalBindingAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, c1.cachedSource_, c1.cachedFile_, c1.cachedLine_, c1.bindingDescriptor_, c1.cachedRootNode_, c1.newBindingDescriptor_, c1.rootNodeToEval_, c1.cachedCallTarget_, c1.callNode_, c1.equalNode_);
                                            }
                                        }
                                    }
                                }
                                if ((specializationState & 0b100) != 0) {
                                    return evalBindingUncached(bindingOrSelf, source_, binding_, file_, line_, evalBindingUncached_callNode_);
                                }
                            }
                        }
                    }
                }
                // Argument values already computed are passed on, so the child nodes are not
                // executed twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingOrSelf, source, binding, file, line);
            }

            private Object executeAndSpecialize(Object bindingOrSelf, Object source, Object binding, Object file, Object line) {
                // Specialization runs under the node's lock, so concurrent callers cannot build or
                // link cache entries at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int specializationState = this.state_;
                int oldSpecializationState = specializationState & 0b111;
                // Cache entries are counted only if the node was already specialized. This lets
                // the finally block detect growth.
                int oldCount = (specializationState != 0 ? countCaches() : 0);
                try {
                    if (source instanceof RubyString) {
                        RubyString source_ = (RubyString) source;
                        if (binding instanceof RubyBinding) {
                            RubyBinding binding_ = (RubyBinding) binding;
                            if (file instanceof RubyString) {
                                RubyString file_ = (RubyString) file;
                                int lineCast;
                                // A cast code of 0 means the line cannot be treated as an int. No
                                // specialization applies, and the method ends in
                                // UnsupportedSpecializationException.
                                if ((lineCast = RubyTypesGen.specializeImplicitInteger(line)) != 0) {
                                    int line_ = RubyTypesGen.asImplicitInteger(lineCast, line);
                                    int noAddsVarsCounter = 0;
                                    EvalBindingNoAddsVarsCachedData noAddsVars = this.evalBindingNoAddsVarsCached_cache;
                                    if ((specializationState & 0b1) != 0) {
                                        while (noAddsVars != null) {
                                            if (noAddsVars.equalNode_.execute(source_.rope, noAddsVars.cachedSource_) && noAddsVars.equalNode_.execute(file_.rope, noAddsVars.cachedFile_) && line_ == noAddsVars.cachedLine_) {
                                                assert !assignsNewUserVariables(getDescriptor(noAddsVars.cachedRootNode_));
                                                if (noAddsVars.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                    // Breaking leaves noAddsVars non-null, so the
                                                    // matching entry is reused instead of compiling
                                                    // again.
                                                    break;
                                                }
                                            }
                                            noAddsVars = noAddsVars.next_;
                                            noAddsVarsCounter++;
                                        }
                                    }
                                    if (noAddsVars == null) {
                                        Rope newSource = StringCachingGuards.privatizeRope(source_);
                                        // The equality node is adopted here and later moved into
                                        // the new entry, which then uses it for its own guard
                                        // checks.
                                        RopeNodes.EqualNode equalNode = this.insert(RopeNodes.EqualNode.create());
                                        // The privatized rope must still equal the original.
                                        // Otherwise no entry is built and the search moves on.
                                        if (equalNode.execute(source_.rope, newSource)) {
                                            Rope newFile = StringCachingGuards.privatizeRope(file_);
                                            if (equalNode.execute(file_.rope, newFile)) {
                                                int newLine = line_;
                                                KernelNodes.EvalNode.RootNodeWrapper newRootNode = compileSource(newSource, getBindingFrame(binding_), newFile, newLine);
                                                if (!assignsNewUserVariables(getDescriptor(newRootNode))) {
                                                    FrameDescriptor newBindingDescriptor = getBindingDescriptor(binding_);
                                                    // Nothing is cached once the list already holds
                                                    // getCacheLimit() entries. In that case noAddsVars
                                                    // stays null, and the adds-vars path or the uncached
                                                    // path is tried next.
                                                    if (newBindingDescriptor == getBindingDescriptor(binding_) && noAddsVarsCounter < getCacheLimit()) {
                                                        // The new entry is prepended: its constructor
                                                        // receives the old head as its next link, so the
                                                        // newest entry is checked first.
                                                        noAddsVars = this.insert(new EvalBindingNoAddsVarsCachedData(this.evalBindingNoAddsVarsCached_cache));
                                                        noAddsVars.cachedSource_ = newSource;
                                                        noAddsVars.cachedFile_ = newFile;
                                                        noAddsVars.cachedLine_ = newLine;
                                                        noAddsVars.bindingDescriptor_ = newBindingDescriptor;
                                                        noAddsVars.cachedRootNode_ = newRootNode;
                                                        noAddsVars.cachedCallTarget_ = createCallTarget(newRootNode);
                                                        noAddsVars.callNode_ = noAddsVars.insertAccessor(DirectCallNode.create(noAddsVars.cachedCallTarget_));
                                                        noAddsVars.equalNode_ = noAddsVars.insertAccessor(equalNode);
                                                        this.evalBindingNoAddsVarsCached_cache = noAddsVars;
                                                        // The conversion code that produced the int line is
                                                        // ORed into bits 3-5 so the fast paths accept the
                                                        // same input type later. It is set together with the
                                                        // specialization bit, never on its own.
                                                        specializationState |= lineCast << 3;
                                                        // The bit is written to the volatile state only
                                                        // after the new entry is fully filled and linked in
                                                        // as the list head.
                                                        this.state_ = specializationState |= 0b1;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // An existing entry matched. Setting the same bits again
                                        // is harmless and keeps the line cast recorded.
                                        specializationState |= lineCast << 3;
                                        this.state_ = specializationState |= 0b1;
                                    }
                                    // The lock is released before the evaluated code runs. hasLock
                                    // is cleared so the finally block does not unlock a second
                                    // time.
                                    if (noAddsVars != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return evalBindingNoAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, noAddsVars.cachedSource_, noAddsVars.cachedFile_, noAddsVars.cachedLine_, noAddsVars.bindingDescriptor_, noAddsVars.cachedRootNode_, noAddsVars.cachedCallTarget_, noAddsVars.callNode_, noAddsVars.equalNode_);
                                    }
                                    // This is reached only when no no-adds-vars entry matched and
                                    // none was created, for example because the code assigns new
                                    // variables or the limit was hit.
                                    int addsVarsCounter = 0;
                                    EvalBindingAddsVarsCachedData addsVars = this.evalBindingAddsVarsCached_cache;
                                    if ((specializationState & 0b10) != 0) {
                                        while (addsVars != null) {
                                            if (addsVars.equalNode_.execute(source_.rope, addsVars.cachedSource_) && addsVars.equalNode_.execute(file_.rope, addsVars.cachedFile_) && line_ == addsVars.cachedLine_) {
                                                assert assignsNewUserVariables(getDescriptor(addsVars.cachedRootNode_));
                                                assert !assignsNewUserVariables(getDescriptor(addsVars.rootNodeToEval_));
                                                if (addsVars.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                    break;
                                                }
                                            }
                                            addsVars = addsVars.next_;
                                            addsVarsCounter++;
                                        }
                                    }
                                    if (addsVars == null) {
                                        Rope newSource1 = StringCachingGuards.privatizeRope(source_);
                                        RopeNodes.EqualNode equalNode1 = this.insert(RopeNodes.EqualNode.create());
                                        if (equalNode1.execute(source_.rope, newSource1)) {
                                            Rope newFile1 = StringCachingGuards.privatizeRope(file_);
                                            if (equalNode1.execute(file_.rope, newFile1)) {
                                                int newLine1 = line_;
                                                KernelNodes.EvalNode.RootNodeWrapper newRootNode1 = compileSource(newSource1, getBindingFrame(binding_), newFile1, newLine1);
                                                if (assignsNewUserVariables(getDescriptor(newRootNode1))) {
                                                    // The descriptor from the first compile is copied
                                                    // and the source is compiled again against that
                                                    // copy. The new variables are then already declared,
                                                    // so rootNodeToEval must not assign any new ones.
                                                    FrameDescriptor newBindingDescriptorCopy = getDescriptor(newRootNode1).copy();
                                                    KernelNodes.EvalNode.RootNodeWrapper rootNodeToEval = compileSource(newSource1, getBindingFrame(binding_), newBindingDescriptorCopy, newFile1, newLine1);
                                                    if (!assignsNewUserVariables(getDescriptor(rootNodeToEval))) {
                                                        FrameDescriptor newBindingDescriptor1 = getBindingDescriptor(binding_);
                                                        if (newBindingDescriptor1 == getBindingDescriptor(binding_) && addsVarsCounter < getCacheLimit()) {
                                                            addsVars = this.insert(new EvalBindingAddsVarsCachedData(this.evalBindingAddsVarsCached_cache));
                                                            addsVars.cachedSource_ = newSource1;
                                                            addsVars.cachedFile_ = newFile1;
                                                            addsVars.cachedLine_ = newLine1;
                                                            addsVars.bindingDescriptor_ = newBindingDescriptor1;
                                                            addsVars.cachedRootNode_ = newRootNode1;
                                                            addsVars.newBindingDescriptor_ = newBindingDescriptorCopy;
                                                            addsVars.rootNodeToEval_ = rootNodeToEval;
                                                            // The call target comes from rootNodeToEval, not
                                                            // from the first compiled root, which is kept only
                                                            // for the guard assertions.
                                                            addsVars.cachedCallTarget_ = createCallTarget(rootNodeToEval);
                                                            addsVars.callNode_ = addsVars.insertAccessor(DirectCallNode.create(addsVars.cachedCallTarget_));
                                                            addsVars.equalNode_ = addsVars.insertAccessor(equalNode1);
                                                            this.evalBindingAddsVarsCached_cache = addsVars;
                                                            specializationState |= lineCast << 3;
                                                            this.state_ = specializationState |= 0b10;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        specializationState |= lineCast << 3;
                                        this.state_ = specializationState |= 0b10;
                                    }
                                    if (addsVars != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return evalBindingAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, addsVars.cachedSource_, addsVars.cachedFile_, addsVars.cachedLine_, addsVars.bindingDescriptor_, addsVars.cachedRootNode_, addsVars.newBindingDescriptor_, addsVars.rootNodeToEval_, addsVars.cachedCallTarget_, addsVars.callNode_, addsVars.equalNode_);
                                    }
                                    // Reached only when no cached entry matched and none could be
                                    // added. The uncached bit is ORed in, so the cached bits stay
                                    // set and the fast paths still try both caches before it.
                                    this.evalBindingUncached_callNode_ = this.insert(IndirectCallNode.create());
                                    specializationState |= lineCast << 3;
                                    this.state_ = specializationState |= 0b100;
                                    lock.unlock();
                                    hasLock = false;
                                    return evalBindingUncached(bindingOrSelf, source_, binding_, file_, line_, evalBindingUncached_callNode_);
                                }
                            }
                        }
                    }
                    // Reached when source or file is not a RubyString, binding is not a
                    // RubyBinding, or line has no implicit int conversion.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, bindingOrSelf, source, binding, file, line);
                } finally {
                    // Polymorphism is reported only for nodes that were already specialized before
                    // this call. The first specialization is never reported.
                    if (oldSpecializationState != 0) {
                        checkForPolymorphicSpecialize(oldSpecializationState, oldCount);
                    }
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState, int oldCacheCount) {
                int newState = this.state_ & 0b111;
                // A new specialization bit or a larger total entry count since the call began
                // counts as going polymorphic.
                if ((oldState ^ newState) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Both cache lists are counted together, so growth in either one is noticed.
             */
            private int countCaches() {
                int cacheCount = 0;
                for (EvalBindingNoAddsVarsCachedData c = this.evalBindingNoAddsVarsCached_cache; c != null; c = c.next_) {
                    cacheCount++;
                }
                for (EvalBindingAddsVarsCachedData c1 = this.evalBindingAddsVarsCached_cache; c1 != null; c1 = c1.next_) {
                    cacheCount++;
                }
                return cacheCount;
            }

            @Override
            public NodeCost getCost() {
                int specializationState = this.state_;
                if ((specializationState & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The node is monomorphic only when at most one specialization bit is set and
                    // neither cache list has more than one entry.
                    if (Integer.bitCount(specializationState & 0b111) <= 1) {
                        EvalBindingNoAddsVarsCachedData noAddsVars_ = this.evalBindingNoAddsVarsCached_cache;
                        EvalBindingAddsVarsCachedData addsVars_ = this.evalBindingAddsVarsCached_cache;
                        if ((noAddsVars_ == null || noAddsVars_.next_ == null) && (addsVars_ == null || addsVars_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cached eval entry, linked through next_ so several cached entries can sit in a
             * chain. Its fields are CompilationFinal, so compiled code treats them as constants
             * until the node is invalidated.
             */
            @GeneratedBy(KernelNodes.EvalNode.class)
            private static final class EvalBindingAddsVarsCachedData extends Node {
                @Node.Child EvalBindingAddsVarsCachedData next_;
                @CompilerDirectives.CompilationFinal Rope cachedSource_;
                @CompilerDirectives.CompilationFinal Rope cachedFile_;
                @CompilerDirectives.CompilationFinal int cachedLine_;
                @CompilerDirectives.CompilationFinal FrameDescriptor bindingDescriptor_;
                @CompilerDirectives.CompilationFinal KernelNodes.EvalNode.RootNodeWrapper cachedRootNode_;
                @CompilerDirectives.CompilationFinal FrameDescriptor newBindingDescriptor_;
                @CompilerDirectives.CompilationFinal KernelNodes.EvalNode.RootNodeWrapper rootNodeToEval_;
                @CompilerDirectives.CompilationFinal RootCallTarget cachedCallTarget_;
                @Node.Child DirectCallNode callNode_;
                @Node.Child RopeNodes.EqualNode equalNode_;

                EvalBindingAddsVarsCachedData(EvalBindingAddsVarsCachedData next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries report NONE so they do not add to the cost of the node that owns them.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                   return (T) super.insert(node);
                }
            }

            @GeneratedBy(KernelNodes.EvalNode.class)
            private static final class EvalBindingNoAddsVarsCachedData extends Node {
                @Node.Child EvalBindingNoAddsVarsCachedData next_;
                @CompilerDirectives.CompilationFinal Rope cachedSource_;
                @CompilerDirectives.CompilationFinal Rope cachedFile_;
                @CompilerDirectives.CompilationFinal int cachedLine_;
                @CompilerDirectives.CompilationFinal FrameDescriptor bindingDescriptor_;
                @CompilerDirectives.CompilationFinal KernelNodes.EvalNode.RootNodeWrapper cachedRootNode_;
                @CompilerDirectives.CompilationFinal RootCallTarget cachedCallTarget_;
                @Node.Child DirectCallNode callNode_;
                @Node.Child RopeNodes.EqualNode equalNode_;

                EvalBindingNoAddsVarsCachedData(EvalBindingNoAddsVarsCachedData next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                   return (T) super.insert(node);
                }
            }

        }

    }

    @GeneratedBy(KernelNodes.KernelFreezeNode.class)
    public static final class KernelFreezeNodeFactory implements NodeFactory<KernelNodes.KernelFreezeNode> {

        /**
         * Stateless, so one shared instance serves every caller of getInstance.
         */
        private static final KernelFreezeNodeFactory KERNEL_FREEZE_NODE_FACTORY_INSTANCE = new KernelFreezeNodeFactory();

        private KernelFreezeNodeFactory() {
        }

        @Override
        public Class<KernelNodes.KernelFreezeNode> getNodeClass() {
            return KernelNodes.KernelFreezeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public KernelNodes.KernelFreezeNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]. Anything else, including
            // extra arguments, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.KernelFreezeNode> getInstance() {
            return KERNEL_FREEZE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelFreezeNode create(RubyNode[] arguments) {
            return new KernelFreezeNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.KernelFreezeNode.class)
        public static final class KernelFreezeNodeGen extends KernelNodes.KernelFreezeNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached non-dynamic chain is active and 0b10 the uncached
             * non-dynamic path. Bit 0b100 means the cached dynamic-object chain and 0b1000 the
             * uncached dynamic-object path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 bars the cached non-dynamic chain and 0b10 the cached dynamic chain. Once
             * set, the bit is never cleared, so a replaced cache is never rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private Freeze0Data freeze0_cache;
            @Node.Child private FreezeDynamicObject0Data freezeDynamicObject0_cache;
            @Node.Child private FreezeDynamicObject1Data freezeDynamicObject1_cache;

            private KernelFreezeNodeGen(RubyNode[] arguments) {
                // Only the first child is used. A null or empty array leaves arguments0_ null.
                this.arguments0_ = (((arguments != null) && (0 < arguments.length)) ? (arguments[0]) : null);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // The volatile state is read once so every check below sees the same snapshot.
                int state = this.state_;
                // The receiver is evaluated before any guard, so it is evaluated exactly once even
                // when the node respecializes.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (Freeze0Data freeze0Data = this.freeze0_cache; freeze0Data != null; freeze0Data = freeze0Data.next_) {
                            // Dynamic objects are excluded here; they go to the
                            // freezeDynamicObject specializations, which also consult the
                            // metaclass.
                            if (freeze0Data.rubyLibrary_.accepts(arguments0Value_) && !(RubyGuards.isRubyDynamicObject(arguments0Value_))) {
                                return freeze(arguments0Value_, freeze0Data.rubyLibrary_);
                            }
                        }
                    }
                    // No library check is needed here, because the uncached library is fetched for
                    // each value. It is only reached after the cached chain has been dropped.
                    if ((state & 0b10) != 0 && (!(RubyGuards.isRubyDynamicObject(arguments0Value_)))) {
                        return freeze1Boundary(state, arguments0Value_);
                    }
                    if ((state & 0b100) != 0) {
                        for (FreezeDynamicObject0Data freezeDynamicObject0Data = this.freezeDynamicObject0_cache; freezeDynamicObject0Data != null; freezeDynamicObject0Data = freezeDynamicObject0Data.next_) {
                            if (freezeDynamicObject0Data.rubyLibrary_.accepts(arguments0Value_) && RubyGuards.isRubyDynamicObject(arguments0Value_)) {
                                return freezeDynamicObject(arguments0Value_, freezeDynamicObject0Data.rubyLibrary_, freezeDynamicObject0Data.rubyLibraryMetaClass_, freezeDynamicObject0Data.singletonProfile_, freezeDynamicObject0Data.metaClassNode_);
                            }
                        }
                    }
                    if ((state & 0b1000) != 0) {
                        FreezeDynamicObject1Data freezeDynamicObject1Data = this.freezeDynamicObject1_cache;
                        if (freezeDynamicObject1Data != null && RubyGuards.isRubyDynamicObject(arguments0Value_)) {
                            return freezeDynamicObject1Boundary(state, freezeDynamicObject1Data, arguments0Value_);
                        }
                    }
                }
                // No active specialization matched, so compiled code is invalidated before the
                // node is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The uncached library lookup is kept out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object freeze1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulatingNode = EncapsulatingNodeReference.getCurrent();
                // Makes this node the encapsulating node while the uncached library runs, and
                // restores the previous one in finally even on exceptions.
                Node prevNode = encapsulatingNode.set(this);
                try {
                    RubyLibrary rubyLibrary1 = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return freeze(arguments0Value_, rubyLibrary1);
                } finally {
                    encapsulatingNode.set(prevNode);
                }
            }

            @CompilerDirectives.TruffleBoundary
            private Object freezeDynamicObject1Boundary(int state, FreezeDynamicObject1Data freezeDynamicObject1_cache, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulatingNode = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulatingNode.set(this);
                try {
                    RubyLibrary rubyLibraryObject = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return freezeDynamicObject(arguments0Value_, rubyLibraryObject, freezeDynamicObject1_cache.rubyLibraryMetaClass_, freezeDynamicObject1_cache.singletonProfile_, freezeDynamicObject1_cache.metaClassNode_);
                } finally {
                    encapsulatingNode.set(prevNode);
                }
            }

            /**
             * Runs under the node lock so concurrent callers do not race on state_ or the cache
             * chains. The state and exclude bits are re-read under the lock because another thread
             * may have specialized first.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                try {
                    if ((exclude & 0b1) == 0) {
                        int count1_ = 0;
                        Freeze0Data freeze0Data = freeze0_cache;
                        if ((state & 0b1) != 0) {
                            // Walks the chain for an entry that accepts the value and counts the
                            // entries skipped. That count is compared with the cache limit.
                            while (freeze0Data != null && (!freeze0Data.rubyLibrary_.accepts(arguments0Value) || RubyGuards.isRubyDynamicObject(arguments0Value))) {
                                freeze0Data = freeze0Data.next_;
                                count1_++;
                            }
                        }
                        // A new entry is added only while the chain is below
                        // getRubyLibraryCacheLimit(). For example, with a limit of 3 and 3
                        // non-matching entries, the code falls through to the uncached path.
                        if (freeze0Data == null && (!(RubyGuards.isRubyDynamicObject(arguments0Value))) && count1_ < (getRubyLibraryCacheLimit())) {
                            // The new entry is prepended, pointing at the old head.
                            freeze0Data = super.insert(new Freeze0Data(this.freeze0_cache));
                            freeze0Data.rubyLibrary_ = freeze0Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value)));
                            this.freeze0_cache = freeze0Data;
                            this.state_ = state = state | 0b1;
                        }
                        if (freeze0Data != null) {
                            // The lock is released before freeze runs, so Ruby code reached from
                            // it does not run under the lock. Clearing hasLock keeps the finally
                            // block from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return freeze(arguments0Value, freeze0Data.rubyLibrary_);
                        }
                    }
                    {
                        RubyLibrary rubyLibrary1 = null;
                        EncapsulatingNodeReference encapsulatingNode = EncapsulatingNodeReference.getCurrent();
                        Node prevNode = encapsulatingNode.set(this);
                        try {
                            if ((!(RubyGuards.isRubyDynamicObject(arguments0Value)))) {
                                rubyLibrary1 = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                                // the uncached specialization replaces the cached one
                                this.exclude_ = exclude = exclude | 0b1;
                                // Dropping the chain and clearing bit 0b1 together with setting
                                // 0b10 keeps execute from consulting the discarded cache.
                                this.freeze0_cache = null;
                                state = state & ~0b1;
                                this.state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return freeze(arguments0Value, rubyLibrary1);
                            }
                        } finally {
                            encapsulatingNode.set(prevNode);
                        }
                    }
                    if ((exclude & 0b10) == 0) {
                        int count3_ = 0;
                        FreezeDynamicObject0Data freezeDynamicObject0Data = freezeDynamicObject0_cache;
                        if ((state & 0b100) != 0) {
                            // Same walk as above, but for dynamic objects. Entries are skipped
                            // unless their library accepts the value.
                            while (freezeDynamicObject0Data != null && (!freezeDynamicObject0Data.rubyLibrary_.accepts(arguments0Value) || !RubyGuards.isRubyDynamicObject(arguments0Value))) {
                                freezeDynamicObject0Data = freezeDynamicObject0Data.next_;
                                count3_++;
                            }
                        }
                        if (freezeDynamicObject0Data == null && (RubyGuards.isRubyDynamicObject(arguments0Value)) && count3_ < (getRubyLibraryCacheLimit())) {
                            freezeDynamicObject0Data = super.insert(new FreezeDynamicObject0Data(this.freezeDynamicObject0_cache));
                            freezeDynamicObject0Data.rubyLibrary_ = freezeDynamicObject0Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value)));
                            // This is a dispatched library with a limit of 1, for the metaclass.
                            freezeDynamicObject0Data.rubyLibraryMetaClass_ = freezeDynamicObject0Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.createDispatched(1)));
                            freezeDynamicObject0Data.singletonProfile_ = (ConditionProfile.create());
                            freezeDynamicObject0Data.metaClassNode_ = freezeDynamicObject0Data.insertAccessor(((MetaClassNode.create())));
                            this.freezeDynamicObject0_cache = freezeDynamicObject0Data;
                            this.state_ = state = state | 0b100;
                        }
                        if (freezeDynamicObject0Data != null) {
                            lock.unlock();
                            hasLock = false;
                            return freezeDynamicObject(arguments0Value, freezeDynamicObject0Data.rubyLibrary_, freezeDynamicObject0Data.rubyLibraryMetaClass_, freezeDynamicObject0Data.singletonProfile_, freezeDynamicObject0Data.metaClassNode_);
                        }
                    }
                    RubyLibrary rubyLibraryObject = null;
                    EncapsulatingNodeReference encapsulatingNode1 = EncapsulatingNodeReference.getCurrent();
                    Node prevNode1 = encapsulatingNode1.set(this);
                    try {
                        if ((RubyGuards.isRubyDynamicObject(arguments0Value))) {
                            // This is a single entry with no chain. It holds the metaclass
                            // helpers, while the receiver library is fetched uncached on each
                            // call.
                            FreezeDynamicObject1Data freezeDynamicObject1Data = super.insert(new FreezeDynamicObject1Data());
                            rubyLibraryObject = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                            freezeDynamicObject1Data.rubyLibraryMetaClass_ = freezeDynamicObject1Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.createDispatched(1)));
                            freezeDynamicObject1Data.singletonProfile_ = (ConditionProfile.create());
                            freezeDynamicObject1Data.metaClassNode_ = freezeDynamicObject1Data.insertAccessor(((MetaClassNode.create())));
                            this.freezeDynamicObject1_cache = freezeDynamicObject1Data;
                            // the uncached specialization replaces the cached one
                            this.exclude_ = exclude = exclude | 0b10;
                            this.freezeDynamicObject0_cache = null;
                            state = state & ~0b100;
                            this.state_ = state = state | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return freezeDynamicObject(arguments0Value, rubyLibraryObject, freezeDynamicObject1Data.rubyLibraryMetaClass_, freezeDynamicObject1Data.singletonProfile_, freezeDynamicObject1Data.metaClassNode_);
                        }
                    } finally {
                        encapsulatingNode1.set(prevNode1);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // This only unlocks on paths that did not already release the lock before
                    // calling into freeze.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int sIndex = state_;
                if (sIndex == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((sIndex & (sIndex - 1)) == 0) {
                    Freeze0Data f1 = freeze0_cache;
                    FreezeDynamicObject0Data f2 = freezeDynamicObject0_cache;
                    if (((f1 == null || f1.next_ == null)
                                    && (f2 == null || f2.next_ == null))) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(KernelNodes.KernelFreezeNode.class)
            private static final class Freeze0Data extends Node {

                @Node.Child Freeze0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                Freeze0Data(Freeze0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T newNode) {
                   return (T) super.insert(newNode);
                }

            }
            @GeneratedBy(KernelNodes.KernelFreezeNode.class)
            private static final class FreezeDynamicObject0Data extends Node {

                @Node.Child FreezeDynamicObject0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;
                @Node.Child RubyLibrary rubyLibraryMetaClass_;
                @CompilerDirectives.CompilationFinal ConditionProfile singletonProfile_;
                @Node.Child MetaClassNode metaClassNode_;

                FreezeDynamicObject0Data(FreezeDynamicObject0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T newNode) {
                   return (T) super.insert(newNode);
                }

            }
            /**
             * Has no next_, because the uncached dynamic path needs only one set of metaclass
             * helpers.
             */
            @GeneratedBy(KernelNodes.KernelFreezeNode.class)
            private static final class FreezeDynamicObject1Data extends Node {

                @Node.Child RubyLibrary rubyLibraryMetaClass_;
                @CompilerDirectives.CompilationFinal ConditionProfile singletonProfile_;
                @Node.Child MetaClassNode metaClassNode_;

                FreezeDynamicObject1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T newNode) {
                   return (T) super.insert(newNode);
                }

            }
        }

    }

    @GeneratedBy(KernelNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<KernelNodes.HashNode> {
        private HashNodeFactory() {
        }

        public Class<KernelNodes.HashNode> getNodeClass() {
            return KernelNodes.HashNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelNodes.HashNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. A null array leaves the
            // child null, and any other shape is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

        /**
         * One shared factory instance is returned by every getInstance call.
         */
        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        @GeneratedBy(KernelNodes.HashNode.class)
        public static final class HashNodeGen extends KernelNodes.HashNode {

            @Child private RubyNode arguments0_;
            // Low 7 bits: active specializations; higher bits: implicit cast kinds for int, long and double
            @CompilerDirectives.CompilationFinal private int state_;

            private HashNodeGen(RubyNode[] arguments) {
                // A missing first element leaves the child null instead of throwing.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(Object arguments0Value) {
                int state = state_;
                // The int cast kind sits in bits 7 to 9 and is shifted back down before use. For
                // example, a cast kind of 2 is stored as 2 << 7 = 0x100, and (0x100 & 0x380) >>> 7
                // gives 2 again. Checks run int, long, double, then the rest, the same order
                // executeAndSpecialize uses, so a value is handled the same way before and after
                // specialization.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x380) >>> 7, arguments0Value)) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger((state & 0x380) >>> 7, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                // The long cast kind takes four bits (10 to 13), read through mask 0x3c00.
                if ((state & 0b10) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c00) >>> 10, arguments0Value)) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong((state & 0x3c00) >>> 10, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                // The double cast kind takes two bits (14 and 15), read through mask 0xc000.
                if ((state & 0b100) != 0 && RubyTypesGen.isImplicitDouble((state & 0xc000) >>> 14, arguments0Value)) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble((state & 0xc000) >>> 14, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000) != 0 && arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b10000) != 0 && arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    return this.hashBignum(arguments0Value_);
                }
                if ((state & 0b100000) != 0 && arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000000) != 0 && arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    // Bignums are also dynamic objects, and this guard keeps them out of the
                    // generic hash so they only reach hashBignum.
                    if (!(RubyGuards.isRubyBignum(arguments0Value_))) {
                        return this.hash(arguments0Value_);
                    }
                }
                // Reaching here means no active specialization accepted the value. state_ is
                // compilation-final, so compiled code that assumed the old state must be dropped
                // before it changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x380) >>> 7, arguments0Value)) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger((state & 0x380) >>> 7, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b10) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c00) >>> 10, arguments0Value)) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong((state & 0x3c00) >>> 10, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b100) != 0 && RubyTypesGen.isImplicitDouble((state & 0xc000) >>> 14, arguments0Value)) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble((state & 0xc000) >>> 14, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000) != 0 && arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b10000) != 0 && arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    return this.hashBignum(arguments0Value_);
                }
                if ((state & 0b100000) != 0 && arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000000) != 0 && arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (!(RubyGuards.isRubyBignum(arguments0Value_))) {
                        return this.hash(arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Tries the specializations in the fast path's order. It records the first match's
             * bit, and for numeric casts its cast kind, in state_ before computing the hash.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    state |= intCast0 << 7;
                    state_ = state = state | 0b1;
                    return this.hash(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state |= longCast0 << 10;
                    state_ = state = state | 0b10;
                    return this.hash(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state |= doubleCast0 << 14;
                    state_ = state = state | 0b100;
                    return this.hash(arguments0Value_);
                }
                if (arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    state_ = state = state | 0b1000;
                    return this.hash(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state_ = state = state | 0b10000;
                    return this.hashBignum(arguments0Value_);
                }
                if (arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    state_ = state = state | 0b100000;
                    return this.hash(arguments0Value_);
                }
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (!(RubyGuards.isRubyBignum(arguments0Value_))) {
                        state_ = state = state | 0b1000000;
                        return this.hash(arguments0Value_);
                    }
                }
                // Nothing matched, and state_ is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b1111111) & ((state & 0b1111111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelFrozenNode.class)
    public static final class KernelFrozenNodeFactory implements NodeFactory<KernelNodes.KernelFrozenNode> {

        private KernelFrozenNodeFactory() {
        }

        public Class<KernelNodes.KernelFrozenNode> getNodeClass() {
            return KernelNodes.KernelFrozenNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelNodes.KernelFrozenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.KernelFrozenNode> getInstance() {
            return KERNEL_FROZEN_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelFrozenNode create(RubyNode[] arguments) {
            return new KernelFrozenNodeGen(arguments);
        }

        private static final KernelFrozenNodeFactory KERNEL_FROZEN_NODE_FACTORY_INSTANCE = new KernelFrozenNodeFactory();

        @GeneratedBy(KernelNodes.KernelFrozenNode.class)
        public static final class KernelFrozenNodeGen extends KernelNodes.KernelFrozenNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 marks the cached library list as active, and bit 0b10 marks the uncached
             * library as active. Both are volatile because they are read outside the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 set here means cached libraries are excluded for good, so no new
             * IsFrozen0Data entry is ever added again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsFrozen0Data isFrozen0_cache;

            private KernelFrozenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    // Cached libraries
                    if ((state & 0b1) != 0) {
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        // The first entry whose library accepts the receiver wins. The list length
                        // is bounded by getRubyLibraryCacheLimit, which keeps the exploded loop
                        // finite.
                        while (s1_ != null) {
                            if (s1_.rubyLibrary_.accepts(arguments0Value_)) {
                                return this.isFrozen(arguments0Value_, s1_.rubyLibrary_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // Uncached library
                    if ((state & 0b10) != 0) {
                        // Only reached when no cached entry accepted the receiver, or when the
                        // cached list was dropped.
                        return isFrozen1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isFrozen1Boundary(int state, Object arguments0Value_) {
                // Sets this node as the encapsulating node while the uncached library runs, and
                // restores the previous one even if isFrozen throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    RubyLibrary rubyLibrary__1 = KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return this.isFrozen(arguments0Value_, rubyLibrary__1);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                // State, exclude and the cache list are only changed while holding this lock, so
                // concurrent specializations do not lose each other's entries.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                int oldState = state;
                int oldExclude = exclude;
                // The cache count is sampled before any change, so checkForPolymorphicSpecialize
                // can tell whether an entry was added.
                int oldCacheCount = state == 0 ? 0 : countCaches();
                try {
                    if (exclude == 0) {
                        int count10_ = 0;
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        if ((state & 0b1) != 0) {
                            // The list is walked again under the lock, because another thread may
                            // have added an accepting entry since the fast path ran. count10_ ends
                            // as the number of entries checked.
                            while (s1_ != null) {
                                if (s1_.rubyLibrary_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count10_++;
                            }
                        }
                        // A new entry is only created while the list is below the cache limit. It
                        // is linked in front of the old head, so the newest library is tried
                        // first.
                        if (s1_ == null && count10_ < (getRubyLibraryCacheLimit())) {
                            s1_ = super.insert(new IsFrozen0Data(this.isFrozen0_cache));
                            s1_.rubyLibrary_ = s1_.insertAccessor(KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value));
                            this.isFrozen0_cache = s1_;
                            state_ = state = state | 0b1;
                        }
                        if (s1_ != null) {
                            // Unlocks before calling isFrozen so the call does not run under the
                            // lock. Clearing hasLock keeps the finally block from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return this.isFrozen(arguments0Value, s1_.rubyLibrary_);
                        }
                    }
                    {
                        // Reached when the limit is hit or cached libraries are already excluded.
                        RubyLibrary rubyLibrary__1 = null;
                        {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                rubyLibrary__1 = KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                                // Switch from the cached libraries to the uncached one
                                exclude_ = exclude = exclude | 0b1;
                                // Dropping the list and clearing bit 0b1 leaves 0b10 as the only
                                // active path, so later calls go straight to the uncached
                                // boundary.
                                this.isFrozen0_cache = null;
                                state &= ~(0b1);
                                state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return this.isFrozen(arguments0Value, rubyLibrary__1);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                } finally {
                    // On the first specialization both old values are zero, so no polymorphism is
                    // reported.
                    if (oldState != 0 || oldExclude != 0) {
                        checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                    }
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = state_;
                int newExclude = exclude_;
                // Reports when the active bits changed, the exclusion changed, or the cached list
                // grew.
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            private int countCaches() {
                int cacheCount = 0;
                IsFrozen0Data s1_ = this.isFrozen0_cache;
                while (s1_ != null) {
                    cacheCount++;
                    s1_ = s1_.next_;
                }
                return cacheCount;
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // One active bit plus at most one cached library counts as monomorphic. Two or
                    // more cached entries count as polymorphic even with a single bit set.
                    if ((state & (state - 1)) == 0) {
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.KernelFrozenNode.class)
            private static final class IsFrozen0Data extends Node {

                @Child IsFrozen0Data next_;
                @Child RubyLibrary rubyLibrary_;

                IsFrozen0Data(IsFrozen0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes insert so the library is adopted as a child of this entry, not of the
                 * outer node.
                 */
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(KernelNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<KernelNodes.InitializeCopyNode> {
        private InitializeCopyNodeFactory() {
        }

        public Class<KernelNodes.InitializeCopyNode> getNodeClass() {
            return KernelNodes.InitializeCopyNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelNodes.InitializeCopyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        @GeneratedBy(KernelNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends KernelNodes.InitializeCopyNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0b1 marks the case where receiver and argument are the same reference. Bit 0b10
             * marks the case where they differ and uses the cached helper nodes.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private InitializeCopyData initializeCopy_cache;

            private InitializeCopyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // The same-object check runs first, so a differing-object call never reaches
                    // initializeCopySame.
                    if ((state & 0b1) != 0 && this.equalNode.executeReferenceEqual(arguments0Value_, arguments1Value_)) {
                        return this.initializeCopySame(arguments0Value_, arguments1Value_);
                    }
                    if ((state & 0b10) != 0) {
                        InitializeCopyData s1_ = this.initializeCopy_cache;
                        // Checks for a null cache before using it, since state_ and the cache are
                        // read without the lock.
                        if (s1_ != null) {
                            // The reference check is repeated here because bit 0b10 alone says
                            // nothing about the current pair.
                            if (!this.equalNode.executeReferenceEqual(arguments0Value_, arguments1Value_)) {
                                return this.initializeCopy(arguments0Value_, arguments1Value_, s1_.checkFrozenNode_, s1_.lhsClassNode_, s1_.rhsClassNode_, s1_.errorProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Marks the same-object case and runs it without creating the helper nodes.
                    if (this.equalNode.executeReferenceEqual(arguments0Value, arguments1Value)) {
                        this.state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return this.initializeCopySame(arguments0Value, arguments1Value);
                    }
                    if (this.equalNode.executeReferenceEqual(arguments0Value, arguments1Value)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    }
                    {
                        // The frozen check, both class nodes and the error profile are created
                        // together and published before bit 0b10 is set. This way a reader that
                        // sees the bit also finds a filled cache.
                        InitializeCopyData s1_ = super.insert(new InitializeCopyData());
                        s1_.checkFrozenNode_ = s1_.insertAccessor(TypeNodes.CheckFrozenNode.create());
                        s1_.lhsClassNode_ = s1_.insertAccessor(LogicalClassNode.create());
                        s1_.rhsClassNode_ = s1_.insertAccessor(LogicalClassNode.create());
                        s1_.errorProfile_ = BranchProfile.create();
                        this.initializeCopy_cache = s1_;
                        this.state_ = state = state | 0b10;
                        // Unlocked before initializeCopy runs, so that call never holds the
                        // specialization lock.
                        lock.unlock();
                        hasLock = false;
                        return this.initializeCopy(arguments0Value, arguments1Value, s1_.checkFrozenNode_, s1_.lhsClassNode_, s1_.rhsClassNode_, s1_.errorProfile_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one of the two case bits means monomorphic, and both set means
                    // polymorphic.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.InitializeCopyNode.class)
            private static final class InitializeCopyData extends Node {

                @Child TypeNodes.CheckFrozenNode checkFrozenNode_;
                @Child LogicalClassNode lhsClassNode_;
                @Child LogicalClassNode rhsClassNode_;
                @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;

                /**
                 * Fields are filled in by executeAndSpecialize right after insertion, so an entry
                 * is never used while empty.
                 */
                InitializeCopyData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes insert so the helper nodes are adopted by this data node.
                 */
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(KernelNodes.InitializeDupCloneNode.class)
    public static final class InitializeDupCloneNodeFactory implements NodeFactory<KernelNodes.InitializeDupCloneNode> {

        private InitializeDupCloneNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InitializeDupCloneNode> getNodeClass() {
            return KernelNodes.InitializeDupCloneNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // The node is executed with two RubyNode children. getNodeSignatures describes
            // construction from a single RubyNode[] array instead.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public KernelNodes.InitializeDupCloneNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null argument is
            // passed on to create unchanged.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InitializeDupCloneNode> getInstance() {
            return INITIALIZE_DUP_CLONE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InitializeDupCloneNode create(RubyNode[] arguments) {
            return new InitializeDupCloneNodeGen(arguments);
        }

        /**
         * A single stateless factory instance serves all callers of getInstance.
         */
        private static final InitializeDupCloneNodeFactory INITIALIZE_DUP_CLONE_NODE_FACTORY_INSTANCE = new InitializeDupCloneNodeFactory();

        @GeneratedBy(KernelNodes.InitializeDupCloneNode.class)
        public static final class InitializeDupCloneNodeGen extends KernelNodes.InitializeDupCloneNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Compiled code treats this field as a constant. It is changed only in
             * executeAndSpecialize, after execute has invalidated compiled code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private InitializeDupCloneNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the corresponding child null. execute dereferences
                // both children, so callers must supply at least two.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // Both children are evaluated exactly once, left to right, before any type test.
                // Their values are handed to executeAndSpecialize instead of being evaluated
                // again, which would repeat any side effects.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_ != 0 /* is-active initializeDup(VirtualFrame, RubyDynamicObject, RubyDynamicObject) */ && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        return initializeDup(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                // Reaching this point means the compiled code assumed a state that no longer
                // covers these values. Deoptimizing and invalidating lets the next compilation
                // include the newly added specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state_ = this.state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (arguments1Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                        this.state_ = state_ = state_ | 0b1 /* add-active initializeDup(VirtualFrame, RubyDynamicObject, RubyDynamicObject) */;
                        return initializeDup(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                // Anything other than two RubyDynamicObject values ends here. No generic fallback
                // is attempted.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // A zero state means no call has yet specialized the node. There is only one
                // specialization, so any other state is monomorphic.
                if (state_ == 0) return NodeCost.UNINITIALIZED;
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.InstanceOfNode.class)
    public static final class InstanceOfNodeFactory implements NodeFactory<KernelNodes.InstanceOfNode> {

        private InstanceOfNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InstanceOfNode> getNodeClass() {
            return KernelNodes.InstanceOfNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public KernelNodes.InstanceOfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InstanceOfNode> getInstance() {
            return INSTANCE_OF_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceOfNode create(RubyNode[] arguments) {
            return new InstanceOfNodeGen(arguments);
        }

        private static final InstanceOfNodeFactory INSTANCE_OF_NODE_FACTORY_INSTANCE = new InstanceOfNodeFactory();

        @GeneratedBy(KernelNodes.InstanceOfNode.class)
        public static final class InstanceOfNodeGen extends KernelNodes.InstanceOfNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InstanceOfNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only the module argument is type checked. The tested value may be any Object,
                // including primitives and nil.
                if (state_ != 0 /* is-active instanceOf(Object, RubyModule) */ && arguments1Value_ instanceof RubyModule) {
                    RubyModule arguments1Value__ = (RubyModule) arguments1Value_;
                    return instanceOf(arguments0Value_, arguments1Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_ = this.state_;
                // A non-module second argument is rejected with UnsupportedSpecializationException
                // rather than evaluated as false.
                if (arguments1Value instanceof RubyModule) {
                    RubyModule arguments1Value_ = (RubyModule) arguments1Value;
                    this.state_ = state_ = state_ | 0b1 /* add-active instanceOf(Object, RubyModule) */;
                    return instanceOf(arguments0Value, arguments1Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) return NodeCost.UNINITIALIZED;
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.InstanceVariableDefinedNode.class)
    public static final class InstanceVariableDefinedNodeFactory implements NodeFactory<KernelNodes.InstanceVariableDefinedNode> {

        private InstanceVariableDefinedNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InstanceVariableDefinedNode> getNodeClass() {
            return KernelNodes.InstanceVariableDefinedNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public KernelNodes.InstanceVariableDefinedNode createNode(Object... arguments) {
            // Exactly two arguments are accepted. Each must be a RubyNode or null, matching the
            // object and name children in that order.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InstanceVariableDefinedNode> getInstance() {
            return INSTANCE_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariableDefinedNode create(RubyNode object, RubyNode name) {
            return new InstanceVariableDefinedNodeGen(object, name);
        }

        private static final InstanceVariableDefinedNodeFactory INSTANCE_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE = new InstanceVariableDefinedNodeFactory();

        @GeneratedBy(KernelNodes.InstanceVariableDefinedNode.class)
        public static final class InstanceVariableDefinedNodeGen extends KernelNodes.InstanceVariableDefinedNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InstanceVariableDefinedNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is wrapped before it is stored. The specializations all expect a
                // String name, and any other value reaches executeAndSpecialize and throws.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Bits 0 to 6 each mark one active specialization, in declaration order from
                // boolean (0b1) to RubyDynamicObject (0b1000000). Bits 7 to 9 hold the int cast
                // code, bits 10 to 13 the long cast code and bits 14 and 15 the double cast code.
                // This mask looks only at the active bits, so stored cast codes alone never enable
                // the fast path.
                if ((state_ & 0b1111111) != 0 /* is-active isInstanceVariableDefinedBoolean(boolean, String) || isInstanceVariableDefinedInt(int, String) || isInstanceVariableDefinedLong(long, String) || isInstanceVariableDefinedDouble(double, String) || isInstanceVariableDefinedNil(Nil, String) || isInstanceVariableDefinedSymbolOrNil(RubySymbol, String) || isInstanceVariableDefined(RubyDynamicObject, String) */ && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    if ((state_ & 0b1) != 0 /* is-active isInstanceVariableDefinedBoolean(boolean, String) */ && objectValue_ instanceof Boolean) {
                        boolean objectValue__ = (boolean) objectValue_;
                        return isInstanceVariableDefinedBoolean(objectValue__, nameValue__);
                    } else if ((state_ & 0b10) != 0 /* is-active isInstanceVariableDefinedInt(int, String) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-state-bits isInstanceVariableDefinedInt(int, String) */, objectValue_)) {
                        int objectValue__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-state-bits isInstanceVariableDefinedInt(int, String) */, objectValue_);
                        return isInstanceVariableDefinedInt(objectValue__, nameValue__);
                    } else if ((state_ & 0b100) != 0 /* is-active isInstanceVariableDefinedLong(long, String) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110000000000) >>> 10 /* extract-implicit-state-bits isInstanceVariableDefinedLong(long, String) */, objectValue_)) {
                        long objectValue__ = RubyTypesGen.asImplicitLong((state_ & 0b11110000000000) >>> 10 /* extract-implicit-state-bits isInstanceVariableDefinedLong(long, String) */, objectValue_);
                        return isInstanceVariableDefinedLong(objectValue__, nameValue__);
                    } else if ((state_ & 0b1000) != 0 /* is-active isInstanceVariableDefinedDouble(double, String) */ && RubyTypesGen.isImplicitDouble((state_ & 0b1100000000000000) >>> 14 /* extract-implicit-state-bits isInstanceVariableDefinedDouble(double, String) */, objectValue_)) {
                        double objectValue__ = RubyTypesGen.asImplicitDouble((state_ & 0b1100000000000000) >>> 14 /* extract-implicit-state-bits isInstanceVariableDefinedDouble(double, String) */, objectValue_);
                        return isInstanceVariableDefinedDouble(objectValue__, nameValue__);
                    } else if ((state_ & 0b10000) != 0 /* is-active isInstanceVariableDefinedNil(Nil, String) */ && objectValue_ instanceof Nil) {
                        Nil objectValue__ = (Nil) objectValue_;
                        return isInstanceVariableDefinedNil(objectValue__, nameValue__);
                    } else if ((state_ & 0b100000) != 0 /* is-active isInstanceVariableDefinedSymbolOrNil(RubySymbol, String) */ && objectValue_ instanceof RubySymbol) {
                        RubySymbol objectValue__ = (RubySymbol) objectValue_;
                        return isInstanceVariableDefinedSymbolOrNil(objectValue__, nameValue__);
                    } else if ((state_ & 0b1000000) != 0 /* is-active isInstanceVariableDefined(RubyDynamicObject, String) */ && objectValue_ instanceof RubyDynamicObject) {
                        RubyDynamicObject objectValue__ = (RubyDynamicObject) objectValue_;
                        return isInstanceVariableDefined(objectValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, nameValue_);
            }

            private boolean executeAndSpecialize(Object objectValue, Object nameValue) {
                int state_ = this.state_;
                if (nameValue instanceof String) {
                    String nameValue_ = (String) nameValue;
                    // The checks run in a fixed order: boolean, int, long, double, Nil, symbol,
                    // then RubyDynamicObject. A value that converts implicitly to int is bound to
                    // the int specialization before long or double are considered. Reordering
                    // these checks changes which specialization a value lands in.
                    if (objectValue instanceof Boolean) {
                        boolean objectValue_ = (boolean) objectValue;
                        this.state_ = state_ = state_ | 0b1 /* add-active isInstanceVariableDefinedBoolean(boolean, String) */;
                        return isInstanceVariableDefinedBoolean(objectValue_, nameValue_);
                    }
                    int intCast0;
                    // A nonzero code records which source representation was converted to int. It
                    // is stored at bit 7, so a code of 1 becomes 1 << 7 = 0b10000000. The fast
                    // path then accepts only representations already seen, rather than every
                    // implicit conversion.
                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(objectValue)) != 0 /* only-active isInstanceVariableDefinedInt(int, String) */) {
                        int objectValue_ = RubyTypesGen.asImplicitInteger(intCast0, objectValue);
                        // State bits are only ever ORed in and never cleared. Once a
                        // specialization or cast code is added, it stays active for the life of
                        // the node.
                        this.state_ = state_ = state_ | (intCast0 << 7) /* set-implicit-state-bits isInstanceVariableDefinedInt(int, String) */ | 0b10 /* add-active isInstanceVariableDefinedInt(int, String) */;
                        return isInstanceVariableDefinedInt(objectValue_, nameValue_);
                    }
                    int longCast0;
                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(objectValue)) != 0 /* only-active isInstanceVariableDefinedLong(long, String) */) {
                        long objectValue_ = RubyTypesGen.asImplicitLong(longCast0, objectValue);
                        this.state_ = state_ = state_ | (longCast0 << 10) /* set-implicit-state-bits isInstanceVariableDefinedLong(long, String) */ | 0b100 /* add-active isInstanceVariableDefinedLong(long, String) */;
                        return isInstanceVariableDefinedLong(objectValue_, nameValue_);
                    }
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(objectValue)) != 0 /* only-active isInstanceVariableDefinedDouble(double, String) */) {
                        double objectValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, objectValue);
                        this.state_ = state_ = state_ | (doubleCast0 << 14) /* set-implicit-state-bits isInstanceVariableDefinedDouble(double, String) */ | 0b1000 /* add-active isInstanceVariableDefinedDouble(double, String) */;
                        return isInstanceVariableDefinedDouble(objectValue_, nameValue_);
                    }
                    if (objectValue instanceof Nil) {
                        Nil objectValue_ = (Nil) objectValue;
                        this.state_ = state_ = state_ | 0b10000 /* add-active isInstanceVariableDefinedNil(Nil, String) */;
                        return isInstanceVariableDefinedNil(objectValue_, nameValue_);
                    } else if (objectValue instanceof RubySymbol) {
                        RubySymbol objectValue_ = (RubySymbol) objectValue;
                        this.state_ = state_ = state_ | 0b100000 /* add-active isInstanceVariableDefinedSymbolOrNil(RubySymbol, String) */;
                        return isInstanceVariableDefinedSymbolOrNil(objectValue_, nameValue_);
                    } else if (objectValue instanceof RubyDynamicObject) {
                        RubyDynamicObject objectValue_ = (RubyDynamicObject) objectValue;
                        this.state_ = state_ = state_ | 0b1000000 /* add-active isInstanceVariableDefined(RubyDynamicObject, String) */;
                        return isInstanceVariableDefined(objectValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {object_, name_}, objectValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1111111) == 0) return NodeCost.UNINITIALIZED;
                else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization bit is set. For example, 0b0100000 & 0b0011111 is
                    // 0, which is monomorphic; 0b0000011 & 0b0000010 is 0b10, which is
                    // polymorphic. The cast-code bits are masked off first so they are not counted
                    // as specializations.
                    if ((state_ & 0b1111111 & (state_ & 0b1111111) - 1) == 0)  return NodeCost.MONOMORPHIC;
                    else return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.InstanceVariableGetNode.class)
    public static final class InstanceVariableGetNodeFactory implements NodeFactory<KernelNodes.InstanceVariableGetNode> {

        private InstanceVariableGetNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InstanceVariableGetNode> getNodeClass() {
            return KernelNodes.InstanceVariableGetNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public KernelNodes.InstanceVariableGetNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InstanceVariableGetNode> getInstance() {
            return INSTANCE_VARIABLE_GET_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariableGetNode create(RubyNode object, RubyNode name) {
            return new InstanceVariableGetNodeGen(object, name);
        }

        private static final InstanceVariableGetNodeFactory INSTANCE_VARIABLE_GET_NODE_FACTORY_INSTANCE = new InstanceVariableGetNodeFactory();

        @GeneratedBy(KernelNodes.InstanceVariableGetNode.class)
        public static final class InstanceVariableGetNodeGen extends KernelNodes.InstanceVariableGetNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;

            /**
             * This field is volatile, unlike in the other nodes here. Fast-path readers outside
             * the lock need to see state and children published together.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private CheckIVarNameNode checkIVarNameNode_;
            @Child private DynamicObjectLibrary objectLibrary_;

            private InstanceVariableGetNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is wrapped by coerceName. The fast path and the slow path both
                // require its value to be a String.
                this.name_ = coerceName(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Both the object and the name must match; a String name on a
                // non-RubyDynamicObject receiver still takes the slow path and throws.
                if (state_ != 0 /* is-active instanceVariableGetSymbol(RubyDynamicObject, String, CheckIVarNameNode, DynamicObjectLibrary) */ && objectValue_ instanceof RubyDynamicObject) {
                    RubyDynamicObject objectValue__ = (RubyDynamicObject) objectValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return instanceVariableGetSymbol(objectValue__, nameValue__, this.checkIVarNameNode_, this.objectLibrary_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object objectValue, Object nameValue) {
                // Specializing this node inserts child nodes, so the state change and the
                // insertions are serialized under the node lock. Other threads on the fast path
                // read state_ without taking the lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    if (objectValue instanceof RubyDynamicObject) {
                        RubyDynamicObject objectValue_ = (RubyDynamicObject) objectValue;
                        if (nameValue instanceof String) {
                            String nameValue_ = (String) nameValue;
                            this.checkIVarNameNode_ = super.insert((CheckIVarNameNode.create()));
                            // The dispatched library handles differing object shapes up to the
                            // limit from getDynamicObjectCacheLimit, and is reused for every later
                            // call on this node.
                            this.objectLibrary_ = super.insert((KernelNodesFactory.DYNAMIC_OBJECT_LIBRARY_.createDispatched(getDynamicObjectCacheLimit())));
                            // The children are inserted before the volatile state write. A thread
                            // that reads the new state bit on the fast path therefore also sees
                            // both children in place.
                            this.state_ = state_ = state_ | 0b1 /* add-active instanceVariableGetSymbol(RubyDynamicObject, String, CheckIVarNameNode, DynamicObjectLibrary) */;
                            // The lock is released before the specialization runs, so the lookup
                            // is never performed while holding it. hasLock keeps the finally block
                            // from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return instanceVariableGetSymbol(objectValue_, nameValue_, this.checkIVarNameNode_, this.objectLibrary_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {object_, name_}, objectValue, nameValue);
                } finally {
                    // This releases the lock only on the paths that still hold it, which are the
                    // throw and any exception raised while inserting children.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) return NodeCost.UNINITIALIZED;
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.InstanceVariableSetNode.class)
    public static final class InstanceVariableSetNodeFactory implements NodeFactory<KernelNodes.InstanceVariableSetNode> {

        private InstanceVariableSetNodeFactory() {}

        @Override
        public KernelNodes.InstanceVariableSetNode createNode(java.lang.Object... arguments) {
            // The length is checked before any element is read, so a short array fails here and
            // never with an index error. Null entries pass the type check and become null
            // children.
            if (arguments.length != 3) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode))
                    || (!(arguments[1] == null || arguments[1] instanceof RubyNode))
                    || (!(arguments[2] == null || arguments[2] instanceof RubyNode))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
        }

        @Override
        public Class<KernelNodes.InstanceVariableSetNode> getNodeClass() {
            return KernelNodes.InstanceVariableSetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node signature is one constructor shape: three RubyNode children in the order
            // object, name, value.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<KernelNodes.InstanceVariableSetNode> getInstance() {
            return INSTANCE_VARIABLE_SET_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariableSetNode create(RubyNode object, RubyNode name, RubyNode value) {
            return new InstanceVariableSetNodeGen(object, name, value);
        }

        private static final InstanceVariableSetNodeFactory INSTANCE_VARIABLE_SET_NODE_FACTORY_INSTANCE = new InstanceVariableSetNodeFactory();

        /**
         * Specializes once on a RubyDynamicObject receiver and a String name. Bit 0b1 of state_
         * records that this path is active. No second specialization exists, so any other operand
         * types always throw.
         */
        @GeneratedBy(KernelNodes.InstanceVariableSetNode.class)
        public static final class InstanceVariableSetNodeGen extends KernelNodes.InstanceVariableSetNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;
            @Child private RubyNode value_;
            /**
             * It is volatile because it is written under the lock and read on the fast path
             * without it. It is CompilationFinal so compiled code treats each seen value as a
             * constant, and every change has to invalidate that code first.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private CheckIVarNameNode checkIVarNameNode_;
            @Child private WriteObjectFieldNode writeNode_;

            private InstanceVariableSetNodeGen(RubyNode object, RubyNode name, RubyNode value) {
                this.object_ = object;
                // The name child is wrapped here, so the String test in execute applies to the
                // coerced value and not the raw argument.
                this.name_ = super.coerceName(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run before the state check, and their values are passed on to
                // executeAndSpecialize. Each child's side effects therefore happen exactly once
                // per call, on both the fast and the slow path.
                java.lang.Object object__ = this.object_.execute(frameValue);
                java.lang.Object name__ = this.name_.execute(frameValue);
                java.lang.Object value__ = this.value_.execute(frameValue);
                if (state != 0) {
                    if (object__ instanceof RubyDynamicObject) {
                        RubyDynamicObject objectCasted = (RubyDynamicObject) object__;
                        if (name__ instanceof String) {
                            String nameCasted = (String) name__;
                            return instanceVariableSet(objectCasted, nameCasted, value__, this.checkIVarNameNode_, this.writeNode_);
                        }
                    }
                }
                // Compiled code assumed the old state, so it is invalidated before the state or
                // the child nodes change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(object__, name__, value__);
            }

            private Object executeAndSpecialize(Object object, Object name, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // The state is read again under the lock because another thread may have
                    // specialized since execute read it.
                    int state = state_;
                    if (object instanceof RubyDynamicObject) {
                        RubyDynamicObject objectCasted = (RubyDynamicObject) object;
                        if (name instanceof String) {
                            String nameCasted = (String) name;
                            // Both helper nodes are inserted before the state bit is published. A
                            // thread that sees bit 0b1 on the fast path therefore never reads a
                            // null helper.
                            this.checkIVarNameNode_ = super.insert((CheckIVarNameNode.create()));
                            this.writeNode_ = super.insert((WriteObjectFieldNode.create()));
                            state_ = state = state | 0b1;
                            // The lock is released before the specialization runs, so Ruby-level
                            // work never holds the node lock. hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return instanceVariableSet(objectCasted, nameCasted, value, this.checkIVarNameNode_, this.writeNode_);
                        }
                    }
                    // Reached for any receiver that is not a RubyDynamicObject, or any coerced
                    // name that is not a String.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_, this.value_}, object, name, value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With only one specialization, any nonzero state means a single active path.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.RemoveInstanceVariableNode.class)
    public static final class RemoveInstanceVariableNodeFactory implements NodeFactory<KernelNodes.RemoveInstanceVariableNode> {

        private RemoveInstanceVariableNodeFactory() {}

        @Override
        public KernelNodes.RemoveInstanceVariableNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 2) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode))
                    || (!(arguments[1] == null || arguments[1] instanceof RubyNode))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
        }

        @Override
        public Class<KernelNodes.RemoveInstanceVariableNode> getNodeClass() {
            return KernelNodes.RemoveInstanceVariableNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<KernelNodes.RemoveInstanceVariableNode> getInstance() {
            return REMOVE_INSTANCE_VARIABLE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.RemoveInstanceVariableNode create(RubyNode object, RubyNode name) {
            return new RemoveInstanceVariableNodeGen(object, name);
        }

        private static final RemoveInstanceVariableNodeFactory REMOVE_INSTANCE_VARIABLE_NODE_FACTORY_INSTANCE = new RemoveInstanceVariableNodeFactory();

        /**
         * Same shape as the instance-variable setter, but the only path needs no helper nodes.
         * Specializing therefore only sets bit 0b1.
         */
        @GeneratedBy(KernelNodes.RemoveInstanceVariableNode.class)
        public static final class RemoveInstanceVariableNodeGen extends KernelNodes.RemoveInstanceVariableNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;
            @CompilerDirectives.CompilationFinal private int state_;

            private RemoveInstanceVariableNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is coerced at construction, as in the setter, so execute only
                // checks for a String.
                this.name_ = super.coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object object__ = this.object_.execute(frameValue);
                // Both children run once before dispatch, and their values are reused by
                // executeAndSpecialize.
                java.lang.Object name__ = this.name_.execute(frameValue);
                if (state != 0) {
                    if (object__ instanceof RubyDynamicObject) {
                        RubyDynamicObject objectCasted = (RubyDynamicObject) object__;
                        if (name__ instanceof String) {
                            String nameCasted = (String) name__;
                            return removeInstanceVariable(objectCasted, nameCasted);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(object__, name__);
            }

            /**
             * No lock is taken and no child is inserted here. The only write is the state bit.
             */
            private Object executeAndSpecialize(Object object, Object name) {
                int state = state_;
                if (object instanceof RubyDynamicObject) {
                    RubyDynamicObject objectCasted = (RubyDynamicObject) object;
                    if (name instanceof String) {
                        String nameCasted = (String) name;
                        state_ = state = state | 0b1;
                        return removeInstanceVariable(objectCasted, nameCasted);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_}, object, name);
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

    @GeneratedBy(KernelNodes.InstanceVariablesNode.class)
    public static final class InstanceVariablesNodeFactory implements NodeFactory<KernelNodes.InstanceVariablesNode> {

        private InstanceVariablesNodeFactory() {}

        @Override
        public KernelNodes.InstanceVariablesNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.InstanceVariablesNode> getNodeClass() {
            return KernelNodes.InstanceVariablesNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The children come as one array. The node keeps only element 0 as its receiver, while
            // the execution signature lists one child.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<KernelNodes.InstanceVariablesNode> getInstance() {
            return INSTANCE_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariablesNode create(RubyNode[] arguments) {
            return new InstanceVariablesNodeGen(arguments);
        }

        private static final InstanceVariablesNodeFactory INSTANCE_VARIABLES_NODE_FACTORY_INSTANCE = new InstanceVariablesNodeFactory();

        @GeneratedBy(KernelNodes.InstanceVariablesNode.class)
        public static final class InstanceVariablesNodeGen extends KernelNodes.InstanceVariablesNode {

            @Child private RubyNode arguments0_;

            private InstanceVariablesNodeGen(RubyNode[] objectNode) {
                // A null or empty array leaves the child null. execute calls it without a check,
                // so callers must supply at least one element.
                this.arguments0_ = (objectNode != null && 0 < objectNode.length) ? objectNode[0] : null;
            }

            /**
             * There is no state and no specialization. Every call evaluates the child and
             * delegates directly.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object object__ = this.arguments0_.execute(frameValue);
                return instanceVariables(object__);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelIsANode.class)
    public static final class KernelIsANodeFactory implements NodeFactory<KernelNodes.KernelIsANode> {

        private KernelIsANodeFactory() {}

        @Override
        public KernelNodes.KernelIsANode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.KernelIsANode> getNodeClass() {
            return KernelNodes.KernelIsANode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<KernelNodes.KernelIsANode> getInstance() {
            return KERNEL_IS_A_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelIsANode create(RubyNode[] arguments) {
            return new KernelIsANodeGen(arguments);
        }

        private static final KernelIsANodeFactory KERNEL_IS_A_NODE_FACTORY_INSTANCE = new KernelIsANodeFactory();

        /**
         * Two paths: bit 0b1 for a RubyModule argument through isA, and bit 0b10 for anything
         * RubyGuards does not treat as a module, through isATypeError.
         */
        @GeneratedBy(KernelNodes.KernelIsANode.class)
        public static final class KernelIsANodeGen extends KernelNodes.KernelIsANode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private IsANode isA_isANode_;

            private KernelIsANodeGen(RubyNode[] objectNode) {
                this.arguments0_ = (objectNode != null && 0 < objectNode.length) ? objectNode[0] : null;
                // Missing array elements become null children, in the same way as element 0.
                this.arguments1_ = (objectNode != null && 1 < objectNode.length) ? objectNode[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object object__ = this.arguments0_.execute(frameValue);
                java.lang.Object module__ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // Each path is tried only if its bit is set, so a module kind that has not
                    // been seen yet falls through to specialization even when the other bit is
                    // active.
                    if ((state & 0b1) != 0 /* is-active isA(Object, RubyModule, IsANode) */ && module__ instanceof RubyModule) {
                        RubyModule moduleCasted = (RubyModule) module__;
                        return isA(object__, moduleCasted, this.isA_isANode_);
                    } else if ((state & 0b10) != 0 /* is-active isATypeError(Object, Object) */ && !(RubyGuards.isRubyModule(module__))) {
                        return isATypeError(object__, module__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(object__, module__);
            }

            private boolean executeAndSpecialize(Object object, Object module) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (module instanceof RubyModule) {
                        RubyModule moduleCasted = (RubyModule) module;
                        // The IsANode is created only the first time a module argument is seen.
                        // Its field is set before bit 0b1 is published.
                        this.isA_isANode_ = super.insert((IsANode.create()));
                        state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return isA(object, moduleCasted, this.isA_isANode_);
                    } else if (!(RubyGuards.isRubyModule(module))) {
                        state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return isATypeError(object, module);
                    }
                    // Reached only if a value is neither an instance of RubyModule nor reported as
                    // a module by RubyGuards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, object, module);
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
                    // Clearing the lowest set bit leaves zero only when one bit is set. For
                    // example, 0b10 & 0b01 is 0, which is monomorphic. With both paths active,
                    // 0b11 & 0b10 is 0b10, which is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.LambdaNode.class)
    public static final class LambdaNodeFactory implements NodeFactory<KernelNodes.LambdaNode> {

        private LambdaNodeFactory() {}

        @Override
        public KernelNodes.LambdaNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.LambdaNode> getNodeClass() {
            return KernelNodes.LambdaNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<KernelNodes.LambdaNode> getInstance() {
            return LAMBDA_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.LambdaNode create(RubyNode[] arguments) {
            return new LambdaNodeGen(arguments);
        }

        private static final LambdaNodeFactory LAMBDA_NODE_FACTORY_INSTANCE = new LambdaNodeFactory();

        /**
         * Three paths share one child. Bit 0b1 means no block was given (NotProvided). Bit 0b10
         * means a proc for which isLiteralBlock is true. Bit 0b100 means a proc for which it is
         * false.
         */
        @GeneratedBy(KernelNodes.LambdaNode.class)
        public static final class LambdaNodeGen extends KernelNodes.LambdaNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode lambda_readNode_;

            private LambdaNodeGen(RubyNode[] blockNode) {
                this.arguments0_ = (blockNode != null && 0 < blockNode.length) ? blockNode[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object block__ = this.arguments0_.execute(frameValue);
                // This check needs no lock or invalidation once bit 0b1 is set, and it uses the
                // reader inserted when that bit was first set.
                if ((state & 0b1) != 0 /* is-active lambda(NotProvided, FindAndReadDeclarationVariableNode) */ && block__ instanceof NotProvided) {
                    NotProvided blockCasted = (NotProvided) block__;
                    return lambda(blockCasted, this.lambda_readNode_);
                } else if ((state & 0b110) != 0 /* is-active lambdaFromBlock(RubyProc), lambdaFromExistingProc(RubyProc) */ && block__ instanceof RubyProc) {
                    RubyProc blockCasted = (RubyProc) block__;
                    if ((state & 0b10) != 0 /* is-active lambdaFromBlock(RubyProc) */ && isLiteralBlock(blockCasted)) {
                        return lambdaFromBlock(blockCasted);
                    } else if ((state & 0b100) != 0 /* is-active lambdaFromExistingProc(RubyProc) */ && !(isLiteralBlock(blockCasted))) {
                        return lambdaFromExistingProc(blockCasted);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(block__);
            }

            private RubyProc executeAndSpecialize(Object block) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (block instanceof NotProvided) {
                        NotProvided blockCasted = (NotProvided) block;
                        // The declaration-variable reader is needed only when no block is given,
                        // so it is created on that path alone and set before bit 0b1 is published.
                        this.lambda_readNode_ = super.insert((FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.create()));
                        state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return lambda(blockCasted, this.lambda_readNode_);
                    } else if (block instanceof RubyProc) {
                        RubyProc blockCasted = (RubyProc) block;
                        if (isLiteralBlock(blockCasted)) {
                            state_ = state = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return lambdaFromBlock(blockCasted);
                        } else if (!(isLiteralBlock(blockCasted))) {
                            state_ = state = state | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return lambdaFromExistingProc(blockCasted);
                        }
                    }
                    // Reached when the argument is neither NotProvided nor a RubyProc.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, block);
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
                    // For example, state 0b100 is monomorphic, while 0b101 (no block, plus an
                    // existing proc) is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.MethodNameNode.class)
    public static final class MethodNameNodeFactory implements NodeFactory<KernelNodes.MethodNameNode> {

        private MethodNameNodeFactory() {}

        @Override
        public KernelNodes.MethodNameNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.MethodNameNode> getNodeClass() {
            return KernelNodes.MethodNameNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are no children to execute, so the execution signature is empty even though
            // the factory still takes an array.
            return Arrays.asList();
        }

        public static NodeFactory<KernelNodes.MethodNameNode> getInstance() {
            return METHOD_NAME_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.MethodNameNode create(RubyNode[] arguments) {
            return new MethodNameNodeGen(arguments);
        }

        private static final MethodNameNodeFactory METHOD_NAME_NODE_FACTORY_INSTANCE = new MethodNameNodeFactory();

        @GeneratedBy(KernelNodes.MethodNameNode.class)
        public static final class MethodNameNodeGen extends KernelNodes.MethodNameNode {

            /**
             * The argument array is ignored, and the node keeps no children or state.
             */
            private MethodNameNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The result depends only on what methodName reads, never on the frame.
                return methodName();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.MethodNode.class)
    public static final class MethodNodeFactory implements NodeFactory<KernelNodes.MethodNode> {

        /**
         * A single shared instance. The constructor is private, so getInstance is the only way to
         * obtain it.
         */
        private static final MethodNodeFactory METHOD_NODE_FACTORY_INSTANCE = new MethodNodeFactory();

        private MethodNodeFactory() {
        }

        @Override
        public Class<KernelNodes.MethodNode> getNodeClass() {
            return KernelNodes.MethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry for each child that execute evaluates, in evaluation order: receiver, then
            // name.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public KernelNodes.MethodNode createNode(Object... arguments) {
            // Exactly two arguments are accepted. Each may be null or a RubyNode, and any other
            // count or type is rejected.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.MethodNode> getInstance() {
            return METHOD_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.MethodNode create(RubyNode receiver, RubyNode name) {
            return new MethodNodeGen(receiver, name);
        }

        @GeneratedBy(KernelNodes.MethodNode.class)
        public static final class MethodNodeGen extends KernelNodes.MethodNode {

            @Node.Child private RubyNode receiver_;
            @Node.Child private RubyNode name_;

            private MethodNodeGen(RubyNode receiver, RubyNode name) {
                this.receiver_ = receiver;
                // The name child is wrapped with coerceToString, so method receives the coerced
                // value rather than the raw one.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The receiver is evaluated before the name, which fixes the order of any side
                // effects in the two child expressions.
                Object receiverValue_ = this.receiver_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                return method(frameValue, receiverValue_, nameValue_);
            }

            @Override
            public NodeCost getCost() {
                // There is no specialization state, so the cost is always reported as MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.GetMethodObjectNode.class)
    public static final class GetMethodObjectNodeGen extends KernelNodes.GetMethodObjectNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
        @CompilerDirectives.CompilationFinal private ConditionProfile notFoundProfile_;
        @CompilerDirectives.CompilationFinal private ConditionProfile respondToMissingProfile_;

        private GetMethodObjectNodeGen(boolean ignoreVisibility) {
            super(ignoreVisibility);
        }

        @Override
        public RubyMethod executeGetMethodObject(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
            int state = state_;
            // There is a single specialization, so any nonzero state means the profiles and
            // language reference are already set.
            if (state != 0 /* is-active */) {
                ConditionProfile notFoundProfile__ = this.notFoundProfile_;
                ConditionProfile respondToMissingProfile__ = this.respondToMissingProfile_;
                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                return method(frameValue, arg0Value, arg1Value, notFoundProfile__, respondToMissingProfile__, language__);
            } else {
                // The node is about to change, so compiled code that assumed the uninitialized
                // state is invalidated and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arg0Value, arg1Value);
            }
        }

        /**
         * Slow path, run under the node lock. It creates the two profiles, caches the language
         * reference, marks the node active, and then calls method only after releasing the lock,
         * so the method body never runs while the lock is held.
         */
        private RubyMethod executeAndSpecialize(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            RubyLanguage language__ = null;
            int state = state_;
            try {
                {
                    this.notFoundProfile_ = ConditionProfile.create();
                    this.respondToMissingProfile_ = ConditionProfile.create();
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // The language reference is looked up once and kept. Later calls only call
                    // get() on the cached reference.
                    if (rubyLanguageReference__ == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = (RubyLanguage) rubyLanguageReference__.get();
                    state = state | 0b1 /* add-active */;
                    // The volatile state_ write comes after both profiles and the language
                    // reference are stored. The fast path in executeGetMethodObject reads state_
                    // before those fields, so a thread that sees a nonzero state also sees them
                    // set.
                    state_ = state;
                    ConditionProfile notFoundProfile__ = this.notFoundProfile_;
                    ConditionProfile respondToMissingProfile__ = this.respondToMissingProfile_;
                    // The lock is released before the call and hasLock is cleared, so the finally
                    // block never unlocks a second time. If anything before this point throws, the
                    // finally block still releases the lock.
                    lock.unlock();
                    hasLock = false;
                    return method(frameValue, arg0Value, arg1Value, notFoundProfile__, respondToMissingProfile__, language__);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            // A zero state means no call has specialized the node yet.
            if (state == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static KernelNodes.GetMethodObjectNode create(boolean ignoreVisibility) {
            return new GetMethodObjectNodeGen(ignoreVisibility);
        }
    }

    @GeneratedBy(KernelNodes.MethodsNode.class)
    public static final class MethodsNodeFactory implements NodeFactory<KernelNodes.MethodsNode> {

        private static final MethodsNodeFactory METHODS_NODE_FACTORY_INSTANCE = new MethodsNodeFactory();

        private MethodsNodeFactory() {
        }

        @Override
        public Class<KernelNodes.MethodsNode> getNodeClass() {
            return KernelNodes.MethodsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public KernelNodes.MethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.MethodsNode> getInstance() {
            return METHODS_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.MethodsNode create(RubyNode object, RubyNode regular) {
            return new MethodsNodeGen(object, regular);
        }

        @GeneratedBy(KernelNodes.MethodsNode.class)
        public static final class MethodsNodeGen extends KernelNodes.MethodsNode {

            @Node.Child private RubyNode object_;
            @Node.Child private RubyNode regular_;
            /**
             * Volatile because the slow path writes it under the lock and the fast path reads it
             * without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private MetaClassNode methodsRegular_metaClassNode_;
            @Node.Child private KernelNodes.SingletonMethodsNode methodsSingleton_singletonMethodsNode_;

            private MethodsNodeGen(RubyNode object, RubyNode regular) {
                this.object_ = object;
                // The second argument is wrapped with coerceToBoolean before it becomes a child.
                // The case dispatch below still checks for Boolean at runtime.
                this.regular_ = coerceToBoolean(regular);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object regularValue_ = this.regular_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (regularValue_ instanceof Boolean) {
                        boolean regularValue__ = (boolean) regularValue_;
                        // Bit 0b1 marks the regular == true case and bit 0b10 marks the regular ==
                        // false case. Both can be set, and then each value takes its own case.
                        if ((state & 0b1) != 0 /* is-active regular == true */ && regularValue__) {
                            return methodsRegular(objectValue_, regularValue__, methodsRegular_metaClassNode_);
                        }
                        if ((state & 0b10) != 0 /* is-active regular == false */ && !regularValue__) {
                            return methodsSingleton(frameValue, objectValue_, regularValue__, methodsSingleton_singletonMethodsNode_);
                        }
                    }
                }
                // Reached when nothing is active yet, when the value is not a Boolean, or when the
                // case for this value has not been activated.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, objectValue_, regularValue_);
            }

            /**
             * Activates the case matching the Boolean value. Its child node is inserted into the
             * tree before the state bit is published, and the lock is released before the call.
             */
            private RubyArray executeAndSpecialize(VirtualFrame frameValue, Object objectValue, Object regularValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (regularValue instanceof Boolean) {
                        boolean regularValue_ = (boolean) regularValue;
                        if (regularValue_) {
                            // insert adopts the new MetaClassNode as a child of this node. It is
                            // created only when this branch first runs, because later calls with
                            // true stay on the fast path.
                            this.methodsRegular_metaClassNode_ = super.insert((MetaClassNode.create()));
                            state = state | 0b1 /* add-active regular == true */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return methodsRegular(objectValue, regularValue_, methodsRegular_metaClassNode_);
                        }
                        if (!regularValue_) {
                            this.methodsSingleton_singletonMethodsNode_ = super.insert((KernelNodes.SingletonMethodsNode.create()));
                            state = state | 0b10 /* add-active regular == false */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return methodsSingleton(frameValue, objectValue, regularValue_, methodsSingleton_singletonMethodsNode_);
                        }
                    }
                    // Only Boolean values have a case. Any other value, including null, ends here
                    // with the evaluated values attached to the exception.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.regular_}, objectValue, regularValue);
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
                } else if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(KernelNodes.IsNilNode.class)
    public static final class IsNilNodeFactory implements NodeFactory<KernelNodes.IsNilNode> {

        private static final IsNilNodeFactory IS_NIL_NODE_FACTORY_INSTANCE = new IsNilNodeFactory();

        private IsNilNodeFactory() {
        }

        @Override
        public Class<KernelNodes.IsNilNode> getNodeClass() {
            return KernelNodes.IsNilNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode[].class));
        }

        @Override
        public KernelNodes.IsNilNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. A single
            // RubyNode is rejected even though the execution signature lists one.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.IsNilNode> getInstance() {
            return IS_NIL_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.IsNilNode create(RubyNode[] arguments) {
            return new IsNilNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.IsNilNode.class)
        public static final class IsNilNodeGen extends KernelNodes.IsNilNode {

            /**
             * The argument nodes are not stored. isNil takes no evaluated values, which matches
             * the empty execution signature.
             */
            private IsNilNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return isNil();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.DebugPrintNode.class)
    public static final class DebugPrintNodeFactory implements NodeFactory<KernelNodes.DebugPrintNode> {

        private static final DebugPrintNodeFactory DEBUG_PRINT_NODE_FACTORY_INSTANCE = new DebugPrintNodeFactory();

        private DebugPrintNodeFactory() {
        }

        @Override
        public Class<KernelNodes.DebugPrintNode> getNodeClass() {
            return KernelNodes.DebugPrintNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node evaluates one child, taken from the first element of the RubyNode array in
            // the node signature.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode[].class));
        }

        @Override
        public KernelNodes.DebugPrintNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.DebugPrintNode> getInstance() {
            return DEBUG_PRINT_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.DebugPrintNode create(RubyNode[] arguments) {
            return new DebugPrintNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.DebugPrintNode.class)
        public static final class DebugPrintNodeGen extends KernelNodes.DebugPrintNode {

            @Node.Child private RubyNode arguments0_;

            private DebugPrintNodeGen(RubyNode[] arguments) {
                // Only the first element is kept. A null or empty array leaves arguments0_ null,
                // and execute then has no child to evaluate.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return p(frameValue, arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.PrivateMethodsNode.class)
    public static final class PrivateMethodsNodeFactory implements NodeFactory<KernelNodes.PrivateMethodsNode> {

        private static final PrivateMethodsNodeFactory PRIVATE_METHODS_NODE_FACTORY_INSTANCE = new PrivateMethodsNodeFactory();

        private PrivateMethodsNodeFactory() {
        }

        @Override
        public Class<KernelNodes.PrivateMethodsNode> getNodeClass() {
            return KernelNodes.PrivateMethodsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public KernelNodes.PrivateMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.PrivateMethodsNode> getInstance() {
            return PRIVATE_METHODS_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.PrivateMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new PrivateMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(KernelNodes.PrivateMethodsNode.class)
        public static final class PrivateMethodsNodeGen extends KernelNodes.PrivateMethodsNode {

            @Node.Child private RubyNode object_;
            @Node.Child private RubyNode includeAncestors_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PrivateMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                // Once active, every Boolean value takes this path whatever its value. Only the
                // type is checked.
                if (state != 0 /* is-active */) {
                    if (includeAncestorsValue_ instanceof Boolean) {
                        boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                        return privateMethods(objectValue_, includeAncestorsValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            /**
             * No child node or profile is created here, so this only sets the active bit, without
             * taking the lock. Non-Boolean values throw instead of specializing.
             */
            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                int state = state_;
                if (includeAncestorsValue instanceof Boolean) {
                    boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                    state = state | 0b1 /* add-active */;
                    state_ = state;
                    return privateMethods(objectValue, includeAncestorsValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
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

    @GeneratedBy(KernelNodes.ProcNode.class)
    public static final class ProcNodeFactory implements NodeFactory<KernelNodes.ProcNode> {

        private static final ProcNodeFactory PROC_NODE_FACTORY_INSTANCE = new ProcNodeFactory();

        private ProcNodeFactory() {
        }

        @Override
        public Class<KernelNodes.ProcNode> getNodeClass() {
            return KernelNodes.ProcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode[].class));
        }

        @Override
        public KernelNodes.ProcNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.ProcNode> getInstance() {
            return PROC_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.ProcNode create(RubyNode[] arguments) {
            return new ProcNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.ProcNode.class)
        public static final class ProcNodeGen extends KernelNodes.ProcNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ProcNodes.ProcNewNode procNewNode_;

            private ProcNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves arguments0_ null,
                // so execute requires at least one element.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The argument is evaluated before the state check, so it runs exactly once on
                // either path.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    return proc(frameValue, arguments0Value_, procNewNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_);
            }

            /**
             * Inserts the single ProcNewNode child and then publishes the active state, both under
             * the lock. The proc call itself runs after the lock is released.
             */
            private RubyProc executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The child is inserted before state_ is written, so the fast path never reads
                    // a null procNewNode_ once it sees a nonzero state.
                    this.procNewNode_ = super.insert((ProcNodes.ProcNewNode.create()));
                    state = state | 0b1 /* add-active */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return proc(frameValue, arguments0Value, procNewNode_);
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

    /**
     * Factory for KernelNodes.RespondToMissingNode. The constructor is private, so getInstance
     * returns the one shared instance.
     */
    @GeneratedBy(KernelNodes.RespondToMissingNode.class)
    public static final class RespondToMissingNodeFactory implements NodeFactory<KernelNodes.RespondToMissingNode> {

        private RespondToMissingNodeFactory() {
        }

        @Override
        public Class<KernelNodes.RespondToMissingNode> getNodeClass() {
            return KernelNodes.RespondToMissingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node executes three child values but is built from a single RubyNode[], as
            // getNodeSignatures shows.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public KernelNodes.RespondToMissingNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Anything else is
            // rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.RespondToMissingNode> getInstance() {
            return RESPOND_TO_MISSING_NODE_FACTORY_INSTANCE;
        }
        private static final RespondToMissingNodeFactory RESPOND_TO_MISSING_NODE_FACTORY_INSTANCE = new RespondToMissingNodeFactory();

        public static KernelNodes.RespondToMissingNode create(RubyNode[] arguments) {
            return new RespondToMissingNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.RespondToMissingNode.class)
        public static final class RespondToMissingNodeGen extends KernelNodes.RespondToMissingNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * One bit per specialization: 0b1 for a RubyString name, 0b10 for a RubySymbol name.
             * It is written without a lock and is not volatile.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private RespondToMissingNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the remaining children null. Entries past index 2
                // are ignored.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated before any state check. Each one runs exactly
                // once per call, even when the call falls through to executeAndSpecialize, which
                // reuses these values.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-String_Object_doesRespondToMissingString_SINGLE */ && arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        return doesRespondToMissingString(arguments0Value_, arguments1Value__, arguments2Value_);
                    }
                    if ((state & 0b10) != 0 /* is-Symbol_Object_doesRespondToMissingSymbol_SINGLE */ && arguments1Value_ instanceof RubySymbol) {
                        RubySymbol arguments1Value__ = (RubySymbol) arguments1Value_;
                        return doesRespondToMissingSymbol(arguments0Value_, arguments1Value__, arguments2Value_);
                    }
                }
                // state_ is compilation-final, so compiled code is invalidated here before
                // executeAndSpecialize changes it. Without this, compiled code would keep running
                // against the old set of specializations.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                // RubyString is tested before RubySymbol. Any other type for the second argument
                // raises UnsupportedSpecializationException, carrying the three children and their
                // values.
                if (arguments1Value instanceof RubyString) {
                    RubyString arguments1Value_ = (RubyString) arguments1Value;
                    // State bits accumulate. Once both a RubyString and a RubySymbol have been
                    // seen, both checks stay active in execute, and getCost reports POLYMORPHIC.
                    state_ = state = state | 0b1 /* add-active-String_Object_doesRespondToMissingString_SINGLE */;
                    return doesRespondToMissingString(arguments0Value, arguments1Value_, arguments2Value);
                }
                if (arguments1Value instanceof RubySymbol) {
                    RubySymbol arguments1Value_ = (RubySymbol) arguments1Value;
                    state_ = state = state | 0b10 /* add-active-Symbol_Object_doesRespondToMissingSymbol_SINGLE */;
                    return doesRespondToMissingSymbol(arguments0Value, arguments1Value_, arguments2Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }


            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when exactly one specialization bit is set. For example 0b10 & 0b01 = 0
                    // gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.SetTraceFuncNode.class)
    public static final class SetTraceFuncNodeFactory implements NodeFactory<KernelNodes.SetTraceFuncNode> {

        private SetTraceFuncNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SetTraceFuncNode> getNodeClass() {
            return KernelNodes.SetTraceFuncNode.class;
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
        public KernelNodes.SetTraceFuncNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SetTraceFuncNode> getInstance() {
            return SET_TRACE_FUNC_NODE_FACTORY_INSTANCE;
        }
        private static final SetTraceFuncNodeFactory SET_TRACE_FUNC_NODE_FACTORY_INSTANCE = new SetTraceFuncNodeFactory();

        public static KernelNodes.SetTraceFuncNode create(RubyNode[] arguments) {
            return new SetTraceFuncNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.SetTraceFuncNode.class)
        public static final class SetTraceFuncNodeGen extends KernelNodes.SetTraceFuncNode {

            @Child private RubyNode arguments0_;

            /**
             * One bit per specialization: 0b1 for Nil, 0b10 for RubyProc.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private SetTraceFuncNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // There is no separate is-active test here; each bit check alone decides the fast
                // path. A value that is neither Nil nor RubyProc, or one whose bit is not yet set,
                // falls through to specialization.
                if ((state & 0b1) != 0 /* is-Nil_setTraceFunc_SINGLE */ && arguments0Value_ instanceof Nil) {
                    Nil arguments0Value__ = (Nil) arguments0Value_;
                    return setTraceFunc(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-RubyProc_setTraceFunc_SINGLE */ && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return setTraceFunc(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                // Nil sets bit 0b1 and RubyProc sets bit 0b10. Any other value raises
                // UnsupportedSpecializationException without changing state_.
                if (arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    state_ = state = state | 0b1 /* add-active-Nil_setTraceFunc_SINGLE */;
                    return setTraceFunc(arguments0Value_);
                }
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state_ = state = state | 0b10 /* add-active-RubyProc_setTraceFunc_SINGLE */;
                    return setTraceFunc(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }


            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.SingletonClassMethodNode.class)
    public static final class SingletonClassMethodNodeFactory implements NodeFactory<KernelNodes.SingletonClassMethodNode> {

        private SingletonClassMethodNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SingletonClassMethodNode> getNodeClass() {
            return KernelNodes.SingletonClassMethodNode.class;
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
        public KernelNodes.SingletonClassMethodNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SingletonClassMethodNode> getInstance() {
            return SINGLETON_CLASS_METHOD_NODE_FACTORY_INSTANCE;
        }
        private static final SingletonClassMethodNodeFactory SINGLETON_CLASS_METHOD_NODE_FACTORY_INSTANCE = new SingletonClassMethodNodeFactory();

        public static KernelNodes.SingletonClassMethodNode create(RubyNode[] arguments) {
            return new SingletonClassMethodNodeGen(arguments);
        }

        /**
         * There is a single unconditional specialization, so this node keeps no state field.
         */
        @GeneratedBy(KernelNodes.SingletonClassMethodNode.class)
        public static final class SingletonClassMethodNodeGen extends KernelNodes.SingletonClassMethodNode {

            @Child private RubyNode arguments0_;

            private SingletonClassMethodNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public RubyClass executeSingletonClass(Object arguments0Value) {
                return singletonClass(arguments0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return singletonClass(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // With only one unconditional specialization, the node is always reported as
                // MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.SingletonMethodNode.class)
    public static final class SingletonMethodNodeFactory implements NodeFactory<KernelNodes.SingletonMethodNode> {

        private SingletonMethodNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SingletonMethodNode> getNodeClass() {
            return KernelNodes.SingletonMethodNode.class;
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
        public KernelNodes.SingletonMethodNode createNode(Object... arguments) {
            // Accepts exactly two arguments, each a RubyNode or null, in the order object, name.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SingletonMethodNode> getInstance() {
            return SINGLETON_METHOD_NODE_FACTORY_INSTANCE;
        }
        private static final SingletonMethodNodeFactory SINGLETON_METHOD_NODE_FACTORY_INSTANCE = new SingletonMethodNodeFactory();

        public static KernelNodes.SingletonMethodNode create(RubyNode object, RubyNode name) {
            return new SingletonMethodNodeGen(object, name);
        }

        @GeneratedBy(KernelNodes.SingletonMethodNode.class)
        public static final class SingletonMethodNodeGen extends KernelNodes.SingletonMethodNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;

            /**
             * Only bit 0b1 is used. It is volatile because it is written under the lock and read
             * without it.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            private @CompilerDirectives.CompilationFinal TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            private @CompilerDirectives.CompilationFinal SingletonMethodData singletonMethod_cache;

            private SingletonMethodNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is wrapped by coerceToString. execute still requires the value it
                // produces to be a String.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path needs the active bit, a String name and an installed cache. If any
                // of these is missing, the call deoptimizes and specializes.
                if (state != 0 /* is-active */ && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    SingletonMethodData s1_ = this.singletonMethod_cache;
                    if (s1_ != null) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = rubyLanguageReference__.get();
                        return singletonMethod(objectValue_, nameValue__, s1_.errorProfile_, s1_.singletonProfile_, s1_.methodProfile_, language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, nameValue_);
            }

            private RubyMethod executeAndSpecialize(Object objectValue, Object nameValue) {
                // Specialization runs under the node lock and state_ is volatile, so concurrent
                // first calls on different threads install the cache and state one at a time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyLanguage language__ = null;
                    // A non-String name is rejected before any state changes. The finally block
                    // releases the lock on this path.
                    if (!(nameValue instanceof String)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_}, objectValue, nameValue);
                    }
                    String nameValue_ = (String) nameValue;
                    {
                        // Each pass through here creates fresh profiles and replaces any previous
                        // cache. The state bit stays 0b1 because there is only one specialization.
                        SingletonMethodData s1_ = new SingletonMethodData();
                        s1_.errorProfile_ = BranchProfile.create();
                        s1_.singletonProfile_ = ConditionProfile.create();
                        s1_.methodProfile_ = ConditionProfile.create();
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            // The language reference is looked up once and kept for later calls
                            // and for the fast path in execute.
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = rubyLanguageReference__.get();
                        // The cache is stored before the volatile state_ write, so a thread that
                        // reads a nonzero state_ in execute also sees the cache. execute still
                        // checks the cache for null before using it.
                        this.singletonMethod_cache = s1_;
                        state = state | 0b1 /* add-active-String_Object_singletonMethod_SINGLETON_METHOD_CACHE */;
                        state_ = state;
                        // The lock is released before the specialization body runs, so
                        // singletonMethod executes without holding it. hasLock then tells the
                        // finally block not to unlock a second time.
                        lock.unlock();
                        hasLock = false;
                        return singletonMethod(objectValue, nameValue_, s1_.errorProfile_, s1_.singletonProfile_, s1_.methodProfile_, language__);
                    }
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
                    // Only one specialization exists, so any nonzero state reports MONOMORPHIC.
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Holds the three profiles of the singletonMethod specialization. They are created
             * together in executeAndSpecialize and read together in execute.
             */
            @GeneratedBy(KernelNodes.SingletonMethodNode.class)
            private static final class SingletonMethodData {

                @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile singletonProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile methodProfile_;

                SingletonMethodData() {
                }
            }
        }
    }

    @GeneratedBy(KernelNodes.SingletonMethodsNode.class)
    public static final class SingletonMethodsNodeFactory implements NodeFactory<KernelNodes.SingletonMethodsNode> {

        private SingletonMethodsNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SingletonMethodsNode> getNodeClass() {
            return KernelNodes.SingletonMethodsNode.class;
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
        public KernelNodes.SingletonMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SingletonMethodsNode> getInstance() {
            return SINGLETON_METHODS_NODE_FACTORY_INSTANCE;
        }
        private static final SingletonMethodsNodeFactory SINGLETON_METHODS_NODE_FACTORY_INSTANCE = new SingletonMethodsNodeFactory();

        public static KernelNodes.SingletonMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new SingletonMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(KernelNodes.SingletonMethodsNode.class)
        public static final class SingletonMethodsNodeGen extends KernelNodes.SingletonMethodsNode {

            @Child private RubyNode object_;
            @Child private RubyNode includeAncestors_;

            /**
             * Only bit 0b1 is used. It marks that metaClassNode_ has been inserted.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            @Child private MetaClassNode metaClassNode_;

            private SingletonMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                // The flag child is wrapped by coerceToBoolean. execute still requires the value
                // it produces to be a Boolean.
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public RubyArray executeSingletonMethods(VirtualFrame frameValue, Object objectValue, boolean includeAncestorsValue) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    return singletonMethods(objectValue, includeAncestorsValue, this.metaClassNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue, includeAncestorsValue);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state != 0 /* is-active */ && includeAncestorsValue_ instanceof Boolean) {
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return singletonMethods(objectValue_, includeAncestorsValue__, this.metaClassNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (!(includeAncestorsValue instanceof Boolean)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
                    }
                    boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                    {
                        // insert adopts the MetaClassNode as a child of this node. It is created
                        // under the lock and assigned before the state bit is set, so the fast
                        // paths only read it after it is present.
                        this.metaClassNode_ = super.insert((MetaClassNode.create()));
                        state = state | 0b1 /* add-active-Object_boolean_singletonMethods_MONOMORPHIC */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return singletonMethods(objectValue, includeAncestorsValue_, this.metaClassNode_);
                    }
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

    @GeneratedBy(KernelNodes.SleepNode.class)
    public static final class SleepNodeFactory implements NodeFactory<SleepNode> {

        private static final SleepNodeFactory SLEEP_NODE_FACTORY_INSTANCE = new SleepNodeFactory();

        private SleepNodeFactory() {
        }

        public Class<SleepNode> getNodeClass() {
            return SleepNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        public SleepNode createNode(Object... arguments) {
            // A null single argument is accepted and becomes a null duration child.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SleepNode> getInstance() {
            return SLEEP_NODE_FACTORY_INSTANCE;
        }

        public static SleepNode create(RubyNode duration) {
            return new SleepNodeGen(duration);
        }

        @GeneratedBy(KernelNodes.SleepNode.class)
        public static final class SleepNodeGen extends SleepNode {

            @Child private RubyNode duration_;

            @CompilationFinal private volatile int state_;

            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;
            @CompilationFinal private BranchProfile errorProfile_;

            private SleepNodeGen(RubyNode duration) {
                this.duration_ = coerceDuration(duration);
            }

            public Object execute(VirtualFrame frameValue) {
                    int state = state_;
                    Object durationValue_ = this.duration_.execute(frameValue);
                    // Bit 0 marks the implicit-long path as active. Bits 1 to 4 hold the cast
                    // kinds recorded by specializeImplicitLong. A value that none of the recorded
                    // kinds can convert falls through to respecialization.
                    if ((state & 0b1) != 0 /* only-active durationImplicitLong */ && org.renvitia.language.RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1 /* extract-bits durationImplicitLong */, durationValue_)) {
                        long durationValue__;
                        durationValue__ = (long) org.renvitia.language.RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1 /* extract-bits durationImplicitLong */, durationValue_);
                        return sleep(durationValue__, this.getCurrentRubyThreadNode_, this.errorProfile_);
                    }
                    // Compiled code built on the current state cannot handle this value, so it is
                    // thrown away before the state is widened under the lock.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(durationValue_);
            }

            /**
             * The lock guards the changes to state_ and the child nodes. It is released before
             * sleep runs, so a long sleep never keeps other threads from specializing this node.
             * hasLock stops the finally block from unlocking a second time.
             */
            private long executeAndSpecialize(Object durationValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    long durationValue_;
                    int durationImplicitLong1;
                    durationImplicitLong1 = org.renvitia.language.RubyTypesGen.specializeImplicitLong(durationValue);
                    // Zero means no implicit conversion to long exists for this value. The
                    // exception names the duration child and the rejected value.
                    if (durationImplicitLong1 == 0) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.duration_}, durationValue);
                    }
                    durationValue_ = (long) org.renvitia.language.RubyTypesGen.asImplicitLong(durationImplicitLong1, durationValue);
                    {
                        // The children are in place before state_ is written. Once the fast path
                        // sees bit 0, it never reads a null thread node or profile.
                        getCurrentRubyThreadNode_ = (GetCurrentRubyThreadNode) super.insert((GetCurrentRubyThreadNode.create()));
                        this.errorProfile_ = BranchProfile.create();
                    }
                    // Kinds are ORed into bits 1 to 4, so a node that first saw cast kind 0b10 has
                    // state 0b101. A second kind adds its bits instead of replacing the first.
                    state = state | (durationImplicitLong1 << 1 /* implicit-cast-state durationImplicitLong */) /* set-implicit-state durationImplicitLong */;
                    state = state | 0b1 /* add-implicit-state durationImplicitLong */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return sleep(durationValue_, getCurrentRubyThreadNode_, errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 is checked, so a node that has accepted several cast kinds still
                // reports MONOMORPHIC.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.SprintfNode.class)
    public static final class SprintfNodeFactory implements NodeFactory<SprintfNode> {

        private static final SprintfNodeFactory SPRINTF_NODE_FACTORY_INSTANCE = new SprintfNodeFactory();

        private SprintfNodeFactory() {
        }

        public Class<SprintfNode> getNodeClass() {
            return SprintfNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public SprintfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SprintfNode> getInstance() {
            return SPRINTF_NODE_FACTORY_INSTANCE;
        }

        public static SprintfNode create(RubyNode[] arguments) {
            return new SprintfNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.SprintfNode.class)
        public static final class SprintfNodeGen extends SprintfNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * state_ bit 0b1 means cached-format entries are active. Bit 0b10 means uncached with
             * a per-receiver library is active. Bit 0b100 means fully uncached is active. exclude_
             * bits 0b1 and 0b10 mark the first two as replaced, and they are never re-added after
             * that.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private FormatCachedData formatCached_cache;
            @Child private FormatUncached0Data formatUncached0_cache;
            @Child private IndirectCallNode formatUncached1_callPackNode_;

            private SprintfNodeGen(RubyNode[] arguments) {
                // Only the first two entries are used. A null or short array leaves the missing
                // child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                    int state = state_;
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    Object arguments1Value_ = this.arguments1_.execute(frameValue);
                    // A zero state means nothing is specialized yet, so every check is skipped.
                    if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments1Value_ instanceof Object[]) {
                            Object[] arguments1Value__ = (Object[]) arguments1Value_;
                            if ((state & 0b1) != 0 /* is-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */) {
                                for (FormatCachedData s1_ = formatCached_cache; s1_ != null; s1_ = s1_.next_) {
                                    // An entry matches only if its library accepts the string, the
                                    // string's rope equals the cached format, and the debug flag
                                    // matches the one the format was compiled under.
                                    if (s1_.rubyLibrary_.accepts((arguments0Value__)) && s1_.equalNode_.execute(arguments0Value__.rope , s1_.cachedFormat_)  && (isDebug(frameValue) == s1_.cachedIsDebug_)) {
                                        return formatCached(frameValue, arguments0Value__, arguments1Value__, s1_.cachedIsDebug_, s1_.cachedFormat_, s1_.cachedFormatLength_, s1_.callPackNode_, s1_.equalNode_, s1_.rubyLibrary_);
                                    }
                                }
                            }
                            if ((state & 0b10) != 0 /* is-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */) {
                                for (FormatUncached0Data s2_ = formatUncached0_cache; s2_ != null; s2_ = s2_.next_) {
                                    if (s2_.rubyLibrary_.accepts((arguments0Value__))) {
                                        return formatUncached(frameValue, arguments0Value__, arguments1Value__, s2_.callPackNode_, s2_.rubyLibrary_);
                                    }
                                }
                            }
                            // The uncached library is not adopted into the tree. This node is set
                            // as the encapsulating node so calls through it are attributed here.
                            // The previous node is restored even if formatting throws.
                            if ((state & 0b100) != 0 /* is-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */) {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    RubyLibrary formatUncached1_rubyLibrary__ = RUBY_LIBRARY_.getUncached();
                                    return formatUncached(frameValue, arguments0Value__, arguments1Value__, formatUncached1_callPackNode_, formatUncached1_rubyLibrary__);
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int oldState = state;
                    int oldExclude = exclude;
                    // Walking both lists is skipped on first specialization, because no caches can
                    // exist yet.
                    int oldCacheCount = (oldState == 0) ? 0 : countCaches();
                    try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof Object[]) {
                            Object[] arguments1Value_ = (Object[]) arguments1Value;
                            // Once cached entries have been replaced by a more general path, this
                            // check keeps new ones from being created.
                            if ((exclude & 0b1 /* is-not-exploded formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary)*/) == 0) {
                                int count1_ = 0;
                                FormatCachedData s1_ = formatCached_cache;
                                if ((state & 0b1) != 0 /* is-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */) {
                                    while (s1_ != null) {
                                        // This is the same guard as the fast path. count1_ ends as
                                        // the number of entries walked and is compared against the
                                        // cache limit.
                                        if (s1_.rubyLibrary_.accepts((arguments0Value_)) && s1_.equalNode_.execute(arguments0Value_.rope , s1_.cachedFormat_)  && (isDebug(frameValue) == s1_.cachedIsDebug_)) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // Implicit privatize
                                    Rope cachedFormat__ = StringCachingGuards.privatizeRope(arguments0Value_);
                                    EqualNode equalNode__ = super.insert(EqualNode.create());
                                    // The guard is re-checked against the value about to be
                                    // cached. If it fails, no entry is made and the next
                                    // specialization is tried.
                                    if (equalNode__.execute(arguments0Value_.rope , cachedFormat__)) {
                                        boolean cachedIsDebug__ = isDebug(frameValue);
                                        // Check limit with duplicate cached value
                                        if (isDebug(frameValue) == cachedIsDebug__ && count1_ < (getRubyLibraryCacheLimit())) {
                                            // The new entry is prepended and becomes the list
                                            // head.
                                            s1_ = super.insert(new FormatCachedData(formatCached_cache));
                                            s1_.cachedIsDebug_ = cachedIsDebug__;
                                            s1_.cachedFormat_ = cachedFormat__;
                                            s1_.cachedFormatLength_ = cachedFormat__.byteLength();
                                            // The format is compiled once per entry, using the
                                            // current arguments and debug flag. Later hits reuse
                                            // the direct call target.
                                            s1_.callPackNode_ = s1_.insertAccessor((DirectCallNode.create(compileFormat(arguments0Value_, arguments1Value_, isDebug(frameValue)))));
                                            s1_.equalNode_ = s1_.insertAccessor(equalNode__);
                                            s1_.rubyLibrary_ = s1_.insertAccessor((RUBY_LIBRARY_.create(arguments0Value_)));
                                            // The head is stored before the state bit is
                                            // published, so a reader that sees bit 0 finds the
                                            // entry.
                                            formatCached_cache = s1_;
                                            state = state | 0b1 /* add-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */;
                                            state_ = state;
                                        }
                                    }
                                }
                                // The lock is dropped before formatting, so formatting code that
                                // reaches this node again can specialize without deadlocking.
                                if  (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return formatCached(frameValue, arguments0Value_, arguments1Value_, s1_.cachedIsDebug_, s1_.cachedFormat_, s1_.cachedFormatLength_, s1_.callPackNode_, s1_.equalNode_, s1_.rubyLibrary_);
                                }
                            }
                            if ((exclude & 0b10 /* is-not-exploded formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary)*/) == 0) {
                                int count2_ = 0;
                                FormatUncached0Data s2_ = formatUncached0_cache;
                                if ((state & 0b10) != 0 /* is-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */) {
                                    while (s2_ != null) {
                                        if (s2_.rubyLibrary_.accepts((arguments0Value_))) {
                                            break;
                                        }
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                if (s2_ == null) {
                                    // Check limit with duplicate cached value
                                    if (count2_ < (getRubyLibraryCacheLimit())) {
                                        // The same limit applies here. Entries are keyed only on
                                        // library acceptance, not on the format string.
                                        s2_ = super.insert(new FormatUncached0Data(formatUncached0_cache));
                                        s2_.callPackNode_ = s2_.insertAccessor((IndirectCallNode.create()));
                                        s2_.rubyLibrary_ = s2_.insertAccessor((RUBY_LIBRARY_.create(arguments0Value_)));
                                        formatUncached0_cache = s2_;
                                        // Moving to this path discards the cached-format
                                        // specialization. It is excluded, its list is cleared, and
                                        // bit 0 is removed with mask 0xfffffffe.
                                        exclude = exclude | 0b1 /* add-exploded formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary)*/;
                                        exclude_ = exclude;
                                        formatCached_cache = null;
                                        state = (state & 0xfffffffe /* remove-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */);
                                        state = state | 0b10 /* add-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */;
                                        state_ = state;
                                    }
                                }
                                if  (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return formatUncached(frameValue, arguments0Value_, arguments1Value_, s2_.callPackNode_, s2_.rubyLibrary_);
                                }
                            }
                            // This is the last resort for a RubyString with an Object[]. It has no
                            // guard, so it always succeeds once reached.
                            RubyLibrary formatUncached1_rubyLibrary__ = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                {
                                    {
                                        formatUncached1_callPackNode_ = (IndirectCallNode) super.insert((IndirectCallNode.create()));
                                        formatUncached1_rubyLibrary__ = (RUBY_LIBRARY_.getUncached());
                                        exclude = exclude | 0b1 /* add-exploded formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary)*/;
                                        exclude = exclude | 0b10 /* add-exploded formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary)*/;
                                        exclude_ = exclude;
                                        formatCached_cache = null;
                                        formatUncached0_cache = null;
                                        // Together the masks clear bits 0 and 1. Both lists are
                                        // already null, so only bit 0b100 remains of the format
                                        // paths.
                                        state = (state & 0xfffffffc /* remove-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */ & 0xfffffffd /* remove-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */);
                                        state = state | 0b100 /* add-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */;
                                        state_ = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return formatUncached(frameValue, arguments0Value_, arguments1Value_, formatUncached1_callPackNode_, formatUncached1_rubyLibrary__);
                                    }
                                }
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // This is reached only when the first value is not a RubyString or the second
                    // is not an Object[].
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    } finally {
                        // Only nodes that were already specialized before this call are checked. A
                        // first specialization is never reported as polymorphic.
                        if (oldState != 0 || oldExclude != 0) {
                            checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * A change is reported when any state or exclude bit changed, or when either list
             * grew. For example, going from one cached entry to two with unchanged bits still
             * counts.
             */
            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = state_;
                int newExclude = exclude_;
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || (oldCacheCount < countCaches())) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * This counts the entries in both lists. The fully uncached path holds no entries and
             * adds nothing.
             */
            private int countCaches() {
                int cacheCount = 0;
                FormatCachedData s1_ = formatCached_cache;
                while (s1_ != null) {
                    cacheCount++;
                    s1_ = s1_.next_;
                }
                FormatUncached0Data s2_ = formatUncached0_cache;
                while (s2_ != null) {
                    cacheCount++;
                    s2_ = s2_.next_;
                }
                return cacheCount;
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0   /* is-single-active */ ) {
                    FormatCachedData s1_ = formatCached_cache;
                    FormatUncached0Data s2_ = formatUncached0_cache;
                    // With one path active, the node is monomorphic only if that path's list holds
                    // at most one entry.
                    if (s1_ == null || s1_.next_ == null) {
                        if (s2_ == null || s2_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * This is one entry of the cached-format list, linked through next_. Its fields are
             * written under the lock before the entry becomes the list head, and are not changed
             * after that.
             */
            @GeneratedBy(KernelNodes.SprintfNode.class)
            private static final class FormatCachedData extends Node {

                @Child FormatCachedData next_;
                @CompilationFinal boolean cachedIsDebug_;
                @CompilationFinal Rope cachedFormat_;
                @CompilationFinal int cachedFormatLength_;
                @Child DirectCallNode callPackNode_;
                @Child EqualNode equalNode_;
                @Child RubyLibrary rubyLibrary_;

                FormatCachedData(FormatCachedData next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE, so cost is decided only by the owning node's getCost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // This exposes insert so the owning node can adopt child nodes under the entry
                    // instead of under itself.
                    return super.insert(node);
                }

            }
            @GeneratedBy(KernelNodes.SprintfNode.class)
            private static final class FormatUncached0Data extends Node {

                @Child FormatUncached0Data next_;
                @Child IndirectCallNode callPackNode_;
                @Child RubyLibrary rubyLibrary_;

                FormatUncached0Data(FormatUncached0Data next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

    }
    @GeneratedBy(KernelNodes.KernelGlobalVariablesNode.class)
    public static final class KernelGlobalVariablesNodeFactory implements NodeFactory<KernelGlobalVariablesNode> {

        private static final KernelGlobalVariablesNodeFactory KERNEL_GLOBAL_VARIABLES_NODE_FACTORY_INSTANCE = new KernelGlobalVariablesNodeFactory();

        private KernelGlobalVariablesNodeFactory() {
        }

        public Class<KernelGlobalVariablesNode> getNodeClass() {
            return KernelGlobalVariablesNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // This node has no child nodes. The constructor ignores the argument array.
            return Arrays.asList();
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelGlobalVariablesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelGlobalVariablesNode> getInstance() {
            return KERNEL_GLOBAL_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        public static KernelGlobalVariablesNode create(RubyNode[] arguments) {
            return new KernelGlobalVariablesNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.KernelGlobalVariablesNode.class)
        public static final class KernelGlobalVariablesNodeGen extends KernelGlobalVariablesNode {

            private KernelGlobalVariablesNodeGen(RubyNode[] arguments_) {
            }

            public Object execute(VirtualFrame frameValue) {
                    return this.globalVariables();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelTaintNode.class)
    public static final class KernelTaintNodeFactory implements NodeFactory<KernelNodes.KernelTaintNode> {

        private KernelTaintNodeFactory() {
        }

        @Override
        public Class<KernelNodes.KernelTaintNode> getNodeClass() {
            return KernelNodes.KernelTaintNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public KernelNodes.KernelTaintNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode array or null. A null or
            // empty array leaves the value child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance, since the constructor is private.
         */
        public static NodeFactory<KernelNodes.KernelTaintNode> getInstance() {
            return KERNEL_TAINT_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelTaintNode create(RubyNode[] arguments) {
            return new KernelTaintNodeGen(arguments);
        }

        private static final KernelTaintNodeFactory KERNEL_TAINT_NODE_FACTORY_INSTANCE = new KernelTaintNodeFactory();

        @GeneratedBy(KernelNodes.KernelTaintNode.class)
        public static final class KernelTaintNodeGen extends KernelNodes.KernelTaintNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0b01 means the cached library chain is in use and bit 0b10 means uncached
             * dispatch is in use. Zero means nothing has run yet, so the next call goes through
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b01 is set once the cache limit is hit. After that the cached path is never
             * tried again, even if the chain would have room.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private Taint0Data taint0_cache;

            private KernelTaintNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The loop over the cache chain is unrolled in compiled code. This relies on the chain
             * being fixed while compiled, which holds because any change goes through
             * transferToInterpreterAndInvalidate.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frame) {
                // The state is read once, before the child runs, so the whole dispatch below uses
                // one snapshot even if another thread specializes meanwhile.
                final int state = state_;
                Object val_ = this.arguments0_.execute(frame);
                if (state != 0 /* is-active */) {
                    if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                        Taint0Data s0_ = this.taint0_cache;
                        while (s0_ != null) {
                            // The first entry whose library accepts the value wins. Entries are
                            // prepended, so the newest receiver type is checked first.
                            if ((s0_.rubyLibrary_.accepts(val_))) {
                                return taint(val_, s0_.rubyLibrary_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached rubyLibrary */) {
                        return taint1Boundary(state, val_);
                    }
                }
                // No active path accepted the value. Deoptimize so the specialization change below
                // invalidates compiled code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(val_);
            }

            /**
             * Uncached library lookup stays out of compiled code behind this boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object taint1Boundary(int state, final Object val_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is set as the encapsulating node while the uncached library runs, so
                // the library call is attributed to it. The previous node is restored in finally,
                // even if taint throws.
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    RubyLibrary rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                    return taint(val_, rubyLibrary__);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * All changes to state_, exclude_ and the cache happen under the node lock. The lock
             * is always released before taint runs, so Ruby code never executes while it is held.
             */
            private Object executeAndSpecialize(final Object val_) {
                Lock lock = getLock();
                // Tracks whether the lock is still held, so the outer finally unlocks exactly once
                // on every path, including exceptions.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                Object result;
                try {
                    if (exclude == 0) {
                        int cacheLength = 0;
                        Taint0Data existing = this.taint0_cache;
                        if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                            // The walk counts the entries that do not accept the value. When it
                            // reaches the end, cacheLength equals the chain length.
                            while (existing != null && !existing.rubyLibrary_.accepts(val_)) {
                                existing = existing.next_;
                                cacheLength++;
                            }
                        }
                        // A new entry is added only while the chain is below the library cache
                        // limit. For example, with a limit of 8 and 8 entries, this value goes to
                        // the uncached path instead.
                        if (existing == null && cacheLength < getRubyLibraryCacheLimit()) {
                            // The new entry links to the old head. It becomes the head only after
                            // its library child is inserted, so a reader never finds an entry
                            // without a library.
                            existing = super.insert(new Taint0Data(this.taint0_cache));
                            existing.rubyLibrary_ = existing.insertAccessor(RUBY_LIBRARY_.create(val_));
                            this.taint0_cache = existing;
                            state_ = state = state | 0b01 /* add-active cached rubyLibrary */;
                        }
                        if (existing != null) {
                            lock.unlock();
                            hasLock = false;
                            return taint(val_, existing.rubyLibrary_);
                        }
                    }
                    RubyLibrary rubyLibrary__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                        // Switching to uncached is one-way. The cached path is excluded, the chain
                        // is dropped and bit 0b01 is cleared before bit 0b10 is set. From then on
                        // execute never walks a chain.
                        this.exclude_ = exclude = exclude | 0b01 /* add-exclude cached rubyLibrary */;
                        this.taint0_cache = null;
                        // 0xfffffffe clears only bit 0 and leaves bit 1 and any higher bits as
                        // they were.
                        state = state & 0xfffffffe /* remove-active cached rubyLibrary */;
                        state_ = state = state | 0b10 /* add-active uncached rubyLibrary */;
                        lock.unlock();
                        hasLock = false;
                        result = taint(val_, rubyLibrary__);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return result;
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                // state & (state - 1) is zero only when at most one bit is set. For example, 0b10
                // & 0b01 = 0 is single, while 0b11 & 0b10 = 0b10 is not.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    Taint0Data s0_ = this.taint0_cache;
                    // One active path counts as monomorphic only if the chain holds at most one
                    // entry. With uncached alone the chain is null.
                    if (s0_ == null || ((s0_.next_) == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One link of the cached library chain. It is a node so the library it holds is
             * adopted into the tree.
             */
            @GeneratedBy(KernelNodes.KernelTaintNode.class)
            private static final class Taint0Data extends Node {

                @Node.Child Taint0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                Taint0Data(Taint0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps these helper nodes from being counted as separate specializations
                    // when cost is reported.
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelIsTaintedNode.class)
    public static final class KernelIsTaintedNodeFactory implements NodeFactory<KernelNodes.KernelIsTaintedNode> {

        private KernelIsTaintedNodeFactory() {
        }

        @Override
        public Class<KernelNodes.KernelIsTaintedNode> getNodeClass() {
            return KernelNodes.KernelIsTaintedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public KernelNodes.KernelIsTaintedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.KernelIsTaintedNode> getInstance() {
            return KERNEL_IS_TAINTED_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelIsTaintedNode create(RubyNode[] arguments) {
            return new KernelIsTaintedNodeGen(arguments);
        }

        private static final KernelIsTaintedNodeFactory KERNEL_IS_TAINTED_NODE_FACTORY_INSTANCE = new KernelIsTaintedNodeFactory();

        /**
         * This uses the same specialization scheme as KernelTaintNodeGen: a cached library chain
         * up to the cache limit, then a permanent switch to uncached lookup.
         */
        @GeneratedBy(KernelNodes.KernelIsTaintedNode.class)
        public static final class KernelIsTaintedNodeGen extends KernelNodes.KernelIsTaintedNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsTainted0Data isTainted0_cache;

            private KernelIsTaintedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frame) {
                // The state is read once before the child runs, so dispatch uses one consistent
                // snapshot.
                final int state = state_;
                Object val_ = this.arguments0_.execute(frame);
                if (state != 0 /* is-active */) {
                    if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                        IsTainted0Data s0_ = this.isTainted0_cache;
                        while (s0_ != null) {
                            if ((s0_.rubyLibrary_.accepts(val_))) {
                                return isTainted(val_, s0_.rubyLibrary_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached rubyLibrary */) {
                        return isTainted1Boundary(state, val_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(val_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isTainted1Boundary(int state, final Object val_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    RubyLibrary rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                    return isTainted(val_, rubyLibrary__);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * The lock protects the cache and state changes, and it is released before isTainted
             * runs. hasLock ensures exactly one unlock.
             */
            private boolean executeAndSpecialize(final Object val_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                boolean result;
                try {
                    if (exclude == 0) {
                        int cacheLength = 0;
                        IsTainted0Data existing = this.isTainted0_cache;
                        if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                            while (existing != null && !existing.rubyLibrary_.accepts(val_)) {
                                existing = existing.next_;
                                cacheLength++;
                            }
                        }
                        // The chain grows only below the cache limit. Otherwise the cached path is
                        // excluded for good.
                        if (existing == null && cacheLength < getRubyLibraryCacheLimit()) {
                            existing = super.insert(new IsTainted0Data(this.isTainted0_cache));
                            existing.rubyLibrary_ = existing.insertAccessor(RUBY_LIBRARY_.create(val_));
                            this.isTainted0_cache = existing;
                            state_ = state = state | 0b01 /* add-active cached rubyLibrary */;
                        }
                        if (existing != null) {
                            lock.unlock();
                            hasLock = false;
                            return isTainted(val_, existing.rubyLibrary_);
                        }
                    }
                    RubyLibrary rubyLibrary__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                        // Switching is one-way: exclude cached, drop the chain, then activate
                        // uncached.
                        this.exclude_ = exclude = exclude | 0b01 /* add-exclude cached rubyLibrary */;
                        this.isTainted0_cache = null;
                        state = state & 0xfffffffe /* remove-active cached rubyLibrary */;
                        state_ = state = state | 0b10 /* add-active uncached rubyLibrary */;
                        lock.unlock();
                        hasLock = false;
                        result = isTainted(val_, rubyLibrary__);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return result;
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                // At most one active bit and at most one chain entry give monomorphic.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    IsTainted0Data s0_ = this.isTainted0_cache;
                    if (s0_ == null || ((s0_.next_) == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(KernelNodes.KernelIsTaintedNode.class)
            private static final class IsTainted0Data extends Node {

                @Node.Child IsTainted0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                IsTainted0Data(IsTainted0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.ToHexStringNode.class)
    public static final class ToHexStringNodeFactory implements NodeFactory<KernelNodes.ToHexStringNode> {

        private ToHexStringNodeFactory() {
        }

        @Override
        public Class<KernelNodes.ToHexStringNode> getNodeClass() {
            return KernelNodes.ToHexStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode.class));
        }

        @Override
        public KernelNodes.ToHexStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public KernelNodes.ToHexStringNode getUncachedInstance() {
            return ToHexStringNodeGen.UNCACHED;
        }

        public static NodeFactory<KernelNodes.ToHexStringNode> getInstance() {
            return TO_HEX_STRING_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.ToHexStringNode create(RubyNode value) {
            return new ToHexStringNodeGen(value);
        }

        public static KernelNodes.ToHexStringNode getUncached() {
            return ToHexStringNodeGen.UNCACHED;
        }

        private static final ToHexStringNodeFactory TO_HEX_STRING_NODE_FACTORY_INSTANCE = new ToHexStringNodeFactory();

        @GeneratedBy(KernelNodes.ToHexStringNode.class)
        public static final class ToHexStringNodeGen extends KernelNodes.ToHexStringNode {

            private static final Uncached UNCACHED = new Uncached();
            /**
             * Bits 0-2 mark active specializations for int, long and RubyBignum. Bits 3-5 hold the
             * implicit int conversion chosen, and bits 6-9 hold the implicit long conversion. Bits
             * are only ever added.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Node.Child private RubyNode value_;

            private ToHexStringNodeGen(RubyNode value) {
                this.value_ = value;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Override
            public String executeToHexString(Object value) {
                final int state = state_;
                // The recorded conversion is reused, so only the value kinds seen so far take this
                // fast path. Any other kind falls through to respecialize.
                if ((state & 0b1) != 0 /* is-active toHexString(int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, value)) {
                    int args = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, value);
                    return toHexString(args);
                }
                if ((state & 0b10) != 0 /* is-active toHexString(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, value)) {
                    long args = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, value);
                    return toHexString(args);
                }
                if ((state & 0b100) != 0 /* is-active toHexString(RubyBignum) */ && value instanceof RubyBignum) {
                    RubyBignum args = (RubyBignum) value;
                    return toHexString(args);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                final int state = state_;
                Object value = this.value_.execute(frame);
                if ((state & 0b1) != 0 /* is-active toHexString(int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, value)) {
                    int args = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, value);
                    return toHexString(args);
                }
                if ((state & 0b10) != 0 /* is-active toHexString(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, value)) {
                    long args = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, value);
                    return toHexString(args);
                }
                if ((state & 0b100) != 0 /* is-active toHexString(RubyBignum) */ && value instanceof RubyBignum) {
                    RubyBignum args = (RubyBignum) value;
                    return toHexString(args);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value);
            }

            /**
             * The order is int, then long, then RubyBignum. A value that fits an implicit int
             * therefore never activates the long path. Unlike the taint nodes, no lock is taken
             * here.
             */
            private String executeAndSpecialize(Object value) {
                int state = state_;
                int intCast;
                if ((intCast = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                    int args = RubyTypesGen.asImplicitInteger(intCast, value);
                    // The conversion code is shifted into bits 3-5. A code c is stored as c << 3
                    // and read back as (state & 0b111000) >>> 3.
                    state = state | (intCast << 3);
                    state_ = state = state | 0b1 /* add-active toHexString(int) */;
                    return toHexString(args);
                }
                int longCast;
                if ((longCast = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                    long args = RubyTypesGen.asImplicitLong(longCast, value);
                    // The long conversion code goes into bits 6-9, above the int conversion bits.
                    state = state | (longCast << 6);
                    state_ = state = state | 0b10 /* add-active toHexString(long) */;
                    return toHexString(args);
                }
                if (value instanceof RubyBignum) {
                    RubyBignum s2_ = ((RubyBignum) value);
                    state_ = state = state | 0b100 /* add-active toHexString(RubyBignum) */;
                    return toHexString(s2_);
                }
                // Any value that is not an implicit int, implicit long or RubyBignum is rejected,
                // and the value child is reported as the failing child.
                throw new UnsupportedSpecializationException(this, new Node[] {this.value_}, value);
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                // Only the low three bits count. The conversion bits above them would otherwise
                // make a single path look polymorphic.
                if ((state & 0b111) == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                if (((state & 0b111) & ((state & 0b111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * This is a shared stateless variant with no children and no source fields. The source
             * accessors throw because there is no per-node storage.
             */
            @GeneratedBy(KernelNodes.ToHexStringNode.class)
            private static final class Uncached extends KernelNodes.ToHexStringNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @CompilerDirectives.TruffleBoundary
                @Override
                public String executeToHexString(Object value) {
                    // Without cached conversion bits, every implicit conversion is checked on each
                    // call, in the same int, long, RubyBignum order.
                    if (RubyTypesGen.isImplicitInteger(value)) {
                        int args = RubyTypesGen.asImplicitInteger(value);
                        return toHexString(args);
                    }
                    if (RubyTypesGen.isImplicitLong(value)) {
                        long args = RubyTypesGen.asImplicitLong(value);
                        return toHexString(args);
                    }
                    if (value instanceof RubyBignum) {
                        RubyBignum args = (RubyBignum) value;
                        return toHexString(args);
                    }
                    // The child array holds null because this variant has no value child.
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
                }

                @Override
                public Object execute(VirtualFrame frame) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * Not adoptable, so the single shared UNCACHED instance is never inserted into a
                 * tree and never gains a parent.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }

        }
    }

    @GeneratedBy(KernelNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<KernelNodes.ToSNode> {

        private ToSNodeFactory() {
        }

        @Override
        public KernelNodes.ToSNode createNode(Object... arguments) {
            // A null first argument passes this check and yields a node with a null child.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.ToSNode> getNodeClass() {
            return KernelNodes.ToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(org.renvitia.language.RubyNode.class));
        }

        @Override
        public KernelNodes.ToSNode getUncachedInstance() {
            return ToSNodeGen.UNCACHED;
        }

        public static NodeFactory<KernelNodes.ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.ToSNode create(RubyNode self) {
            return new ToSNodeGen(self);
        }

        public static KernelNodes.ToSNode getUncached() {
            return ToSNodeGen.UNCACHED;
        }

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        @GeneratedBy(KernelNodes.ToSNode.class)
        public static final class ToSNodeGen extends KernelNodes.ToSNode {

            /**
             * One shared uncached instance serves every caller and holds no child nodes or
             * per-call state.
             */
            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Node.Child private RubyNode self_;

            /**
             * state_ bit 0 means the cached toS children exist. Zero means the node has not run
             * yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ToSData toS_cache;

            private ToSNodeGen(RubyNode self) {
                this.self_ = self;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Override
            public RubyString executeToS(Object arg0Value) {
                int state = state_;
                if (state != 0 /* is-active toS(Object, LogicalClassNode, MakeStringNode, ObjectIDNode, ToHexStringNode, PropagateTaintNode) */) {
                    ToSData s1_ = this.toS_cache;
                    if (s1_ != null) {
                        return toS(arg0Value, s1_.classNode_, s1_.makeStringNode_, s1_.objectIDNode_, s1_.toHexStringNode_, s1_.propagateTaintNode_);
                    }
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // specializing. Otherwise it would keep using the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated before the state check, so self_ runs exactly once
                // whichever path follows.
                Object arg0Value_ = this.self_.execute(frameValue);
                if (state != 0 /* is-active toS(Object, LogicalClassNode, MakeStringNode, ObjectIDNode, ToHexStringNode, PropagateTaintNode) */) {
                    ToSData s1_ = this.toS_cache;
                    if (s1_ != null) {
                        return toS(arg0Value_, s1_.classNode_, s1_.makeStringNode_, s1_.objectIDNode_, s1_.toHexStringNode_, s1_.propagateTaintNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_);
            }

            private RubyString executeAndSpecialize(Object arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Each pass through here builds a fresh set of child nodes and adopts them
                    // under this node. It is reached only while no state bit is set or the cache
                    // is null.
                    ToSData s1_ = super.insert(new ToSData());
                    s1_.classNode_ = s1_.insertAccessor(LogicalClassNode.create());
                    s1_.makeStringNode_ = s1_.insertAccessor(StringNodes.MakeStringNode.create());
                    s1_.objectIDNode_ = s1_.insertAccessor(BasicObjectNodes.ObjectIDNode.create());
                    s1_.toHexStringNode_ = s1_.insertAccessor(KernelNodes.ToHexStringNode.create());
                    s1_.propagateTaintNode_ = s1_.insertAccessor(PropagateTaintNode.create());
                    // The cache is stored before the state bit is published. A reader that sees
                    // the bit therefore finds the children in place, and the null check still
                    // guards the path.
                    toS_cache = s1_;
                    state = state | 0b1 /* add-active toS(Object, LogicalClassNode, MakeStringNode, ObjectIDNode, ToHexStringNode, PropagateTaintNode) */;
                    state_ = state;
                    // The lock is released before toS runs, so the call is made without holding
                    // it. hasLock is cleared so the finally block does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return toS(arg0Value, s1_.classNode_, s1_.makeStringNode_, s1_.objectIDNode_, s1_.toHexStringNode_, s1_.propagateTaintNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.ToSNode.class)
            private static final class ToSData extends Node {

                @Node.Child LogicalClassNode classNode_;
                @Node.Child StringNodes.MakeStringNode makeStringNode_;
                @Node.Child BasicObjectNodes.ObjectIDNode objectIDNode_;
                @Node.Child KernelNodes.ToHexStringNode toHexStringNode_;
                @Node.Child PropagateTaintNode propagateTaintNode_;

                ToSData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }

            /**
             * The uncached variant obtains each helper node's uncached instance on every call
             * instead of keeping children.
             */
            @GeneratedBy(KernelNodes.ToSNode.class)
            private static final class Uncached extends KernelNodes.ToSNode {

                /**
                 * The uncached variant is shared, so it carries no per-use source position or
                 * flags to return or store.
                 */
                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                /**
                 * The boundary keeps this call out of partially evaluated code, because the
                 * uncached helpers are not meant to be compiled inline.
                 */
                @Override
                @CompilerDirectives.TruffleBoundary
                public RubyString executeToS(Object arg0Value) {
                    return toS(arg0Value, LogicalClassNodeGen.getUncached(),
                            StringNodesFactory.MakeStringNodeGen.getUncached(),
                            BasicObjectNodes.ObjectIDNode.getUncached(), ToHexStringNodeFactory.getUncached(),
                            PropagateTaintNodeGen.getUncached());
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // Without a child there is nothing to evaluate, so callers must pass the
                    // receiver to executeToS.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * The shared instance must not be inserted into a tree, since a parent would then
                 * own it.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }
        }
    }

    @GeneratedBy(KernelNodes.UntaintNode.class)
    public static final class UntaintNodeFactory implements NodeFactory<KernelNodes.UntaintNode> {

        private UntaintNodeFactory() {
        }

        @Override
        public KernelNodes.UntaintNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.UntaintNode> getNodeClass() {
            return KernelNodes.UntaintNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node is built from an array of nodes, while execution uses a single child value.
            return Arrays.asList(Arrays.asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<KernelNodes.UntaintNode> getInstance() {
            return UNTAINT_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.UntaintNode create(RubyNode[] arguments) {
            return new UntaintNodeGen(arguments);
        }

        private static final UntaintNodeFactory UNTAINT_NODE_FACTORY_INSTANCE = new UntaintNodeFactory();

        @GeneratedBy(KernelNodes.UntaintNode.class)
        public static final class UntaintNodeGen extends KernelNodes.UntaintNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * exclude_ bit 0 is set once the per-value library cache has been given up.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private Untaint0Data untaint0_cache;

            private UntaintNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child and any further elements are ignored. A
                // null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The chain loop is unrolled in compiled code. This stays bounded only because the
             * chain never grows past the library cache limit.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active untaint(Object, RubyLibrary) */) {
                        for (Untaint0Data s1_ = this.untaint0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.rubyLibrary_.accepts(arguments0Value_)) {
                                return untaint(arguments0Value_, s1_.rubyLibrary_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active untaint(Object, RubyLibrary) */) {
                        return untaint1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object untaint1Boundary(int state, Object arguments0Value_) {
                // This node is made the current encapsulating node while the uncached library
                // runs, so that code can find a location for the call. The previous node is
                // restored even if untaint throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    RubyLibrary untaint1_rubyLibrary__ = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return untaint(arguments0Value_, untaint1_rubyLibrary__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // Once exclude_ is nonzero, this node never builds cached library entries
                    // again, even for values an earlier entry would accept.
                    if (exclude == 0 /* is-not-exclude untaint0(Object, RubyLibrary) */) {
                        int count1_ = 0;
                        Untaint0Data s1_ = this.untaint0_cache;
                        if ((state & 0b1) != 0 /* is-active untaint(Object, RubyLibrary) */) {
                            while (s1_ != null) {
                                if (s1_.rubyLibrary_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ counts the entries that rejected the value. With a limit of
                            // 3 and three entries, a fourth kind of value falls through to the
                            // uncached case below.
                            if (count1_ < (getRubyLibraryCacheLimit())) {
                                // The new entry is pushed at the head and links to the old chain,
                                // so the most recently added library is tried first.
                                s1_ = super.insert(new Untaint0Data(this.untaint0_cache));
                                // The library is created for this particular value, and its
                                // accepts() decides whether later values may reuse it.
                                s1_.rubyLibrary_ = s1_.insertAccessor((RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value));
                                this.untaint0_cache = s1_;
                                state = state | 0b1 /* add-active untaint(Object, RubyLibrary) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return untaint(arguments0Value, s1_.rubyLibrary_);
                        }
                    }
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    RubyLibrary untaint1_rubyLibrary__ = null;
                    try {
                        // The uncached library is fetched before exclude_, the cache and state_
                        // change. If the fetch throws, the node keeps its earlier specialization
                        // state.
                        untaint1_rubyLibrary__ = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                        exclude = exclude | 0b1 /* add-exclude untaint0(Object, RubyLibrary) */;
                        exclude_ = exclude;
                        this.untaint0_cache = null;
                        // Switching to the uncached case clears bit 0 and sets bit 1 in one write,
                        // so both bits are never set together. With the chain dropped and the
                        // exclude bit set, later calls skip the per-value cache for good and use
                        // the boundary path.
                        state = (state & 0xfffffffe /* remove-active untaint(Object, RubyLibrary) */) | 0b10 /* add-active untaint(Object, RubyLibrary) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return untaint(arguments0Value, untaint1_rubyLibrary__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A state with exactly one bit set gives zero here. For example, 0b10 & 0b01
                    // is 0, but 0b11 & 0b10 is 0b10.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        Untaint0Data s1_ = this.untaint0_cache;
                        // A null chain means the uncached case is active, which still counts as a
                        // single specialization, as does a chain of one entry.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.UntaintNode.class)
            private static final class Untaint0Data extends Node {

                /**
                 * Entries form a singly linked chain through next_, and each entry is adopted by
                 * the one before it.
                 */
                @Node.Child Untaint0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                Untaint0Data(Untaint0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(ProtectedMethodsNode.class)
    public static final class ProtectedMethodsNodeFactory implements NodeFactory<ProtectedMethodsNode> {

        private static final ProtectedMethodsNodeFactory PROTECTED_METHODS_NODE_FACTORY_INSTANCE = new ProtectedMethodsNodeFactory();

        private ProtectedMethodsNodeFactory() {
        }

        @Override
        public Class<ProtectedMethodsNode> getNodeClass() {
            return ProtectedMethodsNode.class;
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
        public ProtectedMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProtectedMethodsNode> getInstance() {
            return PROTECTED_METHODS_NODE_FACTORY_INSTANCE;
        }

        public static ProtectedMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new ProtectedMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(ProtectedMethodsNode.class)
        public static final class ProtectedMethodsNodeGen extends ProtectedMethodsNode {

            @Child private RubyNode object_;
            @Child private RubyNode includeAncestors_;
            @CompilationFinal private int state_0_;

            private ProtectedMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 protectedMethods(Object, boolean) */ && includeAncestorsValue_ instanceof Boolean) {
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return protectedMethods(objectValue_, includeAncestorsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                int state_0 = state_0_;
                if (includeAncestorsValue instanceof Boolean) {
                    boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 protectedMethods(Object, boolean) */;
                    return protectedMethods(objectValue, includeAncestorsValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PublicMethodsNode.class)
    public static final class PublicMethodsNodeFactory implements NodeFactory<PublicMethodsNode> {

        private static final PublicMethodsNodeFactory PUBLIC_METHODS_NODE_FACTORY_INSTANCE = new PublicMethodsNodeFactory();

        private PublicMethodsNodeFactory() {
        }

        @Override
        public Class<PublicMethodsNode> getNodeClass() {
            return PublicMethodsNode.class;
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
        public PublicMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PublicMethodsNode> getInstance() {
            return PUBLIC_METHODS_NODE_FACTORY_INSTANCE;
        }

        public static PublicMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new PublicMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(PublicMethodsNode.class)
        public static final class PublicMethodsNodeGen extends PublicMethodsNode {

            @Child private RubyNode object_;
            @Child private RubyNode includeAncestors_;
            @CompilationFinal private int state_0_;

            private PublicMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 publicMethods(Object, boolean) */ && includeAncestorsValue_ instanceof Boolean) {
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return publicMethods(objectValue_, includeAncestorsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                int state_0 = state_0_;
                if (includeAncestorsValue instanceof Boolean) {
                    boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 publicMethods(Object, boolean) */;
                    return publicMethods(objectValue, includeAncestorsValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PublicMethodNode.class)
    public static final class PublicMethodNodeFactory implements NodeFactory<PublicMethodNode> {

        private static final PublicMethodNodeFactory PUBLIC_METHOD_NODE_FACTORY_INSTANCE = new PublicMethodNodeFactory();

        private PublicMethodNodeFactory() {
        }

        @Override
        public Class<PublicMethodNode> getNodeClass() {
            return PublicMethodNode.class;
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
        public PublicMethodNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PublicMethodNode> getInstance() {
            return PUBLIC_METHOD_NODE_FACTORY_INSTANCE;
        }

        public static PublicMethodNode create(RubyNode receiver, RubyNode name) {
            return new PublicMethodNodeGen(receiver, name);
        }

        @GeneratedBy(PublicMethodNode.class)
        public static final class PublicMethodNodeGen extends PublicMethodNode {

            @Child private RubyNode receiver_;
            @Child private RubyNode name_;

            private PublicMethodNodeGen(RubyNode receiver, RubyNode name) {
                this.receiver_ = receiver;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object receiverValue_ = this.receiver_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                return publicMethod(frameValue, receiverValue_, nameValue_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(PublicSendNode.class)
    public static final class PublicSendNodeFactory implements NodeFactory<PublicSendNode> {

        private static final PublicSendNodeFactory PUBLIC_SEND_NODE_FACTORY_INSTANCE = new PublicSendNodeFactory();

        private PublicSendNodeFactory() {
        }

        @Override
        public Class<PublicSendNode> getNodeClass() {
            return PublicSendNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PublicSendNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PublicSendNode> getInstance() {
            return PUBLIC_SEND_NODE_FACTORY_INSTANCE;
        }

        public static PublicSendNode create(RubyNode[] arguments) {
            return new PublicSendNodeGen(arguments);
        }

        @GeneratedBy(PublicSendNode.class)
        public static final class PublicSendNodeGen extends PublicSendNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @CompilationFinal private int state_0_;

            private PublicSendNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 send(VirtualFrame, Object, Object, Object[], NotProvided) || send(VirtualFrame, Object, Object, Object[], RubyProc) */ && arguments2Value_ instanceof Object[]) {
                    Object[] arguments2Value__ = (Object[]) arguments2Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 send(VirtualFrame, Object, Object, Object[], NotProvided) */ && arguments3Value_ instanceof NotProvided) {
                        NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                        return send(frameValue, arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 send(VirtualFrame, Object, Object, Object[], RubyProc) */ && arguments3Value_ instanceof RubyProc) {
                        RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                        return send(frameValue, arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                int state_0 = state_0_;
                if (arguments2Value instanceof Object[]) {
                    Object[] arguments2Value_ = (Object[]) arguments2Value;
                    if (arguments3Value instanceof NotProvided) {
                        NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 send(VirtualFrame, Object, Object, Object[], NotProvided) */;
                        return send(frameValue, arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                    }
                    if (arguments3Value instanceof RubyProc) {
                        RubyProc arguments3Value_ = (RubyProc) arguments3Value;
                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 send(VirtualFrame, Object, Object, Object[], RubyProc) */;
                        return send(frameValue, arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(RespondToNode.class)
    public static final class RespondToNodeFactory implements NodeFactory<RespondToNode> {

        private static final RespondToNodeFactory RESPOND_TO_NODE_FACTORY_INSTANCE = new RespondToNodeFactory();

        private RespondToNodeFactory() {
        }

        @Override
        public Class<RespondToNode> getNodeClass() {
            return RespondToNode.class;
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
        public RespondToNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RespondToNode> getInstance() {
            return RESPOND_TO_NODE_FACTORY_INSTANCE;
        }

        public static RespondToNode create(RubyNode object, RubyNode name, RubyNode includeProtectedAndPrivate) {
            return new RespondToNodeGen(object, name, includeProtectedAndPrivate);
        }

        @GeneratedBy(RespondToNode.class)
        public static final class RespondToNodeGen extends RespondToNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;
            @Child private RubyNode includeProtectedAndPrivate_;
            @CompilationFinal private volatile int state_0_;
            @Child private ToJavaStringNode esRespondToString_toJavaString_;

            private RespondToNodeGen(RubyNode object, RubyNode name, RubyNode includeProtectedAndPrivate) {
                this.object_ = object;
                this.name_ = name;
                this.includeProtectedAndPrivate_ = coerceToBoolean(includeProtectedAndPrivate);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object includeProtectedAndPrivateValue_ = this.includeProtectedAndPrivate_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 doesRespondToString(VirtualFrame, Object, Object, boolean, ToJavaStringNode) || doesRespondToNotString(Object, Object, boolean) */ && includeProtectedAndPrivateValue_ instanceof Boolean) {
                    boolean includeProtectedAndPrivateValue__ = (boolean) includeProtectedAndPrivateValue_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 doesRespondToString(VirtualFrame, Object, Object, boolean, ToJavaStringNode) */) {
                        if ((RubyGuards.isRubySymbolOrString(nameValue_))) {
                            return doesRespondToString(frameValue, objectValue_, nameValue_, includeProtectedAndPrivateValue__, this.esRespondToString_toJavaString_);
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 doesRespondToNotString(Object, Object, boolean) */) {
                        if ((!(RubyGuards.isRubySymbolOrString(nameValue_)))) {
                            return doesRespondToNotString(objectValue_, nameValue_, includeProtectedAndPrivateValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, objectValue_, nameValue_, includeProtectedAndPrivateValue_);
            }

            private boolean executeAndSpecialize(VirtualFrame frameValue, Object objectValue, Object nameValue, Object includeProtectedAndPrivateValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (includeProtectedAndPrivateValue instanceof Boolean) {
                        boolean includeProtectedAndPrivateValue_ = (boolean) includeProtectedAndPrivateValue;
                        if ((RubyGuards.isRubySymbolOrString(nameValue))) {
                            this.esRespondToString_toJavaString_ = super.insert((ToJavaStringNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doesRespondToString(VirtualFrame, Object, Object, boolean, ToJavaStringNode) */;
                            lock.unlock();
                            hasLock = false;
                            return doesRespondToString(frameValue, objectValue, nameValue, includeProtectedAndPrivateValue_, this.esRespondToString_toJavaString_);
                        }
                        if ((!(RubyGuards.isRubySymbolOrString(nameValue)))) {
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doesRespondToNotString(Object, Object, boolean) */;
                            lock.unlock();
                            hasLock = false;
                            return doesRespondToNotString(objectValue, nameValue, includeProtectedAndPrivateValue_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_, this.includeProtectedAndPrivate_}, objectValue, nameValue, includeProtectedAndPrivateValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
}
