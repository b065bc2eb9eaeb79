/*
 * Builds the factories for the randomizer operations and the self-specializing node classes they
 * create. getFactories lists one singleton factory per operation, and each factory's createNode
 * checks the argument shape before building a node, which in most cases keeps the argument nodes
 * as children. On each execute a node evaluates its children, then uses bits in state_ to reuse a
 * specialization already seen. A value of an unseen type drops to the interpreter, where
 * executeAndSpecialize sets a new bit and calls the matching superclass method, or throws
 * UnsupportedSpecializationException when nothing matches. getCost reports UNINITIALIZED,
 * MONOMORPHIC or POLYMORPHIC from how many of those bits are set.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds only static members; each nested factory is a singleton reached through its getInstance,
 * and each nested node class is built only through its factory's create.
 */
@GeneratedBy(RandomizerNodes.class)
public final class RandomizerNodesFactory {

    /**
     * Returns a fixed-size list of the seven singletons in the order allocate, seed, set-seed,
     * float, int, gen-seed, bytes; because it comes from Arrays.asList, callers cannot add or
     * remove entries.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubyContextSourceNode>>asList(AllocateNodeFactory.getInstance(), RandomizerSeedNodeFactory.getInstance(), RandomizerSetSeedNodeFactory.getInstance(), RandomFloatNodeFactory.getInstance(), RandomIntNodeFactory.getInstance(), RandomizerGenSeedNodeFactory.getInstance(), RandomizerBytesPrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(RandomizerNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<RandomizerNodes.AllocateNode> {

        /**
         * Private so that the shared instance from getInstance is the only one.
         */
        private AllocateNodeFactory() {
        }

        @Override
        public RandomizerNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is a RubyNode or null, since null passes this
            // test; any other count or type, such as a RubyNode[] array, gets
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<RandomizerNodes.AllocateNode> getNodeClass() {
            return RandomizerNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child is evaluated on each execute, the single operand.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape is a single RubyNode, which is what createNode checks
            // for.
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode.class));
        }

        public static NodeFactory<RandomizerNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Skips the checks in createNode, so callers that already hold a typed RubyNode can use it
         * directly.
         */
        public static RandomizerNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        /**
         * The factory has no fields, so one instance created at class initialization serves every
         * caller.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(RandomizerNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends RandomizerNodes.AllocateNode {

            /**
             * Evaluated first on every execute; its result is the value whose type picks the
             * specialization.
             */
            @Child private RubyNode operand_;
            /**
             * Bit 0 records that a RubyClass operand has been seen; as a compilation-final field
             * its value is treated as a constant in compiled code, so it is only changed after the
             * invalidation in execute.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * Private so nodes come only through create or createNode.
             */
            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads state_ once into a local so the check and the fast path below agree on one
                // value.
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // Fast path: taken only once a RubyClass has been seen and the operand is still a
                // RubyClass; on the first call state is 0, so even a RubyClass goes to
                // executeAndSpecialize.
                if (state != 0 /* is-active randomizerAllocate(RubyClass) */ && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    return randomizerAllocate(operandValue__);
                }
                // Any miss discards compiled code that assumed the current state and continues in
                // the interpreter, where the state may change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private RubyRandomizer executeAndSpecialize(Object operandValue) {
                int state = state_;
                if (operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    // Setting bit 0 before the call means the next RubyClass operand stays on the
                    // fast path; this method only ever adds bits, never clears them.
                    state_ = state = state | 0b1 /* add-active randomizerAllocate(RubyClass) */;
                    return randomizerAllocate(operandValue_);
                }
                // Any other operand value fails here with the evaluated value attached, and state_
                // is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
            }

            @Override
            public NodeCost getCost() {
                // state_ is 0 until the first RubyClass and 1 after, so the cost moves once from
                // UNINITIALIZED to MONOMORPHIC.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(RandomizerNodes.RandomizerSeedNode.class)
    public static final class RandomizerSeedNodeFactory implements NodeFactory<RandomizerNodes.RandomizerSeedNode> {

        private RandomizerSeedNodeFactory() {
        }

        @Override
        public RandomizerNodes.RandomizerSeedNode createNode(Object... arguments) {
            // Unlike allocation, the child nodes come as one RubyNode[] array in a single varargs
            // slot; a null array is let through to create.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<RandomizerNodes.RandomizerSeedNode> getNodeClass() {
            return RandomizerNodes.RandomizerSeedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Only the first array element becomes a child, so the execution signature lists one
            // RubyNode.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RandomizerNodes.RandomizerSeedNode> getInstance() {
            return RANDOMIZER_SEED_NODE_FACTORY_INSTANCE;
        }

        /**
         * arguments may be null or short; the constructor stores null for any missing child.
         */
        public static RandomizerNodes.RandomizerSeedNode create(RubyNode[] arguments) {
            return new RandomizerSeedNodeGen(arguments);
        }

        private static final RandomizerSeedNodeFactory RANDOMIZER_SEED_NODE_FACTORY_INSTANCE = new RandomizerSeedNodeFactory();

        @GeneratedBy(RandomizerNodes.RandomizerSeedNode.class)
        public static final class RandomizerSeedNodeGen extends RandomizerNodes.RandomizerSeedNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private RandomizerSeedNodeGen(RubyNode[] arguments) {
                // Takes element 0 when present; a null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path only after bit 0 is set and only for a RubyRandomizer receiver; any
                // other value goes through the slow path again.
                if (state != 0 /* is-active seed(RubyRandomizer) */ && arguments0Value_ instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value__ = (RubyRandomizer) arguments0Value_;
                    return seed(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value_ = (RubyRandomizer) arguments0Value;
                    // Marks the RubyRandomizer form active before calling seed, so later calls
                    // with a randomizer skip specialization.
                    state_ = state = state | 0b1 /* add-active seed(RubyRandomizer) */;
                    return seed(arguments0Value_);
                }
                // A receiver that is not a RubyRandomizer fails here without touching state_.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                // Two possible states, 0 and 1, map to UNINITIALIZED and MONOMORPHIC.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(RandomizerNodes.RandomizerSetSeedNode.class)
    public static final class RandomizerSetSeedNodeFactory implements NodeFactory<RandomizerNodes.RandomizerSetSeedNode> {

        private RandomizerSetSeedNodeFactory() {
        }

        @Override
        public RandomizerNodes.RandomizerSetSeedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<RandomizerNodes.RandomizerSetSeedNode> getNodeClass() {
            return RandomizerNodes.RandomizerSetSeedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated on each execute, the randomizer and the seed value.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RandomizerNodes.RandomizerSetSeedNode> getInstance() {
            return RANDOMIZER_SET_SEED_NODE_FACTORY_INSTANCE;
        }

        public static RandomizerNodes.RandomizerSetSeedNode create(RubyNode[] arguments) {
            return new RandomizerSetSeedNodeGen(arguments);
        }

        private static final RandomizerSetSeedNodeFactory RANDOMIZER_SET_SEED_NODE_FACTORY_INSTANCE = new RandomizerSetSeedNodeFactory();

        @GeneratedBy(RandomizerNodes.RandomizerSetSeedNode.class)
        public static final class RandomizerSetSeedNodeGen extends RandomizerNodes.RandomizerSetSeedNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0 marks the long form and bit 1 the RubyBignum form; bits 2 to 5 keep the
             * nonzero code returned by specializeImplicitLong, which is passed back to
             * isImplicitLong and asImplicitLong on later calls.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private RandomizerSetSeedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Element 1 is the seed child; with fewer than two elements it stays null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated, in order, before any type check, so their effects
                // happen even when the call then fails to match.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Outer test: at least one of the two forms is active and the receiver is a
                // RubyRandomizer; the inner checks then try long before RubyBignum.
                if ((state & 0b11) != 0 /* is-active setSeed(RubyRandomizer, long) || setSeed(RubyRandomizer, RubyBignum) */ && arguments0Value_ instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value__ = (RubyRandomizer) arguments0Value_;
                    // (state & 0b111100) >>> 2 extracts the stored code; for example state 0b0101
                    // masks to 0b0100 and shifts to code 1, which both the check and the
                    // conversion receive.
                    if ((state & 0b1) != 0 /* is-active setSeed(RubyRandomizer, long) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                        return setSeed(arguments0Value__, arguments1Value__);
                    }
                    // Reached when the long form is inactive or the seed does not match it; only a
                    // RubyBignum passes.
                    if ((state & 0b10) != 0 /* is-active setSeed(RubyRandomizer, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return setSeed(arguments0Value__, arguments1Value__);
                    }
                }
                // A receiver or seed that matches no active form deoptimizes and falls to the slow
                // path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyRandomizer executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value_ = (RubyRandomizer) arguments0Value;
                    int longCast1;
                    // The long form is tried before RubyBignum, so a seed that
                    // specializeImplicitLong accepts never activates the bignum form on this call.
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        // ORs the new code into bits 2 to 5 without clearing an earlier code, then
                        // sets bit 0; the write to state_ carries both changes at once.
                        state = state | (longCast1 << 2);
                        state_ = state = state | 0b1 /* add-active setSeed(RubyRandomizer, long) */;
                        return setSeed(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        // Bit 1 is added alongside any long bits already set, so both forms can be
                        // active together.
                        state_ = state = state | 0b10 /* add-active setSeed(RubyRandomizer, RubyBignum) */;
                        return setSeed(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached for a non-randomizer receiver or a seed that is neither long-convertible
                // nor a RubyBignum; both evaluated values are reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so it is zero only when exactly one
                    // form is active: 0b01 or 0b10 gives MONOMORPHIC, while 0b11 gives 0b11 & 0b10
                    // = 0b10 and so POLYMORPHIC.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active setSeed(RubyRandomizer, long) || setSeed(RubyRandomizer, RubyBignum) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(RandomizerNodes.RandomFloatNode.class)
    public static final class RandomFloatNodeFactory implements NodeFactory<RandomizerNodes.RandomFloatNode> {

        private RandomFloatNodeFactory() {
        }

        @Override
        public RandomizerNodes.RandomFloatNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<RandomizerNodes.RandomFloatNode> getNodeClass() {
            return RandomizerNodes.RandomFloatNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RandomizerNodes.RandomFloatNode> getInstance() {
            return RANDOM_FLOAT_NODE_FACTORY_INSTANCE;
        }

        public static RandomizerNodes.RandomFloatNode create(RubyNode[] arguments) {
            return new RandomFloatNodeGen(arguments);
        }

        private static final RandomFloatNodeFactory RANDOM_FLOAT_NODE_FACTORY_INSTANCE = new RandomFloatNodeFactory();

        @GeneratedBy(RandomizerNodes.RandomFloatNode.class)
        public static final class RandomFloatNodeGen extends RandomizerNodes.RandomFloatNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private RandomFloatNodeGen(RubyNode[] arguments) {
                // Only element 0 is used; a null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path for a RubyRandomizer once bit 0 is set; randomFloat takes no other
                // input.
                if (state != 0 /* is-active randomFloat(RubyRandomizer) */ && arguments0Value_ instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value__ = (RubyRandomizer) arguments0Value_;
                    return randomFloat(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared to return double, so the value is boxed when execute returns it as Object.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value_ = (RubyRandomizer) arguments0Value;
                    // Marks the randomizer form active before the call so later calls skip
                    // specialization.
                    state_ = state = state | 0b1 /* add-active randomFloat(RubyRandomizer) */;
                    return randomFloat(arguments0Value_);
                }
                // A receiver that is not a RubyRandomizer fails here with state_ unchanged.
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

    @GeneratedBy(RandomizerNodes.RandomIntNode.class)
    public static final class RandomIntNodeFactory implements NodeFactory<RandomizerNodes.RandomIntNode> {

        private RandomIntNodeFactory() {
        }

        @Override
        public RandomizerNodes.RandomIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<RandomizerNodes.RandomIntNode> getNodeClass() {
            return RandomizerNodes.RandomIntNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated on each execute, the randomizer and the limit value.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RandomizerNodes.RandomIntNode> getInstance() {
            return RANDOM_INT_NODE_FACTORY_INSTANCE;
        }

        public static RandomizerNodes.RandomIntNode create(RubyNode[] arguments) {
            return new RandomIntNodeGen(arguments);
        }

        private static final RandomIntNodeFactory RANDOM_INT_NODE_FACTORY_INSTANCE = new RandomIntNodeFactory();

        @GeneratedBy(RandomizerNodes.RandomIntNode.class)
        public static final class RandomIntNodeGen extends RandomizerNodes.RandomIntNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bits 0 to 2 mark the int, long and RubyBignum forms; bits 3 to 5 keep the int
             * conversion code and bits 6 to 9 the long one. Being volatile, a write here makes the
             * earlier child insertion visible to any thread that later reads the bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Stays null until the RubyBignum form is first taken; only that form's
             * randomizerRandInt receives it.
             */
            @Child private FixnumOrBignumNode randomizerRandInt2_fixnumOrBignum_;

            private RandomIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Outer test: any of the three forms is active and the receiver is a
                // RubyRandomizer; the inner checks run in the order int, long, RubyBignum.
                if ((state & 0b111) != 0 /* is-active randomizerRandInt(RubyRandomizer, int) || randomizerRandInt(RubyRandomizer, long) || randomizerRandInt(RubyRandomizer, RubyBignum, FixnumOrBignumNode) */ && arguments0Value_ instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value__ = (RubyRandomizer) arguments0Value_;
                    // (state & 0b111000) >>> 3 extracts the int code; for example state 0b001001
                    // masks to 0b001000 and shifts to code 1.
                    if ((state & 0b1) != 0 /* is-active randomizerRandInt(RubyRandomizer, int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                        return randomizerRandInt(arguments0Value__, arguments1Value__);
                    }
                    // (state & 0b1111000000) >>> 6 extracts the long code; for example state
                    // 0b0001000010 masks to 0b0001000000 and shifts to code 1.
                    if ((state & 0b10) != 0 /* is-active randomizerRandInt(RubyRandomizer, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return randomizerRandInt(arguments0Value__, arguments1Value__);
                    }
                    // Uses the FixnumOrBignumNode child, which was inserted before bit 2 was set.
                    if ((state & 0b100) != 0 /* is-active randomizerRandInt(RubyRandomizer, RubyBignum, FixnumOrBignumNode) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return randomizerRandInt(arguments0Value__, arguments1Value__, this.randomizerRandInt2_fixnumOrBignum_);
                    }
                }
                // Any miss deoptimizes and re-specializes in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // Takes the node's lock so two threads that miss at once do not both rewrite
                // state_ or both insert a child; each success path unlocks before calling the
                // randomizer, so that work runs outside the lock.
                Lock lock = getLock();
                // Tells the finally block whether to unlock; each success path unlocks itself and
                // clears this, so only the throw path leaves it true.
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-reads state_ under the lock so changes made by another thread are kept
                    // when new bits are ORed in.
                    int state = state_;
                    if (arguments0Value instanceof RubyRandomizer) {
                        RubyRandomizer arguments0Value_ = (RubyRandomizer) arguments0Value;
                        int intCast1;
                        // int is tried first, then long, then RubyBignum, so a limit that converts
                        // to int activates only the int form on this call.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            // Stores the int code in bits 3 to 5 before setting bit 0, so the fast
                            // path can replay the same conversion.
                            state = state | (intCast1 << 3);
                            state_ = state = state | 0b1 /* add-active randomizerRandInt(RubyRandomizer, int) */;
                            lock.unlock();
                            hasLock = false;
                            return randomizerRandInt(arguments0Value_, arguments1Value_);
                        }
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Stores the long code in bits 6 to 9 before setting bit 1.
                            state = state | (longCast1 << 6);
                            state_ = state = state | 0b10 /* add-active randomizerRandInt(RubyRandomizer, long) */;
                            lock.unlock();
                            hasLock = false;
                            return randomizerRandInt(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // insert adopts the new node as a child of this one; assigning it
                            // before bit 2 is set means the fast path never sees the bit with a
                            // null child.
                            this.randomizerRandInt2_fixnumOrBignum_ = (FixnumOrBignumNode) super.insert((new FixnumOrBignumNode()));
                            state_ = state = state | 0b100 /* add-active randomizerRandInt(RubyRandomizer, RubyBignum, FixnumOrBignumNode) */;
                            lock.unlock();
                            hasLock = false;
                            return randomizerRandInt(arguments0Value_, arguments1Value_, this.randomizerRandInt2_fixnumOrBignum_);
                        }
                    }
                    // Reached for a non-randomizer receiver or a limit that is not int- or
                    // long-convertible nor a RubyBignum; the finally block releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks only if a success path has not already done so, so the lock is never
                    // released twice.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Same single-bit test as in set-seed, over three forms: 0b100 is MONOMORPHIC,
                    // while 0b101 leaves 0b100 after clearing the lowest bit and is POLYMORPHIC.
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active randomizerRandInt(RubyRandomizer, int) || randomizerRandInt(RubyRandomizer, long) || randomizerRandInt(RubyRandomizer, RubyBignum, FixnumOrBignumNode) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(RandomizerNodes.RandomizerGenSeedNode.class)
    public static final class RandomizerGenSeedNodeFactory implements NodeFactory<RandomizerNodes.RandomizerGenSeedNode> {

        private RandomizerGenSeedNodeFactory() {
        }

        @Override
        public RandomizerNodes.RandomizerGenSeedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<RandomizerNodes.RandomizerGenSeedNode> getNodeClass() {
            return RandomizerNodes.RandomizerGenSeedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // No children are evaluated, so the execution signature is empty even though
            // createNode still expects a RubyNode[].
            return Arrays.<Class<? extends Node>>asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RandomizerNodes.RandomizerGenSeedNode> getInstance() {
            return RANDOMIZER_GEN_SEED_NODE_FACTORY_INSTANCE;
        }

        public static RandomizerNodes.RandomizerGenSeedNode create(RubyNode[] arguments) {
            return new RandomizerGenSeedNodeGen(arguments);
        }

        private static final RandomizerGenSeedNodeFactory RANDOMIZER_GEN_SEED_NODE_FACTORY_INSTANCE = new RandomizerGenSeedNodeFactory();

        @GeneratedBy(RandomizerNodes.RandomizerGenSeedNode.class)
        public static final class RandomizerGenSeedNodeGen extends RandomizerNodes.RandomizerGenSeedNode {

            private RandomizerGenSeedNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Calls generateSeed on every execute with no type checks and no state, which is
                // why getCost always reports MONOMORPHIC.
                return generateSeed();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(RandomizerNodes.RandomizerBytesPrimitiveNode.class)
    public static final class RandomizerBytesPrimitiveNodeFactory implements NodeFactory<RandomizerNodes.RandomizerBytesPrimitiveNode> {

        private RandomizerBytesPrimitiveNodeFactory() {
        }

        @Override
        public RandomizerNodes.RandomizerBytesPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<RandomizerNodes.RandomizerBytesPrimitiveNode> getNodeClass() {
            return RandomizerNodes.RandomizerBytesPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated on each execute, the randomizer and the byte count.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<RandomizerNodes.RandomizerBytesPrimitiveNode> getInstance() {
            return RANDOMIZER_BYTES_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static RandomizerNodes.RandomizerBytesPrimitiveNode create(RubyNode[] arguments) {
            return new RandomizerBytesPrimitiveNodeGen(arguments);
        }

        private static final RandomizerBytesPrimitiveNodeFactory RANDOMIZER_BYTES_PRIMITIVE_NODE_FACTORY_INSTANCE = new RandomizerBytesPrimitiveNodeFactory();

        @GeneratedBy(RandomizerNodes.RandomizerBytesPrimitiveNode.class)
        public static final class RandomizerBytesPrimitiveNodeGen extends RandomizerNodes.RandomizerBytesPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0 marks the single form; bits 1 to 3 keep the int conversion code. Being
             * volatile, writing it after inserting makeStringNode_ makes that child visible to a
             * thread that reads the bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Stays null until the first successful specialization, then is passed to every
             * genRandBytes call.
             */
            @Child private StringNodes.MakeStringNode makeStringNode_;

            private RandomizerBytesPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only one form exists, so bit 0 alone guards it; the count must still pass the
                // implicit-int check with the stored code.
                if ((state & 0b1) != 0 /* is-active genRandBytes(RubyRandomizer, int, MakeStringNode) */ && arguments0Value_ instanceof RubyRandomizer) {
                    RubyRandomizer arguments0Value__ = (RubyRandomizer) arguments0Value_;
                    // (state & 0b1110) >>> 1 extracts the code; for example state 0b0011 masks to
                    // 0b0010 and shifts to code 1.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        return genRandBytes(arguments0Value__, arguments1Value__, this.makeStringNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // Holds the node's lock while state_ and the child change, and releases it before
                // genRandBytes runs.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyRandomizer) {
                        RubyRandomizer arguments0Value_ = (RubyRandomizer) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            // Inserts the MakeStringNode child before bit 0 is set, so the fast
                            // path always finds it non-null.
                            this.makeStringNode_ = (StringNodes.MakeStringNode) super.insert((StringNodes.MakeStringNode.create()));
                            // Stores the int code in bits 1 to 3 next to the active bit.
                            state = state | (intCast1 << 1);
                            state_ = state = state | 0b1 /* add-active genRandBytes(RubyRandomizer, int, MakeStringNode) */;
                            lock.unlock();
                            hasLock = false;
                            return genRandBytes(arguments0Value_, arguments1Value_, this.makeStringNode_);
                        }
                    }
                    // Reached for a non-randomizer receiver or a count that does not convert to
                    // int; the finally block releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // One form means the cost is only UNINITIALIZED or MONOMORPHIC.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
