/*
 * Supplies the executable nodes for eleven system primitives declared in TruffleSystemNodes, each
 * paired with a singleton NodeFactory, and getFactories returns all of those factories as one
 * list. Each node subclass evaluates its child argument nodes, checks the runtime types of the
 * values, and forwards to the matching method it inherits from its TruffleSystemNodes parent.
 * Nodes that take arguments keep a state_ bit mask. The first execution goes through
 * executeAndSpecialize, which sets a bit and creates any helper objects; later executions take the
 * fast path while the bit is set and the types still match. A value of the wrong type always ends
 * in executeAndSpecialize, which throws UnsupportedSpecializationException, and the log node also
 * caches a Java Level for up to three level symbols before it switches to an uncached path.
 */
package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.interop.FromJavaStringNode;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;

/**
 * Holder of nested factory classes only: it has no instance state, and callers reach each nested
 * factory through its static getInstance.
 */
@GeneratedBy(TruffleSystemNodes.class)
public final class TruffleSystemNodesFactory {

    /**
     * Lists the eleven factories in a fixed order. Arrays.asList returns a fixed-size list, so
     * callers can read it but cannot add or remove entries. Each call builds a new list over the
     * same singleton factory objects.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(org.renvitia.core.TruffleSystemNodesFactory.InitEnvVarsNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.JavaGetEnvFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.SetTruffleWorkingDirNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.GetTruffleWorkingDirNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.GetJavaPropertyNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.HostCPUNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.HostOSNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.SynchronizedPrimitiveNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.LogNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.SetProcessTitleNodeFactory.getInstance(), org.renvitia.core.TruffleSystemNodesFactory.AvailableProcessorsNodeFactory.getInstance());
    }

    /**
     * Factory for a node with no child arguments. Both signature methods report empty lists, and
     * createNode accepts only a call with no arguments.
     */
    @GeneratedBy(TruffleSystemNodes.InitEnvVarsNode.class)
    public static final class InitEnvVarsNodeFactory implements NodeFactory<TruffleSystemNodes.InitEnvVarsNode> {

        /**
         * Single shared factory; the private constructor means getInstance always hands out this
         * one object.
         */
        private static final InitEnvVarsNodeFactory INIT_ENV_VARS_NODE_FACTORY_INSTANCE = new InitEnvVarsNodeFactory();

        /**
         * Node with no inputs and no specialization state, so it has no uninitialized phase to
         * leave.
         */
        @GeneratedBy(TruffleSystemNodes.InitEnvVarsNode.class)
        public static final class InitEnvVarsNodeGen extends TruffleSystemNodes.InitEnvVarsNode {

            private InitEnvVarsNodeGen() {
            }

            /**
             * The frame is unused; every execution calls the inherited envVars directly, with no
             * type checks.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                return envVars();
            }

            /**
             * Reported as monomorphic from the start, because there is one code path and no state
             * to initialize.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private InitEnvVarsNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.InitEnvVarsNode> getNodeClass() {
            return TruffleSystemNodes.InitEnvVarsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList());
        }

        /**
         * Any non-empty argument array is rejected with IllegalArgumentException rather than
         * silently ignored.
         */
        @Override
        public TruffleSystemNodes.InitEnvVarsNode createNode(Object... arguments) {
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.InitEnvVarsNode> getInstance() {
            return INIT_ENV_VARS_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a new node instance on each call; only the factory is a singleton.
         */
        public static TruffleSystemNodes.InitEnvVarsNode create() {
            return new org.renvitia.core.TruffleSystemNodesFactory.InitEnvVarsNodeFactory.InitEnvVarsNodeGen();
        }

    }

    /**
     * Factory for the one-argument environment lookup node. Its single specialization needs two
     * helper nodes and a condition profile, which are created on first use.
     */
    @GeneratedBy(TruffleSystemNodes.JavaGetEnv.class)
    public static final class JavaGetEnvFactory implements NodeFactory<TruffleSystemNodes.JavaGetEnv> {

        private static final JavaGetEnvFactory JAVA_GET_ENV_FACTORY_INSTANCE = new JavaGetEnvFactory();

        @GeneratedBy(TruffleSystemNodes.JavaGetEnv.class)
        public static final class JavaGetEnvNodeGen extends TruffleSystemNodes.JavaGetEnv {

            /**
             * Bit 0 is set once the RubyString specialization has been set up. The field is
             * volatile because it is written under the node lock and read without it on the fast
             * path. It is compilation-final, so compiled code treats it as a constant and must be
             * invalidated before it changes.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Child that produces the single argument value. It is taken from element 0 of the
             * constructor array, or set to null when the array is null or empty.
             */
            @Child private RubyNode arguments0_;
            /**
             * Holder node for the specialization's helpers; it stays null until the first
             * successful specialization.
             */
            @Child private JavaGetEnvData javaGetEnv_cache;

            /**
             * Only element 0 is read; any extra array elements are ignored.
             */
            private JavaGetEnvNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads state_ once into a local, so the checks below use one snapshot even if
                // another thread specializes at the same time.
                int state = state_;
                // The argument is evaluated before any state check, and the value is passed on to
                // the slow path. Its side effects therefore happen exactly once per execution,
                // whichever path is taken.
                final Object arguments0Value_ = arguments0_.execute(frameValue);
                // The fast path needs both the active bit and a RubyString. A non-string argument
                // falls through to the slow path even after specialization.
                if (state != 0 /* is-active javaGetEnv(RubyString, ToJavaStringNode, FromJavaStringNode, ConditionProfile) */ && arguments0Value_ instanceof RubyString) {
                    final RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The holder is read into a local once; if it is null, execution drops to the
                    // slow path.
                    JavaGetEnvData s1_ = javaGetEnv_cache;
                    if (s1_ != null) {
                        return javaGetEnv(arguments0Value__, s1_.toJavaStringNode_, s1_.fromJavaStringNode_, s1_.nullValueProfile_);
                    }
                }
                // Leaving compiled code here invalidates it, so the next compilation sees the
                // updated state_ and holder.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Uses the tree lock from getLock so that two threads do not both build helper nodes
             * at the same moment. hasLock records whether the finally block still has to release
             * the lock.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                final Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ is read again under the lock, because another thread may have changed it
                // since execute read it.
                int state = state_;
                try {
                    // Only RubyString is accepted. Any other value raises
                    // UnsupportedSpecializationException, which carries the child node and the
                    // offending value.
                    if (!(arguments0Value instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, new Object[] {arguments0Value});
                    }
                    final RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // The holder is adopted as a child of this node, and insertAccessor then
                    // adopts each helper as a child of the holder.
                    JavaGetEnvData s1_ = super.insert(new JavaGetEnvData());
                    s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                    s1_.fromJavaStringNode_ = s1_.insertAccessor(FromJavaStringNode.create());
                    // The profile is assigned directly rather than inserted, because a
                    // ConditionProfile is not a node.
                    s1_.nullValueProfile_ = ConditionProfile.create();
                    // The holder is filled and stored before the volatile state_ write. A thread
                    // that reads the bit afterwards therefore also sees the filled holder.
                    javaGetEnv_cache = s1_;
                    state |= 0b1;
                    state_ = state;
                    // The lock is released before javaGetEnv runs, so the body executes outside
                    // the lock. Clearing hasLock stops the finally block from unlocking a second
                    // time.
                    lock.unlock();
                    hasLock = false;
                    return javaGetEnv(arguments0Value_, s1_.toJavaStringNode_, s1_.fromJavaStringNode_, s1_.nullValueProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // UNINITIALIZED until bit 0 is set, and MONOMORPHIC afterwards, since there is
                // only one specialization.
                int state = state_;
                return state == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

            /**
             * Node that groups the helpers of the specialization under one child field of the
             * outer node.
             */
            @GeneratedBy(TruffleSystemNodes.JavaGetEnv.class)
            private static final class JavaGetEnvData extends Node {

                @Child ToJavaStringNode toJavaStringNode_;
                @Child FromJavaStringNode fromJavaStringNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile nullValueProfile_;

                JavaGetEnvData() {
                }

                /**
                 * Reports NONE because the holder does no work of its own; only its helpers
                 * execute.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    // Gives the enclosing node access to the protected insert, so the helpers are
                    // adopted under this holder and not under the outer node.
                    return super.insert(nodeValue);
                }

            }
        }
        private JavaGetEnvFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.JavaGetEnv> getNodeClass() {
            return TruffleSystemNodes.JavaGetEnv.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child appears in the execution signature, while createNode receives
            // that child inside a single RubyNode array.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TruffleSystemNodes.JavaGetEnv createNode(Object... arguments) {
            // Exactly one argument is required, and it must be null or a RubyNode array. A null
            // array produces a node whose child field is null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.JavaGetEnv> getInstance() {
            return JAVA_GET_ENV_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.JavaGetEnv create(RubyNode[] arguments) {
            return new org.renvitia.core.TruffleSystemNodesFactory.JavaGetEnvFactory.JavaGetEnvNodeGen(arguments);
        }

    }

    /**
     * Factory for a one-argument node that accepts only a RubyString and needs no helper objects.
     */
    @GeneratedBy(TruffleSystemNodes.SetTruffleWorkingDirNode.class)
    public static final class SetTruffleWorkingDirNodeFactory implements NodeFactory<TruffleSystemNodes.SetTruffleWorkingDirNode> {

        private static final SetTruffleWorkingDirNodeFactory SET_TRUFFLE_WORKING_DIR_NODE_FACTORY_INSTANCE = new SetTruffleWorkingDirNodeFactory();

        @GeneratedBy(TruffleSystemNodes.SetTruffleWorkingDirNode.class)
        public static final class SetTruffleWorkingDirNodeGen extends TruffleSystemNodes.SetTruffleWorkingDirNode {

            /**
             * Bit 0 records that the RubyString specialization has been used. Unlike the nodes
             * with helpers, this field is not volatile, and specialization takes no lock, because
             * only the bit changes.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private SetTruffleWorkingDirNodeGen(RubyNode[] arguments) {
                // Element 0 becomes the child; the child is null when the array is null or empty.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                final Object arguments0Value_ = arguments0_.execute(frameValue);
                // Both conditions must hold. A non-string value seen after specialization still
                // reaches executeAndSpecialize, which then throws.
                if (state != 0 /* is-active setTruffleWorkingDir(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    final RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return setTruffleWorkingDir(arguments0Value__);
                }
                // Invalidates compiled code before the state bit is first set, so compiled code
                // never runs with a stale state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit and calls setTruffleWorkingDir in one step. Calling it again on a
             * specialized node only ORs in the same bit again.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    final RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state |= 0b1;
                    state_ = state;
                    return setTruffleWorkingDir(arguments0Value_);
                }
                // Raised for any value that is not a RubyString, with the child node and the value
                // attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // UNINITIALIZED before the first string argument, MONOMORPHIC afterwards.
                return state == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
        private SetTruffleWorkingDirNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.SetTruffleWorkingDirNode> getNodeClass() {
            return TruffleSystemNodes.SetTruffleWorkingDirNode.class;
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
        public TruffleSystemNodes.SetTruffleWorkingDirNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.SetTruffleWorkingDirNode> getInstance() {
            return SET_TRUFFLE_WORKING_DIR_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.SetTruffleWorkingDirNode create(RubyNode[] arguments) {
            return new org.renvitia.core.TruffleSystemNodesFactory.SetTruffleWorkingDirNodeFactory.SetTruffleWorkingDirNodeGen(arguments);
        }

    }

    /**
     * Factory for a node with no child arguments that still takes a RubyNode array in createNode
     * and then discards it.
     */
    @GeneratedBy(TruffleSystemNodes.GetTruffleWorkingDirNode.class)
    public static final class GetTruffleWorkingDirNodeFactory implements NodeFactory<TruffleSystemNodes.GetTruffleWorkingDirNode> {

        private static final GetTruffleWorkingDirNodeFactory GET_TRUFFLE_WORKING_DIR_NODE_FACTORY_INSTANCE = new GetTruffleWorkingDirNodeFactory();

        @GeneratedBy(TruffleSystemNodes.GetTruffleWorkingDirNode.class)
        public static final class GetTruffleWorkingDirNodeGen extends TruffleSystemNodes.GetTruffleWorkingDirNode {

            /**
             * Bit 0 marks that the string-making helper exists. The field is volatile because it
             * is written under the lock and read without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Helper passed to getTruffleWorkingDir. It is created on the first execution, so a
             * node that never runs holds no helper.
             */
            @Child private StringNodes.MakeStringNode makeStringNode_;

            /**
             * The argument array is not stored, because this node has no children to evaluate.
             */
            private GetTruffleWorkingDirNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // No type check is needed because there is no argument. Once the bit is set, every
                // execution takes this branch.
                if (state != 0 /* is-active getTruffleWorkingDir(MakeStringNode) */) {
                    return getTruffleWorkingDir(makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Creates and adopts the helper under the tree lock, sets bit 0, then releases the
             * lock before calling getTruffleWorkingDir.
             */
            private RubyString executeAndSpecialize() {
                final Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The helper is stored before the volatile state_ write, so a reader that sees
                    // the bit also sees a non-null helper.
                    makeStringNode_ = super.insert((StringNodes.MakeStringNode.create()));
                    state |= 0b1;
                    state_ = state;
                    lock.unlock();
                    // Clearing the flag stops the finally block from unlocking twice after the
                    // explicit unlock.
                    hasLock = false;
                    return getTruffleWorkingDir(makeStringNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                return state == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
        private GetTruffleWorkingDirNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.GetTruffleWorkingDirNode> getNodeClass() {
            return TruffleSystemNodes.GetTruffleWorkingDirNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The execution signature is empty, yet the node signature below still lists a
            // RubyNode array, which createNode requires as its one argument.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TruffleSystemNodes.GetTruffleWorkingDirNode createNode(Object... arguments) {
            // A null array is accepted here too; the constructor never reads the array in either
            // case.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.GetTruffleWorkingDirNode> getInstance() {
            return GET_TRUFFLE_WORKING_DIR_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.GetTruffleWorkingDirNode create(RubyNode[] arguments) {
            return new org.renvitia.core.TruffleSystemNodesFactory.GetTruffleWorkingDirNodeFactory.GetTruffleWorkingDirNodeGen(arguments);
        }

    }

    /**
     * Factory for a one-argument node that hands a RubyString to getJavaProperty.
     */
    @GeneratedBy(TruffleSystemNodes.GetJavaPropertyNode.class)
    public static final class GetJavaPropertyNodeFactory implements NodeFactory<TruffleSystemNodes.GetJavaPropertyNode> {

        private static final GetJavaPropertyNodeFactory GET_JAVA_PROPERTY_NODE_FACTORY_INSTANCE = new GetJavaPropertyNodeFactory();

        @GeneratedBy(TruffleSystemNodes.GetJavaPropertyNode.class)
        public static final class GetJavaPropertyNodeGen extends TruffleSystemNodes.GetJavaPropertyNode {

            /**
             * Bit 0 is set on the first string argument. The field is not volatile, and it is set
             * without the lock, because no helper objects are created.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private GetJavaPropertyNodeGen(RubyNode[] arguments) {
                // Takes element 0 as the child, or null when the array is null or empty.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                final Object arguments0Value_ = arguments0_.execute(frameValue);
                // The argument has already been evaluated, and the specialized call runs only for
                // a RubyString.
                if (state != 0 /* is-active getJavaProperty(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    final RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return getJavaProperty(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Marks the string specialization active and forwards the value. Any other type
             * throws, and the bit stays as it was.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    final RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state |= 0b1;
                    state_ = state;
                    return getJavaProperty(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Cost follows the single bit: UNINITIALIZED at zero, MONOMORPHIC once set.
                return state == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
        private GetJavaPropertyNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.GetJavaPropertyNode> getNodeClass() {
            return TruffleSystemNodes.GetJavaPropertyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child, supplied through the array that createNode receives.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TruffleSystemNodes.GetJavaPropertyNode createNode(Object... arguments) {
            // Exactly one argument, which must be null or a RubyNode array; anything else raises
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.GetJavaPropertyNode> getInstance() {
            return GET_JAVA_PROPERTY_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.GetJavaPropertyNode create(RubyNode[] arguments) {
            return new org.renvitia.core.TruffleSystemNodesFactory.GetJavaPropertyNodeFactory.GetJavaPropertyNodeGen(arguments);
        }

    }

    /**
     * Factory for an argument-free node whose execution forwards to hostCPU.
     */
    @GeneratedBy(TruffleSystemNodes.HostCPUNode.class)
    public static final class HostCPUNodeFactory implements NodeFactory<TruffleSystemNodes.HostCPUNode> {

        /**
         * Shared instance returned by getInstance; the private constructor keeps this object the
         * only one.
         */
        private static final HostCPUNodeFactory HOST_C_P_U_NODE_FACTORY_INSTANCE = new HostCPUNodeFactory();

        @GeneratedBy(TruffleSystemNodes.HostCPUNode.class)
        public static final class HostCPUNodeGen extends TruffleSystemNodes.HostCPUNode {

            private HostCPUNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No state or type checks, and the frame is unused.
                return hostCPU();
            }

            @Override
            public NodeCost getCost() {
                // One path and no state, so the node reports MONOMORPHIC from construction on.
                return NodeCost.MONOMORPHIC;
            }

        }
        private HostCPUNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.HostCPUNode> getNodeClass() {
            return TruffleSystemNodes.HostCPUNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList());
        }

        @Override
        public TruffleSystemNodes.HostCPUNode createNode(Object... arguments) {
            // createNode takes no arguments; any argument raises IllegalArgumentException.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.HostCPUNode> getInstance() {
            return HOST_C_P_U_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.HostCPUNode create() {
            return new org.renvitia.core.TruffleSystemNodesFactory.HostCPUNodeFactory.HostCPUNodeGen();
        }

    }

    /**
     * Factory for an argument-free node whose execution forwards to hostOS.
     */
    @GeneratedBy(TruffleSystemNodes.HostOSNode.class)
    public static final class HostOSNodeFactory implements NodeFactory<TruffleSystemNodes.HostOSNode> {

        private static final HostOSNodeFactory HOST_O_S_NODE_FACTORY_INSTANCE = new HostOSNodeFactory();

        @GeneratedBy(TruffleSystemNodes.HostOSNode.class)
        public static final class HostOSNodeGen extends TruffleSystemNodes.HostOSNode {

            private HostOSNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No state or type checks, and the frame is unused.
                return hostOS();
            }

            @Override
            public NodeCost getCost() {
                // One path and no state, so the node reports MONOMORPHIC from construction on.
                return NodeCost.MONOMORPHIC;
            }

        }
        private HostOSNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.HostOSNode> getNodeClass() {
            return TruffleSystemNodes.HostOSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList());
        }

        @Override
        public TruffleSystemNodes.HostOSNode createNode(Object... arguments) {
            // Only a call with no arguments is accepted, in line with the empty signatures above.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.HostOSNode> getInstance() {
            return HOST_O_S_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.HostOSNode create() {
            return new org.renvitia.core.TruffleSystemNodesFactory.HostOSNodeFactory.HostOSNodeGen();
        }

    }

    /**
     * Factory for a two-argument node that requires a RubyDynamicObject followed by a RubyProc.
     */
    @GeneratedBy(TruffleSystemNodes.SynchronizedPrimitiveNode.class)
    public static final class SynchronizedPrimitiveNodeFactory implements NodeFactory<TruffleSystemNodes.SynchronizedPrimitiveNode> {

        private static final SynchronizedPrimitiveNodeFactory SYNCHRONIZED_PRIMITIVE_NODE_FACTORY_INSTANCE = new SynchronizedPrimitiveNodeFactory();

        @GeneratedBy(TruffleSystemNodes.SynchronizedPrimitiveNode.class)
        public static final class SynchronizedPrimitiveNodeGen extends TruffleSystemNodes.SynchronizedPrimitiveNode {

            /**
             * Bit 0 is set once both argument types have matched. The field is not volatile and no
             * lock is taken, because only the bit changes.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private SynchronizedPrimitiveNodeGen(RubyNode[] arguments) {
                // Elements 0 and 1 of the array become the two children. Each child is null when
                // the array is null or too short to contain it.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run, the first and then the second, before any type check. Each
                // argument is therefore evaluated exactly once per execution, even when a type
                // turns out to be wrong.
                final Object arguments0Value_ = arguments0_.execute(frameValue);
                final Object arguments1Value_ = arguments1_.execute(frameValue);
                // The fast path needs the bit and both types; a mismatch on either one goes to the
                // slow path.
                if (state != 0 /* is-active synchronize(RubyDynamicObject, RubyProc) */ && arguments0Value_ instanceof RubyDynamicObject && arguments1Value_ instanceof RubyProc) {
                    final RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    final RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                    return synchronize(arguments0Value__, arguments1Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Checks the first argument and then the second. Only when both match does it set bit
             * 0 and call synchronize.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    final RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (arguments1Value instanceof RubyProc) {
                        final RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        state |= 0b1;
                        state_ = state;
                        return synchronize(arguments0Value_, arguments1Value_);
                    }
                }
                // A mismatch on either argument raises the exception with both children and both
                // values, so the error shows the whole pair.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                return state == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
        private SynchronizedPrimitiveNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.SynchronizedPrimitiveNode> getNodeClass() {
            return TruffleSystemNodes.SynchronizedPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two RubyNode children in the execution signature, still passed to createNode
            // together as one array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TruffleSystemNodes.SynchronizedPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.SynchronizedPrimitiveNode> getInstance() {
            return SYNCHRONIZED_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.SynchronizedPrimitiveNode create(RubyNode[] arguments) {
            return new org.renvitia.core.TruffleSystemNodesFactory.SynchronizedPrimitiveNodeFactory.SynchronizedPrimitiveNodeGen(arguments);
        }

    }

    /**
     * Factory for the two-argument log node. The node takes a RubySymbol level and a RubyString
     * message, and keeps a Java Level for each symbol it has cached.
     */
    @GeneratedBy(TruffleSystemNodes.LogNode.class)
    public static final class LogNodeFactory implements NodeFactory<TruffleSystemNodes.LogNode> {

        private static final LogNodeFactory LOG_NODE_FACTORY_INSTANCE = new LogNodeFactory();

        @GeneratedBy(TruffleSystemNodes.LogNode.class)
        public static final class LogNodeGen extends TruffleSystemNodes.LogNode {

            /**
             * Bit 0 marks the cached path logCached as active and bit 1 marks the uncached path
             * log. Both are clear before the first execution.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once logCached has been given up. From then on executeAndSpecialize
             * skips the cache and goes straight to log, so the cache is never rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of a singly linked list of at most three entries, newest first. Each entry
             * holds one level symbol and the Level computed for it.
             */
            @CompilerDirectives.CompilationFinal private LogNodeGen.LogCachedData logCached_cache;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private LogNodeGen(RubyNode[] arguments) {
                // Elements 0 and 1 become the level and message children. Each is null when the
                // array is too short or null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * The cache walk is marked to be unrolled in compiled code. The list is
             * compilation-final and never longer than three entries, which keeps the unrolled code
             * bounded.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                final Object arguments0Value_ = arguments0_.execute(frameValue);
                final Object arguments1Value_ = arguments1_.execute(frameValue);
                // Both argument types are checked before either path is tried. A symbol paired
                // with a non-string message goes to the slow path and throws there.
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubySymbol) {
                        final RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                        if (arguments1Value_ instanceof RubyString) {
                            final RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            if ((state & 0b1) != 0 /* is-active logCached(RubySymbol, RubyString, RubySymbol, Level) */) {
                                for (LogCachedData s1_ = logCached_cache; s1_ != null; s1_ = s1_.next_) {
                                    // Symbols are compared by identity, so a cached Level is
                                    // reused only for the very same symbol object, not for an
                                    // equal one.
                                    if (arguments0Value__ == s1_.cachedLevel_) {
                                        return logCached(arguments0Value__, arguments1Value__, s1_.cachedLevel_, s1_.javaLevel_);
                                    }
                                }
                            }
                            // Reached when no cache entry matched. Once logCached is excluded,
                            // this is the only branch a symbol and string pair ever takes.
                            if ((state & 0b10) != 0 /* is-active log(RubySymbol, RubyString) */) {
                                return log(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // Execution lands here on the first call, on a new symbol while the cache still
                // has room, or on wrong argument types.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the tree lock. It finds a matching cache entry, adds a new one, or
             * permanently switches to log when a fourth distinct symbol arrives.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                final Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                // exclude_ is read under the lock together with state_, so both decisions use the
                // same snapshot.
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubySymbol) {
                        final RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            final RubyString arguments1Value_ = (RubyString) arguments1Value;
                            if ((exclude & 0b1) == 0 /* is-not-excluded logCached(RubySymbol, RubyString, RubySymbol, Level) */) {
                                // count1_ counts the entries walked without a match. It stays zero
                                // when logCached has never been active.
                                int count1_ = 0;
                                LogNodeGen.LogCachedData s1_ = logCached_cache;
                                if ((state & 0b1) != 0 /* is-active logCached(RubySymbol, RubyString, RubySymbol, Level) */) {
                                    while (s1_ != null) {
                                        if (arguments0Value_ == s1_.cachedLevel_) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                // A new entry is added only when nothing matched and fewer than
                                // three entries exist. Example: with :a, :b and :c cached, a call
                                // with :d walks all three entries and count1_ reaches 3. Since 3 <
                                // 3 is false, s1_ stays null and the code falls through to the
                                // exclusion below.
                                if (s1_ == null && count1_ < (3)) {
                                    // The new entry points at the current head and then becomes
                                    // the head itself, so the list grows at the front.
                                    s1_ = new LogNodeGen.LogCachedData(logCached_cache);
                                    s1_.cachedLevel_ = arguments0Value_;
                                    // getLevel runs once per cached symbol, here; later calls with
                                    // the same symbol reuse the stored Level.
                                    s1_.javaLevel_ = getLevel(s1_.cachedLevel_);
                                    logCached_cache = s1_;
                                    state |= 0b1;
                                    state_ = state;
                                }
                                // s1_ is either an existing match or the entry just added. The
                                // lock is released before logging, so logCached runs outside it.
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return logCached(arguments0Value_, arguments1Value_, s1_.cachedLevel_, s1_.javaLevel_);
                                }
                            }
                            // Excluding logCached, dropping its list and clearing bit 0 leaves
                            // state with only bit 1 set. Later symbols then go straight to log and
                            // never rebuild the cache.
                            exclude_ = exclude |= 0b1 /* add-excluded logCached(RubySymbol, RubyString, RubySymbol, Level) */;
                            logCached_cache = null;
                            state = state & 0xfffffffe /* remove-active logCached(RubySymbol, RubyString, RubySymbol, Level) */;
                            state |= 0b10;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return log(arguments0Value_, arguments1Value_);
                        }
                    }
                    // Anything other than a RubySymbol and RubyString pair ends here, and the
                    // finally block still releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-state_0 */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero only when exactly one bit is set. Example: state
                    // 0b01 with one entry gives MONOMORPHIC, and with two entries gives
                    // POLYMORPHIC. State 0b10 gives 0b10 & 0b01 = 0 with a null list, so
                    // MONOMORPHIC.
                    if ((state & (state - 0b01/* 0b001 */)) /* only-active */ == 0) {
                        LogNodeGen.LogCachedData s1_ = logCached_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Plain object, not a node, since an entry holds only a symbol, a Level and a link.
             * All three fields are set before the entry becomes the head and are not changed
             * afterwards.
             */
            @GeneratedBy(TruffleSystemNodes.LogNode.class)
            private static final class LogCachedData {

                @CompilerDirectives.CompilationFinal LogNodeGen.LogCachedData next_;
                @CompilerDirectives.CompilationFinal RubySymbol cachedLevel_;
                @CompilerDirectives.CompilationFinal Level javaLevel_;

                /**
                 * next_ is fixed at construction, so entries are only ever added at the front of
                 * the list.
                 */
                LogCachedData(LogCachedData next_) {
                    this.next_ = next_;
                }

            }
        }
        private LogNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.LogNode> getNodeClass() {
            return TruffleSystemNodes.LogNode.class;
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
        public TruffleSystemNodes.LogNode createNode(Object... arguments) {
            // A single argument that is null or a RubyNode array, the same shape as the other
            // nodes that take arguments.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.LogNode> getInstance() {
            return LOG_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.LogNode create(RubyNode[] arguments) {
            return new org.renvitia.core.TruffleSystemNodesFactory.LogNodeFactory.LogNodeGen(arguments);
        }

    }

    /**
     * Factory for a one-argument node that accepts a RubyString; its slow path is typed to return
     * a RubyString.
     */
    @GeneratedBy(TruffleSystemNodes.SetProcessTitleNode.class)
    public static final class SetProcessTitleNodeFactory implements NodeFactory<TruffleSystemNodes.SetProcessTitleNode> {

        private static final SetProcessTitleNodeFactory SET_PROCESS_TITLE_NODE_FACTORY_INSTANCE = new SetProcessTitleNodeFactory();

        @GeneratedBy(TruffleSystemNodes.SetProcessTitleNode.class)
        public static final class SetProcessTitleNodeGen extends TruffleSystemNodes.SetProcessTitleNode {

            /**
             * Bit 0 is set on the first string argument. The field is not volatile and no lock is
             * taken, because only the bit changes.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private SetProcessTitleNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                final Object arguments0Value_ = arguments0_.execute(frameValue);
                // The specialized call is made only when the bit is set and the evaluated argument
                // is a RubyString.
                if (state != 0 /* is-active setProcessTitle(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    final RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return setProcessTitle(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared as returning RubyString, which the return statement below requires of
             * setProcessTitle; execute returns the result as Object.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    final RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state |= 0b1;
                    state_ = state;
                    return setProcessTitle(arguments0Value_);
                }
                // Any argument that is not a RubyString raises the exception, and the node's state
                // stays unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                return state == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
        private SetProcessTitleNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.SetProcessTitleNode> getNodeClass() {
            return TruffleSystemNodes.SetProcessTitleNode.class;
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
        public TruffleSystemNodes.SetProcessTitleNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.SetProcessTitleNode> getInstance() {
            return SET_PROCESS_TITLE_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.SetProcessTitleNode create(RubyNode[] arguments) {
            return new org.renvitia.core.TruffleSystemNodesFactory.SetProcessTitleNodeFactory.SetProcessTitleNodeGen(arguments);
        }

    }

    /**
     * Factory for an argument-free node whose execution forwards to availableProcessors.
     */
    @GeneratedBy(TruffleSystemNodes.AvailableProcessorsNode.class)
    public static final class AvailableProcessorsNodeFactory implements NodeFactory<TruffleSystemNodes.AvailableProcessorsNode> {

        private static final AvailableProcessorsNodeFactory AVAILABLE_PROCESSORS_NODE_FACTORY_INSTANCE = new AvailableProcessorsNodeFactory();

        @GeneratedBy(TruffleSystemNodes.AvailableProcessorsNode.class)
        public static final class AvailableProcessorsNodeGen extends TruffleSystemNodes.AvailableProcessorsNode {

            private AvailableProcessorsNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No state or type checks, and the frame is unused.
                return availableProcessors();
            }

            @Override
            public NodeCost getCost() {
                // One path and no state, so the node reports MONOMORPHIC from construction on.
                return NodeCost.MONOMORPHIC;
            }

        }
        private AvailableProcessorsNodeFactory() {
        }

        @Override
        public Class<TruffleSystemNodes.AvailableProcessorsNode> getNodeClass() {
            return TruffleSystemNodes.AvailableProcessorsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList());
        }

        @Override
        public TruffleSystemNodes.AvailableProcessorsNode createNode(Object... arguments) {
            // Accepts only an empty argument list, in line with the empty execution and node
            // signatures.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<TruffleSystemNodes.AvailableProcessorsNode> getInstance() {
            return AVAILABLE_PROCESSORS_NODE_FACTORY_INSTANCE;
        }

        public static TruffleSystemNodes.AvailableProcessorsNode create() {
            return new org.renvitia.core.TruffleSystemNodesFactory.AvailableProcessorsNodeFactory.AvailableProcessorsNodeGen();
        }

    }

}
