/*
 * Builds the nodes for a set of exception operations and exposes one shared factory per operation
 * through getFactories. Each node evaluates its children first, then tests bits in its state_ int;
 * if a variant it already took accepts the values, it calls the inherited operation method
 * directly. Otherwise it invalidates compiled code and runs executeAndSpecialize, which tries the
 * variants in a fixed order, records the first match as a bit and calls it, or throws
 * UnsupportedSpecializationException. Nodes that also cache a language reference, profiles or a
 * child node do this under the node lock, storing the cache before the bit.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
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

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Groups the factories and holds no state itself; each nested factory is a singleton whose nested
 * ...Gen class is the node type its create method returns.
 */
@GeneratedBy(ExceptionNodes.class)
public final class ExceptionNodesFactory {

    /**
     * Returns the fifteen factory singletons in a fixed order. Arrays.asList builds a new
     * fixed-size list on every call, so a caller may set entries but cannot add or remove them,
     * and such changes never reach the singletons. Each entry is the same object its getInstance
     * returns.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(
            ExceptionNodesFactory.AllocateNodeFactory.getInstance(),
            ExceptionNodesFactory.InitializeNodeFactory.getInstance(),
            ExceptionNodesFactory.InitializeCopyNodeFactory.getInstance(),
            ExceptionNodesFactory.BacktraceNodeFactory.getInstance(),
            ExceptionNodesFactory.BacktraceLocationsNodeFactory.getInstance(),
            ExceptionNodesFactory.BacktraceQueryPrimitiveNodeFactory.getInstance(),
            ExceptionNodesFactory.CaptureBacktraceNodeFactory.getInstance(),
            ExceptionNodesFactory.MessagePrimitiveNodeFactory.getInstance(),
            ExceptionNodesFactory.MessageSetNodeFactory.getInstance(),
            ExceptionNodesFactory.SetCustomBacktraceFactory.getInstance(),
            ExceptionNodesFactory.FormatterPrimitiveNodeFactory.getInstance(),
            ExceptionNodesFactory.CauseNodeFactory.getInstance(),
            ExceptionNodesFactory.ExceptionSetCauseNodeFactory.getInstance(),
            ExceptionNodesFactory.ExceptionErrnoErrorPrimitiveNodeFactory.getInstance(),
            ExceptionNodesFactory.BreakpointFactory.getInstance());
    }

    /**
     * Factory for the allocation node, whose single child has to produce a RubyClass for the node
     * to succeed.
     */
    @GeneratedBy(ExceptionNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ExceptionNodes.AllocateNode> {

        /**
         * The only instance, built when the class initializes; the private constructor keeps any
         * other from being made, so getInstance always returns this object.
         */
        private static final ExceptionNodesFactory.AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.AllocateNodeFactory();

        /**
         * Node with one variant, tracked by bit 0 of state_, that also caches the RubyLanguage
         * reference the first time it specializes so later calls skip the lookup.
         */
        @GeneratedBy(ExceptionNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends ExceptionNodes.AllocateNode {

            /**
             * Child producing the class to allocate; it runs on every call, before any state
             * check, so its side effects happen whether or not the fast path is taken.
             */
            @Child private RubyNode arguments0_;
            /**
             * 0 before the first successful call and 0b1 after it. Volatile, because the bit is
             * written under the lock after rubyLanguageReference_ is stored, and a fast-path
             * reader that sees the bit must also see the reference.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Null until the first specialization stores it; the fast path reads it without a null
             * check, which holds only because that path requires a non-zero state_.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            /**
             * Takes the first array element when there is one; a null or empty array leaves the
             * child null, so the caller has to supply at least one child before execute is ever
             * called.
             */
            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once into a local so the fast-path test works on one consistent value even
                // if another thread specializes meanwhile.
                int state = this.state_;
                // The child is evaluated exactly once here and its value is passed on, so
                // executeAndSpecialize never reruns the child's side effects.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path: bit 0 set and a RubyClass value. A value of another type falls
                // through even on a specialized node, and executeAndSpecialize then throws for it.
                if (state != 0 /* is-active allocateException(RubyClass, RubyLanguage) */ && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // Only the reference is cached; get() is still called on each fast-path
                    // execution to obtain the language passed to allocateException.
                    return allocateException(arguments0Value__, rubyLanguageReference__.get());
                }
                // state_ and the cached reference are compilation-final, so compiled code treats
                // them as constants; this transfer drops to the interpreter and invalidates that
                // code before either can change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_);
            }

            /**
             * Takes the node lock so concurrent first calls cannot both fill the cache. hasLock
             * records whether the finally block still owes an unlock: it is cleared right after
             * the explicit unlock before allocateException, and stays true when the type check
             * throws, so the lock is released exactly once on every path.
             */
            private RubyException executeAndSpecialize(Object arguments0Value) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                    if (!(arguments0Value instanceof RubyClass)) {
                        // The state stays as it was when this throws, so on a fresh node a later
                        // call with a RubyClass still specializes normally.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    rubyLanguageReference__ = this.rubyLanguageReference_;
                    // The lookup happens once per node; a thread that waited on the lock finds the
                    // reference already stored and reuses it.
                    if (rubyLanguageReference__ == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    // The bit is added only after the reference is stored, so the fast path can
                    // never see bit 0 together with a null reference.
                    this.state_ = state = state | 0b1 /* add-active allocateException(RubyClass, RubyLanguage) */;
                    // The lock guards only the cache and state update; the allocation itself runs
                    // without it.
                    lock.unlock();
                    hasLock = false;
                    return allocateException(arguments0Value_, language__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Only two states exist here: no bit gives UNINITIALIZED and bit 0 gives
                // MONOMORPHIC.
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        /**
         * Private, so the static instance stays the only one.
         */
        private AllocateNodeFactory() {
        }

        /**
         * Returns the abstract node type; the object create actually returns is its
         * AllocateNodeGen subclass.
         */
        @Override
        public Class<ExceptionNodes.AllocateNode> getNodeClass() {
            return ExceptionNodes.AllocateNode.class;
        }

        /**
         * Lists one RubyNode entry per child the node evaluates, in execution order; here just the
         * class child.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * Describes the single shape createNode accepts: one RubyNode[] argument.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode[]; zero arguments, two arguments
         * or a lone RubyNode raise IllegalArgumentException. A null passes the check and produces
         * a node with a null child.
         */
        @Override
        public ExceptionNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Returns the shared instance that getFactories also lists.
         */
        public static NodeFactory<ExceptionNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a node directly, skipping the varargs shape check that createNode performs.
         */
        public static ExceptionNodes.AllocateNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.AllocateNodeFactory.AllocateNodeGen(arguments);
        }

    }
    /**
     * Factory for the two-child initialize node, where the first value must be a RubyException and
     * the second picks one of two variants.
     */
    @GeneratedBy(ExceptionNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<ExceptionNodes.InitializeNode> {

        private static final ExceptionNodesFactory.InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.InitializeNodeFactory();

        /**
         * Bit 0 marks the NotProvided variant and bit 1 the provided-value variant; both may
         * become active on the same node over time.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends ExceptionNodes.InitializeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Neither volatile nor lock-guarded: specializing writes only this int, and no cached
             * field has to be published along with it.
             */
            @CompilationFinal private int state_;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Missing entries become null children, so a two-child node needs an array of
                // length at least 2 before execute runs.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // Both children run before the state check; executeAndSpecialize receives these
                // values and never reruns the children.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // state != 0 is only a quick test that some bit is set; each branch below still
                // checks its own bit and guard.
                if (state != 0 /* is-active initialize(RubyException, NotProvided) || initialize(RubyException, Object) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException arguments0Value__ = (RubyException) arguments0Value_;
                    // Tested before the provided-value variant, in the same order as
                    // executeAndSpecialize, so a NotProvided value takes this branch whenever bit
                    // 0 is active.
                    if ((state & 0b1) != 0 /* is-active initialize(RubyException, NotProvided) */ && (arguments1Value_ instanceof NotProvided)) {
                        NotProvided message = (NotProvided) arguments1Value_;
                        return initialize(arguments0Value__, message);
                    }
                    // Example: with state 0b01, a provided message fails the first test by type
                    // and this one by bit, so the node respecializes to 0b11 and getCost then
                    // reports POLYMORPHIC.
                    if ((state & 0b10) != 0 /* is-active initialize(RubyException, Object) */ && RubyGuards.wasProvided(arguments1Value_)) {
                        Object message1 = (Object) arguments1Value_;
                        return initialize(arguments0Value__, message1);
                    }
                }
                // Reached on a first call, for a non-RubyException receiver, or for a second value
                // whose variant bit is not active yet.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Picks the first fitting variant, sets its bit and calls it; bits are only added,
             * never cleared. A receiver that is not a RubyException, or a second value failing
             * both tests, throws with both children and both values.
             */
            private RubyException executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException arguments0Value_ = (RubyException) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided message = (NotProvided) arguments1Value;
                        this.state_ = state = state | 0b1 /* add-active initialize(RubyException, NotProvided) */;
                        return initialize(arguments0Value_, message);
                    }
                    // Only reached when the value was not a NotProvided, since that case returned
                    // above.
                    if (RubyGuards.wasProvided(arguments1Value)) {
                        Object message1 = (Object) arguments1Value;
                        this.state_ = state = state | 0b10 /* add-active initialize(RubyException, Object) */;
                        return initialize(arguments0Value_, message1);
                    }
                }
                // The exception carries both child nodes and both values so the error can show
                // which inputs had no variant.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                // A state with exactly one bit satisfies state & (state - 1) == 0. Example: 0b10 &
                // 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 0b1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private InitializeNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.InitializeNode> getNodeClass() {
            return ExceptionNodes.InitializeNode.class;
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
        public ExceptionNodes.InitializeNode createNode(Object... arguments) {
            // Same rule as the other factories: exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.InitializeNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.InitializeNodeFactory.InitializeNodeGen(arguments);
        }

    }
    /**
     * Factory for the copy node, which takes a receiver and a source and routes the pair to one of
     * five copy methods.
     */
    @GeneratedBy(ExceptionNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<ExceptionNodes.InitializeCopyNode> {

        private static final ExceptionNodesFactory.InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.InitializeCopyNodeFactory();

        /**
         * One bit per variant: bit 0 initializeCopySelfIsSameAsFrom, bit 1 initializeCopy, bit 2
         * initializeSystemCallErrorCopy, bit 3 initializeCopyNoMethodError, bit 4
         * initializeCopyNameError. The guards keep initializeCopy away from sources that pass
         * isNameError or isSystemCallError, leaving those to the later variants.
         */
        @GeneratedBy(ExceptionNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends ExceptionNodes.InitializeCopyNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * A plain int without a lock, since only variant bits are written and nothing else is
             * cached.
             */
            @CompilationFinal private int state_;

            private InitializeCopyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The mask 0b11 covers only the first two variants, which share the RubyException
                // type check on both values; the other three bits are tested separately below.
                if ((state & 0b11) != 0 /* is-active initializeCopySelfIsSameAsFrom(RubyException, RubyException) || initializeCopy(RubyException, RubyException) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException receiver = (RubyException) arguments0Value_;
                    if (arguments1Value_ instanceof RubyException) {
                        RubyException from = (RubyException) arguments1Value_;
                        // receiver == from is reference identity, so copying an exception onto
                        // itself comes here whatever its class.
                        if ((state & 0b1) != 0 /* is-active initializeCopySelfIsSameAsFrom(RubyException, RubyException) */ && receiver == from) {
                            return initializeCopySelfIsSameAsFrom(receiver, from);
                        }
                        // Both isNameError(from) and isSystemCallError(from) must be false; a
                        // source passing either test skips this branch even when bit 1 is active.
                        if ((state & 0b10) != 0 /* is-active initializeCopy(RubyException, RubyException) */ && receiver != from && !isNameError(from) && !isSystemCallError(from)) {
                            return initializeCopy(receiver, from);
                        }
                    }
                }
                // Each later block re-tests the types on its own, because the block above may have
                // fallen through on a guard rather than on a type.
                if ((state & 0b100) != 0 /* is-active initializeSystemCallErrorCopy(RubySystemCallError, RubySystemCallError) */ && (arguments0Value_ instanceof RubySystemCallError)) {
                    RubySystemCallError receiver1 = (RubySystemCallError) arguments0Value_;
                    if (arguments1Value_ instanceof RubySystemCallError) {
                        RubySystemCallError from1 = (RubySystemCallError) arguments1Value_;
                        if (receiver1 != from1) {
                            return initializeSystemCallErrorCopy(receiver1, from1);
                        }
                    }
                }
                // Tried before the RubyNameError block, in the same order executeAndSpecialize
                // uses.
                if ((state & 0b1000) != 0 /* is-active initializeCopyNoMethodError(RubyNoMethodError, RubyNoMethodError) */ && (arguments0Value_ instanceof RubyNoMethodError)) {
                    RubyNoMethodError receiver2 = (RubyNoMethodError) arguments0Value_;
                    if (arguments1Value_ instanceof RubyNoMethodError) {
                        RubyNoMethodError from2 = (RubyNoMethodError) arguments1Value_;
                        if (receiver2 != from2) {
                            return initializeCopyNoMethodError(receiver2, from2);
                        }
                    }
                }
                if ((state & 0b10000) != 0 /* is-active initializeCopyNameError(RubyNameError, RubyNameError) */ && (arguments0Value_ instanceof RubyNameError)) {
                    RubyNameError receiver3 = (RubyNameError) arguments0Value_;
                    if (arguments1Value_ instanceof RubyNameError) {
                        RubyNameError from3 = (RubyNameError) arguments1Value_;
                        // The !isNoMethodError(from3) guard keeps sources that pass that test out
                        // of this variant.
                        if (receiver3 != from3 && !isNoMethodError(from3)) {
                            return initializeCopyNameError(receiver3, from3);
                        }
                    }
                }
                // Reached when no bit is set yet, or when every active variant rejected the pair
                // by type, bit or guard.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries the five variants in the same order as execute and keeps the first that fits;
             * earlier bits stay set, so a node only gains variants. Example: a first call copying
             * e onto itself sets 0b00001, and a later copy between two distinct RubyException
             * values with both guards false adds 0b00010, giving 0b00011.
             */
            private RubyException executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException receiver = (RubyException) arguments0Value;
                    if (arguments1Value instanceof RubyException) {
                        RubyException from = (RubyException) arguments1Value;
                        // Identity is tested before the general variant, so a self-copy never
                        // reaches initializeCopy even when its guards would hold.
                        if (receiver == from) {
                            this.state_ = state = state | 0b1 /* add-active initializeCopySelfIsSameAsFrom(RubyException, RubyException) */;
                            return initializeCopySelfIsSameAsFrom(receiver, from);
                        }
                        // receiver != from always holds here because the identical case returned
                        // above; the guard matches the one in execute so both paths accept the
                        // same pairs.
                        if (receiver != from && !isNameError(from) && !isSystemCallError(from)) {
                            this.state_ = state = state | 0b10 /* add-active initializeCopy(RubyException, RubyException) */;
                            return initializeCopy(receiver, from);
                        }
                    }
                }
                // Only reached when the first block did not return, for example for a source that
                // passed isSystemCallError or isNameError.
                if (arguments0Value instanceof RubySystemCallError) {
                    RubySystemCallError receiver1 = (RubySystemCallError) arguments0Value;
                    if (arguments1Value instanceof RubySystemCallError) {
                        RubySystemCallError from1 = (RubySystemCallError) arguments1Value;
                        if (receiver1 != from1) {
                            this.state_ = state = state | 0b100 /* add-active initializeSystemCallErrorCopy(RubySystemCallError, RubySystemCallError) */;
                            return initializeSystemCallErrorCopy(receiver1, from1);
                        }
                    }
                }
                if (arguments0Value instanceof RubyNoMethodError) {
                    RubyNoMethodError receiver2 = (RubyNoMethodError) arguments0Value;
                    if (arguments1Value instanceof RubyNoMethodError) {
                        RubyNoMethodError from2 = (RubyNoMethodError) arguments1Value;
                        if (receiver2 != from2) {
                            this.state_ = state = state | 0b1000 /* add-active initializeCopyNoMethodError(RubyNoMethodError, RubyNoMethodError) */;
                            return initializeCopyNoMethodError(receiver2, from2);
                        }
                    }
                }
                if (arguments0Value instanceof RubyNameError) {
                    RubyNameError receiver3 = (RubyNameError) arguments0Value;
                    if (arguments1Value instanceof RubyNameError) {
                        RubyNameError from3 = (RubyNameError) arguments1Value;
                        if (receiver3 != from3 && !isNoMethodError(from3)) {
                            this.state_ = state = state | 0b10000 /* add-active initializeCopyNameError(RubyNameError, RubyNameError) */;
                            return initializeCopyNameError(receiver3, from3);
                        }
                    }
                }
                // Thrown when the two values fit no variant's types and guards, carrying both
                // children and both values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                // With five bits, two active ones such as 0b00101 give 0b00101 & 0b00100 =
                // 0b00100, which is non-zero, so the node reports POLYMORPHIC.
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 0b1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private InitializeCopyNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.InitializeCopyNode> getNodeClass() {
            return ExceptionNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children, receiver first and source second, matching arguments0_ and
            // arguments1_.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ExceptionNodes.InitializeCopyNode createNode(Object... arguments) {
            // A null array passes this check too and yields a node whose two children are null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.InitializeCopyNodeFactory.InitializeCopyNodeGen(arguments);
        }

    }
    /**
     * Factory for the backtrace node, whose single child must produce a RubyException.
     */
    @GeneratedBy(ExceptionNodes.BacktraceNode.class)
    public static final class BacktraceNodeFactory implements NodeFactory<ExceptionNodes.BacktraceNode> {

        private static final ExceptionNodesFactory.BacktraceNodeFactory BACKTRACE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.BacktraceNodeFactory();

        /**
         * One variant on bit 0, plus two ConditionProfile objects made on first specialization and
         * handed to every later backtrace call on this node.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        public static final class BacktraceNodeGen extends ExceptionNodes.BacktraceNode {

            @Child private RubyNode arguments0_;
            /**
             * Volatile because the profiles are written under the lock before this bit, and a
             * fast-path reader that sees the bit must see them too.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Null while state_ is 0; the fast path only reads it after seeing bit 0.
             */
            @CompilationFinal private ConditionProfile hasCustomBacktraceProfile_;
            @CompilationFinal private ConditionProfile hasBacktraceProfile_;

            private BacktraceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The cached profiles go to backtrace on each call; they accumulate branch counts
                // across calls, which would be lost if new ones were made each time.
                if (state != 0 /* is-active backtrace(RubyException, ConditionProfile, ConditionProfile) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    ConditionProfile hasCustomBacktraceProfile__ = this.hasCustomBacktraceProfile_;
                    ConditionProfile hasBacktraceProfile__ = this.hasBacktraceProfile_;
                    return backtrace(exception, hasCustomBacktraceProfile__, hasBacktraceProfile__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_);
            }

            /**
             * Creates both profiles, stores them, then sets bit 0, all while holding the lock; the
             * lock is released before backtrace runs, and hasLock keeps the finally block from
             * unlocking a second time.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    ConditionProfile hasCustomBacktraceProfile__ = null;
                    ConditionProfile hasBacktraceProfile__ = null;
                    // A non-RubyException value throws while the lock is still held; hasLock is
                    // still true, so the finally block releases it.
                    if (!(arguments0Value instanceof RubyException)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyException exception = (RubyException) arguments0Value;
                    this.hasCustomBacktraceProfile_ = hasCustomBacktraceProfile__ = ConditionProfile.create();
                    this.hasBacktraceProfile_ = hasBacktraceProfile__ = ConditionProfile.create();
                    // Set after both profile fields are stored, the order the volatile read on the
                    // fast path depends on.
                    this.state_ = state = state | 0b1 /* add-active backtrace(RubyException, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return backtrace(exception, hasCustomBacktraceProfile__, hasBacktraceProfile__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Only UNINITIALIZED or MONOMORPHIC are possible, as the node has a single bit.
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private BacktraceNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.BacktraceNode> getNodeClass() {
            return ExceptionNodes.BacktraceNode.class;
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
        public ExceptionNodes.BacktraceNode createNode(Object... arguments) {
            // The null case passes this check too and yields a node whose child is null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.BacktraceNode> getInstance() {
            return BACKTRACE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.BacktraceNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.BacktraceNodeFactory.BacktraceNodeGen(arguments);
        }

    }
    /**
     * Factory for the backtrace-locations node, shaped like the backtrace node but with its own
     * pair of profiles.
     */
    @GeneratedBy(ExceptionNodes.BacktraceLocationsNode.class)
    public static final class BacktraceLocationsNodeFactory implements NodeFactory<ExceptionNodes.BacktraceLocationsNode> {

        private static final ExceptionNodesFactory.BacktraceLocationsNodeFactory BACKTRACE_LOCATIONS_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.BacktraceLocationsNodeFactory();

        /**
         * Bit 0 is the only variant; hasBacktraceProfile_ and hasLocationsProfile_ are created
         * together on first specialization and then reused.
         */
        @GeneratedBy(ExceptionNodes.BacktraceLocationsNode.class)
        public static final class BacktraceLocationsNodeGen extends ExceptionNodes.BacktraceLocationsNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private ConditionProfile hasBacktraceProfile_;
            /**
             * Set in the same locked step as hasBacktraceProfile_ and before bit 0, so the fast
             * path always finds both non-null.
             */
            @CompilationFinal private ConditionProfile hasLocationsProfile_;

            private BacktraceLocationsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A value that is not a RubyException falls through to executeAndSpecialize even
                // after specialization, where it throws.
                if (state != 0 /* is-active backtraceLocations(RubyException, ConditionProfile, ConditionProfile) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    ConditionProfile hasBacktraceProfile__ = this.hasBacktraceProfile_;
                    ConditionProfile hasLocationsProfile__ = this.hasLocationsProfile_;
                    // Passes the backtrace profile before the locations profile, the same order
                    // the first call in executeAndSpecialize uses.
                    return backtraceLocations(exception, hasBacktraceProfile__, hasLocationsProfile__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_);
            }

            /**
             * Same locking pattern as the other caching nodes: lock, type check, create profiles,
             * set the bit, unlock, then call; the finally block unlocks only when the explicit
             * unlock was not reached.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    ConditionProfile hasBacktraceProfile__ = null;
                    ConditionProfile hasLocationsProfile__ = null;
                    if (!(arguments0Value instanceof RubyException)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyException exception = (RubyException) arguments0Value;
                    this.hasBacktraceProfile_ = hasBacktraceProfile__ = ConditionProfile.create();
                    this.hasLocationsProfile_ = hasLocationsProfile__ = ConditionProfile.create();
                    // Publishing the bit last means a thread reading state_ first, as execute
                    // does, finds both profiles already in place.
                    this.state_ = state = state | 0b1 /* add-active backtraceLocations(RubyException, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    // Runs outside the lock with the profiles just created, so the first call and
                    // later fast-path calls share the same profile objects.
                    return backtraceLocations(exception, hasBacktraceProfile__, hasLocationsProfile__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private BacktraceLocationsNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.BacktraceLocationsNode> getNodeClass() {
            return ExceptionNodes.BacktraceLocationsNode.class;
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
        public ExceptionNodes.BacktraceLocationsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.BacktraceLocationsNode> getInstance() {
            return BACKTRACE_LOCATIONS_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.BacktraceLocationsNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.BacktraceLocationsNodeFactory.BacktraceLocationsNodeGen(arguments);
        }

    }
    /**
     * Factory for the backtrace-query node, whose one child must produce a RubyException and whose
     * result depends on which backtrace method that exception resolves.
     */
    @GeneratedBy(ExceptionNodes.BacktraceQueryPrimitiveNode.class)
    public static final class BacktraceQueryPrimitiveNodeFactory implements NodeFactory<ExceptionNodes.BacktraceQueryPrimitiveNode> {

        private static final ExceptionNodesFactory.BacktraceQueryPrimitiveNodeFactory BACKTRACE_QUERY_PRIMITIVE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.BacktraceQueryPrimitiveNodeFactory();

        /**
         * Two variants: bit 0 calls backtraceQuery when looking up "backtrace" on the exception
         * yields the core EXCEPTION_BACKTRACE method, and bit 1 calls fallback. The lookup child
         * backing the guard is made lazily and adopted into the tree.
         */
        @GeneratedBy(ExceptionNodes.BacktraceQueryPrimitiveNode.class)
        public static final class BacktraceQueryPrimitiveNodeGen extends ExceptionNodes.BacktraceQueryPrimitiveNode {

            @Child private RubyNode arguments0_;
            /**
             * Volatile so that a reader seeing bit 0 also sees backtraceQuery_lookupNode_, which
             * is stored under the lock before the bit.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Null until bit 0 is first set; every fast-path use sits behind a bit 0 test, and &&
             * short-circuits before the null field could be touched.
             */
            @Child private LookupMethodOnSelfNode backtraceQuery_lookupNode_;

            private BacktraceQueryPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The outer test admits any RubyException once either bit is set; the inner tests
                // then choose the variant.
                if (state != 0 /* is-active backtraceQuery(VirtualFrame, RubyException, LookupMethodOnSelfNode),fallback(RubyException) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    // The lookup runs on every call instead of caching its result, so each
                    // exception is compared with the core method afresh.
                    if ((state & 0b1) != 0 /* is-active backtraceQuery(VirtualFrame, RubyException, LookupMethodOnSelfNode) */ && (this.backtraceQuery_lookupNode_.lookupProtected(frameValue, exception, "backtrace") == this.getContext().getCoreMethods().EXCEPTION_BACKTRACE)) {
                        return backtraceQuery(frameValue, exception, this.backtraceQuery_lookupNode_);
                    }
                    // This branch has no guard: once bit 1 is active, any RubyException that
                    // missed the first branch lands here. Example: with state 0b10 alone, even an
                    // exception whose lookup yields the core method calls fallback, since the
                    // first branch needs bit 0.
                    if ((state & 0b10) != 0 /* is-active fallback(RubyException) */) {
                        return fallback(exception);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(frameValue, arguments0Value_);
            }

            /**
             * Locked like the other caching nodes. The labeled block is left by break when
             * backtraceQuery should run; reaching its end means fallback was chosen and has
             * already returned from inside it.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (!(arguments0Value instanceof RubyException)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyException exception = (RubyException) arguments0Value;
                    BacktraceQuery_duplicateFound_: {
                        // If bit 0 is active and the stored lookup node passes the guard, the call
                        // goes straight to backtraceQuery with no new node.
                        if ((state & 0b1) != 0 /* is-active backtraceQuery(VirtualFrame, RubyException, LookupMethodOnSelfNode) */) {
                            if (((this.backtraceQuery_lookupNode_.lookupProtected(frameValue, exception, "backtrace") == this.getContext().getCoreMethods().EXCEPTION_BACKTRACE))) {
                                break BacktraceQuery_duplicateFound_;
                            }
                        }
                        {
                            // A fresh lookup node is inserted first so it has a parent before
                            // lookupProtected runs on it.
                            LookupMethodOnSelfNode backtraceQuery_lookupNode__ = super.insert((LookupMethodOnSelfNode.create()));
                            // The new node is kept only if the guard holds and bit 0 is still
                            // inactive; otherwise it is dropped and control reaches the fallback
                            // step below.
                            if (((backtraceQuery_lookupNode__.lookupProtected(frameValue, exception, "backtrace") == this.getContext().getCoreMethods().EXCEPTION_BACKTRACE)) && (state & 0b1) == 0 /* is-not-active backtraceQuery(VirtualFrame, RubyException, LookupMethodOnSelfNode) */) {
                                // Stored in the field before bit 0 is set, the order the volatile
                                // state_ read on the fast path relies on.
                                this.backtraceQuery_lookupNode_ = backtraceQuery_lookupNode__ = this.insert(backtraceQuery_lookupNode__);
                                this.state_ = state = state | 0b1 /* add-active backtraceQuery(VirtualFrame, RubyException, LookupMethodOnSelfNode) */;
                                break BacktraceQuery_duplicateFound_;
                            }
                        }
                        // Reached when the guard fails with the new node, or when bit 0 was
                        // already active; bit 1 is recorded and fallback runs after unlocking.
                        this.state_ = state = state | 0b10 /* add-active fallback(RubyException) */;
                        lock.unlock();
                        hasLock = false;
                        return fallback(exception);
                    }
                    // Both ways out of the labeled block by break land here, each with
                    // backtraceQuery_lookupNode_ already holding a node that passed the guard on
                    // this call.
                    lock.unlock();
                    hasLock = false;
                    // Uses the field rather than a local, since after the first break only the
                    // field holds the node.
                    return backtraceQuery(frameValue, exception, this.backtraceQuery_lookupNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 0b1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    // Both bits set, 0b11, reports POLYMORPHIC; either bit alone reports
                    // MONOMORPHIC.
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private BacktraceQueryPrimitiveNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.BacktraceQueryPrimitiveNode> getNodeClass() {
            return ExceptionNodes.BacktraceQueryPrimitiveNode.class;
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
        public ExceptionNodes.BacktraceQueryPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.BacktraceQueryPrimitiveNode> getInstance() {
            return BACKTRACE_QUERY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.BacktraceQueryPrimitiveNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.BacktraceQueryPrimitiveNodeFactory.BacktraceQueryPrimitiveNodeGen(arguments);
        }

    }
    /**
     * Factory for the capture-backtrace node: a RubyException plus a second value converted to an
     * int skip.
     */
    @GeneratedBy(ExceptionNodes.CaptureBacktraceNode.class)
    public static final class CaptureBacktraceNodeFactory implements NodeFactory<ExceptionNodes.CaptureBacktraceNode> {

        private static final ExceptionNodesFactory.CaptureBacktraceNodeFactory CAPTURE_BACKTRACE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.CaptureBacktraceNodeFactory();

        /**
         * Bit 0 marks the one variant; bits 1 to 3 hold the implicit-integer conversion code
         * chosen for the second value, which is why getCost looks only at bit 0.
         */
        @GeneratedBy(ExceptionNodes.CaptureBacktraceNode.class)
        public static final class CaptureBacktraceNodeGen extends ExceptionNodes.CaptureBacktraceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Neither volatile nor locked: the conversion code lives in the same int as the active
             * bit, and one write stores both.
             */
            @CompilationFinal private int state_;

            private CaptureBacktraceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Needs bit 0 and a RubyException receiver; the second value must also pass the
                // stored conversion.
                if ((state & 0b1) != 0 /* is-active captureBacktrace(RubyException, int) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    // (state & 0b1110) >>> 1 moves the stored conversion code down to the low
                    // bits. Example: state 0b0011 gives (0b0011 & 0b1110) >>> 1 = 0b0001, so code
                    // 1 is checked.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-active captureBacktrace(RubyException, int) */, arguments1Value_)) {
                        // The same code converts the value into the int skip handed to
                        // captureBacktrace.
                        int skip = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        return captureBacktrace(exception, skip);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException exception = (RubyException) arguments0Value;
                    int skipCast;
                    // A result of 0 is treated as no conversion, so only a non-zero code enables
                    // the variant; otherwise the call throws below.
                    if ((skipCast = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int skip = RubyTypesGen.asImplicitInteger(skipCast, arguments1Value);
                        // Example: code 2 with state 0 gives 0b0100 here, and the next statement
                        // adds bit 0 for 0b0101, from which execute later extracts (0b0101 &
                        // 0b1110) >>> 1 = 2. Codes from later respecializations are OR-ed into the
                        // same bits.
                        state = state | (skipCast << 1) /* set-active captureBacktrace(RubyException, int) */;
                        // Written to the field only once, after the local holds both the code and
                        // the bit.
                        this.state_ = state = state | 0b1 /* add-active captureBacktrace(RubyException, int) */;
                        return captureBacktrace(exception, skip);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Tests bit 0 alone, because conversion bits without it do not mean a variant is
                // active.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private CaptureBacktraceNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.CaptureBacktraceNode> getNodeClass() {
            return ExceptionNodes.CaptureBacktraceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the exception first, then the value converted to skip.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ExceptionNodes.CaptureBacktraceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.CaptureBacktraceNode> getInstance() {
            return CAPTURE_BACKTRACE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.CaptureBacktraceNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.CaptureBacktraceNodeFactory.CaptureBacktraceNodeGen(arguments);
        }

    }
    /**
     * Factory for the message node, whose single child must produce a RubyException.
     */
    @GeneratedBy(ExceptionNodes.MessagePrimitiveNode.class)
    public static final class MessagePrimitiveNodeFactory implements NodeFactory<ExceptionNodes.MessagePrimitiveNode> {

        private static final ExceptionNodesFactory.MessagePrimitiveNodeFactory MESSAGE_PRIMITIVE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.MessagePrimitiveNodeFactory();

        /**
         * One variant on bit 0 and no cached data, so specializing is a single int write without a
         * lock.
         */
        @GeneratedBy(ExceptionNodes.MessagePrimitiveNode.class)
        public static final class MessagePrimitiveNodeGen extends ExceptionNodes.MessagePrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private MessagePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Any RubyException takes the fast path once bit 0 is set; other values reach
                // executeAndSpecialize and throw there.
                if (state != 0 /* is-active message(RubyException) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    return message(exception);
                }
                // Also reached on the first call, where executeAndSpecialize sets bit 0.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 and calls message for a RubyException; anything else throws and leaves
             * state_ unchanged, so a node whose first call failed stays UNINITIALIZED.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException exception = (RubyException) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active message(RubyException) */;
                    return message(exception);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private MessagePrimitiveNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.MessagePrimitiveNode> getNodeClass() {
            return ExceptionNodes.MessagePrimitiveNode.class;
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
        public ExceptionNodes.MessagePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.MessagePrimitiveNode> getInstance() {
            return MESSAGE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.MessagePrimitiveNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.MessagePrimitiveNodeFactory.MessagePrimitiveNodeGen(arguments);
        }

    }
    /**
     * Factory for the message-setting node: a RubyException receiver and a value of any type.
     */
    @GeneratedBy(ExceptionNodes.MessageSetNode.class)
    public static final class MessageSetNodeFactory implements NodeFactory<ExceptionNodes.MessageSetNode> {

        private static final ExceptionNodesFactory.MessageSetNodeFactory MESSAGE_SET_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.MessageSetNodeFactory();

        /**
         * Bit 0 is the only variant; only the receiver's type is checked, and the second value
         * goes to setMessage unchanged as an Object.
         */
        @GeneratedBy(ExceptionNodes.MessageSetNode.class)
        public static final class MessageSetNodeGen extends ExceptionNodes.MessageSetNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private MessageSetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both children run before any check, so the second child's side effects happen
                // even when the receiver then fails the type test.
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active setMessage(RubyException, Object) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    // No check on the second value: whatever the second child produced is passed
                    // along.
                    return setMessage(exception, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Only the receiver decides: a RubyException sets bit 0 and calls setMessage, anything
             * else throws with both children and values.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException exception = (RubyException) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active setMessage(RubyException, Object) */;
                    return setMessage(exception, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private MessageSetNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.MessageSetNode> getNodeClass() {
            return ExceptionNodes.MessageSetNode.class;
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
        public ExceptionNodes.MessageSetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.MessageSetNode> getInstance() {
            return MESSAGE_SET_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.MessageSetNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.MessageSetNodeFactory.MessageSetNodeGen(arguments);
        }

    }
    /**
     * Factory for the node that passes a RubyException and an arbitrary second value to set.
     */
    @GeneratedBy(ExceptionNodes.SetCustomBacktrace.class)
    public static final class SetCustomBacktraceFactory implements NodeFactory<ExceptionNodes.SetCustomBacktrace> {

        private static final ExceptionNodesFactory.SetCustomBacktraceFactory SET_CUSTOM_BACKTRACE_FACTORY_INSTANCE = new ExceptionNodesFactory.SetCustomBacktraceFactory();

        /**
         * Single variant on bit 0; like the message-setting node, only the receiver type is
         * guarded and the second value goes to set as is.
         */
        @GeneratedBy(ExceptionNodes.SetCustomBacktrace.class)
        public static final class SetCustomBacktraceNodeGen extends ExceptionNodes.SetCustomBacktrace {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private SetCustomBacktraceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Once bit 0 is set, a RubyException receiver always takes this path whatever the
                // second value is.
                if (state != 0 /* is-active set(RubyException, Object) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    return set(exception, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * A non-RubyException receiver throws here and leaves state_ as it was, so a fresh
             * node stays unspecialized.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException exception = (RubyException) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active set(RubyException, Object) */;
                    return set(exception, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private SetCustomBacktraceFactory() {
        }

        @Override
        public Class<ExceptionNodes.SetCustomBacktrace> getNodeClass() {
            return ExceptionNodes.SetCustomBacktrace.class;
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
        public ExceptionNodes.SetCustomBacktrace createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.SetCustomBacktrace> getInstance() {
            return SET_CUSTOM_BACKTRACE_FACTORY_INSTANCE;
        }

        /**
         * Builds a SetCustomBacktraceNodeGen, the node class behind this factory.
         */
        public static ExceptionNodes.SetCustomBacktrace create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.SetCustomBacktraceFactory.SetCustomBacktraceNodeGen(arguments);
        }

    }
    /**
     * Factory for the formatter node, whose single child must produce a RubyException.
     */
    @GeneratedBy(ExceptionNodes.FormatterPrimitiveNode.class)
    public static final class FormatterPrimitiveNodeFactory implements NodeFactory<ExceptionNodes.FormatterPrimitiveNode> {

        private static final ExceptionNodesFactory.FormatterPrimitiveNodeFactory FORMATTER_PRIMITIVE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.FormatterPrimitiveNodeFactory();

        /**
         * One variant on bit 0, no cache and no lock; formatter receives the exception and its
         * result is returned unchanged.
         */
        @GeneratedBy(ExceptionNodes.FormatterPrimitiveNode.class)
        public static final class FormatterPrimitiveNodeGen extends ExceptionNodes.FormatterPrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private FormatterPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A non-RubyException value skips this even after specialization and throws in
                // executeAndSpecialize.
                if (state != 0 /* is-active formatter(RubyException) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    return formatter(exception);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 on the first RubyException and calls formatter; since the bit is only
             * ever added, later RubyException calls keep the fast path.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException exception = (RubyException) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active formatter(RubyException) */;
                    return formatter(exception);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private FormatterPrimitiveNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.FormatterPrimitiveNode> getNodeClass() {
            return ExceptionNodes.FormatterPrimitiveNode.class;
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
        public ExceptionNodes.FormatterPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.FormatterPrimitiveNode> getInstance() {
            return FORMATTER_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.FormatterPrimitiveNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.FormatterPrimitiveNodeFactory.FormatterPrimitiveNodeGen(arguments);
        }

    }
    /**
     * Factory for the cause-reading node, whose single child must produce a RubyException.
     */
    @GeneratedBy(ExceptionNodes.CauseNode.class)
    public static final class CauseNodeFactory implements NodeFactory<ExceptionNodes.CauseNode> {

        private static final ExceptionNodesFactory.CauseNodeFactory CAUSE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.CauseNodeFactory();

        /**
         * Single variant on bit 0 with no cached data; cause gets the exception directly.
         */
        @GeneratedBy(ExceptionNodes.CauseNode.class)
        public static final class CauseNodeGen extends ExceptionNodes.CauseNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private CauseNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // state != 0 here means bit 0, the only bit this node uses.
                if (state != 0 /* is-active cause(RubyException) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException exception = (RubyException) arguments0Value_;
                    return cause(exception);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_);
            }

            /**
             * The type check is the only guard: a RubyException sets bit 0 and calls cause,
             * anything else throws.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException exception = (RubyException) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active cause(RubyException) */;
                    return cause(exception);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private CauseNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.CauseNode> getNodeClass() {
            return ExceptionNodes.CauseNode.class;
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
        public ExceptionNodes.CauseNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.CauseNode> getInstance() {
            return CAUSE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.CauseNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.CauseNodeFactory.CauseNodeGen(arguments);
        }

    }
    /**
     * Factory for the cause-setting node: a RubyException receiver and a cause value of any type.
     */
    @GeneratedBy(ExceptionNodes.ExceptionSetCauseNode.class)
    public static final class ExceptionSetCauseNodeFactory implements NodeFactory<ExceptionNodes.ExceptionSetCauseNode> {

        private static final ExceptionNodesFactory.ExceptionSetCauseNodeFactory EXCEPTION_SET_CAUSE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.ExceptionSetCauseNodeFactory();

        /**
         * Single variant on bit 0; the cause value is not type-checked here and goes to setCause
         * as an Object.
         */
        @GeneratedBy(ExceptionNodes.ExceptionSetCauseNode.class)
        public static final class ExceptionSetCauseNodeGen extends ExceptionNodes.ExceptionSetCauseNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private ExceptionSetCauseNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only the receiver's type gates the fast path; the second value is taken as is.
                if (state != 0 /* is-active setCause(RubyException, Object) */ && (arguments0Value_ instanceof RubyException)) {
                    RubyException receiver = (RubyException) arguments0Value_;
                    return setCause(receiver, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Its RubyException return type follows from setCause, whose result is returned
             * directly; a non-RubyException receiver throws instead.
             */
            private RubyException executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyException) {
                    RubyException receiver = (RubyException) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active setCause(RubyException, Object) */;
                    return setCause(receiver, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private ExceptionSetCauseNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.ExceptionSetCauseNode> getNodeClass() {
            return ExceptionNodes.ExceptionSetCauseNode.class;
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
        public ExceptionNodes.ExceptionSetCauseNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.ExceptionSetCauseNode> getInstance() {
            return EXCEPTION_SET_CAUSE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.ExceptionSetCauseNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.ExceptionSetCauseNodeFactory.ExceptionSetCauseNodeGen(arguments);
        }

    }
    /**
     * Factory for the errno-error node: a RubyString message and a second value converted to an
     * int errno.
     */
    @GeneratedBy(ExceptionNodes.ExceptionErrnoErrorPrimitiveNode.class)
    public static final class ExceptionErrnoErrorPrimitiveNodeFactory implements NodeFactory<ExceptionNodes.ExceptionErrnoErrorPrimitiveNode> {

        private static final ExceptionNodesFactory.ExceptionErrnoErrorPrimitiveNodeFactory EXCEPTION_ERRNO_ERROR_PRIMITIVE_NODE_FACTORY_INSTANCE = new ExceptionNodesFactory.ExceptionErrnoErrorPrimitiveNodeFactory();

        /**
         * Same state layout as the capture-backtrace node: bit 0 marks the variant and bits 1 to 3
         * hold the implicit-integer conversion code for the errno value.
         */
        @GeneratedBy(ExceptionNodes.ExceptionErrnoErrorPrimitiveNode.class)
        public static final class ExceptionErrnoErrorPrimitiveNodeGen extends ExceptionNodes.ExceptionErrnoErrorPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private ExceptionErrnoErrorPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The message must be a RubyString; any other first value goes to
                // executeAndSpecialize and throws there.
                if ((state & 0b1) != 0 /* is-active exceptionErrnoError(RubyString, int) */ && (arguments0Value_ instanceof RubyString)) {
                    RubyString messageString = (RubyString) arguments0Value_;
                    // Extracts the stored conversion code. Example: state 0b0101 gives (0b0101 &
                    // 0b1110) >>> 1 = 2, and that code must accept the value for the fast path to
                    // run.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-active exceptionErrnoError(RubyString, int) */, arguments1Value_)) {
                        int errno = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        return exceptionErrnoError(messageString, errno);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Its RubySystemCallError return type follows from exceptionErrnoError; a
             * non-RubyString message, or a second value no conversion accepts, throws.
             */
            private RubySystemCallError executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString messageString = (RubyString) arguments0Value;
                    int errnoCast;
                    // Zero means no conversion applies, which leaves the state unchanged and leads
                    // to the throw below.
                    if ((errnoCast = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int errno = RubyTypesGen.asImplicitInteger(errnoCast, arguments1Value);
                        // The conversion code is shifted above bit 0 so the two share one int,
                        // written once by the next statement.
                        state = state | (errnoCast << 1) /* set-active exceptionErrnoError(RubyString, int) */;
                        this.state_ = state = state | 0b1 /* add-active exceptionErrnoError(RubyString, int) */;
                        return exceptionErrnoError(messageString, errno);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Checks bit 0 only; the conversion bits are not a variant on their own.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private ExceptionErrnoErrorPrimitiveNodeFactory() {
        }

        @Override
        public Class<ExceptionNodes.ExceptionErrnoErrorPrimitiveNode> getNodeClass() {
            return ExceptionNodes.ExceptionErrnoErrorPrimitiveNode.class;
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
        public ExceptionNodes.ExceptionErrnoErrorPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.ExceptionErrnoErrorPrimitiveNode> getInstance() {
            return EXCEPTION_ERRNO_ERROR_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ExceptionNodes.ExceptionErrnoErrorPrimitiveNode create(RubyNode[] arguments) {
            return new ExceptionNodesFactory.ExceptionErrnoErrorPrimitiveNodeFactory.ExceptionErrnoErrorPrimitiveNodeGen(arguments);
        }

    }
    /**
     * Factory for the breakpoint node, which has no children and no state.
     */
    @GeneratedBy(ExceptionNodes.Breakpoint.class)
    public static final class BreakpointFactory implements NodeFactory<ExceptionNodes.Breakpoint> {

        private static final ExceptionNodesFactory.BreakpointFactory BREAKPOINT_FACTORY_INSTANCE = new ExceptionNodesFactory.BreakpointFactory();

        /**
         * Calls breakpoint on every execute; with nothing to specialize there is no state_ field
         * and no path that drops to the interpreter.
         */
        @GeneratedBy(ExceptionNodes.Breakpoint.class)
        public static final class BreakpointNodeGen extends ExceptionNodes.Breakpoint {

            private BreakpointNodeGen() {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return breakpoint();
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC, as the node has exactly one behavior from the start.
                return NodeCost.MONOMORPHIC;
            }

        }
        private BreakpointFactory() {
        }

        @Override
        public Class<ExceptionNodes.Breakpoint> getNodeClass() {
            return ExceptionNodes.Breakpoint.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty, because the node evaluates no children.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One accepted shape: the empty argument list.
            return Arrays.asList(Arrays.asList());
        }

        @Override
        public ExceptionNodes.Breakpoint createNode(Object... arguments) {
            // Only a call with no arguments is accepted; any argument, even a null, raises
            // IllegalArgumentException.
            if (arguments.length == 0) {
                return create();
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ExceptionNodes.Breakpoint> getInstance() {
            return BREAKPOINT_FACTORY_INSTANCE;
        }

        /**
         * Each call builds a new node; this is the only way the factory makes one.
         */
        public static ExceptionNodes.Breakpoint create() {
            return new ExceptionNodesFactory.BreakpointFactory.BreakpointNodeGen();
        }

    }
}
