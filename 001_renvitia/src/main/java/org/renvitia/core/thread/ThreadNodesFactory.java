package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds one NodeFactory per ThreadNodes node. Each factory has a private constructor and hands out
 * a single shared instance through getInstance().
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    @GeneratedBy(ThreadNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ThreadNodes.AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.AllocateNode> getNodeClass() {
            return ThreadNodes.AllocateNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // AllocateNode is built from exactly one RubyNode. The execution signature below also
            // lists one child.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public ThreadNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode or null. Any other count or
            // type throws IllegalArgumentException, as does a RubyNode[] passed where a single
            // node is expected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        /**
         * Shared instance. The constructor is private, so this is the only AllocateNodeFactory.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(ThreadNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends ThreadNodes.AllocateNode {

            @Child private RubyNode operand_;

            /**
             * The compiler treats this field as a constant. Zero means no specialization has run
             * yet, so it may only change after a transfer to the interpreter.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is executed once, here, and its value is passed on to
                // executeAndSpecialize. A miss therefore never runs the child a second time or
                // repeats its side effects.
                Object operandValue_ = operand_.execute(frameValue);
                // The fast path applies only after the first specialization. Before that, even a
                // RubyClass goes through executeAndSpecialize so that the state bit gets set.
                if ((state != 0) && (operandValue_ instanceof RubyClass)) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    return allocate(operandValue__);
                }
                // The compiled code was built assuming the current state_. Deoptimizing before the
                // slow path writes state_ keeps that code from running with a stale constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private Object executeAndSpecialize(Object operandValue) {
                int state = state_;
                if (operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    // Bits are only ever ORed in and never cleared. Once set, the node stays
                    // specialized.
                    state_ = state = state | 0b1 /* add for rubyClass */;
                    return allocate(operandValue_);
                }
                // Any operand that is not a RubyClass is reported with the child node and the
                // value that was seen.
                throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With one specialization, the cost can only be UNINITIALIZED (state 0) or
                // MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

        }
    }

    @GeneratedBy(ThreadNodes.AliveNode.class)
    public static final class AliveNodeFactory implements NodeFactory<ThreadNodes.AliveNode> {

        private AliveNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.AliveNode> getNodeClass() {
            return ThreadNodes.AliveNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Built from an array of nodes, but only the first element is used as a child, as the
            // one-entry execution signature shows.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public ThreadNodes.AliveNode createNode(Object... arguments) {
            // Same rule as the other factories: exactly one argument, either a RubyNode[] or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.AliveNode> getInstance() {
            return ALIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.AliveNode create(RubyNode[] arguments) {
            return new AliveNodeGen(arguments);
        }

        private static final AliveNodeFactory ALIVE_NODE_FACTORY_INSTANCE = new AliveNodeFactory();

        @GeneratedBy(ThreadNodes.AliveNode.class)
        public static final class AliveNodeGen extends ThreadNodes.AliveNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private AliveNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. Elements after index 0 are ignored.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Fast path for a RubyThread argument, once bit 0 is set.
                if ((state != 0) && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return alive(arguments0Value__);
                }
                // Deoptimize before the slow path updates state_. See AllocateNodeGen.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The boolean result is boxed when execute returns it as an Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1 /* add for rubyThread */;
                    return alive(arguments0Value_);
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
    }

    @GeneratedBy(ThreadNodes.BacktraceNode.class)
    public static final class BacktraceNodeFactory implements NodeFactory<ThreadNodes.BacktraceNode> {

        private BacktraceNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.BacktraceNode> getNodeClass() {
            return ThreadNodes.BacktraceNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // BacktraceNode has three children: the thread, an integer, and either an integer or
            // NotProvided.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ThreadNodes.BacktraceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.BacktraceNode> getInstance() {
            return BACKTRACE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.BacktraceNode create(RubyNode[] arguments) {
            return new BacktraceNodeGen(arguments);
        }

        private static final BacktraceNodeFactory BACKTRACE_NODE_FACTORY_INSTANCE = new BacktraceNodeFactory();

        @GeneratedBy(ThreadNodes.BacktraceNode.class)
        public static final class BacktraceNodeGen extends ThreadNodes.BacktraceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private int state_;

            private BacktraceNodeGen(RubyNode[] arguments) {
                // Missing array slots leave their child null. Elements after index 2 are ignored.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
                this.arguments2_ = (arguments != null && 2 < arguments.length) ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are executed once, in order 0, 1, 2, before any type check.
                // The slow path reuses these values.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // Both specializations need a RubyThread first argument, so one test of bits 0–1
                // guards both.
                if ((state & 0b11) != 0 /* is-active backtrace(RubyThread, int, int) || backtrace(RubyThread, int, NotProvided) */ && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // Only the integer representations already recorded in bits 2–4 are accepted.
                    // For example, state 0b101 gives (0b101 & 0b11100) >>> 2 = 1, so tag 1 is used
                    // with bit 0 active.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments1Value_);
                        // NotProvided is tried before an integer third argument, in the same order
                        // as executeAndSpecialize. Keep the two orders in step.
                        if ((state & 0b1) != 0 /* is-active backtrace(RubyThread, int, NotProvided) */ && (arguments2Value_ instanceof NotProvided)) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return backtrace(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        // The third-argument tag is read from bits 5–7. Only backtrace(RubyThread,
                        // int, int) sets those bits.
                        if ((state & 0b10) != 0 /* is-active backtrace(RubyThread, int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments2Value_);
                            return backtrace(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                // Any miss reaches here, including a new integer representation for argument 1 or
                // 2. The slow path may widen the stored tags.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    int arguments1ValueInt_;
                    // A zero result means the value cannot be taken as an implicit int. Nonzero
                    // results are the tag that gets stored in state_.
                    if ((arguments1ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1ValueInt_, arguments1Value);
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            // Argument 1's tag goes into bits 2–4, which both specializations
                            // share. ORing only widens the accepted representations and never
                            // narrows them.
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtrace(RubyThread, int, NotProvided) */ | 0b1 /* add for backtrace(RubyThread, int, NotProvided) */;
                            return backtrace(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                        int arguments2ValueInt_;
                        if ((arguments2ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(arguments2ValueInt_, arguments2Value);
                            // Stores tags for both integer arguments and activates bit 1. Bit 0 is
                            // left as it was, so both specializations can be active at once.
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtrace(RubyThread, int, int) */ | (arguments2ValueInt_ << 5) /* set-implicit-active backtrace(RubyThread, int, int) */ | 0b10 /* add for backtrace(RubyThread, int, int) */;
                            return backtrace(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Reached when the first argument is not a RubyThread, the second is not an
                // implicit integer, or the third is neither NotProvided nor an implicit integer.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(ThreadNodes.BacktraceLocationsNode.class)
    public static final class BacktraceLocationsNodeFactory implements NodeFactory<ThreadNodes.BacktraceLocationsNode> {

        private BacktraceLocationsNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.BacktraceLocationsNode> getNodeClass() {
            return ThreadNodes.BacktraceLocationsNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ThreadNodes.BacktraceLocationsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.BacktraceLocationsNode> getInstance() {
            return BACKTRACE_LOCATIONS_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.BacktraceLocationsNode create(RubyNode[] arguments) {
            return new BacktraceLocationsNodeGen(arguments);
        }

        private static final BacktraceLocationsNodeFactory BACKTRACE_LOCATIONS_NODE_FACTORY_INSTANCE = new BacktraceLocationsNodeFactory();

        @GeneratedBy(ThreadNodes.BacktraceLocationsNode.class)
        public static final class BacktraceLocationsNodeGen extends ThreadNodes.BacktraceLocationsNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private int state_;

            private BacktraceLocationsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
                this.arguments2_ = (arguments != null && 2 < arguments.length) ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // Bits 0–1 guard both backtraceLocations specializations. A first argument that is
                // not a RubyThread always takes the slow path.
                if ((state & 0b11) != 0 /* is-active backtraceLocations(RubyThread, int, int) || backtraceLocations(RubyThread, int, NotProvided) */ && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments1Value_);
                        // NotProvided is checked before an integer third argument, as in
                        // executeAndSpecialize.
                        if ((state & 0b1) != 0 /* is-active backtraceLocations(RubyThread, int, NotProvided) */ && (arguments2Value_ instanceof NotProvided)) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return backtraceLocations(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active backtraceLocations(RubyThread, int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments2Value_);
                            return backtraceLocations(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    int arguments1ValueInt_;
                    // A zero tag means argument 1 is not an implicit integer, so neither
                    // specialization can match.
                    if ((arguments1ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1ValueInt_, arguments1Value);
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtraceLocations(RubyThread, int, NotProvided) */ | 0b1 /* add for backtraceLocations(RubyThread, int, NotProvided) */;
                            return backtraceLocations(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                        int arguments2ValueInt_;
                        if ((arguments2ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(arguments2ValueInt_, arguments2Value);
                            // Records both integer tags and bit 1. Any earlier bits are kept.
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtraceLocations(RubyThread, int, int) */ | (arguments2ValueInt_ << 5) /* set-implicit-active backtraceLocations(RubyThread, int, int) */ | 0b10 /* add for backtraceLocations(RubyThread, int, int) */;
                            return backtraceLocations(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Returns the shared instance of every factory in this class. The list is fixed-size.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), AliveNodeFactory.getInstance(), BacktraceNodeFactory.getInstance(), BacktraceLocationsNodeFactory.getInstance(), CurrentNodeFactory.getInstance(), GroupNodeFactory.getInstance(), KillNodeFactory.getInstance(), HandleInterruptNodeFactory.getInstance(), ThreadAllocateNodeFactory.getInstance(), ThreadIsInitializedNodeFactory.getInstance(), ThreadInitializeNodeFactory.getInstance(), JoinNodeFactory.getInstance(), MainNodeFactory.getInstance(), PassNodeFactory.getInstance(), StatusNodeFactory.getInstance(), StopNodeFactory.getInstance(), ValueNodeFactory.getInstance(), WakeupNodeFactory.getInstance(), CallWithUnblockingFunctionNodeFactory.getInstance(), ListNodeFactory.getInstance(), ThreadLocalVariablesPrimitiveNodeFactory.getInstance(), ThreadRandomizerPrimitiveNodeFactory.getInstance(), ThreadRecursiveObjectsPrimitiveNodeFactory.getInstance(), ThreadGetReportOnExceptionPrimitiveNodeFactory.getInstance(), ThreadSetReportOnExceptionPrimitiveNodeFactory.getInstance(), ThreadGetAbortOnExceptionPrimitiveNodeFactory.getInstance(), ThreadSetAbortOnExceptionPrimitiveNodeFactory.getInstance(), ThreadRaisePrimitiveNodeFactory.getInstance(), ThreadSourceLocationNodeFactory.getInstance(), ThreadNameNodeFactory.getInstance(), ThreadSetNamePrimitiveNodeFactory.getInstance(), ThreadGetPriorityPrimitiveNodeFactory.getInstance(), ThreadSetPriorityPrimitiveNodeFactory.getInstance(), ThreadSetGroupPrimitiveNodeFactory.getInstance(), ThreadGetExceptionNodeFactory.getInstance(), ThreadGetReturnCodeNodeFactory.getInstance(), SetThreadLocalExceptionNodeFactory.getInstance(), SetThreadLocalReturnCodeNodeFactory.getInstance(), ThreadGetFiberLocalsNodeFactory.getInstance(), ThreadRunBlockingSystemCallNodeFactory.getInstance());
    }
}
