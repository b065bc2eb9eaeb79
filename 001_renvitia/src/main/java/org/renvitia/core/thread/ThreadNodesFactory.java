/*
 * Builds the executable nodes behind the thread primitives declared in ThreadNodes. Each nested
 * factory is a singleton NodeFactory that checks a one-element argument list and constructs a node
 * subclass, and getFactories returns all the singletons at once. A node with argument children
 * evaluates them in order, tests the values against the types its inherited method accepts, and
 * calls that method. In the stateful nodes a state_ bitmask records which variants have run: while
 * the bits cover the incoming values the fast path calls straight through, otherwise execution
 * drops to the interpreter and executeAndSpecialize sets bits or throws. Nodes that insert helper
 * children do so under the tree lock, and two nodes keep bounded lists of cached libraries that
 * give way to uncached lookup once full.
 */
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
import com.oracle.truffle.api.TruffleLanguage;
import java.util.concurrent.locks.Lock;
import org.renvitia.RubyLanguage;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.objects.AllocateHelperNode;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.Nil;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.interop.TranslateInteropExceptionNodeGen;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.support.RubyRandomizer;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.nodes.Node.Child;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.thread.ThreadNodes.ThreadGetAbortOnExceptionPrimitiveNode;
import org.renvitia.core.thread.ThreadNodes.ThreadNameNode;
import org.renvitia.core.thread.ThreadNodes.ThreadRaisePrimitiveNode;
import org.renvitia.core.thread.ThreadNodes.ThreadSetAbortOnExceptionPrimitiveNode;
import org.renvitia.core.thread.ThreadNodes.ThreadSourceLocationNode;
import com.oracle.truffle.api.profiles.LoopConditionProfile;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.language.yield.YieldNode;

/**
 * Groups one nested NodeFactory per ThreadNodes primitive, plus two shared library factories and
 * getFactories. getFactories returns every factory singleton below in one list. Each factory's
 * constructor is private, so the static getInstance and create methods are the only way to reach a
 * factory or build a node.
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    /**
     * Singleton factory for the node that allocates an instance of a given class. Unlike every
     * other factory in this file, it is built from a single RubyNode operand rather than a
     * RubyNode[] array, which is why its two signature lists differ from the rest.
     */
    @GeneratedBy(ThreadNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ThreadNodes.AllocateNode> {

        /**
         * Private so that ALLOCATE_NODE_FACTORY_INSTANCE is the only instance that callers can
         * obtain.
         */
        private AllocateNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.AllocateNode> getNodeClass() {
            return ThreadNodes.AllocateNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Describes the constructor shape that createNode checks: exactly one argument, typed
            // RubyNode. Callers that build nodes reflectively rely on this list to pass the
            // operand in the right form.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists the child nodes evaluated on each execute, in order; here it is just the
            // operand, whose value must turn out to be a RubyClass.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public ThreadNodes.AllocateNode createNode(Object... arguments) {
            // Accepts only a one-element argument list whose element is null or a RubyNode. A null
            // operand is passed through unchanged, so the node is built with an empty child slot.
            // Any other count or element type is rejected with IllegalArgumentException instead of
            // failing later with a cast error.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point for callers that already hold the operand node; createNode funnels
         * into it after checking the untyped arguments.
         */
        public static ThreadNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        /**
         * Created when the class initializes. getInstance and getFactories both return this same
         * object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Node that evaluates the operand child and passes the resulting RubyClass to the
         * inherited allocate method. It has a single variant, tracked by one state bit.
         */
        @GeneratedBy(ThreadNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends ThreadNodes.AllocateNode {

            /**
             * Adopted child that produces the class to allocate. Overriding getOperand exposes
             * this same field through the AllocateNode type.
             */
            @Child private RubyNode operand_;

            /**
             * Zero until a RubyClass has been seen once, then 1. Because it is CompilationFinal,
             * compiled code treats the value it read at compile time as a constant and drops the
             * untaken branch. Any change must therefore follow an invalidation, as execute
             * arranges.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The operand is evaluated before the state test, so its side effects happen
                // exactly once per call on both paths. executeAndSpecialize receives the value
                // already computed and never re-evaluates the child.
                Object operandValue_ = operand_.execute(frameValue);
                // Fast path. It is taken only when the variant has been recorded and the value
                // really is a RubyClass. A non-class value with state 1 still falls through to
                // executeAndSpecialize, which then throws.
                if ((state != 0) && (operandValue_ instanceof RubyClass)) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    return allocate(operandValue__);
                }
                // Leaves compiled code and invalidates it, so the write to state_ below takes
                // effect when the method is compiled again, instead of being ignored by code that
                // assumed the old constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Slow path, run in the interpreter. It inserts no child nodes, so it updates state_
             * without taking the tree lock and returns the result of allocate directly.
             */
            private Object executeAndSpecialize(Object operandValue) {
                int state = state_;
                if (operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    // The bit is stored before allocate runs. Even if allocate throws, later calls
                    // with a RubyClass therefore stay on the fast path.
                    state_ = state = state | 0b1 /* add for rubyClass */;
                    return allocate(operandValue_);
                }
                // Reached for any operand value that is not a RubyClass, null included. The
                // exception carries the operand child and the offending value so the reported
                // error names the input that had the wrong type; state_ is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
            }

            @Override
            public NodeCost getCost() {
                // Reports the node's specialization level to Truffle tooling. Zero means no call
                // has ever succeeded; any set bit means the single variant is active, hence
                // MONOMORPHIC.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Returns the child field itself, so code written against the abstract AllocateNode
             * sees the same operand this node executes.
             */
            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

        }
    }

    /**
     * Factory for the node that passes a thread to the inherited alive method. It takes the usual
     * RubyNode[] form and uses only the array's first element.
     */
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
            // The constructor shape is a single RubyNode[]. The execution signature below states
            // that only one child taken from it is evaluated.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public ThreadNodes.AliveNode createNode(Object... arguments) {
            // Same contract as the other factories: exactly one argument, either null or a
            // RubyNode[]. Anything else raises IllegalArgumentException.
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

            /**
             * Child that produces the thread being asked about; it comes from index 0 of the
             * constructor array.
             */
            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private AliveNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null, and elements after index 0 are
                // ignored. For example, an array of length 3 contributes only its first node.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Fast path once the variant is recorded, guarded again by a RubyThread test
                // because the child can produce any value at all.
                if ((state != 0) && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return alive(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns the primitive boolean from alive. execute declares Object, so the value is
             * boxed on the way out.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // Records the only variant before calling alive, so the next execute stays on
                    // the fast path even if this call throws.
                    state_ = state = state | 0b1 /* add for rubyThread */;
                    return alive(arguments0Value_);
                }
                // Values that are not threads end here, with the child and the value attached; no
                // state bit is set.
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

    /**
     * Factory for the node that passes a thread, an integer and a third value to the inherited
     * backtrace method. The third value is either NotProvided or an integer, and each form is its
     * own variant within one node.
     */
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
            // Three children are evaluated on every call: the thread, the integer, and the
            // optional third value.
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

            /**
             * Children for the thread, the integer and the optional third argument, filled from
             * indexes 0 to 2 of the constructor array.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0 marks the variant whose third argument is NotProvided, and bit 1 the variant
             * whose third argument is an int. Bits 2 to 4 keep the implicit-integer cast code for
             * the second argument, and bits 5 to 7 the code for the third. No bit is ever cleared.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private BacktraceNodeGen(RubyNode[] arguments) {
                // Each slot is filled only when the array is long enough. For example, a
                // two-element array leaves arguments2_ null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
                this.arguments2_ = (arguments != null && 2 < arguments.length) ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run before any type test, so each is evaluated exactly once
                // per call, even when the slow path follows.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // Entered only when at least one variant has been recorded and the first value is
                // a thread; both variants need the thread.
                if ((state & 0b11) != 0 /* is-active backtrace(RubyThread, int, int) || backtrace(RubyThread, int, NotProvided) */ && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // The cast code kept in bits 2 to 4 limits which source kinds count as
                    // integers here. A value of a kind not seen before fails this test and goes to
                    // the slow path, which ORs its code into the same bits.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments1Value_);
                        // The NotProvided variant is tried before the integer one, matching the
                        // order that executeAndSpecialize uses when it chooses.
                        if ((state & 0b1) != 0 /* is-active backtrace(RubyThread, int, NotProvided) */ && (arguments2Value_ instanceof NotProvided)) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return backtrace(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        // Needs bit 1, plus a third value that is accepted under the cast code
                        // stored in bits 5 to 7.
                        if ((state & 0b10) != 0 /* is-active backtrace(RubyThread, int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtrace(RubyThread, int, int) */, arguments2Value_);
                            return backtrace(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                // Every mismatch lands here, including a new value kind under an active variant.
                // Compiled code is invalidated so that it is rebuilt with the updated bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Chooses a variant from the actual values, records it and calls backtrace. It inserts
             * no children, so it runs without the tree lock.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    int arguments1ValueInt_;
                    // specializeImplicitInteger yields 0 when the value cannot be taken as an int,
                    // which the != 0 test relies on. Any other result is a cast code, and both
                    // this call and the fast path reuse it.
                    if ((arguments1ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1ValueInt_, arguments1Value);
                        // An absent third argument wins before any attempt to convert it, so a
                        // NotProvided value never reaches the integer path.
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            // Adds the cast code at bits 2 to 4 and sets bit 0. With cast code 1
                            // on a fresh node, state becomes 0b101, which is 5, and getCost then
                            // reports MONOMORPHIC.
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtrace(RubyThread, int, NotProvided) */ | 0b1 /* add for backtrace(RubyThread, int, NotProvided) */;
                            return backtrace(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                        int arguments2ValueInt_;
                        if ((arguments2ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(arguments2ValueInt_, arguments2Value);
                            // Records both cast codes and sets bit 1. With code 1 for both
                            // arguments on a fresh node, state becomes 4 | 32 | 2, which is 38.
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtrace(RubyThread, int, int) */ | (arguments2ValueInt_ << 5) /* set-implicit-active backtrace(RubyThread, int, int) */ | 0b10 /* add for backtrace(RubyThread, int, int) */;
                            return backtrace(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Reached when the first value is not a thread, the second cannot be taken as an
                // int, or the third is neither NotProvided nor convertible. All three children and
                // all three values are reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the two variant bits count here; the cast-code bits above them are masked
                // off.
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

    /**
     * Factory for the node that calls the inherited backtraceLocations method. It has the same
     * three inputs, the same two variants and the same state layout as the backtrace node above,
     * and differs only in the method it calls.
     */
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

            /**
             * Thread, integer and optional third argument, taken from indexes 0 to 2 of the
             * constructor array; any slot past the array's end stays null.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Same bit layout as BacktraceNodeGen. Bits 0 and 1 are the NotProvided and int forms
             * of the third argument, and bits 2 to 4 and 5 to 7 are the integer cast codes of the
             * second and third arguments.
             */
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
                // Both variants require a thread as the first value, so that test is done once,
                // before the per-variant checks.
                if ((state & 0b11) != 0 /* is-active backtraceLocations(RubyThread, int, int) || backtraceLocations(RubyThread, int, NotProvided) */ && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // Accepts only the integer source kinds whose cast codes have been recorded; a
                    // new kind takes the slow path.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments1Value_);
                        // The absent third value is checked first, so an active bit 0 decides
                        // calls that omit it.
                        if ((state & 0b1) != 0 /* is-active backtraceLocations(RubyThread, int, NotProvided) */ && (arguments2Value_ instanceof NotProvided)) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return backtraceLocations(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        // The int form of the third value is accepted only under the cast code
                        // held in bits 5 to 7.
                        if ((state & 0b10) != 0 /* is-active backtraceLocations(RubyThread, int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-active backtraceLocations(RubyThread, int, int) */, arguments2Value_);
                            return backtraceLocations(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Picks the NotProvided variant first, then the int variant, and sets the matching
             * bits before calling. No lock is needed because no children are inserted.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    int arguments1ValueInt_;
                    if ((arguments1ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1ValueInt_, arguments1Value);
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            // For example, a fresh node that sees cast code 2 for the second
                            // argument and an absent third ends with state 0b1001, which is 9.
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtraceLocations(RubyThread, int, NotProvided) */ | 0b1 /* add for backtraceLocations(RubyThread, int, NotProvided) */;
                            return backtraceLocations(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                        int arguments2ValueInt_;
                        if ((arguments2ValueInt_ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(arguments2ValueInt_, arguments2Value);
                            // If the node already holds state 9 and now sees an int third value
                            // with code 1, and code 2 again for the second, state becomes 9 | 32 |
                            // 2, which is 43. getCost then reports POLYMORPHIC.
                            state_ = state = state | (arguments1ValueInt_ << 2) /* set-implicit-active backtraceLocations(RubyThread, int, int) */ | (arguments2ValueInt_ << 5) /* set-implicit-active backtraceLocations(RubyThread, int, int) */ | 0b10 /* add for backtraceLocations(RubyThread, int, int) */;
                            return backtraceLocations(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Thrown for a non-thread first value, a non-integer second value, or a third
                // value that fits neither form. state_ keeps its earlier bits.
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

    /**
     * Resolved once when the class initializes and shared by every node here.
     * ThreadInitializeNodeGen uses it both to create per-store cached libraries and to fetch
     * uncached ones.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Shared factory for interop libraries. CallWithUnblockingFunctionNodeGen uses it for its
     * cached receiver entries and for its uncached fallback.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Returns the singleton of every factory class in this file, starting with the allocation and
     * liveness nodes. The element type implies that each node class produced extends
     * RubyContextSourceNode. Arrays.asList builds a new fixed-size list on each call.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), AliveNodeFactory.getInstance(), BacktraceNodeFactory.getInstance(), BacktraceLocationsNodeFactory.getInstance(), CurrentNodeFactory.getInstance(), GroupNodeFactory.getInstance(), KillNodeFactory.getInstance(), HandleInterruptNodeFactory.getInstance(), ThreadAllocateNodeFactory.getInstance(), ThreadIsInitializedNodeFactory.getInstance(), ThreadInitializeNodeFactory.getInstance(), JoinNodeFactory.getInstance(), MainNodeFactory.getInstance(), PassNodeFactory.getInstance(), StatusNodeFactory.getInstance(), StopNodeFactory.getInstance(), ValueNodeFactory.getInstance(), WakeupNodeFactory.getInstance(), CallWithUnblockingFunctionNodeFactory.getInstance(), ListNodeFactory.getInstance(), ThreadLocalVariablesPrimitiveNodeFactory.getInstance(), ThreadRandomizerPrimitiveNodeFactory.getInstance(), ThreadRecursiveObjectsPrimitiveNodeFactory.getInstance(), ThreadGetReportOnExceptionPrimitiveNodeFactory.getInstance(), ThreadSetReportOnExceptionPrimitiveNodeFactory.getInstance(), ThreadGetAbortOnExceptionPrimitiveNodeFactory.getInstance(), ThreadSetAbortOnExceptionPrimitiveNodeFactory.getInstance(), ThreadRaisePrimitiveNodeFactory.getInstance(), ThreadSourceLocationNodeFactory.getInstance(), ThreadNameNodeFactory.getInstance(), ThreadSetNamePrimitiveNodeFactory.getInstance(), ThreadGetPriorityPrimitiveNodeFactory.getInstance(), ThreadSetPriorityPrimitiveNodeFactory.getInstance(), ThreadSetGroupPrimitiveNodeFactory.getInstance(), ThreadGetExceptionNodeFactory.getInstance(), ThreadGetReturnCodeNodeFactory.getInstance(), SetThreadLocalExceptionNodeFactory.getInstance(), SetThreadLocalReturnCodeNodeFactory.getInstance(), ThreadGetFiberLocalsNodeFactory.getInstance(), ThreadRunBlockingSystemCallNodeFactory.getInstance());
    }

    /**
     * Factory for a node with no evaluated children. It accepts the usual RubyNode[] but ignores
     * it, and its result comes from a helper node that is inserted on the first execute.
     */
    @GeneratedBy(ThreadNodes.CurrentNode.class)
    public static final class CurrentNodeFactory implements NodeFactory<ThreadNodes.CurrentNode> {


        private CurrentNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.CurrentNode> getNodeClass() {
            return ThreadNodes.CurrentNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty, because this node reads no values from children.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.CurrentNode createNode(Object... arguments) {
            // Same one-array contract as the other factories, written as nested tests. A null
            // array is accepted, because the constructor never touches it.
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.CurrentNode> getInstance() {
            return CURRENT_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.CurrentNode create(RubyNode[] arguments) {
            return new CurrentNodeGen(arguments);
        }

        private static final CurrentNodeFactory CURRENT_NODE_FACTORY_INSTANCE = new CurrentNodeFactory();

        @GeneratedBy(ThreadNodes.CurrentNode.class)
        public static final class CurrentNodeGen extends ThreadNodes.CurrentNode {

            /**
             * Volatile because the fast path reads it without the lock while executeAndSpecialize
             * writes it under the lock. The value 1 means getCurrentRubyThreadNode_ has been
             * inserted.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Null until the first execute; it is adopted through insert, so it belongs to this
             * node's tree.
             */
            @Node.Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            /**
             * The argument array is not used.
             */
            private CurrentNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // state_ is written only after the helper is inserted, so a nonzero value
                // guarantees the child exists when current receives it.
                if (state != 0) {
                    return current(getCurrentRubyThreadNode_);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize();
                }
            }

            private RubyThread executeAndSpecialize() {
                // Node.getLock returns the lock that guards rewrites of this tree. Holding it
                // keeps two threads from installing helpers into the same node at the same time.
                Lock lock = getLock();
                // Tracks whether this thread still owns the lock, so the finally block unlocks
                // exactly once whether or not an exception escapes.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // insert adopts the new helper under this node before the field is assigned;
                    // every later fast-path call then uses this same helper.
                    this.getCurrentRubyThreadNode_ = super.insert((GetCurrentRubyThreadNode.create()));
                    state_ = state = state | 0b1;
                    // The lock is released before current runs, so whatever that call does happens
                    // without the tree lock held.
                    lock.unlock();
                    hasLock = false;
                    return current(getCurrentRubyThreadNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // The only possible states are 0, before the helper exists, and 1, after it
                // exists.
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
     * Factory for the node that passes a thread to the inherited group method; one thread child,
     * one state bit, no helper nodes.
     */
    @GeneratedBy(ThreadNodes.GroupNode.class)
    public static final class GroupNodeFactory implements NodeFactory<ThreadNodes.GroupNode> {


        private GroupNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.GroupNode> getNodeClass() {
            return ThreadNodes.GroupNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.GroupNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.GroupNode> getInstance() {
            return GROUP_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.GroupNode create(RubyNode[] arguments) {
            return new GroupNodeGen(arguments);
        }

        private static final GroupNodeFactory GROUP_NODE_FACTORY_INSTANCE = new GroupNodeFactory();

        @GeneratedBy(ThreadNodes.GroupNode.class)
        public static final class GroupNodeGen extends ThreadNodes.GroupNode {

            /**
             * Thread child from index 0 of the constructor array; it is null when the array is
             * null or empty.
             */
            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private GroupNodeGen(RubyNode[] arguments) {
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Fast path once the variant is recorded and the value is a thread. Otherwise the
                // else branch invalidates compiled code and respecializes.
                if (state != 0 && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return group(arguments0Value__);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Records the variant before calling group. There is no lock, because nothing is
             * inserted.
             */
            private Object executeAndSpecialize(Object arguments0Value_) {
                int state = state_;
                if ((arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    state_ = state = state | 0b1;
                    return group(arguments0Value__);
                }
                // A value that is not a thread throws with the child and the value attached;
                // state_ stays 0 if it was 0.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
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
     * Factory for the node that passes a thread to the inherited kill method. It has the same
     * one-child shape as the group node and returns the RubyThread that kill produces.
     */
    @GeneratedBy(ThreadNodes.KillNode.class)
    public static final class KillNodeFactory implements NodeFactory<ThreadNodes.KillNode> {


        private KillNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.KillNode> getNodeClass() {
            return ThreadNodes.KillNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.KillNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.KillNode> getInstance() {
            return KILL_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.KillNode create(RubyNode[] arguments) {
            return new KillNodeGen(arguments);
        }

        private static final KillNodeFactory KILL_NODE_FACTORY_INSTANCE = new KillNodeFactory();

        @GeneratedBy(ThreadNodes.KillNode.class)
        public static final class KillNodeGen extends ThreadNodes.KillNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private KillNodeGen(RubyNode[] arguments) {
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Same guard as the other one-thread nodes: the recorded bit and a RubyThread
                // value.
                if (state != 0 && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread other = (RubyThread) arguments0Value_;
                    return kill(other);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * The RubyThread return type mirrors kill. The variant bit is set before the call, so
             * an exception from kill does not keep the node on the slow path.
             */
            private RubyThread executeAndSpecialize(Object arguments0Value_) {
                int state = state_;
                if ((arguments0Value_ instanceof RubyThread)) {
                    RubyThread other = (RubyThread) arguments0Value_;
                    state_ = state = state | 0b1;
                    return kill(other);
                }
                // Reached for a non-thread value; nothing is recorded.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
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
     * Factory for the node that passes a thread, a class, a symbol and a proc to the inherited
     * handleInterrupt method, together with the RubyLanguage instance obtained through a cached
     * language reference.
     */
    @GeneratedBy(ThreadNodes.HandleInterruptNode.class)
    public static final class HandleInterruptNodeFactory implements NodeFactory<ThreadNodes.HandleInterruptNode> {


        private HandleInterruptNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.HandleInterruptNode> getNodeClass() {
            return ThreadNodes.HandleInterruptNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four children, evaluated in this order on every call.
            return Arrays.asList(
                           RubyNode.class,
                           RubyNode.class,
                           RubyNode.class,
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.HandleInterruptNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.HandleInterruptNode> getInstance() {
            return HANDLE_INTERRUPT_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.HandleInterruptNode create(RubyNode[] arguments) {
            return new HandleInterruptNodeGen(arguments);
        }

        private static final HandleInterruptNodeFactory HANDLE_INTERRUPT_NODE_FACTORY_INSTANCE = new HandleInterruptNodeFactory();

        @GeneratedBy(ThreadNodes.HandleInterruptNode.class)
        public static final class HandleInterruptNodeGen extends ThreadNodes.HandleInterruptNode {

            /**
             * Thread, class, symbol and proc children from indexes 0 to 3. Missing array elements
             * leave their slots null.
             */
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            /**
             * Volatile, since it is read on the unlocked fast path and written under the lock. It
             * is set only after rubyLanguageReference_ has been stored.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Looked up once on the slow path and then kept. CompilationFinal lets compiled code
             * treat the reference as a constant.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private HandleInterruptNodeGen(RubyNode[] arguments) {
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                    arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                    arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                    arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                // All four value types are checked together. A mismatch in any one sends the call
                // to the slow path, which throws if the types really are wrong.
                if (state != 0 && (arguments0Value_ instanceof RubyThread) && (arguments1Value_ instanceof RubyClass) && (arguments2Value_ instanceof RubySymbol) && (arguments3Value_ instanceof RubyProc)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    RubyClass arguments1Value__ = (RubyClass) arguments1Value_;
                    RubySymbol arguments2Value__ = (RubySymbol) arguments2Value_;
                    RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                    // Non-null here, because executeAndSpecialize stores the reference before it
                    // sets state_. The language is read from the reference on every call.
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return handleInterrupt(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, language__);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value_, Object arguments1Value_, Object arguments2Value_, Object arguments3Value_) {
                // Takes the tree lock because this path may store the language reference; holding
                // the lock also orders that store before the state write.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Declared up front and assigned only on the fully matching path.
                    RubyLanguage language__ = null;
                    // Nested tests mirror the fast-path guard one argument at a time. Falling out
                    // of any level reaches the throw below.
                    if ((arguments0Value_ instanceof RubyThread)) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        if ((arguments1Value_ instanceof RubyClass)) {
                            RubyClass arguments1Value__ = (RubyClass) arguments1Value_;
                            if ((arguments2Value_ instanceof RubySymbol)) {
                                RubySymbol arguments2Value__ = (RubySymbol) arguments2Value_;
                                if ((arguments3Value_ instanceof RubyProc)) {
                                    RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference_;
                                    // The reference is fetched only on the first successful
                                    // specialization and reused afterwards.
                                    if (rubyLanguageReference_ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    language__ = rubyLanguageReference_.get();
                                    // The state is published after the reference, so a fast-path
                                    // reader never sees bit 0 alongside a null reference.
                                    state_ = state = state | 0b1;
                                    // The lock is released before handleInterrupt runs, so the
                                    // proc it receives never runs while this tree's lock is held.
                                    lock.unlock();
                                    hasLock = false;
                                    return handleInterrupt(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, language__);
                                }
                            }
                        }
                    }
                    // Thrown while the lock is still held; the finally block releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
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

    /**
     * Factory for the node that passes a class to the inherited allocate method, together with an
     * AllocateHelperNode child and the RubyLanguage instance.
     */
    @GeneratedBy(ThreadNodes.ThreadAllocateNode.class)
    public static final class ThreadAllocateNodeFactory implements NodeFactory<ThreadNodes.ThreadAllocateNode> {


        private ThreadAllocateNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadAllocateNode> getNodeClass() {
            return ThreadNodes.ThreadAllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadAllocateNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadAllocateNode> getInstance() {
            return THREAD_ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadAllocateNode create(RubyNode[] arguments) {
            return new ThreadAllocateNodeGen(arguments);
        }

        private static final ThreadAllocateNodeFactory THREAD_ALLOCATE_NODE_FACTORY_INSTANCE = new ThreadAllocateNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadAllocateNode.class)
        public static final class ThreadAllocateNodeGen extends ThreadNodes.ThreadAllocateNode {

            /**
             * Child producing the class to allocate from, taken from index 0 of the array.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * Volatile flag read without the lock. It becomes 1 only after allocateNode_ and
             * rubyLanguageReference_ are both set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Cached language reference, looked up once under the lock.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Helper handed to allocate on every call; it is inserted on the first specialization.
             */
            @Node.Child private AllocateHelperNode allocateNode_;

            private ThreadAllocateNodeGen(RubyNode[] arguments) {
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // The guard covers both the recorded state and the class type. A value that is not
                // a class goes to the slow path, which throws.
                if (state != 0 && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass rubyClass = (RubyClass) arguments0Value_;
                    // Read without a null check, because state_ becomes nonzero only after this
                    // field has been stored.
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return allocate(rubyClass, allocateNode_, language__);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Returns the RubyThread that allocate produces.
             */
            private RubyThread executeAndSpecialize(Object arguments0Value_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    // The type is checked first, before anything is inserted, so a wrong value
                    // leaves behind neither a helper nor a language reference.
                    if (!((arguments0Value_ instanceof RubyClass))) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
                    }
                    RubyClass rubyClass = (RubyClass) arguments0Value_;
                    // Creates and adopts the helper. Each pass through this point installs a new
                    // AllocateHelperNode in the field.
                    this.allocateNode_ = super.insert((AllocateHelperNode.create()));
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference_;
                    if (rubyLanguageReference_ == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = rubyLanguageReference_.get();
                    // Published last, so the fast path only ever sees a fully prepared node.
                    state_ = state = state | 0b1;
                    // The lock is released before allocate runs, so the allocation does not hold
                    // the tree lock.
                    lock.unlock();
                    hasLock = false;
                    return allocate(rubyClass, allocateNode_, language__);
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

    /**
     * Factory for the node that passes a thread to the inherited isInitialized method and returns
     * its boolean result.
     */
    @GeneratedBy(ThreadNodes.ThreadIsInitializedNode.class)
    public static final class ThreadIsInitializedNodeFactory implements NodeFactory<ThreadNodes.ThreadIsInitializedNode> {

        private ThreadIsInitializedNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadIsInitializedNode> getNodeClass() {
            return ThreadNodes.ThreadIsInitializedNode.class;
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
        public ThreadNodes.ThreadIsInitializedNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadIsInitializedNode> getInstance() {
            return THREAD_IS_INITIALIZED_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadIsInitializedNode create(RubyNode[] arguments) {
            return new ThreadIsInitializedNodeGen(arguments);
        }

        private static final ThreadIsInitializedNodeFactory THREAD_IS_INITIALIZED_NODE_FACTORY_INSTANCE = new ThreadIsInitializedNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadIsInitializedNode.class)
        public static final class ThreadIsInitializedNodeGen extends ThreadNodes.ThreadIsInitializedNode {

            /**
             * Zero until a thread value has been seen, then 1. It is a plain field because the
             * slow path inserts nothing and takes no lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private RubyNode arguments0_;

            private ThreadIsInitializedNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null; extra elements are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Nested form of the usual guard: the state is tested first, then the type of the
                // evaluated value.
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyThread) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        return isInitialized(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The boolean result of isInitialized is boxed when it is returned through execute.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1;
                    return isInitialized(arguments0Value_);
                }
                // A non-thread value throws here without changing state_.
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

    /**
     * Factory for the node that passes a thread, a RubyArray and a RubyProc to the inherited
     * initialize method, along with an ArrayStoreLibrary for the array's store. It keeps a bounded
     * list of cached libraries and falls back to uncached lookup once the list is full.
     */
    @GeneratedBy(ThreadNodes.ThreadInitializeNode.class)
    public static final class ThreadInitializeNodeFactory implements NodeFactory<ThreadNodes.ThreadInitializeNode> {

        private ThreadInitializeNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadInitializeNode> getNodeClass() {
            return ThreadNodes.ThreadInitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Thread, array and proc children, evaluated in that order.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadInitializeNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadInitializeNode> getInstance() {
            return THREAD_INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadInitializeNode create(RubyNode[] arguments) {
            return new ThreadInitializeNodeGen(arguments);
        }

        private static final ThreadInitializeNodeFactory THREAD_INITIALIZE_NODE_FACTORY_INSTANCE = new ThreadInitializeNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadInitializeNode.class)
        public static final class ThreadInitializeNodeGen extends ThreadNodes.ThreadInitializeNode {

            /**
             * Bit 0 means the cached list is in use; bit 1 means the uncached variant is in use.
             * After the switch to uncached, bit 0 is cleared and only bit 1 remains.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set when the cached variant is abandoned and nothing here clears it, so the
             * node never goes back to building cached entries.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            /**
             * Head of a singly linked list of cached entries, newest first; each entry holds a
             * library created for one array store. It is set to null when the node goes uncached.
             */
            @Node.Child private Initialize0Data initialize0_cache;

            private ThreadInitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * ExplodeLoop unrolls the walk over the cached list during partial evaluation. The
             * list length is bounded by ArrayGuards.storageStrategyLimit(), and its links are
             * child fields, so each entry becomes a straight-line check.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run before any test, so each is evaluated once per call on
                // every path.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // All three value types must match before either variant is tried.
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyThread) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        if (arguments1Value_ instanceof RubyArray) {
                            RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                            if (arguments2Value_ instanceof RubyProc) {
                                RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                                if ((state & 0b1) != 0 /* is-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                    Initialize0Data s1_ = initialize0_cache;
                                    // Walks the entries newest first; the first library that
                                    // accepts the array's store is used.
                                    while (s1_ != null) {
                                        // accepts reports whether the cached library can serve
                                        // this array's current store. A store kind with no entry
                                        // yet fails every test and leads to the slow path.
                                        if ((s1_.stores_.accepts(arguments1Value__.store))) {
                                            return initialize(arguments0Value__, arguments1Value__, arguments2Value__, s1_.stores_);
                                        }
                                        s1_ = s1_.next_;
                                    }
                                }
                                // Uncached variant: any store is handled through a lookup made
                                // outside compiled code.
                                if ((state & 0b10) != 0 /* is-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                    return initialize1Boundary(state, arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * TruffleBoundary keeps the uncached library lookup and the call out of compiled code,
             * since the library can differ on every call and cannot be treated as a constant.
             */
            @CompilerDirectives.TruffleBoundary
            private Object initialize1Boundary(int state, RubyThread arguments0Value__, RubyArray arguments1Value__, RubyProc arguments2Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // Marks this node as the encapsulating node while the uncached library runs, so
                // that library can attribute its work to this location. The previous value is
                // restored in finally, even if initialize throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    // A new uncached library is obtained from the array's store on every call.
                    ArrayStoreLibrary initialize1_stores__ = (ThreadNodesFactory.ARRAY_STORE_LIBRARY_.getUncached(arguments1Value__.store));
                    return initialize(arguments0Value__, arguments1Value__, arguments2Value__, initialize1_stores__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the tree lock because it may insert cache entries. It decides whether to
             * reuse an entry, add one, or abandon the cached list.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Read under the lock together with state_, so both values reflect the same
                    // moment.
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyThread) {
                        RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                        if (arguments1Value instanceof RubyArray) {
                            RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                            if (arguments2Value instanceof RubyProc) {
                                RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                                // Once exclude bit 0 is set, the cached branch is skipped entirely
                                // and control goes straight to the uncached code below.
                                if (exclude == 0 /* is-not-exclude initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                    {
                                        // Counts the entries already walked; the count is compared
                                        // with the limit to decide whether one more entry may be
                                        // added.
                                        int count1_ = 0;
                                        Initialize0Data s1_ = initialize0_cache;
                                        // The list is walked only while bit 0 is set. On a fresh
                                        // node the bit and the head are both unset, so s1_ starts
                                        // as null.
                                        if ((state & 0b1) != 0 /* is-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                            while (s1_ != null) {
                                                // Stops at the first entry whose library accepts the
                                                // store; that entry is reused and nothing is added.
                                                if ((s1_.stores_.accepts(arguments1Value_.store))) {
                                                    break;
                                                }
                                                s1_ = s1_.next_;
                                                count1_++;
                                            }
                                        }
                                        // A new entry is added only if none matched and fewer than
                                        // storageStrategyLimit() entries exist. If the limit were
                                        // 2 and two entries had already rejected the store,
                                        // count1_ would be 2 and the node would move to the
                                        // uncached variant instead.
                                        if (s1_ == null && count1_ < (ArrayGuards.storageStrategyLimit())) {
                                            // The new entry links to the current head and is
                                            // adopted by this node before it becomes the head.
                                            s1_ = super.insert(new Initialize0Data(initialize0_cache));
                                            // The library is created for this particular store and
                                            // adopted as a child of the entry, so it becomes part
                                            // of the tree.
                                            s1_.stores_ = s1_.insertAccessor((ThreadNodesFactory.ARRAY_STORE_LIBRARY_.create(arguments1Value_.store)));
                                            // The entry is published as the head only after its
                                            // library is set; bit 0 is recorded right after.
                                            initialize0_cache = s1_;
                                            state_ = state = state | 0b1 /* add-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        }
                                        // s1_ is either a matching entry or a freshly added one.
                                        // The lock is released before initialize runs.
                                        if (s1_ != null) {
                                            lock.unlock();
                                            hasLock = false;
                                            return initialize(arguments0Value_, arguments1Value_, arguments2Value_, s1_.stores_);
                                        }
                                    }
                                }
                                // Reached when exclude is already set or the list is full; the
                                // node switches to, or stays on, the uncached variant.
                                ArrayStoreLibrary initialize1_stores__ = null;
                                {
                                    // Same encapsulating-node handling as in initialize1Boundary,
                                    // with the previous value restored in finally.
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        initialize1_stores__ = (ThreadNodesFactory.ARRAY_STORE_LIBRARY_.getUncached(arguments1Value_.store));
                                        // Marks the cached variant as excluded, so no cached
                                        // entries are ever created again.
                                        exclude_ = exclude = exclude | 0b1 /* add-exclude initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        // Drops all cached entries. The fast path stops consulting
                                        // the list once bit 0 is cleared below.
                                        initialize0_cache = null;
                                        // Only the local copy changes here. state_ is written
                                        // once, on the next line, so readers see either the old
                                        // value or bit 1 alone, never a state with both bits
                                        // cleared.
                                        state = state & ~0b1 /* remove-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        state_ = state = state | 0b10 /* add-active initialize(RubyThread, RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        // The lock is released before initialize runs with the
                                        // uncached library.
                                        lock.unlock();
                                        hasLock = false;
                                        return initialize(arguments0Value_, arguments1Value_, arguments2Value_, initialize1_stores__);
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any of the three values has the wrong type; neither state_ nor
                    // the cache changes.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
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
                    // True when exactly one variant bit is set. With only bit 1 the list is null;
                    // with bit 0 a single entry also counts as MONOMORPHIC, while two or more
                    // entries fall through to POLYMORPHIC.
                    if ((state & (state - 1)) == 0) {
                        Initialize0Data s1_ = initialize0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One link of the cache list. It is itself a Node, so its library and next link are
             * adopted children that ExplodeLoop can unroll.
             */
            @GeneratedBy(ThreadNodes.ThreadInitializeNode.class)
            private static final class Initialize0Data extends Node {

                /**
                 * The next older entry; null at the tail.
                 */
                @Node.Child Initialize0Data next_;
                /**
                 * Library created for one array store; it is assigned right after the entry is
                 * inserted.
                 */
                @Node.Child ArrayStoreLibrary stores_;

                Initialize0Data(Initialize0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps the list links out of cost reports, so only the owning node's
                    // cost is counted.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T accessor) {
                    // Node.insert is protected, so the owning node adopts the library under this
                    // entry by calling this method.
                    return insert(accessor);
                }
            }
        }
    }

    /**
     * Factory for the node that passes a thread and an optional timeout to the inherited join
     * method. An absent timeout, nil, an integer and a double each get their own variant.
     */
    @GeneratedBy(ThreadNodes.JoinNode.class)
    public static final class JoinNodeFactory implements NodeFactory<ThreadNodes.JoinNode> {

        private JoinNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.JoinNode> getNodeClass() {
            return ThreadNodes.JoinNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Thread child and timeout child.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.JoinNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.JoinNode> getInstance() {
            return JOIN_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.JoinNode create(RubyNode[] arguments) {
            return new JoinNodeGen(arguments);
        }

        private static final JoinNodeFactory JOIN_NODE_FACTORY_INSTANCE = new JoinNodeFactory();

        @GeneratedBy(ThreadNodes.JoinNode.class)
        public static final class JoinNodeGen extends ThreadNodes.JoinNode {

            /**
             * Bits 0 to 3 mark the NotProvided, Nil, int and double variants. Bits 4 to 6 hold the
             * integer cast code and bits 7 and 8 the double cast code. It is a plain field because
             * the slow path inserts nothing.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            private JoinNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Any of the four variant bits lets the fast path try; the thread test is shared
                // by all four.
                if ((state & 0b1111) != 0 /* has-any-active arguments1Value_ */) {
                    if (arguments0Value_ instanceof RubyThread) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        // The variants are tested in the same order the slow path chooses them, so
                        // the first one that matches wins.
                        if ((state & 0b1) != 0 /* is-active join(RubyThread, NotProvided) */) {
                            if (arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active join(RubyThread, Nil) */) {
                            if (arguments1Value_ instanceof Nil) {
                                Nil arguments1Value__ = (Nil) arguments1Value_;
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active join(RubyThread, int) */) {
                            // The recorded cast code restricts which integer sources are accepted
                            // here.
                            if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4 /* extract-implicit-active join(RubyThread, int) */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4 /* extract-implicit-active join(RubyThread, int) */, arguments1Value_);
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0b1000) != 0 /* is-active join(RubyThread, double) */) {
                            // Reached only if the integer variant did not match. The recorded
                            // double cast code limits which sources count as doubles.
                            if (RubyTypesGen.isImplicitDouble((state & 0b110000000) >>> 7 /* extract-implicit-active join(RubyThread, double) */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000) >>> 7 /* extract-implicit-active join(RubyThread, double) */, arguments1Value_);
                                return join(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // A timeout of a kind not yet recorded, or a first value that is not a thread,
                // lands here.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries absent, nil, int and double in that order and records the first form that
             * fits. Because int comes before double, a value that both conversions accept always
             * lands in the int variant.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        // No timeout was given.
                        state_ = state = state | 0b1;
                        return join(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof Nil) {
                        Nil arguments1Value_ = (Nil) arguments1Value;
                        // A nil timeout gets its own bit, separate from the absent case.
                        state_ = state = state | 0b10;
                        return join(arguments0Value_, arguments1Value_);
                    }
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // Sets bit 2 and puts the cast code at bits 4 to 6. With code 2 on a fresh
                        // node, state becomes 4 | 32, which is 36.
                        state_ = state = state | 0b100 | (intCast1 << 4) /* set-implicit-active join(RubyThread, int) */;
                        return join(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        // Sets bit 3 and puts the double cast code at bits 7 and 8. With code 1 on
                        // a fresh node, state becomes 8 | 128, which is 136.
                        state_ = state = state | 0b1000 | (doubleCast1 << 7) /* set-implicit-active join(RubyThread, double) */;
                        return join(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached for a first value that is not a thread, or a timeout that is none of the
                // four forms.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the variant bits count; cast codes are ignored. A node that has seen an
                // absent timeout and then nil has 0b11 here and reports POLYMORPHIC.
                if ((state & 0b1111) == 0 /* is-not-any-active arguments1Value_ */) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active arguments1Value_ */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for a node with no children and no state; execute simply returns the result of
     * main().
     */
    @GeneratedBy(ThreadNodes.MainNode.class)
    public static final class MainNodeFactory implements NodeFactory<ThreadNodes.MainNode> {

        private MainNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.MainNode> getNodeClass() {
            return ThreadNodes.MainNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.MainNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.MainNode> getInstance() {
            return MAIN_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.MainNode create(RubyNode[] arguments) {
            return new MainNodeGen(arguments);
        }

        private static final MainNodeFactory MAIN_NODE_FACTORY_INSTANCE = new MainNodeFactory();

        @GeneratedBy(ThreadNodes.MainNode.class)
        public static final class MainNodeGen extends ThreadNodes.MainNode {

            /**
             * The argument array is not used; the node has nothing to specialize.
             */
            private MainNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No type checks and no state, so there is no slow path and nothing to invalidate.
                return main();
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC, because the node has one fixed behavior from creation.
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the childless pass node. Like the main node, it has no state and calls pass()
     * directly.
     */
    @GeneratedBy(ThreadNodes.PassNode.class)
    public static final class PassNodeFactory implements NodeFactory<ThreadNodes.PassNode> {

        private PassNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.PassNode> getNodeClass() {
            return ThreadNodes.PassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.PassNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.PassNode> getInstance() {
            return PASS_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.PassNode create(RubyNode[] arguments) {
            return new PassNodeGen(arguments);
        }

        private static final PassNodeFactory PASS_NODE_FACTORY_INSTANCE = new PassNodeFactory();

        @GeneratedBy(ThreadNodes.PassNode.class)
        public static final class PassNodeGen extends ThreadNodes.PassNode {

            /**
             * Array ignored; nothing is evaluated.
             */
            private PassNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns whatever pass yields on every call, with no guard.
                return pass();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that passes a thread to the inherited status method. Its members are
     * declared in a different order from most factories, but the contract is the same.
     */
    @GeneratedBy(ThreadNodes.StatusNode.class)
    public static final class StatusNodeFactory implements NodeFactory<ThreadNodes.StatusNode> {
        @Override
        public ThreadNodes.StatusNode createNode(Object... arguments) {
            // Single argument, null or a RubyNode[]; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.StatusNode> getNodeClass() {
            return ThreadNodes.StatusNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.StatusNode> getInstance() {
            return STATUS_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.StatusNode create(RubyNode[] arguments) {
            return new StatusNodeGen(arguments);
        }

        private static final StatusNodeFactory STATUS_NODE_FACTORY_INSTANCE = new StatusNodeFactory();

        /**
         * Private constructor declared after the instance field; the instance is still created
         * during class initialization.
         */
        private StatusNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.StatusNode.class)
        public static final class StatusNodeGen extends ThreadNodes.StatusNode {

            /**
             * The child field is assigned only in the constructor. The suppression keeps it
             * non-final, since Truffle child fields must stay writable for node replacement.
             */
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private StatusNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Recorded state plus a thread value; any other combination takes the slow path.
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.status(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * One variant; its bit is set before status runs.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1;
                    return this.status(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Any nonzero state means the single variant is active.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that passes a thread to the inherited stop method, with the same
     * single-thread shape as the other nodes; its slow path returns the boolean that stop yields.
     */
    @GeneratedBy(ThreadNodes.StopNode.class)
    public static final class StopNodeFactory implements NodeFactory<ThreadNodes.StopNode> {
        @Override
        public ThreadNodes.StopNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.StopNode> getNodeClass() {
            return ThreadNodes.StopNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.StopNode> getInstance() {
            return STOP_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.StopNode create(RubyNode[] arguments) {
            return new StopNodeGen(arguments);
        }

        private static final StopNodeFactory STOP_NODE_FACTORY_INSTANCE = new StopNodeFactory();

        private StopNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.StopNode.class)
        public static final class StopNodeGen extends ThreadNodes.StopNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private StopNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Fast path for a recorded state and a thread value.
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.stop(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The boolean from stop is returned as a primitive here and boxed by execute.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1;
                    return this.stop(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that passes a thread to the inherited value method; one thread child,
     * one state bit.
     */
    @GeneratedBy(ThreadNodes.ValueNode.class)
    public static final class ValueNodeFactory implements NodeFactory<ThreadNodes.ValueNode> {

        @Override
        public ThreadNodes.ValueNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ValueNode> getNodeClass() {
            return ThreadNodes.ValueNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.ValueNode> getInstance() {
            return VALUE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ValueNode create(RubyNode[] arguments) {
            return new ValueNodeGen(arguments);
        }

        private static final ValueNodeFactory VALUE_NODE_FACTORY_INSTANCE = new ValueNodeFactory();

        private ValueNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.ValueNode.class)
        public static final class ValueNodeGen extends ThreadNodes.ValueNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ValueNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Same guard as the other one-thread nodes; any mismatch invalidates and
                // respecializes.
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.value(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // Bit set before value runs, so an exception from it still leaves the node
                    // specialized.
                    state_ = state = state | 0b1;
                    return this.value(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that passes a thread to the inherited wakeup method and returns the
     * RubyThread it produces.
     */
    @GeneratedBy(ThreadNodes.WakeupNode.class)
    public static final class WakeupNodeFactory implements NodeFactory<ThreadNodes.WakeupNode> {

        @Override
        public ThreadNodes.WakeupNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.WakeupNode> getNodeClass() {
            return ThreadNodes.WakeupNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.WakeupNode> getInstance() {
            return WAKEUP_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.WakeupNode create(RubyNode[] arguments) {
            return new WakeupNodeGen(arguments);
        }

        private static final WakeupNodeFactory WAKEUP_NODE_FACTORY_INSTANCE = new WakeupNodeFactory();

        private WakeupNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.WakeupNode.class)
        public static final class WakeupNodeGen extends ThreadNodes.WakeupNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private WakeupNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // The recorded bit and a thread value are both required.
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.wakeup(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyThread executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // Single-variant node: the first thread seen sets state_ to 1 for good.
                    state_ = state = state | 0b1;
                    return this.wakeup(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the node that takes a thread and four further values and passes them to the
     * inherited call method, along with an InteropLibrary for the second value and an
     * exception-translating node.
     */
    @GeneratedBy(ThreadNodes.CallWithUnblockingFunctionNode.class)
    public static final class CallWithUnblockingFunctionNodeFactory implements NodeFactory<ThreadNodes.CallWithUnblockingFunctionNode> {

        @Override
        public ThreadNodes.CallWithUnblockingFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.CallWithUnblockingFunctionNode> getNodeClass() {
            return ThreadNodes.CallWithUnblockingFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Five children: the thread, then four values passed through as Object.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.CallWithUnblockingFunctionNode> getInstance() {
            return CALL_WITH_UNBLOCKING_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.CallWithUnblockingFunctionNode create(RubyNode[] arguments) {
            return new CallWithUnblockingFunctionNodeGen(arguments);
        }

        private static final CallWithUnblockingFunctionNodeFactory CALL_WITH_UNBLOCKING_FUNCTION_NODE_FACTORY_INSTANCE = new CallWithUnblockingFunctionNodeFactory();

        private CallWithUnblockingFunctionNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.CallWithUnblockingFunctionNode.class)
        public static final class CallWithUnblockingFunctionNodeGen extends ThreadNodes.CallWithUnblockingFunctionNode {

            /**
             * Children for indexes 0 to 4 of the constructor array; slots past the array's end
             * stay null.
             */
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments1_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments2_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments3_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments4_;
            /**
             * Bit 0 means the cached receiver list is active; bit 1 means the uncached variant is
             * active. It is volatile because the fast path reads it without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the cached variant is given up, and nothing here clears it.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Newest-first list of cached entries, each with an InteropLibrary for one kind of
             * receiver and its own exception-translating node.
             */
            @Child private Call0Data call0_cache;
            /**
             * Exception-translating node used only by the uncached variant; it is inserted when
             * the node switches to that variant.
             */
            @Child private TranslateInteropExceptionNode call1_translateInteropExceptionNode_;

            private CallWithUnblockingFunctionNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            /**
             * The loop over call0_cache is unrolled at compile time; its length is bounded by
             * getCacheLimit().
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All five children run before any test, so their side effects happen once per
                // call.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                Object arguments4Value_ = arguments4_.execute(frameValue);
                // Only the first value is type-checked; the other four pass through as Object.
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    if ((state & 0b1) != 0) {
                        for (Call0Data s1_ = call0_cache; s1_ != null; s1_ = s1_.next_) {
                            // The second value is the interop receiver, and the first entry whose
                            // library accepts it is used.
                            if (s1_.receivers_.accepts(arguments1Value_)) {
                                // The entry's own translate node is passed along with its library.
                                return call(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, s1_.receivers_, s1_.translateInteropExceptionNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Uncached variant, run outside compiled code.
                        return call1Boundary(state, arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            /**
             * TruffleBoundary keeps the per-call uncached lookup out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object call1Boundary(int state, RubyThread arguments0Value__, Object arguments1Value_, Object arguments2Value_, Object arguments3Value_, Object arguments4Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is the encapsulating node while the uncached library runs; prev_ is
                // restored in finally.
                Node prev_ = encapsulating_.set(this);
                try {
                    // A new uncached library is obtained for the receiver on every call, and the
                    // shared translate node is passed instead of a per-entry one.
                    InteropLibrary call1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments1Value_);
                    return this.call(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, call1_receivers__, call1_translateInteropExceptionNode_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the tree lock. It reuses an accepting entry, adds one while below
             * getCacheLimit(), or switches to the uncached variant.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyThread) {
                        RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                        // Cached entries are considered only until exclude bit 0 is set.
                        if ((exclude == 0)) {
                            int count1_ = 0;
                            Call0Data s1_ = call0_cache;
                            // The existing list is walked only while bit 0 is set; on a fresh node
                            // the head is null anyway.
                            if ((state & 0b1) != 0) {
                                while (s1_ != null) {
                                    if (s1_.receivers_.accepts(arguments1Value)) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if ((s1_ == null)) {
                                // If the limit were 4 and four entries had rejected the receiver,
                                // count1_ would be 4 and the node would go uncached instead of
                                // growing the list.
                                if (count1_ < (getCacheLimit())) {
                                    // The new entry becomes the head, links to the old head, and
                                    // is adopted by this node.
                                    s1_ = super.insert(new Call0Data(call0_cache));
                                    // Library created for this receiver and adopted as the entry's
                                    // child.
                                    s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments1Value));
                                    // Every cached entry gets its own translate node.
                                    s1_.translateInteropExceptionNode_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    // The entry is published and bit 0 recorded, both before the
                                    // lock is released.
                                    call0_cache = s1_;
                                    state_ = state = state | 0b1;
                                }
                            }
                            // Set when an entry matched or was just added; the call runs after the
                            // lock is released.
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return call(arguments0Value_, arguments1Value, arguments2Value, arguments3Value, arguments4Value, s1_.receivers_, s1_.translateInteropExceptionNode_);
                            }
                        }
                        // Reached when exclude is already set or the cache is full.
                        InteropLibrary call1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            call1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments1Value);
                            // The shared translate node is inserted before bit 1 is published, so
                            // call1Boundary never finds it null once the state says uncached.
                            call1_translateInteropExceptionNode_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                            // Prevents any future cached entries.
                            exclude_ = exclude = exclude | 0b1;
                            call0_cache = null;
                            // The mask clears bit 0 only. With the list dropped, the fast path
                            // goes straight to the uncached check.
                            state = (state & 0xfffffffe) /* Remove Call0Data */;
                            // Single write of the final state: bit 1 set, bit 0 cleared.
                            state_ = state = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return this.call(arguments0Value_, arguments1Value, arguments2Value, arguments3Value, arguments4Value, call1_receivers__, call1_translateInteropExceptionNode_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    // Only a non-thread first value reaches this, because for a thread either the
                    // cached or the uncached branch has already returned.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_, arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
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
                } else if ((state & (state - 1)) == 0) {
                    {
                        // Exactly one variant bit is set here. With bit 1 the list is null, and
                        // with bit 0 a single entry is still MONOMORPHIC; otherwise execution
                        // falls through to POLYMORPHIC.
                        Call0Data s1_ = call0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry: a library, a translate node and a link to the older entry, all
             * adopted children so the unrolled loop can see them.
             */
            @GeneratedBy(ThreadNodes.CallWithUnblockingFunctionNode.class)
            private static final class Call0Data extends Node {

                @Child Call0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropExceptionNode_;

                Call0Data(Call0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE so that only the owning node's cost is counted.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert to the owning node; the cast restores the
                    // caller's type.
                    return (T) super.insert(node);
                }

            }
        }
    }

    /**
     * Factory for the childless node that returns the result of list(); it has no state and no
     * slow path.
     */
    @GeneratedBy(ThreadNodes.ListNode.class)
    public static final class ListNodeFactory implements NodeFactory<ThreadNodes.ListNode> {

        private ListNodeFactory() {
        }

        @Override
        public ThreadNodes.ListNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ListNode> getNodeClass() {
            return ThreadNodes.ListNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ListNode> getInstance() {
            return LIST_NODE_FACTORY_INSTANCE;
        }

        private static final ListNodeFactory LIST_NODE_FACTORY_INSTANCE = new ListNodeFactory();

        public static ThreadNodes.ListNode create(RubyNode[] arguments) {
            return new ListNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ListNode.class)
        public static final class ListNodeGen extends ThreadNodes.ListNode {

            /**
             * The argument array is not used.
             */
            private ListNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return this.list();
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC, because the behavior never changes.
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    /**
     * Factory for the node that passes one thread to the inherited threadLocalVariables method and
     * returns the RubyHash it yields.
     */
    @GeneratedBy(ThreadNodes.ThreadLocalVariablesPrimitiveNode.class)
    public static final class ThreadLocalVariablesPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadLocalVariablesPrimitiveNode> {

        private ThreadLocalVariablesPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadLocalVariablesPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadLocalVariablesPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadLocalVariablesPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadLocalVariablesPrimitiveNode> getInstance() {
            return THREAD_LOCAL_VARIABLES_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadLocalVariablesPrimitiveNodeFactory THREAD_LOCAL_VARIABLES_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadLocalVariablesPrimitiveNodeFactory();

        public static ThreadNodes.ThreadLocalVariablesPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadLocalVariablesPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadLocalVariablesPrimitiveNode.class)
        public static final class ThreadLocalVariablesPrimitiveNodeGen extends ThreadNodes.ThreadLocalVariablesPrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ThreadLocalVariablesPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Recorded state and a thread value; anything else respecializes.
                if (state != 0 /* is-active threadLocalVariables(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return threadLocalVariables(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a RubyHash. The variant bit is set before the call, without a lock, since
             * nothing is inserted.
             */
            private RubyHash executeAndSpecialize(java.lang.Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state = state_ = state | 0b1 /* add-active threadLocalVariables(RubyThread) */;
                    return threadLocalVariables(arguments0Value_);
                }
                // A non-thread value throws; the state is not touched.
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
    /**
     * Factory for a childless node that inserts a helper on its first execute and passes it to
     * randomizer, returning a RubyRandomizer.
     */
    @GeneratedBy(ThreadNodes.ThreadRandomizerPrimitiveNode.class)
    public static final class ThreadRandomizerPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadRandomizerPrimitiveNode> {

        private ThreadRandomizerPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadRandomizerPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadRandomizerPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadRandomizerPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadRandomizerPrimitiveNode> getInstance() {
            return THREAD_RANDOMIZER_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadRandomizerPrimitiveNodeFactory THREAD_RANDOMIZER_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadRandomizerPrimitiveNodeFactory();

        public static ThreadNodes.ThreadRandomizerPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadRandomizerPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadRandomizerPrimitiveNode.class)
        public static final class ThreadRandomizerPrimitiveNodeGen extends ThreadNodes.ThreadRandomizerPrimitiveNode {

            /**
             * Volatile because it is written under the lock and read without it; it is nonzero
             * only after the helper has been inserted.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            private ThreadRandomizerPrimitiveNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The helper is present whenever the state bit is set, so it is passed without a
                // null check.
                if (state != 0 /* is-active randomizer(GetCurrentRubyThreadNode) */) {
                    return randomizer(getCurrentRubyThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private RubyRandomizer executeAndSpecialize() {
                // The lock ensures that only one thread at a time installs the helper.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Creates and adopts the helper under this node.
                    this.getCurrentRubyThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state = state_ = state | 0b1 /* add-active randomizer(GetCurrentRubyThreadNode) */;
                    // The lock is released before randomizer runs; clearing hasLock tells the
                    // finally block not to unlock again.
                    lock.unlock();
                    hasLock = false;
                    return randomizer(getCurrentRubyThreadNode_);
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
    /**
     * Factory for the childless node that returns the RubyHash from recursiveObjects, using the
     * same lazily inserted helper pattern as the randomizer node.
     */
    @GeneratedBy(ThreadNodes.ThreadRecursiveObjectsPrimitiveNode.class)
    public static final class ThreadRecursiveObjectsPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadRecursiveObjectsPrimitiveNode> {

        private ThreadRecursiveObjectsPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadRecursiveObjectsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadRecursiveObjectsPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadRecursiveObjectsPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadRecursiveObjectsPrimitiveNode> getInstance() {
            return THREAD_RECURSIVE_OBJECTS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadRecursiveObjectsPrimitiveNodeFactory THREAD_RECURSIVE_OBJECTS_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadRecursiveObjectsPrimitiveNodeFactory();

        public static ThreadNodes.ThreadRecursiveObjectsPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadRecursiveObjectsPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadRecursiveObjectsPrimitiveNode.class)
        public static final class ThreadRecursiveObjectsPrimitiveNodeGen extends ThreadNodes.ThreadRecursiveObjectsPrimitiveNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            private ThreadRecursiveObjectsPrimitiveNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // After the first execute this is the only path, because there are no values to
                // type-check.
                if (state != 0 /* is-active recursiveObjects(GetCurrentRubyThreadNode) */) {
                    return recursiveObjects(getCurrentRubyThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private RubyHash executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Helper inserted under the lock; state_ is then set so later calls skip this
                    // method.
                    this.getCurrentRubyThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state = state_ = state | 0b1 /* add-active recursiveObjects(GetCurrentRubyThreadNode) */;
                    lock.unlock();
                    hasLock = false;
                    return recursiveObjects(getCurrentRubyThreadNode_);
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
    /**
     * Factory for the node that passes a thread to the inherited getReportOnException method;
     * boolean result.
     */
    @GeneratedBy(ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode.class)
    public static final class ThreadGetReportOnExceptionPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode> {

        private ThreadGetReportOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode> getInstance() {
            return THREAD_GET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadGetReportOnExceptionPrimitiveNodeFactory THREAD_GET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadGetReportOnExceptionPrimitiveNodeFactory();

        public static ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadGetReportOnExceptionPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode.class)
        public static final class ThreadGetReportOnExceptionPrimitiveNodeGen extends ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ThreadGetReportOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Recorded state plus a thread value.
                if (state != 0 /* is-active getReportOnException(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getReportOnException(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the single bit, then returns the primitive boolean that execute will box.
             */
            private boolean executeAndSpecialize(java.lang.Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state = state_ = state | 0b1 /* add-active getReportOnException(RubyThread) */;
                    return getReportOnException(arguments0Value_);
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
    /**
     * Factory for the node that passes a thread and a boolean to the inherited
     * setReportOnException method; the second value must be a boxed Boolean.
     */
    @GeneratedBy(ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode.class)
    public static final class ThreadSetReportOnExceptionPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode> {

        private ThreadSetReportOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode> getInstance() {
            return THREAD_SET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadSetReportOnExceptionPrimitiveNodeFactory THREAD_SET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetReportOnExceptionPrimitiveNodeFactory();

        public static ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadSetReportOnExceptionPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode.class)
        public static final class ThreadSetReportOnExceptionPrimitiveNodeGen extends ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ThreadSetReportOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active setReportOnException(RubyThread, boolean) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // Only java.lang.Boolean is accepted; a nil or integer flag takes the slow
                    // path and throws there.
                    if (arguments1Value_ instanceof Boolean) {
                        // Unboxes the checked Boolean to a primitive.
                        boolean arguments1Value__ = (boolean) arguments1Value_;
                        return setReportOnException(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Returns the RubyThread from setReportOnException once both types match.
             */
            private RubyThread executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        state = state_ = state | 0b1 /* add-active setReportOnException(RubyThread, boolean) */;
                        return setReportOnException(arguments0Value_, arguments1Value_);
                    }
                }
                // Thrown for a non-thread first value or a non-Boolean flag; the state stays
                // unchanged.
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

    /**
     * Factory for the node that passes a thread to the inherited getAbortOnException method. It
     * names the node class by its imported simple name but follows the same one-thread pattern.
     */
    @GeneratedBy(ThreadNodes.ThreadGetAbortOnExceptionPrimitiveNode.class)
    public static final class ThreadGetAbortOnExceptionPrimitiveNodeFactory
            implements NodeFactory<ThreadGetAbortOnExceptionPrimitiveNode> {

        private ThreadGetAbortOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public Class<ThreadGetAbortOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadGetAbortOnExceptionPrimitiveNode.class;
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
        public ThreadGetAbortOnExceptionPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadGetAbortOnExceptionPrimitiveNode> getInstance() {
            return THREAD_GET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadGetAbortOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadGetAbortOnExceptionPrimitiveNodeGen(arguments);
        }

        private static final ThreadGetAbortOnExceptionPrimitiveNodeFactory THREAD_GET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadGetAbortOnExceptionPrimitiveNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadGetAbortOnExceptionPrimitiveNode.class)
        public static final class ThreadGetAbortOnExceptionPrimitiveNodeGen extends ThreadGetAbortOnExceptionPrimitiveNode {

            @Child private RubyNode arguments0_;
            /**
             * 0 or 1, with the same meaning as in the other one-variant nodes.
             */
            @CompilationFinal private int state_;

            private ThreadGetAbortOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active getAbortOnException(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getAbortOnException(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit and returns the boolean from getAbortOnException.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active getAbortOnException(RubyThread) */;
                    return getAbortOnException(arguments0Value_);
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

    /**
     * Factory for the node that passes a thread and a Boolean to the inherited setAbortOnException
     * method and returns the thread.
     */
    @GeneratedBy(ThreadNodes.ThreadSetAbortOnExceptionPrimitiveNode.class)
    public static final class ThreadSetAbortOnExceptionPrimitiveNodeFactory
            implements NodeFactory<ThreadSetAbortOnExceptionPrimitiveNode> {

        private ThreadSetAbortOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public Class<ThreadSetAbortOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadSetAbortOnExceptionPrimitiveNode.class;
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
        public ThreadSetAbortOnExceptionPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadSetAbortOnExceptionPrimitiveNode> getInstance() {
            return THREAD_SET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadSetAbortOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadSetAbortOnExceptionPrimitiveNodeGen(arguments);
        }

        private static final ThreadSetAbortOnExceptionPrimitiveNodeFactory THREAD_SET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetAbortOnExceptionPrimitiveNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadSetAbortOnExceptionPrimitiveNode.class)
        public static final class ThreadSetAbortOnExceptionPrimitiveNodeGen extends ThreadSetAbortOnExceptionPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private ThreadSetAbortOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && 1 < arguments.length) ? arguments[1] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active setAbortOnException(RubyThread, boolean) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // The flag must be a boxed Boolean; any other value respecializes and then
                    // throws.
                    if (arguments1Value_ instanceof Boolean) {
                        boolean arguments1Value__ = (boolean) arguments1Value_;
                        return setAbortOnException(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyThread executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        // One variant: the bit is set once both types match.
                        this.state_ = state = state | 0b1 /* add-active setAbortOnException(RubyThread, boolean) */;
                        return setAbortOnException(arguments0Value_, arguments1Value_);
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

    /**
     * Factory for the node that passes a thread and a RubyException to the inherited raise method.
     */
    @GeneratedBy(ThreadNodes.ThreadRaisePrimitiveNode.class)
    public static final class ThreadRaisePrimitiveNodeFactory
            implements NodeFactory<ThreadRaisePrimitiveNode> {

        private ThreadRaisePrimitiveNodeFactory() {
        }

        @Override
        public Class<ThreadRaisePrimitiveNode> getNodeClass() {
            return ThreadRaisePrimitiveNode.class;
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
        public ThreadRaisePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadRaisePrimitiveNode> getInstance() {
            return THREAD_RAISE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadRaisePrimitiveNode create(RubyNode[] arguments) {
            return new ThreadRaisePrimitiveNodeGen(arguments);
        }

        private static final ThreadRaisePrimitiveNodeFactory THREAD_RAISE_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadRaisePrimitiveNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadRaisePrimitiveNode.class)
        public static final class ThreadRaisePrimitiveNodeGen extends ThreadRaisePrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private ThreadRaisePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && 1 < arguments.length) ? arguments[1] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active raise(RubyThread, RubyException) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // The second value must be a RubyException; any other value, including nil,
                    // goes to the slow path.
                    if (arguments1Value_ instanceof RubyException) {
                        RubyException arguments1Value__ = (RubyException) arguments1Value_;
                        return raise(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    if (arguments1Value instanceof RubyException) {
                        RubyException arguments1Value_ = (RubyException) arguments1Value;
                        // Bit set before raise runs, so the node stays specialized even if raise
                        // throws.
                        this.state_ = state = state | 0b1 /* add-active raise(RubyThread, RubyException) */;
                        return raise(arguments0Value_, arguments1Value_);
                    }
                }
                // Thrown for a non-thread first value or a non-exception second value.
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

    /**
     * Factory for the node that passes a thread to the inherited sourceLocation method and returns
     * a RubyString.
     */
    @GeneratedBy(ThreadNodes.ThreadSourceLocationNode.class)
    public static final class ThreadSourceLocationNodeFactory
            implements NodeFactory<ThreadSourceLocationNode> {

        private ThreadSourceLocationNodeFactory() {
        }

        @Override
        public Class<ThreadSourceLocationNode> getNodeClass() {
            return ThreadSourceLocationNode.class;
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
        public ThreadSourceLocationNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadSourceLocationNode> getInstance() {
            return THREAD_SOURCE_LOCATION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadSourceLocationNode create(RubyNode[] arguments) {
            return new ThreadSourceLocationNodeGen(arguments);
        }

        private static final ThreadSourceLocationNodeFactory THREAD_SOURCE_LOCATION_NODE_FACTORY_INSTANCE = new ThreadSourceLocationNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadSourceLocationNode.class)
        public static final class ThreadSourceLocationNodeGen extends ThreadSourceLocationNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private ThreadSourceLocationNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active sourceLocation(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return sourceLocation(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the only bit, then returns the RubyString from sourceLocation.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active sourceLocation(RubyThread) */;
                    return sourceLocation(arguments0Value_);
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

    /**
     * Factory for the node that passes a thread to the inherited getName method.
     */
    @GeneratedBy(ThreadNodes.ThreadNameNode.class)
    public static final class ThreadNameNodeFactory implements NodeFactory<ThreadNameNode> {

        private ThreadNameNodeFactory() {
        }

        @Override
        public Class<ThreadNameNode> getNodeClass() {
            return ThreadNameNode.class;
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
        public ThreadNameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNameNode> getInstance() {
            return THREAD_NAME_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNameNode create(RubyNode[] arguments) {
            return new ThreadNameNodeGen(arguments);
        }

        private static final ThreadNameNodeFactory THREAD_NAME_NODE_FACTORY_INSTANCE = new ThreadNameNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadNameNode.class)
        public static final class ThreadNameNodeGen extends ThreadNameNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private ThreadNameNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active getName(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getName(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * One variant; a non-thread value throws and records nothing.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active getName(RubyThread) */;
                    return getName(arguments0Value_);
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

    /**
     * Factory for the node that passes a thread and a name value to the inherited setName method;
     * only the first value is type-checked, and the second goes through as Object.
     */
    @GeneratedBy(ThreadNodes.ThreadSetNamePrimitiveNode.class)
    public static final class ThreadSetNamePrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetNamePrimitiveNode> {

        /**
         * Declared first here, unlike most factories, but still created during class
         * initialization.
         */
        private static final ThreadSetNamePrimitiveNodeFactory THREAD_SET_NAME_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetNamePrimitiveNodeFactory();

        private ThreadSetNamePrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadSetNamePrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetNamePrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadSetNamePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadSetNamePrimitiveNode> getInstance() {
            return THREAD_SET_NAME_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadSetNamePrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            // Fully qualified path to the nested node class; it names the same class as the short
            // form used elsewhere.
            return new ThreadNodesFactory.ThreadSetNamePrimitiveNodeFactory.ThreadSetNamePrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetNamePrimitiveNode.class)
        public static final class ThreadSetNamePrimitiveNodeGen extends ThreadNodes.ThreadSetNamePrimitiveNode {

            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @Node.Child private org.renvitia.language.RubyNode arguments1_;

            private ThreadSetNamePrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The second value is not checked, so any name value reaches setName once the
                // thread test passes.
                if (state != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return setName(arguments0Value__, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The local copy is updated first and then written to state_ in a single
                    // store.
                    state = state | 0b1;
                    state_ = state;
                    return setName(arguments0Value_, arguments1Value);
                }
                // Reached only when the first value is not a thread.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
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
     * Factory for the node that passes a thread to the inherited getPriority method and returns an
     * int.
     */
    @GeneratedBy(ThreadNodes.ThreadGetPriorityPrimitiveNode.class)
    public static final class ThreadGetPriorityPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadGetPriorityPrimitiveNode> {

        private static final ThreadGetPriorityPrimitiveNodeFactory THREAD_GET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadGetPriorityPrimitiveNodeFactory();

        private ThreadGetPriorityPrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadGetPriorityPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadGetPriorityPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadGetPriorityPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadGetPriorityPrimitiveNode> getInstance() {
            return THREAD_GET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetPriorityPrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadGetPriorityPrimitiveNodeFactory.ThreadGetPriorityPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadGetPriorityPrimitiveNode.class)
        public static final class ThreadGetPriorityPrimitiveNodeGen extends ThreadNodes.ThreadGetPriorityPrimitiveNode {

            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;

            private ThreadGetPriorityPrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getPriority(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive int, which is boxed when it leaves through execute.
             */
            private int executeAndSpecialize(java.lang.Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state = state | 0b1;
                    state_ = state;
                    return getPriority(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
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
     * Factory for the node that takes a thread and an integer priority. The integer may come from
     * any source kind that RubyTypesGen accepts as an implicit int.
     */
    @GeneratedBy(ThreadNodes.ThreadSetPriorityPrimitiveNode.class)
    public static final class ThreadSetPriorityPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetPriorityPrimitiveNode> {

        private static final ThreadSetPriorityPrimitiveNodeFactory THREAD_SET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetPriorityPrimitiveNodeFactory();

        private ThreadSetPriorityPrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadSetPriorityPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetPriorityPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadSetPriorityPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadSetPriorityPrimitiveNode> getInstance() {
            return THREAD_SET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadSetPriorityPrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadSetPriorityPrimitiveNodeFactory.ThreadSetPriorityPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetPriorityPrimitiveNode.class)
        public static final class ThreadSetPriorityPrimitiveNodeGen extends ThreadNodes.ThreadSetPriorityPrimitiveNode {

            // bit 0: specialization active; bits 1-3: implicit integer cast of the second argument
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @Node.Child private org.renvitia.language.RubyNode arguments1_;

            private ThreadSetPriorityPrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only bit 0 marks the variant; the cast-code bits are checked separately on the
                // next line.
                if ((state & 0b1) != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // The recorded code, shifted down from bits 1 to 3, limits which integer
                    // sources are accepted. A new source kind respecializes and ORs its code in.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        // Passes the thread and the converted int to the two-argument getPriority
                        // overload and returns its result.
                        return getPriority(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private int executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    int integerCast1;
                    // A result of 0 means the value cannot be taken as an int, and the call throws
                    // below.
                    if ((integerCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(integerCast1, arguments1Value);
                        // For example, cast code 1 on a fresh node gives 2, and bit 0 then makes
                        // it 3; that value is written to state_ once.
                        state = state | integerCast1 << 1;
                        state = state | 0b1;
                        state_ = state;
                        return getPriority(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Bit 0 alone decides, because bits 1 to 3 only record cast codes.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Factory for the node that passes a thread and an untyped group value to the inherited
     * setGroup method.
     */
    @GeneratedBy(ThreadNodes.ThreadSetGroupPrimitiveNode.class)
    public static final class ThreadSetGroupPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetGroupPrimitiveNode> {

        private static final ThreadSetGroupPrimitiveNodeFactory THREAD_SET_GROUP_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetGroupPrimitiveNodeFactory();

        private ThreadSetGroupPrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadSetGroupPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetGroupPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadSetGroupPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadSetGroupPrimitiveNode> getInstance() {
            return THREAD_SET_GROUP_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadSetGroupPrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadSetGroupPrimitiveNodeFactory.ThreadSetGroupPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetGroupPrimitiveNode.class)
        public static final class ThreadSetGroupPrimitiveNodeGen extends ThreadNodes.ThreadSetGroupPrimitiveNode {

            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @Node.Child private org.renvitia.language.RubyNode arguments1_;

            private ThreadSetGroupPrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The group value is not checked; only the thread test guards this path.
                if (state != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return setGroup(arguments0Value__, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state = state | 0b1;
                    state_ = state;
                    // Single-variant node: the bit stays set from the first thread onward.
                    return setGroup(arguments0Value_, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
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
     * Factory for a childless node that inserts a helper on its first execute and passes it to
     * getException.
     */
    @GeneratedBy(ThreadNodes.ThreadGetExceptionNode.class)
    public static final class ThreadGetExceptionNodeFactory implements NodeFactory<ThreadNodes.ThreadGetExceptionNode> {

        private static final ThreadGetExceptionNodeFactory THREAD_GET_EXCEPTION_NODE_FACTORY_INSTANCE = new ThreadGetExceptionNodeFactory();

        private ThreadGetExceptionNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadGetExceptionNode> getNodeClass() {
            return ThreadNodes.ThreadGetExceptionNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return Arrays.<java.lang.Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadGetExceptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadGetExceptionNode> getInstance() {
            return THREAD_GET_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetExceptionNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadGetExceptionNodeFactory.ThreadGetExceptionNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadGetExceptionNode.class)
        public static final class ThreadGetExceptionNodeGen extends ThreadNodes.ThreadGetExceptionNode {

            /**
             * Volatile; it is set only after getThreadNode_ has been inserted.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Helper node passed to getException; null until the first execute.
             */
            @Node.Child private GetCurrentRubyThreadNode getThreadNode_;

            private ThreadGetExceptionNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                if (state != 0) {
                    return getException(getThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private java.lang.Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The cast matches the field type; insert returns the node it adopted.
                    this.getThreadNode_ = (GetCurrentRubyThreadNode) super.insert(GetCurrentRubyThreadNode.create());
                    state = state | 0b1;
                    state_ = state;
                    // The lock is released before getException runs.
                    lock.unlock();
                    hasLock = false;
                    return getException(getThreadNode_);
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

    /**
     * Factory for the node that takes one untyped value plus a lazily inserted helper node;
     * execute passes both to the two-argument getException.
     */
    @GeneratedBy(ThreadNodes.SetThreadLocalReturnCodeNode.class)
    public static final class SetThreadLocalReturnCodeNodeFactory implements NodeFactory<ThreadNodes.SetThreadLocalReturnCodeNode> {

        private SetThreadLocalReturnCodeNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.SetThreadLocalReturnCodeNode> getNodeClass() {
            return ThreadNodes.SetThreadLocalReturnCodeNode.class;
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
        public ThreadNodes.SetThreadLocalReturnCodeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.SetThreadLocalReturnCodeNode> getInstance() {
            return SET_THREAD_LOCAL_RETURN_CODE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.SetThreadLocalReturnCodeNode create(RubyNode[] arguments) {
            return new SetThreadLocalReturnCodeNodeGen(arguments);
        }

        private static final SetThreadLocalReturnCodeNodeFactory SET_THREAD_LOCAL_RETURN_CODE_NODE_FACTORY_INSTANCE = new SetThreadLocalReturnCodeNodeFactory();

        @GeneratedBy(ThreadNodes.SetThreadLocalReturnCodeNode.class)
        public static final class SetThreadLocalReturnCodeNodeGen extends ThreadNodes.SetThreadLocalReturnCodeNode {

            /**
             * Value child from index 0; its result is passed on without a type test.
             */
            @Child private RubyNode arguments0_;
            /**
             * Helper inserted under the lock on the first execute.
             */
            @Child private GetCurrentRubyThreadNode getThreadNode_;

            private SetThreadLocalReturnCodeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Only the state is checked, so after the first call any value goes straight
                // through; this node never raises UnsupportedSpecializationException.
                if (state != 0 /* is-active getException(Object, GetCurrentRubyThreadNode) */) {
                    return getException(arguments0Value_, this.getThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                // Locked because it inserts the helper; the value has already been computed by
                // execute.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Adopts a new helper; the state is published on the next line, after the
                    // field is set.
                    this.getThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state_ = state = state | 0b1 /* add-active getException(Object, GetCurrentRubyThreadNode) */;
                    // The lock is released before the call, with hasLock cleared so finally does
                    // not release it twice.
                    lock.unlock();
                    hasLock = false;
                    return getException(arguments0Value, this.getThreadNode_);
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

            /**
             * Declared after the methods. It is volatile because execute reads it without the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
        }

    }

    /**
     * Factory for the node that passes one untyped value and a helper node to setException.
     */
    @GeneratedBy(ThreadNodes.SetThreadLocalExceptionNode.class)
    public static final class SetThreadLocalExceptionNodeFactory implements NodeFactory<ThreadNodes.SetThreadLocalExceptionNode> {

        private SetThreadLocalExceptionNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.SetThreadLocalExceptionNode> getNodeClass() {
            return ThreadNodes.SetThreadLocalExceptionNode.class;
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
        public ThreadNodes.SetThreadLocalExceptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.SetThreadLocalExceptionNode> getInstance() {
            return SET_THREAD_LOCAL_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.SetThreadLocalExceptionNode create(RubyNode[] arguments) {
            return new SetThreadLocalExceptionNodeGen(arguments);
        }

        private static final SetThreadLocalExceptionNodeFactory SET_THREAD_LOCAL_EXCEPTION_NODE_FACTORY_INSTANCE = new SetThreadLocalExceptionNodeFactory();

        @GeneratedBy(ThreadNodes.SetThreadLocalExceptionNode.class)
        public static final class SetThreadLocalExceptionNodeGen extends ThreadNodes.SetThreadLocalExceptionNode {
            @Child private RubyNode arguments0_;
            /**
             * Volatile flag, published only after getThreadNode_ is set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Helper created and adopted on the first execute.
             */
            private @Child GetCurrentRubyThreadNode getThreadNode_;

            private SetThreadLocalExceptionNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // No type test on the value; once the helper exists, every call takes this path.
                if (state != 0) {
                    return setException(arguments0Value_, this.getThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    // The helper is inserted before the state write, so fast-path readers never
                    // see a missing helper.
                    this.getThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    this.state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return setException(arguments0Value, this.getThreadNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Overrides Node.getCost without the annotation and gives the same two-state answer as
             * the other nodes.
             */
            public NodeCost getCost() {
                return this.state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for a childless node that passes a lazily inserted helper to getExitCode.
     */
    @GeneratedBy(ThreadNodes.ThreadGetReturnCodeNode.class)
    public static final class ThreadGetReturnCodeNodeFactory implements NodeFactory<ThreadNodes.ThreadGetReturnCodeNode> {

        private ThreadGetReturnCodeNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadGetReturnCodeNode> getNodeClass() {
            return ThreadNodes.ThreadGetReturnCodeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadGetReturnCodeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadGetReturnCodeNode> getInstance() {
            return THREAD_GET_RETURN_CODE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetReturnCodeNode create(RubyNode[] arguments) {
            return new ThreadGetReturnCodeNodeGen(arguments);
        }

        private static final ThreadGetReturnCodeNodeFactory THREAD_GET_RETURN_CODE_NODE_FACTORY_INSTANCE = new ThreadGetReturnCodeNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadGetReturnCodeNode.class)
        public static final class ThreadGetReturnCodeNodeGen extends ThreadNodes.ThreadGetReturnCodeNode {

            @Child private GetCurrentRubyThreadNode getThreadNode_;

            private ThreadGetReturnCodeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Nonzero once the helper is installed; there are no values to check.
                if (state != 0 /* is-active getExitCode(GetCurrentRubyThreadNode) */) {
                    return getExitCode(this.getThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Helper adopted under the lock, then the state bit is published.
                    this.getThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state_ = state = state | 0b1 /* add-active getExitCode(GetCurrentRubyThreadNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getExitCode(this.getThreadNode_);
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

            /**
             * Volatile state declared at the end of the class; it is 1 once the helper is in
             * place.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
        }

    }

    /**
     * Factory for the node that passes a thread to the inherited getFiberLocals method; the slow
     * path types the result as RubyBasicObject.
     */
    @GeneratedBy(ThreadNodes.ThreadGetFiberLocalsNode.class)
    public static final class ThreadGetFiberLocalsNodeFactory implements NodeFactory<ThreadNodes.ThreadGetFiberLocalsNode> {

        private ThreadGetFiberLocalsNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadGetFiberLocalsNode> getNodeClass() {
            return ThreadNodes.ThreadGetFiberLocalsNode.class;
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
        public ThreadNodes.ThreadGetFiberLocalsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadGetFiberLocalsNode> getInstance() {
            return THREAD_GET_FIBER_LOCALS_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetFiberLocalsNode create(RubyNode[] arguments) {
            return new ThreadGetFiberLocalsNodeGen(arguments);
        }

        private static final ThreadGetFiberLocalsNodeFactory THREAD_GET_FIBER_LOCALS_NODE_FACTORY_INSTANCE = new ThreadGetFiberLocalsNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadGetFiberLocalsNode.class)
        public static final class ThreadGetFiberLocalsNodeGen extends ThreadNodes.ThreadGetFiberLocalsNode {

            @Child private RubyNode arguments0_;

            private ThreadGetFiberLocalsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Recorded state plus a thread value.
                if (state != 0 /* is-active getFiberLocals(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getFiberLocals(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit and returns the RubyBasicObject from getFiberLocals.
             */
            private RubyBasicObject executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1 /* add-active getFiberLocals(RubyThread) */;
                    return getFiberLocals(arguments0Value_);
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

            /**
             * Plain field, since the slow path inserts nothing and takes no lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;
        }

    }

    /**
     * Factory for the node that takes a RubyProc and calls runBlockingSystemCall with a loop
     * profile and a YieldNode, both created on the first execute.
     */
    @GeneratedBy(ThreadNodes.ThreadRunBlockingSystemCallNode.class)
    public static final class ThreadRunBlockingSystemCallNodeFactory implements NodeFactory<ThreadNodes.ThreadRunBlockingSystemCallNode> {

        private ThreadRunBlockingSystemCallNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadRunBlockingSystemCallNode> getNodeClass() {
            return ThreadNodes.ThreadRunBlockingSystemCallNode.class;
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
        public ThreadNodes.ThreadRunBlockingSystemCallNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadRunBlockingSystemCallNode> getInstance() {
            return THREAD_RUN_BLOCKING_SYSTEM_CALL_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadRunBlockingSystemCallNode create(RubyNode[] arguments) {
            return new ThreadRunBlockingSystemCallNodeGen(arguments);
        }

        private static final ThreadRunBlockingSystemCallNodeFactory THREAD_RUN_BLOCKING_SYSTEM_CALL_NODE_FACTORY_INSTANCE = new ThreadRunBlockingSystemCallNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadRunBlockingSystemCallNode.class)
        public static final class ThreadRunBlockingSystemCallNodeGen extends ThreadNodes.ThreadRunBlockingSystemCallNode {

            @Child private RubyNode arguments0_;
            /**
             * YieldNode child inserted on the first execute.
             */
            @Child private YieldNode yieldNode_;

            private ThreadRunBlockingSystemCallNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The profile and the yield node are both set before state_, so the fast path
                // passes them without null checks.
                if (state != 0 /* is-active runBlockingSystemCall(RubyProc, LoopConditionProfile, YieldNode) */
                        && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return runBlockingSystemCall(arguments0Value__, this.loopProfile_, this.yieldNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                // Locked because it installs the profile and the yield node.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyProc) {
                        RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                        // A counting loop-condition profile. It is held in a CompilationFinal
                        // field rather than as a child, because profiles are not nodes.
                        this.loopProfile_ = LoopConditionProfile.createCountingProfile();
                        // Yield node adopted under this node.
                        this.yieldNode_ = super.insert((YieldNode.create()));
                        state_ = state = state | 0b1 /* add-active runBlockingSystemCall(RubyProc, LoopConditionProfile, YieldNode) */;
                        // Unlocked before runBlockingSystemCall, so the call, however long it
                        // runs, does not keep the tree lock held.
                        lock.unlock();
                        hasLock = false;
                        return runBlockingSystemCall(arguments0Value_, this.loopProfile_, this.yieldNode_);
                    }
                    // Thrown while the lock is held when the value is not a RubyProc; finally
                    // releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Overrides Node.getCost without the annotation.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Volatile because execute reads it without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Assigned once under the lock, before state_. As a non-node field, it is not adopted
             * into the tree.
             */
            @CompilerDirectives.CompilationFinal private LoopConditionProfile loopProfile_;
        }

    }
}
