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
}
