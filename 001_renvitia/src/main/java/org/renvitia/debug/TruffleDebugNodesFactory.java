/*
 * Supplies node factories and concrete node classes for the debugging built-ins declared in
 * TruffleDebugNodes, and getFactories gathers each factory's singleton into one list. Each nested
 * factory checks the arguments given to createNode and builds its node from an array of RubyNode
 * children, keeping one child per evaluated argument. A node's execute evaluates its children in
 * order, then picks an implementation by testing the runtime types of the values against bits in a
 * state_ field that records the cases already seen. A value that fits no active case leaves
 * compiled code and goes to executeAndSpecialize, which sets the needed bit (under the node's lock
 * when caches or lazily created children are involved) and calls the case. Values that fit no case
 * at all raise UnsupportedSpecializationException. The array-store library factory at the end is
 * shared by the nodes that cache ArrayStoreLibrary instances per kind of store.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.Shape;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.RubyHandle;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.debug.TruffleDebugNodes.ASTNode;
import org.renvitia.debug.TruffleDebugNodes.ArrayCapacityNode;
import org.renvitia.debug.TruffleDebugNodes.ArrayStorageNode;
import org.renvitia.debug.TruffleDebugNodes.AssertNode;
import org.renvitia.debug.TruffleDebugNodes.AssociatedNode;
import org.renvitia.debug.TruffleDebugNodes.BreakNode;
import org.renvitia.debug.TruffleDebugNodes.DeadBlockNode;
import org.renvitia.debug.TruffleDebugNodes.DebugPrintNode;
import org.renvitia.debug.TruffleDebugNodes.DrainFinalizationQueueNode;
import org.renvitia.debug.TruffleDebugNodes.FloatNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignArrayFromJavaNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignBoxedNumberNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignExecutableNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignNullNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignObjectFromMapNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignObjectNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignPointerArrayFromJavaNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignPointerNode;
import org.renvitia.debug.TruffleDebugNodes.ForeignStringNode;
import org.renvitia.debug.TruffleDebugNodes.FrameDeclarationContextToStringNode;
import org.renvitia.debug.TruffleDebugNodes.HashStorageNode;
import org.renvitia.debug.TruffleDebugNodes.IsSharedNode;
import org.renvitia.debug.TruffleDebugNodes.JavaClassNode;
import org.renvitia.debug.TruffleDebugNodes.JavaClassOfNode;
import org.renvitia.debug.TruffleDebugNodes.JavaNullNode;
import org.renvitia.debug.TruffleDebugNodes.JavaObjectNode;
import org.renvitia.debug.TruffleDebugNodes.LogConfigNode;
import org.renvitia.debug.TruffleDebugNodes.LogWarningNode;
import org.renvitia.debug.TruffleDebugNodes.ObjectTypeOfNode;
import org.renvitia.debug.TruffleDebugNodes.PrintASTNode;
import org.renvitia.debug.TruffleDebugNodes.PrintBacktraceNode;
import org.renvitia.debug.TruffleDebugNodes.RemoveNode;
import org.renvitia.debug.TruffleDebugNodes.ShapeNode;
import org.renvitia.debug.TruffleDebugNodes.ThreadInfoNode;
import org.renvitia.debug.TruffleDebugNodes.ThrowAssertionErrorNode;
import org.renvitia.debug.TruffleDebugNodes.ThrowJavaExceptionNode;
import org.renvitia.debug.TruffleDebugNodes.ThrowJavaExceptionWithCauseNode;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds only nested static classes and one shared library factory; callers reach its content
 * through each nested getInstance or through getFactories.
 */
@GeneratedBy(TruffleDebugNodes.class)
public final class TruffleDebugNodesFactory {

    /**
     * Builds DebugPrintNode instances whose one child is evaluated and passed on with no type
     * test, so the node keeps no state and never specializes.
     */
    @GeneratedBy(TruffleDebugNodes.DebugPrintNode.class)
    public static final class DebugPrintNodeFactory implements NodeFactory<DebugPrintNode> {

        /**
         * Private, so the only instance is the singleton in the static field below, which
         * getInstance returns.
         */
        private DebugPrintNodeFactory() {
        }

        /**
         * Reports the abstract node class the factory builds, not the concrete DebugPrintNodeGen
         * subclass that create returns.
         */
        @Override
        public Class<DebugPrintNode> getNodeClass() {
            return DebugPrintNode.class;
        }

        /**
         * One RubyNode entry per child value that execute computes; the entries line up by
         * position with the children the node reads.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        /**
         * Describes the parameter list of create: one RubyNode array, not one parameter per child.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode array. A null array passes the
         * check and yields a node whose child is null. Any other count or type, for example two
         * separate RubyNode values, gets IllegalArgumentException.
         */
        @Override
        public DebugPrintNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Returns the same factory on every call; the instance is built when the class is
         * initialized and holds no state of its own.
         */
        public static NodeFactory<DebugPrintNode> getInstance() {
            return DEBUG_PRINT_NODE_FACTORY_INSTANCE;
        }

        private static final DebugPrintNodeFactory DEBUG_PRINT_NODE_FACTORY_INSTANCE = new DebugPrintNodeFactory();

        /**
         * Static entry point used by createNode and by callers that already hold the child array.
         */
        public static DebugPrintNode create(RubyNode[] arguments) {
            return new DebugPrintNodeGen(arguments);
        }

        /**
         * Concrete node for DebugPrintNode: one child, evaluated on each call and handed to
         * debugPrint.
         */
        @GeneratedBy(TruffleDebugNodes.DebugPrintNode.class)
        public static final class DebugPrintNodeGen extends DebugPrintNode {

            /**
             * Marked as a child so the framework treats it as part of the node tree when this node
             * is adopted.
             */
            @Node.Child private RubyNode arguments0_;

            private DebugPrintNodeGen(RubyNode[] arguments) {
                // Takes the first element only when the array is non-null and not empty; otherwise
                // the child stays null. Elements past the first are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The child is evaluated before debugPrint runs, so the argument's side effects
                // happen once per execution.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return debugPrint(arguments0Value_);
            }

            /**
             * Fixed at MONOMORPHIC because there is one code path and nothing to initialize.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds BreakNode instances with three evaluated children that dispatch to setBreak once the
     * values are a RubyString, a value convertible to int, and a RubyProc.
     */
    @GeneratedBy(TruffleDebugNodes.BreakNode.class)
    public static final class BreakNodeFactory implements NodeFactory<BreakNode> {

        private BreakNodeFactory() {
        }

        @Override
        public Class<BreakNode> getNodeClass() {
            return BreakNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three entries, matching the three children BreakNodeGen reads in order.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        /**
         * The array may be shorter than three; the node constructor then leaves the missing
         * children null.
         */
        @Override
        public BreakNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BreakNode> getInstance() {
            return BREAK_NODE_FACTORY_INSTANCE;
        }

        private static final BreakNodeFactory BREAK_NODE_FACTORY_INSTANCE = new BreakNodeFactory();

        public static BreakNode create(RubyNode[] arguments) {
            return new BreakNodeGen(arguments);
        }

        /**
         * Concrete node that keeps three children, the integer conversion chosen for the second
         * value, and a language reference filled on first specialization.
         */
        @GeneratedBy(TruffleDebugNodes.BreakNode.class)
        public static final class BreakNodeGen extends BreakNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            /**
             * Bit 0 marks setBreak as active; bits 1 to 3 hold the implicit integer conversion
             * code for the second value. Volatile because executeAndSpecialize writes it under the
             * lock while other threads may read it in execute.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Filled lazily by the first specialization and then reused; marked compilation final
             * so compiled code can treat the reference as a constant.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            /**
             * Copies up to three children by position; positions missing from the array stay null,
             * and extra elements are ignored.
             */
            private BreakNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads the state once into a local so all checks in this call see one value even
                // if another thread specializes meanwhile.
                int state = state_;
                // All three children are evaluated before any type test, so their side effects
                // happen in argument order whether or not the fast path matches.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active setBreak(RubyString, int, RubyProc, RubyLanguage) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Extracts the stored conversion code from bits 1 to 3; a state of 0b0011
                    // gives code 0b001, and only a value convertible with that code passes.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        if (arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                            // On the fast path the reference is already set, because
                            // executeAndSpecialize stores it before it writes the state bit that
                            // enables this path.
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            // Fetches the current RubyLanguage from the reference on each call
                            // instead of keeping the language object in a field.
                            RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return setBreak(arguments0Value__, arguments1Value__, arguments2Value__, language__);
                        }
                    }
                }
                // Reached when the case is not active or the values do not fit; this discards
                // compiled code for the node so the new state is picked up when the node is
                // compiled again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Runs under the node's lock so two threads specializing at once cannot interleave
             * their state updates. It repeats the type tests without the state bits, records what
             * it found, releases the lock before calling setBreak so the call runs unlocked, and
             * throws UnsupportedSpecializationException when any test fails.
             */
            private RubyHandle executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                lock.lock();
                // Tracks whether the finally block still owns the lock, since the success path
                // unlocks early and must not unlock a second time.
                boolean hasLock = true;
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int intCast1;
                        // Zero means the value cannot be turned into an int by any implicit
                        // conversion; a nonzero result is the conversion code that later calls
                        // must reuse.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if (arguments2Value instanceof RubyProc) {
                                RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__1 == null) {
                                    // The first specialization looks the reference up and keeps it
                                    // in the field; later ones reuse it.
                                    this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                language__ = rubyLanguageReference__1.get();
                                // ORing the shifted conversion code and bit 0 publishes both in
                                // one write; a conversion code of 0b010 turns a zero state into
                                // 0b0101.
                                this.state_ = state = state | intCast1 << 1 | 0b1 /* set-active setBreak(RubyString, int, RubyProc, RubyLanguage) */;
                                // The lock is dropped before setBreak so that whatever setBreak
                                // does is not done while holding this node's lock.
                                lock.unlock();
                                hasLock = false;
                                return setBreak(arguments0Value_, arguments1Value_, arguments2Value_, language__);
                            }
                        }
                    }
                    // Names all three children and their values, so the failure can report which
                    // argument kinds were received.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
                } finally {
                    // Releases the lock only if the early unlock on the success path did not
                    // already happen; an exception thrown before that point still unlocks here.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until bit 0 is set; conversion bits alone never count as active.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-not-active setBreak(RubyString, int, RubyProc, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds RemoveNode instances that accept only a RubyHandle and call remove on it.
     */
    @GeneratedBy(TruffleDebugNodes.RemoveNode.class)
    public static final class RemoveNodeFactory implements NodeFactory<RemoveNode> {

        private RemoveNodeFactory() {
        }

        @Override
        public Class<RemoveNode> getNodeClass() {
            return RemoveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public RemoveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RemoveNode> getInstance() {
            return REMOVE_NODE_FACTORY_INSTANCE;
        }

        private static final RemoveNodeFactory REMOVE_NODE_FACTORY_INSTANCE = new RemoveNodeFactory();

        public static RemoveNode create(RubyNode[] arguments) {
            return new RemoveNodeGen(arguments);
        }

        /**
         * Concrete node with one child and a single state bit for the RubyHandle case.
         */
        @GeneratedBy(TruffleDebugNodes.RemoveNode.class)
        public static final class RemoveNodeGen extends RemoveNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Nonzero after the first RubyHandle has been seen. Not volatile and written without a
             * lock, since only one bit is ever set.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private RemoveNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null; extra elements are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both the state and the value's type are checked; once active, a non-handle value
                // still falls to executeAndSpecialize and its exception.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHandle) {
                    RubyHandle arguments0Value__ = (RubyHandle) arguments0Value_;
                    return remove(arguments0Value__);
                }
                // Leaves compiled code before changing the state, so the specialization is seen by
                // the next compilation.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit and calls remove for a RubyHandle; any other value, null included,
             * fails the instanceof test and raises UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHandle) {
                    RubyHandle arguments0Value_ = (RubyHandle) arguments0Value;
                    // The bit is set before remove runs, so the state stays active even if remove
                    // throws.
                    this.state_ = state = state | 0b1 /* set-active remove(RubyHandle) */;
                    return remove(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            /**
             * Two outcomes only: UNINITIALIZED before the first handle, MONOMORPHIC after.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds JavaClassOfNode instances that pass any evaluated value to javaClassOf with no type
     * test, so the node keeps no state.
     */
    @GeneratedBy(TruffleDebugNodes.JavaClassOfNode.class)
    public static final class JavaClassOfNodeFactory implements NodeFactory<JavaClassOfNode> {

        private JavaClassOfNodeFactory() {
        }

        @Override
        public Class<JavaClassOfNode> getNodeClass() {
            return JavaClassOfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public JavaClassOfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<JavaClassOfNode> getInstance() {
            return JAVA_CLASS_OF_NODE_FACTORY_INSTANCE;
        }

        private static final JavaClassOfNodeFactory JAVA_CLASS_OF_NODE_FACTORY_INSTANCE = new JavaClassOfNodeFactory();

        public static JavaClassOfNode create(RubyNode[] arguments) {
            return new JavaClassOfNodeGen(arguments);
        }

        /**
         * Concrete node with one child and no specialization state.
         */
        @GeneratedBy(TruffleDebugNodes.JavaClassOfNode.class)
        public static final class JavaClassOfNodeGen extends JavaClassOfNode {

            @Node.Child private RubyNode arguments0_;

            private JavaClassOfNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Any value, null included, reaches javaClassOf unchanged.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return javaClassOf(arguments0Value_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds PrintBacktraceNode instances that have no children.
     */
    @GeneratedBy(TruffleDebugNodes.PrintBacktraceNode.class)
    public static final class PrintBacktraceNodeFactory implements NodeFactory<PrintBacktraceNode> {

        private PrintBacktraceNodeFactory() {
        }

        @Override
        public Class<PrintBacktraceNode> getNodeClass() {
            return PrintBacktraceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty, since execute evaluates nothing before calling printBacktrace.
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The sole create signature takes no parameters, unlike the other factories here,
            // which take a RubyNode array.
            return Arrays.asList(
                Arrays.<Class<?>>asList());
        }

        @Override
        public PrintBacktraceNode createNode(Object... arguments) {
            // Only a call with no arguments is accepted; even a single null array is rejected.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PrintBacktraceNode> getInstance() {
            return PRINT_BACKTRACE_NODE_FACTORY_INSTANCE;
        }

        private static final PrintBacktraceNodeFactory PRINT_BACKTRACE_NODE_FACTORY_INSTANCE = new PrintBacktraceNodeFactory();

        public static PrintBacktraceNode create() {
            return new PrintBacktraceNodeGen();
        }

        /**
         * Concrete node with no children and no state; each execution calls printBacktrace
         * directly.
         */
        @GeneratedBy(TruffleDebugNodes.PrintBacktraceNode.class)
        public static final class PrintBacktraceNodeGen extends PrintBacktraceNode {

            private PrintBacktraceNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return printBacktrace();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ASTNode instances with two children; which of four implementations runs depends on
     * which value is a method, unbound method or proc and which is NotProvided.
     */
    @GeneratedBy(TruffleDebugNodes.ASTNode.class)
    public static final class ASTNodeFactory implements NodeFactory<ASTNode> {

        private ASTNodeFactory() {
        }

        @Override
        public Class<ASTNode> getNodeClass() {
            return ASTNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two entries: the first value is the callable or NotProvided, the second is
            // NotProvided or a proc.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ASTNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ASTNode> getInstance() {
            return A_S_T_NODE_FACTORY_INSTANCE;
        }

        private static final ASTNodeFactory A_S_T_NODE_FACTORY_INSTANCE = new ASTNodeFactory();

        public static ASTNode create(RubyNode[] arguments) {
            return new ASTNodeGen(arguments);
        }

        /**
         * Concrete node whose state has one bit per implementation, so one node can serve several
         * argument kinds.
         */
        @GeneratedBy(TruffleDebugNodes.ASTNode.class)
        public static final class ASTNodeGen extends ASTNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bits: 0b1 astMethod, 0b10 astUnboundMethod, 0b100 astProc, 0b1000 astBlock. Several
             * bits can be set when the same node sees different argument kinds.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Copies the first two elements when present; a missing position stays null.
             */
            private ASTNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The first three implementations all need the second value to be NotProvided, so
                // that test is made once for them before the type of the first value is checked.
                if ((state & 0b111) != 0 /* is-active */ && arguments1Value_ instanceof NotProvided) {
                    NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                    // Each case needs both its own bit and a matching type, so a type never seen
                    // before still goes to executeAndSpecialize even when other bits are set.
                    if ((state & 0b1) != 0 /* is-active astMethod(RubyMethod, NotProvided) */ && arguments0Value_ instanceof RubyMethod) {
                        RubyMethod arguments0Value__ = (RubyMethod) arguments0Value_;
                        return astMethod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active astUnboundMethod(RubyUnboundMethod, NotProvided) */ && arguments0Value_ instanceof RubyUnboundMethod) {
                        RubyUnboundMethod arguments0Value__ = (RubyUnboundMethod) arguments0Value_;
                        return astUnboundMethod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active astProc(RubyProc, NotProvided) */ && arguments0Value_ instanceof RubyProc) {
                        RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                        return astProc(arguments0Value__, arguments1Value__);
                    }
                }
                // astBlock is the mirror case: the first value is NotProvided and the second a
                // proc. When both values are NotProvided neither group matches and the call ends
                // in executeAndSpecialize, which throws.
                if ((state & 0b1000) != 0 /* is-active astBlock(NotProvided, RubyProc) */ && arguments0Value_ instanceof NotProvided) {
                    NotProvided arguments0Value__ = (NotProvided) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return astBlock(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tests the cases in the same order as execute, sets the bit of the first match and
             * calls it; no lock is taken because each branch only ORs one bit into the state. A
             * RubyProc first value with NotProvided second sets 0b100 and calls astProc.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments1Value instanceof NotProvided) {
                    NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                    if (arguments0Value instanceof RubyMethod) {
                        RubyMethod arguments0Value_ = (RubyMethod) arguments0Value;
                        this.state_ = state = state | 0b1 /* set-active astMethod(RubyMethod, NotProvided) */;
                        return astMethod(arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyUnboundMethod) {
                        RubyUnboundMethod arguments0Value_ = (RubyUnboundMethod) arguments0Value;
                        this.state_ = state = state | 0b10 /* set-active astUnboundMethod(RubyUnboundMethod, NotProvided) */;
                        return astUnboundMethod(arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyProc) {
                        RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                        this.state_ = state = state | 0b100 /* set-active astProc(RubyProc, NotProvided) */;
                        return astProc(arguments0Value_, arguments1Value_);
                    }
                }
                if (arguments0Value instanceof NotProvided) {
                    NotProvided arguments0Value_ = (NotProvided) arguments0Value;
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        this.state_ = state = state | 0b1000 /* set-active astBlock(NotProvided, RubyProc) */;
                        return astBlock(arguments0Value_, arguments1Value_);
                    }
                }
                // Raised for any pair that fits none of the four shapes, such as two procs or a
                // string with NotProvided.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            /**
             * state & (state - 1) clears the lowest set bit, so it is zero exactly when one bit is
             * set: 0b0100 gives MONOMORPHIC, while 0b0101 gives 0b0100 and so POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0b0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Builds PrintASTNode instances with the same four-way dispatch on method, unbound method,
     * proc or block as ASTNode, and the same state bit layout.
     */
    @GeneratedBy(TruffleDebugNodes.PrintASTNode.class)
    public static final class PrintASTNodeFactory implements NodeFactory<PrintASTNode> {

        private PrintASTNodeFactory() {
        }

        @Override
        public Class<PrintASTNode> getNodeClass() {
            return PrintASTNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public PrintASTNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PrintASTNode> getInstance() {
            return PRINT_A_S_T_NODE_FACTORY_INSTANCE;
        }

        private static final PrintASTNodeFactory PRINT_A_S_T_NODE_FACTORY_INSTANCE = new PrintASTNodeFactory();

        public static PrintASTNode create(RubyNode[] arguments) {
            return new PrintASTNodeGen(arguments);
        }

        /**
         * Concrete node with two children and a four-bit state, one bit per astMethod,
         * astUnboundMethod, astProc and astBlock case.
         */
        @GeneratedBy(TruffleDebugNodes.PrintASTNode.class)
        public static final class PrintASTNodeGen extends PrintASTNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PrintASTNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Same grouping as the other AST node: one NotProvided test on the second value
                // guards the three method-like cases together.
                if ((state & 0b111) != 0 /* is-active */ && arguments1Value_ instanceof NotProvided) {
                    NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                    if ((state & 0b1) != 0 /* is-active astMethod(RubyMethod, NotProvided) */ && arguments0Value_ instanceof RubyMethod) {
                        RubyMethod arguments0Value__ = (RubyMethod) arguments0Value_;
                        return astMethod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active astUnboundMethod(RubyUnboundMethod, NotProvided) */ && arguments0Value_ instanceof RubyUnboundMethod) {
                        RubyUnboundMethod arguments0Value__ = (RubyUnboundMethod) arguments0Value_;
                        return astUnboundMethod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active astProc(RubyProc, NotProvided) */ && arguments0Value_ instanceof RubyProc) {
                        RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                        return astProc(arguments0Value__, arguments1Value__);
                    }
                }
                // Only reached when the method-like group did not return; the first value must be
                // NotProvided and the second a proc.
                if ((state & 0b1000) != 0 /* is-active astBlock(NotProvided, RubyProc) */ && arguments0Value_ instanceof NotProvided) {
                    NotProvided arguments0Value__ = (NotProvided) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return astBlock(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Mirrors execute without state checks; the first matching branch records its bit and
             * returns, so the order of tests decides which bit a value sets.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments1Value instanceof NotProvided) {
                    NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                    if (arguments0Value instanceof RubyMethod) {
                        RubyMethod arguments0Value_ = (RubyMethod) arguments0Value;
                        this.state_ = state = state | 0b1 /* set-active astMethod(RubyMethod, NotProvided) */;
                        return astMethod(arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyUnboundMethod) {
                        RubyUnboundMethod arguments0Value_ = (RubyUnboundMethod) arguments0Value;
                        this.state_ = state = state | 0b10 /* set-active astUnboundMethod(RubyUnboundMethod, NotProvided) */;
                        return astUnboundMethod(arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyProc) {
                        RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                        this.state_ = state = state | 0b100 /* set-active astProc(RubyProc, NotProvided) */;
                        return astProc(arguments0Value_, arguments1Value_);
                    }
                }
                if (arguments0Value instanceof NotProvided) {
                    NotProvided arguments0Value_ = (NotProvided) arguments0Value;
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        this.state_ = state = state | 0b1000 /* set-active astBlock(NotProvided, RubyProc) */;
                        return astBlock(arguments0Value_, arguments1Value_);
                    }
                }
                // Reports both children and both values when no case fits.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            /**
             * Counts the active implementations among the four bits: none, exactly one, or more
             * than one.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0b0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Builds ObjectTypeOfNode instances that accept only RubyDynamicObject values and return the
     * symbol from objectTypeOf.
     */
    @GeneratedBy(TruffleDebugNodes.ObjectTypeOfNode.class)
    public static final class ObjectTypeOfNodeFactory implements NodeFactory<ObjectTypeOfNode> {

        private ObjectTypeOfNodeFactory() {
        }

        @Override
        public Class<ObjectTypeOfNode> getNodeClass() {
            return ObjectTypeOfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ObjectTypeOfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectTypeOfNode> getInstance() {
            return OBJECT_TYPE_OF_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectTypeOfNodeFactory OBJECT_TYPE_OF_NODE_FACTORY_INSTANCE = new ObjectTypeOfNodeFactory();

        public static ObjectTypeOfNode create(RubyNode[] arguments) {
            return new ObjectTypeOfNodeGen(arguments);
        }

        /**
         * Concrete node with one child and a single bit for the RubyDynamicObject case.
         */
        @GeneratedBy(TruffleDebugNodes.ObjectTypeOfNode.class)
        public static final class ObjectTypeOfNodeGen extends ObjectTypeOfNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ObjectTypeOfNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Values that are not dynamic objects, such as immutable objects or primitives,
                // always leave the fast path.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    return objectTypeOf(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns RubySymbol because that is what objectTypeOf gives; other values raise
             * UnsupportedSpecializationException.
             */
            private RubySymbol executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active objectTypeOf(RubyDynamicObject) */;
                    return objectTypeOf(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ShapeNode instances that accept RubyDynamicObject values and return the string from
     * shape.
     */
    @GeneratedBy(TruffleDebugNodes.ShapeNode.class)
    public static final class ShapeNodeFactory implements NodeFactory<ShapeNode> {

        private ShapeNodeFactory() {
        }

        @Override
        public Class<ShapeNode> getNodeClass() {
            return ShapeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ShapeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ShapeNode> getInstance() {
            return SHAPE_NODE_FACTORY_INSTANCE;
        }

        private static final ShapeNodeFactory SHAPE_NODE_FACTORY_INSTANCE = new ShapeNodeFactory();

        public static ShapeNode create(RubyNode[] arguments) {
            return new ShapeNodeGen(arguments);
        }

        /**
         * Concrete node with one child and a one-bit state.
         */
        @GeneratedBy(TruffleDebugNodes.ShapeNode.class)
        public static final class ShapeNodeGen extends ShapeNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ShapeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // One bit is enough because there is one implementation with one type test.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    return shape(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit without a lock, since the update is a single OR, then calls shape;
             * other values throw.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active shape(RubyDynamicObject) */;
                    return shape(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ArrayStorageNode instances that accept RubyArray values and call arrayStorage with
     * the array.
     */
    @GeneratedBy(TruffleDebugNodes.ArrayStorageNode.class)
    public static final class ArrayStorageNodeFactory implements NodeFactory<ArrayStorageNode> {

        private ArrayStorageNodeFactory() {
        }

        @Override
        public Class<ArrayStorageNode> getNodeClass() {
            return ArrayStorageNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ArrayStorageNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ArrayStorageNode> getInstance() {
            return ARRAY_STORAGE_NODE_FACTORY_INSTANCE;
        }

        private static final ArrayStorageNodeFactory ARRAY_STORAGE_NODE_FACTORY_INSTANCE = new ArrayStorageNodeFactory();

        public static ArrayStorageNode create(RubyNode[] arguments) {
            return new ArrayStorageNodeGen(arguments);
        }

        /**
         * Concrete node with one child and one bit for the RubyArray case; unlike the capacity
         * node it keeps no library cache.
         */
        @GeneratedBy(TruffleDebugNodes.ArrayStorageNode.class)
        public static final class ArrayStorageNodeGen extends ArrayStorageNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ArrayStorageNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Needs both the bit and a RubyArray; any other value goes to executeAndSpecialize
                // and then throws.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return arrayStorage(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the single bit and calls arrayStorage; arrays are the only accepted input.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active arrayStorage(RubyArray) */;
                    return arrayStorage(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ArrayCapacityNode instances that accept RubyArray values and call arrayStorage with
     * the array and an ArrayStoreLibrary matched to its store, using a bounded chain of cached
     * libraries before switching to an uncached lookup on each call.
     */
    @GeneratedBy(TruffleDebugNodes.ArrayCapacityNode.class)
    public static final class ArrayCapacityNodeFactory implements NodeFactory<ArrayCapacityNode> {

        private ArrayCapacityNodeFactory() {
        }

        @Override
        public Class<ArrayCapacityNode> getNodeClass() {
            return ArrayCapacityNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ArrayCapacityNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ArrayCapacityNode> getInstance() {
            return ARRAY_CAPACITY_NODE_FACTORY_INSTANCE;
        }

        private static final ArrayCapacityNodeFactory ARRAY_CAPACITY_NODE_FACTORY_INSTANCE = new ArrayCapacityNodeFactory();

        public static ArrayCapacityNode create(RubyNode[] arguments) {
            return new ArrayCapacityNodeGen(arguments);
        }

        /**
         * Concrete node that caches one library per kind of array store, up to a limit, and then
         * falls back for good to an uncached lookup.
         */
        @GeneratedBy(TruffleDebugNodes.ArrayCapacityNode.class)
        public static final class ArrayCapacityNodeGen extends ArrayCapacityNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0: the cached chain is in use; bit 1: the uncached path is in use. Once the
             * chain overflows, bit 0 is cleared and only bit 1 remains.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached chain has been abandoned for good and is never rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of a linked list of cache entries, each holding a library created for one kind
             * of store; the newest entry is at the head.
             */
            @Node.Child private ArrayStorage0Data arrayStorage0_cache;

            private ArrayCapacityNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * ExplodeLoop lets compilation unroll the walk over the cache chain, whose length is
             * bounded by the storage strategy limit.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    // The chain is walked only when its bit is set; after the switch to the
                    // uncached path the field is null and the bit is clear.
                    if ((state & 0b1) != 0 /* is-active arrayStorage(RubyArray, $arrayStoreLibrary) */) {
                        {
                            ArrayStorage0Data s1_ = arrayStorage0_cache;
                            while (s1_ != null) {
                                // accepts tells whether a cached library was made for this kind of
                                // store; the first entry that accepts is used, and a miss moves on
                                // to the next entry.
                                if ((s1_.stores_.accepts(arguments0Value__.store))) {
                                    return arrayStorage(arguments0Value__, s1_.stores_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                    }
                    // Reached when the chain is off or none of its entries accepted; the uncached
                    // path handles any store.
                    if ((state & 0b10) != 0 /* is-active arrayStorage(RubyArray, $arrayStoreLibrary) */) {
                        return arrayStorage1Boundary(state, arguments0Value__);
                    }
                }
                // A store no entry accepts, or a value that is not an array, lands here;
                // executeAndSpecialize then adds an entry, switches to the uncached path or
                // throws.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * TruffleBoundary keeps this out of compiled code, because the uncached library is
             * looked up from the store object on every call.
             */
            @CompilerDirectives.TruffleBoundary
            private Object arrayStorage1Boundary(int state, RubyArray arguments0Value__) {
                // Makes this node the current encapsulating node during the uncached call and
                // restores the previous one in finally, even if arrayStorage throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary arrayStorage1_stores__ = ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store);
                    return arrayStorage(arguments0Value__, arrayStorage1_stores__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Under the lock, looks for an accepting entry while counting entries walked; if none
             * accepts and the count is below the storage strategy limit, it prepends a new entry.
             * With a limit of 2 and two entries that both reject the store, the count reaches 2,
             * no entry is added, and the node moves to the uncached path.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                lock.lock();
                boolean hasLock = true;
                int state = state_;
                int exclude = exclude_;
                try {
                    if ((arguments0Value instanceof RubyArray)) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        // Skips the whole cached attempt once the chain has been excluded, going
                        // straight to the uncached block.
                        if ((exclude & 0b1) == 0 /* is-not-exclude arrayStorage(RubyArray, $arrayStoreLibrary) */) {
                            // Counts entries walked, which equals the chain length when no entry
                            // accepts.
                            int count1_ = 0;
                            ArrayStorage0Data s1_ = arrayStorage0_cache;
                            if ((state & 0b1) != 0 /* is-active arrayStorage(RubyArray, $arrayStoreLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.stores_.accepts(arguments0Value_.store))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            // Null here means either no entry accepted or the chain bit was off,
                            // so a new entry may be needed.
                            if (s1_ == null) {
                                if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                    // insert adopts the new entry as a child of this node, and its
                                    // constructor links the current head as next, so the entry
                                    // becomes the new head.
                                    s1_ = super.insert(new ArrayStorage0Data(arrayStorage0_cache));
                                    // The library is created for this store and adopted under the
                                    // entry, so its accepts later matches stores of the same kind.
                                    s1_.stores_ = s1_.insertAccessor(ARRAY_STORE_LIBRARY_.create(arguments0Value_.store));
                                    arrayStorage0_cache = s1_;
                                    state = state | 0b1 /* add-active arrayStorage(RubyArray, $arrayStoreLibrary) */;
                                    // Written after the new head is stored; since state_ is
                                    // volatile, a thread that reads the new state also finds the
                                    // entry.
                                    this.state_ = state;
                                }
                            }
                            if (s1_ != null) {
                                // The lock is released before arrayStorage runs, so the call does
                                // not hold the node lock.
                                lock.unlock();
                                hasLock = false;
                                return arrayStorage(arguments0Value_, s1_.stores_);
                            }
                        }
                        {
                            // Reached when the chain is excluded, full, or produced no entry; from
                            // here on every call takes the uncached path.
                            ArrayStoreLibrary arrayStorage1_stores__ = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                arrayStorage1_stores__ = ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store);
                                // Marking the cached case excluded and then dropping the chain
                                // means later specializations go straight to this block, and the
                                // old entries are no longer reachable from this node.
                                exclude = exclude | 0b1 /* add-exclude arrayStorage(RubyArray, $arrayStoreLibrary) */;
                                this.exclude_ = exclude;
                                this.arrayStorage0_cache = null;
                                // 0xfffffffe clears only bit 0, turning off the cached case while
                                // leaving other bits as they were; bit 1 is then set for the
                                // uncached case.
                                state = state & 0xfffffffe /* remove arrayStorage(RubyArray, $arrayStoreLibrary) */;
                                state = state | 0b10 /* add-active arrayStorage(RubyArray, $arrayStoreLibrary) */;
                                this.state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return arrayStorage(arguments0Value_, arrayStorage1_stores__);
                            } finally {
                                // Restores the previous encapsulating node whether the call
                                // returns or throws.
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // Only values that are not RubyArray reach this; arrays always end in one of
                    // the two arrayStorage calls.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One active bit with a chain of at most one entry is MONOMORPHIC; two or more cached
             * entries, or both bits set, count as POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0b0 /* is-single-active */) {
                        ArrayStorage0Data s1_ = arrayStorage0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * A node rather than a plain object because it must hold the cached library as an
             * adopted child; its own cost is NONE so it adds nothing to the parent's cost.
             */
            @GeneratedBy(TruffleDebugNodes.ArrayCapacityNode.class)
            private static final class ArrayStorage0Data extends Node {

                /**
                 * Marked as a child so the whole chain is part of the node tree and gets adopted
                 * with it.
                 */
                @Node.Child ArrayStorage0Data next_;
                @Node.Child ArrayStoreLibrary stores_;

                ArrayStorage0Data(ArrayStorage0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the outer node can adopt the library under
                    // this entry.
                    return super.insert(node);
                }

            }
        }
    }

    /**
     * Builds HashStorageNode instances that accept RubyHash values and return the string from
     * hashStorage.
     */
    @GeneratedBy(TruffleDebugNodes.HashStorageNode.class)
    public static final class HashStorageNodeFactory implements NodeFactory<HashStorageNode> {

        private HashStorageNodeFactory() {
        }

        @Override
        public Class<HashStorageNode> getNodeClass() {
            return HashStorageNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public HashStorageNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<HashStorageNode> getInstance() {
            return HASH_STORAGE_NODE_FACTORY_INSTANCE;
        }

        private static final HashStorageNodeFactory HASH_STORAGE_NODE_FACTORY_INSTANCE = new HashStorageNodeFactory();

        public static HashStorageNode create(RubyNode[] arguments) {
            return new HashStorageNodeGen(arguments);
        }

        /**
         * Concrete node with one child and one bit for the RubyHash case.
         */
        @GeneratedBy(TruffleDebugNodes.HashStorageNode.class)
        public static final class HashStorageNodeGen extends HashStorageNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private HashStorageNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The bit and a RubyHash value are both needed; anything else goes to
                // executeAndSpecialize.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return hashStorage(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets one bit on the first hash seen; anything else raises
             * UnsupportedSpecializationException.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active hashStorage(RubyHash) */;
                    return hashStorage(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds IsSharedNode instances that answer whether a value is shared: for dynamic objects
     * from a small cache keyed by shape or by calling isShared, and for immutable objects by
     * calling isSharedImmutable.
     */
    @GeneratedBy(TruffleDebugNodes.IsSharedNode.class)
    public static final class IsSharedNodeFactory implements NodeFactory<IsSharedNode> {

        private IsSharedNodeFactory() {
        }

        @Override
        public Class<IsSharedNode> getNodeClass() {
            return IsSharedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public IsSharedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<IsSharedNode> getInstance() {
            return IS_SHARED_NODE_FACTORY_INSTANCE;
        }

        private static final IsSharedNodeFactory IS_SHARED_NODE_FACTORY_INSTANCE = new IsSharedNodeFactory();

        public static IsSharedNode create(RubyNode[] arguments) {
            return new IsSharedNodeGen(arguments);
        }

        /**
         * Concrete node that caches, per object shape, the shared flag read from the shape, and
         * gives up the cache once it fills.
         */
        @GeneratedBy(TruffleDebugNodes.IsSharedNode.class)
        public static final class IsSharedNodeGen extends IsSharedNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0: shape cache in use; bit 1: isShared fallback for dynamic objects; bit 2:
             * immutable objects.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the shape cache was given up and dynamic objects always go to
             * isShared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Plain linked list of shape entries, newest first; it is not a node because its
             * entries hold no child nodes.
             */
            @CompilerDirectives.CompilationFinal private IsSharedCachedData isSharedCached_cache;

            private IsSharedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The two dynamic-object cases share one type test, made only when either of their
                // bits is set.
                if ((state & 0b11) != 0 /* is-active */ && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active isSharedCached(RubyDynamicObject, Shape, boolean) */) {
                        {
                            IsSharedCachedData s1_ = isSharedCached_cache;
                            while (s1_ != null) {
                                // Each entry's assumption comes from its cached shape; once it is
                                // invalid, the entry is removed and the call is respecialized
                                // instead of trusting the stored flag.
                                if (!Assumption.isValidAssumption(s1_.assumption0_)) {
                                    CompilerDirectives.transferToInterpreterAndInvalidate();
                                    removeIsSharedCached_(s1_);
                                    // Respecializes with the same value; if the shape is still
                                    // cacheable, a fresh entry is built for it.
                                    return executeAndSpecialize(arguments0Value__);
                                }
                                // Identity comparison of shapes: objects with the same shape share
                                // the stored answer, so isSharedCached gets the flag computed when
                                // the entry was made.
                                if ((arguments0Value__.getShape() == s1_.cachedShape_)) {
                                    return isSharedCached(arguments0Value__, s1_.cachedShape_, s1_.shared_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                    }
                    // Used when the cache is off, or when it is on but no entry matched; the
                    // fallback bit is only ever set after the cache has been excluded.
                    if ((state & 0b10) != 0 /* is-active isShared(RubyDynamicObject) */) {
                        return isShared(arguments0Value__);
                    }
                }
                // Immutable objects are tested separately from dynamic objects and reach this test
                // only when not matched above.
                if ((state & 0b100) != 0 /* is-active isSharedImmutable(ImmutableRubyObject) */ && arguments0Value_ instanceof ImmutableRubyObject) {
                    ImmutableRubyObject arguments0Value__ = (ImmutableRubyObject) arguments0Value_;
                    return isSharedImmutable(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Under the lock, tries in order: an existing shape entry, a new entry if fewer than
             * getCacheLimit entries exist and the shape's assumption is valid, the isShared
             * fallback, then the immutable case; other values throw.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                lock.lock();
                boolean hasLock = true;
                int state = state_;
                int exclude = exclude_;
                try {
                    if ((arguments0Value instanceof RubyDynamicObject)) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        if ((exclude & 0b1) == 0 /* is-not-exclude isSharedCached(RubyDynamicObject, Shape, boolean) */) {
                            int count1_ = 0;
                            IsSharedCachedData s1_ = isSharedCached_cache;
                            if ((state & 0b1) != 0 /* is-active isSharedCached(RubyDynamicObject, Shape, boolean) */) {
                                while (s1_ != null) {
                                    // An entry matches only if its shape is the value's shape and
                                    // its assumption is still valid; a null assumption is accepted
                                    // here.
                                    if ((arguments0Value_.getShape() == s1_.cachedShape_) && (s1_.assumption0_ == null || Assumption.isValidAssumption(s1_.assumption0_))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                {
                                    // The shared flag is read from the shape once and stored, so
                                    // later objects with this shape reuse it without asking the
                                    // shape again.
                                    Shape cachedShape__ = arguments0Value_.getShape();
                                    if (arguments0Value_.getShape() == cachedShape__) {
                                        Assumption assumption0 = (cachedShape__.getValidAssumption());
                                        // A shape whose assumption is already invalid gets no
                                        // entry, and the value falls through to the isShared
                                        // fallback.
                                        if (Assumption.isValidAssumption(assumption0)) {
                                            // With a limit of 3 and three entries walked without a
                                            // match, count1_ is 3, no entry is added, and the code
                                            // falls through to the fallback.
                                            if (count1_ < (getCacheLimit())) {
                                                // The constructor links the current head as next, so
                                                // the new entry becomes the head.
                                                s1_ = new IsSharedCachedData(isSharedCached_cache);
                                                s1_.cachedShape_ = cachedShape__;
                                                s1_.shared_ = (cachedShape__.isShared());
                                                s1_.assumption0_ = assumption0;
                                                isSharedCached_cache = s1_;
                                                state = state | 0b1 /* add-active isSharedCached(RubyDynamicObject, Shape, boolean) */;
                                                this.state_ = state;
                                            }
                                        }
                                    }
                                }
                            }
                            // Releases the lock before calling isSharedCached with the entry's
                            // stored shape and flag.
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return isSharedCached(arguments0Value_, s1_.cachedShape_, s1_.shared_);
                            }
                        }
                        // Reached when no entry matched and none could be added, or when the cache
                        // was already excluded; the cache is dropped and isShared handles every
                        // dynamic object from then on.
                        exclude = exclude | 0b1 /* add-exclude isSharedCached(RubyDynamicObject, Shape, boolean) */;
                        this.exclude_ = exclude;
                        this.isSharedCached_cache = null;
                        // Clears bit 0 and sets bit 1, so execute stops walking the cache.
                        state = state & 0xfffffffe /* remove isSharedCached(RubyDynamicObject, Shape, boolean) */;
                        state = state | 0b10 /* add-active isShared(RubyDynamicObject) */;
                        this.state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return isShared(arguments0Value_);
                    }
                    if ((arguments0Value instanceof ImmutableRubyObject)) {
                        ImmutableRubyObject arguments0Value_ = (ImmutableRubyObject) arguments0Value;
                        // A plain OR is enough here because this case keeps no cache.
                        this.state_ = state = state | 0b100 /* set-active isSharedImmutable(ImmutableRubyObject) */;
                        lock.unlock();
                        hasLock = false;
                        return isSharedImmutable(arguments0Value_);
                    }
                    // Values that are neither dynamic nor immutable objects, null included, end
                    // here.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * MONOMORPHIC when one bit is set and the cache has at most one entry; more entries or
             * more bits give POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0b0 /* is-single-active */) {
                        IsSharedCachedData s1_ = isSharedCached_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Unlinks the given entry under the lock, whether it is the head or further down; if
             * it is not found the list is unchanged. When the list ends up empty, bit 0 is cleared
             * so execute skips the cache until a new entry is added.
             */
            void removeIsSharedCached_(Object s1_) {
                Lock lock = getLock();
                lock.lock();
                try {
                    IsSharedCachedData prev = null;
                    IsSharedCachedData cur = isSharedCached_cache;
                    while (cur != null) {
                        if (cur == s1_) {
                            if (prev == null) {
                                isSharedCached_cache = cur.next_;
                            } else {
                                prev.next_ = cur.next_;
                            }
                            break;
                        }
                        prev = cur;
                        cur = cur.next_;
                    }
                    // Checked after the unlink so that removing the last entry also turns off the
                    // cached case.
                    if (isSharedCached_cache == null) {
                        state_ = state_ & 0xfffffffe /* remove isSharedCached(RubyDynamicObject, Shape, boolean) */;
                    }
                } finally {
                    lock.unlock();
                }
            }

            /**
             * Holds one cached shape, its shared flag and the shape's validity assumption, linked
             * to the next entry.
             */
            @GeneratedBy(TruffleDebugNodes.IsSharedNode.class)
            private static final class IsSharedCachedData {

                @CompilerDirectives.CompilationFinal IsSharedCachedData next_;
                @CompilerDirectives.CompilationFinal Shape cachedShape_;
                @CompilerDirectives.CompilationFinal boolean shared_;
                @CompilerDirectives.CompilationFinal Assumption assumption0_;

                IsSharedCachedData(IsSharedCachedData next_) {
                    this.next_ = next_;
                }

            }
        }
    }

    /**
     * Builds LogConfigNode instances that pass any value, with a ToJavaStringNode created on first
     * use, to logConfig.
     */
    @GeneratedBy(TruffleDebugNodes.LogConfigNode.class)
    public static final class LogConfigNodeFactory implements NodeFactory<LogConfigNode> {

        private LogConfigNodeFactory() {
        }

        @Override
        public Class<LogConfigNode> getNodeClass() {
            return LogConfigNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public LogConfigNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<LogConfigNode> getInstance() {
            return LOG_CONFIG_NODE_FACTORY_INSTANCE;
        }

        private static final LogConfigNodeFactory LOG_CONFIG_NODE_FACTORY_INSTANCE = new LogConfigNodeFactory();

        public static LogConfigNode create(RubyNode[] arguments) {
            return new LogConfigNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.LogConfigNode.class)
        public static final class LogConfigNodeGen extends LogConfigNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Nonzero once the ToJavaStringNode child has been created and inserted.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Created lazily by executeAndSpecialize; null until the first call.
             */
            @Node.Child private ToJavaStringNode toJavaStringNode_;

            private LogConfigNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // No type test is needed since logConfig takes any value; the only condition is
                // that the helper child exists.
                if (state != 0 /* is-active */) {
                    return logConfig(arguments0Value_, toJavaStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Creates and adopts the helper child under the lock, then publishes the state bit.
             * The child is stored before the volatile state write, so any thread that reads a
             * nonzero state also sees the child.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                lock.lock();
                boolean hasLock = true;
                int state = state_;
                try {
                    this.toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                    this.state_ = state = state | 0b1 /* set-active logConfig(Object, ToJavaStringNode) */;
                    lock.unlock();
                    hasLock = false;
                    return logConfig(arguments0Value, toJavaStringNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds LogWarningNode instances that pass any value, with a lazily created ToJavaStringNode,
     * to logWarning.
     */
    @GeneratedBy(TruffleDebugNodes.LogWarningNode.class)
    public static final class LogWarningNodeFactory implements NodeFactory<LogWarningNode> {

        private LogWarningNodeFactory() {
        }

        @Override
        public Class<LogWarningNode> getNodeClass() {
            return LogWarningNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public LogWarningNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<LogWarningNode> getInstance() {
            return LOG_WARNING_NODE_FACTORY_INSTANCE;
        }

        private static final LogWarningNodeFactory LOG_WARNING_NODE_FACTORY_INSTANCE = new LogWarningNodeFactory();

        public static LogWarningNode create(RubyNode[] arguments) {
            return new LogWarningNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.LogWarningNode.class)
        public static final class LogWarningNodeGen extends LogWarningNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Null until the first execution creates and inserts it.
             */
            @Node.Child private ToJavaStringNode toJavaStringNode_;

            private LogWarningNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Once the state is set, every value goes straight to logWarning with the helper
                // child.
                if (state != 0 /* is-active */) {
                    return logWarning(arguments0Value_, toJavaStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Each call here creates a fresh helper and replaces the child; execute only comes
             * here while the state is still zero.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                lock.lock();
                boolean hasLock = true;
                int state = state_;
                try {
                    this.toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                    this.state_ = state = state | 0b1 /* set-active logWarning(Object, ToJavaStringNode) */;
                    lock.unlock();
                    hasLock = false;
                    return logWarning(arguments0Value, toJavaStringNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ThrowJavaExceptionNode instances that accept only a RubyString and call
     * throwJavaException with it.
     */
    @GeneratedBy(TruffleDebugNodes.ThrowJavaExceptionNode.class)
    public static final class ThrowJavaExceptionNodeFactory implements NodeFactory<ThrowJavaExceptionNode> {

        private ThrowJavaExceptionNodeFactory() {
        }

        @Override
        public Class<ThrowJavaExceptionNode> getNodeClass() {
            return ThrowJavaExceptionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ThrowJavaExceptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThrowJavaExceptionNode> getInstance() {
            return THROW_JAVA_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        private static final ThrowJavaExceptionNodeFactory THROW_JAVA_EXCEPTION_NODE_FACTORY_INSTANCE = new ThrowJavaExceptionNodeFactory();

        public static ThrowJavaExceptionNode create(RubyNode[] arguments) {
            return new ThrowJavaExceptionNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ThrowJavaExceptionNode.class)
        public static final class ThrowJavaExceptionNodeGen extends ThrowJavaExceptionNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Not volatile and set without a lock, since the only change is setting one bit.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ThrowJavaExceptionNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return throwJavaException(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Only RubyString values are accepted; anything else raises
             * UnsupportedSpecializationException before throwJavaException is reached.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active throwJavaException(RubyString) */;
                    return throwJavaException(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ThrowJavaExceptionWithCauseNode instances with the same single-string dispatch,
     * calling throwJavaExceptionWithCause.
     */
    @GeneratedBy(TruffleDebugNodes.ThrowJavaExceptionWithCauseNode.class)
    public static final class ThrowJavaExceptionWithCauseNodeFactory implements NodeFactory<ThrowJavaExceptionWithCauseNode> {

        private ThrowJavaExceptionWithCauseNodeFactory() {
        }

        @Override
        public Class<ThrowJavaExceptionWithCauseNode> getNodeClass() {
            return ThrowJavaExceptionWithCauseNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ThrowJavaExceptionWithCauseNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThrowJavaExceptionWithCauseNode> getInstance() {
            return THROW_JAVA_EXCEPTION_WITH_CAUSE_NODE_FACTORY_INSTANCE;
        }

        private static final ThrowJavaExceptionWithCauseNodeFactory THROW_JAVA_EXCEPTION_WITH_CAUSE_NODE_FACTORY_INSTANCE = new ThrowJavaExceptionWithCauseNodeFactory();

        public static ThrowJavaExceptionWithCauseNode create(RubyNode[] arguments) {
            return new ThrowJavaExceptionWithCauseNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ThrowJavaExceptionWithCauseNode.class)
        public static final class ThrowJavaExceptionWithCauseNodeGen extends ThrowJavaExceptionWithCauseNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ThrowJavaExceptionWithCauseNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Needs the bit and a RubyString; other values go to executeAndSpecialize and then
                // throw.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return throwJavaExceptionWithCause(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit before the call, so the state stays active even when the call throws.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active throwJavaExceptionWithCause(RubyString) */;
                    return throwJavaExceptionWithCause(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ThrowAssertionErrorNode instances that accept a RubyString and call
     * throwAssertionError.
     */
    @GeneratedBy(TruffleDebugNodes.ThrowAssertionErrorNode.class)
    public static final class ThrowAssertionErrorNodeFactory implements NodeFactory<ThrowAssertionErrorNode> {

        private ThrowAssertionErrorNodeFactory() {
        }

        @Override
        public Class<ThrowAssertionErrorNode> getNodeClass() {
            return ThrowAssertionErrorNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ThrowAssertionErrorNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThrowAssertionErrorNode> getInstance() {
            return THROW_ASSERTION_ERROR_NODE_FACTORY_INSTANCE;
        }

        private static final ThrowAssertionErrorNodeFactory THROW_ASSERTION_ERROR_NODE_FACTORY_INSTANCE = new ThrowAssertionErrorNodeFactory();

        public static ThrowAssertionErrorNode create(RubyNode[] arguments) {
            return new ThrowAssertionErrorNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ThrowAssertionErrorNode.class)
        public static final class ThrowAssertionErrorNodeGen extends ThrowAssertionErrorNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ThrowAssertionErrorNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Like the other string-taking nodes, a non-string still leaves the fast path
                // after the first string has activated it.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return throwAssertionError(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * A string sets the bit and is passed on; any other value ends in
             * UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active throwAssertionError(RubyString) */;
                    return throwAssertionError(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds AssertNode instances that accept only Boolean values and call doAssert with the
     * unboxed boolean.
     */
    @GeneratedBy(TruffleDebugNodes.AssertNode.class)
    public static final class AssertNodeFactory implements NodeFactory<AssertNode> {

        private AssertNodeFactory() {
        }

        @Override
        public Class<AssertNode> getNodeClass() {
            return AssertNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public AssertNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AssertNode> getInstance() {
            return ASSERT_NODE_FACTORY_INSTANCE;
        }

        private static final AssertNodeFactory ASSERT_NODE_FACTORY_INSTANCE = new AssertNodeFactory();

        public static AssertNode create(RubyNode[] arguments) {
            return new AssertNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.AssertNode.class)
        public static final class AssertNodeGen extends AssertNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AssertNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Values are tested against the boxed Boolean type and then unboxed; a null value
                // fails instanceof and goes to executeAndSpecialize, which throws.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof Boolean) {
                    boolean arguments0Value__ = (boolean) arguments0Value_;
                    return doAssert(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * An integer or a Ruby object is not turned into a boolean here; only a Boolean sets
             * the bit.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active doAssert(boolean) */;
                    return doAssert(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds JavaClassNode instances with no children; execute evaluates nothing and returns the
     * result of a method on the node itself.
     */
    @GeneratedBy(TruffleDebugNodes.JavaClassNode.class)
    public static final class JavaClassNodeFactory implements NodeFactory<JavaClassNode> {

        private JavaClassNodeFactory() {
        }

        @Override
        public Class<JavaClassNode> getNodeClass() {
            return JavaClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty, as execute evaluates no children; the array given to create is accepted but
            // not kept.
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public JavaClassNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<JavaClassNode> getInstance() {
            return JAVA_CLASS_NODE_FACTORY_INSTANCE;
        }

        private static final JavaClassNodeFactory JAVA_CLASS_NODE_FACTORY_INSTANCE = new JavaClassNodeFactory();

        public static JavaClassNode create(RubyNode[] arguments) {
            return new JavaClassNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.JavaClassNode.class)
        public static final class JavaClassNodeGen extends JavaClassNode {

            /**
             * The array parameter only fits the shared create signature; no child is stored.
             */
            private JavaClassNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return javaObject();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds JavaObjectNode instances with no children; each execution returns javaObject.
     */
    @GeneratedBy(TruffleDebugNodes.JavaObjectNode.class)
    public static final class JavaObjectNodeFactory implements NodeFactory<JavaObjectNode> {

        private JavaObjectNodeFactory() {
        }

        @Override
        public Class<JavaObjectNode> getNodeClass() {
            return JavaObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // No children are evaluated, even though create takes a RubyNode array.
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public JavaObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<JavaObjectNode> getInstance() {
            return JAVA_OBJECT_NODE_FACTORY_INSTANCE;
        }

        private static final JavaObjectNodeFactory JAVA_OBJECT_NODE_FACTORY_INSTANCE = new JavaObjectNodeFactory();

        public static JavaObjectNode create(RubyNode[] arguments) {
            return new JavaObjectNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.JavaObjectNode.class)
        public static final class JavaObjectNodeGen extends JavaObjectNode {

            /**
             * The array is ignored, so a null array is as good as any other.
             */
            private JavaObjectNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return javaObject();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds JavaNullNode instances with no children; each execution returns javaNull.
     */
    @GeneratedBy(TruffleDebugNodes.JavaNullNode.class)
    public static final class JavaNullNodeFactory implements NodeFactory<JavaNullNode> {

        private JavaNullNodeFactory() {
        }

        @Override
        public Class<JavaNullNode> getNodeClass() {
            return JavaNullNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public JavaNullNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<JavaNullNode> getInstance() {
            return JAVA_NULL_NODE_FACTORY_INSTANCE;
        }

        private static final JavaNullNodeFactory JAVA_NULL_NODE_FACTORY_INSTANCE = new JavaNullNodeFactory();

        public static JavaNullNode create(RubyNode[] arguments) {
            return new JavaNullNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.JavaNullNode.class)
        public static final class JavaNullNodeGen extends JavaNullNode {

            /**
             * Stores nothing; the node has no fields.
             */
            private JavaNullNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return javaNull();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignNullNode instances with no children; each execution returns foreignNull.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignNullNode.class)
    public static final class ForeignNullNodeFactory implements NodeFactory<ForeignNullNode> {

        private ForeignNullNodeFactory() {
        }

        @Override
        public Class<ForeignNullNode> getNodeClass() {
            return ForeignNullNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignNullNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignNullNode> getInstance() {
            return FOREIGN_NULL_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignNullNodeFactory FOREIGN_NULL_NODE_FACTORY_INSTANCE = new ForeignNullNodeFactory();

        public static ForeignNullNode create(RubyNode[] arguments) {
            return new ForeignNullNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignNullNode.class)
        public static final class ForeignNullNodeGen extends ForeignNullNode {

            /**
             * Stores nothing from the array.
             */
            private ForeignNullNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return foreignNull();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignPointerNode instances with one child whose value must be convertible to long;
     * foreignPointer is called with the converted long.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignPointerNode.class)
    public static final class ForeignPointerNodeFactory implements NodeFactory<ForeignPointerNode> {

        private ForeignPointerNodeFactory() {
        }

        @Override
        public Class<ForeignPointerNode> getNodeClass() {
            return ForeignPointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignPointerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignPointerNode> getInstance() {
            return FOREIGN_POINTER_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignPointerNodeFactory FOREIGN_POINTER_NODE_FACTORY_INSTANCE = new ForeignPointerNodeFactory();

        public static ForeignPointerNode create(RubyNode[] arguments) {
            return new ForeignPointerNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignPointerNode.class)
        public static final class ForeignPointerNodeGen extends ForeignPointerNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0 marks the case active; bits 1 to 4 hold the implicit long conversion codes
             * seen so far.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ForeignPointerNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // (state & 0b11110) >>> 1 recovers the conversion code; with state 0b00101 that is
                // 0b0010, and only values convertible with that code pass.
                if ((state & 0b1) != 0 /* is-active foreignPointer(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return foreignPointer(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No lock: the conversion code and the active bit are ORed into the state in one
             * write. A later value needing another conversion adds its code to bits 1 to 4 next to
             * any code already there.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                long arguments0Value_;
                int longCast0;
                // Zero means no implicit conversion to long exists for this value, and the call
                // fails below.
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    this.state_ = state = state | longCast0 << 1 | 0b1 /* set-active foreignPointer(long) */;
                    return foreignPointer(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-not-active foreignPointer(long) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignObjectNode instances with no children; each execution returns foreignObject.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignObjectNode.class)
    public static final class ForeignObjectNodeFactory implements NodeFactory<ForeignObjectNode> {

        private ForeignObjectNodeFactory() {
        }

        @Override
        public Class<ForeignObjectNode> getNodeClass() {
            return ForeignObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignObjectNode> getInstance() {
            return FOREIGN_OBJECT_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignObjectNodeFactory FOREIGN_OBJECT_NODE_FACTORY_INSTANCE = new ForeignObjectNodeFactory();

        public static ForeignObjectNode create(RubyNode[] arguments) {
            return new ForeignObjectNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignObjectNode.class)
        public static final class ForeignObjectNodeGen extends ForeignObjectNode {

            /**
             * Stores nothing from the array.
             */
            private ForeignObjectNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return foreignObject();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignObjectFromMapNode instances with one child whose value goes to
     * foreignObjectFromMap with no type test.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignObjectFromMapNode.class)
    public static final class ForeignObjectFromMapNodeFactory implements NodeFactory<ForeignObjectFromMapNode> {

        private ForeignObjectFromMapNodeFactory() {
        }

        @Override
        public Class<ForeignObjectFromMapNode> getNodeClass() {
            return ForeignObjectFromMapNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignObjectFromMapNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignObjectFromMapNode> getInstance() {
            return FOREIGN_OBJECT_FROM_MAP_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignObjectFromMapNodeFactory FOREIGN_OBJECT_FROM_MAP_NODE_FACTORY_INSTANCE = new ForeignObjectFromMapNodeFactory();

        public static ForeignObjectFromMapNode create(RubyNode[] arguments) {
            return new ForeignObjectFromMapNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignObjectFromMapNode.class)
        public static final class ForeignObjectFromMapNodeGen extends ForeignObjectFromMapNode {

            @Node.Child private RubyNode arguments0_;

            private ForeignObjectFromMapNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No state: any value, null included, is passed on unchanged.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return foreignObjectFromMap(arguments0Value_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignArrayFromJavaNode instances with one child of any type; what hostObject
     * returns for the value selects an ArrayStoreLibrary from a bounded cache chain, with an
     * uncached lookup once the chain is full, and foreignArrayFromJava gets the value and that
     * library.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignArrayFromJavaNode.class)
    public static final class ForeignArrayFromJavaNodeFactory implements NodeFactory<ForeignArrayFromJavaNode> {

        private ForeignArrayFromJavaNodeFactory() {
        }

        @Override
        public Class<ForeignArrayFromJavaNode> getNodeClass() {
            return ForeignArrayFromJavaNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignArrayFromJavaNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignArrayFromJavaNode> getInstance() {
            return FOREIGN_ARRAY_FROM_JAVA_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignArrayFromJavaNodeFactory FOREIGN_ARRAY_FROM_JAVA_NODE_FACTORY_INSTANCE = new ForeignArrayFromJavaNodeFactory();

        public static ForeignArrayFromJavaNode create(RubyNode[] arguments) {
            return new ForeignArrayFromJavaNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignArrayFromJavaNode.class)
        public static final class ForeignArrayFromJavaNodeGen extends ForeignArrayFromJavaNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0: cached chain active; bit 1: uncached path active.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set once the chain has been abandoned; it is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of a chain of libraries, each created for one kind of host object; newest
             * first.
             */
            @Node.Child private ForeignArrayFromJava0Data foreignArrayFromJava0_cache;

            private ForeignArrayFromJavaNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // There is no type guard: any value is handled, so only the state decides between
                // the cached and uncached cases.
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active foreignArrayFromJava(Object, $arrayStoreLibrary) */) {
                        {
                            ForeignArrayFromJava0Data s1_ = foreignArrayFromJava0_cache;
                            while (s1_ != null) {
                                // The library is matched against what hostObject returns for the
                                // value, not against the value itself.
                                if ((s1_.hostObjects_.accepts(hostObject(arguments0Value_)))) {
                                    return foreignArrayFromJava(arguments0Value_, s1_.hostObjects_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                    }
                    // Reached when no cached entry accepts or the chain is off; the uncached
                    // lookup covers any host object.
                    if ((state & 0b10) != 0 /* is-active foreignArrayFromJava(Object, $arrayStoreLibrary) */) {
                        return foreignArrayFromJava1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Kept out of compiled code; looks up an uncached library for the host object on each
             * call, with this node as the encapsulating node.
             */
            @CompilerDirectives.TruffleBoundary
            private Object foreignArrayFromJava1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary foreignArrayFromJava1_hostObjects__ = ARRAY_STORE_LIBRARY_.getUncached(hostObject(arguments0Value_));
                    return foreignArrayFromJava(arguments0Value_, foreignArrayFromJava1_hostObjects__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same growth rule as the capacity node: reuse an accepting entry, add one while fewer
             * than storageStrategyLimit entries exist, else exclude the chain and go uncached.
             * Because every value is accepted, this method has no
             * UnsupportedSpecializationException path.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                lock.lock();
                boolean hasLock = true;
                int state = state_;
                int exclude = exclude_;
                try {
                    {
                        if ((exclude & 0b1) == 0 /* is-not-exclude foreignArrayFromJava(Object, $arrayStoreLibrary) */) {
                            int count1_ = 0;
                            ForeignArrayFromJava0Data s1_ = foreignArrayFromJava0_cache;
                            if ((state & 0b1) != 0 /* is-active foreignArrayFromJava(Object, $arrayStoreLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.hostObjects_.accepts(hostObject(arguments0Value)))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // With a limit of 2 and two non-accepting entries already walked,
                                // count1_ is 2 and the node switches to the uncached path.
                                if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                    s1_ = super.insert(new ForeignArrayFromJava0Data(foreignArrayFromJava0_cache));
                                    // The library is created for this host object and adopted
                                    // under the new entry.
                                    s1_.hostObjects_ = s1_.insertAccessor(ARRAY_STORE_LIBRARY_.create(hostObject(arguments0Value)));
                                    foreignArrayFromJava0_cache = s1_;
                                    state = state | 0b1 /* add-active foreignArrayFromJava(Object, $arrayStoreLibrary) */;
                                    this.state_ = state;
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return foreignArrayFromJava(arguments0Value, s1_.hostObjects_);
                            }
                        }
                        {
                            ArrayStoreLibrary foreignArrayFromJava1_hostObjects__ = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                foreignArrayFromJava1_hostObjects__ = ARRAY_STORE_LIBRARY_.getUncached(hostObject(arguments0Value));
                                exclude = exclude | 0b1 /* add-exclude foreignArrayFromJava(Object, $arrayStoreLibrary) */;
                                this.exclude_ = exclude;
                                // Dropping the head removes every cached library from this node,
                                // and the exclude bit keeps the chain from being rebuilt.
                                this.foreignArrayFromJava0_cache = null;
                                state = state & 0xfffffffe /* remove foreignArrayFromJava(Object, $arrayStoreLibrary) */;
                                state = state | 0b10 /* add-active foreignArrayFromJava(Object, $arrayStoreLibrary) */;
                                this.state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return foreignArrayFromJava(arguments0Value, foreignArrayFromJava1_hostObjects__);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * MONOMORPHIC for one active bit with at most one chain entry, otherwise POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0b0 /* is-single-active */) {
                        ForeignArrayFromJava0Data s1_ = foreignArrayFromJava0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Chain entry adopted as a node so its library can be a child; it reports NONE so it
             * adds nothing to cost.
             */
            @GeneratedBy(TruffleDebugNodes.ForeignArrayFromJavaNode.class)
            private static final class ForeignArrayFromJava0Data extends Node {

                @Node.Child ForeignArrayFromJava0Data next_;
                @Node.Child ArrayStoreLibrary hostObjects_;

                ForeignArrayFromJava0Data(ForeignArrayFromJava0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert for adopting the library under this entry.
                    return super.insert(node);
                }

            }
        }
    }

    /**
     * Builds ForeignPointerArrayFromJavaNode instances with one child of any type, passed to
     * foreignArrayFromJava with one dispatched ArrayStoreLibrary created on first use.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignPointerArrayFromJavaNode.class)
    public static final class ForeignPointerArrayFromJavaNodeFactory implements NodeFactory<ForeignPointerArrayFromJavaNode> {

        private ForeignPointerArrayFromJavaNodeFactory() {
        }

        @Override
        public Class<ForeignPointerArrayFromJavaNode> getNodeClass() {
            return ForeignPointerArrayFromJavaNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignPointerArrayFromJavaNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignPointerArrayFromJavaNode> getInstance() {
            return FOREIGN_POINTER_ARRAY_FROM_JAVA_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignPointerArrayFromJavaNodeFactory FOREIGN_POINTER_ARRAY_FROM_JAVA_NODE_FACTORY_INSTANCE = new ForeignPointerArrayFromJavaNodeFactory();

        public static ForeignPointerArrayFromJavaNode create(RubyNode[] arguments) {
            return new ForeignPointerArrayFromJavaNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignPointerArrayFromJavaNode.class)
        public static final class ForeignPointerArrayFromJavaNodeGen extends ForeignPointerArrayFromJavaNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * A dispatched library built with storageStrategyLimit as its limit, so one child
             * serves differing stores instead of a chain of entries.
             */
            @Node.Child private ArrayStoreLibrary stores_;

            private ForeignPointerArrayFromJavaNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Any value is handled once the library exists; the state only records that it
                // does.
                if (state != 0 /* is-active */) {
                    return foreignArrayFromJava(arguments0Value_, stores_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Creates and adopts the library under the lock, then publishes the state bit; the
             * child is written before the volatile state, so readers that see the bit also see the
             * library.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                lock.lock();
                boolean hasLock = true;
                int state = state_;
                try {
                    this.stores_ = super.insert(ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit()));
                    this.state_ = state = state | 0b1 /* set-active foreignArrayFromJava(Object, $arrayStoreLibrary) */;
                    lock.unlock();
                    hasLock = false;
                    return foreignArrayFromJava(arguments0Value, stores_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignExecutableNode instances with one child whose value goes to foreignExecutable
     * with no type test.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignExecutableNode.class)
    public static final class ForeignExecutableNodeFactory implements NodeFactory<ForeignExecutableNode> {

        private ForeignExecutableNodeFactory() {
        }

        @Override
        public Class<ForeignExecutableNode> getNodeClass() {
            return ForeignExecutableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignExecutableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignExecutableNode> getInstance() {
            return FOREIGN_EXECUTABLE_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignExecutableNodeFactory FOREIGN_EXECUTABLE_NODE_FACTORY_INSTANCE = new ForeignExecutableNodeFactory();

        public static ForeignExecutableNode create(RubyNode[] arguments) {
            return new ForeignExecutableNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignExecutableNode.class)
        public static final class ForeignExecutableNodeGen extends ForeignExecutableNode {

            @Node.Child private RubyNode arguments0_;

            private ForeignExecutableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No state or specialization: the value is evaluated and passed on.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return foreignExecutable(arguments0Value_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignStringNode instances that accept only a RubyString and call foreignString.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignStringNode.class)
    public static final class ForeignStringNodeFactory implements NodeFactory<ForeignStringNode> {

        private ForeignStringNodeFactory() {
        }

        @Override
        public Class<ForeignStringNode> getNodeClass() {
            return ForeignStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignStringNode> getInstance() {
            return FOREIGN_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignStringNodeFactory FOREIGN_STRING_NODE_FACTORY_INSTANCE = new ForeignStringNodeFactory();

        public static ForeignStringNode create(RubyNode[] arguments) {
            return new ForeignStringNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignStringNode.class)
        public static final class ForeignStringNodeGen extends ForeignStringNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ForeignStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A non-string value leaves the fast path even after a string has set the bit.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return foreignString(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * One bit; non-strings raise UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active foreignString(RubyString) */;
                    return foreignString(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds ForeignBoxedNumberNode instances with one child whose value goes to
     * foreignBoxedNumber with no type test or state.
     */
    @GeneratedBy(TruffleDebugNodes.ForeignBoxedNumberNode.class)
    public static final class ForeignBoxedNumberNodeFactory implements NodeFactory<ForeignBoxedNumberNode> {

        private ForeignBoxedNumberNodeFactory() {
        }

        @Override
        public Class<ForeignBoxedNumberNode> getNodeClass() {
            return ForeignBoxedNumberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ForeignBoxedNumberNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ForeignBoxedNumberNode> getInstance() {
            return FOREIGN_BOXED_NUMBER_NODE_FACTORY_INSTANCE;
        }

        private static final ForeignBoxedNumberNodeFactory FOREIGN_BOXED_NUMBER_NODE_FACTORY_INSTANCE = new ForeignBoxedNumberNodeFactory();

        public static ForeignBoxedNumberNode create(RubyNode[] arguments) {
            return new ForeignBoxedNumberNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignBoxedNumberNode.class)
        public static final class ForeignBoxedNumberNodeGen extends ForeignBoxedNumberNode {

            @Node.Child private RubyNode arguments0_;

            private ForeignBoxedNumberNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Any value reaches foreignBoxedNumber; the numeric overloads are chosen only by
                // the float node below.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return foreignBoxedNumber(arguments0Value_);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds FloatNode instances with one numeric child dispatched among three foreignBoxedNumber
     * overloads, for long, RubyBignum and double values, each recorded in its own state bit.
     */
    @GeneratedBy(TruffleDebugNodes.FloatNode.class)
    public static final class FloatNodeFactory implements NodeFactory<FloatNode> {

        private FloatNodeFactory() {
        }

        @Override
        public Class<FloatNode> getNodeClass() {
            return FloatNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public FloatNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNode> getInstance() {
            return FLOAT_NODE_FACTORY_INSTANCE;
        }

        private static final FloatNodeFactory FLOAT_NODE_FACTORY_INSTANCE = new FloatNodeFactory();

        public static FloatNode create(RubyNode[] arguments) {
            return new FloatNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.FloatNode.class)
        public static final class FloatNodeGen extends FloatNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bits 0 to 2 mark the long, bignum and double cases; bits 3 to 6 hold the implicit
             * long conversion code and bits 7 and 8 the implicit double conversion code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private FloatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The long case is tried first, so a value convertible to both long and double
                // uses the long overload once that case is active.
                if ((state & 0b1) != 0 /* is-active foreignBoxedNumber(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, arguments0Value_);
                    return foreignBoxedNumber(arguments0Value__);
                }
                // Bignums are tested by type only, with no conversion code.
                if ((state & 0b10) != 0 /* is-active foreignBoxedNumber(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return foreignBoxedNumber(arguments0Value__);
                }
                // (state & 0b110000000) >>> 7 recovers the double conversion code from bits 7 and
                // 8; a state of 0b010000100 gives code 0b10.
                if ((state & 0b100) != 0 /* is-active foreignBoxedNumber(double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000) >>> 7, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000) >>> 7, arguments0Value_);
                    return foreignBoxedNumber(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Tries long conversion, then RubyBignum, then double conversion, stopping at the
             * first that works, so the order decides which overload a value gets. A value with a
             * nonzero long conversion code c sets the state to state | c << 3 | 1.
             */
            private float executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                long arguments0Value_;
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    this.state_ = state = state | longCast0 << 3 | 0b1 /* set-active foreignBoxedNumber(long) */;
                    return foreignBoxedNumber(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_1 = (RubyBignum) arguments0Value;
                    this.state_ = state = state | 0b10 /* set-active foreignBoxedNumber(RubyBignum) */;
                    return foreignBoxedNumber(arguments0Value_1);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_2 = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    this.state_ = state = state | doubleCast0 << 7 | 0b100 /* set-active foreignBoxedNumber(double) */;
                    return foreignBoxedNumber(arguments0Value_2);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            /**
             * Only the three case bits count, so conversion codes stored higher never make the
             * node look polymorphic; state 0b0001001 masks to 0b001 and is MONOMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0 /* is-not-active foreignBoxedNumber */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Subtraction binds tighter than &, so this computes low & (low - 1) over the
                    // three case bits; 0b101 gives 0b100 and so POLYMORPHIC.
                    if ((state & 0b111 & ((state) & 0b111) - 1) == 0 /* is-single-active foreignBoxedNumber */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Builds ThreadInfoNode instances with no children; each execution returns threadInfo.
     */
    @GeneratedBy(TruffleDebugNodes.ThreadInfoNode.class)
    public static final class ThreadInfoNodeFactory implements NodeFactory<ThreadInfoNode> {

        private ThreadInfoNodeFactory() {
        }

        @Override
        public Class<ThreadInfoNode> getNodeClass() {
            return ThreadInfoNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public ThreadInfoNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadInfoNode> getInstance() {
            return THREAD_INFO_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadInfoNodeFactory THREAD_INFO_NODE_FACTORY_INSTANCE = new ThreadInfoNodeFactory();

        public static ThreadInfoNode create(RubyNode[] arguments) {
            return new ThreadInfoNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.ThreadInfoNode.class)
        public static final class ThreadInfoNodeGen extends ThreadInfoNode {

            /**
             * Stores nothing from the array.
             */
            private ThreadInfoNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return threadInfo();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds DeadBlockNode instances with no children; each execution returns deadBlock.
     */
    @GeneratedBy(TruffleDebugNodes.DeadBlockNode.class)
    public static final class DeadBlockNodeFactory implements NodeFactory<DeadBlockNode> {

        private DeadBlockNodeFactory() {
        }

        @Override
        public Class<DeadBlockNode> getNodeClass() {
            return DeadBlockNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public DeadBlockNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DeadBlockNode> getInstance() {
            return DEAD_BLOCK_NODE_FACTORY_INSTANCE;
        }

        private static final DeadBlockNodeFactory DEAD_BLOCK_NODE_FACTORY_INSTANCE = new DeadBlockNodeFactory();

        public static DeadBlockNode create(RubyNode[] arguments) {
            return new DeadBlockNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.DeadBlockNode.class)
        public static final class DeadBlockNodeGen extends DeadBlockNode {

            /**
             * Stores nothing from the array.
             */
            private DeadBlockNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return deadBlock();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds AssociatedNode instances that accept a RubyString and return the RubyArray from
     * associated.
     */
    @GeneratedBy(TruffleDebugNodes.AssociatedNode.class)
    public static final class AssociatedNodeFactory implements NodeFactory<AssociatedNode> {

        private AssociatedNodeFactory() {
        }

        @Override
        public Class<AssociatedNode> getNodeClass() {
            return AssociatedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public AssociatedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AssociatedNode> getInstance() {
            return ASSOCIATED_NODE_FACTORY_INSTANCE;
        }

        private static final AssociatedNodeFactory ASSOCIATED_NODE_FACTORY_INSTANCE = new AssociatedNodeFactory();

        public static AssociatedNode create(RubyNode[] arguments) {
            return new AssociatedNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.AssociatedNode.class)
        public static final class AssociatedNodeGen extends AssociatedNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AssociatedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Needs the bit and a RubyString; other values go to executeAndSpecialize.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return associated(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns RubyArray, the result type of associated; other values throw.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    this.state_ = state = state | 0b1 /* set-active associated(RubyString) */;
                    return associated(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds DrainFinalizationQueueNode instances with no children; each execution returns
     * drainFinalizationQueue.
     */
    @GeneratedBy(TruffleDebugNodes.DrainFinalizationQueueNode.class)
    public static final class DrainFinalizationQueueNodeFactory implements NodeFactory<DrainFinalizationQueueNode> {

        private DrainFinalizationQueueNodeFactory() {
        }

        @Override
        public Class<DrainFinalizationQueueNode> getNodeClass() {
            return DrainFinalizationQueueNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public DrainFinalizationQueueNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DrainFinalizationQueueNode> getInstance() {
            return DRAIN_FINALIZATION_QUEUE_NODE_FACTORY_INSTANCE;
        }

        private static final DrainFinalizationQueueNodeFactory DRAIN_FINALIZATION_QUEUE_NODE_FACTORY_INSTANCE = new DrainFinalizationQueueNodeFactory();

        public static DrainFinalizationQueueNode create(RubyNode[] arguments) {
            return new DrainFinalizationQueueNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.DrainFinalizationQueueNode.class)
        public static final class DrainFinalizationQueueNodeGen extends DrainFinalizationQueueNode {

            /**
             * Stores nothing from the array.
             */
            private DrainFinalizationQueueNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return drainFinalizationQueue();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Builds FrameDeclarationContextToStringNode instances with no children; each execution passes
     * the current frame to getDeclarationContextToString.
     */
    @GeneratedBy(TruffleDebugNodes.FrameDeclarationContextToStringNode.class)
    public static final class FrameDeclarationContextToStringNodeFactory implements NodeFactory<FrameDeclarationContextToStringNode> {

        private FrameDeclarationContextToStringNodeFactory() {
        }

        @Override
        public Class<FrameDeclarationContextToStringNode> getNodeClass() {
            return FrameDeclarationContextToStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public FrameDeclarationContextToStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FrameDeclarationContextToStringNode> getInstance() {
            return FRAME_DECLARATION_CONTEXT_TO_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final FrameDeclarationContextToStringNodeFactory FRAME_DECLARATION_CONTEXT_TO_STRING_NODE_FACTORY_INSTANCE = new FrameDeclarationContextToStringNodeFactory();

        public static FrameDeclarationContextToStringNode create(RubyNode[] arguments) {
            return new FrameDeclarationContextToStringNodeGen(arguments);
        }

        @GeneratedBy(TruffleDebugNodes.FrameDeclarationContextToStringNode.class)
        public static final class FrameDeclarationContextToStringNodeGen extends FrameDeclarationContextToStringNode {

            private FrameDeclarationContextToStringNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The only node here whose own implementation receives the frame instead of
                // reading values through a child.
                return getDeclarationContextToString(frameValue);
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Resolved once when the class loads and shared by the array-store nodes: create builds a
     * cached library for a given receiver, getUncached looks one up per call, and createDispatched
     * builds one that serves several receivers.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Lists each nested factory's singleton so callers can register or walk them together; the
     * list comes from Arrays.asList, so it has a fixed size and is built anew on each call.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubyContextSourceNode>>asList(DebugPrintNodeFactory.getInstance(), BreakNodeFactory.getInstance(), RemoveNodeFactory.getInstance(), JavaClassOfNodeFactory.getInstance(), PrintBacktraceNodeFactory.getInstance(), ASTNodeFactory.getInstance(), PrintASTNodeFactory.getInstance(), ObjectTypeOfNodeFactory.getInstance(), ShapeNodeFactory.getInstance(), ArrayStorageNodeFactory.getInstance(), ArrayCapacityNodeFactory.getInstance(), HashStorageNodeFactory.getInstance(), IsSharedNodeFactory.getInstance(), LogConfigNodeFactory.getInstance(), LogWarningNodeFactory.getInstance(), ThrowJavaExceptionNodeFactory.getInstance(), ThrowJavaExceptionWithCauseNodeFactory.getInstance(), ThrowAssertionErrorNodeFactory.getInstance(), AssertNodeFactory.getInstance(), JavaClassNodeFactory.getInstance(), JavaObjectNodeFactory.getInstance(), JavaNullNodeFactory.getInstance(), ForeignNullNodeFactory.getInstance(), ForeignPointerNodeFactory.getInstance(), ForeignObjectNodeFactory.getInstance(), ForeignObjectFromMapNodeFactory.getInstance(), ForeignArrayFromJavaNodeFactory.getInstance(), ForeignPointerArrayFromJavaNodeFactory.getInstance(), ForeignExecutableNodeFactory.getInstance(), ForeignStringNodeFactory.getInstance(), ForeignBoxedNumberNodeFactory.getInstance(), FloatNodeFactory.getInstance(), ThreadInfoNodeFactory.getInstance(), DeadBlockNodeFactory.getInstance(), AssociatedNodeFactory.getInstance(), DrainFinalizationQueueNodeFactory.getInstance(), FrameDeclarationContextToStringNodeFactory.getInstance());
    }
}
