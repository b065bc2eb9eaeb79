/*
 * Wires the time primitives declared in TimeNodes to executable nodes. Each nested factory builds
 * one node subclass, and that node first evaluates its child argument nodes. It then checks the
 * runtime types of the results and calls the matching specialization method inherited from
 * TimeNodes. Each node keeps an int state_ bitmask that records which specializations it has taken
 * and, for numeric arguments, which implicit conversion code applied. execute tries the recorded
 * paths first; on a miss it leaves compiled code and calls executeAndSpecialize, which checks the
 * types again, sets bits and makes the call. Nodes that cache a language reference, a child node
 * or a format pattern take the node lock while filling that cache, and release it before running
 * the specialization.
 */
package org.renvitia.core.time;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Groups every per-primitive factory and the getFactories registry method. Each nested factory is
 * a stateless singleton, and all per-call state lives in the node objects it creates.
 */
@GeneratedBy(TimeNodes.class)
public final class TimeNodesFactory {

    /**
     * Builds a new fixed-size list on each call, with 25 entries in the same order as the nested
     * factories below. The elements are the shared singleton instances, and because Arrays.asList
     * is array-backed, add or remove on the result throws UnsupportedOperationException.
     */
    public static java.util.List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return java.util.Arrays.<NodeFactory<? extends RubyContextSourceNode>> asList(AllocateNodeFactory.getInstance(), InitializeCopyNodeFactory.getInstance(),
                        LocalTimeNodeFactory.getInstance(), TimeAddNodeFactory.getInstance(),
                        GmTimeNodeFactory.getInstance(), TimeNowNodeFactory.getInstance(), TimeAtPrimitiveNodeFactory.getInstance(),
                        TimeSecondsSinceEpochNodeFactory.getInstance(), TimeMicroSecondsNodeFactory.getInstance(),
                        TimeNanoSecondsNodeFactory.getInstance(), TimeSetNSecondsPrimitiveNodeFactory.getInstance(),
                        TimeUTCOffsetNodeFactory.getInstance(), TimeSecNodeFactory.getInstance(), TimeMinNodeFactory.getInstance(),
                        TimeHourNodeFactory.getInstance(), TimeDayNodeFactory.getInstance(), TimeMonthNodeFactory.getInstance(),
                        TimeYearNodeFactory.getInstance(), TimeWeekDayNodeFactory.getInstance(), TimeYearDayNodeFactory.getInstance(),
                        TimeIsDSTNodeFactory.getInstance(), IsUTCNodeFactory.getInstance(), TimeZoneNodeFactory.getInstance(),
                        TimeStrftimePrimitiveNodeFactory.getInstance(), TimeSFromArrayPrimitiveNodeFactory.getInstance());
    }

    /**
     * Factory for the allocation node, whose single child must evaluate to a RubyClass; the node
     * hands that class and the current RubyLanguage to allocate and returns the RubyTime it
     * produces.
     */
    @GeneratedBy(TimeNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<TimeNodes.AllocateNode> {

        /**
         * Reports the abstract TimeNodes type the created node extends, so a registry can match
         * the factory to its declared primitive without building a node.
         */
        @Override
        public Class<TimeNodes.AllocateNode> getNodeClass() {
            return TimeNodes.AllocateNode.class;
        }

        /**
         * One RubyNode class per child that execute evaluates; for allocation that is a single
         * child, the receiver class.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * Describes the only construction shape, a single RubyNode[] parameter; createNode checks
         * its arguments against exactly this shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Reflective entry point: the varargs array must hold exactly one element that is a
         * RubyNode[] or null. Passing a RubyNode[] straight in makes Java use it as the varargs
         * array itself, so arguments[0] becomes a single RubyNode and the call throws; callers
         * wrap it, e.g. createNode((Object) nodes).
         */
        @Override
        public TimeNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the one shared factory; the private constructor below keeps callers from making
         * others.
         */
        public static NodeFactory<TimeNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Created once during class initialisation and never replaced, so every getInstance call
         * returns the same object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Typed entry point that skips the argument check in createNode; the array is handed
         * straight to the node constructor.
         */
        public static TimeNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        private AllocateNodeFactory() {
        }

        /**
         * Node for allocation. state_ is zero until the first successful call, after which bit 0
         * is set and stays set, because nothing in this class ever clears it.
         */
        @GeneratedBy(TimeNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends TimeNodes.AllocateNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0 marks the allocate path as taken. The field is volatile because
             * executeAndSpecialize writes it under the lock while execute reads it without
             * locking.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Filled lazily on the first specialization; execute reads it without a null check,
             * which relies on the order of stores in executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            /**
             * Takes element 0 of the array; a null or empty array leaves the child null, and extra
             * elements are ignored.
             */
            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read into a local before the child runs, so a specialization done by
                // another thread during child evaluation is not seen until the next call.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path needs both the active bit and a RubyClass value; any other value,
                // such as nil or a plain object, falls through to respecialization.
                if (state != 0 /* is-active allocate(RubyClass, RubyLanguage) */ && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    // Non-null here: executeAndSpecialize stores the reference before it sets bit
                    // 0, so a set bit implies a stored reference.
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return allocate(arguments0Value__, language__);
                }
                // Leaves compiled code and invalidates it, so the next compilation sees the
                // updated state_ rather than the stale one.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Slow path: repeats the type check under the node lock, records the specialization
             * and performs the call. It either returns a RubyTime or throws.
             */
            private RubyTime executeAndSpecialize(Object arguments0Value) {
                // The lock serialises the lookup of the language reference and the update of
                // state_ against other threads specializing the same node.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Re-read under the lock so that bits set by a concurrent specializer are kept
                // when this call ORs in its own bit.
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    // A value that is not a RubyClass matches no specialization; the exception
                    // carries the child node and the offending value so the error can name the
                    // argument.
                    if (!(arguments0Value instanceof RubyClass)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // Looks up the language reference only on the first specialization; later
                    // calls on any thread reuse the stored one.
                    if (rubyLanguageReference__ == null) {
                        rubyLanguageReference__ = lookupLanguageReference(RubyLanguage.class);
                        this.rubyLanguageReference_ = rubyLanguageReference__;
                    }
                    language__ = (RubyLanguage) rubyLanguageReference__.get();
                    // Set only after the reference has been stored above. Reversing the two stores
                    // would let a concurrent execute see bit 0 while rubyLanguageReference_ is
                    // still null.
                    this.state_ = state = state | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                    // Released before the specialization runs so allocation never happens while
                    // holding the node lock; clearing hasLock stops the finally block from
                    // unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return allocate(arguments0Value_, language__);
                } finally {
                    // Reached with the lock still held only when an exception is thrown before the
                    // explicit unlock, for example for a non-class argument.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until the first call succeeds and MONOMORPHIC afterwards; with a
             * single specialization the node can never report POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the copy-initialisation node, which evaluates two children and calls
     * initializeCopy only when both are RubyTime values.
     */
    @GeneratedBy(TimeNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<TimeNodes.InitializeCopyNode> {

        @Override
        public Class<TimeNodes.InitializeCopyNode> getNodeClass() {
            return TimeNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two execution children: the target first, then the source, matching the order of
            // initializeCopy's parameters.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TimeNodes.InitializeCopyNode createNode(Object... arguments) {
            // Same rule as every createNode here: exactly one argument, a RubyNode[] or null,
            // otherwise IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        public static TimeNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

        private InitializeCopyNodeFactory() {
        }

        /**
         * Copy node with no cached nodes or language reference. It therefore specializes without
         * the node lock and keeps state_ as a plain non-volatile int.
         */
        @GeneratedBy(TimeNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends TimeNodes.InitializeCopyNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * The children come from positions 0 and 1; an array of length 1 leaves arguments1_
             * null.
             */
            private InitializeCopyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Both children are evaluated before either type is checked, so side effects of
                // the second child happen even when the first value will be rejected.
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Checks the first value against the active bit and RubyTime first; the second
                // check is nested so a mismatch in either leads to the same respecialization path.
                if (state != 0 /* is-active initializeCopy(RubyTime, RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    if ((arguments1Value_ instanceof RubyTime)) {
                        RubyTime arguments1Value__ = (RubyTime) arguments1Value_;
                        return initializeCopy(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Lock-free slow path: the only shared write is ORing bit 0 into state_, and the
             * specialization is called directly after it.
             */
            private RubyTime executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    if ((arguments1Value instanceof RubyTime)) {
                        RubyTime arguments1Value_ = (RubyTime) arguments1Value;
                        // Records the single specialization; getCost reports MONOMORPHIC from then
                        // on.
                        this.state_ = state = state | 0b1 /* add-active initializeCopy(RubyTime, RubyTime) */;
                        return initializeCopy(arguments0Value_, arguments1Value_);
                    }
                }
                // Thrown when either value is not a RubyTime, e.g. (time, nil) or (nil, time);
                // both children and both values are reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the local-time node. Its second argument picks between two specializations: Nil
     * selects the variant that also receives a MakeStringNode, and a value convertible to long
     * selects the numeric variant.
     */
    @GeneratedBy(TimeNodes.LocalTimeNode.class)
    public static final class LocalTimeNodeFactory implements NodeFactory<TimeNodes.LocalTimeNode> {

        @Override
        public Class<TimeNodes.LocalTimeNode> getNodeClass() {
            return TimeNodes.LocalTimeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the time value and the argument that selects the specialization.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TimeNodes.LocalTimeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.LocalTimeNode> getInstance() {
            return LOCAL_TIME_NODE_FACTORY_INSTANCE;
        }

        private static final LocalTimeNodeFactory LOCAL_TIME_NODE_FACTORY_INSTANCE = new LocalTimeNodeFactory();

        public static TimeNodes.LocalTimeNode create(RubyNode[] arguments) {
            return new LocalTimeNodeGen(arguments);
        }

        private LocalTimeNodeFactory() {
        }

        /**
         * Local-time node whose state_ layout is: bit 0 the Nil path, bit 1 the long path, and
         * bits 2 to 5 the implicit-long conversion code recorded for the second argument.
         */
        @GeneratedBy(TimeNodes.LocalTimeNode.class)
        public static final class LocalTimeNodeGen extends TimeNodes.LocalTimeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Volatile because the Nil path inserts a child node under the lock, and execute reads
             * state_ without the lock to decide whether that child is usable.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Created only on the first Nil call and reused afterwards; it stays null if the node
             * has only ever seen numeric arguments.
             */
            @Child private StringNodes.MakeStringNode localtime0_makeStringNode_;

            private LocalTimeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Masks bits 0 and 1 only, so stored conversion codes in bits 2 to 5 alone never
                // make the fast path look active.
                if ((state & 0b11) != 0 /* is-active localtime(RubyTime, Object, MakeStringNode) || localtime(RubyTime, long) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    // The Nil path is tried before the numeric one; its child node is non-null
                    // here because it was inserted before bit 0 was set.
                    if ((state & 0b1) != 0 /* is-active localtime(RubyTime, Object, MakeStringNode) */ && arguments1Value_ instanceof Nil) {
                        Nil arguments1Value__ = (Nil) arguments1Value_;
                        return localtime(arguments0Value__, arguments1Value__, this.localtime0_makeStringNode_);
                    } else if ((state & 0b10) != 0 /* is-active localtime(RubyTime, long) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                        return localtime(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses the first specialization that fits the values: Nil before long. A Nil second
             * argument therefore always takes the MakeStringNode variant, even once the long path
             * is also active.
             */
            private RubyTime executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((arguments0Value instanceof RubyTime)) {
                        RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                        if (arguments1Value instanceof Nil) {
                            Nil arguments1Value_ = (Nil) arguments1Value;
                            // insert adopts the new node as a child of this node; it is stored
                            // before bit 0 is set so that no reader sees the bit without the node.
                            this.localtime0_makeStringNode_ = this.insert((StringNodes.MakeStringNode.create()));
                            this.state_ = state = state | 0b1 /* add-active localtime(RubyTime, Object, MakeStringNode) */;
                            lock.unlock();
                            hasLock = false;
                            return localtime(arguments0Value_, arguments1Value_, this.localtime0_makeStringNode_);
                        }
                        int longCast1;
                        // specializeImplicitLong returns zero when no implicit conversion to long
                        // applies. Any other result is a code that asImplicitLong uses to convert
                        // and that the fast path later tests with isImplicitLong.
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // The code is ORed in, so codes from earlier specializations stay set;
                            // the field accumulates rather than being replaced.
                            state = state | (longCast1 << 2) /* set-implicit localtime(RubyTime, long) */;
                            this.state_ = state = state | 0b10 /* add-active localtime(RubyTime, long) */;
                            lock.unlock();
                            hasLock = false;
                            return localtime(arguments0Value_, arguments1Value_);
                        }
                    }
                    // Reached when the first value is not a RubyTime, or when the second is
                    // neither Nil nor convertible to long, such as a string.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts only the two active bits. For example, 0b01 or 0b10 gives MONOMORPHIC,
             * because 0b10 & 0b01 is 0, while 0b11 gives POLYMORPHIC, because 0b11 & 0b10 is 0b10.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & (state & 0b11) - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }    }

    /**
     * Factory for the add node, which takes a RubyTime and two values that must each convert
     * implicitly to long.
     */
    @GeneratedBy(TimeNodes.TimeAddNode.class)
    public static final class TimeAddNodeFactory implements NodeFactory<TimeNodes.TimeAddNode> {

        @Override
        public Class<TimeNodes.TimeAddNode> getNodeClass() {
            return TimeNodes.TimeAddNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children, in order: the time, then the two long operands.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TimeNodes.TimeAddNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeAddNode> getInstance() {
            return TIME_ADD_NODE_FACTORY_INSTANCE;
        }

        private static final TimeAddNodeFactory TIME_ADD_NODE_FACTORY_INSTANCE = new TimeAddNodeFactory();

        public static TimeNodes.TimeAddNode create(RubyNode[] arguments) {
            return new TimeAddNodeGen(arguments);
        }

        private TimeAddNodeFactory() {
        }

        /**
         * Add node whose state_ layout is: bit 0 active, bits 1 to 4 the long conversion code for
         * the second argument, and bits 5 to 8 the code for the third. Nothing is cached, so no
         * lock is used.
         */
        @GeneratedBy(TimeNodes.TimeAddNode.class)
        public static final class TimeAddNodeGen extends TimeNodes.TimeAddNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Missing positions leave the corresponding child null; every position up to 2 must be
             * filled for execute to run.
             */
            private TimeAddNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The two numeric checks are nested, so a value type that does not match the
                // recorded code sends the whole call to executeAndSpecialize.
                if ((state & 0b1) != 0 /* is-active add(RubyTime, long, long) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    // For example, codes 1 and 2 give state_ = 1 | (1 << 1) | (2 << 5) = 67. (67 &
                    // 0b11110) >>> 1 yields 1, and (67 & 0b111100000) >>> 5 yields 2.
                    if (RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments1Value_);
                        if (RubyTypesGen.isImplicitLong((state & 0b111100000) >>> 5, arguments2Value_)) {
                            long arguments2Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000) >>> 5, arguments2Value_);
                            return add(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Converts both operands, records both codes and bit 0, then calls add. If either
             * operand has no long conversion, or the first value is not a RubyTime, it throws
             * instead.
             */
            private RubyTime executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = this.state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        int longCast2;
                        if ((longCast2 = RubyTypesGen.specializeImplicitLong(arguments2Value)) != 0) {
                            long arguments2Value_ = RubyTypesGen.asImplicitLong(longCast2, arguments2Value);
                            // Each code is shifted into its own field; the two fields do not
                            // overlap, so ORing them keeps the codes apart.
                            state = state | (longCast1 << 1) /* set-implicit add(RubyTime, long, long) */;
                            state = state | (longCast2 << 5) /* set-implicit add(RubyTime, long, long) */;
                            // The local and the field are updated together, so state_ receives the
                            // codes and the active bit in one store.
                            this.state_ = state = state | 0b1 /* add-active add(RubyTime, long, long) */;
                            return add(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Reports all three children and values, e.g. when the time argument is nil or an
                // operand is a string.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Tests bit 0 only, because the conversion bits are meaningless unless bit 0 is set.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to gmtime and returns the RubyTime that gmtime
     * gives back.
     */
    @GeneratedBy(TimeNodes.GmTimeNode.class)
    public static final class GmTimeNodeFactory implements NodeFactory<TimeNodes.GmTimeNode> {

        @Override
        public Class<TimeNodes.GmTimeNode> getNodeClass() {
            return TimeNodes.GmTimeNode.class;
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
        public TimeNodes.GmTimeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.GmTimeNode> getInstance() {
            return GM_TIME_NODE_FACTORY_INSTANCE;
        }

        private static final GmTimeNodeFactory GM_TIME_NODE_FACTORY_INSTANCE = new GmTimeNodeFactory();

        public static TimeNodes.GmTimeNode create(RubyNode[] arguments) {
            return new GmTimeNodeGen(arguments);
        }

        private GmTimeNodeFactory() {
        }

        /**
         * Single-specialization node with no cache: state_ is either 0 or 1, and specialization is
         * lock-free.
         */
        @GeneratedBy(TimeNodes.GmTimeNode.class)
        public static final class GmTimeNodeGen extends TimeNodes.GmTimeNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private GmTimeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Any non-RubyTime value, including after earlier successful calls, leads to the
                // interpreter and then to an exception.
                if (state != 0 /* is-active gmtime(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return gmtime(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 and calls gmtime; a non-RubyTime value throws
             * UnsupportedSpecializationException.
             */
            private RubyTime executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active gmtime(RubyTime) */;
                    return gmtime(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that takes a RubyClass and calls timeNow with it and the language; it
     * caches the language reference, so it specializes under the node lock.
     */
    @GeneratedBy(TimeNodes.TimeNowNode.class)
    public static final class TimeNowNodeFactory implements NodeFactory<TimeNodes.TimeNowNode> {

        @Override
        public Class<TimeNodes.TimeNowNode> getNodeClass() {
            return TimeNodes.TimeNowNode.class;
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
        public TimeNodes.TimeNowNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeNowNode> getInstance() {
            return TIME_NOW_NODE_FACTORY_INSTANCE;
        }

        private static final TimeNowNodeFactory TIME_NOW_NODE_FACTORY_INSTANCE = new TimeNowNodeFactory();

        public static TimeNodes.TimeNowNode create(RubyNode[] arguments) {
            return new TimeNowNodeGen(arguments);
        }

        private TimeNowNodeFactory() {
        }

        /**
         * Same locking scheme as the allocation node: a volatile state_, a lazily stored language
         * reference, and bit 0 set only after that reference exists.
         */
        @GeneratedBy(TimeNodes.TimeNowNode.class)
        public static final class TimeNowNodeGen extends TimeNodes.TimeNowNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private TimeNowNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Requires only a RubyClass receiver; the language comes from the cached reference
                // rather than from a child.
                if (state != 0 /* is-active timeNow(RubyClass, RubyLanguage) */ && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return timeNow(arguments0Value__, language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Slow path. A non-class argument throws while the lock is held, and the finally block
             * then releases the lock.
             */
            private RubyTime executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (!(arguments0Value instanceof RubyClass)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // The lookup runs once per node; on the first call from any thread the
                    // reference is stored for all later calls.
                    if (rubyLanguageReference__ == null) {
                        rubyLanguageReference__ = lookupLanguageReference(RubyLanguage.class);
                        this.rubyLanguageReference_ = rubyLanguageReference__;
                    }
                    language__ = (RubyLanguage) rubyLanguageReference__.get();
                    // Published after the reference, so that a concurrent execute never
                    // dereferences a null rubyLanguageReference_.
                    this.state_ = state = state | 0b1 /* add-active timeNow(RubyClass, RubyLanguage) */;
                    // timeNow runs after the lock is released; a slow or re-entrant specialization
                    // cannot block other threads trying to specialize this node.
                    lock.unlock();
                    hasLock = false;
                    return timeNow(arguments0Value_, language__);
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
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the time-at node. Its arguments are a RubyClass, a value convertible to long and
     * a value convertible to int, and the call also needs the language.
     */
    @GeneratedBy(TimeNodes.TimeAtPrimitiveNode.class)
    public static final class TimeAtPrimitiveNodeFactory implements NodeFactory<TimeNodes.TimeAtPrimitiveNode> {

        @Override
        public Class<TimeNodes.TimeAtPrimitiveNode> getNodeClass() {
            return TimeNodes.TimeAtPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children: the class, the long-convertible value and the int-convertible value.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TimeNodes.TimeAtPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeAtPrimitiveNode> getInstance() {
            return TIME_AT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final TimeAtPrimitiveNodeFactory TIME_AT_PRIMITIVE_NODE_FACTORY_INSTANCE = new TimeAtPrimitiveNodeFactory();

        public static TimeNodes.TimeAtPrimitiveNode create(RubyNode[] arguments) {
            return new TimeAtPrimitiveNodeGen(arguments);
        }

        private TimeAtPrimitiveNodeFactory() {
        }

        /**
         * Time-at node whose state_ layout is: bit 0 active, bits 1 to 4 the long code for the
         * second argument, and bits 5 to 7 the three-bit int code for the third. It also caches
         * the language reference under the lock.
         */
        @GeneratedBy(TimeNodes.TimeAtPrimitiveNode.class)
        public static final class TimeAtPrimitiveNodeGen extends TimeNodes.TimeAtPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private TimeAtPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Guards on bit 0 and RubyClass before decoding either conversion code, so stale
                // code bits are never read while the node is uninitialised.
                if ((state & 0b1) != 0 /* is-active timeAt(RubyClass, long, int, RubyLanguage) */ && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    // For example, long code 1 and int code 1 give state_ = 1 | (1 << 1) | (1 <<
                    // 5) = 35. (35 & 0b11110) >>> 1 is 1, and (35 & 0b11100000) >>> 5 is 1.
                    if (RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments1Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments2Value_);
                            // Safe to dereference because the reference is stored before bit 0 is
                            // published in executeAndSpecialize.
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return timeAt(arguments0Value__, arguments1Value__, arguments2Value__, language__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Under the lock it checks the class, then the long conversion, then the int
             * conversion. Only when all three pass does it fetch the language, record both codes
             * and bit 0, and call timeAt.
             */
            private RubyTime executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if ((arguments0Value instanceof RubyClass)) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        int longCast1;
                        // Zero means the second value cannot become a long, so the call skips to
                        // the exception at the end.
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            int intCast2;
                            // The third value uses the integer conversion table rather than the
                            // long one, matching the int parameter of timeAt.
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    rubyLanguageReference__ = lookupLanguageReference(RubyLanguage.class);
                                    this.rubyLanguageReference_ = rubyLanguageReference__;
                                }
                                language__ = (RubyLanguage) rubyLanguageReference__.get();
                                // Both codes and bit 0 are combined in the local before the single
                                // volatile store, so readers see them together.
                                state = state | (longCast1 << 1) /* set-implicit timeAt(RubyClass, long, int, RubyLanguage) */;
                                state = state | (intCast2 << 5) /* set-implicit timeAt(RubyClass, long, int, RubyLanguage) */;
                                this.state_ = state = state | 0b1 /* add-active timeAt(RubyClass, long, int, RubyLanguage) */;
                                // timeAt runs without the lock; the finally block only unlocks if
                                // this release was not reached.
                                lock.unlock();
                                hasLock = false;
                                return timeAt(arguments0Value_, arguments1Value_, arguments2Value_, language__);
                            }
                        }
                    }
                    // Covers a non-class first value, a second value with no long conversion, and
                    // a third with no int conversion.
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
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeSeconds.
     */
    @GeneratedBy(TimeNodes.TimeSecondsSinceEpochNode.class)
    public static final class TimeSecondsSinceEpochNodeFactory implements NodeFactory<TimeNodes.TimeSecondsSinceEpochNode> {

        @Override
        public Class<TimeNodes.TimeSecondsSinceEpochNode> getNodeClass() {
            return TimeNodes.TimeSecondsSinceEpochNode.class;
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
        public TimeNodes.TimeSecondsSinceEpochNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeSecondsSinceEpochNode> getInstance() {
            return TIME_SECONDS_SINCE_EPOCH_NODE_FACTORY_INSTANCE;
        }

        private static final TimeSecondsSinceEpochNodeFactory TIME_SECONDS_SINCE_EPOCH_NODE_FACTORY_INSTANCE = new TimeSecondsSinceEpochNodeFactory();

        public static TimeNodes.TimeSecondsSinceEpochNode create(RubyNode[] arguments) {
            return new TimeSecondsSinceEpochNodeGen(arguments);
        }

        private TimeSecondsSinceEpochNodeFactory() {
        }

        /**
         * Lock-free single-specialization node; the long returned by timeSeconds is boxed when
         * execute returns it as Object.
         */
        @GeneratedBy(TimeNodes.TimeSecondsSinceEpochNode.class)
        public static final class TimeSecondsSinceEpochNodeGen extends TimeNodes.TimeSecondsSinceEpochNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeSecondsSinceEpochNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Reads state_ once; a zero state or a non-RubyTime value both lead to the slow
                // path.
                if (state != 0 /* is-active timeSeconds(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeSeconds(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive long; execute boxes it to a Long on the way out.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeSeconds(RubyTime) */;
                    return timeSeconds(arguments0Value_);
                }
                // For example, calling with nil reports arguments0_ and the nil value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeUSec.
     */
    @GeneratedBy(TimeNodes.TimeMicroSecondsNode.class)
    public static final class TimeMicroSecondsNodeFactory implements NodeFactory<TimeNodes.TimeMicroSecondsNode> {

        @Override
        public Class<TimeNodes.TimeMicroSecondsNode> getNodeClass() {
            return TimeNodes.TimeMicroSecondsNode.class;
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
        public TimeNodes.TimeMicroSecondsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeMicroSecondsNode> getInstance() {
            return TIME_MICRO_SECONDS_NODE_FACTORY_INSTANCE;
        }

        private static final TimeMicroSecondsNodeFactory TIME_MICRO_SECONDS_NODE_FACTORY_INSTANCE = new TimeMicroSecondsNodeFactory();

        public static TimeNodes.TimeMicroSecondsNode create(RubyNode[] arguments) {
            return new TimeMicroSecondsNodeGen(arguments);
        }

        private TimeMicroSecondsNodeFactory() {
        }

        /**
         * Lock-free node; timeUSec yields an int, boxed to Integer by execute's Object return
         * type.
         */
        @GeneratedBy(TimeNodes.TimeMicroSecondsNode.class)
        public static final class TimeMicroSecondsNodeGen extends TimeNodes.TimeMicroSecondsNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeMicroSecondsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path calls timeUSec directly once bit 0 is set and the value is a
                // RubyTime.
                if (state != 0 /* is-active timeUSec(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeUSec(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns int so the specialization result needs no cast; boxing happens only in
             * execute.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeUSec(RubyTime) */;
                    return timeUSec(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeNSec.
     */
    @GeneratedBy(TimeNodes.TimeNanoSecondsNode.class)
    public static final class TimeNanoSecondsNodeFactory implements NodeFactory<TimeNodes.TimeNanoSecondsNode> {

        @Override
        public Class<TimeNodes.TimeNanoSecondsNode> getNodeClass() {
            return TimeNodes.TimeNanoSecondsNode.class;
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
        public TimeNodes.TimeNanoSecondsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeNanoSecondsNode> getInstance() {
            return TIME_NANO_SECONDS_NODE_FACTORY_INSTANCE;
        }

        private static final TimeNanoSecondsNodeFactory TIME_NANO_SECONDS_NODE_FACTORY_INSTANCE = new TimeNanoSecondsNodeFactory();

        public static TimeNodes.TimeNanoSecondsNode create(RubyNode[] arguments) {
            return new TimeNanoSecondsNodeGen(arguments);
        }

        private TimeNanoSecondsNodeFactory() {
        }

        /**
         * Lock-free single-specialization node returning the int from timeNSec; state_ never holds
         * more than bit 0.
         */
        @GeneratedBy(TimeNodes.TimeNanoSecondsNode.class)
        public static final class TimeNanoSecondsNodeGen extends TimeNodes.TimeNanoSecondsNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeNanoSecondsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Any value other than a RubyTime sends the call to the interpreter, even after
                // the node has specialized.
                if (state != 0 /* is-active timeNSec(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeNSec(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The int result is boxed by execute; the exception path reports the one child and
             * value.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeNSec(RubyTime) */;
                    return timeNSec(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that takes a RubyTime and a value convertible to int, and passes both
     * to timeSetNSeconds.
     */
    @GeneratedBy(TimeNodes.TimeSetNSecondsPrimitiveNode.class)
    public static final class TimeSetNSecondsPrimitiveNodeFactory implements NodeFactory<TimeNodes.TimeSetNSecondsPrimitiveNode> {

        @Override
        public Class<TimeNodes.TimeSetNSecondsPrimitiveNode> getNodeClass() {
            return TimeNodes.TimeSetNSecondsPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the time to update and the int-convertible value.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TimeNodes.TimeSetNSecondsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeSetNSecondsPrimitiveNode> getInstance() {
            return TIME_SET_N_SECONDS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final TimeSetNSecondsPrimitiveNodeFactory TIME_SET_N_SECONDS_PRIMITIVE_NODE_FACTORY_INSTANCE = new TimeSetNSecondsPrimitiveNodeFactory();

        public static TimeNodes.TimeSetNSecondsPrimitiveNode create(RubyNode[] arguments) {
            return new TimeSetNSecondsPrimitiveNodeGen(arguments);
        }

        private TimeSetNSecondsPrimitiveNodeFactory() {
        }

        /**
         * Node whose state_ layout is bit 0 active plus bits 1 to 3 for the int conversion code of
         * the second argument; nothing is cached, so no lock is used.
         */
        @GeneratedBy(TimeNodes.TimeSetNSecondsPrimitiveNode.class)
        public static final class TimeSetNSecondsPrimitiveNodeGen extends TimeNodes.TimeSetNSecondsPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeSetNSecondsPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Bit 0 and a RubyTime receiver are checked before the code bits are decoded.
                if ((state & 0b1) != 0 /* is-active timeSetNSeconds(RubyTime, int) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    // For example, int code 2 gives state_ = 1 | (2 << 1) = 5, and (5 & 0b1110)
                    // >>> 1 is 2.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        return timeSetNSeconds(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Returns the long from timeSetNSeconds after recording the int conversion code and
             * bit 0.
             */
            private long executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    int intCast1;
                    // A value with no int conversion, such as a string, gives zero and leads to
                    // the exception below.
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // ORed in, so codes recorded by earlier calls remain set.
                        state = state | (intCast1 << 1) /* set-implicit timeSetNSeconds(RubyTime, int) */;
                        this.state_ = state = state | 0b1 /* add-active timeSetNSeconds(RubyTime, int) */;
                        return timeSetNSeconds(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * Only bit 0 decides the cost; the code bits alone would never be set without it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeUTCOffset.
     */
    @GeneratedBy(TimeNodes.TimeUTCOffsetNode.class)
    public static final class TimeUTCOffsetNodeFactory implements NodeFactory<TimeNodes.TimeUTCOffsetNode> {

        @Override
        public Class<TimeNodes.TimeUTCOffsetNode> getNodeClass() {
            return TimeNodes.TimeUTCOffsetNode.class;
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
        public TimeNodes.TimeUTCOffsetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeUTCOffsetNode> getInstance() {
            return TIME_U_T_C_OFFSET_NODE_FACTORY_INSTANCE;
        }

        private static final TimeUTCOffsetNodeFactory TIME_U_T_C_OFFSET_NODE_FACTORY_INSTANCE = new TimeUTCOffsetNodeFactory();

        public static TimeNodes.TimeUTCOffsetNode create(RubyNode[] arguments) {
            return new TimeUTCOffsetNodeGen(arguments);
        }

        private TimeUTCOffsetNodeFactory() {
        }

        /**
         * Lock-free node; the int returned by timeUTCOffset is boxed by execute.
         */
        @GeneratedBy(TimeNodes.TimeUTCOffsetNode.class)
        public static final class TimeUTCOffsetNodeGen extends TimeNodes.TimeUTCOffsetNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeUTCOffsetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Bit 0 alone makes the fast path eligible; this node records no conversion codes.
                if (state != 0 /* is-active timeUTCOffset(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeUTCOffset(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 on the first RubyTime and then calls timeUTCOffset; any other value
             * throws.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeUTCOffset(RubyTime) */;
                    return timeUTCOffset(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeSec.
     */
    @GeneratedBy(TimeNodes.TimeSecNode.class)
    public static final class TimeSecNodeFactory implements NodeFactory<TimeNodes.TimeSecNode> {

        @Override
        public Class<TimeNodes.TimeSecNode> getNodeClass() {
            return TimeNodes.TimeSecNode.class;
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
        public TimeNodes.TimeSecNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeSecNode> getInstance() {
            return TIME_SEC_NODE_FACTORY_INSTANCE;
        }

        private static final TimeSecNodeFactory TIME_SEC_NODE_FACTORY_INSTANCE = new TimeSecNodeFactory();

        public static TimeNodes.TimeSecNode create(RubyNode[] arguments) {
            return new TimeSecNodeGen(arguments);
        }

        private TimeSecNodeFactory() {
        }

        /**
         * Single-specialization, lock-free node returning timeSec's int.
         */
        @GeneratedBy(TimeNodes.TimeSecNode.class)
        public static final class TimeSecNodeGen extends TimeNodes.TimeSecNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeSecNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Once specialized, repeated RubyTime calls never leave compiled code.
                if (state != 0 /* is-active timeSec(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeSec(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * First call path: records bit 0 and delegates; a non-RubyTime value throws with the
             * child and the value.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeSec(RubyTime) */;
                    return timeSec(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeMin.
     */
    @GeneratedBy(TimeNodes.TimeMinNode.class)
    public static final class TimeMinNodeFactory implements NodeFactory<TimeNodes.TimeMinNode> {

        @Override
        public Class<TimeNodes.TimeMinNode> getNodeClass() {
            return TimeNodes.TimeMinNode.class;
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
        public TimeNodes.TimeMinNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeMinNode> getInstance() {
            return TIME_MIN_NODE_FACTORY_INSTANCE;
        }

        private static final TimeMinNodeFactory TIME_MIN_NODE_FACTORY_INSTANCE = new TimeMinNodeFactory();

        public static TimeNodes.TimeMinNode create(RubyNode[] arguments) {
            return new TimeMinNodeGen(arguments);
        }

        private TimeMinNodeFactory() {
        }

        /**
         * Lock-free node whose state_ is 0 or 1; the int from timeMin is boxed by execute.
         */
        @GeneratedBy(TimeNodes.TimeMinNode.class)
        public static final class TimeMinNodeGen extends TimeNodes.TimeMinNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeMinNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A non-RubyTime value falls through to transferToInterpreterAndInvalidate, which
                // throws in the slow path.
                if (state != 0 /* is-active timeMin(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeMin(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No lock is needed because the only write is the bit in state_.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeMin(RubyTime) */;
                    return timeMin(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeHour.
     */
    @GeneratedBy(TimeNodes.TimeHourNode.class)
    public static final class TimeHourNodeFactory implements NodeFactory<TimeNodes.TimeHourNode> {

        @Override
        public Class<TimeNodes.TimeHourNode> getNodeClass() {
            return TimeNodes.TimeHourNode.class;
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
        public TimeNodes.TimeHourNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeHourNode> getInstance() {
            return TIME_HOUR_NODE_FACTORY_INSTANCE;
        }

        private static final TimeHourNodeFactory TIME_HOUR_NODE_FACTORY_INSTANCE = new TimeHourNodeFactory();

        public static TimeNodes.TimeHourNode create(RubyNode[] arguments) {
            return new TimeHourNodeGen(arguments);
        }

        private TimeHourNodeFactory() {
        }

        /**
         * Lock-free single-specialization node; execute boxes timeHour's int result.
         */
        @GeneratedBy(TimeNodes.TimeHourNode.class)
        public static final class TimeHourNodeGen extends TimeNodes.TimeHourNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeHourNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The state check comes first so that an uninitialised node always goes to
                // executeAndSpecialize.
                if (state != 0 /* is-active timeHour(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeHour(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Records bit 0 and calls timeHour, or throws UnsupportedSpecializationException for
             * any other value type.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeHour(RubyTime) */;
                    return timeHour(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeDay.
     */
    @GeneratedBy(TimeNodes.TimeDayNode.class)
    public static final class TimeDayNodeFactory implements NodeFactory<TimeNodes.TimeDayNode> {

        @Override
        public Class<TimeNodes.TimeDayNode> getNodeClass() {
            return TimeNodes.TimeDayNode.class;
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
        public TimeNodes.TimeDayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeDayNode> getInstance() {
            return TIME_DAY_NODE_FACTORY_INSTANCE;
        }

        private static final TimeDayNodeFactory TIME_DAY_NODE_FACTORY_INSTANCE = new TimeDayNodeFactory();

        public static TimeNodes.TimeDayNode create(RubyNode[] arguments) {
            return new TimeDayNodeGen(arguments);
        }

        private TimeDayNodeFactory() {
        }

        /**
         * Lock-free node; timeDay's int is boxed on return from execute.
         */
        @GeneratedBy(TimeNodes.TimeDayNode.class)
        public static final class TimeDayNodeGen extends TimeNodes.TimeDayNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeDayNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A successful call after specialization skips the slow path entirely.
                if (state != 0 /* is-active timeDay(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeDay(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the single active bit; later calls with a RubyTime use the fast path.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeDay(RubyTime) */;
                    return timeDay(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeMonth.
     */
    @GeneratedBy(TimeNodes.TimeMonthNode.class)
    public static final class TimeMonthNodeFactory implements NodeFactory<TimeNodes.TimeMonthNode> {

        @Override
        public Class<TimeNodes.TimeMonthNode> getNodeClass() {
            return TimeNodes.TimeMonthNode.class;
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
        public TimeNodes.TimeMonthNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeMonthNode> getInstance() {
            return TIME_MONTH_NODE_FACTORY_INSTANCE;
        }

        private static final TimeMonthNodeFactory TIME_MONTH_NODE_FACTORY_INSTANCE = new TimeMonthNodeFactory();

        public static TimeNodes.TimeMonthNode create(RubyNode[] arguments) {
            return new TimeMonthNodeGen(arguments);
        }

        private TimeMonthNodeFactory() {
        }

        /**
         * Single-specialization, lock-free node returning the int from timeMonth.
         */
        @GeneratedBy(TimeNodes.TimeMonthNode.class)
        public static final class TimeMonthNodeGen extends TimeNodes.TimeMonthNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeMonthNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both the bit and the instanceof test must pass, or execute drops to the
                // interpreter.
                if (state != 0 /* is-active timeMonth(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeMonth(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Records bit 0 and delegates, or throws with the child and the value for a
             * non-RubyTime input.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeMonth(RubyTime) */;
                    return timeMonth(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeYear.
     */
    @GeneratedBy(TimeNodes.TimeYearNode.class)
    public static final class TimeYearNodeFactory implements NodeFactory<TimeNodes.TimeYearNode> {

        @Override
        public Class<TimeNodes.TimeYearNode> getNodeClass() {
            return TimeNodes.TimeYearNode.class;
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
        public TimeNodes.TimeYearNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeYearNode> getInstance() {
            return TIME_YEAR_NODE_FACTORY_INSTANCE;
        }

        private static final TimeYearNodeFactory TIME_YEAR_NODE_FACTORY_INSTANCE = new TimeYearNodeFactory();

        public static TimeNodes.TimeYearNode create(RubyNode[] arguments) {
            return new TimeYearNodeGen(arguments);
        }

        private TimeYearNodeFactory() {
        }

        /**
         * Lock-free node; execute boxes timeYear's int result.
         */
        @GeneratedBy(TimeNodes.TimeYearNode.class)
        public static final class TimeYearNodeGen extends TimeNodes.TimeYearNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeYearNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path once bit 0 is set; otherwise the slow path checks the type and throws
                // or specializes.
                if (state != 0 /* is-active timeYear(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeYear(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The only state change is ORing bit 0; no child node or reference is created.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeYear(RubyTime) */;
                    return timeYear(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeWeekDay.
     */
    @GeneratedBy(TimeNodes.TimeWeekDayNode.class)
    public static final class TimeWeekDayNodeFactory implements NodeFactory<TimeNodes.TimeWeekDayNode> {

        @Override
        public Class<TimeNodes.TimeWeekDayNode> getNodeClass() {
            return TimeNodes.TimeWeekDayNode.class;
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
        public TimeNodes.TimeWeekDayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeWeekDayNode> getInstance() {
            return TIME_WEEK_DAY_NODE_FACTORY_INSTANCE;
        }

        private static final TimeWeekDayNodeFactory TIME_WEEK_DAY_NODE_FACTORY_INSTANCE = new TimeWeekDayNodeFactory();

        public static TimeNodes.TimeWeekDayNode create(RubyNode[] arguments) {
            return new TimeWeekDayNodeGen(arguments);
        }

        private TimeWeekDayNodeFactory() {
        }

        /**
         * Single-specialization, lock-free node returning timeWeekDay's int.
         */
        @GeneratedBy(TimeNodes.TimeWeekDayNode.class)
        public static final class TimeWeekDayNodeGen extends TimeNodes.TimeWeekDayNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeWeekDayNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Non-RubyTime values always reach executeAndSpecialize and end in an exception.
                if (state != 0 /* is-active timeWeekDay(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeWeekDay(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 on the first RubyTime and then calls timeWeekDay.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeWeekDay(RubyTime) */;
                    return timeWeekDay(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeYeayDay.
     */
    @GeneratedBy(TimeNodes.TimeYearDayNode.class)
    public static final class TimeYearDayNodeFactory implements NodeFactory<TimeNodes.TimeYearDayNode> {

        @Override
        public Class<TimeNodes.TimeYearDayNode> getNodeClass() {
            return TimeNodes.TimeYearDayNode.class;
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
        public TimeNodes.TimeYearDayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeYearDayNode> getInstance() {
            return TIME_YEAR_DAY_NODE_FACTORY_INSTANCE;
        }

        private static final TimeYearDayNodeFactory TIME_YEAR_DAY_NODE_FACTORY_INSTANCE = new TimeYearDayNodeFactory();

        public static TimeNodes.TimeYearDayNode create(RubyNode[] arguments) {
            return new TimeYearDayNodeGen(arguments);
        }

        private TimeYearDayNodeFactory() {
        }

        /**
         * Lock-free node; the int from timeYeayDay is boxed by execute.
         */
        @GeneratedBy(TimeNodes.TimeYearDayNode.class)
        public static final class TimeYearDayNodeGen extends TimeNodes.TimeYearDayNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeYearDayNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The specialization method is timeYeayDay, as declared in TimeNodes; both paths
                // call it by that name.
                if (state != 0 /* is-active timeYeayDay(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeYeayDay(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Records bit 0 and calls timeYeayDay, or throws for a value that is not a RubyTime.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeYeayDay(RubyTime) */;
                    return timeYeayDay(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeIsDST.
     */
    @GeneratedBy(TimeNodes.TimeIsDSTNode.class)
    public static final class TimeIsDSTNodeFactory implements NodeFactory<TimeNodes.TimeIsDSTNode> {

        @Override
        public Class<TimeNodes.TimeIsDSTNode> getNodeClass() {
            return TimeNodes.TimeIsDSTNode.class;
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
        public TimeNodes.TimeIsDSTNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeIsDSTNode> getInstance() {
            return TIME_IS_D_S_T_NODE_FACTORY_INSTANCE;
        }

        private static final TimeIsDSTNodeFactory TIME_IS_D_S_T_NODE_FACTORY_INSTANCE = new TimeIsDSTNodeFactory();

        public static TimeNodes.TimeIsDSTNode create(RubyNode[] arguments) {
            return new TimeIsDSTNodeGen(arguments);
        }

        private TimeIsDSTNodeFactory() {
        }

        /**
         * Lock-free node whose specialization yields a boolean, boxed to Boolean by execute.
         */
        @GeneratedBy(TimeNodes.TimeIsDSTNode.class)
        public static final class TimeIsDSTNodeGen extends TimeNodes.TimeIsDSTNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeIsDSTNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A single active bit covers the only specialization, so state_ is either 0 or 1.
                if (state != 0 /* is-active timeIsDST(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeIsDST(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive boolean; the exception path reports the one child and its value.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeIsDST(RubyTime) */;
                    return timeIsDST(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to isUTC.
     */
    @GeneratedBy(TimeNodes.IsUTCNode.class)
    public static final class IsUTCNodeFactory implements NodeFactory<TimeNodes.IsUTCNode> {

        @Override
        public Class<TimeNodes.IsUTCNode> getNodeClass() {
            return TimeNodes.IsUTCNode.class;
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
        public TimeNodes.IsUTCNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.IsUTCNode> getInstance() {
            return IS_U_T_C_NODE_FACTORY_INSTANCE;
        }

        private static final IsUTCNodeFactory IS_U_T_C_NODE_FACTORY_INSTANCE = new IsUTCNodeFactory();

        public static TimeNodes.IsUTCNode create(RubyNode[] arguments) {
            return new IsUTCNodeGen(arguments);
        }

        private IsUTCNodeFactory() {
        }

        /**
         * Lock-free node returning isUTC's boolean, boxed on return from execute.
         */
        @GeneratedBy(TimeNodes.IsUTCNode.class)
        public static final class IsUTCNodeGen extends TimeNodes.IsUTCNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private IsUTCNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Once bit 0 is set, every RubyTime call is answered without leaving compiled
                // code.
                if (state != 0 /* is-active isUTC(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return isUTC(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 and calls isUTC; any other value type throws
             * UnsupportedSpecializationException.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active isUTC(RubyTime) */;
                    return isUTC(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the node that passes one RubyTime to timeZone and returns its Object result
     * unchanged.
     */
    @GeneratedBy(TimeNodes.TimeZoneNode.class)
    public static final class TimeZoneNodeFactory implements NodeFactory<TimeNodes.TimeZoneNode> {

        @Override
        public Class<TimeNodes.TimeZoneNode> getNodeClass() {
            return TimeNodes.TimeZoneNode.class;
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
        public TimeNodes.TimeZoneNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeZoneNode> getInstance() {
            return TIME_ZONE_NODE_FACTORY_INSTANCE;
        }

        private static final TimeZoneNodeFactory TIME_ZONE_NODE_FACTORY_INSTANCE = new TimeZoneNodeFactory();

        public static TimeNodes.TimeZoneNode create(RubyNode[] arguments) {
            return new TimeZoneNodeGen(arguments);
        }

        private TimeZoneNodeFactory() {
        }

        /**
         * Lock-free single-specialization node; timeZone already returns an Object, so no boxing
         * takes place.
         */
        @GeneratedBy(TimeNodes.TimeZoneNode.class)
        public static final class TimeZoneNodeGen extends TimeNodes.TimeZoneNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TimeZoneNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Dispatch depends only on bit 0 and the RubyTime type of the child's value.
                if (state != 0 /* is-active timeZone(RubyTime) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    return timeZone(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared to return Object to match timeZone; a non-RubyTime value throws.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if ((arguments0Value instanceof RubyTime)) {
                    RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active timeZone(RubyTime) */;
                    return timeZone(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }    }

    /**
     * Factory for the strftime node, which takes a RubyTime and a RubyString format. It uses a
     * bounded per-node cache of compiled format patterns, and falls back to an uncached
     * specialization once that cache is full.
     */
    @GeneratedBy(TimeNodes.TimeStrftimePrimitiveNode.class)
    public static final class TimeStrftimePrimitiveNodeFactory implements NodeFactory<TimeNodes.TimeStrftimePrimitiveNode> {

        @Override
        public Class<TimeNodes.TimeStrftimePrimitiveNode> getNodeClass() {
            return TimeNodes.TimeStrftimePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the time value and the format string.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TimeNodes.TimeStrftimePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeStrftimePrimitiveNode> getInstance() {
            return TIME_STRFTIME_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final TimeStrftimePrimitiveNodeFactory TIME_STRFTIME_PRIMITIVE_NODE_FACTORY_INSTANCE = new TimeStrftimePrimitiveNodeFactory();

        public static TimeNodes.TimeStrftimePrimitiveNode create(RubyNode[] arguments) {
            return new TimeStrftimePrimitiveNodeGen(arguments);
        }

        private TimeStrftimePrimitiveNodeFactory() {
        }

        /**
         * Strftime node whose state_ layout is: bit 0 means the cache list is in use, and bit 1
         * means the uncached variant is active. Both can be set at once.
         */
        @GeneratedBy(TimeNodes.TimeStrftimePrimitiveNode.class)
        public static final class TimeStrftimePrimitiveNodeGen extends TimeNodes.TimeStrftimePrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Volatile because cache entries are linked in under the lock and then read by execute
             * without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Head of a singly linked list of cache entries; new entries are pushed at the head,
             * so the most recently added format is compared first.
             */
            @Child private TimeStrftime0Data timeStrftime0_cache;

            private TimeStrftimePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both specializations need a RubyTime and a RubyString, so those checks are
                // shared before the two variants are tried.
                if (state != 0 /* is-active timeStrftime(VirtualFrame, RubyTime, RubyString, Rope, List<Token>, EqualNode) || timeStrftime(VirtualFrame, RubyTime, RubyString) */ && (arguments0Value_ instanceof RubyTime)) {
                    RubyTime arguments0Value__ = (RubyTime) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // Walks the cache and stops at the first entry whose stored rope compares
                        // equal, through that entry's EqualNode, to the argument's rope.
                        if ((state & 0b1) != 0 /* is-active timeStrftime(VirtualFrame, RubyTime, RubyString, Rope, List<Token>, EqualNode) */) {
                            TimeStrftime0Data s1_ = this.timeStrftime0_cache;
                            while (s1_ != null) {
                                if ((s1_.equalNode_.execute(arguments1Value__.rope, s1_.cachedFormat_))) {
                                    // On a hit the cached rope, the compiled pattern and the
                                    // entry's EqualNode are passed in, so the format is not
                                    // compiled again.
                                    return timeStrftime(frameValue, arguments0Value__, arguments1Value__, s1_.cachedFormat_, s1_.pattern_, s1_.equalNode_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // With bit 1 set, any format missing from the cache goes straight to the
                        // uncached variant without respecializing. Bit 1 therefore stops the list
                        // from changing.
                        if ((state & 0b10) != 0 /* is-active timeStrftime(VirtualFrame, RubyTime, RubyString) */) {
                            return timeStrftime(frameValue, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // Reached when nothing is active yet, when the types do not match, or when a
                // format misses the cache while bit 1 is still clear.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Under the lock it searches the cache again, adds an entry if the limit allows, and
             * otherwise activates the uncached variant. The search is repeated because another
             * thread may have added the same format since execute's miss.
             */
            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((arguments0Value instanceof RubyTime)) {
                        RubyTime arguments0Value_ = (RubyTime) arguments0Value;
                        if ((arguments1Value instanceof RubyString)) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            // Counts the entries walked. After a full walk without a match it
                            // equals the list length, which is what is compared with the cache
                            // limit.
                            int count1_ = 0;
                            TimeStrftime0Data s1_ = this.timeStrftime0_cache;
                            // The cache is searched only when bit 0 is set; while it is clear the
                            // head is still null, so s1_ starts out null.
                            if ((state & 0b1) != 0 /* is-active timeStrftime(VirtualFrame, RubyTime, RubyString, Rope, List<Token>, EqualNode) */) {
                                while (s1_ != null) {
                                    if ((s1_.equalNode_.execute(arguments1Value_.rope, s1_.cachedFormat_))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            // Null means no existing entry matched, so a new entry may be created.
                            if (s1_ == null) {
                                // The rope returned by StringCachingGuards.privatizeRope for the
                                // format string becomes the stored key that later calls are
                                // compared against.
                                Rope cachedFormat__ = StringCachingGuards.privatizeRope(arguments1Value_);
                                // A fresh EqualNode is inserted under this node first, so it can
                                // run the guard check right away.
                                RopeNodes.EqualNode equalNode__ = (RopeNodes.EqualNode) this.insert((RopeNodes.EqualNode.create()));
                                // The entry is added only if the argument equals the new key and
                                // fewer than TIME_FORMAT_CACHE entries exist. For example, with a
                                // limit of 2 and entries for two formats, a third format gives
                                // count1_ = 2, the test 2 < 2 fails, and no entry is made.
                                if (equalNode__.execute(arguments1Value_.rope, cachedFormat__) && (count1_ < (getContext().getOptions().TIME_FORMAT_CACHE))) {
                                    // Links the new entry in front of the current head and adopts
                                    // it as a child of this node.
                                    s1_ = this.insert(new TimeStrftime0Data(this.timeStrftime0_cache));
                                    s1_.cachedFormat_ = cachedFormat__;
                                    // Compiles the format once per cached entry; later hits reuse
                                    // this token list.
                                    s1_.pattern_ = compilePattern(cachedFormat__);
                                    // Moves the EqualNode under the entry, using insertAccessor
                                    // because Node.insert is protected.
                                    s1_.equalNode_ = s1_.insertAccessor((equalNode__));
                                    // The head is updated before bit 0 is published. A reader that
                                    // sees bit 0 therefore always finds a filled list.
                                    this.timeStrftime0_cache = s1_;
                                    this.state_ = state = state | 0b1 /* add-active timeStrftime(VirtualFrame, RubyTime, RubyString, Rope, List<Token>, EqualNode) */;
                                }
                            }
                            // A non-null entry is either one found in the walk or the one just
                            // added; in both cases the cached variant runs without the lock.
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return timeStrftime(frameValue, arguments0Value_, arguments1Value_, s1_.cachedFormat_, s1_.pattern_, s1_.equalNode_);
                            }
                            // Reached when the cache is full or the new key fails its guard. From
                            // then on formats missing from the cache use the uncached variant
                            // directly from execute.
                            this.state_ = state = state | 0b10 /* add-active timeStrftime(VirtualFrame, RubyTime, RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return timeStrftime(frameValue, arguments0Value_, arguments1Value_);
                        }
                    }
                    // Thrown when the first value is not a RubyTime or the format is not a
                    // RubyString, e.g. a symbol.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * MONOMORPHIC only when a single active bit is set and at most one cache entry exists.
             * Two cached formats, or both bits set, give POLYMORPHIC; for example, state 0b11
             * gives 0b11 & 0b10 = 0b10, which is not zero.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((((state & (state - 1)) == 0))) {
                    TimeStrftime0Data s1_ = this.timeStrftime0_cache;
                    if ((s1_ == null || s1_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry: a stored format rope, its compiled token list, the EqualNode that
             * compares against it, and the link to the next older entry.
             */
            @GeneratedBy(TimeNodes.TimeStrftimePrimitiveNode.class)
            private static final class TimeStrftime0Data extends Node {

                @Child TimeStrftime0Data next_;
                /**
                 * Compilation-final, because it is written once while the entry is built under the
                 * lock and only read afterwards.
                 */
                @CompilerDirectives.CompilationFinal Rope cachedFormat_;
                /**
                 * The token list from compilePattern for cachedFormat_; it is reused for every
                 * later call with an equal format.
                 */
                @CompilerDirectives.CompilationFinal List<RubyDateFormatter.Token> pattern_;
                /**
                 * Compares incoming format ropes against cachedFormat_ in both the fast and the
                 * slow path.
                 */
                @Child RopeNodes.EqualNode equalNode_;

                /**
                 * Takes the current head as its successor, which is how new entries are pushed to
                 * the front.
                 */
                TimeStrftime0Data(TimeStrftime0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * NONE keeps cache entries from being counted as nodes of their own; the owning
                 * node reports the cost for the whole list.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can adopt a child into this
                    // entry from outside the class.
                    return super.insert(node);
                }

            }
        }    }

    /**
     * Factory for the eleven-argument node that builds a time from broken-out fields. It has a
     * main specialization with int fields and a fallback used when the second or eighth argument
     * is not an Integer.
     */
    @GeneratedBy(TimeNodes.TimeSFromArrayPrimitiveNode.class)
    public static final class TimeSFromArrayPrimitiveNodeFactory implements NodeFactory<TimeNodes.TimeSFromArrayPrimitiveNode> {

        @Override
        public Class<TimeNodes.TimeSFromArrayPrimitiveNode> getNodeClass() {
            return TimeNodes.TimeSFromArrayPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Eleven children, evaluated in array order 0 to 10 before any type check.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TimeNodes.TimeSFromArrayPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TimeNodes.TimeSFromArrayPrimitiveNode> getInstance() {
            return TIME_S_FROM_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final TimeSFromArrayPrimitiveNodeFactory TIME_S_FROM_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE = new TimeSFromArrayPrimitiveNodeFactory();

        public static TimeNodes.TimeSFromArrayPrimitiveNode create(RubyNode[] arguments) {
            return new TimeSFromArrayPrimitiveNodeGen(arguments);
        }

        private TimeSFromArrayPrimitiveNodeFactory() {
        }

        /**
         * state_ layout: bit 0 is the main path and bit 1 the fallback. Three-bit int conversion
         * codes sit at bits 2 to 4 for argument 1, 5 to 7 for argument 2, 8 to 10 for argument 3,
         * 11 to 13 for argument 4, 14 to 16 for argument 5, 17 to 19 for argument 6, 20 to 22 for
         * argument 7, and 23 to 25 for argument 8.
         */
        @GeneratedBy(TimeNodes.TimeSFromArrayPrimitiveNode.class)
        public static final class TimeSFromArrayPrimitiveNodeGen extends TimeNodes.TimeSFromArrayPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;
            @Child private RubyNode arguments5_;
            @Child private RubyNode arguments6_;
            @Child private RubyNode arguments7_;
            @Child private RubyNode arguments8_;
            @Child private RubyNode arguments9_;
            @Child private RubyNode arguments10_;
            /**
             * Volatile because the language reference and the codes are published under the lock
             * and read by execute without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Needed only by the main specialization; stored lazily before bit 0 is set.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            /**
             * Maps arguments[i] to child i; a shorter array leaves the remaining children null.
             */
            private TimeSFromArrayPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
                this.arguments5_ = arguments != null && 5 < arguments.length ? arguments[5] : null;
                this.arguments6_ = arguments != null && 6 < arguments.length ? arguments[6] : null;
                this.arguments7_ = arguments != null && 7 < arguments.length ? arguments[7] : null;
                this.arguments8_ = arguments != null && 8 < arguments.length ? arguments[8] : null;
                this.arguments9_ = arguments != null && 9 < arguments.length ? arguments[9] : null;
                this.arguments10_ = arguments != null && 10 < arguments.length ? arguments[10] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once into a local; all twelve decoding steps below use this one snapshot.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                Object arguments5Value_ = this.arguments5_.execute(frameValue);
                Object arguments6Value_ = this.arguments6_.execute(frameValue);
                Object arguments7Value_ = this.arguments7_.execute(frameValue);
                Object arguments8Value_ = this.arguments8_.execute(frameValue);
                Object arguments9Value_ = this.arguments9_.execute(frameValue);
                Object arguments10Value_ = this.arguments10_.execute(frameValue);
                // Arguments 0, 2 to 6, 8 and 9 are required by both specializations, so they are
                // checked once here. Arguments 1, 7 and 10 are tested separately inside each
                // variant.
                if ((state & 0b11) != 0 /* is-active timeSFromArray || timeSFromArrayFallback */ && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    // For example, int code 1 for argument 2 is stored as 1 << 5 = 0x20, and (0x20
                    // & 0xe0) >>> 5 gives 1 again.
                    if (RubyTypesGen.isImplicitInteger((state & 0xe0) >>> 5, arguments2Value_)) {
                        int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0xe0) >>> 5, arguments2Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 0x700) >>> 8, arguments3Value_)) {
                            int arguments3Value__ = RubyTypesGen.asImplicitInteger((state & 0x700) >>> 8, arguments3Value_);
                            if (RubyTypesGen.isImplicitInteger((state & 0x3800) >>> 11, arguments4Value_)) {
                                int arguments4Value__ = RubyTypesGen.asImplicitInteger((state & 0x3800) >>> 11, arguments4Value_);
                                if (RubyTypesGen.isImplicitInteger((state & 0x1c000) >>> 14, arguments5Value_)) {
                                    int arguments5Value__ = RubyTypesGen.asImplicitInteger((state & 0x1c000) >>> 14, arguments5Value_);
                                    if (RubyTypesGen.isImplicitInteger((state & 0xe0000) >>> 17, arguments6Value_)) {
                                        int arguments6Value__ = RubyTypesGen.asImplicitInteger((state & 0xe0000) >>> 17, arguments6Value_);
                                        // Argument 7 is skipped in this shared chain: its code
                                        // field, bits 20 to 22, is read only by the main
                                        // specialization, because the fallback takes that argument
                                        // as a raw Object.
                                        if (RubyTypesGen.isImplicitInteger((state & 0x3800000) >>> 23, arguments8Value_)) {
                                            int arguments8Value__ = RubyTypesGen.asImplicitInteger((state & 0x3800000) >>> 23, arguments8Value_);
                                            // Argument 9 must already be a boxed Boolean; no
                                            // implicit conversion is attempted for it.
                                            if ((arguments9Value_ instanceof Boolean)) {
                                                boolean arguments9Value__ = (boolean) arguments9Value_;
                                                // The main specialization is tried first, so values
                                                // that satisfy both variants always take this path.
                                                if ((state & 0b1) != 0 /* is-active timeSFromArray */) {
                                                    // The code at bits 2 to 4 is written only by the
                                                    // main specialization, which is why it is decoded
                                                    // here and not in the shared chain.
                                                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, arguments1Value_)) {
                                                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, arguments1Value_);
                                                        if (RubyTypesGen.isImplicitInteger((state & 0x700000) >>> 20, arguments7Value_)) {
                                                            int arguments7Value__ = RubyTypesGen.asImplicitInteger((state & 0x700000) >>> 20, arguments7Value_);
                                                            // Passes when argument 9 is true, when argument 10
                                                            // is not a Ruby dynamic object, or when argument 10
                                                            // is nil. For example, a false flag with a non-nil
                                                            // dynamic object fails it, and the call moves on to
                                                            // the fallback check.
                                                            if (arguments9Value__ || !RubyGuards.isRubyDynamicObject(arguments10Value_) || RubyGuards.isNil(arguments10Value_)) {
                                                                // Present here because the reference is stored
                                                                // before bit 0 is published.
                                                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                                                RubyLanguage timeSFromArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                                                return timeSFromArray(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, arguments5Value__, arguments6Value__, arguments7Value__, arguments8Value__, arguments9Value__, arguments10Value_, timeSFromArray_language__);
                                                            }
                                                        }
                                                    }
                                                }
                                                // The fallback is eligible only if its bit is set
                                                // and argument 1 or argument 7 fails
                                                // RubyGuards.isInteger; both of them and argument 10
                                                // are passed through as Objects.
                                                if ((state & 0b10) != 0) {
                                                    // When both arguments satisfy isInteger but the
                                                    // argument 10 guard above failed, neither variant
                                                    // matches here. The call then goes to
                                                    // executeAndSpecialize, which throws for the same
                                                    // reason.
                                                    if (!RubyGuards.isInteger(arguments1Value_) || !RubyGuards.isInteger(arguments7Value_)) {
                                                        return timeSFromArrayFallback(arguments0Value__, arguments1Value_, arguments2Value__, arguments3Value__, arguments4Value__, arguments5Value__, arguments6Value__, arguments7Value_, arguments8Value__, arguments9Value__, arguments10Value_);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached on any mismatch, including a conversion code that does not fit a new
                // value type, or an eligible variant whose bit is not yet set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, arguments7Value_, arguments8Value_, arguments9Value_, arguments10Value_);
            }

            /**
             * Under the lock it converts the six shared int arguments and checks the Boolean. It
             * then tries the main specialization and after it the fallback, and throws if neither
             * applies.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value, Object arguments6Value, Object arguments7Value, Object arguments8Value, Object arguments9Value, Object arguments10Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((arguments0Value instanceof RubyClass)) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        int intCast2;
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                            int intCast3;
                            if ((intCast3 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                int arguments3Value_ = RubyTypesGen.asImplicitInteger(intCast3, arguments3Value);
                                int intCast4;
                                if ((intCast4 = RubyTypesGen.specializeImplicitInteger(arguments4Value)) != 0) {
                                    int arguments4Value_ = RubyTypesGen.asImplicitInteger(intCast4, arguments4Value);
                                    int intCast5;
                                    if ((intCast5 = RubyTypesGen.specializeImplicitInteger(arguments5Value)) != 0) {
                                        int arguments5Value_ = RubyTypesGen.asImplicitInteger(intCast5, arguments5Value);
                                        int intCast6;
                                        if ((intCast6 = RubyTypesGen.specializeImplicitInteger(arguments6Value)) != 0) {
                                            int arguments6Value_ = RubyTypesGen.asImplicitInteger(intCast6, arguments6Value);
                                            int intCast8;
                                            if ((intCast8 = RubyTypesGen.specializeImplicitInteger(arguments8Value)) != 0) {
                                                int arguments8Value_ = RubyTypesGen.asImplicitInteger(intCast8, arguments8Value);
                                                if ((arguments9Value instanceof Boolean)) {
                                                    boolean arguments9Value_ = (boolean) arguments9Value;
                                                    // Stays null unless the main specialization is
                                                    // chosen; the fallback does not take a language.
                                                    RubyLanguage timeSFromArray_language__ = null;
                                                    int intCast1;
                                                    // A zero code for argument 1 or argument 7 skips the
                                                    // main path, but the fallback below can still accept
                                                    // such values.
                                                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                                        int intCast7;
                                                        if ((intCast7 = RubyTypesGen.specializeImplicitInteger(arguments7Value)) != 0) {
                                                            int arguments7Value_ = RubyTypesGen.asImplicitInteger(intCast7, arguments7Value);
                                                            // Same guard as the fast path, evaluated on the
                                                            // converted values before anything is recorded.
                                                            if (arguments9Value_ || !RubyGuards.isRubyDynamicObject(arguments10Value) || RubyGuards.isNil(arguments10Value)) {
                                                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                                                // The first main-path specialization stores the
                                                                // reference; later ones reuse it.
                                                                if (rubyLanguageReference__ == null) {
                                                                    rubyLanguageReference__ = lookupLanguageReference(RubyLanguage.class);
                                                                    this.rubyLanguageReference_ = rubyLanguageReference__;
                                                                }
                                                                timeSFromArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                                                // All eight codes are ORed into their fields. For
                                                                // example, intCast1 = 1 and intCast8 = 1 add 0b100
                                                                // and 1 << 23 = 0x800000; bits recorded earlier are
                                                                // kept.
                                                                state = state | (intCast1 << 2) /* set-implicit timeSFromArray */;
                                                                state = state | (intCast2 << 5) /* set-implicit timeSFromArray */;
                                                                state = state | (intCast3 << 8) /* set-implicit timeSFromArray */;
                                                                state = state | (intCast4 << 11) /* set-implicit timeSFromArray */;
                                                                state = state | (intCast5 << 14) /* set-implicit timeSFromArray */;
                                                                state = state | (intCast6 << 17) /* set-implicit timeSFromArray */;
                                                                state = state | (intCast7 << 20) /* set-implicit timeSFromArray */;
                                                                state = state | (intCast8 << 23) /* set-implicit timeSFromArray */;
                                                                // Bit 0 is set in the same store that publishes the
                                                                // codes, and after the reference is stored, so a
                                                                // fast-path reader sees a complete state.
                                                                this.state_ = state = state | 0b1 /* add-active timeSFromArray */;
                                                                // The lock is released before the specialization is
                                                                // called; the finally block checks hasLock so it
                                                                // does not unlock twice.
                                                                lock.unlock();
                                                                hasLock = false;
                                                                return timeSFromArray(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, arguments7Value_, arguments8Value_, arguments9Value_, arguments10Value, timeSFromArray_language__);
                                                            }
                                                        }
                                                    }
                                                    // Reached when the main path rejected the values; it
                                                    // applies only if argument 1 or argument 7 is not an
                                                    // Integer by RubyGuards.isInteger.
                                                    if (!RubyGuards.isInteger(arguments1Value) || !RubyGuards.isInteger(arguments7Value)) {
                                                        // Only the six shared codes are recorded, since
                                                        // arguments 1 and 7 are passed unconverted; bits 2
                                                        // to 4 and 20 to 22 are left unchanged.
                                                        state = state | (intCast2 << 5) /* set-implicit timeSFromArrayFallback */;
                                                        state = state | (intCast3 << 8) /* set-implicit timeSFromArrayFallback */;
                                                        state = state | (intCast4 << 11) /* set-implicit timeSFromArrayFallback */;
                                                        state = state | (intCast5 << 14) /* set-implicit timeSFromArrayFallback */;
                                                        state = state | (intCast6 << 17) /* set-implicit timeSFromArrayFallback */;
                                                        state = state | (intCast8 << 23) /* set-implicit timeSFromArrayFallback */;
                                                        // Activates the fallback without touching bit 0, so
                                                        // both variants can end up active on the same node.
                                                        this.state_ = state = state | 0b10 /* add-active timeSFromArrayFallback */;
                                                        lock.unlock();
                                                        hasLock = false;
                                                        return timeSFromArrayFallback(arguments0Value_, arguments1Value, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_, arguments6Value_, arguments7Value, arguments8Value_, arguments9Value_, arguments10Value);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reports all eleven children and values. This covers a non-class first
                    // argument, a failed shared conversion, a non-Boolean flag, and Integer
                    // arguments 1 and 7 whose argument 10 guard failed.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_, this.arguments5_, this.arguments6_, this.arguments7_, this.arguments8_, this.arguments9_, this.arguments10_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value, arguments6Value, arguments7Value, arguments8Value, arguments9Value, arguments10Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only bits 0 and 1 count: one of them gives MONOMORPHIC and both give POLYMORPHIC.
             * For example, 0b11 & (0b11 - 1) = 0b10 is not zero, while the conversion code bits
             * are ignored.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & (state & 0b11) - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }    }

}
