package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.locals.FindDeclarationVariableNodes;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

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
}
