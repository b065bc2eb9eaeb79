/*
 * Builds the executable nodes for the core methods declared in TruffleBootNodes and exposes them
 * through NodeFactory objects. getFactories hands out one singleton factory per node; each factory
 * reports the node class and the child nodes a call evaluates, checks the arguments given to
 * createNode, and passes them to a static create that builds the concrete node. The concrete nodes
 * with no children call the inherited method on every execute. The nodes with children evaluate
 * them first and check the values against a one-bit state_. On the first call, or on a type
 * mismatch, they leave compiled code and go through executeAndSpecialize, which either records the
 * bit and calls the method or throws UnsupportedSpecializationException. The two toolchain nodes
 * also create a MakeStringNode child under the node lock before setting their bit.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.TruffleBootNodes.ExtraLoadPathsNode;
import org.renvitia.language.TruffleBootNodes.ForceContextNode;
import org.renvitia.language.TruffleBootNodes.GetOptionNode;
import org.renvitia.language.TruffleBootNodes.InnerCheckSyntaxNode;
import org.renvitia.language.TruffleBootNodes.IsPreinitializingNode;
import org.renvitia.language.TruffleBootNodes.MainNode;
import org.renvitia.language.TruffleBootNodes.OriginalArgvNode;
import org.renvitia.language.TruffleBootNodes.PrintTimeMetricNode;
import org.renvitia.language.TruffleBootNodes.RubyHomeNode;
import org.renvitia.language.TruffleBootNodes.SingleThreadedNode;
import org.renvitia.language.TruffleBootNodes.SourceOfCallerNode;
import org.renvitia.language.TruffleBootNodes.ToolchainExecutableNode;
import org.renvitia.language.TruffleBootNodes.ToolchainPathsNode;
import org.renvitia.language.TruffleBootNodes.WasPreinitializedNode;
import org.renvitia.parser.RubySource;

/**
 * Holds only static members: the factory list and one nested factory class per node, each with its
 * own concrete node subclass.
 */
@GeneratedBy(TruffleBootNodes.class)
public final class TruffleBootNodesFactory {

    /**
     * Builds a new list on each call, but its elements are the same singleton factories each time.
     * The list holds 14 entries in the order written below. Arrays.asList gives a fixed-size list,
     * so add or remove on the result throws UnsupportedOperationException.
     */
    public static java.util.List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(RubyHomeNodeFactory.getInstance(), ForceContextNodeFactory.getInstance(), IsPreinitializingNodeFactory.getInstance(), WasPreinitializedNodeFactory.getInstance(), MainNodeFactory.getInstance(), OriginalArgvNodeFactory.getInstance(), ExtraLoadPathsNodeFactory.getInstance(), SourceOfCallerNodeFactory.getInstance(), InnerCheckSyntaxNodeFactory.getInstance(), GetOptionNodeFactory.getInstance(), PrintTimeMetricNodeFactory.getInstance(), SingleThreadedNodeFactory.getInstance(), ToolchainExecutableNodeFactory.getInstance(), ToolchainPathsNodeFactory.getInstance());
    }

    /**
     * Builds RubyHomeNode instances that take no creation arguments, unlike most factories here,
     * which expect one RubyNode array.
     */
    @GeneratedBy(TruffleBootNodes.RubyHomeNode.class)
    public static final class RubyHomeNodeFactory implements NodeFactory<RubyHomeNode> {

        /**
         * The private constructor leaves RUBY_HOME_NODE_FACTORY_INSTANCE as the only instance.
         */
        private RubyHomeNodeFactory() {
        }

        @Override
        public Class<RubyHomeNode> getNodeClass() {
            return RubyHomeNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // An empty execution signature means the node evaluates no child nodes when it runs.
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            // One signature with no parameter types, matching the zero-argument check in
            // createNode.
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList());
        }

        @Override
        public RubyHomeNode createNode(Object... arguments) {
            // Any other argument count, even a single null, is rejected with
            // IllegalArgumentException.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RubyHomeNode> getInstance() {
            return RUBY_HOME_NODE_FACTORY_INSTANCE;
        }

        /**
         * Although written after getInstance, this field is set during class initialization, so it
         * is assigned before any caller can reach getInstance.
         */
        private static final RubyHomeNodeFactory RUBY_HOME_NODE_FACTORY_INSTANCE = new RubyHomeNodeFactory();

        public static RubyHomeNode create() {
            // Returns a fresh node on each call, so each place in a tree gets its own instance.
            return new RubyHomeNodeGen();
        }

        @GeneratedBy(TruffleBootNodes.RubyHomeNode.class)
        public static final class RubyHomeNodeGen extends RubyHomeNode {

            private RubyHomeNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls the inherited rubyHome directly and returns its value unchanged.
                return rubyHome();
            }

            @Override
            public NodeCost getCost() {
                // Always reports MONOMORPHIC, because the node has a single path and no
                // uninitialized phase.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.ForceContextNode.class)
    public static final class ForceContextNodeFactory implements NodeFactory<ForceContextNode> {

        private ForceContextNodeFactory() {
        }

        @Override
        public Class<ForceContextNode> getNodeClass() {
            return ForceContextNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            // One accepted shape: a single argument of type RubyNode[].
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForceContextNode createNode(Object... arguments) {
            // Accepts exactly one argument that is either null or a RubyNode array. Because of
            // varargs, a bare createNode(null) makes the arguments array itself null, and
            // arguments.length then throws NullPointerException. Pass createNode((Object) null) to
            // reach create(null).
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForceContextNode> getInstance() {
            return FORCE_CONTEXT_NODE_FACTORY_INSTANCE;
        }

        private static final ForceContextNodeFactory FORCE_CONTEXT_NODE_FACTORY_INSTANCE = new ForceContextNodeFactory();

        /**
         * Accepts a null array as well as a real one.
         */
        public static ForceContextNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ForceContextNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.ForceContextNode.class)
        public static final class ForceContextNodeGen extends ForceContextNode {

            private ForceContextNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Each execution calls the inherited forceContext and returns its result.
                return forceContext();
            }

            @Override
            public NodeCost getCost() {
                // Reports a constant MONOMORPHIC cost, because the node has no state field.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.IsPreinitializingNode.class)
    public static final class IsPreinitializingNodeFactory implements NodeFactory<IsPreinitializingNode> {

        private IsPreinitializingNodeFactory() {
        }

        @Override
        public Class<IsPreinitializingNode> getNodeClass() {
            return IsPreinitializingNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public IsPreinitializingNode createNode(Object... arguments) {
            // The same single-argument check as the other array-taking factories; wrong counts or
            // types throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<IsPreinitializingNode> getInstance() {
            return IS_PREINITIALIZING_NODE_FACTORY_INSTANCE;
        }

        private static final IsPreinitializingNodeFactory IS_PREINITIALIZING_NODE_FACTORY_INSTANCE = new IsPreinitializingNodeFactory();

        public static IsPreinitializingNode create(org.renvitia.language.RubyNode[] arguments) {
            return new IsPreinitializingNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.IsPreinitializingNode.class)
        public static final class IsPreinitializingNodeGen extends IsPreinitializingNode {

            private IsPreinitializingNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited isPreinitializingContext result on every call, with no
                // type checks.
                return isPreinitializingContext();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.WasPreinitializedNode.class)
    public static final class WasPreinitializedNodeFactory implements NodeFactory<WasPreinitializedNode> {

        private WasPreinitializedNodeFactory() {
        }

        @Override
        public Class<WasPreinitializedNode> getNodeClass() {
            return WasPreinitializedNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public WasPreinitializedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<WasPreinitializedNode> getInstance() {
            return WAS_PREINITIALIZED_NODE_FACTORY_INSTANCE;
        }

        private static final WasPreinitializedNodeFactory WAS_PREINITIALIZED_NODE_FACTORY_INSTANCE = new WasPreinitializedNodeFactory();

        public static WasPreinitializedNode create(org.renvitia.language.RubyNode[] arguments) {
            return new WasPreinitializedNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.WasPreinitializedNode.class)
        public static final class WasPreinitializedNodeGen extends WasPreinitializedNode {

            private WasPreinitializedNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited wasPreinitializedContext result on every call.
                return wasPreinitializedContext();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.MainNode.class)
    public static final class MainNodeFactory implements NodeFactory<MainNode> {

        private MainNodeFactory() {
        }

        @Override
        public Class<MainNode> getNodeClass() {
            return MainNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // Two RubyNode children are evaluated per execution, first slot 0 and then slot 1.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            // Creation still takes a single array argument; the two children are taken from its
            // first two slots.
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public MainNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MainNode> getInstance() {
            return MAIN_NODE_FACTORY_INSTANCE;
        }

        private static final MainNodeFactory MAIN_NODE_FACTORY_INSTANCE = new MainNodeFactory();

        public static MainNode create(org.renvitia.language.RubyNode[] arguments) {
            return new MainNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.MainNode.class)
        public static final class MainNodeGen extends MainNode {

            /**
             * Evaluated first; its value becomes the first argument of main.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Evaluated second; its value becomes the second argument of main.
             */
            @Node.Child private RubyNode arguments1_;

            @CompilationFinal private int state_;

            private MainNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // A null or empty array leaves the child null. An array of length 1 fills
                // arguments0_ only, so execute needs an array of at least two entries to find both
                // children.
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
                this.arguments1_ = (arguments != null && 1 < arguments.length ? arguments[1] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads the field once, so the check below uses a single, consistent value.
                int state = state_;
                // Both children are evaluated before any type test, so their side effects happen
                // even when the call then fails to specialize.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The fast path needs the bit set and both values to be RubyString. For example,
                // the very first call has state 0 and goes to the slow path even when both values
                // are strings.
                if (state != 0 /* is-active main(RubyString, RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        return main(arguments0Value__, arguments1Value__);
                    }
                }
                // Leaves compiled code and discards it, because the slow path may change state_,
                // which compiled code had folded in as a constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Returns int because main here yields an int, which execute then boxes to Object.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        // The bit is stored before main runs, so later calls take the fast path
                        // even if this call to main throws.
                        this.state_ = state = state | 0b1 /* add-active main(RubyString, RubyString) */;
                        return main(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when either value is not a RubyString. The exception carries both child
                // nodes and the two values that did not match.
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Reports UNINITIALIZED until one call has passed the type check, and MONOMORPHIC
                // after that; there is only one specialization to reach.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.OriginalArgvNode.class)
    public static final class OriginalArgvNodeFactory implements NodeFactory<OriginalArgvNode> {

        private OriginalArgvNodeFactory() {
        }

        @Override
        public Class<OriginalArgvNode> getNodeClass() {
            return OriginalArgvNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList());
        }

        @Override
        public OriginalArgvNode createNode(Object... arguments) {
            // Only an empty argument list is valid.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<OriginalArgvNode> getInstance() {
            return ORIGINAL_ARGV_NODE_FACTORY_INSTANCE;
        }

        private static final OriginalArgvNodeFactory ORIGINAL_ARGV_NODE_FACTORY_INSTANCE = new OriginalArgvNodeFactory();

        public static OriginalArgvNode create() {
            return new OriginalArgvNodeGen();
        }

        @GeneratedBy(TruffleBootNodes.OriginalArgvNode.class)
        public static final class OriginalArgvNodeGen extends OriginalArgvNode {

            private OriginalArgvNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited originalArgv result on every call.
                return originalArgv();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.ExtraLoadPathsNode.class)
    public static final class ExtraLoadPathsNodeFactory implements NodeFactory<ExtraLoadPathsNode> {

        private ExtraLoadPathsNodeFactory() {
        }

        @Override
        public Class<ExtraLoadPathsNode> getNodeClass() {
            return ExtraLoadPathsNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList());
        }

        @Override
        public ExtraLoadPathsNode createNode(Object... arguments) {
            // Only an empty argument list is valid; anything else throws IllegalArgumentException.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExtraLoadPathsNode> getInstance() {
            return EXTRA_LOAD_PATHS_NODE_FACTORY_INSTANCE;
        }

        private static final ExtraLoadPathsNodeFactory EXTRA_LOAD_PATHS_NODE_FACTORY_INSTANCE = new ExtraLoadPathsNodeFactory();

        public static ExtraLoadPathsNode create() {
            return new ExtraLoadPathsNodeGen();
        }

        @GeneratedBy(TruffleBootNodes.ExtraLoadPathsNode.class)
        public static final class ExtraLoadPathsNodeGen extends ExtraLoadPathsNode {

            private ExtraLoadPathsNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited extraLoadPaths result on every call.
                return extraLoadPaths();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.SourceOfCallerNode.class)
    public static final class SourceOfCallerNodeFactory implements NodeFactory<SourceOfCallerNode> {

        private SourceOfCallerNodeFactory() {
        }

        @Override
        public Class<SourceOfCallerNode> getNodeClass() {
            return SourceOfCallerNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public SourceOfCallerNode createNode(Object... arguments) {
            // Accepts one argument that is null or a RubyNode array, and nothing else.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<SourceOfCallerNode> getInstance() {
            return SOURCE_OF_CALLER_NODE_FACTORY_INSTANCE;
        }

        private static final SourceOfCallerNodeFactory SOURCE_OF_CALLER_NODE_FACTORY_INSTANCE = new SourceOfCallerNodeFactory();

        public static SourceOfCallerNode create(org.renvitia.language.RubyNode[] arguments) {
            return new SourceOfCallerNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.SourceOfCallerNode.class)
        public static final class SourceOfCallerNodeGen extends SourceOfCallerNode {

            private SourceOfCallerNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls the inherited sourceOfCaller on every execution, with no type checks.
                return sourceOfCaller();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.InnerCheckSyntaxNode.class)
    public static final class InnerCheckSyntaxNodeFactory implements NodeFactory<InnerCheckSyntaxNode> {

        private InnerCheckSyntaxNodeFactory() {
        }

        @Override
        public Class<InnerCheckSyntaxNode> getNodeClass() {
            return InnerCheckSyntaxNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // One child is evaluated per execution.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public InnerCheckSyntaxNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InnerCheckSyntaxNode> getInstance() {
            return INNER_CHECK_SYNTAX_NODE_FACTORY_INSTANCE;
        }

        private static final InnerCheckSyntaxNodeFactory INNER_CHECK_SYNTAX_NODE_FACTORY_INSTANCE = new InnerCheckSyntaxNodeFactory();

        public static InnerCheckSyntaxNode create(org.renvitia.language.RubyNode[] arguments) {
            return new InnerCheckSyntaxNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.InnerCheckSyntaxNode.class)
        public static final class InnerCheckSyntaxNodeGen extends InnerCheckSyntaxNode {

            /**
             * Taken from slot 0 of the creation array; it stays null when the array is null or
             * empty.
             */
            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0b1 marks that a RubySource value has been seen and innerCheckSyntax has been
             * selected.
             */
            @CompilationFinal private int state_;

            private InnerCheckSyntaxNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Evaluated before the state check, so it runs on every path, including the one
                // that ends in an exception.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path needs both the recorded bit and a RubySource value; any other
                // value falls through to the slow path.
                if (state != 0 /* is-active innerCheckSyntax(RubySource) */ && arguments0Value_ instanceof RubySource) {
                    RubySource arguments0Value__ = (RubySource) arguments0Value_;
                    return innerCheckSyntax(arguments0Value__);
                }
                // Invalidates compiled code before the slow path runs, because that path may write
                // state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Runs outside compiled code. It records the specialization and performs the call at
             * the same time.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySource) {
                    RubySource arguments0Value_ = (RubySource) arguments0Value;
                    // Sets the bit before calling, so a later call with a RubySource skips this
                    // method even if innerCheckSyntax throws.
                    this.state_ = state = state | 0b1 /* add-active innerCheckSyntax(RubySource) */;
                    return innerCheckSyntax(arguments0Value_);
                }
                // Any value that is not a RubySource, including null, ends here with the child
                // node and the value attached.
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // The cost stays UNINITIALIZED until the first accepted value.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.GetOptionNode.class)
    public static final class GetOptionNodeFactory implements NodeFactory<GetOptionNode> {

        private GetOptionNodeFactory() {
        }

        @Override
        public Class<GetOptionNode> getNodeClass() {
            return GetOptionNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public GetOptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<GetOptionNode> getInstance() {
            return GET_OPTION_NODE_FACTORY_INSTANCE;
        }

        private static final GetOptionNodeFactory GET_OPTION_NODE_FACTORY_INSTANCE = new GetOptionNodeFactory();

        public static GetOptionNode create(org.renvitia.language.RubyNode[] arguments) {
            return new GetOptionNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.GetOptionNode.class)
        public static final class GetOptionNodeGen extends GetOptionNode {

            @Node.Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private GetOptionNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // Reads slot 0 of the creation array; a null or empty array leaves no child.
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Takes the fast path only after the bit is set and only for RubyString values.
                if (state != 0 /* is-active getOption(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return getOption(arguments0Value__);
                }
                // Leaves compiled code and invalidates it before the specializing call below.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // Records the single specialization; state_ only ever holds 0 or 0b1.
                    this.state_ = state = state | 0b1 /* add-active getOption(RubyString) */;
                    return getOption(arguments0Value_);
                }
                // Non-RubyString values, for example a symbol, are rejected with the child and the
                // value attached.
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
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

    @GeneratedBy(TruffleBootNodes.PrintTimeMetricNode.class)
    public static final class PrintTimeMetricNodeFactory implements NodeFactory<PrintTimeMetricNode> {

        private PrintTimeMetricNodeFactory() {
        }

        @Override
        public Class<PrintTimeMetricNode> getNodeClass() {
            return PrintTimeMetricNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public PrintTimeMetricNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PrintTimeMetricNode> getInstance() {
            return PRINT_TIME_METRIC_NODE_FACTORY_INSTANCE;
        }

        private static final PrintTimeMetricNodeFactory PRINT_TIME_METRIC_NODE_FACTORY_INSTANCE = new PrintTimeMetricNodeFactory();

        public static PrintTimeMetricNode create(org.renvitia.language.RubyNode[] arguments) {
            return new PrintTimeMetricNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.PrintTimeMetricNode.class)
        public static final class PrintTimeMetricNodeGen extends PrintTimeMetricNode {

            @Node.Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private PrintTimeMetricNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // Reads slot 0 of the creation array; slots after the first are not read.
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path needs a RubySymbol; a RubyString argument, for instance, goes to
                // the slow path and fails there.
                if (state != 0 /* is-active printTimeMetric(RubySymbol) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return printTimeMetric(arguments0Value__);
                }
                // Invalidates compiled code because the slow path may set the state bit.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // Once set, the bit is never cleared, so the node stays MONOMORPHIC from here
                    // on.
                    this.state_ = state = state | 0b1 /* add-active printTimeMetric(RubySymbol) */;
                    return printTimeMetric(arguments0Value_);
                }
                // Raised for any non-RubySymbol value, whether or not the bit was already set.
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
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

    @GeneratedBy(TruffleBootNodes.SingleThreadedNode.class)
    public static final class SingleThreadedNodeFactory implements NodeFactory<SingleThreadedNode> {

        private SingleThreadedNodeFactory() {
        }

        @Override
        public Class<SingleThreadedNode> getNodeClass() {
            return SingleThreadedNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public SingleThreadedNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<SingleThreadedNode> getInstance() {
            return SINGLE_THREADED_NODE_FACTORY_INSTANCE;
        }

        private static final SingleThreadedNodeFactory SINGLE_THREADED_NODE_FACTORY_INSTANCE = new SingleThreadedNodeFactory();

        public static SingleThreadedNode create(org.renvitia.language.RubyNode[] arguments) {
            return new SingleThreadedNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.SingleThreadedNode.class)
        public static final class SingleThreadedNodeGen extends SingleThreadedNode {

            private SingleThreadedNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the inherited singleThreaded result on every call.
                return singleThreaded();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(TruffleBootNodes.ToolchainExecutableNode.class)
    public static final class ToolchainExecutableNodeFactory implements NodeFactory<ToolchainExecutableNode> {

        private ToolchainExecutableNodeFactory() {
        }

        @Override
        public Class<ToolchainExecutableNode> getNodeClass() {
            return ToolchainExecutableNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ToolchainExecutableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ToolchainExecutableNode> getInstance() {
            return TOOLCHAIN_EXECUTABLE_NODE_FACTORY_INSTANCE;
        }

        private static final ToolchainExecutableNodeFactory TOOLCHAIN_EXECUTABLE_NODE_FACTORY_INSTANCE = new ToolchainExecutableNodeFactory();

        public static ToolchainExecutableNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ToolchainExecutableNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.ToolchainExecutableNode.class)
        public static final class ToolchainExecutableNodeGen extends ToolchainExecutableNode {

            /**
             * Taken from slot 0 of the creation array.
             */
            @Node.Child private RubyNode arguments0_;

            /**
             * volatile, unlike the state fields of the nodes that need no helper child. The write
             * to makeStringNode_ comes before the volatile write of state_, so a thread that reads
             * a nonzero state_ also sees the stored child.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Stays null until the first successful specialization; the fast path reads it only
             * once state_ is nonzero.
             */
            @Node.Child private MakeStringNode makeStringNode_;

            private ToolchainExecutableNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // A single volatile read; the rest of the method uses this local copy.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // After the bit is set, makeStringNode_ has been assigned, so the child handed to
                // toolchainExecutable is not null here.
                if (state != 0 /* is-active toolchainExecutable(RubySymbol, MakeStringNode) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return toolchainExecutable(arguments0Value__, this.makeStringNode_);
                }
                // Invalidates compiled code before specializing, because specializing changes both
                // state_ and the child list.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                // The lock from Node.getLock serializes this tree change against other threads
                // that specialize nodes in the same tree.
                Lock lock = getLock();
                // Tracks whether the finally block still has to release the lock, since the
                // success path releases it early.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // The type check comes before any change, so a rejected value leaves state_
                    // and the children untouched.
                    if (!(arguments0Value instanceof RubySymbol)) {
                        throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                    }
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // insert adopts the new MakeStringNode as a child of this node. Each pass
                    // through here creates a new helper and replaces the one stored before.
                    this.makeStringNode_ = this.insert((MakeStringNode.create()));
                    // Set after the child is stored, so no thread can see the bit without also
                    // seeing the child.
                    this.state_ = state = state | 0b1 /* add-active toolchainExecutable(RubySymbol, MakeStringNode) */;
                    // Released before toolchainExecutable runs, so the lock is not held during the
                    // call itself.
                    lock.unlock();
                    // Cleared right after unlocking, so the finally block does not release a lock
                    // this thread no longer holds.
                    hasLock = false;
                    return toolchainExecutable(arguments0Value_, this.makeStringNode_);
                } finally {
                    // Still true only if an exception came from the type check, the helper's
                    // creation or insert, all of which happen while the lock is held.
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

    @GeneratedBy(TruffleBootNodes.ToolchainPathsNode.class)
    public static final class ToolchainPathsNodeFactory implements NodeFactory<ToolchainPathsNode> {

        private ToolchainPathsNodeFactory() {
        }

        @Override
        public Class<ToolchainPathsNode> getNodeClass() {
            return ToolchainPathsNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ToolchainPathsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ToolchainPathsNode> getInstance() {
            return TOOLCHAIN_PATHS_NODE_FACTORY_INSTANCE;
        }

        private static final ToolchainPathsNodeFactory TOOLCHAIN_PATHS_NODE_FACTORY_INSTANCE = new ToolchainPathsNodeFactory();

        public static ToolchainPathsNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ToolchainPathsNodeGen(arguments);
        }

        @GeneratedBy(TruffleBootNodes.ToolchainPathsNode.class)
        public static final class ToolchainPathsNodeGen extends ToolchainPathsNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * volatile so that the write to makeStringNode_, made before state_ changes, is
             * visible to any thread that later reads a nonzero state_.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Assigned under the lock in executeAndSpecialize and read without it on the fast
             * path.
             */
            @Node.Child private MakeStringNode makeStringNode_;

            private ToolchainPathsNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both the state bit and a RubySymbol value are needed before the cached helper is
                // used.
                if (state != 0 /* is-active toolchainPaths(RubySymbol, MakeStringNode) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return toolchainPaths(arguments0Value__, this.makeStringNode_);
                }
                // Leaves compiled code so the lock-guarded specialization can update the tree.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                // Uses the same per-tree lock as the other toolchain node, so the two never change
                // one tree at once.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Rejects the value before anything is created, so failed calls leave the node
                    // as it was.
                    if (!(arguments0Value instanceof RubySymbol)) {
                        throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, arguments0Value);
                    }
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // A new helper is created and adopted on each specialization, replacing any
                    // earlier one.
                    this.makeStringNode_ = this.insert((MakeStringNode.create()));
                    // Published after the child, in the same order as the other toolchain node, so
                    // readers of state_ find makeStringNode_ set.
                    this.state_ = state = state | 0b1 /* add-active toolchainPaths(RubySymbol, MakeStringNode) */;
                    // The lock is released before toolchainPaths runs; the flag below keeps
                    // finally from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return toolchainPaths(arguments0Value_, this.makeStringNode_);
                } finally {
                    // Only the exception paths inside the locked section still hold the lock when
                    // they get here.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Reports UNINITIALIZED until the first RubySymbol has been accepted.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
}
