/*
 * Creates the specializing nodes that run the BigDecimal core methods. Each nested factory makes a
 * node subclass that evaluates its child argument nodes and then calls one of the parent class's
 * specialization methods, chosen by argument types and by guards such as isNormal, isNormalZero
 * and isSpecial. Each node keeps an int state_: its low bits mark the cases already in use, and
 * its higher bits record implicit integer, long or double conversion codes. execute tries only the
 * marked cases. A miss invalidates compiled code and calls executeAndSpecialize, which picks the
 * first matching case, creates its profiles or children, marks it and runs it. getFactories lists
 * every factory.
 */
package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.nodes.Node.Child;
import org.renvitia.stdlib.bigdecimal.BigDecimalNodes.DivOpNode;
import org.renvitia.core.cast.IntegerCastNode;
import com.oracle.truffle.api.profiles.BranchProfile;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.array.RubyArray;

/**
 * Has no fields or instance methods of its own; it only groups one nested factory class per
 * operation, and callers reach them through each factory's static getInstance and create methods
 * or through getFactories.
 */
@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    /**
     * Factory for the node whose specializations call newBigDecimal with three arguments; unlike
     * the operator factories it takes all child nodes packed in one RubyNode[] rather than as
     * separate parameters.
     */
    @GeneratedBy(BigDecimalNodes.NewNode.class)
    public static final class NewNodeFactory implements NodeFactory<BigDecimalNodes.NewNode> {

        /**
         * Calls newBigDecimal in two shapes. Bit 0 of state_ marks a NotProvided second argument
         * and bit 1 a second argument that converts implicitly to int. Bits 2 to 4 hold the
         * conversion code for that int. The third argument must be a Boolean in both shapes, so
         * any other third value ends in UnsupportedSpecializationException.
         */
        @GeneratedBy(BigDecimalNodes.NewNode.class)
        public static final class NewNodeGen extends BigDecimalNodes.NewNode {

            /**
             * First argument, passed through to newBigDecimal as a plain Object with no type check
             * of its own.
             */
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Third argument; the fast path and executeAndSpecialize both require its value to be
             * a Boolean before either case is considered.
             */
            @Node.Child private RubyNode arguments2_;

            /**
             * CompilationFinal lets compiled code treat the bits as constants, which is why every
             * change to them is preceded by transferToInterpreterAndInvalidate in execute.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Reads up to three children from the array. A null array or a shorter one leaves the
             * missing children null, yet execute calls all three unconditionally, so callers must
             * pass at least three nodes.
             */
            private NewNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The field is read once into a local so every check in this call sees the same
                // bits, even if another call changes state_ meanwhile.
                final int state = state_;
                // All three children run before any type test, and their values are handed to
                // executeAndSpecialize on a miss, so each child's side effects happen once per
                // call.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // While neither case bit is set the whole block is skipped and the first call goes
                // straight to specialization without any instanceof tests.
                if ((state & 0b11) != 0 /* is-active newBigDecimal(Object, NotProvided, boolean) || newBigDecimal(Object, int, boolean) */) {
                    if (arguments2Value_ instanceof Boolean) {
                        boolean arguments2Value__ = (boolean) arguments2Value_;
                        if ((state & 0b1) != 0 /* is-active newBigDecimal(Object, NotProvided, boolean) */) {
                            // Checked before the integer shape, matching the order
                            // executeAndSpecialize uses, so a NotProvided second argument always
                            // takes this case once it is active.
                            if (arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                return newBigDecimal(arguments0Value_, arguments1Value__, arguments2Value__);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active newBigDecimal(Object, int, boolean) */) {
                            // The value is accepted only if isImplicitInteger agrees with the code
                            // kept in bits 2 to 4; a value of another source type fails here and
                            // triggers specialization, which ORs its own code into the same bits.
                            if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, arguments1Value_);
                                return newBigDecimal(arguments0Value_, arguments1Value__, arguments2Value__);
                            }
                        }
                    }
                }
                // Reaching this line means no active case matched, so compiled code that assumed
                // the current state_ is discarded before the bits change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Picks the NotProvided shape before the integer shape, writes the new bits and runs
             * the case; this node takes no lock. Example: a second argument converting with code c
             * = 1 and third argument true set bit 1 and 1 << 2, so state_ becomes 0b110.
             */
            private RubyBigDecimal executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                // The Boolean test comes first because both shapes need it; a non-Boolean third
                // argument skips straight to the throw.
                if (arguments2Value instanceof Boolean) {
                    boolean arguments2Value_ = (boolean) arguments2Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0b1 /* add-active newBigDecimal(Object, NotProvided, boolean) */;
                        return newBigDecimal(arguments0Value, arguments1Value_, arguments2Value_);
                    }
                    {
                        int intCast1;
                        // specializeImplicitInteger returns 0 when the value has no implicit int
                        // form and otherwise a nonzero code that selects the conversion; the code
                        // is both stored in state_ and passed to asImplicitInteger.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            // The code is ORed into the local first and then published together
                            // with the active bit in the next assignment to state_.
                            state = state | (intCast1 << 2);
                            state_ = state = state | 0b10 /* add-active newBigDecimal(Object, int, boolean) */;
                            return newBigDecimal(arguments0Value, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // The exception records the three child nodes and the values they produced, so the
                // failure shows which inputs fit no case.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Only bits 0 and 1 count, so a stored conversion code never makes the node look
             * polymorphic. x & (x - 1) clears the lowest set bit: 0b10 gives 0 and MONOMORPHIC,
             * 0b11 gives 0b10 and POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                final int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        /**
         * The single instance handed out by getInstance; the private constructor below prevents
         * others from being made.
         */
        private static final NewNodeFactory NEW_NODE_FACTORY_INSTANCE = new NewNodeFactory();

        private NewNodeFactory() {
        }

        /**
         * Returns the abstract node class that every node made by this factory extends.
         */
        @Override
        public Class<BigDecimalNodes.NewNode> getNodeClass() {
            return BigDecimalNodes.NewNode.class;
        }

        /**
         * Lists the classes of the three children that execute evaluates, in evaluation order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        /**
         * The only constructor shape: a single RubyNode[] parameter, matching create and
         * createNode.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode[]; passing the children
         * individually, or any other count or type, throws IllegalArgumentException. A null array
         * produces a node with three null children.
         */
        @Override
        public BigDecimalNodes.NewNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the same shared factory object.
         */
        public static NodeFactory<BigDecimalNodes.NewNode> getInstance() {
            return NEW_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node with an empty state_, so its first execute always specializes.
         */
        public static BigDecimalNodes.NewNode create(RubyNode[] arguments) {
            return new NewNodeGen(arguments);
        }

    }
    /**
     * Factory for two-operand addition without a precision argument; here the operand nodes are
     * passed as two separate RubyNode parameters rather than as an array.
     */
    @GeneratedBy(BigDecimalNodes.AddOpNode.class)
    public static final class AddOpNodeFactory implements NodeFactory<BigDecimalNodes.AddOpNode> {

        /**
         * Chooses add when both operands are normal, addSpecial when either is not normal, and
         * addCoerced when the right operand is not a RubyBigDecimal, marked by bits 0, 1 and 2.
         * Every case requires a RubyBigDecimal left operand.
         */
        @GeneratedBy(BigDecimalNodes.AddOpNode.class)
        public static final class AddOpNodeGen extends BigDecimalNodes.AddOpNode {

            /**
             * Left operand node, evaluated first.
             */
            @Node.Child private RubyNode a_;
            /**
             * Right operand node as returned by coerceB, evaluated second.
             */
            @Node.Child private RubyNode b_;

            /**
             * Cached RubyLanguage reference, looked up only when addCoerced is first activated;
             * the fast path reads it without a null check because bit 2 is set only after it is
             * filled.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            /**
             * Dispatch child passed to addCoerced; inserted into the tree when that case is
             * activated.
             */
            @Node.Child private DispatchNode addCoerced_redoCoerced_;

            /**
             * Volatile so bits written under the lock in executeAndSpecialize become visible to
             * threads running execute without the lock, together with the fields written before
             * them.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * The right node is stored as returned by coerceB, so b_ may not be the node the
             * caller passed.
             */
            private AddOpNodeGen(RubyNode left, RubyNode right) {
                this.a_ = left;
                // coerceB is called during construction, before any execute, so whatever it
                // returns is what every later call evaluates.
                this.b_ = this.coerceB(right);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                // This node stores no conversion codes, so any nonzero state means at least one
                // case is active.
                if (state != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal) || addSpecial(RubyBigDecimal, RubyBigDecimal) || addCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */) {
                    if (leftValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                        // Bits 0 and 1 both need a RubyBigDecimal right operand, so that test is
                        // shared by the two BigDecimal cases.
                        if ((state & 0b11) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal) || addSpecial(RubyBigDecimal, RubyBigDecimal) */) {
                            if (rightValue_ instanceof RubyBigDecimal) {
                                RubyBigDecimal rightValue__ = (RubyBigDecimal) rightValue_;
                                // The doubled negation is simply the add guard that both operands
                                // are normal.
                                if ((state & 0b1) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal) */ && !(!isNormal(leftValue__) || !isNormal(rightValue__))) {
                                    return add(leftValue__, rightValue__);
                                }
                                // addSpecial is tested twice, once for a left operand that is not
                                // normal and once below for a right one that is not, which
                                // together cover its guard that either operand is not normal.
                                if ((state & 0b10) != 0 /* is-active addSpecial(RubyBigDecimal, RubyBigDecimal) */ && !(isNormal(leftValue__))) {
                                    return addSpecial(leftValue__, rightValue__);
                                }
                                if ((state & 0b10) != 0 /* is-active addSpecial(RubyBigDecimal, RubyBigDecimal) */ && !(isNormal(rightValue__))) {
                                    return addSpecial(leftValue__, rightValue__);
                                }
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active addCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */) {
                            // addCoerced applies only to a non-BigDecimal right operand; a
                            // BigDecimal pair whose case is not yet active falls through to
                            // specialization instead.
                            if (!RubyGuards.isRubyBigDecimal(rightValue_)) {
                                // The language is fetched from the cached reference on each call
                                // rather than stored itself.
                                RubyLanguage addCoerced_language__ = (RubyLanguage) rubyLanguageReference_.get();
                                return addCoerced(leftValue__, rightValue_, addCoerced_redoCoerced_, addCoerced_language__);
                            }
                        }
                    }
                }
                // No active case matched, so compiled code built on the current state_ is
                // invalidated before executeAndSpecialize changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_);
            }

            /**
             * Runs under the Node.getLock lock so two threads specializing at once cannot both
             * insert children or lose each other's bits; state_ is reread after locking for that
             * reason. The lock is released before the chosen case runs, and hasLock tells the
             * finally block whether it still has to unlock, so it is freed exactly once on every
             * path, including exceptions.
             */
            private Object executeAndSpecialize(Object leftValue, Object rightValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (leftValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (rightValue instanceof RubyBigDecimal) {
                            RubyBigDecimal rightValue_ = (RubyBigDecimal) rightValue;
                            // Both normal selects add; the following test is its complement for a
                            // BigDecimal pair, so such a pair always gets one of the two.
                            if (isNormal(leftValue_) && isNormal(rightValue_)) {
                                state_ = state = state | 0b1 /* add-active add(RubyBigDecimal, RubyBigDecimal) */;
                                // The lock is dropped before add runs, so the arithmetic itself is
                                // not serialized with other specializing calls.
                                lock.unlock();
                                hasLock = false;
                                return add(leftValue_, rightValue_);
                            }
                            if (!(isNormal(leftValue_)) || !(isNormal(rightValue_))) {
                                state_ = state = state | 0b10 /* add-active addSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return addSpecial(leftValue_, rightValue_);
                            }
                        }
                        {
                            // Stays null unless the coerced case is chosen.
                            RubyLanguage addCoerced_language__ = null;
                            if (!RubyGuards.isRubyBigDecimal(rightValue)) {
                                // A new dispatch node is created and adopted with insert so it has
                                // a parent before addCoerced uses it.
                                addCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                // The reference is looked up only while the field is still null
                                // and reused afterwards.
                                addCoerced_language__ = (RubyLanguage) (rubyLanguageReference_ == null
                                                        ? (rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class))
                                                        : rubyLanguageReference_).get();
                                // The bit is published after the child and the reference are set,
                                // so a thread that sees bit 2 on the fast path also sees both
                                // fields filled.
                                state_ = state = state | 0b100 /* add-active addCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                                lock.unlock();
                                hasLock = false;
                                return addCoerced(leftValue_, rightValue, addCoerced_redoCoerced_, addCoerced_language__);
                            }
                        }
                    }
                    // Reached only when the left operand is not a RubyBigDecimal, since every
                    // RubyBigDecimal left operand matches one of the three cases.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, leftValue, rightValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The whole state is tested because it holds only active bits. Example: add and
             * addCoerced both active give 0b101, and 0b101 & 0b100 = 0b100 is nonzero, so the node
             * reports POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        /**
         * The single instance returned by getInstance.
         */
        private static final AddOpNodeFactory ADD_OP_NODE_FACTORY_INSTANCE = new AddOpNodeFactory();

        private AddOpNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.AddOpNode> getNodeClass() {
            return BigDecimalNodes.AddOpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode.class, RubyNode.class));
        }

        /**
         * Requires exactly two arguments, each null or a RubyNode; a RubyNode[] is rejected here,
         * unlike in the array-based factories.
         */
        @Override
        public BigDecimalNodes.AddOpNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.AddOpNode> getInstance() {
            return ADD_OP_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node; coerceB is applied to the right operand inside the constructor.
         */
        public static BigDecimalNodes.AddOpNode create(RubyNode left, RubyNode right) {
            return new AddOpNodeGen(left, right);
        }

    }
    /**
     * Factory for addition with an explicit precision passed as a third child node.
     */
    @GeneratedBy(BigDecimalNodes.AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<BigDecimalNodes.AddNode> {

        /**
         * Same three cases as the operator form, but each also takes an int precision converted
         * implicitly. Bits 0 to 2 mark add, addSpecial and addCoerced, and bits 3 to 5 hold the
         * precision's conversion code, which all three share.
         */
        @GeneratedBy(BigDecimalNodes.AddNode.class)
        public static final class AddNodeGen extends BigDecimalNodes.AddNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;
            /**
             * Precision node; its value must have an implicit int form for any case to apply.
             */
            @Node.Child private RubyNode precision_;

            /**
             * Dispatch child for addCoerced; this form takes no language argument.
             */
            @Node.Child private DispatchNode addCoerced_redoCoerced_;

            /**
             * Volatile because it is written under the lock and read without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private AddNodeGen(RubyNode left, RubyNode right, RubyNode precision) {
                this.a_ = left;
                this.b_ = this.coerceB(right);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                // Precision is evaluated even when the call ends up specializing, and its value is
                // passed along so the child is not run a second time.
                Object precisionValue_ = this.precision_.execute(frameValue);
                // Masking with 0b111 ignores the conversion bits, which are never set without an
                // active bit anyway.
                if ((state & 0b111) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal, int) || addSpecial(RubyBigDecimal, RubyBigDecimal, int) || addCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                    if (leftValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                        // Checked before the right operand because every case needs the precision;
                        // a failure skips the whole fast path.
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, precisionValue_)) {
                            int precisionValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, precisionValue_);
                            if ((state & 0b11) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal, int) || addSpecial(RubyBigDecimal, RubyBigDecimal, int) */) {
                                if (rightValue_ instanceof RubyBigDecimal) {
                                    RubyBigDecimal rightValue__ = (RubyBigDecimal) rightValue_;
                                    if ((state & 0b1) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal, int) */ && !(!isNormal(leftValue__) || !isNormal(rightValue__))) {
                                        return add(leftValue__, rightValue__, precisionValue__);
                                    }
                                    // Unlike the operator node, the addSpecial guard is one
                                    // combined test that either operand is not normal.
                                    if ((state & 0b10) != 0 /* is-active addSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && (!isNormal(leftValue__) || !isNormal(rightValue__))) {
                                        return addSpecial(leftValue__, rightValue__, precisionValue__);
                                    }
                                }
                            }
                            // addCoerced is tried after the BigDecimal cases and only for a right
                            // operand that is not a RubyBigDecimal.
                            if ((state & 0b100) != 0 /* is-active addCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                                if (!RubyGuards.isRubyBigDecimal(rightValue_)) {
                                    return addCoerced(leftValue__, rightValue_, precisionValue__, addCoerced_redoCoerced_);
                                }
                            }
                        }
                    }
                }
                // Invalidates compiled code before the state changes in executeAndSpecialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_, precisionValue_);
            }

            /**
             * Needs a RubyBigDecimal left operand and an int-convertible precision before any case
             * is looked at; either missing ends in the exception. Example: precision code c = 2
             * with two normal operands gives state (2 << 3) | 1 = 0b10001.
             */
            private Object executeAndSpecialize(Object leftValue, Object rightValue, Object precisionValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (leftValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        int intCast2;
                        // A zero code means the precision has no implicit int form, and no case
                        // applies.
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(precisionValue)) != 0) {
                            int precisionValue_ = RubyTypesGen.asImplicitInteger(intCast2, precisionValue);
                            if (rightValue instanceof RubyBigDecimal) {
                                RubyBigDecimal rightValue_ = (RubyBigDecimal) rightValue;
                                if (isNormal(leftValue_) && isNormal(rightValue_)) {
                                    // The code goes into the local first, then the active bit is
                                    // added and both reach state_ in one volatile write.
                                    state = state | (intCast2 << 3) /* set-implicit-state add(RubyBigDecimal, RubyBigDecimal, int) */;
                                    state_ = state = state | 0b1 /* add-active add(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return add(leftValue_, rightValue_, precisionValue_);
                                }
                                // Complement of the add guard for a BigDecimal pair, so every pair
                                // of BigDecimals picks one of the two.
                                if (!(isNormal(leftValue_)) || !(isNormal(rightValue_))) {
                                    state = state | (intCast2 << 3) /* set-implicit-state addSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    state_ = state = state | 0b10 /* add-active addSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return addSpecial(leftValue_, rightValue_, precisionValue_);
                                }
                            }
                            {
                                if (!RubyGuards.isRubyBigDecimal(rightValue)) {
                                    // Child inserted before the bit is set, since the fast path
                                    // passes it without a null check.
                                    addCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                    state = state | (intCast2 << 3) /* set-implicit-state addCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    state_ = state = state | 0b100 /* add-active addCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return addCoerced(leftValue_, rightValue, precisionValue_, addCoerced_redoCoerced_);
                                }
                            }
                        }
                    }
                    // Reached for a non-BigDecimal left operand or a precision without an int
                    // form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, leftValue, rightValue, precisionValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Masks with 0b111 so the conversion code does not count: state 0b10001 masks to
             * 0b001, which gives MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                final int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        /**
         * The single instance returned by getInstance.
         */
        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        private AddNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.AddNode> getNodeClass() {
            return BigDecimalNodes.AddNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.AddNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each null or a RubyNode.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.AddNode create(RubyNode left, RubyNode right, RubyNode precision) {
            return new AddNodeGen(left, right, precision);
        }

    }

    /**
     * Returns the singleton of every factory in this file, thirty in all, in a fixed order, typed
     * by the common base BigDecimalCoreMethodNode. Arrays.asList makes a fixed-size list, so
     * callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends BigDecimalCoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends BigDecimalCoreMethodNode>>asList(NewNodeFactory.getInstance(), AddOpNodeFactory.getInstance(), AddNodeFactory.getInstance(), SubOpNodeFactory.getInstance(), SubNodeFactory.getInstance(), NegNodeFactory.getInstance(), MultOpNodeFactory.getInstance(), MultNodeFactory.getInstance(), DivOpNodeFactory.getInstance(), DivNodeFactory.getInstance(), DivModNodeFactory.getInstance(), RemainderNodeFactory.getInstance(), ModuloNodeFactory.getInstance(), PowerNodeFactory.getInstance(), SqrtNodeFactory.getInstance(), CompareNodeFactory.getInstance(), ZeroNodeFactory.getInstance(), SignNodeFactory.getInstance(), NanNodeFactory.getInstance(), ExponentNodeFactory.getInstance(), AbsNodeFactory.getInstance(), RoundNodeFactory.getInstance(), FiniteNodeFactory.getInstance(), InfiniteNodeFactory.getInstance(), PrecsNodeFactory.getInstance(), ToFNodeFactory.getInstance(), ToRNodeFactory.getInstance(), UnscaledNodeFactory.getInstance(), ToINodeFactory.getInstance(), HashNodeFactory.getInstance());
    }

    /**
     * Factory for subtraction without precision; it works like the addition operator factory, with
     * the singleton declared ahead of the node class.
     */
    @GeneratedBy(BigDecimalNodes.SubOpNode.class)
    public static final class SubOpNodeFactory implements NodeFactory<BigDecimalNodes.SubOpNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final SubOpNodeFactory SUB_OP_NODE_FACTORY_INSTANCE = new SubOpNodeFactory();

        private SubOpNodeFactory() {
        }

        /**
         * Chooses sub when both operands are normal, subSpecial when either is not normal and
         * subCoerced for a non-BigDecimal right operand, marked by bits 0, 1 and 2; the left
         * operand must be a RubyBigDecimal.
         */
        @GeneratedBy(BigDecimalNodes.SubOpNode.class)
        public static final class SubOpNodeGen extends BigDecimalNodes.SubOpNode {

            @Node.Child
            private RubyNode a_;
            @Node.Child
            private RubyNode b_;
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            /**
             * Looked up lazily when subCoerced is first activated, then read without a null check
             * on the fast path.
             */
            @CompilerDirectives.CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child for subCoerced, inserted when that case is activated.
             */
            @Node.Child
            private DispatchNode subCoerced_redoCoerced_;

            /**
             * The right node passes through coerceB before it is stored.
             */
            private SubOpNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The local shadows the field's name, so every later read of state_ in this method
                // means the snapshot; the field itself is reached through this.
                int state_ = this.state_;
                Object a__ = a_.execute(frameValue);
                Object b__ = b_.execute(frameValue);
                // Any nonzero state means a case is active, since this node stores no conversion
                // codes.
                if (state_ != 0 /* is-active */) {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        if ((state_ & 0b11) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal) || subSpecial(RubyBigDecimal, RubyBigDecimal) */) {
                            if (b__ instanceof RubyBigDecimal) {
                                RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                                // sub applies only when both operands pass isNormal.
                                if ((state_ & 0b1) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal) */ && (BigDecimalCoreMethodNode.isNormal(a___)) && (BigDecimalCoreMethodNode.isNormal(b__1))) {
                                    return sub(a___, b__1);
                                }
                                // subSpecial's guard is the complement of sub's for a BigDecimal
                                // pair.
                                if ((state_ & 0b10) != 0 /* is-active subSpecial(RubyBigDecimal, RubyBigDecimal) */ && ((!BigDecimalCoreMethodNode.isNormal(a___)) || (!BigDecimalCoreMethodNode.isNormal(b__1)))) {
                                    return subSpecial(a___, b__1);
                                }
                            }
                        }
                        // Combines the bit test and the non-BigDecimal guard in one condition,
                        // then passes the language fetched from the cached reference.
                        if ((state_ & 0b100) != 0 /* is-active subCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && (!(RubyGuards.isRubyBigDecimal(b__)))) {
                            RubyLanguage subCoerced_language__ = (RubyLanguage)this.rubyLanguageReference_.get();
                            return subCoerced(a___, b__, this.subCoerced_redoCoerced_, subCoerced_language__);
                        }
                    }
                }
                // Invalidates compiled code before the state is changed under the lock.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a__, b__);
            }

            /**
             * Same structure as the addition operator: lock, reread state_, pick the first
             * matching case, mark it, unlock, then run it; hasLock makes the finally block unlock
             * only if no branch already did.
             */
            private Object executeAndSpecialize(Object a__, Object b__) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_ = this.state_;
                try {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        if (b__ instanceof RubyBigDecimal) {
                            RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                            // Tried before subSpecial, so a pair of normal values always takes
                            // sub.
                            if (BigDecimalCoreMethodNode.isNormal(a___) && BigDecimalCoreMethodNode.isNormal(b__1)) {
                                this.state_ = state_ = state_ | 0b1 /* add-active sub(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return sub(a___, b__1);
                            }
                            if (!BigDecimalCoreMethodNode.isNormal(a___) || !BigDecimalCoreMethodNode.isNormal(b__1)) {
                                this.state_ = state_ = state_ | 0b10 /* add-active subSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return subSpecial(a___, b__1);
                            }
                        }
                        // Stays null unless subCoerced is chosen.
                        RubyLanguage subCoerced_language__ = null;
                        if (!(RubyGuards.isRubyBigDecimal(b__))) {
                            // The cast only restates the type insert returns; the child is adopted
                            // before subCoerced sees it.
                            this.subCoerced_redoCoerced_ = (DispatchNode) super.insert(DispatchNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            // the language reference is looked up lazily on first use
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            subCoerced_language__ = (RubyLanguage)rubyLanguageReference__1.get();
                            // Published after the child and the reference are in place, so the
                            // fast path finds both set.
                            this.state_ = state_ = state_ | 0b100 /* add-active subCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return subCoerced(a___, b__, this.subCoerced_redoCoerced_, subCoerced_language__);
                        }
                    }
                    // Reached only for a left operand that is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, a__, b__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Still overrides Node.getCost though it lacks the annotation. Example: sub and
             * subSpecial active give 0b011, and 0b011 & 0b010 is nonzero, so POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((((state_ & (state_ - 1)) /* is-single-active  */)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }

        /**
         * Returns the abstract subtraction node class.
         */
        @Override
        public Class<BigDecimalNodes.SubOpNode> getNodeClass() {
            return BigDecimalNodes.SubOpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children, left then right.
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode.class, RubyNode.class})});
        }

        /**
         * Requires two separate RubyNode-or-null arguments.
         */
        @Override
        public BigDecimalNodes.SubOpNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.SubOpNode> getInstance() {
            return SUB_OP_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node with empty state.
         */
        public static BigDecimalNodes.SubOpNode create(RubyNode a, RubyNode b) {
            return new SubOpNodeFactory.SubOpNodeGen(a, b);
        }

    }
    /**
     * Factory for subtraction with an explicit precision child.
     */
    @GeneratedBy(BigDecimalNodes.SubNode.class)
    public static final class SubNodeFactory implements NodeFactory<BigDecimalNodes.SubNode> {

        private static final SubNodeFactory SUB_NODE_FACTORY_INSTANCE = new SubNodeFactory();

        private SubNodeFactory() {
        }

        /**
         * Same three cases as subtraction without precision, each also taking an int precision.
         * Bits 0 to 2 mark sub, subSpecial and subCoerced, and bits 3 to 5 hold the precision
         * conversion code shared by all three.
         */
        @GeneratedBy(BigDecimalNodes.SubNode.class)
        public static final class SubNodeGen extends BigDecimalNodes.SubNode {

            @Node.Child
            private RubyNode a_;
            @Node.Child
            private RubyNode b_;
            @Node.Child
            private RubyNode precision_;
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            /**
             * Dispatch child for subCoerced; this form takes no language argument.
             */
            @Node.Child
            private DispatchNode subCoerced_redoCoerced_;

            /**
             * Right node passed through coerceB; the precision node is stored as given.
             */
            private SubNodeGen(RubyNode a, RubyNode b, RubyNode precision) {
                this.a_ = a;
                this.b_ = coerceB(b);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Snapshot of the field under the same name as the field.
                int state_ = this.state_;
                Object a__ = a_.execute(frameValue);
                Object b__ = b_.execute(frameValue);
                // Evaluated on every call, and its value is reused if the call specializes.
                Object precision__ = precision_.execute(frameValue);
                if ((state_ & 0b111) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        // isImplicitInteger is asked with the code held in bits 3 to 5; a
                        // precision of another source type fails and specializes.
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b111000) >>> 3 /* extract-implicit-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precision__)) {
                            int precision___ = RubyTypesGen.asImplicitInteger((state_ & 0b111000) >>> 3 /* extract-implicit-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precision__);
                            if ((state_ & 0b11) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) */) {
                                if (b__ instanceof RubyBigDecimal) {
                                    RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                                    // Both operands normal selects sub.
                                    if ((state_ & 0b1) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal, int) */ && (BigDecimalCoreMethodNode.isNormal(a___)) && (BigDecimalCoreMethodNode.isNormal(b__1))) {
                                        return sub(a___, b__1, precision___);
                                    }
                                    // Either operand not normal selects subSpecial.
                                    if ((state_ & 0b10) != 0 /* is-active subSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && ((!BigDecimalCoreMethodNode.isNormal(a___)) || (!BigDecimalCoreMethodNode.isNormal(b__1)))) {
                                        return subSpecial(a___, b__1, precision___);
                                    }
                                }
                            }
                            // Only a right operand that is not a RubyBigDecimal can take
                            // subCoerced.
                            if ((state_ & 0b100) != 0 /* is-active subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && (!(RubyGuards.isRubyBigDecimal(b__)))) {
                                return subCoerced(a___, b__, precision___, subCoerced_redoCoerced_);
                            }
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a__, b__, precision__);
            }

            /**
             * Requires a RubyBigDecimal left operand and an int-convertible precision first, then
             * tries the cases in bit order under the lock.
             */
            private Object executeAndSpecialize(Object a__, Object b__, Object precision__) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_ = this.state_;
                try {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        int precision__int;
                        // A zero code means the precision cannot become an int, so no case fits
                        // and the exception follows.
                        if ((precision__int = RubyTypesGen.specializeImplicitInteger(precision__)) != 0 /* is-not-implicit-Object */) {
                            int precision___ = RubyTypesGen.asImplicitInteger(precision__int, precision__);
                            if (b__ instanceof RubyBigDecimal) {
                                RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                                if (BigDecimalCoreMethodNode.isNormal(a___) && BigDecimalCoreMethodNode.isNormal(b__1)) {
                                    // Code and active bit are combined and stored in one volatile
                                    // write. Example: code c with sub active gives (c << 3) | 1,
                                    // so c = 1 gives 0b1001.
                                    this.state_ = state_ = state_ | (precision__int << 3) /* set-implicit-state sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ | 0b1 /* add-active sub(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return sub(a___, b__1, precision___);
                                }
                                // Complement of the sub guard, so every BigDecimal pair is covered
                                // by one of the two.
                                if (!BigDecimalCoreMethodNode.isNormal(a___) || !BigDecimalCoreMethodNode.isNormal(b__1)) {
                                    this.state_ = state_ = state_ | (precision__int << 3) /* set-implicit-state sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ | 0b10 /* add-active subSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return subSpecial(a___, b__1, precision___);
                                }
                            }
                            if (!(RubyGuards.isRubyBigDecimal(b__))) {
                                // Inserted before the bit is published so the fast path always
                                // finds the child.
                                this.subCoerced_redoCoerced_ = (DispatchNode) super.insert(DispatchNode.create());
                                this.state_ = state_ = state_ | (precision__int << 3) /* set-implicit-state sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ | 0b100 /* add-active subCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                lock.unlock();
                                hasLock = false;
                                return subCoerced(a___, b__, precision___, this.subCoerced_redoCoerced_);
                            }
                        }
                    }
                    // Reached for a non-BigDecimal left operand or a precision with no int form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, a__, b__, precision__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Masks with 0b111 so the conversion bits do not make the node look polymorphic.
             */
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b111) == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((((state_ & 0b111 & ((state_ & 0b111) - 1)) /* is-single-active  */)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }

        @Override
        public Class<BigDecimalNodes.SubNode> getNodeClass() {
            return BigDecimalNodes.SubNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children: left, right, precision.
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode.class, RubyNode.class, RubyNode.class})});
        }

        @Override
        public BigDecimalNodes.SubNode createNode(Object... arguments) {
            // Requires three separate RubyNode-or-null arguments.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.SubNode> getInstance() {
            return SUB_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.SubNode create(RubyNode a, RubyNode b, RubyNode precision) {
            return new SubNodeFactory.SubNodeGen(a, b, precision);
        }

    }
    /**
     * Factory for the one-argument negation node; it takes its child inside a RubyNode[].
     */
    @GeneratedBy(BigDecimalNodes.NegNode.class)
    public static final class NegNodeFactory implements NodeFactory<BigDecimalNodes.NegNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final NegNodeFactory NEG_NODE_FACTORY_INSTANCE = new NegNodeFactory();

        private NegNodeFactory() {
        }

        /**
         * Negation with three cases: negNormal for a normal nonzero value (bit 0), negNormalZero
         * for a normal zero (bit 1) and negSpecial for a value that is not normal (bit 2), which
         * also gets three condition profiles kept in negSpecial_cache.
         */
        @GeneratedBy(BigDecimalNodes.NegNode.class)
        public static final class NegNodeGen extends BigDecimalNodes.NegNode {

            @Node.Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            /**
             * Holder for negSpecial's profiles; filled completely before it is stored, and stored
             * before bit 2 is published.
             */
            @CompilerDirectives.CompilationFinal
            private NegSpecialData negSpecial_cache;

            /**
             * Plain holder, not a Node, because its members are profiles rather than child nodes.
             */
            @GeneratedBy(BigDecimalNodes.NegNode.class)
            private static final class NegSpecialData {

                @CompilerDirectives.CompilationFinal ConditionProfile nanProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile infProfile_;

                NegSpecialData() {
                }

            }
            /**
             * Takes the first array element as the only child; a null or empty array leaves it
             * null.
             */
            private NegNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Any nonzero state means at least one case is active; there are no conversion
                // bits.
                if (state_ != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        if ((state_ & 0b111) != 0 /* is-active negNormal(RubyBigDecimal) || negNormalZero(RubyBigDecimal) || negSpecial(RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                            // negNormal needs a normal value that fails isNormalZero.
                            if ((state_ & 0b1) != 0 /* is-active negNormal(RubyBigDecimal) */ && (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && (!(BigDecimalCoreMethodNode.isNormalZero(arguments0Value__)))) {
                                return negNormal(arguments0Value__);
                            }
                            // negNormalZero needs a normal value that passes isNormalZero.
                            if ((state_ & 0b10) != 0 /* is-active negNormalZero(RubyBigDecimal) */ && (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && (BigDecimalCoreMethodNode.isNormalZero(arguments0Value__))) {
                                return negNormalZero(arguments0Value__);
                            }
                            if ((state_ & 0b100) != 0 /* is-active negSpecial(RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                                // The holder is read once into a local, and the null check guards
                                // against seeing bit 2 before the cache field.
                                NegSpecialData s3_ = this.negSpecial_cache;
                                if (s3_ != null && (!(BigDecimalCoreMethodNode.isNormal(arguments0Value__)))) {
                                    return negSpecial(arguments0Value__, s3_.nanProfile_, s3_.negZeroProfile_, s3_.infProfile_);
                                }
                            }
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The three guards split every RubyBigDecimal into normal nonzero, normal zero and not
             * normal, so only a non-BigDecimal argument reaches the throw.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_ = this.state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_) && !(BigDecimalCoreMethodNode.isNormalZero(arguments0Value_))) {
                            this.state_ = state_ = state_ | 0b1 /* add-active negNormal(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return negNormal(arguments0Value_);
                        }
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_) && BigDecimalCoreMethodNode.isNormalZero(arguments0Value_)) {
                            this.state_ = state_ = state_ | 0b10 /* add-active negNormalZero(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return negNormalZero(arguments0Value_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            // Profiles are created before the holder is published, so no reader
                            // sees a holder with a missing profile.
                            NegSpecialData s3_ = new NegSpecialData();
                            s3_.nanProfile_ = ConditionProfile.create();
                            s3_.negZeroProfile_ = ConditionProfile.create();
                            s3_.infProfile_ = ConditionProfile.create();
                            this.negSpecial_cache = s3_;
                            // Bit 2 is set after the cache field, matching the order the fast path
                            // relies on.
                            this.state_ = state_ = state_ | 0b100 /* add-active negSpecial(RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return negSpecial(arguments0Value_, s3_.nanProfile_, s3_.negZeroProfile_, s3_.infProfile_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Compares the whole state since it holds only active bits.
             */
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((((state_ & (state_ - 1)) /* is-single-active  */)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }

        @Override
        public Class<BigDecimalNodes.NegNode> getNodeClass() {
            return BigDecimalNodes.NegNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The constructor shape is a single RubyNode[], although execution uses one child.
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode[].class})});
        }

        @Override
        public BigDecimalNodes.NegNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.NegNode> getInstance() {
            return NEG_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.NegNode create(RubyNode[] arguments) {
            return new NegNodeFactory.NegNodeGen(arguments);
        }

    }

    /**
     * Factory for multiplication without precision; its factory methods come before the node class
     * but behave as in the other operator factories.
     */
    @GeneratedBy(BigDecimalNodes.MultOpNode.class)
    public static final class MultOpNodeFactory implements NodeFactory<BigDecimalNodes.MultOpNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final MultOpNodeFactory MULT_OP_NODE_FACTORY_INSTANCE = new MultOpNodeFactory();

        private MultOpNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.MultOpNode> getNodeClass() {
            return BigDecimalNodes.MultOpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[]{RubyNode.class, RubyNode.class}));
        }

        @Override
        public BigDecimalNodes.MultOpNode createNode(Object... arguments) {
            // Requires two separate arguments, each null or a RubyNode.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode)
                    && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return MultOpNodeFactory.create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.MultOpNode> getInstance() {
            return MULT_OP_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node; coerceB is applied to the right operand in the constructor.
         */
        public static BigDecimalNodes.MultOpNode create(RubyNode a, RubyNode b) {
            return new MultOpNodeGen(a, b);
        }

        /**
         * Five cases for a RubyBigDecimal left operand, in bits 0 to 4: mult (both normal),
         * multNormalSpecial (left normal, right passes isSpecial), multSpecialNormal (left not
         * normal, right normal), multSpecial (left not normal, right passes isSpecial) and
         * multCoerced for a non-BigDecimal right operand. A BigDecimal right operand that is
         * neither normal nor passes isSpecial fits none of these.
         */
        @GeneratedBy(BigDecimalNodes.MultOpNode.class)
        public static final class MultOpNodeGen extends BigDecimalNodes.MultOpNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Language reference filled on the first multCoerced activation.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child for multCoerced.
             */
            @Node.Child private DispatchNode multCoerced_redoCoerced_;

            private MultOpNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // One snapshot for all checks in this call.
                int state = state_;
                Object aValue_ = this.a_.execute(frameValue);
                Object bValue_ = this.b_.execute(frameValue);
                // The left type test is folded into the first condition, so a non-BigDecimal left
                // operand goes straight to specialization.
                if (state != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal) || multSpecial(RubyBigDecimal, RubyBigDecimal) || multCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && aValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                    // Bits 0 to 3 all need a BigDecimal right operand, so the type test is shared.
                    if ((state & 0b1111) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal) || multSpecial(RubyBigDecimal, RubyBigDecimal) */ && bValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                        if ((state & 0b1) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                            return mult(aValue__, bValue__);
                        }
                        // The right operand is checked with isSpecial here rather than as not
                        // normal.
                        if ((state & 0b10) != 0 /* is-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                            return multNormalSpecial(aValue__, bValue__);
                        }
                        // Left not normal with a normal right selects multSpecialNormal.
                        if ((state & 0b100) != 0 /* is-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                            return multSpecialNormal(aValue__, bValue__);
                        }
                        if ((state & 0b1000) != 0 /* is-active multSpecial(RubyBigDecimal, RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                            return multSpecial(aValue__, bValue__);
                        }
                    }
                    // Only a non-BigDecimal right operand can use multCoerced.
                    if ((state & 0b10000) != 0 /* is-active multCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyBigDecimal(bValue_)) {
                        // Read without a null check; executeAndSpecialize sets it before bit 4.
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        org.renvitia.RubyLanguage multCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__.get();
                        return multCoerced(aValue__, bValue_, this.multCoerced_redoCoerced_, multCoerced_language__);
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_);
            }

            /**
             * Under the lock, tries the four BigDecimal cases as an else-if chain, so at most one
             * is activated per call, and then the coerced case.
             */
            private Object executeAndSpecialize(Object aValue, Object bValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        if (bValue instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                            // Checked first, so two normal values always take mult.
                            if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                this.state_ = state = state | 0b1 /* add-active mult(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return mult(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                this.state_ = state = state | 0b10 /* add-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return multNormalSpecial(aValue_, bValue_);
                            } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                this.state_ = state = state | 0b100 /* add-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return multSpecialNormal(aValue_, bValue_);
                            } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                this.state_ = state = state | 0b1000 /* add-active multSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return multSpecial(aValue_, bValue_);
                            }
                        }
                        // Stays null unless multCoerced is chosen.
                        RubyLanguage multCoerced_language__ = null;
                        if (!RubyGuards.isRubyBigDecimal(bValue)) {
                            // Calls the same Node.insert the other nodes reach through super,
                            // adopting the new child.
                            this.multCoerced_redoCoerced_ = this.insert(DispatchNode.create());
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            // Lookup happens once; later activations reuse the field.
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            multCoerced_language__ = rubyLanguageReference__.get();
                            // Published last, after child and reference are set.
                            this.state_ = state = state | 0b10000 /* add-active multCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return multCoerced(aValue_, bValue, this.multCoerced_redoCoerced_, multCoerced_language__);
                        }
                    }
                    // Reached for a non-BigDecimal left operand or a BigDecimal pair that fits
                    // none of the four guards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, aValue, bValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Example: mult and multSpecial active give 0b1001, and 0b1001 & 0b1000 is nonzero, so
             * POLYMORPHIC.
             */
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

    /**
     * Factory for multiplication with an explicit precision child.
     */
    @GeneratedBy(BigDecimalNodes.MultNode.class)
    public static final class MultNodeFactory implements NodeFactory<BigDecimalNodes.MultNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final MultNodeFactory MULT_NODE_FACTORY_INSTANCE = new MultNodeFactory();

        private MultNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.MultNode> getNodeClass() {
            return BigDecimalNodes.MultNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}));
        }

        @Override
        public BigDecimalNodes.MultNode createNode(Object... arguments) {
            // Requires three separate arguments, each null or a RubyNode.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode)
                    && (arguments[1] == null || arguments[1] instanceof RubyNode)
                    && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return MultNodeFactory.create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.MultNode> getInstance() {
            return MULT_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.MultNode create(RubyNode a, RubyNode b, RubyNode precision) {
            return new MultNodeGen(a, b, precision);
        }

        /**
         * Same five cases as the operator form, each also taking an int precision. Bits 0 to 4 are
         * the active cases, and bits 5 to 7 hold the precision's conversion code, shared by all
         * five.
         */
        @GeneratedBy(BigDecimalNodes.MultNode.class)
        public static final class MultNodeGen extends BigDecimalNodes.MultNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;
            @Node.Child private RubyNode precision_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Dispatch child for multCoerced; no language reference is kept in this form.
             */
            @Node.Child private DispatchNode multCoerced_redoCoerced_;

            private MultNodeGen(RubyNode a, RubyNode b, RubyNode precision) {
                this.a_ = a;
                this.b_ = coerceB(b);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object aValue_ = this.a_.execute(frameValue);
                Object bValue_ = this.b_.execute(frameValue);
                Object precisionValue_ = this.precision_.execute(frameValue);
                // Masks the five active bits and tests the left type in the same condition.
                if ((state & 0b11111) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && aValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                    // The precision must convert with the code stored in bits 5 to 7 before any
                    // case is tried.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precisionValue_)) {
                        int precisionValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precisionValue_);
                        // Bits 0 to 3 share the BigDecimal right-operand test.
                        if ((state & 0b1111) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && bValue_ instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                            if ((state & 0b1) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal, int) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                                return mult(aValue__, bValue__, precisionValue__);
                            }
                            if ((state & 0b10) != 0 /* is-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                                return multNormalSpecial(aValue__, bValue__, precisionValue__);
                            }
                            if ((state & 0b100) != 0 /* is-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                                return multSpecialNormal(aValue__, bValue__, precisionValue__);
                            }
                            if ((state & 0b1000) != 0 /* is-active multSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                                return multSpecial(aValue__, bValue__, precisionValue__);
                            }
                        }
                        // Tried only when the right operand is not a RubyBigDecimal.
                        if ((state & 0b10000) != 0 /* is-active multCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && !RubyGuards.isRubyBigDecimal(bValue_)) {
                            return multCoerced(aValue__, bValue_, precisionValue__, this.multCoerced_redoCoerced_);
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_, precisionValue_);
            }

            /**
             * Requires a RubyBigDecimal left operand and an int-convertible precision before
             * trying the BigDecimal chain and then the coerced case.
             */
            private Object executeAndSpecialize(Object aValue, Object bValue, Object precisionValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        int intCast2;
                        // A zero code means no implicit int form, so no case applies.
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(precisionValue)) != 0) {
                            int precisionValue_ = RubyTypesGen.asImplicitInteger(intCast2, precisionValue);
                            if (bValue instanceof RubyBigDecimal) {
                                RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                                if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                    // The code is ORed in at bit 5. Example: code c with
                                    // multSpecial active gives (c << 5) | 0b1000.
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b1 /* add-active mult(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return mult(aValue_, bValue_, precisionValue_);
                                } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b10 /* add-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return multNormalSpecial(aValue_, bValue_, precisionValue_);
                                } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b100 /* add-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return multSpecialNormal(aValue_, bValue_, precisionValue_);
                                } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b1000 /* add-active multSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return multSpecial(aValue_, bValue_, precisionValue_);
                                }
                            }
                            if (!RubyGuards.isRubyBigDecimal(bValue)) {
                                // Child inserted before the bit is set.
                                this.multCoerced_redoCoerced_ = this.insert(DispatchNode.create());
                                state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                this.state_ = state = state | 0b10000 /* add-active multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                lock.unlock();
                                hasLock = false;
                                return multCoerced(aValue_, bValue, precisionValue_, this.multCoerced_redoCoerced_);
                            }
                        }
                    }
                    // Reached for a non-BigDecimal left operand, a precision with no int form, or
                    // a BigDecimal pair no guard accepts.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, aValue, bValue, precisionValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Masks 0b11111 so the conversion code at bit 5 and above is ignored: state (1 << 5) |
             * 0b1 masks to 0b1 and gives MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* is-single-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Factory for division without precision; it names the node class through the DivOpNode
     * import, and its methods behave as in the other two-operand factories.
     */
    @GeneratedBy(BigDecimalNodes.DivOpNode.class)
    public static final class DivOpNodeFactory implements NodeFactory<DivOpNode> {

        private DivOpNodeFactory() {
        }

        /**
         * Requires two separate arguments, each null or a RubyNode.
         */
        @Override
        public DivOpNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<DivOpNode> getNodeClass() {
            return DivOpNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * The instance field is declared below this method; static fields are initialized when the
         * class is, before any static method here can run.
         */
        public static NodeFactory<DivOpNode> getInstance() {
            return DIV_OP_NODE_FACTORY_INSTANCE;
        }

        private static final DivOpNodeFactory DIV_OP_NODE_FACTORY_INSTANCE = new DivOpNodeFactory();

        /**
         * Builds a fresh node; coerceB is applied to the right operand in the constructor.
         */
        public static DivOpNode create(RubyNode left, RubyNode right) {
            return new DivOpNodeGen(left, right);
        }

        /**
         * Five cases for a RubyBigDecimal left operand, in bits 0 to 4: div (both normal),
         * divNormalSpecial (left normal, right passes isSpecial), divSpecialNormal (left not
         * normal, right normal), divSpecialSpecial (left not normal, right passes isSpecial) and
         * divCoerced for a non-BigDecimal right operand.
         */
        @GeneratedBy(DivOpNode.class)
        public static final class DivOpNodeGen extends DivOpNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            @CompilationFinal private volatile int state_;

            /**
             * Filled on the first divCoerced activation and read without a null check afterwards.
             */
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child for divCoerced.
             */
            @Child private DispatchNode divCoerced_redoCoerced_;

            private DivOpNodeGen(RubyNode left, RubyNode right) {
                this.a_ = left;
                this.b_ = coerceB(right);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                // Both the active check and the left-operand type test gate the whole fast path.
                if (state != 0 /* is-active */ && leftValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                    // Bits 0 to 3 share the BigDecimal right-operand test.
                    if ((state & 0b1111) != 0 /* is-active div || divNormalSpecial || divSpecialNormal || divSpecialSpecial */ && rightValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal rightValue__ = (RubyBigDecimal) rightValue_;
                        // The else-if chain stops at the first case whose bit and guards both
                        // hold.
                        if ((state & 0b1) != 0 /* is-active div(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isNormal(rightValue__)) {
                            return div(leftValue__, rightValue__);
                        } else if ((state & 0b10) != 0 /* is-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isSpecial(rightValue__)) {
                            return divNormalSpecial(leftValue__, rightValue__);
                        } else if ((state & 0b100) != 0 /* is-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal) */ && !(BigDecimalCoreMethodNode.isNormal(leftValue__)) && BigDecimalCoreMethodNode.isNormal(rightValue__)) {
                            return divSpecialNormal(leftValue__, rightValue__);
                        } else if ((state & 0b1000) != 0 /* is-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal) */ && !(BigDecimalCoreMethodNode.isNormal(leftValue__)) && BigDecimalCoreMethodNode.isSpecial(rightValue__)) {
                            return divSpecialSpecial(leftValue__, rightValue__);
                        }
                    }
                    // Only a right operand that is not a RubyBigDecimal reaches divCoerced.
                    if ((state & 0b10000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && !(RubyGuards.isRubyBigDecimal(rightValue_))) {
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage divCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return divCoerced(leftValue__, rightValue_, divCoerced_redoCoerced_, divCoerced_language__);
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_);
            }

            /**
             * Under the lock, picks the first of the four BigDecimal cases whose guards hold, or
             * else divCoerced, then releases the lock before running it.
             */
            private Object executeAndSpecialize(Object leftValue, Object rightValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (leftValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        {
                            if (rightValue instanceof RubyBigDecimal) {
                                RubyBigDecimal rightValue_ = (RubyBigDecimal) rightValue;
                                // Two normal values always take div because it is tried first.
                                if ((BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isNormal(rightValue_))) {
                                    this.state_ = state = state | 0b1 /* add-active div(RubyBigDecimal, RubyBigDecimal) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return div(leftValue_, rightValue_);
                                } else if ((BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isSpecial(rightValue_))) {
                                    this.state_ = state = state | 0b10 /* add-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divNormalSpecial(leftValue_, rightValue_);
                                } else if ((!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && BigDecimalCoreMethodNode.isNormal(rightValue_))) {
                                    this.state_ = state = state | 0b100 /* add-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialNormal(leftValue_, rightValue_);
                                } else if ((!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && BigDecimalCoreMethodNode.isSpecial(rightValue_))) {
                                    this.state_ = state = state | 0b1000 /* add-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialSpecial(leftValue_, rightValue_);
                                }
                            }
                            {
                                // Stays null unless divCoerced is chosen.
                                RubyLanguage divCoerced_language__ = null;
                                if (!(RubyGuards.isRubyBigDecimal(rightValue))) {
                                    // Adopts a new dispatch child before the case can run.
                                    this.divCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    // Lookup happens once and the field is reused afterwards.
                                    if (rubyLanguageReference__ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    divCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                    // Published after the child and the reference are set.
                                    this.state_ = state = state | 0b10000 /* add-active divCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divCoerced(leftValue_, rightValue, divCoerced_redoCoerced_, divCoerced_language__);
                                }
                            }
                        }
                    }
                    // Reached for a non-BigDecimal left operand or a BigDecimal pair that fits no
                    // guard.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, leftValue, rightValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The state holds only active bits, so the whole value is tested.
             */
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

    /**
     * Factory for division with an optional precision child.
     */
    @GeneratedBy(BigDecimalNodes.DivNode.class)
    public static final class DivNodeFactory implements NodeFactory<BigDecimalNodes.DivNode> {

        /**
         * Private, so getInstance is the only way to get a factory.
         */
        private DivNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.DivNode> getNodeClass() {
            return BigDecimalNodes.DivNode.class;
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
        public BigDecimalNodes.DivNode createNode(Object... arguments) {
            // Requires three separate arguments, each null or a RubyNode.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.DivNode> getInstance() {
            return DIV_NODE_FACTORY_INSTANCE;
        }

        /**
         * Declared after getInstance; static initialization still sets it before any static method
         * here runs.
         */
        private static final DivNodeFactory DIV_NODE_FACTORY_INSTANCE = new DivNodeFactory();

        public static BigDecimalNodes.DivNode create(RubyNode a, RubyNode b, RubyNode precision) {
            return new DivNodeGen(a, b, precision);
        }

        /**
         * Each of the four BigDecimal pairings has a NotProvided-precision case and an
         * int-precision case, taking bits 0 to 7 in pairs: div, divNormalSpecial, divSpecialNormal
         * and divSpecialSpecial. divCoerced uses bit 8 with NotProvided and bit 9 with an int.
         * Bits 10 to 12 hold one precision conversion code, shared by every int case.
         */
        @GeneratedBy(BigDecimalNodes.DivNode.class)
        public static final class DivNodeGen extends BigDecimalNodes.DivNode {

            /**
             * Profile for the NotProvided div case, created together with div0_floorNode_ on that
             * case's first activation.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile div0_bZeroProfile_;
            /**
             * Profile for the int-precision div case.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile div1_zeroPrecisionProfile_;
            /**
             * Two profiles for divNormalSpecial with NotProvided precision; the int form takes
             * none.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile divNormalSpecial0_negativeZeroProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile divNormalSpecial0_nanProfile_;
            /**
             * Holder of divSpecialNormal's three profiles for NotProvided precision, filled before
             * it is stored.
             */
            @CompilerDirectives.CompilationFinal private DivSpecialNormal0Data divSpecialNormal0_cache;
            /**
             * Profiles for divSpecialSpecial with NotProvided precision.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile divSpecialSpecial0_negZeroProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile divSpecialSpecial0_nanProfile_;
            /**
             * Dispatch child used only by the NotProvided div case.
             */
            @Node.Child private DispatchNode div0_floorNode_;
            /**
             * The NotProvided and int variants of divCoerced each have their own dispatch child,
             * so activating one does not replace the other's.
             */
            @Node.Child private DispatchNode divCoerced0_redoCoerced_;
            @Node.Child private DispatchNode divCoerced1_redoCoerced_;
            /**
             * Volatile because it is written under the lock and read without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;
            @Node.Child private RubyNode precision_;

            private DivNodeGen(RubyNode a, RubyNode b, RubyNode precision) {
                this.a_ = a;
                // Right node passed through coerceB; precision node stored as given.
                this.b_ = coerceB(b);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // These locals reuse the field names, so inside this method a_, b_ and precision_
                // are values and the fields are reached through this.
                int state_ = this.state_;
                Object a_ = this.a_.execute(frameValue);
                Object b_ = this.b_.execute(frameValue);
                Object precision_ = this.precision_.execute(frameValue);
                // The mask covers the ten active bits and leaves out the conversion code in bits
                // 10 to 12.
                if ((state_ & 0b1111111111) != 0 /* is-active any specialization */ && a_ instanceof RubyBigDecimal) {
                    RubyBigDecimal a__ = (RubyBigDecimal) a_;
                    // The low eight bits are the cases that need a BigDecimal divisor.
                    if ((state_ & 0b11111111) != 0 /* is-active any specialization with a RubyBigDecimal divisor */ && b_ instanceof RubyBigDecimal) {
                        RubyBigDecimal b__ = (RubyBigDecimal) b_;
                        // Each case tests the precision type first and the operand guards second;
                        // a failed guard moves on to the next case instead of specializing at
                        // once.
                        if ((state_ & 0b1) != 0 /* is-active div(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, DispatchNode) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                return div(a__, b__, precision__, div0_bZeroProfile_, div0_floorNode_);
                            }
                        }
                        // Every int-precision case reads the same code from bits 10 to 12.
                        if ((state_ & 0b10) != 0 /* is-active div(RubyBigDecimal, RubyBigDecimal, int, ConditionProfile) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                return div(a__, b__, precision__, div1_zeroPrecisionProfile_);
                            }
                        }
                        if ((state_ & 0b100) != 0 /* is-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, ConditionProfile) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divNormalSpecial(a__, b__, precision__, divNormalSpecial0_negativeZeroProfile_, divNormalSpecial0_nanProfile_);
                            }
                        }
                        if ((state_ & 0b1000) != 0 /* is-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if ((BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divNormalSpecial(a__, b__, precision__);
                            }
                        }
                        if ((state_ & 0b10000) != 0 /* is-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, ConditionProfile, ConditionProfile) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            // The labelled block lets a missing holder skip this case with break
                            // and carry on with the int variant.
                            s5_: {
                                DivSpecialNormal0Data s5_cache = this.divSpecialNormal0_cache;
                                if (s5_cache == null) {
                                    break s5_;
                                }

                                // The holder exists here, so its three profiles are passed on.
                                if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                    return divSpecialNormal(a__, b__, precision__, s5_cache.zeroDivisionProfile_, s5_cache.nanProfile_, s5_cache.infinityProfile_);
                                }

                            }
                        }
                        if ((state_ & 0b100000) != 0 /* is-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isNormal(b__))) {
                                return divSpecialNormal(a__, b__, precision__);
                            }
                        }
                        if ((state_ & 0b1000000) != 0 /* is-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal, NotProvided, ConditionProfile, ConditionProfile) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divSpecialSpecial(a__, b__, precision__, divSpecialSpecial0_negZeroProfile_, divSpecialSpecial0_nanProfile_);
                            }
                        }
                        if ((state_ & 0b10000000) != 0 /* is-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if (!(BigDecimalCoreMethodNode.isNormal(a__)) && (BigDecimalCoreMethodNode.isSpecial(b__))) {
                                return divSpecialSpecial(a__, b__, precision__);
                            }
                        }
                    }
                    // Coerced cases are checked whether or not the divisor matched a BigDecimal
                    // case, but each requires a non-BigDecimal divisor.
                    if ((state_ & 0b1100000000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, NotProvided, DispatchNode) || divCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                        if ((state_ & 0b100000000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, NotProvided, DispatchNode) */ && precision_ instanceof NotProvided) {
                            NotProvided precision__ = (NotProvided) precision_;
                            if (!(RubyGuards.isRubyBigDecimal(b_))) {
                                return divCoerced(a__, b_, precision__, divCoerced0_redoCoerced_);
                            }
                        }
                        if ((state_ & 0b1000000000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_)) {
                            int precision__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000000) >>> 10 /* extract-field implicit int type */, precision_);
                            if (!(RubyGuards.isRubyBigDecimal(b_))) {
                                return divCoerced(a__, b_, precision__, divCoerced1_redoCoerced_);
                            }
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a_, b_, precision_);
            }

            /**
             * Tries the ten cases in bit order, with the NotProvided variant of each pairing
             * before its int variant, and recomputes the implicit-int code before each int
             * variant. Example: two normal operands with precision code c give state (c << 10) |
             * 0b10.
             */
            private Object executeAndSpecialize(Object a, Object b, Object precision) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Here the state is read inside the try, after the lock is held.
                    int state_ = this.state_;
                    if (a instanceof RubyBigDecimal) {
                        RubyBigDecimal a_ = (RubyBigDecimal) a;
                        if (b instanceof RubyBigDecimal) {
                            RubyBigDecimal b_ = (RubyBigDecimal) b;
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    // The profile and the dispatch child are both set before bit 0
                                    // is published, because the fast path passes them to div
                                    // without checks.
                                    this.div0_bZeroProfile_ = ConditionProfile.create();
                                    this.div0_floorNode_ = (DispatchNode) super.insert((DispatchNode.create()));
                                    this.state_ = state_ = state_ | 0b1;
                                    lock.unlock();
                                    hasLock = false;
                                    return div(a_, b_, precision_, this.div0_bZeroProfile_, this.div0_floorNode_);
                                }
                            }
                            int precision__cast2;
                            if ((precision__cast2 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast2, precision);
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    this.div1_zeroPrecisionProfile_ = ConditionProfile.create();
                                    // Shift binds tighter than OR, so this is state_ | (code <<
                                    // 10) | 0b10 stored in one volatile write.
                                    this.state_ = state_ = state_ | precision__cast2 << 10 | 0b10;
                                    lock.unlock();
                                    hasLock = false;
                                    return div(a_, b_, precision_, this.div1_zeroPrecisionProfile_);
                                }
                            }
                            // Second NotProvided check, this time for the normal-over-special
                            // pairing.
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    this.divNormalSpecial0_negativeZeroProfile_ = ConditionProfile.create();
                                    this.divNormalSpecial0_nanProfile_ = ConditionProfile.create();
                                    this.state_ = state_ = state_ | 0b100;
                                    lock.unlock();
                                    hasLock = false;
                                    return divNormalSpecial(a_, b_, precision_, this.divNormalSpecial0_negativeZeroProfile_, this.divNormalSpecial0_nanProfile_);
                                }
                            }
                            int precision__cast21;
                            if ((precision__cast21 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast21, precision);
                                if ((BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    // The int form of divNormalSpecial needs no profiles, so only
                                    // the state changes.
                                    this.state_ = state_ = state_ | precision__cast21 << 10 | 0b1000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divNormalSpecial(a_, b_, precision_);
                                }
                            }
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    // The holder is filled completely before being stored in the
                                    // field, and stored before bit 4 is set.
                                    DivSpecialNormal0Data s5_cache = new DivSpecialNormal0Data();
                                    s5_cache.zeroDivisionProfile_ = ConditionProfile.create();
                                    s5_cache.nanProfile_ = ConditionProfile.create();
                                    s5_cache.infinityProfile_ = ConditionProfile.create();
                                    this.divSpecialNormal0_cache = s5_cache;
                                    this.state_ = state_ = state_ | 0b10000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialNormal(a_, b_, precision_, s5_cache.zeroDivisionProfile_, s5_cache.nanProfile_, s5_cache.infinityProfile_);
                                }
                            }
                            int precision__cast22;
                            if ((precision__cast22 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast22, precision);
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isNormal(b_))) {
                                    // The int form of divSpecialNormal likewise needs no extra
                                    // state.
                                    this.state_ = state_ = state_ | precision__cast22 << 10 | 0b100000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialNormal(a_, b_, precision_);
                                }
                            }
                            if (precision instanceof NotProvided) {
                                NotProvided precision_ = (NotProvided) precision;
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    // Both profiles are created before bit 6 makes the case
                                    // visible to the fast path.
                                    this.divSpecialSpecial0_negZeroProfile_ = ConditionProfile.create();
                                    this.divSpecialSpecial0_nanProfile_ = ConditionProfile.create();
                                    this.state_ = state_ = state_ | 0b1000000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialSpecial(a_, b_, precision_, this.divSpecialSpecial0_negZeroProfile_, this.divSpecialSpecial0_nanProfile_);
                                }
                            }
                            int precision__cast23;
                            if ((precision__cast23 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                                int precision_ = RubyTypesGen.asImplicitInteger(precision__cast23, precision);
                                if (!(BigDecimalCoreMethodNode.isNormal(a_)) && (BigDecimalCoreMethodNode.isSpecial(b_))) {
                                    this.state_ = state_ = state_ | precision__cast23 << 10 | 0b10000000;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialSpecial(a_, b_, precision_);
                                }
                            }
                        }
                        // Reached directly when the divisor is not a RubyBigDecimal, and after the
                        // pairings when a BigDecimal pair fit none of them.
                        if (precision instanceof NotProvided) {
                            NotProvided precision_ = (NotProvided) precision;
                            if (!(RubyGuards.isRubyBigDecimal(b))) {
                                this.divCoerced0_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                                this.state_ = state_ = state_ | 0b100000000;
                                lock.unlock();
                                hasLock = false;
                                return divCoerced(a_, b, precision_, this.divCoerced0_redoCoerced_);
                            }
                        }
                        // The int variant of divCoerced comes after the NotProvided one, like
                        // every other pair.
                        int precision__cast2123;
                        if ((precision__cast2123 = RubyTypesGen.specializeImplicitInteger(precision)) != 0) {
                            int precision_ = RubyTypesGen.asImplicitInteger(precision__cast2123, precision);
                            if (!(RubyGuards.isRubyBigDecimal(b))) {
                                this.divCoerced1_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                                // Stores the precision code and bit 9 together.
                                this.state_ = state_ = state_ | precision__cast2123 << 10 | 0b1000000000;
                                lock.unlock();
                                hasLock = false;
                                return divCoerced(a_, b, precision_, this.divCoerced1_redoCoerced_);
                            }
                        }
                    }
                    // Reached for a non-BigDecimal dividend, a precision that is neither
                    // NotProvided nor int-convertible, or a BigDecimal pair no guard accepts.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, a, b, precision);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Masks the ten active bits. Example: code c at bit 10 with only bit 1 active masks to
             * 0b10, which gives MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_ & 0b1111111111 & ((state_ & 0b1111111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Plain holder of the three profiles divSpecialNormal takes when precision is
             * NotProvided.
             */
            @GeneratedBy(BigDecimalNodes.DivNode.class)
            private static final class DivSpecialNormal0Data {

                @CompilerDirectives.CompilationFinal ConditionProfile zeroDivisionProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile nanProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile infinityProfile_;

                DivSpecialNormal0Data() {
                }
            }
        }
    }

    /**
     * Factory for divmod, taking two separate operand nodes.
     */
    @GeneratedBy(BigDecimalNodes.DivModNode.class)
    public static final class DivModNodeFactory implements NodeFactory<BigDecimalNodes.DivModNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final DivModNodeFactory DIV_MOD_NODE_FACTORY_INSTANCE = new DivModNodeFactory();

        private DivModNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.DivModNode> getNodeClass() {
            return BigDecimalNodes.DivModNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * Implements the interface method even without the annotation.
         */
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.DivModNode createNode(Object... arguments) {
            // Requires two separate arguments, each null or a RubyNode.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.DivModNode> getInstance() {
            return DIV_MOD_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.DivModNode create(RubyNode a, RubyNode b) {
            return new DivModNodeGen(a, b);
        }

        /**
         * Cases in bits 0 to 4: divmod for two normal nonzero values, divmodZeroDividend for a
         * normal zero dividend and normal nonzero divisor, divmodZeroDivisor for a normal dividend
         * and a normal zero divisor, divmodSpecial when either is not normal, and divmodCoerced
         * for a non-BigDecimal divisor.
         */
        @GeneratedBy(BigDecimalNodes.DivModNode.class)
        public static final class DivModNodeGen extends BigDecimalNodes.DivModNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            @CompilationFinal private volatile int state_;

            /**
             * This holder is a Node child, unlike the plain holders elsewhere, because it owns
             * node children of its own that must be adopted into the tree.
             */
            @Child private DivmodSpecialData divmodSpecial_cache;
            /**
             * Dispatch child for divmodCoerced.
             */
            @Child private DispatchNode divmodCoerced_redoCoerced_;

            private DivModNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                // Right node passed through coerceB before storage.
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object aValue_ = a_.execute(frameValue);
                Object bValue_ = b_.execute(frameValue);
                // Any nonzero state means a case is active, since no conversion codes are kept.
                if (state != 0) {
                    if (aValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                        if ((state & 0b1111) != 0 /* is-active divmod || divmodZeroDividend || divmodZeroDivisor || divmodSpecial */) {
                            if (bValue_ instanceof RubyBigDecimal) {
                                RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                                // All four isNormal and isNormalZero tests must hold for plain
                                // divmod.
                                if ((state & 0b1) != 0 /* is-active divmod(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && !BigDecimalCoreMethodNode.isNormalZero(aValue__) && !BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return divmod(aValue__, bValue__);
                                } else if ((state & 0b10) != 0 /* is-active divmodZeroDividend(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && BigDecimalCoreMethodNode.isNormalZero(aValue__) && !BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return divmodZeroDividend(aValue__, bValue__);
                                } else if ((state & 0b100) != 0 /* is-active divmodZeroDivisor(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return divmodZeroDivisor(aValue__, bValue__);
                                } else if ((state & 0b1000) != 0 /* is-active divmodSpecial */) {
                                    {
                                        // The holder is read into a local and checked for null
                                        // before its children and profiles are used.
                                        DivmodSpecialData s4_ = this.divmodSpecial_cache;
                                        if (s4_ != null) {
                                            if (!(BigDecimalCoreMethodNode.isNormal(aValue__)) || !(BigDecimalCoreMethodNode.isNormal(bValue__))) {
                                                return divmodSpecial(aValue__, bValue__, s4_.signCall_, s4_.signIntegerCast_, s4_.nanProfile_, s4_.normalNegProfile_, s4_.negNormalProfile_, s4_.infinityProfile_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Tried after the BigDecimal cases, and only for a divisor that is not a
                        // RubyBigDecimal.
                        if ((state & 0b10000) != 0 /* is-active divmodCoerced */ && !(RubyGuards.isRubyBigDecimal(bValue_))) {
                            return divmodCoerced(aValue__, bValue_, this.divmodCoerced_redoCoerced_);
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_);
            }

            /**
             * The snapshot is final here, so each branch writes state with its bit straight into
             * the field.
             */
            private Object executeAndSpecialize(Object aValue, Object bValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                final int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        if (bValue instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                            // Order matters for zeros. Example: 0 divmod 5 fails this test and
                            // takes divmodZeroDividend; 0 divmod 0 fails both of the first two
                            // tests and takes divmodZeroDivisor.
                            if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && !BigDecimalCoreMethodNode.isNormalZero(aValue_) && !BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b1 /* add-active divmod(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return divmod(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && BigDecimalCoreMethodNode.isNormalZero(aValue_) && !BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b10 /* add-active divmodZeroDividend(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return divmodZeroDividend(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b100 /* add-active divmodZeroDivisor(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return divmodZeroDivisor(aValue_, bValue_);
                            } else if (!(BigDecimalCoreMethodNode.isNormal(aValue_)) || !(BigDecimalCoreMethodNode.isNormal(bValue_))) {
                                // The holder is inserted first so it has a parent; its own
                                // children are then inserted through insertAccessor, so they hang
                                // beneath the holder.
                                DivmodSpecialData s4_ = super.insert(new DivmodSpecialData());
                                s4_.signCall_ = s4_.insertAccessor(DispatchNode.create());
                                s4_.signIntegerCast_ = s4_.insertAccessor(IntegerCastNode.create());
                                s4_.nanProfile_ = ConditionProfile.create();
                                s4_.normalNegProfile_ = ConditionProfile.create();
                                s4_.negNormalProfile_ = ConditionProfile.create();
                                s4_.infinityProfile_ = ConditionProfile.create();
                                // The cache is fully built before it is stored, and stored before
                                // bit 3 is set.
                                this.divmodSpecial_cache = s4_;
                                this.state_ = state | 0b1000 /* add-active divmodSpecial */;
                                lock.unlock();
                                hasLock = false;
                                return divmodSpecial(aValue_, bValue_, s4_.signCall_, s4_.signIntegerCast_, s4_.nanProfile_, s4_.normalNegProfile_, s4_.negNormalProfile_, s4_.infinityProfile_);
                            }
                        }
                        if (!(RubyGuards.isRubyBigDecimal(bValue))) {
                            // Adopts the coerced dispatch child before marking the case.
                            this.divmodCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            this.state_ = state | 0b10000 /* add-active divmodCoerced */;
                            lock.unlock();
                            hasLock = false;
                            return divmodCoerced(aValue_, bValue, this.divmodCoerced_redoCoerced_);
                        }
                    }
                    // Reached only for a dividend that is not a RubyBigDecimal, because the guards
                    // above cover every BigDecimal pair and every non-BigDecimal divisor.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, aValue, bValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Example: divmod and divmodSpecial active give 0b1001, and 0b1001 & 0b1000 is
             * nonzero, so POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 0b1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }


            /**
             * getCost returns NONE so the holder adds nothing to cost reports, and insertAccessor
             * exposes the inherited insert to the enclosing node so children can be adopted under
             * the holder.
             */
            @GeneratedBy(BigDecimalNodes.DivModNode.class)
            private static final class DivmodSpecialData extends Node {

                /**
                 * Dispatch child passed to divmodSpecial as its first extra argument.
                 */
                @Child DispatchNode signCall_;
                /**
                 * Integer cast node passed to divmodSpecial after the dispatch child.
                 */
                @Child IntegerCastNode signIntegerCast_;
                @CompilationFinal ConditionProfile nanProfile_;
                @CompilationFinal ConditionProfile normalNegProfile_;
                @CompilationFinal ConditionProfile negNormalProfile_;
                @CompilationFinal ConditionProfile infinityProfile_;

                DivmodSpecialData() {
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

    /**
     * Factory for remainder, taking two separate operand nodes.
     */
    @GeneratedBy(BigDecimalNodes.RemainderNode.class)
    public static final class RemainderNodeFactory implements NodeFactory<BigDecimalNodes.RemainderNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final RemainderNodeFactory REMAINDER_NODE_FACTORY_INSTANCE = new RemainderNodeFactory();

        private RemainderNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.RemainderNode> getNodeClass() {
            return BigDecimalNodes.RemainderNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * Implements the interface method even without the annotation.
         */
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.RemainderNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.RemainderNode> getInstance() {
            return REMAINDER_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.RemainderNode create(RubyNode a, RubyNode b) {
            return new RemainderNodeGen(a, b);
        }

        /**
         * Cases in bits 0 to 3: remainder for two normal values with a nonzero divisor,
         * remainderZero for two normal values with a zero divisor, remainderSpecial with a
         * condition profile when either value is not normal, and remainderCoerced for a
         * non-BigDecimal divisor. The dividend's zeroness plays no part.
         */
        @GeneratedBy(BigDecimalNodes.RemainderNode.class)
        public static final class RemainderNodeGen extends BigDecimalNodes.RemainderNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            @CompilationFinal private volatile int state_;

            /**
             * Profile for remainderSpecial, created when that case is first activated.
             */
            @CompilationFinal private ConditionProfile remainderSpecial_zeroProfile_;
            /**
             * Dispatch child for remainderCoerced.
             */
            @Child private DispatchNode remainderCoerced_redoCoerced_;

            private RemainderNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object aValue_ = a_.execute(frameValue);
                Object bValue_ = b_.execute(frameValue);
                // Any nonzero state means a case is active.
                if (state != 0) {
                    if (aValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                        if ((state & 0b111) != 0 /* is-active remainder || remainderZero || remainderSpecial */) {
                            if (bValue_ instanceof RubyBigDecimal) {
                                RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                                // remainder needs both values normal and the divisor nonzero.
                                if ((state & 0b1) != 0 /* is-active remainder(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && !BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return remainder(aValue__, bValue__);
                                } else if ((state & 0b10) != 0 /* is-active remainderZero(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__) && BigDecimalCoreMethodNode.isNormalZero(bValue__)) {
                                    return remainderZero(aValue__, bValue__);
                                } else if ((state & 0b100) != 0 /* is-active remainderSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile) */ && (!(BigDecimalCoreMethodNode.isNormal(aValue__)) || !(BigDecimalCoreMethodNode.isNormal(bValue__)))) {
                                    return remainderSpecial(aValue__, bValue__, this.remainderSpecial_zeroProfile_);
                                }
                            }
                        }
                        // Only a divisor that is not a RubyBigDecimal reaches the coerced case.
                        if ((state & 0b1000) != 0 /* is-active remainderCoerced */ && !(RubyGuards.isRubyBigDecimal(bValue_))) {
                            return remainderCoerced(aValue__, bValue_, this.remainderCoerced_redoCoerced_);
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_);
            }

            /**
             * Under the lock, picks the first BigDecimal case whose guard holds, else the coerced
             * case; the lock is released before the case runs.
             */
            private Object executeAndSpecialize(Object aValue, Object bValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                final int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        if (bValue instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                            // The three BigDecimal guards split every pair into nonzero normal
                            // divisor, zero normal divisor and not normal, so only a
                            // non-BigDecimal divisor moves on.
                            if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && !BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b1 /* add-active remainder(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return remainder(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_) && BigDecimalCoreMethodNode.isNormalZero(bValue_)) {
                                this.state_ = state | 0b10 /* add-active remainderZero(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return remainderZero(aValue_, bValue_);
                            } else if (!(BigDecimalCoreMethodNode.isNormal(aValue_)) || !(BigDecimalCoreMethodNode.isNormal(bValue_))) {
                                // The profile is created before bit 2 makes it reachable from the
                                // fast path.
                                this.remainderSpecial_zeroProfile_ = ConditionProfile.create();
                                this.state_ = state | 0b100 /* add-active remainderSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return remainderSpecial(aValue_, bValue_, this.remainderSpecial_zeroProfile_);
                            }
                        }
                        if (!(RubyGuards.isRubyBigDecimal(bValue))) {
                            // Child adopted before the coerced bit is set.
                            this.remainderCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            this.state_ = state | 0b1000 /* add-active remainderCoerced */;
                            lock.unlock();
                            hasLock = false;
                            return remainderCoerced(aValue_, bValue, this.remainderCoerced_redoCoerced_);
                        }
                    }
                    // Reached only when the dividend is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, aValue, bValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Compares the whole state, which holds only active bits.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 0b1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for modulo, taking two separate operand nodes.
     */
    @GeneratedBy(BigDecimalNodes.ModuloNode.class)
    public static final class ModuloNodeFactory implements NodeFactory<BigDecimalNodes.ModuloNode> {

        private ModuloNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.ModuloNode> getNodeClass() {
            return BigDecimalNodes.ModuloNode.class;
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
        public BigDecimalNodes.ModuloNode createNode(Object... arguments) {
            // Requires two separate arguments, each null or a RubyNode.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.ModuloNode> getInstance() {
            return MODULO_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.ModuloNode create(RubyNode a, RubyNode b) {
            return new ModuloNodeGen(a, b);
        }

        /**
         * Declared after the static methods; class initialization still sets it before any of them
         * runs.
         */
        private static final ModuloNodeFactory MODULO_NODE_FACTORY_INSTANCE = new ModuloNodeFactory();

        /**
         * Cases in bits 0 to 3: modulo for two normal values with a nonzero divisor, moduloZero
         * for a normal zero divisor, moduloSpecial with five condition profiles when either value
         * is not normal, and moduloCoerced for a non-BigDecimal divisor.
         */
        @GeneratedBy(BigDecimalNodes.ModuloNode.class)
        public static final class ModuloNodeGen extends BigDecimalNodes.ModuloNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Holder of moduloSpecial's five profiles, built before it is stored.
             */
            @CompilerDirectives.CompilationFinal private ModuloSpecialData moduloSpecial_cache;
            /**
             * Dispatch child for moduloCoerced.
             */
            @Node.Child private DispatchNode moduloCoerced_redoCoerced_;

            private ModuloNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object a_value_ = a_.execute(frameValue);
                Object b_value_ = b_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (a_value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal a_value__ = (RubyBigDecimal) a_value_;
                        // The three BigDecimal cases share the right-operand type test, folded
                        // into the mask check.
                        if ((state & 0b111) != 0 /* is-active modulo(RubyBigDecimal, RubyBigDecimal) || moduloZero(RubyBigDecimal, RubyBigDecimal) || moduloSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */ && b_value_ instanceof RubyBigDecimal) {
                            RubyBigDecimal b_value__ = (RubyBigDecimal) b_value_;
                            // modulo needs both values normal and a nonzero divisor.
                            if ((state & 0b1) != 0 /* is-active modulo(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(a_value__) && BigDecimalCoreMethodNode.isNormal(b_value__) && !(BigDecimalCoreMethodNode.isNormalZero(b_value__))) {
                                return modulo(a_value__, b_value__);
                            }
                            // moduloZero needs both values normal and a zero divisor.
                            if ((state & 0b10) != 0 /* is-active moduloZero(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(a_value__) && BigDecimalCoreMethodNode.isNormal(b_value__) && BigDecimalCoreMethodNode.isNormalZero(b_value__)) {
                                return moduloZero(a_value__, b_value__);
                            }
                            if ((state & 0b100) != 0 /* is-active moduloSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                                // The holder is read once and checked for null before its profiles
                                // are passed on.
                                ModuloSpecialData s3_ = moduloSpecial_cache;
                                if (s3_ != null && (!BigDecimalCoreMethodNode.isNormal(a_value__) || !BigDecimalCoreMethodNode.isNormal(b_value__))) {
                                    return moduloSpecial(a_value__, b_value__, s3_.nanProfile_, s3_.normalNegProfile_, s3_.negNormalProfile_, s3_.posNegInfProfile_, s3_.negPosInfProfile_);
                                }
                            }
                        }
                        // Only a divisor that is not a RubyBigDecimal reaches moduloCoerced.
                        if ((state & 0b1000) != 0 /* is-active moduloCoerced(RubyBigDecimal, Object, DispatchNode) */ && !(RubyGuards.isRubyBigDecimal(b_value_))) {
                            return moduloCoerced(a_value__, b_value_, this.moduloCoerced_redoCoerced_);
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a_value_, b_value_);
            }

            /**
             * State is read inside the try, after the lock is taken, so bits set by a competing
             * call are kept.
             */
            private Object executeAndSpecialize(Object a_value, Object b_value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (a_value instanceof RubyBigDecimal) {
                        RubyBigDecimal a_value_ = (RubyBigDecimal) a_value;
                        if (b_value instanceof RubyBigDecimal) {
                            RubyBigDecimal b_value_ = (RubyBigDecimal) b_value;
                            // Checked first, so a normal pair with a nonzero divisor always takes
                            // modulo.
                            if (BigDecimalCoreMethodNode.isNormal(a_value_) && BigDecimalCoreMethodNode.isNormal(b_value_) && !(BigDecimalCoreMethodNode.isNormalZero(b_value_))) {
                                this.state_ = state = state | 0b1 /* add-active modulo(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return modulo(a_value_, b_value_);
                            }
                            if (BigDecimalCoreMethodNode.isNormal(a_value_) && BigDecimalCoreMethodNode.isNormal(b_value_) && BigDecimalCoreMethodNode.isNormalZero(b_value_)) {
                                this.state_ = state = state | 0b10 /* add-active moduloZero(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return moduloZero(a_value_, b_value_);
                            }
                            // Complement of the two normal cases above, so every BigDecimal pair
                            // takes one of the three.
                            if (!BigDecimalCoreMethodNode.isNormal(a_value_) || !BigDecimalCoreMethodNode.isNormal(b_value_)) {
                                // All five profiles are created before the holder is stored and
                                // before bit 2 is set.
                                ModuloSpecialData s3_ = new ModuloSpecialData();
                                s3_.nanProfile_ = ConditionProfile.create();
                                s3_.normalNegProfile_ = ConditionProfile.create();
                                s3_.negNormalProfile_ = ConditionProfile.create();
                                s3_.posNegInfProfile_ = ConditionProfile.create();
                                s3_.negPosInfProfile_ = ConditionProfile.create();
                                this.moduloSpecial_cache = s3_;
                                this.state_ = state = state | 0b100 /* add-active moduloSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return moduloSpecial(a_value_, b_value_, s3_.nanProfile_, s3_.normalNegProfile_, s3_.negNormalProfile_, s3_.posNegInfProfile_, s3_.negPosInfProfile_);
                            }
                        }
                        if (!(RubyGuards.isRubyBigDecimal(b_value))) {
                            // Child adopted before the coerced bit is set.
                            this.moduloCoerced_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                            this.state_ = state = state | 0b1000 /* add-active moduloCoerced(RubyBigDecimal, Object, DispatchNode) */;
                            lock.unlock();
                            hasLock = false;
                            return moduloCoerced(a_value_, b_value, this.moduloCoerced_redoCoerced_);
                        }
                    }
                    // Reached only for a dividend that is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, a_value, b_value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Example: modulo and moduloCoerced active give 0b1001, so the node reports
             * POLYMORPHIC.
             */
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

            /**
             * Plain holder of the five profiles moduloSpecial takes.
             */
            @GeneratedBy(BigDecimalNodes.ModuloNode.class)
            private static final class ModuloSpecialData {

                @CompilerDirectives.CompilationFinal ConditionProfile nanProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile normalNegProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile negNormalProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile posNegInfProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile negPosInfProfile_;

                ModuloSpecialData() {
                }
            }
        }
    }

    /**
     * Factory for the power node; it takes its three children inside a RubyNode[].
     */
    @GeneratedBy(BigDecimalNodes.PowerNode.class)
    public static final class PowerNodeFactory implements NodeFactory<BigDecimalNodes.PowerNode> {

        private PowerNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.PowerNode> getNodeClass() {
            return BigDecimalNodes.PowerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children, although the constructor receives them as one array.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BigDecimalNodes.PowerNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.PowerNode> getInstance() {
            return POWER_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.PowerNode create(RubyNode[] arguments) {
            return new PowerNodeGen(arguments);
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final PowerNodeFactory POWER_NODE_FACTORY_INSTANCE = new PowerNodeFactory();

        /**
         * Three cases, each needing a RubyBigDecimal base and an int-convertible exponent: bit 0
         * for a NotProvided third argument and a normal base, bit 1 for an int third argument, a
         * normal base and three condition profiles, and bit 2 for a base that is not normal, any
         * third argument and four branch profiles. Bits 3 to 5 hold the exponent's conversion code
         * and bits 6 to 8 the third argument's.
         */
        @GeneratedBy(BigDecimalNodes.PowerNode.class)
        public static final class PowerNodeGen extends BigDecimalNodes.PowerNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Profiles for the int-third-argument case, stored before bit 1 is set.
             */
            @CompilerDirectives.CompilationFinal private Power1Data power1_cache;
            /**
             * Branch profiles for the not-normal base case, stored before bit 2 is set.
             */
            @CompilerDirectives.CompilationFinal private Power2Data power2_cache;

            /**
             * Takes up to three children from the array; execute runs all three, so callers must
             * pass three.
             */
            private PowerNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * Entry for callers that already hold the three values: it runs the same checks as
             * execute without evaluating any child, and on a miss calls the same
             * executeAndSpecialize.
             */
            @Override
            public Object executePower(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                // The base type test is folded into the active check.
                if ((state & 0b111) != 0 /* is-active power(RubyBigDecimal, int, Object), power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile), power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    // Every case needs the exponent as an int, read through the code in bits 3 to
                    // 5.
                    if (RubyTypesGen.isImplicitInteger(((state & 0b111000) >>> 3), arguments1Value)) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(((state & 0b111000) >>> 3), arguments1Value);
                        // A NotProvided third argument with a normal base selects the first case.
                        if ((state & 0b1) != 0 /* is-active power(RubyBigDecimal, int, Object) */ && arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                return power(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }
                        // The third argument's code is kept separately in bits 6 to 8.
                        if ((state & 0b10) != 0 /* is-active power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile) */ && RubyTypesGen.isImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value)) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value);
                            Power1Data s2_ = power1_cache;
                            if (s2_ != null && BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                return power(arguments0Value_, arguments1Value_, arguments2Value_, s2_.positiveExponentProfile_, s2_.zeroProfile_, s2_.zeroExponentProfile_);
                            }
                        }
                        // The not-normal case takes the third argument untyped, so there is no
                        // test on it.
                        if ((state & 0b100) != 0 /* is-active power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                            Power2Data s3_ = power2_cache;
                            if (s3_ != null && !BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                return power(arguments0Value_, arguments1Value_, arguments2Value, s3_.nanProfile_, s3_.posInfinityProfile_, s3_.negInfinityProfile_, s3_.negZeroProfile_);
                            }
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Evaluates the three children and repeats the checks of executePower on their values.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Same gating as in executePower, on the values just produced by the children.
                if ((state & 0b111) != 0 /* is-active power(RubyBigDecimal, int, Object), power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile), power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger(((state & 0b111000) >>> 3), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger(((state & 0b111000) >>> 3), arguments1Value_);
                        if ((state & 0b1) != 0 /* is-active power(RubyBigDecimal, int, Object) */ && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                return power(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile) */ && RubyTypesGen.isImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value_);
                            Power1Data s2_ = power1_cache;
                            if (s2_ != null && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                return power(arguments0Value__, arguments1Value__, arguments2Value__, s2_.positiveExponentProfile_, s2_.zeroProfile_, s2_.zeroExponentProfile_);
                            }
                        }
                        // As in executePower, any third argument is accepted for a base that is
                        // not normal.
                        if ((state & 0b100) != 0 /* is-active power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                            Power2Data s3_ = power2_cache;
                            if (s3_ != null && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                return power(arguments0Value__, arguments1Value__, arguments2Value_, s3_.nanProfile_, s3_.posInfinityProfile_, s3_.negInfinityProfile_, s3_.negZeroProfile_);
                            }
                        }
                    }
                }
                // Invalidates compiled code, then specializes with the values already evaluated.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * exclude is only the state read under the lock, and every branch ORs its new bits
             * into it. Example: a normal base, exponent code c1 and third-argument code c2 give
             * (c2 << 6) | (c1 << 3) | 0b10.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        int exclude = state;
                        int integer_;
                        // Without an int form for the exponent no case applies, and the exception
                        // follows.
                        if ((integer_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(integer_, arguments1Value);
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                // A normal base with NotProvided selects the first case; a base
                                // that is not normal moves on to the later checks.
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    this.state_ = state = exclude | (integer_ << 3) /* set-implicit-bits arguments1 */ | 0b1 /* add-active power(RubyBigDecimal, int, Object) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return power(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                            int integer2_;
                            // The third argument's int form is tested only after the NotProvided
                            // case was passed over.
                            if ((integer2_ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(integer2_, arguments2Value);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // All three profiles are created before the holder is stored
                                    // and bit 1 is set.
                                    Power1Data s2_ = new Power1Data();
                                    s2_.positiveExponentProfile_ = ConditionProfile.create();
                                    s2_.zeroProfile_ = ConditionProfile.create();
                                    s2_.zeroExponentProfile_ = ConditionProfile.create();
                                    this.power1_cache = s2_;
                                    this.state_ = state = exclude | (integer2_ << 6) /* set-implicit-bits arguments2 */ | (integer_ << 3) /* set-implicit-bits arguments1 */ | 0b10 /* add-active power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return power(arguments0Value_, arguments1Value_, arguments2Value_, s2_.positiveExponentProfile_, s2_.zeroProfile_, s2_.zeroExponentProfile_);
                                }
                            }
                            // Any base that is not normal lands here, whatever the third argument
                            // is; a normal base whose third argument is neither NotProvided nor
                            // int-convertible reaches the exception.
                            if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                // The four branch profiles are created before the holder is
                                // published.
                                Power2Data s3_ = new Power2Data();
                                s3_.nanProfile_ = BranchProfile.create();
                                s3_.posInfinityProfile_ = BranchProfile.create();
                                s3_.negInfinityProfile_ = BranchProfile.create();
                                s3_.negZeroProfile_ = BranchProfile.create();
                                this.power2_cache = s3_;
                                this.state_ = state = exclude | (integer_ << 3) /* set-implicit-bits arguments1 */ | 0b100 /* add-active power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return power(arguments0Value_, arguments1Value_, arguments2Value, s3_.nanProfile_, s3_.posInfinityProfile_, s3_.negInfinityProfile_, s3_.negZeroProfile_);
                            }
                        }
                    }
                    // Reached for a non-BigDecimal base, an exponent with no int form, or the
                    // normal-base case just described.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Since (state & 0b111) - 1 is below 8, ANDing it with the full state only looks at
             * the low three bits, so the conversion codes never affect the answer. Example: active
             * bits 0b011 give 0b010 & state = 0b010, so POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (((state & 0b111)) - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Plain holder of the three condition profiles for the int-third-argument case.
             */
            @GeneratedBy(BigDecimalNodes.PowerNode.class)
            private static final class Power1Data {

                @CompilerDirectives.CompilationFinal ConditionProfile positiveExponentProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile zeroProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile zeroExponentProfile_;

                Power1Data() {
                }
            }

            /**
             * Plain holder of the four branch profiles for the not-normal base case.
             */
            @GeneratedBy(BigDecimalNodes.PowerNode.class)
            private static final class Power2Data {

                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;

                Power2Data() {
                }
            }
        }
    }

    /**
     * Factory for the square root node; its children arrive inside a RubyNode[].
     */
    @GeneratedBy(BigDecimalNodes.SqrtNode.class)
    public static final class SqrtNodeFactory implements NodeFactory<BigDecimalNodes.SqrtNode> {

        private SqrtNodeFactory() {
        }

        @Override
        public BigDecimalNodes.SqrtNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.SqrtNode> getNodeClass() {
            return BigDecimalNodes.SqrtNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the value and the precision.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final SqrtNodeFactory SQRT_NODE_FACTORY_INSTANCE = new SqrtNodeFactory();

        public static NodeFactory<BigDecimalNodes.SqrtNode> getInstance() {
            return SQRT_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.SqrtNode create(RubyNode[] arguments) {
            return new SqrtNodeGen(arguments);
        }

        /**
         * Four cases keyed first on the sign of the int precision: sqrtNegativePrecision below
         * zero (bit 0), sqrtZeroPrecision at zero (bit 1), sqrt for a positive precision and
         * normal value (bit 2), and sqrtSpecial for a positive precision and a value that is not
         * normal (bit 3). Bits 4 to 6 hold the precision's conversion code.
         */
        @GeneratedBy(BigDecimalNodes.SqrtNode.class)
        public static final class SqrtNodeGen extends BigDecimalNodes.SqrtNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Profile for the positive-precision normal case, created on its first activation.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile sqrt_positiveValueProfile_;
            @Node.Child private RubyNode arguments0_;
            /**
             * Holder of sqrtSpecial's branch profiles.
             */
            @CompilerDirectives.CompilationFinal private SqrtNodeGen.SqrtSpecialData sqrtSpecial_cache;
            @Node.Child private RubyNode arguments1_;

            /**
             * Takes two children from the array; execute calls both unconditionally.
             */
            private SqrtNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Typed entry for callers that already hold a BigDecimal and an int; the int is boxed
             * for the implicit-integer check, and the value needs no type test.
             */
            @Override
            public Object executeSqrt(RubyBigDecimal arguments0Value_, int arguments1Value) {
                int state = state_;
                // low four bits: active specializations; bits 4-6: implicit integer cast
                if ((state & 0b1111) != 0) {
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value)) {
                        int arguments1Value_ = (int) RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value);
                        // A negative precision takes this case whatever the value is.
                        if ((state & 0b1) != 0 /* is-active sqrtNegativePrecision(RubyBigDecimal, int) */ && arguments1Value_ < 0) {
                            return sqrtNegativePrecision(arguments0Value_, arguments1Value_);
                        }
                        // A zero precision likewise ignores the value's normality.
                        if ((state & 0b10) != 0 /* is-active sqrtZeroPrecision(RubyBigDecimal, int) */ && arguments1Value_ == 0) {
                            return sqrtZeroPrecision(arguments0Value_, arguments1Value_);
                        }
                        // Positive precision with a normal value selects sqrt.
                        if ((state & 0b100) != 0 /* is-active sqrt(RubyBigDecimal, int, ConditionProfile) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value_) && arguments1Value_ > 0) {
                            return sqrt(arguments0Value_, arguments1Value_, this.sqrt_positiveValueProfile_);
                        }
                        if ((state & 0b1000) != 0 /* is-active sqrtSpecial(RubyBigDecimal, int, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value_) && arguments1Value_ > 0) {
                            // The holder is read once and checked for null before its profiles are
                            // passed.
                            SqrtNodeGen.SqrtSpecialData s8_ = this.sqrtSpecial_cache;
                            if (s8_ != null) {
                                return sqrtSpecial(arguments0Value_, arguments1Value_, s8_.nanProfile_, s8_.posInfProfile_, s8_.negInfProfile_, s8_.negZeroProfile_);
                            }
                        }
                    }
                }
                // On a miss the int is boxed into the Object parameter of executeAndSpecialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value);
            }

            /**
             * Evaluates both children, then runs the same checks as executeSqrt.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value = this.arguments1_.execute(frameValue);
                if ((state & 0b1111) != 0) {
                    // Unlike executeSqrt, the first value must be checked as a RubyBigDecimal
                    // here.
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value)) {
                            int arguments1Value_ = (int) RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value);
                            if ((state & 0b1) != 0 /* is-active sqrtNegativePrecision(RubyBigDecimal, int) */ && arguments1Value_ < 0) {
                                return sqrtNegativePrecision(arguments0Value__, arguments1Value_);
                            }
                            if ((state & 0b10) != 0 /* is-active sqrtZeroPrecision(RubyBigDecimal, int) */ && arguments1Value_ == 0) {
                                return sqrtZeroPrecision(arguments0Value__, arguments1Value_);
                            }
                            if ((state & 0b100) != 0 /* is-active sqrt(RubyBigDecimal, int, ConditionProfile) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__) && arguments1Value_ > 0) {
                                return sqrt(arguments0Value__, arguments1Value_, this.sqrt_positiveValueProfile_);
                            }
                            if ((state & 0b1000) != 0 /* is-active sqrtSpecial(RubyBigDecimal, int, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__) && arguments1Value_ > 0) {
                                SqrtNodeGen.SqrtSpecialData s8_ = this.sqrtSpecial_cache;
                                if (s8_ != null) {
                                    return sqrtSpecial(arguments0Value__, arguments1Value_, s8_.nanProfile_, s8_.posInfProfile_, s8_.negInfProfile_, s8_.negZeroProfile_);
                                }
                            }
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value);
            }

            /**
             * Checks the precision's sign before the value's normality, so a negative or zero
             * precision is handled alike for every BigDecimal. Example: precision -3 sets bit 0, 0
             * sets bit 1, and 5 sets bit 2 or bit 3 depending on isNormal.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        int arguments1Value_ = 0;
                        // This local holds the conversion code, not the converted precision; the
                        // int is recomputed with asImplicitInteger in each test below.
                        arguments1Value_ = RubyTypesGen.specializeImplicitInteger(arguments1Value);
                        if (arguments1Value_ != 0) {
                            if ((int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) < 0) {
                                // The code is ORed in at bit 4, then the active bit is added in
                                // the next statement's single write to state_.
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return sqrtNegativePrecision(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value));
                            } else if ((int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) == 0) {
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return sqrtZeroPrecision(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value));
                            } else if (BigDecimalCoreMethodNode.isNormal(arguments0Value_) && (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) > 0) {
                                // The profile is created before bit 2 exposes it to the fast path.
                                this.sqrt_positiveValueProfile_ = ConditionProfile.create();
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b100;
                                lock.unlock();
                                hasLock = false;
                                return sqrt(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value), this.sqrt_positiveValueProfile_);
                            } else if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_) && (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value) > 0) {
                                // The four branch profiles are filled before the holder is stored
                                // and bit 3 is set.
                                SqrtNodeGen.SqrtSpecialData s8_ = new SqrtNodeGen.SqrtSpecialData();
                                s8_.nanProfile_ = BranchProfile.create();
                                s8_.posInfProfile_ = BranchProfile.create();
                                s8_.negInfProfile_ = BranchProfile.create();
                                s8_.negZeroProfile_ = BranchProfile.create();
                                this.sqrtSpecial_cache = s8_;
                                state |= arguments1Value_ << 4;
                                this.state_ = state = state | 0b1000;
                                lock.unlock();
                                hasLock = false;
                                return sqrtSpecial(arguments0Value_, (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value), s8_.nanProfile_, s8_.posInfProfile_, s8_.negInfProfile_, s8_.negZeroProfile_);
                            }
                        }
                    }
                    // Reached for a first value that is not a RubyBigDecimal or a precision with
                    // no int form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Masks the four active bits so the code in bits 4 to 6 does not count.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                    // exactly one specialization active
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Plain holder of sqrtSpecial's four branch profiles.
             */
            @GeneratedBy(BigDecimalNodes.SqrtNode.class)
            private static final class SqrtSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negInfProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;

                SqrtSpecialData() {
                }
            }
        }
    }

    /**
     * Factory for the comparison node, taking left and right operand nodes separately.
     */
    @GeneratedBy(BigDecimalNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<BigDecimalNodes.CompareNode> {

        @Override
        public BigDecimalNodes.CompareNode createNode(Object... arguments) {
            // Requires two separate arguments, each null or a RubyNode.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.CompareNode> getNodeClass() {
            return BigDecimalNodes.CompareNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        private CompareNodeFactory() {
        }

        public static NodeFactory<BigDecimalNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Declared after getInstance; class initialization still sets it first.
         */
        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        public static BigDecimalNodes.CompareNode create(RubyNode left, RubyNode right) {
            return new CompareNodeGen(left, right);
        }

        /**
         * Thirteen cases in bits 0 to 12. For a normal left BigDecimal: long, finite double,
         * non-finite double, Bignum and normal BigDecimal. For a left value that is not normal:
         * the same right-hand types plus an isNan case and a general BigDecimal case. Then
         * compareCoerced for other RubyDynamicObject values and compareCoercedFallback for
         * anything else. Bits 13 to 16 hold the long conversion code and bits 17 and 18 the double
         * one.
         */
        @GeneratedBy(BigDecimalNodes.CompareNode.class)
        public static final class CompareNodeGen extends BigDecimalNodes.CompareNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            /**
             * Plain field, written by executeAndSpecialize without taking a lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private CompareNodeGen(RubyNode left, RubyNode right) {
                this.a_ = left;
                // Right node passed through coerceB before storage.
                this.b_ = coerceB(right);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                // The mask covers bits 0 to 11; the fallback in bit 12 is checked separately
                // below, outside the BigDecimal block.
                if ((state & 0b111111111111) != 0 /* is-active compare(RubyBigDecimal, long) || compareFinite(RubyBigDecimal, double) || compareNotFinite(RubyBigDecimal, double) || compare(RubyBigDecimal, RubyBignum) || compareNormal(RubyBigDecimal, RubyBigDecimal) || compareSpecial(RubyBigDecimal, long) || compareSpecialFinite(RubyBigDecimal, double) || compareSpecialInfinite(RubyBigDecimal, double) || compareSpecialBignum(RubyBigDecimal, RubyBignum) || compareSpecialNan(RubyBigDecimal, RubyBigDecimal) || compareSpecial(RubyBigDecimal, RubyBigDecimal) || compareCoerced(RubyBigDecimal, RubyDynamicObject) */) {
                    if (leftValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                        // The long code in bits 13 to 16 must match for the right value to be read
                        // as a long.
                        if ((state & 0b1) != 0 /* is-active compare(RubyBigDecimal, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_)) {
                            long rightLong = RubyTypesGen.asImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_);
                            if (BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compare(leftValue__, rightLong);
                            }
                        }
                        // The two double cases share the conversion through the code in bits 17
                        // and 18, then split on isFinite.
                        if ((state & 0b110) != 0 /* is-active compareFinite(RubyBigDecimal, double) || compareNotFinite(RubyBigDecimal, double) */ && RubyTypesGen.isImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_)) {
                            double rightDouble = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_);
                            if ((state & 0b10) != 0 /* is-active compareFinite(RubyBigDecimal, double) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && RubyGuards.isFinite(rightDouble)) {
                                return compareFinite(leftValue__, rightDouble);
                            } else if ((state & 0b100) != 0 /* is-active compareNotFinite(RubyBigDecimal, double) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && !RubyGuards.isFinite(rightDouble)) {
                                return compareNotFinite(leftValue__, rightDouble);
                            }
                        }
                        // A Bignum right operand with a normal left value.
                        if ((state & 0b1000) != 0 /* is-active compare(RubyBigDecimal, RubyBignum) */ && rightValue_ instanceof RubyBignum) {
                            RubyBignum rightBignum = (RubyBignum) rightValue_;
                            if (BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compare(leftValue__, rightBignum);
                            }
                        }
                        // Two normal BigDecimals select compareNormal.
                        if ((state & 0b10000) != 0 /* is-active compareNormal(RubyBigDecimal, RubyBigDecimal) */ && rightValue_ instanceof RubyBigDecimal) {
                            RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue_;
                            if (BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) {
                                return compareNormal(leftValue__, rightBigDecimal);
                            }
                        }
                        // The long case for a left value that is not normal reuses the same long
                        // code bits.
                        if ((state & 0b100000) != 0 /* is-active compareSpecial(RubyBigDecimal, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_)) {
                            long rightLong = RubyTypesGen.asImplicitLong((state & 0b11110000000000000) >>> 13, rightValue_);
                            if (!BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compareSpecial(leftValue__, rightLong);
                            }
                        }
                        // The special-left double cases also split on isFinite.
                        if ((state & 0b11000000) != 0 /* is-active compareSpecialFinite(RubyBigDecimal, double) || compareSpecialInfinite(RubyBigDecimal, double) */ && RubyTypesGen.isImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_)) {
                            double rightDouble = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000000) >>> 17, rightValue_);
                            if ((state & 0b1000000) != 0 /* is-active compareSpecialFinite(RubyBigDecimal, double) */ && !BigDecimalCoreMethodNode.isNormal(leftValue__) && RubyGuards.isFinite(rightDouble)) {
                                return compareSpecialFinite(leftValue__, rightDouble);
                            } else if ((state & 0b10000000) != 0 /* is-active compareSpecialInfinite(RubyBigDecimal, double) */ && !BigDecimalCoreMethodNode.isNormal(leftValue__) && !RubyGuards.isFinite(rightDouble)) {
                                return compareSpecialInfinite(leftValue__, rightDouble);
                            }
                        }
                        if ((state & 0b100000000) != 0 /* is-active compareSpecialBignum(RubyBigDecimal, RubyBignum) */ && rightValue_ instanceof RubyBignum) {
                            RubyBignum rightBignum = (RubyBignum) rightValue_;
                            if (!BigDecimalCoreMethodNode.isNormal(leftValue__)) {
                                return compareSpecialBignum(leftValue__, rightBignum);
                            }
                        }
                        // compareSpecialNan is tested first; compareSpecial's guard excludes every
                        // left value that is not normal and passes isNan, so the two never
                        // overlap.
                        if ((state & 0b11000000000) != 0 /* is-active compareSpecialNan(RubyBigDecimal, RubyBigDecimal) || compareSpecial(RubyBigDecimal, RubyBigDecimal) */ && rightValue_ instanceof RubyBigDecimal) {
                            RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue_;
                            if ((state & 0b1000000000) != 0 /* is-active compareSpecialNan(RubyBigDecimal, RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isNan(leftValue__)) {
                                return compareSpecialNan(leftValue__, rightBigDecimal);
                            } else if ((state & 0b10000000000) != 0 /* is-active compareSpecial(RubyBigDecimal, RubyBigDecimal) */ && ((!BigDecimalCoreMethodNode.isNormal(leftValue__) || !BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) && (BigDecimalCoreMethodNode.isNormal(leftValue__) || !BigDecimalCoreMethodNode.isNan(leftValue__)))) {
                                return compareSpecial(leftValue__, rightBigDecimal);
                            }
                        }
                        // Any RubyDynamicObject that is not a BigDecimal can use compareCoerced.
                        if ((state & 0b100000000000) != 0 /* is-active compareCoerced(RubyBigDecimal, RubyDynamicObject) */ && rightValue_ instanceof RubyDynamicObject) {
                            RubyDynamicObject rightObject = (RubyDynamicObject) rightValue_;
                            if (!RubyGuards.isRubyBigDecimal(rightObject)) {
                                return compareCoerced(leftValue__, rightObject);
                            }
                        }
                    }
                }
                // Applies to any pair, including a non-BigDecimal left value, but fallbackGuard_
                // lets it run only when no other case's guard holds.
                if ((state & 0b1000000000000) != 0 /* is-active compareCoercedFallback(Object, Object) */ && fallbackGuard_(leftValue_, rightValue_)) {
                    return compareCoercedFallback(leftValue_, rightValue_);
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_);
            }

            /**
             * Tries the cases in the same order as execute; if no BigDecimal case fits, including
             * for any non-BigDecimal left value, it activates the fallback, so this method never
             * throws. Example: long code l with compare active gives (l << 13) | 1.
             */
            private Object executeAndSpecialize(Object leftValue, Object rightValue) {
                int state = state_;
                if (leftValue instanceof RubyBigDecimal) {
                    RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                    int longCast;
                    // A zero code means the right value has no implicit long form.
                    if ((longCast = RubyTypesGen.specializeImplicitLong(rightValue)) != 0 /* is-implicit long(rightValue) */) {
                        long rightLong = RubyTypesGen.asImplicitLong(longCast, rightValue);
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            // The long code is ORed in before the active bit, and both are written
                            // together a line later.
                            state |= longCast << 13 /* set-implicit-state 1:1 compare(RubyBigDecimal, long) */;
                            state = state | 0b1 /* add-active compare(RubyBigDecimal, long) */;
                            state_ = state;
                            return compare(leftValue_, rightLong);
                        }
                    }
                    int doubleCast;
                    // The double code is obtained separately from the long one, so a value may be
                    // tested for both forms.
                    if ((doubleCast = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0 /* is-implicit double(rightValue) */) {
                        double rightDouble = RubyTypesGen.asImplicitDouble(doubleCast, rightValue);
                        // Finite and non-finite doubles are separate cases, chosen by
                        // RubyGuards.isFinite.
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_) && RubyGuards.isFinite(rightDouble)) {
                            state |= doubleCast << 17 /* set-implicit-state 1:1 compareFinite(RubyBigDecimal, double) */;
                            state = state | 0b10 /* add-active compareFinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareFinite(leftValue_, rightDouble);
                        } else if (BigDecimalCoreMethodNode.isNormal(leftValue_) && !RubyGuards.isFinite(rightDouble)) {
                            state |= doubleCast << 17 /* set-implicit-state 1:1 compareNotFinite(RubyBigDecimal, double) */;
                            state = state | 0b100 /* add-active compareNotFinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareNotFinite(leftValue_, rightDouble);
                        }
                    }
                    // A Bignum with a normal left value selects bit 3.
                    if (rightValue instanceof RubyBignum) {
                        RubyBignum rightBignum = (RubyBignum) rightValue;
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            state = state | 0b1000 /* add-active compare(RubyBigDecimal, RubyBignum) */;
                            state_ = state;
                            return compare(leftValue_, rightBignum);
                        }
                    }
                    // Only a pair of normal BigDecimals takes compareNormal.
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue;
                        if (BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) {
                            state = state | 0b10000 /* add-active compareNormal(RubyBigDecimal, RubyBigDecimal) */;
                            state_ = state;
                            return compareNormal(leftValue_, rightBigDecimal);
                        }
                    }
                    // The conversions are recomputed for the special-left cases, which store their
                    // codes in the same bit ranges.
                    int specialLongCast;
                    if ((specialLongCast = RubyTypesGen.specializeImplicitLong(rightValue)) != 0 /* is-implicit long(rightValue) */) {
                        long rightLong = RubyTypesGen.asImplicitLong(specialLongCast, rightValue);
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            state |= specialLongCast << 13 /* set-implicit-state 1:1 compareSpecial(RubyBigDecimal, long) */;
                            state = state | 0b100000 /* add-active compareSpecial(RubyBigDecimal, long) */;
                            state_ = state;
                            return compareSpecial(leftValue_, rightLong);
                        }
                    }
                    int specialDoubleCast;
                    if ((specialDoubleCast = RubyTypesGen.specializeImplicitDouble(rightValue)) != 0 /* is-implicit double(rightValue) */) {
                        double rightDouble = RubyTypesGen.asImplicitDouble(specialDoubleCast, rightValue);
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_) && RubyGuards.isFinite(rightDouble)) {
                            state |= specialDoubleCast << 17 /* set-implicit-state 1:1 compareSpecialFinite(RubyBigDecimal, double) */;
                            state = state | 0b1000000 /* add-active compareSpecialFinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareSpecialFinite(leftValue_, rightDouble);
                        } else if (!BigDecimalCoreMethodNode.isNormal(leftValue_) && !RubyGuards.isFinite(rightDouble)) {
                            state |= specialDoubleCast << 17 /* set-implicit-state 1:1 compareSpecialInfinite(RubyBigDecimal, double) */;
                            state = state | 0b10000000 /* add-active compareSpecialInfinite(RubyBigDecimal, double) */;
                            state_ = state;
                            return compareSpecialInfinite(leftValue_, rightDouble);
                        }
                    }
                    if (rightValue instanceof RubyBignum) {
                        RubyBignum rightBignum = (RubyBignum) rightValue;
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_)) {
                            state = state | 0b100000000 /* add-active compareSpecialBignum(RubyBigDecimal, RubyBignum) */;
                            state_ = state;
                            return compareSpecialBignum(leftValue_, rightBignum);
                        }
                    }
                    // For a left value that is not normal, passing isNan selects compareSpecialNan
                    // before the general special case is considered.
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal rightBigDecimal = (RubyBigDecimal) rightValue;
                        if (!BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isNan(leftValue_)) {
                            state = state | 0b1000000000 /* add-active compareSpecialNan(RubyBigDecimal, RubyBigDecimal) */;
                            state_ = state;
                            return compareSpecialNan(leftValue_, rightBigDecimal);
                        } else if ((!BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNormal(rightBigDecimal)) && (BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNan(leftValue_))) {
                            state = state | 0b10000000000 /* add-active compareSpecial(RubyBigDecimal, RubyBigDecimal) */;
                            state_ = state;
                            return compareSpecial(leftValue_, rightBigDecimal);
                        }
                    }
                    // Other Ruby objects go to compareCoerced; a RubyBigDecimal right operand is
                    // excluded here.
                    if (rightValue instanceof RubyDynamicObject) {
                        RubyDynamicObject rightObject = (RubyDynamicObject) rightValue;
                        if (!RubyGuards.isRubyBigDecimal(rightObject)) {
                            state = state | 0b100000000000 /* add-active compareCoerced(RubyBigDecimal, RubyDynamicObject) */;
                            state_ = state;
                            return compareCoerced(leftValue_, rightObject);
                        }
                    }
                }
                // Every other pair ends here, and the fallback bit stays set for later calls.
                state = state | 0b1000000000000 /* add-active compareCoercedFallback(Object, Object) */;
                state_ = state;
                return compareCoercedFallback(leftValue, rightValue);
            }

            /**
             * Masks all thirteen active bits, including the fallback, and leaves out the
             * conversion codes.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111111111111) == 0 /* is-not-active  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b1111111111111 & (state & 0b1111111111111) - 1) == 0 /* only one specialization active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Returns false whenever any of the twelve other cases' guards would accept the pair,
             * testing them in the same order without consulting state_, and true otherwise,
             * including for every non-BigDecimal left value. It uses the isImplicitLong and
             * isImplicitDouble forms that take no stored code.
             */
            private static boolean fallbackGuard_(Object leftValue, Object rightValue) {
                if (leftValue instanceof RubyBigDecimal) {
                    if ((RubyTypesGen.isImplicitLong(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        // Mirrors compareFinite: normal left value and finite double.
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_)) && (RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue)))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_)) && (!RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue)))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBignum) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    // Mirrors compareNormal: two normal BigDecimals.
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if ((BigDecimalCoreMethodNode.isNormal(leftValue_)) && (BigDecimalCoreMethodNode.isNormal((RubyBigDecimal) rightValue))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitLong(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue))) {
                            return false;
                        }
                    }
                    if ((RubyTypesGen.isImplicitDouble(rightValue))) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && !RubyGuards.isFinite(RubyTypesGen.asImplicitDouble(rightValue))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBignum) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_))) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        // Mirrors compareSpecialNan.
                        if (!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && BigDecimalCoreMethodNode.isNan(leftValue_)) {
                            return false;
                        }
                    }
                    if (rightValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        // Mirrors compareSpecial's guard exactly.
                        if ((!BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNormal((RubyBigDecimal) rightValue)) && (BigDecimalCoreMethodNode.isNormal(leftValue_) || !BigDecimalCoreMethodNode.isNan(leftValue_))) {
                            return false;
                        }
                    }
                    // A RubyDynamicObject that is not a BigDecimal would take compareCoerced, so
                    // the fallback declines it.
                    if (rightValue instanceof RubyDynamicObject) {
                        RubyDynamicObject rightObject = (RubyDynamicObject) rightValue;
                        if (!(RubyGuards.isRubyBigDecimal(rightObject))) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Factory for the one-argument node whose cases call zeroNormal and zeroSpecial.
     */
    @GeneratedBy(BigDecimalNodes.ZeroNode.class)
    public static final class ZeroNodeFactory implements NodeFactory<BigDecimalNodes.ZeroNode> {

        private ZeroNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.ZeroNode> getNodeClass() {
            return BigDecimalNodes.ZeroNode.class;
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
        public BigDecimalNodes.ZeroNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.ZeroNode> getInstance() {
            return ZERO_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final ZeroNodeFactory ZERO_NODE_FACTORY_INSTANCE = new ZeroNodeFactory();

        /**
         * Two cases: zeroNormal for a normal value (bit 0) and zeroSpecial for a value that is not
         * normal (bit 1); together they cover every RubyBigDecimal. This node specializes without
         * a lock.
         */
        @GeneratedBy(BigDecimalNodes.ZeroNode.class)
        public static final class ZeroNodeGen extends BigDecimalNodes.ZeroNode {

            /**
             * Plain field with an explicit starting value of 0.
             */
            @CompilerDirectives.CompilationFinal private int state_ = 0;
            @Node.Child private RubyNode arguments0_;

            private ZeroNodeGen(RubyNode[] arguments) {
                // Takes the first array element as its only child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.arguments0_.execute(frameValue);
                // Any nonzero state means a case is active.
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        if (((state & 0b1)) != 0 /* is-state_0 zeroNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return zeroNormal(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 zeroSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return zeroSpecial(selfValue);
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            /**
             * Declared to return boolean, so both specializations return a value usable as
             * boolean; execute boxes it as an Object.
             */
            private boolean executeAndSpecialize(Object selfValue_) {
                int state = state_;
                if (selfValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                    // The two tests are complements, so every RubyBigDecimal takes one of them.
                    if (BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b1 /* add-state_0 zeroNormal(RubyBigDecimal) */;
                        return zeroNormal(selfValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b10 /* add-state_0 zeroSpecial(RubyBigDecimal) */;
                        return zeroSpecial(selfValue);
                    }
                }
                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
            }

            /**
             * Example: both cases active give 0b11, and 0b11 & 0b10 is nonzero, so POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Declared after the node class; builds a fresh node with empty state.
         */
        public static BigDecimalNodes.ZeroNode create(RubyNode[] arguments) {
            return new ZeroNodeGen(arguments);
        }
    }

    /**
     * Factory for the one-argument node whose cases call signNormalZero, signNormal and
     * signSpecial.
     */
    @GeneratedBy(BigDecimalNodes.SignNode.class)
    public static final class SignNodeFactory implements NodeFactory<BigDecimalNodes.SignNode> {

        private SignNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.SignNode> getNodeClass() {
            return BigDecimalNodes.SignNode.class;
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
        public BigDecimalNodes.SignNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.SignNode> getInstance() {
            return SIGN_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final SignNodeFactory SIGN_NODE_FACTORY_INSTANCE = new SignNodeFactory();

        /**
         * Three cases: signNormalZero for a normal zero (bit 0), signNormal with a condition
         * profile for a normal nonzero value (bit 1), and signSpecial for a value that is not
         * normal (bit 2). Specialization happens under the lock.
         */
        @GeneratedBy(BigDecimalNodes.SignNode.class)
        public static final class SignNodeGen extends BigDecimalNodes.SignNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Profile for signNormal, created on that case's first activation.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile signNormal_positiveProfile_;
            @Node.Child private RubyNode arguments0_;

            private SignNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        // Zero is tested first among normal values, matching the specialization
                        // order.
                        if (((state & 0b1)) != 0 /* is-state_0 signNormalZero(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return signNormalZero(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 signNormal(RubyBigDecimal, ConditionProfile) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return signNormal(selfValue, this.signNormal_positiveProfile_);
                        } else if (((state & 0b100)) != 0 /* is-state_0 signSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return signSpecial(selfValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            /**
             * Returns int, so every case gives a value assignable to int; the lock is held only
             * while the state changes.
             */
            private int executeAndSpecialize(Object selfValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        // The three guards partition every RubyBigDecimal.
                        if (BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            this.state_ = state = state | 0b1 /* add-state_0 signNormalZero(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return signNormalZero(selfValue);
                        }
                        if (BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            // The profile is created before bit 1 makes the case reachable from
                            // the fast path.
                            this.signNormal_positiveProfile_ = ConditionProfile.create();
                            this.state_ = state = state | 0b10 /* add-state_0 signNormal(RubyBigDecimal, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return signNormal(selfValue, this.signNormal_positiveProfile_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            this.state_ = state = state | 0b100 /* add-state_0 signSpecial(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return signSpecial(selfValue);
                        }
                    }
                    // Reached only for a value that is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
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
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Builds a fresh node with empty state.
         */
        public static BigDecimalNodes.SignNode create(RubyNode[] arguments) {
            return new SignNodeGen(arguments);
        }
    }

    /**
     * Factory for the one-argument node whose cases call nanNormal and nanSpecial.
     */
    @GeneratedBy(BigDecimalNodes.NanNode.class)
    public static final class NanNodeFactory implements NodeFactory<BigDecimalNodes.NanNode> {

        private NanNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.NanNode> getNodeClass() {
            return BigDecimalNodes.NanNode.class;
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
        public BigDecimalNodes.NanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.NanNode> getInstance() {
            return NAN_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final NanNodeFactory NAN_NODE_FACTORY_INSTANCE = new NanNodeFactory();

        /**
         * Two complementary cases, nanNormal for a normal value and nanSpecial otherwise, in bits
         * 0 and 1; specializes without a lock.
         */
        @GeneratedBy(BigDecimalNodes.NanNode.class)
        public static final class NanNodeGen extends BigDecimalNodes.NanNode {

            @CompilerDirectives.CompilationFinal private int state_ = 0;
            @Node.Child private RubyNode arguments0_;

            private NanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        if (((state & 0b1)) != 0 /* is-state_0 nanNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return nanNormal(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 nanSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return nanSpecial(selfValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            /**
             * Returns boolean, so both cases yield a boolean result.
             */
            private boolean executeAndSpecialize(Object selfValue_) {
                int state = state_;
                if (selfValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                    // Complementary guards, so every RubyBigDecimal is handled.
                    if (BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b1 /* add-state_0 nanNormal(RubyBigDecimal) */;
                        return nanNormal(selfValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b10 /* add-state_0 nanSpecial(RubyBigDecimal) */;
                        return nanSpecial(selfValue);
                    }
                }
                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Builds a fresh node with empty state.
         */
        public static BigDecimalNodes.NanNode create(RubyNode[] arguments) {
            return new NanNodeGen(arguments);
        }
    }

    /**
     * Factory for the one-argument node whose cases call exponent, exponentZero and
     * exponentSpecial.
     */
    @GeneratedBy(BigDecimalNodes.ExponentNode.class)
    public static final class ExponentNodeFactory implements NodeFactory<BigDecimalNodes.ExponentNode> {

        private ExponentNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.ExponentNode> getNodeClass() {
            return BigDecimalNodes.ExponentNode.class;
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
        public BigDecimalNodes.ExponentNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.ExponentNode> getInstance() {
            return EXPONENT_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final ExponentNodeFactory EXPONENT_NODE_FACTORY_INSTANCE = new ExponentNodeFactory();

        /**
         * Three cases: exponent for a normal nonzero value (bit 0), exponentZero for a normal zero
         * (bit 1), exponentSpecial for a value that is not normal (bit 2); specializes without a
         * lock.
         */
        @GeneratedBy(BigDecimalNodes.ExponentNode.class)
        public static final class ExponentNodeGen extends BigDecimalNodes.ExponentNode {

            @CompilerDirectives.CompilationFinal private int state_ = 0;
            @Node.Child private RubyNode arguments0_;

            private ExponentNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        // Nonzero normal values are checked before zero ones, as in
                        // specialization.
                        if (((state & 0b1)) != 0 /* is-state_0 exponent(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return exponent(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 exponentZero(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return exponentZero(selfValue);
                        } else if (((state & 0b100)) != 0 /* is-state_0 exponentSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return exponentSpecial(selfValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            /**
             * The three guards partition every RubyBigDecimal, so only another type reaches the
             * throw.
             */
            private Object executeAndSpecialize(Object selfValue_) {
                int state = state_;
                if (selfValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                    if (BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                        this.state_ = state = state | 0b1 /* add-state_0 exponent(RubyBigDecimal) */;
                        return exponent(selfValue);
                    }
                    if (BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                        this.state_ = state = state | 0b10 /* add-state_0 exponentZero(RubyBigDecimal) */;
                        return exponentZero(selfValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b100 /* add-state_0 exponentSpecial(RubyBigDecimal) */;
                        return exponentSpecial(selfValue);
                    }
                }
                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Builds a fresh node with empty state.
         */
        public static BigDecimalNodes.ExponentNode create(RubyNode[] arguments) {
            return new ExponentNodeGen(arguments);
        }
    }

    /**
     * Factory for the one-argument node whose cases call absNormal and absSpecial.
     */
    @GeneratedBy(BigDecimalNodes.AbsNode.class)
    public static final class AbsNodeFactory implements NodeFactory<BigDecimalNodes.AbsNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final AbsNodeFactory ABS_NODE_FACTORY_INSTANCE = new AbsNodeFactory();

        private AbsNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.AbsNode> getNodeClass() {
            return BigDecimalNodes.AbsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList( //
                    Arrays.asList( //
                    RubyNode[].class //
                    ));
        }

        @Override
        public BigDecimalNodes.AbsNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.AbsNode> getInstance() {
            return ABS_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.AbsNode create(RubyNode[] arguments) {
            return new AbsNodeGen(arguments);
        }

        /**
         * Two cases: absNormal for a normal value (bit 0), and absSpecial for a value that is not
         * normal, with three branch profiles held in absSpecial_cache (bit 1).
         */
        @GeneratedBy(BigDecimalNodes.AbsNode.class)
        public static final class AbsNodeGen extends BigDecimalNodes.AbsNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Holder of absSpecial's profiles, stored before bit 1 is set.
             */
            @CompilerDirectives.CompilationFinal private AbsSpecialData absSpecial_cache;

            private AbsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments != null && 0 < arguments.length)) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ ) {
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        if (((state & 0b1)) != 0 /* is-state_0 absNormal(RubyBigDecimal) */  && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                            return absNormal(arguments0Value__);
                        }
                        if (((state & 0b10)) != 0 /* is-state_0 absSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile) */ ) {
                            // The holder is read once and checked for null before its profiles are
                            // used.
                            AbsSpecialData s2_ = absSpecial_cache;
                            if (s2_ != null && !(BigDecimalCoreMethodNode.isNormal(arguments0Value__))) {
                                return absSpecial(arguments0Value__, s2_.negInfProfile_, s2_.negZeroProfile_, s2_.posInfProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Under the lock, picks absNormal or absSpecial; the two guards are complements.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            this.state_ = state = state | 0b1 /* add-state_0 absNormal(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return absNormal(arguments0Value_);
                        }
                        if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_))) {
                            // The three profiles are created before the holder is stored.
                            AbsSpecialData s2_ = new AbsSpecialData();
                            s2_.negInfProfile_ = BranchProfile.create();
                            s2_.negZeroProfile_ = BranchProfile.create();
                            s2_.posInfProfile_ = BranchProfile.create();
                            this.absSpecial_cache = s2_;
                            this.state_ = state = state | 0b10 /* add-state_0 absSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return absSpecial(arguments0Value_, s2_.negInfProfile_, s2_.negZeroProfile_, s2_.posInfProfile_);
                        }
                    }
                    // Reached only for a value that is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state */ ) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Plain holder of absSpecial's three branch profiles.
             */
            @GeneratedBy(BigDecimalNodes.AbsNode.class)
            private static final class AbsSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile negInfProfile_;

                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;

                @CompilerDirectives.CompilationFinal BranchProfile posInfProfile_;

                AbsSpecialData() {
                }
            }
        }
    }

    /**
     * Factory for the rounding node; it takes its three children inside a RubyNode[].
     */
    @GeneratedBy(BigDecimalNodes.RoundNode.class)
    public static final class RoundNodeFactory implements NodeFactory<BigDecimalNodes.RoundNode> {

        /**
         * The single instance returned by getInstance.
         */
        private static final RoundNodeFactory ROUND_NODE_FACTORY_INSTANCE = new RoundNodeFactory();

        private RoundNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.RoundNode> getNodeClass() {
            return BigDecimalNodes.RoundNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList( //
                    Arrays.asList( //
                    RubyNode[].class //
                    ));
        }

        @Override
        public BigDecimalNodes.RoundNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.RoundNode> getInstance() {
            return ROUND_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.RoundNode create(RubyNode[] arguments) {
            return new RoundNodeGen(arguments);
        }

        /**
         * Seven cases in bits 0 to 6. For a normal value: both optional arguments NotProvided,
         * with a FixnumOrBignumNode; an int and NotProvided; an int and a RubySymbol, with a
         * dispatch node; two ints. For a value that is not normal: both NotProvided, with a
         * holder; both provided; provided then NotProvided. Bits 7 to 9 hold the second argument's
         * code and bits 10 to 12 the third's.
         */
        @GeneratedBy(BigDecimalNodes.RoundNode.class)
        public static final class RoundNodeGen extends BigDecimalNodes.RoundNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Child used only by the case with both optional arguments NotProvided.
             */
            @Node.Child private FixnumOrBignumNode round0_fixnumOrBignumNode_;
            /**
             * Dispatch child used when the third argument is a RubySymbol.
             */
            @Node.Child private DispatchNode round2_callRoundModeFromSymbol_;

            /**
             * Node child holding the special-value case's FixnumOrBignumNode and profiles.
             */
            @Node.Child private RoundSpecial0Data roundSpecial0_cache;

            /**
             * Reads up to three children; execute calls all three.
             */
            private RoundNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments != null && 0 < arguments.length)) ? (arguments[0]) : (null));
                this.arguments1_ = (((arguments != null && 1 < arguments.length)) ? (arguments[1]) : (null));
                this.arguments2_ = (((arguments != null && 2 < arguments.length)) ? (arguments[2]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // Masks the seven active bits and ignores the conversion codes.
                if ((state & 0b1111111) != 0 /* is-active */ ) {
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        // The two cases with a NotProvided third argument share that test.
                        if (((state & 0b11)) != 0 /* is-state_0 round(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode) || round(RubyBigDecimal, int, NotProvided) */  && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            if (((state & 0b1)) != 0 /* is-state_0 round(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode) */  && arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__, round0_fixnumOrBignumNode_);
                                }
                            }
                            // The second argument must convert with the code in bits 7 to 9.
                            if (((state & 0b10)) != 0 /* is-state_0 round(RubyBigDecimal, int, NotProvided) */  && RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                        }
                        // Both remaining normal-value cases need an int second argument, read with
                        // the same code.
                        if (((state & 0b1100)) != 0 /* is-state_0 round(RubyBigDecimal, int, RubySymbol, DispatchNode) || round(RubyBigDecimal, int, int) */  && RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_);
                            if (((state & 0b100)) != 0 /* is-state_0 round(RubyBigDecimal, int, RubySymbol, DispatchNode) */  && arguments2Value_ instanceof RubySymbol) {
                                RubySymbol arguments2Value__ = (RubySymbol) arguments2Value_;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__, round2_callRoundModeFromSymbol_);
                                }
                            }
                            // The third argument's code comes from bits 10 to 12.
                            if (((state & 0b1000)) != 0 /* is-state_0 round(RubyBigDecimal, int, int) */  && RubyTypesGen.isImplicitInteger((state & 0b1110000000000) >>> 10, arguments2Value_)) {
                                int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000000) >>> 10, arguments2Value_);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                        }
                        // Both optional arguments must be NotProvided for this special-value case.
                        if (((state & 0b10000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */  && arguments1Value_ instanceof NotProvided) {
                            NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                            if (arguments2Value_ instanceof NotProvided) {
                                NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                // The holder is read once and checked for null before its children
                                // are used.
                                RoundSpecial0Data s5_ = roundSpecial0_cache;
                                if (s5_ != null && !(BigDecimalCoreMethodNode.isNormal(arguments0Value__))) {
                                    return roundSpecial(arguments0Value__, arguments1Value__, arguments2Value__, s5_.fixnumOrBignumNode_, s5_.negInfinityProfile_, s5_.posInfinityProfile_, s5_.negZeroProfile_, s5_.nanProfile_);
                                }
                            }
                        }
                        if (((state & 0b1100000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, Object, Object) || roundSpecial(RubyBigDecimal, Object, NotProvided) */ ) {
                            // Both optional arguments must pass wasProvided, with no type
                            // requirement.
                            if (((state & 0b100000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, Object, Object) */  && !(BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && RubyGuards.wasProvided(arguments1Value_) && RubyGuards.wasProvided(arguments2Value_)) {
                                return roundSpecial(arguments0Value__, arguments1Value_, arguments2Value_);
                            }
                            if (((state & 0b1000000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, Object, NotProvided) */  && arguments2Value_ instanceof NotProvided) {
                                NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && RubyGuards.wasProvided(arguments1Value_)) {
                                    return roundSpecial(arguments0Value__, arguments1Value_, arguments2Value__);
                                }
                            }
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Under the lock, tries the cases in bit order; the first match publishes its bits,
             * drops the lock and runs.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (arguments1Value instanceof NotProvided) {
                                NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // The child is adopted before bit 0 is set, since the fast
                                    // path passes it unchecked.
                                    this.round0_fixnumOrBignumNode_ = this.insert(new FixnumOrBignumNode());
                                    this.state_ = state = state | 0b1 /* add-state_0 round(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_, round0_fixnumOrBignumNode_);
                                }
                            }
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // the implicit cast of the second argument is kept in bits 7 to 9
                                    this.state_ = state = state | (intCast1 << 7) | 0b10 /* add-state_0 round(RubyBigDecimal, int, NotProvided) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                        }
                        // A new variable in a new scope; the earlier one belonged to the
                        // NotProvided block above.
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if (arguments2Value instanceof RubySymbol) {
                                RubySymbol arguments2Value_ = (RubySymbol) arguments2Value;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // The dispatch child is inserted before bit 2 is published.
                                    this.round2_callRoundModeFromSymbol_ = this.insert(DispatchNode.create());
                                    this.state_ = state = state | (intCast1 << 7) | 0b100 /* add-state_0 round(RubyBigDecimal, int, RubySymbol, DispatchNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_, round2_callRoundModeFromSymbol_);
                                }
                            }
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // the implicit cast of the third argument is kept in bits 10 to 12
                                    this.state_ = state = state | (intCast1 << 7) | (intCast2 << 10) | 0b1000 /* add-state_0 round(RubyBigDecimal, int, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                        }
                        // Special values with both optional arguments NotProvided use the holder
                        // case.
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_))) {
                                    // The holder is inserted first, then its FixnumOrBignumNode
                                    // child is adopted beneath it through insertAccessor.
                                    RoundSpecial0Data s5_ = this.insert(new RoundSpecial0Data());
                                    s5_.fixnumOrBignumNode_ = s5_.insertAccessor(new FixnumOrBignumNode());
                                    s5_.negInfinityProfile_ = BranchProfile.create();
                                    s5_.posInfinityProfile_ = BranchProfile.create();
                                    s5_.negZeroProfile_ = BranchProfile.create();
                                    s5_.nanProfile_ = BranchProfile.create();
                                    // Stored after every member is filled and before bit 4 is set.
                                    this.roundSpecial0_cache = s5_;
                                    this.state_ = state = state | 0b10000 /* add-state_0 roundSpecial(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return roundSpecial(arguments0Value_, arguments1Value_, arguments2Value_, s5_.fixnumOrBignumNode_, s5_.negInfinityProfile_, s5_.posInfinityProfile_, s5_.negZeroProfile_, s5_.nanProfile_);
                                }
                            }
                        }
                        // Any second and third arguments passing wasProvided reach this
                        // roundSpecial for a value that is not normal, whatever their types.
                        if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_)) && RubyGuards.wasProvided(arguments1Value) && RubyGuards.wasProvided(arguments2Value)) {
                            this.state_ = state = state | 0b100000 /* add-state_0 roundSpecial(RubyBigDecimal, Object, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return roundSpecial(arguments0Value_, arguments1Value, arguments2Value);
                        }
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_)) && RubyGuards.wasProvided(arguments1Value)) {
                                this.state_ = state = state | 0b1000000 /* add-state_0 roundSpecial(RubyBigDecimal, Object, NotProvided) */;
                                lock.unlock();
                                hasLock = false;
                                return roundSpecial(arguments0Value_, arguments1Value, arguments2Value_);
                            }
                        }
                    }
                    // Reached, for example, by a normal value whose second argument has no int
                    // form, or by a normal value with an int second argument and a third argument
                    // that is neither NotProvided, a RubySymbol nor int-convertible.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * With at least one low bit set, state - 1 never borrows into the code bits, and the
             * 0b1111111 mask drops them anyway. Example: active bits 0b110 give 0b101, and state &
             * 0b101 = 0b100, so POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (0b1111111 & (state - 1))) == 0 /* is-single-state */ ) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Node holder so its FixnumOrBignumNode child can be adopted; getCost returns NONE so
             * it adds nothing to cost reports.
             */
            @GeneratedBy(BigDecimalNodes.RoundNode.class)
            private static final class RoundSpecial0Data extends Node {

                @Node.Child FixnumOrBignumNode fixnumOrBignumNode_;
                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;

                RoundSpecial0Data() {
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

    /**
     * Factory for the one-argument node whose cases call finiteNormal and finiteSpecial.
     */
    @GeneratedBy(BigDecimalNodes.FiniteNode.class)
    public static final class FiniteNodeFactory implements NodeFactory<BigDecimalNodes.FiniteNode> {

        @Override
        public BigDecimalNodes.FiniteNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.FiniteNode> getNodeClass() {
            return BigDecimalNodes.FiniteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.FiniteNode> getInstance() {
            return FINITE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final FiniteNodeFactory FINITE_NODE_FACTORY_INSTANCE = new FiniteNodeFactory();

        public static BigDecimalNodes.FiniteNode create(RubyNode[] arguments) {
            return new FiniteNodeGen(arguments);
        }

        private FiniteNodeFactory() {
        }

        /**
         * Two complementary cases, finiteNormal for a normal value and finiteSpecial otherwise, in
         * bits 0 and 1; specializes without a lock.
         */
        @GeneratedBy(BigDecimalNodes.FiniteNode.class)
        public static final class FiniteNodeGen extends BigDecimalNodes.FiniteNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;
            private FiniteNodeGen(RubyNode[] arguments) {

                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both the active check and the type test gate the fast path.
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active finiteNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.finiteNormal(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active finiteSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.finiteSpecial(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns boolean, so both cases yield a boolean.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active finiteNormal(RubyBigDecimal) */;
                        return this.finiteNormal(arguments0Value_);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b10 /* add-active finiteSpecial(RubyBigDecimal) */;
                        return this.finiteSpecial(arguments0Value_);
                    }
                }

                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
    /**
     * Factory for the one-argument node whose cases call infiniteNormal and infiniteSpecial.
     */
    @GeneratedBy(BigDecimalNodes.InfiniteNode.class)
    public static final class InfiniteNodeFactory implements NodeFactory<BigDecimalNodes.InfiniteNode> {

        @Override
        public BigDecimalNodes.InfiniteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.InfiniteNode> getNodeClass() {
            return BigDecimalNodes.InfiniteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.InfiniteNode> getInstance() {
            return INFINITE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final InfiniteNodeFactory INFINITE_NODE_FACTORY_INSTANCE = new InfiniteNodeFactory();

        public static BigDecimalNodes.InfiniteNode create(RubyNode[] arguments) {
            return new InfiniteNodeGen(arguments);
        }

        private InfiniteNodeFactory() {
        }

        /**
         * Two complementary cases, infiniteNormal for a normal value and infiniteSpecial
         * otherwise, in bits 0 and 1; specializes without a lock.
         */
        @GeneratedBy(BigDecimalNodes.InfiniteNode.class)
        public static final class InfiniteNodeGen extends BigDecimalNodes.InfiniteNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;
            private InfiniteNodeGen(RubyNode[] arguments) {

                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active infiniteNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.infiniteNormal(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active infiniteSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.infiniteSpecial(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns Object, so the two cases may return different types.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active infiniteNormal(RubyBigDecimal) */;
                        return this.infiniteNormal(arguments0Value_);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b10 /* add-active infiniteSpecial(RubyBigDecimal) */;
                        return this.infiniteSpecial(arguments0Value_);
                    }
                }

                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
    /**
     * Factory for the one-argument node whose cases call precsNormal and precsSpecial.
     */
    @GeneratedBy(BigDecimalNodes.PrecsNode.class)
    public static final class PrecsNodeFactory implements NodeFactory<BigDecimalNodes.PrecsNode> {

        @Override
        public BigDecimalNodes.PrecsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.PrecsNode> getNodeClass() {
            return BigDecimalNodes.PrecsNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.PrecsNode> getInstance() {
            return PRECS_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final PrecsNodeFactory PRECS_NODE_FACTORY_INSTANCE = new PrecsNodeFactory();

        public static BigDecimalNodes.PrecsNode create(RubyNode[] arguments) {
            return new PrecsNodeGen(arguments);
        }

        private PrecsNodeFactory() {
        }

        /**
         * Two complementary cases, precsNormal for a normal value and precsSpecial otherwise, in
         * bits 0 and 1; specializes without a lock.
         */
        @GeneratedBy(BigDecimalNodes.PrecsNode.class)
        public static final class PrecsNodeGen extends BigDecimalNodes.PrecsNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;
            private PrecsNodeGen(RubyNode[] arguments) {

                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active precsNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.precsNormal(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active precsSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.precsSpecial(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns RubyArray, so both cases produce a RubyArray.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active precsNormal(RubyBigDecimal) */;
                        return this.precsNormal(arguments0Value_);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b10 /* add-active precsSpecial(RubyBigDecimal) */;
                        return this.precsSpecial(arguments0Value_);
                    }
                }

                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
    /**
     * Factory for the one-argument node whose cases call toFNormal and toFSpecial.
     */
    @GeneratedBy(BigDecimalNodes.ToFNode.class)
    public static final class ToFNodeFactory implements NodeFactory<BigDecimalNodes.ToFNode> {

        @Override
        public BigDecimalNodes.ToFNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.ToFNode> getNodeClass() {
            return BigDecimalNodes.ToFNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.ToFNode> getInstance() {
            return TO_F_NODE_FACTORY_INSTANCE;
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final ToFNodeFactory TO_F_NODE_FACTORY_INSTANCE = new ToFNodeFactory();

        public static BigDecimalNodes.ToFNode create(RubyNode[] arguments) {
            return new ToFNodeGen(arguments);
        }

        private ToFNodeFactory() {
        }

        /**
         * Two cases: toFNormal for a normal value (bit 0), and toFSpecial with four branch
         * profiles for a value that is not normal (bit 1). Specialization happens under the lock.
         */
        @GeneratedBy(BigDecimalNodes.ToFNode.class)
        public static final class ToFNodeGen extends BigDecimalNodes.ToFNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Plain holder of the four branch profiles passed to toFSpecial.
             */
            @GeneratedBy(BigDecimalNodes.ToFNode.class)
            private static final class ToFSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;

                ToFSpecialData() {
                }
            }
            /**
             * Stored after its profiles are created and before bit 1 is set.
             */
            @CompilerDirectives.CompilationFinal private ToFSpecialData toFSpecial_cache;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            private ToFNodeGen(RubyNode[] arguments) {

                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active toFNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.toFNormal(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active toFSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                        // Read once and checked for null before the profiles are passed.
                        ToFSpecialData s2_ = this.toFSpecial_cache;
                        if (s2_ != null && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                            return this.toFSpecial(arguments0Value__, s2_.negInfinityProfile_, s2_.posInfinityProfile_, s2_.negZeroProfile_, s2_.nanProfile_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns double, so both cases yield a double.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            this.state_ = state = state | 0b1 /* add-active toFNormal(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return this.toFNormal(arguments0Value_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            // All four profiles are created before the holder is published.
                            ToFSpecialData s2_ = new ToFSpecialData();
                            s2_.negInfinityProfile_ = BranchProfile.create();
                            s2_.posInfinityProfile_ = BranchProfile.create();
                            s2_.negZeroProfile_ = BranchProfile.create();
                            s2_.nanProfile_ = BranchProfile.create();
                            this.toFSpecial_cache = s2_;
                            this.state_ = state = state | 0b10 /* add-active toFSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return this.toFSpecial(arguments0Value_, s2_.negInfinityProfile_, s2_.posInfinityProfile_, s2_.negZeroProfile_, s2_.nanProfile_);
                        }
                    }

                    // Reached only for a value that is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the one-argument node whose cases call toR and toRSpecial.
     */
    @GeneratedBy(BigDecimalNodes.ToRNode.class)
    public static final class ToRNodeFactory implements NodeFactory<BigDecimalNodes.ToRNode> {

        private ToRNodeFactory() {
        }

        @Override
        public BigDecimalNodes.ToRNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.ToRNode> getNodeClass() {
            return BigDecimalNodes.ToRNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.ToRNode> getInstance() {
            return TO_R_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.ToRNode create(RubyNode[] arguments) {
            return new ToRNodeGen(arguments);
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final ToRNodeFactory TO_R_NODE_FACTORY_INSTANCE = new ToRNodeFactory();

        /**
         * Two cases: toR for a normal value, using two FixnumOrBignumNode children (bit 0), and
         * toRSpecial with four branch profiles for a value that is not normal (bit 1).
         */
        @GeneratedBy(BigDecimalNodes.ToRNode.class)
        public static final class ToRNodeGen extends BigDecimalNodes.ToRNode {

            @Node.Child private RubyNode argumentNode_;
            /**
             * Child passed to toR as its first conversion node, created with the second on that
             * case's first activation.
             */
            @Node.Child private FixnumOrBignumNode numeratorConversionNode_;
            @Node.Child private FixnumOrBignumNode denominatorConversionNode_;
            /**
             * Holder of toRSpecial's branch profiles.
             */
            @CompilerDirectives.CompilationFinal private ToRSpecialData toRSpecialCache_;

            /**
             * Volatile because it is written under the lock and read without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;

            private ToRNodeGen(RubyNode[] arguments) {
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                // Any nonzero state means a case is active, and the value must be a
                // RubyBigDecimal.
                if (state_0 != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active toR(RubyBigDecimal, FixnumOrBignumNode, FixnumOrBignumNode) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return toR(argumentNodeValue, numeratorConversionNode_, denominatorConversionNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active toRSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                        // Read once and null-checked before use.
                        ToRSpecialData s2_ = toRSpecialCache_;
                        if (s2_ != null && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            return toRSpecial(argumentNodeValue, s2_.negInfinityProfile_, s2_.posInfinityProfile_, s2_.negZeroProfile_, s2_.nanProfile_);
                        }
                    }
                }
                // Invalidates compiled code before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * Under the lock, picks toR or toRSpecial; the two guards are complements.
             */
            private Object executeAndSpecialize(Object argumentNodeValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = state_0_;
                    if (argumentNodeValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                        if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            // Both conversion children are adopted before bit 0 is set, since the
                            // fast path passes them unchecked.
                            this.numeratorConversionNode_ = (FixnumOrBignumNode) super.insert((new FixnumOrBignumNode()));
                            this.denominatorConversionNode_ = (FixnumOrBignumNode) super.insert((new FixnumOrBignumNode()));
                            state_0 = state_0 | 0b1 /* add-active toR(RubyBigDecimal, FixnumOrBignumNode, FixnumOrBignumNode) */;
                            state_0_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return toR(argumentNodeValue, this.numeratorConversionNode_, this.denominatorConversionNode_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            // Profiles are created before the holder is stored.
                            ToRSpecialData newData2 = new ToRSpecialData();
                            newData2.negInfinityProfile_ = BranchProfile.create();
                            newData2.posInfinityProfile_ = BranchProfile.create();
                            newData2.negZeroProfile_ = BranchProfile.create();
                            newData2.nanProfile_ = BranchProfile.create();
                            this.toRSpecialCache_ = newData2;
                            state_0 = state_0 | 0b10 /* add-active toRSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                            state_0_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return toRSpecial(argumentNodeValue, newData2.negInfinityProfile_, newData2.posInfinityProfile_, newData2.negZeroProfile_, newData2.nanProfile_);
                        }
                    }
                    // Reached only for a value that is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Plain holder of the four branch profiles toRSpecial takes.
             */
            @GeneratedBy(BigDecimalNodes.ToRNode.class)
            private static final class ToRSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;

                ToRSpecialData() {
                }

            }

        }
    }

    /**
     * Factory for the one-argument node whose cases call unscaled and unscaledSpecial.
     */
    @GeneratedBy(BigDecimalNodes.UnscaledNode.class)
    public static final class UnscaledNodeFactory implements NodeFactory<BigDecimalNodes.UnscaledNode> {

        private UnscaledNodeFactory() {
        }

        @Override
        public BigDecimalNodes.UnscaledNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.UnscaledNode> getNodeClass() {
            return BigDecimalNodes.UnscaledNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.UnscaledNode> getInstance() {
            return UNSCALED_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.UnscaledNode create(RubyNode[] arguments) {
            return new UnscaledNodeGen(arguments);
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final UnscaledNodeFactory UNSCALED_NODE_FACTORY_INSTANCE = new UnscaledNodeFactory();

        /**
         * Two complementary cases, unscaled for a normal value and unscaledSpecial otherwise, in
         * bits 0 and 1; specializes without a lock.
         */
        @GeneratedBy(BigDecimalNodes.UnscaledNode.class)
        public static final class UnscaledNodeGen extends BigDecimalNodes.UnscaledNode {

            @Node.Child private RubyNode argumentNode_;

            @CompilerDirectives.CompilationFinal private int state_0_;

            private UnscaledNodeGen(RubyNode[] arguments) {
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                // Masks the two bits this node uses.
                if ((state_0 & 0b11) != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active unscaled(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return unscaled(argumentNodeValue);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active unscaledSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return unscaledSpecial(argumentNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * The two guards are complements, so every RubyBigDecimal selects one case.
             */
            private Object executeAndSpecialize(Object argumentNodeValue_) {
                int state_0 = state_0_;
                if (argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b1 /* add-active unscaled(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return unscaled(argumentNodeValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b10 /* add-active unscaledSpecial(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return unscaledSpecial(argumentNodeValue);
                    }
                }
                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the one-argument node whose cases call toINormal and toISpecial.
     */
    @GeneratedBy(BigDecimalNodes.ToINode.class)
    public static final class ToINodeFactory implements NodeFactory<BigDecimalNodes.ToINode> {

        private ToINodeFactory() {
        }

        @Override
        public BigDecimalNodes.ToINode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.ToINode> getNodeClass() {
            return BigDecimalNodes.ToINode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.ToINode> getInstance() {
            return TO_I_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.ToINode create(RubyNode[] arguments) {
            return new ToINodeGen(arguments);
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final ToINodeFactory TO_I_NODE_FACTORY_INSTANCE = new ToINodeFactory();

        /**
         * Two cases: toINormal with a FixnumOrBignumNode for a normal value (bit 0), and
         * toISpecial for a value that is not normal (bit 1). Specialization happens under the
         * lock.
         */
        @GeneratedBy(BigDecimalNodes.ToINode.class)
        public static final class ToINodeGen extends BigDecimalNodes.ToINode {

            @Node.Child private RubyNode argumentNode_;
            /**
             * Child passed to toINormal, created on that case's first activation.
             */
            @Node.Child private FixnumOrBignumNode fixnumOrBignumNode_;

            @CompilerDirectives.CompilationFinal private volatile int state_0_;

            private ToINodeGen(RubyNode[] arguments) {
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active toINormal(RubyBigDecimal, FixnumOrBignumNode) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return toINormal(argumentNodeValue, fixnumOrBignumNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active toISpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return toISpecial(argumentNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * Under the lock, picks one of the two complementary cases.
             */
            private Object executeAndSpecialize(Object argumentNodeValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = state_0_;
                    if (argumentNodeValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                        if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            // Adopted before bit 0 is set, since the fast path passes it without a
                            // null check.
                            this.fixnumOrBignumNode_ = (FixnumOrBignumNode) super.insert((new FixnumOrBignumNode()));
                            state_0 = state_0 | 0b1 /* add-active toINormal(RubyBigDecimal, FixnumOrBignumNode) */;
                            state_0_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return toINormal(argumentNodeValue, this.fixnumOrBignumNode_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            state_0 = state_0 | 0b10 /* add-active toISpecial(RubyBigDecimal) */;
                            state_0_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return toISpecial(argumentNodeValue);
                        }
                    }
                    // Reached only for a value that is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the one-argument node whose cases call hashNormal and hashSpecial.
     */
    @GeneratedBy(BigDecimalNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<BigDecimalNodes.HashNode> {

        private HashNodeFactory() {
        }

        @Override
        public BigDecimalNodes.HashNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.HashNode> getNodeClass() {
            return BigDecimalNodes.HashNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

        /**
         * The single instance returned by getInstance.
         */
        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        /**
         * Two complementary cases, hashNormal for a normal value and hashSpecial otherwise, in
         * bits 0 and 1; specializes without a lock.
         */
        @GeneratedBy(BigDecimalNodes.HashNode.class)
        public static final class HashNodeGen extends BigDecimalNodes.HashNode {

            @Node.Child private RubyNode argumentNode_;

            @CompilerDirectives.CompilationFinal private int state_0_;

            private HashNodeGen(RubyNode[] arguments) {
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active hashNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return hashNormal(argumentNodeValue);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active hashSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return hashSpecial(argumentNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * The two guards are complements, so only a non-BigDecimal value reaches the throw.
             */
            private Object executeAndSpecialize(Object argumentNodeValue_) {
                int state_0 = state_0_;
                if (argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b1 /* add-active hashNormal(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return hashNormal(argumentNodeValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b10 /* add-active hashSpecial(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return hashSpecial(argumentNodeValue);
                    }
                }
                // Reached only for a value that is not a RubyBigDecimal.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
            }

            /**
             * Example: both cases active give 0b11, and 0b11 & 0b10 is nonzero, so POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

}
